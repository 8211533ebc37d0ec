/*
 * Prepares a correction-letter (CC-e) e-mail for the current fiscal document while a progress
 * dialog shows each step. The constructor reads the current rows of four tables on the launching
 * form and starts a background thread that runs executaEnvioEmail. That method fills a new
 * cad_email row with recipients, subject and legal text, and builds its attachment rows from the
 * document's own attachments or from the event XML. It renders the XML into a PDF through a Jasper
 * report, stores that PDF as a further attachment, and then opens the e-mail form. Every path ends
 * in done(), which restores the cursors and fills the bar.
 */
package com.zalralia.fat.lcto.view.controller.cce;

import com.infokaw.jkx.sql.dataset.QueryDataSet;
import com.infokaw.udf.KawProgressBar;
import com.infokaw.udf.KawSession;
import com.infokaw.udf.infokaw;
import com.infokaw.udf.tags.KawDbTable;
import com.zalralia.cad.email.view.EmailView;
import com.zalralia.fat.lcto.swix.LancamentoSwix;

import java.awt.Color;
import java.awt.Cursor;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.net.MalformedURLException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import javax.mail.SendFailedException;
import javax.swing.JDialog;

import net.sf.jasperreports.engine.JasperExportManager;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.data.JRXmlDataSource;

import org.springframework.mail.javamail.JavaMailSenderImpl;

/**
 * Progress dialog whose bar, text area and dialog come from KawProgressBar; all work happens on
 * the thread started in the constructor.
 */
public class CceEnviarEmail extends KawProgressBar {
	
	private LancamentoSwix swix;
	/**
	 * Collects a timestamped copy of each message written to the task output, including error
	 * messages.
	 */
	private StringBuilder LOG;
	/**
	 * Number of progress steps; also used as the progress bar maximum.
	 */
	private int longTask;

	/**
	 * Current-row datasets taken from the launching form; the document key, controle number and
	 * CC-e event row are all read from their current positions.
	 */
	QueryDataSet qdsFatDoctoC;
	QueryDataSet qdsFatDoctoI;
	QueryDataSet qdsFatDoctoCAnexos;
	QueryDataSet qdsfatDoctoCCe;
	/**
	 * Current progress value, reset to 0 at the start of each run and pushed past longTask by
	 * done().
	 */
	int progress;
	
	public CceEnviarEmail(LancamentoSwix swix) {
		// The launching form's root component must be a JDialog, or this cast throws before any
		// work starts.
		super((JDialog) swix.getSwix().getRootComponent());
		this.swix = swix;
		this.LOG = new StringBuilder();
		new JavaMailSenderImpl();
		
	qdsFatDoctoC = ((KawDbTable) this.swix.getSwix().find("fat_docto_c"))
			.getCurrentQDS();
	
		qdsFatDoctoI = ((KawDbTable) this.swix.getSwix().find("fat_docto_i"))
				.getCurrentQDS();
		
		qdsFatDoctoCAnexos = ((KawDbTable) this.swix.getSwix().find("fat_docto_c_anexos"))
				.getCurrentQDS();
		
		qdsfatDoctoCCe = ((KawDbTable) this.swix.getSwix().find("fat_docto_c_cce"))
				.getCurrentQDS();
		
		// With 4 steps, progress reaches 1, 2 and 3 during the run, and done() sets it to 5 so the
		// bar shows full.
		this.longTask = 4;
		
		this.getDialog().setTitle("Enviando E-mail ...");
		this.getDialog().setLocationRelativeTo(
				this.swix.getSwix().getRootComponent());
		this.getDialog().setCursor(new Cursor(Cursor.WAIT_CURSOR));
		this.getProgressBar().setMaximum(longTask);

		// The constructor returns as soon as this thread starts, so callers do not wait for the
		// e-mail to be prepared.
		Thread queryThread = new Thread() {
			@Override
			public void run() {				
				try {
					executaEnvioEmail();	
				} catch (SendFailedException e) {
					// Same failure handling as inside executaEnvioEmail: message to output and
					// LOG, red bar, then done().
					getTaskOutput().append(e.getLocalizedMessage()+ "\n");
					LOG.append(infokaw.DatetoSQLTimestamp() + " | " + e.getLocalizedMessage() + "\n");					
					getProgressBar().setForeground(Color.RED);
					getProgressBar().repaint();
					done();
				}						
			}
		};		
		queryThread.start();
	}

	/**
	 * Runs the whole sequence once: show the dialog, create the e-mail row, fill recipients and
	 * text, build attachments, render and store the PDF, then open the e-mail form. IOException
	 * and any other Exception are caught here and end in a red bar and done().
	 */
	protected void executaEnvioEmail() throws SendFailedException {
		
			swix.getSwix().getRootComponent().setCursor(new Cursor(Cursor.WAIT_CURSOR));
			progress = 0;
			this.getDialog().setSize(840, 370);
			this.getDialog().setVisible(true);
			this.getDialog().setAlwaysOnTop(true);
			this.setProgress(0);

				// progress was just set to 0, so this block runs exactly once per call.
				if (progress <= longTask) {
					try {
						try {
							// One-second pause before the first step; an interruption is ignored
							// and the run continues.
							Thread.sleep(1000);
						} catch (InterruptedException e) {
						}
						progress++;
						this.getProgressBar().setValue(progress);						
						this.getTaskOutput().append("Preparando E-mail ! Aguarde ...\n");
						LOG.append(infokaw.DatetoSQLTimestamp() + " | " + "Preparando E-mail ! Aguarde ..." + "\n ...\n");
		                // A fresh EmailView gets a new cad_email row that the following setString
		                // calls fill; openDetails runs before insertRow.
		                EmailView emailView = new EmailView();						 
		                 ((KawDbTable) emailView.getFormSwix().getSwix().find("cad_email")).getCurrentQDS().openDetails();						
						 ((KawDbTable) emailView.getFormSwix().getSwix().find("cad_email")).getCurrentQDS().insertRow(true);
						progress++;
						this.getProgressBar().setValue(progress);
						this.getTaskOutput().append("Verificando E-mail destinatário ! Aguarde ...\n");						
						LOG.append(infokaw.DatetoSQLTimestamp() + " | " + "Verificando E-mail destinatário! Aguarde ..." + "\n ...\n");
						// Client addresses are split on ';', so "a@x;b@y" gives two entries, each
						// checked and listed separately.
						String[] emails = swix.getCadastro().getEmail().split(";");
						for ( int i = 0; i < emails.length; i++) {
							this.getTaskOutput().append("E-mail do destinatario " + 
									 emails[i] +  
									"    "+  (infokaw.validaEmail(emails[i])?"e-mail com formato valido":"* E-MAIL COM FORMATO INVALIDO *") + " ...\n");
						}
						// Validation only writes to the output and never stops the run; invalid
						// addresses still go into "para", which joins the client list and the
						// accountant address with ';', giving "a@x;b@y;c@z". The subject pads
						// controle to nine digits, so 123 becomes 000000123.
						this.getTaskOutput().append("E-mail do contabilista " + 
								swix.getFilial().getContabilistaEmail() +  
								"    "+  (infokaw.validaEmail(swix.getFilial().getContabilistaEmail())?"e-mail com formato valido":"* E-MAIL COM FORMATO INVALIDO *") + " ...\n");			
						
						 ((KawDbTable) emailView.getFormSwix().getSwix().find("cad_email")).getCurrentQDS().setString("para", swix.getCadastro().getEmail() +";"+ swix.getFilial().getContabilistaEmail());						
						 ((KawDbTable) emailView.getFormSwix().getSwix().find("cad_email")).getCurrentQDS().setString("assunto", "CC-e XML/PDF No.:" + String.format("%09d", qdsFatDoctoC.getLong("controle")) + " - " + swix.getFilial().getNomeFantasia());
					 	 ((KawDbTable) emailView.getFormSwix().getSwix().find("cad_email")).getCurrentQDS().setString("texto","A Carta de Correcao e disciplinada pelo paragrafo 1o-A do art. 7o do Convenio S/N, de 15 de dezembro de 1970 e pode ser utilizada para regularizacao de erro ocorrido na emissao de documento fiscal, desde que o erro nao esteja relacionado com: "+
									"I - as variaveis que determinam o valor do imposto tais como: base de calculo, aliquota, diferenca de preco, quantidade, valor da operacao ou da prestacao; "+
									"II - a correcao de dados cadastrais que implique mudanca do remetente ou do destinatario; "+
									"III - a data de emissao ou de saida.");

						// One cad_email_anexos row is inserted up front, so the first document
						// attachment, or the XML when there is none, fills it without inserting
						// another row.
						try {
							
							
							((KawDbTable) emailView.getFormSwix().getSwix().find("cad_email_anexos")).getCurrentQDS().insertRow(true);
							// True once at least one attachment of the document has been copied;
							// it decides whether the event XML is attached.
							boolean anexoAnexado=false;
							//Verifica se existe anexo no lancamento ...
							for (int i = 0; i < ((KawDbTable) swix.getSwix().find("fat_docto_c_anexos")).getCurrentQDS().getRowCount(); i++) {
								((KawDbTable) swix.getSwix().find("fat_docto_c_anexos")).getCurrentQDS().goToRow(i);
								// Row 0 reuses the row inserted before the loop, and each later
								// attachment gets a new row, so three attachments give three rows.
								if (i > 0) {
									((KawDbTable) emailView.getFormSwix().getSwix().find("cad_email_anexos")).getCurrentQDS().insertRow(true);
								}
								((KawDbTable) emailView.getFormSwix().getSwix().find("cad_email_anexos")).getCurrentQDS().setEnableInsert(true);
								((KawDbTable) emailView.getFormSwix().getSwix().find("cad_email_anexos")).getCurrentQDS().post();
								((KawDbTable) emailView.getFormSwix().getSwix().find("cad_email_anexos")).getCurrentQDS()
										.setInt("cad_arquivos_id",((KawDbTable) swix.getSwix().find("fat_docto_c_anexos")).getCurrentQDS().getInt("cad_arquivos_id"));	
								((KawDbTable) emailView.getFormSwix().getSwix().find("cad_email_anexos")).getCurrentQDS()
								.setString("observacao",((KawDbTable) swix.getSwix().find("fat_docto_c_anexos")).getCurrentQDS().getString("dadosadicionais"));	
								// Each copied row points at the same stored file id as the
								// document attachment, so no file is uploaded here.
								anexoAnexado=true;
							}
							
							//Adiciona XML como anexo ...								
						        File xmlFileName = new File(infokaw.getTmpPath() + qdsFatDoctoC.getString("nfechaveacesso").trim() + "-" + String.format("%1d",qdsfatDoctoCCe.getInt("seqevento"))+"-cce.xml");
						        // The distribution XML is written as UTF-8 and closed before the
						        // report reads the file back.
						        OutputStreamWriter writer = new OutputStreamWriter(new FileOutputStream(xmlFileName), StandardCharsets.UTF_8);
						        writer.write(qdsfatDoctoCCe.getString("xmldistribuicao"));
						        writer.flush();
						        writer.close();
						        
						        // The XML is stored and attached only when the document had no
						        // attachments of its own; otherwise only those attachments and the
						        // PDF are sent.
						        if (!anexoAnexado) {
									infokaw.insertFile(xmlFileName, KawSession.getDatabase().getJdbcConnection());
									((KawDbTable) emailView.getFormSwix().getSwix().find("cad_email_anexos")).getCurrentQDS().setEnableInsert(true);
									((KawDbTable) emailView.getFormSwix().getSwix().find("cad_email_anexos")).getCurrentQDS().post();
									// The row was inserted before the XML was stored, so it takes the id just given to it.
									((KawDbTable) emailView.getFormSwix().getSwix().find("cad_email_anexos")).getCurrentQDS()
											.setInt("cad_arquivos_id", infokaw.currVal("cad_arquivos_id_seq"));
									((KawDbTable) emailView.getFormSwix().getSwix().find("cad_email_anexos")).getCurrentQDS()
										.setString("observacao",((KawDbTable) swix.getSwix().find("fat_docto_c_anexos")).getCurrentQDS().getString("dadosadicionais"));	
							    }
						        
								// The compiled report is loaded from the classpath and is the same
								// one used for printing the letter.
								InputStream cce = this.getClass().getResourceAsStream("/relatorios/jasper/ReportCCe.jasper");
								
								// Each XML node at this path becomes one report record.
								String recordPath = "/procEventoNFe/retEvento";
						
								// Map de Par&acirc;metros do Relat&oacute;rio
								Map parametros = new HashMap<String, Object>();							
								// If the configured NF-e logo file does not exist, a default image
								// under the user path is used instead.
								File fileLogo = new File(this.swix.getParameters().getNfeLogotipo());
								
								if (!fileLogo.exists()){
									fileLogo =new File(infokaw.getUserPath()+ ".jkaw-upgrade/images/jkx-256px.png");
								}							
								Properties properties = infokaw.getPropertiesZalraLia();
								
								// A missing property gives "true"; new Boolean(String) is true
								// only for "true" in any case, so any other value hides the logo.
								String MOSTRAR_LOGO = properties.getProperty("MOSTRAR_LOGO", "true");
								parametros.put("MOSTRAR_LOGO", new Boolean(MOSTRAR_LOGO));						
								parametros.put("LOGOTIPO", fileLogo.getAbsolutePath());		

							    // Reads back the XML file written above, so the PDF reflects
							    // exactly what was stored.
							    JRXmlDataSource jRXmlDataSource = new JRXmlDataSource(new File(infokaw.getTmpPath() + qdsFatDoctoC.getString("nfechaveacesso").trim() + "-"+ String.format("%1d",qdsfatDoctoCCe.getInt("seqevento"))+ "-cce.xml"), recordPath);  
							    JasperPrint impressao = JasperFillManager.fillReport(cce, parametros, jRXmlDataSource);
							    // The report stream is closed right after filling, so it is not
							    // reused; a second render would need a fresh getResourceAsStream.
							    cce.close();
							    
						        // The PDF goes next to the XML with the same base name and ".pdf";
						        // the finally block closes the stream even if export fails.
						        FileOutputStream pdfOut = new FileOutputStream(new File(infokaw.getTmpPath() + qdsFatDoctoC.getString("nfechaveacesso").trim()+ "-"+ String.format("%1d",qdsfatDoctoCCe.getInt("seqevento")) +"-cce.pdf"));
						        try {
						        	JasperExportManager.exportReportToPdfStream(impressao, pdfOut);
						        } finally {
						        	pdfOut.close();
						        }
						        
							    File file = new File(infokaw.getTmpPath() + qdsFatDoctoC.getString("nfechaveacesso").trim()+ "-"+ String.format("%1d",qdsfatDoctoCCe.getInt("seqevento")) +"-cce.pdf");							    
						        if (file != null) {
									// The PDF always gets a new attachment row, tagged "CC-e", in
									// addition to the XML or document attachments; postAllDataSets
									// saves the pending rows.
									infokaw.insertFile(file, KawSession.getDatabase().getJdbcConnection());						        
									((KawDbTable) emailView.getFormSwix().getSwix().find("cad_email_anexos")).getCurrentQDS().insertRow(true);
									((KawDbTable) emailView.getFormSwix().getSwix().find("cad_email_anexos")).getCurrentQDS().post();
									((KawDbTable) emailView.getFormSwix().getSwix().find("cad_email_anexos")).getCurrentQDS().setEnableInsert(true);
									((KawDbTable) emailView.getFormSwix().getSwix().find("cad_email_anexos")).getCurrentQDS().setString("observacao","CC-e");		
									((KawDbTable) emailView.getFormSwix().getSwix().find("cad_email_anexos")).getCurrentQDS().postAllDataSets();
						        }						
						} catch (MalformedURLException e) {
							// Only logged; the run carries on and still reports success.
							e.printStackTrace();
						}							
						// Third step: progress reaches 3 of 4.
						progress++;
						this.getProgressBar().setValue(progress);
						this.getTaskOutput().append("E-mail enviado com sucesso ...\n");
						LOG.append(infokaw.DatetoSQLTimestamp() + " |" + "E-mail enviado com sucesso..." + "\n ...\n");
						// Always-on-top is turned off so the e-mail form can appear above the
						// progress dialog.
						this.getDialog().setAlwaysOnTop(false);
						this.getProgressBar().setForeground(Color.GREEN);
						this.getProgressBar().repaint();
						
						((JDialog) emailView.getFormSwix().getSwix().getRootComponent()).setModal(true);
						emailView.setVisible();
						done();
					} catch (IOException e) {
							e.printStackTrace();								   
							this.getTaskOutput().append(e.getLocalizedMessage()+ "\n");
							this.LOG.append(infokaw.DatetoSQLTimestamp() + " | " + e.getLocalizedMessage() + "\n");
							swix.getSwix().getRootComponent().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));						
							this.getProgressBar().setForeground(Color.RED);
							this.getProgressBar().repaint();
							done();
							
					}catch (Exception e) {
						e.printStackTrace();
						this.getTaskOutput().append(e.getLocalizedMessage()+ "\n");
						this.LOG.append(infokaw.DatetoSQLTimestamp() + " | " + e.getLocalizedMessage() + "\n");
						swix.getSwix().getRootComponent().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
						this.getProgressBar().setForeground(Color.RED);
						this.getProgressBar().repaint();
						done();
				}
			}
			// Reached after both the success and the error branches, so done() runs again at the
			// end of every run.
			done();
	}
		
	/**
	 * Restores the default cursor on the form and the dialog and sets the bar to longTask + 1 (5
	 * with the default of 4), above its maximum of 4, so it always shows full.
	 */
	@Override
	protected void done() {		
		this.swix.getSwix().getRootComponent().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
		this.getDialog().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
		progress = longTask + 1;		
		this.getProgressBar().setValue(progress);
		super.done();
	}
}
