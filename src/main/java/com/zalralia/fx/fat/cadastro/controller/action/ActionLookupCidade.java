/*
 * Opens the city lookup as a modal dialog owned by the lookup button's window. The lookup list is
 * refreshed first, so it is current when the dialog appears. Any failure is printed and reported
 * in an error alert over that same window.
 */
package com.zalralia.fx.fat.cadastro.controller.action;

import com.zalralia.fx.fat.cadastro.controller.CadastroEditController;

import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.scene.Parent;

import lombok.AllArgsConstructor;
import lombok.Data;

@AllArgsConstructor
@Data
public class ActionLookupCidade implements EventHandler<ActionEvent> {
	private CadastroEditController controller;

	@Override
	public void handle(ActionEvent event) {
		try {
			controller.getCidadeLookupController().actionRefreshList();
			controller.showModal((Parent)controller.getCidadeLookupController().getFxmlLoader().getRoot(), "Pesquisar Cidade", controller.getLookupBtnCidade().getScene().getWindow());
		} catch (Exception e2) {
			e2.printStackTrace();
			controller.getSaveAlertError(e2, controller.getLookupBtnCidade().getScene().getWindow());
		}
	}
}
