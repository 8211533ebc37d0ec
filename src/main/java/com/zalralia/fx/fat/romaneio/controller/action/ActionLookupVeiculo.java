/*
 * Opens the vehicle search as a modal dialog. The vehicle lookup controller refreshes its list
 * first, then the root node of its FXML loader is shown through showModal with the title Pesquisar
 * Veículo.
 */
package com.zalralia.fx.fat.romaneio.controller.action;

import com.infokaw.udf.infokaw;
import com.zalralia.fx.fat.romaneio.controller.RomaneioController;

import java.beans.ConstructorProperties;

import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.scene.Parent;

import lombok.AllArgsConstructor;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@EqualsAndHashCode
@ToString
@AllArgsConstructor(onConstructor = @__(@ConstructorProperties(value = {"controller"})))
public class ActionLookupVeiculo implements EventHandler<ActionEvent> {
	
	@Getter
	@Setter
	private RomaneioController controller;
	
	@Override
	public void handle(ActionEvent event) {
				try {
					controller.getCadVeiculoLookupControllerRomaneio().actionRefreshList();
					// The dialog's owner is the window of the button returned by
					// getBtnLookupTransp.
					controller.showModal(
							(Parent)controller.getCadVeiculoLookupControllerRomaneio().getFxmlLoader().getRoot(),
							"Pesquisar Veículo",
							controller.getBtnLookupTransp().getScene().getWindow());
				}
		catch (Exception e) {
			// Errors are printed and handed to infokaw.mensException with the exception's message.
			e.printStackTrace();
			infokaw.mensException(e, e.getMessage());
		}
		
	}

}
