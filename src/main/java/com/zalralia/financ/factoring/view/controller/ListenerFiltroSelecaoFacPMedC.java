package com.zalralia.financ.factoring.view.controller;

import com.infokaw.udf.infokaw;
import com.infokaw.udf.tags.KawDateField;
import com.infokaw.udf.tags.KawDbTable;
import com.zalralia.financ.factoring.swix.FactoringSwix;
import com.zalralia.form.view.controller.ListenerFiltroSelecao;

import java.util.Date;

import javax.swing.event.ChangeEvent;

/**
 * Filter of the factoring lots (fac_pmed_c): a change of either date binds both dates to the query
 * and reloads it; the search field is handled by ListenerFiltroSelecao.
 */
public class ListenerFiltroSelecaoFacPMedC extends ListenerFiltroSelecao {

	private FactoringSwix swix;
	private KawDbTable table;

	public ListenerFiltroSelecaoFacPMedC(FactoringSwix swix, KawDbTable table) {
		super(swix, table);
		this.swix = swix;
		this.table = table;
	}

	@Override
	public void stateChanged(ChangeEvent e) {
		try {
			Date dataI = (Date) ((KawDateField) swix.getSwix().find("dataInicialSelecao")).getValue();
			Date dataF = (Date) ((KawDateField) swix.getSwix().find("dataFinalSelecao")).getValue();
			table.getCurrentParameterQuery().setDate("datainicial", infokaw.DatetoLong(dataI));
			table.getCurrentParameterQuery().setDate("datafinal", infokaw.DatetoLong(dataF));
			doInBackground();
		} catch (Exception ex) {
			ex.printStackTrace();
			infokaw.mensException(ex, ex.getMessage());
		}
	}

}
