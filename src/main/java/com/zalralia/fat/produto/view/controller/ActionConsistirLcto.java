/*
 * Runs a consistency pass over the document items of the movement row selected in the product
 * screen. actionPerformed reads the selected control number and the date range and builds a modal
 * dialog with a progress bar, a status label and a confirm button. It also prepares an UPDATE that
 * rewrites the items' quantity and unit values with their own values. Confirming calls start,
 * which runs the UPDATE on a SwingWorker thread, reports the rewritten row count, swaps the
 * confirm button for a close button and reloads the movement list for the current product with the
 * saved dates. The fields carry this state from actionPerformed to the worker.
 */
package com.zalralia.fat.produto.view.controller;

import com.infokaw.udf.infokaw;
import com.infokaw.udf.tags.KawDateField;
import com.infokaw.udf.tags.KawDbTable;
import com.zalralia.fat.produto.swix.ProdutoSwix;

import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.Statement;
import java.util.Date;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JProgressBar;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;

public class ActionConsistirLcto implements ActionListener {

	private ProdutoSwix swix;
	private String query;
	/**
	 * Created from the fat_produto table's JDBC connection on each run and then used by the worker
	 * thread, which reaches it only through this field.
	 */
	private Statement st;
	private String mensTitulo;
	private String mensagem;
	private String controle;
	private JDialog taskView;
	private Date dataInicial;
	private Date dataFinal;
	
	/**
	 * The label and progress bar are built once and reused by every run, so each run adds them to
	 * a new dialog and resets their text and settings.
	 */
	private JLabel statusLabel = new JLabel("Consistencia movimentacao lcto controle:");
	private JButton startButton = new JButton("Confirma");
	private JButton cancelButton = new JButton("Fechar");
	private JProgressBar progressBar = new JProgressBar();

	public ActionConsistirLcto(ProdutoSwix swix) {
		this.swix = swix;
	}
	
	@Override
	public void actionPerformed(ActionEvent e) {
		try{
		// The control number is zero-padded to ten digits, so 42 becomes "0000000042". This string
		// goes into the titles and the SQL.
		controle = String.format("%010d",((KawDbTable) swix.getSwix().find("fat_produto_movto"))
				.getCurrentQDS()
				.getLong("fat_docto_c_controle"));
		this.mensTitulo = "Consistencia do Lcto Controle: " + this.controle;
		this.mensagem = "Aguarde !  Consistindo Lcto Controle:" + this.controle;
		
		// The dates are captured when the dialog opens, and the reload after the update uses these
		// values, not the fields' values at confirm time.
		this.dataInicial = (Date) ((KawDateField) swix.getSwix().find("dataInicialSelecao")).getValue();
		this.dataFinal = (Date) ((KawDateField) swix.getSwix().find("dataFinalSelecao")).getValue();

		this.st = ((KawDbTable) swix.getSwix().find("fat_produto")).getCurrentDatabase()
				.getJdbcConnection().createStatement();
		
		
		// Each run gets its own buttons, so a second run does not add its listeners to the first
		// run's and start the update twice.
		this.startButton = new JButton("Confirma");
		this.cancelButton = new JButton("Fechar");
		this.taskView = new JDialog();
		this.taskView.setTitle(this.mensTitulo);
		this.taskView.setLocationRelativeTo(null);

		this.taskView.setLayout(new GridBagLayout());

		this.progressBar.setFont(new Font("serif", Font.BOLD, 28));
		this.progressBar.setMaximum(100);

		GridBagConstraints gc = new GridBagConstraints();

		gc.fill = GridBagConstraints.NONE;

	    // Rows 0 and 1 get weighty 2.0 and row 2 gets 1.0, so spare height is split 2:2:1 between
	    // bar, label and buttons.
	    gc.gridx = 0;
	    gc.gridy = 0;
	    gc.weightx = 1.0f;
	    gc.weighty = 2.0f;
		this.taskView.add(this.progressBar, gc);


		gc.gridx = 0;
		gc.gridy = 1;
		gc.weightx = 1.0f;
		gc.weighty = 2.0f;
		this.taskView.add(this.statusLabel, gc);

		gc.gridx = 0;
		gc.gridy = 2;
		gc.weightx = 1.0f;
		gc.weighty = 1.0f;
		this.taskView.add(this.startButton, gc);

		// Both buttons sit in the same cell of row 2, and only one is visible at a time: confirm
		// before the update, close after it.
		gc.gridx = 0;
		gc.gridy = 2;
		gc.weightx = 1.0f;
		gc.weighty =1.0f;
		this.taskView.add(this.cancelButton, gc);
		this.cancelButton.setVisible(false);
		this.startButton.setEnabled(true);
		this.startButton.setVisible(true);

		this.startButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent event) {
				start();
			}
		});
		this.cancelButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent event) {
				taskView.dispose();
			}
		});
		
		// Each column is set to its own value, so executeUpdate's count is the number of rows the
		// statement touched; the padded control goes in as a bare numeric literal such as
		// 0000000042.
		this.query = "UPDATE fat_docto_i fat_docto_i "
				+ "   SET qtde = qtde, "
				+ "valor_unitario = valor_unitario, "
				+ "valor_unitario_liquido = valor_unitario_liquido "
				+ "  From empresa1.fat_docto_c fat_docto_c "
				+ " where fat_docto_c_controle = "+controle+";";

		this.statusLabel.setText("Consistir Lcto Controle: " + this.controle + " ?");
		taskView.setSize(400, 200);
		taskView.setModal(true);
		// The dialog is modal, so this call blocks until the close button disposes it, and confirm
		// runs start from inside that wait.
		taskView.setVisible(true);
		
		
		
		
		}catch(Exception ex){
			ex.printStackTrace();
			infokaw.mensException(ex, ex.getLocalizedMessage());
		}
	}
	
	
	private void start() {
		SwingWorker worker = new SwingWorker() {
			@Override
			protected Void doInBackground() throws Exception {
				int registros = 0;
				// The dialog and the movement list are changed on the event thread. The worker waits for
				// the second change, so a failed refresh reaches get() in done().
				SwingUtilities.invokeLater(() -> {
					progressBar.setIndeterminate(true);
					startButton.setEnabled(false);
					statusLabel.setText(mensagem + "..");
				});
				// Runs on the worker thread; an SQLException ends doInBackground here and reaches
				// done() through get().
				registros = st.executeUpdate(query);
				Toolkit.getDefaultToolkit().beep();
				// Copied into an effectively final local so the lambda below can read it.
				int regravados = registros;
				// Besides the status and buttons, this block sets the movement query's id to the
				// current product and its dates to the saved range converted by DatetoLong, then
				// refreshes it, and the worker waits for all of it.
				SwingUtilities.invokeAndWait(() -> {
					statusLabel.setText("Consistencia - Registros regravados: " + regravados);
					progressBar.setIndeterminate(false);
					int progress = 100;
					// setProgress sets the worker's bound progress property, which accepts 0 to
					// 100, so 100 marks completion.
					setProgress(progress);
					progressBar.setValue(progress);
					cancelButton.setVisible(true);
					startButton.setVisible(false);
					((KawDbTable) swix.getSwix().find("fat_produto_movto")).getCurrentParameterQuery().setInt("id", ((KawDbTable) swix.getSwix().find("fat_produto")).getCurrentQDS().getInt("id"));
					((KawDbTable) swix.getSwix().find("fat_produto_movto")).getCurrentParameterQuery().setDate("datainicial", infokaw.DatetoLong(dataInicial));
					((KawDbTable) swix.getSwix().find("fat_produto_movto")).getCurrentParameterQuery().setDate("datafinal", infokaw.DatetoLong(dataFinal));
					((KawDbTable) swix.getSwix().find("fat_produto_movto")).getCurrentQDS().refresh();
				});

    			done();
				return null;
			} 

			@Override
			protected void done() {
				// The direct call from doInBackground returns at once off the event thread; on the
				// event thread a failed update or refresh is shown.
				if (!SwingUtilities.isEventDispatchThread()) {
					return;
				}
				// get() rethrows any failure from doInBackground wrapped in an ExecutionException,
				// so both SQL and refresh errors land in this catch.
				try {
					get();
				} catch (Exception e) {
					e.printStackTrace();
					infokaw.mensException(e, e.getMessage());
				}
			}
		};
		worker.execute();
	}


	

}
