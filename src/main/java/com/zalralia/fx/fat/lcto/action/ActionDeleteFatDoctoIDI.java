/*
 * Deletes the import description selected in the item editor's table, asking for two modal
 * confirmations first. With nothing selected it shows a warning and stops. Otherwise the first
 * dialog names the item by its id and the second warns that the operation cannot be undone. Only a
 * YES on both reaches the delete in the import-editing controller's command service. Any exception
 * is printed and reported through the controller's error alert.
 */
package com.zalralia.fx.fat.lcto.action;

import com.zalralia.domain.empresa.FatDoctoIDI;
import com.zalralia.fx.fat.lcto.controller.LancamentoController;

import java.util.Optional;

import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.scene.control.Alert;
import javafx.scene.control.ButtonType;
import javafx.stage.Modality;

import lombok.AllArgsConstructor;
import lombok.Data;

import org.apache.commons.lang3.StringUtils;

@AllArgsConstructor
@Data
public class ActionDeleteFatDoctoIDI implements EventHandler<ActionEvent> {

	/**
	 * Parent screen controller; supplies the item table, the dialogs, the command service and the
	 * current header bean.
	 */
	private 
	LancamentoController controller;

	@Override
	public void handle(ActionEvent arg0) {

		try {
			FatDoctoIDI fatDoctoIDI = getController()
					.getItemEditController().getFatDoctoIDITableView()
					.getSelectionModel().getSelectedItem();
			
			if (fatDoctoIDI == null) {
				getController()
						.getAlert(
								Alert.AlertType.WARNING,
								"DELETAR Descrição de importação",
								"Nenhum Descrição de importação Selecionado!",
								"Por Favor, Selecione um Descrição de importação na Lista !")
						.show();
				return;
			}
			
			Alert confirmDelete = getController().getAlert(Alert.AlertType.CONFIRMATION, "DELETAR !",
					"DESEJA REALMENTE DELETAR O ITEM["
							+ StringUtils.leftPad(fatDoctoIDI.getId()
									.toString(), 9, "0") + "] ?", "");
			confirmDelete.initOwner(getController().getParent());
			confirmDelete.initModality(Modality.APPLICATION_MODAL);
			Optional<ButtonType> answer = confirmDelete.showAndWait();
			if (answer.isPresent() && answer.get().equals(ButtonType.YES)) {
				Alert confirmDelete2 = getController().getAlert(Alert.AlertType.CONFIRMATION, "DELETAR !",
						"Operação não poderá ser desfeita, continuar?", "");
				confirmDelete2.initOwner(getController().getParent());
				confirmDelete2.initModality(Modality.APPLICATION_MODAL);
				Optional<ButtonType> answer2 = confirmDelete2.showAndWait();
				if (answer2.isPresent() && answer2.get().equals(ButtonType.YES)) {
					getController()
					.getLancamentoItemEditarImportacaoController()
					.getCommandService()
					.delete(fatDoctoIDI.getId());
					// Reached only when the delete returned normally; it hands the current header
					// bean back to selectTableRow.
					getController().selectTableRow(getController().getFatDoctoIBean());
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			getController().getAlertError(e, "ERRO EDITANDO LCTO",
					getController().getParent());
		}

	}
}
