/*
 * Builds an NF-e e-mail draft on a background thread and reports each step in a progress dialog.
 * The constructor takes the current query datasets from the swix form, sets up the dialog and
 * starts a thread that runs executaEnvioEmail. That method fills a new EmailView row with
 * recipients, subject and text, and attaches the note's own attachments or its distribution XML.
 * It then renders the DANFE PDF from that XML with JasperReports, stores it as an attachment and
 * shows the e-mail view. The progress and longTask fields, together with the LOG buffer, are
 * shared by the thread, executaEnvioEmail and done.
 */
package com.zalralia.fat.lcto.view.controller.dfe;

import com.infokaw.jkx.sql.dataset.QueryDataSet;
import com.infokaw.udf.KawProgressBar;
import com.infokaw.udf.KawSession;
import com.infokaw.udf.infokaw;
import com.infokaw.udf.tags.KawDbTable;
import com.zalralia.cad.email.view.EmailView;
import com.zalralia.fat.lcto.swix.LancamentoSwix;
import com.zalralia.nfe.XmlUtil;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.EventQueue;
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

import net.sf.jasperreports.engine.JasperExportManager;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.data.JRXmlDataSource;

import org.springframework.mail.javamail.JavaMailSenderImpl;

/**
 * Prepara o e-mail da NF-e com o XML de distribuição e o DANFE em PDF
 * anexados e abre a tela de e-mail.
 */
public class NfeEnviarEmail extends KawProgressBar {

	private LancamentoSwix swix;
	/**
	 * Collects every status and error line with a SQL timestamp prefix, alongside what is appended
	 * to the task output.
	 */
	private StringBuilder LOG;
	/**
	 * Maximum of the progress bar; done pushes progress one past it.
	 */
	private int longTask;

	/**
	 * Header dataset of the note; it supplies controle, numero_docto, nfechaveacesso and
	 * nfexmldistribuicao for the subject and file names.
	 */
	QueryDataSet qdsFatDoctoC;

	QueryDataSet qdsFatDoctoI;

	QueryDataSet qdsFatDoctoCAnexos;

	QueryDataSet qdsFinancRP;

	int progress;

	public NfeEnviarEmail(LancamentoSwix swix) {
		this.swix = swix;
		this.LOG = new StringBuilder();
		JavaMailSenderImpl mailSender = new JavaMailSenderImpl();

		// Each dataset is the one current when the dialog is built, so the note selected at that
		// moment is the one e-mailed.
		qdsFatDoctoC = ((KawDbTable) swix.getSwix().find("fat_docto_c")).getCurrentQDS();

		qdsFatDoctoI = ((KawDbTable) swix.getSwix().find("fat_docto_i")).getCurrentQDS();

		qdsFatDoctoCAnexos = ((KawDbTable) swix.getSwix().find("fat_docto_c_anexos")).getCurrentQDS();

		qdsFinancRP = ((KawDbTable) swix.getSwix().find("financ_rp")).getCurrentQDS();

		longTask = 4;

		getDialog().setTitle("Enviando E-mail ...");

		getDialog().setLocationRelativeTo(swix.getSwix().getRootComponent());

		getDialog().setCursor(new Cursor(Cursor.WAIT_CURSOR));

		getProgressBar().setMaximum(longTask);

		// The work runs off the calling thread so the dialog can repaint while steps sleep and
		// render.
		Thread queryThread = new Thread() {
			public void run() {

				try {
					executaEnvioEmail();
				} catch (SendFailedException e) {
					// A SendFailedException from executaEnvioEmail is shown in the dialog and log,
					// and the bar turns red before done resets cursors.
					getTaskOutput().append(e.getLocalizedMessage() + "\n");
					LOG.append(infokaw.DatetoSQLTimestamp() + " | " + e.getLocalizedMessage() + "\n");
					getProgressBar().setForeground(Color.RED);
					getProgressBar().repaint();
					done();
				}

				try {
					sleep(2000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				// Runs after the 2 second pause, posted to the event dispatch thread.
				EventQueue.invokeLater(new Runnable() {
					@Override
					public void run() {
						System.out.println("processo foi ate o fim");
					}
				});
			}
		};
		queryThread.setPriority(Thread.MAX_PRIORITY);
		queryThread.start();

	}

	/**
	 * Monta o e-mail da NF-e atual (destinatários, assunto, texto e anexos XML e
	 * DANFE) e exibe a tela de e-mail, registrando o andamento na barra de
	 * progresso.
	 */
	protected void executaEnvioEmail() throws SendFailedException {

		swix.getSwix().getRootComponent().setCursor(new Cursor(Cursor.WAIT_CURSOR));

		progress = 0;

		getDialog().setSize(840, 370);

		getDialog().setVisible(true);

		getDialog().setAlwaysOnTop(true);

		// Setting progress to 0 here keeps the bar consistent if executaEnvioEmail is called
		// again.
		setProgress(0);

		// Both the success path and each catch end in break, so the body runs once per call; the 1
		// second sleep paces the first message.
		while (progress <= longTask) {
			try {
				Thread.sleep(1000);
			} catch (InterruptedException e) {
			}

			try {

				progress++;
				getProgressBar().setValue(progress);
				getTaskOutput().append("Preparando E-mail ! Aguarde ...\n");
				LOG.append(infokaw.DatetoSQLTimestamp() + " | Preparando E-mail ! Aguarde ...\n ...\n");

				// A fresh cad_email row is opened and inserted so the following setString calls
				// fill a new draft, not an existing record.
				EmailView emailView = new EmailView();

				((KawDbTable) emailView.getFormSwix().getSwix().find("cad_email")).getCurrentQDS().openDetails();
				((KawDbTable) emailView.getFormSwix().getSwix().find("cad_email")).getCurrentQDS().insertRow(true);

				progress++;
				getProgressBar().setValue(progress);
				getTaskOutput().append("Verificando E-mail destinatário ! Aguarde ...\n");
				LOG.append(
						infokaw.DatetoSQLTimestamp() + " | Verificando E-mail destinatário! Aguarde ...\n ...\n");

				// Addresses are only checked and reported here; invalid ones are still passed on
				// in the "para" field.
				String[] emails = swix.getCadastro().getEmail().split(";");
				for (int i = 0; i < emails.length; i++) {
					getTaskOutput().append("E-mail do destinatario " + emails[i] + "    "
							+ (infokaw.validaEmail(emails[i]) ? "e-mail com formato valido"
									: "* E-MAIL COM FORMATO INVALIDO *")
							+ " ...\n");
				}

				getTaskOutput()
						.append("E-mail do contabilista " + swix.getFilial().getContabilistaEmail() + "    "
								+ (infokaw.validaEmail(swix.getFilial().getContabilistaEmail())
										? "e-mail com formato valido"
										: "* E-MAIL COM FORMATO INVALIDO *")
								+ " ...\n");

				((KawDbTable) emailView.getFormSwix().getSwix().find("cad_email")).getCurrentQDS().setString("para",
						swix.getCadastro().getEmail() + ";" + swix.getFilial().getContabilistaEmail());

				((KawDbTable) emailView.getFormSwix().getSwix().find("cad_email")).getCurrentQDS().setString("assunto",

						String.format("NF-e XML/PDF CONTROLE No.:%09d NF NUMERO:%09d - %s",
								qdsFatDoctoC.getLong("controle"), qdsFatDoctoC.getLong("numero_docto"),
								swix.getFilial().getNomeFantasia()));

				((KawDbTable) emailView.getFormSwix().getSwix().find("cad_email")).getCurrentQDS().setString("texto",

						"Conforme definido no ajuste SINEF 11/08, clausula segunda inciso da legislacao da NF-e, segue em anexo arquivo XML referente NF-e");

				// ANEXA ARQUIVOS AO EMAIL
				try {

					((KawDbTable) emailView.getFormSwix().getSwix().find("cad_email_anexos")).getCurrentQDS()
							.setEnableInsert(true);

					// Set when the note already has attachment rows; in that case the generated
					// XML is not stored as an extra attachment.
					boolean anexoAnexado = false;
					// Moves through every attachment row of the note with goToRow and copies its
					// cad_arquivos_id and observacao into a new e-mail attachment row.
					for (int i = 0; i < ((KawDbTable) swix.getSwix().find("fat_docto_c_anexos")).getCurrentQDS()
							.getRowCount(); i++) {

						((KawDbTable) swix.getSwix().find("fat_docto_c_anexos")).getCurrentQDS().goToRow(i);

						((KawDbTable) emailView.getFormSwix().getSwix().find("cad_email_anexos")).getCurrentQDS()
								.insertRow(true);
						((KawDbTable) emailView.getFormSwix().getSwix().find("cad_email_anexos")).getCurrentQDS()
								.post();
						((KawDbTable) emailView.getFormSwix().getSwix().find("cad_email_anexos")).getCurrentQDS()
								.setInt("cad_arquivos_id", ((KawDbTable) swix.getSwix().find("fat_docto_c_anexos"))
										.getCurrentQDS().getInt("cad_arquivos_id"));
						((KawDbTable) emailView.getFormSwix().getSwix().find("cad_email_anexos")).getCurrentQDS()
								.setString("observacao", ((KawDbTable) swix.getSwix()
										.find("fat_docto_c_anexos")).getCurrentQDS().getString("observacao"));

						anexoAnexado = true;
					}

					// The XML is written to the temp folder even when attachments were copied,
					// because the DANFE data source below reads this same file.
					File xmlFileName = new File(
							infokaw.getTmpPath() + qdsFatDoctoC.getString("nfechaveacesso") + "-nfe.xml");

					try (OutputStreamWriter writer = new OutputStreamWriter(new FileOutputStream(xmlFileName),
							StandardCharsets.UTF_8)) {

						writer.write(qdsFatDoctoC.getString("nfexmldistribuicao"));
						writer.flush();
					}

					// USANDO O SGBD COMO DEPÓSITO DE ARQUIVOS
					if (!anexoAnexado) {

						// Stores the XML file through the JDBC connection and adds an attachment
						// row labelled "XML".
						infokaw.insertFile(xmlFileName, KawSession.getDatabase().getJdbcConnection());

						((KawDbTable) emailView.getFormSwix().getSwix().find("cad_email_anexos")).getCurrentQDS()
								.insertRow(true);
						((KawDbTable) emailView.getFormSwix().getSwix().find("cad_email_anexos")).getCurrentQDS()
								.post();
						((KawDbTable) emailView.getFormSwix().getSwix().find("cad_email_anexos")).getCurrentQDS()
								.setEnableInsert(true);
						((KawDbTable) emailView.getFormSwix().getSwix().find("cad_email_anexos")).getCurrentQDS()
								.setString("observacao", "XML");

						((KawDbTable) emailView.getFormSwix().getSwix().find("cad_email_anexos")).getCurrentQDS()
								.postAllDataSets();
					}

					// TODO no caso do "Simples Federal" muda o modelo de JRXML
					InputStream danfe = XmlUtil.class
							.getResourceAsStream(swix.getFilial().getRegimeTributacao().equalsIgnoreCase("Simples Federal")
									? "/relatorios/jasper/danfe1.jasper" : "/relatorios/jasper/danfe1.jasper");

					InputStream danfeSubReport = XmlUtil.class
							.getResourceAsStream("/relatorios/jasper/DANFE_subreport1.jasper");

					// Each det element, one per item of the note, becomes one record of the DANFE
					// report.
					String recordPath = "/nfeProc/NFe/infNFe/det";

					Map<String, Object> parametros = new HashMap<String, Object>();

					File fileLogo = new File(swix.getParameters().getNfeLogotipo());

					// When the configured logo path does not exist, a bundled image under the user
					// path is used instead.
					if (!fileLogo.exists()) {
						fileLogo = new File(infokaw.getUserPath() + ".jkaw-upgrade/images/jkx-256px.png");
					}

					Properties properties = infokaw.getPropertiesZalraLia();
					String MOSTRAR_LOGO = properties.getProperty("MOSTRAR_LOGO", "true");
					// Boolean(String) is true only for "true" ignoring case, so any other value
					// hides the logo.
					parametros.put("MOSTRAR_LOGO", new Boolean(MOSTRAR_LOGO));
					parametros.put("LOGOTIPO", fileLogo.getAbsolutePath());

					parametros.put("SUBREPORT_DIR", danfeSubReport);

					JRXmlDataSource jRXmlDataSource = new JRXmlDataSource(
							new File(infokaw.getTmpPath() + qdsFatDoctoC.getString("nfechaveacesso") + "-nfe.xml"),
							recordPath);

					// Filled from the compiled DANFE stream and the XML records; the streams are
					// closed only after the fill has read them.
					JasperPrint impressao = JasperFillManager.fillReport(danfe, parametros, jRXmlDataSource);
					danfe.close();
					if (danfeSubReport != null) {
						danfeSubReport.close();
					}

					// The PDF name uses the trimmed access key, e.g. key K gives tmpPath +
					// "K-nfe.pdf", and the same name is reopened just below.
					try (FileOutputStream pdfOut = new FileOutputStream(new File(infokaw.getTmpPath()
							+ qdsFatDoctoC.getString("nfechaveacesso").trim() + "-nfe.pdf"))) {
						JasperExportManager.exportReportToPdfStream(impressao, pdfOut);
					}

					File file = new File(
							infokaw.getTmpPath() + qdsFatDoctoC.getString("nfechaveacesso").trim() + "-nfe.pdf");

					// USANDO O SGBD COMO DEPÓSITO DE ARQUIVOS
					if (file != null) {
						// Stores the PDF and adds an attachment row labelled "DANFE", saved with
						// postAllDataSets like the XML.
						infokaw.insertFile(file, KawSession.getDatabase().getJdbcConnection());

						((KawDbTable) emailView.getFormSwix().getSwix().find("cad_email_anexos")).getCurrentQDS()
								.insertRow(true);
						((KawDbTable) emailView.getFormSwix().getSwix().find("cad_email_anexos")).getCurrentQDS()
								.post();
						((KawDbTable) emailView.getFormSwix().getSwix().find("cad_email_anexos")).getCurrentQDS()
								.setEnableInsert(true);
						((KawDbTable) emailView.getFormSwix().getSwix().find("cad_email_anexos")).getCurrentQDS()
								.setString("observacao", "DANFE");

						((KawDbTable) emailView.getFormSwix().getSwix().find("cad_email_anexos")).getCurrentQDS()
								.postAllDataSets();
					}

				} catch (MalformedURLException e) {
					e.printStackTrace();
				}

				// Dropping always-on-top lets the e-mail view come up in front of the progress
				// dialog.
				getDialog().setAlwaysOnTop(false);

				// Shows the prepared draft to the user; the third progress step and the green bar
				// follow it.
				emailView.setVisible();

				progress++;
				getProgressBar().setValue(progress);
				getTaskOutput().append("E-mail enviado com sucesso ...\n");
				LOG.append(infokaw.DatetoSQLTimestamp() + " |E-mail enviado com sucesso...\n ...\n");

				getProgressBar().setForeground(Color.GREEN);
				getProgressBar().repaint();
				done();
				break;

			} catch (IOException e) {
				e.printStackTrace();
				getTaskOutput().append(e.getLocalizedMessage() + "\n");
				LOG.append(infokaw.DatetoSQLTimestamp() + " | " + e.getLocalizedMessage() + "\n");

				swix.getSwix().getRootComponent().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
				getProgressBar().setForeground(Color.RED);
				getProgressBar().repaint();
				done();
				break;
			} catch (Exception e) {
				e.printStackTrace();
				getTaskOutput().append(e.getLocalizedMessage() + "\n");
				LOG.append(infokaw.DatetoSQLTimestamp() + " | " + e.getLocalizedMessage() + "\n");

				swix.getSwix().getRootComponent().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
				getProgressBar().setForeground(Color.RED);
				getProgressBar().repaint();
				done();
				break;
			}
		}

		// Runs after the loop even though each branch already called done, so done must tolerate
		// repeated calls.
		done();
	}

	@Override
	protected void done() {

		// Restores both cursors set to WAIT in the constructor and in executaEnvioEmail.
		swix.getSwix().getRootComponent().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
		getDialog().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
		// Setting progress to longTask + 1, here 5, also makes the while condition in
		// executaEnvioEmail false.
		progress = longTask + 1;
		getProgressBar().setValue(progress);
		super.done();
	}

}
