/*
 * Drives the account-movement filter. Losing focus on the control-number, document-number or
 * account lookup field writes pcontrole, pnumero_docto or pcc into
 * table.getCurrentParameterQuery(). Spinner changes write the date range. Each of these paths then
 * runs the inherited doInBackground(). The account and date paths also cancel the current query
 * data set operation. They also store the account field's text under CCMovto.ccConsulta in the
 * user's default-value properties file.
 */
package com.zalralia.financ.ccmovto.view.controller;

import com.infokaw.jkx.dataset.Column;
import com.infokaw.jkx.dataset.DataSet;
import com.infokaw.jkx.dataset.DataSetException;
import com.infokaw.jkx.dataset.Variant;
import com.infokaw.udf.infokaw;
import com.infokaw.udf.tags.KawDateField;
import com.infokaw.udf.tags.KawDbTable;
import com.infokaw.udf.tags.KawDbTextField;
import com.infokaw.udf.tags.KawDbTextFieldLookupRow;
import com.zalralia.form.swix.FormSwix;
import com.zalralia.form.view.controller.ListenerFiltroSelecao;

import java.awt.event.FocusEvent;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Properties;

import javax.swing.event.ChangeEvent;

public class ListenerFiltroSelecaoCcMovto extends ListenerFiltroSelecao {
	private FormSwix swix;
	private KawDbTable table;
	private boolean pesqCtrlNumero;

	public ListenerFiltroSelecaoCcMovto(FormSwix swix, KawDbTable table) {
		super(swix, table);
		this.swix = swix;
		this.table = table;
	}

	/**
	 * Lenient parse for the guard conditions. Empty text and text that Integer.parseInt rejects
	 * both give 0, so "", "abc" and "0" all fail the > 0 checks, while "-3" gives -3.
	 */
	private int numero(String texto) {
		try {
			return Integer.parseInt(texto.isEmpty() ? "0" : texto);
		} catch (NumberFormatException ex) {
			return 0;
		}
	}

	public void focusLost(FocusEvent e) {
		if (e.getSource() == (KawDbTextField) swix.getSwix().find(
				"numeroControleSelecao")
				&& (((KawDbTextField) swix.getSwix().find(
						"numeroControleSelecao") != null) & numero(((KawDbTextField) swix
						.getSwix().find("numeroControleSelecao")).getText()) > 0)) {
			try {

				// Parsing again is safe here, because numero() only returns above 0 when parseInt
				// succeeded.
				table.getCurrentParameterQuery().setInt(
						"pcontrole",
						Integer.parseInt(((KawDbTextField) swix.getSwix().find(
								"numeroControleSelecao")).getText()));

				doInBackground();
				table.requestFocus();
			} catch (Exception ex) {
				infokaw.mensException(ex, ex.getMessage());
				ex.printStackTrace();
			}

		}
		if (e.getSource() == (KawDbTextField) swix.getSwix().find(
				"numeroDoctoSelecao")
				&& (((KawDbTextField) swix.getSwix().find("numeroDoctoSelecao") != null) & numero(((KawDbTextField) swix
						.getSwix().find("numeroDoctoSelecao")).getText()) > 0)) {
			try {

				// The document number passes the same positive-integer guard but is sent as the
				// raw text, so "0042" keeps its leading zeros.
				table.getCurrentParameterQuery().setString(
						"pnumero_docto",
						((KawDbTextField) swix.getSwix().find(
								"numeroDoctoSelecao")).getText());

				doInBackground();
				table.requestFocus();
			} catch (Exception ex) {
				infokaw.mensException(ex, ex.getMessage());
				ex.printStackTrace();
			}

		}

		// Here the guard is >= 0, so empty or non-numeric text passes as 0. Only a negative number
		// skips this branch.
		if (e.getSource() == (KawDbTextFieldLookupRow) swix.getSwix().find(
				"ccConsulta")
				&& (((KawDbTextFieldLookupRow) swix.getSwix()
						.find("ccConsulta") != null) & numero(((KawDbTextFieldLookupRow) swix
						.getSwix().find("ccConsulta")).getText()) >= 0)) {
			SimpleDateFormat formatdata = new SimpleDateFormat("dd/MM/yy");
			((KawDateField) swix.getSwix().find("dataInicialSelecao"))
					.setDateFormat(formatdata);
			((KawDateField) swix.getSwix().find("dataFinalSelecao"))
					.setDateFormat(formatdata);

			try {
				Date dataI = (Date) ((KawDateField) swix.getSwix().find(
						"dataInicialSelecao")).getValue();
				Date dataF = (Date) ((KawDateField) swix.getSwix().find(
						"dataFinalSelecao")).getValue();

				table.getCurrentParameterQuery().setDate("datainicial",
						infokaw.DatetoLong(dataI));
				table.getCurrentParameterQuery().setDate("datafinal",
						infokaw.DatetoLong(dataF));

				// This parse is strict, unlike the guard. Empty text gives pcc 0, but "abc" throws
				// NumberFormatException, which is caught below and shown through mensException
				// before any reload.
				table.getCurrentParameterQuery().setInt(
						"pcc",
						Integer.parseInt(((KawDbTextFieldLookupRow) swix
								.getSwix().find("ccConsulta")).getText().isEmpty() ? "0"
								: ((KawDbTextFieldLookupRow) swix
										.getSwix().find("ccConsulta")).getText()));

				doInBackground();
				table.getCurrentQDS().cancelOperation();
				try {
					// The whole properties object from getDefaultValue() overwrites the file in
					// the user path, with the account text under CCMovto.ccConsulta. An
					// IOException is only printed and does not undo the reload that already ran.
					Properties properties = infokaw.getDefaultValue();
					properties
							.setProperty(
									"CCMovto.ccConsulta",
									((KawDbTextFieldLookupRow) swix.getSwix()
											.find("ccConsulta")).getText());
					FileOutputStream out = new FileOutputStream(
							(infokaw.getUserPath() + ".JKawDefaulValue.properties"));
					try {
						properties.store(out, null);
					} finally {
						out.close();
					}
				} catch (IOException e1) {
					e1.printStackTrace();
				}

			} catch (Exception ex) {
				infokaw.mensException(ex, ex.getMessage());
				ex.printStackTrace();
			}

		}
	}

	/**
	 * Spinner changes reload with only the date parameters updated. pcc keeps the value from the
	 * last account focus loss, yet the account text is saved again.
	 */
	public void stateChanged(ChangeEvent e) {
		SimpleDateFormat formatdata = new SimpleDateFormat("dd/MM/yy");
		((KawDateField) swix.getSwix().find("dataInicialSelecao"))
				.setDateFormat(formatdata);
		((KawDateField) swix.getSwix().find("dataFinalSelecao"))
				.setDateFormat(formatdata);

		try {
			Date dataI = (Date) ((KawDateField) swix.getSwix().find(
					"dataInicialSelecao")).getValue();
			Date dataF = (Date) ((KawDateField) swix.getSwix().find(
					"dataFinalSelecao")).getValue();

			table.getCurrentParameterQuery().setDate("datainicial",
					infokaw.DatetoLong(dataI));
			table.getCurrentParameterQuery().setDate("datafinal",
					infokaw.DatetoLong(dataF));

			doInBackground();
			table.getCurrentQDS().cancelOperation();
			try {
				Properties properties = infokaw.getDefaultValue();
				properties.setProperty("CCMovto.ccConsulta", ((KawDbTextFieldLookupRow) swix
						.getSwix().find("ccConsulta")).getText());
				FileOutputStream out = new FileOutputStream((infokaw.getUserPath()+".JKawDefaulValue.properties"));
				try {
					properties.store(out, null);
				} finally {
					out.close();
				}
			} catch (IOException e1) {
				e1.printStackTrace();
			}

		} catch (Exception ex) {
			ex.printStackTrace();
			infokaw.mensException(ex, ex.getMessage());
		}
	}

	public void validate(DataSet dataSet, Column column, Variant value)
			throws Exception, DataSetException {

	}

	/**
	 * Column changes only print the current pcc and move focus to the account lookup field. No
	 * parameter changes and no reload runs.
	 */
	public void changed(DataSet dataSet, Column column, Variant value) {
		try {

			System.out
					.println(table.getCurrentParameterQuery().getInt("pcc"));
			((KawDbTextFieldLookupRow) swix.getSwix().find("ccConsulta"))
					.requestFocus();

		} catch (Exception ex) {
			infokaw.mensException(ex, ex.getMessage());
			ex.printStackTrace();
		}

	}

}
