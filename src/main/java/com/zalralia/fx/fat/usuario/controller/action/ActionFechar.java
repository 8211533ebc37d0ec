/*
 * Closes the edit window by firing WINDOW_CLOSE_REQUEST on its stage rather than calling close(),
 * so close-request handlers such as the list refresh also run. Failures are printed and shown in a
 * save-error alert.
 */
package com.zalralia.fx.fat.usuario.controller.action;

import com.zalralia.fx.fat.usuario.controller.UsuarioEditController;

import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.stage.Stage;
import javafx.stage.WindowEvent;

import lombok.AllArgsConstructor;
import lombok.Data;

@Data
@AllArgsConstructor
public class ActionFechar implements EventHandler<ActionEvent> {
	
	private UsuarioEditController controller ;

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
