/*
 * Aggregate-field listener installed on financ_rp's query dataset, which writes each source row's
 * aggtotal_nominal minus agg_saldo into the target's aggtotal.
 */
package com.zalralia.financ.rp.view.controller;

import com.infokaw.jkx.dataset.CalcAggFieldsAdapter;
import com.infokaw.jkx.dataset.CalcAggFieldsListener;
import com.infokaw.jkx.dataset.ReadRow;
import com.infokaw.jkx.dataset.ReadWriteRow;
import com.zalralia.form.swix.FormSwix;

import java.math.BigDecimal;

public class CalcAggTableRP extends CalcAggFieldsAdapter implements
		CalcAggFieldsListener {

	public CalcAggTableRP(FormSwix swix) {
		super();
	}

	// Método executado na adição do registro
	public void calcAggAdd(ReadRow source, ReadWriteRow target) {

		// For example, aggtotal_nominal 150.00 and agg_saldo 40.00 give an aggtotal of 110.00.
		BigDecimal aggTotal = source.getBigDecimal("aggtotal_nominal").subtract(
				source.getBigDecimal("agg_saldo"));

		target.setBigDecimal("aggtotal", aggTotal);
	}

	// Método executado na deleção do registro
	public void calcAggDelete(ReadRow source, ReadWriteRow target) {
		// A delete writes the same nominal-minus-saldo value, taken from the deleted row, that an
		// add would write.
		calcAggAdd(source, target);
	}

}
