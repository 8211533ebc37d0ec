/*
 * Asks the edit window to close by firing a WINDOW_CLOSE_REQUEST on the Fechar button's stage
 * instead of hiding it. This way any close-request handlers on that stage run as they would for
 * the window's own close button.
 */
package com.zalralia.fx.fat.transacao.controller.action;

import com.zalralia.fx.fat.transacao.controller.TransacaoEditController;

import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.stage.Stage;
import javafx.stage.WindowEvent;
import lombok.AllArgsConstructor;
import lombok.Data;

@AllArgsConstructor
@Data
public class ActionFechar implements EventHandler<ActionEvent> {

	private TransacaoEditController controller;
	
	@Override
	public void handle(ActionEvent event) {
		try {
			/* Recupera a Stage da janela do botao Fechar */
			Stage stage = (Stage) controller.getBtnFechar().getScene().getWindow();
			
			stage.fireEvent(new WindowEvent(stage, WindowEvent.WINDOW_CLOSE_REQUEST));
			
		} catch (Exception e) {
			e.printStackTrace();
				controller.getSaveAlertError(e, controller.getBtnFechar().getScene().getWindow());
		}		
	}
}
