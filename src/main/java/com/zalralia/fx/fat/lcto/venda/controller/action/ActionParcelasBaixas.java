/*
 * Shows the payment records (baixas) of the installment selected in the controller's table. It
 * reads the selection, asks the controller's query service for that installment's payment records,
 * and warns instead of opening anything when the selection or the result is empty. Otherwise it
 * loads the records into the payment-list controller and shows its root as a modal.
 */
package com.zalralia.fx.fat.lcto.venda.controller.action;

import com.zalralia.domain.empresa.FinancRp;
import com.zalralia.domain.empresa.FinancRpBaixa;
import com.zalralia.fx.fat.lcto.venda.controller.VendaParcelasController;

import java.util.List;

import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.scene.Parent;
import javafx.scene.control.Alert;
import javafx.scene.control.Alert.AlertType;
import lombok.AllArgsConstructor;
import lombok.Data;

@AllArgsConstructor
@Data
public class ActionParcelasBaixas implements EventHandler<ActionEvent> {

	private VendaParcelasController controller;

	@Override
	public void handle(ActionEvent event) {
		FinancRp selectedItem = controller.getParcelaTable().getSelectionModel().getSelectedItem();
		Alert alert;
		
		// With no row selected, the method stops after the warning and makes no query.
		if (selectedItem==null) {
			alert = VendaParcelasController.getAlert(AlertType.WARNING, "Atenção", "Parcela não selecionada! ",
					"Nenhuma parcela selecionada!");
			// Owning the alert by the controller's parent window keeps it over that window.
			alert.initOwner(controller.getParent());
			alert.showAndWait();
			return;
		}
		
		List<FinancRpBaixa> baixas = controller.getFinancRpQueryService().baixas(selectedItem);
		// An installment with no payment records gets a warning naming its number, and no modal
		// opens.
		if (baixas.size()==0) {
			alert = VendaParcelasController.getAlert(AlertType.WARNING, "Atenção", "Nenhuma Baixa p/ parcela:"+selectedItem.getParcela(),
					"Nenhuma baixa encontrada!");
			alert.initOwner(controller.getParent());
			alert.showAndWait();
			return;
		} else  {
			
			// The list is reloaded before it is shown, so the modal holds only this installment's
			// records.
			controller.getConsultaBaixaListController().reloadItens(baixas);
			// The title zero-pads the document's control number to eight digits, so 1234 becomes
			// "00001234".
			controller.showModal((Parent) controller.getConsultaBaixaListController().getFxmlLoader().getRoot(),"Baixas p/  CONTROLE:"+String.format("%08d", controller.getFatDoctoCBeanPathAdapter().getBean().getControle())+ " - parcela:"+selectedItem.getParcela(), controller.getParent());
			System.out.println(baixas.size());		
		}
	}

}
