/*
 * Creates a salesperson through the command service, links it to the record in the controller's
 * bean, then appends it to the salesperson table and refreshes the table. Unlike the contact
 * action, it neither selects nor edits the new row. Failures are printed and shown against the
 * insert-salesperson button's window.
 */
package com.zalralia.fx.fat.cadastro.controller.action;

import com.zalralia.domain.empresa.CadCadastroVendedor;
import com.zalralia.fx.fat.cadastro.controller.CadastroEditController;

import javafx.event.ActionEvent;
import javafx.event.EventHandler;

import lombok.AllArgsConstructor;
import lombok.Data;

@AllArgsConstructor
@Data
public class ActionNovoCadastroVendedor implements EventHandler<ActionEvent> {
  private CadastroEditController controller;

  @Override
  public void handle(ActionEvent actionEvent) {
    try {
      // cria vendedor
      CadCadastroVendedor cadCadastroVendedor = controller.getCadCadastroVendedorCommandService().create();
      cadCadastroVendedor.setCadastro(controller.getCadCadastroBeanPA().getBean());
      controller.getTableVendedor().getItems().add(cadCadastroVendedor);
      controller.getTableVendedor().refresh();
    } catch (Exception e) {
      e.printStackTrace();
      controller.getSaveAlertError(e,controller.getBtnInsertVendedor().getScene().getWindow());    }
  }
}
