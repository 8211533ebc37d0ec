/*
 * Runs the MDF-e status query on a SwingWorker thread while a ProgressDialog window shows a bar
 * and text output. startTask makes the worker listen to its own progress and starts it;
 * doInBackground shows the dialog on the event thread, prepares the service config, queries, and
 * paints the bar green on success or red on failure. The worker's progress value doubles as the
 * loop counter, and done pushes it past longTask to end the loop while restoring the cursors.
 */
package com.zalralia.fat.lcto.view.controller.dfe;

import com.fincatto.documentofiscal.DFUnidadeFederativa;
import com.fincatto.documentofiscal.mdfe3.classes.consultastatusservico.MDFeConsStatServRet;
import com.infokaw.udf.infokaw;
import com.zalralia.defaults.ProgressDialog;
import com.zalralia.fat.lcto.swix.LancamentoSwix;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;

public class MDFeConsultaStatusIII extends SwingWorker<Void, Void> implements PropertyChangeListener, ActionListener {
  private LancamentoSwix swix;

  private StringBuilder LOG;
  private StringBuilder DEBUG;
  private int longTask;
  private StringBuilder xmlConsultaStatus;
  ProgressDialog progressDialog;

  /**
   * Initializers run before the constructor body, so swix is null here; doInBackground passes the
   * form to the config before querying.
   */
  FaturaMDFeService faturaMDFeService = new FaturaMDFeService(swix, null, null, 1);

  public MDFeConsultaStatusIII(LancamentoSwix swix) {
    this.swix = swix;
    this.LOG = new StringBuilder();
    this.DEBUG = new StringBuilder();
    this.xmlConsultaStatus = new StringBuilder();
    // Three is both the bar maximum and the loop bound; done later sets progress to 4 to go past
    // it.
    this.longTask = 3;
    progressDialog =
        new ProgressDialog(this.swix, "Consultando Status servi\u00e7o MDFe ...");
    progressDialog.getFrame().setLocationRelativeTo(swix.getSwix().getRootComponent());
    progressDialog.getFrame().setCursor(new Cursor(Cursor.WAIT_CURSOR));
    progressDialog.getProgressBar().setMaximum(longTask);
    faturaMDFeService.setProgressDialog(progressDialog);
  }

  public void startTask() {
    progressDialog.getProgressBar().setIndeterminate(true);
    this.addPropertyChangeListener(this);
    this.execute();
  }

  /**
   * Runs on the event thread for progress changes: switches the bar to determinate, shows the
   * value, moves any DEBUG text into the output area, scrolls to its end, and empties DEBUG so
   * each piece is shown once.
   */
  @Override
  public void propertyChange(PropertyChangeEvent evt) {
    if ("progress" == evt.getPropertyName()) {
      setProgress((Integer) evt.getNewValue());
      progressDialog.getProgressBar().setIndeterminate(false);
      progressDialog.getProgressBar().setValue(getProgress());
      progressDialog.getTaskOutput().append(DEBUG.toString()+"\n");
      progressDialog.getTaskOutput()
      .setCaretPosition(progressDialog.getTaskOutput().getText().length());
      DEBUG.delete(0, DEBUG.length());
    }
  }

  @Override
  public void actionPerformed(ActionEvent e) {
    this.done();
    this.progressDialog.getFrame().dispose();
  }

  @Override
  protected Void doInBackground() throws Exception {

    // invokeAndWait blocks the worker until the dialog is sized and visible, since these Swing
    // calls are made on the event thread.
    SwingUtilities.invokeAndWait(() -> {
      swix.getSwix().getRootComponent().setCursor(new Cursor(Cursor.WAIT_CURSOR));
      progressDialog.getFrame().setSize(840, 370);
      progressDialog.getFrame().setVisible(true);
      progressDialog.getFrame().setAlwaysOnTop(true);
    });
    setProgress(0);
    // Trace: progress starts at 0, a successful query raises it to 1, and done then sets it to 4,
    // so the loop makes one pass; a failure goes from 0 straight to 4 through the catch.
    while (getProgress() <= longTask) {
      try {
      System.out.println("getProgress():" +getProgress() + " / " +longTask);



      progressDialog.getTaskOutput().append("Iniciando consulta ...\n");
      LOG.append(infokaw.DatetoSQLTimestamp() + " | iniciando consulta ...\n");

        faturaMDFeService.setProgressDialog(progressDialog);
      faturaMDFeService.getConfig().getConfigJkaw().setFormSwix(swix);
        faturaMDFeService.getConfig().getConfigJkaw()
            .setUnidadeFederativa(DFUnidadeFederativa.valueOfCodigo(swix.getCidadeEmit().getUf()));


        MDFeConsStatServRet consultaRetorno = faturaMDFeService.statusMDFe();

        System.out.println(consultaRetorno);
  setProgress(getProgress() + 1);
        progressDialog.getProgressBar().setValue(getProgress());

        progressDialog.getTaskOutput().append(
            "Retorno da Consulta:" + consultaRetorno.getCodigoStatus() + "-" + consultaRetorno.getMotivo() + " ...\n");
        LOG.append(infokaw.DatetoSQLTimestamp() + " | Retorno da Consulta:" + consultaRetorno.getCodigoStatus() + "-"
            + consultaRetorno.getMotivo() + " ...\n");

        System.out.println("\n| info " + consultaRetorno.getCodigoStatus() + "\n| info " + consultaRetorno.getMotivo());

        LOG.append("\n Retorno da consulta do recibo da MDFe \n" + infokaw.DatetoSQLTimestamp() + " | CStat: "
            + consultaRetorno.getCodigoStatus() + "\n" + infokaw.DatetoSQLTimestamp() + " | XMotivo: "
            + consultaRetorno.getMotivo() + "\n");

        progressDialog.getTaskOutput().append("Consulta Status concluida com sucesso...\n");
        LOG.append(infokaw.DatetoSQLTimestamp() + " | Consulta Status concluida com sucesso ...\n");
        progressDialog.getProgressBar().setForeground(Color.GREEN);
        progressDialog.getProgressBar().repaint();

        this.done();

      } catch (Exception e) {
        e.printStackTrace();

        progressDialog.getTaskOutput().append(e.getLocalizedMessage() + "\n");
        LOG.append(infokaw.DatetoSQLTimestamp() + " | " + e.getLocalizedMessage() + "\n");
        swix.getSwix().getRootComponent().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        progressDialog.getProgressBar().setForeground(Color.RED);
        progressDialog.getProgressBar().repaint();

        this.done();
      }
    }

    // SwingWorker calls done again on the event thread after doInBackground returns, so done runs
    // several times per task and must tolerate repeats.
    this.done();
     return null;
  }


  @Override
  protected void done() {
    swix.getSwix().getRootComponent().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
    progressDialog.getFrame().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));

    // Progress is set to longTask + 1 = 4; SwingWorker only accepts 0 to 100, so longTask must
    // stay below 100, and the bar's model clamps the shown value to its maximum of 3.
    setProgress(longTask + 1);
    progressDialog.getProgressBar().setValue(getProgress());
    super.done();
  }


  /**
   * Returns the live builder, so later appends by the worker show through it.
   */
  public StringBuilder getLOG() {
    return LOG;
  }

  public void setLOG(StringBuilder lOG) {
    LOG = lOG;
  }

  public int getLongTask() {
    return longTask;
  }

}
