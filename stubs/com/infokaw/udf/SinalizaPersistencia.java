// Replaces the maker's com.infokaw.udf.SinalizaPersistencia; written from the project's calls (MainWindow sets progressBar).
package com.infokaw.udf;

import java.awt.Color;

import javax.swing.JProgressBar;

/**
 * Shows the state of the last save on the main window's status bar: OK (green), FALHA (red),
 * PENDENTE (edits not saved yet, orange) and CANCELA (edit cancelled, gray). Does nothing while
 * no bar is set.
 */
public class SinalizaPersistencia {

  public static JProgressBar progressBar;

  public SinalizaPersistencia() { }

  public static void OK() {
    sinaliza("OK", Color.GREEN);
  }

  public static void FALHA() {
    sinaliza("FALHA", Color.RED);
  }

  public static void PENDENTE() {
    sinaliza("PENDENTE", Color.ORANGE);
  }

  public static void CANCELA() {
    sinaliza("CANCELADO", Color.GRAY);
  }

  private static void sinaliza(String texto, Color cor) {
    if (progressBar == null) {
      return;
    }
    progressBar.setValue(progressBar.getMaximum());
    progressBar.setString(texto);
    progressBar.setForeground(cor);
    progressBar.setStringPainted(true);
    progressBar.repaint();
  }
}
