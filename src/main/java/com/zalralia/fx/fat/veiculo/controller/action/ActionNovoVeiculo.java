/*
 * Opens an edit window for a new vehicle. A CadVeiculo comes from the command service with its
 * uuid and description blanked. A window-modal stage is built around the edit controller's scene
 * and owned by the list's edit-button window. The vehicle is loaded into the editor once the
 * window is shown. The list is refreshed when a close is requested. Errors are printed and shown
 * as an alert over the list's parent.
 */
package com.zalralia.fx.fat.veiculo.controller.action;

import com.zalralia.domain.empresa.CadVeiculo;
import com.zalralia.fx.fat.veiculo.controller.VeiculoListController;
import com.zalralia.main.mainwindow.MainWindow;

import java.util.Optional;

import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.scene.Scene;
import javafx.scene.image.Image;
import javafx.stage.Modality;
import javafx.stage.Stage;
import javafx.stage.WindowEvent;

import lombok.AllArgsConstructor;
import lombok.Data;

@Data
@AllArgsConstructor
public class ActionNovoVeiculo implements EventHandler<ActionEvent> {
  private VeiculoListController controller;

  @Override
  public void handle(ActionEvent event) {
    try {
      CadVeiculo idem = controller.getCadVeiculoCommandService().create();
      idem.setUuid("");
      idem.setDescricaoVeiculo("");

      Stage stage = new Stage();

      // Loading waits for WINDOW_SHOWN so the editor fields exist on screen. Optional.ofNullable
      // lets a null result from create() reach the editor as an empty Optional.
      stage.addEventHandler(WindowEvent.WINDOW_SHOWN,
          windowEvent -> {
            controller.getVeiculoEditController().loadVeiculo(Optional.ofNullable(idem));
          });

      // JavaFX fires WINDOW_CLOSE_REQUEST only for external close requests, such as the window's
      // close button, so a programmatic close does not refresh the list.
      stage.addEventHandler(WindowEvent.WINDOW_CLOSE_REQUEST,
          windowEvent -> controller.actionRefreshList());

      Scene scene = MainWindow.loadFXScene(controller.getVeiculoEditController(), true);
      stage.setTitle("Veículo Novo");
      stage.getIcons().add(new Image("images/jkx-48.png"));
      stage.setAlwaysOnTop(true);
      // Modality and owner must be set before show(); JavaFX throws IllegalStateException once the
      // stage is visible.
      stage.initModality(Modality.WINDOW_MODAL);
      stage.initOwner(controller.getBtnEditar().getScene().getWindow());
      stage.setScene(scene);
      stage.centerOnScreen();
      stage.show();
    } catch (Exception e2) {
      e2.printStackTrace();
      controller.getSaveAlertError(e2, controller.getParent());
    }
  }

}
