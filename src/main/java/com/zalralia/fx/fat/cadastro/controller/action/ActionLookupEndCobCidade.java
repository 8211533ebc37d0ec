/*
 * Opens the city lookup of the CadastroEnderecoEditController screen as a modal dialog owned by
 * its city lookup button's window. The lookup list is refreshed before showing, so the dialog
 * opens on current data. Any failure is printed and reported in an error alert over that window.
 */
package com.zalralia.fx.fat.cadastro.controller.action;

import com.zalralia.fx.fat.cadastro.controller.CadastroEnderecoEditController;

import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.scene.Parent;

import lombok.AllArgsConstructor;
import lombok.Data;

@AllArgsConstructor
@Data
public class ActionLookupEndCobCidade implements EventHandler<ActionEvent> {
	private CadastroEnderecoEditController controller;

	@Override
	public void handle(ActionEvent event) {
		try {
			controller.getCidadeLookupEnderecoController().actionRefreshList();
			controller.showModal((Parent)controller.getCidadeLookupEnderecoController().getFxmlLoader().getRoot(), "Pesquisar Cidade", controller.getLookupBtnCidadeEndereco().getScene().getWindow());
		} catch (Exception e2) {
			e2.printStackTrace();
			controller.getSaveAlertError(e2, controller.getLookupBtnCidadeEndereco().getScene().getWindow());
		}
	}
}
