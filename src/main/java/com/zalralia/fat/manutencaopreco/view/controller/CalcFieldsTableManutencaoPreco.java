/*
 * Calc-fields listener that ManutencaoPrecoView installs on fat_manutencaoprecos. Each call builds
 * a DisplayLookupFields for the row and writes totalencargos, the sum of five charge columns, into
 * the calc row.
 */
package com.zalralia.fat.manutencaopreco.view.controller;

import com.infokaw.jkx.dataset.CalcFieldsListener;
import com.infokaw.jkx.dataset.DataRow;
import com.infokaw.jkx.dataset.ReadRow;
import com.infokaw.udf.tags.KawDbTable;
import com.zalralia.defaults.DisplayLookupFields;
import com.zalralia.fat.manutencaopreco.swix.ManutencaoPrecoSwix;

import org.springframework.beans.factory.annotation.Autowired;

public class CalcFieldsTableManutencaoPreco implements CalcFieldsListener {

	private ManutencaoPrecoSwix swix;
	private KawDbTable table;
	
	@Autowired
	private DisplayLookupFields displayLookupFields;

	public CalcFieldsTableManutencaoPreco(ManutencaoPrecoSwix swix, KawDbTable table) {
		this.swix = swix;
		this.table = table;
	}

	@Override
	public void calcFields(ReadRow changedRow, DataRow calcRow, boolean isPosted) {
		this.displayLookupFields = new DisplayLookupFields(this.swix, this.table, changedRow, calcRow, isPosted);

		// Example: imposto_s_venda 12.00, acrescimofinanceiro 2.00, despesaoperacional 3.00,
		// outros 0.00 and comissao 5.00 give 22.00. BigDecimal.add keeps the larger scale, so
		// inputs with two decimals give a result with two decimals.
		calcRow.setBigDecimal("totalencargos", changedRow.getBigDecimal("imposto_s_venda").add(changedRow.getBigDecimal("acrescimofinanceiro")
				.add(changedRow.getBigDecimal("despesaoperacional").add(changedRow.getBigDecimal("outros").add(changedRow.getBigDecimal("comissao"))))));
	}
}
