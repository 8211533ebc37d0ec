/*
 * Closes the installments window when the close button is used. Before closing, it logs the
 * action, and a logging failure is only printed so the window still closes.
 */
package com.zalralia.fx.fat.lcto.venda.controller.action;

import com.zalralia.fx.fat.lcto.venda.controller.VendaParcelasController;
import com.zalralia.utils.LogAction;
import com.zalralia.utils.LogActionEnum;

import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.stage.Stage;
import javafx.stage.WindowEvent;
import lombok.AllArgsConstructor;
import lombok.Data;

@AllArgsConstructor
@Data
public class ActionParcelasFechar implements EventHandler<ActionEvent> {

	private VendaParcelasController controller;

	@Override
	public void handle(ActionEvent event) {

		try {
			// The anonymous class's enclosing method yields the Method object for this handle,
			// which is passed to the log.
			LogAction.printLog(LogActionEnum.ALL, ActionParcelasFechar.this.getClass(),
					new Object() {
					}.getClass().getEnclosingMethod(), Thread.currentThread().getName());

		} catch (Exception e) {
			e.printStackTrace();
		}

		try {

			Stage stage = (Stage) controller.getBtnFechar().getScene().getWindow();
			// Closing by a close-request event runs any close handlers on the stage.
			stage.fireEvent(new WindowEvent(stage, WindowEvent.WINDOW_CLOSE_REQUEST));

		} catch (Exception e2) {
			e2.printStackTrace();
			controller.getSaveAlertError(e2, controller.getBtnFechar().getScene().getWindow());

		}

	}

}
