/*
 * Opens the selected movement in the edit form on a modal stage. It reuses the edit controller's
 * loaded FXML root and builds the stage through controller.getModal. It then registers two window
 * handlers: when the stage is shown, the editor loads the movement by its controle key; on a close
 * request, the list is refreshed and the same movement is reselected by UUID. With no selection it
 * shows an error alert and returns. Exceptions are printed and shown over the edit button's
 * window.
 */
package com.zalralia.fx.financ.cc.movto.action;

import com.zalralia.domain.empresa.FinancCcMovto;
import com.zalralia.fx.financ.cc.movto.controller.FinancCcMovtoListController;
import com.zalralia.main.mainwindow.MainWindow;

import java.util.Optional;

import javafx.application.Platform;
import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.fxml.FXMLLoader;
import javafx.scene.Parent;
import javafx.scene.Scene;
import javafx.scene.control.Alert;
import javafx.scene.image.Image;
import javafx.stage.Modality;
import javafx.stage.Stage;
import javafx.stage.WindowEvent;

import lombok.AllArgsConstructor;
import lombok.Data;

import org.apache.commons.lang3.StringUtils;

@Data
@AllArgsConstructor
public class ActionEditarFinancCcMovto implements EventHandler<ActionEvent> {
  private FinancCcMovtoListController controller;
  @Override
  public void handle(ActionEvent event) {
    try {

      FinancCcMovto selectedItem =
              controller.getTable().getSelectionModel().getSelectedItem();
      if (selectedItem == null) {
        Alert alert =
            FinancCcMovtoListController.getAlert(
                Alert.AlertType.ERROR,
                "Movimentação não escolhida!",
                "ERRO!",
                "Nenhuma Movimentação escolhida!");
        alert.initOwner(controller.getParent());
        alert.show();
        return;
      }

      // The root comes from the edit controller's existing loader, so each opening reuses the same
      // editor instance and node graph.
      FXMLLoader loader = controller.getFinancCcMovtoEditController().getFxmlLoader();
      Parent root = loader.getRoot();

      // This padded title, e.g. controle 123 as "LCTO[000123]", is replaced below by setTitle.
      Stage stage = controller.getModal(root,
              "LCTO[" + StringUtils.leftPad(selectedItem.getControle().toString(), 6, "0") + "]",
              controller.getTable().getScene().getWindow());

      // The movement is loaded only once the window is shown, so the form fills after the stage
      // becomes visible.
      stage.addEventHandler(
          WindowEvent.WINDOW_SHOWN,
          windowEvent -> {
            controller.getFinancCcMovtoEditController().loadFinancCcMovto(
                    selectedItem.getControle());
          });

      // on close, refresh the list and reselect the edited entry
      stage.addEventHandler(
          WindowEvent.WINDOW_CLOSE_REQUEST,
          windowEvent -> {
            controller.actionRefreshList();
            // runLater postpones the reselection to a later pass of the FX thread, after
            // actionRefreshList has returned.
            Platform.runLater(
                () -> {
                  // The entry is matched by UUID, ignoring case, not by object reference. A row
                  // with a null UUID throws inside this runnable, outside the handler's try.
                  Optional<FinancCcMovto> first =
                      controller.getTable().getItems().parallelStream()
                          .filter(
                              fatProduto ->
                                  fatProduto.getUuid().equalsIgnoreCase(selectedItem.getUuid()))
                          .findFirst();
                  if (first.isPresent()) {
                    controller.getTable().requestFocus();
                    controller.getTable().getSelectionModel().select(first.get());
                  }
                });
          });

      Scene scene = MainWindow.loadFXScene(controller.getFinancCcMovtoEditController(), false);
      // Example: controle 123 gives "LCTO: 0000000123", padded to 10 digits. The value is read
      // from the table's current selection.
      stage.setTitle(
          "LCTO: "
              + StringUtils.leftPad(
                  controller.getTable().getSelectionModel().getSelectedItem().getControle().toString(),
                  10,
                  "0"));
      stage.getIcons().add(new Image("images/jkx-48.png"));
      stage.setAlwaysOnTop(true);
      // Modality and owner must be set before the first show(). JavaFX throws
      // IllegalStateException otherwise, and the catch would report it.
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
