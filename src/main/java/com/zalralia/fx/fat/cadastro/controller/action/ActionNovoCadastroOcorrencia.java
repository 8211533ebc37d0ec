/*
 * Appends a new occurrence to the occurrence table, linked to the record in the controller's bean.
 * It is dated now, set to AVISAR_SEMPRE, and its first and last notice dates are both today.
 * Failures are printed and reported against the window of the delete-address button.
 */
package com.zalralia.fx.fat.cadastro.controller.action;

import com.zalralia.def.CadastroOcorrenciaAvisar;
import com.zalralia.domain.empresa.CadCadastroOcorrencia;
import com.zalralia.fx.fat.cadastro.controller.CadastroEditController;

import java.util.Date;

import javafx.event.ActionEvent;
import javafx.event.EventHandler;

import lombok.AllArgsConstructor;
import lombok.Data;

@AllArgsConstructor
@Data
public class ActionNovoCadastroOcorrencia implements EventHandler<ActionEvent> {
  private CadastroEditController controller;

  @Override
  public void handle(ActionEvent actionEvent) {
    try {
      CadCadastroOcorrencia cadastroOcorrencia = controller.getCadCadastroOcorrenciaCommandService().create();
      cadastroOcorrencia.setCadCadastro(controller.getCadCadastroBeanPA().getBean());
      // Each field gets its own new Date(), so the three timestamps may differ by a few
      // milliseconds.
      cadastroOcorrencia.setDataOcorrencia(new Date());
      cadastroOcorrencia.setAvisar(CadastroOcorrenciaAvisar.AVISAR_SEMPRE);
      cadastroOcorrencia.setDataAvisarInicial(new Date());
      cadastroOcorrencia.setDataAvisarFinal(new Date());
      controller.getTableOcorrencia().getItems().add(cadastroOcorrencia);
      controller.getTableOcorrencia().refresh();
    } catch (Exception e) {
      e.printStackTrace();
      controller.getSaveAlertError(e,controller.getBtnDeleteEnderecoCob().getScene().getWindow());
    }
  }
}
