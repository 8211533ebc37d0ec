/*
 * Deletes the rule row selected in the properties table after a yes/no confirmation. The delete is
 * keyed by the transaction's filial id and code, plus the directive id and rule id taken from the
 * row's composite id. Whatever the command service returns is passed straight to reloadPropItens
 * to refresh the table.
 */
package com.zalralia.fx.fat.transacao.controller.action;

import com.zalralia.domain.empresa.FatTransacaoDr;
import com.zalralia.fx.fat.transacao.controller.TransacaoEditController;

import java.util.Optional;

import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.scene.control.Alert;
import javafx.scene.control.Alert.AlertType;
import javafx.scene.control.ButtonBar.ButtonData;
import javafx.scene.control.ButtonType;
import javafx.stage.Modality;
import lombok.AllArgsConstructor;
import lombok.Data;

@AllArgsConstructor
@Data
public class ActionDeleteDiretivaRegra implements EventHandler<ActionEvent> {

	private TransacaoEditController controller;
	
	@Override
	public void handle(ActionEvent event) {
		try {
			FatTransacaoDr selectedItem = this.controller.getPropTable().getSelectionModel().getSelectedItem();
			// Without a selected rule it shows an error alert owned by the Inserir button's window
			// and stops.
			if (selectedItem == null) {
				Alert alert =
						TransacaoEditController.getAlert(AlertType.ERROR,
								"Regra não escolhida!", "ERRO!", "Nenhuma Regra escolhida!");
				alert.initOwner(this.controller.getBtnInserir().getScene().getWindow());
				alert.show();
				return;
			}
			
			Alert alert =
					TransacaoEditController.getAlert(AlertType.CONFIRMATION, 
							"Deletar?", "Deseja Realmente Deletar a DIRETIVA ["+
					selectedItem.getFatDiretivaRegra().getId()+" - "+selectedItem.getFatDiretivaRegra().getDescricao()+"] ",
							"");
      
			
            ButtonType buttonTypeYes = ButtonType.YES;
            ButtonType buttonTypeNo = new ButtonType("Não", ButtonData.CANCEL_CLOSE);
            alert.getButtonTypes().setAll(buttonTypeYes, buttonTypeNo);
			
			
			alert.initModality(Modality.APPLICATION_MODAL);
			alert.initOwner(this.controller.getParent());
			
			Optional<ButtonType> buttonType = alert.showAndWait();

			// Only a YES answer deletes. An empty result defaults to NO, and "Não" never equals
			// YES.
			if (
					buttonType.orElse(ButtonType.NO).equals(ButtonType.YES)
					) {
				
				this.controller.reloadPropItens(this.controller.getCommandService().deleteDiretivaRegras(
						this.controller.getFatTransacaoBean().getFilial().getId(),
						this.controller.getFatTransacaoBean().getCodigo(),
						selectedItem.getId().getFatTransacaoDFatDiretivaId(),
						selectedItem.getId().getDiretivaRegraId()));
				
				
			} 			
			
		} catch (Exception e) {
			// Errors from the lookup or the delete are printed and shown through getAlertError
			// with the parent as owner.
			e.printStackTrace();
				this.controller.getAlertError(e, "ERRO DELETANDO PRODUTO", this.controller.getParent());
		}		
	}

}
