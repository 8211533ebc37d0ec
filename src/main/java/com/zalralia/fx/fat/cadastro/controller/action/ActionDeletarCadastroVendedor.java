/*
 * Deletes the seller selected in the edit controller's seller table. No selection gives a warning.
 * A YES from controller.actionDelete deletes the record by id through the seller command service,
 * and the table is then refilled from the seller query service for the current bean. Exceptions
 * are printed and shown through the save error alert.
 */
package com.zalralia.fx.fat.cadastro.controller.action;

import com.zalralia.domain.empresa.CadCadastro;
import com.zalralia.domain.empresa.CadCadastroVendedor;
import com.zalralia.fx.fat.cadastro.controller.CadastroEditController;

import javafx.collections.FXCollections;
import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.scene.control.Alert;
import javafx.scene.control.ButtonType;

import lombok.AllArgsConstructor;
import lombok.Data;

@Data
@AllArgsConstructor
public class ActionDeletarCadastroVendedor implements EventHandler<ActionEvent> {
    private CadastroEditController controller;

    @Override
    public void handle(ActionEvent event) {
        try {
            CadCadastroVendedor cadastroVendedor = controller.getTableVendedor().getSelectionModel().getSelectedItem();
            if (cadastroVendedor == null) {
                CadastroEditController.getAlert(Alert.AlertType.WARNING,
                        "Deletar Vendedor",
                        "Nenhuma Vendedor!",
                        "Por Favor, Selecione uma Vendedor na Lista !",
                        controller.getBtnDeleteVendedor().getScene().getWindow());
            } else {
                // Only an exact YES result deletes; any other answer leaves the record and the
                // table as they were.
                if (controller.actionDelete("Vendedor", controller.getBtnDeleteVendedor().getScene().getWindow()).get() == ButtonType.YES) {
                    controller.getCadCadastroVendedorCommandService().delete(cadastroVendedor.getId());
                    // The list is queried again for the current bean and handed to the table, so
                    // the row disappears only if the store no longer returns it.
                    controller.getTableVendedor().setItems(FXCollections.observableArrayList(controller.getCadCadastroVendedorQueryService().getVendedores(controller.getCadCadastroBeanPA().getBean())));
                    controller.getTableVendedor().refresh();
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            controller.getSaveAlertError(ex, controller.getBtnDeleteEnderecoCob().getScene().getWindow());
        }


    }
}
