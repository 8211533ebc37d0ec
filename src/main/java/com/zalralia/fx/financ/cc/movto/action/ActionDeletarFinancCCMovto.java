/*
 * Deletes the movement selected in the list controller's table. With nothing selected it shows an
 * error alert and returns. Otherwise it opens an application-modal confirmation with Yes and "Não"
 * buttons. Only Yes deletes the movement by its getControle() key through the command service and
 * then reloads the list. Exceptions are printed and shown through the controller's error alert,
 * owned by its parent window.
 */
package com.zalralia.fx.financ.cc.movto.action;

import com.zalralia.domain.empresa.FinancCcMovto;
import com.zalralia.fx.financ.cc.movto.controller.FinancCcMovtoListController;

import java.util.Optional;

import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.scene.control.Alert;
import javafx.scene.control.ButtonBar;
import javafx.scene.control.ButtonType;
import javafx.stage.Modality;

import lombok.AllArgsConstructor;
import lombok.Data;

@Data
@AllArgsConstructor
public class ActionDeletarFinancCCMovto implements EventHandler<ActionEvent> {
  private FinancCcMovtoListController controller;
  @Override
  public void handle(ActionEvent event) {
    try {

      FinancCcMovto selectedItem = controller.getTable().getSelectionModel().getSelectedItem();
      if (selectedItem == null) {
        Alert alert =
            FinancCcMovtoListController.getAlert(
                Alert.AlertType.ERROR,
                "Movimentação não escolhida!",
                "ERRO!",
                "Nenhuma Movimentação escolhida!");
        alert.initOwner(controller.getBtnInserir().getScene().getWindow());
        alert.show();
        return;
      }
      // A null transaction shows as an empty description. For example, controle 15 with no
      // transaction reads "[15 - ] VALOR [" followed by the value's text.
      Alert alert =
          FinancCcMovtoListController.getAlert(
              Alert.AlertType.CONFIRMATION,
              "Deletar?",
              "Deseja Realmente Deletar a Movimentação ["
                  + selectedItem.getControle()
                  +
                  " - " + (selectedItem.getFatTransacao() != null ? selectedItem.getFatTransacao().getDescricao() : "")
                  +"] VALOR ["
                  + selectedItem.getValor()
                  + "]",
              "");

      ButtonType buttonTypeYes = ButtonType.YES;
      // The dialog's buttons are replaced with exactly these two. CANCEL_CLOSE makes "Não" the
      // result when the dialog is closed from its window frame.
      ButtonType buttonTypeNo = new ButtonType("Não", ButtonBar.ButtonData.CANCEL_CLOSE);
      alert.getButtonTypes().setAll(buttonTypeYes, buttonTypeNo);
      alert.initModality(Modality.APPLICATION_MODAL);
      alert.initOwner(controller.getParent());
      Optional<ButtonType> buttonType = alert.showAndWait();

      // orElse(NO) turns an empty result into a refusal, so only an explicit Yes continues.
      if (buttonType.orElse(ButtonType.NO).equals(ButtonType.YES)) {
        // The table is not edited directly here. actionRefreshList reloads it after the delete.
        controller.getCommandService().delete(selectedItem.getControle());
        controller.actionRefreshList();
      }
    } catch (Exception e) {
      e.printStackTrace();
      controller.getAlertError(e, "ERRO DELETANDO PRODUTO", controller.getParent());
    }
  }
}
