/*
 * Handles the edit window's Close button. It gets the button's Stage and fires a
 * WINDOW_CLOSE_REQUEST on it instead of calling close(). The close-request handlers registered on
 * that Stage therefore run, such as the list refresh added by ActionEditarFilial. Any failure is
 * printed and reported through the controller's save-error alert.
 */
package com.zalralia.fx.cad.filial.controller.action;

import com.zalralia.fx.cad.filial.controller.FilialEditController;

import java.beans.ConstructorProperties;

import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.stage.Stage;
import javafx.stage.WindowEvent;

import lombok.AllArgsConstructor;

@AllArgsConstructor(onConstructor = @__(@ConstructorProperties({"controller"})))
public class ActionFecharFilialEdit implements EventHandler<ActionEvent> {

    private FilialEditController controller;

    @Override
    public void handle(ActionEvent event) {
        try {

            Stage stage = (Stage) controller.getBtnFechar().getScene().getWindow();
            // An unconsumed close-request event makes JavaFX close the window after its handlers
            // run, so this closes the Stage as well as triggering the refresh.
            stage.fireEvent(new WindowEvent(stage, WindowEvent.WINDOW_CLOSE_REQUEST));

        } catch (Exception e) {
            e.printStackTrace();
            controller.getSaveAlertError(e, controller.getBtnFechar().getScene().getWindow());
        }
    }
}
