/*
 * Closes the controller's window by firing a WINDOW_CLOSE_REQUEST at its stage instead of calling
 * close. Any close-request handlers on that stage, such as the list refresh ActionNovoCadastro
 * registers, therefore run first and can consume the request.
 */
package com.zalralia.fx.fat.cadastro.controller.action;

import com.zalralia.fx.AbstractController;

import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.stage.Stage;
import javafx.stage.WindowEvent;

import lombok.AllArgsConstructor;
import lombok.Data;

@AllArgsConstructor
@Data
public class ActionFechar implements EventHandler<ActionEvent> {
	private AbstractController controller;

	@Override
	public void handle(ActionEvent event) {
		try {
			Stage stage = (Stage) controller.getParent().getScene().getWindow();
			stage.fireEvent(new WindowEvent(stage, WindowEvent.WINDOW_CLOSE_REQUEST)); 
		} catch (Exception e2) {
			e2.printStackTrace();
			controller.getSaveAlertError(e2, controller.getParent().getScene().getWindow());
		}
	}
}
