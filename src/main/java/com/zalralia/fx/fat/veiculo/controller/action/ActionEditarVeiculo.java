/*
 * Opens the selected vehicle in a new window-modal edit window owned by the list screen. With
 * nothing selected it warns and returns. Each run builds a new Stage but reuses the list
 * controller's single edit controller for the scene. The vehicle is loaded once the window is
 * shown, and the list refreshes when a close is requested.
 */
package com.zalralia.fx.fat.veiculo.controller.action;

import com.zalralia.domain.empresa.CadVeiculo;
import com.zalralia.fx.fat.veiculo.controller.VeiculoListController;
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
public class ActionEditarVeiculo implements EventHandler<ActionEvent> {
    private VeiculoListController controller;

    @Override
    public void handle(ActionEvent event) {
        try {
            CadVeiculo cadVeiculo = controller.getTable().getSelectionModel().getSelectedItem();
            // show() does not block, so the method returns while the warning is still open.
            if (cadVeiculo==null) {
                Alert alert = this.controller.getAlert(Alert.AlertType.WARNING,"Editar Veículo","Nenhum Veículo Selecionado !", "Por Favor, Selecione um Veículo na Lista !");
                alert.initModality(Modality.WINDOW_MODAL);
                alert.initOwner(controller.getBtnEditar().getScene().getWindow());
                alert.show();
                return;
            }
            Stage stage = new Stage();
            // Loading is deferred until WINDOW_SHOWN, so the edit controller fills its form only
            // after its scene is on screen. The id is passed as an int.
            stage.addEventHandler(WindowEvent.WINDOW_SHOWN, event1 -> controller.getVeiculoEditController().loadVeiculo(cadVeiculo.getId().intValue()));
            // Fires on a user close request and also when ActionFechar fires WINDOW_CLOSE_REQUEST
            // itself, so the list is reloaded either way.
            stage.addEventHandler(WindowEvent.WINDOW_CLOSE_REQUEST, event1 -> controller.actionRefreshList());
            Scene scene = MainWindow.loadFXScene(this.controller.getVeiculoEditController(),true);
            stage
                    .setTitle("Veículo: "+ StringUtils.leftPad(cadVeiculo.getId() +"", 5, "0") + " - "+ cadVeiculo.getDescricaoVeiculo());
            stage.getIcons().add(new Image("images/jkx-48.png"));
            stage.setAlwaysOnTop(true);
            // JavaFX throws IllegalStateException if modality or owner is set after the stage is
            // shown, so these must come before show().
            stage.initModality(Modality.WINDOW_MODAL);
            stage.initOwner(this.controller.getBtnEditar().getScene().getWindow());
            stage.setScene(scene);
            stage.centerOnScreen();
            stage.show();
        } catch (Exception e) {
            e.printStackTrace();
            this.controller.getAlertError(e, "ERRO EDITANDO Veículo",this.controller.getBtnEditar().getScene().getWindow());

        }
    }
}
