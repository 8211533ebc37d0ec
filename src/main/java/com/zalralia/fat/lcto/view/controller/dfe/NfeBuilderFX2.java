/*
 * Issues an electronic invoice for one billing document and records the tax authority's answer on
 * it. The constructor checks the document's status, picks its next number, saves it and sets
 * stopAutorizacao when it decides not to go on. The task from createTask reloads the document by
 * controle, then builds, signs and sends a synchronous batch through WSFacade. It copies the reply
 * into the nfe* staging fields. finished() writes those fields onto the entity and saves it, and
 * on status 100 it prints the DANFE and opens the settlement screen. call() runs finished() on
 * success and on every error path, and the static STATUS_MSG carries progress text to the UI.
 */
package com.zalralia.fat.lcto.view.controller.dfe;

import com.fincatto.documentofiscal.DFModelo;
import com.fincatto.documentofiscal.nfe.NFTipoEmissao;
import com.fincatto.documentofiscal.nfe400.NotaFiscalChaveParser;
import com.fincatto.documentofiscal.nfe400.classes.NFRetornoStatus;
import com.fincatto.documentofiscal.nfe400.classes.lote.envio.NFLoteEnvio;
import com.fincatto.documentofiscal.nfe400.classes.lote.envio.NFLoteEnvioRetorno;
import com.fincatto.documentofiscal.nfe400.classes.lote.envio.NFLoteEnvioRetornoDados;
import com.fincatto.documentofiscal.nfe400.classes.lote.envio.NFLoteIndicadorProcessamento;
import com.fincatto.documentofiscal.nfe400.classes.nota.NFNota;
import com.fincatto.documentofiscal.nfe400.classes.nota.NFNotaProcessada;
import com.fincatto.documentofiscal.nfe400.webservices.WSFacade;
import com.fincatto.documentofiscal.utils.DFPersister;
import com.infokaw.jkx.dataset.DataRow;
import com.infokaw.jkx.dataset.DataSetException;
import com.infokaw.udf.infokaw;
import com.infokaw.udf.tags.KawDbTable;
import com.zalralia.domain.empresa.FatDoctoC;
import com.zalralia.domain.empresa.FinancRp;
import com.zalralia.domain.empresa.SimpleLog;
import com.zalralia.entity.fat.domain.AliquotaICMSUf;
import com.zalralia.fat.lcto.Res;
import com.zalralia.fat.lcto.view.LancamentoView;
import com.zalralia.fat.lcto.view.controller.EditarLcto;
import com.zalralia.fat.nfe.ConfigJkawImp;
import com.zalralia.fat.nfe.Utils;
import com.zalralia.financ.rpbaixa.view.RPBaixaView;
import com.zalralia.fx.AbstractController;
import com.zalralia.fx.fat.lcto.controller.LancamentoController;
import com.zalralia.fx.fat.lcto.controller.RelatoriosServices;
import com.zalralia.main.mainwindow.MainWindow;
import com.zalralia.main.mainwindow.StartMainWindow;
import com.zalralia.monads.Try;
import com.zalralia.nfe.XmlUtil;
import com.zalralia.repository.empresa.FatDoctoCRepository;
import com.zalralia.service.FatDoctoCQueryService;
import com.zalralia.service.NFConfigHolder;
import com.zalralia.service.nota.ConfigJkaw;
import com.zalralia.utils.ZalraliaUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Properties;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import javafx.application.Platform;
import javafx.beans.property.SimpleObjectProperty;
import javafx.beans.property.SimpleStringProperty;
import javafx.beans.property.StringProperty;
import javafx.concurrent.Task;
import javafx.scene.Scene;
import javafx.scene.control.Alert;
import javafx.scene.control.ButtonType;
import javafx.scene.image.Image;
import javafx.scene.input.KeyCode;
import javafx.scene.input.KeyEvent;
import javafx.scene.text.Text;
import javafx.stage.Modality;
import javafx.stage.Stage;
import javafx.stage.WindowEvent;

import javax.print.PrintService;
import javax.print.PrintServiceLookup;
import javax.print.attribute.HashPrintRequestAttributeSet;
import javax.print.attribute.HashPrintServiceAttributeSet;
import javax.print.attribute.PrintRequestAttributeSet;
import javax.print.attribute.PrintServiceAttributeSet;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import lombok.Data;
import lombok.Getter;
import lombok.Setter;

import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.data.JRXmlDataSource;
import net.sf.jasperreports.engine.export.JRPrintServiceExporter;
import net.sf.jasperreports.engine.util.JRSaver;
import net.sf.jasperreports.export.SimpleExporterInput;
import net.sf.jasperreports.export.SimplePrintServiceExporterConfiguration;

import org.apache.commons.lang3.ObjectUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.exception.ExceptionUtils;
import org.springframework.beans.factory.annotation.Configurable;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;

@Lazy
@Service
@Configurable(preConstruction = true, dependencyCheck = true)
@Data
public class NfeBuilderFX2 extends TaskService {

  /**
   * Key of the document, copied in the constructor; call() reloads a fresh entity by this value
   * instead of reusing the constructor's instance.
   */
  private Long controle;
  /**
   * Gets the raw authorization reply text in call(); set only by the document-taking constructor.
   */
  protected StringBuilder LOG;
  /**
   * Gathers stack traces, root causes and progress notes from the constructor and finished(); null
   * when the no-argument constructor is used.
   */
  protected StringBuilder DEBUG;
  /**
   * The fields from here to nfeXMLDistribuicao stage values that call() fills in from the web
   * service reply and finished() copies onto the entity. They start empty so a failure part-way
   * still saves empty strings rather than nulls.
   */
  private String nfechaveacesso = "";
  private String nfeambiente = "";
  /**
   * Stays 0 until a reply is parsed; finished() runs its printing, e-mail and settlement steps
   * only when this equals 100.
   */
  private int statuslcto = 0;
  private String statusdocto = "";
  private String nfesituacao = "";
  private String nfedigestvalue = "";
  private String nfeprotocolo = "";
  private String nfecstat = "";
  private String nfexmotivo = "";
  /**
   * Key read from the built note; call() keeps it when it is 44 characters long and otherwise
   * drops its first three characters before staging it.
   */
  private String chaveAcesso = "";
  private String nfeXML = "";
  private String nfeQRCode = "";
  private String nfeXMLDistribuicao = "";
  /**
   * Both flags are reset at the start of every call() and set once their step has run, so repeated
   * finished() calls in one run print and open settlement at most once.
   */
  private boolean aVistaBaixado = false;
  private boolean dfeImpresso = false;
  /**
   * Static, so every instance writes to the same property; finished() puts elapsed-time progress
   * text here.
   */
  public static StringProperty STATUS_MSG = new SimpleStringProperty();
  /**
   * Parsed reply plus the signed batch; set in call() and read by later steps and the UI lambdas.
   */
  NFLoteEnvioRetornoDados retornoDados;
  @Setter
  @Getter
  private NFTipoEmissao nfTipoEmissao = NFTipoEmissao.EMISSAO_NORMAL;
  @Getter
  @Setter
  private NFNota notaAutorizada;
  private RPBaixaView rpBaixaView;
  AliquotaICMSUf aliquotaICMSUf;
  private FatDoctoC fatDoctoC;
  /**
   * Looked up from the Spring context in the document-taking constructor; call() uses it to build
   * the NFNota.
   */
  com.zalralia.service.nota.FaturaNFService faturaNFService = null;
  /**
   * Scene and stage are assigned only in the test-mode path at the end of call(), which reopens
   * the launch screen.
   */
  @Getter @Setter Scene scene = null;
  @Getter@Setter Stage stage = null;
  
  /**
   * Set by the constructor when the status already counts as final, on an SQL error, or when the
   * user chooses to cancel in the duplicate dialog; call() then fails at once.
   */
  boolean stopAutorizacao = false;

  /**
   * Validates and numbers the document before any task runs. Eight statuses stop the process with
   * a warning. 539 asks whether to renumber. Any other status is numbered one past the highest
   * number already used in the same series range and branch by documents in those eight statuses.
   */
  public NfeBuilderFX2(FatDoctoC fatDoctoC) {
    // Runs the empty constructor first; the field initializers apply either way.
    this();

    this.fatDoctoC = fatDoctoC;
    this.faturaNFService =
        StartMainWindow.SPRING_CONTEXT.getBean(com.zalralia.service.nota.FaturaNFService.class);
    // The stopwatch is shared through ConfigJkawImp, so it is started only when stopped and a
    // timing already in progress keeps running.
    if (ConfigJkawImp.getStopWatch().isStopped())
      ConfigJkawImp.getStopWatch().start();
    DEBUG = new StringBuilder();
    LOG = new StringBuilder();
    aliquotaICMSUf = new AliquotaICMSUf();
    Integer nNF = 0;
    controle = fatDoctoC.getControle();
    try {
      // Documents in any of these listed statuses are not sent again; 539 goes to the duplicate
      // dialog and all other values fall to renumbering.
      int statusDFe = fatDoctoC.getStatuslcto();
      if (statusDFe == 100 || statusDFe == 132 || statusDFe == 135
          || statusDFe == 204 || statusDFe == 205 || statusDFe == 301
          || statusDFe == 302 || statusDFe == 303) {
        JOptionPane.showMessageDialog(null,
            "A T E N Ç Ã O !\n  DOCTO: " + Res.getString(statusDFe)
                + "\n\nCANCELANDO PROCESSO DE AUTORIZAÇÃO.\n",
            "STATUS DO DF-E", JOptionPane.WARNING_MESSAGE);
        stopAutorizacao=true;
        // Returning here also skips the saveAndFlush and directive load at the end of the
        // constructor, so the entity is left as passed in.
        return;
      } else if (statusDFe != 539) {
        // Highest number used by this series in this branch among documents in the eight statuses
        // above, limited to the series' number range; single quotes in the series code are doubled
        // inside the literal.
        String query = "SELECT MAX(numero_docto) AS sequencia FROM fat_docto_c "
            + "         WHERE seriedocto_codigo = '"
            + fatDoctoC.getSerie().getCodigo().trim().replace("'", "''") + "' "
            + "        AND (statuslcto = 100 " + " OR  statuslcto = 135 "
            + " OR  statuslcto = 132 " + " OR  statuslcto = 204 "
            + " OR  statuslcto = 205 " + " OR  statuslcto = 301 "
            + " OR  statuslcto = 302 " + " OR  statuslcto = 303)"
            + "           AND numero_docto BETWEEN "
            + fatDoctoC.getSerie().getNumeracaoInicial() + " AND "
            + fatDoctoC.getSerie().getNumeracaoFinal() + " AND cad_filial_id = "
            + fatDoctoC.getFilial().getId();
        nNF = infokaw.getRS(query).getInt("sequencia");
        // Keeps the new number inside the series range. Example: the query yields 0 for a fresh
        // series starting at 1000, max(0, 999) is 999 and the document gets 1000. A null starting
        // number defaults to 1, giving number 1.
        nNF = Math.max(nNF, ObjectUtils.defaultIfNull(fatDoctoC.getSerie().getNumeracaoInicial(), 1L).intValue() - 1);
        fatDoctoC.setNumeroDocto(Long.valueOf(nNF + 1));
      } else {
        // Status 539 branch: the user is asked whether to renumber this document and send it
        // again.
        String message =
            "  Foi identificado que Numero da Nota ja foi autorizado\n\n  Deseja que o sistema reajuste o numero dessa Nota, e emita uma nova nota? ";
        String title = " Duplicidade de NF-e ";
        boolean confirm=false;
        // Prefers a JavaFX alert owned by the launch stage. It falls back to a Swing yes/no dialog
        // when no such stage exists or the alert throws.
        if (MainWindow.STAGE_LCTO != null) {
          try {
            Alert alert =
                AbstractController.getAlertText(Alert.AlertType.CONFIRMATION,
                    title, title, new Text(message));
            alert.initOwner(MainWindow.STAGE_LCTO.getScene().getWindow());
            alert.initModality(Modality.APPLICATION_MODAL);
            Optional<ButtonType> buttonType = alert.showAndWait();

            // Only an explicit YES counts; closing the alert leaves confirm false.
            confirm= buttonType.isPresent() && buttonType.get().equals(ButtonType.YES);
          } catch (Exception e) {
            e.printStackTrace();
            confirm=JOptionPane.showConfirmDialog(null, message,
                title, JOptionPane.YES_NO_OPTION,
                JOptionPane.QUESTION_MESSAGE) == JOptionPane.YES_OPTION;
          }

        } 
        else {
          confirm= JOptionPane.showConfirmDialog(null, message, title,
              JOptionPane.YES_NO_OPTION,
              JOptionPane.QUESTION_MESSAGE) == JOptionPane.YES_OPTION;
        }

        // The next number is computed whatever the answer, but it is applied only when the user
        // confirmed.
        String query = "SELECT MAX(numero_docto) AS sequencia FROM fat_docto_c "
            + "         WHERE seriedocto_codigo = '"
            + fatDoctoC.getSerie().getCodigo().trim().replace("'", "''") + "' "
            + "        AND (statuslcto = 100 " + " OR  statuslcto = 135 "
            + " OR  statuslcto = 132 " + " OR  statuslcto = 204 "
            + " OR  statuslcto = 205 " + " OR  statuslcto = 301 "
            + " OR  statuslcto = 302 " + " OR  statuslcto = 303)"
            + "           AND numero_docto BETWEEN "
            + fatDoctoC.getSerie().getNumeracaoInicial() + " AND "
            + fatDoctoC.getSerie().getNumeracaoFinal() + " AND cad_filial_id = "
            + fatDoctoC.getFilial().getId();
        nNF = infokaw.getRS(query).getInt("sequencia");
        nNF = Math.max(nNF, ObjectUtils.defaultIfNull(fatDoctoC.getSerie().getNumeracaoInicial(), 1L).intValue() - 1);
        // On refusal the user gets a second question. Answering yes there stops the process.
        // Answering no keeps the current number and lets authorization continue with it.
        if (confirm) {
          fatDoctoC.setNumeroDocto(Long.valueOf(nNF + 1));
        } else {
          boolean confirma=false;
          String message2 =
              "  OBS.:Para corrigir e sincronizar a NF-e com o SEFAZ, cancele este processo de Autorização, e em , Opçoes - Nota Fiscal, clique no botão Consultar\n\n"
                  + "  Deseja cancelar  processo de autorização para posterior consulta/sincronização dessa NF-e?.\n";
          String title2 = "Duplicidade de NF-e";
          
          if (MainWindow.STAGE_LCTO != null) {
            try {
              Alert alert =
                  AbstractController.getAlertText(Alert.AlertType.CONFIRMATION,
                      title, title, new Text(message2));
              alert.initOwner(MainWindow.STAGE_LCTO.getScene().getWindow());
              alert.initModality(Modality.APPLICATION_MODAL);
              Optional<ButtonType> buttonType = alert.showAndWait();

              confirma= buttonType.isPresent() && buttonType.get().equals(ButtonType.YES);
            } catch (Exception e) {
              e.printStackTrace();
             confirma= JOptionPane.showConfirmDialog(null, message2,
                  title2, JOptionPane.YES_NO_OPTION,
                  JOptionPane.QUESTION_MESSAGE) == JOptionPane.YES_OPTION;
            }

          } else {
            confirma= JOptionPane.showConfirmDialog(null, message2,
                title2, JOptionPane.YES_NO_OPTION,
                JOptionPane.QUESTION_MESSAGE) == JOptionPane.YES_OPTION;
          }
          
          // Cancelling here leaves the number unchanged so the document can be consulted and
          // synchronized later from the options screen.
          if (confirma) {
            stopAutorizacao=true;
            return ;
          }

        }
      }
    } catch (SQLException e) {
      // A database failure while numbering is recorded in DEBUG and stops authorization.
      DEBUG.append("\n" + ExceptionUtils.getStackTrace(e));
      DEBUG.append("\n" + ExceptionUtils.getRootCauseMessage(e));
      e.printStackTrace();
      stopAutorizacao=true;
      return;
    }
    // The directive is loaded when the saved entity lacks it, because finished() and call()
    // dereference it.
    this.fatDoctoC = StartMainWindow.SPRING_CONTEXT
        .getBean("fatDoctoCRepository", FatDoctoCRepository.class)
        .saveAndFlush(fatDoctoC);
    if (this.fatDoctoC.getDiretiva() == null) {
      StartMainWindow.SPRING_CONTEXT.getBean(FatDoctoCQueryService.class)
          .loadDados(this.fatDoctoC);
    }
  }

  /**
   * Leaves the service, buffers and document unset; finished() and call() rely on the fields the
   * other constructor fills.
   */
  public NfeBuilderFX2() {}


  /**
   * Copies every staged field onto the entity, cutting situation to 150, digest to 255 and
   * statusdocto to 79 characters, and saves. With status 100 it then prints, notes e-mail and may
   * open settlement. Last it appends the progress console to the log and saves again. call() runs
   * this on success and in each error handler, so it must cope with partly filled fields. Any
   * exception is shown and logged here, not rethrown.
   */
  public void finished() {    
    try{
      System.out.println(String.format("Salvando chave de acesso  %s \n", nfechaveacesso));
      fatDoctoC.setNfechaveacesso(StringUtils.defaultString(nfechaveacesso, ""));
  
      System.out.println(String.format("Salvando ambiente  %s \n", nfeambiente));
      fatDoctoC.setNfeambiente(StringUtils.defaultString(nfeambiente));
  
      System.out.println(String.format("Salvando situacao NFE  %s \n", nfesituacao));
      fatDoctoC.setNfesituacao(StringUtils.left(StringUtils.defaultString(nfesituacao), 150));
  
      System.out.println(String.format("Salvando DIGEST  %s \n", nfedigestvalue));
      fatDoctoC.setNfedigestvalue(StringUtils.left(StringUtils.defaultString(nfedigestvalue), 255));
  
      System.out.println(String.format("Salvando protocolo  %s \n", nfeprotocolo));
      fatDoctoC.setNfeprotocolo(StringUtils.defaultString(nfeprotocolo));
  
      System.out.println(String.format("Salvando status  %s \n", nfecstat));
      fatDoctoC.setNfecstat(StringUtils.defaultString(nfecstat));
      
      System.out.println(String.format("Salvando Motivo   %s \n", nfexmotivo));
      fatDoctoC.setNfexmotivo(StringUtils.defaultString(nfexmotivo));
          
      System.out.println(String.format("Salvando xml distribuicao  %s \n", StringUtils.abbreviate(nfeXMLDistribuicao, 50)));
      // A formatting failure stores an empty string instead of the unformatted XML.
      fatDoctoC.setNfexmldistribuicao(
          Try.ofFailableAndPrint(
              () -> ZalraliaUtils.prettyFormat(StringUtils.defaultString(nfeXMLDistribuicao)))
              .orElse(""));
  
      System.out.println(String.format("Salvando xml processado  %s \n", StringUtils.abbreviate(nfeXML, 50)));
      fatDoctoC.setNfexml(StringUtils.defaultString(nfeXML));
  
      System.out.println(String.format("Salvando QRCode  %s \n", StringUtils.abbreviate(nfeQRCode, 30)));
      STATUS_MSG.setValue(String.format("Salvando QRCode  %s \n", StringUtils.abbreviate(nfeQRCode, 30)));
      fatDoctoC.setNfeQrcode(StringUtils.defaultString(nfeQRCode));
      
      System.out.println(String.format("Salvando status lcto  %s \n", statuslcto));
      fatDoctoC.setStatuslcto(ObjectUtils.defaultIfNull(statuslcto, 0));
      
      System.out.println(String.format("Salvando status docto  %s \n", statusdocto));
      // Null-safe: keeps at most the first 79 characters, and a null stays null.
      fatDoctoC.setStatusdocto(StringUtils.substring(statusdocto, 0,79));

      // Progress text shows elapsed milliseconds over 1000 with three decimals, so 2345 ms reads
      // "2.345 Seg".
      ConfigJkawImp.getStopWatch().split();
      STATUS_MSG.setValue(String.format("%.3f",(double) ConfigJkawImp.getStopWatch().getTime(TimeUnit.MILLISECONDS) / 1000) + " Seg - Salvando documento! Aguarde...");
      
      DEBUG.append(String.format("Efetivando as mudanças, aguarde..."));
      // First save, so the status and XML fields persist even if printing or settlement below
      // fails.
      StartMainWindow.SPRING_CONTEXT.getBean("fatDoctoCRepository", FatDoctoCRepository.class)
          .saveAndFlush(fatDoctoC);
      ConfigJkawImp.getStopWatch().split();
      STATUS_MSG.setValue(String.format("%.3f",(double) ConfigJkawImp.getStopWatch().getTime(TimeUnit.MILLISECONDS) / 1000) + " Seg - Documento Salvo com Sucesso em "
          + new SimpleDateFormat("dd/MM/yyyy HH:mm:ss.SSS").format(new Date()) + "!");
      
      if (statuslcto == 100) {
        // Prints only when the directive asks for printing at launch, and only once per run
        // because of dfeImpresso.
        if (fatDoctoC.getDiretiva().isD125ImprimeNoLancamento()
            && !dfeImpresso) {
          dfeImpresso = true;
          ConfigJkawImp.getStopWatch().split();
          STATUS_MSG.setValue(String.format("%.3f",(double) ConfigJkawImp.getStopWatch().getTime(TimeUnit.MILLISECONDS) / 1000) +" Seg - Iniciando Dispositivo de impressao ! Aguarde");
          DEBUG.append("Iniciando Dispositivo de impressao ! Aguarde ...\n");
          // Printing runs on a separate thread so the wait below can give up after 30 seconds. On
          // timeout a note is logged, and shutdown() lets the running job finish without
          // interrupting it.
          ExecutorService service =
              Executors.newSingleThreadExecutor();
          try {
            Future f = service.submit(() -> {
              InputStream danfe = XmlUtil.class
                  .getResourceAsStream("/relatorios/jasper/danfe1.jasper");
              InputStream danfeSubReport =
                  XmlUtil.class.getResourceAsStream(
                      "/relatorios/jasper/DANFE_subreport1.jasper");
              String recordPath = "/nfeProc/NFe/infNFe/det";
  
              Map<String, Object> parametros = new HashMap<String, Object>();
              // A form name in the directive replaces the default DANFE template unless it is "?"
              // or empty.
              if (!fatDoctoC.getDiretiva().getD131FormularioDFe().trim().equals("?")
                  && !fatDoctoC.getDiretiva().getD131FormularioDFe()
                      .isEmpty()) {
                danfe = XmlUtil.class.getResourceAsStream(
                    "/relatorios/jasper/" + fatDoctoC.getDiretiva()
                        .getD131FormularioDFe().trim() + ".jasper");
              }
  
              // Gravando arquivo XML temporário para atender o Jasper
              File xmlFileName = new File(
                  infokaw.getTmpPath() + UUID.randomUUID().toString() + "-nfe.xml");
              OutputStreamWriter writer =
                  new OutputStreamWriter(new FileOutputStream(xmlFileName),
                      StandardCharsets.UTF_8);
              try {
                writer.write(fatDoctoC.getNfexmldistribuicao());
                writer.flush();
              } finally {
                writer.close();
              }
              
              // The access key tells the model; NFC-e switches to the DANFCE template, which the
              // directive form can again override, and adds the QR code parameter.
              NotaFiscalChaveParser notaFiscalChaveParser = new NotaFiscalChaveParser(fatDoctoC.getNfechaveacesso());
              
              
              if (notaFiscalChaveParser.getModelo().equals(DFModelo.NFCE)) {
                danfe = XmlUtil.class.getResourceAsStream("/relatorios/jasper/DANFCE.jasper");
                if (!fatDoctoC.getDiretiva().getD131FormularioDFe().trim().equals("?")
                    && !fatDoctoC.getDiretiva().getD131FormularioDFe().isEmpty()) {
                  danfe = XmlUtil.class.getResourceAsStream(
                      "/relatorios/jasper/" + fatDoctoC.getDiretiva().getD131FormularioDFe().trim() + ".jasper");
                }
                // The QR code is read from the temp file, so this must happen before the file is
                // deleted after filling.
                saveQRCode(new DFPersister(false).read(NFNotaProcessada.class, xmlFileName),parametros);
    
              }
  
              // Uses the branch logo, or the bundled image in the user folder when that file does
              // not exist.
              File file = RelatoriosServices.getNfeLogoFile(Optional.ofNullable(fatDoctoC.getFilial()));
              if (!file.exists()) {
                file = new File(infokaw.getUserPath()+".jkaw-upgrade/images/jkx-256px.png");
              }
              
              Properties properties = infokaw.getPropertiesZalraLia();
              // Defaults to "true"; any other text turns into false once it is parsed into a
              // Boolean.
              String MOSTRAR_LOGO = properties.getProperty("MOSTRAR_LOGO", "true");
              parametros.put("MOSTRAR_LOGO",new Boolean(MOSTRAR_LOGO));
              parametros.put("LOGOTIPO", file.getAbsolutePath());
              parametros.put("SUBREPORT_DIR", danfeSubReport);
  
              JRXmlDataSource jRXmlDataSource =
                  new JRXmlDataSource(xmlFileName, recordPath);
              JasperPrint impressao = JasperFillManager.fillReport(danfe,
                  parametros, jRXmlDataSource);
              xmlFileName.delete();
              File toPrint =
                  File.createTempFile("PrintServiceReport", ".jrprint");
              JRSaver.saveObject(impressao, toPrint.getAbsolutePath());
              // The printer is matched by exact name, either the user's printer when the UIPU flag
              // is set or the directive's default DFe printer. The system default service is the
              // fallback when the lookup fails.
              PrintService serviceFound = Try.ofFailableAndPrint(() -> Arrays.asList(
                  PrintServiceLookup.lookupPrintServices(null, null))
                  .stream()
                  .filter(val -> (fatDoctoC.getDiretiva()
                      .isD150FormularioDFeUIPU()
                          ? fatDoctoC.getUsuario().getImpressora()
                          : fatDoctoC.getDiretiva()
                              .getD136ImpressoraPadraoDFE()).trim()
                                  .equals(val.getName()))
                  .findFirst().orElse(null)).orElse(PrintServiceLookup.lookupDefaultPrintService());
  
              // The report is sent to a printer only when the directive's default printer is set
              // and is not "?", even when the user's printer was the one chosen.
              if (StringUtils
                  .isNotBlank(
                      fatDoctoC.getDiretiva()
                          .getD136ImpressoraPadraoDFE())
                  && !"?".equals(fatDoctoC.getDiretiva()
                      .getD136ImpressoraPadraoDFE())) {
  
                PrintRequestAttributeSet printRequestAttributeSet =
                    new HashPrintRequestAttributeSet();
  
                PrintServiceAttributeSet printServiceAttributeSet =
                    new HashPrintServiceAttributeSet();
                JRPrintServiceExporter exporter = new JRPrintServiceExporter();
                exporter.setExporterInput(
                    new SimpleExporterInput(toPrint.getAbsolutePath()));
                SimplePrintServiceExporterConfiguration configuration =
                    new SimplePrintServiceExporterConfiguration();
                configuration
                    .setPrintRequestAttributeSet(printRequestAttributeSet);
                configuration
                    .setPrintServiceAttributeSet(printServiceAttributeSet);
                // Both dialogs are turned off so the job prints without user input.
                configuration.setDisplayPageDialog(false);
                configuration.setDisplayPrintDialog(false);
                configuration.setPrintService(serviceFound);
                exporter.setConfiguration(configuration);
                exporter.exportReport();
              }
              toPrint.delete();
  
              return 1;
            });
            // Blocks up to 30 seconds for the print job; the job returns 1 when done.
            System.out.println(f.get(30, TimeUnit.SECONDS));
          } catch (TimeoutException e) {
            DEBUG.append(String.format(infokaw.DatetoString(new Date(), "HH:mm:ss") + " - DANFE NÃO IMPRESSO - Impressão demorou mais de 30 Seg.(VERIFIQUE A IMPRESSORA)- CONTROLE: %09d  ... \n",
                fatDoctoC.getControle()));
            System.err.println("Impressão demorou mais de 30 Seg. PARA IMPRIMIR");
          } catch (Exception e) {
            // Other print failures are rethrown and reach the outer catch, which reports them.
            throw new RuntimeException(e);
          } finally {
            service.shutdown();
          }
          
          // Closes the progress window on the JavaFX thread once printing has finished or timed
          // out.
          Platform.runLater(() -> ((Stage) this.getProgressController().getProgressBar().getScene().getWindow()).close());
  
        }
        
        // This step only reports progress; no message is sent from this method.
        if (fatDoctoC.getDiretiva().isD129EnviaEmailNoLancamento()
            && fatDoctoC.getStatuslcto() == 100) {
          ConfigJkawImp.getStopWatch().split();
          STATUS_MSG.setValue(String.format("%.3f",(double) ConfigJkawImp.getStopWatch().getTime(TimeUnit.MILLISECONDS) / 1000) +" Seg - Enviando E-mail Aguarde ...");
          DEBUG.append("Enviando E-mail Aguarde ...\n");
        }
  
        // Settlement runs once per run and only when the directive posts receivables or payables.
        if (!aVistaBaixado
            && fatDoctoC.getDiretiva().isD49LancarContasReceberPagar()) {
          STATUS_MSG.setValue(String.format("%.3f",(double) ConfigJkawImp.getStopWatch().getTime(TimeUnit.MILLISECONDS) / 1000) +" Seg - Abrindo tela de baixa aguarde ...");
          DEBUG.append("Abrindo tela de baixa aguarde ...\n");
          // Loads the document's titles when the list is null or empty.
          if (((List) ObjectUtils.defaultIfNull(fatDoctoC.getFinancRps(), new ArrayList<>())).size() == 0) {
            StartMainWindow.SPRING_CONTEXT.getBean(FatDoctoCQueryService.class).loadFinancRps(fatDoctoC);
          }
          // Builds the launch form only to reach its financ_rp dataset, which the settlement view
          // works on.
          if (fatDoctoC.getDiretiva().isD410AtSaldoCC()) {
            LancamentoView nfe = new LancamentoView("LctoDialog.xml");
  
            ((KawDbTable) nfe.getFormSwix().getSwix()
                .find("fat_docto_c")).getCurrentQDS().open();
            ((KawDbTable) nfe.getFormSwix().getSwix()
                .find("fat_docto_i")).getCurrentQDS().open();
            ((KawDbTable) nfe.getFormSwix().getSwix()
                .find("fat_docto_c")).getCurrentParameterQuery()
                    .setLong("pcontrole", fatDoctoC.getControle());
            ((KawDbTable) nfe.getFormSwix().getSwix()
                .find("fat_docto_c")).getCurrentQDS().refresh();
  
            boolean aVista = false;
            int linhaTituloAVista = 0;
            // Due dates are compared as day strings, so time of day is ignored and a missing due
            // date counts as today. Titles not due today get darbaixa false. aVista turns true at
            // any title due today with a positive balance, and a later title does not reset it.
            for (FinancRp financRp : fatDoctoC.getFinancRps()) {
              if (!infokaw
                  .DatetoString(
                      ObjectUtils.defaultIfNull(financRp.getVcto(),
                          new Date()),
                      "yyyMMdd")
                  .equals(infokaw.DatetoString(new Date(), "yyyMMdd"))) {
                // The flag goes on this title's own row of the form.
                DataRow tituloRow = new DataRow(((KawDbTable) nfe.getFormSwix().getSwix()
                    .find("financ_rp")).getCurrentQDS(), "id");
                // The title row is found by id; darbaixa is cleared only when the locate succeeds.
                tituloRow.setInt("id", financRp.getId());
                if (((KawDbTable) nfe.getFormSwix().getSwix()
                    .find("financ_rp")).getCurrentQDS().locate(tituloRow, 32)) {
                  ((KawDbTable) nfe.getFormSwix().getSwix()
                      .find("financ_rp")).getCurrentQDS().setBoolean("darbaixa",
                          false);
                }
              } else {
                aVista = aVista || infokaw
                    .DatetoString(
                        ObjectUtils.defaultIfNull(financRp.getVcto(),
                            new Date()),
                        "yyyMMdd")
                    .equals(infokaw.DatetoString(new Date(), "yyyMMdd"))
                    && ObjectUtils.defaultIfNull(
                        financRp.getValorSaldo(), BigDecimal.ZERO).compareTo(
                            BigDecimal.ZERO) == 1;
              }
            }
            // Opens settlement only when some title is due today with a positive balance.
            if (aVista && !aVistaBaixado) {
              Platform.runLater(()->{
                try{
                  if (MainWindow.STAGE_LCTO!=null)
                    MainWindow.STAGE_LCTO.close();
                }catch (Exception e) {
                  e.printStackTrace();
                }
              });
              
              
              ConfigJkawImp.getStopWatch().split();
              STATUS_MSG.setValue(String.format("%.3f",(double) ConfigJkawImp.getStopWatch().getTime(TimeUnit.MILLISECONDS) / 1000) +" Seg - Fechando a janela...");
              
              // Set before the dialog opens, so a later finished() call in this run does not open
              // it again.
              this.aVistaBaixado = true;
              ((KawDbTable) nfe.getFormSwix().getSwix()
                  .find("financ_rp")).getCurrentQDS().goToRow(linhaTituloAVista);
              ((KawDbTable) nfe.getFormSwix().getSwix()
                  .find("financ_rp")).getCurrentQDS().post();
              rpBaixaView = new RPBaixaView("RPBaixaCarrinho.xml",
                  ((KawDbTable) nfe.getFormSwix().getSwix()
                      .find("financ_rp")).getCurrentQDS(),
                  nfe.getFormSwix());
              JDialog dialog = (JDialog) rpBaixaView.getFormSwix().getSwix()
                  .getRootComponent();
              // A modal dialog, so setVisible(true) blocks this thread until the settlement window
              // closes.
              dialog.setModal(true);
              Try.ofFailableAndPrint(() -> {
                Platform.runLater(()->
                ((Stage) this.getProgressController().getProgressBar().getScene().getWindow()).close());
                return null;
              });              
              dialog.setVisible(true);
            }
            
          }
        }
      } // status 100
      
      // Appends the progress console text to the stored log; when the controller is missing, Try
      // yields an empty string.
      fatDoctoC.setNfelog(StringUtils.defaultString(fatDoctoC.getNfelog()) + "\n" + 
      Try.ofFailableAndPrint(
          () -> this.getProgressController().getConsoleLogscreen().getText()
          ).orElse(""));
              
      // Second save carrying the log; a failure here is only printed.
      Try.ofFailableAndPrint(
          () -> (FatDoctoC) StartMainWindow.SPRING_CONTEXT
          .getBean("fatDoctoCRepository", FatDoctoCRepository.class)
          .saveAndFlush(fatDoctoC));
                      
    } catch (Exception e) {
      // Errors are shown to the user and recorded but not rethrown, so the calling path in call()
      // carries on.
      e.printStackTrace();
      infokaw.mensException(e, e.getMessage());
      DEBUG.append("\n" + ExceptionUtils.getStackTrace(e));
      DEBUG.append("\n" + ExceptionUtils.getRootCauseMessage(e));
    }

    
  }
  
  
  /**
   * Puts the note's QR code into the report parameters; any failure, such as a missing supplement,
   * is only printed and leaves parametros unchanged.
   */
  public void saveQRCode(NFNotaProcessada notaProcessada, Map<String,Object> parametros) {
    
    try {
      String qrCode = notaProcessada.getNota().getInfoSuplementar().getQrCode();
      Utils.saveQRCode(parametros, qrCode);
    } catch (Exception e) {
      e.printStackTrace();
    }
    
  }

  /**
   * The returned task holds the whole authorization run. Its value carries progress text and its
   * progress runs 0 to 100. It fails with an exception when the constructor stopped authorization
   * or sending fails.
   */
  protected Task<String> createTask() {
    return new Task<String>() {
      @Override
      protected String call() throws Exception {
        // Uses stopAutorizacao from the constructor; progress -1 makes the bar indeterminate
        // before the task fails.
        if (stopAutorizacao) {
          this.updateProgress(-1, 1);
          throw new Exception("Autorização cancelada pelo usuário!\nMude o número da nota Manualmente!");
        }
    
        if (ConfigJkawImp.getStopWatch().isStopped())
          if (ConfigJkawImp.getStopWatch().isStopped())
            ConfigJkawImp.getStopWatch().start();
        this.updateProgress(1, 100);
        // Clears the once-per-run guards so finished() in this run may print and open settlement.
        dfeImpresso = false;
        aVistaBaixado = false;
        ConfigJkawImp.getStopWatch().split();

        System.out.println(
            String.format(String.format("%.3f",(double) ConfigJkawImp.getStopWatch().getTime(TimeUnit.MILLISECONDS) / 1000) + " Seg - Iniciando Processo \n"));
        this.updateValue(String.format(String.format("%.3f",(double)ConfigJkawImp.getStopWatch().getTime(TimeUnit.MILLISECONDS) / 1000) + " Seg - Iniciando Processo \n"));

        // Reloads the document by controle with its related data; if that fails the task aborts
        // with the key in the message.
        Try.ofFailableAndPrint(() -> {
          fatDoctoC = StartMainWindow.SPRING_CONTEXT
              .getBean("fatDoctoCQueryService", FatDoctoCQueryService.class)
              .getOne(controle);
          StartMainWindow.SPRING_CONTEXT.getBean(FatDoctoCQueryService.class)
          .loadDados(fatDoctoC);
          return fatDoctoC;
        })
        .orElseThrow(() -> new Exception(
            "Erro ao retornar Docto controle:" + controle));

        try {

          String xmlAssinado = "";
          ConfigJkawImp.getStopWatch().split();
          this.updateValue(String.format(String.format("%.3f",(double) ConfigJkawImp.getStopWatch().getTime(TimeUnit.MILLISECONDS) / 1000) + " Seg - Iniciando XML \n"));
          System.out.println(String.format("Iniciando XML \n"));
          this.updateProgress(10, 100);
          ConfigJkawImp.getStopWatch().split();
          this.updateValue(String.format(String.format("%.3f",(double) ConfigJkawImp.getStopWatch().getTime(TimeUnit.MILLISECONDS) / 1000) + " Seg - Configurando Nota\n"));
          System.out.println(String.format("Configurando Nota \n"));

          // The batch id is the document key, and synchronous processing lets the reply carry the
          // protocol directly.
          NFLoteEnvio lote = new NFLoteEnvio();
          lote.setIdLote(controle + "");
          lote.setIndicadorProcessamento(
              NFLoteIndicadorProcessamento.PROCESSAMENTO_SINCRONO);
          this.updateProgress(20, 100);
          ConfigJkawImp.getStopWatch().split();
          this.updateValue(String.format(String.format("%.3f",(double) ConfigJkawImp.getStopWatch().getTime(TimeUnit.MILLISECONDS) / 1000) + " Seg - Salvando itens \n"));
          // Messages the note builder sets on this property are forwarded to the task value, so
          // they appear in the progress console.
          SimpleObjectProperty<SimpleLog> log =
              new SimpleObjectProperty<SimpleLog>(new SimpleLog());
          log.addListener((observable, oldValue, newValue) -> {
            this.updateValue(Try.ofFailable(
                () -> newValue.getLog()).orElse(""));
          });

          // Certificate and web service settings are looked up per branch.
          ConfigJkaw config = StartMainWindow.SPRING_CONTEXT
              .getBean(NFConfigHolder.class)
              .getConfig(fatDoctoC.getFilial().getId());

          this.updateValue(String.format(
              String.format("%.3f",
                  (double) ConfigJkawImp.getStopWatch().getTime(
                      TimeUnit.MILLISECONDS)
                      / 1000)
                  + " TOTAL PIS[" + fatDoctoC.getPisValor() + "] \n"));
          this.updateValue(String.format(
              String.format("%.3f",
                  (double) ConfigJkawImp.getStopWatch().getTime(
                      TimeUnit.MILLISECONDS)
                      / 1000)
                  + " TOTAL COFINS[" + fatDoctoC.getCofinsValor() + "] \n"));

          NFNota nfNota = faturaNFService.getNFNota(fatDoctoC, config,
              ConfigJkawImp.getStopWatch(), log);
          // Emission type is applied after building, so contingency runs reuse the same builder.
          nfNota.getInfo().getIdentificacao().setTipoEmissao(getNfTipoEmissao());

          lote.setNotas(Collections.singletonList(nfNota));

          lote.setVersao("4.00");

          System.out.println(lote.toString());
          // The unsigned batch is stored first; the signed XML replaces it a few lines below.
          fatDoctoC.setNfexml(ZalraliaUtils.prettyFormat(lote.toString()));
          this.updateProgress(50, 100);
          ConfigJkawImp.getStopWatch().split();
          this.updateValue(String.format(String.format("%.3f",(double) ConfigJkawImp.getStopWatch().getTime(TimeUnit.MILLISECONDS) / 1000) + " Seg - Enviando para a receita Aguarde: Esta operação pode demorar!\n"));
          System.out
              .println(String.format("Configurando Nota \n"));
          WSFacade wsFacade = new WSFacade(config);
          // Signs the batch; the unformatted string is the one sent, and the formatted copy is
          // stored.
          String input = wsFacade.getLoteAssinado(lote).toString();
          
          xmlAssinado = Try.ofFailableAndPrint(() -> ZalraliaUtils.prettyFormat(input)).orElse("");
          fatDoctoC.setNfexml(StringUtils.defaultString(xmlAssinado));
          
          nfeXML = xmlAssinado;
          System.out.println(xmlAssinado);
          
          try {
          // Reparses the signed XML; if parsing fails, lote stays the unsigned batch built above.
          lote = new DFPersister(false).read(NFLoteEnvio.class, xmlAssinado);
          }catch (Exception e) {
            e.printStackTrace();
          }
          
          // This note carries the signature and supplementary info that are copied onto the parsed
          // reply objects below.
          NFNota nota = lote.getNotas().get(0);
          // Sends the signed batch to the service for the note's model; the extra element is the
          // raw reply XML.
          String autorizacaoLoteResult = wsFacade
              .getNfeResultMsg(input, nota.getInfo().getIdentificacao().getModelo())
              .getExtraElement().toString();

          String nfexmlretenvinfe = ZalraliaUtils.prettyFormat(autorizacaoLoteResult);
          // A stored reply that already contains cStat 100 is not overwritten, so an earlier reply
          // with that status survives a resend.
          if (!StringUtils.containsIgnoreCase(fatDoctoC.getNfexmlretenvinfe(), "<cStat>100"))
            fatDoctoC.setNfexmlretenvinfe(nfexmlretenvinfe);
          
          System.out.println(nfexmlretenvinfe);
          LOG.append("\n " + autorizacaoLoteResult);
          fatDoctoC.setNfelog(StringUtils.defaultString(fatDoctoC.getNfelog())
              + "\n" + nfexmlretenvinfe);
          
          this.updateValue(String.format("%.3f",(double) ConfigJkawImp.getStopWatch().getTime(TimeUnit.MILLISECONDS) / 1000) + " Seg - " + nfexmlretenvinfe + "!\n");
          // Every "&null;" and every "null" substring is removed from the reply text before
          // parsing it together with the signed batch.
          retornoDados = new NFLoteEnvioRetornoDados(
              new DFPersister(false).read(NFLoteEnvioRetorno.class, 
                                                              autorizacaoLoteResult.replaceAll("&null;", "").replaceAll("null", ""))
                                                        , lote);
          retornoDados.getLoteAssinado().getNotas().get(0).setInfoSuplementar(nota.getInfoSuplementar());
          retornoDados.getLoteAssinado().getNotas().get(0).setAssinatura(nota.getAssinatura());          
          
          chaveAcesso = nfNota.getInfo().getChaveAcesso();

          if (retornoDados == null) {
            finished();
            this.updateProgress(100, 100);
            throw new Exception("A CONEXÃO DEMOROU OU CAIU \n SUA INTERNET PODE ESTAR COM PROBLEMAS!");
          }
          
          // The protocol status, when present, becomes the document status ahead of the batch
          // status.
          if (retornoDados.getRetorno() != null && retornoDados.getRetorno()
              .getProtocoloInfo() != null) {
            statuslcto = Integer.valueOf(retornoDados.getRetorno().getProtocoloInfo().getStatus());
            statusdocto = retornoDados.getRetorno().getProtocoloInfo().getStatus();
          }
          
          try {
            // Batch status 108 or 109 prompts the user on the JavaFX thread. NF-e asks whether to
            // emit in SVC contingency, and other models only advise retrying later. A non-numeric
            // status is printed and skipped.
            final int statusRetorno = Integer.parseInt(retornoDados.getRetorno().getStatus());
            Platform.runLater(()->{
              if (statusRetorno == 108
                  || statusRetorno == 109) {
                if (nfNota.getInfo().getIdentificacao().getModelo().equals(DFModelo.NFE)){
                  getProgressController().getConsoleLogscreen().getParent().getScene().getWindow().hide();
                  Alert alert = AbstractController.getAlert(Alert.AlertType.CONFIRMATION,
                      "Erro ao Autorizar", "ATENÇÃO!", "SERVIÇO DA RECEITA PARALIZADO!\n EMITIR EM CONTIGÊNCIA(SVC)?");
                  alert.initModality(Modality.APPLICATION_MODAL);
                  if (alert.showAndWait().get() == ButtonType.YES) {
                    // The contingency run gets a new instance on a daemon thread; its constructor
                    // repeats the status check and numbering before starting its own task.
                    Thread thread = new Thread(()->{
                      NfeBuilderFX2 nfeBuilderFX = new NfeBuilderFX2(fatDoctoC);
                      nfeBuilderFX.setNfTipoEmissao(NFTipoEmissao.CONTINGENCIA_SVCRS);
                      nfeBuilderFX.startTask(nfeBuilderFX, "Autorizando NF-e em Contigência");
                    });
                    thread.setDaemon(true);
                    thread.start();
                  }
                } else {
                  Alert alert = AbstractController.getAlert(Alert.AlertType.INFORMATION,
                      "Erro ao Autorizar", "ATENÇÃO!", "SERVIÇO DA RECEITA PARALIZADO!\n TENTE NOVAMENTE MAIS TARDE!");
                  alert.initModality(Modality.WINDOW_MODAL);
                  alert.initOwner(getProgressController().getProgress().getScene().getWindow());
                  alert.show();
                }
              }
              
            });
            
          } catch (NumberFormatException e) {
            e.printStackTrace();
          }
          this.updateProgress(75, 100);
          ConfigJkawImp.getStopWatch().split();
          this.updateValue(String.format(String.format("%.3f",(double) ConfigJkawImp.getStopWatch().getTime(TimeUnit.MILLISECONDS) / 1000) +" Seg - Processando retorno \n"));
          System.out.println("Retorno de dados:");
          System.out.println(retornoDados.toString());
          System.out.println(
              String.format("Processando retorno ...\n"));
          // The processed note takes the signature and supplementary info of the signed note so
          // the distribution XML is complete.
          NFNotaProcessada nfNotaProcessada = DoctoCService.getNotaProcessada(retornoDados);
          nfNotaProcessada.getNota().setInfoSuplementar(nota.getInfoSuplementar());
          nfNotaProcessada.getNota().setAssinatura(nota.getAssinatura());
          
          setNotaAutorizada(nfNota);
          
          // Status code comes from the protocol, else from the batch, else "999". Example: no
          // protocol and batch status "225" tests code 225. NFRetornoStatus decides whether that
          // code counts as authorized.
          if (retornoDados != null && NFRetornoStatus
              .valueOfCodigo(Integer.valueOf(Try.ofFailableAndPrint(() -> retornoDados.getRetorno().getProtocoloInfo().getStatus())
                  .orElse(Try.ofFailableAndPrint(() -> retornoDados.getRetorno().getStatus()).orElse("999")))
                  .intValue())
              .isAutorizado()) {

            ConfigJkawImp.getStopWatch().split();
            this.updateValue(String.format(String.format("%.3f",(double) ConfigJkawImp.getStopWatch().getTime(TimeUnit.MILLISECONDS) / 1000) +" Seg - Gerando Nota Autorizada. \n"));
            System.out.println("Gerando Nota Autorizada:");
            setNotaAutorizada(DoctoCService.getNotaAutorizada(retornoDados));
            System.out.println("Nota Processada:");
            System.out.println(nfNotaProcessada.toString());

          } else {

            // Non-authorized results show status and motive on the JavaFX thread, and the run
            // continues.
            Platform.runLater(() -> {
              AbstractController.getAlertWithMessages(Alert.AlertType.INFORMATION,
                  "RESULTADO AUTORIZAÇÃO:",
                  "Status[" + retornoDados.getRetorno().getStatus() + "]",
                  getProgressController().getProgress().getScene().getWindow(), 
                  "Motivo:", retornoDados.getRetorno().getMotivo());
            });

          }

          String retorno = String.format(
              "Resultado do Processo de Autorizacao do Lote %s - %s - \n",
              retornoDados.getRetorno().getStatus(),
              retornoDados.getRetorno().getMotivo());
          
          try {
            ConfigJkawImp.getStopWatch().split();
            this.updateValue(String.format("%.3f",(double) ConfigJkawImp.getStopWatch().getTime(TimeUnit.MILLISECONDS) / 1000) +" Seg - " + retorno);
            // Try here only checks that protocol info exists before printing its status and
            // motive.
            if (Try
                .ofFailableAndPrint(
                    () -> retornoDados.getRetorno().getProtocoloInfo()
                        .getStatus() + ""
                        + retornoDados.getRetorno().getProtocoloInfo()
                            .getMotivo())
                .isSuccess()) {

              ConfigJkawImp.getStopWatch().split();
              this.updateValue(String.format(String.format("%.3f",(double) ConfigJkawImp.getStopWatch().getTime(TimeUnit.MILLISECONDS) / 1000) +" Seg - " + "Resultado do Processo de Autorizacao %s - %s - \n",
                  retornoDados.getRetorno().getProtocoloInfo().getStatus(),
                  retornoDados.getRetorno().getProtocoloInfo().getMotivo()));
            }
          } catch (Exception e) {
            ConfigJkawImp.getStopWatch().split();
            this.updateValue(String.format("%.3f",(double) ConfigJkawImp.getStopWatch().getTime(TimeUnit.MILLISECONDS) / 1000) +" Seg - \n" + ExceptionUtils.getStackTrace(e));
            e.printStackTrace();
          }

         // Any batch status other than 104 is staged as the document status and saved through
         // finished(), then processing goes on to the protocol check below.
         if (Integer.parseInt(retornoDados.getRetorno().getStatus()) != 104) {

            try {
              nfesituacao = retornoDados.getRetorno().getStatus();             
              statuslcto = Integer.parseInt(retornoDados.getRetorno().getStatus());

              nfecstat = retornoDados.getRetorno().getStatus();
              nfexmotivo = retornoDados.getRetorno().getMotivo();

              // Example: a 47-character key with a three-character prefix loses the prefix and
              // becomes 44 characters; the result is trimmed.
              nfechaveacesso = (StringUtils.length(chaveAcesso) == 44
                      ? chaveAcesso : chaveAcesso.substring(3)).trim();

              nfeambiente = notaAutorizada.getInfo().getIdentificacao()
                  .getAmbiente().getCodigo();
              nfeXML = xmlAssinado;

              // For 204 the protocol number is cut from the motive between the first ':' and the
              // first ']', so a motive ending in ":123]" yields "123".
              if (Integer.parseInt(retornoDados.getRetorno().getStatus()) == 204) {
                nfeprotocolo = retornoDados.getRetorno().getMotivo().substring(
                    retornoDados.getRetorno().getMotivo().indexOf(":") + 1,
                    retornoDados.getRetorno().getMotivo().indexOf("]"));
              }

              // For 539 the access key is cut from the motive between the first '[' and the first
              // ']'.
              if (Integer.parseInt(retornoDados.getRetorno().getStatus()) == 539) {
                nfechaveacesso = retornoDados.getRetorno().getMotivo()
                    .substring(
                        retornoDados.getRetorno().getMotivo().indexOf("[") + 1,
                        retornoDados.getRetorno().getMotivo().indexOf("]"));

              }
              finished();
              this.updateProgress(100, 100);

            } catch (Exception e) {
              ConfigJkawImp.getStopWatch().split();
              this.updateValue(String.format("%.3f",(double) ConfigJkawImp.getStopWatch().getTime(TimeUnit.MILLISECONDS) / 1000) +" Seg - \n" + ExceptionUtils.getStackTrace(e));
              e.printStackTrace();
              finished();
              ConfigJkawImp.getStopWatch().split();
              this.updateValue(String.format("%.3f",(double) ConfigJkawImp.getStopWatch().getTime(TimeUnit.MILLISECONDS) / 1000) +" Seg - \n"+ ExceptionUtils.getRootCauseMessage(e));

              // Wrapped and rethrown to the outer handlers, which run finished() again and fail
              // the task.
              throw new Exception(e);
            }

          }

          

          try {
            String errorMsg =
                "Erro ao processar Autorização no SEFAZ \n | Verifique ACIMA erros na digitação da nota!";

            // A processed note without protocol status fails with the typing-error message.
            Try.ofFailableAndPrint(() ->
                nfNotaProcessada.getProtocolo().getProtocoloInfo()
                    .getStatus()).orElseThrow(() -> new Exception(errorMsg));

            statuslcto = Integer.parseInt(nfNotaProcessada.getProtocolo()
                .getProtocoloInfo().getStatus());
            statusdocto = Res.getString(
                Integer.parseInt(nfNotaProcessada.getProtocolo()
                    .getProtocoloInfo().getStatus()));
            
            nfesituacao = nfNotaProcessada.getProtocolo().getProtocoloInfo().getStatus();
            nfedigestvalue = nfNotaProcessada.getProtocolo().getProtocoloInfo().getValidador();
            nfechaveacesso = nfNotaProcessada.getProtocolo().getProtocoloInfo().getChave();
            nfeprotocolo = nfNotaProcessada.getProtocolo().getProtocoloInfo().getNumeroProtocolo();
            nfecstat = nfNotaProcessada.getProtocolo().getProtocoloInfo().getStatus();
            nfexmotivo = nfNotaProcessada.getProtocolo().getProtocoloInfo().getMotivo();
            nfeambiente =
                nfNotaProcessada.getNota().getInfo().getIdentificacao()
                .getAmbiente().getCodigo();
            
            // Any protocol status but 100 stages the reply's protocol status and motive and
            // throws. The handler saves them through finished() and rethrows.
            if (statuslcto != 100) {
              nfecstat = retornoDados.getRetorno().getProtocoloInfo().getStatus();
              nfexmotivo = retornoDados.getRetorno().getProtocoloInfo().getMotivo();
              throw new Exception(errorMsg);
            } else {
                            
              ConfigJkawImp.getStopWatch().split();
              this.updateValue(String.format(String.format("%.3f",(double) ConfigJkawImp.getStopWatch().getTime(TimeUnit.MILLISECONDS) / 1000) +" Seg - Processo de Autorizacao Atualizado com sucesso  %s - %s - \n",
                  nfecstat,
                  nfexmotivo));
              
              this.updateProgress(99, 100);
            }

          } catch (Exception e) {
            System.out.println("\n" + ExceptionUtils.getStackTrace(e));
            System.out
                .println("\n" + ExceptionUtils.getRootCauseMessage(e));
            e.printStackTrace();
            finished();
            ConfigJkawImp.getStopWatch().split();
            this.updateValue(String.format("%.3f",(double) ConfigJkawImp.getStopWatch().getTime(TimeUnit.MILLISECONDS) / 1000) +" Seg - \n"+ ExceptionUtils.getRootCauseMessage(e));

            throw new Exception("", e);
          }

          // Distribution XML and QR code are staged only after status 100, so failed runs never
          // store them.
          nfeXMLDistribuicao = nfNotaProcessada.toString();
          nfeQRCode = Try.ofFailableAndPrint(()->nfNotaProcessada.getNota().getInfoSuplementar().getQrCode()).orElse("");

         
          this.updateProgress(100, 100);
          
          ConfigJkawImp.getStopWatch().split();
          this.updateValue(String.format(String.format("%.3f",(double) ConfigJkawImp.getStopWatch().getTime(TimeUnit.MILLISECONDS) / 1000) +" Seg - SUCESSO ! DFe Autorizado  \n"));

          ConfigJkawImp.getStopWatch().split();
          this.updateValue(String.format(String.format("%.3f",(double) ConfigJkawImp.getStopWatch().getTime(TimeUnit.MILLISECONDS) / 1000) + " Seg - Processameto de Autorizacao Finalizado SUCESSO!\n"));
          
        } catch (DataSetException e) {          
          // All three handlers do the same work. They log, fill the progress bar, save what was
          // staged through finished() and rethrow with an empty message. Exceptions from the inner
          // handlers come through here too, so finished() can run twice for one failure.
          e.printStackTrace();
          System.out.println(e.getLocalizedMessage() + " ...\n");
          System.out.println("\n" + ExceptionUtils.getStackTrace(e));
          System.out.println("\n" + ExceptionUtils.getRootCauseMessage(e));
          ConfigJkawImp.getStopWatch().split();
          this.updateValue(String.format("%.3f",(double) ConfigJkawImp.getStopWatch().getTime(TimeUnit.MILLISECONDS) / 1000) +" Seg - \n"+ ExceptionUtils.getRootCauseMessage(e));
          this.updateProgress(100, 100);
          finished();
          throw new Exception("", e);
        } catch (NullPointerException e) {
          e.printStackTrace();
          System.out.println(e.getLocalizedMessage() + " ...\n");
          System.out.println("\n" + ExceptionUtils.getStackTrace(e));
          System.out.println("\n" + ExceptionUtils.getRootCauseMessage(e));
          ConfigJkawImp.getStopWatch().split();
          this.updateValue(String.format("%.3f",(double) ConfigJkawImp.getStopWatch().getTime(TimeUnit.MILLISECONDS) / 1000) +" Seg - \n"+ ExceptionUtils.getRootCauseMessage(e));
          this.updateProgress(100, 100);
          finished();
          throw new Exception("", e);
          
        } catch (Exception e) {
          e.printStackTrace();
          System.out.println(e.getLocalizedMessage() + " ...\n");
          System.out.println("\n" + ExceptionUtils.getStackTrace(e));
          System.out.println("\n" + ExceptionUtils.getRootCauseMessage(e));
          ConfigJkawImp.getStopWatch().split();
          this.updateValue(String.format("%.3f",(double) ConfigJkawImp.getStopWatch().getTime(TimeUnit.MILLISECONDS) / 1000) +" Seg - \n"+ ExceptionUtils.getRootCauseMessage(e));
          this.updateProgress(100, 100);
          finished();
          throw new Exception("", e);
        }
        
        // Final save of the staged fields after a successful run.
        this.updateProgress(100, 100);
        finished();

        // After the final save, documents with status 100, 204 or 539 and no print-on-launch
        // reopen the launch screen. In test mode, for series model 55, this is a new always-on-top
        // stage; outside test mode EditarLcto opens on the event thread.
        if (
            (fatDoctoC.getStatuslcto() == 100 || fatDoctoC.getStatuslcto() == 204 || fatDoctoC.getStatuslcto() == 539 ) 
            && 
            !fatDoctoC.getDiretiva().isD125ImprimeNoLancamento()) {
          
          if (MainWindow.TESTE_HABILITADO && 
                fatDoctoC.getSerie().getSerieModelo().equalsIgnoreCase("55")) {
           Platform.runLater(() -> {
                try{
                  if (MainWindow.STAGE_LCTO!=null)
                    MainWindow.STAGE_LCTO.close();
                }catch (Exception e) {
                  
                }

                
                LancamentoController lancamentoController = StartMainWindow.SPRING_CONTEXT
                    .getBean("lancamentoController", LancamentoController.class);
                MainWindow mainWindowController = StartMainWindow.SPRING_CONTEXT
                    .getBean("mainWindow", MainWindow.class);
                stage = new Stage();

                // Once the new stage is shown, the launch controller loads this document by its
                // key.
                stage.addEventHandler(WindowEvent.WINDOW_SHOWN, event -> {
                  Long controle = fatDoctoC.getControle();
                  lancamentoController.loadLcto(controle);
                  System.out.println("CARREGANDO CONTROLE:" + controle);
                });
                
                // The scene is built from the Spring-managed launch controller, and the stage is
                // recorded as MainWindow.STAGE_LCTO for later code that closes it.
                scene = MainWindow.loadFXScene(lancamentoController, false);

                stage.setTitle(Arrays.asList("")
                    .stream().filter(s -> !s.isEmpty()).findFirst().orElse("ZALRALIA"));

                stage.getIcons().add(new Image("images/jkx-48.png"));
                stage.setAlwaysOnTop(true);
                stage.setScene(scene);
                MainWindow.STAGE_LCTO = stage;
                stage.centerOnScreen();
                stage.setOnShown(event -> {

                });
                // Numpad plus inserts an item when the table is focused or the item tab is
                // selected. Down arrow inserts through its own action. Both do nothing while the
                // launch is locked.
                stage.addEventHandler(KeyEvent.KEY_RELEASED, (event) -> {

                  if (event.getCode() == KeyCode.ADD) {
                    try {
                      if (lancamentoController.getTable().isFocused() || 
                          lancamentoController.getTabItemList().isSelected())
                      if (lancamentoController.getLctoBloked().not().get()) {
                        lancamentoController.actionInsertItem();
                      }
                    } catch (Exception e) {
                      e.printStackTrace();
                      lancamentoController.getAlertError(e, stage);
                    }
                  } else if (event.getCode() == KeyCode.DOWN) {
                    if (lancamentoController.getLctoBloked().not().get()) {
                      lancamentoController.actionInsertItemDownKey();
                    }
                  }
                });

                // Asks for confirmation before the launch window closes.
                AbstractController.closeStage(stage, lancamentoController, "FECHAR LANÇAMENTO", "Fechar Lançamento?");
                stage.show();

            });
            
            // This path returns before the stopwatch reset below, so the shared timing keeps
            // running.
            done();
            
            return null;
          } else {
            if (!MainWindow.TESTE_HABILITADO) {
              // Outside test mode the launch editor opens on the Swing thread; in test mode with a
              // series other than model 55, nothing opens.
              SwingUtilities.invokeLater(()->new EditarLcto(fatDoctoC.getControle()));
            }
          }
          
          
        }
        
        // Reset so the next constructor or task finds the stopwatch stopped and starts it again.
        ConfigJkawImp.getStopWatch().reset();
        return null;

      }

    };
  }

}
