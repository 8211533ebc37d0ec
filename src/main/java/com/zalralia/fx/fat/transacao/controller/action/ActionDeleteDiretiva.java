/*
 * Deletes the directive row selected in the transaction edit screen after a yes/no confirmation,
 * then reloads the directive table from the controller's current transaction bean. The
 * confirmation blocks through showAndWait, so the delete runs only after the user answers.
 */
package com.zalralia.fx.fat.transacao.controller.action;

import com.zalralia.domain.empresa.FatTransacaoD;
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
public class ActionDeleteDiretiva implements EventHandler<ActionEvent> {

	private TransacaoEditController controller;
	
	@Override
	public void handle(ActionEvent event) {
		try {
			FatTransacaoD selectedItem = this.controller.getTableDiretivas().getSelectionModel().getSelectedItem();
			if (selectedItem == null) {
				Alert alert =
						TransacaoEditController.getAlert(AlertType.ERROR,
								"Diretiva não escolhida!", "ERRO!", "Nenhuma Diretiva escolhida!");
				alert.initOwner(this.controller.getBtnInserir().getScene().getWindow());
				alert.show();
				return;
			}
			
			Alert alert =
					TransacaoEditController.getAlert(AlertType.CONFIRMATION,
							"Deletar?", "Deseja Realmente Deletar a DIRETIVA ["+selectedItem.getFatDiretiva().getId()+" - "+selectedItem.getFatDiretiva().getDescricao()+"] ",
							"");
      
			
            // The buttons are replaced with the stock YES and a custom "Não" typed CANCEL_CLOSE,
            // so closing the dialog counts as choosing "Não".
            ButtonType buttonTypeYes = ButtonType.YES;
            ButtonType buttonTypeNo = new ButtonType("Não", ButtonData.CANCEL_CLOSE);
            alert.getButtonTypes().setAll(buttonTypeYes, buttonTypeNo);
			
			
			alert.initModality(Modality.APPLICATION_MODAL);
			alert.initOwner(this.controller.getParent());
			
			Optional<ButtonType> buttonType = alert.showAndWait();

			// Only the stock YES instance proceeds. An empty result falls back to NO, and "Não"
			// never equals YES, so both leave the data untouched.
			if (
					buttonType.orElse(ButtonType.NO).equals(ButtonType.YES)
					) {
				
				this.controller.getCommandService().deleteDiretiva(selectedItem);
				
				// Reloading after the delete keeps the table in step with the stored directives.
				this.controller.loadDiretivas(Optional.ofNullable(this.controller.getFatTransacaoBean()));
			} 			
			
		} catch (Exception e) {
			e.printStackTrace();
				this.controller.getAlertError(e, "ERRO DELETANDO PRODUTO", this.controller.getParent());
		}		
	}

}
