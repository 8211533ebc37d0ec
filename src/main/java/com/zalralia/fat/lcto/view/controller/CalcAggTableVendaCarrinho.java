/*
 * For cart sales, takes the aggregated document value directly from aggtotalliquidoprodutos
 * without subtracting item discounts again. It writes that value minus the header's
 * descontodocto_valor into valortotal_docto of the current "fat_docto_c" row. Deletes rerun the
 * same calculation.
 */
package com.zalralia.fat.lcto.view.controller;

import com.infokaw.jkx.dataset.CalcAggFieldsAdapter;
import com.infokaw.jkx.dataset.CalcAggFieldsListener;
import com.infokaw.jkx.dataset.ReadRow;
import com.infokaw.jkx.dataset.ReadWriteRow;
import com.infokaw.udf.tags.KawDbTable;
import com.zalralia.fat.lcto.swix.LancamentoSwix;

public class CalcAggTableVendaCarrinho extends CalcAggFieldsAdapter implements CalcAggFieldsListener {
	private LancamentoSwix swix;

	public CalcAggTableVendaCarrinho(LancamentoSwix swix) {
		this.swix = swix;
	}

	@Override
	public void calcAggAdd(ReadRow aggRow, ReadWriteRow resultRow) {
		// These two prints only send values to standard output and change nothing.
		System.out.println(resultRow.getBigDecimal("aggtotalprodutos"));
		System.out.println(aggRow.getBigDecimal("aggtotalprodutos"));
		resultRow.setBigDecimal("aggvalortotal_docto", aggRow.getBigDecimal("aggtotalliquidoprodutos"));

		((KawDbTable) swix.getSwix().find("fat_docto_c")).getCurrentQDS()
				.setBigDecimal("valortotal_docto",
				resultRow.getBigDecimal("aggvalortotal_docto").subtract( ((KawDbTable) swix.getSwix().find("fat_docto_c")).getCurrentQDS().getBigDecimal("descontodocto_valor")));
	}

	@Override
	public void calcAggDelete(ReadRow row, ReadWriteRow resultRow) {

		calcAggAdd(row, resultRow);
	}

}
