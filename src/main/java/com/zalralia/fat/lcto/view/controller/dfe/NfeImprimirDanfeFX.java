/*
 * Prints the form for a given FatDoctoC entity inside the constructor, reading the XML, access
 * key, directive and parameters from that object. A missing directive is loaded first through the
 * FatDoctoCQueryService bean from the Spring context. The form follows the model parsed from the
 * access key unless the directive names one, and an NFC-e key adds QR code data to the parameters.
 * The filled report goes to the user's printer, the directive's printer or the system default. The
 * temp XML and .jrprint files are deleted in finally.
 */
package com.zalralia.fat.lcto.view.controller.dfe;

import com.fincatto.documentofiscal.DFModelo;
import com.fincatto.documentofiscal.nfe400.NotaFiscalChaveParser;
import com.infokaw.udf.infokaw;
import com.zalralia.domain.empresa.FatDoctoC;
import com.zalralia.main.mainwindow.MainWindow;
import com.zalralia.main.mainwindow.StartMainWindow;
import com.zalralia.monads.Try;
import com.zalralia.service.FatDoctoCQueryService;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.UUID;

import javax.print.PrintService;
import javax.print.PrintServiceLookup;
import javax.print.attribute.HashPrintRequestAttributeSet;
import javax.print.attribute.HashPrintServiceAttributeSet;
import javax.print.attribute.PrintRequestAttributeSet;
import javax.print.attribute.PrintServiceAttributeSet;

import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.data.JRXmlDataSource;
import net.sf.jasperreports.engine.export.JRPrintServiceExporter;
import net.sf.jasperreports.engine.util.JRSaver;
import net.sf.jasperreports.export.SimpleExporterInput;
import net.sf.jasperreports.export.SimplePrintServiceExporterConfiguration;

import org.apache.commons.lang3.StringUtils;
import org.springframework.core.io.ClassPathResource;

public class NfeImprimirDanfeFX {
  private PrintService serviceFound;
  private PrintService[] services;
  private FatDoctoC fatDoctoC;

  /**
   * Failures are reported through infokaw.mensException rather than thrown, so construction
   * completes even when nothing is printed.
   */
  public NfeImprimirDanfeFX(FatDoctoC fatDoctoC) {

    InputStream danfeSubReport = null;
    InputStream danfe = null;
    File xmlFileName = null;
    File toPrint = null;
    try {
      this.fatDoctoC = fatDoctoC;

      // The directive is dereferenced below for both the form and the printer, so it is loaded
      // here when absent.
      if (this.fatDoctoC.getDiretiva() == null) {

        StartMainWindow.SPRING_CONTEXT.getBean(FatDoctoCQueryService.class).loadDiretivaAndParam(this.fatDoctoC);

      }

      danfeSubReport = new ClassPathResource("/relatorios/jasper/DANFE_subreport1.jasper").getInputStream();
      String recordPath = "/nfeProc/NFe/infNFe/det";
      Map parametros = new HashMap<>();

      // A random UUID name keeps concurrent prints apart, e.g. <tmpdir>/<uuid>-nfe.xml.
      xmlFileName = new File(System.getProperty("java.io.tmpdir") + File.separator
          + UUID.randomUUID().toString() + "-nfe.xml");

      // try-with-resources flushes and closes the writer before JRXmlDataSource reads the file.
      try (OutputStreamWriter writer = new OutputStreamWriter(new FileOutputStream(xmlFileName), StandardCharsets.UTF_8)) {
        writer.write(fatDoctoC.getNfexmldistribuicao());
      }

      // The model comes from the access key itself, so the default form follows the key's model.
      NotaFiscalChaveParser notaFiscalChaveParser = new NotaFiscalChaveParser(fatDoctoC.getNfechaveacesso());

      // FORMULARIO PADRAO DO MODELO DA CHAVE
      String danfePath = FatDoctoCQueryService.getDefaultFormPathByModelo(notaFiscalChaveParser.getModelo());

      // "?" NA DIRETIVA USA O FORMULARIO PADRAO DO MODELO
      String formPath = fatDoctoC.getDiretiva().getD131FormularioDFe().trim().equals("?") ? danfePath
          : FatDoctoCQueryService.getRelatarioPath(fatDoctoC.getDiretiva().getD131FormularioDFe().trim());

      // ClassPathResource.getInputStream throws for a path that does not exist, so an unknown form
      // name ends in the catch with no fallback form.
      danfe = new ClassPathResource(formPath).getInputStream();

      // available() is only logged, as a hint that the form stream has data.
      System.out.println("FORM PATH:" + formPath + "[" + danfe.available() + "]");

      // SE FOR NFCE GERA QRCODE
      if (notaFiscalChaveParser.getModelo().equals(DFModelo.NFCE)) {

        // For NFC-e keys, the processed note and the parameter map are both handed to saveQRCode
        // before the report is filled.
        FatDoctoCQueryService.saveQRCode(FatDoctoCQueryService.getNFNotaProcessada(fatDoctoC), parametros);

      }

      // A logo path that does not exist falls back to an image path under java.io.tmpdir.
      File file = new File(this.fatDoctoC.getFatParameter().getNfeLogotipo());

      if (!file.exists()) {
        file = new File(System.getProperty("java.io.tmpdir") + ".jkaw-upgrade/images/jkx-256px.png");
      }

      Properties properties = infokaw.getPropertiesZalraLia();

      String MOSTRAR_LOGO = properties.getProperty("MOSTRAR_LOGO", "true");
      // Only "true" in any case enables the logo; an absent property defaults to "true".
      parametros.put("MOSTRAR_LOGO", new Boolean(MOSTRAR_LOGO));
      parametros.put("LOGOTIPO", file.getAbsolutePath());
      parametros.put("SUBREPORT_DIR", danfeSubReport);

      JRXmlDataSource jRXmlDataSource = new JRXmlDataSource(xmlFileName, recordPath);
      JasperPrint impressao = JasperFillManager.fillReport(danfe, parametros, jRXmlDataSource);

      toPrint = File.createTempFile("PrintServiceReport", ".jrprint");

      JRSaver.saveObject(impressao, toPrint.getAbsolutePath());

      // The name searched is the user's printer when D150 is set and that name is not blank,
      // otherwise D136. For example, with D150 on and a blank user printer, D136 is used. The
      // first service whose name equals the trimmed value wins; otherwise orElse supplies the
      // system default.
      serviceFound = Try.ofFailableAndPrint(() -> Arrays
          .asList(PrintServiceLookup.lookupPrintServices(null, null)).stream().filter(val ->
          (
              // D150 COM IMPRESSORA DO USUARIO PREENCHIDA USA A DO USUARIO, SENAO D136
              fatDoctoC.getDiretiva().isD150FormularioDFeUIPU() && StringUtils.isNotBlank(MainWindow.USUARIO.getImpressora())
                  ? MainWindow.USUARIO.getImpressora()
                  : fatDoctoC.getDiretiva().getD136ImpressoraPadraoDFE()).trim().equals(val.getName()))
          .findFirst().orElse(null))
          // impressora padrao do sistema
          .orElse(PrintServiceLookup.lookupDefaultPrintService());

      PrintRequestAttributeSet printRequestAttributeSet = new HashPrintRequestAttributeSet();
      PrintServiceAttributeSet printServiceAttributeSet = new HashPrintServiceAttributeSet();

      JRPrintServiceExporter exporter = new JRPrintServiceExporter();

      exporter.setExporterInput(new SimpleExporterInput(toPrint.getAbsolutePath()));

      SimplePrintServiceExporterConfiguration configuration = new SimplePrintServiceExporterConfiguration();
      configuration.setPrintRequestAttributeSet(printRequestAttributeSet);
      configuration.setPrintServiceAttributeSet(printServiceAttributeSet);
      // Both dialogs are disabled, so export sends the job directly to serviceFound.
      configuration.setDisplayPageDialog(false);
      configuration.setDisplayPrintDialog(false);
      configuration.setPrintService(serviceFound);

      exporter.setConfiguration(configuration);

      exporter.exportReport();

    } catch (Exception ex) {
      ex.printStackTrace();
      infokaw.mensException(ex, "FORMULARIO DANFE OU IMPRESSORA PADRAO NAO CONFIGURADA \nVERIFIQUE !!!\n\n" + ex.getMessage());
    } finally {
      // Streams are closed and both temp files deleted whether printing succeeded or failed.
      closeQuietly(danfeSubReport);
      closeQuietly(danfe);
      if (xmlFileName != null) {
        xmlFileName.delete();
      }
      if (toPrint != null) {
        toPrint.delete();
      }
    }

  }

  /**
   * Close failures are printed and not rethrown, so cleanup in finally goes on to delete the temp
   * files.
   */
  private static void closeQuietly(InputStream in) {
    if (in != null) {
      try {
        in.close();
      } catch (IOException e) {
        e.printStackTrace();
      }
    }
  }

}
