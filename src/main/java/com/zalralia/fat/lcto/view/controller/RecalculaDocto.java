/*
 * Recalculates the unit price of every item of the document open in the form, in a background
 * worker, and shows progress in a dialog. The constructor opens the form's datasets and refuses
 * documents whose statuslcto is 100 or 135. Otherwise it binds the five datasets and builds and
 * shows the dialog, and startTask then runs doInBackground. doInBackground looks up each item's
 * price from the header's price list and table, writes it to valor_unitario and appends lines to
 * DEBUG, which propertyChange moves into the text area on each progress event. A missing price
 * warns the user and cancels the worker; otherwise done() on the event thread runs the save
 * action.
 */
package com.zalralia.fat.lcto.view.controller;

import com.infokaw.jkx.dataset.DataSetException;
import com.infokaw.jkx.dataset.DataSetView;
import com.infokaw.jkx.sql.dataset.QueryDataSet;
import com.infokaw.udf.SinalizaPersistencia;
import com.infokaw.udf.infokaw;
import com.infokaw.udf.tags.KawDbTable;
import com.zalralia.entity.fat.domain.AliquotaICMSUf;
import com.zalralia.entity.fat.domain.ProdutoPreco;
import com.zalralia.fat.lcto.swix.LancamentoSwix;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.math.BigDecimal;
import java.util.Random;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;

public class RecalculaDocto extends SwingWorker<Void, Void> implements PropertyChangeListener, ActionListener {
	private JProgressBar progressBar ;
	private JTextArea taskOutput;
	private JDialog frame ;
	private JPanel mainPanel;
	private JButton btnFechar;
	
	/**
	 * progress counts the items processed, and longTask is the item count fixed in the
	 * constructor. cancel is set only by the constructor when the document's status refuses a
	 * recalculation, and startTask checks it.
	 */
	private int progress;
	private int longTask;
	private boolean cancel = false; 

	/**
	 * Views are cloned in doInBackground. Item rows are positioned on both viewDoctoI and
	 * qdsFatDoctoI, but prices are read from and written to qdsFatDoctoI.
	 */
	DataSetView viewDoctoC;
	DataSetView viewDoctoI;
	DataSetView viewDoctoAnexos;
	DataSetView viewFinancRP;
	DataSetView viewDoctoRef;
	
	protected LancamentoSwix swix;
	protected LancamentoSwix swixOwner;
	
	/**
	 * The worker appends to DEBUG, and propertyChange empties it into the text area on the event
	 * thread.
	 */
	protected StringBuilder LOG;
	protected StringBuilder DEBUG;
	
	protected QueryDataSet qdsFatDoctoC;
	protected QueryDataSet qdsFatDoctoI;
	protected QueryDataSet qdsFatDoctoCAnexos;
	protected QueryDataSet qdsFinancRP;
	protected QueryDataSet qdsDoctoRef;
	
	AliquotaICMSUf aliquotaICMSUf;

	@Override
	public Void doInBackground() throws Exception {
		
		viewDoctoC = qdsFatDoctoC.cloneDataSetView();
		viewDoctoI = qdsFatDoctoI.cloneDataSetView();
		viewDoctoAnexos = qdsFatDoctoCAnexos.cloneDataSetView();
		viewFinancRP = qdsFinancRP.cloneDataSetView();
		viewDoctoRef = qdsDoctoRef.cloneDataSetView();
		// Moving the header view to the form's current header row makes fat_listapre_id and
		// fat_listapre_tabela_tabela come from the document being edited.
		viewDoctoC.goToRow(qdsFatDoctoC.getRow());
			
			new Random();
			progress = 0;
			setProgress(progress);
			// With no items (longTask 0) the whole block is skipped. SwingWorker still calls
			// done() on the event thread afterwards, so the save runs with no price changed.
			if (progress < longTask) {
				try {
					Thread.sleep(100);
				} catch (InterruptedException ignore) {
				}
				
				try {

					ProdutoPreco preco = new ProdutoPreco();
					for (int i=0; i < viewDoctoI.getRowCount(); i++){
						viewDoctoI.goToRow(i);
						qdsFatDoctoI.goToRow(i);

						// The price is keyed by the item's product id plus the header's price list
						// id and table.
						preco.setInstance(qdsFatDoctoI.getInt("fat_produto_id"),viewDoctoC.getInt("fat_listapre_id"), viewDoctoC.getInt("fat_listapre_tabela_tabela"));
						progress++;
						DEBUG.append(String.format("Recalculando...%05d - %s ( %05d / %05d )\n",
								qdsFatDoctoI.getInt("fat_produto_id"),
								qdsFatDoctoI.getString("produto_lookup").trim(),
								progress,longTask));

						// Integer scaling, for example the third of eight items gives 3 * 100 / 8
						// = 37. longTask is above zero here because the guard above let the block
						// run.
						setProgress(progress * 100 / longTask);
						
						// BigDecimal.compareTo returns -1, 0 or 1, so only a price strictly above
						// zero is written. A zero or negative price takes the warning branch.
						if (preco.getPreco().compareTo(BigDecimal.ZERO)==1){
							try {
								Thread.sleep(150);
							} catch (InterruptedException ignore) {
							}
							qdsFatDoctoI.setBigDecimal("valor_unitario", preco.getPreco());
							try {
								Thread.sleep(150);
							} catch (InterruptedException ignore) {
							}
						}else{
				                // Item numbers are 1-based and zero-padded to three digits, so row
				                // 0 is shown as 001. The message, the cancels and the dialog's disposal
				                // run on the event thread; the worker waits for them.
				                int item = i + 1;
				                SwingUtilities.invokeAndWait(() -> {
					                JOptionPane.showMessageDialog(swixOwner.getSwix().getRootComponent(),
					                "O Sistema detectou que o Item "+String.format("%03d", item)+"\nCódigo:"+
					                String.format("%05d", qdsFatDoctoI.getInt("fat_produto_id"))+" - "+
					                qdsFatDoctoI.getStringPadded("produto_lookup")+"\nestá sem preco\nLista:"+
					                qdsFatDoctoC.getInt("fat_listapre_id")+" - "+qdsFatDoctoC.getStringPadded("lispre_lookup")+"\n"+
					                "Tabela:"+qdsFatDoctoC.getInt("fat_listapre_tabela_tabela")+" - "+
					                qdsFatDoctoC.getStringPadded("lispreTabelaLookup")+" Verifique !","A T E N Ç Ã O", JOptionPane.WARNING_MESSAGE);
				                
					                // On a missing price the failure is signalled, pending header
					                // edits are cancelled on both the form's current dataset and
					                // qdsFatDoctoC, the dialog is closed and the worker is cancelled
					                // and ends without saving.
					                SinalizaPersistencia.FALHA();
			            		
					                ((KawDbTable) swix.getSwix().find("fat_docto_c")).getCurrentQDS().cancel();
				            		((KawDbTable) swix.getSwix().find("fat_docto_c")).getCurrentQDS().clearStatus();
				            		qdsFatDoctoC.cancel();

				            		frame.setAlwaysOnTop(false);
				            		frame.requestFocus();
				            		frame.dispose();
				                });
			            		// The worker is marked cancelled, so the done() call that
			            		// SwingWorker makes on the event thread skips the save.
			            		cancel(true);
			            		return null;
						}
						
					}
					DEBUG.append(String.format("Documento Recalculado com Sucesso...( %05d / %05d )\n",
							progress,longTask));
					
					// Cursor and colour changes are posted to the event thread. Green marks a run
					// where every item got a price.
					SwingUtilities.invokeLater(() -> {
						swix.getSwix().getRootComponent().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
						frame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
						this.getProgressBar().setForeground(Color.GREEN); 
						this.getProgressBar().setBackground(Color.WHITE);
						this.getProgressBar().repaint();
					});
					
					SinalizaPersistencia.OK();
					
					// Filling the bar to 100 shows completion whatever the number of items
					// that were priced.
					setProgress(100);
					done();
					return null;
				} catch (DataSetException e1) {
					// The catch branches do not cancel the worker. They paint the bar red and
					// cancel the header's pending edits, and SwingWorker's later done() call on
					// the event thread still reaches the save action.
					e1.printStackTrace();
					DEBUG.append(e1.getLocalizedMessage()+ " ...\n");
					
					SwingUtilities.invokeLater(() -> {
						swix.getSwix().getRootComponent().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
						frame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
					
						this.getProgressBar().setForeground(Color.RED);
						this.getProgressBar().setBackground(Color.WHITE);
						this.getProgressBar().repaint();
					});
					
					qdsFatDoctoC.cancel();
					
					setProgress(100);
					done();
				} catch (NullPointerException e){
					e.printStackTrace();
					DEBUG.append(e.getLocalizedMessage()+ " ...\n");

					SwingUtilities.invokeLater(() -> {
						swix.getSwix().getRootComponent().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
						frame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));

						this.getProgressBar().setForeground(Color.RED);
						this.getProgressBar().setBackground(Color.WHITE);
						this.getProgressBar().repaint();
					});
					
					qdsFatDoctoC.cancel();
					
					setProgress(100);
					done();
				} catch (Exception e) {
					e.printStackTrace();
					
					
					DEBUG.append(e.getLocalizedMessage()+ " ...\n");
					setProgress(100);
					SwingUtilities.invokeLater(() -> {
						swix.getSwix().getRootComponent().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
						frame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));

						this.getProgressBar().setForeground(Color.RED); 
						this.getProgressBar().setBackground(Color.WHITE);
						this.getProgressBar().repaint();
					});
					
					qdsFatDoctoC.cancel();
					
					setProgress(100);
					done();
				}
			}
		
		// Reached only when there are no items to process.
		return null;
	}
	
	/**
	 * All of the form's query datasets are opened first so the header's statuslcto can be read. On
	 * status 100 or 135 the constructor returns before the datasets are bound or the dialog is
	 * built, so frame and progressBar stay null. That is why startTask must see cancel set and do
	 * nothing.
	 */
	public RecalculaDocto(LancamentoSwix swix, LancamentoSwix swixOwner) {
		this.swix = swix;
		this.swixOwner = swixOwner;
		DEBUG = new StringBuilder();
		LOG = new StringBuilder();
		this.aliquotaICMSUf = new AliquotaICMSUf();
		Integer progress;

		progress = Integer.valueOf(0);

		for (int i=0; i < this.swix.getQueryDataSets().size(); i++){
			this.swix.getQueryDataSets().get(i).open();
		}
		if (((KawDbTable) swix.getSwix().find("fat_docto_c")).getCurrentQDS().getInt("statuslcto") == 100) {
            JOptionPane.showMessageDialog(this.swix.getSwix().getRootComponent(),
                    "A T E N Ç Ã O : O SISTEMA DETECTOU QUE ESTE DF-E JÁ FOI AUTORIZADO \n\n"
                            + "RECALCULO CANCELADO.\n",
                    "DOCUMENTO JÁ AUTORIZADO", JOptionPane.WARNING_MESSAGE);
            this.cancel = true;
            ((KawDbTable) swix.getSwix().find("fat_docto_c")).getCurrentQDS().cancel();
            return;
        }
		
		if (((KawDbTable) swix.getSwix().find("fat_docto_c")).getCurrentQDS().getInt("statuslcto") == 135) {
            JOptionPane.showMessageDialog(this.swix.getSwix().getRootComponent(),
                    "A T E N Ç Ã O : O SISTEMA DETECTOU QUE ESTE DF-E JÁ FOI AUTORIZADO E CANCELADO \n\n"
                            + "RECALCULO CANCELADO.\n",
                            "DOCUMENTO JÁ AUTORIZADO E CANCELADO", JOptionPane.WARNING_MESSAGE);
            this.cancel = true;
            ((KawDbTable) swix.getSwix().find("fat_docto_c")).getCurrentQDS().cancel();
            return;
        }
		
		this.qdsFatDoctoC = ((KawDbTable) swix.getSwix().find("fat_docto_c")).getCurrentQDS();
		this.qdsFatDoctoI = ((KawDbTable) swix.getSwix().find("fat_docto_i")).getCurrentQDS();
		this.qdsFatDoctoCAnexos = ((KawDbTable) swix.getSwix().find("fat_docto_c_anexos")).getCurrentQDS();
		this.qdsFinancRP = ((KawDbTable) swix.getSwix().find("financ_rp")).getCurrentQDS();
		this.qdsDoctoRef = ((KawDbTable) swix.getSwix().find("fat_docto_ref")).getCurrentQDS();
		
		// Item count taken once. It is the total shown in the log, and progress is scaled to 0–100
		// against it.
		this.longTask = this.qdsFatDoctoI.getRowCount();
		// The owner's root component must be a JDialog, or the cast throws ClassCastException
		// before any dialog exists.
		frame = new JDialog((JDialog) this.swixOwner.getSwix().getRootComponent(), "Recalculoando ..."); 
		mainPanel = new JPanel();
		mainPanel.setLayout(new BorderLayout());
		
		btnFechar = new JButton("Fechar");
		btnFechar.addActionListener(this);
		
		// The 0–100 range matches the percentages passed to setProgress.
		progressBar = new JProgressBar(0, 100);
		progressBar.setValue(0);
		progressBar.setStringPainted(true);
	    taskOutput = new JTextArea(5, 40);
	    taskOutput.setMargin(new Insets(5, 5, 5, 5));
	    taskOutput.setEditable(false);
	    
	    JPanel panel = new JPanel();
        panel.setLayout(new BorderLayout());
	    panel.add(progressBar, BorderLayout.CENTER);
	    
	    JPanel panelButton = new JPanel();
	    panelButton.setLayout(new BorderLayout());
	    panelButton.add(btnFechar, BorderLayout.EAST);
	    
	    mainPanel.add(panel, BorderLayout.NORTH);
	    mainPanel.add(new JScrollPane(taskOutput), BorderLayout.CENTER);
	    mainPanel.add(panelButton, BorderLayout.SOUTH);
	    mainPanel.setBorder(
	            BorderFactory.createEmptyBorder(20, 20, 20, 20));
	    frame.setContentPane(mainPanel);
	    frame.setSize(650, 200);
	    // The dialog stays above the form until done() or the missing-price branch lowers it.
	    frame.setAlwaysOnTop(true);
	    frame.setLocationRelativeTo(this.swix.getSwix().getRootComponent());
	    frame.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
	    frame.setVisible(true);
	}
	
    /**
     * On a finished, uncancelled run, done() runs the toolbar save action for the form. Any
     * exception from the save is printed and shown through infokaw.mensException instead of
     * propagating.
     */
    @Override
    public void done() {
    	// A cancelled run saves nothing. The direct calls from doInBackground return at once off the
    	// event thread, so the save runs once, when SwingWorker calls done() there.
    	if (isCancelled() || !SwingUtilities.isEventDispatchThread()) {
    		return;
    	}
    	frame.setAlwaysOnTop(false);
    	frame.requestFocus();
    	try {
			new ActionNavToolBarSaveDocto(swix).actionPerformed(new ActionEvent(swix, ActionEvent.ACTION_PERFORMED, ""));
		} catch (Exception e) {
			e.printStackTrace();
			infokaw.mensException(e, e.getMessage());
		}
    }
	
	/**
	 * Call this once, after the constructor. The listener is registered before execute() so no
	 * progress event is missed.
	 */
	public void startTask() {
		if (!cancel) {
		progressBar.setIndeterminate(false);
		progressBar.setMaximum(100);
		addPropertyChangeListener(this);
		
		execute();
		}
	}

	@Override
	public void propertyChange(PropertyChangeEvent evt) {
		 // SwingWorker delivers property changes on the event thread and merges quick setProgress
		 // calls into one event. One event may therefore append several DEBUG lines at once.
		 // Setting the value the bar already holds, such as the first setProgress(0), fires
		 // nothing.
		 if ("progress" == evt.getPropertyName()) {
	            int progress = (Integer) evt.getNewValue();
	            progressBar.setIndeterminate(false);
	            progressBar.setValue(progress);
	            taskOutput.append(DEBUG.toString());
	            taskOutput.setCaretPosition(getTaskOutput().getText().length());
	            DEBUG.delete(0, DEBUG.length());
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
		if (e.getSource() == btnFechar){
			// While the worker runs, cancel(true) interrupts it and makes isCancelled true. The
			// loop keeps going, but done() skips the save. Once finished, cancel returns false,
			// and the dialog is disposed in both cases.
			if (cancel(!isDone())) {
				cancel(true);
			}
			frame.dispose();
		}
	}

	public JButton getBtnFechar() {
		return btnFechar;
	}




}
