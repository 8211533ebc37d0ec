/*
 * Prints the DANFE of each document listed in a romaneio's order rows as a background Swing task,
 * with a dialog that shows a progress bar and a log. The constructor opens the screen's query data
 * sets, picks the romaneio, order and item sets, then builds and shows the dialog. startTask
 * registers the object as its own progress listener and runs doInBackground on a worker thread.
 * The worker walks the order rows, prints each qualifying document nrCopias times, appends lines
 * to DEBUG and raises the progress property. propertyChange moves DEBUG into the text area on the
 * event thread, Fechar cancels the task, and done restores the cursors and reloads the order list.
 */
package com.zalralia.fat.romaneio.view.controller;

import com.infokaw.jkx.dataset.DataSetView;
import com.infokaw.jkx.sql.dataset.QueryDataSet;
import com.infokaw.udf.infokaw;
import com.infokaw.udf.tags.KawDbTable;
import com.zalralia.defaults.ProgressDialog;
import com.zalralia.entity.fat.domain.AliquotaICMSUf;
import com.zalralia.entity.fat.domain.DoctoC;
import com.zalralia.fat.lcto.view.LancamentoView;
import com.zalralia.fat.lcto.view.controller.dfe.NfeImprimirDanfe;
import com.zalralia.fat.romaneio.swix.RomaneioSwix;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Date;
import java.util.stream.IntStream;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;

/**
 * SwingWorker is built to execute only once, so each print run needs a new instance, and each new
 * instance builds and shows its own dialog.
 */
public class ImprimirNotas extends SwingWorker<Void, Void> implements PropertyChangeListener, ActionListener {

	/**
	 * Runs from 0 to 100, the same range SwingWorker allows for progress, and paints the
	 * percentage as text; it stays indeterminate from startTask until the first progress event.
	 */
	private JProgressBar progressBar;
	/**
	 * Read-only log area that receives DEBUG text from propertyChange during the run and from done
	 * at the end.
	 */
	private JTextArea taskOutput;
	/**
	 * Dialog that holds the bar, the log and Fechar. doInBackground sets its cursor to wait, done
	 * sets it back, and Fechar disposes it.
	 */
	private JDialog frame;
	private JPanel mainPanel;
	private JButton btnFechar;
	/**
	 * Cumulative percentage passed to setProgress. It grows by 100 / rowCount for each order row
	 * and is forced to 100 at the end of the run or on error.
	 */
	private int progressCount;
	private String chaveAcesso;
	private String nfechaveacesso;

	/**
	 * Screen whose query data sets the constructor opens and whose named components are looked up
	 * for the data sets and the root cursor.
	 */
	RomaneioSwix swix;
	/**
	 * Order rows the worker walks. In each row, the fat_romaneio_pedido column
	 * fat_docto_c_controle_g names the document to print.
	 */
	QueryDataSet qdsRomaneio;
	QueryDataSet qdsPedido;
	QueryDataSet qdsPedidoItem;

	/**
	 * Cloned from the LancamentoView of each printed document and replaced for the next one. After
	 * the run they hold the last printed document, and they stay null if nothing was printed.
	 */
	DataSetView viewDoctoC;
	DataSetView viewDoctoI;
	DataSetView viewDoctoAnexos;
	DataSetView viewFinancRP;
	DataSetView viewDoctoRef;

	protected StringBuilder LOG;
	/**
	 * Log buffer that the worker thread appends to and propertyChange drains on the event thread.
	 * done appends whatever is left but does not clear it.
	 */
	protected StringBuilder DEBUG;
	AliquotaICMSUf aliquotaICMSUf;

	private String nfeXML;
	private String nfeQRCode;
	private String nfeambiente;
	private int statuslcto;
	private String statusdocto;
	private String nfesituacao;
	private String nfedigestvalue;
	private String nfeprotocolo;
	private String nfecstat;
	private String nfexmotivo;
	private String nfeXMLDistribuicao;

	ProgressDialog progressDialog = new ProgressDialog();

	/**
	 * Copies printed per document. The default 1 is replaced by the constructor argument; with
	 * zero or a negative value, IntStream.range is empty, so nothing prints but each document is
	 * still logged.
	 */
	int nrCopias = 1;

	/**
	 * Runs on the SwingWorker thread after execute(). For each order row it loads the document. A
	 * document whose control is positive and whose status lcto is exactly 100 is opened in a new
	 * LancamentoView and printed nrCopias times; every other row only gets a log line. The loop
	 * stops between rows once the task is cancelled. Any exception ends the run in the catch,
	 * which still drives progress to 100 and logs the message. The method always returns null.
	 */
	public Void doInBackground() throws Exception {
		
		// A single DoctoC is reused for every row; setInstance reloads it from the row's control
		// value.
		DoctoC doctoCG = new DoctoC();
		// The wait cursor stays on both the main screen and the dialog until done sets them back
		// to the default cursor.
		swix.getSwix().getRootComponent().setCursor(new Cursor(Cursor.WAIT_CURSOR));
		frame.setCursor(new Cursor(Cursor.WAIT_CURSOR));

		// SwingWorker progress already starts at 0 and setProgress fires nothing for an unchanged
		// value, so the bar stays indeterminate until the count first changes.
		setProgress(0);
		try {

			// isCancelled is checked before each row, so after Fechar the current document
			// finishes and no later row is started. goToRow moves the cursor of the same data set
			// that done refreshes.
			for (int i = 0; i < qdsPedido.getRowCount() && !isCancelled(); i++) {
				qdsPedido.goToRow(i);
				doctoCG.setInstance(qdsPedido.getLong("fat_docto_c_controle_g"));
				// Integer division. With 3 rows each step adds 33, giving 33, 66 and 99, then 100
				// after the loop. With more than 100 rows each step adds 0, so the bar holds at 0
				// and propertyChange gets no event until the final 100. The sum never passes 100,
				// which keeps setProgress within its range.
				progressCount += 100 / qdsPedido.getRowCount();

				if ( (doctoCG.getControle()>0) && (doctoCG.getStatusLcto()==100)){
					// The time is put in front of the pattern. For example, control 1234 on the
					// 2nd of 10 rows logs 000001234 and ( 00002 / 00010 ).
					DEBUG.append(String.format(infokaw.DatetoString(new Date(), "HH:mm:ss")
							+ " - Imprimindo Documento : %09d  ...  - ( %05d / %05d )\n", doctoCG.getControle(), (i + 1),
							qdsPedido.getRowCount()));

					// Each document gets a fresh view. Its fat_docto_c and fat_docto_i sets are
					// opened, then pcontrole is set to this document's control and update is
					// enabled before the refresh. The refresh must come last so fat_docto_c
					// reloads with this document.
					LancamentoView lcto = new LancamentoView("LctoDialog.xml");
					((KawDbTable) lcto.getFormSwix().getSwix().find("fat_docto_c")).getCurrentQDS().open();
					((KawDbTable) lcto.getFormSwix().getSwix().find("fat_docto_i")).getCurrentQDS().open();

					((KawDbTable) lcto.getFormSwix().getSwix().find("fat_docto_c")).getCurrentParameterQuery()
							.setLong("pcontrole", doctoCG.getControle());
					((KawDbTable) lcto.getFormSwix().getSwix().find("fat_docto_c")).getCurrentQDS().setEnableUpdate(true);
					((KawDbTable) lcto.getFormSwix().getSwix().find("fat_docto_c")).getCurrentQDS().refresh();

					// INICIALIZANDO VIEWS
					viewDoctoC = ((KawDbTable) lcto.getFormSwix().getSwix().find("fat_docto_c")).getCurrentQDS()
							.cloneDataSetView();
					viewDoctoI = ((KawDbTable) lcto.getFormSwix().getSwix().find("fat_docto_i")).getCurrentQDS()
							.cloneDataSetView();
					viewDoctoAnexos = ((KawDbTable) lcto.getFormSwix().getSwix().find("fat_docto_c_anexos")).getCurrentQDS()
							.cloneDataSetView();
					viewFinancRP = ((KawDbTable) lcto.getFormSwix().getSwix().find("financ_rp")).getCurrentQDS()
							.cloneDataSetView();
					viewDoctoRef = ((KawDbTable) lcto.getFormSwix().getSwix().find("fat_docto_ref")).getCurrentQDS()
							.cloneDataSetView();

					
					//Emite danfe por n vezes
					
					IntStream.range(0, nrCopias).forEach(val -> {
						try {
							// Each copy, including the first, waits two seconds before it is
							// issued, so one document takes about 2 × nrCopias seconds. Once
							// Fechar has cancelled the task, no further copy is issued.
							Thread.sleep(2000);
						} catch (InterruptedException e1) {
							
						}
						if (isCancelled()) {
							// return leaves only this lambda call, and forEach still visits the
							// remaining copies. The caught InterruptedException clears the
							// interrupt flag, so each later copy still sleeps its full two seconds
							// before it returns here.
							return;
						}
						// Each copy is a new NfeImprimirDanfe given the same LancamentoView form,
						// so every copy uses the document loaded by the refresh above.
						new NfeImprimirDanfe(lcto.getFormSwix());	
					});
					
				}else{
					// Rows that are not printed still get a log line in the same control and
					// counter format, and they still advance the progress count.
					DEBUG.append(String.format(infokaw.DatetoString(new Date(), "HH:mm:ss")
							+ " - DOCUMENTO NÃO AUTORIZADO(ATENÇÃO NÃO IMPRESSO!): %09d  ...  - ( %05d / %05d )\n", doctoCG.getControle(), (i + 1),
							qdsPedido.getRowCount()));
					
				}
				// Raises progress once per row. SwingWorker may merge several such events before
				// propertyChange runs on the event thread, so one append can show the log lines of
				// several rows.
				setProgress(progressCount);
			}

			// Forcing 100 here also covers what integer division leaves behind, such as the 99
			// reached with 3 rows.
			progressCount = 100;

			// No newline follows this line, so done appends any later text directly after it.
			DEBUG.append(infokaw.DatetoString(new Date(), "HH:mm:ss") + " - Fim do Processo ");
			setProgress(progressCount);
			// done() returns at once off the event thread; SwingWorker runs it there after
			// doInBackground returns.
			done();
		} catch (Exception e) {
			// The stack trace goes to standard error; the dialog log shows only the message.
			e.printStackTrace();
			// The bar is filled to 100 even when the run fails, so the end looks the same as a
			// normal finish.
			progressCount = 100;
			DEBUG.append(infokaw.DatetoString(new Date(), "HH:mm:ss") + " - Fim do Processo ");
			// An exception with no message appends the text "null" after "Erro: ".
			DEBUG.append(infokaw.DatetoString(new Date(), "HH:mm:ss") + " - Erro: "+e.getMessage());
			setProgress(progressCount);
			done();
		}

		// The worker's result type is Void, so the only value it can return is null.
		return null;
	}

	/**
	 * getFrame() still returns null when the JDialog is built, so the dialog has no owner. The
	 * named components fat_romaneio, fat_romaneio_pedido and fat_romaneio_item must exist on the
	 * screen, because each lookup is cast to KawDbTable. The dialog is shown here, but printing
	 * starts only with startTask.
	 */
	public ImprimirNotas(RomaneioSwix swix, int nrCopias) {

		this.swix = swix;
		this.nrCopias = nrCopias;

		DEBUG = new StringBuilder();
		LOG = new StringBuilder();

		progressCount = 0;

		// Every data set the screen lists is opened before the three components are read, so their
		// current data sets are loaded when the worker uses them.
		for (int i = 0; i < this.swix.getQueryDataSets().size(); i++) {
			this.swix.getQueryDataSets().get(i).open();
		}

		qdsRomaneio = ((KawDbTable) this.swix.getSwix().find("fat_romaneio")).getCurrentQDS();
		qdsPedido = ((KawDbTable) this.swix.getSwix().find("fat_romaneio_pedido")).getCurrentQDS();
		qdsPedidoItem = ((KawDbTable) this.swix.getSwix().find("fat_romaneio_item")).getCurrentQDS();

		// Create the frame.
		frame = new JDialog(getFrame(), "Imprimindo Notas ");
		mainPanel = new JPanel();
		mainPanel.setLayout(new BorderLayout());

		btnFechar = new JButton("Fechar");
		// This worker is its own listener; actionPerformed handles the click.
		btnFechar.addActionListener(this);

		progressBar = new JProgressBar(0, 100);
		progressBar.setValue(0);
		progressBar.setStringPainted(true);

		// Preferred size of 5 rows by 40 columns; it is wrapped in a scroll pane below.
		taskOutput = new JTextArea(5, 40);
		taskOutput.setMargin(new Insets(5, 5, 5, 5));
		taskOutput.setEditable(false);

		JPanel panel = new JPanel();
		panel.setLayout(new BorderLayout());
		panel.add(progressBar, BorderLayout.CENTER);

		JPanel panelButton = new JPanel();
		panelButton.setLayout(new BorderLayout());
		panelButton.add(btnFechar,BorderLayout.EAST);

		mainPanel.add(panel, BorderLayout.NORTH);
		mainPanel.add(new JScrollPane(taskOutput), BorderLayout.CENTER);
		mainPanel.add(panelButton, BorderLayout.SOUTH);
		

		// A 20-pixel empty border on every side.
		mainPanel.setBorder(BorderFactory.createEmptyBorder(20, 20, 20, 20));

		frame.setContentPane(mainPanel);

		frame.setSize(840, 370);

		// Stays on top of other windows while printing; done switches this off.
		frame.setAlwaysOnTop(true);
		// Centred on the root component of the romaneio screen.
		frame.setLocationRelativeTo(getSwix().getSwix().getRootComponent());
		// Closing the window only disposes it; cancelling the task happens only through Fechar.
		frame.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);

		// The dialog is visible from construction; the task still needs startTask.
		frame.setVisible(true);
	}

	/**
	 * Puts the screen back in its idle state, reloads the romaneio order list, colours the bar and
	 * flushes any remaining log text. It does not empty DEBUG, so a repeated call appends the same
	 * text again. Called off the event thread, it returns at once.
	 */
	public void done() {
		// The explicit calls inside doInBackground come from the worker thread and stop here. The
		// call that takes effect is the one SwingWorker makes on the event thread after
		// doInBackground returns or after a cancel.
		if (!SwingUtilities.isEventDispatchThread()) {
			return;
		}
		frame.setAlwaysOnTop(false);
		frame.requestFocus();
		swix.getSwix().getRootComponent().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
		frame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
		
		((KawDbTable)swix.getSwix().find("fat_romaneio_pedido")).getCurrentQDS().refresh();
		// A green bar on black marks the end of the run, whether it finished, failed or was
		// cancelled.
		getProgressBar().setForeground(Color.GREEN);
		getProgressBar().setBackground(Color.BLACK);
		getProgressBar().repaint();
		taskOutput.append(DEBUG.toString());
		// Moving the caret to the end scrolls the log to its last line.
		taskOutput.setCaretPosition(getTaskOutput().getText().length());
		progressBar.setIndeterminate(false);
	}

	/**
	 * The listener is added before execute so that the first progress event reaches
	 * propertyChange. Since a SwingWorker runs only once, a second call does not print again.
	 */
	public void startTask() {
		progressBar.setIndeterminate(true);
		this.addPropertyChangeListener(this);
		this.execute();
	}

	/**
	 * Invoked when task's progress property changes.
	 */
	public void propertyChange(PropertyChangeEvent evt) {
		// Only progress events are handled; the state events that SwingWorker also sends to this
		// listener are ignored.
		if ("progress" == evt.getPropertyName()) {
			// The new progress value, from 0 to 100.
			int progress = (Integer) evt.getNewValue();
			// The first real progress value ends the indeterminate mode set by startTask.
			progressBar.setIndeterminate(false);
			progressBar.setValue(progress);

			taskOutput.append(DEBUG.toString());
			taskOutput.setCaretPosition(getTaskOutput().getText().length());
			// The buffer is cleared after its text is shown, so each line reaches the text area
			// once through this path.
			DEBUG.delete(0, DEBUG.length());

		}

	}

	public void actionPerformed(ActionEvent e) {
		// Only the Fechar button is handled here.
		if (e.getSource() == btnFechar) {
			// While the task is still running, cancel(true) interrupts the worker thread, which
			// wakes a pending two-second sleep; the copy and row loops then see isCancelled. Once
			// the task has finished, cancel(false) returns false and only the dialog is disposed.
			if (cancel(!isDone())) {
				cancel(true);
			}
			// The dialog is disposed in both cases. A cancel also completes the worker, so
			// SwingWorker then calls done on the event thread, and done still acts on this dialog.
			frame.dispose();
		
		}

	}

	/**
	 * @return the progressBar
	 */
	public JProgressBar getProgressBar() {
		return progressBar;
	}

	/**
	 * @return the taskOutput
	 */
	public JTextArea getTaskOutput() {
		return taskOutput;
	}

	/**
	 * @return the frame
	 */
	public JDialog getFrame() {
		return frame;
	}

	/**
	 * @return the mainPanel
	 */
	public JPanel getMainPanel() {
		return mainPanel;
	}

	/**
	 * @return the btnFechar
	 */
	public JButton getBtnFechar() {
		return btnFechar;
	}

	/**
	 * @return the progressCount
	 */
	public int getProgressCount() {
		// Read while the worker may still be adding to it; it is a cumulative percentage, not a
		// row index.
		return progressCount;
	}

	/**
	 * @return the chaveAcesso
	 */
	public String getChaveAcesso() {
		return chaveAcesso;
	}

	/**
	 * @return the nfechaveacesso
	 */
	public String getNfechaveacesso() {
		return nfechaveacesso;
	}

	/**
	 * @return the swix
	 */
	public RomaneioSwix getSwix() {
		return swix;
	}

	/**
	 * @return the qdsRomaneio
	 */
	public QueryDataSet getQdsRomaneio() {
		return qdsRomaneio;
	}

	/**
	 * @return the qdsPedido
	 */
	public QueryDataSet getQdsPedido() {
		return qdsPedido;
	}

	/**
	 * @return the qdsPedidoItem
	 */
	public QueryDataSet getQdsPedidoItem() {
		return qdsPedidoItem;
	}

	/**
	 * @return the viewDoctoC
	 */
	public DataSetView getViewDoctoC() {
		return viewDoctoC;
	}

	/**
	 * @return the viewDoctoI
	 */
	public DataSetView getViewDoctoI() {
		return viewDoctoI;
	}

	/**
	 * @return the viewDoctoAnexos
	 */
	public DataSetView getViewDoctoAnexos() {
		return viewDoctoAnexos;
	}

	/**
	 * @return the viewFinancRP
	 */
	public DataSetView getViewFinancRP() {
		return viewFinancRP;
	}

	/**
	 * @return the viewDoctoRef
	 */
	public DataSetView getViewDoctoRef() {
		return viewDoctoRef;
	}

	/**
	 * @return the lOG
	 */
	public StringBuilder getLOG() {
		return LOG;
	}

	/**
	 * @return the dEBUG
	 */
	public StringBuilder getDEBUG() {
		return DEBUG;
	}

	/**
	 * @return the aliquotaICMSUf
	 */
	public AliquotaICMSUf getAliquotaICMSUf() {
		return aliquotaICMSUf;
	}

	/**
	 * @return the nfeXML
	 */
	public String getNfeXML() {
		return nfeXML;
	}

	/**
	 * @return the nfeQRCode
	 */
	public String getNfeQRCode() {
		return nfeQRCode;
	}

	/**
	 * @return the nfeambiente
	 */
	public String getNfeambiente() {
		return nfeambiente;
	}

	/**
	 * @return the statuslcto
	 */
	public int getStatuslcto() {
		return statuslcto;
	}

	/**
	 * @return the statusdocto
	 */
	public String getStatusdocto() {
		return statusdocto;
	}

	/**
	 * @return the nfesituacao
	 */
	public String getNfesituacao() {
		return nfesituacao;
	}

	/**
	 * @return the nfedigestvalue
	 */
	public String getNfedigestvalue() {
		return nfedigestvalue;
	}

	/**
	 * @return the nfeprotocolo
	 */
	public String getNfeprotocolo() {
		return nfeprotocolo;
	}

	/**
	 * @return the nfecstat
	 */
	public String getNfecstat() {
		return nfecstat;
	}

	/**
	 * @return the nfexmotivo
	 */
	public String getNfexmotivo() {
		return nfexmotivo;
	}

	/**
	 * @return the nfeXMLDistribuicao
	 */
	public String getNfeXMLDistribuicao() {
		return nfeXMLDistribuicao;
	}

	/**
	 * @return the progressDialog
	 */
	public ProgressDialog getProgressDialog() {
		return progressDialog;
	}

	/**
	 * @return the nrCopias
	 */
	public int getNrCopias() {
		return nrCopias;
	}

	/**
	 * @param progressBar
	 *            the progressBar to set
	 */
	public void setProgressBar(JProgressBar progressBar) {
		// The new bar is not added to the dialog. propertyChange and done update whichever bar
		// this field holds when they run.
		this.progressBar = progressBar;
	}

	/**
	 * @param taskOutput
	 *            the taskOutput to set
	 */
	public void setTaskOutput(JTextArea taskOutput) {
		this.taskOutput = taskOutput;
	}

	/**
	 * @param frame
	 *            the frame to set
	 */
	public void setFrame(JDialog frame) {
		// doInBackground, done and Fechar all act on whichever dialog this field holds when they
		// run.
		this.frame = frame;
	}

	/**
	 * @param mainPanel
	 *            the mainPanel to set
	 */
	public void setMainPanel(JPanel mainPanel) {
		this.mainPanel = mainPanel;
	}

	/**
	 * @param btnFechar
	 *            the btnFechar to set
	 */
	public void setBtnFechar(JButton btnFechar) {
		this.btnFechar = btnFechar;
	}

	/**
	 * @param progressCount
	 *            the progressCount to set
	 */
	public void setProgressCount(int progressCount) {
		// The worker keeps adding to this value and passes it to setProgress, which accepts only 0
		// to 100. A start of 50 with 3 rows reaches 149, the call throws, and the run ends in the
		// catch.
		this.progressCount = progressCount;
	}

	/**
	 * @param chaveAcesso
	 *            the chaveAcesso to set
	 */
	public void setChaveAcesso(String chaveAcesso) {
		this.chaveAcesso = chaveAcesso;
	}

	/**
	 * @param nfechaveacesso
	 *            the nfechaveacesso to set
	 */
	public void setNfechaveacesso(String nfechaveacesso) {
		this.nfechaveacesso = nfechaveacesso;
	}

	/**
	 * @param swix
	 *            the swix to set
	 */
	public void setSwix(RomaneioSwix swix) {
		// The constructor has already used the screen it was given. A replacement affects only the
		// cursor in doInBackground and the cursor and refresh in done.
		this.swix = swix;
	}

	/**
	 * @param qdsRomaneio
	 *            the qdsRomaneio to set
	 */
	public void setQdsRomaneio(QueryDataSet qdsRomaneio) {
		this.qdsRomaneio = qdsRomaneio;
	}

	/**
	 * @param qdsPedido
	 *            the qdsPedido to set
	 */
	public void setQdsPedido(QueryDataSet qdsPedido) {
		// The worker walks whichever data set this holds when it runs, but done always refreshes
		// the fat_romaneio_pedido component.
		this.qdsPedido = qdsPedido;
	}

	/**
	 * @param qdsPedidoItem
	 *            the qdsPedidoItem to set
	 */
	public void setQdsPedidoItem(QueryDataSet qdsPedidoItem) {
		this.qdsPedidoItem = qdsPedidoItem;
	}

	/**
	 * @param viewDoctoC
	 *            the viewDoctoC to set
	 */
	public void setViewDoctoC(DataSetView viewDoctoC) {
		this.viewDoctoC = viewDoctoC;
	}

	/**
	 * @param viewDoctoI
	 *            the viewDoctoI to set
	 */
	public void setViewDoctoI(DataSetView viewDoctoI) {
		this.viewDoctoI = viewDoctoI;
	}

	/**
	 * @param viewDoctoAnexos
	 *            the viewDoctoAnexos to set
	 */
	public void setViewDoctoAnexos(DataSetView viewDoctoAnexos) {
		this.viewDoctoAnexos = viewDoctoAnexos;
	}

	/**
	 * @param viewFinancRP
	 *            the viewFinancRP to set
	 */
	public void setViewFinancRP(DataSetView viewFinancRP) {
		this.viewFinancRP = viewFinancRP;
	}

	/**
	 * @param viewDoctoRef
	 *            the viewDoctoRef to set
	 */
	public void setViewDoctoRef(DataSetView viewDoctoRef) {
		this.viewDoctoRef = viewDoctoRef;
	}

	/**
	 * @param lOG
	 *            the lOG to set
	 */
	public void setLOG(StringBuilder lOG) {
		LOG = lOG;
	}

	/**
	 * @param dEBUG
	 *            the dEBUG to set
	 */
	public void setDEBUG(StringBuilder dEBUG) {
		// The worker appends to, and propertyChange and done read, whatever builder this field
		// holds at each moment.
		DEBUG = dEBUG;
	}

	/**
	 * @param aliquotaICMSUf
	 *            the aliquotaICMSUf to set
	 */
	public void setAliquotaICMSUf(AliquotaICMSUf aliquotaICMSUf) {
		this.aliquotaICMSUf = aliquotaICMSUf;
	}

	/**
	 * @param nfeXML
	 *            the nfeXML to set
	 */
	public void setNfeXML(String nfeXML) {
		this.nfeXML = nfeXML;
	}

	/**
	 * @param nfeQRCode
	 *            the nfeQRCode to set
	 */
	public void setNfeQRCode(String nfeQRCode) {
		this.nfeQRCode = nfeQRCode;
	}

	/**
	 * @param nfeambiente
	 *            the nfeambiente to set
	 */
	public void setNfeambiente(String nfeambiente) {
		this.nfeambiente = nfeambiente;
	}

	/**
	 * @param statuslcto
	 *            the statuslcto to set
	 */
	public void setStatuslcto(int statuslcto) {
		this.statuslcto = statuslcto;
	}

	/**
	 * @param statusdocto
	 *            the statusdocto to set
	 */
	public void setStatusdocto(String statusdocto) {
		this.statusdocto = statusdocto;
	}

	/**
	 * @param nfesituacao
	 *            the nfesituacao to set
	 */
	public void setNfesituacao(String nfesituacao) {
		this.nfesituacao = nfesituacao;
	}

	/**
	 * @param nfedigestvalue
	 *            the nfedigestvalue to set
	 */
	public void setNfedigestvalue(String nfedigestvalue) {
		this.nfedigestvalue = nfedigestvalue;
	}

	/**
	 * @param nfeprotocolo
	 *            the nfeprotocolo to set
	 */
	public void setNfeprotocolo(String nfeprotocolo) {
		this.nfeprotocolo = nfeprotocolo;
	}

	/**
	 * @param nfecstat
	 *            the nfecstat to set
	 */
	public void setNfecstat(String nfecstat) {
		this.nfecstat = nfecstat;
	}

	/**
	 * @param nfexmotivo
	 *            the nfexmotivo to set
	 */
	public void setNfexmotivo(String nfexmotivo) {
		this.nfexmotivo = nfexmotivo;
	}

	/**
	 * @param nfeXMLDistribuicao
	 *            the nfeXMLDistribuicao to set
	 */
	public void setNfeXMLDistribuicao(String nfeXMLDistribuicao) {
		this.nfeXMLDistribuicao = nfeXMLDistribuicao;
	}

	/**
	 * @param progressDialog
	 *            the progressDialog to set
	 */
	public void setProgressDialog(ProgressDialog progressDialog) {
		this.progressDialog = progressDialog;
	}

	/**
	 * @param nrCopias
	 *            the nrCopias to set
	 */
	public void setNrCopias(int nrCopias) {
		// Read again for each printed document, so a value set before startTask applies to the
		// whole run.
		this.nrCopias = nrCopias;
	}

	/**
	 * Compares the three int fields first, then every object field through its getter, with null
	 * equal only to null. StringBuilder and the Swing components use identity equality, so two
	 * instances can be equal only if they share those objects.
	 */
	public boolean equals(Object o) {
		if (o == this)
			return true;
		if (!(o instanceof ImprimirNotas))
			return false;
		ImprimirNotas other = (ImprimirNotas) o;
		// The check is made from the other side, so a subclass whose canEqual rejects this class
		// makes the comparison false in both directions.
		if (!other.canEqual(this))
			return false;
		if (getProgressCount() != other.getProgressCount())
			return false;
		if (getStatuslcto() != other.getStatuslcto())
			return false;
		if (getNrCopias() != other.getNrCopias())
			return false;
		Object this$progressBar = getProgressBar(), other$progressBar = other.getProgressBar();
		if ((this$progressBar == null) ? (other$progressBar != null) : !this$progressBar.equals(other$progressBar))
			return false;
		Object this$taskOutput = getTaskOutput(), other$taskOutput = other.getTaskOutput();
		if ((this$taskOutput == null) ? (other$taskOutput != null) : !this$taskOutput.equals(other$taskOutput))
			return false;
		Object this$frame = getFrame(), other$frame = other.getFrame();
		if ((this$frame == null) ? (other$frame != null) : !this$frame.equals(other$frame))
			return false;
		Object this$mainPanel = getMainPanel(), other$mainPanel = other.getMainPanel();
		if ((this$mainPanel == null) ? (other$mainPanel != null) : !this$mainPanel.equals(other$mainPanel))
			return false;
		Object this$btnFechar = getBtnFechar(), other$btnFechar = other.getBtnFechar();
		if ((this$btnFechar == null) ? (other$btnFechar != null) : !this$btnFechar.equals(other$btnFechar))
			return false;
		Object this$chaveAcesso = getChaveAcesso(), other$chaveAcesso = other.getChaveAcesso();
		if ((this$chaveAcesso == null) ? (other$chaveAcesso != null) : !this$chaveAcesso.equals(other$chaveAcesso))
			return false;
		Object this$nfechaveacesso = getNfechaveacesso(), other$nfechaveacesso = other.getNfechaveacesso();
		if ((this$nfechaveacesso == null) ? (other$nfechaveacesso != null)
				: !this$nfechaveacesso.equals(other$nfechaveacesso))
			return false;
		Object this$swix = getSwix(), other$swix = other.getSwix();
		if ((this$swix == null) ? (other$swix != null) : !this$swix.equals(other$swix))
			return false;
		Object this$qdsRomaneio = getQdsRomaneio(), other$qdsRomaneio = other.getQdsRomaneio();
		if ((this$qdsRomaneio == null) ? (other$qdsRomaneio != null) : !this$qdsRomaneio.equals(other$qdsRomaneio))
			return false;
		Object this$qdsPedido = getQdsPedido(), other$qdsPedido = other.getQdsPedido();
		if ((this$qdsPedido == null) ? (other$qdsPedido != null) : !this$qdsPedido.equals(other$qdsPedido))
			return false;
		Object this$qdsPedidoItem = getQdsPedidoItem(), other$qdsPedidoItem = other.getQdsPedidoItem();
		if ((this$qdsPedidoItem == null) ? (other$qdsPedidoItem != null)
				: !this$qdsPedidoItem.equals(other$qdsPedidoItem))
			return false;
		Object this$viewDoctoC = getViewDoctoC(), other$viewDoctoC = other.getViewDoctoC();
		if ((this$viewDoctoC == null) ? (other$viewDoctoC != null) : !this$viewDoctoC.equals(other$viewDoctoC))
			return false;
		Object this$viewDoctoI = getViewDoctoI(), other$viewDoctoI = other.getViewDoctoI();
		if ((this$viewDoctoI == null) ? (other$viewDoctoI != null) : !this$viewDoctoI.equals(other$viewDoctoI))
			return false;
		Object this$viewDoctoAnexos = getViewDoctoAnexos(), other$viewDoctoAnexos = other.getViewDoctoAnexos();
		if ((this$viewDoctoAnexos == null) ? (other$viewDoctoAnexos != null)
				: !this$viewDoctoAnexos.equals(other$viewDoctoAnexos))
			return false;
		Object this$viewFinancRP = getViewFinancRP(), other$viewFinancRP = other.getViewFinancRP();
		if ((this$viewFinancRP == null) ? (other$viewFinancRP != null) : !this$viewFinancRP.equals(other$viewFinancRP))
			return false;
		Object this$viewDoctoRef = getViewDoctoRef(), other$viewDoctoRef = other.getViewDoctoRef();
		if ((this$viewDoctoRef == null) ? (other$viewDoctoRef != null) : !this$viewDoctoRef.equals(other$viewDoctoRef))
			return false;
		Object this$LOG = getLOG(), other$LOG = other.getLOG();
		if ((this$LOG == null) ? (other$LOG != null) : !this$LOG.equals(other$LOG))
			return false;
		Object this$DEBUG = getDEBUG(), other$DEBUG = other.getDEBUG();
		if ((this$DEBUG == null) ? (other$DEBUG != null) : !this$DEBUG.equals(other$DEBUG))
			return false;
		Object this$aliquotaICMSUf = getAliquotaICMSUf(), other$aliquotaICMSUf = other.getAliquotaICMSUf();
		if ((this$aliquotaICMSUf == null) ? (other$aliquotaICMSUf != null)
				: !this$aliquotaICMSUf.equals(other$aliquotaICMSUf))
			return false;
		Object this$nfeXML = getNfeXML(), other$nfeXML = other.getNfeXML();
		if ((this$nfeXML == null) ? (other$nfeXML != null) : !this$nfeXML.equals(other$nfeXML))
			return false;
		Object this$nfeQRCode = getNfeQRCode(), other$nfeQRCode = other.getNfeQRCode();
		if ((this$nfeQRCode == null) ? (other$nfeQRCode != null) : !this$nfeQRCode.equals(other$nfeQRCode))
			return false;
		Object this$nfeambiente = getNfeambiente(), other$nfeambiente = other.getNfeambiente();
		if ((this$nfeambiente == null) ? (other$nfeambiente != null) : !this$nfeambiente.equals(other$nfeambiente))
			return false;
		Object this$statusdocto = getStatusdocto(), other$statusdocto = other.getStatusdocto();
		if ((this$statusdocto == null) ? (other$statusdocto != null) : !this$statusdocto.equals(other$statusdocto))
			return false;
		Object this$nfesituacao = getNfesituacao(), other$nfesituacao = other.getNfesituacao();
		if ((this$nfesituacao == null) ? (other$nfesituacao != null) : !this$nfesituacao.equals(other$nfesituacao))
			return false;
		Object this$nfedigestvalue = getNfedigestvalue(), other$nfedigestvalue = other.getNfedigestvalue();
		if ((this$nfedigestvalue == null) ? (other$nfedigestvalue != null)
				: !this$nfedigestvalue.equals(other$nfedigestvalue))
			return false;
		Object this$nfeprotocolo = getNfeprotocolo(), other$nfeprotocolo = other.getNfeprotocolo();
		if ((this$nfeprotocolo == null) ? (other$nfeprotocolo != null) : !this$nfeprotocolo.equals(other$nfeprotocolo))
			return false;
		Object this$nfecstat = getNfecstat(), other$nfecstat = other.getNfecstat();
		if ((this$nfecstat == null) ? (other$nfecstat != null) : !this$nfecstat.equals(other$nfecstat))
			return false;
		Object this$nfexmotivo = getNfexmotivo(), other$nfexmotivo = other.getNfexmotivo();
		if ((this$nfexmotivo == null) ? (other$nfexmotivo != null) : !this$nfexmotivo.equals(other$nfexmotivo))
			return false;
		Object this$nfeXMLDistribuicao = getNfeXMLDistribuicao(), other$nfeXMLDistribuicao = other
				.getNfeXMLDistribuicao();
		if ((this$nfeXMLDistribuicao == null) ? (other$nfeXMLDistribuicao != null)
				: !this$nfeXMLDistribuicao.equals(other$nfeXMLDistribuicao))
			return false;
		Object this$progressDialog = getProgressDialog(), other$progressDialog = other.getProgressDialog();
		// The last field decides the result: the negated mismatch test is true only when the
		// dialogs match as well.
		return !((this$progressDialog == null) ? (other$progressDialog != null)
				: !this$progressDialog.equals(other$progressDialog));
	}

	/**
	 * A subclass can override this to refuse equality with plain ImprimirNotas objects, which
	 * keeps equals symmetric.
	 */
	protected boolean canEqual(Object other) {
		return other instanceof ImprimirNotas;
	}

	/**
	 * Starts at 1 and, for each field in turn, multiplies by 59 and adds the field's hash, with 43
	 * for null. With progressCount 0, statuslcto 0 and nrCopias 1, the first three steps give 59,
	 * 3481 and 205380. progressCount changes as the task runs, so the hash changes with it.
	 */
	public int hashCode() {
		int PRIME = 59;
		int result = 1;
		result = result * 59 + getProgressCount();
		result = result * 59 + getStatuslcto();
		result = result * 59 + getNrCopias();
		Object $progressBar = getProgressBar();
		result = result * 59 + (($progressBar == null) ? 43 : $progressBar.hashCode());
		Object $taskOutput = getTaskOutput();
		result = result * 59 + (($taskOutput == null) ? 43 : $taskOutput.hashCode());
		Object $frame = getFrame();
		result = result * 59 + (($frame == null) ? 43 : $frame.hashCode());
		Object $mainPanel = getMainPanel();
		result = result * 59 + (($mainPanel == null) ? 43 : $mainPanel.hashCode());
		Object $btnFechar = getBtnFechar();
		result = result * 59 + (($btnFechar == null) ? 43 : $btnFechar.hashCode());
		Object $chaveAcesso = getChaveAcesso();
		result = result * 59 + (($chaveAcesso == null) ? 43 : $chaveAcesso.hashCode());
		Object $nfechaveacesso = getNfechaveacesso();
		result = result * 59 + (($nfechaveacesso == null) ? 43 : $nfechaveacesso.hashCode());
		Object $swix = getSwix();
		result = result * 59 + (($swix == null) ? 43 : $swix.hashCode());
		Object $qdsRomaneio = getQdsRomaneio();
		result = result * 59 + (($qdsRomaneio == null) ? 43 : $qdsRomaneio.hashCode());
		Object $qdsPedido = getQdsPedido();
		result = result * 59 + (($qdsPedido == null) ? 43 : $qdsPedido.hashCode());
		Object $qdsPedidoItem = getQdsPedidoItem();
		result = result * 59 + (($qdsPedidoItem == null) ? 43 : $qdsPedidoItem.hashCode());
		Object $viewDoctoC = getViewDoctoC();
		result = result * 59 + (($viewDoctoC == null) ? 43 : $viewDoctoC.hashCode());
		Object $viewDoctoI = getViewDoctoI();
		result = result * 59 + (($viewDoctoI == null) ? 43 : $viewDoctoI.hashCode());
		Object $viewDoctoAnexos = getViewDoctoAnexos();
		result = result * 59 + (($viewDoctoAnexos == null) ? 43 : $viewDoctoAnexos.hashCode());
		Object $viewFinancRP = getViewFinancRP();
		result = result * 59 + (($viewFinancRP == null) ? 43 : $viewFinancRP.hashCode());
		Object $viewDoctoRef = getViewDoctoRef();
		result = result * 59 + (($viewDoctoRef == null) ? 43 : $viewDoctoRef.hashCode());
		Object $LOG = getLOG();
		result = result * 59 + (($LOG == null) ? 43 : $LOG.hashCode());
		Object $DEBUG = getDEBUG();
		result = result * 59 + (($DEBUG == null) ? 43 : $DEBUG.hashCode());
		Object $aliquotaICMSUf = getAliquotaICMSUf();
		result = result * 59 + (($aliquotaICMSUf == null) ? 43 : $aliquotaICMSUf.hashCode());
		Object $nfeXML = getNfeXML();
		result = result * 59 + (($nfeXML == null) ? 43 : $nfeXML.hashCode());
		Object $nfeQRCode = getNfeQRCode();
		result = result * 59 + (($nfeQRCode == null) ? 43 : $nfeQRCode.hashCode());
		Object $nfeambiente = getNfeambiente();
		result = result * 59 + (($nfeambiente == null) ? 43 : $nfeambiente.hashCode());
		Object $statusdocto = getStatusdocto();
		result = result * 59 + (($statusdocto == null) ? 43 : $statusdocto.hashCode());
		Object $nfesituacao = getNfesituacao();
		result = result * 59 + (($nfesituacao == null) ? 43 : $nfesituacao.hashCode());
		Object $nfedigestvalue = getNfedigestvalue();
		result = result * 59 + (($nfedigestvalue == null) ? 43 : $nfedigestvalue.hashCode());
		Object $nfeprotocolo = getNfeprotocolo();
		result = result * 59 + (($nfeprotocolo == null) ? 43 : $nfeprotocolo.hashCode());
		Object $nfecstat = getNfecstat();
		result = result * 59 + (($nfecstat == null) ? 43 : $nfecstat.hashCode());
		Object $nfexmotivo = getNfexmotivo();
		result = result * 59 + (($nfexmotivo == null) ? 43 : $nfexmotivo.hashCode());
		Object $nfeXMLDistribuicao = getNfeXMLDistribuicao();
		result = result * 59 + (($nfeXMLDistribuicao == null) ? 43 : $nfeXMLDistribuicao.hashCode());
		Object $progressDialog = getProgressDialog();
		return result * 59 + (($progressDialog == null) ? 43 : $progressDialog.hashCode());
	}

	/**
	 * Calls every getter. It includes the current text of LOG and DEBUG and each Swing component's
	 * own string, so the result can be long.
	 */
	public String toString() {
		return "ImprimirNotas(progressBar=" + getProgressBar() + ", taskOutput=" + getTaskOutput() + ", frame=" + getFrame() + ", mainPanel=" + getMainPanel() + ", btnFechar=" + getBtnFechar() + ", progressCount=" + getProgressCount() + ", chaveAcesso=" + getChaveAcesso() + ", nfechaveacesso=" + getNfechaveacesso() + ", swix=" + getSwix() + ", qdsRomaneio=" + getQdsRomaneio() + ", qdsPedido=" + getQdsPedido() + ", qdsPedidoItem=" + getQdsPedidoItem() + ", viewDoctoC=" + getViewDoctoC() + ", viewDoctoI=" + getViewDoctoI() + ", viewDoctoAnexos=" + getViewDoctoAnexos() + ", viewFinancRP=" + getViewFinancRP() + ", viewDoctoRef=" + getViewDoctoRef() + ", LOG=" + getLOG() + ", DEBUG=" + getDEBUG() + ", aliquotaICMSUf=" + getAliquotaICMSUf() + ", nfeXML=" + getNfeXML() + ", nfeQRCode=" + getNfeQRCode() + ", nfeambiente=" + getNfeambiente() + ", statuslcto=" + getStatuslcto() + ", statusdocto=" + getStatusdocto() + ", nfesituacao=" + getNfesituacao() + ", nfedigestvalue=" + getNfedigestvalue() + ", nfeprotocolo=" + getNfeprotocolo() + ", nfecstat=" + getNfecstat() + ", nfexmotivo=" + getNfexmotivo() + ", nfeXMLDistribuicao=" + getNfeXMLDistribuicao() + ", progressDialog=" + getProgressDialog() + ", nrCopias=" + getNrCopias() + ")";
	}

}
