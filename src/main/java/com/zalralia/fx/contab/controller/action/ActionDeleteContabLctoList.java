/*
 * Deletes the lancamento selected in the list table. It warns and stops when nothing is selected
 * or when the entry's tipo starts with "A". Otherwise it asks two modal confirmations in a row,
 * and only when both are answered YES does it call the command service's delete and refresh the
 * list. Any exception is printed and shown through the controller's error alert.
 */
package com.zalralia.fx.contab.controller.action;

import com.zalralia.domain.empresa.ContabLcto;
import com.zalralia.fx.contab.controller.ContabLctoListController;

import java.util.Optional;

import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.scene.control.Alert;
import javafx.scene.control.Alert.AlertType;
import javafx.scene.control.ButtonType;
import javafx.stage.Modality;

import lombok.AllArgsConstructor;
import lombok.Data;

import org.apache.commons.lang3.StringUtils;

@Data
@AllArgsConstructor
public class ActionDeleteContabLctoList implements EventHandler<ActionEvent> {
	/**
	 * List controller that supplies the table selection, alerts, owner window, command service and
	 * list refresh used by handle.
	 */
	private ContabLctoListController controller;

	@Override
	public void handle(ActionEvent event) {

		try {
			ContabLcto contabLcto = controller.getTable().getSelectionModel().getSelectedItem();
			if (contabLcto == null) {
				controller
						.getAlert(Alert.AlertType.WARNING, "Idem Lcto Contabilidade",
								"Nenhum Lcto Contabilidade Selecionado!",
								"Por Favor, Selecione um Lcto Contabilidade na Lista !")
						.show();
				return;
			}
			// startsWithIgnoreCase matches "A" or "a" and returns false for a null tipo, so an
			// entry without a tipo passes on to the confirmations.
			if (StringUtils.startsWithIgnoreCase(contabLcto.getTipo(), "A")) {
				controller
						.getAlert(Alert.AlertType.WARNING, "Deletar Lcto Contabilidade",
								"Lcto Contabilidade Automático!",
								"Não é possivel deletar[" + contabLcto.getId() + "]\n  Delete o lançamento de origem!")
						.show();
				return;
			}
			// The id is padded to nine digits in the question, so id 42 reads as 000000042; the
			// history text fills the content area.
			Alert alert = controller.getAlert(AlertType.CONFIRMATION, "DELETAR LCTO CONTABILIDADE!",
					"DESEJA REALMENTE DELETAR O LCTO[" + StringUtils.leftPad(contabLcto.getId().toString(), 9, "0") + "] ?",
					contabLcto.getHistoricoLcto());
			alert.initOwner(controller.getParent());
			// Owner and modality must be set before showAndWait, which blocks until the dialog is
			// closed.
			alert.initModality(Modality.APPLICATION_MODAL);
			Optional<ButtonType> buttonType2 = alert.showAndWait();
			if (buttonType2.isPresent() && buttonType2.get().equals(ButtonType.YES)) {
				// Second confirmation warning that the deletion cannot be undone; a dialog closed
				// without a button gives an empty Optional and cancels.
				alert = controller.getAlert(AlertType.CONFIRMATION, "DELETAR LCTO CONTABILIDADE!",
						"Operação não poderá ser desfeita, continuar?",
						"");
				alert.initOwner(controller.getParent());
				alert.initModality(Modality.APPLICATION_MODAL);
				buttonType2 = alert.showAndWait();
				if (buttonType2.isPresent() && buttonType2.get().equals(ButtonType.YES)) {
					controller.getCommandService().delete(contabLcto.getId());
					// The refresh runs only after delete returns, so the reloaded table no longer
					// lists the removed row.
					controller.actionRefreshList();
				}
			}

		} catch (Exception e2) {
			e2.printStackTrace();
			controller.getAlertError(e2, "ERRO EDITANDO LCTO", controller.getContabLctoEditController().getParent());
		}
	}
}
