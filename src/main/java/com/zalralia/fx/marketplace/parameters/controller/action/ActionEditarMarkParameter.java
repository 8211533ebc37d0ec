/*
 * Opens a modal editor for the MarkParameter selected in the parameter table and restores that
 * selection once the editor closes. The edit controller's FXML root is wrapped in a stage built by
 * the controller's getModal. The record is loaded by id when the window is shown. On a close
 * request the list is refreshed, and the same record is found again by UUID and reselected. Any
 * exception during setup is printed and reported as an error alert.
 */
package com.zalralia.fx.marketplace.parameters.controller.action;

import com.zalralia.domain.empresa.MarkParameter;
import com.zalralia.fx.marketplace.parameters.controller.MarkParameterController;
import com.zalralia.main.mainwindow.MainWindow;

import java.util.Optional;

import javafx.application.Platform;
import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.scene.Parent;
import javafx.scene.Scene;
import javafx.scene.control.Alert;
import javafx.scene.image.Image;
import javafx.stage.Modality;
import javafx.stage.Stage;
import javafx.stage.WindowEvent;

import lombok.AllArgsConstructor;

import org.apache.commons.lang3.StringUtils;

@AllArgsConstructor
public class ActionEditarMarkParameter implements EventHandler<ActionEvent> {

  MarkParameterController controller;

  @Override
  public void handle(ActionEvent event) {
    try {


      MarkParameter selectedItem = controller.getTable().getSelectionModel().getSelectedItem();
      // Without a selection, an error alert owned by the controller's parent is shown and no
      // editor opens.
      if (selectedItem == null) {
        Alert alert = MarkParameterController.getAlert(Alert.AlertType.ERROR,
                        "Item não escolhido!", "ERRO!", "Nenhum item escolhido!");
        alert.initOwner(controller.getParent());
        alert.show();
        return;
      }


      Stage stage =
              controller.getModal((Parent) controller.getMarkParameterEditController().getFxmlLoader().getRoot(),
              "PRODUTO" + StringUtils.leftPad(selectedItem
                              .getId().toString(), 6, "0")
              , controller.getTable().getScene().getWindow());
      // The editor receives the record's id, not the table row object, each time the stage is
      // shown.
      stage.addEventHandler(WindowEvent.WINDOW_SHOWN, windowEvent -> {
        controller.getMarkParameterEditController().loadMarkParam(selectedItem.getId());
      });
      // The refresh can replace the table items, so the old selectedItem reference is not
      // reselected directly. Instead the matching row is found by a case-insensitive UUID match.
      stage.addEventHandler(WindowEvent.WINDOW_CLOSE_REQUEST, windowEvent -> {


        controller.actionRefreshList();
        // Queued with runLater so the search runs after the current close-request handling. If no
        // row matches, focus and selection are left as they are.
        Platform.runLater(() -> {
          Optional<MarkParameter> first = controller.getTable().getItems().parallelStream().
                  filter(fatProduto -> fatProduto.getUuid().equalsIgnoreCase(selectedItem.getUuid())).findFirst();
          if (first.isPresent()) {
            controller.getTable().requestFocus();
            controller.getTable().getSelectionModel().select(first.get());
          }

        });
      });

      Scene scene = MainWindow.loadFXScene(controller.getMarkParameterEditController(), true);
      // The title pads the id to 10 digits (id 42 becomes PARAM: 0000000042), unlike the 6-digit
      // pad passed to getModal. It reads the table selection again, which at this point still
      // holds selectedItem.
      stage.setTitle("PARAM: " + StringUtils.leftPad(controller
              .getTable().getSelectionModel().getSelectedItem().getId()
              .toString(), 10, "0"));
      stage.getIcons().add(new Image("images/jkx-48.png"));
      stage.setAlwaysOnTop(true);
      stage.initModality(Modality.APPLICATION_MODAL);
      stage.initOwner(controller.getParent());
      stage.setScene(scene);
      stage.centerOnScreen();
      stage.show();

    } catch (Exception e) {
      e.printStackTrace();
      controller.getAlertError(e, "ERRO EDITANDO PRODUTO", controller.getBtnEditar().getScene().getWindow());
    }
  }
}
