/*
 * Handles the order-edit close button by firing a WINDOW_CLOSE_REQUEST at the button's stage, so
 * close-request handlers on that stage run and may consume it; any exception is printed and passed
 * to the controller's getSaveAlertError with that window.
 */
package com.zalralia.fx.fat.romaneio.pedido.edit.controller.action;

import com.zalralia.fx.fat.romaneio.pedido.edit.controller.RomaneioPedidoEditController;

import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.stage.Stage;
import javafx.stage.WindowEvent;

import lombok.AllArgsConstructor;
import lombok.Data;

@Data
@AllArgsConstructor
public class ActionFecharPedidoEdit implements EventHandler<ActionEvent> {

	private RomaneioPedidoEditController controller;

	@Override
	public void handle(ActionEvent event) {
		try {
			Stage stage = (Stage) controller.getBtnFecharPedido().getScene().getWindow();
			stage.fireEvent(new WindowEvent(stage, WindowEvent.WINDOW_CLOSE_REQUEST));
		} catch (Exception e) {
			e.printStackTrace();
			controller.getSaveAlertError(e, controller.getBtnFecharPedido().getScene().getWindow());
		}
	}

}
