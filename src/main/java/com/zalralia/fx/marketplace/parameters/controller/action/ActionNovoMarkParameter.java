/*
 * Creates a new MarkParameter through the command service and opens it in the same modal edit
 * window used for editing. The created object itself is handed to the edit controller when the
 * window is shown. A close request refreshes the parameter list. Setup errors are printed and
 * shown as an alert over the edit button's window.
 */
package com.zalralia.fx.marketplace.parameters.controller.action;

import com.zalralia.domain.empresa.MarkParameter;
import com.zalralia.fx.marketplace.parameters.controller.MarkParameterController;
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

import org.apache.commons.lang3.StringUtils;

@AllArgsConstructor
public class ActionNovoMarkParameter implements EventHandler<ActionEvent> {

    MarkParameterController controller;

    @Override
    public void handle(ActionEvent event) {
        try {
            // The parameter must already have a non-null id here, because the id is padded into
            // the modal title: id 7 becomes PARAM 000007.
            MarkParameter parameter = controller.getMarkParameterCommandService().create();
            Stage stage =
                    controller.getModal((Parent) controller.getMarkParameterEditController().getFxmlLoader().getRoot(),
                            "PARAM " +
                                    StringUtils.leftPad(parameter
                                            .getId().toString(), 6, "0"), controller.getTable().getScene().getWindow());
            // Unlike editing, the new object is passed directly rather than looked up by id.
            stage.addEventHandler(WindowEvent.WINDOW_SHOWN, windowEvent -> {
                controller.getMarkParameterEditController().loadMarkParam(parameter);

            });

            // Only the list is refreshed; no row is reselected after the editor closes.
            stage.addEventHandler(WindowEvent.WINDOW_CLOSE_REQUEST, windowEvent -> {


                controller.actionRefreshList();


            });

            Scene scene = MainWindow.loadFXScene(controller.getMarkParameterEditController(), true);
            stage.setTitle("PARAM");
            stage.getIcons().add(new Image("images/jkx-48.png"));
            stage.setAlwaysOnTop(true);
            stage.initModality(Modality.APPLICATION_MODAL);
            stage.initOwner(controller.getParent());
            stage.setScene(scene);
            stage.centerOnScreen();
            // Registered before show, together with the prompt title and text used when the stage
            // is closed.
            MarkParameterController.closeStage(stage, controller.getMarkParameterEditController(), "FECHAR PARAM", "Fechar Param?");
            stage.show();
        } catch (Exception e) {
            e.printStackTrace();
            controller.getAlertError(e, "ERRO EDITANDO PRODUTO", controller.getBtnEditar().getScene().getWindow());
        }
    }
}
