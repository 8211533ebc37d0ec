/*
 * Asks the user for a justification for cancelling the NF-e on the current fat_docto_c row, then
 * runs a JavaFX task that sends the cancellation event and writes the returned status back to that
 * row. The constructor opens the row's dataset and shows the Swing input dialog, keeping the
 * justification only when it has at least 15 characters. startTask builds the progress window on
 * the FX thread and hands the Service to the progress controller once the window is shown. The
 * task's call() reads the stored distribution XML, chooses how to cancel, and on an accepted event
 * saves the cancellation fields and deletes the row's weighings. The constructor, then startTask,
 * must run before call(), which reads the justification, the dataset and the progress window.
 */
package com.zalralia.fat.lcto.view.controller.dfe;

import com.fincatto.documentofiscal.DFUnidadeFederativa;
import com.fincatto.documentofiscal.nfe400.classes.evento.NFEnviaEventoRetorno;
import com.fincatto.documentofiscal.nfe400.classes.nota.NFNotaProcessada;
import com.fincatto.documentofiscal.utils.DFPersister;
import com.infokaw.jkx.dataset.DataSetException;
import com.infokaw.jkx.sql.dataset.QueryDataSet;
import com.infokaw.udf.infokaw;
import com.infokaw.udf.tags.KawDbTable;
import com.jasongoodwin.monads.Try;
import com.zalralia.fat.lcto.swix.LancamentoSwix;
import com.zalralia.fat.nfe.ConfigJkawImp;
import com.zalralia.main.mainwindow.StartMainWindow;
import com.zalralia.progress.ProgressController;
import com.zalralia.service.FatDoctoCCommandService;

import javafx.application.Platform;
import javafx.concurrent.Service;
import javafx.concurrent.Task;
import javafx.embed.swing.JFXPanel;
import javafx.scene.Parent;
import javafx.scene.Scene;
import javafx.stage.Stage;
import javafx.stage.WindowEvent;

import javax.swing.JOptionPane;

import org.apache.commons.lang3.exception.ExceptionUtils;

public class NfeCancelarFX extends TaskService {

  /**
   * Null means the task aborts: the dialog was dismissed, or the text had fewer than 15
   * characters.
   */
  private String justificativa;  
  protected LancamentoSwix swix;
  protected StringBuilder xmlConsulta;
  /**
   * LOG's contents are appended to the row's nfelog column after a confirmed cancellation; DEBUG
   * collects exception messages and stack traces from the task's catch blocks.
   */
  protected StringBuilder LOG;
  protected StringBuilder DEBUG;
  /**
   * Current query dataset of the fat_docto_c table; every getString/setString in the task acts on
   * its current row.
   */
  protected QueryDataSet qdsFatDoctoC;
  FaturaNFService faturaNFService = new FaturaNFService(this.swix, null, null, 1);
  private com.zalralia.progress.ProgressController progressController; 
  
  public NfeCancelarFX(LancamentoSwix swix) {
    try {
      this.swix = swix;
      DEBUG = new StringBuilder();
      LOG = new StringBuilder();
      xmlConsulta = new StringBuilder();
      // The table component is looked up by name in the form and its dataset opened, so the task
      // can read the stored XML, key and protocol.
      qdsFatDoctoC = ((KawDbTable) this.swix.getSwix().find("fat_docto_c")).getCurrentQDS();
      qdsFatDoctoC.open();
      LOG = new StringBuilder();
      new StringBuilder();
      qdsFatDoctoC = ((KawDbTable) this.swix.getSwix().find("fat_docto_c")).getCurrentQDS();
      qdsFatDoctoC.open();
      JOptionPane joptJustificativa = new JOptionPane();
      // showInputDialog returns null when the dialog is cancelled or closed, which the task treats
      // as an abort.
      justificativa = joptJustificativa.showInputDialog(this.swix.getSwix().getRootComponent(),
          "Justificativa para cancelamento (Minimo 15 digitos)", "Justificativa", JOptionPane.QUESTION_MESSAGE);

      // Example: "nota errada" has 11 characters, so it is rejected and set to null; a null from a
      // dismissed dialog skips this warning.
      if (justificativa != null && justificativa.length() < 15) {
        JOptionPane.showMessageDialog(this.swix.getSwix().getRootComponent(),
            "A Justificativa digitada é menor que 15 dígitos\nOperação de cancelamento entorrrompida\ncaso deseje cancelar essa nota repita a operação e certifique-se de digitar a justificativa com 15 ou mais dígitos",
            "Atenção justificativa fora do critério permitido", JOptionPane.WARNING_MESSAGE);
        justificativa = null;

      }
    } catch (Exception e) {
      e.printStackTrace();
      
      // The error is reported and the constructor goes on, so a progress controller is still set
      // below.
      infokaw.mensException(e, "ERRO CONSULTANDO DFe, VERIFIQUE << DETALHES >>....");
    }

    // Placeholder controller used to load the FXML; startTask replaces it with the loader's own
    // controller.
    setProgressController(new ProgressController());

  }

  public void startTask(Service<String> task) {
    // Creating a JFXPanel initialises the JavaFX toolkit from Swing code, which Platform.runLater
    // needs.
    JFXPanel fxPanel = new JFXPanel();
    
    // Keeps the JavaFX runtime alive after the progress window closes, so a later cancellation can
    // open a new one.
    Platform.setImplicitExit(false);
    Platform.runLater(() -> { 
      Parent root = this.getProgressController().load();
      // From here on getProgressController returns the controller bound to the loaded view, the
      // one whose progress node the task reads.
      this.setProgressController((ProgressController) this.getProgressController().getFxmlLoader().getController());
            
      Scene scene = new Scene(root);
      Stage dialog = new Stage();
      dialog.setTitle("Cancelamento");
      dialog.setAlwaysOnTop(true);
      dialog.setScene(scene);
      dialog.addEventFilter(WindowEvent.WINDOW_SHOWING, e -> System.out.println("WINDOW_SHOWING"));
      // The task starts only once the window is shown, because call() takes the primary stage from
      // the progress node's scene window.
      dialog.setOnShown(event -> { 
        System.out.println("setOnShown"); 
        this.getProgressController().startTask(task); 
      }); 
      dialog.show();
    }); 
    
  }
    
  /**
   * Each updateValue carries one step message; updateProgress moves the bar from 1 to 100 through
   * the steps.
   */
  protected Task<String> createTask() {
    return new Task<String>() {
      @Override
      protected String call() throws Exception {

        // A dismissed or too short justification ends the task without cancelling.
        if (justificativa == null) {
          updateValue("Cancelamento abortado: justificativa invalida (Minimo 15 digitos) ...\n");
          return null;
        }

        // The shared stopwatch is started only when stopped; the finally block resets it.
        if (ConfigJkawImp.getStopWatch().isStopped() && ConfigJkawImp.getStopWatch().isStopped()) {
          ConfigJkawImp.getStopWatch().start();
        }

        // The federal unit comes from the issuer's city; if that lookup throws, "PR" is used
        // instead.
        faturaNFService.getConfig().getConfigJkaw().setUnidadeFederativa(DFUnidadeFederativa
            .valueOfCodigo(Try.ofFailable(() -> swix.getCidadeEmit().getUf()).orElse("PR")));

        faturaNFService.getConfig().getConfigJkaw().setFormSwix(swix);
        faturaNFService.getConfig().getConfigJkaw()
            .setPrimaryStage((Stage) getProgressController().getProgress().getScene().getWindow());
        updateProgress(1, 100);
        // Editing and updates are enabled so the event XML and cancellation fields can be written
        // to the row.
        qdsFatDoctoC.setEditable(true);
        qdsFatDoctoC.setEnableUpdate(true);

        // iniciar o serviço

        try {   
          updateValue("Iniciando cancelamento ...\n");
          System.out.println(infokaw.DatetoSQLTimestamp() + " | Iniciando cancelamento ...\n");
          updateProgress(25, 100);
          
          updateValue("Preparando evento de cancelamento da Nfe ...\n");
          System.out.println(infokaw.DatetoSQLTimestamp() + " | preparando evento de cancelamento da Nfe ...\n");
          
          updateProgress(40, 100);
          String xmlDist = qdsFatDoctoC.getString("nfexmldistribuicao");
          // Any parse failure, including a missing or malformed XML, yields null instead of an
          // exception.
          NFNotaProcessada nfNotaProcessada = Try.ofFailable(() -> new DFPersister(false).read(NFNotaProcessada.class, xmlDist)).orElse(null);
          
          updateProgress(60, 100);
          NFEnviaEventoRetorno cancelaNFe = null;
          // With a parsed processed note the event is built from it; otherwise from the stored
          // access key and protocol, both trimmed.
          if (nfNotaProcessada != null) {
            cancelaNFe = faturaNFService.cancelaNFe(nfNotaProcessada,
                justificativa.trim());
          } else {
            cancelaNFe = faturaNFService.cancelaNFe(qdsFatDoctoC.getString("nfechaveacesso").trim(),
                qdsFatDoctoC.getString("nfeprotocolo").trim(), justificativa.trim());
          }
          
          updateProgress(80, 100);
          updateValue("Finalizando evento de cancelamento da Nfe ...\n");
          System.out.println(infokaw.DatetoSQLTimestamp() + " | Finalizando evento de cancelamento da Nfe ...\n");

          String xmlAssinado = cancelaNFe.toString();
          // The event return is written to the row before its status is checked, but it is saved
          // only in the success branch below.
          qdsFatDoctoC.setString("nfeeventos", xmlAssinado);
          System.out.println("\n| info " + cancelaNFe.getCodigoStatusReposta() + "\n| info " + cancelaNFe.getMotivo());
          
          boolean cancelConfirm = false;
          // Only these three batch-level status codes lead to inspecting the individual event
          // returns; any other leaves cancelConfirm false.
          if (cancelaNFe.getCodigoStatusReposta() == 128 || cancelaNFe.getCodigoStatusReposta() == 135
              || cancelaNFe.getCodigoStatusReposta() == 136) {

            updateValue("OK: " + cancelaNFe.getCodigoStatusReposta() + " - " + cancelaNFe.getMotivo().trim() + "...\n");
            System.out.println(infokaw.DatetoSQLTimestamp() + " | OK: " + cancelaNFe.getCodigoStatusReposta() + " - "
                + cancelaNFe.getMotivo().trim() + "...\n");
            for (int i = 0; i < cancelaNFe.getEventoRetorno().size(); i++) {
              updateValue("RETORNADO: " + cancelaNFe.getEventoRetorno().get(i).getInfoEventoRetorno().getCodigoStatus()
                  + " - " + cancelaNFe.getEventoRetorno().get(i).getInfoEventoRetorno().getMotivo().trim() + "...\n");
              System.out.println(infokaw.DatetoSQLTimestamp() + " | RETORNADO: "
                  + cancelaNFe.getEventoRetorno().get(i).getInfoEventoRetorno().getCodigoStatus() + " - "
                  + cancelaNFe.getEventoRetorno().get(i).getInfoEventoRetorno().getMotivo().trim() + "...\n");

              // An event status of 135 or 136 counts as a confirmed cancellation: its status,
              // reason and protocol are copied to the row, which is then posted and saved.
              if (cancelaNFe.getEventoRetorno().get(i).getInfoEventoRetorno().getCodigoStatus() == 135
                  || cancelaNFe.getEventoRetorno().get(i).getInfoEventoRetorno().getCodigoStatus() == 136) {

                qdsFatDoctoC.setEnableUpdate(true);
                qdsFatDoctoC.setInt("statuslcto", cancelaNFe.getEventoRetorno().get(i).getInfoEventoRetorno().getCodigoStatus());
                qdsFatDoctoC.setString("nfecstatcanc", cancelaNFe.getEventoRetorno().get(i).getInfoEventoRetorno().getCodigoStatus() + "");
                qdsFatDoctoC.setString("nfexmotivocanc", cancelaNFe.getEventoRetorno().get(i).getInfoEventoRetorno().getMotivo());
                qdsFatDoctoC.setString("nfeprotocolocanc", cancelaNFe.getEventoRetorno().get(i).getInfoEventoRetorno().getNumeroProtocolo());
                qdsFatDoctoC.setString("nfelog", qdsFatDoctoC.getString("nfelog") + "\n" + LOG.toString());

                updateProgress(100, 100);
                updateValue("Cancelamento da NF-e concluida com sucesso...\n");
                System.out.println(infokaw.DatetoSQLTimestamp() + " | Cancelamento da NF-e concluida com sucesso ...\n");
                swix.setConsulta(true);
                // Pending edits are posted first, then the database saves the table's current
                // dataset, so the cancellation fields reach storage.
                qdsFatDoctoC.postAllDataSets();
                qdsFatDoctoC.getDatabase()
                    .saveChanges(((KawDbTable) swix.getSwix().find("fat_docto_c")).getCurrentQDS());
                qdsFatDoctoC.setEnableUpdate(false);
                
                //Deleta as pesagens geradas pelo lcto
                StartMainWindow.SPRING_CONTEXT.getBean("fatDoctoCCommandService", FatDoctoCCommandService.class)
                .deletePesagemGeradas(qdsFatDoctoC.getLong("controle"));
                
                done();
                
                cancelConfirm = true;
              }
            }

          }
          // Without a confirmed event, the response is printed and an exception is thrown, which
          // the generic handler below wraps, so the task ends failed.
          if (!cancelConfirm) {

            System.out.println("\n Retorno do evento de cancelamento da NFe \n" + infokaw.DatetoSQLTimestamp()
                + " | CStat: " + cancelaNFe.getCodigoStatusReposta() + "\n" + infokaw.DatetoSQLTimestamp()
                + " | XMotivo: " + cancelaNFe.getMotivo() + "\n");
            updateValue("ERRO: Cancelamento da NF-e não concluido ...\n");
            System.out.println(infokaw.DatetoSQLTimestamp() + " | ERRO: Cancelamento da NF-e não concluido ...\n");

            throw new Exception("ERRO: Cancelamento da NF-e não concluido");

          }

        } catch (DataSetException e) {
          e.printStackTrace();
          DEBUG.append(e.getLocalizedMessage()+" ..."); 
          DEBUG.append("\n" + ExceptionUtils.getStackTrace(e));
          
          updateValue("\n"+ExceptionUtils.getRootCauseMessage(e));
          updateProgress(100, 100);
          
          throw new Exception("", e);
        } catch (NullPointerException e) {
          e.printStackTrace();
          DEBUG.append(e.getLocalizedMessage()+" ..."); 
          DEBUG.append("\n" + ExceptionUtils.getStackTrace(e));
          updateValue("\n"+ExceptionUtils.getRootCauseMessage(e));
          updateProgress(100, 100);
          
          throw new Exception("", e);
        } catch (Exception e) {
          e.printStackTrace();
          DEBUG.append(e.getLocalizedMessage() + " ..."); 
          DEBUG.append("\n" + ExceptionUtils.getStackTrace(e));
          updateValue("\n"+ExceptionUtils.getRootCauseMessage(e));
          updateProgress(100, 100);
          
          throw new Exception("", e);
        } finally {
          // The shared stopwatch is reset for the next timing, whether the cancellation succeeded
          // or not.
          ConfigJkawImp.getStopWatch().reset();
        }

        // Reached only when an event was confirmed; the result value is unused, the messages carry
        // the outcome.
        return null;
      }
      
    };
  }

  /**
   * Overrides TaskService's accessor; the constructor sets a new controller and startTask swaps in
   * the FXML loader's controller.
   */
  @Override
  public void setProgressController(ProgressController progressController) {
    this.progressController = progressController;
    
  }

  @Override
  public ProgressController getProgressController() {
    return progressController;
  }

}
