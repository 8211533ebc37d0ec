/*
 * Opens the MdfeVeiculoController scene in a new window-modal, always-on-top stage owned by the
 * MDF-e form, with the same steps as the percurso action. The steps are: Opcao.UPDATE is set
 * before showing, the main form's bean adapter is handed over on WINDOW_SHOWN, and the title is
 * built from the zero-padded control number. Any exception is printed and shown through the main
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
public class ActionDadosVeiculo implements EventHandler<ActionEvent> {

    private MdfeController controller;

    @Override
    public void handle(ActionEvent actionEvent) {
        try {

            Stage stage = new Stage();

            // The adapter reaches the child controller only after the stage appears, not while
            // MainWindow.loadFXScene builds the scene.
            stage.addEventHandler(WindowEvent.WINDOW_SHOWN, w -> {
                controller.getMdfeVeiculoController().setFatDoctoCBeanPathAdapter(controller.getFatDoctoCBeanPathAdapter());
            });

            stage.addEventHandler(WindowEvent.WINDOW_CLOSE_REQUEST, w -> {
            });

            Scene scene = MainWindow.loadFXScene(controller.getMdfeVeiculoController(), true);

            // Control number 45 gives the title "MDFE: 0000000045"; a null number gives ten zeros
            // after the prefix.
            stage.setTitle("MDFE: "
                    + StringUtils.leftPad(
                    controller.getFatDoctoCBeanPathAdapter().getBean().getControle() != null
                            ? controller.getFatDoctoCBeanPathAdapter().getBean().getControle().toString()
                            : "",
                    10, "0"));

            stage.getIcons().add(new Image("images/jkx-48.png"));
            stage.setAlwaysOnTop(true);
            // Owner and modality are set before show(), as JavaFX requires, so this stage blocks
            // input to its owner window while open.
            stage.initOwner(controller.getBtnDadosPercurso().getScene().getWindow());
            stage.setScene(scene);
            stage.centerOnScreen();
            stage.initModality(Modality.WINDOW_MODAL);
            // Set before show(), which fires the WINDOW_SHOWN handler that passes the adapter.
            controller.getMdfeVeiculoController().setOpcao( Opcao.UPDATE);
            stage.show();

        } catch (Exception erro) {
            erro.printStackTrace();
            controller.getSaveAlertError(erro, controller.getBtnDadosVeiculo().getScene().getWindow());

        }

    }

}
