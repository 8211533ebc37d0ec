/*
 * Collects the distribution XML of the rows whose ckeck flag is set in the fat_docto_c dataset
 * into a zip under the user path, then opens an email form with that zip attached. The constructor
 * reads the dataset and the selected date range, sizes and shows a progress dialog, and starts a
 * worker thread. The thread walks the rows, writes the zip, colours the bar by outcome and calls
 * done(). done() pushes progress past longTask, which ends the worker loop after one pass. The
 * email form is then built on the Swing event thread, rebuilding the zip name by the same rule.
 */
package com.zalralia.fat.lcto.view.controller.dfe;

import com.infokaw.jkx.dataset.DataSetException;
import com.infokaw.jkx.sql.dataset.QueryDataSet;
import com.infokaw.udf.KawProgressBar;
import com.infokaw.udf.KawSession;
import com.infokaw.udf.SinalizaPersistencia;
import com.infokaw.udf.infokaw;
import com.infokaw.udf.tags.KawDateField;
import com.infokaw.udf.tags.KawDbTable;
import com.zalralia.cad.email.view.EmailView;
import com.zalralia.fat.lcto.swix.LancamentoSwix;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.EventQueue;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.MalformedURLException;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class NfeMontarEmailArquivosSelecionados extends KawProgressBar {

	final LancamentoSwix swix;

	/**
	 * Bar maximum: one step per dataset row plus two, e.g. 5 rows give 7.
	 */
	protected int longTask;
	protected QueryDataSet qdsFatDoctoC;
	protected String periodo;
	/**
	 * Maps each zip entry name (access key plus "-nfe.xml") to the XML text stored for that row.
	 */
	protected Map<String, String> arqsXML;
	protected Map<String, File> arqsPDF;

	Thread queryThread;
	/**
	 * Shared by the worker thread and done(); the loop runs while it is at most longTask.
	 */
	int progress;
	protected int m_rate = 100;
	/**
	 * m_length is set to 3 and m_elapsed grows by m_rate after each loop pass, guarded by the
	 * thread object's lock.
	 */
	private int m_length, m_elapsed;

	
	public NfeMontarEmailArquivosSelecionados(final LancamentoSwix lancamentoSwix) {

		swix = lancamentoSwix;

		qdsFatDoctoC = ((KawDbTable) getSwix().getSwix().find("fat_docto_c"))
				.getCurrentQDS();

		arqsXML = new HashMap<String, String>();
		arqsPDF = new HashMap<String, File>();

		// The extra two steps are the increment after the row loop and the jump to longTask once
		// the zip is written.
		this.longTask = qdsFatDoctoC.getRowCount() + 2;

		getDialog().setTitle("Montando E-mail ...");
		getDialog().setLocationRelativeTo(getSwix().getSwix().getRootComponent());
		getDialog().setCursor(new Cursor(Cursor.WAIT_CURSOR));
		getProgressBar().setMaximum(this.longTask);
		this.m_length = 3;

		// Builds "start_end", each date as four-digit year, two-digit month and day of month
		// without a leading zero; this string goes into the zip name, the email text and the
		// attachment description.
		periodo = String.format("%1$tY%1$tm%1$te", (Date) ((KawDateField) this.swix
				.getSwix().find("dataInicialSelecao")).getValue())
				+ "_";
		periodo = periodo
				+ String.format("%1$tY%1$tm%1$te",
						(Date) ((KawDateField) this.swix.getSwix().find(
								"dataFinalSelecao")).getValue());

		progress = 0;
		
		getDialog().setSize(840, 370);
		
		
        getDialog().setVisible(true);

		getDialog().setAlwaysOnTop(true);

		// Runs off the event thread so the dialog can repaint while rows are read and the zip is
		// written.
		queryThread = new Thread() {
			private FileOutputStream outPut;

			public synchronized void reset() {
				m_elapsed = 0;
			}

			public void timeout() {
				System.err.println("Network timeout occurred.... terminating");
			}

			public void run() {
				setProgress(0);
				while (progress <= longTask) {
					try {
						getTaskOutput().append("Gerando arquivos ...\n");

						// goToRow moves the cursor of the dataset the form itself shows, so the
						// current row changes while this runs.
						for (int i = 0; i < qdsFatDoctoC.getRowCount(); i++) {
							try {
								qdsFatDoctoC.goToRow(i);
								if (qdsFatDoctoC.getBoolean("ckeck")) {
									getTaskOutput().append(
											"Incluindo arquivo "
													+ qdsFatDoctoC
															.getString(("nfechaveacesso"))
													+ "-nfe.xml\n");
									getTaskOutput()
											.setCaretPosition(
													getTaskOutput().getText()
															.length());

									// A repeated access key overwrites the earlier entry, so the
									// zip holds one file per distinct key.
									arqsXML.put(
											qdsFatDoctoC
													.getString("nfechaveacesso")
													+ "-nfe.xml",
											qdsFatDoctoC
													.getString("nfexmldistribuicao"));
								}
								// This increment sits inside the try, so a row that throws is
								// printed and skipped without advancing the bar.
								progress = progress + 1;
								setProgress(progress);
								
								getProgressBar().setValue(progress);
							} catch (Exception e) {
								e.printStackTrace();
							}
						}

						// Second-to-last step, taken after all rows are read.
						progress = progress + 1;
						setProgress(progress);
						getProgressBar().setValue(progress);

						// The company part is the text after the first "-" of the selected
						// company, e.g. "7-ABC" gives "ABC"; with no "-", indexOf gives -1 and the
						// whole string is kept.
						String name = infokaw.getUserPath()
								+ "xml_"
								+ KawSession.getSelectedEmpresa().substring(
										KawSession.getSelectedEmpresa()
												.indexOf("-") + 1) + "_"
								+ periodo + ".zip";

						outPut = new java.io.FileOutputStream(name);
						
						// The finally closes the stream even when toZIP or write throws; the
						// IOException then reaches the handler below.
						try {
							outPut.write(infokaw.toZIP(arqsXML));
						} finally {
							outPut.close();
						}
						
						// On success done() then raises progress to longTask + 1, which stops the
						// while loop.
						progress = longTask;
						getProgressBar().setForeground(Color.green);
						getProgressBar().setBackground(Color.BLACK);
						getProgressBar().repaint();

						SinalizaPersistencia.OK();
						getDialog().setAlwaysOnTop(false);

						cancel(true);
						done();

						
					} catch (DataSetException e) {
						e.printStackTrace();
						getTaskOutput().append(e.getLocalizedMessage() + "\n");
						getTaskOutput().setCaretPosition(
								getTaskOutput().getText().length());
						

						getProgressBar().setForeground(Color.RED);
						getProgressBar().repaint();

						getDialog().setAlwaysOnTop(false);
						
						cancel(true);
						done();
					} catch (java.lang.NullPointerException e) {
						e.printStackTrace();
						getTaskOutput().append(e.getLocalizedMessage() + "\n");
						getTaskOutput().setCaretPosition(
								getTaskOutput().getText().length());
						getProgressBar().setForeground(Color.RED);
						getProgressBar().repaint();
						getDialog().setAlwaysOnTop(false);
						
						cancel(true);
						done();
					} catch (IOException e) {
						e.printStackTrace();

						getTaskOutput().append(e.getLocalizedMessage() + "\n");
						getTaskOutput().setCaretPosition(
								getTaskOutput().getText().length());
						getProgressBar().setForeground(Color.RED);
						getProgressBar().repaint();
						
						getDialog().setAlwaysOnTop(false);
						cancel(true);
						done();
					} catch (Exception e) {
						e.printStackTrace();
						getTaskOutput().append(e.getLocalizedMessage() + "\n");
						getTaskOutput().setCaretPosition(
								getTaskOutput().getText().length());
						getProgressBar().setForeground(Color.RED);
						
						getDialog().setAlwaysOnTop(false);
						getProgressBar().repaint();
						cancel(true);
						done();
					}
					// done() runs here a second time on the paths above, so its steps must
					// tolerate being repeated.
					cancel(true);
					done();
					
					// abre o e-mail com o zip gerado como anexo
					EventQueue.invokeLater(new Runnable() {
						// Runs on the event thread because it creates and fills Swing form
						// components.
						public void run() {
							EmailView emailView = new EmailView();
							emailView.setVisible();
							((KawDbTable) emailView.getFormSwix().getSwix().find("cad_email")).getCurrentQDS().insertRow(
									true);
							((KawDbTable) emailView.getFormSwix().getSwix().find("cad_email")).getCurrentQDS().setString(
									"assunto",
									"Arquivos XML do periodo:"
											+ String
													.format("%1$te/%1$tm/%1$tY",
															(Date) ((KawDateField) getSwix()
																	.getSwix()
																	.find("dataInicialSelecao"))
																	.getValue())
											+ " a "  
											+ String.format(
													"%1$te/%1$tm/%1$tY",
													(Date) ((KawDateField) getSwix()
															.getSwix().find(
																	"dataFinalSelecao"))
															.getValue()));
							((KawDbTable) emailView.getFormSwix().getSwix().find("cad_email")).getCurrentQDS().setString(
									"texto",
									"Segue em anexo Arquivo xml_"
											+ KawSession.getSelectedEmpresa()
													.substring(
															KawSession
																	.getSelectedEmpresa()
																	.indexOf(
																			"-") + 1)
											+ "_" + periodo + ".zip");
							((KawDbTable) emailView.getFormSwix().getSwix()
									.find("cad_email_anexos")).getCurrentQDS()
									.insertRow(true);
							try {
								// The attachment name repeats the zip naming rule under the user
								// path.
								String name = infokaw.getUserPath()
										+ "xml_"
										+ KawSession.getSelectedEmpresa().substring(
												KawSession.getSelectedEmpresa()
														.indexOf("-") + 1) + "_"
										+ periodo + ".zip";
								File file = new File(name);
								if (file != null) {
									// Stores the zip through the session's JDBC connection before
									// the attachment row is marked insertable and described.
									infokaw.insertFile(
											file,
											KawSession.getDatabase()
													.getJdbcConnection());
									((KawDbTable) emailView
											.getFormSwix()
											.getSwix()
											.find("cad_email_anexos"))
											.getCurrentQDS().setEnableInsert(true);
									((KawDbTable) emailView.getFormSwix()
											.getSwix()
											.find("cad_email_anexos"))
											.getCurrentQDS()
											.setString(
													"dadosadicionais",
													"Arquivo xml Compactados-"
															+ periodo);
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					});
					try {
						// Pauses one second per loop pass before the elapsed counter is advanced.
						sleep(1000);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}

					synchronized (this) {
						m_elapsed += m_rate;
						if (m_elapsed > m_length) {
							timeout();
						}
					}
				}
			}
		};
		queryThread.setPriority(Thread.MAX_PRIORITY);
		queryThread.start();

	}
	
	/**
	 * Releases the authorization flag, restores both cursors and sets progress to longTask + 1 so
	 * the worker's loop condition fails, then lets the base class cancel and finish.
	 */
	@Override
	protected void done() {
		getSwix().setAutorizacao(false);

		getSwix().getSwix().getRootComponent()
				.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));

		getDialog().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));

		progress = longTask + 1;
		getProgressBar().setValue(progress);

		super.cancel(true);
		super.done();
	}
	

	protected void setCacerts() throws Exception {
	}

	public int getLongTask() {
		return longTask;
	}

	/**
	 * Gives the anonymous thread and done() the LancamentoSwix passed to the constructor, the
	 * source of the dataset and date fields.
	 */
	public LancamentoSwix getSwix() {
		return swix;
	}

}
