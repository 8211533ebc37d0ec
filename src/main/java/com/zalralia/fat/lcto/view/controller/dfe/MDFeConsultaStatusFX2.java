/*
 * Runs the MDF-e service status query as a JavaFX background task, using a prepared MDFeConfigJkaw
 * and the service bean from the Spring context held in StartMainWindow. Progress and messages go
 * to updateProgress and updateValue, with timestamped copies on standard output only; failures are
 * reported and rethrown wrapped so the task ends failed.
 */
package com.zalralia.fat.lcto.view.controller.dfe;

import com.fincatto.documentofiscal.mdfe3.classes.consultastatusservico.MDFeConsStatServRet;
import com.infokaw.udf.infokaw;
import com.zalralia.main.mainwindow.StartMainWindow;
import com.zalralia.fat.nfe.MDFeConfigJkaw;

import java.beans.ConstructorProperties;

import javafx.concurrent.Task;

public class MDFeConsultaStatusFX2 extends TaskService  {

  private MDFeConfigJkaw config;

  /**
   * Names the parameter config so java.beans tools can map it to a property when building the
   * object.
   */
  @ConstructorProperties("config")
  public MDFeConsultaStatusFX2(MDFeConfigJkaw config) {
    super();
    this.config = config;
  }

  @Override
  protected Task<String> createTask() {
    return new Task<String>() {

      @Override
      protected String call() throws Exception {
        try {

          updateProgress(1, 100);
          updateValue("Iniciando consulta ...\n");

          // The bean is fetched when the task runs, so the Spring context must be started by then;
          // this class passes config through untouched.
          MDFeConsStatServRet consultaRetorno = StartMainWindow.SPRING_CONTEXT
              .getBean(com.zalralia.service.nota.FaturaMDFeService.class).statusMDFe(config);

          System.out.println(consultaRetorno);

          updateValue(
              "Retorno da Consulta:" + consultaRetorno.getCodigoStatus() + "-" + consultaRetorno.getMotivo() + " ...\n");
          System.out.println(infokaw.DatetoSQLTimestamp() + " | Retorno da Consulta:" + consultaRetorno.getCodigoStatus() + "-"
              + consultaRetorno.getMotivo() + " ...\n");

          System.out.println("\n| info " + consultaRetorno.getCodigoStatus() + "\n| info " + consultaRetorno.getMotivo());

          System.out.println("\n Retorno da consulta do recibo da MDFe \n" + infokaw.DatetoSQLTimestamp() + " | CStat: "
              + consultaRetorno.getCodigoStatus() + "\n" + infokaw.DatetoSQLTimestamp() + " | XMotivo: "
              + consultaRetorno.getMotivo() + "\n");

          updateValue("Consulta Status concluida com sucesso...\n");
          System.out.println(infokaw.DatetoSQLTimestamp() + " | Consulta Status concluida com sucesso ...\n");

          updateProgress(100, 100);

        } catch (Exception e) {
          e.printStackTrace();

          updateValue(e.getLocalizedMessage() + "\n");
          System.out.println(infokaw.DatetoSQLTimestamp() + " | " + e.getLocalizedMessage() + "\n");
          updateProgress(100, 100);

          throw new Exception(e);
        }
        // Success leaves the task's value null after the status messages already sent.
        return null;
      }

    };
  }

}
