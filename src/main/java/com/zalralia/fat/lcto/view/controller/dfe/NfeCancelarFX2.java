/*
 * Asks the user for a cancellation reason, then cancels one FatDoctoC's NF-e inside a JavaFX Task
 * shown in a progress window. The constructor collects and normalizes the reason and starts the
 * shared ConfigJkawImp stopwatch. startTask opens the progress stage and hands the service to
 * ProgressController once the window is shown. The task built by createTask sends the cancel event
 * through FaturaNFService; on an accepted event it fills the document's cancellation fields, saves
 * it, calls deletePesagemGeradas and sets STATUS_MSG, and otherwise it fails. The stopwatch is
 * reset on every exit from the task.
 */
package com.zalralia.fat.lcto.view.controller.dfe;

import com.fincatto.documentofiscal.nfe400.classes.evento.NFEnviaEventoRetorno;
import com.fincatto.documentofiscal.nfe400.classes.evento.NFEventoRetorno;
import com.fincatto.documentofiscal.nfe400.classes.nota.NFNotaProcessada;
import com.fincatto.documentofiscal.nfe400.classes.nota.consulta.NFNotaConsultaRetorno;
import com.fincatto.documentofiscal.utils.DFPersister;
import com.infokaw.jkx.dataset.DataSetException;
import com.infokaw.udf.infokaw;
import com.jasongoodwin.monads.Try;
import com.zalralia.domain.empresa.FatDoctoC;
import com.zalralia.fat.nfe.ConfigJkawImp;
import com.zalralia.fx.AbstractController;
import com.zalralia.main.mainwindow.StartMainWindow;
import com.zalralia.progress.ProgressController;
import com.zalralia.repository.empresa.FatDoctoCRepository;
import com.zalralia.service.FatDoctoCCommandService;
import com.zalralia.service.NFConfigHolder;
import com.zalralia.service.nota.ConfigJkaw;
import com.zalralia.service.nota.FaturaNFService;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Optional;
import java.util.concurrent.TimeUnit;

import javafx.application.Platform;
import javafx.beans.property.SimpleStringProperty;
import javafx.beans.property.StringProperty;
import javafx.concurrent.Service;
import javafx.concurrent.Task;
import javafx.embed.swing.JFXPanel;
import javafx.scene.Parent;
import javafx.scene.Scene;
import javafx.scene.control.Alert;
import javafx.scene.control.ButtonType;
import javafx.scene.control.TextInputDialog;
import javafx.stage.Modality;
import javafx.stage.Stage;
import javafx.stage.Window;
import javafx.stage.WindowEvent;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.exception.ExceptionUtils;

public class NfeCancelarFX2 extends TaskService {
  private String justificativa;
  protected StringBuilder xmlConsulta;
  /**
   * LOG collects the raw consultation XML during the task and is appended to the document's nfelog
   * when an event is accepted.
   */
  protected StringBuilder LOG;
  /**
   * DEBUG accumulates the message and full stack trace of each exception caught by the task.
   */
  protected StringBuilder DEBUG;
  private FatDoctoC fatDoctoC;
  FaturaNFService faturaNFService = null;
  private ProgressController progressController;
  /**
   * Static, so one status line is shared by all instances; it is set to the elapsed seconds and
   * save time after a successful save, and other views can observe it as a property.
   */
  public static StringProperty STATUS_MSG = new SimpleStringProperty();

  public NfeCancelarFX2(FatDoctoC fatDoctoC, Window owner) {

    this.fatDoctoC = fatDoctoC;


    // The service comes from the Spring context held by StartMainWindow, so that context must
    // exist before this object is built.
    this.faturaNFService = StartMainWindow.SPRING_CONTEXT.getBean(FaturaNFService.class);



    // The stopwatch is static and shared; it is started only when stopped, so a timing already
    // running is kept.
    if (ConfigJkawImp.getStopWatch().isStopped()) {
      ConfigJkawImp.getStopWatch().start();
    }

    this.DEBUG = new StringBuilder();
    this.LOG = new StringBuilder();
    this.xmlConsulta = new StringBuilder();
    this.LOG = new StringBuilder();
    StringBuilder info = new StringBuilder();

    // The Cancel button is hidden, and WINDOW_MODAL with the owner blocks only that window while
    // showAndWait waits for an answer.
    TextInputDialog dialog = new TextInputDialog();
    dialog.setTitle("Justificativa");
    dialog.setHeaderText("Justificativa para cancelamento (Minimo 15 digitos)");
    dialog.initModality(Modality.WINDOW_MODAL);
    dialog.initOwner(owner);
    dialog.setContentText("Digite a Justificativa:");
    dialog.getDialogPane().lookupButton(ButtonType.CANCEL).setVisible(false);
    Optional<String> result = dialog.showAndWait();
    // Closing the dialog gives an empty Optional, treated as an empty reason; whitespace runs
    // collapse to one space, then the text is upper-cased and trimmed, so "  falta de   pagamento
    // " becomes "FALTA DE PAGAMENTO" (18 characters).
    this.justificativa =
        StringUtils
            .upperCase(result.orElse("")
            .replaceAll("\\s+", " "))
            .trim();

    // Length is counted after normalization, so inner single spaces count but leading and trailing
    // ones do not; under 15 characters the user is warned and the constructor returns.
    if (justificativa.length() < 15) {
      Alert alert =
          AbstractController.getAlert(Alert.AlertType.INFORMATION, "A T E N Ç Ã O!",
              "Atenção justificativa fora do critério permitido!",
              "A Justificativa digitada é menor que 15 dígitos"+"\n"+
                  "Operação de cancelamento interrompida"+"\n"+
                  "caso deseje cancelar essa nota repita a operação e certifique-se de digitar a justificativa com 15 ou mais dígitos");
      alert.initModality(Modality.WINDOW_MODAL);
      alert.initOwner(owner);
      alert.showAndWait();
      // Resets the timing started above before leaving.
      ConfigJkawImp.getStopWatch().reset();
      // The early return skips creating the progress controller.
      return;
    }

    // This instance only loads the view; startTask replaces it with the controller that the FXML
    // creates.
    this.setProgressController(new ProgressController());

  }

  /**
   * The stage is built later on the FX application thread, so this method returns before the
   * service starts.
   */
  public void startTask(Service<String> service) {

    // creating the panel initializes the JavaFX toolkit
    final JFXPanel fxPanel = new JFXPanel();
    // Without this, closing the last JavaFX stage would shut the JavaFX runtime down and later
    // runLater calls would not run.
    Platform.setImplicitExit(false);
    Platform.runLater(() -> {
      Parent load = getProgressController().load();
      // The controller created while loading the FXML replaces the field, so later calls reach the
      // instance bound to the shown view.
      setProgressController((ProgressController) getProgressController().getFxmlLoader().getController());
      Scene scene = new Scene(load);
      Stage stage = new Stage();
      stage.setTitle("Cancelamento");
      stage.setAlwaysOnTop(true);
      stage.setScene(scene);
      stage.addEventFilter(WindowEvent.WINDOW_SHOWING, e -> {
        System.out.println("WINDOW_SHOWING");
      });
      // The service starts only after the stage is shown, so its messages and progress land in a
      // visible window.
      stage.setOnShown(onShow -> {
        System.out.println("setOnShown");

        getProgressController().startTask(service);

      });
      stage.show();
    });

    return;

  }


  /**
   * The task runs off the FX thread and uses the fatDoctoC, justificativa and faturaNFService held
   * by this instance.
   */
  protected Task<String> createTask() {
    return new Task<String>() {
      @Override
      protected String call() throws Exception {

        if (ConfigJkawImp.getStopWatch().isStopped()) {
          if (ConfigJkawImp.getStopWatch().isStopped()) {
            ConfigJkawImp.getStopWatch().start();
          }
        }
        updateProgress(1, 100);
        try {
          // Configuration is per filial, looked up in NFConfigHolder by the document's filial id.
          ConfigJkaw config = StartMainWindow.SPRING_CONTEXT
                  .getBean(NFConfigHolder.class)
                  .getConfig(fatDoctoC.getFilial().getId());
          updateValue("Iniciando cancelamento ..." + "\n");
          System.out.println(infokaw.DatetoSQLTimestamp() + " | Iniciando cancelamento ..." + "\n");
          updateProgress(25, 100);
          String xmlAssinado;
          
          updateValue("Preparando evento de cancelamento da Nfe ..." + "\n");
          System.out.println(infokaw.DatetoSQLTimestamp() + " | preparando evento de cancelamento da Nfe ..." + "\n");
          updateProgress(40, 100);

          NFEnviaEventoRetorno cancelaNFe = null;
          String xmlDist = fatDoctoC.getNfexmldistribuicao();
          // Any exception while parsing the distribution XML yields null instead of failing; the
          // blank check below then decides whether the XML is missing.
          final NFNotaProcessada nfNotaProcessada =
              Try.ofFailable(() -> {return new DFPersister(false).read(NFNotaProcessada.class, xmlDist);})
              .orElse(null);
          updateProgress(60, 100);
          if (StringUtils.isBlank(xmlDist)) {
            throw new IllegalArgumentException("XML de Distribuição da NF não encontrado");
          }
          // Key and protocol are both required even when the note was parsed, though only the
          // fallback call below uses them.
          if (StringUtils.isBlank(fatDoctoC.getNfechaveacesso())||StringUtils.isBlank(fatDoctoC.getNfeprotocolo())) {
            throw new IllegalArgumentException("Chave de acesso ou protocolo da NF não encontrados");
          }

          // With a parsed note the whole note is sent; otherwise the trimmed access key and
          // protocol are.
          if (nfNotaProcessada != null) {
            cancelaNFe = faturaNFService.cancelaNFe(config, nfNotaProcessada,justificativa.trim());
          }else{
            cancelaNFe =
                faturaNFService.cancelaNFe(config,fatDoctoC.getNfechaveacesso().trim(),fatDoctoC.getNfeprotocolo().trim(),justificativa.trim());
          }
          updateProgress(80, 100);
          updateValue("Finalizando evento de cancelamento da Nfe ..." + "\n");
          System.out.println(infokaw.DatetoSQLTimestamp() + " | Finalizando evento de cancelamento da Nfe ..." + "\n");

          // The event return's text is stored first; a successful consultation below overwrites
          // nfeeventos with the consultation result.
          xmlAssinado = cancelaNFe.toString();
          fatDoctoC.setNfeeventos(xmlAssinado);

          System.out.println(
              "\n" +"| info " + cancelaNFe.getCodigoStatusReposta()
                  + "\n" +"| info " + cancelaNFe.getMotivo());
          boolean cancelConfirm = false;
          // The batch status must be 128, 135 or 136 before individual event returns are examined;
          // any other code leaves cancelConfirm false.
          if (cancelaNFe.getCodigoStatusReposta() == 128
              || cancelaNFe.getCodigoStatusReposta() == 135
              || cancelaNFe.getCodigoStatusReposta() == 136) {

            updateValue("OK: "+cancelaNFe.getCodigoStatusReposta()+" - "+cancelaNFe.getMotivo().trim() +"..." + "\n");
            System.out.println(infokaw.DatetoSQLTimestamp() + " | OK: "+cancelaNFe.getCodigoStatusReposta()+" - "+cancelaNFe.getMotivo().trim() +"..." + "\n");




            try {
              // The key is taken from the parsed note when present, else from the document.
              String s = faturaNFService.consultaNFeAsString(
                  config,
                  nfNotaProcessada != null ? nfNotaProcessada.getNota().getInfo().getChaveAcesso() : fatDoctoC.getNfechaveacesso().trim());
              System.out.println(s);
              LOG.append("\n" + " " + s);
              updateValue(s);

              NFNotaConsultaRetorno consultaNFe;


              // Occurrences of "&null;" are removed because an XML parser rejects an undeclared
              // entity; any failure in this block is only printed and the event results are still
              // processed.
              consultaNFe = new DFPersister(false)
                  .read(NFNotaConsultaRetorno.class, s.replaceAll("&null;", ""));

              System.out.println(consultaNFe);
              fatDoctoC.setNfeeventos(consultaNFe.toString());

            } catch (Exception e) {
              e.printStackTrace();
            }

            // Each event return is checked; one with code 135 or 136 marks the document cancelled,
            // copies its code, reason and protocol, appends LOG to nfelog and saves.
            for (int i = 0; i < cancelaNFe.getEventoRetorno().size(); i++) {

              updateValue("RETORNADO: "+cancelaNFe.getEventoRetorno().get(i).getInfoEventoRetorno().getCodigoStatus()+" - "+cancelaNFe.getEventoRetorno().get(i).getInfoEventoRetorno().getMotivo().trim() +"..." + "\n");
              System.out.println(infokaw.DatetoSQLTimestamp() + " | RETORNADO: "+cancelaNFe.getEventoRetorno().get(i).getInfoEventoRetorno().getCodigoStatus()+" - "+cancelaNFe.getEventoRetorno().get(i).getInfoEventoRetorno().getMotivo().trim() +"..." + "\n");


              if (cancelaNFe.getEventoRetorno().get(i).getInfoEventoRetorno().getCodigoStatus()==135 ||
                  cancelaNFe.getEventoRetorno().get(i).getInfoEventoRetorno().getCodigoStatus()==136) {
                // statuslcto receives the event code itself, for example 135.
                fatDoctoC.setStatuslcto(cancelaNFe.getEventoRetorno().get(i).getInfoEventoRetorno().getCodigoStatus());
                fatDoctoC.setNfecstatcanc(cancelaNFe.getEventoRetorno().get(i).getInfoEventoRetorno().getCodigoStatus().toString());
                fatDoctoC.setNfexmotivocanc(cancelaNFe.getEventoRetorno().get(i).getInfoEventoRetorno().getMotivo());
                fatDoctoC.setNfeprotocolocanc(cancelaNFe.getEventoRetorno().get(i).getInfoEventoRetorno().getNumeroProtocolo());
                fatDoctoC.setNfelog(StringUtils.defaultString(fatDoctoC.getNfelog())+"\n"+LOG.toString());
                updateProgress(100, 100);
                updateValue("Cancelamento da NF-e concluida com sucesso..." + "\n");
                System.out.println(infokaw.DatetoSQLTimestamp() + " | Cancelamento da NF-e concluida com sucesso ..." + "\n");
                FatDoctoCRepository fatDoctoCRepository = StartMainWindow.SPRING_CONTEXT.getBean("fatDoctoCRepository", FatDoctoCRepository.class);
                // saveAndFlush writes the entity at once, before deletePesagemGeradas runs for the
                // document's controle.
                fatDoctoCRepository.saveAndFlush(fatDoctoC);
                ConfigJkawImp.getStopWatch().split();
                // Elapsed milliseconds are divided by 1000 and printed with three decimals, so
                // 2345 ms gives "2.345 Seg - ..." (the decimal separator follows the default
                // locale).
                STATUS_MSG.setValue(String.format("%.3f", ConfigJkawImp.getStopWatch().getTime(TimeUnit.MILLISECONDS)/1000d)+" Seg - " +"Documento Salvo com Sucesso em "+(new SimpleDateFormat("dd/MM/yyyy HH:mm:ss.SSS")).format(new Date())+"!");
                FatDoctoCCommandService fatDoctoCCommandService = StartMainWindow.SPRING_CONTEXT.getBean("fatDoctoCCommandService", FatDoctoCCommandService.class);
                fatDoctoCCommandService.deletePesagemGeradas(fatDoctoC.getControle());
                done();
                cancelConfirm = true;
              }
            }
        }
          // With no accepted event, the status code and reason are logged and the task fails.
          if(!cancelConfirm){
            System.out.println(
                "\n" + " Retorno do evento de cancelamento da NFe " +"\n"+ infokaw.DatetoSQLTimestamp() +
                    " | CStat: " + cancelaNFe.getCodigoStatusReposta()
                    + "\n" + infokaw.DatetoSQLTimestamp()
                    + " | XMotivo: " + cancelaNFe.getMotivo()
                    + "\n");
            updateValue("ERRO: Cancelamento da NF-e não concluido ..."  + "\n");
            System.out.println(infokaw.DatetoSQLTimestamp() + " | ERRO: Cancelamento da NF-e não concluido ..."  + "\n");
            throw new Exception("ERRO: Cancelamento da NF-e não concluido");
          }

        } catch (DataSetException e) {
          e.printStackTrace();
          DEBUG.append(e.getLocalizedMessage() + " ...");
          DEBUG.append("\n" + ExceptionUtils.getStackTrace(e));
          updateValue("\n" + ExceptionUtils.getRootCauseMessage(e));
          updateProgress(100, 100);
          throw new Exception("", e);
        }catch (NullPointerException e) {
          e.printStackTrace();
          DEBUG.append(e.getLocalizedMessage() + " ...");
          DEBUG.append("\n" + ExceptionUtils.getStackTrace(e));
          updateValue("\n" + ExceptionUtils.getRootCauseMessage(e));
          updateProgress(100, 100);
          throw new Exception("", e);
        } catch (Exception e) {
          e.printStackTrace();
          DEBUG.append(e.getLocalizedMessage() + " ...");
          DEBUG.append("\n" + ExceptionUtils.getStackTrace(e));
          updateValue("\n" + ExceptionUtils.getRootCauseMessage(e));
          updateProgress(100, 100);
          throw new Exception("", e);
        } finally {
          // The shared stopwatch is reset for the next timing, whether the cancellation succeeded
          // or not.
          ConfigJkawImp.getStopWatch().reset();
        }
        
        // Success returns null; results reach the view only through updateValue and
        // updateProgress.
        return null;

      }
    };
  }

  /**
   * Empty or shorter than 15 characters when the constructor stopped early.
   */
  public String getJustificativa() {
    return this.justificativa;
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
