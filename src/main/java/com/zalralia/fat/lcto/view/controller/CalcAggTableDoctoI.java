/*
 * Recomputes the document header totals each time the item rows are aggregated. It takes the item
 * total from the aggregate row as products minus item discounts plus IPI, and writes it to the
 * result row. It copies ICMS-ST, and, when the header row has status 4, the weights and volumes,
 * into the current row of the "fat_docto_c" table. It then rebuilds valortotal_docto from the item
 * total plus freight, expenses, ICMS-ST and insurance, minus the document discount. Delete events
 * run the same calculation on the row they receive.
 */
package com.zalralia.fat.lcto.view.controller;

import com.infokaw.jkx.dataset.CalcAggFieldsAdapter;
import com.infokaw.jkx.dataset.CalcAggFieldsListener;
import com.infokaw.jkx.dataset.ReadRow;
import com.infokaw.jkx.dataset.ReadWriteRow;
import com.infokaw.udf.tags.KawDbTable;
import com.zalralia.fat.lcto.swix.LancamentoSwix;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class CalcAggTableDoctoI extends CalcAggFieldsAdapter implements CalcAggFieldsListener {
	
	
	/**
	 * Gives access to the screen components; every header read and write goes through
	 * find("fat_docto_c") on it.
	 */
	private LancamentoSwix swix;
	public CalcAggTableDoctoI(LancamentoSwix swix) {
		this.swix = swix;
	}
	
	@Override
public void calcAggAdd( ReadRow aggRow, ReadWriteRow resultRow) {
		
		BigDecimal somaBC = new BigDecimal(0);
		BigDecimal somaVlr = new BigDecimal(0);
		
		BigDecimal qtd = aggRow.getBigDecimal("qtde");
		BigDecimal unitario = aggRow.getBigDecimal("valor_unitario");
		BigDecimal vlrTotal = aggRow.getBigDecimal("valor_total");
		
		unitario = aggRow.getBigDecimal("valor_unitario_liquido");
		vlrTotal = aggRow.getBigDecimal("valor_total_liquido");
		
		BigDecimal aggTotalProdutos = aggRow.getBigDecimal("aggtotalprodutos");
		BigDecimal aggTotalProdutosSemImpostos = aggRow.getBigDecimal("aggtotalprodutos");
		BigDecimal aggTotalDescItens = aggRow.getBigDecimal("aggtotaltdescitens");
		
		// Example: aggtotalprodutos 100.00, aggtotaltdescitens 5.00 and aggtotalipi 10.00 give
		// 105.00. A null in any of these three aggregates makes the arithmetic throw before
		// anything is written.
		BigDecimal aggValorTotalDocto = aggTotalProdutos
				.subtract(aggTotalDescItens)
				.add(aggRow.getBigDecimal("aggtotalipi"))
				;

		BigDecimal aggfunruralvalor = aggRow.getBigDecimal("aggfunruralvalor");
		BigDecimal aggIcmsSubStValor = aggRow.getBigDecimal("aggIcmsSubStValor");
		BigDecimal aggVolumes = aggRow.getBigDecimal("aggvolumes");
		BigDecimal aggPesoBruto = aggRow.getBigDecimal("aggPesoBruto");
		BigDecimal aggPesoLiquido = aggRow.getBigDecimal("aggPesoLiquido");
		
		
		resultRow.setBigDecimal("aggvalortotal_docto", aggValorTotalDocto);

		// ICMS-ST is copied only when it is not zero, so a zero aggregate leaves the value the
		// header already holds, and that value still enters the total below.
		if (aggIcmsSubStValor.compareTo(new BigDecimal("0")) != 0)
			((KawDbTable) swix.getSwix().find("fat_docto_c")).getCurrentQDS().setBigDecimal("icmssubst_valor", aggIcmsSubStValor);
		

		// Weights and volumes reach the header only while its current row reports status 4. Each
		// weight is skipped when zero, but volumes is written even when zero.
		if (((KawDbTable) swix.getSwix().find("fat_docto_c")).getCurrentQDS().getStatus() == 4) {
			// SOMENTE DE FOR DIFERENTE DE ZERO A CHANGE FAR EFEITO

			if (aggPesoBruto.compareTo(new BigDecimal("0")) != 0)
				((KawDbTable) swix.getSwix().find("fat_docto_c")).getCurrentQDS()
						.setBigDecimal("pesobruto", aggPesoBruto);

			if (aggPesoLiquido.compareTo(new BigDecimal("0")) != 0)
				((KawDbTable) swix.getSwix().find("fat_docto_c")).getCurrentQDS()
						.setBigDecimal("pesoliquido", aggPesoLiquido);
			
			((KawDbTable) swix.getSwix().find("fat_docto_c")).getCurrentQDS()
			.setBigDecimal("volumes", aggVolumes);
			
		}

		System.out.println("aggvalortotal_docto:"+resultRow.getBigDecimal("aggvalortotal_docto"));
		// The stored total is rounded to six places with HALF_DOWN so the change check below
		// compares values at the same precision.
		BigDecimal valorDoctoUpdate = ((KawDbTable) swix.getSwix().find("fat_docto_c")).getCurrentQDS()
				.getBigDecimal("valortotal_docto").setScale(6, RoundingMode.HALF_DOWN);
		
		System.out.println("valortotal_docto:"+valorDoctoUpdate);
		{
			
				try {
					// The nested calls add up to item total + frete + despesa + icmssubst + seguro
					// - desconto. Example: 105 + 10 + 2 + 3 + 1 - 6 = 115. The final HALF_DOWN to
					// two places rounds an exact half down, so 115.005 becomes 115.00.
					BigDecimal novoTotal =
						resultRow.getBigDecimal("aggvalortotal_docto").setScale(6, RoundingMode.HALF_DOWN)
						.add(((KawDbTable) swix.getSwix().find("fat_docto_c")).getCurrentQDS()
								.getBigDecimal("frete_valor").setScale(6, RoundingMode.HALF_DOWN)
						.add(((KawDbTable) swix.getSwix().find("fat_docto_c")).getCurrentQDS()
								.getBigDecimal("despesa_valor").setScale(6, RoundingMode.HALF_DOWN)
						.add(((KawDbTable) swix.getSwix().find("fat_docto_c")).getCurrentQDS()
								.getBigDecimal("icmssubst_valor").setScale(6, RoundingMode.HALF_DOWN)
						.add(((KawDbTable) swix.getSwix().find("fat_docto_c")).getCurrentQDS()
								.getBigDecimal("seguro_valor").setScale(6, RoundingMode.HALF_DOWN)
						.subtract(((KawDbTable) swix.getSwix().find("fat_docto_c")).getCurrentQDS()
								.getBigDecimal("descontodocto_valor").setScale(6, RoundingMode.HALF_DOWN))))))
							.setScale(2, RoundingMode.HALF_DOWN);
					// Writes only when the new total differs from the stored one, so a matching
					// total leaves the header field untouched.
					if (novoTotal.setScale(6, RoundingMode.HALF_DOWN).compareTo(valorDoctoUpdate) != 0)
						((KawDbTable) swix.getSwix().find("fat_docto_c")).getCurrentQDS()
						.setBigDecimal("valortotal_docto", novoTotal);
				} catch (Exception e) {
					// A failure in any of the reads or the write, such as a null field, is only
					// printed, and valortotal_docto keeps its previous value.
					e.printStackTrace();
				}					

		}

		BigDecimal aggTotalLiquidoProdItens = new BigDecimal(0);
		
		
		// Read from the result row and only printed at six places; it feeds no stored value.
		BigDecimal aggTotalVlImposto = resultRow.getBigDecimal("aggTotalNcmVlImposto");;
		
		
		System.out.println(""+aggTotalVlImposto.setScale(6, RoundingMode.HALF_DOWN));
	}
	
	/**
	 * Runs the full recalculation instead of subtracting the removed item, so the totals come from
	 * the aggregate values in the row passed in.
	 */
	@Override
public void calcAggDelete(ReadRow row, ReadWriteRow resultRow) {
	
	calcAggAdd(row, resultRow);
}

}
