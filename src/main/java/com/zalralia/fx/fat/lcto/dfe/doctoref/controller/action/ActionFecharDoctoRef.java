/*
 * Closes the window holding the close button by firing a WINDOW_CLOSE_REQUEST on it. The close
 * then runs through the same close-request handlers as the title-bar button, and any of them can
 * consume it.
 */
package com.zalralia.fx.fat.lcto.dfe.doctoref.controller.action;

import com.zalralia.fx.fat.lcto.dfe.doctoref.controller.DoctoRefController;

import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.stage.Stage;
import javafx.stage.WindowEvent;

import lombok.AllArgsConstructor;
import lombok.Data;

@Data
@AllArgsConstructor
public class ActionFecharDoctoRef implements EventHandler<ActionEvent> {

	private DoctoRefController controller;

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
