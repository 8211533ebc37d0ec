/*
 * Deletes the referenced document selected in the table once the user confirms, then reloads the
 * list. With nothing selected it shows a warning and stops. Any exception is printed and shown in
 * an error alert owned by the delete button's window.
 */
package com.zalralia.fx.fat.lcto.dfe.doctoref.controller.action;

import com.zalralia.def.Opcao;
import com.zalralia.domain.empresa.FatDoctoRef;
import com.zalralia.fx.fat.lcto.dfe.doctoref.controller.DoctoRefController;

import java.util.Optional;

import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.scene.control.Alert.AlertType;
import javafx.scene.control.ButtonType;

import lombok.AllArgsConstructor;
import lombok.Data;

@Data
@AllArgsConstructor
public class ActionDeletarDoctoRef implements EventHandler<ActionEvent> {
  private DoctoRefController controller;

  @Override
  public void handle(ActionEvent event) {

    try {
      // The mode is switched to DELETE before the selection is checked, so it stays set even when
      // the warning path returns early.
      controller.setOpcao(Opcao.DELETE);
      FatDoctoRef fatDoctoRef =
          controller.getDoctoRefTableView().getSelectionModel().getSelectedItem();

      if (fatDoctoRef == null) {

        DoctoRefController.getAlert(
            AlertType.WARNING,
            "Deletar Documento",
            "Nenhum Documento Selecionado!",
            "Por Favor, Selecione um Documento na Lista !",
            controller.getBtnDeleteDoctoRef().getScene().getWindow());
        return;
      }
      // Holds the button the user picked in the confirmation dialog; only YES leads to the delete.
      Optional<ButtonType> result =
          controller.actionDelete(
              "Pedido", controller.getBtnDeleteDoctoRef().getScene().getWindow());
      if (result.get() == ButtonType.YES) {
        controller
            .getMdfeDoctoRefEditController()
            .getFatDoctoRefCommandService()
            .delete(fatDoctoRef.getId());
        // Reloading through the header bean adapter makes the table drop the deleted row.
        controller.loadDocumentosReferenciados(controller.getFatDoctoCBeanPathAdapter());
      }
    } catch (Exception e) {
      e.printStackTrace();
      controller.getSaveAlertError(e, controller.getBtnDeleteDoctoRef().getScene().getWindow());
    }
  }
}
