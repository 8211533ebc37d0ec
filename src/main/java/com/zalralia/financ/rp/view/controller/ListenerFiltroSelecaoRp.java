/*
 * Keeps the pcliente, datainicial and datafinal parameters of the financ_rp parameter query in
 * step with the form's filter inputs. It is fired three ways: by focus loss on cadastroIdConsulta
 * or pPesquisa, by a change of either date field, and by a change of the cad_cadastro_id column.
 * Before the focus and column paths hand over to the inherited ListenerFiltroSelecao step, they
 * store the parameters. The date-change path stores the dates and calls no inherited step.
 */
package com.zalralia.financ.rp.view.controller;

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

public class ListenerFiltroSelecaoRp extends ListenerFiltroSelecao implements
		ColumnChangeListener {

	private FormSwix swix;
	/**
	 * Table whose current parameter query receives the filter values.
	 */
	private KawDbTable table;

	public ListenerFiltroSelecaoRp(FormSwix swix, KawDbTable table) {
		super(swix, table);
		this.swix = swix;
		this.table = table;
	}

	@Override
	public void focusLost(FocusEvent e) {

		// Acts only when the event comes from cadastroIdConsulta and its text, read as an integer,
		// is zero or more. Empty text counts as 0, which the form's tooltip offers for selecting
		// every entry in the period. If the text is not an integer, parseInt throws here, before
		// the try block.
		if (e.getSource() == (KawDbTextFieldLookupRow) this.swix.getSwix()
				.find("cadastroIdConsulta")
				&&
				(((KawDbTextFieldLookupRow) this.swix.getSwix().find(
						"cadastroIdConsulta") != null) &
				(Integer.parseInt((((KawDbTextFieldLookupRow) this.swix
						.getSwix().find("cadastroIdConsulta")).getText()
						.isEmpty() ? "0"
						: ((KawDbTextFieldLookupRow) this.swix.getSwix().find(
								"cadastroIdConsulta")).getText())) >= 0))) {

			try {

				// Uses the same empty-as-0 parsing, so empty text gives a pcliente of 0.
				this.table
						.getCurrentParameterQuery()
						.setInt(
								"pcliente",
								Integer.parseInt((((KawDbTextFieldLookupRow) this.swix
										.getSwix().find("cadastroIdConsulta"))
										.getText().isEmpty() ? "0"
										: ((KawDbTextFieldLookupRow) this.swix.getSwix().find(
												"cadastroIdConsulta")).getText())));

				// Both date fields get the dd/MM/yy format before their values are read.
				SimpleDateFormat formatdata = new SimpleDateFormat("dd/MM/yy");

				((KawDateField) this.swix.getSwix().find("dataInicialSelecao"))
						.setDateFormat(formatdata);
				((KawDateField) this.swix.getSwix().find("dataFinalSelecao"))
						.setDateFormat(formatdata);

				Date dataI = (Date) ((KawDateField) this.swix.getSwix().find(
						"dataInicialSelecao")).getValue();
				Date dataF = (Date) ((KawDateField) this.swix.getSwix().find(
						"dataFinalSelecao")).getValue();

				// Each Date goes through infokaw.DatetoLong before it is stored as a query date.
				this.table.getCurrentParameterQuery().setDate("datainicial",
						infokaw.DatetoLong(dataI));
				this.table.getCurrentParameterQuery().setDate("datafinal",
						infokaw.DatetoLong(dataF));
				
				// Runs after all three parameters are set, so the inherited step sees the new
				// client and date range.
				super.focusLost(e);
				
			} catch (Exception ex) {
				infokaw.mensException(ex, ex.getMessage());
				ex.printStackTrace();
			}

		}

		// Focus loss on pPesquisa goes straight to the inherited step and changes no parameters.
		if (e.getSource() == (KawDbTextField) this.swix.getSwix().find(
				"pPesquisa")) {
			super.focusLost(e);
		}

	}

	@Override
	public void stateChanged(ChangeEvent ev) {

		SimpleDateFormat formatdata = new SimpleDateFormat("dd/MM/yy");

		((KawDateField) this.swix.getSwix().find("dataInicialSelecao"))
				.setDateFormat(formatdata);
		((KawDateField) this.swix.getSwix().find("dataFinalSelecao"))
				.setDateFormat(formatdata);

		try {
			Date dataI = (Date) ((KawDateField) this.swix.getSwix().find(
					"dataInicialSelecao")).getValue();
			Date dataF = (Date) ((KawDateField) this.swix.getSwix().find(
					"dataFinalSelecao")).getValue();

			this.table.getCurrentParameterQuery().setDate("datainicial",
					infokaw.DatetoLong(dataI));
			this.table.getCurrentParameterQuery().setDate("datafinal",
					infokaw.DatetoLong(dataF));

		
		} catch (Exception ex) {
			ex.printStackTrace();
			infokaw.mensException(ex, ex.getMessage());
		}

	}

	/**
	 * Empty, so every new cad_cadastro_id value is accepted.
	 */
	@Override
	public void validate(DataSet dataSet,
			Column column, Variant value) throws Exception,
			DataSetException {

	}

	@Override
	public void changed(DataSet table2,
			Column column, Variant value) {
		try {
			
			Date dataI = (Date) ((KawDateField) this.swix
					.getSwix().find("dataInicialSelecao"))
					.getValue();
			Date dataF = (Date) ((KawDateField) this.swix
					.getSwix().find("dataFinalSelecao"))
					.getValue();

			this.table.getCurrentParameterQuery().setDate(
					"datainicial", infokaw.DatetoLong(dataI));
			this.table.getCurrentParameterQuery().setDate(
					"datafinal", infokaw.DatetoLong(dataF));
			this.table.getCurrentParameterQuery().setInt(
					"pcliente", value.getInt());

			super.changed(table2, column, value);
			// Focus moves to the table after the inherited handling.
			this.table.requestFocus();
		} catch (Exception ex) {
			infokaw.mensException(ex, ex.getMessage());
			ex.printStackTrace();
		}
	}

}
