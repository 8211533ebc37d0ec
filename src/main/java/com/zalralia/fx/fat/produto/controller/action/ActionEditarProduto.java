/*
 * Opens the shared product edit form in an application-modal window for the product selected in
 * the list table, or shows an error alert and stops when nothing is selected. The handler builds
 * the stage through the list controller and registers two window listeners before loading the
 * scene and showing it. The shown listener asks the edit controller to load the product by its id
 * once the window is visible. The close-request listener refreshes the list and reselects the same
 * product by UUID. Any exception is printed and reported in an error alert owned by the edit
 * button's window.
 */
package com.zalralia.fx.fat.produto.controller.action;

import com.zalralia.domain.empresa.FatProduto;
import com.zalralia.fx.fat.produto.controller.ProdutoListController;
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
import lombok.Data;

import org.apache.commons.lang3.StringUtils;

@Data
@AllArgsConstructor
public class ActionEditarProduto implements EventHandler<ActionEvent> {

  /**
   * List controller that supplies the tables, the edit controller, the alert and modal helpers and
   * the list refresh; set through the all-arguments constructor.
   */
  private ProdutoListController controller;

  @Override
  public void handle(ActionEvent event) {
    try {
      FatProduto selectedItem = controller.getProdutoTable()
          .getSelectionModel()
          .getSelectedItem();
      if (selectedItem == null) {
        Alert alert = controller.getAlert(Alert.AlertType.ERROR,
            "Produto não escolhido!",
            "ERRO!",
            "Nenhum Produto escolhido!");
        alert.initOwner(controller.getParent());
        alert.show();
        return;
      }



      // The string built here pads the id to six digits, e.g. id 42 gives "PRODUTO000042".
      Stage stage =
          controller.getModal((Parent) controller.getProdutoEditController().getFxmlLoader().getRoot(),
              "PRODUTO" + StringUtils.leftPad(selectedItem.getId().toString(), 6, "0"),
              controller.getTable().getScene().getWindow());

      stage.addEventHandler(WindowEvent.WINDOW_SHOWN, e -> {
        // Loading runs on WINDOW_SHOWN so the form is filled after the window is visible; the id
        // is narrowed to int with intValue.
        controller.getProdutoEditController().loadProduto(selectedItem.getId().intValue());
      });


      // ao fechar, recarrega a lista e volta a selecionar o produto editado
      stage.addEventHandler(WindowEvent.WINDOW_CLOSE_REQUEST, e -> {
        controller.actionRefreshList();
        // runLater defers the search to a later pulse of the FX thread, after this close-request
        // handler returns; the UUID match ignores case, and nothing is selected if the product is
        // no longer in the items.
        Platform.runLater(()->{
        Optional<FatProduto> first = controller.getTable().getItems().parallelStream().filter(fatProduto -> fatProduto.getUuid().equalsIgnoreCase(selectedItem.getUuid())).findFirst();
        if(first.isPresent()){
          controller.getTable().requestFocus();
          controller.getTable().getSelectionModel().select(first.get());
        }
        });
      });


      Scene scene = MainWindow.loadFXScene(controller.getProdutoEditController(), true);
      // Pads the id of the row selected at this moment to ten digits, e.g. id 42 gives "PRODUTO:
      // 0000000042".
      stage.setTitle("PRODUTO: " + StringUtils.leftPad(controller.getTable().getSelectionModel().getSelectedItem().getId().toString(), 10, "0"));
      stage.getIcons().add(new Image("images/jkx-48.png"));
      stage.setAlwaysOnTop(true);
      // Application modality blocks input to all other application windows while the editor is
      // open; JavaFX requires initModality and initOwner before the stage is first shown.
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
