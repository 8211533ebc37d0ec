/*
 * Handles the edit action for the price-list table. It takes the selected list and opens a
 * non-modal, always-on-top dialog owned by the edit button's window, showing the edit controller's
 * scene in update mode. The edit controller loads the record only after the window is shown, and
 * the table is refreshed when the dialog gets a close request. With no selection it shows a
 * warning, and any exception is printed and reported in an error alert.
 */
package com.zalralia.fx.fat.preco.controller.action;

import com.zalralia.def.Opcao;
import com.zalralia.domain.empresa.FatListaPreco;
import com.zalralia.fx.fat.preco.controller.FatListaPrecoController;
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

@AllArgsConstructor
@Data
public class ActionEditarListaPreco implements EventHandler<ActionEvent> {


    private FatListaPrecoController controller;
    @Override
    public void handle(ActionEvent actionEvent) {
        try {
            FatListaPreco fatListaPreco =
                    controller.getListaPrecosTable().getSelectionModel().getSelectedItem();
            if (fatListaPreco != null) {

                Stage dialog = new Stage();
                // Loading on WINDOW_SHOWN means loadListaPreco runs inside show(), after the scene
                // is attached and after setOpcao(UPDATE) below.
                dialog.addEventHandler(WindowEvent.WINDOW_SHOWN, event -> {
                    controller.getFatListaPrecoEditController().loadListaPreco(fatListaPreco.getId());
                });
                // This runs only on close requests, so the table refreshes when the user closes
                // the dialog or a WINDOW_CLOSE_REQUEST is fired, but not on a plain hide().
                dialog.addEventHandler(WindowEvent.WINDOW_CLOSE_REQUEST, event -> {
                    controller.actionRefreshList();
                });

                Scene dialogScene = MainWindow.loadFXScene(controller.getFatListaPrecoEditController(),true);
                // The id is padded to five digits, so id 42 gives "LISTA DE PREÇOS: 00042"; longer
                // ids are shown unchanged.
                dialog.setTitle("LISTA DE PREÇOS: "+ StringUtils.leftPad(fatListaPreco.getId().toString(),5,"0"));
                dialog.getIcons().add(new Image("images/jkx-48.png"));
                dialog.setAlwaysOnTop(true);
                dialog.initOwner(controller.getBtnEditar().getScene().getWindow());
                dialog.setScene(dialogScene);
                dialog.centerOnScreen();

                controller.getFatListaPrecoEditController().setOpcao(Opcao.UPDATE);
                dialog.show();


            } else {
                FatListaPrecoController.getAlert(Alert.AlertType.WARNING,
                        "Editar Lista de Preços", "Nenhuma Lista de Preços Selecionada !",
                        "Por Favor, Selecione uma Lista de Preços na Lista !").show();

            }

        } catch (Exception ex) {
            ex.printStackTrace();
            controller.getAlertError(ex, "ERRO EDITANDO LISTA DE PREÇOS",
                    controller.getBtnEditar().getScene().getWindow());
        }

    }

}
