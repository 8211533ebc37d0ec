/*
 * Adds a directive to a saved transaction. A choice dialog offers only the directives not already
 * in the directive table, the chosen one's id is sent with the transaction's filial id and code to
 * the command service, and the transaction is then reloaded into the edit controller. Each early
 * exit shows a warning and leaves the data unchanged.
 */
package com.zalralia.fx.fat.transacao.controller.action;

import com.zalralia.domain.empresa.FatTransacao;
import com.zalralia.domain.padrao.FatDiretiva;
import com.zalralia.fx.fat.transacao.controller.TransacaoEditController;

import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.scene.control.Alert;
import javafx.scene.control.Alert.AlertType;
import javafx.scene.control.ChoiceDialog;
import javafx.stage.Modality;
import lombok.AllArgsConstructor;
import lombok.Data;

@AllArgsConstructor
@Data
public class ActionInserirDiretiva implements EventHandler<ActionEvent> {

	private TransacaoEditController controller;
	
	@Override
	public void handle(ActionEvent event) {
		try {
			
			FatTransacao fatTransacao = this.controller.getFatTransacaoBeanPathAdapterPA().getBean();
			// An id that is null, zero or negative marks a transaction not yet stored, so the user
			// must save first.
			if (fatTransacao  == null || fatTransacao.getId() == null || fatTransacao.getId() <= 0) {
				Alert alert =
						TransacaoEditController.getAlert(AlertType.WARNING,
								"ATENCAO!", "SALVE A TRANSACAO!", "Para incluir a diretiva , salve a transação!!!");
				alert.initModality(Modality.WINDOW_MODAL);
				alert.initOwner(this.controller.getParent());
				alert.show();
				return;				
			} 
			
			// Ids already in the table are excluded. If the table holds ids 1 and 3 and the
			// service lists 1, 2 and 3, only 2 is offered.
			List<Integer> ids = this.controller.getTableDiretivas().getItems().stream()
					.map(value-> value.getId().getFatDiretivaId())
					.collect(Collectors.toList());
			
			List<FatDiretiva> diretivas = 
					this.controller.getDiretivaQueryService().diretivas()
					.stream().filter(element->!ids.contains(element.getId()))
					.collect(Collectors.toList());
			
			if (diretivas.size() == 0) {
				Alert alert =
						TransacaoEditController.getAlert(AlertType.WARNING,
								"ATENCAO!", "TODAS AS DIRETIVAS JÁ CADASTRADAS!", "");
				alert.initModality(Modality.WINDOW_MODAL);
				alert.initOwner(this.controller.getParent());
				alert.show();
				return;				
			}
			
			// The first remaining directive is preselected; the list cannot be empty at this
			// point.
			ChoiceDialog<FatDiretiva> dialog = new ChoiceDialog<>(
					diretivas.stream().findFirst().orElse(null), diretivas);
			dialog.setHeaderText("Diretiva");
			dialog.setContentText("Selecione a diretiva");
			dialog.initModality(Modality.APPLICATION_MODAL);
			dialog.initOwner(this.controller.getParent());
			
			Optional<FatDiretiva> optional = dialog.showAndWait();
			System.out.println(optional);
			// Cancelling the dialog yields an empty Optional, which ends in a warning instead of
			// an insert.
			if (!optional.isPresent()) {
				Alert alert =
						TransacaoEditController.getAlert(AlertType.WARNING,
								"ATENCAO!", "NENHUMA DIRETIVA SELECIONADA!", "Selecione uma diretiva!!!");
				alert.initModality(Modality.WINDOW_MODAL);
				alert.initOwner(this.controller.getParent());
				alert.show();
				return;
			}
			
			
			this.controller.getCommandService()
				.addDiretiva(this.controller.getFatTransacaoBean().getFilial().getId(),
						 this.controller.getFatTransacaoBean().getCodigo(), optional.get().getId());
			// The add runs before the reload, so an exception from addDiretiva skips the reload
			// and goes to the catch below.
			this.controller.loadFatTransacao(Optional.ofNullable(this.controller.getFatTransacaoBean()));
			
			
			
		} catch (Exception e) {
			e.printStackTrace();
				this.controller.getSaveAlertError(e, this.controller.getParent().getScene().getWindow());
		}		
	}

}
