/*
 * Queries the MDF-e service status inside a JavaFX background task, reporting through
 * updateProgress and updateValue and keeping a timestamped text log in LOG. Before calling
 * statusMDFe, call() gives the service config the form, the federative unit taken from the emitter
 * city's state, and the window holding the progress view. A failure is logged, the bar is set to
 * full, and the exception is rethrown wrapped so the task ends failed.
 */
package com.zalralia.fat.lcto.view.controller.dfe;

import com.fincatto.documentofiscal.DFUnidadeFederativa;
import com.fincatto.documentofiscal.mdfe3.classes.consultastatusservico.MDFeConsStatServRet;
import com.infokaw.udf.infokaw;
import com.zalralia.fat.lcto.swix.LancamentoSwix;

import javafx.concurrent.Task;
import javafx.stage.Stage;

@Deprecated
public class MDFeConsultaStatusFX extends TaskService  {

  private LancamentoSwix swix;

  private StringBuilder LOG;

  /**
   * Field initializers run before the constructor body, so swix is still null here; call() hands
   * the form to the config before querying.
   */
  FaturaMDFeService faturaMDFeService = new FaturaMDFeService(swix, null, null, 1);

  public MDFeConsultaStatusFX(LancamentoSwix swix) {
    this.swix = swix;
    this.LOG = new StringBuilder();
  }

  @Override
  protected Task<String> createTask() {
    return new Task<String>() {

      @Override
      protected String call() throws Exception {
        try {

          updateProgress(1, 100);
          updateValue("Iniciando consulta ...\n");
          LOG.append(infokaw.DatetoSQLTimestamp() + " | iniciando consulta ...\n");

          faturaMDFeService.getConfig().getConfigJkaw().setFormSwix(swix);
          faturaMDFeService.getConfig().getConfigJkaw()
              .setUnidadeFederativa(DFUnidadeFederativa.valueOfCodigo(swix.getCidadeEmit().getUf()));
          // The progress view must already sit in a shown scene, since getScene() and getWindow()
          // are dereferenced here.
          faturaMDFeService.getConfig().getConfigJkaw()
              .setPrimaryStage((Stage) getProgressController().getProgress().getScene().getWindow());

          MDFeConsStatServRet consultaRetorno = faturaMDFeService.statusMDFe();

          System.out.println(consultaRetorno);

          updateValue(
              "Retorno da Consulta:" + consultaRetorno.getCodigoStatus() + "-" + consultaRetorno.getMotivo() + " ...\n");
          LOG.append(infokaw.DatetoSQLTimestamp() + " | Retorno da Consulta:" + consultaRetorno.getCodigoStatus() + "-"
              + consultaRetorno.getMotivo() + " ...\n");

          System.out.println("\n| info " + consultaRetorno.getCodigoStatus() + "\n| info " + consultaRetorno.getMotivo());

          LOG.append("\n Retorno da consulta do recibo da MDFe \n" + infokaw.DatetoSQLTimestamp() + " | CStat: "
              + consultaRetorno.getCodigoStatus() + "\n" + infokaw.DatetoSQLTimestamp() + " | XMotivo: "
              + consultaRetorno.getMotivo() + "\n");

          updateValue("Consulta Status concluida com sucesso...\n");
          LOG.append(infokaw.DatetoSQLTimestamp() + " | Consulta Status concluida com sucesso ...\n");

          updateProgress(100, 100);

        } catch (Exception e) {
          e.printStackTrace();

          updateValue(e.getLocalizedMessage() + "\n");
          LOG.append(infokaw.DatetoSQLTimestamp() + " | " + e.getLocalizedMessage() + "\n");
          updateProgress(100, 100);

          throw new Exception(e);
        }
        // On success the task's value ends as null; the messages exist only as the earlier
        // updateValue calls.
        return null;
      }

    };
  }

}
