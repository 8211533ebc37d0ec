/*
 * Holds the pricing arithmetic shared by the price-maintenance listeners. A calcularPreco call
 * reads cost, total charge percentage and the stored margins and profits from the current row.
 * From these it derives a sale price, and from that price the charge value, profits, margins and
 * cost totals. Every result is left in a field, so the getters only mean something after a call,
 * and the listeners copy them back into the row. All results use scale 6 with HALF_DOWN rounding.
 */
package com.zalralia.fat.manutencaopreco.view.controller.columns;

import com.infokaw.jkx.dataset.Column;
import com.infokaw.jkx.dataset.DataSet;
import com.infokaw.jkx.dataset.Variant;
import com.infokaw.udf.infokaw;
import com.zalralia.fat.manutencaopreco.swix.ManutencaoPrecoSwix;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class Calcular {

	/**
	 * The constant 100 that turns percentages into fractions and back again.
	 */
	private BigDecimal CEM;

	private BigDecimal precoVend;

	private BigDecimal totEnc;

	private BigDecimal custo;

	private BigDecimal margSCust;

	private BigDecimal totEncV; 

	private BigDecimal lucrSVend;

	private BigDecimal margSVend;

	private BigDecimal lucrSCust;

	private BigDecimal totCusVP;

	private BigDecimal totCusVV;
	
	private ManutencaoPrecoSwix swix;

	public Calcular(ManutencaoPrecoSwix swix) {
		this.swix = swix;
		CEM = new BigDecimal(100);
		precoVend = BigDecimal.ZERO;
		totEnc = BigDecimal.ZERO;
		custo = BigDecimal.ZERO;
		margSCust = BigDecimal.ZERO;
		totEncV = BigDecimal.ZERO; 
		lucrSVend = BigDecimal.ZERO;
		margSVend = BigDecimal.ZERO;
		lucrSCust = BigDecimal.ZERO;
		totCusVP = BigDecimal.ZERO;
		totCusVV = BigDecimal.ZERO;
	}

	/**
	 * Prices from the stored margin over sale. With custocompra 60, totalencargos 20 and
	 * lucros_s_precovenda 20, the price is 60 / 60 * 100 = 100, the charge value is 20, the profit
	 * over sale is 20 and the profit over cost is 40. There is no guard here, so charges plus
	 * margin equal to 100 makes the divide throw ArithmeticException.
	 */
	public void calcularPreco(DataSet ds) {
		precoVend = BigDecimal.ZERO;
		custo = ds.getBigDecimal("custocompra");
		totEnc = ds.getBigDecimal("totalencargos");

		totEncV = ds.getBigDecimal("valorencargo");
		
		lucrSCust = ds.getBigDecimal("valorprecocusto");
		margSCust = ds.getBigDecimal("lucro_s_precocusto");

		lucrSVend = ds.getBigDecimal("valorprecovenda");
		margSVend = ds.getBigDecimal("lucros_s_precovenda");

		// preco de venda = custo / (100 - (encargos% + margem s/ venda%)) * 100
		precoVend = custo.divide(
					CEM.subtract(
							totEnc.add(margSVend))
					,6, BigDecimal.ROUND_HALF_DOWN)
					.multiply(CEM)
					.setScale(6, BigDecimal.ROUND_HALF_DOWN);

		// divide(x, HALF_DOWN) takes no scale, so each quotient keeps the
		// dividend's scale.
		totEncV = precoVend.multiply(totEnc).divide ( CEM, RoundingMode.HALF_DOWN).setScale(6, BigDecimal.ROUND_HALF_DOWN);
		
		lucrSVend = precoVend.subtract(totEncV).subtract(custo).setScale(6, BigDecimal.ROUND_HALF_DOWN);
		
		lucrSCust = precoVend.subtract(custo).setScale(6, BigDecimal.ROUND_HALF_DOWN);
		
		// Recomputed only when cost is positive, because a zero divisor would throw; otherwise the
		// row's lucro_s_precocusto is kept. In the example, 100 / 60 = 1.666667, which gives
		// 66.666700.
		if ( custo.compareTo(BigDecimal.ZERO)==1) 
			margSCust =  precoVend.divide( custo, RoundingMode.HALF_DOWN).multiply(CEM).subtract(CEM).setScale(6, BigDecimal.ROUND_HALF_DOWN);

			
		// 100 minus the margin over sale; in the example both this and totCusVV come to 80.
		totCusVP = CEM.subtract(margSVend).setScale(6, BigDecimal.ROUND_HALF_DOWN);
		
		totCusVV = custo.add(totEncV).setScale(6, BigDecimal.ROUND_HALF_DOWN);
		
	}

	/**
	 * Recalculates around the edited column c, and v is never read. At most one input branch
	 * replaces the driving value. Unless the edit was precovendaInput, the price is then rebuilt
	 * from margSVend, so each input path must first produce an equivalent margin over sale.
	 */
	public void calcularPreco(DataSet ds, Column c, Variant v) {
		
		precoVend = BigDecimal.ZERO;
		
		custo = ds.getBigDecimal("custocompra").setScale(6, BigDecimal.ROUND_HALF_DOWN);
		totEnc = ds.getBigDecimal("totalencargos").setScale(6, BigDecimal.ROUND_HALF_DOWN);
		totEncV = ds.getBigDecimal("valorencargo").setScale(6, BigDecimal.ROUND_HALF_DOWN);

		lucrSCust = ds.getBigDecimal("valorprecocusto").setScale(6, BigDecimal.ROUND_HALF_DOWN);
		margSCust = ds.getBigDecimal("lucro_s_precocusto").setScale(6, BigDecimal.ROUND_HALF_DOWN);

		lucrSVend = ds.getBigDecimal("valorprecovenda").setScale(6, BigDecimal.ROUND_HALF_DOWN);
		margSVend = ds.getBigDecimal("lucros_s_precovenda").setScale(6, BigDecimal.ROUND_HALF_DOWN);

		// the edited input column decides which value drives the recalculation
		if (c.getColumnName().equals("lucros_s_precovendaInput")) {
			margSVend = ds.getBigDecimal("lucros_s_precovendaInput").setScale(6, BigDecimal.ROUND_HALF_DOWN);
		}

		// The margin over cost drives the price. Cost 60 with a margin of 50 gives a price of 90.
		// With totalencargos 20, that is a charge of 18, a profit of 12 and a margin over sale of
		// 12 / 90, about 13.3333, which the shared formula below turns back into about 90.
		if (c.getColumnName().equals("lucro_s_precocustoInput")) {
			margSCust = ds.getBigDecimal("lucro_s_precocustoInput").setScale(6, BigDecimal.ROUND_HALF_DOWN);
			precoVend = custo.add( (custo.multiply(margSCust).divide(CEM, 6, BigDecimal.ROUND_HALF_DOWN )).setScale(6, BigDecimal.ROUND_HALF_DOWN));

			totEncV = precoVend.multiply(totEnc).divide ( CEM, RoundingMode.HALF_DOWN).setScale(6, BigDecimal.ROUND_HALF_DOWN);
			lucrSVend = precoVend.subtract(totEncV).subtract(custo).setScale(6, BigDecimal.ROUND_HALF_DOWN);
			margSVend = lucrSVend.divide( precoVend, RoundingMode.HALF_DOWN).multiply(CEM).setScale(6, BigDecimal.ROUND_HALF_DOWN);
		}

		// Price = (cost + profit) / (100 - charges) * 100. For example, cost 60, profit 20 and
		// charges 20 give 80 / 80 * 100 = 100, with a margin of 20.
		if (c.getColumnName().equals("valorprecovendaInput")) {
			lucrSVend = ds.getBigDecimal("valorprecovendaInput").setScale(6, BigDecimal.ROUND_HALF_DOWN);
			precoVend = custo.add(lucrSVend).divide( CEM.subtract(totEnc)  , 6, BigDecimal.ROUND_HALF_DOWN).multiply(CEM).setScale(6, BigDecimal.ROUND_HALF_DOWN);
			totEncV = precoVend.multiply(totEnc).divide ( CEM, RoundingMode.HALF_DOWN).setScale(6, BigDecimal.ROUND_HALF_DOWN);
			margSVend = lucrSVend.divide( precoVend, RoundingMode.HALF_DOWN).multiply(CEM).setScale(6, BigDecimal.ROUND_HALF_DOWN);
		}
		
		// Here the price is simply cost plus the typed profit, and the margin over sale follows
		// from it.
		if (c.getColumnName().equals("valorprecocustoInput")) {
			lucrSCust = ds.getBigDecimal("valorprecocustoInput").setScale(6, BigDecimal.ROUND_HALF_DOWN);
			precoVend = custo.add(lucrSCust).setScale(6, BigDecimal.ROUND_HALF_DOWN);
			totEncV = precoVend.multiply(totEnc).divide ( CEM, RoundingMode.HALF_DOWN).setScale(6, BigDecimal.ROUND_HALF_DOWN);
			lucrSVend = precoVend.subtract(totEncV).subtract(custo);
			margSVend = lucrSVend.divide( precoVend, RoundingMode.HALF_DOWN).multiply(CEM).setScale(6, BigDecimal.ROUND_HALF_DOWN);
		}

		// Skipped for a typed sale price, where margSVend is only derived further down. On the
		// early return, precoVend stays zero or whatever an input branch set.
		if (!c.getColumnName().equals("precovendaInput")) {
			// A margin whose sum with totalencargos reaches 100 or more returns early, leaving
			// totCusVP and totCusVV from the previous call.
			if (totEnc.add(margSVend).compareTo(CEM)>=0) {
				infokaw.mensagem("Margem de Lucro", "% Lucro sobre a Venda n\u00e3o pode ser superior a 100%");
				return;
			}
			precoVend = custo.divide(
					CEM.subtract(
							totEnc.add(margSVend))
					,6, BigDecimal.ROUND_HALF_DOWN)
					.multiply(CEM)
					.setScale(6, BigDecimal.ROUND_HALF_DOWN);
		}

		// A typed price is used as it is, and its margin is derived once the profits below are
		// known.
		if (c.getColumnName().equals("precovendaInput")) {
			precoVend = ds.getBigDecimal("precovendaInput").setScale(6, BigDecimal.ROUND_HALF_DOWN);
		}
		
		totEncV = precoVend.multiply(totEnc).divide ( CEM, RoundingMode.HALF_DOWN).setScale(6, BigDecimal.ROUND_HALF_DOWN);
		
		lucrSVend = precoVend.subtract(totEncV).subtract(custo).setScale(6, BigDecimal.ROUND_HALF_DOWN);
		
		lucrSCust = precoVend.subtract(custo).setScale(6, BigDecimal.ROUND_HALF_DOWN);
		
		if (c.getColumnName().equals("precovendaInput"))
			margSVend = lucrSVend.divide( precoVend, RoundingMode.HALF_DOWN).multiply(CEM).setScale(6, BigDecimal.ROUND_HALF_DOWN);
		
		// Skipped for lucro_s_precocustoInput so the typed margin survives, and skipped for cost
		// of zero or below.
		if (!c.getColumnName().equals("lucro_s_precocustoInput") && custo.compareTo(BigDecimal.ZERO)==1)
			margSCust =  precoVend.divide( custo, RoundingMode.HALF_DOWN).multiply(CEM).subtract(CEM).setScale(6, BigDecimal.ROUND_HALF_DOWN);
		
		
		totCusVP = CEM.subtract(margSVend).setScale(6, BigDecimal.ROUND_HALF_DOWN);
		
		totCusVV = custo.add(totEncV).setScale(6, BigDecimal.ROUND_HALF_DOWN);
		
	}

	
	public BigDecimal getPrecoVend() {
		return precoVend;
	}


	public BigDecimal getTotEnc() {
		return totEnc;
	}

	public BigDecimal getCusto() {
		return custo;
	}


	public BigDecimal getMargSCust() {
		return margSCust;
	}


	public BigDecimal getTotEncV() {
		return totEncV;
	}


	public BigDecimal getLucrSVend() {
		return lucrSVend;
	}


	public BigDecimal getMargSVend() {
		return margSVend;
	}


	public BigDecimal getLucrSCust() {
		return lucrSCust;
	}


	public BigDecimal getTotCusVP() {
		return totCusVP;
	}


	public BigDecimal getTotCusVV() {
		return totCusVV;
	}
	
	
}
