/*
 * Duplicates the lancamento selected in the list and opens the copy in an edit window. With no
 * selection it warns and returns. After a modal YES confirmation, the command service creates the
 * copy first. Then a new Stage is built like the plain edit action: the copy is loaded by its id
 * once shown, and a close request refreshes the list. The edit controller is set to UPDATE before
 * the stage is shown. Errors are printed and shown through the error alert.
 */
package com.zalralia.fx.contab.controller.action;

import com.zalralia.def.Opcao;
import com.zalralia.domain.empresa.ContabLcto;
import com.zalralia.fx.contab.controller.ContabLctoListController;
import com.zalralia.main.mainwindow.MainWindow;

import java.util.Optional;

import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.scene.Scene;
import javafx.scene.control.Alert;
import javafx.scene.control.Alert.AlertType;
import javafx.scene.control.ButtonType;
import javafx.scene.image.Image;
import javafx.stage.Modality;
import javafx.stage.Stage;
import javafx.stage.WindowEvent;

import lombok.AllArgsConstructor;
import lombok.Data;

import org.apache.commons.lang3.StringUtils;

@Data
@AllArgsConstructor
public class ActionIdemContabLctoList implements EventHandler<ActionEvent> {
    /**
     * List controller providing the selection, alerts, command service, edit controller and list
     * refresh.
     */
    private ContabLctoListController controller;

    @Override
    public void handle(ActionEvent event) {
        try {
            ContabLcto contabLcto = controller.getTable().getSelectionModel().getSelectedItem();
            if (contabLcto == null) {
                controller.getAlert(Alert.AlertType.WARNING,
                        "Idem Lcto Contabilidade",
                        "Nenhum Lcto Contabilidade Selecionado!",
                        "Por Favor, Selecione um Lcto Contabilidade na Lista !").show();
                return;
            }
            // The content shows the ten-digit padded id and the history text, so the user can see
            // which entry will be copied.
            Alert alert = controller.getAlert(AlertType.CONFIRMATION, "IDEM LCTO CONTABILIDADE!",
                    "DESEJA DUPLICAR O LCTO ?",
                    StringUtils.leftPad(contabLcto.getId().toString(), 10, "0")+" \n "+contabLcto.getHistoricoLcto());
            alert.initOwner(controller.getParent());
            alert.initModality(Modality.APPLICATION_MODAL);
            // showAndWait blocks until the dialog is closed; an empty Optional or any button other
            // than YES does nothing.
            Optional<ButtonType> buttonType2 = alert.showAndWait();
            if (buttonType2.isPresent() && buttonType2.get().equals(ButtonType.YES)) {
                // The copy is created as soon as YES is answered, before the editor window is
                // built.
                ContabLcto idem = controller.getCommandService().idem(contabLcto);

                Stage stage = new Stage();
                // Loads the copy's id, not the selected row's, once the window has been shown.
                stage.addEventHandler(WindowEvent.WINDOW_SHOWN,
                        windowEvent -> {
                            controller.getContabLctoEditController().loadContabLcto(idem.getId());
                        });

                // Refreshing on close request brings the new copy into the list.
                stage.addEventHandler(WindowEvent.WINDOW_CLOSE_REQUEST,
                        windowEvent -> {
                            controller.actionRefreshList();
                        });

                Scene loadFXScene = MainWindow.loadFXScene(controller.getContabLctoEditController(), true);

                // The title uses the copy's id, for example 88 as "Lcto Contabilidade:
                // 0000000088".
                stage.setTitle("Lcto Contabilidade: " +
                        StringUtils.leftPad(idem.getId().toString(), 10, "0"));

                stage.getIcons().add(new Image("images/jkx-48.png"));

                stage.setAlwaysOnTop(true);
                // initOwner must come before show; the owner is the Editar button's window.
                stage.initOwner(controller.getBtnEditar().getScene().getWindow());
                stage.setScene(loadFXScene);

                stage.centerOnScreen();

                // Set before show so the copy is loaded in UPDATE mode.
                controller.getContabLctoEditController().setOpcao(Opcao.UPDATE);

                // Registers the close prompt texts for this stage through closeStage before it is
                // shown.
                controller.closeStage(stage, controller.getContabLctoEditController(), "FECHAR Lcto Contabilidade", "Fechar Lcto Contabilidade?");
                stage.show();
            }

        } catch (Exception e2) {
            e2.printStackTrace();
            controller.getAlertError(e2, "ERRO EDITANDO LCTO", controller.getContabLctoEditController().getParent());
        }
    }
}
