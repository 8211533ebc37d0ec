/*
 * Handles a delete click on the current-account table. It logs the call, then reads the selected
 * FinancCc from the controller's table. With a row selected, it asks for confirmation in a
 * window-modal dialog, and only a YES answer removes the row, deletes it through the controller's
 * command service and refreshes the list. With no selection it shows a warning instead. Any
 * exception is printed and reported through the controller's save-error alert.
 */
package com.zalralia.fx.financ.cc.controller.action;

import com.zalralia.domain.empresa.FinancCc;
import com.zalralia.fx.financ.cc.controller.FinancCcController;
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
public class ActionDeleteFinancCC implements EventHandler<ActionEvent> {
  private FinancCcController controller;

  @Override
  public void handle(ActionEvent event) {
    try {
      LogAction.printLog(
          LogActionEnum.ALL,
          getClass(),
          new Object() {
          }.getClass().getEnclosingMethod(),
          Thread.currentThread().getName());

      FinancCc cc =
          controller.getTable().getSelectionModel().getSelectedItem();
      if (cc != null) {
        // The id is unboxed before the dialog opens. A null id throws a NullPointerException here,
        // which the catch below reports.
        int financId = new Integer(cc.getId().intValue());

        // Message example: id 42 with description "  Banco X  " gives "00042 - Banco X".
        // Descriptions over 25 characters are cut to 22 plus "...", and a null description becomes
        // empty.
        Alert alert =
            FinancCcController.getAlert(
                Alert.AlertType.CONFIRMATION,
                "DELETAR CONTA CORRENTE!",
                "DESEJA REALMENTE EXCLUIR CONTA:\n "
                    + StringUtils.leftPad(cc.getId() + "", 5, "0")
                    + " - "
                    + StringUtils.abbreviate(
                    StringUtils.defaultString(
                        StringUtils.trim(cc.getDescricao())), 25)
                    + "  ?",
                "");
        alert.initOwner(controller.getParent());
        alert.initModality(Modality.WINDOW_MODAL);
        Optional<ButtonType> buttonType = alert.showAndWait();
        // An empty Optional means the dialog closed without a button, which counts as a refusal.
        // Only YES deletes.
        if (buttonType.isPresent()) {
          if (buttonType.get().equals(ButtonType.YES)) {
            System.out.println("DELETANDO CONTA CORRENTE ID[" + financId + "]");

            // The row leaves the table before the service delete runs. If delete throws, the row
            // stays hidden until the next refresh, and the catch reports the error.
            controller.getTable().getItems().remove(cc);
            controller.getCommandService().delete(financId);
            controller.actionRefreshList();
          }
        }

      } else {
        Alert alert =
            FinancCcController.getAlert(
                Alert.AlertType.WARNING,
                "Deletar Conta corrente",
                "Nenhuma Conta corrente Selecionado !",
                "Por Favor, Selecione uma Conta corrente na Lista !");
        // show() does not block, so the handler returns while the warning stays open over the
        // delete button's window.
        alert.initModality(Modality.WINDOW_MODAL);
        alert.initOwner(controller.getBtnDelete().getScene().getWindow());
        alert.show();
      }
    } catch (Exception e) {
      e.printStackTrace();
      controller.getSaveAlertError(e, controller.getBtnDelete().getScene().getWindow());
    }
  }
}
