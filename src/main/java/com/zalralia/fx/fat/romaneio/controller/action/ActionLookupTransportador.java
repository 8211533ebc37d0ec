/*
 * Opens the transporter search as a modal dialog over the window of the transporter lookup button.
 */
package com.zalralia.fx.fat.romaneio.controller.action;

import com.infokaw.udf.infokaw;
import com.zalralia.def.TipoCadastro;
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
public class ActionLookupTransportador implements EventHandler<ActionEvent> {
	
	@Getter
	@Setter
	private RomaneioController controller;
	
	@Override
	public void handle(ActionEvent event) {
				try {
					// The lookup controller is shared, so its register type is set to
					// TRANSPORTADORES before the refresh, making the list load that type.
					controller.getCadastroLookupControllerTransportadorRomaneio().setTipoCadastro(TipoCadastro.TRANSPORTADORES);
					controller.getCadastroLookupControllerTransportadorRomaneio().actionRefreshList();
					// The dialog's content is the root node held by the lookup controller's FXML
					// loader, cast to Parent for showModal.
					controller.showModal(
							(Parent)controller.getCadastroLookupControllerTransportadorRomaneio().getFxmlLoader().getRoot(),
							"Pesquisar Transportadores",
							controller.getBtnLookupTransp().getScene().getWindow());
				}
		catch (Exception e) {
			e.printStackTrace();
			// Errors are printed and passed to infokaw.mensException with the exception's own
			// message.
			infokaw.mensException(e, e.getMessage());
		}
		
	}

}
