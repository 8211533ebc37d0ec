/*
 * Runs the print action for the third configured form of a lancamento, reading the form name from
 * getD117Formulario3. It first refuses a zero-total document, then saves pending changes unless a
 * financ_rp row already has a zero saldo or statuslcto is 100 or 6. A failed save marks the
 * document and ends the call. After the form-name and controle checks, nested else blocks choose
 * between a plain-text export for "Matricial" forms and a filled Jasper report shown as a PDF or
 * in a viewer dialog. There is no branch that prints straight to a device.
 */
package com.zalralia.fat.lcto.view.controller;

import com.infokaw.udf.KawSession;
import com.infokaw.udf.SinalizaPersistencia;
import com.infokaw.udf.infokaw;
import com.infokaw.udf.tags.KawDbTable;
import com.infokaw.udf.tags.KawDbTextField;
import com.infokaw.udf.tags.KawDbTextFieldLookupRow;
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

public class ActionFormulario3 implements ActionListener {
	private LancamentoSwix swix;
	/**
	 * Reset at the start of each click and set true when any financ_rp row has a zero valor_saldo;
	 * it only steers the save decision within that call.
	 */
	private boolean existeBaixa = false;

	/**
	 * Keeps the screen wrapper that every lookup by component name goes through.
	 */
	public ActionFormulario3(LancamentoSwix swix) {
		this.swix = swix;
	}

	/**
	 * Handles the button click; any exception from the lookups, the save, the fill or the export
	 * ends in the catch at the bottom and is shown through infokaw.mensException.
	 */
	@Override
	public void actionPerformed(ActionEvent e) {
		try {
			KawDbTable fatDoctoC = (KawDbTable) swix.getSwix().find("fat_docto_c");
			
			BigDecimal totalDcto = fatDoctoC.getCurrentQDS().getBigDecimal("valortotal_docto");
	    	// compareTo ignores scale, so 0.00 and 0 both stop printing with a warning.
	    	if (totalDcto.compareTo(BigDecimal.ZERO)==0){
				JOptionPane.showMessageDialog(swix.getSwix().getRootComponent(),
						"O VALOR DO LANÇAMENTO ESTÁ ZERADO\n ADICIONE ITENS OU SALVE O LANÇAMENTO!", "ATENÇÃO!", JOptionPane.WARNING_MESSAGE);
				return;
			}
			// Se não houver baixa liberada
	    	existeBaixa = false;
	    	((KawDbTable) swix.getSwix().find("financ_rp")).getCurrentQDS().first();
	    	// One zero saldo is enough: saldos 200.00 and 0.00 give true. The loop leaves the
	    	// financ_rp cursor on its last row.
	    	for (int i=0;i<((KawDbTable) swix.getSwix().find("financ_rp")).getCurrentQDS().getRowCount(); i++){
					((KawDbTable) swix.getSwix().find("financ_rp")).getCurrentQDS().goToRow(i);
					if (((KawDbTable) swix.getSwix().find("financ_rp")).getCurrentQDS().getBigDecimal("valor_saldo").compareTo(BigDecimal.ZERO)==0){
						existeBaixa = true;
					}
	    	}
	    	//if (existeBaixa), permitir imprimir mesmo alterado.
	    	if ((!existeBaixa) && (fatDoctoC.getCurrentQDS().getInt("statuslcto")!=100) && (fatDoctoC.getCurrentQDS().getInt("statuslcto")!=6)){
	    		// The two xml screens named here use the carrinho save action and all others the
	    		// document save action, each flagged with setImprimindoLcto(true) before the
	    		// synthetic click.
	    		if (swix.getXml().equals("VendaBalcao.xml") || swix.getXml().equals("LctoVendaCarrinho.xml")){
	    			ActionNavToolBarSaveCarrinho save = new ActionNavToolBarSaveCarrinho(swix);
	    			save.setImprimindoLcto(true);
	    			save.actionPerformed(new ActionEvent(swix, ActionEvent.ACTION_PERFORMED, ""));
	    			// A failed save ends the call; unless isD119NFe is true, statuslcto of the
	    			// current document is first set to 6.
	    			if (!save.isSucesso()){
	    				Statement st = ((KawDbTable) swix.getSwix().find("fat_docto_c"))
	    						.getCurrentDatabase().getJdbcConnection().createStatement();
	    				try {
	        				if(!(swix.getDiretiva().isD119NFe())){
	            				st.execute("UPDATE fat_docto_c SET statuslcto = 6 where controle="+((KawDbTable) swix.getSwix().find("fat_docto_c")).getCurrentQDS().getLong("controle"));
	    					}
	    				} finally {
	    					// Closes the statement even when the UPDATE throws.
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
	    				try {
	        				if(!(swix.getDiretiva().isD119NFe())){
	            				st.execute("UPDATE fat_docto_c SET statuslcto = 6 where controle="+((KawDbTable) swix.getSwix().find("fat_docto_c")).getCurrentQDS().getLong("controle"));
	    					}
	    				} finally {
	    					st.close();
	    				}
	    				return;
	    			}
	    		}
	    	}
			// A form name of "?" is treated as no form set for the transacao; FALHA() is signalled
			// and the transacaoId text is named in the warning.
			if (swix.getDiretiva().getD117Formulario3().equals("?")){
		        SinalizaPersistencia.FALHA();
				JOptionPane.showMessageDialog(swix.getSwix().getRootComponent(), "Formulário nao configurado na Transação "+((KawDbTextFieldLookupRow)swix.getSwix().find("transacaoId")).getText(), "ATENÇÃO!", JOptionPane.WARNING_MESSAGE);
				return;
			}
			// With a blank nControle only the warning is shown; both output branches sit in the
			// else.
			if (((KawDbTextField)swix.getSwix().find("nControle")).getText().isEmpty()){
				JOptionPane.showMessageDialog(swix.getSwix().getRootComponent(), "Nenhum Lançamento selecionado ou Nº de controle em branco", "ATENÇÃO!", JOptionPane.WARNING_MESSAGE);
			}else{
				// Names containing "Matricial" go to a plain-text export; CONTROLE is passed as
				// the nControle text rather than a long.
				if (swix.getDiretiva().getD117Formulario3().contains("Matricial")){
					InputStream relatorio = XmlUtil.class.getResourceAsStream("/relatorios/jasper/"+swix.getDiretiva().getD117Formulario3().trim()+".jasper");
					Map parametros = new HashMap();
					File fileLogo = new File(swix.getParameters().getNfeLogotipo());
					// Falls back to the bundled image under the user path when the configured logo
					// file is missing.
					if (!fileLogo.exists()){
						fileLogo = new File(infokaw.getUserPath()+".jkaw-upgrade/images/jkx-256px.png");
					}
					Properties properties = infokaw.getPropertiesZalraLia();
					// A missing property defaults to "true"; new Boolean yields true only for a
					// case-insensitive "true".
					String MOSTRAR_LOGO = properties.getProperty("MOSTRAR_LOGO", "true"); 
					parametros.put("MOSTRAR_LOGO",new Boolean(MOSTRAR_LOGO));
					parametros.put("LOGOTIPO", fileLogo.getAbsolutePath());				
					parametros.put("CONTROLE", ((KawDbTextField)swix.getSwix().find("nControle")).getText());
					parametros.put("EMPRESA", swix.getFilial().getNomeFantasia());
				    parametros.put("USUARIO", KawSession.getUsuario());
					JasperPrint impressao = JasperFillManager.fillReport(relatorio,parametros,KawSession.getDatabase().getJdbcConnection());        
			        JRTextExporter txtExporter = new JRTextExporter();
			        
			        txtExporter.setParameter(JRExporterParameter.JASPER_PRINT, impressao);
			        // A form feed separates pages, and the sizes below set the text grid of the
			        // exported file.
			        txtExporter.setParameter(JRTextExporterParameter.BETWEEN_PAGES_TEXT,	"\f" ); 
			        txtExporter.setParameter(JRTextExporterParameter.PAGE_HEIGHT, new Float(12.0));
			        txtExporter.setParameter(JRTextExporterParameter.PAGE_WIDTH, new Float(7.0));
			        txtExporter.setParameter(JRTextExporterParameter.CHARACTER_WIDTH, new Float(6.35));
			        txtExporter.setParameter(JRTextExporterParameter.CHARACTER_HEIGHT, new Float(11.9));
			        // Written to the temp path as trimmed user name plus ".txt", so user " ADMIN "
			        // gets ADMIN.txt, reused on every run by that user.
			        txtExporter.setParameter(JRExporterParameter.OUTPUT_FILE_NAME, infokaw.getTmpPath()+KawSession.getUsuario().trim() + ".txt");
			        txtExporter.exportReport();
			        File file = new File(infokaw.getTmpPath()+KawSession.getUsuario().trim() + ".txt");
		            try {
		                // Any exception from direct printing falls back to opening the file with
		                // its associated application.
		                Desktop.getDesktop().print(file);
		    		} catch (Exception e2) {
		                Desktop.getDesktop().open(file);
		    		}
				}else{
					// Pegando ImputStream do jasper
					InputStream relatorio = XmlUtil.class.getResourceAsStream("/relatorios/jasper/"+swix.getDiretiva().getD117Formulario3().trim()+".jasper");
					// Cria e define os parametros para envio ao relatorio Jasper
					Map parametros = new HashMap();
					// Mappeando parametros do relatório
					System.out.println("getNControle:"+((KawDbTextField)swix.getSwix().find("nControle")).getText());
					System.out.println("formulario:"+swix.getDiretiva().getD117Formulario3()+".jasper");
					File file = new File(swix.getParameters().getNfeLogotipo());
					if (!file.exists()){
						file = new File(infokaw.getUserPath()+".jkaw-upgrade/images/jkx-256px.png");
					}
					Properties properties = infokaw.getPropertiesZalraLia();
					String MOSTRAR_LOGO = properties.getProperty("MOSTRAR_LOGO", "true"); 
					parametros.put("MOSTRAR_LOGO",new Boolean(MOSTRAR_LOGO));
					parametros.put("LOGOTIPO", file.getAbsolutePath());
					// Here CONTROLE is the long from the current fat_docto_c row, not the text
					// field.
					parametros.put("CONTROLE", fatDoctoC.getCurrentQDS().getLong("controle"));
					parametros.put("EMPRESA", swix.getFilial().getNomeFantasia());
				    parametros.put("USUARIO", KawSession.getUsuario());
				    // Preenche report com dados
					JasperPrint impressao = JasperFillManager.fillReport(relatorio,parametros,KawSession.getDatabase().getJdbcConnection());
					// Displayed only by the dialog in the final else; the PDF path shows the
					// report another way.
					JasperViewer jrViewer = new JasperViewer(impressao,true);
					// Users set to view reports as PDF get the report written to the user path as
					// trimmed user name plus ".pdf" and opened externally.
					if (MainWindow.USUARIO.isVisualizarRelatoriosPDF()) {
						File pdfFile = new File(infokaw.getUserPath() + KawSession.getUsuario().trim() + ".pdf");
						FileOutputStream pdfOut = new FileOutputStream(pdfFile);
						try {
							JasperExportManager.exportReportToPdfStream(impressao, pdfOut);
						} finally {
							// Closed in finally so the file is released even if export fails,
							// before it is opened.
							pdfOut.close();
						}
						Desktop desktop = java.awt.Desktop.getDesktop();
						// The root component is cast to JDialog and its always-on-top flag cleared
						// so the PDF application can appear in front.
						try {
							((JDialog) swix.getSwix().getRootComponent()).setAlwaysOnTop(false);
							desktop.open(pdfFile);
						} catch (IOException e2) {
							// Only an IOException from opening falls back to a JasperViewer that
							// does not exit the application on close, titled with the form name.
							e2.printStackTrace();
							infokaw.mensagem("Não foi possível abrir a visualiazação do Relatório\n"
									+ "O Relatório será aberto na visualização padrão... ");
							JasperViewer viewer = new JasperViewer(impressao, false);
							viewer.setTitle("VISUALIZACAO - Visualização do Relatório - Formulario 3 <"
									+ swix.getDiretiva().getD117Formulario3().trim() + ">");
							viewer.setIconImage(Toolkit.getDefaultToolkit().getImage(infokaw.class.getResource("image/jkx.png")));
							viewer.setVisible(true);
						}
	
					}else{
						// Without PDF viewing, the report is shown in a FormDialogViewRel owned by
						// the lancamento dialog, titled with the trimmed form name.
						FormDialogViewRel viewer = new FormDialogViewRel((JDialog)swix.getSwix().getRootComponent(),jrViewer,"Visualização do Relatório - Formulario 3 <"+swix.getDiretiva().getD117Formulario3().trim()+">",false);
					}
				}
			}
		} catch (Exception e2) {
			e2.printStackTrace();
			infokaw.mensException(e2,e2.getMessage());
		}

	}
}
