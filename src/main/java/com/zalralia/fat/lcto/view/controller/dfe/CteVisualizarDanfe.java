/*
 * Renders the transport-document print (DACTE) for the row currently selected in the "fat_docto_c"
 * table, and all the work happens inside the constructor. It checks the row's status, configures
 * DFeUtils for the environment, state and series, and loads the main Jasper layout and its
 * subreports from the classpath. It then writes the stored distribution XML to a temp file, fills
 * the report from that file and shows it in a FormDialogViewRel. Failures are printed and reported
 * through infokaw.mensException, and the finally block closes the report streams.
 */
package com.zalralia.fat.lcto.view.controller.dfe;

import com.fincatto.documentofiscal.cte300.classes.nota.CTeProcessado;
import com.fincatto.documentofiscal.utils.DFPersister;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.infokaw.jkx.sql.dataset.QueryDataSet;
import com.infokaw.udf.SinalizaPersistencia;
import com.infokaw.udf.infokaw;
import com.infokaw.udf.tags.KawDbTable;
import com.zalralia.fat.lcto.swix.LancamentoSwix;
import com.zalralia.fat.nfe.DFeUtils;
import com.zalralia.fat.nfe.Utils;
import com.zalralia.form.view.FormDialogViewRel;
import com.zalralia.nfe.XmlUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JDialog;
import javax.swing.JOptionPane;

import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.data.JRXmlDataSource;
import net.sf.jasperreports.view.JasperViewer;

public class CteVisualizarDanfe {
	private LancamentoSwix swix;
	QueryDataSet qdsFatDoctoC;
	/**
	 * Closes each given stream and skips nulls, so callers can pass resources that were never
	 * opened or not found; an IOException on one stream is printed and the remaining streams are
	 * still closed.
	 */
	private static void fechar(InputStream... streams) {
		for (InputStream s : streams) {
			if (s != null) {
				try {
					s.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
	public CteVisualizarDanfe(LancamentoSwix swix) {
		// Reads the current dataset of the "fat_docto_c" table; every status and XML lookup below
		// reads this row.
		qdsFatDoctoC = ((KawDbTable) swix.getSwix().find("fat_docto_c")).getCurrentQDS();
		this.swix = swix;
		
		// Status 5 is rejected with a warning. Status 11 is rejected only when no distribution XML
		// is stored; otherwise it falls through to the default rendering branch like every other
		// status.
		switch (qdsFatDoctoC.getInt("statuslcto")) {
		case 5 : 
			JOptionPane.showMessageDialog(swix.getSwix().getRootComponent(), "Documento Em Digitação!\nNao sera possivel visualizar DANFE!", "Atenção", JOptionPane.WARNING_MESSAGE );
			SinalizaPersistencia.FALHA();
			break;
		case 11 :
			if (qdsFatDoctoC.getString("nfexmldistribuicao").isEmpty()){			
				JOptionPane.showMessageDialog(swix.getSwix().getRootComponent(), "Documento apenas FInalizado!\nNao sera possivel visualizar DANFE!", "Atenção", JOptionPane.WARNING_MESSAGE );
				SinalizaPersistencia.FALHA();
				break;
			}
			// with electronic data present, falls through to render the DACTE
		default :				
			
			InputStream danfe = null, dacteSubReport1 = null, dacteSubReport2 = null, dacteSubReport3 = null, dacteSubReport4 = null, dacteSubReport = null;
			try {
		    	DFeUtils.tpAmb = Integer.parseInt(this.swix.getParameters().getNfeAmbiente());
		    	
				DFeUtils.definirURLAmbiente(this.swix.getParameters().getNfeAmbiente());
				DFeUtils.setURLS(this.swix.getCidadeEmit().getUf(), this.swix.getSerie().getSerieModelo());
				// Only a warning is shown here; execution continues, and the empty XML is still
				// written and handed to the report.
				if (qdsFatDoctoC.getString("nfexmldistribuicao").isEmpty()){
					JOptionPane.showMessageDialog(this.swix.getSwix().getRootComponent(), "O Sistema detectou que esse DFE nao esta sincronizado com SEFAZ (Sem os dados Eletronicos).\nPara Corrigir o Problema Autorize novamente e siga as instrucoes do sistema \nse preferir ligue para suporte ZalraLia\nDADOS ELETRONICOS INCONSISTENTE  !", "A T E N Ç Ã O", JOptionPane.WARNING_MESSAGE);
	
				} 
				// Each infNFe element under the CTe's document info becomes one record of the
				// report's XML data source.
				String recordPath = "/cteProc/CTe/infCte/infCTeNorm/infDoc/infNFe";
				Map parametros = new HashMap();
				
			    // A directive value of "?" selects the built-in portrait layout; any other value
			    // is used as the base name of a .jasper file under /relatorios/jasper/.
			    if (this.swix.getDiretiva().getD131FormularioDFe().trim().equals("?")) {
			    	danfe = XmlUtil.class.getResourceAsStream(swix.getFilial().getRegimeTributacao().equalsIgnoreCase("Simples Federal") ? "/relatorios/jasper/dacte_retrato.jasper" : "/relatorios/jasper/dacte_retrato.jasper");					    	
			    } else {
			    	System.out.println(this.swix.getDiretiva().getD131FormularioDFe().trim());
			    	danfe = XmlUtil.class.getResourceAsStream("/relatorios/jasper/"+this.swix.getDiretiva().getD131FormularioDFe().trim()+".jasper");					    	

			    	
			    }
				dacteSubReport1 = XmlUtil.class.getResourceAsStream("/relatorios/jasper/dacteSubTpMed.jasper");
				dacteSubReport2 = XmlUtil.class.getResourceAsStream("/relatorios/jasper/dacteSubComp.jasper");
				dacteSubReport3 = XmlUtil.class.getResourceAsStream("/relatorios/jasper/dacteChave.jasper");
				dacteSubReport4 = XmlUtil.class.getResourceAsStream("/relatorios/jasper/dacteChaveNF.jasper");
				parametros.put("SUBREPORT_TPMED", dacteSubReport1);
				parametros.put("SUBREPORT_SUBCOMP", dacteSubReport2);
				parametros.put("SUBREPORT_CHAVE", dacteSubReport3);
				parametros.put("SUBREPORT_CHAVENF", dacteSubReport4);
				
				dacteSubReport = XmlUtil.class.getResourceAsStream("/relatorios/jasper/DANFE_subreport1.jasper");
				
			    // The XML is written to a temp file named after the access key, so key K gives
			    // K-cte.xml in the temp path. Both the QR-code parse and JRXmlDataSource read this
			    // file, so the writer must be closed before either runs.
			    File xmlFileName = new File(infokaw.getTmpPath() + qdsFatDoctoC.getString("nfechaveacesso")  + "-cte.xml");
			    OutputStreamWriter writer = new OutputStreamWriter(new FileOutputStream(xmlFileName), StandardCharsets.UTF_8);
			    writer.write(qdsFatDoctoC.getString("nfexmldistribuicao"));
			    writer.flush();
			    writer.close();
				
				parametros.put("SUBREPORT_DIR", dacteSubReport);
				try {
					// The QR code comes from the parsed CTe's supplementary info; any failure here
					// is only printed, so the report still renders without it.
					Utils.saveQRCode(parametros, new DFPersister(false).read(CTeProcessado.class, xmlFileName).getCte().getInfoSuplementares().getQrCode(), ErrorCorrectionLevel.M);
				} catch (Exception e) {
					e.printStackTrace();
				}				
				JRXmlDataSource jRXmlDataSource = new JRXmlDataSource(xmlFileName,recordPath);
				
		       JasperPrint impressao = JasperFillManager.fillReport(danfe, parametros, jRXmlDataSource);
		       JasperViewer jrViewer = new JasperViewer(impressao, false);	       
		       new FormDialogViewRel((JDialog) swix.getSwix().getRootComponent(),  jrViewer, "Visualização do Relatório - DACTE/DACTE <"+this.swix.getDiretiva().getD131FormularioDFe().trim()+">", false);


			} catch (Exception e) {
				e.printStackTrace();
				infokaw.mensException(e, e.getMessage());
				
			} finally {
				fechar(danfe, dacteSubReport1, dacteSubReport2, dacteSubReport3, dacteSubReport4, dacteSubReport);
			}
			break;		
		
		}
	}
	
}
