/*
 * Handles the sale screen's close button by calling closeStage with a confirmation title and
 * message, then firing a close request on the same stage.
 */
package com.zalralia.fx.fat.lcto.venda.controller.action;

import com.zalralia.fx.fat.lcto.venda.controller.VendaController;

import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.stage.Stage;
import javafx.stage.WindowEvent;

import lombok.AllArgsConstructor;
import lombok.Data;

@AllArgsConstructor
@Data
public class ActionFecharVenda implements EventHandler<ActionEvent> {

	private VendaController controller;
	
	@Override
	public void handle(ActionEvent event) {
		try {
			Stage stage = (Stage) controller.getBtnFechar().getScene().getWindow();
			controller.closeStage(stage, controller,"FECHAR VENDA","Fechar Venda ?");
			// Fired after closeStage returns, and the window is hidden unless a handler consumes
			// the request.
			stage.fireEvent(new WindowEvent(stage, WindowEvent.WINDOW_CLOSE_REQUEST));

		} catch (Exception e) {
			e.printStackTrace();
			controller.getSaveAlertError(e, controller.getBtnFechar().getScene().getWindow());
		}
	}

}
