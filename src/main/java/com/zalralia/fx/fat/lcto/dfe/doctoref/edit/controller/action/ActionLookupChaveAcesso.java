/*
 * Opens the access-key lookup as a modal dialog owned by the window of the form's lookup button.
 * It refreshes the lookup's list first and then shows the lookup's FXML root. Any exception is
 * printed and reported through the controller's error alert.
 */
package com.zalralia.fx.fat.lcto.dfe.doctoref.edit.controller.action;

import com.zalralia.fx.fat.lcto.dfe.doctoref.edit.controller.DoctoRefEditController;

import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.scene.Parent;

import lombok.AllArgsConstructor;
import lombok.Data;

@Data
@AllArgsConstructor
public class ActionLookupChaveAcesso implements EventHandler<ActionEvent>{
	private DoctoRefEditController controller;

	@Override
	public void handle(ActionEvent event) {
		try {
			// The refresh comes before showing, so the dialog lists current data each time it
			// opens.
			controller.getLancamentoChaveAcessoLookupController().actionRefreshList();
			controller.showModal((Parent) controller.getLancamentoChaveAcessoLookupController().getFxmlLoader().getRoot(), 
								"Pesquisar Chave de Acesso", controller.getBtnLookupNfeRefChaveAcesso().getScene().getWindow());
			
		} catch (Exception e) {
			e.printStackTrace();
			controller.getSaveAlertError(e, controller.getBtnLookupNfeRefChaveAcesso().getScene().getWindow());
		}
		
	}

}
