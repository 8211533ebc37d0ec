/*
 * Opens the customer search dialog from the sale screen. It sets the shared registry lookup to
 * list every registry type, reloads that list, and shows the lookup's FXML root as a modal owned
 * by the customer lookup button's window. When the dialog window starts showing, the search field
 * gets focus. Any exception is printed and reported through the controller's error alert.
 */
package com.zalralia.fx.fat.lcto.venda.controller.action;

import com.zalralia.def.TipoCadastro;
import com.zalralia.fx.fat.lcto.venda.controller.VendaController;

import java.beans.ConstructorProperties;

import javafx.application.Platform;
import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.scene.Parent;
import javafx.stage.Stage;
import javafx.stage.WindowEvent;
import lombok.Data;

@Data
public class ActionLookupCliente implements EventHandler<ActionEvent> {

  private VendaController controller;
  
  @ConstructorProperties("controller")
  public ActionLookupCliente(VendaController controller) {
    this.controller = controller;
  }

  @Override
  public void handle(ActionEvent t) {
    try {
      // The type is set before the refresh, as in the vendor lookup, which uses VENDEDORES
      // instead.
      controller.getCadastroLookupController().setTipoCadastro(TipoCadastro.TODOS);
      controller.getCadastroLookupController().actionRefreshList();
      Stage modal = controller
        .showModal((Parent) controller.getCadastroLookupController().getFxmlLoader().getRoot(), 
            "Pesquisa Cliente", controller.getBtnClienteLookup().getScene().getWindow());
      modal.addEventFilter(WindowEvent.WINDOW_SHOWING, new EventHandler<WindowEvent>() {
        @Override
        public void handle(WindowEvent event) {
          System.out.println("ABRINDO A TELA!!!!");
          // runLater puts the focus request after the current window-showing event has been
          // processed.
          Platform.runLater(
              ()-> controller.getCadastroLookupController().getTextFieldPesquisa().requestFocus());
          
        }
      });
    } catch (Exception ex) {
      ex.printStackTrace();
      controller.getSaveAlertError(ex, controller.getBtnClienteLookup().getScene().getWindow());
    }
  }
}
