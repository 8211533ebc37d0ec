/*
 * Duplicates the product selected in the list and opens the copy in the shared edit form. Only
 * after a YES answer to a modal confirmation showing the product's description does the command
 * service's idem call run, receiving the product's filial id and its code and returning the new
 * product. A modal stage is then built for that copy, which is loaded into the form on
 * WINDOW_SHOWN, and a close request refreshes the list. Without a selection an error alert is
 * shown and the handler stops; errors are printed and reported in an error alert.
 */
package com.zalralia.fx.fat.produto.controller.action;

import com.zalralia.domain.empresa.FatProduto;
import com.zalralia.fx.fat.produto.controller.ProdutoListController;
import com.zalralia.main.mainwindow.MainWindow;
import com.zalralia.monads.Try;

import java.util.Optional;

import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.scene.Parent;
import javafx.scene.Scene;
import javafx.scene.control.Alert;
import javafx.scene.control.ButtonType;
import javafx.scene.image.Image;
import javafx.stage.Modality;
import javafx.stage.Stage;
import javafx.stage.WindowEvent;

import lombok.AllArgsConstructor;
import lombok.Data;

import org.apache.commons.lang3.StringUtils;

@Data
@AllArgsConstructor
public class ActionIdemProduto implements EventHandler<ActionEvent> {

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
        alert.initOwner(controller.getBtnInserir().getScene().getWindow());
        // showAndWait blocks until the alert is dismissed, and then the handler returns without
        // changing anything.
        alert.showAndWait();
        return;
      }


        Alert alertIdem = controller.getAlert(Alert.AlertType.CONFIRMATION,
            "IDEM PRODUTO!",
            "DESEJA DUPLICAR PRODUTO ?",
            selectedItem.getDescricao());
        alertIdem.initOwner(controller.getParent());
        alertIdem.initModality(Modality.APPLICATION_MODAL);
        Optional<ButtonType> buttonType = alertIdem.showAndWait();
        // Only an explicit YES proceeds; an empty Optional from closing the dialog, or any other
        // button, leaves the data unchanged.
        if(buttonType.isPresent() && buttonType.get().equals(ButtonType.YES)){
          // Try.ofFailable turns any exception while reading the filial id, such as a
          // NullPointerException for a product without filial, into null, so the duplication still
          // runs with a null filial.
          FatProduto idem = controller.getCommandService().idem(Try.ofFailable(()->selectedItem.getFilial().getId()).orElse(null), selectedItem.getCodigo());


          Stage stage =
              controller.getModal(
                  (Parent) controller.getProdutoEditController()
                      .getFxmlLoader().getRoot(), "PRODUTO" + StringUtils.leftPad(idem.getId().toString(), 6, "0"), controller.getTable().getScene().getWindow());


          stage.addEventHandler(WindowEvent.WINDOW_SHOWN, e -> {
            // The form receives the object returned by idem itself instead of reloading it by id.
            controller.getProdutoEditController().loadProduto(idem);
          });


          stage.addEventHandler(WindowEvent.WINDOW_CLOSE_REQUEST, e -> {
            // Refreshing on close makes the new copy appear in the list; unlike editing, no row is
            // reselected afterwards.
            controller.actionRefreshList();
          });


          Scene scene = MainWindow.loadFXScene(controller.getProdutoEditController(), true);

          // Pads the new id to ten digits, e.g. id 7 gives "PRODUTO: 0000000007".
          stage.setTitle("PRODUTO: " + StringUtils.leftPad(idem.getId().toString(), 10, "0"));
          stage.getIcons().add(new Image("images/jkx-48.png"));
          stage.setAlwaysOnTop(true);
          stage.initOwner(controller.getBtnEditar().getScene().getWindow());
          stage.setScene(scene);
          stage.centerOnScreen();
          stage.show();
        }


    } catch (Exception e) {
      e.printStackTrace();
      controller.getAlertError(e, "ERRO EDITANDO PRODUTO", controller.getBtnEditar().getScene().getWindow());
    }

  }
}
