/*
 * Opens the transaction search dialog from the MDF-e screen. It reloads the transaction lookup
 * controller's list and then shows that lookup's FXML root as a modal owned by the transaction
 * lookup button's window.
 */
package com.zalralia.fx.fat.lcto.mdfe.controller.action;

import com.zalralia.fx.fat.lcto.mdfe.controller.MdfeController;

import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.scene.Parent;

import lombok.AllArgsConstructor;
import lombok.Data;

@Data
@AllArgsConstructor
public class ActionLookupTransacao implements EventHandler<ActionEvent> {
	private MdfeController controller;
	@Override
	public void handle(ActionEvent event) {
		try {
			// The list is refreshed first, so the modal opens on current rows.
			controller.getFatTransacaoLookupController().actionRefreshList();
			controller.showModal((Parent) controller.getFatTransacaoLookupController().getFxmlLoader().getRoot(),
					"Pesquisar Transação", controller.getBtnTransacaoLookup().getScene().getWindow());
		} catch (Exception e) {
			e.printStackTrace();
			// Errors are reported through the controller's error alert, anchored to the lookup
			// button's window.
			controller.getSaveAlertError(e, controller.getBtnTransacaoLookup().getScene().getWindow());
		}
	}

}
