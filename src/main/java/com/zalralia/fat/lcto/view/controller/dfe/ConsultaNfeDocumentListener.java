package com.zalralia.fat.lcto.view.controller.dfe;

import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.scene.web.WebEngine;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * A cada página carregada no navegador da consulta, escreve a chave de acesso no primeiro campo de
 * texto vazio da página, para o usuário só confirmar a busca.
 */
class ConsultaNfeDocumentListener implements ChangeListener<Document> {

  private final ConsultaNfeTask task;
  private final String chave;
  private final WebEngine webEngine;

  ConsultaNfeDocumentListener(ConsultaNfeTask task, String chave, WebEngine webEngine) {
    this.task = task;
    this.chave = chave;
    this.webEngine = webEngine;
  }

  @Override
  public void changed(ObservableValue<? extends Document> observable, Document oldValue, Document newValue) {
    if (newValue == null) {
      return;
    }
    NodeList inputs = newValue.getElementsByTagName("input");
    for (int i = 0; i < inputs.getLength(); i++) {
      Element input = (Element) inputs.item(i);
      String tipo = input.getAttribute("type");
      if ((tipo.isEmpty() || "text".equalsIgnoreCase(tipo) || "search".equalsIgnoreCase(tipo))
          && input.getAttribute("value").isEmpty()) {
        input.setAttribute("value", chave);
        return;
      }
    }
  }

}
