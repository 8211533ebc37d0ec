/*
 * Opens the registration selected in the list in a new owned, always-on-top window driven by the
 * list controller's shared edit controller. With no selection a non-blocking modal warning is
 * shown instead. The record is loaded only once the window is shown, and closing the window asks
 * the list to refresh so changes appear. Exceptions are printed and shown in an error alert titled
 * for editing.
 */
package com.zalralia.fx.fat.cadastro.controller.action;

import com.zalralia.def.Opcao;
import com.zalralia.domain.empresa.CadCadastro;
import com.zalralia.fx.fat.cadastro.controller.CadastroListController;
import com.zalralia.main.mainwindow.MainWindow;

import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.scene.Scene;
import javafx.scene.control.Alert;
import javafx.scene.image.Image;
import javafx.stage.Modality;
import javafx.stage.Stage;
import javafx.stage.WindowEvent;

import lombok.AllArgsConstructor;
import lombok.Data;

import org.apache.commons.lang3.StringUtils;

@Data
@AllArgsConstructor
public class ActionEditarCadastro implements EventHandler<ActionEvent> {
    private CadastroListController controller;

    @Override
    public void handle(ActionEvent event) {
        try {
            CadCadastro cadCadastro = controller.getTable().getSelectionModel().getSelectedItem();
            if (cadCadastro == null) {
                Alert alert = CadastroListController.getAlert(Alert.AlertType.WARNING,
                        "Editar Cadastro",
                        "Nenhum Cadastro Selecionado !",
                        "Por Favor, Selecione um Cadastro na Lista !");
                alert.initModality(Modality.WINDOW_MODAL);
                alert.initOwner(controller.getBtnEditar().getScene().getWindow());
                alert.show();


            } else {
                Stage stage = new Stage();
                // Runs after the window appears: it sets the edit controller to UPDATE and loads
                // the record by its id narrowed with intValue, so a reused controller is filled
                // with this record each time.
                stage.addEventHandler(WindowEvent.WINDOW_SHOWN, windowEvent -> {
                    controller.getCadastroEditController().setOpcao(Opcao.UPDATE);
                    controller.getCadastroEditController().loadCadastro(cadCadastro.getId().intValue());
                });
                // Fires on an external close request such as the title bar close button, not on a
                // programmatic close, and refreshes the list.
                stage.addEventHandler(WindowEvent.WINDOW_CLOSE_REQUEST, windowEvent -> {
                    controller.actionRefreshList();
                });

                Scene scene = MainWindow.loadFXScene(controller.getCadastroEditController(), false);
                // The id is padded to ten digits, so id 42 shows as "0000000042", followed by the
                // trimmed name.
                stage.setTitle("CADASTRO: [ " + StringUtils.leftPad(cadCadastro.getId() + "", 10, "0") + " - " +
                        cadCadastro.getRazaoSocial().trim() +  " ]");
                stage.getIcons().add(new Image("images/jkx-48.png"));
                stage.initOwner(controller.getBtnEditar().getScene().getWindow());
                stage.setScene(scene);
                stage.setAlwaysOnTop(true);
                stage.sizeToScene();
                stage.setFullScreen(false); // no full screen !
                stage.centerOnScreen();
                stage.show();

            }
        } catch (Exception e) {
            e.printStackTrace();
            controller.getAlertError(e, "ERRO EDITANDO CADASTRO", controller.getBtnEditar().getScene().getWindow());
        }
    }
}
