/*
 * Confirms the installments in the table: it stamps each with the document's control number as its
 * invoice and saves it. It then closes the window and, for documents that are not NF-e, runs the
 * cash-settlement action on the same controller.
 */
package com.zalralia.fx.fat.lcto.venda.controller.action;

import com.zalralia.fx.fat.lcto.action.ActionBaixaTituloAVista;
import com.zalralia.fx.fat.lcto.venda.controller.VendaParcelasController;

import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.stage.Stage;
import javafx.stage.WindowEvent;
import lombok.AllArgsConstructor;
import lombok.Data;

@AllArgsConstructor
@Data
public class ActionParcelasConfirmar implements EventHandler<ActionEvent> {

	private VendaParcelasController controller;

	@Override
	public void handle(ActionEvent event) {

		try {
			// Saves run from a parallel stream, so the installments are not stored in table order.
			controller.getParcelaTable().getItems().parallelStream().forEach(parcela -> {
				parcela.setFatura(controller.getFatDoctoCBeanPathAdapter().getBean().getControle());
				controller.getFinancRpCommandService().saveOrUpdate(parcela);
			});
			
			Stage stage = (Stage) controller.getBtnConfirmar().getScene().getWindow();
			// Firing a close request lets any close-request handler on the window run.
			stage.fireEvent(new WindowEvent(stage, WindowEvent.WINDOW_CLOSE_REQUEST));
			// Documents that are not NF-e get their cash titles settled right away
			if (!controller.getFatDoctoCBeanPathAdapter().getBean().getDiretiva().isD119NFe()) {
				// The document bean is set as the controller's selected item before the settlement
				// action built on that controller runs.
				controller.setSelectedTableItem(controller.getFatDoctoCBeanPathAdapter().getBean());
				ActionBaixaTituloAVista actionBaixaTituloAVista = new ActionBaixaTituloAVista(controller);
				actionBaixaTituloAVista.handle(new ActionEvent());
			}	
		} catch (Exception e2) {
			e2.printStackTrace();
			controller.getSaveAlertError(e2, controller.getBtnConfirmar().getScene().getWindow());
		}

	}

}
