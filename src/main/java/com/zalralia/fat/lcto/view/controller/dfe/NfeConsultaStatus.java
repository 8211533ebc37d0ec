/*
 * Queries the NF-e service status for the state in FaturaNFService's configuration, inside a
 * JavaFX Task shown in a progress window. startTask opens the stage and starts the service once it
 * is shown. The task points the service's configuration at the caller form and the progress stage,
 * calls status, and reports the formatted return and its status and reason as the task's value.
 * Any failure is shown and rethrown so the service fails.
 */
package com.zalralia.fat.lcto.view.controller.dfe;

import com.fincatto.documentofiscal.DFModelo;
import com.fincatto.documentofiscal.nfe400.classes.statusservico.consulta.NFStatusServicoConsultaRetorno;
import com.infokaw.udf.infokaw;
import com.zalralia.fat.lcto.swix.LancamentoSwix;
import com.zalralia.progress.ProgressController;
import com.zalralia.utils.ZalraliaUtils;

import javafx.application.Platform;
import javafx.concurrent.Service;
import javafx.concurrent.Task;
import javafx.embed.swing.JFXPanel;
import javafx.scene.Parent;
import javafx.scene.Scene;
import javafx.stage.Stage;
import javafx.stage.WindowEvent;

public class NfeConsultaStatus extends TaskService {
  private LancamentoSwix swix;
  private StringBuilder LOG;
  private StringBuilder xmlConsultaStatus;
  FaturaNFService faturaNFService = new FaturaNFService(swix, null,null, 1);
  
  private ProgressController progressController;

  /**
   * The caller form is kept for the task, which sets it on the service's configuration before
   * querying.
   */
  public NfeConsultaStatus(LancamentoSwix parentCaller) {
    this.swix = parentCaller;

    this.LOG = new StringBuilder();
    this.xmlConsultaStatus = new StringBuilder();
    this.setProgressController(new ProgressController());

  }

  /**
   * The stage is built later on the FX application thread, the FXML-created controller replaces
   * the field, and the service starts once the window is shown, so this method returns first.
   */
  public void startTask(Service<String> service) {

    // creating the panel initializes the JavaFX toolkit
    final JFXPanel fxPanel = new JFXPanel();
    // Keeps the JavaFX runtime running after the progress stage closes, so later runLater calls
    // still run.
    Platform.setImplicitExit(false);
    Platform.runLater(() -> {
      Parent load = getProgressController().load();
      setProgressController((ProgressController) getProgressController().getFxmlLoader().getController());
      Scene scene = new Scene(load);
      Stage stage = new Stage();
      stage.setTitle("Consulta Status Serviço NFe");
      stage.setAlwaysOnTop(true);
      stage.setScene(scene);
      stage.addEventFilter(WindowEvent.WINDOW_SHOWING, e -> {
        System.out.println("WINDOW_SHOWING");
      });
      stage.setOnShown(onShow -> {
        System.out.println("setOnShown");

        getProgressController().startTask(service);

      });

      stage.show();
    });

    return;

  }


  protected Task<String> createTask() {
    return new Task<String>() {
      @Override
      protected String call() throws Exception {

        try {
          updateProgress(1, 100);
          updateValue("Iniciando consulta ..." + "\n");
          System.out.println(infokaw.DatetoSQLTimestamp() + " | iniciando consulta ..."  + "\n");
          // The stage is read from the controller's progress node, which exists only after
          // startTask has loaded the view.
          faturaNFService.getConfig().getConfigJkaw().setFormSwix(swix);
          
          faturaNFService.getConfig().getConfigJkaw().setPrimaryStage((Stage)getProgressController().getProgress().getScene().getWindow());
           
          updateProgress(50, 100);

          // The state code comes from the same configuration and the model is fixed to NFE.
          NFStatusServicoConsultaRetorno consultaRetorno = faturaNFService.status(faturaNFService.getConfig().getCUF(), DFModelo.NFE);
          System.out.println(consultaRetorno);
          // updateValue keeps only the latest value, so the pretty-printed XML is soon replaced by
          // the status line.
          updateValue(ZalraliaUtils.prettyFormat(consultaRetorno.toString()));
          updateValue("Retorno da Consulta:"+consultaRetorno.getStatus()+"-"+consultaRetorno.getMotivo()+ " ..." +"\n");
          System.out.println(infokaw.DatetoSQLTimestamp() + " | Retorno da Consulta:"+consultaRetorno.getStatus()+"-"+consultaRetorno.getMotivo()+ " ..." +"\n");

          System.out.println(
              "\n" +"| info " + consultaRetorno.getStatus()
                  + "\n" +"| info " + consultaRetorno.getMotivo());

          System.out.println(
              "\n" + " Retorno da consulta do recibo da NFe "+"\n" + infokaw.DatetoSQLTimestamp()
                  + " | CStat: " + consultaRetorno.getStatus()
                  + "\n" + infokaw.DatetoSQLTimestamp()
                  + " | XMotivo: " + consultaRetorno.getMotivo()
                  + "\n");
          updateValue("Consulta Status concluida com sucesso..." + "\n");
          System.out.println(infokaw.DatetoSQLTimestamp() + " | Consulta Status concluida com sucesso ..."  + "\n");
          updateProgress(100, 100);
          // An empty string is the success result.
          return "";

        } catch (Exception e) {
          updateProgress(100, 100);
          e.printStackTrace();
          updateValue(e.getLocalizedMessage()  + "\n");
          System.out.println(infokaw.DatetoSQLTimestamp() + " | "+e.getLocalizedMessage()  + "\n");
          throw new Exception("", e);

        }

      }


    };
  }


	@Override
	public void setProgressController(ProgressController progressController) {
		this.progressController = progressController;
		
	}


	@Override
	public ProgressController getProgressController() {
		return this.progressController;
	}

}
