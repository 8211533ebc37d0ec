// Replaces the maker's com.infokaw.udf.KawProgressBar (background task with a progress dialog); written from the project's calls.
package com.infokaw.udf;

import java.awt.BorderLayout;

import javax.swing.JDialog;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingWorker;

/** Tarefa em segundo plano com uma janela (nao modal) de barra de progresso e texto do andamento. */
public abstract class KawProgressBar extends SwingWorker<Void, Void> {

  private final JDialog dialog;
  private final JProgressBar progressBar = new JProgressBar();
  private final JTextArea taskOutput = new JTextArea();

  public KawProgressBar() {
    this(null);
  }

  public KawProgressBar(JDialog dono) {
    dialog = new JDialog(dono);
    progressBar.setStringPainted(true);
    taskOutput.setEditable(false);
    dialog.getContentPane().add(progressBar, BorderLayout.NORTH);
    dialog.getContentPane().add(new JScrollPane(taskOutput), BorderLayout.CENTER);
  }

  /**
   * As subclasses que rodam o trabalho numa thread propria (e so sobrescrevem done) nao tem o que fazer aqui;
   * as que trabalham em segundo plano sobrescrevem este metodo.
   */
  @Override
  protected Void doInBackground() throws Exception {
    return null;
  }

  public JDialog getDialog() {
    return dialog;
  }

  public JProgressBar getProgressBar() {
    return progressBar;
  }

  public JTextArea getTaskOutput() {
    return taskOutput;
  }
}
