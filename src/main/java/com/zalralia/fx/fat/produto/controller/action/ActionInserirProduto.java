/*
 * Creates a new product through the command service using the application's default price list
 * parameter, then opens it in the shared edit form as an application-modal window. The stage is
 * built from the edit controller's FXML root, the product is loaded into the form on WINDOW_SHOWN,
 * and a close request refreshes the list. closeStage is registered with the "Fechar Produto?"
 * prompt before the window is shown. Errors are printed and reported in an error alert.
 */
package com.zalralia.fx.fat.produto.controller.action;

import com.zalralia.domain.empresa.FatProduto;
import com.zalralia.fx.fat.produto.controller.ProdutoListController;
import com.zalralia.main.mainwindow.MainWindow;

import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.scene.Parent;
import javafx.scene.Scene;
import javafx.scene.image.Image;
import javafx.stage.Modality;
import javafx.stage.Stage;
import javafx.stage.WindowEvent;

import lombok.AllArgsConstructor;
import lombok.Data;

import org.apache.commons.lang3.StringUtils;

@Data
@AllArgsConstructor
public class ActionInserirProduto implements EventHandler<ActionEvent> {

  private ProdutoListController controller;

  @Override
  public void handle(ActionEvent event) {
    try {
      // Creation happens before the stage is built, so when it throws, the error alert is shown
      // and no window opens.
      FatProduto produto = controller.getCommandService().createUsingFirstFound(MainWindow.PARAMETERS.getFatListaPrecoPadrao());



      Stage stage = controller.getModal((Parent) controller.getProdutoEditController().getFxmlLoader().getRoot(),
          "PRODUTO" + StringUtils.leftPad(produto.getId().toString(), 6, "0"),
          controller.getTable().getScene().getWindow());

      stage.addEventHandler(WindowEvent.WINDOW_SHOWN, e -> {
        // The form receives the newly created object itself rather than loading by id.
        controller.getProdutoEditController().loadProduto(produto);
      });


      stage.addEventHandler(WindowEvent.WINDOW_CLOSE_REQUEST, e -> {
        controller.actionRefreshList();
      });

      Scene scene = MainWindow.loadFXScene(controller.getProdutoEditController(), true);
      stage.setTitle("PRODUTO NOVO");
      stage.getIcons().add(new Image("images/jkx-48.png"));
      stage.setAlwaysOnTop(true);
      stage.initModality(Modality.APPLICATION_MODAL);
      stage.initOwner(controller.getParent());
      stage.setScene(scene);
      stage.centerOnScreen();
      // Called before show, so whatever closeStage attaches, given the edit controller and the
      // "FECHAR PRODUTO" texts, is in place before the user can close the window.
      controller.closeStage(stage, controller.getProdutoEditController(), "FECHAR PRODUTO", "Fechar Produto?");
      stage.show();

    } catch (Exception e) {
      e.printStackTrace();
      controller.getAlertError(e, "ERRO EDITANDO PRODUTO", controller.getBtnEditar().getScene().getWindow());
    }

  }
}
