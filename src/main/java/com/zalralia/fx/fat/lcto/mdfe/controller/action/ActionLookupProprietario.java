/*
 * Opens the owner search dialog from the vehicle screen. It sets the registry lookup controller to
 * accept every registry type, reloads its list, and shows that lookup's FXML root as a modal over
 * the window holding the owner lookup button.
 */
package com.zalralia.fx.fat.lcto.mdfe.controller.action;

import com.infokaw.udf.infokaw;
import com.zalralia.def.TipoCadastro;
import com.zalralia.fx.fat.lcto.mdfe.controller.MdfeVeiculoController;

import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.scene.Parent;

import lombok.AllArgsConstructor;
import lombok.Data;

@Data
@AllArgsConstructor
public class ActionLookupProprietario implements EventHandler<ActionEvent> {
	private MdfeVeiculoController controller;
	@Override
	public void handle(ActionEvent event) {
		try {
			controller.getCadastroLookupController().setTipoCadastro(TipoCadastro.TODOS);
			controller.getCadastroLookupController().actionRefreshList();
			controller.showModal((Parent) controller.getCadastroLookupController().getFxmlLoader().getRoot(), "Pesquisar Proprietário",
					controller.getBtnProprietarioLookup().getScene().getWindow());
		} catch (Exception e) {
			// Failures are printed and then shown through infokaw.mensException with the
			// exception's own message.
			e.printStackTrace();
			infokaw.mensException(e, e.getMessage());
		}
	}

}
