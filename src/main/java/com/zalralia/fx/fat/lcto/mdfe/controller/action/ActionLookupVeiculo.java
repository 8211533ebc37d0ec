/*
 * Opens the vehicle search dialog from the vehicle screen. It reloads the vehicle lookup
 * controller's list and shows that lookup's FXML root as a modal owned by the vehicle lookup
 * button's window.
 */
package com.zalralia.fx.fat.lcto.mdfe.controller.action;

import com.infokaw.udf.infokaw;
import com.zalralia.fx.fat.lcto.mdfe.controller.MdfeVeiculoController;

import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.scene.Parent;

import lombok.AllArgsConstructor;
import lombok.Data;

@Data
@AllArgsConstructor
public class ActionLookupVeiculo implements EventHandler<ActionEvent> {
	private MdfeVeiculoController controller;

	@Override
	public void handle(ActionEvent event) {
		try {
			// The list is refreshed before showing, so the dialog never opens on a stale list.
			controller.getCadVeiculoLookupController().actionRefreshList();
			controller.showModal(
					(Parent) controller.getCadVeiculoLookupController().getFxmlLoader().getRoot(),
					"Pesquisar Veículo",
					controller.getBtnLookupVeiculo().getScene().getWindow());
		} catch (Exception e) {
			e.printStackTrace();
			// Errors are printed and passed to infokaw.mensException with the exception message.
			infokaw.mensException(e, e.getMessage());
		}

	}

}
