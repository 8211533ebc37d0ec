/*
 * Runs a background consultation of one electronic invoice (NF-e) by its access key and writes the
 * result into the form's current invoice header row. The constructor caches the form's data sets
 * and sizes the progress dialog. startTask registers the worker as its own progress listener and
 * starts it. doInBackground then queries the service, branches on the returned status and saves
 * the header table. propertyChange runs on the Swing event thread, moves each progress change into
 * the dialog and flushes the DEBUG buffer into its text area. When an authorized note has no
 * distribution XML and it cannot be rebuilt from stored data, a JavaFX browser window opens so the
 * user can fetch, save and import the XML into the same row.
 */
package com.zalralia.fat.lcto.view.controller.dfe;

import com.fincatto.documentofiscal.DFUnidadeFederativa;
import com.fincatto.documentofiscal.nfe400.classes.NFRetornoStatus;
import com.fincatto.documentofiscal.nfe400.classes.lote.envio.NFLoteEnvio;
import com.fincatto.documentofiscal.nfe400.classes.nota.NFNotaProcessada;
import com.fincatto.documentofiscal.nfe400.classes.nota.consulta.NFNotaConsultaRetorno;
import com.fincatto.documentofiscal.utils.DFPersister;
import com.infokaw.jkx.dataset.DataSetException;
import com.infokaw.jkx.sql.dataset.QueryDataSet;
import com.infokaw.udf.infokaw;
import com.infokaw.udf.tags.KawDbTable;
import com.zalralia.defaults.ProgressDialog;
import com.zalralia.fat.lcto.swix.LancamentoSwix;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.io.IOException;
import java.net.CookieHandler;
import java.net.URL;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;

import javafx.application.Platform;
import javafx.beans.property.SimpleBooleanProperty;
import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.concurrent.Worker;
import javafx.embed.swing.JFXPanel;
import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.scene.Scene;
import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.control.ProgressBar;
import javafx.scene.control.TextField;
import javafx.scene.layout.VBox;
import javafx.scene.web.WebEngine;
import javafx.scene.web.WebView;
import javafx.stage.FileChooser;
import javafx.stage.Stage;

import javax.swing.SwingWorker;
import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.FilenameUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.exception.ExceptionUtils;
import org.w3c.dom.Document;
import org.w3c.dom.NodeList;
import org.w3c.dom.html.HTMLInputElement;

public class NfeConsultarIII extends SwingWorker<Void, Void>
    implements PropertyChangeListener, ActionListener {

  /**
   * Browser window of the download path. It is a field because it is created inside the runLater
   * lambda and is also used from the listeners there, for the title, the save dialog owner and
   * closing.
   */
  Stage stage = null;

  /**
   * Form that owns the data sets. It is assigned only in the constructor, so field initializers
   * below see it as null.
   */
  protected LancamentoSwix swix;
  protected StringBuilder xmlConsulta;
  /**
   * Timestamped history of the consultation. It starts with the row's stored nfelog and is written
   * back to nfelog inside the cancellation-event loop.
   */
  protected StringBuilder LOG;
  /**
   * Transient message buffer. Each progress event copies it into the dialog's text area and then
   * empties it, so only text appended since the last change in progress is shown.
   */
  protected StringBuilder DEBUG;

  /**
   * Current data sets of the form's tables, taken in the constructor. Only qdsFatDoctoC is read
   * and written during the consultation.
   */
  protected QueryDataSet qdsFatDoctoC, qdsFatDoctoI, qdsFatDoctoCAnexos, qdsFinancRP, qdsDoctoRef;

  /**
   * Replaced in the constructor by a dialog bound to the form. That later instance is the one
   * handed to the service and sized with longTask.
   */
  ProgressDialog progressDialog = new ProgressDialog();

  /**
   * Built during field initialization, before the constructor assigns swix, so doInBackground
   * attaches the form to the service configuration before any call.
   */
  FaturaNFService faturaNFService = new FaturaNFService(swix, null, null, 1);

  /**
   * Creating a JFXPanel starts the JavaFX runtime, which Platform.runLater and the Stage in the
   * download path need from inside a Swing application.
   */
  JFXPanel jfxPanel = new JFXPanel();

  /**
   * Runs on the SwingWorker thread. Any exception is caught below, and on every failure the bar
   * turns red, progress goes to 100 and the worker cancels itself. SwingWorker.setProgress rejects
   * values outside 0 to 100, so every increment and the Math.min clamp must keep the value in that
   * range.
   */
  @Override
  protected Void doInBackground() throws Exception {

    // The form must be on the config before consultaNFe, and the federative unit comes from the
    // emitting city's UF code.
    faturaNFService.getConfig().getConfigJkaw().setFormSwix(swix);
    faturaNFService
        .getConfig()
        .getConfigJkaw()
        .setUnidadeFederativa(DFUnidadeFederativa.valueOfCodigo(swix.getCidadeEmit().getUf()));

    // The service gets the dialog that the constructor built, because this runs only after
    // execute, when the constructor has finished.
    faturaNFService.setProgressDialog(progressDialog);

    Random random = new Random();

    setProgress(0);
    setProgress(0);
    try {
      Thread.sleep(1000);
    } catch (InterruptedException e1) {
    }
    // longTask is at least 20 after a successful constructor, so on the first run, with progress
    // at 0, this check passes.
    if (getProgress() < progressDialog.getLongTask()) {
      try {
        Thread.sleep(random.nextInt(1000));
      } catch (InterruptedException e1) {
      }
      try {
        setProgress(0);
        DEBUG.append("Iniciando consulta ...");

        // With progress still 0 this leaves it unchanged. setProgress ignores an equal value, so
        // no event fires here.
        setProgress(Math.min(getProgress(), progressDialog.getLongTask()));

        // Edits to the header row are allowed only if the user may alter issued documents.
        qdsFatDoctoC.setEnableUpdate(swix.getUsuario().isAlterarDoctoEmitido());

        // If the transaction is not set to issue NF-e, nothing is queried. The bar turns red, the
        // cursors reset and the worker cancels itself, interrupting its own thread.
        if (!swix.getDiretiva().isD119NFe()) {
          setProgress(getProgress() + 1);
          DEBUG.append("ERRO Transacao nao emite NF-e ...\n");
          DEBUG.append("Verifique a configuracao da Transacao ...\n");
          DEBUG.append("PROCESSAMENTO INTERROMPIDO EM...");
          progressDialog
              .getProgressBar()
              .setForeground(Color.RED);;
          progressDialog.getProgressBar().repaint();
          setProgress(Math.min(getProgress(), progressDialog.getLongTask()));
          swix.getSwix().getRootComponent().setCursor(new java.awt.Cursor(Cursor.DEFAULT_CURSOR));
          progressDialog.getFrame().setCursor(new java.awt.Cursor(Cursor.DEFAULT_CURSOR));

          // cancel(true) marks the worker cancelled. execution still falls through to return null,
          // and get() on this worker then throws CancellationException.
          cancel(true);

        } else {

          // The access key is used for the service query, the temp file prefix, the suggested file
          // name and the web form field. It is also checked against the stored XML before the note
          // is rebuilt locally.
          String chave = qdsFatDoctoC.getString("nfechaveacesso");

          NFNotaConsultaRetorno consultaNFe = faturaNFService.consultaNFe(chave);

          System.out.println(consultaNFe);

          LOG.append(infokaw.DatetoSQLTimestamp() + " | iniciando consulta ...\n");

          setProgress(getProgress() + 1);
          DEBUG.append("preparando consulta Nfe ...");

          LOG.append(infokaw.DatetoSQLTimestamp() + " | preparando consulta Nfe ...\n");

          setProgress(Math.min(getProgress(), progressDialog.getLongTask()));

          // The row's previous log goes after the first two new lines, so the history written back
          // to nfelog keeps earlier runs.
          LOG.append(qdsFatDoctoC.getString("nfelog"));

          System.out.println(
              "\n| info " + consultaNFe.getStatus() + "\n| info " + consultaNFe.getMotivo());
          LOG.append(
              "\n Retorno da consulta do recibo da NFe \n"
                  + infokaw.DatetoSQLTimestamp()
                  + " | CStat: "
                  + consultaNFe.getStatus()
                  + "\n"
                  + infokaw.DatetoSQLTimestamp()
                  + " | XMotivo: "
                  + consultaNFe.getMotivo()
                  + "\n");

          // Statuses 217 and 562 go to the rejection branch at the end. Every other status
          // continues here, and the cancellation check further down is reached from this branch
          // too.
          if (!consultaNFe.getStatus().equals("217") && !consultaNFe.getStatus().equals("562")) {

            setProgress(getProgress() + 1);
            DEBUG
                .append(
                    "Status NFe:"
                        + consultaNFe.getStatus()
                        + " - "
                        + consultaNFe.getMotivo()
                        + "...");

            LOG.append(
                infokaw.DatetoSQLTimestamp()
                    + " | Status NFe:"
                    + consultaNFe.getStatus()
                    + " "
                    + consultaNFe.getMotivo()
                    + "...\n");
            setProgress(Math.min(getProgress(), progressDialog.getLongTask()));

            // For these three statuses the protocol block is read, so a return without one throws
            // NullPointerException, which the matching catch handles.
            if (consultaNFe.getStatus().equals("100")
                || consultaNFe.getStatus().equals("205")
                || consultaNFe.getStatus().equals("206")) {

              qdsFatDoctoC.setString("nfexmlretconssitnfe", consultaNFe.toString());
              // The document number is taken from the protocol's access key: nine characters at
              // offsets 25 to 33, parsed as a long. Leading zeros drop, so "000001234" stores
              // 1234. A shorter key throws StringIndexOutOfBoundsException.
              qdsFatDoctoC.setLong(
                  "numero_docto",
                  Long.parseLong(consultaNFe.getProtocolo().getProtocoloInfo().getChave().substring(25, 34)));
              qdsFatDoctoC.setString("nfexmotivo", consultaNFe.getMotivo());
              qdsFatDoctoC.setString(
                  "nfeprotocolo", consultaNFe.getProtocolo().getProtocoloInfo().getNumeroProtocolo());
              qdsFatDoctoC.setString(
                  "nfedigestvalue", consultaNFe.getProtocolo().getProtocoloInfo().getValidador());
              qdsFatDoctoC.setString(
                  "nfesituacao", consultaNFe.getProtocolo().getProtocoloInfo().getMotivo());
              qdsFatDoctoC.setString(
                  "nfeambiente", consultaNFe.getProtocolo().getProtocoloInfo().getAmbiente() + "");

              LOG.append(
                  infokaw.DatetoSQLTimestamp()
                      + " | Status NFe:"
                      + consultaNFe.getStatus()
                      + " "
                      + consultaNFe.getMotivo()
                      + "...\n");

              // Rebuilds the processed note locally only when all five hold. The status is 100.
              // The stored statuslcto maps to CODIGO_204. nfexml is not blank and contains this
              // access key. No distribution XML is stored yet.
              if (NFRetornoStatus.valueOfCodigo(consultaNFe.getStatus()).equals(NFRetornoStatus.CODIGO_100)
                  && NFRetornoStatus.valueOfCodigo(qdsFatDoctoC.getInt("statuslcto"))
                      .equals(NFRetornoStatus.CODIGO_204)
                  && StringUtils.isNotBlank(qdsFatDoctoC.getString("nfexml"))
                  && StringUtils.contains(qdsFatDoctoC.getString("nfexml"), chave)
                  && StringUtils.isBlank(qdsFatDoctoC.getString("nfexmldistribuicao"))) {

                // nfexml is parsed as a sending batch with a non-strict persister and paired with
                // the consultation result to produce the processed note that is stored for
                // distribution.
                NFNotaProcessada nfNotaProcessada =
                    DoctoCService.getNotaProcessada(
                        new DFPersister(false)
                            .read(NFLoteEnvio.class, qdsFatDoctoC.getString("nfexml")),
                        consultaNFe);

                qdsFatDoctoC.setString(
                    "nfexmldistribuicao", nfNotaProcessada.toString());

                // atualizar status nfe manualmente
                qdsFatDoctoC.setString("nfecstat", consultaNFe.getProtocolo().getProtocoloInfo().getStatus());
                // statuslcto takes the protocol status as an int, so a non-numeric status throws
                // NumberFormatException.
                qdsFatDoctoC.setInt("statuslcto", Integer.parseInt(consultaNFe.getProtocolo().getProtocoloInfo().getStatus()));

                // Pending edits are posted to the data sets first, so saveChanges writes them to
                // the database.
                qdsFatDoctoC.postAllDataSets();
                qdsFatDoctoC.getDatabase().saveChanges(((KawDbTable<?>) swix.getSwix().find("fat_docto_c")).getCurrentQDS());

              } else
              //  download via browser
                if (consultaNFe.getStatus().equals("100")
                    && StringUtils.isBlank(qdsFatDoctoC.getString("nfexmldistribuicao"))) {

                // The progress dialog is hidden so the browser window is not covered. It is not
                // shown again in this path.
                progressDialog.getFrame().setVisible(false);
                
                // Keeps the JavaFX runtime alive after the browser window closes, so a later
                // consultation can open another Stage.
                Platform.setImplicitExit(false);

                // Runs later on the JavaFX thread. doInBackground does not wait for it and goes on
                // to save and finish, so the import below saves the row again on its own.
                Platform.runLater(() -> {
                  System.out.println("Platform.runLater");
              
                  
                  stage = new Stage();
                  TextField addressBar = new TextField();
                  addressBar.setText("https://www.fsist.com.br/");
                  Button goButton = new Button("Go!");
                  Label stateLabel = new Label();
                  stateLabel.setTextFill(javafx.scene.paint.Color.RED);
                  ProgressBar progressBar = new ProgressBar();
                  
                  WebView browser = new WebView();
                  WebEngine webEngine = browser.getEngine();
                  Worker<Void> worker = webEngine.getLoadWorker();
                  // Page loads report their state here. A load that ends CANCELLED is treated as a
                  // file download and handled in its branch.
                  worker.stateProperty().addListener(
                          new ChangeListener<Worker.State>() {

                              @Override
                              public void changed(
                                      ObservableValue<? extends Worker.State> observable,
                                      Worker.State oldValue, Worker.State newValue) 
                              {
                                  stateLabel.setText("Loading state: " + newValue.toString());
                                  
                                  // On success the window title shows the loaded address. A failed
                                  // load leaves only the state label text.
                                  if (newValue == Worker.State.SUCCEEDED) {
                                      stage.setTitle(webEngine.getLocation());
                                      stateLabel.setText("Finish!");
                                  } else if (newValue.equals(Worker.State.FAILED)) {
                                  } else if (newValue.equals(Worker.State.CANCELLED)) {
                                     // document download window
                                      String location = webEngine.getLocation();
                                      System.out.println(webEngine.getLocation());
                                      
                                      // fileName is built from the location but is not used by the
                                      // steps below.
                                      String fileName = FilenameUtils.getBaseName(location) +
                                              "." + FilenameUtils.getExtension(location);
                                      
                                      File tmpFile = null;
                                          try {
                                              // The temp file is named from the access key.
                                              // createTempFile throws IllegalArgumentException,
                                              // not IOException, for a prefix shorter than three
                                              // characters.
                                              tmpFile = File.createTempFile(chave, ".xml");
                                              // The download is fetched again with a plain URL
                                              // copy, outside the WebView, so cookies held by the
                                              // browser engine are not sent with this request.
                                              FileUtils.copyURLToFile(new URL(location), tmpFile);
                                          } catch (IOException e) {
                                            DEBUG.append("\n" +  ExceptionUtils.getStackTrace(e));
                                              e.printStackTrace();
                                          }
                                      // The XML is offered for saving only if the file downloaded
                                      // and parses with at least one infNFe element. Otherwise
                                      // only "Erro" is printed.
                                      if (tmpFile != null && isElementExists(tmpFile, "infNFe")){
                                       
                                      String myHomePath = System.getProperty("user.home");
                                      System.out.println(FilenameUtils.getName(location));
                                      String path = myHomePath + "/Downloads/";
                                      String name =
                                          chave + ".xml";

                                      // Suggested target is <user home>/Downloads/<key>.xml. The
                                      // chooser result replaces it.
                                      File file = new File(path + name);

                                      // pedir confirmação
                                      try {
                                        FileChooser fileChooser = new FileChooser();
                                        fileChooser.setInitialDirectory(new File(path));
                                        fileChooser.setInitialFileName(name);
                                        // file chooser save
                                        file = fileChooser.showSaveDialog(stage);
                                        // A null result means the user dismissed the save dialog.
                                        // The browser stays open, and the temp file is still
                                        // deleted below.
                                        if (file != null) {
                                         FileUtils.copyFile(tmpFile, file);
                                        // importar arquivo
                                        ImportaNotaXml importaNotaXml =
                                            new ImportaNotaXml(file, new SimpleBooleanProperty(true));
                                        // The row is updated only when the imported processed note
                                        // has a non-blank text form. The status fields come from
                                        // the consultation, not from the file.
                                        if (StringUtils.isNotBlank(importaNotaXml.getNotaProcessada().toString())) {
                                          qdsFatDoctoC.setString(
                                              "nfexmldistribuicao", importaNotaXml.getNotaProcessada().toString());
                                          qdsFatDoctoC.setString(
                                              "nfecstat", consultaNFe.getProtocolo().getProtocoloInfo().getStatus());
                                          qdsFatDoctoC.setInt(
                                              "statuslcto",
                                              Integer.parseInt(
                                                  consultaNFe.getProtocolo().getProtocoloInfo().getStatus()));
                                          qdsFatDoctoC.postAllDataSets();

                                          qdsFatDoctoC
                                              .getDatabase()
                                              .saveChanges(
                                                  ((KawDbTable<?>) swix.getSwix().find("fat_docto_c"))
                                                      .getCurrentQDS());
                                        }
                                        // The window closes only after a file was chosen and
                                        // saved, whether or not the import produced a note.
                                        stage.close();
                                        }
                                      } catch (IOException e) {
                                        DEBUG.append("\n" +  ExceptionUtils.getStackTrace(e));
                                        e.printStackTrace();
                                      }
                                    }else{
                                      System.out.println("Erro");
                                    }
                                    // Runs for every CANCELLED load. deleteQuietly accepts a null
                                    // file and ignores failures, so a failed fetch needs no
                                    // separate cleanup.
                                    FileUtils.deleteQuietly(tmpFile);
                                  }
                              }
                          });
                  // The bar follows the engine's load progress. Its range is 0.0 to 1.0.
                  progressBar.progressProperty().bind(worker.progressProperty());

                          // Loads whatever address is in the bar. Invalid URIs and other failures
                          // are written to DEBUG and stack traces instead of escaping the handler.
                          goButton.setOnAction(new EventHandler<ActionEvent>() {
                      public void handle(ActionEvent event) {
                        String url = addressBar.getText();

                        try {
                          java.net.URI uri = java.net.URI.create(url);
                          Map headers = new LinkedHashMap();
                          headers.put("Set-Cookie", Arrays.asList(new String[] {"name=value"}));
                          // A cookie header is put for the URI into the default CookieHandler
                          // before the load, with a fixed user agent set on the engine.
                          CookieHandler.getDefault().put(uri, headers);
                          webEngine.setUserAgent(
                              "Mozilla/5.0 (X11; Ubuntu; Linux x86_64; rv:53.0) Gecko/20100101 Firefox/53.0");
                          webEngine.load(url);
                        } catch (Exception e) {
                          DEBUG.append("\n" +  ExceptionUtils.getStackTrace(e));
                          e.printStackTrace();
                        }
                      }
                    });

                      // Fires each time a new page document replaces the old one, including null
                      // while loading. Field filling and the page script run only for a non-null
                      // document.
                      webEngine
                          .documentProperty()
                          .addListener(
                              new ChangeListener<Document>() {
                                @Override
                                public void changed(ObservableValue<? extends Document> ov, Document oldDoc, Document doc) {

                                  if (doc != null) {
                                    NodeList nodes = doc.getElementsByTagName("input");
                                    // Every input element with id "chave" gets the access key.
                                    // getAttribute returns an empty string when the id is absent,
                                    // so inputs without an id are skipped.
                                    for (int i = 0; i < nodes.getLength(); i++) {
                                      HTMLInputElement input = (HTMLInputElement) nodes.item(i);
                                      if (input.getAttribute("id").equals("chave")) {
                                        System.out.println(input);

                                        input.setValue(chave);
                                      }
                                    }
                                      // hides the page's banners and clears the last table
                                      webEngine.executeScript(
                                          "javascript:(function() { "
                                              + "var x = document.getElementsByClassName('tit-meio publicidade')[0];"
                                              + "if(x!=null && x !=undefined){x.parentNode.removeChild(x);"
                                              + "document.getElementsByClassName('tit')[0].style.visibility='hidden';"
                                              + "document.getElementsByClassName('bar')[0].style.visibility='hidden';"
                                              + "document.getElementsByClassName('butsbaixo')[0].style.visibility='hidden';"
                                              + "var y = document.getElementById('ContentPlaceHolder1_pub1');"
                                              + "y.parentNode.removeChild(y);"
                                              + "var tables = document.getElementsByTagName('table');var t = tables[tables.length-1].getElementsByTagName('tbody')[0]; "
                                              + "  tables[tables.length-1].parentNode.removeChild(tables[tables.length-1]); "
                                              + "tables[tables.length-1].querySelectorAll('td').forEach(function(currentTd) { "
                                              + "  currentTd.innerHTML ='';"
                                              + "});"
                                              + "}else{"
                                              + "}"
                                              + "})()");
                                  }
                                }
                              });

                  // fire() runs the Go handler once, so the window opens already loading the
                  // default address.
                  goButton.fire();
                      
                  
                 
              // The address bar, button, state label, progress bar and browser are stacked top to
              // bottom in one column.
              VBox root = new VBox();
              root.getChildren().addAll(addressBar, goButton, stateLabel, progressBar, browser);

              Scene scene = new Scene(root);

              stage.setTitle("Consultar");
              stage.setScene(scene);

              stage.setMaximized(true);

              // Always-on-top keeps the browser above the Swing windows of the application while
              // the user works in it.
              stage.setAlwaysOnTop(true);
              stage.setOnCloseRequest(we -> System.out.println("Stage is closing"));
              System.out.println("stage.show();");
              stage.show();

              });
            }
            // When status is not 100, 205 or 206, this is the only step between the status log
            // line and the cancellation check.
            setProgress(Math.min(getProgress(), progressDialog.getLongTask()));
          }

          // This check is reached for any status other than 217 and 562. Only 101 enters it. It
          // fills the row from the note's protocol, then from its event protocols.
          if (consultaNFe.getStatus().equals("101")) { // cancelamento de NFe             
            setProgress(getProgress() + 1);
            DEBUG.append("Obtendo dados do cancelamento da NF-e...");
            LOG.append(
                infokaw.DatetoSQLTimestamp() + " | OK: Obtendo dados do cancelamento da NF-e...\n");

            setProgress(Math.min(getProgress(), progressDialog.getLongTask()));

            qdsFatDoctoC.setString("nfecstat", consultaNFe.getProtocolo().getProtocoloInfo().getStatus());
            qdsFatDoctoC.setString("nfexmotivo", consultaNFe.getProtocolo().getProtocoloInfo().getMotivo());
            qdsFatDoctoC.setString("nfeprotocolo", consultaNFe.getProtocolo().getProtocoloInfo().getNumeroProtocolo());
            qdsFatDoctoC.setString("nfedigestvalue", consultaNFe.getProtocolo().getProtocoloInfo().getValidador());
            qdsFatDoctoC.setString("nfesituacao", consultaNFe.getProtocolo().getProtocoloInfo().getMotivo());
            qdsFatDoctoC.setString("nfeambiente", consultaNFe.getProtocolo().getProtocoloInfo().getAmbiente() + "");

            qdsFatDoctoC.setInt("statuslcto", Integer.parseInt(consultaNFe.getProtocolo().getProtocoloInfo().getStatus()));
            // Each event with code 110111 overwrites statuslcto and the cancellation fields. With
            // several such events the last one in the list wins. nfelog is written only when one
            // matches.
            for (int i = 0; i < consultaNFe.getProtocoloEvento().size(); i++) {
              if (consultaNFe
                  .getProtocoloEvento()
                  .get(i)
                  .getEvento()
                  .getInfoEvento()
                  .getCodigoEvento()
                  .equals("110111")) {
                // The event's numeric status code is turned into text and parsed back to an int
                // for statuslcto.
                qdsFatDoctoC.setInt(
                    "statuslcto",
                    Integer.parseInt(
                        consultaNFe
                                .getProtocoloEvento()
                                .get(i)
                                .getInfoEventoRetorno()
                                .getInfoEventoRetorno()
                                .getCodigoStatus()
                            + ""));
                qdsFatDoctoC.setString(
                    "nfecstatcanc",
                    consultaNFe
                            .getProtocoloEvento()
                            .get(i)
                            .getInfoEventoRetorno()
                            .getInfoEventoRetorno()
                            .getCodigoStatus()
                        + "");
                qdsFatDoctoC.setString(
                    "nfexmotivocanc",
                    consultaNFe
                        .getProtocoloEvento()
                        .get(i)
                        .getInfoEventoRetorno()
                        .getInfoEventoRetorno()
                        .getMotivo());

                qdsFatDoctoC.setString(
                    "nfeprotocolocanc",
                    consultaNFe
                        .getProtocoloEvento()
                        .get(i)
                        .getInfoEventoRetorno()
                        .getInfoEventoRetorno()
                        .getNumeroProtocolo());
                qdsFatDoctoC.setString("nfelog", LOG.toString());
              }
            }
          }
          setProgress(getProgress() + 1);
          DEBUG.append("Atualizando dados da consulta ! Aguarde ...");
          LOG.append(infokaw.DatetoSQLTimestamp() + " | OK: Atualizando dados da consulta ...\n");

          setProgress(Math.min(getProgress(), progressDialog.getLongTask()));

          // The form is flagged before saving. Then the fat_docto_c table's current data set is
          // saved, covering every branch that changed the row.
          swix.setAutorizacao(true);
          qdsFatDoctoC.getDatabase().saveChanges(((KawDbTable<?>) swix.getSwix().find("fat_docto_c")).getCurrentQDS());

          setProgress(getProgress() + 1);
          DEBUG.append("Dados atualizados com sucesso...\n");
          DEBUG.append("Consulta da NF-e concluida com sucesso...");


          LOG.append(
              infokaw.DatetoSQLTimestamp() + " | Consulta da NF-e concluida com sucesso ...\n");
          // Success jumps straight to 100, so the bar fills however few increments were made. The
          // green bar marks success.
          setProgress(100);
          swix.getSwix().getRootComponent().setCursor(new java.awt.Cursor(Cursor.DEFAULT_CURSOR));
          progressDialog.getFrame().setCursor(new java.awt.Cursor(Cursor.DEFAULT_CURSOR));
          progressDialog
              .getProgressBar()
              .setForeground(Color.GREEN);
          progressDialog.getProgressBar().repaint();
          // This calls done() directly on the worker thread. SwingWorker calls it again on the
          // event thread after doInBackground returns.
          done();

        } else { // rejeitado

          // Statuses 217 and 562 end here. Nothing in the row is changed and nothing is saved.
          // Only the status and reason reach the dialog.
          DEBUG.append(
              "Status NFe:"
                  + consultaNFe.getStatus()
                  + " - "
                  + consultaNFe.getMotivo()
                  + "...");

          setProgress(100);
          swix.getSwix().getRootComponent().setCursor(new java.awt.Cursor(Cursor.DEFAULT_CURSOR));
          progressDialog.getFrame().setCursor(new java.awt.Cursor(Cursor.DEFAULT_CURSOR));
          progressDialog
              .getProgressBar()
              .setForeground(Color.RED);
          progressDialog.getProgressBar().setBackground(Color.WHITE);
          // The explicit super calls invoke SwingWorker's own cancel and done.
          NfeConsultarIII.super.cancel(true);
          NfeConsultarIII.super.done();
        }
        }
      } catch (DataSetException e1) {
        // Data set errors, such as a missing column or a write refused when editing is disabled,
        // end the task like any other failure. Progress goes to 100, the bar turns red and the
        // worker cancels itself.
        e1.printStackTrace();
        DEBUG.append(e1.getLocalizedMessage() + " ...");
        DEBUG.append("\n" +  ExceptionUtils.getStackTrace(e1));
        setProgress(100);
        swix.getSwix().getRootComponent().setCursor(new java.awt.Cursor(Cursor.DEFAULT_CURSOR));
        progressDialog.getFrame().setCursor(new java.awt.Cursor(Cursor.DEFAULT_CURSOR));
        progressDialog
            .getProgressBar()
            .setForeground(Color.RED);
        progressDialog.getProgressBar().setBackground(Color.WHITE);
        progressDialog.getProgressBar().repaint();
        cancel(true);
        done();
      } catch (NullPointerException e1) {
        e1.printStackTrace();
        DEBUG.append(e1.getLocalizedMessage() + " ...");
        DEBUG.append("\n" +  ExceptionUtils.getStackTrace(e1));
        setProgress(100);
        swix.getSwix().getRootComponent().setCursor(new java.awt.Cursor(Cursor.DEFAULT_CURSOR));
        progressDialog.getFrame().setCursor(new java.awt.Cursor(Cursor.DEFAULT_CURSOR));
        progressDialog.getProgressBar().setForeground(Color.RED);
        progressDialog.getProgressBar().setBackground(Color.WHITE);
        progressDialog.getProgressBar().repaint();
        cancel(true);
        done();
      } catch (Exception e1) {
        e1.printStackTrace();
        DEBUG.append(e1.getLocalizedMessage() + " ...");
        DEBUG.append("\n" +  ExceptionUtils.getStackTrace(e1));
        setProgress(100);
        swix.getSwix().getRootComponent().setCursor(new java.awt.Cursor(Cursor.DEFAULT_CURSOR));
        progressDialog.getFrame().setCursor(new java.awt.Cursor(Cursor.DEFAULT_CURSOR));
        progressDialog
            .getProgressBar()
            .setForeground(Color.RED);
        progressDialog.getProgressBar().setBackground(Color.WHITE);
        progressDialog.getProgressBar().repaint();
        cancel(true);
        done();
      }
    }
    return null;
  }

  public void actionDownloadNota(String chave) {
    System.out.println("Initialize the thread");
  }

  /**
   * Parses the file and reports whether at least one element with the given tag name exists. Any
   * parse or I/O failure returns false. The factory is not namespace-aware, so only the tag name
   * as written in the file is matched.
   */
  public boolean isElementExists(File content, String tagName) {
    try {
        DocumentBuilderFactory documentBuilderFactory = DocumentBuilderFactory.newInstance();
        // downloaded content: no DOCTYPE, so no external entities are resolved
        documentBuilderFactory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
        Document doc = documentBuilderFactory.newDocumentBuilder().parse(content);
        NodeList nodeList = doc.getElementsByTagName(tagName);
        return nodeList.getLength() > 0;
    } catch (Exception e) {
        return false;
    }
}
  /**
   * Caches the five current data sets of the form, opens four of them and sizes the progress
   * dialog. Any failure is shown to the user and appended to DEBUG, and fields set after the
   * failing step stay null.
   */
  public NfeConsultarIII(LancamentoSwix swix) {
    try {
      this.swix = swix;

      DEBUG = new StringBuilder();
      LOG = new StringBuilder();
      xmlConsulta = new StringBuilder();

      qdsFatDoctoC = ((KawDbTable<?>) swix.getSwix().find("fat_docto_c")).getCurrentQDS();
      qdsFatDoctoI = ((KawDbTable<?>) swix.getSwix().find("fat_docto_i")).getCurrentQDS();
      qdsDoctoRef = ((KawDbTable<?>) swix.getSwix().find("fat_docto_ref")).getCurrentQDS();
      qdsFinancRP = ((KawDbTable<?>) swix.getSwix().find("financ_rp")).getCurrentQDS();
      qdsFatDoctoCAnexos =
          ((KawDbTable<?>) swix.getSwix().find("fat_docto_c_anexos")).getCurrentQDS();

      qdsFatDoctoC.open();
      qdsFatDoctoI.open();
      qdsDoctoRef.open();
      qdsFinancRP.open();
      progressDialog = new ProgressDialog(swix, "Consultando D.F.E.");
      // Progress budget is item rows plus financial rows plus reference rows plus 20. For example,
      // 3 items, 2 financial rows and no references give 25.
      progressDialog.setLongTask(
          qdsFatDoctoI.getRowCount() + qdsFinancRP.getRowCount() + qdsDoctoRef.getRowCount() + 20);
      swix.setConsulta(true);
    } catch (Exception e) {
      e.printStackTrace();
      infokaw.mensException(e, "ERRO CONSULTANDO DFe, VERIFIQUE << DETALHES >>....");
      DEBUG.append("\n" +  ExceptionUtils.getStackTrace(e));
    }
  }

  /**
   * The bar spins until the first progress event. The listener is registered before execute, so no
   * early progress change is missed.
   */
  public void startTask() {
    progressDialog.getProgressBar().setIndeterminate(true);

    this.addPropertyChangeListener(this);
    this.execute();
  }

  @Override
  public void propertyChange(PropertyChangeEvent evt) {
    // The property name is compared with ==, so this relies on the SwingWorker constant string
    // being the same interned instance as the literal.
    if ("progress" == evt.getPropertyName()) {

      // SwingWorker delivers these events on the event thread, coalescing rapid changes. Setting
      // the same value again returns without a new event, so this does not recurse.
      setProgress((Integer) evt.getNewValue());
      progressDialog.getProgressBar().setIndeterminate(false);
      progressDialog.getProgressBar().setValue(this.getProgress());
      // DEBUG is emptied after each copy into the text area, so each message appears once, and the
      // caret moves to the end to keep the newest text visible.
      progressDialog.getTaskOutput().append(DEBUG.toString() + "\n");
      progressDialog.getTaskOutput().setCaretPosition(progressDialog.getTaskOutput().getText().length());

      DEBUG.delete(0, DEBUG.length());
    }
  }

  /**
   * Handles an action by calling done() and disposing the progress dialog's frame. The worker is
   * not cancelled here.
   */
  public void actionPerformed(java.awt.event.ActionEvent e) {
    done();
    progressDialog.getFrame().dispose();
  }
}
