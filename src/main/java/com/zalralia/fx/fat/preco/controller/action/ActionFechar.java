/*
 * Closes the window holding the close button by firing a WINDOW_CLOSE_REQUEST at its stage instead
 * of calling close(). Handlers registered for close requests therefore run first, and the stage
 * then closes unless one of them consumes the event. Errors are printed and shown through the
 * controller's save-error alert.
 */
package com.zalralia.fx.fat.preco.controller.action;

import com.zalralia.fx.fat.preco.controller.FatListaPrecoController;

import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.stage.Stage;
import javafx.stage.WindowEvent;

import lombok.AllArgsConstructor;
import lombok.Data;

@AllArgsConstructor
@Data
public class ActionFechar implements EventHandler<ActionEvent> {


    private FatListaPrecoController controller;
    @Override
    public void handle(ActionEvent event) {
        try {

            // Fire a close request so the window's close handlers run
            Stage st = (Stage) controller.getBtnFechar().getScene().getWindow();
            st.fireEvent(new WindowEvent(st,
                    WindowEvent.WINDOW_CLOSE_REQUEST));

        } catch (Exception ex) {
            ex.printStackTrace();
            controller.getSaveAlertError(ex,
                    controller.getBtnFechar().getScene().getWindow());
        }
    }

}
