/*
 * Opens the lancamento selected in the list in its own edit window. With no selection it shows a
 * warning and returns. Otherwise it creates a Stage whose WINDOW_SHOWN handler loads the entry by
 * id into the shared edit controller, and whose close request refreshes the list. It builds the
 * scene from that edit controller, sets title, icon, owner and UPDATE mode, and shows the stage.
 * Failures are printed and sent to the error alert with the edit view as parent.
 */
package com.zalralia.fx.contab.controller.action;

import com.zalralia.def.Opcao;
import com.zalralia.domain.empresa.ContabLcto;
import com.zalralia.fx.contab.controller.ContabLctoListController;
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
public class ActionEditarContabLctoList implements EventHandler<ActionEvent> {
    /**
     * List controller giving access to the table, the edit controller, the Editar button and the
     * list refresh.
     */
    private ContabLctoListController controller;

    @Override
    public void handle(ActionEvent event) {
        try {
            ContabLcto contabLcto = controller.getTable().getSelectionModel().getSelectedItem();
            if (contabLcto == null) {
                controller.getAlert(Alert.AlertType.WARNING,
                        "Editar Lcto Contabilidade",
                        "Nenhum Lcto Contabilidade Selecionado!",
                        "Por Favor, Selecione um Lcto Contabilidade na Lista !").show();
                return;
            }

            Stage stage = new Stage();
            // The record is fetched only after the window appears, by the id taken from the row
            // selected when the button was pressed.
            stage.addEventHandler(WindowEvent.WINDOW_SHOWN,
                    windowEvent -> {
                        controller.getContabLctoEditController().loadContabLcto(contabLcto.getId());
                    });

            // A close request refreshes the list so the table reflects what was saved in the
            // editor.
            stage.addEventHandler(WindowEvent.WINDOW_CLOSE_REQUEST,
                    windowEvent -> {
                        controller.actionRefreshList();
                    });

            Scene loadFXScene = MainWindow.loadFXScene(controller.getContabLctoEditController(), true);

            // Id 1234 becomes "Lcto Contabilidade: 0000001234".
            stage.setTitle("Lcto Contabilidade: " +
                    StringUtils.leftPad(contabLcto.getId().toString(), 10, "0"));

            stage.getIcons().add(new Image("images/jkx-48.png"));

            stage.setAlwaysOnTop(true);
            // The owner must be set before show; it is the window holding the Editar button.
            stage.initOwner(controller.getBtnEditar().getScene().getWindow());
            stage.setScene(loadFXScene);

            stage.centerOnScreen();

            // Mode is set before show so the edit controller is in UPDATE when WINDOW_SHOWN loads
            // the entry.
            controller.getContabLctoEditController().setOpcao(Opcao.UPDATE);

            // Gives closeStage the stage, the edit controller and the texts for the close prompt
            // ahead of show.
            controller.closeStage(stage, controller.getContabLctoEditController(), "FECHAR Lcto Contabilidade", "Fechar Lcto Contabilidade?");
            stage.show();
        } catch (Exception e2) {
            e2.printStackTrace();
            controller.getAlertError(e2, "ERRO EDITANDO LCTO", controller.getContabLctoEditController().getParent());
        }
    }
}
