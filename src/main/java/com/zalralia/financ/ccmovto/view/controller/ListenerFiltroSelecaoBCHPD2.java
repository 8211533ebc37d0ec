/*
 * Extends the shared ListenerFiltroSelecao. For each focus, spinner and column event, it first
 * copies client or date filter values from form controls into table.getCurrentParameterQuery(),
 * then passes the event to the matching superclass handler. It keeps its own references to swix
 * and table, the same objects given to the superclass constructor.
 */
package com.zalralia.financ.ccmovto.view.controller;

import com.infokaw.jkx.dataset.Column;
import com.infokaw.jkx.dataset.ColumnChangeListener;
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
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.event.ChangeEvent;

public class ListenerFiltroSelecaoBCHPD2 extends
		ListenerFiltroSelecao implements ColumnChangeListener {
	private FormSwix swix;
	private KawDbTable table;

	public ListenerFiltroSelecaoBCHPD2(FormSwix swix, KawDbTable table) {
		super(swix, table);
		this.swix = swix;
		this.table = table;
	}

	/**
	 * For the client field, empty text is read as 0 and passes. A negative number skips both the
	 * parameter and super.focusLost. Non-numeric text throws from this condition before the try is
	 * reached.
	 */
	public void focusLost(FocusEvent e) {
		if (e.getSource() == (KawDbTextFieldLookupRow) swix.getSwix().find(
				"cadastroIdConsulta")
				&& (((KawDbTextFieldLookupRow) swix.getSwix().find(
						"cadastroIdConsulta") != null) & Integer
						.parseInt(((KawDbTextFieldLookupRow) swix.getSwix()
								.find("cadastroIdConsulta")).getText()
								.isEmpty() ? "0"
								: ((KawDbTextFieldLookupRow) swix.getSwix()
										.find("cadastroIdConsulta")).getText()) >= 0)) {
			try {

				String textoCliente = ((KawDbTextFieldLookupRow) swix
						.getSwix().find("cadastroIdConsulta")).getText();
				table.getCurrentParameterQuery()
						.setInt("pcliente",
								Integer.parseInt(textoCliente.isEmpty() ? "0"
										: textoCliente));
				super.focusLost(e);
			} catch (Exception ex) {
				infokaw.mensException(ex, ex.getMessage());
				ex.printStackTrace();
			}

		}

		// The pPesquisa field is handed to the superclass without setting any parameter here.
		if (e.getSource() == (KawDbTextField) swix.getSwix()
				.find("pPesquisa")) {
			super.focusLost(e);
		}

	}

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
			// Both date parameters are set before the superclass handler runs, so it works with
			// the current field values.
			super.stateChanged(e);
		} catch (Exception ex) {
			ex.printStackTrace();
			infokaw.mensException(ex, ex.getMessage());
		}
	}

	public void validate(DataSet dataSet, Column column, Variant value)
			throws Exception, DataSetException {

	}

	public void changed(DataSet dataSet, Column column, Variant value) {
		try {

			Date dataI = (Date) ((KawDateField) swix.getSwix().find(
					"dataInicialSelecao")).getValue();
			Date dataF = (Date) ((KawDateField) swix.getSwix().find(
					"dataFinalSelecao")).getValue();

			table.getCurrentParameterQuery().setDate("datainicial",
					infokaw.DatetoLong(dataI));
			table.getCurrentParameterQuery().setDate("datafinal",
					infokaw.DatetoLong(dataF));
			// pcliente is taken from the changed value whatever the column. The superclass
			// therefore gets the new value together with the date range read just above.
			table.getCurrentParameterQuery().setInt("pcliente", value.getInt());
			super.changed(dataSet, column, value);
			table.requestFocus();

		} catch (Exception ex) {
			infokaw.mensException(ex, ex.getMessage());
			ex.printStackTrace();
		}

	}

}
