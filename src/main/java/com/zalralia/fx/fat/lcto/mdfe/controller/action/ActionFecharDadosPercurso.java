/*
 * Closes the route-data window by firing a WINDOW_CLOSE_REQUEST on the stage that holds the close
 * button, so any close-request handlers on that stage run as they would for a user close. Errors
 * are printed and shown in an alert.
 */
package com.zalralia.fx.fat.lcto.mdfe.controller.action;

import com.zalralia.fx.fat.lcto.mdfe.controller.MdfeDadosPercursoController;

import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.stage.Stage;
import javafx.stage.WindowEvent;

import lombok.AllArgsConstructor;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@EqualsAndHashCode
@ToString
@AllArgsConstructor
public class ActionFecharDadosPercurso implements EventHandler<ActionEvent> {

		  @Setter@Getter
		  private MdfeDadosPercursoController controller;

	      @Override
	      public void handle(ActionEvent event) {
	          try {
	              Stage stage = (Stage) controller.getBtnFecharPercurso().getScene().getWindow();
	              // A close request that a handler consumes keeps the window open, which a direct
	              // close() call would bypass.
	              stage.fireEvent(new WindowEvent(stage, WindowEvent.WINDOW_CLOSE_REQUEST));
	          } catch (Exception e) {
	              e.printStackTrace();
	              controller.getSaveAlertError(e, controller.getBtnFecharPercurso().getScene().getWindow());
	          }
	      }

}
