/*
 * Computes aggrestante for fat_notapesagem_p as the current master row's pesopagar minus the
 * detail aggregate aggtotalpeso. For example, 1000 minus 600 gives 400. calcAggDelete reuses
 * calcAggAdd, so adding and deleting a row apply the same formula.
 */
package com.zalralia.fat.notapesagem.view.controller;

import com.infokaw.jkx.dataset.CalcAggFieldsAdapter;
import com.infokaw.jkx.dataset.CalcAggFieldsListener;
import com.infokaw.jkx.dataset.ReadRow;
import com.infokaw.jkx.dataset.ReadWriteRow;
import com.infokaw.udf.tags.KawDbTable;
import com.zalralia.fat.notapesagem.swix.NotaPesagemSwix;

import java.math.BigDecimal;

public class CalcAggTableParceiro extends CalcAggFieldsAdapter implements
		CalcAggFieldsListener {

	private NotaPesagemSwix swix;

	public CalcAggTableParceiro(NotaPesagemSwix swix) {
		this.swix = swix;
	}

	public void calcAggAdd(ReadRow row, ReadWriteRow resultRow) {
		BigDecimal totLancado = row.getBigDecimal("aggtotalpeso");
		resultRow.setBigDecimal("aggrestante",
				((KawDbTable) swix.getSwix().find("fat_notapesagem"))
						.getCurrentQDS().getBigDecimal("pesopagar")
						.subtract(totLancado));
	}

	public void calcAggDelete(ReadRow row, ReadWriteRow resultRow) {
		calcAggAdd(row, resultRow);
	}

}
