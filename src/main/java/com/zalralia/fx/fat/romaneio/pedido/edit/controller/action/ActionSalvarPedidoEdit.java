/*
 * Saves the romaneio order being edited by passing the bean held by the controller's
 * FatRomaneioPedido BeanPathAdapter to the command service's saveOrUpdate. A window-modal
 * information alert then confirms the save.
 */
package com.zalralia.fx.fat.romaneio.pedido.edit.controller.action;

import com.zalralia.fx.fat.romaneio.pedido.edit.controller.RomaneioPedidoEditController;

import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.scene.control.Alert;
import javafx.stage.Modality;

import lombok.AllArgsConstructor;
import lombok.Data;

@Data
@AllArgsConstructor
public class ActionSalvarPedidoEdit implements EventHandler<ActionEvent> {

	private RomaneioPedidoEditController controller;

	@Override
	public void handle(ActionEvent event) {
		try {
			controller.getFatRomaneioPedidoCommandService()
					.saveOrUpdate(controller.getFatRomaneioPedidoBeanPathAdapter().getBean());

			// The alert is reached only when saveOrUpdate returns without throwing; a failure
			// skips it and goes to getSaveAlertError with the save button's window.
			Alert alert = RomaneioPedidoEditController.getAlert(Alert.AlertType.INFORMATION, "OK!", "OK!", "SALVO COM SUCESSO!!!");
			alert.initModality(Modality.WINDOW_MODAL);
			alert.initOwner(controller.getBtnSalvarPedido().getScene().getWindow());
			alert.showAndWait();


		} catch (Exception e) {
			e.printStackTrace();
			controller.getSaveAlertError(e , controller.getBtnSalvarPedido().getScene().getWindow());
		}

	}

}
