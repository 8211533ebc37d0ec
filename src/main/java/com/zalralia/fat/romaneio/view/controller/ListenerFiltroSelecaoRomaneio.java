/*
 * Feeds the control-number and date-range filter fields into the table's parameter query, then
 * lets the shared ListenerFiltroSelecao refresh the selection. On focus loss, a positive control
 * number sets "pid" only for the duration of the superclass call. The field and pid are cleared
 * after every focus loss. Date changes set both date parameters, with a two-digit-year format,
 * before delegating.
 */
package com.zalralia.fat.romaneio.view.controller;

import com.infokaw.udf.infokaw;
import com.infokaw.udf.tags.KawDateField;
import com.infokaw.udf.tags.KawDbTable;
import com.infokaw.udf.tags.KawDbTextField;
import com.zalralia.fat.romaneio.swix.RomaneioSwix;
import com.zalralia.form.view.controller.ListenerFiltroSelecao;

import java.awt.event.FocusEvent;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.event.ChangeEvent;

public class ListenerFiltroSelecaoRomaneio extends ListenerFiltroSelecao {

	private RomaneioSwix swix;
	private KawDbTable table;
	
	public ListenerFiltroSelecaoRomaneio(RomaneioSwix swix, KawDbTable table) {
		super(swix, table);
		this.swix = swix;
		this.table = table;
	}

	/**
	 * Any text Integer.parseInt rejects counts as 0, such as "abc", " 12" with its space, or a
	 * number beyond int range; "12" gives 12.
	 */
	private int numeroControle(String texto) {
		try {
			return Integer.parseInt(texto.isEmpty() ? "0" : texto);
		} catch (NumberFormatException ex) {
			return 0;
		}
	}

	@Override
	public void focusLost(FocusEvent e) {
		// Acts only when the control-number field holds a number above 0. Empty or non-numeric text
		// counts as 0 and is skipped.
		if (e.getSource() == ((KawDbTextField) this.swix.getSwix().find("numeroControleSelecao"))
				&& (((KawDbTextField) this.swix.getSwix().find("numeroControleSelecao")) != null
						& numeroControle(((KawDbTextField) this.swix.getSwix().find("numeroControleSelecao")).getText()) > 0)) {
			try {
				// Safe to parse directly, since the check above already parsed the same text to a
				// positive number.
				table.getCurrentParameterQuery().setInt("pid", Integer.parseInt(((KawDbTextField) this.swix.getSwix().find("numeroControleSelecao")).getText()));
				super.focusLost(e);
				table.requestFocus();
			} catch (Exception ex) {
				infokaw.mensException(ex, ex.getMessage());
				ex.printStackTrace();
			}
		}
	
		// The search field only delegates and sets no parameter.
		if (e.getSource() == ((KawDbTextField) this.swix.getSwix().find("pPesquisa"))) {
			super.focusLost(e);
		}

		((KawDbTextField) this.swix.getSwix().find("numeroControleSelecao")).setText("");
		// Runs after every focus loss from any source, so pid only holds a number while
		// super.focusLost runs.
		table.getCurrentParameterQuery().setInt("pid", 0);
	}
	
	@Override
	public void stateChanged(ChangeEvent e) {
		// Both date fields are given the dd/MM/yy format on every state change.
		SimpleDateFormat formatdata = new SimpleDateFormat("dd/MM/yy");

		((KawDateField) this.swix.getSwix().find("dataInicialSelecao")).setDateFormat(formatdata);
		((KawDateField) this.swix.getSwix().find("dataFinalSelecao")).setDateFormat(formatdata);

		// Any exception, from reading or converting either date, is shown to the user, and
		// super.stateChanged is then skipped.
		try {
			Date dataI = (Date) ((KawDateField) this.swix.getSwix().find("dataInicialSelecao")).getValue();
			Date dataF = (Date) ((KawDateField) this.swix.getSwix().find("dataFinalSelecao")).getValue();
			table.getCurrentParameterQuery().setDate("datainicial", infokaw.DatetoLong(dataI));
			table.getCurrentParameterQuery().setDate("datafinal", infokaw.DatetoLong(dataF));
			super.stateChanged(e);
		} catch (Exception ex) {
			ex.printStackTrace();
			infokaw.mensException(ex, ex.getMessage());
		}
	}

}
