/*
 * Opens the address selected in the edit controller's address table in a new owned, always-on-top
 * window using the shared address edit controller. With no selection a warning is shown. The
 * address is loaded by id once the window is shown. On a close request the address controller's
 * mode is set to UPDATE and the whole registration is reloaded from the current bean. Exceptions
 * are printed and shown through the save error alert.
 */
package com.zalralia.fx.fat.cadastro.controller.action;

import com.zalralia.def.Opcao;
import com.zalralia.domain.empresa.CadCadastroEndereco;
import com.zalralia.fx.fat.cadastro.controller.CadastroEditController;
import com.zalralia.main.mainwindow.MainWindow;

import java.util.Optional;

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
public class ActionEditarCadastroEndereco implements EventHandler<ActionEvent> {
    private CadastroEditController controller;

    @Override
    public void handle(ActionEvent event) {
        try {
            CadCadastroEndereco cadCadastroEndereco = controller.getTableEnderecoCob().getSelectionModel().getSelectedItem();
            if (cadCadastroEndereco == null) {
                CadastroEditController.getAlert(Alert.AlertType.WARNING,
                        "Editar Endereço de Cobrança",
                        "Nenhum Endereço de Cobrança Selecionado!",
                        "Por Favor, Selecione um Endereço na Lista !",
                        controller.getBtnEditEnderecoCob().getScene().getWindow());


            } else {
                Stage stage = new Stage();
                // Loading waits until the window is shown, so the shared controller is filled with
                // this address each time the window opens.
                stage.addEventHandler(WindowEvent.WINDOW_SHOWN, windowEvent -> {
                    controller.getCadastroEnderecoEditController().loadCadastroEndereco(cadCadastroEndereco.getId());
                });
                stage.addEventHandler(WindowEvent.WINDOW_CLOSE_REQUEST, windowEvent -> {
                    controller.getCadastroEnderecoEditController().setOpcao(Opcao.UPDATE);
                    // Optional.of requires the current bean to be non-null.
                    controller.loadCadastro(Optional.of((controller.getCadCadastroBeanPA().getBean())));
                });

                Scene scene = MainWindow.loadFXScene(controller.getCadastroEnderecoEditController(), true);
                // Example: cadastro id 7 shows as "0000000007", and a name longer than 45
                // characters is cut to 42 characters plus "...".
                stage.setTitle("CADASTRO: " +
                        StringUtils.leftPad(controller.getTableEnderecoCob().getSelectionModel()
                                        .getSelectedItem().getCadastroId().toString(), 10, "0")
                                + " - " + StringUtils.abbreviate(controller.getCadCadastroBeanPA().getBean().getRazaoSocial(), 45));
                stage.getIcons().add(new Image("images/jkx-48.png"));
                stage.setAlwaysOnTop(true);
                stage.initOwner(controller.getBtnEditEnderecoCob().getScene().getWindow());
                stage.setScene(scene);
                stage.centerOnScreen();
                stage.show();

            }
        } catch (Exception e) {
            e.printStackTrace();
            controller.getSaveAlertError(e, controller.getBtnEditEnderecoCob().getScene().getWindow());
        }
    }
}
