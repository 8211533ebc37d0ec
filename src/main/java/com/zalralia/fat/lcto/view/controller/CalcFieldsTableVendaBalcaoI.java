/*
 * Sets a counter sale item's total from its unit price and quantity on every recalculation of the
 * row.
 */
package com.zalralia.fat.lcto.view.controller;

import com.infokaw.jkx.dataset.CalcFieldsListener;
import com.infokaw.jkx.dataset.DataRow;
import com.infokaw.jkx.dataset.ReadRow;
import com.infokaw.udf.tags.KawDbTable;
import com.zalralia.defaults.DisplayLookupFields;
import com.zalralia.fat.lcto.swix.LancamentoSwix;

import java.math.BigDecimal;

import org.springframework.beans.factory.annotation.Autowired;

public class CalcFieldsTableVendaBalcaoI implements CalcFieldsListener {

	private LancamentoSwix swix;
	private KawDbTable table;

	@Autowired
	private DisplayLookupFields displayLookupFields;

	public CalcFieldsTableVendaBalcaoI(LancamentoSwix swix, KawDbTable table) {
		this.swix = swix;
		this.table = table;
	}

	@Override
	public void calcFields(ReadRow changedRow, DataRow calcRow, boolean isPosted) {

		// A new lookup helper replaces the injected one on each call.
		this.displayLookupFields = new DisplayLookupFields(this.swix,
				this.table, changedRow, calcRow, isPosted);

		// This runs whatever isPosted is; e.g. 2.5 × 4 rounds half up to 10.00000 at five
		// decimals.
		calcRow.setBigDecimal(
				"desc_valortotal",
				changedRow.getBigDecimal("desc_valor_unitario")
						.multiply(changedRow.getBigDecimal("qtde"))
						.setScale(5, BigDecimal.ROUND_HALF_UP));

	}
}
