/*
 * Closes the romaneio editing window from its close button. It passes the button's stage to
 * closeStage with the romaneio controller and prompt text, then fires a window close request on
 * that stage, so the same close-request handlers run as when the window's own close control is
 * used. Errors go to the save error alert.
 */
package com.zalralia.fx.fat.romaneio.controller.action;

import com.zalralia.fx.fat.romaneio.controller.RomaneioController;

import java.beans.ConstructorProperties;

import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.stage.Stage;
import javafx.stage.WindowEvent;

import lombok.AllArgsConstructor;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@EqualsAndHashCode
@ToString
@AllArgsConstructor(onConstructor = @__(@ConstructorProperties(value = {"controller"})))
public class ActionFecharRomaneio implements EventHandler<ActionEvent> {

    @Getter
    @Setter
    private RomaneioController controller;

    public void handle(ActionEvent event) {
        try {

            Stage stage = (Stage) controller.getBtnFechar().getScene().getWindow();
            controller.closeStage(stage, controller, "FECHAR ROMANEIO", "Fechar Romaneio?");
            stage.fireEvent(new WindowEvent(stage, WindowEvent.WINDOW_CLOSE_REQUEST));
        }
        catch (Exception e) {
            e.printStackTrace();
            controller.getSaveAlertError(e, controller.getBtnFechar().getScene().getWindow());
        }


    }

}
