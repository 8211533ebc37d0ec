/*
 * Opens the MdfeDadosPercursoController scene in a new stage as a window-modal, always-on-top
 * child of the MDF-e form. The child controller is the one held by the main controller. It gets
 * Opcao.UPDATE before the stage is shown and the main form's FatDoctoC bean adapter once the
 * window appears. Errors while loading or showing are printed and reported through the main
 * controller's error alert.
 */
package com.zalralia.fx.fat.lcto.mdfe.controller.action;

import com.zalralia.def.Opcao;
import com.zalralia.fx.fat.lcto.mdfe.controller.MdfeController;
import com.zalralia.main.mainwindow.MainWindow;

import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.scene.Scene;
import javafx.scene.image.Image;
import javafx.stage.Modality;
import javafx.stage.Stage;
import javafx.stage.WindowEvent;

import lombok.AllArgsConstructor;
import lombok.Data;

import org.apache.commons.lang3.StringUtils;

@AllArgsConstructor
@Data
public class ActionDadosPercurso implements EventHandler<ActionEvent> {

    private MdfeController controller;

    @Override
    public void handle(ActionEvent actionEvent) {
        try {

            Stage stage = new Stage();

            // Registered before show() so it fires on the first display; from then on the child
            // controller works with the adapter the main form holds.
            stage.addEventHandler(WindowEvent.WINDOW_SHOWN, w -> {
                controller.getMdfeDadosPercursoController()
                        .setFatDoctoCBeanPathAdapter(controller.getFatDoctoCBeanPathAdapter());
            });

            Scene scene = MainWindow.loadFXScene(controller.getMdfeDadosPercursoController(), true);

            // The control number is padded to ten digits: 123 gives "MDFE: 0000000123", while a
            // null number pads the empty string to "MDFE: 0000000000".
            stage.setTitle("MDFE: "
                    + StringUtils.leftPad(
                            controller.getFatDoctoCBeanPathAdapter().getBean().getControle() != null
                                    ? controller.getFatDoctoCBeanPathAdapter().getBean().getControle().toString()
                                    : "",
                            10, "0"));

            stage.getIcons().add(new Image("images/jkx-48.png"));
            stage.setAlwaysOnTop(true);
            // initOwner and initModality must precede show(), or JavaFX throws
            // IllegalStateException; WINDOW_MODAL blocks input only to the owning form.
            stage.initOwner(controller.getBtnDadosPercurso().getScene().getWindow());
            stage.setScene(scene);
            stage.centerOnScreen();
            stage.initModality(Modality.WINDOW_MODAL);
            // Set before show() so the option is already in place when the WINDOW_SHOWN handler
            // passes the adapter.
            controller.getMdfeDadosPercursoController().setOpcao( Opcao.UPDATE);
            stage.show();

        } catch (Exception erro) {
            erro.printStackTrace();
            controller.getSaveAlertError(erro, controller.getBtnDadosPercurso().getScene().getWindow());

        }

    }

}
