/*
 * Closes the checkout window by firing a WINDOW_CLOSE_REQUEST on the stage that holds the Back
 * button, so close handlers on that stage run. When novaVenda is true, a logging WINDOW_HIDDEN
 * handler is added first.
 */
package com.zalralia.fx.fat.lcto.venda.controller.action;

import com.zalralia.fx.fat.lcto.venda.controller.VendaFechamentoController;
import com.zalralia.utils.LogAction;
import com.zalralia.utils.LogActionEnum;

import javafx.event.ActionEvent;
import javafx.event.Event;
import javafx.event.EventHandler;
import javafx.stage.Stage;
import javafx.stage.WindowEvent;

import lombok.AllArgsConstructor;
import lombok.Data;

@AllArgsConstructor
@Data
public class ActionFechamentoVoltar implements EventHandler<ActionEvent> {

	private VendaFechamentoController controller;
	/**
	 * The all-args constructor overwrites this initializer, so callers always choose the value.
	 */
	private boolean novaVenda=true;

	@Override
	public void handle(ActionEvent event) {
		try {
			LogAction.printLog(LogActionEnum.ALL, this.getClass(), new Object() {
			}.getClass().getEnclosingMethod(), Thread.currentThread().getName());

			Stage stage = (Stage) controller.getBtnVoltar().getScene().getWindow();


			if (novaVenda) {
				// Added before the close request so that it is already registered when the window
				// is hidden.
				stage.getScene().getWindow().addEventHandler(WindowEvent.WINDOW_HIDDEN, (EventHandler<Event>) event1 -> {
					LogAction.printLog(LogActionEnum.ALL, this.getClass(), new Object() {
					}.getClass().getEnclosingMethod(), Thread.currentThread().getName());
				});
			}

			// JavaFX hides the window after dispatching this request unless a handler consumes it.
			stage.fireEvent(new WindowEvent(stage, WindowEvent.WINDOW_CLOSE_REQUEST));
			System.out.println("");

		} catch (Exception e) {
			e.printStackTrace();
			// Errors are shown over the checkout window itself.
			controller.getSaveAlertError(e,controller.getBtnVoltar().getScene().getWindow());
		}
	}

}
