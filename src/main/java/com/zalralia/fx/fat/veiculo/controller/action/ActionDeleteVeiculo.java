/*
 * Deletes the vehicle selected in the list screen. With nothing selected it shows a non-blocking
 * warning and stops. Otherwise it asks for confirmation in a window-modal dialog and, only on YES,
 * removes the row, deletes it through the command service and refreshes the list.
 */
package com.zalralia.fx.fat.veiculo.controller.action;

import com.zalralia.domain.empresa.CadVeiculo;
import com.zalralia.fx.fat.veiculo.controller.VeiculoListController;
import com.zalralia.utils.LogAction;
import com.zalralia.utils.LogActionEnum;

import java.util.Optional;

import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.scene.control.Alert;
import javafx.scene.control.ButtonType;
import javafx.stage.Modality;

import lombok.AllArgsConstructor;
import lombok.Data;

import org.apache.commons.lang3.StringUtils;

@Data
@AllArgsConstructor
public class ActionDeleteVeiculo implements EventHandler<ActionEvent> {
    private VeiculoListController controller;

    @Override
    public void handle(ActionEvent event) {
        try {
            // The anonymous class's enclosing method is this handle method, which gives the log a
            // Method object without writing its name as a string.
            LogAction.printLog(LogActionEnum.ALL, this.getClass(), new Object() {
            }.getClass().getEnclosingMethod(), Thread.currentThread().getName());
            CadVeiculo cadVeiculo = controller.getTable().getSelectionModel().getSelectedItem();
            if (cadVeiculo == null) {
                Alert alert = this.controller.getAlert(Alert.AlertType.WARNING,"Deletar Veículo","Nenhum Veículo Selecionado !", "Por Favor, Selecione um Veículo na Lista !");
                alert.initModality(Modality.WINDOW_MODAL);
                alert.initOwner(controller.getBtnEditar().getScene().getWindow());
                alert.show();
                return;
            }

            // leftPad pads the id to five digits (7 becomes "00007") but never shortens longer
            // ids. defaultString turns a null description into "", and abbreviate caps it at 25
            // characters ending in "...".
            Alert alert = this.controller.getAlert(Alert.AlertType.CONFIRMATION,
                        "DELETAR VEÍCULO!",
                        "DESEJA REALMENTE EXCLUIR VEÍCULO:\n " + StringUtils.leftPad(cadVeiculo.getId()+"", 5, "0") + " - " + StringUtils.abbreviate(StringUtils.defaultString(cadVeiculo.getDescricaoVeiculo()), 25) + "  ?",
                        "");
            alert.initOwner(controller.getParent());


            alert.initModality(Modality.WINDOW_MODAL);
            Optional<ButtonType> buttonType = alert.showAndWait();
            // Closing the dialog gives an empty Optional, and any button other than YES does
            // nothing.
            if (buttonType.isPresent() && buttonType.get().equals(ButtonType.YES)) {
                    System.out.println("DELETANDO VEICULO ID[" + cadVeiculo.getId() + "]");
                    // The row leaves the table before the service delete. If the delete throws,
                    // the row stays hidden and the catch shows the error with no refresh.
                    this.controller.getTable().getItems().remove(cadVeiculo);
                    this.controller.getCadVeiculoCommandService().delete(cadVeiculo.getId());
                    this.controller.actionRefreshList();
            }
        } catch (Exception e) {
            // Any failure, including one during the delete, is shown by getSaveAlertError, owned
            // by the close button's window.
            e.printStackTrace();
            this.controller.getSaveAlertError(e, this.controller.getBtnFechar().getScene().getWindow());
        }
    }
}
