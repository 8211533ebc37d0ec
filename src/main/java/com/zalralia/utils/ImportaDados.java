/*
 * Builds a Swing window from an XML layout that holds a JDBC URL field prefilled from the stored
 * parameters. On selection, it opens that source and hands the connection to an
 * ImportaDadosPostgreSQL window, which reports progress through this window's progress bar. The
 * constructor renders the layout and wires the actions, and actionSelecionar does the
 * connect-and-launch step. Plain button commands go through actionPerformed, and closing the
 * window ends the program.
 */
package com.zalralia.utils;

import com.infokaw.jkx.dataset.DataSetException;
import com.infokaw.udf.infokaw;
import com.infokaw.udf.tags.KawClock;
import com.infokaw.udf.tags.KawDbCheckBox;
import com.infokaw.udf.tags.KawDbComboBox;
import com.infokaw.udf.tags.KawDbNavField;
import com.infokaw.udf.tags.KawDbNavToolBar;
import com.infokaw.udf.tags.KawDbTable;
import com.infokaw.udf.tags.KawDbTableScrollPane;
import com.infokaw.udf.tags.KawDbTextField;
import com.infokaw.udf.tags.KawLookupButton;
import com.zalralia.entity.fat.domain.Parameters;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JTextField;

import org.swixml.SwingEngine;

public class ImportaDados extends WindowAdapter implements ActionListener {

	public static final int ONE_SECOND = 3000;

	private SwingEngine swix;
	private JPanel pnlNorth;
	private JTextField url;
	public JTextField nomeEsquema;
	private KawLookupButton buttonSelecionar;
	private JButton btnCancelar;
	private JButton btnGerar;

	private JProgressBar progressBar;
	/**
	 * Static, so every instance shares it; each selection replaces it.
	 */
	private static ImportaDadosPostgreSQL importaDados;
	private Parameters parameters;

	public void setVisible() {

	}

	/**
	 * Shows or hides the root component that SwingEngine built from the XML.
	 */
	public void setVisible(boolean b) {

		this.swix.getRootComponent().setVisible(b);

	}

	public JProgressBar getProgressBar() {

		return progressBar;

	}

	public ImportaDados() {

		try {

			// Passing this lets the rendered XML bind its components and named actions to this
			// object's fields.
			swix = new SwingEngine(this);

			// The custom tags must be registered before renderXml, or the XML could not use them.
			swix.getTaglib().registerTag("KawDbComboBox", KawDbComboBox.class);
			swix.getTaglib().registerTag("KawDbTable", KawDbTable.class);
			swix.getTaglib().registerTag("KawDbNavToolBar", KawDbNavToolBar.class);
			swix.getTaglib().registerTag("KawDbNavField", KawDbNavField.class);
			swix.getTaglib().registerTag("KawDbTextField", KawDbTextField.class);
			swix.getTaglib().registerTag("KawDbCheckBox", KawDbCheckBox.class);
			swix.getTaglib().registerTag("KawDbTableScrollPane", KawDbTableScrollPane.class);
			swix.getTaglib().registerTag("KawClock", KawClock.class);
			swix.getTaglib().registerTag("KawLookupButton", KawLookupButton.class);

			infokaw.renderXml(swix, "xml/ImportaDados.xml");

			new Parameters();
			parameters = Parameters.getInstance();

			((JTextField) swix.find("url")).setText(parameters.getNfeDataBaseUrl());

			// Routes the commands of the buttons under pnlNorth to actionPerformed.
			swix.setActionListener(pnlNorth, this);

			setUrl(url);
			setNomeEsquema(nomeEsquema);

			swix.getRootComponent().setVisible(true);

		} catch (DataSetException DSe) {
			infokaw.mensException(DSe, "DataSet:");
			DSe.printStackTrace();
		} catch (SQLException SQLe) {
			infokaw.mensException(SQLe, "SQL:");
			SQLe.printStackTrace();
		} catch (NullPointerException Nulle) {
			infokaw.mensException(Nulle, "NullPointerException:");
			Nulle.printStackTrace();
		} catch (IllegalStateException IllegalE) {
			infokaw.mensException(IllegalE, "IllegalStateException:");
			IllegalE.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
			infokaw.mensagem("Erro ao reenderizar tela \n" + "Erro:\n" + e.getMessage(),
					"Erro de reenderizacao ", true);
		}
	}

	public void setUrl(JTextField url) {

		this.url = url;
		this.url.getText();

	}

	public void setNomeEsquema(JTextField nomeEsquema) {

		this.nomeEsquema = nomeEsquema;
		this.nomeEsquema.getText();

	}

	public Action Browse = new AbstractAction() {

		public void actionPerformed(ActionEvent e) {

		}
	};

	public Action Update = new AbstractAction() {

		public void actionPerformed(ActionEvent e) {

		}
	};

	/**
	 * Only toggles the buttons: Gerar is disabled, and Cancelar is enabled and relabelled.
	 */
	public Action actionGerar = new AbstractAction() {

		public void actionPerformed(ActionEvent e) {
			btnGerar.setEnabled(false);
			btnCancelar.setEnabled(true);
			btnCancelar.setText("Cancelar");
		}
	};

	public Action actionSelecionar = new AbstractAction() {

		public void actionPerformed(ActionEvent e) {
			try {

				// Loading the driver class registers it with DriverManager before the URL typed in
				// the field is opened.
				Class.forName("com.hxtt.sql.dbf.DBFDriver");
				connection = DriverManager.getConnection(url.getText());
				infokaw.mensagem(url.getText());
				// The new window receives this window's progress bar and the opened connection,
				// then is shown and has ControlaTempoApresentacao started. Driver and SQL failures
				// only show a dialog.
				importaDados = new ImportaDadosPostgreSQL(15000L, getProgressBar());
				importaDados.setConnDBF(connection);
				importaDados.setVisible(true);
				importaDados.ControlaTempoApresentacao();

			} catch (ClassNotFoundException ex) {
				JOptionPane.showMessageDialog(null, "Driver nao encontrado!");
			} catch (SQLException ex) {
				JOptionPane.showMessageDialog(null, "Problemas na conexao com a fonte de dados");
			}

		}
	};

	public Action petAction = new AbstractAction() {

		public void actionPerformed(ActionEvent e) {

		}
	};

	/**
	 * Set by actionSelecionar and kept after the import window is created.
	 */
	private Connection connection;

	@Override
	public void actionPerformed(ActionEvent e) {

		String command = e.getActionCommand();

		// Every command first shows this dialog with "lookup" plus the command text, before the
		// dispatch below.
		JOptionPane.showMessageDialog(null, "lookup" + command.toString(), "lookup",
				JOptionPane.INFORMATION_MESSAGE);

		// AC_EXIT reuses windowClosing with a null event, which ends the JVM.
		if ("AC_EXIT".equals(command)) {

			windowClosing(null);

		} else if ("actionLookup".equals(command)) {

			// So actionLookup shows that dialog twice.
			JOptionPane.showMessageDialog(null, "lookup" + command.toString(), "lookup",
					JOptionPane.INFORMATION_MESSAGE);

			System.out.println("lookup");

		} else if ("AC_SAVE".equals(command)) {

			System.out.println("Save");

		} else {
			System.out.println("Click");
		}

	}

	@Override
	public void windowClosing(WindowEvent e) {
		System.out.println("Good Bye!");

		// The System.exit(0) after the superclass call ends the whole program, not just this
		// window.
		super.windowClosing(e);
		System.exit(0);

	}

}
