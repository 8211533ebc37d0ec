/*
 * Opens the selected accounting account in a separate edit window. handle warns and stops when the
 * table has no selection. Otherwise it builds a new Stage, loads the edit controller's scene
 * through MainWindow.loadFXScene, sets the edit controller to UPDATE and shows the window. The
 * account is loaded by id only once the window is shown, and a close request refreshes this
 * controller's list. Exceptions are printed and reported through the controller's error alert.
 */
package com.zalralia.fx.contab.controller.action;

import com.zalralia.def.Opcao;
import com.zalralia.domain.empresa.ContabConta;
import com.zalralia.fx.contab.controller.ContabContaController;
import com.zalralia.main.mainwindow.MainWindow;

import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.scene.Scene;
import javafx.scene.control.Alert;
import javafx.scene.image.Image;
import javafx.stage.Stage;
import javafx.stage.WindowEvent;

import lombok.AllArgsConstructor;
import lombok.Data;

import org.apache.commons.lang3.StringUtils;

@Data
@AllArgsConstructor
public class ActionEditarContabConta implements EventHandler<ActionEvent> {
    /**
     * List controller whose getters give the table, the shared edit controller, the edit button
     * and the refresh action.
     */
    private ContabContaController controller;

    @Override
    public void handle(ActionEvent event) {
        try {
            ContabConta selectItem = controller.getTable().getSelectionModel().getSelectedItem();
            if (selectItem == null) {
                controller.getAlert(Alert.AlertType.WARNING,
                        "Editar Conta Contabilidade",
                        "Nenhum Conta Contabilidade Selecionado!",
                        "Por Favor, Selecione um Conta Contabilidade na Lista !").show();
                return;
            }
            Stage stage = new Stage();
            // Loading happens on WINDOW_SHOWN, after the scene is attached. It uses the id
            // captured from the selection at click time.
            stage.addEventHandler(WindowEvent.WINDOW_SHOWN,
                    windowEvent -> {
                        controller.getContabContaEditController().loadContabConta(selectItem.getId());
                    });

            // Refreshes the list whenever the user asks to close the window, so saved changes
            // appear in the table.
            stage.addEventHandler(WindowEvent.WINDOW_CLOSE_REQUEST,
                    windowEvent -> {
                        controller.actionRefreshList();
                    });

            Scene loadFXScene = MainWindow.loadFXScene(controller.getContabContaEditController(), true);

            // Id 7 gives the title "Conta Contabilidade: 0000000007".
            stage.setTitle("Conta Contabilidade: " +
                    StringUtils.leftPad(selectItem.getId().toString(), 10, "0"));

            stage.getIcons().add(new Image("images/jkx-48.png"));

            stage.setAlwaysOnTop(true);
            // initOwner has to come before show; the owner is the window holding the edit button.
            stage.initOwner(controller.getBtnEdit().getScene().getWindow());
            stage.setScene(loadFXScene);

            stage.centerOnScreen();

            // UPDATE is set before show, so it is already in place when the WINDOW_SHOWN handler
            // loads the record.
            controller.getContabContaEditController().setOpcao(Opcao.UPDATE);

            // Hands the stage and edit controller to closeStage with the caption and question for
            // the close prompt, before the window is shown.
            controller.closeStage(stage, controller.getContabContaEditController(),
                    "FECHAR Conta Contabilidade",
                    "Fechar Conta Contabilidade?");
            stage.show();
        } catch (Exception e2) {
            e2.printStackTrace();
            controller.getAlertError(e2, "ERRO EDITANDO CONTA", controller.getContabContaEditController().getParent());
        }
    }
}
