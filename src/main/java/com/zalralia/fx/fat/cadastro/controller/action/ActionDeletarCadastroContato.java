/*
 * Deletes the contact selected in the registration form's contact table after the user confirms
 * through the controller's delete dialog. The contact is removed by id through the command
 * service. The contact list is then reloaded for the page the pagination control is currently on.
 * A failure at any step is printed and shown in an error alert owned by the delete button's
 * window.
 */
package com.zalralia.fx.fat.cadastro.controller.action;

import com.zalralia.domain.empresa.CadCadastroContato;
import com.zalralia.fx.fat.cadastro.controller.CadastroEditController;

import java.util.Optional;

import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.scene.control.Alert.AlertType;
import javafx.scene.control.ButtonType;

import lombok.AllArgsConstructor;
import lombok.Data;

import org.springframework.data.domain.PageRequest;

@Data
@AllArgsConstructor
public class ActionDeletarCadastroContato implements EventHandler<ActionEvent> {
	private CadastroEditController controller;

	@Override
	public void handle(ActionEvent event) {
		try {
			CadCadastroContato cadastroContato =
					(CadCadastroContato)
							controller.getTableContato().getSelectionModel().getSelectedItem();
			// Without a selected contact, a warning is shown and the handler stops before asking
			// for confirmation.
			if (cadastroContato == null) {
				CadastroEditController.getAlert(
						AlertType.WARNING,
						"Deletar Contato",
						"Nenhuma Contato!",
						"Por Favor, Selecione uma Contato na Lista !",
						controller.getBtnDeleteContato().getScene().getWindow());

				return;
			}
			Optional<ButtonType> btn =
					controller.actionDelete(
							"Contato", controller.getBtnDeleteContato().getScene().getWindow());
			// Only the YES answer from actionDelete leads to the deletion.
			if (btn.get() == ButtonType.YES) {
				controller.getCadCadastroContatoCommandService().delete(cadastroContato.getId());
				// Reloads the page index the pagination control currently shows, with a page size
				// of 15. For example, deleting from page index 2 reloads rows 30 to 44.
				controller.loadContatos(
						PageRequest.of(controller.getContatoPagination().getCurrentPageIndex(), 15));
			}
		} catch (Exception e) {
			e.printStackTrace();
			controller.getSaveAlertError(
					e, controller.getBtnDeleteContato().getScene().getWindow());
		}
	}
}
