/*
 * Turns fiscal documents and configurable forms into JasperReports output that is shown in
 * JRViewerFx, printed silently, or written to PDF or XML files. For DF-e documents, a parameter
 * map (logo, MOSTRAR_LOGO, subreports, QR code) is built first, an XPath record path is chosen
 * from the model in the access key, and the stored XML is written to a file and wrapped in a
 * JRXmlDataSource before filling. Forms are filled from the session's JDBC connection instead.
 * Printing saves the filled report to a temp .jrprint file and sends it, with no dialogs, to the
 * installed printer whose name the diretiva names.
 */
package com.zalralia.fx.fat.lcto.controller;

import com.fincatto.documentofiscal.DFModelo;
import com.fincatto.documentofiscal.nfe400.NotaFiscalChaveParser;
import com.fincatto.documentofiscal.nfe400.classes.nota.NFNotaProcessada;
import com.fincatto.documentofiscal.utils.DFPersister;
import com.infokaw.udf.KawSession;
import com.infokaw.udf.infokaw;
import com.jasongoodwin.monads.Try;
import com.zalralia.domain.empresa.CadFilial;
import com.zalralia.domain.empresa.FatDoctoC;
import com.zalralia.fx.AbstractController;
import com.zalralia.fx.JRViewerFx;
import com.zalralia.fx.JRViewerFxMode;
import com.zalralia.main.mainwindow.MainWindow;
import com.zalralia.main.mainwindow.StartMainWindow;
import com.zalralia.nfe.XmlUtil;
import com.zalralia.service.FatTransacaoQueryService;
import com.zalralia.utils.Infokaw;

import java.awt.Desktop;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.net.MalformedURLException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.Properties;
import java.util.UUID;

import javafx.application.Platform;
import javafx.scene.control.Alert;
import javafx.stage.Stage;
import javafx.stage.Window;

import javax.print.PrintService;
import javax.print.PrintServiceLookup;
import javax.print.attribute.HashPrintRequestAttributeSet;
import javax.print.attribute.HashPrintServiceAttributeSet;
import javax.print.attribute.PrintRequestAttributeSet;
import javax.print.attribute.PrintServiceAttributeSet;
import javax.swing.SwingUtilities;

import lombok.AllArgsConstructor;
import lombok.Data;
import net.glxn.qrgen.QRCode;
import net.glxn.qrgen.image.ImageType;
import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperExportManager;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.data.JRXmlDataSource;
import net.sf.jasperreports.engine.export.JRPrintServiceExporter;
import net.sf.jasperreports.engine.util.JRSaver;
import net.sf.jasperreports.export.SimpleExporterInput;
import net.sf.jasperreports.export.SimplePrintServiceExporterConfiguration;

import org.apache.commons.lang3.StringUtils;
import org.springframework.context.annotation.Lazy;
import org.springframework.core.io.ClassPathResource;
import org.springframework.stereotype.Component;

/**
 * Spring creates this bean only when first requested; the class declares no fields, so nothing is
 * kept between calls and every method works from its arguments and from static application state
 * such as MainWindow, KawSession and infokaw.
 */
@Lazy
@Component
@AllArgsConstructor
@Data
public class RelatoriosServices {

  /**
   * Shows or prints the DANFE of a stored document using the report named by D131FormularioDFe. If
   * no owner window is passed, the viewer gets a null owner.
   */
  public void visualizaDanfe(FatDoctoC lancamento, Window... owner) throws Exception {

    // The parameter map must exist before getRecordPathNf runs, because that call adds the CT-e
    // subreports and replaces SUBREPORT_DIR in this same map.
    Map<String, Object> parametros =
        getStringObjectMap(lancamento, getDanfeSubReport(), getNfeLogoFile(Optional.ofNullable(lancamento.getFilial())));

    // The fill reads the document's distribution XML and any failure here propagates to the caller
    // before the print-or-view choice is made.
    JasperPrint jasperPrint =
        getJasperPrint(getDanfeJasper(lancamento), parametros, getJRXmlDataSource(lancamento, getRecordPathNf(lancamento, parametros)));

    // Direct printing is gated on the form 1 and DF-e default printers being set; imprimirDanfe refills the
    // report itself and prints to the DF-e default printer (form 0). The jasperPrint built above
    // is only used by the viewer branch.
    if (lancamento.getDiretiva().isD125ImprimeNoLancamento() && !lancamento.getDiretiva().getD138ImpressoraPadraoForm1().isEmpty()
        && StringUtils.isNotEmpty(lancamento.getDiretiva().getD136ImpressoraPadraoDFE())) {
     
        // Exceptions from imprimirDanfe, including the one raised when no printer matches the DF-e
        // default name, are not caught here and reach the caller.
        imprimirDanfe(lancamento);
        
    } else {
	
		// The owner is the first element of the varargs array; findFirst keeps encounter order, so
		// the parallel stream still yields element 0.
		new JRViewerFx(jasperPrint, JRViewerFxMode.REPORT_VIEW, Arrays
				.asList(owner)
				.parallelStream()
				.findFirst()
				.orElse(null), "Impressão da DANFE");   
    }
    
  }


  /**
   * Same fill as visualizaDanfe but with the report named by D156FormularioDFe2, and it always
   * opens the viewer, never the printer.
   */
  public void visualizaDanfe2(FatDoctoC lancamento, Window... owner) throws Exception {

    Map<String, Object> parametros =
        getStringObjectMap(lancamento, getDanfeSubReport(), getNfeLogoFile(Optional.ofNullable(lancamento.getFilial())));
  
    new JRViewerFx(
            getJasperPrint(getDanfeJasper2(lancamento), 
                parametros, 
                getJRXmlDataSource(lancamento, getRecordPathNf(lancamento, parametros))),
        JRViewerFxMode.REPORT_VIEW, 
        Arrays
            .asList(owner)
            .parallelStream()
            .findFirst()
            .orElse(null),
        "Impressão da DANFE");
  }


  /**
   * Takes the filial's logo path whenever it is non-blank, without checking that the file exists.
   * Only the global MainWindow.PARAMETERS path is tested; when it is missing, the bundled image
   * under the user path is used. Example: filial present with blank logo and a global path that
   * does not exist gives userPath + ".jkaw-upgrade/images/jkx-256px.png".
   */
  public static File getNfeLogoFile(Optional<CadFilial> cadFilial) throws MalformedURLException {
    File file;
    if (cadFilial.isPresent() && !StringUtils.isBlank(cadFilial.get().getNfeLogotipo())) {
      file = new File(cadFilial.get().getNfeLogotipo());
      System.out.println("filial.getNfeLogotipo():" + file);
    } else {
      file = new File(MainWindow.PARAMETERS.getNfeLogotipo());
      System.out.println("MainWindow.PARAMETERS.getNfeLogotipo():" + MainWindow.PARAMETERS.getNfeLogotipo());

      if (!file.exists()) {
        file = new File(infokaw.getUserPath() + ".jkaw-upgrade/images/jkx-256px.png");
      }
    }

    return file;
  }

  /**
   * Reads the model from the access key and returns the XPath whose nodes become report rows: the
   * CT-e ide node, the MDF-e root node, or the NF-e det default for every other model, CTeOS
   * included. It also writes SUBREPORT_DIR, and for CT-e the four extra subreport streams, into
   * parametros.
   */
  public String getRecordPathNf(FatDoctoC fatDoctoC, Map<String, Object> parametros) throws IOException {
    // A null access key fails here with a NullPointerException; surrounding blanks are removed
    // before parsing.
    String chave = fatDoctoC.getNfechaveacesso().trim();
    NotaFiscalChaveParser notaFiscalChaveParser = new NotaFiscalChaveParser(chave);
    InputStream danfeSubReport = new ClassPathResource("/relatorios/jasper/DANFE_subreport1.jasper").getInputStream();

    String recordPath = getRecordPathNf();
    if (notaFiscalChaveParser.getModelo().equals(DFModelo.CTE)) {
      recordPath = "/cteProc/CTe/infCte/ide";
      parametros.put("SUBREPORT_TPMED", new ClassPathResource("/relatorios/jasper/dacteSubTpMed.jasper").getInputStream());
      parametros.put("SUBREPORT_SUBCOMP", new ClassPathResource("/relatorios/jasper/dacteSubComp.jasper").getInputStream());
      parametros.put("SUBREPORT_CHAVE", new ClassPathResource("/relatorios/jasper/dacteChave.jasper").getInputStream());
      parametros.put("SUBREPORT_CHAVENF", new ClassPathResource("/relatorios/jasper/dacteChaveNF.jasper").getInputStream());
    } else if (notaFiscalChaveParser.getModelo().equals(DFModelo.MDFE)) {
      recordPath = "/mdfeProc/MDFe";
    } else if (notaFiscalChaveParser.getModelo().equals(DFModelo.CTeOS)) {
    }
    // CT-e gets the classpath folder's path as a String, every other model a fresh DANFE subreport
    // stream, and either one replaces whatever SUBREPORT_DIR the caller had put in the map.
    parametros.put("SUBREPORT_DIR", notaFiscalChaveParser.getModelo().equals(DFModelo.CTE) ? new ClassPathResource(("/relatorios/jasper/")).getPath() : danfeSubReport);

    return recordPath;
  }

  /**
   * Default record path: each det element of an NF-e becomes one report row, that is, one row per
   * item.
   */
  public String getRecordPathNf() {
    return "/nfeProc/NFe/infNFe/det";
  }
  
  
  /**
   * A new stream is opened on every call, since a stream can be read only once and each fill needs
   * its own.
   */
  public InputStream getDanfeSubReport() throws IOException {
    return new ClassPathResource("/relatorios/jasper/DANFE_subreport1.jasper").getInputStream();
  }

  /**
   * Builds a fresh map on each call. For series model "65" (NFC-e) it also stores the QR code
   * image path under QR_CODE, which requires the distribution XML to parse as an NFNotaProcessada.
   */
  public Map<String, Object> getStringObjectMap(FatDoctoC lancamento, InputStream danfeSubReport, File file)
      throws Exception {
    Map<String, Object> parametros = new HashMap<>();
    if (lancamento.getSerie().getSerieModelo().equals("65")) {
      saveQRCode(lancamento, parametros);
    }

    Properties properties = infokaw.getPropertiesZalraLia();
    String MOSTRAR_LOGO = properties.getProperty("MOSTRAR_LOGO", "true");
    // new Boolean(String) is true only for "true" in any letter case, so "TRUE" shows the logo
    // while "yes" or "1" hides it; with the key absent the default "true" applies.
    parametros.put("MOSTRAR_LOGO", new Boolean(MOSTRAR_LOGO));
    parametros.put("LOGOTIPO", file.getAbsolutePath());
    parametros.put("SUBREPORT_DIR", danfeSubReport);
    
    return parametros;
  }

  /**
   * Renders a preview from a raw XML string instead of a stored document: no filial (so only the
   * global or bundled logo), no QR code, and always the NF-e det record path.
   */
  public void visualizaDanfePrevia(String xmlPrevia, Window... owner) throws Exception {
    InputStream danfe = XmlUtil.class.getResourceAsStream("/relatorios/jasper/danfe_previa.jasper");
    InputStream danfeSubReport = XmlUtil.class.getResourceAsStream("/relatorios/jasper/DANFE_subreport_PREVIA.jasper");
    String recordPath = getRecordPathNf();
    JasperPrint impressao;

    Map parametros = new HashMap<>();

    // The random UUID gives every preview its own temp file, so two previews never write to the
    // same file.
    File xmlFileName = new File(infokaw.getTmpPath() + UUID.randomUUID().toString() + "-nfe.xml");

    // The XML is written explicitly as UTF-8, independent of the platform's default charset.
    OutputStreamWriter writer = new OutputStreamWriter(new FileOutputStream(xmlFileName), StandardCharsets.UTF_8);
    writer.write(xmlPrevia);
    writer.flush();
    writer.close();

    File file = getNfeLogoFile(Optional.empty());
    Properties properties = infokaw.getPropertiesZalraLia();
    String MOSTRAR_LOGO = properties.getProperty("MOSTRAR_LOGO", "true");
    parametros.put("MOSTRAR_LOGO", new Boolean(MOSTRAR_LOGO));
    parametros.put("LOGOTIPO", file.getAbsolutePath());

    parametros.put("SUBREPORT_DIR", danfeSubReport);
    // The data source reads the file just written, selecting rows by the NF-e det path.
    JRXmlDataSource jRXmlDataSource = new JRXmlDataSource(xmlFileName, recordPath);
    impressao = JasperFillManager.fillReport(danfe, parametros, jRXmlDataSource);

    new JRViewerFx(impressao, JRViewerFxMode.REPORT_VIEW, Arrays.asList(owner).parallelStream().findFirst().orElse(null), "Impressão Prévia da DANFE");


  }

  /**
   * Fills form 1, 2 or 3 and then prints it directly, exports it to PDF, or shows it. Both print
   * gates test the form 1 printer setting (and the second gate the form 1 name) whatever form is
   * asked for, while the printer itself is picked by getPrintService for the requested form.
   */
  public void visualizaForm(FatDoctoC lancamento, int form, Window... owner) throws Exception {

    // Filling happens outside the try, so a missing form propagates to the caller instead of
    // falling back to the viewer. It also runs getFormJasper, which loads the transaction's
    // diretiva when absent and copies it onto lancamento before the branches below read it.
    JasperPrint impressao = getJasperPrint(lancamento, form);

    try {

      if (lancamento.getDiretiva().isD125ImprimeNoLancamento() && !lancamento.getDiretiva().getD138ImpressoraPadraoForm1().isEmpty()) {
        //USA ESTE PARA IMPRIMIR :)
        File toPrint = File.createTempFile("PrintServiceReport", ".jrprint");
        // The filled report is serialized to a temp file, and the exporter below reads it back
        // from that path.
        JRSaver.saveObject(impressao, toPrint.getAbsolutePath());

        PrintRequestAttributeSet printRequestAttributeSet = new HashPrintRequestAttributeSet();
        PrintServiceAttributeSet printServiceAttributeSet = new HashPrintServiceAttributeSet();

        JRPrintServiceExporter exporter = new JRPrintServiceExporter();
        exporter.setExporterInput(new SimpleExporterInput(toPrint.getAbsolutePath()));

        SimplePrintServiceExporterConfiguration configuration = new SimplePrintServiceExporterConfiguration();
        configuration.setPrintRequestAttributeSet(printRequestAttributeSet);
        configuration.setPrintServiceAttributeSet(printServiceAttributeSet);
        // With both dialogs off, the job goes straight to the chosen printer with default
        // attributes.
        configuration.setDisplayPageDialog(false);
        configuration.setDisplayPrintDialog(false);

        // When no installed printer matches, getPrintService throws, and the catch at the end of
        // this method opens the viewer instead.
        configuration.setPrintService(getPrintService(lancamento, form));
        exporter.setConfiguration(configuration);
        exporter.exportReport();
        
      } else if ((lancamento.getDiretiva().getD115Formulario1().contains("Ticket") || lancamento.getDiretiva().getD115Formulario1().contains("ticket")) &&  !lancamento.getDiretiva().getD138ImpressoraPadraoForm1().isEmpty()) {
        // Reached when printing on launch is off but form 1's name contains "Ticket" or "ticket":
        // "cupomTicket" or "ticket80" print directly, while "TICKET80" matches neither spelling
        // and goes to the PDF or viewer branch.
        File toPrint = File.createTempFile("PrintServiceReport", ".jrprint");
        JRSaver.saveObject(impressao, toPrint.getAbsolutePath());

        PrintRequestAttributeSet printRequestAttributeSet = new HashPrintRequestAttributeSet();
        PrintServiceAttributeSet printServiceAttributeSet = new HashPrintServiceAttributeSet();

        JRPrintServiceExporter exporter = new JRPrintServiceExporter();
        exporter.setExporterInput(new SimpleExporterInput(toPrint.getAbsolutePath()));

        SimplePrintServiceExporterConfiguration configuration = new SimplePrintServiceExporterConfiguration();
        configuration.setPrintRequestAttributeSet(printRequestAttributeSet);
        configuration.setPrintServiceAttributeSet(printServiceAttributeSet);
        configuration.setDisplayPageDialog(false);
        configuration.setDisplayPrintDialog(false);

        configuration.setPrintService(getPrintService(lancamento, form));
        exporter.setConfiguration(configuration);
        exporter.exportReport();
        
      } else {
      // The PDF goes to the user path, named after the session user, so each call overwrites the
      // previous one. Any error while exporting or opening it falls back to the viewer.
      if (com.zalralia.main.mainwindow.MainWindow.USUARIO.isVisualizarRelatoriosPDF()) {
        // The export and the Desktop call run on the Swing thread, queued from the FX thread, so
        // this method returns before the PDF exists and errors inside never reach the outer catch.
        Platform.runLater(() -> SwingUtilities.invokeLater(() -> {
          File pdfFile = null;
          try {
            pdfFile = new File(infokaw.getUserPath() + KawSession.getUsuario().trim() + ".pdf");
            try (FileOutputStream pdfOut = new FileOutputStream(pdfFile)) {
              JasperExportManager.exportReportToPdfStream(impressao, pdfOut);
            }
            Desktop desktop = Desktop.getDesktop();
            try {              
              // The owner stage loses always-on-top and is iconified before the external PDF
              // application is opened.
              minimize(owner);
              desktop.open(pdfFile);
            } catch (IOException e3) {
              // If the operating system cannot open the PDF, the user sees an alert and the
              // built-in viewer opens instead.
              Platform.runLater(() -> AbstractController.getAlert(Alert.AlertType.ERROR, "ERRO AO VISUALIZAR PDF", "ERRO AO VISUZALIZAR PDF", "Não foi possível abrir a visualiazação do Relatório\nO Relatório será aberto na visualização padrão... ").show());
              System.out.println("Não foi possível abrir a visualiazação do Relatório\nO Relatório será aberto na visualização padrão... ");
              
              new JRViewerFx(impressao,
                  JRViewerFxMode.REPORT_VIEW,
                  Arrays
                      .asList(owner)
                      .parallelStream()
                      .findFirst()
                      .orElse(null),
                  "Impressão da DANFE");
              
              
            }
          } catch (Exception e1) {            
            // Any other failure, such as the export or an unsupported Desktop, shows the built-in
            // viewer, queued back onto the FX thread.
            e1.printStackTrace();
            Platform.runLater(() -> new JRViewerFx(impressao, JRViewerFxMode.REPORT_VIEW, Arrays.asList(owner).parallelStream().findFirst().orElse(null), "Impressão da DANFE"));
          }
        }));
      }else{
        // Users who do not want PDF output get the built-in viewer directly.
        new JRViewerFx(impressao,
            JRViewerFxMode.REPORT_VIEW,
            Arrays
                .asList(owner)
                .parallelStream()
                .findFirst()
                .orElse(null),
            "Impressão da DANFE");
      }
      }

    } catch (Exception e) {
      // Only failures thrown synchronously in the print branches land here; the report is then
      // shown in the viewer titled "Impressão".
      e.printStackTrace();

      new JRViewerFx(impressao,
          JRViewerFxMode.REPORT_VIEW,
          Arrays
              .asList(owner)
              .parallelStream()
              .findFirst()
              .orElse(null),
          "Impressão");
    }

  }


  /**
   * Fills a form against the live database connection, passing the document's controle number as
   * CONTROLE together with logo, company name and session user for the report to use.
   */
  public JasperPrint getJasperPrint(FatDoctoC lancamento, int form) throws Exception {
    JasperPrint impressao;
    Map<String, Object> parametros = new HashMap<>();
    
    // Called first because getFormJasper may load the diretiva, and it throws
    // IllegalArgumentException when the configured form is not on the classpath.
    InputStream formJasper = getFormJasper(lancamento, form);
    
    File file = getNfeLogoFile(Optional.ofNullable(lancamento.getFilial()));
    
    Properties properties = infokaw.getPropertiesZalraLia();
    String MOSTRAR_LOGO = properties.getProperty("MOSTRAR_LOGO", "true");
    parametros.put("MOSTRAR_LOGO", new Boolean(MOSTRAR_LOGO));
    parametros.put("LOGOTIPO", file.getAbsolutePath());
    
    parametros.put("CONTROLE",lancamento.getControle());
                   
    // Try.ofFailable turns a failure such as a null filial into an empty company name instead of
    // an exception.
    parametros.put("EMPRESA", Try.ofFailable(() -> lancamento.getFilial().getNomeFantasia()).orElse(""));
    // The session user is passed as returned, without the trim used for the PDF file name in
    // visualizaForm.
    parametros.put("USUARIO", KawSession.getUsuario());    
    
    impressao = JasperFillManager.fillReport(formJasper, parametros, KawSession.getDatabase().getJdbcConnection());
    
    return impressao;
  }

  /**
   * Any failure is swallowed: no owner (NoSuchElementException), a null first owner, a window
   * without a scene, or a window that is not a Stage all leave the screen unchanged.
   */
  public void minimize(Window[] owner) {
    
    try {
    Stage stage = (Stage)Arrays.stream(owner).findFirst().get().getScene().getWindow();
    stage.setAlwaysOnTop(false);
    stage.setIconified(true);
    }catch(Exception ex) {
      
    }    
  }  
  

  /**
   * Views an already parsed note rather than a stored document: NFC-e gets a QR code and the
   * "DANFCE" report, any other model "DANFE". No logo, MOSTRAR_LOGO or SUBREPORT_DIR parameters
   * are set, and the NF-e det record path is always used.
   */
  public void visualizaDanfe(NFNotaProcessada notaProcessada, Window... parent) throws Exception {
    String recordPath = getRecordPathNf();
    Map<String, Object> parametros = new HashMap<>();
    String danfe = "DANFE";
    
    if (notaProcessada.getNota().getInfo().getIdentificacao().getModelo().equals(DFModelo.NFCE)) {
      saveQRCode(notaProcessada, parametros);
      danfe = "DANFCE";
    }    
    
    new JRViewerFx(getJasperPrint(getDanfeJasper(danfe), parametros, getJRXmlDataSource(notaProcessada, recordPath)), JRViewerFxMode.REPORT_VIEW, Arrays.asList(parent).parallelStream().findFirst().orElse(null), "DANFE");

  }
  
  
  /**
   * Parses the document's distribution XML first, so a document without valid NF-e XML fails here.
   */
  public static void saveQRCode(FatDoctoC lancamento, Map<String, Object> parametros) throws Exception {
    saveQRCode(getNFNotaProcessada(lancamento), parametros);
  }
  
  
  /**
   * Encodes the note's supplementary QR code text as a PNG in a temp file prefixed with the access
   * key and stores the file's absolute path, not the image, under QR_CODE. createTempFile adds a
   * unique part to the name, so each call makes a new file.
   */
  public static void saveQRCode(NFNotaProcessada notaProcessada, Map<String, Object> parametros) throws Exception {
    ByteArrayOutputStream out = QRCode.from(notaProcessada.getNota().getInfoSuplementar().getQrCode()).to(ImageType.PNG).stream();
    File qrCode = File.createTempFile(notaProcessada.getNota().getInfo().getChaveAcesso() + "-qrcode",".png");
    FileOutputStream fout = new FileOutputStream(qrCode);
    fout.write(out.toByteArray());
    fout.flush();
    fout.close();
    parametros.put("QR_CODE", qrCode.getAbsolutePath());
  }

  
  /**
   * Picks the form name from the diretiva and fails with a message naming the form number when no
   * such compiled report exists on the classpath. Example: form 2 with D116 "pedido" opens
   * /relatorios/jasper/pedido.jasper.
   */
  public static InputStream getFormJasper(FatDoctoC lancamento, int form) throws Exception {
    
    if (lancamento.getFatTransacao().getDiretiva() == null){
      // The diretiva is loaded lazily through the Spring context and then copied onto lancamento,
      // which the callers read afterwards.
      StartMainWindow.SPRING_CONTEXT.getBean("fatTransacaoQueryService", FatTransacaoQueryService.class).loadDiretiva(lancamento.getFatTransacao());
      lancamento.setDiretiva(lancamento.getFatTransacao().getDiretiva());
      
    }
    
    
    // 1 selects D115, 2 selects D116, and every other value, 3 as well as 0 or -1, selects D117.
    String relatorio = form == 1 ? 
                                    lancamento.getDiretiva().getD115Formulario1() : 
                                      form == 2 ? 
                                          lancamento.getDiretiva().getD116Formulario2() : lancamento.getDiretiva().getD117Formulario3();
    
    if (!new ClassPathResource(getRelatarioPath(relatorio)).exists()) 
      throw new IllegalArgumentException("Fomulário "+form+" não existe ou não configurado");
    
    InputStream danfeJasper=getDanfeJasper(relatorio);
    
    return danfeJasper;
    
  }
  
  
  public static InputStream getDanfeJasper(FatDoctoC lancamento) throws Exception {
    return getDanfeJasper(lancamento.getDiretiva().getD131FormularioDFe());
  }
  
  public static InputStream getDanfeJasper2(FatDoctoC lancamento) throws Exception {
    return getDanfeJasper(lancamento.getDiretiva().getD156FormularioDFe2());
  }
  

  /**
   * A name of "?" in any case and with surrounding blanks maps to danfe1. A null name becomes
   * "/relatorios/jasper/null.jasper", and a missing resource makes getInputStream throw
   * FileNotFoundException.
   */
  public static InputStream getDanfeJasper(String relatorio) throws Exception {
    return new ClassPathResource(getRelatarioPath(StringUtils.equalsIgnoreCase(StringUtils.trim(relatorio), "?") ? "danfe1" : relatorio)).getInputStream();
  }  

  
  /**
   * Builds the classpath path with no trimming: "danfe1" gives "/relatorios/jasper/danfe1.jasper".
   */
  public static String getRelatarioPath(String relatorio) {
    return "/relatorios/jasper/" + relatorio + ".jasper";
  }
  
  public static JRXmlDataSource getJRXmlDataSource(FatDoctoC lancamento, String recordPath) throws Exception {
    // Writes the stored distribution XML under the access key's name, then wraps that file; the
    // key is not trimmed here.
    return getJRXmlDataSource(getXmlNotaTmpFile(lancamento.getNfexmldistribuicao(), lancamento.getNfechaveacesso()), recordPath);
  }
  
  public static JRXmlDataSource getJRXmlDataSource(NFNotaProcessada notaProcessada, String recordPath) throws Exception {
    return getJRXmlDataSource(getXmlNotaTmpFile(notaProcessada), recordPath);
  }  
  

  /**
   * The record path is an XPath expression; each node it selects becomes one row of the report's
   * main band.
   */
  public static JRXmlDataSource getJRXmlDataSource(File file, String recordPath) throws Exception {
    return new JRXmlDataSource(file, recordPath);
  }
  
  public static File getXmlNotaTmpFile(FatDoctoC lancamento) throws Exception {
    // Goes through a parse of the stored XML, so the file holds the parsed note's output, not the
    // stored text itself.
    return getXmlNotaTmpFile(getNFNotaProcessada(lancamento));
  } 
  
  
  public static File getXmlNotaTmpFile(String xml, String fileName) throws IOException {
    
    // Creates ~/.zalralia when absent. The file name is built from the literal "/.zalralia/ " plus
    // fileName and "-nfe.xml", so the same fileName always writes over the same file.
    Files.createDirectories(Paths.get(System.getProperty("user.home") + "/.zalralia/"));
    File xmlFileName = new File(System.getProperty("user.home") + "/.zalralia/ " + fileName + "-nfe.xml");
    
    FileWriter xmlPrint = new FileWriter(xmlFileName);
    xmlPrint.write(Infokaw.normalize(xml));
    xmlPrint.flush();
    xmlPrint.close();

    return xmlFileName;
  }
  
  
  public static File getXmlNotaTmpFile(NFNotaProcessada notaProcessada) throws IOException {
    // Writes the note's toString() output, named after its access key.
    return getXmlNotaTmpFile(Infokaw.normalize(notaProcessada.toString()), notaProcessada.getNota().getInfo().getChaveAcesso());
  } 
  
  
  public static NFNotaProcessada getNFNotaProcessada(FatDoctoC lancamento) throws Exception {
    // DFPersister parses the stored XML into the NF-e processed-note classes and throws when it
    // does not match them.
    return new DFPersister(false).read(NFNotaProcessada.class, lancamento.getNfexmldistribuicao());
  } 
  
  
  public static JasperPrint getJasperPrint(InputStream inputStream, Map<String, Object> parametros, JRXmlDataSource jRXmlDataSource)throws JRException {
    return JasperFillManager.fillReport(inputStream, parametros, jRXmlDataSource);
  }
  

  public static void open(File document) throws IOException {
    Desktop dt = Desktop.getDesktop();
    dt.open(document);
  }

  
  /**
   * Builds the same data as visualizaDanfe and sends it straight to the DF-e default printer
   * without showing anything.
   */
  public void imprimirDanfe(FatDoctoC lancamento) throws Exception {
    
    Map<String, Object> parametros = getStringObjectMap(lancamento, getDanfeSubReport(), getNfeLogoFile(Optional.ofNullable(lancamento.getFilial())));
    String recordPath = getRecordPathNf(lancamento, parametros);
    
    if (lancamento.getSerie().getSerieModelo().equals("65")) {
      saveQRCode(lancamento, parametros);
    } 

    JasperPrint jasperPrint = getJasperPrint(getDanfeJasper(lancamento), parametros, getJRXmlDataSource(lancamento, recordPath));    

    File toPrint = File.createTempFile("PrintServiceReport", ".jrprint");
    JRSaver.saveObject(jasperPrint, toPrint.getAbsolutePath());

    // Form 0 falls into getPrintService's default case, so the D136 DF-e default printer name is
    // kept.
    PrintService printService = getPrintService(lancamento, 0);

    PrintRequestAttributeSet printRequestAttributeSet = new HashPrintRequestAttributeSet();
    PrintServiceAttributeSet printServiceAttributeSet = new HashPrintServiceAttributeSet();

    JRPrintServiceExporter exporter = new JRPrintServiceExporter();
    exporter.setExporterInput(new SimpleExporterInput(toPrint.getAbsolutePath()));

    SimplePrintServiceExporterConfiguration configuration = new SimplePrintServiceExporterConfiguration();
    configuration.setPrintRequestAttributeSet(printRequestAttributeSet);
    configuration.setPrintServiceAttributeSet(printServiceAttributeSet);
    configuration.setDisplayPageDialog(false);
    configuration.setDisplayPrintDialog(false);

    configuration.setPrintService(printService);
    exporter.setConfiguration(configuration);
    exporter.exportReport();

  }
  
  
  /**
   * Starts from the D136 DF-e printer name (null becomes ""), and forms 1 to 3 replace it with
   * their own printer name; any other form keeps D136. A null form printer appends the text
   * "null". Example: form 2 with D139 "Caixa01" matches only a service named exactly "Caixa01",
   * case included.
   */
  private PrintService getPrintService(FatDoctoC lancamento, Integer form) throws Exception {
    StringBuilder impressoraPadrao = new StringBuilder(StringUtils.defaultString(lancamento.getDiretiva().getD136ImpressoraPadraoDFE()));
    
    switch (form) {
      case 1: {
        impressoraPadrao.setLength(0);
        impressoraPadrao.append(lancamento.getDiretiva().getD138ImpressoraPadraoForm1());
        break;
      }
      case 2: {
        impressoraPadrao.setLength(0);
        impressoraPadrao.append(lancamento.getDiretiva().getD139ImpressoraPadraoForm2());
        break;
      }
      case 3: {
        impressoraPadrao.setLength(0);
        impressoraPadrao.append(lancamento.getDiretiva().getD140ImpressoraPadraoForm3());
        break;
      }
      default: {
        break;
      }
    }
  
    // Two nulls list every print service installed; the first exact name match wins, else an
    // Exception naming the wanted printer.
    PrintService printService = Arrays
      .asList(PrintServiceLookup.lookupPrintServices(null, null))
      .stream() 
      .filter(val -> impressoraPadrao.toString().equals(val.getName())) 
      .findFirst() 
      .orElseThrow(() -> new Exception("Impressora padrão: "+impressoraPadrao+" não encontrada"));
    
    return printService;
  }
   

  /**
   * Returns a file for a document. Types that are not DF-e get a form PDF; DF-e documents get the
   * distribution XML when pdf is false, or a DANFE/DACTE PDF when it is true. form1 chooses
   * between the first and second form or DF-e report.
   */
  public File getFile(FatDoctoC fatDoctoC, boolean pdf, boolean form1) throws Exception {
    
    
    // && binds tighter than ||, so the DF-e branch is taken for type 1 or 5 regardless of the key,
    // or for type 6 only with a non-empty key. Example: type 6 with an empty key, or type 3, gets
    // the form PDF.
    if (!(fatDoctoC.getDiretiva().getD121TipoDoLancamento() == 1 || 
          fatDoctoC.getDiretiva().getD121TipoDoLancamento() == 5 || 
          fatDoctoC.getDiretiva().getD121TipoDoLancamento() == 6 && StringUtils.isNotEmpty(fatDoctoC.getNfechaveacesso()))) {
      // Documento sem DF-e: gera o PDF do formulário configurado
      InputStream relatorio = XmlUtil.class.getResourceAsStream(getRelatarioPath(form1 ?  
                                                                                  fatDoctoC.getDiretiva().getD115Formulario1() :
                                                                                    fatDoctoC.getDiretiva().getD116Formulario2()));
      
      
      Map parametros = new HashMap<>();
      
      System.out.println("getNControle:" + fatDoctoC.getControle());
      System.out.println("formulario:" + fatDoctoC.getDiretiva().getD115Formulario1() + ".jasper");
      File file = getNfeLogoFile(Optional.ofNullable(fatDoctoC.getFilial()));
      Properties properties = infokaw.getPropertiesZalraLia();
      String MOSTRAR_LOGO = properties.getProperty("MOSTRAR_LOGO", "true");
      parametros.put("MOSTRAR_LOGO", new Boolean(MOSTRAR_LOGO));
      parametros.put("LOGOTIPO", file.getAbsolutePath());
      
      parametros.put("CONTROLE",fatDoctoC.getControle());
      parametros.put("EMPRESA", fatDoctoC.getFilial().getNomeFantasia());
      parametros.put("USUARIO", KawSession.getUsuario());      
      
      
      // The form fills against the live database connection, like getJasperPrint, but EMPRESA here
      // is read directly from the filial.
      JasperPrint impressao = JasperFillManager.fillReport(relatorio, parametros, KawSession.getDatabase().getJdbcConnection());

      // The name is tmp path + form name + "-" + controle + "-" + company name + ".pdf", such as
      // "pedido-123-Loja.pdf", so repeating the call overwrites the same file.
      String fileName = infokaw.getTmpPath()+(form1 ? fatDoctoC.getDiretiva().getD115Formulario1() : fatDoctoC.getDiretiva().getD116Formulario2())+"-"+fatDoctoC.getControle()+"-"+fatDoctoC.getFilial().getNomeFantasia()+".pdf";
      try (FileOutputStream pdfOut = new FileOutputStream(new File(fileName))) {
        JasperExportManager.exportReportToPdfStream(impressao, pdfOut);
      }
      
      return new File(fileName);
    }

    String chave = fatDoctoC.getNfechaveacesso().trim();
    NotaFiscalChaveParser notaFiscalChaveParser = new NotaFiscalChaveParser(chave);

    if (!pdf) {
      // Named key + "-" + lowercase model, e.g. "<chave>-nfe.xml" or "<chave>-cte.xml"; a blank
      // stored XML raises the exception below before anything is written.
      File xmlFileName = new File(infokaw.getTmpPath() + chave + "-" + notaFiscalChaveParser.getModelo().name().toLowerCase() + ".xml");
      
      String nfexmldistribuicao = fatDoctoC.getNfexmldistribuicao();
      
      if (StringUtils.isBlank(nfexmldistribuicao)) 
        throw new Exception("Xml Distribuição vazio para controle nr:"+fatDoctoC.getControle());

      // Written as UTF-8, exactly as stored, without parsing or normalizing.
      OutputStreamWriter writer = new OutputStreamWriter(new FileOutputStream(xmlFileName), StandardCharsets.UTF_8);
      writer.write(nfexmldistribuicao);
      writer.flush();
      writer.close();

      return xmlFileName;
    }

    Map parametros = new HashMap<>();
    String form = form1 ?
                          fatDoctoC.getDiretiva().getD131FormularioDFe() :
                            fatDoctoC.getDiretiva().getD156FormularioDFe2();
    
    // Same "?" fallback as getDanfeJasper, but this comparison is case-sensitive.
    InputStream danfe = XmlUtil.class.getResourceAsStream(form.trim().equals("?") ? "/relatorios/jasper/danfe1.jasper" : getRelatarioPath(form.trim()));
    InputStream danfeSubReport = XmlUtil.class.getResourceAsStream("/relatorios/jasper/DANFE_subreport1.jasper");

    // Repeats getRecordPathNf's choice of record path and subreports, but loads the resources
    // through XmlUtil's class loader.
    String recordPath = getRecordPathNf();
    if (notaFiscalChaveParser.getModelo().equals(DFModelo.CTE)) {
      recordPath = "/cteProc/CTe/infCte/ide";
      parametros.put("SUBREPORT_TPMED", XmlUtil.class.getResourceAsStream("/relatorios/jasper/dacteSubTpMed.jasper"));
      parametros.put("SUBREPORT_SUBCOMP", XmlUtil.class.getResourceAsStream("/relatorios/jasper/dacteSubComp.jasper"));
      parametros.put("SUBREPORT_CHAVE", XmlUtil.class.getResourceAsStream("/relatorios/jasper/dacteChave.jasper"));
      parametros.put("SUBREPORT_CHAVENF", XmlUtil.class.getResourceAsStream("/relatorios/jasper/dacteChaveNF.jasper"));
    } else if (notaFiscalChaveParser.getModelo().equals(DFModelo.MDFE)) {
      recordPath = "/mdfeProc/MDFe";
    } else if (notaFiscalChaveParser.getModelo().equals(DFModelo.CTeOS)) {
    }

    File file = getNfeLogoFile(Optional.ofNullable(fatDoctoC.getFilial()));
    Properties properties = infokaw.getPropertiesZalraLia();
    String MOSTRAR_LOGO = properties.getProperty("MOSTRAR_LOGO", "true");
    parametros.put("MOSTRAR_LOGO", new Boolean(MOSTRAR_LOGO));
    parametros.put("LOGOTIPO", file.getAbsolutePath());

    // For CT-e this passes the URL path of the classpath folder as a String; every other model
    // gets the DANFE subreport stream.
    parametros.put("SUBREPORT_DIR", notaFiscalChaveParser.getModelo().equals(DFModelo.CTE) ? XmlUtil.class.getResource(("/relatorios/jasper/")).getPath() : danfeSubReport);
    JasperPrint impressao = JasperFillManager.fillReport(danfe, parametros, getJRXmlDataSource(fatDoctoC, recordPath));

    // The current millisecond count is appended after the model, so each call creates a new PDF
    // instead of overwriting the previous one.
    File file1 = new File(infokaw.getTmpPath() + chave + "-" + notaFiscalChaveParser.getModelo().name().toLowerCase() + new Date().getTime() + ".pdf");

    try (FileOutputStream pdfOut = new FileOutputStream(file1)) {
      JasperExportManager.exportReportToPdfStream(impressao, pdfOut);
    }

    return file1;

  }
  
}
