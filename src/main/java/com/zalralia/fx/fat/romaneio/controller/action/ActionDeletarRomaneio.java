/*
 * Deletes the romaneio selected in the selection screen's table after a confirmation dialog, then
 * reloads the list. The handler holds only the selection controller and reaches the table, buttons
 * and command service through it.
 */
package com.zalralia.fx.fat.romaneio.controller.action;

import com.zalralia.def.Opcao;
import com.zalralia.domain.empresa.FatRomaneio;
import com.zalralia.fx.fat.romaneio.controller.RomaneioSelecaoController;

import java.beans.ConstructorProperties;

import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.scene.control.Alert;
import javafx.scene.control.ButtonType;

import lombok.AllArgsConstructor;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@EqualsAndHashCode
@ToString
@AllArgsConstructor(onConstructor = @__(@ConstructorProperties(value = {"controller"})))
public class ActionDeletarRomaneio implements EventHandler<ActionEvent> {

    @Getter
    @Setter
    private RomaneioSelecaoController controller;

    public void handle(ActionEvent event) {
        try {
            // The controller's option is set to DELETE before the selection is checked, so it
            // stays DELETE even when nothing is selected.
            controller.setOpcao(Opcao.DELETE);
            FatRomaneio fatRomaneio = controller.getRomaneioTable().getSelectionModel().getSelectedItem();
            if(fatRomaneio==null){
                controller.getAlert(Alert.AlertType.WARNING, "Deletar Romaneio"
                        ,"Nenhum Romaneio Selecionado!"
                        ,"Por Favor, Selecione um Romaneio na Lista !"
                        ,controller.getBtnDeletarRomaneio().getScene().getWindow())
                ;
                return;
            }

            // The confirmation dialog is owned by the delete button's window. Only a YES answer
            // deletes by the romaneio's id and then refreshes the table.
            if (controller.actionDelete("Romaneio", controller.getBtnDeletarRomaneio().getScene().getWindow()).get()==ButtonType.YES) {
                controller.getFatRomaneioCommandService().delete(fatRomaneio.getId());
                controller.actionRefreshList();
            }

        }
        catch (Exception e) {
            // Any failure, including one from the delete call, is printed and then shown in an
            // error alert.
            e.printStackTrace();
            controller.getAlertError(e, "ERRO EDITANDO PEDIDOS", controller.getBtnDeletarRomaneio().getScene().getWindow());
        }


    }

}
