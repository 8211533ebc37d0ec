/*
 * Deletes the loading location selected in the route-data screen's table, after the user confirms.
 * It sets the controller's mode to DELETE and warns and stops if no row is selected. Otherwise it
 * removes the record through the controller's repository and then from the table's items. Any
 * exception is printed and shown in an error alert owned by the delete button's window.
 */
package com.zalralia.fx.fat.lcto.mdfe.controller.action;

import com.zalralia.def.Opcao;
import com.zalralia.domain.empresa.FatDoctoLocalCarga;
import com.zalralia.fx.fat.lcto.mdfe.controller.MdfeDadosPercursoController;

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
@AllArgsConstructor
public class ActionDeletarLocalCarregamento implements EventHandler<ActionEvent> {
	
	  @Setter@Getter
	  private MdfeDadosPercursoController controller;

	    @Override
	    public void handle(ActionEvent event) {
	        try {
	            // DELETE mode is set before the selection check, so it stays set even when the
	            // handler returns early on an empty selection.
	            controller.setOpcao(Opcao.DELETE);
	            FatDoctoLocalCarga fatDoctoLocalCarga = controller.getLocalCarregamentoTableView().getSelectionModel().getSelectedItem();
	            if (fatDoctoLocalCarga == null) {
	            	MdfeDadosPercursoController.getAlert(Alert.AlertType.WARNING, "Deletar Local de Carregamento",
                        "Nenhum Local de Carregamento Selecionado!",
                        "Por Favor, Selecione um Local de Carregamento na Lista !",
                        controller.getBtnDeleteLocalCarregamento().getScene().getWindow());
                return;
	            }
	            // Only a YES answer goes on. The record is deleted in the repository before it is
	            // dropped from the table, so a delete that throws leaves the row visible.
	            if (controller.actionDelete("Local de Carregamento",
                    controller.getBtnDeleteLocalCarregamento().getScene().getWindow()).get() == ButtonType.YES) {
	            	controller.getFatDoctoLocalCargaRepository().delete(fatDoctoLocalCarga);
	            	controller.getLocalCarregamentoTableView().getItems().remove(fatDoctoLocalCarga);
	            	controller.getLocalCarregamentoTableView().refresh();	            
	            }
	            
	        } catch (Exception e) {
	            e.printStackTrace();
	            controller.getSaveAlertError(e, controller.getBtnDeleteLocalCarregamento().getScene().getWindow());
	        }
	    	
	    }
	
	

}
