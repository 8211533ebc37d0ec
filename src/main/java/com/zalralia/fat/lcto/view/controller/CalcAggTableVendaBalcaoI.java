/*
 * For counter sales, sets the aggregated document value to products minus item discounts and
 * stores it, with the item discount total, in the result row. That value minus the header's
 * descontodocto_valor then goes into valortotal_docto of the current "fat_docto_c" row. Deletes
 * rerun the same code.
 */
package com.zalralia.fat.lcto.view.controller;

import com.infokaw.jkx.dataset.CalcAggFieldsAdapter;
import com.infokaw.jkx.dataset.CalcAggFieldsListener;
import com.infokaw.jkx.dataset.ReadRow;
import com.infokaw.jkx.dataset.ReadWriteRow;
import com.infokaw.udf.tags.KawDbTable;
import com.zalralia.fat.lcto.swix.LancamentoSwix;

import java.math.BigDecimal;

public class CalcAggTableVendaBalcaoI extends CalcAggFieldsAdapter implements CalcAggFieldsListener {
	
	
	private LancamentoSwix swix;
	public CalcAggTableVendaBalcaoI(LancamentoSwix swix) {
		this.swix = swix;
	}
	
	@Override
public void calcAggAdd( ReadRow aggRow, ReadWriteRow resultRow) {
		
		BigDecimal aggTotalDescItens = aggRow.getBigDecimal("aggtotaltdescitens");
		
		resultRow.setBigDecimal("aggtotaltdescitens", aggTotalDescItens);
		// Example: products 50.00 and item discounts 5.00 give 45.00; with a document discount of
		// 3.00 the header total becomes 42.00.
		resultRow.setBigDecimal("aggvalortotal_docto", aggRow.getBigDecimal("aggtotalprodutos").subtract(aggTotalDescItens));
		
		((KawDbTable) swix.getSwix().find("fat_docto_c")).getCurrentQDS()
		.setBigDecimal("valortotal_docto", resultRow.getBigDecimal("aggvalortotal_docto").subtract(
					((KawDbTable) swix.getSwix().find("fat_docto_c")).getCurrentQDS()
					.getBigDecimal("descontodocto_valor")
					
					));
	}
	
	@Override
public void calcAggDelete(ReadRow row, ReadWriteRow resultRow) {
	
	calcAggAdd(row, resultRow);
}

}
