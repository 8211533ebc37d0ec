/*
 * Runs an NF-e status query as a JavaFX background task and writes the result into the current
 * fat_docto_c row of the owner's dataset. call() configures the owner's invoice service for the
 * emitter's state and window, queries by the row's access key, parses the XML reply and branches
 * on its status code: 217 and 562 abort, while 100, 205 and 206 copy protocol data into the row. A
 * 101 reply copies the cancellation event data. All state lives on the owner (service, form,
 * dataset, log buffer, stage), which the task reads and changes from its worker thread, passing
 * window work to the JavaFX thread. Progress and status text go out through updateProgress and
 * updateValue, and any failure inside the main try still saves the row before the task fails.
 */
package com.zalralia.fat.lcto.view.controller.dfe;

import com.fincatto.documentofiscal.DFUnidadeFederativa;
import com.fincatto.documentofiscal.nfe400.classes.NFRetornoStatus;
import com.fincatto.documentofiscal.nfe400.classes.lote.envio.NFLoteEnvio;
import com.fincatto.documentofiscal.nfe400.classes.nota.NFNotaProcessada;
import com.fincatto.documentofiscal.nfe400.classes.nota.consulta.NFNotaConsultaRetorno;
import com.fincatto.documentofiscal.utils.DFPersister;
import com.infokaw.jkx.dataset.DataSetException;
import com.infokaw.udf.infokaw;
import com.infokaw.udf.tags.KawDbTable;
import com.jasongoodwin.monads.Try;
import com.zalralia.fat.nfe.ConfigJkawImp;
import com.zalralia.main.mainwindow.StartMainWindow;
import com.zalralia.service.FatDoctoCCommandService;

import javafx.application.Platform;
import javafx.concurrent.Task;
import javafx.concurrent.Worker;
import javafx.scene.Scene;
import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.control.ProgressBar;
import javafx.scene.control.TextField;
import javafx.scene.layout.VBox;
import javafx.scene.paint.Color;
import javafx.scene.web.WebEngine;
import javafx.scene.web.WebView;
import javafx.stage.Stage;
import javafx.stage.WindowEvent;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.exception.ExceptionUtils;

/**
 * Task whose value property carries the latest status text for the progress UI, and whose failure
 * exception wraps whatever stopped the query.
 */
class ConsultaNfeTask extends Task<String> {
  /**
   * Holds all shared state the task uses: the invoice service and its config, the form (swix), the
   * document dataset qdsFatDoctoC, the LOG buffer and the stage slot for the browser window.
   */
  final NfeConsultarFX owner;

  ConsultaNfeTask(NfeConsultarFX owner) {
    super();
    this.owner = owner;
  }

  /**
   * Progress is reported against a total of 100, stepping through fixed marks (1, 10, 60, 70, 80,
   * 90, 91, 95, 96, 99, 100), so each mark shows how far the query got before a failure.
   */
  @Override
  protected String call() throws Exception {
    // Starts the shared stopwatch only when it is not already running, so a running measurement is
    // not restarted.
    if (ConfigJkawImp.getStopWatch().isStopped() && ConfigJkawImp.getStopWatch().isStopped()) {
      ConfigJkawImp.getStopWatch().start();
    }

    // These config steps sit outside the try, so an exception here skips the catch blocks and
    // fails the task without saving the row.
    owner.faturaNFService.getConfig().getConfigJkaw().setFormSwix(owner.swix);
    owner.faturaNFService
        .getConfig()
        .getConfigJkaw()
        .setUnidadeFederativa(
            DFUnidadeFederativa.valueOfCodigo(this.owner.swix.getCidadeEmit().getUf()));
    // The window of the progress control becomes the config's primary stage, so the progress
    // control must already be in a scene when the task runs.
    owner.faturaNFService
        .getConfig()
        .getConfigJkaw()
        .setPrimaryStage((Stage) owner.getProgressController().getProgress().getScene().getWindow());

    try {
      updateProgress(1, 100);
      updateValue("Iniciando consulta ...");
      // Row updates are allowed only if the current user may change issued documents; updates are
      // switched off again only at the end of the success path.
      owner.qdsFatDoctoC.setEnableUpdate(owner.swix.getUsuario().isAlterarDoctoEmitido());
      // Reloads the config for the row's cad_filial_id, so the query uses the settings of the
      // document's branch.
      owner.faturaNFService.getConfig().reloadConfigJkaw(owner.qdsFatDoctoC.getInt("cad_filial_id"));
      if (!owner.swix.getDiretiva().isD119NFe()) {
        updateProgress(100, 100);
        updateValue("ERRO Transacao nao emite NF-e ...\n");
        owner.LOG.append("ERRO Transacao nao emite NF-e ...\n");
        updateValue("Verifique a configuracao da Transacao ...\n");
        updateValue("PROCESSAMENTO INTERROMPIDO EM...");
        // This exception is caught by the generic catch below, which saves the row and rethrows it
        // wrapped.
        throw new Exception("ERRO Transacao nao emite NF-e");
      }

      String chave = owner.qdsFatDoctoC.getString("nfechaveacesso");

      System.out.println(infokaw.DatetoSQLTimestamp() + " | iniciando consulta ...\n");
      updateProgress(10, 100);
      updateValue("preparando consulta Nfe :" + chave);
      String s = owner.faturaNFService.consultaNFeAsString(chave);
      System.out.println(s);
      owner.LOG.append("\n " + s);
      updateValue(s);

      // Any literal "&null;" is removed first, because XML defines no such entity and an
      // undeclared entity reference would make the parse fail.
      NFNotaConsultaRetorno consultaNFe =
          (NFNotaConsultaRetorno)
              new DFPersister(false).read(NFNotaConsultaRetorno.class, s.replaceAll("&null;", ""));

      System.out.println(consultaNFe);
      System.out.println(infokaw.DatetoSQLTimestamp() + " | preparando consulta Nfe ...");
      updateProgress(60, 100);
      System.out.println(owner.qdsFatDoctoC.getString("nfelog"));
      System.out.println("\n| info " + consultaNFe.getStatus() + "\n| info " + consultaNFe.getMotivo());
      owner.LOG.append(
          "\n Retorno da consulta do recibo da NFe \n"
              + infokaw.DatetoSQLTimestamp()
              + " | CStat: "
              + consultaNFe.getStatus()
              + "\n"
              + infokaw.DatetoSQLTimestamp()
              + " | XMotivo: "
              + consultaNFe.getMotivo()
              + "\n");
      // Codes 217 and 562 end the query here; the thrown exception goes to the generic catch,
      // which saves the row and fails the task with this status and reason.
      if (consultaNFe.getStatus().equals("217") || consultaNFe.getStatus().equals("562")) {
        updateValue("Status NFe:" + consultaNFe.getStatus() + " - " + consultaNFe.getMotivo() + "...");
        updateProgress(100, 100);
        throw new Exception(consultaNFe.getStatus() + " - " + consultaNFe.getMotivo());
      } else {
        updateProgress(70, 100);
        updateValue("Status NFe:" + consultaNFe.getStatus() + " - " + consultaNFe.getMotivo() + "...\n");
        System.out.println(
            infokaw.DatetoSQLTimestamp()
                + " | Status NFe:"
                + consultaNFe.getStatus()
                + " "
                + consultaNFe.getMotivo()
                + "...\n");
      }
      updateProgress(80, 100);
      // Only codes 100, 205 and 206 copy protocol data; any other code except 101 leaves the row
      // as it is and falls through to the final save.
      if (consultaNFe.getStatus().equals("100")
          || consultaNFe.getStatus().equals("205")
          || consultaNFe.getStatus().equals("206")) {

        // The reply text is stored in both fields. The key substring below is 9 characters long,
        // so a key holding "000001234" at those indexes stores numero_docto 1234.
        owner.qdsFatDoctoC.setString("nfexmlretconssitnfe", consultaNFe.toString());
        owner.qdsFatDoctoC.setString("nfeeventos", consultaNFe.toString());
        // positions 25-34 of the access key hold the document number
        owner.qdsFatDoctoC.setLong(
            "numero_docto",
            Long.parseLong(consultaNFe.getProtocolo().getProtocoloInfo().getChave().substring(25, 34)));
        owner.qdsFatDoctoC.setString("nfexmotivo", consultaNFe.getMotivo());
        owner.qdsFatDoctoC.setString("nfeprotocolo", consultaNFe.getProtocolo().getProtocoloInfo().getNumeroProtocolo());
        owner.qdsFatDoctoC.setString("nfedigestvalue", consultaNFe.getProtocolo().getProtocoloInfo().getValidador());
        owner.qdsFatDoctoC.setString("nfesituacao", consultaNFe.getProtocolo().getProtocoloInfo().getMotivo());
        owner.qdsFatDoctoC.setString("nfeambiente", consultaNFe.getProtocolo().getProtocoloInfo().getAmbiente() + "");
        System.out.println(
            infokaw.DatetoSQLTimestamp()
                + " | Status NFe:"
                + consultaNFe.getStatus()
                + " "
                + consultaNFe.getMotivo()
                + "...\n");

        // First branch: a 100 reply for a row whose statuslcto maps to code 204 and whose stored
        // nfexml is non-blank and contains the access key. The stored lote XML is parsed back and
        // combined with the reply to build the processed note.
        if (NFRetornoStatus.valueOfCodigo(consultaNFe.getStatus()).equals(NFRetornoStatus.CODIGO_100)
            && owner.qdsFatDoctoC.getInt("statuslcto") != 97
            && NFRetornoStatus.CODIGO_204
                .equals(NFRetornoStatus.valueOfCodigo(owner.qdsFatDoctoC.getInt("statuslcto")))
            && StringUtils.isNotBlank(owner.qdsFatDoctoC.getString("nfexml"))
            && StringUtils.contains(owner.qdsFatDoctoC.getString("nfexml"), chave)) {
          NFNotaProcessada nfNotaProcessada = DoctoCService.getNotaProcessada(
                  (NFLoteEnvio)
                      new DFPersister(false)
                          .read(NFLoteEnvio.class, owner.qdsFatDoctoC.getString("nfexml")),
                  consultaNFe);

          owner.qdsFatDoctoC.setString("nfeeventos", consultaNFe.toString());
          // Try turns any exception on this chain, such as a null supplementary info, into an
          // empty QR code instead of failing the task.
          owner.qdsFatDoctoC.setString(
              "nfe_qrcode",
              Try.ofFailable(() -> nfNotaProcessada.getNota().getInfoSuplementar().getQrCode())
                  .orElse(""));
          owner.qdsFatDoctoC.setString("nfexmldistribuicao", nfNotaProcessada.toString());
          owner.qdsFatDoctoC.setString(
              "nfecstat", consultaNFe.getProtocolo().getProtocoloInfo().getStatus());
          // statuslcto takes the protocol's numeric status, so for a 100 protocol it moves from
          // 204 to 100.
          owner.qdsFatDoctoC.setInt(
              "statuslcto", Integer.parseInt(consultaNFe.getProtocolo().getProtocoloInfo().getStatus()));
          // Pending edits are posted before the save, so the current QDS of table fat_docto_c
          // holds them when saveChanges writes it.
          owner.qdsFatDoctoC.postAllDataSets();
          owner.qdsFatDoctoC.getDatabase().saveChanges(
              ((KawDbTable) owner.swix.getSwix().find("fat_docto_c")).getCurrentQDS());
          StartMainWindow.SPRING_CONTEXT
              .getBean("fatDoctoCCommandService", FatDoctoCCommandService.class)
              .deletePesagemGeradas(owner.qdsFatDoctoC.getLong("controle"));
        } else if (consultaNFe.getStatus().equals("100")
            && owner.swix.getSerie().getSerieModelo().equals("55")
            && StringUtils.isBlank(owner.qdsFatDoctoC.getString("nfexmldistribuicao"))) {
          // no distribution XML stored: open the public query site in a browser window
          Platform.setImplicitExit(false);
          // runLater builds the window on the JavaFX thread because call() runs on a worker
          // thread. It is not awaited, so the task keeps going and may finish before the window
          // appears.
          Platform.runLater(() -> {
            System.out.println("Platform.runLater");
            owner.stage = new Stage();
            TextField addressBar = new TextField();
            addressBar.setText("https://www.fsist.com.br/");
            Button goButton = new Button("Go!");
            Label stateLabel = new Label();
            stateLabel.setTextFill(Color.RED);
            ProgressBar progressBar = new ProgressBar();
            WebView browser = new WebView();
            WebEngine webEngine = browser.getEngine();
            Worker<Void> worker = webEngine.getLoadWorker();
            // The listeners get this task, the key and the reply. They are registered before the
            // Go button is fired, so they are attached before the Go handler runs.
            worker.stateProperty()
                .addListener(new ConsultaNfeLoadStateListener(this, stateLabel, webEngine, chave, consultaNFe));
            // Binding the bar to the load worker makes it follow the engine's load progress with
            // no extra code.
            progressBar.progressProperty().bind(worker.progressProperty());
            goButton.setOnAction(new ConsultaNfeGoAction(this, addressBar, webEngine));
            webEngine.documentProperty().addListener(new ConsultaNfeDocumentListener(this, chave, webEngine));
            // Fires the Go action once, so its handler runs without the user clicking.
            goButton.fire();
            VBox root = new VBox();
            root.getChildren().addAll(addressBar, goButton, stateLabel, progressBar, browser);
            Scene scene = new Scene(root);
            owner.stage.setTitle("Consultar");
            owner.stage.setScene(scene);
            owner.stage.setMaximized(true);
            owner.stage.setAlwaysOnTop(true);
            // The handler only prints and does not consume the event, so the window still closes
            // normally.
            owner.stage.setOnCloseRequest(event -> onStageCloseRequest(event));
            System.out.println("stage.show();");
            owner.stage.show();
          });
        } else if (NFRetornoStatus.valueOfCodigo(consultaNFe.getStatus()).equals(NFRetornoStatus.CODIGO_100)
            && owner.qdsFatDoctoC.getInt("statuslcto") == 97) {
          // Third branch: a 100 reply for a row already at statuslcto 97 only stores the events,
          // cstat and the protocol status, then posts and saves.
          owner.qdsFatDoctoC.setString("nfeeventos", consultaNFe.toString());
          owner.qdsFatDoctoC.setString("nfecstat", consultaNFe.getProtocolo().getProtocoloInfo().getStatus());
          owner.qdsFatDoctoC.setInt(
              "statuslcto", Integer.parseInt(consultaNFe.getProtocolo().getProtocoloInfo().getStatus()));
          owner.qdsFatDoctoC.postAllDataSets();
          owner.qdsFatDoctoC.getDatabase().saveChanges(
              ((KawDbTable) owner.swix.getSwix().find("fat_docto_c")).getCurrentQDS());
        }

        updateProgress(90, 100);
      }

      // A 101 reply takes the main protocol data first, and the event loop below can then
      // overwrite statuslcto with the cancellation event's own status.
      if (consultaNFe.getStatus().equals("101")) {
        updateProgress(91, 100);
        updateValue("Obtendo dados do cancelamento da NF-e...");
        System.out.println(infokaw.DatetoSQLTimestamp() + " | OK: Obtendo dados do cancelamento da NF-e...\n");
        owner.qdsFatDoctoC.setString("nfeeventos", consultaNFe.toString());
        owner.qdsFatDoctoC.setString(
            "nfecstat", consultaNFe.getProtocolo().getProtocoloInfo().getStatus());
        owner.qdsFatDoctoC.setString(
            "nfexmotivo", consultaNFe.getProtocolo().getProtocoloInfo().getMotivo());
        owner.qdsFatDoctoC.setString(
            "nfeprotocolo", consultaNFe.getProtocolo().getProtocoloInfo().getNumeroProtocolo());
        owner.qdsFatDoctoC.setString(
            "nfedigestvalue", consultaNFe.getProtocolo().getProtocoloInfo().getValidador());
        owner.qdsFatDoctoC.setString(
            "nfesituacao", consultaNFe.getProtocolo().getProtocoloInfo().getMotivo());
        owner.qdsFatDoctoC.setString(
            "nfeambiente",
            consultaNFe.getProtocolo().getProtocoloInfo().getAmbiente() + "");
        owner.qdsFatDoctoC.setInt(
            "statuslcto", Integer.parseInt(consultaNFe.getProtocolo().getProtocoloInfo().getStatus()));
        // event 110111 is the cancellation event
        for (int i = 0; i < consultaNFe.getProtocoloEvento().size(); i++) {
          if (consultaNFe
              .getProtocoloEvento()
              .get(i)
              .getEvento()
              .getInfoEvento()
              .getCodigoEvento()
              .equals("110111")) {
            // The status is turned into a string and then parsed, so this works whatever numeric
            // or text type getCodigoStatus returns.
            owner.qdsFatDoctoC.setInt(
                "statuslcto",
                Integer.parseInt(
                    consultaNFe
                            .getProtocoloEvento()
                            .get(i)
                            .getInfoEventoRetorno()
                            .getInfoEventoRetorno()
                            .getCodigoStatus()
                        + ""));
            owner.qdsFatDoctoC.setString(
                "nfecstatcanc",
                consultaNFe
                        .getProtocoloEvento()
                        .get(i)
                        .getInfoEventoRetorno()
                        .getInfoEventoRetorno()
                        .getCodigoStatus()
                    + "");
            owner.qdsFatDoctoC.setString(
                "nfexmotivocanc",
                consultaNFe
                    .getProtocoloEvento()
                    .get(i)
                    .getInfoEventoRetorno()
                    .getInfoEventoRetorno()
                    .getMotivo());
            owner.qdsFatDoctoC.setString(
                "nfeprotocolocanc",
                consultaNFe
                    .getProtocoloEvento()
                    .get(i)
                    .getInfoEventoRetorno()
                    .getInfoEventoRetorno()
                    .getNumeroProtocolo());
            // Only this cancellation path copies the accumulated LOG text into nfelog.
            owner.qdsFatDoctoC.setString("nfelog", owner.LOG.toString());
          }
        }
      }
      updateProgress(95, 100);
      updateValue("Atualizando dados da consulta ! Aguarde ...");
      System.out.println(infokaw.DatetoSQLTimestamp() + " | OK: Atualizando dados da consulta ...\n");
      updateProgress(96, 100);
      // Marks the form as authorized before the final save of the row.
      owner.swix.setAutorizacao(true);
      // The final save runs for every status that gets past the 217/562 check, including codes
      // that change no field.
      owner.qdsFatDoctoC.getDatabase().saveChanges(
          ((KawDbTable) owner.swix.getSwix().find("fat_docto_c")).getCurrentQDS());
      updateProgress(99, 100);
      updateValue("Dados atualizados com sucesso...");
      updateValue("Consulta da NF-e concluida com sucesso...");
      System.out.println(infokaw.DatetoSQLTimestamp() + " | Consulta da NF-e concluida com sucesso ...\n");
      updateProgress(100, 100);
      // Matches the enable at the start; on failure this line is skipped, and the catch blocks
      // leave updates as they were.
      owner.qdsFatDoctoC.setEnableUpdate(false);
      // Deletes the weighings generated for this document's controle number once the query has
      // been saved.
      StartMainWindow.SPRING_CONTEXT
          .getBean("fatDoctoCCommandService", FatDoctoCCommandService.class)
          .deletePesagemGeradas(owner.qdsFatDoctoC.getLong("controle"));
    } catch (DataSetException e) {
      e.printStackTrace();
      System.out.println(e.getLocalizedMessage() + " ...");
      System.out.println("\n" + ExceptionUtils.getStackTrace(e));
      updateValue("\n" + ExceptionUtils.getRootCauseMessage(e));
      updateProgress(100, 100);

      // The row is saved even on failure, so fields set before the error persist. If this save
      // throws, its exception replaces the original one.
      owner.qdsFatDoctoC.getDatabase().saveChanges(
          ((KawDbTable) owner.swix.getSwix().find("fat_docto_c")).getCurrentQDS());
      // The empty-message wrapper keeps the cause and makes the JavaFX Task end in the FAILED
      // state with it as its exception.
      throw new Exception("", e);
    } catch (NullPointerException e) {
      e.printStackTrace();
      System.out.println(e.getLocalizedMessage() + " ...");
      System.out.println("\n" + ExceptionUtils.getStackTrace(e));
      updateValue("\n" + ExceptionUtils.getRootCauseMessage(e));
      updateProgress(100, 100);
      owner.qdsFatDoctoC.getDatabase().saveChanges(
          ((KawDbTable) owner.swix.getSwix().find("fat_docto_c")).getCurrentQDS());
      throw new Exception("", e);
    } catch (Exception e) {
      e.printStackTrace();
      System.out.println(e.getLocalizedMessage() + " ...");
      System.out.println("\n" + ExceptionUtils.getStackTrace(e));
      updateValue("\n" + ExceptionUtils.getRootCauseMessage(e));
      updateProgress(100, 100);
      owner.qdsFatDoctoC.getDatabase().saveChanges(
          ((KawDbTable) owner.swix.getSwix().find("fat_docto_c")).getCurrentQDS());
      throw new Exception("", e);
    }
    // Reached only when the try block ends normally, since every catch rethrows, so the stopwatch
    // is reset only after a successful query.
    ConfigJkawImp.getStopWatch().reset();
    // On success the task's value property is set to this empty result, which replaces the last
    // status text sent through updateValue.
    return "";
  }

  /**
   * Only logs the close; the close request goes ahead because the event is not consumed.
   */
  private static void onStageCloseRequest(WindowEvent event) {
    System.out.println("Stage is closing");
  }
}
