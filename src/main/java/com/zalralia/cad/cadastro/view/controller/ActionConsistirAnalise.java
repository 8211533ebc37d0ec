/*
 * Asks the user to confirm, then reruns a database update over the current client's financ_rp rows
 * and reloads the credit-analysis table. actionPerformed reads the current cad_cadastro row,
 * stores the Statement, SQL text and messages in fields, and shows a modal dialog. Its Confirma
 * button calls start, whose worker runs the update off the event thread and posts every dialog and
 * table change back to it. The worker reads these fields, so start relies on actionPerformed
 * having prepared them for the same row.
 */
package com.zalralia.cad.cadastro.view.controller;

import com.infokaw.udf.infokaw;
import com.infokaw.udf.tags.KawDbTable;
import com.zalralia.cad.cadastro.swix.CadastroSwix;

import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.Statement;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JProgressBar;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;

public class ActionConsistirAnalise implements ActionListener {

	private CadastroSwix swix;
	private String query;
	private Statement st;
	private String mensTitulo;
	private String mensagem;
	private String cliente;
	private int codigo;
	private JDialog taskView;
	/**
	 * The label, the progress bar and their settings are shared by every run; the label text is
	 * reset each time near the end of actionPerformed.
	 */
	private JLabel statusLabel = new JLabel("Consistencia Análise Crédito:");
	private JButton startButton = new JButton("Confirma");
	private JButton cancelButton = new JButton("Fechar");
	private JProgressBar progressBar = new JProgressBar();

	public ActionConsistirAnalise(CadastroSwix swix) {
		this.swix = swix;
	}

	public void actionPerformed(ActionEvent e) {
		try {
			// The client's id is read here and again below; both reads use the current row of
			// cad_cadastro.
			codigo = ((KawDbTable) swix.getSwix().find("cad_cadastro")).getCurrentQDS().getInt("id");
			// The id is zero-padded to five digits and followed by the trimmed name, so id 42 with
			// name " Loja " gives 00042-Loja.
			cliente = String.format("%05d", ((KawDbTable) swix.getSwix().find("cad_cadastro"))
					.getCurrentQDS().getInt("id")) + "-"
					+ ((KawDbTable) swix.getSwix().find("cad_cadastro")).getCurrentQDS()
							.getString("razaosocial").trim();

			mensTitulo = "Consistencia Análise Crédito Cliente ";

			mensagem = "Aguarde !  Consistindo Análise Crédito Cliente:\n" + cliente;

			// The statement comes from the table's own JDBC connection and is kept for the worker,
			// which runs it later.
			st = ((KawDbTable) swix.getSwix().find("cad_cadastro")).getCurrentDatabase()
					.getJdbcConnection().createStatement();

			// Each run gets its own buttons, so a second run does not add its listeners to the
			// first run's and start the update twice.
			startButton = new JButton("Confirma");
			cancelButton = new JButton("Fechar");
			taskView = new JDialog();
			taskView.setModal(true);
			taskView.setTitle(mensTitulo);
			taskView.setLocationRelativeTo(null);
			// Lays out one column: progress bar, then label, then the start and close buttons
			// sharing the same cell, with only one of them visible at a time.
			taskView.setLayout(new GridBagLayout());
			progressBar.setFont(new Font("serif", Font.BOLD, 28));
			progressBar.setMaximum(100);
			GridBagConstraints gc = new GridBagConstraints();
			gc.fill = GridBagConstraints.NONE;
			gc.gridx = 0;
			gc.gridy = 0;
			gc.weightx = 1;
			gc.weighty = 2;
			taskView.add(progressBar, gc);
			gc.gridx = 0;
			gc.gridy = 1;
			gc.weightx = 1;
			gc.weighty = 2;
			taskView.add(statusLabel, gc);
			gc.gridx = 0;
			gc.gridy = 2;
			gc.weightx = 1;
			gc.weighty = 1;
			taskView.add(startButton, gc);
			gc.gridx = 0;
			gc.gridy = 2;
			gc.weightx = 1;
			gc.weighty = 1;
			taskView.add(cancelButton, gc);
			// Close stays hidden until the update finishes; the worker then swaps it with
			// Confirma.
			cancelButton.setVisible(false);
			startButton.setEnabled(true);
			startButton.setVisible(true);
			startButton.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent arg0) {
					start();
				}
			});
			cancelButton.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent arg0) {
					taskView.dispose();
				}
			});
			// Sets valor_total to itself for every financ_rp row of this client, so no value
			// changes; executeUpdate then reports how many rows matched. codigo is an int, so only
			// digits enter the SQL text.
			query = "UPDATE financ_rp set valor_total = valor_total  where cad_cadastro_id = " + codigo + ";";
			statusLabel.setText("Consistir Análise Crédito: " + cliente + " ?");
			taskView.setSize(750, 200);
			taskView.setModal(true);
			// On a modal dialog this call blocks until the dialog is disposed, either by Fechar or
			// by closing the window.
			taskView.setVisible(true);
		} catch (Exception e2) {
			e2.printStackTrace();
			infokaw.mensException(e2, e2.getLocalizedMessage());
		}

	}

	// Start Consistencia
	private void start() {
		// The update runs in the worker, away from the event thread; the dialog and the analysis
		// table are changed on the event thread.
		SwingWorker worker = new SwingWorker() {
			protected Void doInBackground() throws Exception {
				SwingUtilities.invokeLater(() -> {
					progressBar.setIndeterminate(true);
					startButton.setEnabled(false);
					statusLabel.setText(mensagem + "..");
				});

				// Runs on the worker thread. An SQLException here skips the success update below
				// and comes out through get() in done.
				int registros = st.executeUpdate(query);

				Toolkit.getDefaultToolkit().beep();
				SwingUtilities.invokeLater(() -> {
					statusLabel.setText("Consistencia - Registros regravados: " + registros);

					progressBar.setIndeterminate(false);
					// Sets the worker's progress property to 100, not the bar; the next line sets
					// the bar.
					setProgress(100);
					progressBar.setValue(100);
					cancelButton.setVisible(true);
					startButton.setVisible(false);

					// The analysis table is opened if needed, bound to this client's id and
					// refreshed, so it shows data read after the update.
					if (!((KawDbTable) swix.getSwix().find("financ_analisecred")).getCurrentQDS().isOpen()) {

						((KawDbTable) swix.getSwix().find("financ_analisecred")).getCurrentQDS().open();

					}
					((KawDbTable) swix.getSwix().find("financ_analisecred")).getCurrentParameterQuery().setInt("id", codigo);
					((KawDbTable) swix.getSwix().find("financ_analisecred")).getCurrentQDS().refresh();
				});

				// Called directly on the worker thread; the framework calls done again on the
				// event thread after this method returns.
				done();
				return null;
			}

			@Override
			protected void done() {
				// The direct call from doInBackground returns at once off the event thread; on the
				// event thread a failed update is shown.
				if (!SwingUtilities.isEventDispatchThread()) {
					return;
				}
				try {
					get();
				} catch (Exception e) {
					e.printStackTrace();
					infokaw.mensException(e, e.getMessage());
				}
			}

		};

		// Each click on Confirma creates a new worker, because a SwingWorker runs only once.
		worker.execute();
	}
}
