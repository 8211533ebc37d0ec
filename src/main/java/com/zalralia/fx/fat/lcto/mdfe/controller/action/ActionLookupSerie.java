/*
 * Opens the series search dialog from the MDF-e screen. It reloads the series lookup controller's
 * list and shows that lookup's FXML root as a modal owned by the series lookup button's window.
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
public class ActionLookupSerie implements EventHandler<ActionEvent> {
	private MdfeController controller;
	@Override
	public void handle(ActionEvent event) {
		try {
			// The list is reloaded before the dialog opens, so it shows current data rather than
			// the last load.
			controller.getSerieLookupController().actionRefreshList();
			controller.showModal((Parent) controller.getSerieLookupController().getFxmlLoader().getRoot(),
					"Pesquisar Série", controller.getBtnSerieLookup().getScene().getWindow());
		} catch (Exception e) {
			e.printStackTrace();
			// Errors are reported through the controller's error alert, owned by the same window
			// as the dialog.
			controller.getSaveAlertError(e, controller.getBtnSerieLookup().getScene().getWindow());
		}
	}

}
