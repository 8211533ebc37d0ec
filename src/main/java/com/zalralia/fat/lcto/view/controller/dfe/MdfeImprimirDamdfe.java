/*
 * Prints the DAMDFE of the fat_docto_c row currently selected straight to a printer, with no
 * preview. The stored distribution XML is written to a temp file named by the access key and used
 * as the Jasper XML data source, and every filled page is sent to print.
 */
package com.zalralia.fat.lcto.view.controller.dfe;

import com.infokaw.jkx.sql.dataset.QueryDataSet;
import com.infokaw.udf.infokaw;
import com.infokaw.udf.tags.KawDbTable;
import com.zalralia.fat.lcto.swix.LancamentoSwix;
import com.zalralia.nfe.XmlUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.JasperPrintManager;
import net.sf.jasperreports.engine.data.JRXmlDataSource;

public class MdfeImprimirDamdfe {
	QueryDataSet qdsFatDoctoC;
	
	/**
	 * Imprime sem visualizacao
	 */
	@SuppressWarnings("rawtypes")
	public MdfeImprimirDamdfe(LancamentoSwix swix) {
					
		/* Inicio do Swix sem Dialog de visualizacao de Impressao do Utilitario JasperViewer */
		qdsFatDoctoC = ((KawDbTable) 	swix.getSwix().find("fat_docto_c")).getCurrentQDS();
		try (InputStream damdfe = XmlUtil.class.getResourceAsStream("/relatorios/jasper/DAMDFE.jasper")) {
		
			File xmlFileName =  
					new File(infokaw.getTmpPath()+qdsFatDoctoC.getString("nfechaveacesso")+"-mdfe.xml");
		
			try (OutputStreamWriter writer = new OutputStreamWriter(new FileOutputStream(xmlFileName),StandardCharsets.UTF_8)) {
				writer.write(qdsFatDoctoC.getString("nfexmldistribuicao")); 
				writer.flush();
			}
			
			String recordPath = "/mdfeProc/MDFe/infMDFe";
			Map parametros = new HashMap(); 
		
			File file = new File(swix.getParameters().getNfeLogotipo());
			
			// A configured logo path that does not exist falls back to a bundled image under the
			// user path.
			if (!file.exists()){				
				file = new File(infokaw.getUserPath()+".jkaw-upgrade/images/jkx-256px.png");
			}	
			
	        Properties properties = infokaw
					.getPropertiesZalraLia();

	        String MOSTRAR_LOGO = properties.getProperty("MOSTRAR_LOGO", "true");
	        // new Boolean(String) is true only for "true" in any letter case, so a value such as
	        // "yes" hides the logo.
	        parametros.put("MOSTRAR_LOGO", new Boolean(MOSTRAR_LOGO));			
			
			parametros.put("LOGOTIPO", file.getAbsolutePath());

			JRXmlDataSource jRXmlDataSource = new JRXmlDataSource(xmlFileName,recordPath);
			JasperPrint impressao;
			impressao = JasperFillManager.fillReport(damdfe, parametros, jRXmlDataSource);
			// Zero-based index of the last page for printPages: a two-page report gives 1. The
			// final true asks for a print dialog.
			int finalPag = impressao.getPages().size()-1;
			System.out.println("Tamanho da pagina "+finalPag);
			JasperPrintManager.printPages(impressao, 0, finalPag, true);
		} catch (Exception e) {
			e.printStackTrace();
			// Any failure is shown through mensException rather than rethrown, so the caller
			// carries on.
			infokaw.mensException(e, e.getMessage());
		}				

	}
	


}
