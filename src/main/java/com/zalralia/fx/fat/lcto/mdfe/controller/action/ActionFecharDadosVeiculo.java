/*
 * Closes the vehicle-data window by firing a WINDOW_CLOSE_REQUEST on the stage holding the close
 * button, so the stage's close-request handlers run and can consume the event to keep the window
 * open.
 */
package com.zalralia.fx.fat.lcto.mdfe.controller.action;

import com.zalralia.fx.fat.lcto.mdfe.controller.MdfeVeiculoController;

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
public class ActionFecharDadosVeiculo implements EventHandler<ActionEvent> {

		  @Setter@Getter
		  private MdfeVeiculoController controller;

	      @Override
	      public void handle(ActionEvent event) {
	          try {
	              Stage stage = (Stage) controller.getBtnFechar().getScene().getWindow();
	              stage.fireEvent(new WindowEvent(stage, WindowEvent.WINDOW_CLOSE_REQUEST));
	          } catch (Exception e) {
	              e.printStackTrace();
	              // The error alert's owner comes from the save button's window, not from the
	              // close button used above.
	              controller.getSaveAlertError(e, controller.getBtnSalvar().getScene().getWindow());
	          }
	      }

}
