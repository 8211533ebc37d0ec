/*
 * Deletes the occurrence selected in the edit controller's occurrence table, after a warning if
 * nothing is selected and a YES confirmation otherwise, then reloads the page the pagination
 * control is on. Exceptions are printed and shown in the controller's save error alert.
 */
package com.zalralia.fx.fat.cadastro.controller.action;

import com.zalralia.domain.empresa.CadCadastroOcorrencia;
import com.zalralia.fx.fat.cadastro.controller.CadastroEditController;

import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.scene.control.Alert;
import javafx.scene.control.ButtonType;

import lombok.AllArgsConstructor;
import lombok.Data;

import org.springframework.data.domain.PageRequest;

@Data
@AllArgsConstructor
public class ActionDeletarCadastroOcorrencia implements EventHandler<ActionEvent> {
 private CadastroEditController controller;

 @Override
 public void handle(ActionEvent event) {
  try {
   CadCadastroOcorrencia cadastroOcorrencia = controller.getTableOcorrencia().getSelectionModel().getSelectedItem();
   if (cadastroOcorrencia == null) {
    CadastroEditController.getAlert(Alert.AlertType.WARNING,
      "Deletar Ocorrência",
      "Nenhuma Ocorrência!",
      "Por Favor, Selecione uma Ocorrência na Lista !",
      controller.getBtnEditEnderecoCob().getScene().getWindow());
   } else {
    if (controller.actionDelete("Ocorrência", controller.getBtnDeleteOcorrencia().getScene().getWindow()).get() == ButtonType.YES) {
     controller.getCadCadastroOcorrenciaCommandService().delete(cadastroOcorrencia.getId());
     // Reloads the current page with 15 rows per page. On page index 2, PageRequest.of(2, 15)
     // covers zero-based rows 30 to 44, so the view stays on the same page after the row is gone.
     controller.loadOcorrencias(PageRequest.of(controller.getOcorrenciaPagination().getCurrentPageIndex(), 15));
    }
   }
  } catch (Exception ex) {
   ex.printStackTrace();
   controller.getSaveAlertError(ex, controller.getBtnDeleteEnderecoCob().getScene().getWindow());
  }


 }
}
