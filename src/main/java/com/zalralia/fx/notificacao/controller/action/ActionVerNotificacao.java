/*
 * Opens the controller's current notification in a new 960×600 window. handle titles a new Stage
 * with the notification's titulo, then loads into a WebView a portal page whose address ends with
 * the notification id. Errors are printed and reported through getSaveAlertError, anchored to the
 * window of btnFechar.
 */
package com.zalralia.fx.notificacao.controller.action;

import com.zalralia.fx.notificacao.controller.NotificacaoController;

import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.scene.Scene;
import javafx.scene.layout.VBox;
import javafx.scene.web.WebView;
import javafx.stage.Stage;

import lombok.AllArgsConstructor;
import lombok.Data;

@Data
@AllArgsConstructor
public class ActionVerNotificacao implements EventHandler<ActionEvent>{

  private NotificacaoController controller;
  
  @Override
  public void handle(ActionEvent event) {
    
    
    try {
      Stage notificacaoView = new Stage();
      notificacaoView.setTitle(this.controller.getNotificacao().getTitulo());
      WebView webView = new WebView();
      webView.getEngine().load("https://portal.example/app/#/others/notificacao/"+this.controller.getNotificacao().getId());
      VBox vBox = new VBox(webView);
      Scene scene = new Scene(vBox, 960, 600);
      notificacaoView.setScene(scene);
      // A new Stage is built on every click, so each press opens another window; show() returns at
      // once instead of waiting for the window to close.
      notificacaoView.show();
      
    } catch (Exception e) {
      e.printStackTrace();
      this.controller.getSaveAlertError(e, this.controller.getBtnFechar().getScene().getWindow());
    }
  }

}
