/*
 * Removes a management-class entry (FinancCcMovcl) from the edit controller's class table. With
 * nothing selected it shows an error alert owned by the parent and returns. Otherwise it opens an
 * application-modal confirmation with Yes and "Não" buttons. On Yes it deletes the entry by its
 * getLancamento() key, asks the movement command service to recalculate classes for the owning
 * movement, and rebuilds the class table. Exceptions are printed and shown through the
 * controller's error alert.
 */
package com.zalralia.fx.financ.cc.movto.action;

import com.zalralia.domain.empresa.FinancCcMovcl;
import com.zalralia.fx.financ.cc.movto.controller.FinancCcMovtoEditController;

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
public class ActionDeleteClasseGerencial implements EventHandler<ActionEvent> {
  private FinancCcMovtoEditController controller;
  @Override
  public void handle(ActionEvent event) {
    try {

      FinancCcMovcl selectedItem = controller.getClassGerencialTable().getSelectionModel().getSelectedItem();
      if (selectedItem == null) {
        Alert alert =
                FinancCcMovtoEditController.getAlert(
                        Alert.AlertType.ERROR,
                        "Classe não escolhida!",
                        "ERRO!",
                        "Nenhuma Classe escolhida!");
        alert.initOwner(controller.getParent());
        alert.show();
        return;
      }
      // getFinancClassificacaoG() is dereferenced with no null check. A null there throws a
      // NullPointerException, which the catch reports instead of asking for confirmation.
      Alert alert =
              FinancCcMovtoEditController.getAlert(
                      Alert.AlertType.CONFIRMATION,
                      "Deletar?",
                      "Deseja Realmente Deletar a CLASSE ["
                              + selectedItem.getFinancClassificacaoG().getId()
                              +
                              " - " + selectedItem.getFinancClassificacaoG().getDescricao()
                              +"] VALOR ["
                              + selectedItem.getValor()
                              + "]",
                      "");

      ButtonType buttonTypeYes = ButtonType.YES;
      // CANCEL_CLOSE makes "Não" the result when the dialog is closed from its frame.
      ButtonType buttonTypeNo = new ButtonType("Não", ButtonBar.ButtonData.CANCEL_CLOSE);
      alert.getButtonTypes().setAll(buttonTypeYes, buttonTypeNo);
      alert.initModality(Modality.APPLICATION_MODAL);
      alert.initOwner(controller.getParent());
      Optional<ButtonType> buttonType = alert.showAndWait();

      // orElse(NO) turns an empty result into a refusal.
      if (buttonType.orElse(ButtonType.NO).equals(ButtonType.YES)) {
        // The steps run in sequence: delete, then recalculate the parent movement, then reload the
        // table. The recalculation and the reload both follow the deletion.
        controller.getFinancCcMovclCommandService().delete(selectedItem.getLancamento());
        controller.getFinancCcMovtoCommandService().recalcClasse(selectedItem.getFinancCcMovto());
        controller.initializeClassGerencial();
      }
    } catch (Exception e) {
      e.printStackTrace();
      controller.getAlertError(e, "ERRO DELETANDO PRODUTO", controller.getParent());
    }
  }
}
