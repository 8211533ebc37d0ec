/*
 * Deletes the address selected in the edit controller's address table. With no selection it shows
 * a warning. Otherwise it asks for confirmation through controller.actionDelete and, only on YES,
 * deletes the record by id through the address edit controller's command service, then reloads the
 * table from the query service for the current bean. Any exception is printed and reported through
 * the controller's save error alert.
 */
package com.zalralia.fx.fat.cadastro.controller.action;

import com.zalralia.def.Opcao;
import com.zalralia.domain.empresa.CadCadastroEndereco;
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
public class ActionDeletarCadastroEndereco implements EventHandler<ActionEvent> {
    private CadastroEditController controller;

    @Override
    public void handle(ActionEvent event) {
        try {
            // The mode is set to DELETE before the selection check, so it stays DELETE even when
            // nothing is selected or the user declines.
            controller.setOpcao(Opcao.DELETE);
            CadCadastroEndereco cadastroEndereco = controller.getTableEnderecoCob().getSelectionModel().getSelectedItem();
            if (cadastroEndereco == null) {
                CadastroEditController.getAlert(Alert.AlertType.WARNING,
                        "Deletar Endereço de Cobrança",
                        "Nenhum Endereço!",
                        "Por Favor, Selecione um Endereço de Cobrança na Lista !",
                        controller.getBtnEditEnderecoCob().getScene().getWindow());
            } else {
                if (controller.actionDelete("Endereço de Cobrança", controller.getBtnDeleteEnderecoCob().getScene().getWindow()).get() == ButtonType.YES) {
                    controller.getCadastroEnderecoEditController().getCadCadastroEnderecoCommandService().delete(cadastroEndereco.getId());
                    // The table gets a fresh list queried for the current bean instead of dropping
                    // the row locally, so it shows what remains after the delete.
                    controller.getTableEnderecoCob().setItems(FXCollections.observableArrayList(controller.getCadCadastroEnderecoQueryService().getEnderecos(controller.getCadCadastroBeanPA().getBean())));
                    controller.getTableEnderecoCob().refresh();
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            controller.getSaveAlertError(ex, controller.getBtnDeleteEnderecoCob().getScene().getWindow());
        }


    }
}
