/*
 * Computes aggregate fields for romaneio item rows. For the given row it loads the product named
 * by fat_produto_id into the shared swix.getProduto() instance and writes its current stock and
 * its stock after the served quantity into the result row.
 */
package com.zalralia.fat.romaneio.view.controller;

import com.infokaw.jkx.dataset.CalcAggFieldsAdapter;
import com.infokaw.jkx.dataset.CalcAggFieldsListener;
import com.infokaw.jkx.dataset.ReadRow;
import com.infokaw.jkx.dataset.ReadWriteRow;
import com.zalralia.fat.romaneio.swix.RomaneioSwix;

import java.math.BigDecimal;

@SuppressWarnings("serial")
public class CalcAggTableRomaneioItem extends CalcAggFieldsAdapter implements
		CalcAggFieldsListener {
	
	private RomaneioSwix swix;
	public CalcAggTableRomaneioItem(RomaneioSwix swix) {
		super();
		this.swix = swix;
	}
	
	public void calcAggAdd(ReadRow row, ReadWriteRow resultRow) {
		
		BigDecimal totalAtedido = row.getBigDecimal("aggqtdeatendida");
		swix.getProduto().setInstance(row.getInt("fat_produto_id"));
		resultRow.setBigDecimal("aggsaldoatual", swix.getProduto().getSaldo());				
		// The forecast subtracts the served quantity from current stock, so a stock of 50 with
		// aggqtdeatendida 12 gives aggprevisaosaldo 38.
		resultRow.setBigDecimal("aggprevisaosaldo", swix.getProduto().getSaldo().subtract(totalAtedido));
	}

	@Override
	public void calcAggDelete(ReadRow row, ReadWriteRow resultRow) {
		// A delete recomputes both values from the given row exactly as an add does.
		calcAggAdd(row, resultRow);
	}	
}
