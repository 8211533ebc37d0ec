/*
 * Deletes the selected sale item after the user confirms it in a modal dialog. The handler reads
 * the current item from the shared VendaController, removes it from the controller's master list,
 * and then has the controller reload and redraw the item table.
 */
package com.zalralia.fx.fat.lcto.venda.controller.action;

import com.jasongoodwin.monads.Try;
import com.zalralia.fx.fat.lcto.venda.controller.VendaController;
import com.zalralia.utils.LogAction;
import com.zalralia.utils.LogActionEnum;

import java.util.Optional;

import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.scene.control.Alert;
import javafx.scene.control.ButtonType;
import javafx.stage.Modality;

import lombok.AllArgsConstructor;
import lombok.Data;

import org.apache.commons.lang3.StringUtils;

@AllArgsConstructor
@Data
public class ActionDeleteItem implements EventHandler<ActionEvent> {


  private VendaController controller;

  public void handle(ActionEvent t) {

    try {

      LogAction.printLog(LogActionEnum.ALL, this.getClass(), new Object() {
      }.getClass().getEnclosingMethod(), Thread.currentThread().getName());

      // With no current item, an information alert is shown without blocking, and the handler
      // returns before any confirmation is asked.
      if (controller.getFatDoctoIBean() == null){

        Alert alert = VendaController.getAlert(Alert.AlertType.INFORMATION,
            "DELETAR PRODUTO!",
            "Nenhum item selecionado!",
            "");

        alert.initOwner(controller.getParent());
        alert.show();

        return;
      }

      // The prompt names the product as its id padded to five digits plus its description
      // abbreviated to 25 characters, so id 42 gives "00042 - ...". If that chain throws, the
      // prompt falls back to the 1-based table row, and after that to an empty string.
      Alert alert = VendaController.getAlert(Alert.AlertType.CONFIRMATION,
          "DELETAR PRODUTO!",
          "DESEJA REALMENTE EXCLUIR ITEM:\n "
              + Try.ofFailable(() -> StringUtils.leftPad(controller.getFatDoctoIBean().getId().getFatProduto().getId() + "", 5, "0").concat(" - ").
              concat(StringUtils.abbreviate(controller.getFatDoctoIBean().getId().getFatProduto().getDescricao(), 25))).
              orElseTry(() -> "Nº na Lista:" + (controller.getFatDoctoITableView().getSelectionModel().getSelectedIndex()+1)).orElse("") + "  ?"
          , "");

      alert.initOwner(controller.getParent());
      alert.initModality(Modality.WINDOW_MODAL);
      Optional<ButtonType> buttonType = alert.showAndWait();
      // Only an explicit YES deletes the item; closing the dialog leaves an empty Optional, and
      // nothing changes.
      if (buttonType.isPresent() && buttonType.get().equals(ButtonType.YES)) {
        System.out.println("DELETANDO PRODUTO ID[" + controller.getFatDoctoIBean().getProduto().getId()+"]");
        controller.getMasterData().remove(controller.getFatDoctoIBean());
        controller.reloadItens(controller.getMasterData());
        controller.getFatDoctoITableView().refresh();
      }
    } catch (Exception e) {
        e.printStackTrace();
      // Any exception is printed and then reported in an error dialog owned by the close button's
      // window.
      controller.getSaveAlertError(e, controller.getBtnFechar().getScene().getWindow());
    }
  }
}
