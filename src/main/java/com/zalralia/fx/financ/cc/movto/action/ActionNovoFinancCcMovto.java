/*
 * Creates a new current-account movement for the account chosen in the list controller's lookup
 * and opens the edit controller's view for it in a modal stage. When the stage is shown, the new
 * entry is selected in the edit view. On a close request the list is refreshed and the new entry
 * is found again by uuid and reselected. Failures are printed and shown through the controller's
 * error alert.
 */
package com.zalralia.fx.financ.cc.movto.action;

import com.zalralia.domain.empresa.FinancCcMovto;
import com.zalralia.fx.financ.cc.movto.controller.FinancCcMovtoListController;
import com.zalralia.main.mainwindow.MainWindow;

import java.util.Optional;

import javafx.application.Platform;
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
import lombok.EqualsAndHashCode;

@AllArgsConstructor
@EqualsAndHashCode
@Data
public class ActionNovoFinancCcMovto implements EventHandler<ActionEvent> {

  private FinancCcMovtoListController controller;

  @Override
  public void handle(ActionEvent event) {
    try {
      // The created entity must carry a controle, since both titles below call toString on it.
      FinancCcMovto selectedItem = controller.getCommandService().create();
      
      // Ties the new movement to the account currently held by the lookup.
      selectedItem.setFinancCc(controller.getFinancCCLookupController().getContaSelected().get());
      System.out.println(selectedItem.getFinancCc());

      // Builds the stage around the edit view's root with a provisional title padded to 6 digits,
      // e.g. controle 42 gives "LCTO[000042]".
      Stage stage  = controller.getModal(
              (Parent) controller.getFinancCcMovtoEditController().getFxmlLoader().getRoot(),
              "LCTO["
                      + org.apache.commons.lang3.StringUtils.leftPad(
                      selectedItem.getControle().toString(), 6, "0")
                      + "]",
              controller.getTable().getScene().getWindow());
      
      // runLater defers the row selection until after the WINDOW_SHOWN dispatch, when the edit
      // view's nodes are laid out.
      stage.addEventHandler(
          javafx.stage.WindowEvent.WINDOW_SHOWN,
          windowEvent -> {
            Platform.runLater(
                () -> controller.getFinancCcMovtoEditController().selectTableRow(selectedItem));
          });

      // on close, refresh the list and reselect the new entry
      stage.addEventHandler(WindowEvent.WINDOW_CLOSE_REQUEST,
              windowEvent -> {
                // The refresh runs first, and the reselection is queued so that it searches the
                // reloaded items.
                controller.actionRefreshList();
                Platform.runLater(
                        () -> {
                          // Matches on uuid ignoring case; if no row matches, the table selection
                          // is left as is.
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

      // The edit controller's scene is loaded here and attached to the stage below.
      Scene scene = MainWindow.
          loadFXScene(controller.getFinancCcMovtoEditController(), false);

      // Replaces the title passed to getModal. For a positive controle it pads the new entry's
      // controle to 10 digits, e.g. 42 gives "LCTO: 0000000042".
      stage.setTitle(
          selectedItem.getControle() > 0
              ? "LCTO: "
                  + org.apache.commons.lang3.StringUtils.leftPad(
                      selectedItem
                          .getControle()
                          .toString(),
                      10,
                      "0")
              : "NOVO LCTO");

      stage.getIcons().add(new Image("images/jkx-48.png"));
      stage.setAlwaysOnTop(true);
      // JavaFX allows initModality and initOwner only before a stage is first shown, so both stay
      // ahead of show().
      stage.initModality(Modality.APPLICATION_MODAL);
      stage.initOwner(controller.getParent());
      stage.setScene(scene);
      stage.centerOnScreen();
      stage.show();

    } catch (Exception e) {
      // The alert is owned by the edit button's window.
      e.printStackTrace();
      controller.
              getAlertError(e, "ERRO EDITANDO PRODUTO", controller.getBtnEditar().getScene().getWindow());
    }
  }
}
