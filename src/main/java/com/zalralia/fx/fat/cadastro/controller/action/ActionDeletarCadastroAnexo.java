/*
 * Deletes the attachment selected in the registration form's attachment table. The user first
 * confirms through the controller's delete dialog, then the attachment is removed by id through
 * the command service. The table is then refilled from the query service for the bean held in
 * getCadCadastroBeanPA, so it shows the stored state rather than a locally edited list.
 */
package com.zalralia.fx.fat.cadastro.controller.action;

import com.zalralia.domain.empresa.CadCadastroAnexo;
import com.zalralia.fx.fat.cadastro.controller.CadastroEditController;

import java.util.Optional;

import javafx.collections.FXCollections;
import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.scene.control.Alert.AlertType;
import javafx.scene.control.ButtonType;

import lombok.AllArgsConstructor;
import lombok.Data;

@Data
@AllArgsConstructor
public class ActionDeletarCadastroAnexo implements EventHandler<ActionEvent> {
	private CadastroEditController controller;

	@Override
	public void handle(ActionEvent event) {
		try {
			CadCadastroAnexo cadastroAnexo =
					controller.getTableAnexo().getSelectionModel().getSelectedItem();
			// With no row selected, a warning is shown and nothing is deleted.
			if (cadastroAnexo == null) {
				CadastroEditController.getAlert(
						AlertType.WARNING,
						"Deletar Anexo",
						"Nenhuma Anexo!",
						"Por Favor, Selecione uma Anexo na Lista !",
						controller.getBtnEditEnderecoCob().getScene().getWindow());

				return;
			}
			Optional<ButtonType> btn =
					controller.actionDelete(
							"Anexo", controller.getBtnDeleteAnexo().getScene().getWindow());
			// Only the YES button proceeds; any other choice leaves the attachment and the table
			// as they are.
			if (btn.get() == ButtonType.YES) {
				controller.getCadCadastroAnexoCommandService().delete(cadastroAnexo.getId());
				// The whole list is reloaded instead of only removing the row, so other changes to
				// the stored attachments also appear.
				controller.getTableAnexo().setItems(
						FXCollections.observableArrayList(
								controller
										.getCadCadastroAnexoQueryService()
										.lista(controller.getCadCadastroBeanPA().getBean())));
			}
		} catch (Exception e) {
			e.printStackTrace();
			controller.getSaveAlertError(e, controller.getBtnDeleteAnexo().getScene().getWindow());
		}
	}
}
