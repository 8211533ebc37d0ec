/*
 * Each time it fires, tells the page engine to load the text now in the address bar as the new
 * location.
 */
package com.zalralia.fat.lcto.view.controller.dfe;

import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.scene.control.TextField;
import javafx.scene.web.WebEngine;

/**
 * Botão Go do navegador da consulta: carrega o endereço da barra.
 */
class ConsultaNfeGoAction implements EventHandler<ActionEvent> {

  private final ConsultaNfeTask task;
  private final TextField addressBar;
  private final WebEngine webEngine;

  ConsultaNfeGoAction(ConsultaNfeTask task, TextField addressBar, WebEngine webEngine) {
    this.task = task;
    this.addressBar = addressBar;
    this.webEngine = webEngine;
  }

  @Override
  public void handle(ActionEvent event) {
    // The text is read at event time, so edits made in the bar after construction are what get
    // loaded.
    webEngine.load(addressBar.getText());
  }

}
