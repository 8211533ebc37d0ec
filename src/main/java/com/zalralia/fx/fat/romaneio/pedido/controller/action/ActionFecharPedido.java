/*
 * Closes the window holding the close button by firing a WINDOW_CLOSE_REQUEST on its stage. Any
 * close-request handlers registered on that stage therefore run as they would for a user close.
 * Errors are printed and shown in an alert.
 */
package com.zalralia.fx.fat.romaneio.pedido.controller.action;

import com.zalralia.fx.fat.romaneio.pedido.controller.RomaneioPedidosController;

import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.stage.Stage;
import javafx.stage.WindowEvent;
import lombok.AllArgsConstructor;
import lombok.Data;

@Data
@AllArgsConstructor
public class ActionFecharPedido implements EventHandler<ActionEvent> {
	private RomaneioPedidosController controller;

	@Override
	public void handle(ActionEvent event) {
		try {

			Stage stage = (Stage) controller.getBtnFechar().getScene().getWindow();
			stage.fireEvent(new WindowEvent(stage, WindowEvent.WINDOW_CLOSE_REQUEST));
		} catch (Exception e) {
			e.printStackTrace();
			controller.getSaveAlertError(e, controller.getBtnFechar().getScene().getWindow());
		}
	}
}
