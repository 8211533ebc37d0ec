/*
 * Calc-fields listener for the fat_encargopadrao dataset. On each call it builds a
 * DisplayLookupFields for the row and then writes three totals into the calc row. subtotimp is the
 * sum of seven tax columns, subtotenc is the sum of four charge columns, and totencarg is the sum
 * of those two subtotals.
 */
package com.zalralia.fat.manutencaopreco.view.controller;

import com.infokaw.jkx.dataset.CalcFieldsListener;
import com.infokaw.jkx.dataset.DataRow;
import com.infokaw.jkx.dataset.ReadRow;
import com.infokaw.udf.tags.KawDbTable;
import com.zalralia.defaults.DisplayLookupFields;
import com.zalralia.form.swix.FormSwix;

import org.springframework.beans.factory.annotation.Autowired;

public class CalcFieldsTableEncargoPadrao implements CalcFieldsListener {

	private FormSwix swix;
	private KawDbTable table;
	
	@Autowired
	private DisplayLookupFields displayLookupFields;

	public CalcFieldsTableEncargoPadrao(FormSwix swix, KawDbTable table) {
		this.swix = swix;
		this.table = table;

	}

	@Override
	public void calcFields(ReadRow changedRow, DataRow calcRow, boolean isPosted) {
		// A new DisplayLookupFields is created on every call and replaces the injected field. It
		// is built before any sum is written.
		this.displayLookupFields = new DisplayLookupFields(this.swix, this.table, changedRow, calcRow, isPosted);

		// Each column is added as a BigDecimal, so a null from getBigDecimal on any column makes
		// add throw NullPointerException. Example: icms 18, ipi 5 and the other five at 0 give
		// subtotimp 23.
		calcRow.setBigDecimal("subtotimp", changedRow.getBigDecimal("icms").add(changedRow.getBigDecimal("ipi")
				.add(changedRow.getBigDecimal("pis").add(changedRow.getBigDecimal("cofins")
						.add(changedRow.getBigDecimal("irrf").add(changedRow.getBigDecimal("contrsoc").add(changedRow.getBigDecimal("impsimples"))))))));

		// Example: acrescfin 2, despop 3, outros 0 and comissao 5 give subtotenc 10. With
		// subtotimp 23, totencarg below becomes 33.
		calcRow.setBigDecimal("subtotenc",
				changedRow.getBigDecimal("acrescfin")
						.add(changedRow.getBigDecimal("despop").add(changedRow.getBigDecimal("outros").add(changedRow.getBigDecimal("comissao")))));

		// totencarg reads subtotimp and subtotenc from the values just written to
		// calcRow above.
		calcRow.setBigDecimal("totencarg", calcRow.getBigDecimal("subtotimp").add(calcRow.getBigDecimal("subtotenc")));
	}

}
