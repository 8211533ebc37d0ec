/*
 * Closes the window that holds the form's close button by firing a window close request on its
 * stage, so close-request handlers on that stage can react or consume it. Any error is printed and
 * shown in the controller's error alert.
 */
package com.zalralia.fx.fat.lcto.dfe.doctoref.edit.controller.action;

import com.zalralia.fx.fat.lcto.dfe.doctoref.edit.controller.DoctoRefEditController;

import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.stage.Stage;
import javafx.stage.WindowEvent;

import lombok.AllArgsConstructor;
import lombok.Data;

@Data
@AllArgsConstructor
public class ActionFecharDoctoRefEdit implements EventHandler<ActionEvent> {

	private DoctoRefEditController controller;
	
	@Override
	public void handle(ActionEvent event) {
		
		try {
			Stage stage1 = (Stage) controller.getBtnFechar().getScene().getWindow();
			// Unless a handler consumes the close request, the window closes itself, just as it
			// would when the user closes it.
			stage1.fireEvent(new WindowEvent(stage1,
					WindowEvent.WINDOW_CLOSE_REQUEST));

		} catch (Exception e) {
			e.printStackTrace();
			controller.getSaveAlertError(e,controller.getBtnFechar().getScene().getWindow() );
		}

	}

	
}
