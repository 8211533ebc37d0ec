/*
 * Opens the registration lookup as a modal "Pesquisa Cliente" dialog from the product edit screen.
 * The dialog is owned by the client-lookup button's window. Any exception is printed and reported
 * in the save-error alert.
 */
package com.zalralia.fx.fat.produto.edit.controller.action;

import com.zalralia.def.TipoCadastro;
import com.zalralia.fx.fat.produto.edit.controller.ProdutoEditController;

import java.beans.ConstructorProperties;

import javafx.application.Platform;
import javafx.event.EventHandler;
import javafx.scene.Parent;
import javafx.stage.Stage;
import javafx.stage.WindowEvent;

import lombok.AllArgsConstructor;
import lombok.Data;

@Data
@AllArgsConstructor(onConstructor = @__(@ConstructorProperties({"controller"})))
public class ActionLookupCadastro implements EventHandler<javafx.event.ActionEvent> {
  private ProdutoEditController controller;
  @Override
  public void handle(javafx.event.ActionEvent event) {
    try {
      controller.getCadastroLookupControllerToMovto().setTipoCadastro(TipoCadastro.TODOS);
      controller.getCadastroLookupControllerToMovto().actionRefreshList();
      Parent parent = (Parent)controller.getCadastroLookupControllerToMovto().getFxmlLoader().getRoot();
      Stage modal   = controller.showModal(parent,"Pesquisa Cliente", controller.getBtnClienteLookup().getScene().getWindow());
        // WINDOW_SHOWING fires before the window is visible, so the focus request is queued with
        // runLater to run after that event.
        modal.addEventFilter(WindowEvent.WINDOW_SHOWING, windowEvent -> {
          System.out.println("ABRINDO A TELA!!!!");
          Platform.runLater(() -> {
            controller.getCadastroLookupControllerToMovto().getTextFieldPesquisa().requestFocus();
          });
        });

    }catch (Exception e){
      e.printStackTrace();
      controller.getSaveAlertError(e, controller.getBtnClienteLookup().getScene().getWindow());
    }
  }

}
