/*
 * Applies the note list's selection filters before delegating to the base listener. When focus
 * leaves the control-number field holding a positive number, it sets the pid query parameter, runs
 * the base handler and focuses the table. Afterwards it always clears the field and resets pid to
 * 0. On a date change it applies a dd/MM/yy format to both date fields and passes their values as
 * the datainicial and datafinal parameters.
 */
package com.zalralia.fat.notapesagem.view.controller;

import com.infokaw.udf.infokaw;
import com.infokaw.udf.tags.KawDateField;
import com.infokaw.udf.tags.KawDbTable;
import com.infokaw.udf.tags.KawDbTextField;
import com.zalralia.fat.notapesagem.swix.NotaPesagemSwix;
import com.zalralia.form.view.controller.ListenerFiltroSelecao;

import java.awt.event.FocusEvent;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.event.ChangeEvent;

public class ListenerFiltroSelecaoNotaPesagem extends ListenerFiltroSelecao {


	private NotaPesagemSwix swix;
	private KawDbTable table;
	
	public ListenerFiltroSelecaoNotaPesagem(NotaPesagemSwix swix,
			KawDbTable table) {
		super(swix,table);
		this.swix = swix;
		this.table = table;
	}

	/**
	 * Turns the field text into a control number, with empty or non-numeric text becoming 0: "42"
	 * gives 42, while "" and "12a" give 0.
	 */
	private int numeroControle(String texto) {
		try {
			return Integer.parseInt(texto.isEmpty()?"0":texto);
		} catch (NumberFormatException ex) {
			return 0;
		}
	}

	@Override
	public void focusLost(FocusEvent e) {
		// verificar se eh codigo de controle
		if (e.getSource() == ((KawDbTextField)swix.getSwix().find("numeroControleSelecao")) &&
			((((KawDbTextField)swix.getSwix().find("numeroControleSelecao")!=null)) &
			(numeroControle(((KawDbTextField)swix.getSwix().find("numeroControleSelecao")).getText())>0))==true) {
				//pesquisar controle 
				try {
					// pid is set before the base handler runs, so that handler sees the requested
					// control number.
					table.getCurrentParameterQuery().setInt("pid",Integer.parseInt(((KawDbTextField)swix.getSwix().find("numeroControleSelecao")).getText()));

					super.focusLost(e);
					table.requestFocus();
					
				} catch (Exception ex) {
					// A failure is shown to the user and printed but not rethrown, so the field is
					// still cleared and pid reset below.
					infokaw.mensException(ex, ex.getMessage());
					ex.printStackTrace();
				}
		}
		((KawDbTextField)swix.getSwix().find("numeroControleSelecao")).setText("");
		// Resetting pid to 0 after every focus loss means the next filter run starts without a
		// control number.
		table.getCurrentParameterQuery().setInt("pid",0);
	}

	
	@Override
	public void stateChanged(ChangeEvent e) {
		// Both date fields get the two-digit-year format on every change, before their values are
		// read.
		SimpleDateFormat formatdata = new SimpleDateFormat("dd/MM/yy");
		((KawDateField)swix.getSwix().find("dataInicialSelecao")).setDateFormat(formatdata);
		((KawDateField)swix.getSwix().find("dataFinalSelecao")).setDateFormat(formatdata);
		
		try {
			java.util.Date dataI = (java.util.Date) ((KawDateField)swix.getSwix().find("dataInicialSelecao")).getValue();
			java.util.Date dataF = (java.util.Date) ((KawDateField) swix.getSwix().find("dataFinalSelecao")).getValue();
			// Dates are converted with DatetoLong before they are stored as query parameters.
			table.getCurrentParameterQuery().setDate("datainicial", infokaw.DatetoLong(dataI));
			table.getCurrentParameterQuery().setDate("datafinal", infokaw.DatetoLong(dataF));
			// The base handler runs only after both date parameters are set, and any failure is
			// reported instead of propagated.
			super.stateChanged(e);
		} catch (Exception ex ) {
			ex.printStackTrace();
			infokaw.mensException(ex, ex.getMessage());
		}
	}
	
	
}
