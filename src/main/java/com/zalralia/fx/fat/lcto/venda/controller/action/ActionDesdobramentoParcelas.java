/*
 * Opens the installments window for the sale selected in the parent sale controller. When the sale
 * is not locked, it is first saved through ActionSalvarVenda, and the window opens only after that
 * save task succeeds; a locked sale opens at once. The installments controller is set to read-only
 * or editable from the same lock flag, and its data load waits until the window is shown.
 */
package com.zalralia.fx.fat.lcto.venda.controller.action;

import com.zalralia.def.Opcao;
import com.zalralia.domain.empresa.FatDoctoC;
import com.zalralia.fx.fat.lcto.venda.controller.VendaController;
import com.zalralia.fx.fat.lcto.venda.controller.VendaParcelasController;
import com.zalralia.main.mainwindow.MainWindow;
import com.zalralia.utils.LogAction;
import com.zalralia.utils.LogActionEnum;

import javafx.concurrent.WorkerStateEvent;
import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.scene.Scene;
import javafx.scene.control.Alert;
import javafx.scene.image.Image;
import javafx.stage.Modality;
import javafx.stage.Stage;
import javafx.stage.WindowEvent;

import jfxtras.labs.scene.control.BeanPathAdapter;

import lombok.AllArgsConstructor;
import lombok.Data;

import org.apache.commons.lang3.ObjectUtils;
import org.apache.commons.lang3.StringUtils;

@AllArgsConstructor
@Data
public class ActionDesdobramentoParcelas implements EventHandler<ActionEvent> {


  private VendaController parentController;
  private VendaParcelasController controller;

  public void handle(ActionEvent actionEvent) {


    try {

      LogAction.printLog(LogActionEnum.ALL, this.getClass(), new Object() {
      }.getClass().getEnclosingMethod(), Thread.currentThread().getName());

        // an unlocked sale is saved before the installments window opens
        if (! parentController.getLctoBloked().getValue()) {
            ActionSalvarVenda actionSalvarCarrinho = new ActionSalvarVenda(parentController, false);
            // This callback runs when the save task succeeds. The saved document replaces the bean
            // behind the parent's form adapter, the progress window is closed, and only then is
            // the installments window opened.
            actionSalvarCarrinho.handleAndCloseTask(WorkerStateEvent.WORKER_STATE_SUCCEEDED, success ->
            {

                ((BeanPathAdapter)parentController.getFatDoctoCBeanPathAdapter()).setBean(actionSalvarCarrinho.getTask().getValue());

                ((Stage)actionSalvarCarrinho.getProgressAndTaskDemo().getProgressBar().
                    getBar().getScene().getWindow()).close();
                abreDesdobramento();

            });
        } else
            abreDesdobramento();

    } catch (Exception e) {
        e.printStackTrace();
        controller.getSaveAlertError(e, parentController.getParent());
    }
  }

  /**
   * Returns true when it stops on a warning and false when the window is opened; handle ignores
   * the result.
   */
  private boolean abreDesdobramento() {
      LogAction.printLog(LogActionEnum.ALL, this.getClass(), new Object() {
      }.getClass().getEnclosingMethod(), Thread.currentThread().getName());

      Object selectedTableItem = parentController.getSelectedTableItem();
      // A null selection means the parent controller supplies no selected item, so a warning is
      // shown and nothing opens.
      if (selectedTableItem == null) {
          Alert alert = VendaParcelasController.getAlert(Alert.AlertType.WARNING
              , "Atenção", "Selected Table Item  não encontrado! ", "Método getSelectedTableItem() retornando NULO, VERIFIQUE!");
          alert.initOwner(parentController.getParent());
          alert.show();
          System.out.println("Implemente o método getSelectedTableItem() no controlador PAI!");
          return true;
      }

      FatDoctoC doctoC = (FatDoctoC) selectedTableItem;

      // A null controle defaults to -1, so both a missing and a non-positive control number stop
      // here with a warning.
      if (doctoC == null
          ||
          (ObjectUtils.defaultIfNull(doctoC.getControle(), -1L) <= 0)
      ) {

          Alert alert = VendaParcelasController.getAlert(Alert.AlertType.WARNING, "Atenção", "LCTO  não encontrado! ",
                  "LCTO não encontrado!");
          alert.initOwner(parentController.getParent());
          alert.show();
          return true;
      }

      Long controle = doctoC.getControle();

      Stage stage = new Stage();
      // Loading the installments on WINDOW_SHOWN delays the load until the stage is on screen.
      stage.addEventHandler(WindowEvent.WINDOW_SHOWN, windowEvent -> {
          controller.loadParcelas(controle);
      });

      Scene scene = MainWindow.loadFXScene(controller, true);
      // The control number is padded to ten digits, so 123 becomes 0000000123, and the title also
      // shows the bean's status.
      stage.setTitle("CARRINHO - PARCELAS: " + StringUtils.leftPad(controle + "", 10, "0") + " STATUS [" + parentController.getFatDoctoCBeanPathAdapter().getBean().getStatuslcto() + "]");
      stage.getIcons().add(new Image("images/jkx-48.png"));
      stage.setAlwaysOnTop(true);
      stage.initOwner(parentController.getParent());
      stage.setScene(scene);
      stage.centerOnScreen();
      stage.initModality(Modality.WINDOW_MODAL);

      controller.setOpcao(Opcao.UPDATE);
      // A locked sale disables confirmation and makes the installment table read-only; an unlocked
      // sale allows both.
      controller.getBtnConfirmar().setDisable(parentController.getLctoBloked().getValue());
      controller.getParcelaTable().setEditable(parentController.getLctoBloked().not().getValue());
      stage.show();

      return false;
  }


}
