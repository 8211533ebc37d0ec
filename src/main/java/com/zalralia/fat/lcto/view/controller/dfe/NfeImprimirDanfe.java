/*
 * Prints the tax document form for the current row of the "fat_docto_c" table found through swix,
 * with all the work done inside the constructor. It first sets static environment and URL state on
 * DFeUtils, then picks a compiled Jasper form from the classpath by directive, falling back to
 * danfe1. For serie model "65" it also writes a QR code image and switches to the DANFCE form and
 * subreport. The stored distribution XML is then written to a temp file, filled into the form,
 * saved as a .jrprint file and sent without dialogs to the configured printer or the default one.
 */
package com.zalralia.fat.lcto.view.controller.dfe;

import com.infokaw.jkx.sql.dataset.QueryDataSet;
import com.infokaw.udf.infokaw;
import com.infokaw.udf.tags.KawDbTable;
import com.zalralia.domain.empresa.FatDoctoC;
import com.zalralia.fat.lcto.swix.LancamentoSwix;
import com.zalralia.fat.nfe.DFeUtils;
import com.zalralia.nfe.XmlUtil;

import java.io.ByteArrayOutputStream;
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

import javax.print.PrintService;
import javax.print.PrintServiceLookup;
import javax.print.attribute.HashPrintRequestAttributeSet;
import javax.print.attribute.HashPrintServiceAttributeSet;
import javax.print.attribute.PrintRequestAttributeSet;
import javax.print.attribute.PrintServiceAttributeSet;

import net.glxn.qrgen.QRCode;
import net.glxn.qrgen.image.ImageType;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.data.JRXmlDataSource;
import net.sf.jasperreports.engine.export.JRPrintServiceExporter;
import net.sf.jasperreports.engine.util.JRSaver;
import net.sf.jasperreports.export.SimpleExporterInput;
import net.sf.jasperreports.export.SimplePrintServiceExporterConfiguration;

public class NfeImprimirDanfe {

   
  private LancamentoSwix swix;
  private PrintService serviceFound;
  private PrintService[] services;
  private FatDoctoC fatDoctoC;
  /**
   * Dataset of the fat_docto_c table; the access key, XML and QR content are all read from its
   * current row, so the row selected when the constructor runs is the one printed.
   */
  QueryDataSet qdsFatDoctoC;

  /**
   * Swallows IOException on close, so closing in finally or before a reassignment never replaces
   * an earlier exception.
   */
  private static void closeQuietly(InputStream in) {
    if (in != null) {
      try {
        in.close();
      } catch (IOException e) {
      }
    }
  }

	/**
	 * Printing happens as a side effect of construction; nothing is returned, and failures inside
	 * the try are shown through infokaw.mensException instead of being thrown.
	 */
	public NfeImprimirDanfe(LancamentoSwix swix) {
	  
	  this.swix = swix;
	 
	  qdsFatDoctoC = ((KawDbTable) this.swix.getSwix().find("fat_docto_c")).getCurrentQDS();
	  
	  // These are static members of DFeUtils, so the environment set here stays in effect for
	  // later DFeUtils use. A non-numeric ambiente value throws here, before the try, and reaches
	  // the caller.
	  DFeUtils.tpAmb=Integer.parseInt(this.swix.getParameters().getNfeAmbiente());
	  DFeUtils.definirURLAmbiente(this.swix.getParameters().getNfeAmbiente());
	  // UF e SERIE DEFINEM O SERVIDOR DA SEFAZ
		DFeUtils.setURLS(this.swix.getCidadeEmit().getUf(), this.swix.getSerie().getSerieModelo());

    
    InputStream danfe = null;
    System.out.println("/relatorios/jasper/"+this.swix.getDiretiva().getD131FormularioDFe().trim()+".jasper");
    // "?" means no specific form; any other value names a classpath form, e.g. "danfe2" resolves
    // to /relatorios/jasper/danfe2.jasper.
    if (!this.swix.getDiretiva().getD131FormularioDFe().equals("?")) {
        //Paramaetr preenchido
      danfe = XmlUtil.class.getResourceAsStream("/relatorios/jasper/"+this.swix.getDiretiva().getD131FormularioDFe().trim()+".jasper");
    }
    
    // getResourceAsStream returns null for a missing resource, so an unknown form name falls back
    // to danfe1 the same way "?" does.
    if (danfe == null) {
      //DiretivaInternNFe com valor ? ou não encontrada danfe 1
      danfe = XmlUtil.class.getResourceAsStream("/relatorios/jasper/danfe1.jasper");
    }
    
    InputStream danfeSubReport = XmlUtil.class.getResourceAsStream("/relatorios/jasper/DANFE_subreport1.jasper");
    // Each det element of the processed XML becomes one record of the data source, so the form
    // gets one row per item.
    String recordPath = "/nfeProc/NFe/infNFe/det";
    Map parametros = new HashMap<>();
    
      try {
          // Only serie model "65" gets the QR code and the DANFCE form and subreport. If this
          // block fails, the exception is reported and printing continues with whichever streams
          // are assigned at that point.
          if (swix.getSerie().getSerieModelo().equals("65")) {
              try {
                // Renders the stored QR content as a PNG named after the access key, e.g.
                // <tmp><key>-qrcode.png; the form receives that path through QR_CODE.
                ByteArrayOutputStream out = QRCode.from(qdsFatDoctoC.getString("nfe_qrcode")).to(ImageType.PNG).stream();
                FileOutputStream fout = new FileOutputStream(new File(infokaw.getTmpPath()+qdsFatDoctoC.getString("nfechaveacesso")+"-qrcode.png"));
                fout.write(out.toByteArray());
                fout.flush();
                fout.close();
                //danfce
                  closeQuietly(danfe);
                  danfe = XmlUtil.class.getResourceAsStream("/relatorios/jasper/DANFCE.jasper");
                  if (this.swix.getDiretiva().getD131FormularioDFe().trim().equals("?")) {
                    closeQuietly(danfe);
                    danfe = XmlUtil.class.getResourceAsStream("/relatorios/jasper/DANFCE.jasper");
                  } else {
                      System.out.println(this.swix.getDiretiva().getD131FormularioDFe().trim());
                      closeQuietly(danfe);
                      danfe = XmlUtil.class.getResourceAsStream("/relatorios/jasper/"+this.swix.getDiretiva().getD131FormularioDFe().trim()+".jasper");
                  }

                closeQuietly(danfeSubReport);
                danfeSubReport = XmlUtil.class.getResourceAsStream("/relatorios/jasper/DANFCE_subreport1.jasper");
                  parametros.put("QR_CODE", infokaw.getTmpPath()+qdsFatDoctoC.getString("nfechaveacesso")+"-qrcode.png");
                } catch (Exception e) {
                    e.printStackTrace();
                    infokaw.mensException(e, e.getMessage());
                }
          }
          // The file is named by access key, so reprinting the same key overwrites the earlier XML
          // file.
          File xmlFileName = new File(infokaw.getTmpPath()+qdsFatDoctoC.getString("nfechaveacesso")+"-nfe.xml");
          OutputStreamWriter writer = new OutputStreamWriter(new FileOutputStream(xmlFileName), StandardCharsets.UTF_8);
          writer.write(qdsFatDoctoC.getString("nfexmldistribuicao"));
          writer.flush();
          writer.close();

          // A logo path that does not exist falls back to the bundled image under the user path.
          File file = new File(this.swix.getParameters().getNfeLogotipo());
          if (!file.exists()) {
            file = new File(infokaw.getUserPath()+".jkaw-upgrade/images/jkx-256px.png");
          }
          
          Properties properties = infokaw.getPropertiesZalraLia();
          
          // Boolean(String) is true only for "true" in any case, so "TRUE" shows the logo, "yes"
          // or "1" hides it, and an absent property shows it.
          String MOSTRAR_LOGO = properties.getProperty("MOSTRAR_LOGO", "true");
      
          parametros.put("MOSTRAR_LOGO", new Boolean(MOSTRAR_LOGO));
          parametros.put("LOGOTIPO",file.getAbsolutePath());
          parametros.put("SUBREPORT_DIR", danfeSubReport);
          JRXmlDataSource jRXmlDataSource = new JRXmlDataSource(xmlFileName, recordPath);
          // fillReport consumes the form stream; the result is saved to a temp .jrprint file that
          // the exporter reads back by path.
          JasperPrint impressao = JasperFillManager.fillReport(danfe, parametros, jRXmlDataSource);
          File toPrint = File.createTempFile("PrintServiceReport", ".jrprint");

          JRSaver.saveObject(impressao, toPrint.getAbsolutePath());
          
          // Takes the first installed service whose name equals the trimmed D136 directive
          // exactly; any difference in case or spacing counts as no match.
          serviceFound = Arrays.asList(PrintServiceLookup.lookupPrintServices(null, null)).stream().filter(
              
              val->swix.getDiretiva().getD136ImpressoraPadraoDFE().trim().equals(val.getName())
              ).findFirst().orElse(null);
           // SE NÃO ENCONTRAR ACESSA A PADRAO
          
           if (serviceFound==null) {
             
             serviceFound = PrintServiceLookup.lookupDefaultPrintService();
             
           }
          PrintRequestAttributeSet printRequestAttributeSet = new HashPrintRequestAttributeSet();
          PrintServiceAttributeSet printServiceAttributeSet = new HashPrintServiceAttributeSet();
          
          JRPrintServiceExporter exporter = new JRPrintServiceExporter();
          
          exporter.setExporterInput(new SimpleExporterInput(toPrint.getAbsolutePath()));
          
          SimplePrintServiceExporterConfiguration configuration = new SimplePrintServiceExporterConfiguration();
          configuration.setPrintRequestAttributeSet(printRequestAttributeSet);
          configuration.setPrintServiceAttributeSet(printServiceAttributeSet);
          // With both dialogs off, the job goes straight to serviceFound without user interaction.
          configuration.setDisplayPageDialog(false);
          configuration.setDisplayPrintDialog(false);
          configuration.setPrintService(serviceFound);
          
          exporter.setConfiguration(configuration);
          
          exporter.exportReport();
          // The .jrprint temp file is removed only after exportReport returns normally.
          toPrint.delete();
          
          
      } catch (Exception ex) {
          ex.printStackTrace();
          // Any exception from writing, filling, lookup or export ends here and is shown with the
          // configuration hint.
          infokaw.mensException(ex, "FORMULARIO DANFE OU IMPRESSORA PADRAO NAO CONFIGURADA \nVERIFIQUE !!!\n\n"+ex.getMessage());
      } finally {
          // Closes whichever streams are assigned last, whether or not printing succeeded.
          closeQuietly(danfe);
          closeQuietly(danfeSubReport);
      }
}	
  
  


}
