/*
 * Follows the state of the engine's load worker and rewrites one status label on every change. The
 * label starts with the access key and the consulted note's status and reason, followed by a part
 * that depends on the state.
 */
package com.zalralia.fat.lcto.view.controller.dfe;

import com.fincatto.documentofiscal.nfe400.classes.nota.consulta.NFNotaConsultaRetorno;

import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.concurrent.Worker;
import javafx.scene.control.Label;
import javafx.scene.web.WebEngine;

/**
 * Mostra no rótulo do navegador da consulta o andamento da página, com a chave e a situação da nota
 * consultada; uma falha mostra a exceção do carregamento.
 */
class ConsultaNfeLoadStateListener implements ChangeListener<Worker.State> {

  private final ConsultaNfeTask task;
  private final Label stateLabel;
  private final WebEngine webEngine;
  private final String chave;
  private final NFNotaConsultaRetorno consultaNFe;

  ConsultaNfeLoadStateListener(ConsultaNfeTask task, Label stateLabel, WebEngine webEngine, String chave,
      NFNotaConsultaRetorno consultaNFe) {
    this.task = task;
    this.stateLabel = stateLabel;
    this.webEngine = webEngine;
    this.chave = chave;
    this.consultaNFe = consultaNFe;
  }

  @Override
  public void changed(ObservableValue<? extends Worker.State> observable, Worker.State oldValue,
      Worker.State newValue) {
    // The prefix is rebuilt on each change from consultaNFe's current getters. With key K, status
    // S and reason M it reads "Chave: K - S M".
    String nota = "Chave: " + chave + " - " + consultaNFe.getStatus() + " " + consultaNFe.getMotivo();
    switch (newValue) {
      case SUCCEEDED:
        stateLabel.setText(nota + " | Página carregada: " + webEngine.getLocation());
        break;
      case FAILED:
        stateLabel.setText(nota + " | Falha ao carregar: " + webEngine.getLoadWorker().getException());
        break;
      // The remaining states, such as RUNNING or CANCELLED, show their enum name after the prefix.
      default:
        stateLabel.setText(nota + " | " + newValue);
    }
  }

}
