/*
 * Opens the cadastro lookup as a modal when its action fires. The lookup's type filter is reset to
 * every type and its list refreshed before the FXML root is shown, owned by the lookup button's
 * window. When the modal starts showing, focus moves to the search field. Any failure is printed
 * and reported through the controller's error alert.
 */
package com.zalralia.fx.fat.veiculo.controller.action;

import com.zalralia.def.TipoCadastro;
import com.zalralia.fx.fat.usuario.controller.UsuarioEditController;

import javafx.application.Platform;
import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.scene.Parent;
import javafx.stage.Stage;
import javafx.stage.WindowEvent;

import lombok.AllArgsConstructor;
import lombok.Data;

@Data
@AllArgsConstructor
public class ActionLookupCadastro implements EventHandler<ActionEvent> {
  private UsuarioEditController controller;
  @Override
  public void handle(ActionEvent event) {
    try {
      // The filter is set before the refresh so that the reloaded list covers all cadastro types.
      controller.getCadastroLookupControllerToUsuario().setTipoCadastro(TipoCadastro.TODOS);
      controller.getCadastroLookupControllerToUsuario().actionRefreshList();
      Stage modal = controller.showModal((Parent) controller.getCadastroLookupControllerToUsuario().getFxmlLoader().getRoot(),
          "Pesquisa Cadastro",
          controller.getLookupBtnCadastro().getScene().getWindow());

      modal.addEventFilter(WindowEvent.WINDOW_SHOWING,
          windowEvent -> {
            System.out.println("ABRINDO A TELA!!!!");
            // Deferred with runLater because a node in a window that is still being shown may not
            // accept focus yet.
            Platform.runLater(() -> controller.getCadastroLookupControllerToUsuario().getTextFieldPesquisa().requestFocus());
          });
    } catch (Exception e2) {
      e2.printStackTrace();
      controller.getSaveAlertError(e2, controller.getLookupBtnCadastro().getScene().getWindow());
    }
  }
}
