/*
 * Starts a new sale or order on the sale screen after the user confirms it in a dialog. On a YES
 * answer it switches the controller to insert mode and disables the parcels, new and save buttons.
 * It then has the command service create a document of the type that matches the screen's
 * operation, loads that document, clears the item table and master data, and retitles the window.
 * A static flag blocks a second confirmation dialog while one is already open.
 */
package com.zalralia.fx.fat.lcto.venda.controller.action;

import com.zalralia.def.Opcao;
import com.zalralia.def.TipoLcto;
import com.zalralia.def.TipoOperacao;
import com.zalralia.fx.fat.lcto.venda.controller.VendaController;
import com.zalralia.main.mainwindow.MainWindow;
import com.zalralia.utils.LogAction;
import com.zalralia.utils.LogActionEnum;

import java.beans.ConstructorProperties;
import java.util.Optional;

import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.scene.control.Alert;
import javafx.scene.control.ButtonType;
import javafx.stage.Stage;
import lombok.Data;

@Data
public class ActionNovaVenda implements EventHandler<ActionEvent> {

  private VendaController controller;

  // evita abrir o alerta de nova venda mais de uma vez ao mesmo tempo
  public static boolean OPENED = false;
  @ConstructorProperties("controller")
  public ActionNovaVenda(VendaController controller){
    this.controller = controller;    
  }

  @Override
  public void handle(ActionEvent actionEvent) {
    try {
      
      // The anonymous subclass is used only to get the current Method object, so the log can name
      // handle.
      LogAction.printLog(LogActionEnum.ALL, this.getClass(), new Object(){}.getClass().getEnclosingMethod(), Thread.currentThread().getName() ); 
      
      // OPENED is static, so this check covers every instance of the action, not just this one.
      if (OPENED){
        System.out.println("ALERT[NOVA VENDA] Já aberto, ignorando chamada.");
        return;
      }
      
      final Alert alert = VendaController.getAlert(Alert.AlertType.CONFIRMATION, 
          "NOVA VENDA!","DESEJA FAZER NOVA VENDA ?" , "SALVE A VENDA ATUAL, ANTES !");
      alert.initOwner(controller.getParent());
      
      // The flag is set before showAndWait, which blocks in a nested event loop. Any repeat
      // trigger that fires while the dialog is up then finds OPENED true and returns.
      OPENED = true;
      Optional<ButtonType> answer = alert.showAndWait();
      
      // Only an explicit YES goes on. If the dialog is closed without a choice, the Optional is
      // empty; with any other button, nothing changes.
      if(answer.isPresent() && answer.get().equals(ButtonType.YES)) {        
           // cria nova venda conforme o tipo de operação
           controller.setOpcao(Opcao.INSERT);
           controller.getBtnParcelas().setDisable(true);
           controller.getBtnNovo().setDisable(true);
           controller.getBtnSalvar().setDisable(true);
           if (controller.getTipoOperacao().equals(TipoOperacao.VENDA_CARRINHO)) {
             controller.loadVenda(
                 Optional.of(
                     controller.getFatDoctoCCommandService()
                     .create(MainWindow.USUARIO, TipoLcto.VENDA_CARRINHO)));
           }else if (controller.getTipoOperacao().equals(TipoOperacao.VENDA_BALCAO)) {
             controller.loadVenda(
                 Optional.of(
                     controller.getFatDoctoCCommandService()
                     .create(MainWindow.USUARIO, TipoLcto.VENDA_BALCAO)));
           } else if (controller.getTipoOperacao().equals(TipoOperacao.VENDA_RAPIDA)) {            
             controller.loadVenda(
                 Optional.of(
                     controller.getFatDoctoCCommandService()
                     .create(MainWindow.USUARIO, TipoLcto.VENDA_RAPIDA)));
           } else if (controller.getTipoOperacao().equals(TipoOperacao.ORDEM_SERVICO)) {            
             controller.loadVenda(
                 Optional.of(
                     controller.getFatDoctoCCommandService()
                     .create(MainWindow.USUARIO, TipoLcto.ORDEM_SERVICO)));
           }else {
             controller.loadVenda(
                 Optional.of(
                     controller.getFatDoctoCCommandService()
                     .create(MainWindow.USUARIO, TipoLcto.VENDA_BALCAO))); 
           } 
           // The items are cleared after the new document loads, so the table starts empty for the
           // new sale.
           controller.getFatDoctoITableView().getItems().clear();
           controller.getMasterData().clear();
           ((Stage) controller.getFatDoctoITableView().getScene().getWindow())
            .setTitle("NOVA " + controller.getTipoOperacao().getDescricao().toUpperCase());
           
      }
      // The flag is reset on every normal exit, whether the answer was YES or not, so the dialog
      // can be opened again.
      OPENED = false;
      
      
        
    } catch (Exception e) {
      e.printStackTrace();
      controller.getSaveAlertError(e, controller.getBtnFechar().getScene().getWindow());      
      // The flag is also reset on failure; otherwise an exception would leave OPENED true and
      // block every later call.
      OPENED = false;
    }
  }
}
