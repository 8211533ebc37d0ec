/*
 * Opens the payment-condition lookup from the sale closing screen. It reloads the lookup's list
 * and then shows its FXML root as a modal owned by the payment-condition button's window. On any
 * exception it prints the stack trace and shows the controller's error alert over that window.
 */
package com.zalralia.fx.fat.lcto.venda.controller.action;

import com.zalralia.fx.fat.lcto.venda.controller.VendaFechamentoController;

import java.beans.ConstructorProperties;

import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.scene.Parent;
import lombok.Data;

@Data
public class ActionLookupFatCondPg implements EventHandler<ActionEvent> {

  private VendaFechamentoController controller;
  
  @ConstructorProperties("controller")
  public ActionLookupFatCondPg(VendaFechamentoController controller) {
    this.controller = controller;
  }

  @Override
  public void handle(ActionEvent t) {
    try {
      // The list is refreshed before showing, so the modal opens with freshly loaded entries.
      controller.getFatCondPgLookupController().actionRefreshList();
      controller.showModal((Parent) controller.getFatCondPgLookupController().getFxmlLoader().getRoot(), 
          "Pesquisar Condiçao de Pagamento", controller.getBtnLookupCondPgto().getScene().getWindow());
    } catch (Exception ex) {
      ex.printStackTrace();
      controller.getSaveAlertError(ex, controller.getBtnLookupCondPgto().getScene().getWindow());
    }
  }
}
