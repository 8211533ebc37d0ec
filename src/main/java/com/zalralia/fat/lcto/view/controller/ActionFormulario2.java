/*
 * Runs the print action for the second configured form of a lancamento. It refuses a zero-total
 * document, saves pending changes first when needed, and then builds output from the form name
 * returned by getD116Formulario2. The shared LancamentoSwix supplies every table, text field,
 * directive and parameter read along the way. Control passes through an ordered series of gates,
 * and a failing gate shows a message or marks the document, then returns before any report is
 * built. A call that passes every gate prints through ImprimirVendaCarne, exports a text file for
 * "Matricial" forms, or shows the filled Jasper report as a PDF or in a viewer dialog.
 */
package com.zalralia.fat.lcto.view.controller;

import com.infokaw.udf.KawSession;
import com.infokaw.udf.SinalizaPersistencia;
import com.infokaw.udf.infokaw;
import com.infokaw.udf.tags.KawDbTable;
import com.infokaw.udf.tags.KawDbTextField;
import com.infokaw.udf.tags.KawDbTextFieldLookupRow;
import com.zalralia.fat.lcto.formulario.ImprimirVendaCarne;
import com.zalralia.fat.lcto.swix.LancamentoSwix;
import com.zalralia.form.view.FormDialogViewRel;
import com.zalralia.main.mainwindow.MainWindow;
import com.zalralia.nfe.XmlUtil;

import java.awt.Desktop;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.sql.Statement;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import javax.swing.JDialog;
import javax.swing.JOptionPane;

import net.sf.jasperreports.engine.JRExporterParameter;
import net.sf.jasperreports.engine.JasperExportManager;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.export.JRTextExporter;
import net.sf.jasperreports.engine.export.JRTextExporterParameter;
import net.sf.jasperreports.view.JasperViewer;

public class ActionFormulario2 implements ActionListener {
	private LancamentoSwix swix;
	/**
	 * Recomputed on every click: reset to false, then set true if any financ_rp row has a zero
	 * valor_saldo, so its value only matters within one actionPerformed call.
	 */
	private boolean existeBaixa = false;

	/**
	 * Keeps the screen wrapper that every lookup by component name in actionPerformed goes
	 * through.
	 */
	public ActionFormulario2(LancamentoSwix swix) {
		this.swix = swix;
	}

	/**
	 * Handles the button click; any exception raised in the flow, including a failed cast of a
	 * looked-up component, ends in the single catch at the bottom, which prints the stack trace
	 * and shows it through infokaw.mensException.
	 */
	@Override
	public void actionPerformed(ActionEvent e) {
		
		try {
			KawDbTable fatDoctoC = (KawDbTable) swix.getSwix().find("fat_docto_c");
			// compareTo ignores scale, so a total of 0.00 counts the same as 0 and blocks
			// printing.
			BigDecimal totalDcto = fatDoctoC.getCurrentQDS().getBigDecimal("valortotal_docto");
	    	if (totalDcto.compareTo(BigDecimal.ZERO)==0){
				JOptionPane.showMessageDialog(swix.getSwix().getRootComponent(),
						"O VALOR DO LANÇAMENTO ESTÁ ZERADO\n ADICIONE ITENS OU SALVE O LANÇAMENTO!", "ATENÇÃO!", JOptionPane.WARNING_MESSAGE);
				return;
			}
			
			// Se não houver baixa liberada
			existeBaixa = false;
	    	((KawDbTable) swix.getSwix().find("financ_rp")).getCurrentQDS().first();
	    	// Walks every financ_rp row by index, and one zero saldo is enough: saldos 150.00,
	    	// 0.00, 80.00 give true. The cursor is left on the last row.
	    	for (int i=0;i<((KawDbTable) swix.getSwix().find("financ_rp")).getCurrentQDS().getRowCount(); i++){
					((KawDbTable) swix.getSwix().find("financ_rp")).getCurrentQDS().goToRow(i);
					if (((KawDbTable) swix.getSwix().find("financ_rp")).getCurrentQDS().getBigDecimal("valor_saldo").compareTo(BigDecimal.ZERO)==0){
						existeBaixa = true;
					}
	    	}
	    	//if (existeBaixa, permitir imprimir mesmo alterado.
	    	if ((!existeBaixa) && (fatDoctoC.getCurrentQDS().getInt("statuslcto")!=100) && (fatDoctoC.getCurrentQDS().getInt("statuslcto")!=6)){
	    		// The two xml screens named here are saved with the carrinho save action and every
	    		// other screen with the document save action, each flagged with
	    		// setImprimindoLcto(true) before the synthetic click.
	    		if (swix.getXml().equals("VendaBalcao.xml") || swix.getXml().equals("LctoVendaCarrinho.xml")){
	    			ActionNavToolBarSaveCarrinho save = new ActionNavToolBarSaveCarrinho(swix);
	    			save.setImprimindoLcto(true);
	    			save.actionPerformed(new ActionEvent(swix, ActionEvent.ACTION_PERFORMED, ""));
	    			// A failed save stops printing; unless isD119NFe is true, statuslcto of the
	    			// current document is first set to 6.
	    			if (!save.isSucesso()){
	    				Statement st = ((KawDbTable) swix.getSwix().find("fat_docto_c"))
	    						.getCurrentDatabase().getJdbcConnection().createStatement();
	    				st.close();
	    				st = fatDoctoC.getCurrentDatabase().getJdbcConnection().createStatement();
	    				try {
	        			if(!(swix.getDiretiva().isD119NFe())){
	            			// The row is matched by the controle of the current fat_docto_c
	            			// record.
	            			st.execute("UPDATE fat_docto_c SET statuslcto = 6 where controle="+((KawDbTable) swix.getSwix().find("fat_docto_c")).getCurrentQDS().getLong("controle"));
	    				}
	    				} finally {
	    					// Closes the statement whether or not the UPDATE succeeds.
	    					st.close();
	    				}
	    				return;
	    			}
	    		}else{
	    			ActionNavToolBarSaveDocto save = new ActionNavToolBarSaveDocto(swix);
	    			save.setImprimindoLcto(true);
	    			save.actionPerformed(new ActionEvent(swix, ActionEvent.ACTION_PERFORMED, ""));
	    			if (!save.isSucesso()){
	    				Statement st = ((KawDbTable) swix.getSwix().find("fat_docto_c"))
	    						.getCurrentDatabase().getJdbcConnection().createStatement();
	    				st.close();
	    				st = fatDoctoC.getCurrentDatabase().getJdbcConnection().createStatement();
	    				try {
	        			if(!(swix.getDiretiva().isD119NFe()) && !existeBaixa){
	            			st.execute("UPDATE fat_docto_c SET statuslcto = 6 where controle="+((KawDbTable) swix.getSwix().find("fat_docto_c")).getCurrentQDS().getLong("controle"));
	    				}
	    				} finally {
	    					st.close();
	    				}
	    				return;
	    			}
	    		}
	    	}
			
			// A form name of "?" is treated as no form set for the transacao:
			// SinalizaPersistencia.FALHA() is called and the transacaoId text is shown in the
			// warning.
			if (swix.getDiretiva().getD116Formulario2().equals("?")){
		        SinalizaPersistencia.FALHA();
				JOptionPane.showMessageDialog(swix.getSwix().getRootComponent(), "Formulário nao configurado na Transção "+((KawDbTextFieldLookupRow)swix.getSwix().find("transacaoId")).getText(), "ATENÇÃO!", JOptionPane.WARNING_MESSAGE);
				return;
			}
			// A blank nControle field stops printing, since every output path below depends on a
			// selected lancamento.
			if (((KawDbTextField)swix.getSwix().find("nControle")).getText().isEmpty()){
				JOptionPane.showMessageDialog(swix.getSwix().getRootComponent(), "Nenhum Lançamento selecionado ou Nº de controle em branco", "ATENÇÃO!", JOptionPane.WARNING_MESSAGE);
				return;
			}
			// Names equal to LPT1 or containing a backslash or a double slash are passed unchanged
			// to ImprimirVendaCarne as the print target, and no Jasper report is built.
			if (swix.getDiretiva().getD116Formulario2().equals("LPT1") || swix.getDiretiva().getD116Formulario2().contains("\\") || swix.getDiretiva().getD116Formulario2().contains("//")){
				ImprimirVendaCarne imp = new ImprimirVendaCarne(swix);
				imp.imprimir(swix.getDiretiva().getD116Formulario2());
				return;
			}
			// Names containing "Matricial" are filled as Jasper reports and exported as plain
			// text; here CONTROLE is the nControle text, not a long, and the resource name is used
			// without trim.
			if (swix.getDiretiva().getD116Formulario2().contains("Matricial")){
				InputStream relatorio = XmlUtil.class.getResourceAsStream("/relatorios/jasper/"+swix.getDiretiva().getD116Formulario2()+".jasper");
				Map parametros = new HashMap();
				// Falls back to the bundled image under the user path when the configured logo
				// file does not exist.
				File fileLogo = new File(swix.getParameters().getNfeLogotipo());
				if (!fileLogo.exists()){
					fileLogo = new File(infokaw.getUserPath()+".jkaw-upgrade/images/jkx-256px.png");
				}
				Properties properties = infokaw.getPropertiesZalraLia();
				// A missing property defaults to "true"; new Boolean gives true only for a
				// case-insensitive "true", so "yes" or "1" hide the logo.
				String MOSTRAR_LOGO = properties.getProperty("MOSTRAR_LOGO", "true"); 
				parametros.put("MOSTRAR_LOGO",new Boolean(MOSTRAR_LOGO));
				parametros.put("LOGOTIPO", fileLogo.getAbsolutePath());				
				parametros.put("CONTROLE", ((KawDbTextField)swix.getSwix().find("nControle")).getText());
				parametros.put("EMPRESA", swix.getFilial().getNomeFantasia());
			    parametros.put("USUARIO", KawSession.getUsuario());
				JasperPrint impressao = JasperFillManager.fillReport(relatorio,parametros,KawSession.getDatabase().getJdbcConnection());        
				
										
		        JRTextExporter txtExporter = new JRTextExporter();
		        txtExporter.setParameter(JRExporterParameter.JASPER_PRINT, impressao);
		        // Pages are separated by a form feed character; the page and character sizes below
		        // set the text grid the exporter lays the report onto.
		        txtExporter.setParameter(JRTextExporterParameter.BETWEEN_PAGES_TEXT,	"\f" ); 
		        txtExporter.setParameter(JRTextExporterParameter.PAGE_HEIGHT, new Float(12.0));
		        txtExporter.setParameter(JRTextExporterParameter.PAGE_WIDTH, new Float(7.0));
		        txtExporter.setParameter(JRTextExporterParameter.CHARACTER_WIDTH, new Float(6.35));
		        txtExporter.setParameter(JRTextExporterParameter.CHARACTER_HEIGHT, new Float(11.9));
		        // The file name is the temp path plus the trimmed user name, so user " ADMIN "
		        // writes ADMIN.txt, and each run by that user reuses the same name.
		        txtExporter.setParameter(JRExporterParameter.OUTPUT_FILE_NAME, infokaw.getTmpPath()+KawSession.getUsuario().trim() + ".txt");
		        txtExporter.exportReport();
		        File file = new File(infokaw.getTmpPath()+KawSession.getUsuario().trim() + ".txt");
	            // If direct printing fails with any exception, the file is opened with its
	            // associated application instead.
	            try {
	                Desktop.getDesktop().print(file);
	    		} catch (Exception e2) {
	                Desktop.getDesktop().open(file);
	    		}
				return;
			}
			// Pegando ImputStream do jasper
			InputStream relatorio = XmlUtil.class.getResourceAsStream("/relatorios/jasper/"+swix.getDiretiva().getD116Formulario2().trim()+".jasper");
			// Cria e define os parametros para envio ao relatorio Jasper
			Map parametros = new HashMap();
			// Mappeando parametros do relatório
			System.out.println("getNControle:"+((KawDbTextField)swix.getSwix().find("nControle")).getText());
			System.out.println("formulario:"+swix.getDiretiva().getD116Formulario2()+".jasper");
			File file = new File(swix.getParameters().getNfeLogotipo());
			if (!file.exists()){
				file = new File(infokaw.getUserPath()+".jkaw-upgrade/images/jkx-256px.png");
			}
			Properties properties = infokaw.getPropertiesZalraLia();
			String MOSTRAR_LOGO = properties.getProperty("MOSTRAR_LOGO", "true"); 
			parametros.put("MOSTRAR_LOGO",new Boolean(MOSTRAR_LOGO));
			parametros.put("LOGOTIPO", file.getAbsolutePath());
			// Unlike the text branch, CONTROLE here is the long taken from the current fat_docto_c
			// row.
			parametros.put("CONTROLE", fatDoctoC.getCurrentQDS().getLong("controle"));
			parametros.put("EMPRESA", swix.getFilial().getNomeFantasia());
		    parametros.put("USUARIO", KawSession.getUsuario());
		    // Preenche report com dados
			JasperPrint impressao = JasperFillManager.fillReport(relatorio,parametros,KawSession.getDatabase().getJdbcConnection());
			// Only the dialog at the end displays this viewer; the PDF path shows the report
			// another way.
			JasperViewer jrViewer = new JasperViewer(impressao,true);
			// Users set to view reports as PDF get the report written to the user path as trimmed
			// user name plus ".pdf" and opened externally.
			if (MainWindow.USUARIO.isVisualizarRelatoriosPDF()) {
				File pdfFile = new File(infokaw.getUserPath() + KawSession.getUsuario().trim() + ".pdf");
				FileOutputStream pdfOut = new FileOutputStream(pdfFile);
				try {
					JasperExportManager.exportReportToPdfStream(impressao, pdfOut);
				} finally {
					// Closed in finally so the file handle is released even when export fails,
					// before the file is opened.
					pdfOut.close();
				}
				Desktop desktop = java.awt.Desktop.getDesktop();
				// The root component is cast to JDialog and its always-on-top flag cleared so the
				// opened PDF application can come in front of it.
				try {
					((JDialog) swix.getSwix().getRootComponent()).setAlwaysOnTop(false);
					desktop.open(pdfFile);
				} catch (IOException e2) {
					// Only an IOException from opening falls back to a JasperViewer that does not
					// exit the application on close, titled with the form name.
					e2.printStackTrace();
					infokaw.mensagem("Não foi possível abrir a visualiazação do Relatório\n"
							+ "O Relatório será aberto na visualização padrão... ");
					JasperViewer viewer = new JasperViewer(impressao, false);
					viewer.setTitle("VISUALIZACAO - Visualização do Relatório - Formulario 2 <"
							+ swix.getDiretiva().getD116Formulario2().trim() + ">");
					viewer.setIconImage(Toolkit.getDefaultToolkit().getImage(infokaw.class.getResource("image/jkx.png")));
					viewer.setVisible(true);
				}
				return;
			}
			// Users without PDF viewing get the viewer embedded in a FormDialogViewRel owned by
			// the lancamento dialog, titled with the trimmed form name.
			FormDialogViewRel viewer = new FormDialogViewRel((JDialog)swix.getSwix().getRootComponent(),jrViewer,"Visualização do Relatório - Formulario 2 <"+swix.getDiretiva().getD116Formulario2().trim()+">",false);
		} catch (Exception e2) {
			e2.printStackTrace();
			infokaw.mensException(e2,e2.getMessage());
		}

	}
}
