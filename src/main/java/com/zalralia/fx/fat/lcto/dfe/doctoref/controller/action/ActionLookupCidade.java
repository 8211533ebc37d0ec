/*
 * Opens the city lookup through showModal, titled "Pesquisar Cidade" and owned by the edit window.
 */
package com.zalralia.fx.fat.lcto.dfe.doctoref.controller.action;

import com.zalralia.fx.fat.lcto.dfe.doctoref.edit.controller.DoctoRefEditController;

import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.scene.Parent;

import lombok.AllArgsConstructor;
import lombok.Data;

@Data
@AllArgsConstructor
public class ActionLookupCidade implements EventHandler<ActionEvent> {

	private DoctoRefEditController controller;

	@Override
	public void handle(ActionEvent event) {
		try {
			// Refreshing first makes the lookup list current before its FXML root is shown.
			controller.getCidadeLookupController().actionRefreshList();
			controller.showModal((Parent) controller.getCidadeLookupController().getFxmlLoader().getRoot(), "Pesquisar Cidade",
					controller.getBtnLookupCidade().getScene().getWindow());
		} catch (Exception e) {
			// Failures are printed and reported in an error alert over the lookup button's window.
			e.printStackTrace();
			controller.getSaveAlertError(e, controller.getBtnLookupCidade().getScene().getWindow());
		}
	}
}
