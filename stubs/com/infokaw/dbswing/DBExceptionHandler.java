// Replaces the maker's (unpublished) DBExceptionHandler; written from the project's calls.
package com.infokaw.dbswing;

import com.infokaw.jkx.dataset.DataSet;
import com.infokaw.jkx.dataset.DataSetException;

import java.awt.Component;
import java.awt.GraphicsEnvironment;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/** Mostra ao usuario o erro de uma operacao com data set (a mensagem da causa original). */
public class DBExceptionHandler {

  public DBExceptionHandler() {
  }

  public static void handleException(DataSetException ex) {
    handleException(null, null, ex, true);
  }

  public static void handleException(Object dataSet, Component owner, Exception ex) {
    handleException(dataSet instanceof DataSet ? (DataSet) dataSet : null, owner, ex, true);
  }

  /** @param modal a janela de erro bloqueia a tela ate ser fechada */
  public static void handleException(DataSet dataSet, Component owner, Exception ex, boolean modal) {
    ex.printStackTrace();
    if (GraphicsEnvironment.isHeadless())
      return;
    Throwable causa = ex;
    while (causa.getCause() != null && causa.getCause() != causa)
      causa = causa.getCause();
    String mensagem = causa.getLocalizedMessage() != null ? causa.getLocalizedMessage() : causa.toString();
    String titulo = dataSet != null && dataSet.getTableName() != null ? "Erro - " + dataSet.getTableName() : "Erro";
    Runnable mostra = () -> {
      JDialog dialogo = new JOptionPane(mensagem, JOptionPane.ERROR_MESSAGE).createDialog(owner, titulo);
      dialogo.setModal(modal);
      dialogo.setVisible(true);
    };
    if (SwingUtilities.isEventDispatchThread())
      mostra.run();
    else
      SwingUtilities.invokeLater(mostra);
  }
}
