/*
 * Opens the properties tab for the directive row selected in the transaction edit screen. It
 * retitles the tab with the directive's description, fetches that directive's rules for the
 * transaction's filial id and code through the query service, hands them to reloadPropItens, and
 * then switches the tab pane to that tab.
 */
package com.zalralia.fx.fat.transacao.controller.action;

import com.zalralia.domain.empresa.FatTransacaoD;
import com.zalralia.fx.fat.transacao.controller.TransacaoEditController;

import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.scene.control.Alert;
import javafx.scene.control.Alert.AlertType;
import lombok.AllArgsConstructor;
import lombok.Data;

@AllArgsConstructor
@Data
public class ActionAbrirPropriedadesDiretiva implements EventHandler<ActionEvent> {

	private TransacaoEditController controller;
	
	@Override
	public void handle(ActionEvent event) {
		try {
			FatTransacaoD selectedItem = this.controller.getTableDiretivas().getSelectionModel().getSelectedItem();
			// With no selection it shows a non-blocking error alert owned by the parent and
			// returns before the tab is touched.
			if (selectedItem == null) {
				Alert alert =
						TransacaoEditController.getAlert(AlertType.ERROR,
								"Diretiva não escolhida!", "ERRO!", "Nenhuma Diretiva escolhida!");
				alert.initOwner(this.controller.getParent());
				alert.show();
				return;
			}
			
			
			
			this.controller.getPropTab().setText("Propriedades [ "+selectedItem.getFatDiretiva().getDescricao()+" ] ");
			this.controller.reloadPropItens(
					
					this.controller.getQueryService().getDiretivaRegras(this.controller.getFatTransacaoBean().getFilial().getId(), 
					this.controller.getFatTransacaoBean().getCodigo(),
					selectedItem.getFatDiretiva().getId()
					));
			
			this.controller.getPropTab().getTabPane().getSelectionModel().select(this.controller.getPropTab());
			
			
		} catch (Exception e) {
			// Any failure, including a null filial or directive reached in the calls above, is
			// printed and reported through getSaveAlertError on the parent's window.
			e.printStackTrace();
				this.controller.getSaveAlertError(e, this.controller.getParent().getScene().getWindow());
		}		
	}

}
