/*
 * Authorizes the current fat_docto_c record as an electronic fiscal document. The constructor
 * checks the record's status, assigns the next document number and saves the entity. The JavaFX
 * Task from createTask then builds, signs and sends a one-note batch through WSFacade, and reads
 * the returned status, key, protocol and XML into staging fields. finished() copies those fields
 * into the FatDoctoC entity and saves it; for status 100 it can print the DANFE, email the XML and
 * PDF through sendMail, and open a settlement dialog. The one-argument constructor must run before
 * the task, because it sets the form, buffers, controle and qdsFinancRP, and its stopAutorizacao
 * flag makes the task fail at once.
 */
package com.zalralia.fat.lcto.view.controller.dfe;

import com.fincatto.documentofiscal.DFModelo;
import com.fincatto.documentofiscal.DFUnidadeFederativa;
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
import com.infokaw.jkx.dataset.DataSetException;
import com.infokaw.jkx.dataset.DataSetView;
import com.infokaw.jkx.sql.dataset.QueryDataSet;
import com.infokaw.jkx.util.MailJava;
import com.infokaw.jkx.util.MailJavaSender;
import com.infokaw.udf.infokaw;
import com.infokaw.udf.tags.KawDbTable;
import com.zalralia.domain.empresa.FatDoctoC;
import com.zalralia.entity.fat.domain.AliquotaICMSUf;
import com.zalralia.fat.lcto.Res;
import com.zalralia.fat.lcto.swix.LancamentoSwix;
import com.zalralia.fat.lcto.view.controller.EditarLcto;
import com.zalralia.fat.nfe.ConfigJkawImp;
import com.zalralia.fat.nfe.Utils;
import com.zalralia.financ.rpbaixa.view.RPBaixaView;
import com.zalralia.fx.AbstractController;
import com.zalralia.fx.fat.lcto.controller.LancamentoController;
import com.zalralia.main.mainwindow.MainWindow;
import com.zalralia.main.mainwindow.StartMainWindow;
import com.zalralia.monads.Try;
import com.zalralia.nfe.XmlUtil;
import com.zalralia.repository.empresa.FatDoctoCRepository;
import com.zalralia.service.FatDoctoCQueryService;
import com.zalralia.service.mail.EmailServiceImpl;
import com.zalralia.utils.ZalraliaUtils;

import java.awt.Cursor;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.math.BigDecimal;
import java.net.MalformedURLException;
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

import javax.mail.MessagingException;
import javax.mail.SendFailedException;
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

import net.sf.jasperreports.engine.JasperExportManager;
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

@Data
@Lazy
@Configurable(preConstruction=true, dependencyCheck=true)
@Service
public class NfeBuilderFX extends TaskService {

  /**
   * Holds the current dataset of the form's financ_rp table. It is assigned only at the end of the
   * one-argument constructor, after every status check has passed, so an early return leaves it
   * null. call() is safe in that case only because it checks stopAutorizacao before using this
   * field.
   */
  protected QueryDataSet qdsFinancRP;
  private DataSetView viewFinancRP;
  /**
   * Key of the docto, read from the current fat_docto_c row. It loads the entity in the
   * constructor, reloads it in call(), and becomes the batch id sent with the note.
   */
  private Long controle;

  /**
   * Form whose tables (fat_docto_c, financ_rp), directives, filial and customer drive every step.
   * Only the one-argument constructor sets it.
   */
  protected LancamentoSwix swix;
  protected LancamentoSwix swixOwner;
  /**
   * Text buffers created only by the one-argument constructor. DEBUG collects step messages and
   * stack traces; LOG collects the raw batch return.
   */
  protected StringBuilder LOG;
  protected StringBuilder DEBUG;

  /**
   * Staging values that call() fills from the web service return and that finished() copies into
   * fatDoctoC. They start as empty strings, so a partial return still saves as empty text rather
   * than null.
   */
  private String nfechaveacesso = "";
  private String nfeambiente = "";
  /**
   * Stays 0 until a return sets it. finished() runs printing, email and settlement only when this
   * value is 100.
   */
  private int statuslcto = 0;
  private String statusdocto = "";
  private String nfesituacao = "";
  private String nfedigestvalue = "";
  private String nfeprotocolo = "";
  private String nfecstat = "";
  private String nfexmotivo = "";
  /**
   * Key taken from the built note. call() keeps it when it is exactly 44 characters long;
   * otherwise it drops the first three characters before saving it as nfechaveacesso.
   */
  private String chaveAcesso = "";

  private String nfeXML = "";
  private String nfeQRCode = "";
  private String nfeXMLDistribuicao = "";

  /**
   * Guards for one task run. finished() can be called twice on the success path, and these flags
   * stop it from printing or settling twice. call() resets both to false at its start.
   */
  private boolean aVistaBaixado = false;
  private boolean dfeImpresso = false;
  /**
   * Parsed batch return paired with the signed batch. It is read after the web service call,
   * including by the lambdas that fall back between the protocol status and the batch status.
   */
  NFLoteEnvioRetornoDados retornoDados;

  /**
   * Normal emission unless a contingency run sets it. call() copies it both into the note's
   * identification and into the service config, so the note and the request agree.
   */
  private NFTipoEmissao nfTipoEmissao = NFTipoEmissao.EMISSAO_NORMAL;

  /**
   * First set to the built note, and replaced by the authorized note when the return status is
   * authorized. Its ambiente code is read when batch-level results are staged.
   */
  private NFNota notaAutorizada;
  private RPBaixaView rpBaixaView;
  AliquotaICMSUf aliquotaICMSUf;

  private FatDoctoC fatDoctoC;
  /**
   * The service that builds the NFNota and holds the web service config. call() supplies the form
   * to it later, through setFormSwix and the getNFNota argument.
   */
  FaturaNFService faturaNFService = new FaturaNFService(this.swix, null, null, 1 );
  /**
   * Scene and stage of the reopened lancamento window in the test-mode path at the end of call().
   */
  Scene scene = null;
  Stage stage = null;
	/**
	 * Set by the constructor when the docto must not be sent: already in a final status, declined
	 * renumbering, or a SQL failure. call() checks it first and fails the task with a message.
	 */
	boolean stopAutorizacao = false;
  
  /**
   * Writes the distribution XML to a temp file named by the access key, and fills the DANFE report
   * from that file. It exports the report to a PDF next to the XML and mails both files to every
   * valid address in the customer's email field. It returns true once the sender returns; any
   * exception is printed and gives false. It reads fatDoctoC, so it only has data after finished()
   * has stored the key and the distribution XML.
   */
  protected boolean sendMail() {
    try {
      MailJava confEmail = new MailJava();

      confEmail.setSmtpHostMail("smtp.gmail.com"); // Host - obrigatorio
      confEmail.setSmtpPortMail("587"); // Porta - obrigatorio

      confEmail.setSmtpAuth("true"); // auth - obrigatorio
      confEmail.setSmtpStarttls("true"); // starttls

      confEmail.setFromNameMail(swix.getFilial().getNomeFantasia());
      // The user name comes from the Spring environment property spring.mail.username, with a
      // fixed fallback. The password comes from the EmailServiceImpl bean.
      confEmail.setUserMail(StartMainWindow.SPRING_CONTEXT.getEnvironment()
          .getProperty("spring.mail.username", "mailer@mail.example")); // Usuario - obrigatorio
     
      confEmail.setPassMail(StartMainWindow.SPRING_CONTEXT.getBean(EmailServiceImpl.class).senha()); // Senha - obrigatorio
      confEmail.setCharsetMail("ISO-8859-1");

      // These properties are set on the JVM-wide system properties, so they stay in force for any
      // later mail sent in the same process. The connection timeout of 60000 ms is 60 seconds.
      Properties props = System.getProperties();
      props.put("mail.smtp.host", "smtp.gmail.com");
      props.put("mail.smtp.port", "587");
      props.put("mail.smtp.connectiontimeout", "60000");


      confEmail.setTypeTextMail("text/plain");

      // The control number is zero-padded to nine digits, so controle 1234 appears as 000001234 in
      // the subject.
      confEmail.setSubjectMail(
          "NF-e XML/PDF No.:" + String.format("%09d", fatDoctoC.getControle()) + " - "+
          		swix.getFilial().getNomeFantasia());
      confEmail.setBodyMail("Conforme definido no ajuste SINEF 11/08, clausula segunda inciso da "
          + "legislacao da NF-e, segue em anexo arquivo XML referente NF-e");

      // Carregando os emails para qual sera enviado...
      String[] emails = swix.getCadastro().getEmail().trim().split(";");
      // Each address is both key and value, so an address listed twice is sent only once. Pieces
      // rejected by infokaw.validaEmail are dropped.
      Map<String, String> map = new HashMap();
      for (int i = 0; i < emails.length; i++) {
        if (infokaw.validaEmail(emails[i])) {
          map.put(emails[i], emails[i]);
        }
      }

      confEmail.setToMailsUsers(map);

      // setando os anexos
      List<String> files = new ArrayList<String>();
      // The file name comes from the access key, so mailing the same docto again overwrites the
      // previous temp XML and PDF.
      File xmlFileName = new File(
          infokaw.getTmpPath() + fatDoctoC.getNfechaveacesso() + "-nfe.xml");
      OutputStreamWriter writer =
          new OutputStreamWriter(new FileOutputStream(xmlFileName), StandardCharsets.UTF_8);
      writer.write(fatDoctoC.getNfexmldistribuicao());
      writer.flush();
      writer.close();
      InputStream danfe =
          XmlUtil.class.getResourceAsStream(swix.getFilial().getRegimeTributacao()
              .equalsIgnoreCase("Simples Federal")
                  ? "/relatorios/jasper/danfe1.jasper"
                  : "/relatorios/jasper/danfe1.jasper");
      InputStream danfeSubReport = XmlUtil.class
          .getResourceAsStream("/relatorios/jasper/DANFE_subreport1.jasper");

      // Each det node under infNFe becomes one record of the XML data source, which gives one
      // report row per item.
      String recordPath = "/nfeProc/NFe/infNFe/det";
      Map parametros = new HashMap<>();

      // If the configured logo path does not exist, the logo image under the user's .jkaw-upgrade
      // folder is used instead.
      File file = new File(swix.getParameters().getNfeLogotipo());
      if (!file.exists()) {
        file = new File(infokaw.getUserPath() + ".jkaw-upgrade/images/jkx-256px.png");
      }

      Properties properties = infokaw.getPropertiesZalraLia();
      // The Boolean string constructor yields true only for "true" in any case, so any other value
      // hides the logo. A missing property defaults to "true".
      String MOSTRAR_LOGO = properties.getProperty("MOSTRAR_LOGO", "true");
      parametros.put("MOSTRAR_LOGO", new Boolean(MOSTRAR_LOGO));
      parametros.put("LOGOTIPO", file.getAbsolutePath());

      // The compiled subreport is passed as an open stream under the SUBREPORT_DIR parameter, not
      // as a directory path.
      parametros.put("SUBREPORT_DIR", danfeSubReport);
      JRXmlDataSource jRXmlDataSource = new JRXmlDataSource(
          new File(infokaw.getTmpPath() + fatDoctoC.getNfechaveacesso() + "-nfe.xml"), recordPath);
      JasperPrint impressao = JasperFillManager.fillReport(danfe, parametros, jRXmlDataSource);
      FileOutputStream pdfStream = new FileOutputStream(new File(
          infokaw.getTmpPath() + fatDoctoC.getNfechaveacesso().trim() + "-nfe.pdf"));
      JasperExportManager.exportReportToPdfStream(impressao, pdfStream);
      pdfStream.close();


      // The attachment paths are the XML written above and the PDF just exported, in that order.
      files.add(xmlFileName.getAbsolutePath());
      files.add(infokaw.getTmpPath() + fatDoctoC.getNfechaveacesso().trim() + "-nfe.pdf");

      confEmail.setFileMails(files);

      MailJavaSender senderEmail = new MailJavaSender();
      senderEmail.senderMail(confEmail);
      return true;
    } catch (SendFailedException e) {
      e.printStackTrace();
    } catch (MalformedURLException e) {
      e.printStackTrace();
    } catch (MessagingException e) {
      e.printStackTrace();
    } catch (IOException e) {
      e.printStackTrace();
    } catch (Exception e) {
      e.printStackTrace();
    }

    return false;
  }

  /**
   * Prepares the docto before the task runs. It starts the shared stopwatch if it is stopped,
   * opens every dataset of the form, and loads the entity by controle. Then it checks the status,
   * assigns the number, and finally saves the entity. Every early return sets stopAutorizacao, and
   * skips both qdsFinancRP and the save.
   */
  public NfeBuilderFX(LancamentoSwix swix) {
    this();
    if (ConfigJkawImp.getStopWatch().isStopped()) {
      ConfigJkawImp.getStopWatch().start();
    }
    
    // Preenchendo o  atributo com o Form
    this.swix = swix;

    DEBUG = new StringBuilder();
    LOG = new StringBuilder();
    aliquotaICMSUf = new AliquotaICMSUf();
    Integer nNF = 0;

    
    // Opens every dataset of the form so that the current rows of fat_docto_c and financ_rp can be
    // read below.
    for (int i = 0; i < this.swix.getQueryDataSets().size(); i++) {
      this.swix.getQueryDataSets().get(i).open();
    }

    controle = ((KawDbTable) this.swix.getSwix().find("fat_docto_c")).getCurrentQDS()
        .getLong("controle");
    
    fatDoctoC = StartMainWindow.SPRING_CONTEXT
    		.getBean("fatDoctoCRepository", FatDoctoCRepository.class)
        .findByControle(controle);
    // VERIFICA SE JA FOI AUTORIZADO NA SEFAZ
    try {
    	// A docto already in one of these statuses is never resent. The user sees the Res text for
    	// the status, and the process stops. This is the same status set that the numbering query
    	// counts as holding a number.
    	int statusDFe = 
        ((KawDbTable) this.swix.getSwix().find("fat_docto_c")).getCurrentQDS().getInt("statuslcto");
    	if (statusDFe==100 || statusDFe==132 || statusDFe==135 || statusDFe==204 ||  statusDFe==205 ||
    			statusDFe==301 || statusDFe==302 ||  statusDFe==303) {
    		JOptionPane.showMessageDialog(this.swix.getSwix().getRootComponent(), 
  	  			"A T E N \u00c7 \u00c3 O !\n  DOCTO: "+Res.getString(statusDFe)
  	  			+"\n\n"
  	  			+"CANCELANDO PROCESSO DE AUTORIZA\u00c7\u00c3O.\n", 
  	  			"STATUS DO DF-E", JOptionPane.WARNING_MESSAGE);
  	  		stopAutorizacao=true;
  	  		return;
    	}


    	// For any status but 539, the number becomes the highest number of the series, branch and
    	// range held by a docto in the same status set, plus one, or the first number of the series
    	// when none is held. If the highest is 1520 the docto
    	// gets 1521, and it is posted before the repository save below.
    	if(statusDFe!=539) {
	        String query = "SELECT MAX(numero_docto) AS sequencia FROM fat_docto_c "
	            + "         WHERE seriedocto_codigo = '" + fatDoctoC.getSerie().getCodigo().trim() + "'"
	            + "         AND (statuslcto = 100 "
	            + "          OR  statuslcto = 135 "
	            + "          OR  statuslcto = 132 "
	            + "          OR  statuslcto = 204 "
	            + "          OR  statuslcto = 205 "
	            + "          OR  statuslcto = 301 "
	            + "          OR  statuslcto = 302 "
	            + "          OR  statuslcto = 303)"
	            + "           AND numero_docto BETWEEN "+fatDoctoC.getSerie().getNumeracaoInicial()
	            +" AND "+fatDoctoC.getSerie().getNumeracaoFinal()
	             + " AND cad_filial_id = "+fatDoctoC.getFilial().getId();
	        // The highest number held in this series, branch and numbering range is read into nNF
	        // before being bounded below.
	        nNF = infokaw.getRS(query).getInt("sequencia");
	        // With no initial number on the series, the default of 1 makes the floor 0, so an
	        // empty series starts at 1.
	        nNF = Math.max(nNF, ObjectUtils.defaultIfNull(fatDoctoC.getSerie().getNumeracaoInicial(), 1L).intValue() - 1);
	        ((KawDbTable) this.swix.getSwix().find("fat_docto_c")).getCurrentQDS().setLong("numero_docto",
	            nNF + 1);
	        ((KawDbTable) this.swix.getSwix().find("fat_docto_c")).getCurrentQDS().postAllDataSets();
	        fatDoctoC.setNumeroDocto(new Long(nNF + 1));
	    } else {
	        // Status 539 leads to a question about renumbering. The JavaFX Alert is used when the
	        // lancamento stage exists, otherwise a Swing dialog. If the Alert throws, for instance
	        // when shown off the JavaFX thread, the Swing dialog is used instead.
	        String message = "  Foi identificado que Numero da Nota ja foi autorizado\n\n  "
	            + "Deseja que o sistema reajuste o numero dessa Nota, e emita uma nova nota? ";
	        String title = " Duplicidade de NF-e ";
	        boolean confirm = false;
	        if (MainWindow.STAGE_LCTO != null) {
	          try {
	            Alert alert = AbstractController.getAlertText(Alert.AlertType.CONFIRMATION, title, title,
	                new Text(message));
	            alert.initOwner(MainWindow.STAGE_LCTO.getScene().getWindow());
	            alert.initModality(Modality.APPLICATION_MODAL);
	            Optional<ButtonType> buttonType = alert.showAndWait();
	            // Only a YES answer counts; an empty result or any other button leaves confirm
	            // false.
	            confirm = buttonType.isPresent() && buttonType.get().equals(ButtonType.YES);
	          } catch (Exception e){
	            e.printStackTrace();
	            // FALLBACK CONFIRM-DIALOG
	            if (JOptionPane.showConfirmDialog(this.swix.getSwix().getRootComponent(), message,
	                title, JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE) == JOptionPane.YES_OPTION) {
	              confirm = true;
	            }
	          }
	        } else {
	          // CONFIRM-DIALOG
	          if (JOptionPane.showConfirmDialog(this.swix.getSwix().getRootComponent(), message, title,
	              JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE) == JOptionPane.YES_OPTION) {
	            confirm = true;
	          }
	        }
	        String query = "SELECT MAX(numero_docto) AS sequencia FROM fat_docto_c "
	            + "         WHERE seriedocto_codigo = '" + fatDoctoC.getSerie().getCodigo().trim() + "'"
	          + "         AND (statuslcto = 100 "
	            + "          OR  statuslcto = 135 "
	            + "          OR  statuslcto = 132 "
	            + "          OR  statuslcto = 204 "
	            + "          OR  statuslcto = 205 "
	            + "          OR  statuslcto = 301 "
	            + "          OR  statuslcto = 302 "
	            + "          OR  statuslcto = 303)"
	            + "            AND numero_docto BETWEEN "+fatDoctoC.getSerie().getNumeracaoInicial()
	            +" AND "+fatDoctoC.getSerie().getNumeracaoFinal()
	             + " AND cad_filial_id = "+fatDoctoC.getFilial().getId();
	        // The next number is computed whatever the answer, but it is stored only when the user
	        // confirmed.
	        nNF = infokaw.getRS(query).getInt("sequencia");
	        nNF = Math.max(nNF, ObjectUtils.defaultIfNull(fatDoctoC.getSerie().getNumeracaoInicial(), 1L).intValue() - 1);
	        if (confirm) {
	          ((KawDbTable) this.swix.getSwix().find("fat_docto_c")).getCurrentQDS()
	              .setLong("numero_docto", nNF + 1);
	          ((KawDbTable) this.swix.getSwix().find("fat_docto_c")).getCurrentQDS()
	              .postAllDataSets();
	          fatDoctoC.setNumeroDocto(new Long(nNF + 1));
	        } else {
	          // After a declined renumbering, a second question asks whether to stop. Yes stops
	          // authorization so the docto can be consulted later. No lets the process go on with
	          // the current number.
	          boolean confirma = false;
	          String message1 = "  OBS.:Para corrigir e sincronizar a NF-e com o SEFAZ, cancele este "
	              + "processo de Autoriza\u00e7\u00e3o, e em , Op\u00e7oes - Nota Fiscal, clique no bot\u00e3o Consultar\n\n  "
	              + "Deseja cancelar  processo de autoriza\u00e7\u00e3o para posterior consulta/sincroniza\u00e7\u00e3o "
	              + "dessa NF-e?.\n";
	          String title1 = "Duplicidade de NF-e";
	          if (MainWindow.STAGE_LCTO != null) {
	            try {
	              Alert alert = AbstractController.getAlertText(Alert.AlertType.CONFIRMATION, title, title,
	                  new Text(message1));
	              alert.initOwner(MainWindow.STAGE_LCTO.getScene().getWindow());
	              alert.initModality(Modality.APPLICATION_MODAL);
	              Optional<ButtonType> buttonType = alert.showAndWait();
	              confirma = buttonType.isPresent() && buttonType.get().equals(ButtonType.YES);
	            } catch (Exception e) {
	              e.printStackTrace();
	              // FALL BACK OS
	              if (JOptionPane.showConfirmDialog(this.swix.getSwix().getRootComponent(), message1,
	                  title1, JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE) == JOptionPane.YES_OPTION) {
	                confirma = true;
	              }
	            }
	          } else {
	            // DIALOG
	            if (JOptionPane.showConfirmDialog(this.swix.getSwix().getRootComponent(), message1,
	                title1, JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE) == JOptionPane.YES_OPTION) {
	              confirma = true;
	            }
	          }
	          if (confirma) {
	            stopAutorizacao = true;
	            return;
	          }
	        }
	      }
    } catch (SQLException e1) {
      // A SQL failure in the checks or the numbering query records the trace and root cause in
      // DEBUG and stops the authorization.
      DEBUG.append("\n" + ExceptionUtils.getStackTrace(e1));
      DEBUG.append("\n" + ExceptionUtils.getRootCauseMessage(e1));
      e1.printStackTrace();
      stopAutorizacao = true;
      return;
    }

    // Captured only after all checks pass. finished() walks this dataset, and call() builds a view
    // of it for the note.
    qdsFinancRP = ((KawDbTable) this.swix.getSwix().find("financ_rp")).getCurrentQDS();
    
    // The returned entity replaces the field.
    fatDoctoC = StartMainWindow.SPRING_CONTEXT.getBean("fatDoctoCRepository",FatDoctoCRepository.class).saveAndFlush(fatDoctoC);


  }
  /**
   * Leaves the form, buffers, controle and qdsFinancRP unset. createTask and finished therefore
   * need an instance built through the one-argument constructor, which calls this first.
   */
  public NfeBuilderFX() {

  }

  /**
   * Copies the staging fields into fatDoctoC, with length limits, and saves it. When statuslcto is
   * 100 it then prints, mails and settles according to the directives, and finally appends the
   * progress console to nfelog and saves again. Errors are shown and logged, not rethrown, and the
   * finally block always clears the form's authorization flag. call() invokes it on every exit
   * path, sometimes twice.
   */
  public void finished() {
    try {
      // PRIMEIRO SALVA OS DADOS DA AUTORIZACAO DE USO DA NOTA EM DOCTOC
      
      System.out.println(String.format("Salvando chave de acesso  %s \n", this.nfechaveacesso));
      fatDoctoC.setNfechaveacesso(StringUtils.defaultString(this.nfechaveacesso, ""));
      
      System.out.println(String.format("Salvando ambiente  %s \n", this.nfeambiente));
      fatDoctoC.setNfeambiente((StringUtils.defaultString(this.nfeambiente)));
      
      System.out.println(String.format("Salvando situacao NFE  %s \n", this.nfesituacao));
      // Saving keeps at most 150 characters of the situation, so a 200-character value is stored
      // as its first 150. A null becomes an empty string first.
      fatDoctoC.setNfesituacao(StringUtils.left(StringUtils.defaultString(this.nfesituacao),150));
      
      System.out.println(String.format("Salvando DIGEST  %s \n", this.nfedigestvalue));
      fatDoctoC.setNfedigestvalue(StringUtils.left((StringUtils.defaultString(this.nfedigestvalue)),255));
      
      System.out.println(String.format("Salvando protocolo  %s \n", this.nfeprotocolo));
      fatDoctoC.setNfeprotocolo((StringUtils.defaultString(this.nfeprotocolo)));
      
      System.out.println(String.format("Salvando status  %s \n", this.nfecstat));
      fatDoctoC.setNfecstat((StringUtils.defaultString(this.nfecstat)));
           
      System.out.println(String.format("Salvando Motivo   %s \n", this.nfexmotivo));
      fatDoctoC.setNfexmotivo((StringUtils.defaultString(this.nfexmotivo)));

      System.out.println(
          String.format("Salvando xml distribuicao  %s \n", StringUtils.abbreviate(this.nfeXMLDistribuicao, 50)));
      fatDoctoC.setNfexmldistribuicao(
          Try.ofFailableAndPrint(()->ZalraliaUtils.prettyFormat((StringUtils.defaultString(this.nfeXMLDistribuicao)))).orElse(""));
      
      System.out.println(String.format("Salvando xml processado  %s \n", StringUtils.abbreviate(this.nfeXML, 50)));
      fatDoctoC.setNfexml((StringUtils.defaultString(this.nfeXML)));

      System.out.println(String.format("Salvando QRCode  %s \n", StringUtils.abbreviate(this.nfeQRCode, 30)));
      FaturaNFService.STATUS_MSG.setValue(String.format("Salvando QRCode  %s \n", StringUtils.abbreviate(this.nfeQRCode, 30)));      
      fatDoctoC.setNfeQrcode((StringUtils.defaultString(this.nfeQRCode)));

      System.out.println(String.format("Salvando status lcto  %s \n", this.statuslcto));
      fatDoctoC.setStatuslcto(ObjectUtils.defaultIfNull(this.statuslcto, 0));

      System.out.println(String.format("Salvando status docto  %s \n", this.statusdocto));
      // StringUtils.substring keeps at most the first 79 characters of the status text.
      fatDoctoC.setStatusdocto(StringUtils.substring(this.statusdocto, 0, 79));


      ConfigJkawImp.getStopWatch().split();
      
      // The elapsed time since the stopwatch started is shown in seconds with three decimals, so
      // 2345 ms reads as 2.345.
      FaturaNFService.STATUS_MSG.setValue(String.format("%.3f", ConfigJkawImp.getStopWatch().getTime(TimeUnit.MILLISECONDS) / 1000.0) + " Seg - Salvando documento! Aguarde...");

      this.DEBUG.append("Efetivando as mudan\u00e7as, aguarde...");
      StartMainWindow.SPRING_CONTEXT.getBean("fatDoctoCRepository",FatDoctoCRepository.class).saveAndFlush(fatDoctoC);
      
      ConfigJkawImp.getStopWatch().split();
      FaturaNFService.STATUS_MSG.setValue(
          String.format("%.3f", ConfigJkawImp.getStopWatch().getTime(TimeUnit.MILLISECONDS) / 1000.0) +
          " Seg - Documento Salvo com Sucesso em " +
          new SimpleDateFormat("dd/MM/yyyy HH:mm:ss.SSS").format(new Date())+"!");
      
      
      if (this.statuslcto == 100) {
        // Impressao do DANFE copia da mesma tela de progresso
        // se esta prametrizado para imprimir quando autorizar
        // e nao esta imprimindo
        if (swix.getDiretiva().isD125ImprimeNoLancamento() && !dfeImpresso) {
          // The flag is set before printing starts, so a second finished() call in the same run
          // skips printing even if this attempt times out.
          dfeImpresso = true;
          ConfigJkawImp.getStopWatch().split();
          FaturaNFService.STATUS_MSG.setValue(
              String.format("%.3f", ConfigJkawImp.getStopWatch().getTime(TimeUnit.MILLISECONDS) / 1000.0) +
              " Seg - Iniciando Dispositivo de impressao ! Aguarde");

          this.DEBUG.append("Iniciando Dispositivo de impressao ! Aguarde ...\n");
          // The report is filled and printed on a single-thread executor, and this thread waits at
          // most 30 seconds for it. A timeout only logs to DEBUG and moves on. Any other failure
          // is rethrown and reaches the outer catch, which skips the email and the settlement.
          // shutdown lets a timed-out job keep running rather than interrupting it.
          ExecutorService service = Executors.newSingleThreadExecutor();
          try {
            Future<Object> f = service.submit(() -> {
              // imprinto em outra thread
              InputStream danfe =
                  XmlUtil.class.getResourceAsStream("/relatorios/jasper/danfe1.jasper");
              InputStream danfeSubReport = XmlUtil.class
                  .getResourceAsStream("/relatorios/jasper/DANFE_subreport1.jasper");


              String recordPath = "/nfeProc/NFe/infNFe/det";

              Map parametros = new HashMap<>();


              // A D131 value other than "?" and not empty replaces the DANFE report with the
              // compiled report of that name under /relatorios/jasper.
              if (!swix.getDiretiva().getD131FormularioDFe().trim().equals("?")) {
                if (!swix.getDiretiva().getD131FormularioDFe().isEmpty()) {
                  danfe = XmlUtil.class.getResourceAsStream(
                      "/relatorios/jasper/" + swix.getDiretiva().getD131FormularioDFe().trim() + ".jasper");
                }
              }

              // A random file name keeps each print separate from other temp files. The file is
              // deleted after printing, but only when the task gets that far without failing.
              File xmlFileName =
                  new File(infokaw.getTmpPath() + UUID.randomUUID().toString() + "-nfe.xml");
              OutputStreamWriter writer = new OutputStreamWriter(new FileOutputStream(xmlFileName),
                  StandardCharsets.UTF_8);
              writer.write(fatDoctoC.getNfexmldistribuicao());
              writer.flush();
              writer.close();

              // NFC-e
              NotaFiscalChaveParser notaFiscalChaveParser =
                  new NotaFiscalChaveParser(fatDoctoC.getNfechaveacesso());
              // The model is read from the access key. For NFC-e the DANFCE report replaces the
              // one chosen above, and the QR code from the XML just written is added to the
              // parameters.
              if (notaFiscalChaveParser.getModelo().equals(DFModelo.NFCE)) {
                danfe = XmlUtil.class
                    .getResourceAsStream("/relatorios/jasper/DANFCE.jasper");
                NFNotaProcessada notaProcessada =
                    new DFPersister(false).read(NFNotaProcessada.class, xmlFileName);
                saveQRCode(notaProcessada, parametros);
              }

              File file = new File(swix.getParameters().getNfeLogotipo());
              if (!file.exists()) {
                file = new File(infokaw.getUserPath() + ".jkaw-upgrade/images/jkx-256px.png");
              }

              Properties properties = infokaw.getPropertiesZalraLia();
              String MOSTRAR_LOGO = properties.getProperty("MOSTRAR_LOGO", "true");
              parametros.put("MOSTRAR_LOGO", new Boolean(MOSTRAR_LOGO));
              parametros.put("LOGOTIPO", file.getAbsolutePath());

              parametros.put("SUBREPORT_DIR", danfeSubReport);
              JRXmlDataSource jRXmlDataSource = new JRXmlDataSource(xmlFileName, recordPath);
              JasperPrint impressao =
                  JasperFillManager.fillReport(danfe, parametros, jRXmlDataSource);

              File toPrint = File.createTempFile("PrintServiceReport", ".jrprint");
              JRSaver.saveObject(impressao, toPrint.getAbsolutePath());

              // Create a print service exporter and run with the selected printer

              PrintService serviceFound = Try.ofFailableAndPrint(() ->
                Arrays.asList(PrintServiceLookup.lookupPrintServices(null, null)).stream()
                    .filter(val -> (swix.getDiretiva().isD150FormularioDFeUIPU() ? swix.getUsuario().getImpressora()
                        : swix.getDiretiva().getD136ImpressoraPadraoDFE()).trim().equals(val.getName()))
                    .findFirst()
                    .orElse(null)).orElse(PrintServiceLookup.lookupDefaultPrintService());


              // Output reaches a printer only when D136 is filled and not "?". The check reads
              // D136 even when the user's printer was chosen above; otherwise the report is filled
              // and saved but not printed.
              if (StringUtils.isNotBlank(swix.getDiretiva().getD136ImpressoraPadraoDFE()) && !"?".equals(swix.getDiretiva().getD136ImpressoraPadraoDFE())) {
            	  
            	  PrintRequestAttributeSet printRequestAttributeSet = new HashPrintRequestAttributeSet();
            	  PrintServiceAttributeSet printServiceAttributeSet = new HashPrintServiceAttributeSet();
            	  
            	  JRPrintServiceExporter exporter = new JRPrintServiceExporter();
            	  exporter.setExporterInput(new SimpleExporterInput(toPrint.getAbsolutePath()));
            	  
            	  SimplePrintServiceExporterConfiguration configuration = new SimplePrintServiceExporterConfiguration();
            	  configuration.setPrintRequestAttributeSet(printRequestAttributeSet);
            	  configuration.setPrintServiceAttributeSet(printServiceAttributeSet);
            	  // Both dialogs are off, so the job prints unattended on the background thread.
            	  configuration.setDisplayPageDialog(false);
            	  configuration.setDisplayPrintDialog(false);
            	  configuration.setPrintService(serviceFound);

            	  exporter.setConfiguration(configuration);
            	  exporter.exportReport();            	  
              }

              xmlFileName.delete();
              toPrint.delete();
              return 1;
            });
            // Waits up to 30 seconds; on success the printed value is the 1 returned by the job.
            System.out.println(f.get(30, TimeUnit.SECONDS));
          } catch (TimeoutException e) {
            this.DEBUG.append(String.format( infokaw.DatetoString(new Date(), "HH:mm:ss")+" - DANFE N\u00c3O IMPRESSO - Impress"
                + "\u00e3o demorou mais de 30 Seg.(VERIFIQUE A IMPRESSORA)- CONTROLE: %09d  ... \n", fatDoctoC.getControle()));
            System.err.println("Impress\u00e3o demorou mais de 30 Seg. PARA IMPRIMIR");
          } catch (Exception e) {
            throw new RuntimeException(e);
          }finally {
            service.shutdown();
          }
          // The progress window is closed on the JavaFX thread, after printing has finished or
          // timed out.
          Platform.runLater(() -> {
            Stage mainWindow =
                (Stage) this.getProgressController().getProgressBar().getScene().getWindow();
            mainWindow.close();
          });
        }

        // se esta prametrizado para enviar email quando autorizar
        if (swix.getDiretiva().isD129EnviaEmailNoLancamento() && fatDoctoC.getStatuslcto() == 100) {

          ConfigJkawImp.getStopWatch().split();
          FaturaNFService.STATUS_MSG.setValue(
              String.format("%.3f", ConfigJkawImp.getStopWatch().getTime(TimeUnit.MILLISECONDS) / 1000.0) +
              " Seg - Enviando E-mail Aguarde ...");
          this.DEBUG.append("Enviando E-mail Aguarde ...\n");
          if (this.sendMail()) {
            ConfigJkawImp.getStopWatch().split();
            FaturaNFService.STATUS_MSG.setValue(
                String.format("%.3f", ConfigJkawImp.getStopWatch().getTime(TimeUnit.MILLISECONDS) / 1000.0) +
                " Seg - Email enviado com sucesso...");
            this.DEBUG.append("Email enviado com sucesso...\n");
          }
        }


        // DIRETIVA BAIXA A VISTA
        // EXECUTAR O BLOCO ABAIXO PARA GERAR A BAIXA DO VALOR A VISTA CASO DIRETIVA PARA ISTO E
        // TRUE
        if (!aVistaBaixado && swix.getDiretiva().isD49LancarContasReceberPagar()
            && swix.getDiretiva().isD410AtSaldoCC()) {
          // Obter titulo de recebimento a vista para
          // chamar o RPBaixaView
          boolean aVista = false;
          // Localizar o titulo de baixa a vista
          int linhaTituloAVista = 0;
          // Rows not due today get darbaixa false. aVista turns true at any row due today with a
          // balance, and a later row does not reset it. compareTo==1 means a balance above zero.
          for (int i = 0; i < this.qdsFinancRP.getRowCount(); i++) {
            this.qdsFinancRP.goToRow(i);
            if (!infokaw.DatetoString(qdsFinancRP.getDate("vcto"), "yyyMMdd")
                .equals(infokaw.DatetoString(new Date(), "yyyMMdd"))) {
              ((KawDbTable) this.swix.getSwix().find("financ_rp")).getCurrentQDS().setBoolean("darbaixa", false);
            } else {
              aVista = aVista || (infokaw.DatetoString(qdsFinancRP.getDate("vcto"), "yyyMMdd")
                  .equals(infokaw.DatetoString(new Date(), "yyyMMdd"))
                  && qdsFinancRP.getBigDecimal("valor_saldo")
                  .compareTo(BigDecimal.ZERO)==1);
            }
          }
          // Settlement starts only when some installment is due today with a positive balance. The
          // lancamento stage is closed on the JavaFX thread, and the first financ_rp row is
          // posted. Then RPBaixaView is opened as a modal dialog.
          if (aVista && !aVistaBaixado) {
            // fechar tela de lancamento
            Platform.runLater(() -> {
              try {

                if (MainWindow.STAGE_LCTO != null) {
                  MainWindow.STAGE_LCTO.close();
                }
              } catch (Exception e1) {
                e1.printStackTrace();
              }
            });
            ConfigJkawImp.getStopWatch().split();
            FaturaNFService.STATUS_MSG.setValue(
                String.format("%.3f", ConfigJkawImp.getStopWatch().getTime(TimeUnit.MILLISECONDS) / 1000.0) +
                " Seg - Fechando a janela...");
            aVistaBaixado = true;
            ((KawDbTable) this.swix.getSwix().find("financ_rp")).getCurrentQDS().goToRow(linhaTituloAVista);
            ((KawDbTable) this.swix.getSwix().find("financ_rp")).getCurrentQDS().post();
            rpBaixaView = new RPBaixaView("RPBaixaCarrinho.xml",
                ((KawDbTable) this.swix.getSwix().find("financ_rp")).getCurrentQDS(), this.swix);
            JDialog dialog = (JDialog) this.rpBaixaView.getFormSwix().getSwix().getRootComponent();
            // Definir o dialog como modal
            dialog.setModal(true);
            // Closing the progress window is queued on the JavaFX thread before the dialog opens.
            Try.ofFailableAndPrint(()-> {
              Platform.runLater(() -> ((Stage) getProgressController().getProgressBar().getScene().getWindow())
                  .close());
              return null;
            });
            // A modal dialog blocks this thread until the user closes it, so the log save below
            // waits for the settlement to finish.
            dialog.setVisible(true);
          }
        }
      }

      // Appends the progress console text to the existing nfelog and saves again, whatever the
      // status. Failures of either step are only printed.
      fatDoctoC.setNfelog(StringUtils.defaultString(fatDoctoC.getNfelog())+"\n"+Try.ofFailableAndPrint(()->getProgressController().getConsoleLogscreen().getText()).orElse(""));
      Try.ofFailableAndPrint(()->StartMainWindow.SPRING_CONTEXT.getBean("fatDoctoCRepository",FatDoctoCRepository.class).saveAndFlush(fatDoctoC));


    } catch (Exception e) {
      e.printStackTrace();
      infokaw.mensException( e, e.getMessage() );
      this.DEBUG.append("\n" + ExceptionUtils.getStackTrace(e));
      this.DEBUG.append("\n" + ExceptionUtils.getRootCauseMessage(e));
    } finally {

      // Clears the form's authorization flag, which call() sets at its start.
      swix.setAutorizacao(false);

    }
  }

  /**
   * Reads the QR code from the note's supplementary info and stores it in the report parameters
   * through Utils.saveQRCode. Any exception, such as missing supplementary info, is printed and
   * leaves the parameters unchanged.
   */
  public void saveQRCode(NFNotaProcessada nota, Map<String, Object> parametros) {
    try {
      String qrCode = nota.getNota().getInfoSuplementar().getQrCode();
      Utils.saveQRCode(parametros, qrCode);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
  
  /**
   * Builds the Task that performs the authorization. Its value updates carry the timed status
   * lines, and its progress runs from 1 to 100 out of 100. Exceptions thrown from call() make the
   * task fail.
   */
  protected Task<String> createTask() {
    return new Task<String>() {
      @Override
      protected String call() throws Exception {
    	  
    	  if(stopAutorizacao) {
	    		  // A negative progress puts a JavaFX progress bar into indeterminate mode before
	    		  // the task fails with the cancellation message.
	    		  updateProgress(-1, 1);
		    	  throw new Exception("Autoriza\u00e7\u00e3o cancelada pelo usu\u00e1rio!\nMude o n\u00famero da nota Manualmente!");
    	  } 
    	  // Restarts the shared stopwatch when a previous run reset it or the constructor found it
    	  // stopped.
    	  if(ConfigJkawImp.getStopWatch().isStopped()) {
        	if(ConfigJkawImp.getStopWatch().isStopped()) {
          	  ConfigJkawImp.getStopWatch().start();
        	}
       	  
          	
          }
          
    	  updateProgress(1, 100);
    	  
        // Resets the once-per-run guards and marks the form as authorizing, so a new run can print
        // and settle again.
        dfeImpresso = false;
        aVistaBaixado = false;
        swix.setAutorizacao(true);
        ConfigJkawImp.getStopWatch().split();
        System.out.println(
            String.format(
                String.format("%.3f", ConfigJkawImp.getStopWatch().getTime(TimeUnit.MILLISECONDS) / 1000.0) +
                " Seg - Iniciando Processo \n"));
        updateValue(
            String.format(
                String.format("%.3f", ConfigJkawImp.getStopWatch().getTime(TimeUnit.MILLISECONDS) / 1000.0) +
                " Seg - Iniciando Processo \n"));
        
        // Each config step turns its failure into an exception that names the step. These steps
        // run before the main try block, so a failure here fails the task without calling
        // finished().
        Try.ofFailableAndPrint(() -> {
          faturaNFService.getConfig().getConfigJkaw().setUnidadeFederativa(
          DFUnidadeFederativa.valueOfCodigo(swix.getCidadeEmit().getUf()));
          	return faturaNFService;
          }).orElseThrow(() -> new Exception("Erro config Cidade Emit Uf"));
        
        Try.ofFailableAndPrint(() -> {
          faturaNFService.getConfig().getConfigJkaw().setFormSwix(swix);
          return faturaNFService;
          }).orElseThrow(() -> new Exception("Erro config Form Swix"));
        
        Try.ofFailableAndPrint(() -> {
          faturaNFService.getConfig().getConfigJkaw().setPrimaryStage(
              (Stage) getProgressController().getProgress().getScene().getWindow());
          return faturaNFService;
          }).orElseThrow(() -> new Exception("Erro config Progress"));
        

        // A separate view of the financ_rp dataset is handed to getNFNota below.
        viewFinancRP = qdsFinancRP.cloneDataSetView();
                
          
        // Reloads the docto through the query service, so the note is built from the saved state,
        // including the number assigned in the constructor.
        Try.ofFailableAndPrint(() -> {
              fatDoctoC = StartMainWindow.SPRING_CONTEXT
                  .getBean("fatDoctoCQueryService", FatDoctoCQueryService.class)
                  .getOne(controle);
              return fatDoctoC;
              }).orElseThrow(() -> new Exception("Erro ao retornar Docto controle:" + controle));
          
        swix.setAutorizacao(true);
        // The web service config is reloaded for the docto's branch. This needs the entity
        // reloaded just above.
        faturaNFService.getConfig().reloadConfigJkaw(fatDoctoC.getFilial().getId());
        
        try {
          String xmlAssinado = "";
          ConfigJkawImp.getStopWatch().split();
          updateValue(
              String.format("%.3f", ConfigJkawImp.getStopWatch().getTime(TimeUnit.MILLISECONDS) / 1000.0) +
              " Seg - Iniciando XML \n");
          System.out.println(
              String.format("Iniciando XML \n"));
          updateProgress(10, 100);

          ConfigJkawImp.getStopWatch().split();
          updateValue(
              String.format("%.3f", ConfigJkawImp.getStopWatch().getTime(TimeUnit.MILLISECONDS) / 1000.0) +
              " Seg - Configurando Nota\n");
          System.out.println(
              String.format("Configurando Nota \n"));
          // The batch uses controle as its id, so controle 1234 sends idLote "1234". It is
          // processed synchronously and holds the one built note with version 4.00.
          NFLoteEnvio lote = new NFLoteEnvio();
          lote.setIdLote(controle+"");
          lote.setIndicadorProcessamento(NFLoteIndicadorProcessamento.PROCESSAMENTO_SINCRONO);
          updateProgress(20, 100);
          ConfigJkawImp.getStopWatch().split();
          updateValue(
              String.format("%.3f", ConfigJkawImp.getStopWatch().getTime(TimeUnit.MILLISECONDS) / 1000.0) +
              " Seg - Salvando itens \n");
          updateValue(
              String.format("%.3f", ConfigJkawImp.getStopWatch().getTime(TimeUnit.MILLISECONDS) / 1000.0) +
              " PIS VALOR \n");

          NFNota nfNota = faturaNFService.getNFNota(swix, fatDoctoC, viewFinancRP);
          nfNota.getInfo().getIdentificacao().setTipoEmissao(NfeBuilderFX.this.getNfTipoEmissao());
          lote.setNotas(Collections.singletonList(nfNota));
          faturaNFService.getConfig().setNfTipoEmissao(NfeBuilderFX.this.getNfTipoEmissao());
          lote.setVersao("4.00");
          // XML LOTE ORIGINAL
          System.out.println(lote.toString());
          // The unsigned batch XML is stored first, and replaced further down by the signed form.
          fatDoctoC.setNfexml(ZalraliaUtils.prettyFormat(lote.toString()));
            
          updateProgress(50, 100);
          ConfigJkawImp.getStopWatch().split();
          updateValue(String.format("%.3f", ConfigJkawImp.getStopWatch().getTime(TimeUnit.MILLISECONDS) / 1000.0) +
                  " Seg - Enviando para a receita Aguarde: Esta opera\u00e7\u00e3o pode demorar!\n");
            
          System.out.println(
              String.format("Configurando Nota \n"));
          
          WSFacade wsFacade = new WSFacade(faturaNFService.getConfig());
          
          // XML LOTE ASSINADO PARA A SEFAZ
          
          String inputStr = wsFacade.getLoteAssinado(lote).toString();
          // If pretty-formatting the signed batch fails, an empty string is stored; the raw signed
          // string is still what gets sent.
          xmlAssinado = Try.ofFailableAndPrint(() -> ZalraliaUtils.prettyFormat(inputStr)).orElse("");
          fatDoctoC.setNfexml((StringUtils.defaultString(xmlAssinado)));
          NfeBuilderFX.this.nfeXML = xmlAssinado;
          
          System.out.println(xmlAssinado);
          
          try {
            // Reparsing the signed batch provides the note that carries the signature and
            // supplementary info. If parsing fails, the unsigned lote stays and the note taken
            // from it lacks them.
            lote = new DFPersister(false).read(NFLoteEnvio.class, xmlAssinado);
          } catch (Exception e) {
            e.printStackTrace();
          }          
          NFNota nota = lote.getNotas().get(0);
          
          
          // XML LOTE A SER RETORNANDO DA SEFAZ
          String autorizacaoLoteResult = wsFacade
              .getNfeResultMsg(inputStr, nota.getInfo().getIdentificacao().getModelo())
              .getExtraElement()
              .toString();
          // The raw signed string goes to the service together with the note's model, and the
          // extra element of the answer is the return XML kept here.
          String nfexmlretenvinfe = ZalraliaUtils.prettyFormat(autorizacaoLoteResult);
          // mantem um retorno ja autorizado
          if (!StringUtils.containsIgnoreCase(fatDoctoC.getNfexmlretenvinfe(), "<cStat>100")) {
            fatDoctoC.setNfexmlretenvinfe(nfexmlretenvinfe);
          }          

          System.out.println(nfexmlretenvinfe);

          NfeBuilderFX.this.LOG.append("\n " + autorizacaoLoteResult);
          fatDoctoC.setNfelog(StringUtils.defaultString(fatDoctoC.getNfelog()) + "\n" + nfexmlretenvinfe);
          // Every "&null;" and then every "null" text is removed before parsing, so an element
          // holding only null parses as empty.
          retornoDados = new NFLoteEnvioRetornoDados(
              new DFPersister(false).read(NFLoteEnvioRetorno.class,
                  autorizacaoLoteResult.replaceAll("&null;", "").replaceAll("null", "")),
              lote);
          // The signed note's supplementary info and signature are copied into the return data, so
          // the processed and authorized notes built from it keep them.
          retornoDados.getLoteAssinado().getNotas().get(0).setInfoSuplementar(nota.getInfoSuplementar());
          retornoDados.getLoteAssinado().getNotas().get(0).setAssinatura(nota.getAssinatura());
          NfeBuilderFX.this.chaveAcesso = nfNota.getInfo().getChaveAcesso();
          
          if(retornoDados==null) {
        	  NfeBuilderFX.this.finished();
              updateProgress(100, 100);
              throw new Exception("A CONEX\u00c3O DEMOROU OU CAIU \n SUA INTERNET PODE ESTAR COM PROBLEMAS!");
          }
          

          // When the return carries a protocol, its status becomes statuslcto and statusdocto.
          if (retornoDados.getRetorno() != null) {
            if (retornoDados.getRetorno().getProtocoloInfo() != null) {
              NfeBuilderFX.this.statuslcto = Integer.valueOf(retornoDados.getRetorno().getProtocoloInfo().getStatus());
              NfeBuilderFX.this.statusdocto = retornoDados.getRetorno().getProtocoloInfo().getStatus();
            }
          }
          
          // LOGICA CONTINGENCIA SVCRS
          try {
              // Batch statuses 108 and 109 are handled later on the JavaFX thread, so this task
              // goes on meanwhile. For NF-e the progress window is hidden and the user can resend
              // in SVC contingency. A yes starts a new builder on a daemon thread, and its
              // constructor redoes the checks and numbering. Other models get an information alert
              // only. A non-numeric status is printed and ignored.
              final int statusRetorno = Integer.parseInt(retornoDados.getRetorno().getStatus());
              Platform.runLater(()->{
            if (statusRetorno == 108 ||
                statusRetorno == 109) {
              if (nfNota.getInfo().getIdentificacao().getModelo().equals(DFModelo.NFE)) {
                NfeBuilderFX.this.getProgressController().getConsoleLogscreen().getParent().getScene().getWindow().hide();
                final Alert alert = AbstractController.getAlert(Alert.AlertType.CONFIRMATION, "Erro ao Autorizar",
                    "ATEN\u00c7\u00c3O!", "SERVI\u00c7O DA RECEITA PARALIZADO!\n EMITIR EM CONTIG\u00caNCIA(SVC)?");
                alert.initModality(Modality.APPLICATION_MODAL);
                if (alert.showAndWait().get() == ButtonType.YES) {
                  Thread thread = new Thread(() -> {
                    NfeBuilderFX nfeBuilderFX = new NfeBuilderFX(swix);
                    nfeBuilderFX.setNfTipoEmissao(NFTipoEmissao.CONTINGENCIA_SVCRS);
                    nfeBuilderFX.startTask(nfeBuilderFX, "Autorizando NF-e em Contig\u00eancia");
                  });
                  thread.setDaemon(true);
                  thread.start();
                }
              } else {
                final Alert alert1 = AbstractController.getAlert(Alert.AlertType.INFORMATION, "Erro ao Autorizar",
                    "ATEN\u00c7\u00c3O!",
                    "SERVI\u00c7O DA RECEITA PARALIZADO!\n TENTE NOVAMENTE MAIS TARDE!");
                alert1.initModality(Modality.APPLICATION_MODAL);
                alert1.show();
              }
            }
        }

          );
        } catch (NumberFormatException e) {
          e.printStackTrace();
        }

          updateProgress(75, 100);
          ConfigJkawImp.getStopWatch().split();
          updateValue(
              String.format("%.3f", ConfigJkawImp.getStopWatch().getTime(TimeUnit.MILLISECONDS) / 1000.0) +
              " Seg - Processando retorno \n");
          System.out.println("Retorno de dados:");
          System.out.println(retornoDados.toString());
          System.out.println(
              String.format("Processando retorno ...\n"));
          // The processed note is built from the return and receives the signature and
          // supplementary info of the signed note.
          NFNotaProcessada nfNotaProcessada = DoctoCService.getNotaProcessada(retornoDados);
          // Copiar a QRCode e Assinatura
          /*
           * <infNFeSupl> - Informacoes suplementares da Nota Fiscal eletronica * <qrCode> -
           * QRCODE-NFCe (v2.0.0) - obrigatorio para NFC-e
           */
          nfNotaProcessada.getNota().setInfoSuplementar(nota.getInfoSuplementar());
          nfNotaProcessada.getNota().setAssinatura(nota.getAssinatura());
          // Authorization is judged on the protocol status if it can be read, otherwise on the
          // batch status, otherwise on "999".
          NfeBuilderFX.this.setNotaAutorizada(nfNota);

          // xml lote retorno
          if (NFRetornoStatus.valueOfCodigo(
              Integer.valueOf(
                  Try.ofFailableAndPrint(() -> {
                    return retornoDados.getRetorno().getProtocoloInfo().getStatus();
                  }).orElse(
                      Try.ofFailableAndPrint(() -> {
                        return retornoDados.getRetorno().getStatus();
                      }).orElse(
                          "999"))))
              .isAutorizado()) {

            ConfigJkawImp.getStopWatch().split();
            updateValue(
                String.format("%.3f", ConfigJkawImp.getStopWatch().getTime(TimeUnit.MILLISECONDS) / 1000.0) +
                " Seg - Gerando Nota Autorizada. \n");
            System.out.println("Gerando Nota Autorizada:");
            NfeBuilderFX.this.setNotaAutorizada(DoctoCService.getNotaAutorizada(retornoDados));
            System.out.println("Nota Processada:");

            System.out.println(nfNotaProcessada);
          }

          String retorno = String
              .format(
                  "Resultado do Processo de Autorizacao do Lote %s - %s - \n",
                  retornoDados.getRetorno().getStatus(), retornoDados.getRetorno().getMotivo());
          try {
            ConfigJkawImp.getStopWatch().split();
            updateValue(String.format("%.3f", ConfigJkawImp.getStopWatch().getTime(TimeUnit.MILLISECONDS) / 1000.0) +
                " Seg - " + retorno);
            // The protocol line is logged only when both the protocol status and motive can be
            // read.
            if (Try.ofFailableAndPrint(() -> {
              return retornoDados.getRetorno().getProtocoloInfo().getStatus() + "" +
                  retornoDados.getRetorno().getProtocoloInfo().getMotivo();
            }).isSuccess()) {
              ConfigJkawImp.getStopWatch().split();
              updateValue(
                  String.format(
                      String.format("%.3f",
                          ConfigJkawImp.getStopWatch().getTime(TimeUnit.MILLISECONDS) / 1000.0) +
                      " Seg - Resultado do Processo de Autorizacao %s - %s - \n",
                      retornoDados.getRetorno().getProtocoloInfo().getStatus(),
                      retornoDados.getRetorno().getProtocoloInfo().getMotivo()));
            }

          } catch (Exception e) {
            ConfigJkawImp.getStopWatch().split();
            updateValue(
                String.format("%.3f", ConfigJkawImp.getStopWatch().getTime(TimeUnit.MILLISECONDS) / 1000.0) +
                " Seg - \n" + ExceptionUtils.getStackTrace(e));
            e.printStackTrace();
          }

          // For a batch status other than 104, the batch-level status, motive, key, ambiente and
          // signed XML are staged and saved through finished(). Processing then goes on to the
          // protocol check.
          if (Integer.parseInt(retornoDados.getRetorno().getStatus()) != 104) {
            try {
              NfeBuilderFX.this.nfesituacao = retornoDados.getRetorno().getStatus();
              NfeBuilderFX.this.statuslcto = Integer.parseInt(retornoDados.getRetorno().getStatus());
              NfeBuilderFX.this.nfecstat = retornoDados.getRetorno().getStatus();
              NfeBuilderFX.this.nfexmotivo = retornoDados.getRetorno().getMotivo();
              // A key that is not 44 characters long loses its first three characters, so a
              // 47-character value becomes 44.
              NfeBuilderFX.this.nfechaveacesso = StringUtils.length(NfeBuilderFX.this.chaveAcesso) == 44
                  ? NfeBuilderFX.this.chaveAcesso
                  : NfeBuilderFX.this.chaveAcesso.substring(3);
              NfeBuilderFX.this.nfechaveacesso = NfeBuilderFX.this.nfechaveacesso.trim();
              NfeBuilderFX.this.nfeambiente = notaAutorizada.getInfo().getIdentificacao().getAmbiente().getCodigo();
              NfeBuilderFX.this.nfeXML = xmlAssinado;

              // For 204 the protocol is cut from the motive between the first ':' and the first
              // ']', so "Rejeicao [nRec:777]" gives 777.
              if (Integer.parseInt(retornoDados.getRetorno().getStatus()) == 204) {
                NfeBuilderFX.this.nfeprotocolo = retornoDados.getRetorno().getMotivo().substring(
                    retornoDados.getRetorno().getMotivo().indexOf(":") + 1,
                    retornoDados.getRetorno().getMotivo().indexOf("]"));
              }
              // For 539 the key is cut from the motive between the first '[' and the first ']'.
              if (Integer.parseInt(retornoDados.getRetorno().getStatus()) == 539) {
                NfeBuilderFX.this.nfechaveacesso = retornoDados.getRetorno().getMotivo().substring(
                    retornoDados.getRetorno().getMotivo().indexOf("[") + 1,
                    retornoDados.getRetorno().getMotivo().indexOf("]"));
              }
              NfeBuilderFX.this.finished();
              updateProgress(100, 100);
            } catch (Exception e) {
              ConfigJkawImp.getStopWatch().split();
              updateValue(
                  String.format("%.3f", ConfigJkawImp.getStopWatch().getTime(TimeUnit.MILLISECONDS) / 1000.0) +
                  " Seg - \n" + ExceptionUtils.getStackTrace(e));
              e.printStackTrace();
              NfeBuilderFX.this.finished();
              ConfigJkawImp.getStopWatch().split();
              updateValue(
                  String.format("%.3f", ConfigJkawImp.getStopWatch().getTime(TimeUnit.MILLISECONDS) / 1000.0) +
                  " Seg - \n" + ExceptionUtils.getRootCauseMessage(e));
              throw new Exception(e);
            }
          }
          try {
            String errorMsg = "Erro ao processar Autoriza\u00e7\u00e3o no SEFAZ \n"
                + " | Verifique ACIMA erros na digita\u00e7\u00e3o da nota!";
            // A processed note without a protocol status fails with the typing-error message. The
            // catch below saves the staged fields and rethrows.
            Try.ofFailableAndPrint(() -> {
              return nfNotaProcessada.getProtocolo().getProtocoloInfo().getStatus();
            }).orElseThrow(() -> new Exception(errorMsg));

            // statusdocto holds the Res text for the numeric protocol status, while statuslcto
            // holds the number itself.
            NfeBuilderFX.this.statuslcto = Integer.parseInt(nfNotaProcessada.getProtocolo().getProtocoloInfo().getStatus());
            NfeBuilderFX.this.statusdocto =
                Res.getString(Integer.parseInt(nfNotaProcessada.getProtocolo().getProtocoloInfo().getStatus()));
            NfeBuilderFX.this.nfesituacao = nfNotaProcessada.getProtocolo().getProtocoloInfo().getStatus();
            NfeBuilderFX.this.nfedigestvalue = nfNotaProcessada.getProtocolo().getProtocoloInfo().getValidador();
            NfeBuilderFX.this.nfechaveacesso = nfNotaProcessada.getProtocolo().getProtocoloInfo().getChave();
            NfeBuilderFX.this.nfeprotocolo = nfNotaProcessada.getProtocolo().getProtocoloInfo().getNumeroProtocolo();
            NfeBuilderFX.this.nfecstat = nfNotaProcessada.getProtocolo().getProtocoloInfo().getStatus();
            NfeBuilderFX.this.nfexmotivo = nfNotaProcessada.getProtocolo().getProtocoloInfo().getMotivo();
            NfeBuilderFX.this.nfeambiente = nfNotaProcessada.getNota().getInfo().getIdentificacao().getAmbiente().getCodigo();
            // se nao esta autorizada informar campos para salvar em docto
            if (NfeBuilderFX.this.statuslcto != 100) {
              // For a status other than 100, the protocol status and motive from the return are
              // staged, and the exception makes finished() save them before the task fails.
              NfeBuilderFX.this.nfecstat = retornoDados.getRetorno().getProtocoloInfo().getStatus();
              NfeBuilderFX.this.nfexmotivo = retornoDados.getRetorno().getProtocoloInfo().getMotivo();
              throw new Exception(errorMsg);
            }
            ConfigJkawImp.getStopWatch().split();
            updateValue(
                String.format(
                    String.format("%.3f", ConfigJkawImp.getStopWatch().getTime(TimeUnit.MILLISECONDS) / 1000.0) +
                    " Seg - Processo de Autorizacao Atualizado com sucesso  %s - %s - \n", NfeBuilderFX.this.nfecstat,
                    NfeBuilderFX.this.nfexmotivo));
            updateProgress(99, 100);

          } catch (Exception e) {
            System.out.println("\n" + ExceptionUtils.getStackTrace(e));
            System.out.println("\n" + ExceptionUtils.getRootCauseMessage(e));
            e.printStackTrace();
            NfeBuilderFX.this.finished();
            ConfigJkawImp.getStopWatch().split();
            updateValue(
                String.format("%.3f", ConfigJkawImp.getStopWatch().getTime(TimeUnit.MILLISECONDS) / 1000.0) +
                " Seg - \n" + ExceptionUtils.getRootCauseMessage(e));
            throw new Exception("", e);
          }
          // copiar o xml de distribuicao da autorizacao para mandar para o cliente
          NfeBuilderFX.this.nfeXMLDistribuicao = nfNotaProcessada.toString();
          // salvar QRCode caso seja uma NFCE
          NfeBuilderFX.this.nfeQRCode = Try.ofFailableAndPrint(()-> {
              return nfNotaProcessada.getNota().getInfoSuplementar().getQrCode();
            }
          ).orElse("");

          updateProgress(100, 100);
          ConfigJkawImp.getStopWatch().split();
          updateValue(String.format("%.3f", ConfigJkawImp.getStopWatch().getTime(TimeUnit.MILLISECONDS) / 1000.0)
              + " Seg - SUCESSO ! DFe Autorizado  \n");
          ConfigJkawImp.getStopWatch().split();
          updateValue(String.format("%.3f", ConfigJkawImp.getStopWatch().getTime(TimeUnit.MILLISECONDS) / 1000.0)
              + " Seg - Processameto de Autorizacao Finalizado SUCESSO!\n");

        } catch (DataSetException e) {
          // All three catches handle the error the same way: log it, complete the progress, save
          // through finished(), and rethrow with an empty message so the task fails.
          e.printStackTrace();
          System.out.println(e.getLocalizedMessage() + " ...\n");
          System.out.println("\n" + ExceptionUtils.getStackTrace(e));
          System.out.println("\n" + ExceptionUtils.getRootCauseMessage(e));
          ConfigJkawImp.getStopWatch().split();
          updateValue(
              String.format("%.3f", ConfigJkawImp.getStopWatch().getTime(TimeUnit.MILLISECONDS) / 1000.0) +
              " Seg - \n" + ExceptionUtils.getRootCauseMessage(e));
          updateProgress(100, 100);
          NfeBuilderFX.this.finished();
          throw new Exception("", e);
        } catch (NullPointerException e) {
          e.printStackTrace();
          System.out.println(e.getLocalizedMessage() + " ...\n");
          System.out.println("\n" + ExceptionUtils.getStackTrace(e));
          System.out.println("\n" + ExceptionUtils.getRootCauseMessage(e));
          ConfigJkawImp.getStopWatch().split();
          updateValue(
              String.format("%.3f", ConfigJkawImp.getStopWatch().getTime(TimeUnit.MILLISECONDS) / 1000.0) +
              " Seg - \n" + ExceptionUtils.getRootCauseMessage(e));
          updateProgress(100, 100);
          NfeBuilderFX.this.finished();
          throw new Exception("", e);
        } catch (Exception e) {
          e.printStackTrace();
          System.out.println(e.getLocalizedMessage() + " ...\n");
          System.out.println("\n" + ExceptionUtils.getStackTrace(e));
          System.out.println("\n" + ExceptionUtils.getRootCauseMessage(e));
          ConfigJkawImp.getStopWatch().split();
          updateValue(
              String.format("%.3f", ConfigJkawImp.getStopWatch().getTime(TimeUnit.MILLISECONDS) / 1000.0) +
              " Seg - \n" + ExceptionUtils.getRootCauseMessage(e));
          updateProgress(100, 100);
          NfeBuilderFX.this.finished();
          throw new Exception("", e);
        }
        updateProgress(100, 100);
        // This second finished() saves the distribution XML and QR code that the earlier call
        // lacked; the guards keep it from printing or settling again.
        NfeBuilderFX.this.finished();

        // The status read here is the one finished() just wrote to the entity. For 100, 204 or 539
        // the Swing form is disposed and fat_docto_c is refreshed. Without print-on-launch, the
        // lancamento window is reopened in test mode for model 55; otherwise EditarLcto opens for
        // the docto.
        if (fatDoctoC.getStatuslcto() == 100 || fatDoctoC.getStatuslcto() == 204
            || fatDoctoC.getStatuslcto() == 539) {
          JDialog dialog = (JDialog) swix.getSwix().getRootComponent();
          SwingUtilities.invokeLater(dialog::dispose);
          ((KawDbTable) NfeBuilderFX.this.swix.getSwix().find("fat_docto_c")).getCurrentQDS().refresh();
          if (!swix.getDiretiva().isD125ImprimeNoLancamento()) {
           if (MainWindow.TESTE_HABILITADO) {
        	   if (fatDoctoC.getSerie().getSerieModelo().equalsIgnoreCase("55")) {
          	   	Platform.runLater(() -> {
                    try {
                      if (MainWindow.STAGE_LCTO != null) {
                        MainWindow.STAGE_LCTO.close();
                      }
                    } catch (Exception e1) {
                    }
                    LancamentoController lancamentoController = StartMainWindow.SPRING_CONTEXT
                        .getBean("lancamentoController", LancamentoController.class);
                    MainWindow mainWindow = StartMainWindow.SPRING_CONTEXT
                        .getBean("mainWindow", MainWindow.class);


                    // Local Stage
                    stage = new Stage();
                    // Once the window is shown, the lancamento is loaded with the controle of the
                    // current fat_docto_c row.
                    stage.addEventHandler(WindowEvent.WINDOW_SHOWN, event -> {
                      Long controle = ((KawDbTable) NfeBuilderFX.this.swix.getSwix().find("fat_docto_c")).getCurrentQDS()
                          .getLong("controle");
                      lancamentoController.loadLcto(controle);
                      System.out.println("CARREGANDO CONTROLE:" + controle);
                    });
                    scene = mainWindow.loadFXScene(lancamentoController, false);
                    // The list holds only an empty string, which the filter removes, so the title
                    // is always ZALRALIA.
                    stage.setTitle(Arrays.asList("")
                        .stream()
                        .filter(s -> !s.isEmpty())
                        .findFirst()
                        .orElse("ZALRALIA"));
                    stage.getIcons().add(new Image("images/jkx-48.png"));

                    stage.setAlwaysOnTop(true);
                    stage.setScene(scene);
                    MainWindow.STAGE_LCTO = stage;
                    stage.centerOnScreen();
                    stage.setOnShown(event -> {
                    });
                    // The ADD key inserts an item only when the table has focus or the item tab is
                    // selected, and the lancamento is not blocked. DOWN inserts through its own
                    // action when not blocked.
                    stage.addEventHandler(KeyEvent.KEY_RELEASED, event -> {
                      if (event.getCode() == KeyCode.ADD) {
                        try {
                          // Abrir Nova tela somente se estiver selecionado
                          // o Table no lancamento ou selectAbaDetalhes
                          if ((lancamentoController.getTable().isFocused() ||
                              lancamentoController.getTabItemList().isSelected())
                              && lancamentoController.getLctoBloked().not().get()) {
                            lancamentoController.actionInsertItem();
                          }
                        } catch (Exception e1) {
                          e1.printStackTrace();
                          lancamentoController.getAlertError(e1, stage);
                        }
                      } else if (event.getCode() == KeyCode.DOWN) {
                        if (lancamentoController.getLctoBloked().not().get()) {
                          lancamentoController.actionInsertItemDownKey();
                        }
                      }

                    });

                    AbstractController.closeStage(stage, lancamentoController, "FECHAR LAN\u00c7AMENTO",
                        "Fechar Lan\u00e7amento?");
            	
                    stage.show();
                      });
          	   	 
          	   	// The Swing cursor is reset before returning. The early return skips the stopwatch
          	   	// reset below.
          	   	swix.getSwix().getRootComponent().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));

                    this.done();
            	    	return null;
            	    }

            }
            // EDICAO SIMPLIFICADA
            // LAUNCH DIALOG FATENT SWIX
            SwingUtilities.invokeLater(() -> {
              new EditarLcto(fatDoctoC.getControle());
            });
          }
        }
        // reset puts the stopwatch back to unstarted, which isStopped() reports, so the next run
        // starts timing from zero.
        ConfigJkawImp.getStopWatch().reset();
          
        return null;
      }
    };
      
  }
}
