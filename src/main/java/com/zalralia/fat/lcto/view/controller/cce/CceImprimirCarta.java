/*
 * Shows an on-screen preview of the correction letter for the current document. It writes the
 * current CC-e row's distribution XML to a temp file, then fills ReportCCe.jasper from it with
 * logo parameters, treating each retEvento node as a record. The result opens in a JasperViewer
 * inside a modal FormDialogViewRel. Nothing is stored or sent, and any exception is printed and
 * shown to the user through mensException.
 */
package com.zalralia.fat.lcto.view.controller.cce;

import com.infokaw.jkx.sql.dataset.QueryDataSet;
import com.infokaw.udf.infokaw;
import com.infokaw.udf.tags.KawDbTable;
import com.zalralia.fat.lcto.swix.LancamentoSwix;
import com.zalralia.form.view.FormDialogViewRel;

import java.io.File;
import java.io.FileWriter;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.data.JRXmlDataSource;
import net.sf.jasperreports.view.JasperViewer;

public class CceImprimirCarta {

		QueryDataSet qdsFatDoctoC;
		QueryDataSet qdsFatDoctoCCe;
	
	public CceImprimirCarta(LancamentoSwix swix) {
		qdsFatDoctoC = ((KawDbTable) swix.getSwix().find("fat_docto_c")).getCurrentQDS();		
		qdsFatDoctoCCe = ((KawDbTable) swix.getSwix().find("fat_docto_c_cce")).getCurrentQDS();
		// The report stream is opened before the try block and is used only by fillReport.
		InputStream cce = this.getClass().getResourceAsStream("/relatorios/jasper/ReportCCe.jasper");										
		try {
			// This name has no seqevento and the key is not trimmed, so every print of a document
			// overwrites the same file. The XML is written as UTF-8.
			File xmlFileName = new File(infokaw.getTmpPath() + qdsFatDoctoC.getString("nfechaveacesso") + "-"+ "cce.xml");
		    // Try-with-resources closes the writer before the data source opens the same file.
		    try (Writer xmlPrint = new OutputStreamWriter(new FileOutputStream(xmlFileName), "UTF-8")) {
			xmlPrint.write(qdsFatDoctoCCe.getString("xmldistribuicao"));
			xmlPrint.flush();			
		    }
			String recordPath = "/procEventoNFe/retEvento";
	
			// Map de Par&acirc;metros do Relat&oacute;rio
			Map parametros = new HashMap<String, Object>();			
			// Falls back to the default image under the user path when the configured logo file is
			// missing.
			File file = new File(swix.getParameters().getNfeLogotipo());								
			if (!file.exists()){
				  file =new File(infokaw.getUserPath()+ ".jkaw-upgrade/images/jkx-256px.png");				
			}			
			Properties properties = infokaw.getPropertiesZalraLia();
			String MOSTRAR_LOGO = properties.getProperty("MOSTRAR_LOGO", "true");
			// Only a value equal to "true", ignoring case, shows the logo; a missing property
			// counts as "true".
			parametros.put("MOSTRAR_LOGO", new Boolean(MOSTRAR_LOGO));						
			parametros.put("LOGOTIPO", file.getAbsolutePath());						
		    // Each node at /procEventoNFe/retEvento becomes one report record.
		    JRXmlDataSource jRXmlDataSource = new JRXmlDataSource(xmlFileName, recordPath);
		    JasperPrint impressao = JasperFillManager.fillReport(cce, parametros, jRXmlDataSource);    
		    JasperViewer jrViewer = new JasperViewer(impressao,false);
		    // The false flag keeps the JVM running when the viewer closes; the viewer is shown
		    // inside the titled dialog.
		    new FormDialogViewRel(jrViewer, "Visualização do Relatório - Carta de Correção", true);
	
			} catch (Exception e) {
				e.printStackTrace();
				infokaw.mensException(e, e.getMessage());
		}
	}
}
