/*
 * Builds the email for a fiscal document in a background SwingWorker. The constructor reads the
 * current document datasets from the LancamentoSwix form, sizes a progress bar and shows a
 * progress dialog, and startTask then runs doInBackground. doInBackground opens an EmailView and
 * fills in recipients, subject and body. It copies the document's stored attachments, or the
 * distribution XML when there are none, then renders a PDF from that XML through a JasperReports
 * template chosen by the access key's model, attaches it and shows the email form. Progress
 * messages go both to the dialog's text area and to the LOG buffer, and setCacerts separately sets
 * process-wide SSL client settings from the certificate type parameter.
 */
package com.zalralia.fat.lcto.view.controller.dfe;

import com.fincatto.documentofiscal.DFModelo;
import com.fincatto.documentofiscal.nfe400.NotaFiscalChaveParser;
import com.infokaw.jkx.sql.dataset.QueryDataSet;
import com.infokaw.udf.KawSession;
import com.infokaw.udf.infokaw;
import com.infokaw.udf.tags.KawDbTable;
import com.zalralia.cad.email.view.EmailView;
import com.zalralia.fat.lcto.swix.LancamentoSwix;
import com.zalralia.fat.nfe.CertificadoDigital;
import com.zalralia.fat.nfe.NFeBuildAllCacerts;
import com.zalralia.fat.nfe.SocketFactoryDinamico;
import com.zalralia.nfe.XmlUtil;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.net.MalformedURLException;
import java.nio.charset.StandardCharsets;
import java.security.Security;
import java.security.cert.X509Certificate;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.Random;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingWorker;

import net.sf.jasperreports.engine.JasperExportManager;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.data.JRXmlDataSource;

import org.apache.commons.httpclient.protocol.Protocol;
import org.apache.commons.lang3.StringUtils;

public class NfeEnviarEmailII extends SwingWorker<Void, Void> implements PropertyChangeListener, ActionListener {
	private JProgressBar progressBar;
	private JTextArea taskOutput;
	private JDialog frame;
	private JPanel mainPanel;
	private JButton btnFechar;
	/**
	 * progress counts finished steps inside doInBackground; longTask is the bar's maximum,
	 * computed in the constructor.
	 */
	private int progress, longTask ;
	protected LancamentoSwix swix;
	/**
	 * LOG collects timestamped step messages; DEBUG is emptied into the text area on each progress
	 * event.
	 */
	protected StringBuilder xmlConsulta, LOG, DEBUG;
	/**
	 * Current-row datasets of the form's tables, looked up and opened in the constructor;
	 * qdsFatDoctoC supplies key, control, number and XML.
	 */
	protected QueryDataSet qdsFatDoctoC, qdsFatDoctoI, qdsFatDoctoCAnexos, qdsFinancRP, qdsDoctoRef;
    
	@Override
	protected Void doInBackground() throws Exception {
		//A ARQUIVO DE CONF. DO EMAIL TEM QUE EXISTIR
		File config= new File(infokaw.getUserPath()+"cfgemail.dat");
		// Without the email configuration file no step runs: the message is logged, the bar turns
		// red and the task returns at once.
		if (!config.exists()){
		    LOG.append(infokaw.DatetoSQLTimestamp()+" | ATENÇÃO ARQUIVO : "+config.getAbsolutePath()+ " NÃO EXISTE!\n CONFIGURE  O EMAIL!"+"...\n ...\n");
			this.getProgressBar().setForeground(Color.RED);
			this.getProgressBar().repaint();

			// done() is the SwingWorker hook called directly here; the library also invokes it on
			// the event thread after doInBackground returns.
			done();	
			return null;
		}
		
        Random random = new Random();
		progress = 0;
		// Initialize progress property.
		setProgress(0);
		try {
			Thread.sleep(1000);
		} catch (InterruptedException ignore) {
		}

		// progress was just reset to 0, so this block runs whenever longTask is positive, which
		// the constructor ensures by adding 20.
		if (progress < longTask) {
			try{
				// Sleep for one second.
				try {
					Thread.sleep(1000);
				} catch (InterruptedException ignore) {
				}

				
	 			 // The model parsed from the access key drives the subject description, the temp
	 			 // file suffix and the report template below.
	 			 String chave = qdsFatDoctoC.getString("nfechaveacesso");
	 			 NotaFiscalChaveParser notaFiscalChaveParser = new NotaFiscalChaveParser(chave);
	 			 
                progress++;
                this.getProgressBar().setValue(progress);
                this.getTaskOutput().append("Preparando E-mail ! Aguarde ...\n");
                this.LOG.append(infokaw.DatetoSQLTimestamp()+" | Preparando E-mail ! Aguarde ..."+"\n ...\n");

                
                Long controle = qdsFatDoctoC.getLong("controle");
				// A fresh email form: cad_email's details are opened and a new row inserted, which
				// the setString calls below fill in.
				EmailView emailView = new EmailView();
				((KawDbTable) emailView.getFormSwix().getSwix().find("cad_email")).getCurrentQDS().openDetails();
				((KawDbTable) emailView.getFormSwix().getSwix().find("cad_email")).getCurrentQDS().insertRow(true);
            
				progress++;
		    	this.getProgressBar().setValue(progress);
		    	this.getTaskOutput().append("Verificando E-mail destinatário ! Aguarde ...\n");
		    	this.LOG.append(infokaw.DatetoSQLTimestamp()+" | Verificando E-mail destinatário! Aguarde ..."+"\n ...\n");
		    	
		    	String emails[] = swix.getCadastro().getEmail().split(";");
	 			for (int i = 0; i < emails.length; i++) {
	 				this.getTaskOutput().append("E-mail do destinatario "+emails[i]+"    "+(infokaw.validaEmail(emails[i])? "e-mail com formato valido":"* E-MAIL COM FORMATO INVALIDO *")+" ...\n");
				}

	 			// The recipient field set next joins the customer list and the accountant address
	 			// with ';'. The subject pads control and number to nine digits, so controle 123
	 			// and numero 4567 give "CONTROLE No.:000000123 NUMERO:000004567".
	 			this.getTaskOutput().append("E-mail do contabilista "+swix.getFilial().getContabilistaEmail()+"    "+(infokaw.validaEmail(swix.getFilial().getContabilistaEmail())? "e-mail com formato valido":"* E-MAIL COM FORMATO INVALIDO *")+" ...\n");
	 			
	 			
				((KawDbTable) emailView.getFormSwix().getSwix().find("cad_email")).getCurrentQDS().setString("para",(swix.getCadastro().getEmail()+";"+swix.getFilial().getContabilistaEmail()));

				((KawDbTable) emailView.getFormSwix().getSwix().find("cad_email")).getCurrentQDS().setString("assunto", 
				            String.format(notaFiscalChaveParser.getModelo().getDescricao()+" XML/PDF CONTROLE No.:%09d NUMERO:%09d - %s", 
				            controle, qdsFatDoctoC.getLong("numero_docto"), swix.getFilial().getNomeFantasia()));
			    ((KawDbTable) emailView.getFormSwix().getSwix().find("cad_email")).getCurrentQDS().setString("texto", "Segue em anexo arquivo XML/PDF referente "+notaFiscalChaveParser.getModelo().getDescricao());
				
	 			try {
	 				((KawDbTable) emailView.getFormSwix().getSwix().find("cad_email_anexos")).getCurrentQDS().setEnableInsert(true);
					// Records whether the document had stored attachments; when it did, the XML is
					// not attached a second time below.
					boolean anexoAnexado = false;
					// Each source row is copied into a new cad_email_anexos row; goToRow moves the
					// source cursor so the getInt and getString calls read row i.
					for (int i = 0; i < ((KawDbTable) swix.getSwix().find("fat_docto_c_anexos")).getCurrentQDS().getRowCount(); i++) {
						
						((KawDbTable) swix.getSwix().find("fat_docto_c_anexos")).getCurrentQDS().goToRow(i);
						((KawDbTable) emailView.getFormSwix().getSwix().find("cad_email_anexos")).getCurrentQDS().insertRow(true);
						
						((KawDbTable) emailView.getFormSwix().getSwix().find("cad_email_anexos")).getCurrentQDS().post();
						((KawDbTable) emailView.getFormSwix().getSwix().find("cad_email_anexos")).getCurrentQDS().setInt("cad_arquivos_id", ((KawDbTable) swix.getSwix().find("fat_docto_c_anexos")).getCurrentQDS().getInt("cad_arquivos_id"));
						((KawDbTable) emailView.getFormSwix().getSwix().find("cad_email_anexos")).getCurrentQDS().setString("observacao", ((KawDbTable) swix.getSwix().find("fat_docto_c_anexos")).getCurrentQDS().getString("observacao"));
						anexoAnexado = true;
					}

				 
				 	  // Temp name is key, dash, lowercase model name and ".xml", e.g.
				 	  // "<chave>-cte.xml" for CTE. It is written even when attachments exist
				 	  // because the report data source rereads this file.
				 	  File xmlFileName = new File(infokaw.getTmpPath()+qdsFatDoctoC.getString("nfechaveacesso")+"-"+notaFiscalChaveParser.getModelo().name().toLowerCase()+".xml");  
					  String nfexmldistribuicao = qdsFatDoctoC.getString("nfexmldistribuicao");
					  // A blank distribution XML stops here; the generic handler below turns the
					  // bar red and shows the message.
					  if (StringUtils.isBlank(nfexmldistribuicao))
						  throw new Exception("Xml Distribuição vazio para controle nr:"+controle);
						  
					  // Written as UTF-8; try-with-resources closes the stream before the file is
					  // read back.
					  try (OutputStreamWriter writer = new OutputStreamWriter(new FileOutputStream(xmlFileName),StandardCharsets.UTF_8)) {
						  writer.write(nfexmldistribuicao);
						  writer.flush();
					  }
					  
					  
					  // Only when no stored attachment was copied: the XML goes through
					  // infokaw.insertFile on the session's JDBC connection, gets a new attachment
					  // row labelled "XML", and all datasets are posted.
					  if (!anexoAnexado) {
						  infokaw.insertFile(xmlFileName, KawSession.getDatabase().getJdbcConnection());
						((KawDbTable) emailView.getFormSwix().getSwix().find("cad_email_anexos")).getCurrentQDS().insertRow(true);
							
						((KawDbTable) emailView.getFormSwix().getSwix().find("cad_email_anexos")).getCurrentQDS().post();
						((KawDbTable) emailView.getFormSwix().getSwix().find("cad_email_anexos")).getCurrentQDS().setEnableInsert(true);
						((KawDbTable) emailView.getFormSwix().getSwix().find("cad_email_anexos")).getCurrentQDS().setString("observacao", "XML");
						((KawDbTable) emailView.getFormSwix().getSwix().find("cad_email_anexos")).getCurrentQDS().postAllDataSets();
					}
				
					
					
					

					System.out.println("swix.getDiretiva().getD131FormularioDFe().isEmpty(): ["+swix.getDiretiva().getD131FormularioDFe().isEmpty()+"]-["+swix.getDiretiva().getD131FormularioDFe()+"]");
					// Report parameters; the CTE branch adds its subreport streams here.
					Map parametros = new HashMap();
					
					// A D131 value of "?" selects danfe1.jasper, any other value names the
					// template, e.g. "danfe2" loads /relatorios/jasper/danfe2.jasper.
					InputStream danfe = XmlUtil.class.getResourceAsStream(
							swix.getDiretiva().getD131FormularioDFe().trim().equals("?")?"/relatorios/jasper/danfe1.jasper":"/relatorios/jasper/"+swix.getDiretiva().getD131FormularioDFe().trim()+".jasper");
					InputStream danfeSubReport = XmlUtil.class.getResourceAsStream("/relatorios/jasper/DANFE_subreport1.jasper");
					// Default record path: one report record per det element of the NF-e XML.
					String recordPath = "/nfeProc/NFe/infNFe/det";
					// CTE swaps template, record path and four subreports; MDFE swaps template and
					// path; CTeOS keeps the defaults set above.
					if (notaFiscalChaveParser.getModelo().equals(DFModelo.CTE)) {
						danfe = XmlUtil.class.getResourceAsStream("/relatorios/jasper/dacte_retrato.jasper");
						recordPath = "/cteProc/CTe/infCte/ide";
						parametros.put("SUBREPORT_TPMED", XmlUtil.class.getResourceAsStream("/relatorios/jasper/dacteSubTpMed.jasper"));
						parametros.put("SUBREPORT_SUBCOMP", XmlUtil.class.getResourceAsStream("/relatorios/jasper/dacteSubComp.jasper"));
						parametros.put("SUBREPORT_CHAVE", XmlUtil.class.getResourceAsStream("/relatorios/jasper/dacteChave.jasper"));
						parametros.put("SUBREPORT_CHAVENF", XmlUtil.class.getResourceAsStream("/relatorios/jasper/dacteChaveNF.jasper"));
					} else if (notaFiscalChaveParser.getModelo().equals(DFModelo.MDFE)) {
						danfe = XmlUtil.class.getResourceAsStream("/relatorios/jasper/DAMDFE.jasper");
						recordPath = "/mdfeProc/MDFe";
						
					} else if (notaFiscalChaveParser.getModelo().equals(DFModelo.CTeOS)) {
						
					} 

					// Falls back to the image under the user path when the configured logo file
					// does not exist.
					File fileLogo = new File(swix.getParameters().getNfeLogotipo());
					if (!fileLogo.exists()) {
						fileLogo = new File(infokaw.getUserPath()+".jkaw-upgrade/images/jkx-256px.png");
					}
					  
					Properties properties = infokaw.getPropertiesZalraLia();
					String MOSTRAR_LOGO = properties.getProperty("MOSTRAR_LOGO", "true"); 
					// new Boolean(String) is true only for "true" in any case, so a property such
					// as "sim" hides the logo.
					parametros.put("MOSTRAR_LOGO", new Boolean(MOSTRAR_LOGO)); 
					parametros.put("LOGOTIPO", fileLogo.getAbsolutePath());
					// CTE templates get the resource directory path as a string; every other model
					// gets the DANFE subreport stream.
					parametros.put("SUBREPORT_DIR", notaFiscalChaveParser.getModelo().equals(DFModelo.CTE) ? (XmlUtil.class.getResource("/relatorios/jasper/")).getPath() : danfeSubReport);
		 
					// Same name expression as the XML written above, so the report reads exactly
					// that file.
					JRXmlDataSource jRXmlDataSource = new JRXmlDataSource(new File(infokaw.getTmpPath()+qdsFatDoctoC.getString("nfechaveacesso")+"-"+notaFiscalChaveParser.getModelo().name().toLowerCase()+".xml"), recordPath);
			
					// Both template streams are closed after filling; the JasperPrint holds the
					// rendered pages.
					JasperPrint impressao = JasperFillManager.fillReport(danfe, parametros, jRXmlDataSource);
					danfe.close();
					danfeSubReport.close();
					// PDF path follows the XML pattern with the key trimmed and a ".pdf" suffix.
					try (FileOutputStream pdfOut = new FileOutputStream(
							  new File(infokaw.getTmpPath()+qdsFatDoctoC.getString("nfechaveacesso").trim()+"-"+notaFiscalChaveParser.getModelo().name().toLowerCase()+".pdf"))) {
						JasperExportManager.exportReportToPdfStream(impressao, pdfOut);
					}
														    		   
					File file = new File(infokaw.getTmpPath()+qdsFatDoctoC.getString("nfechaveacesso").trim()+"-"+notaFiscalChaveParser.getModelo().name().toLowerCase()+".pdf");
					
					if (file!=null){
						// The PDF is stored and attached under the label "DANFE" for every model,
						// CTE and MDFE included.
						infokaw.insertFile(file, KawSession.getDatabase().getJdbcConnection());
						((KawDbTable) emailView.getFormSwix().getSwix().find("cad_email_anexos")).getCurrentQDS().insertRow(true);

						((KawDbTable) emailView.getFormSwix().getSwix().find("cad_email_anexos")).getCurrentQDS().post();
						((KawDbTable) emailView.getFormSwix().getSwix().find("cad_email_anexos")).getCurrentQDS().setEnableInsert(true);
						((KawDbTable) emailView.getFormSwix().getSwix().find("cad_email_anexos")).getCurrentQDS().setString("observacao", "DANFE");
						((KawDbTable) emailView.getFormSwix().getSwix().find("cad_email_anexos")).getCurrentQDS().postAllDataSets();
					}
				} catch (MalformedURLException e) {
					// This exception is only printed; flow falls through to the success steps
					// below.
					e.printStackTrace();
				}

				this.progress++;
	             // Setting the value to the bar's own maximum shows a full bar whatever its range.
	             this.getProgressBar().setValue(this.getProgressBar().getMaximum());
	             this.getProgressBar().setIndeterminate(false);
	             this.getTaskOutput().append("E-mail montado com sucesso ...\n");
	             this.LOG.append(infokaw.DatetoSQLTimestamp()+" |E-mail montado com sucesso"+"...\n ...\n");

	             // The progress dialog was set always-on-top in the constructor; clearing it lets
	             // the email form come to the front.
	             frame.setAlwaysOnTop(false);

	    		this.getProgressBar().setForeground(Color.GREEN);
	    		this.getProgressBar().repaint();
	             
	        	((JDialog) emailView.getFormSwix().getSwix().getRootComponent()).setModal(true);
				// The email form's root dialog was made modal just before it is shown.
				emailView.setVisible();

	             done();					
				
			} catch (IOException e) {
		    	// Failure path: the message goes to the text area and LOG, the form cursor is
		    	// reset and the bar turns red.
		    	e.printStackTrace();
		        this.getTaskOutput().append(e.getLocalizedMessage()+"\n");
	            this.LOG.append(infokaw.DatetoSQLTimestamp()+" | "+e.getLocalizedMessage()+	"\n");
		        // Restores the default cursor on the calling form's root component.
		        swix.getSwix().getRootComponent().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
				this.getProgressBar().setForeground(Color.RED);
				this.getProgressBar().repaint();
				done();
				
			} catch (Exception e) {
		    	// Same handling as the IOException branch, for every other failure, including the
		    	// blank-XML exception thrown above.
		    	e.printStackTrace();
		        this.getTaskOutput().append(e.getLocalizedMessage()+"\n");
	            this.LOG.append(infokaw.DatetoSQLTimestamp()+" | "+e.getLocalizedMessage()+	"\n");
		        swix.getSwix().getRootComponent().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
				this.getProgressBar().setForeground(Color.RED);
				this.getProgressBar().repaint();
				done();
			}
		}
		// Void result; all outcomes are reported through the dialog and LOG.
		return null;
	}

	/**
	 * Sets SSL client settings for the whole process, chosen by the first character of the
	 * certificate type parameter; any other first character changes nothing.
	 */
	protected void setCacerts() throws Exception {
		// GERENCIA A TRANSMISSÃO
		NFeBuildAllCacerts nfeCaCerts = new NFeBuildAllCacerts();
		// An empty type string makes substring throw StringIndexOutOfBoundsException, which
		// propagates to the caller.
		if (swix.getParameters().getNfeCertificadoTipo().substring(0, 1).equals("1")) {
			// Type "1": a PKCS12 keystore file under the user path plus a JKS trust store named
			// nfeCacerts, all as JVM-wide system properties that later SSL connections read.
			System.setProperty("java.protocol.handler.pkgs", "com.sun.net.ssl.internal.www.protocol");
			Security.addProvider(Security.getProvider("SunJSSE")); // the JDK's own SSL provider (the old class is gone since Java 9)
			System.setProperty("sun.security.ssl.allowUnsafeRenegotiation", "true");
			System.setProperty("javax.net.ssl.keyStoreType", "PKCS12");
			System.clearProperty("javax.net.ssl.keyStore");
			System.clearProperty("javax.net.ssl.keyStorePassword");
			System.clearProperty("javax.net.ssl.trustStore");
			// Keystore path is the user path joined to the configured certificate file name; the
			// password comes from parameters as well.
			System.setProperty("javax.net.ssl.keyStore", infokaw.getUserPath()+swix.getParameters().getNfeCertificado());
			System.setProperty("javax.net.ssl.keyStorePassword", swix.getParameters().getNfeCertificadoSenha());
			System.setProperty("javax.net.ssl.trustStoreType", "JKS");
			System.setProperty("javax.net.ssl.trustStore",	infokaw.getUserPath() + "nfeCacerts");
		} else if (swix.getParameters().getNfeCertificadoTipo().substring(0, 1).equals("2")) {
			// Type "2": certificate and private key come from the token keystore under the alias
			// CertificadoDigital reports.
			CertificadoDigital cd = new CertificadoDigital();
			System.err.println("**>>>Transmitinso KeyStore:" + cd.getKeyStoreA3Token());
			System.err.println("**>>>Transmitindo Alias:" + cd.getAlias());
			System.err.println("**>>>Transmitinso PrivateKey:" + cd.getPrivateKey().getAlgorithm());
	
			X509Certificate cert = (X509Certificate) cd.getKeyStoreA3Token().getCertificate(cd.getAlias());
	
			// criar a nova fabrica de socket
			SocketFactoryDinamico socketFactoryDinamico = new SocketFactoryDinamico(cert, cd.getPrivateKey());
			// Trust material comes from installCacerts for the configured environment; its
			// returned file's path is handed to the socket factory.
			socketFactoryDinamico.setFileCacerts(nfeCaCerts.installCacerts(swix.getParameters().getNfeAmbiente(), false).getAbsolutePath());
			// Registers the factory for "https" on port 443 in commons-httpclient's global
			// registry, replacing any earlier https registration.
			Protocol protocol = new Protocol("https", socketFactoryDinamico, 443);
			Protocol.registerProtocol("https", protocol);
		} else if (swix.getParameters().getNfeCertificadoTipo().substring(0, 1).equals("3")) {
			// Type "3" repeats the type "2" steps with the smart-card keystore instead of the
			// token.
			CertificadoDigital cd = new CertificadoDigital();
			System.err.println("**>>>Transmitinso KeyStore:" + cd.getKeyStoreA3SmartCard());
			System.err.println("**>>>Transmitindo Alias:" + cd.getAlias());
			System.err.println("**>>>Transmitinso PrivateKey:" + cd.getPrivateKey().getAlgorithm());
	
			X509Certificate cert2 = (X509Certificate) cd.getKeyStoreA3SmartCard().getCertificate(cd.getAlias());
	
			// criar a nova fabrica de socket
			SocketFactoryDinamico socketFactoryDinamico = new SocketFactoryDinamico(cert2, cd.getPrivateKey());
			socketFactoryDinamico.setFileCacerts(nfeCaCerts.installCacerts(swix.getParameters().getNfeAmbiente(), false).getAbsolutePath());
	
			Protocol protocol = new Protocol("https", socketFactoryDinamico, 443);
			Protocol.registerProtocol("https", protocol);
		}
	}
	   /**
	    * Must run where the form's root component is a JDialog; any failure is shown via
	    * mensException and leaves later fields null, which startTask checks.
	    */
	   public NfeEnviarEmailII(LancamentoSwix swix) {
		   
	        try {
				this.swix = swix;

		        this.DEBUG = new StringBuilder();
		        this.LOG = new StringBuilder();
			    this.xmlConsulta = new StringBuilder();
			    
			    // Current-row datasets of the five form tables, each opened before its row count
			    // is read.
			    qdsFatDoctoC = ((KawDbTable) this.swix.getSwix().find("fat_docto_c")).getCurrentQDS();
			    qdsFatDoctoI = ((KawDbTable) this.swix.getSwix().find("fat_docto_i")).getCurrentQDS();
			    qdsDoctoRef = ((KawDbTable) this.swix.getSwix().find("fat_docto_ref")).getCurrentQDS();
			    qdsFinancRP = ((KawDbTable) this.swix.getSwix().find("financ_rp")).getCurrentQDS();
			    qdsFatDoctoCAnexos = ((KawDbTable) this.swix.getSwix().find("fat_docto_c_anexos")).getCurrentQDS();
			    qdsFatDoctoC.open();
			    qdsFatDoctoI.open();
			    qdsDoctoRef.open();
			    qdsFinancRP.open();
			    qdsFatDoctoCAnexos.open();
			    
			    // Bar maximum is item, financial and reference rows plus 20, e.g. 3 + 2 + 1 + 20 =
			    // 26.
			    NfeEnviarEmailII.this.longTask = (qdsFatDoctoI.getRowCount()+qdsFinancRP.getRowCount()+qdsDoctoRef.getRowCount())+20;
			    
			      // The owner cast requires the form's root to be a JDialog, otherwise a
			      // ClassCastException lands in the catch below.
			      this.frame = new JDialog((JDialog) this.swix.getSwix().getRootComponent(), "Preparando e-mail do D.F.E.");
			      this.mainPanel = new JPanel();
			      mainPanel.setLayout(new BorderLayout());
				 this.btnFechar = new JButton("Fechar");
				 this.btnFechar.addActionListener(this);
			      
			      
			    // Layout: bar at the top, scrolling text area in the centre, Fechar button at the
			    // bottom right.
			    this.progressBar = new JProgressBar(0, this.longTask);
			    progressBar.setValue(0);
			    progressBar.setStringPainted(true);
			    this.taskOutput = new JTextArea(5, 40);
			    this.taskOutput.setMargin(new Insets(5, 5, 5, 5));
			    this.taskOutput.setEditable(false);
			    JPanel panel = new JPanel();
				panel.setLayout(new BorderLayout());
				panel.add(this.progressBar, BorderLayout.CENTER);

				JPanel panelButton = new JPanel();
				panelButton.setLayout(new BorderLayout());
				panelButton.add(this.btnFechar, BorderLayout.EAST);

				mainPanel.add(panel, BorderLayout.NORTH);
				mainPanel.add(new JScrollPane(this.taskOutput), BorderLayout.CENTER);
				mainPanel.add(panelButton, BorderLayout.SOUTH);
				mainPanel.setBorder(BorderFactory.createEmptyBorder(20, 20, 20, 20));
				this.frame.setContentPane(this.mainPanel);

				this.frame.setSize(840,370);
				// Kept on top while the task runs; doInBackground clears this before showing the
				// email form.
				frame.setAlwaysOnTop(true);
				this.frame.setLocationRelativeTo(this.swix.getSwix().getRootComponent());
				this.frame.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
				// The dialog is visible as soon as the object is built, before startTask.
				this.frame.setVisible(true);
			} catch (Exception e) {
				e.printStackTrace();
				infokaw.mensException(e, "ERRO CONSULTANDO DFe, VERIFIQUE << DETALHES >>....");
			}
	    }

	 /**
	  * Starts the background work; a SwingWorker instance runs only once, so later calls do not
	  * repeat it.
	  */
	 public void startTask() {
		 // Returns without running when the constructor failed before building the bar or dialog.
		 if (progressBar == null || frame == null) {
			 return;
		 }
		 // Bar stays indeterminate until the first progress event or the explicit set at the end
		 // of doInBackground.
		 progressBar.setIndeterminate(true);
		 this.addPropertyChangeListener(this);
	     this.execute();
	 }
	 
	 /**
	  * Invoked when task's progress property changes.
	  */
	    public void propertyChange(PropertyChangeEvent evt) {
	        // Only "progress" events matter: the bar takes the new value and pending DEBUG text is
	        // appended, scrolled to the end and cleared.
	        if ("progress" ==
	                    evt.getPropertyName() ) {
	            int progress = (Integer) evt.getNewValue();
	            progressBar.setIndeterminate(false);
	            progressBar.setValue(progress);
	            taskOutput.append(DEBUG.toString()+"\n");
	            taskOutput.setCaretPosition(getTaskOutput().getText().length());
	            DEBUG.delete(0, DEBUG.length());
	        } 
	    }
	    
	    public JDialog getDialog(){
	    	return this.frame;
	    }
	    
	    public void setDialog(JDialog dialog){
	    	this.frame=dialog;
	    }

		public JPanel getMainPanel() {
			return mainPanel;
		}
		
		public void setMainPanel(JPanel mainPanel){
			this.mainPanel=mainPanel;
		}

		public JProgressBar getProgressBar() {
			return progressBar;
		}
		
		public void setProgressBar(JProgressBar progressBar){
			this.progressBar=progressBar;
		}

		public JTextArea getTaskOutput() {
			return taskOutput;
		}
		
		public void setTaskOutput(JTextArea taskOutput){
			this.taskOutput=taskOutput;
		}
		@Override
		public void actionPerformed(ActionEvent e) {
			this.done();
			this.getDialog().dispose();
		}

		public JButton getBtnFechar() {
			return btnFechar;
		}

}
