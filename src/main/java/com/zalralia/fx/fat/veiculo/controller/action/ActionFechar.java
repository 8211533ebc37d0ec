/*
 * Closes the window holding the controller's parent node by firing WINDOW_CLOSE_REQUEST instead of
 * calling close(). Unless a handler consumes it, the window then closes, and close-request
 * handlers such as the list refresh added in ActionEditarVeiculo still run.
 */
package com.zalralia.fx.fat.veiculo.controller.action;

import com.zalralia.fx.AbstractController;

import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.stage.Stage;
import javafx.stage.WindowEvent;

import lombok.AllArgsConstructor;
import lombok.Data;

@Data
@AllArgsConstructor
public class ActionFechar implements EventHandler<ActionEvent> {
    private AbstractController controller;

    @Override
    public void handle(ActionEvent event) {
        try {
            // Assumes the scene's window is a Stage; any other window type throws
            // ClassCastException, and the catch shows it.
            Stage stage = (Stage) controller.getParent().getScene().getWindow();
            stage.fireEvent(new WindowEvent(stage, WindowEvent.WINDOW_CLOSE_REQUEST));
        } catch (Exception e) {
            e.printStackTrace();
            this.controller.getSaveAlertError(e, this.controller.getParent().getScene().getWindow());
        }
    }
}
