/*
 * Emails each authorized invoice of the current shipment batch that has not been mailed yet,
 * attaching its XML and a PDF rendered from that XML, as a Swing background task with a progress
 * dialog. The constructor opens the datasets, binds the shipment, order and item tables and shows
 * the dialog. startTask then runs doInBackground off the event thread. For each order row,
 * doInBackground loads the document into doctoCG, calls sendMail and flags the row. Log text
 * gathers in DEBUG and is moved into the text area on each progress event; done saves the flags
 * and flushes what remains.
 */
package com.zalralia.fat.romaneio.view.controller;

import com.infokaw.jkx.sql.dataset.QueryDataSet;
import com.infokaw.jkx.util.MailJava;
import com.infokaw.jkx.util.MailJavaSender;
import com.infokaw.udf.infokaw;
import com.infokaw.udf.tags.KawDbTable;
import com.zalralia.defaults.Diretiva;
import com.zalralia.entity.cad.Cadastro;
import com.zalralia.entity.cad.Filial;
import com.zalralia.entity.fat.domain.DoctoC;
import com.zalralia.entity.fat.domain.Parameters;
import com.zalralia.entity.fat.domain.Serie;
import com.zalralia.fat.romaneio.swix.RomaneioSwix;
import com.zalralia.main.mainwindow.StartMainWindow;
import com.zalralia.nfe.XmlUtil;
import com.zalralia.service.mail.EmailServiceImpl;

import java.awt.BorderLayout;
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
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import javax.mail.MessagingException;
import javax.mail.SendFailedException;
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

public class EnviarEmailNotasAutorizadas extends SwingWorker<Void, Void> implements PropertyChangeListener, ActionListener {
	private JProgressBar progressBar;
	private JTextArea taskOutput;
	private JDialog frame;
	private JPanel mainPanel;
	private JButton btnFechar;
	/**
	 * Percentage counter kept by doInBackground and published through setProgress; reaching 100
	 * ends its outer while loop.
	 */
	private int progress;
	private int longTask;
	RomaneioSwix swix;
	QueryDataSet qdsRomaneio;
	QueryDataSet qdsPedido;
	QueryDataSet qdsPedidoItem;
	Diretiva diretiva;
	DoctoC doctoCG;
	Serie serie;
	protected StringBuilder LOG;
	/**
	 * Log buffer written by the worker thread (appendDebug) and read on the event thread
	 * (propertyChange, done); appendDebug and propertyChange lock on the buffer itself.
	 */
	protected StringBuilder DEBUG;
	
	
	@Override
	public Void doInBackground() throws Exception {
		Integer doctocLote = 0;
		Integer doctocLoteFim = 0;
		diretiva = new Diretiva();
		doctoCG = new DoctoC();
		serie = new Serie();

		StringBuilder query = new StringBuilder();
		StringBuilder controles = new StringBuilder();

		swix.getSwix().getRootComponent().setCursor(new Cursor(Cursor.WAIT_CURSOR));
		this.frame.setCursor(new Cursor(Cursor.WAIT_CURSOR));

		// Statement taken from the shipment table's JDBC connection; it is closed only after the
		// outer loop ends.
		Statement st = ((KawDbTable) swix.getSwix().find("fat_romaneio"))
				.getCurrentDatabase()
				.getJdbcConnection()
				.createStatement();

		setProgress(0);
		// Each path through the try or its catch ends by setting progress to 100, so the body
		// makes a single pass over the rows.
		while (progress < 100) {
			try {
				System.out.println("this.qdsPedido.getRowCount():" + this.qdsPedido.getRowCount());
				// The pass also stops early once the task is cancelled, which the Fechar button
				// does.
				for (int i = 0;
						i <this.qdsPedido.getRowCount() && !this.isCancelled(); i++ ) {
					
					qdsPedido.goToRow(i);
					
					System.out.println("fat_romaneio_id:" + qdsPedido.getInt("fat_romaneio_id"));
					// Loads the document by its control number into the shared doctoCG; sendMail
					// reads the same field, so it must be set before the call.
					doctoCG.setInstance(qdsPedido.getLong("fat_docto_c_controle_g"));
					
					// 100 = NF-e autorizada
					if (doctoCG.getStatusLcto()==100 && 
							(!qdsPedido.getBoolean("emailenviado"))
									) {
						try {
							// Rows already flagged emailenviado are skipped, so running the task
							// again does not resend them.
							if (sendMail()) {
								
								appendDebug(String.format(infokaw.DatetoString(new Date(),"HH:mm:ss") + " - E-MAIL ENVIADO COM SUCESSO - CONTROLE: %09d  ...  - ( %05d / %05d )\n",
										doctoCG.getControle(),
										(i + 1), qdsPedido.getRowCount()));
								// The flag changes only the in-memory dataset; done() persists it
								// with saveChanges.
								qdsPedido.setBoolean("emailenviado", true);
							} else {
								appendDebug(String.format(infokaw.DatetoString(new Date(),"HH:mm:ss") + " - E-MAIL **NAO ENVIADO** - CONTROLE: %09d  ...  - ( %05d / %05d )\n",
										doctoCG.getControle(),
										(i + 1), qdsPedido.getRowCount()));
								swix.getSwix().getRootComponent().setCursor(new Cursor(Cursor.WAIT_CURSOR));
								this.frame.setCursor(new Cursor(Cursor.WAIT_CURSOR));
								// A send that returns false marks the process as ended and logs a
								// hint to check the address.
								progress = 100;
								appendDebug(
										infokaw.DatetoString(new Date(),"HH:mm:ss") + " - PROCESSO ENCERRADO. VERIFIQUE SE O E-MAIL ESTA CORRETO !");
								setProgress(progress);
							}

						} catch (Exception e) {
							appendDebug(String.format(infokaw.DatetoString(new Date(),"HH:mm:ss") + " - **ERRO AO ENVIAR** - CONTROLE: %09d  ...  - ( %05d / %05d )\n",
									doctoCG.getControle(),
									(i + 1), qdsPedido.getRowCount()));
							e.printStackTrace();
							swix.getSwix().getRootComponent().setCursor(new Cursor(Cursor.WAIT_CURSOR));
							this.frame.setCursor(new Cursor(Cursor.WAIT_CURSOR));
							progress = 100;
							appendDebug(infokaw.DatetoString(new Date(),"HH:mm:ss") + " - PROCESSO ENCERRADO ");
							appendDebug(infokaw.DatetoString(new Date(),"HH:mm:ss") + " - ERRO: " + e.getMessage());
							setProgress(progress);
						}
						
					}
					
					// Integer division: with 3 rows each step adds 100 / 3 = 33, ending at 99, and
					// the 100 is set after the loop. With 0 rows the loop body never runs, so no
					// division by zero happens.
					progress += 100 / qdsPedido.getRowCount();

					// Logged for every row, whether it was mailed, skipped or failed.
					appendDebug(String.format(infokaw.DatetoString(new Date(),"HH:mm:ss") + " - Enviando e-mail Nota/Pedido : %09d  ...  - ( %05d / %05d )\n",
							qdsPedido.getLong("fat_docto_c_controle"),
							(i + 1), qdsPedido.getRowCount()));
					setProgress(progress);
				}

				st.execute(query.toString());

				swix.getSwix().getRootComponent().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
				this.frame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
				progress = 100;
				appendDebug(infokaw.DatetoString(new Date(),"HH:mm:ss") + " - Fim do Processo ");
				setProgress(progress);

			} catch (Exception e) {
				e.printStackTrace();
				swix.getSwix().getRootComponent().setCursor(new Cursor(Cursor.WAIT_CURSOR));
				this.frame.setCursor(new Cursor(Cursor.WAIT_CURSOR));
				progress = 100;
				appendDebug(infokaw.DatetoString(new Date(),"HH:mm:ss") + " - Fim do Processo ");
				appendDebug(infokaw.DatetoString(new Date(),"HH:mm:ss") + " - Erro: " + e.getMessage());
				setProgress(progress);
			}
		}

		st.close();
		return null;
	}
	
	/**
	 * Every dataset of the screen is opened before the three tables' current datasets are looked
	 * up, so their row counts can be read later. The dialog is built and shown here, before
	 * startTask is called.
	 */
	public EnviarEmailNotasAutorizadas(RomaneioSwix swix) {
		this.swix = swix;
		DEBUG = new StringBuilder();
		LOG = new StringBuilder();
		progress = 0;
		for (int i = 0; i < this.swix.getQueryDataSets().size(); i++) {
			this.swix.getQueryDataSets().get(i).open();
		}
		this.qdsRomaneio = ((KawDbTable) this.swix.getSwix().find("fat_romaneio")).getCurrentQDS();
		this.qdsPedido = ((KawDbTable) this.swix.getSwix().find("fat_romaneio_pedido")).getCurrentQDS();
		this.qdsPedidoItem = ((KawDbTable) this.swix.getSwix().find("fat_romaneio_item")).getCurrentQDS();
		// getDialog() still returns null at this point, so the dialog is created with no owner
		// window.
		frame = new JDialog(getDialog(), "Enviando e-mail ");

		mainPanel = new JPanel();
		this.mainPanel.setLayout(new BorderLayout());
		btnFechar = new JButton("Fechar");
		this.btnFechar.addActionListener(this);
		this.progressBar = new JProgressBar(0, 100);
		this.progressBar.setValue(0);
		this.progressBar.setStringPainted(true);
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
		frame.setContentPane(mainPanel);
		frame.setSize(840, 370);
		// Stays on top while the task runs; done() clears this.
		frame.setAlwaysOnTop(true);
		frame.setLocationRelativeTo(this.swix.getSwix().getRootComponent());
		// Closing the window only disposes it; only the Fechar button cancels the task.
		frame.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
		frame.setVisible(true);
	}


	/**
	 * Runs on the event thread after doInBackground returns or the task is cancelled. It saves the
	 * emailenviado flags, then appends whatever DEBUG still holds.
	 */
	@Override
	public void done() {
		frame.setAlwaysOnTop(false);
		frame.requestFocus();
		swix.getSwix().getRootComponent().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
		this.frame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
		((KawDbTable) swix.getSwix().find("fat_romaneio_pedido")).getCurrentDatabase().saveChanges(qdsPedido);	
		taskOutput.append(DEBUG.toString());
		taskOutput.setCaretPosition(getTaskOutput().getText().length());
		
	}

	/**
	 * The bar stays indeterminate until the first progress event. The listener is added before
	 * execute so that no progress event is missed.
	 */
	public void startTask() {
		progressBar.setIndeterminate(true);
		addPropertyChangeListener(this); // Add a PCL
		execute();

	}

	@Override
	public void propertyChange(PropertyChangeEvent evt) {
		// Only progress events are handled; SwingWorker's state events are ignored.
		if ("progress" == evt.getPropertyName()) {
			int progress = (Integer) evt.getNewValue();
			progressBar.setIndeterminate(false);
			progressBar.setValue(progress);

			// SwingWorker may merge several setProgress calls into one event. Draining the whole
			// buffer under the lock appendDebug uses still shows every line, and shows it once.
			synchronized (DEBUG) {
			taskOutput.append(DEBUG.toString());

			taskOutput.setCaretPosition(getTaskOutput().getText().length());
			DEBUG.delete(0, DEBUG.length());
			}
		}
	}

	private void appendDebug(String text) {
		synchronized (DEBUG) {
			DEBUG.append(text);
		}
	}
	
	/**
	 * Builds the mail settings for the document held in doctoCG and writes the XML and the PDF to
	 * the temp path, named by the access key. It attaches both files and sends the mail. Any
	 * exception is printed and becomes false, which doInBackground logs as not sent.
	 */
	protected boolean sendMail() {
		try {
			MailJava confEmail = new MailJava();
			confEmail.setSmtpHostMail("smtp.gmail.com");
			confEmail.setSmtpPortMail("587");
			confEmail.setSmtpAuth("true");
			confEmail.setSmtpStarttls("true");
			confEmail.setFromNameMail(swix.getFilial().getNomeFantasia());
			confEmail.setUserMail(StartMainWindow.SPRING_CONTEXT.getEnvironment()
					.getProperty("spring.mail.username", "support@mailer.example"));
			confEmail.setPassMail(StartMainWindow.SPRING_CONTEXT.getBean(EmailServiceImpl.class).senha());
			confEmail.setCharsetMail("ISO-8859-1");

			// Set as JVM-wide system properties, including a 60-second connection timeout, so they
			// reach any mail session that reads System.getProperties.
			System.getProperties().put("mail.smtp.host", "smtp.gmail.com");
			System.getProperties().put("mail.smtp.port", "587");
			System.getProperties().put("mail.smtp.connectiontimeout", "60000");

			confEmail.setTypeTextMail("text/plain");

			Filial filial = new Filial();
			filial.setInstance(doctoCG.getFilialId());
			confEmail.setSubjectMail(
					"NF-e XML/PDF No.:" + String.format("%09d",doctoCG.getControle()) + " - " + filial.getNomeFantasia());

			confEmail.setBodyMail(
					"Conforme definido no ajuste SINEF 11/08, clausula segunda inciso da legislacao da NF-e, segue em anexo arquivo XML referente NF-e");

			Cadastro cadastro = new Cadastro();
			cadastro.setInstance(doctoCG.getCadastroId());
			String[] emails = cadastro.getEmail().trim().split(";");
			Map<String, String> map = new HashMap<>();
			for (int i = 0; i < emails.length; i++) {
				if (infokaw.validaEmail(emails[i])) {
					map.put(emails[i], emails[i]);
				}
			}
			confEmail.setToMailsUsers(map);

			List<String> files = new ArrayList<>();
			File xmlFileName = new File(infokaw.getTmpPath() + doctoCG.getNfeChaveAcesso().trim() + "-nfe.xml");
			// The XML is written as UTF-8 and closed before the same file is read back as the
			// report's data source.
			try (OutputStreamWriter w = new OutputStreamWriter(new FileOutputStream(xmlFileName), StandardCharsets.UTF_8)) {
			w.write(doctoCG.getNfeXmlDistribuicao());
			w.flush();
			}

			InputStream danfe = XmlUtil.class.getResourceAsStream(
					filial.getRegimeTributacao().equalsIgnoreCase("Simples Federal") ? "/relatorios/jasper/danfe1.jasper"
							: "/relatorios/jasper/danfe1.jasper");
			InputStream danfeSubReport = XmlUtil.class
					.getResourceAsStream("/relatorios/jasper/DANFE_subreport1.jasper");

			// Each det element of the XML becomes one report record.
			String recordPath = "/nfeProc/NFe/infNFe/det";
			Map parametros = new HashMap();
			// Falls back to an image under the user path when the configured logo file does not
			// exist.
			File file = new File(Parameters.getInstance().getNfeLogotipo());
			if (!file.exists()) {
				file = new File(infokaw.getUserPath() + ".jkaw-upgrade/images/jkx-256px.png");
			}
			Properties p = infokaw.getPropertiesZalraLia();
			String MOSTRAR_LOGO = p.getProperty("MOSTRAR_LOGO", "true");
			// Any value other than "true", ignoring case, hides the logo.
			parametros.put("MOSTRAR_LOGO", (new Boolean(MOSTRAR_LOGO)).booleanValue());
			parametros.put("LOGOTIPO", file.getAbsolutePath());
			parametros.put("SUBREPORT_DIR", danfeSubReport);
			JRXmlDataSource t = new JRXmlDataSource(
					new File(infokaw.getTmpPath() + doctoCG.getNfeChaveAcesso().trim() + "-nfe.xml"), recordPath);
			JasperPrint impressao = JasperFillManager.fillReport(danfe, parametros, t);
			try (FileOutputStream pdf = new FileOutputStream(
					new File(infokaw.getTmpPath() + doctoCG.getNfeChaveAcesso().trim() + "-nfe.pdf"))) {
				JasperExportManager.exportReportToPdfStream(impressao, pdf);
			}

			// The XML is attached first, then the PDF.
			files.add(xmlFileName.getAbsolutePath());
			files.add(infokaw.getTmpPath() + doctoCG.getNfeChaveAcesso().trim() + "-nfe.pdf");
			confEmail.setFileMails(files);

			new MailJavaSender().senderMail(confEmail);

			return true;
		} catch (SendFailedException e) {
			e.printStackTrace();
			return false;
		} catch (MalformedURLException e) {
			e.printStackTrace();
			return false;
		} catch (MessagingException e) {
			e.printStackTrace();
			return false;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	public JDialog getDialog() {
		return frame;
	}

	public void setDialog(JDialog frame) {
		this.frame = frame;
	}

	public JPanel getMainPanel() {
		return mainPanel;
	}

	public void setMainPanel(JPanel mainPanel) {
		this.mainPanel = mainPanel;
	}

	public JProgressBar getProgressBar() {
		return progressBar;
	}

	public void setProgressBar(JProgressBar progressBar) {
		this.progressBar = progressBar;
	}

	public JTextArea getTaskOutput() {
		return taskOutput;
	}

	public void setTaskOutput(JTextArea taskOutput) {
		this.taskOutput = taskOutput;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		if (e.getSource() == this.btnFechar) {

			if (this.cancel(!this.isDone())) {
				this.cancel(true);
			}
			this.frame.dispose();
		}

	}

	public JButton getBtnFechar() {
		return btnFechar;
	}

}
