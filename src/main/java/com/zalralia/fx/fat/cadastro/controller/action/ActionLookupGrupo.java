/*
 * Opens the group lookup as a modal dialog owned by the group lookup button's window. The list is
 * refreshed first, so the dialog shows current groups. Any failure is printed and reported in an
 * error alert over that same window.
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
public class ActionLookupGrupo implements EventHandler<ActionEvent> {
	private CadastroEditController controller;

	@Override
	public void handle(ActionEvent event) {
		try {
			controller.getCadGrupoLookupController().actionRefreshList();
			controller.showModal((Parent)controller.getCadGrupoLookupController().getFxmlLoader().getRoot(), "Pesquisar Grupo", controller.getLookupBtnGrupo().getScene().getWindow());
		} catch (Exception e2) {
			e2.printStackTrace();
			controller.getSaveAlertError(e2, controller.getLookupBtnGrupo().getScene().getWindow());
		}
	}
}
