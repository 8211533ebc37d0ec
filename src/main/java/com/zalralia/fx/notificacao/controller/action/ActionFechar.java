/*
 * Closes the notification window when the close button is pressed. handle finds the Stage that
 * holds the controller's btnFechar and fires a WINDOW_CLOSE_REQUEST on it, so close-request
 * handlers on that stage run as they would for a user close. Errors are printed and passed to
 * getSaveAlertError with the same window.
 */
package com.zalralia.fx.notificacao.controller.action;

import com.zalralia.fx.notificacao.controller.NotificacaoController;

import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.stage.Stage;
import javafx.stage.WindowEvent;

import lombok.AllArgsConstructor;
import lombok.Data;

@Data
@AllArgsConstructor
public class ActionFechar implements EventHandler<ActionEvent>{

  private NotificacaoController controller;
  @Override
  public void handle(ActionEvent event) {
    try {
      Stage stage = (Stage) this.controller.getBtnFechar().getScene().getWindow();
      stage.fireEvent(new WindowEvent(stage, WindowEvent.WINDOW_CLOSE_REQUEST));
    } catch (Exception e) {
      e.printStackTrace();
      this.controller.getSaveAlertError(e, this.controller.getBtnFechar().getScene().getWindow());
    }
    
  }

}
