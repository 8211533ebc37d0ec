/*
 * Opens a preview of the DAMDFE for the current fat_docto_c row. A document whose statuslcto is 5
 * or 11 is refused with a warning and a failure signal. For any other status, the stored
 * distribution XML is written to the temp file named by the access key, and the QR code text is
 * read back from that file into the report parameters. DAMDFE.jasper is then filled from the XML
 * and shown in a dialog titled with the form name from the directive.
 */
package com.zalralia.fat.lcto.view.controller.dfe;

import com.fincatto.documentofiscal.mdfe3.classes.nota.MDFProcessado;
import com.fincatto.documentofiscal.utils.DFPersister;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.infokaw.jkx.sql.dataset.QueryDataSet;
import com.infokaw.udf.SinalizaPersistencia;
import com.infokaw.udf.infokaw;
import com.infokaw.udf.tags.KawDbTable;
import com.zalralia.fat.lcto.swix.LancamentoSwix;
import com.zalralia.fat.nfe.Utils;
import com.zalralia.form.view.FormDialogViewRel;
import com.zalralia.nfe.XmlUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import javax.swing.JDialog;
import javax.swing.JOptionPane;

import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.data.JRXmlDataSource;
import net.sf.jasperreports.view.JasperViewer;

public class MdfeVisualizarDamdfe {
	private LancamentoSwix swix;
	QueryDataSet qdsFatDoctoC;
	
	/**
	 * All work happens in the constructor, and the row is read once, when the object is built.
	 */
	public MdfeVisualizarDamdfe(LancamentoSwix swix) {
		this.swix = swix;
		qdsFatDoctoC = ((KawDbTable) 	swix.getSwix().find("fat_docto_c")).getCurrentQDS();
		//Verifica se a Fatura ja foi assinada
		switch (qdsFatDoctoC.getInt("statuslcto")) {		
		//Fatura em digitacao
		case 5:
			    JOptionPane.showMessageDialog(swix.getSwix().getRootComponent(),
			    	"Documento Em Digitação!\nNao sera possivel visualizar DAMDFE!",
			    	"Atenção",
			    	JOptionPane.WARNING_MESSAGE);
			    //Nada faz retorna false para permanecer no formulario
			    SinalizaPersistencia.FALHA();
				break;
		//Fatura Finalizada		
		case 11:
			JOptionPane.showMessageDialog(swix.getSwix().getRootComponent(),
			    	"Documento apenas FInalizado!\nNao sera possivel visualizar DAMDFE!",
			    	"Atenção",
			    	JOptionPane.WARNING_MESSAGE);
			//Nada faz retorna false para permanecer no formulario
			 SinalizaPersistencia.FALHA();
			break;
		//Status se enquandra processar fatura assinada	
		default:
			/* Inicio do Swix */
			try (InputStream damdfe = XmlUtil.class.getResourceAsStream("/relatorios/jasper/DAMDFE.jasper")) {
			
				File xmlFileName =  
						new File(infokaw.getTmpPath()+qdsFatDoctoC.getString("nfechaveacesso")+"-mdfe.xml");
			
				try (OutputStreamWriter writer = new OutputStreamWriter(new FileOutputStream(xmlFileName),StandardCharsets.UTF_8)) {
					writer.write(qdsFatDoctoC.getString("nfexmldistribuicao")); 
					writer.flush();
				}
	        
				// Each node matching this path becomes one report record for JRXmlDataSource.
				String recordPath = "/mdfeProc/MDFe";
				Map parametros = new HashMap(); 
			
				File file = new File(this.swix.getParameters().getNfeLogotipo());
				
				if (!file.exists()){				
					file = new File(infokaw.getUserPath()+".jkaw-upgrade/images/jkx-256px.png");
				}		
				parametros.put("LOGOTIPO", file.getAbsolutePath());
				
		        Properties properties = infokaw
						.getPropertiesZalraLia();

		        String MOSTRAR_LOGO = properties.getProperty("MOSTRAR_LOGO", "true");
		        // Same rule as in printing: only "true", in any letter case, shows the logo, and
		        // that default applies when the property is absent.
		        parametros.put("MOSTRAR_LOGO", new Boolean(MOSTRAR_LOGO));			

		        
		        try {		        	
			        // Parses the file just written into MDFProcessado to reach the QR code text in
			        // the supplementary info. Any failure here is only printed, and the report is
			        // still filled without whatever saveQRCode would have added to parametros.
			        DFPersister persister = new DFPersister(false);					
					MDFProcessado mdfeProcessado = persister.read(MDFProcessado.class, xmlFileName);
			        Utils.saveQRCode(parametros, mdfeProcessado.getMdfe().getMdfInfoSuplementar().getQrCodMDFe(), ErrorCorrectionLevel.M);                        
                    }
                    catch (Exception e) {                     
                        e.printStackTrace();
                    }		        
		        
		        
				JRXmlDataSource jRXmlDataSource = new JRXmlDataSource(xmlFileName,recordPath);
				JasperPrint impressao;
						
				impressao = JasperFillManager.fillReport(damdfe, parametros, jRXmlDataSource);

				// Passing false keeps the application from exiting when the viewer is closed.
				JasperViewer jrViewer = new JasperViewer(impressao, false);
				
				// The root component is cast to JDialog to serve as owner. Any other component
				// type throws ClassCastException, which the outer catch reports.
				new FormDialogViewRel((JDialog)swix.getSwix().getRootComponent(), jrViewer, "Visualização do Relatório - DAMDFE <"
							+this.swix.getDiretiva().getD131FormularioDFe().trim()+">", false);			
			
			} catch (Exception e) {
				// Failures in writing, filling or opening the view are shown through mensException
				// and not rethrown.
				e.printStackTrace();
				infokaw.mensException(e, e.getMessage());
			}
			/* Fim do Swix */
		} //Fim Switch Status			
	} //FIm construtor
	


}
