/*
 * Keeps the remaining total of the payoff entries up to date. It subtracts the selection's
 * balance-to-settle aggregate from the entries' launched total, both rounded to 2 places
 * half-down. Deleting a row recomputes the value the same way.
 */
package com.zalralia.financ.rpbaixa.view.controller;

import com.infokaw.jkx.dataset.CalcAggFieldsAdapter;
import com.infokaw.jkx.dataset.CalcAggFieldsListener;
import com.infokaw.jkx.dataset.ReadRow;
import com.infokaw.jkx.dataset.ReadWriteRow;
import com.zalralia.financ.rpbaixa.swix.RPBaixaSwix;

import java.math.BigDecimal;

public class CalcAggTableRpLctosBaixa extends CalcAggFieldsAdapter implements
		CalcAggFieldsListener {
	private RPBaixaSwix swix;

	public CalcAggTableRpLctosBaixa(RPBaixaSwix aSwix) {
		swix = aSwix;
	}

	public void calcAggAdd(ReadRow row, ReadWriteRow resultRow) {

		BigDecimal valorSaldoBaixar = swix.getQdsSelecao()
				.getBigDecimal("aggvalor_saldo_baixar").setScale(2,BigDecimal.ROUND_HALF_DOWN);

		BigDecimal totalLancado = row.getBigDecimal("aggTotalLancado").setScale(2,BigDecimal.ROUND_HALF_DOWN);

		// For example, 150.00 launched against a balance of 100.00 gives 50.00, and 80.00 launched
		// gives -20.00.
		resultRow.setBigDecimal("aggTotalRestante", totalLancado.setScale(2,BigDecimal.ROUND_HALF_DOWN).subtract(valorSaldoBaixar).setScale(2,BigDecimal.ROUND_HALF_DOWN));

		System.out.println(resultRow.getBigDecimal("aggTotalRestante"));
		
	}

	/**
	 * A removal recomputes the value from the same two aggregates instead of subtracting the
	 * removed row.
	 */
	public void calcAggDelete(ReadRow row, ReadWriteRow resultRow) {
		calcAggAdd(row, resultRow);
	}

}
