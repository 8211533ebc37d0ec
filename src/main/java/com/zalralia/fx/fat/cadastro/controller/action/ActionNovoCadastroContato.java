/*
 * Adds a new contact row to the contact table and opens its name cell for editing. The contact
 * comes from the command service, is linked to the record held in the controller's bean and gets
 * the OUTROS relation. Any exception is printed and reported through the controller against the
 * contact-delete button's window.
 */
package com.zalralia.fx.fat.cadastro.controller.action;

import com.zalralia.def.Relacao;
import com.zalralia.domain.empresa.CadCadastroContato;
import com.zalralia.fx.fat.cadastro.controller.CadastroEditController;

import javafx.application.Platform;
import javafx.event.ActionEvent;
import javafx.event.EventHandler;

import lombok.AllArgsConstructor;
import lombok.Data;

@AllArgsConstructor
@Data
public class ActionNovoCadastroContato implements EventHandler<ActionEvent> {
  private CadastroEditController controller;

  @Override
  public void handle(javafx.event.ActionEvent actionEvent) {
    try {
      // cria contato
      CadCadastroContato cadCadastroContato = controller.getCadCadastroContatoCommandService().create();
      cadCadastroContato.setCadCadastro(controller.getCadCadastroBeanPA().getBean());
      cadCadastroContato.setRelacao(Relacao.OUTROS);
      controller.getTableContato().getItems().add(cadCadastroContato);

      // Redraws the table so the appended row exists before it is selected.
      controller.getTableContato().refresh();
      // seleciona a nova linha e abre a edicao do nome
      Platform.runLater(
              () -> {
                // Deferred with runLater so selection, focus and editing run after this event
                // finishes; selectLast picks the new row because add appended it at the end.
                controller.getTableContato().getSelectionModel().selectLast();
                controller.getTableContato().requestFocus();
                // The focused index is the last row, since selectLast moved focus there.
                controller.getTableContato().edit(controller.getTableContato().getFocusModel().getFocusedIndex(), controller.getContatoNomeColumn());
              }
      );


    } catch (Exception e) {
      e.printStackTrace();
      controller.getSaveAlertError(e,controller.getBtnDeleteContato().getScene().getWindow());
    }
  }
}
