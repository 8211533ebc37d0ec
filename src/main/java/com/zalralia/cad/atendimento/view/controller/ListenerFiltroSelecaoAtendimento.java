/*
 * Reacts to a change of filter selection. It sets a "dd/MM/yy" display format on the two date
 * fields and reads their values. It writes them to the table's parameter query as "datainicial"
 * and "datafinal", then runs the parent's stateChanged.
 */
package com.zalralia.cad.atendimento.view.controller;

import com.infokaw.udf.infokaw;
import com.infokaw.udf.tags.KawDateField;
import com.infokaw.udf.tags.KawDbTable;
import com.zalralia.cad.atendimento.swix.AtendimentoSwix;
import com.zalralia.form.view.controller.ListenerFiltroSelecao;

import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.event.ChangeEvent;

/**
 * Listener para selecao de filtros 
 */
public class ListenerFiltroSelecaoAtendimento extends ListenerFiltroSelecao {

	private AtendimentoSwix swix;
	private KawDbTable table;
	
	public ListenerFiltroSelecaoAtendimento(AtendimentoSwix swix, KawDbTable table){
		super(swix,table);
		this.swix  = swix;
		this.table = table;
	}

	@Override
	public void stateChanged(ChangeEvent e) {
		SimpleDateFormat formatdata = new SimpleDateFormat("dd/MM/yy");
		
		((KawDateField) swix.getSwix().find("dataInicialSelecao")).setDateFormat(formatdata);
		((KawDateField) swix.getSwix().find("dataFinalSelecao")).setDateFormat(formatdata);

		
		
		// Both values are cast to Date. A field value of another type throws ClassCastException,
		// which the catch below reports.
		Date dataI, dataF;
		try {
			dataI = (Date) ((KawDateField) swix.getSwix().find("dataInicialSelecao")).getValue();
			dataF = (Date) ((KawDateField) swix.getSwix().find("dataFinalSelecao")).getValue();
			

			
			table.getCurrentParameterQuery().setDate("datainicial", infokaw.DatetoLong(dataI));
			table.getCurrentParameterQuery().setDate("datafinal", infokaw.DatetoLong(dataF));
			
			// Inside the try, so the parent's handling runs only after both parameters were set.
			// After any exception it is skipped and the message is shown instead.
			super.stateChanged(e);
					
		} catch (Exception ex) {
			ex.printStackTrace();
			infokaw.mensException(ex, ex.getMessage());
			
		}		
		
		
	}
	
}
