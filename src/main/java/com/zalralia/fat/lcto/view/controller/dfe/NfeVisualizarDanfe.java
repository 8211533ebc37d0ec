/*
 * Shows the printable fiscal document for the current row of the fat_docto_c table, and does all
 * of it inside the constructor. The row's statuslcto value decides whether a warning is shown or
 * the report goes ahead. Before the report is built, DFeUtils' static environment fields are set.
 * The stored distribution XML is written to a temp file, and a Jasper report is filled from it
 * with one row per det element. Depending on a user flag, the filled report is either exported to
 * a per-user PDF opened by the desktop or shown in a FormDialogViewRel; errors become message
 * dialogs, not exceptions.
 */
package com.zalralia.fat.lcto.view.controller.dfe;

import com.infokaw.jkx.sql.dataset.QueryDataSet;
import com.infokaw.udf.KawSession;
import com.infokaw.udf.SinalizaPersistencia;
import com.infokaw.udf.infokaw;
import com.infokaw.udf.tags.KawDbTable;
import com.zalralia.fat.lcto.swix.LancamentoSwix;
import com.zalralia.fat.nfe.DFeUtils;
import com.zalralia.form.view.FormDialogViewRel;
import com.zalralia.main.mainwindow.MainWindow;
import com.zalralia.nfe.XmlUtil;

import java.awt.Desktop;
import java.awt.Image;
import java.awt.Toolkit;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import javax.swing.JDialog;
import javax.swing.JOptionPane;

import net.glxn.qrgen.QRCode;
import net.glxn.qrgen.image.ImageType;
import net.sf.jasperreports.engine.JasperExportManager;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.data.JRXmlDataSource;
import net.sf.jasperreports.view.JasperViewer;

import org.springframework.beans.factory.annotation.Autowired;

public class NfeVisualizarDanfe {

	/**
	 * Lancamento context used for parameters, directive, series and the root component; it is
	 * assigned after the dataset lookup, which reads the constructor argument directly.
	 */
	private LancamentoSwix swix;
	
	/**
	 * Current dataset of the fat_docto_c component, captured once; every field read below comes
	 * from its current row.
	 */
	QueryDataSet qdsFatDoctoC;
	
	/**
	 * Accepts null, because getResourceAsStream returns null for a missing resource; a close
	 * failure is only printed, so the report flow is never interrupted here.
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
	
	/**
	 * Construction is the action: building this bean while a document row is selected runs the
	 * status check and opens the viewer.
	 */
	@Autowired
	public NfeVisualizarDanfe(LancamentoSwix swix) {
		
		// Casts the component named fat_docto_c to KawDbTable; another component type there fails
		// with a ClassCastException before any dialog.
		this.qdsFatDoctoC = ((KawDbTable) swix.getSwix().find("fat_docto_c")).getCurrentQDS();
		
		this.swix = swix;
		// Status 5 always stops with a warning. Status 11 stops only when the distribution XML is
		// empty. Any other status goes to the report path.
		switch (qdsFatDoctoC.getInt("statuslcto")){
		  case 5 : 
			  JOptionPane.showMessageDialog(swix.getSwix().getRootComponent(), "Documento Em Digitação!\nNao sera possivel visualizar DANFE!", "Atenção", JOptionPane.WARNING_MESSAGE);					  
			  SinalizaPersistencia.FALHA();
			  break;
		  case 11 :
			  // The break is inside the if, so status 11 with non-empty XML has no break and
			  // continues into default.
			  if (qdsFatDoctoC.getString("nfexmldistribuicao").isEmpty()){
				  JOptionPane.showMessageDialog(swix.getSwix().getRootComponent(), "Documento apenas FInalizado!\nNao sera possivel visualizar DANFE!", "Atenção", JOptionPane.WARNING_MESSAGE);					  
				  SinalizaPersistencia.FALHA();
				  break;
			  }
			  // finalizado com XML de distribuicao: segue para a visualizacao
		  default:
			  try {
				  // These are static fields, so every other user of DFeUtils sees this
				  // environment; a non-numeric ambiente throws NumberFormatException into the
				  // outer catch.
				  DFeUtils.tpAmb = Integer.parseInt(swix.getParameters().getNfeAmbiente());
				  DFeUtils.definirURLAmbiente(swix.getParameters().getNfeAmbiente());
				  DFeUtils.setURLS(swix.getCidadeEmit().getUf(), swix.getSerie().getSerieModelo());
					
				  // Repeats the XML check for statuses that reach default directly; without XML,
				  // only the unsynchronized warning in the else is shown.
				  if (!qdsFatDoctoC.getString("nfexmldistribuicao").isEmpty()) {
					  
					  // Each det element becomes one data-source record, so the report body gets
					  // one line per item.
					  String recordPath = "/nfeProc/NFe/infNFe/det";
					  Map parametros = new HashMap();
					  InputStream danfe = XmlUtil.class.getResourceAsStream("/relatorios/jasper/danfe1.jasper");
					  
					  // The directive value "?" keeps the default template; any other value loads
					  // "/relatorios/jasper/<value>.jasper" instead, closing the stream it
					  // replaces.
					  if (!swix.getDiretiva().getD131FormularioDFe().trim().equals("?")){
						  System.out.println("/relatorios/jasper/"+this.swix.getDiretiva().getD131FormularioDFe().trim());  
						  closeQuietly(danfe);
						  danfe = XmlUtil.class.getResourceAsStream("/relatorios/jasper/"+swix.getDiretiva().getD131FormularioDFe().trim()+".jasper");
					  }
					  
					  InputStream danfeSubReport = XmlUtil.class.getResourceAsStream("/relatorios/jasper/DANFE_subreport1.jasper");
					  
					  // For series model "65", the QR image is written and DANFCE templates
					  // replace the defaults. The directive override is applied again afterward so
					  // it still wins. An error here is shown, but filling continues with whatever
					  // streams are set at that point.
					  if ( swix.getSerie().getSerieModelo().equals("65") ) {
						  
						  try {
		                        ByteArrayOutputStream out = QRCode.from(qdsFatDoctoC.getString("nfe_qrcode")).to(ImageType.PNG).stream();
		                        // The PNG goes to the temp path as "<nfechaveacesso>-qrcode.png";
		                        // for a key K, QR_CODE receives tmpPath + K + "-qrcode.png".
		                        FileOutputStream fout = new FileOutputStream(new File(infokaw.getTmpPath() + qdsFatDoctoC.getString("nfechaveacesso")+"-qrcode.png"));
		                        
		                        fout.write(out.toByteArray());
		                        fout.flush();
		                        fout.close();
		                        
		                        closeQuietly(danfe);
		                        danfe = XmlUtil.class.getResourceAsStream("/relatorios/jasper/DANFCE.jasper");
		                        
		                        if (!swix.getDiretiva().getD131FormularioDFe().trim().equals("?")){
		      					  closeQuietly(danfe);
		      					  danfe = XmlUtil.class.getResourceAsStream("/relatorios/jasper/"+swix.getDiretiva().getD131FormularioDFe().trim()+".jasper");
		      				  }
		
		                        
		                        closeQuietly(danfeSubReport);
		                        danfeSubReport = XmlUtil.class.getResourceAsStream("/relatorios/jasper/DANFCE_subreport1.jasper");   
		                        
		                        parametros.put("QR_CODE", infokaw.getTmpPath() + qdsFatDoctoC.getString("nfechaveacesso")+"-qrcode.png");
		                        
		                    } catch (Exception e) {
		                        e.printStackTrace();
		                        infokaw.mensException(e, e.getMessage());
		                        
		                    }
					  }
					  
					  // Written as UTF-8, and try-with-resources closes the file before
					  // JRXmlDataSource reads it; the file is reused per access key, so an earlier
					  // export is overwritten.
					  File xmlFileName = new File(infokaw.getTmpPath() + qdsFatDoctoC.getString("nfechaveacesso")+"-nfe.xml");
					  try (OutputStreamWriter writer = new OutputStreamWriter(new FileOutputStream(xmlFileName) , StandardCharsets.UTF_8)) {
						  writer.write(qdsFatDoctoC.getString("nfexmldistribuicao"));
						  writer.flush();
					  }
					  
					  // If the configured logo path does not exist, a bundled image under the user
					  // directory is used.
					  File file = new File(swix.getParameters().getNfeLogotipo()); 
					  if (!file.exists()){
						  file = new File(infokaw.getUserPath()+".jkaw-upgrade/images/jkx-256px.png");
					  }
					  Properties properties = infokaw.getPropertiesZalraLia();
					  // new Boolean(String) is true only for "true" in any case; any other text,
					  // such as "yes", hides the logo.
					  Boolean MOSTRAR_LOGO = new Boolean(properties.getProperty("MOSTRAR_LOGO", "true"));
					  System.out.println("MOSTRAR LOGO NO FORM:".concat(MOSTRAR_LOGO ? "SIM" : "NÃO"));
					  parametros.put("MOSTRAR_LOGO", MOSTRAR_LOGO);
					  parametros.put("LOGOTIPO", file.getAbsolutePath());
					  // The subreport is passed as an open InputStream, not a directory path, so
					  // it must stay open until filling ends.
					  parametros.put("SUBREPORT_DIR", danfeSubReport);
					  JRXmlDataSource jRXmlDataSource = new JRXmlDataSource(xmlFileName, recordPath);
					  
					  JasperPrint impressao;
					  // The finally block closes both template streams whether or not filling
					  // succeeds; they are not read again afterward.
					  try {
						  impressao = JasperFillManager.fillReport(danfe, parametros, jRXmlDataSource);
					  } finally {
						  closeQuietly(danfe);
						  closeQuietly(danfeSubReport);
					  }
					  JasperViewer jrViewer = new JasperViewer(impressao, false);
					  // The user flag chooses an external PDF viewer; otherwise the report is
					  // embedded in a FormDialogViewRel.
					  if (MainWindow.USUARIO.isVisualizarRelatoriosPDF()) {
					        // One PDF per user name in the user path, replaced on each view.
					        File pdfFile = new File(infokaw.getUserPath()+KawSession.getUsuario().trim()+".pdf");
					        try (FileOutputStream pdfOut = new FileOutputStream(pdfFile)) {
					        	JasperExportManager.exportReportToPdfStream(impressao, pdfOut);
					        }
					        // Clearing always-on-top on the root dialog lets the external PDF
					        // application come to the front.
					        Desktop desktop = Desktop.getDesktop();
					        try {
	            				((JDialog)swix.getSwix().getRootComponent()).setAlwaysOnTop(false);
	            				desktop.open(pdfFile);
	            			} catch (IOException e3) {
	            				e3.printStackTrace();
	            				infokaw.mensagem("Não foi possível abrir a visualização do Relatório\nO Relatório será aberto na visualização padrão... ");
	            				JasperViewer viewer = new JasperViewer(impressao, false); 
	                    		viewer.setTitle("VISUALIZACAO - Visualização do Relatório - Formulario 1 <" + this.swix.getDiretiva().getD131FormularioDFe().trim()+">");
	                    		Toolkit toolkit = Toolkit.getDefaultToolkit();
	                    		Image image = toolkit.getImage(infokaw.class.getResource("image/jkx.png"));
	                    		viewer.setIconImage(image);
	                    		viewer.setVisible(true);
	            			}
					    }else{
					    	new FormDialogViewRel((JDialog)swix.getSwix().getRootComponent(), jrViewer
	   		   			         			, "Visualização do Relatório - DANFE/DANFCE <"+this.swix.getDiretiva().getD131FormularioDFe().trim()+">", false);
					    }
				  }else{
					  JOptionPane.showMessageDialog(swix.getSwix().getRootComponent(), 
							  "O Sistema detectou que esse DFE nao esta sincronizado com SEFAZ (Sem os dados Eletronicos).\nPara Corrigir o Problema Autorize novamente e siga as instrucoes do sistema \nse preferir ligue para suporte ZalraLia\nDADOS ELETRONICOS INCONSISTENTE  !", "A T E N Ç Ã O", JOptionPane.WARNING_MESSAGE);	
				  }
				  
			  } catch (Exception e) {
				  // Any failure in the default path, including fill or export errors, ends here as
				  // a message; nothing propagates to the caller.
				  e.printStackTrace();
				  infokaw.mensException(e, e.getMessage());
			  }
		      
		    }
	}

	
}
