/*
 * Opens the selected romaneio in a separate editing window built from the romaneio controller held
 * by the selection controller, set to UPDATE. The data is loaded only once the window is shown,
 * and a close request on that window reloads the selection list. With no selection it shows a
 * warning and opens nothing.
 */
package com.zalralia.fx.fat.romaneio.controller.action;

import com.zalralia.def.Opcao;
import com.zalralia.domain.empresa.FatRomaneio;
import com.zalralia.fx.fat.romaneio.controller.RomaneioSelecaoController;
import com.zalralia.main.mainwindow.MainWindow;

import java.beans.ConstructorProperties;

import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.scene.Scene;
import javafx.scene.control.Alert;
import javafx.scene.image.Image;
import javafx.stage.Stage;
import javafx.stage.WindowEvent;

import lombok.AllArgsConstructor;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

import org.apache.commons.lang3.StringUtils;

@EqualsAndHashCode
@ToString
@AllArgsConstructor(onConstructor = @__(@ConstructorProperties(value = {"controller"})))
public class ActionEditarRomaneio implements EventHandler<ActionEvent> {

    @Getter
    @Setter
    private RomaneioSelecaoController controller;

    public void handle(ActionEvent event) {
        try {
            FatRomaneio fatRomaneio = controller.getRomaneioTable().getSelectionModel().getSelectedItem();
            if(fatRomaneio==null){
                controller.getAlert(Alert.AlertType.WARNING, "Editar Romaneio"
                , "Nenhum Romaneio Selecionado!"
                , "Por Favor, Selecione um Romaneio na Lista !").show()
                ;
                return;
            }
             Stage stage = new Stage();
            // Loading by id waits for WINDOW_SHOWN so the editor's scene is loaded and displayed
            // before its fields are filled.
            stage.addEventHandler(WindowEvent.WINDOW_SHOWN, windowEvent -> {
                controller.getRomaneioController().loadRomaneio(fatRomaneio.getId());
            });

            // Refreshing on the close request keeps the selection table in step with what was
            // saved in the editor.
            stage.addEventHandler(WindowEvent.WINDOW_CLOSE_REQUEST
                    , windowEvent -> {
                controller.actionRefreshList();
            } );

            Scene scene = MainWindow.loadFXScene(controller.getRomaneioController(), true);
            // The id is left-padded with zeros to ten characters, so id 42 gives the title
            // ROMANEIO: 0000000042.
            stage.setTitle("ROMANEIO: "+ StringUtils.leftPad(fatRomaneio.getId().toString(), 10, "0"));
            stage.getIcons().add(new Image("images/jkx-48.png"));
            stage.setAlwaysOnTop(true);
            // initOwner has to run before the stage is shown; it ties the editor to the window of
            // the edit button.
            stage.initOwner(controller.getBtnEditarRomaneio().getScene().getWindow());
            stage.setScene(scene);
            stage.centerOnScreen();
            controller.getRomaneioController().setOpcao(Opcao.UPDATE);
            // closeStage receives the stage before it is shown, along with the romaneio controller
            // and the close prompt text.
            RomaneioSelecaoController.closeStage(stage, controller.getRomaneioController(), "FECHAR ROMANEIO", "Fechar Romaneio?");
            stage.show();
        }
        catch (Exception e) {
            e.printStackTrace();
            controller.getAlertError(e, "ERRO EDITANDO PEDIDOS", controller.getBtnEditarRomaneio().getScene().getWindow());
        }


    }

}
