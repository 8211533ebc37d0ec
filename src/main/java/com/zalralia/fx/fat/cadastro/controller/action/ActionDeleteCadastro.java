/*
 * Deletes the registration selected in the list controller's table after a modal confirmation that
 * shows its id and name. With no selection a non-blocking warning is shown. On YES the record is
 * deleted through the command service and the list is refreshed. Each call is first logged through
 * LogAction with the handler's class, method and thread name, and exceptions are printed and
 * reported in a save error alert.
 */
package com.zalralia.fx.fat.cadastro.controller.action;

import com.zalralia.domain.empresa.CadCadastro;
import com.zalralia.fx.fat.cadastro.controller.CadastroListController;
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

@Data
@AllArgsConstructor
public class ActionDeleteCadastro implements EventHandler<ActionEvent> {
 private CadastroListController controller;

 @Override
 public void handle(ActionEvent event) {
  try {
   // The empty anonymous class is there only so getEnclosingMethod() can yield the handle method
   // for the log.
   LogAction.printLog(LogActionEnum.ALL, this.getClass(), new Object() {
   }.getClass().getEnclosingMethod(), Thread.currentThread().getName());

   CadCadastro cadCadastro = controller.getTable().getSelectionModel().getSelectedItem();
   if (cadCadastro == null) {
    Alert alert = CadastroListController.getAlert(Alert.AlertType.WARNING, "Deletar Cadastro", "Nenhum Cadastro Selecionado !", "Por Favor, Selecione um Cadastro na Lista !");
    alert.initModality(Modality.WINDOW_MODAL);
    alert.initOwner(controller.getBtnEditar().getScene().getWindow());
    alert.show();
   } else {
    // Example: id 42 becomes "00042". A null name becomes empty, is trimmed and, if longer than 25
    // characters, is cut to 22 characters plus "...".
    Alert alert = CadastroListController.getAlert(Alert.AlertType.CONFIRMATION, "DELETAR CADASTRO!",
            "DESEJA REALMENTE EXCLUIR CADASTRO:\n " + StringUtils
                    .leftPad((cadCadastro.getId() + ""), 5, "0") + " - " +
                    StringUtils.abbreviate(StringUtils
                            .defaultString(cadCadastro.getRazaoSocial()).trim(), 25) + "  ?", "");
    alert.initOwner(controller.getParent());
    alert.initModality(Modality.WINDOW_MODAL);
    Optional<ButtonType> buttonType = alert.showAndWait();
    // An empty result, as when the dialog is closed without a button, deletes nothing.
    if (buttonType.isPresent()) {
     if (buttonType.get().equals(ButtonType.YES)) {
      System.out.println("DELETANDO CADASTRO ID[" + cadCadastro.getId() + "]");
      // The row leaves the table after the service call. actionRefreshList then reloads the list
      // from the service.
      controller.getCadCadastroCommandService().delete(cadCadastro.getId());
      controller.getTable().getItems().remove(cadCadastro);
      controller.actionRefreshList();
     }
    }
   }
  } catch (Exception e) {
   e.printStackTrace();
   controller.getSaveAlertError(e, controller.getBtnImprimirFicha().getScene().getWindow());

  }

 }
}
