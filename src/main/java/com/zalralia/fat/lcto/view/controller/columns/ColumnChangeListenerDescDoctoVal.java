/*
 * Recalculates the document-level discount and document total when the discount amount is edited,
 * and can spread that discount over the item rows. changed reads the products total and
 * item-discount aggregates from the current dataset of the "fat_docto_i" table, found through the
 * form handle in swix. It uses their difference as the percentage base. Freight, expenses,
 * insurance and ICMS substitution from the header row are added on top to form the subtotal. It
 * writes descontodocto_perc and valortotal_docto back to the header row. rateioDesconto walks
 * every item row and writes that row's share of the discount and its net values.
 */
package com.zalralia.fat.lcto.view.controller.columns;

import com.infokaw.jkx.dataset.Column;
import com.infokaw.jkx.dataset.ColumnChangeListener;
import com.infokaw.jkx.dataset.DataSet;
import com.infokaw.jkx.dataset.DataSetException;
import com.infokaw.jkx.dataset.Variant;
import com.infokaw.jkx.sql.dataset.QueryDataSet;
import com.infokaw.udf.infokaw;
import com.infokaw.udf.tags.KawDbTable;
import com.zalralia.fat.lcto.swix.LancamentoSwix;

import java.math.BigDecimal;
import java.math.RoundingMode;

import org.springframework.beans.factory.annotation.Autowired;

public class ColumnChangeListenerDescDoctoVal implements
		ColumnChangeListener {

	/**
	 * Set by the constructor, and every lookup of the item table goes through it.
	 */
	@Autowired
	private LancamentoSwix swix;

	public ColumnChangeListenerDescDoctoVal(LancamentoSwix formSwix) {
	
		this.swix = formSwix;
	}

	@Override
	public void changed(DataSet dataSet, Column column, Variant value) {

		// A zero discount clears the percentage and recalculates the total below (when there are
		// items).
		// The percentage base is the item product total minus item discounts, read from the item
		// table's current dataset. Freight and expenses are not part of it.
		BigDecimal bValorBrutoTotal = ((KawDbTable) swix.getSwix()
				.find("fat_docto_i")).getCurrentQDS().getBigDecimal("aggtotalprodutos").subtract(((KawDbTable) swix
						.getSwix()
						.find("fat_docto_i"))
						.getCurrentQDS()
						.getBigDecimal(
								"aggtotaltdescitens"));
		// The newly typed discount amount of the edited column.
		BigDecimal bDescValorTotal = value.getBigDecimal();
		// Stays zero unless the amount branch below sets it, and it is printed at the end.
		BigDecimal bDescPercTotal = BigDecimal.ZERO;
		BigDecimal bValorLiqTotal = bValorBrutoTotal;
		// total dos produtos subtraido o desconto nos itens, somadas as despesas da nota

		BigDecimal bSubTotal = ((KawDbTable) swix
				.getSwix()
				.find("fat_docto_i"))
				.getCurrentQDS()
				.getBigDecimal("aggtotalprodutos")
				.subtract(
						((KawDbTable) swix.getSwix()
								.find("fat_docto_i"))
								.getCurrentQDS()
								.getBigDecimal("aggtotaltdescitens"));

		// Example: products 1000, item discounts 50, giving base 950; freight 20, expenses 10,
		// insurance 5 and ICMS substitution 15 bring the subtotal to 1000.
		bSubTotal = bSubTotal.add(dataSet.getBigDecimal("frete_valor")).add(
				dataSet.getBigDecimal("despesa_valor").add(
						dataSet.getBigDecimal("seguro_valor").add(
								dataSet.getBigDecimal("icmssubst_valor"))));

		// With a base of zero or less nothing is written and only the debug output runs.
		if ((bValorBrutoTotal.doubleValue() > 0)) {
			// Comparing doubleValue with 0.0 matches a zero of any scale, such as 0.00, which
			// equals() would not.
			if (bDescValorTotal.doubleValue() == 0.0) {
				bDescValorTotal = BigDecimal.ZERO;
				dataSet.setBigDecimal("descontodocto_perc", BigDecimal.ZERO);
				dataSet.setBigDecimal("valortotal_docto",
						bSubTotal.subtract(bDescValorTotal));
				return;
			}

			try {
				if (bDescValorTotal.doubleValue() == 0.0) {

					bDescValorTotal = BigDecimal.ZERO;
					dataSet.setBigDecimal("descontodocto_perc", BigDecimal.ZERO);
					dataSet.setBigDecimal("valortotal_docto",
							bSubTotal.subtract(bDescValorTotal));
					return;
				}

				try {
					// valor > 0, calcula %
					if (bDescValorTotal.doubleValue() > 0) {
						// divide with only a rounding mode keeps the dividend's scale of 6.
						// Example: 95.000000 / 950 = 0.100000, times 100 gives a percentage of
						// 10.000000.
						bDescPercTotal = bDescValorTotal
								.setScale(6, BigDecimal.ROUND_HALF_DOWN)
								.divide(bValorBrutoTotal, BigDecimal.ROUND_HALF_DOWN)
								.multiply(new BigDecimal(100))
								.setScale(6, RoundingMode.HALF_DOWN);
						dataSet.setBigDecimal("descontodocto_perc",
								bDescPercTotal);

						bValorLiqTotal = bValorBrutoTotal.subtract(bDescValorTotal);
					}// else fim bDescValorTotal
						// % > 0 e valor = 0, calcula valor
					else if (bDescPercTotal.doubleValue() > 0) {
						// Dividing by 100 always terminates, so the exact divide cannot throw
						// here, and the amount is written back into the column being edited.
						bDescValorTotal = (bValorBrutoTotal
								.multiply(bDescPercTotal)).divide(new BigDecimal(
								100));
						dataSet.setBigDecimal(column.getColumnName(), bDescValorTotal);

						bValorLiqTotal = bValorBrutoTotal.subtract(bDescValorTotal);

					}// else fim bDescPercTotal

				} catch (ArithmeticException e) {
					// Errors are only reported through infokaw.mensException, and execution
					// continues, so the total below is still written.
					infokaw.mensException(e, "Erro calculando desconto");
				} catch (Exception e) {
					infokaw.mensException(e, "Erro calculando desconto");
				}

				// Continuing the example: 1000 - 95 = 905 becomes valortotal_docto.
				dataSet.setBigDecimal("valortotal_docto",
						bSubTotal.subtract(bDescValorTotal));
				// valor > 0, calcula %
				if (bDescValorTotal.doubleValue() > 0) {
					// Recomputes and rewrites the percentage from the same amount and base as
					// above.
					bDescPercTotal = bDescValorTotal
							.setScale(6, BigDecimal.ROUND_HALF_DOWN)
							.divide(bValorBrutoTotal, BigDecimal.ROUND_HALF_DOWN)
							.multiply(new BigDecimal(100))
							.setScale(6, RoundingMode.HALF_DOWN);
					dataSet.setBigDecimal("descontodocto_perc",
							bDescPercTotal);

					bValorLiqTotal = bValorBrutoTotal.subtract(bDescValorTotal);
				}// else fim bDescValorTotal
					// % > 0 e valor = 0, calcula valor
				else if (bDescPercTotal.doubleValue() > 0) {
					bDescValorTotal = (bValorBrutoTotal
							.multiply(bDescPercTotal)).divide(new BigDecimal(
							100));
					dataSet.setBigDecimal(column.getColumnName(), bDescValorTotal);

					bValorLiqTotal = bValorBrutoTotal.subtract(bDescValorTotal);
					

				}// else fim bDescPercTotal

			} catch (ArithmeticException e) {
				infokaw.mensException(e, "Erro calculando desconto");
			} catch (Exception e) {
				infokaw.mensException(e, "Erro calculando desconto");
			}

			// Runs after the outer try, so the total is refreshed even when a calculation above
			// threw.
			dataSet.setBigDecimal("valortotal_docto",
					bSubTotal.subtract(bDescValorTotal));

		}

		// Debug output to standard out on every change, including when the base is not positive.
		System.out.println("dataSet = [" + dataSet + "], column = [" + column +
				"], value = [" + value + "]");
		System.out.println(bDescValorTotal);
		System.out.println(bSubTotal);
		System.out.println(bDescPercTotal);
	}

	@Override
	public void validate(DataSet dataSet, Column column, Variant value)
			throws Exception, DataSetException {

	}

	/**
	 * Spreads the document discount amount in value over all item rows, in proportion to each
	 * item's net share of the product total.
	 */
	public void rateioDesconto(DataSet dataSet, Column column, Variant value) {

		BigDecimal rateio_desc_valor_nf = BigDecimal.ZERO;
		BigDecimal rateio_desc_valor_nf_perc = BigDecimal.ZERO;
		BigDecimal rateio_vl_unit_liq = BigDecimal.ZERO;
		BigDecimal rateio_vl_total_liq = BigDecimal.ZERO;
		BigDecimal bDescValorTotal = value.getBigDecimal();

		// The same item dataset that changed reads its aggregates from; its rows are edited in
		// place.
		QueryDataSet itens = ((KawDbTable) swix.getSwix().find("fat_docto_i"))
				.getCurrentQDS();
		// This moves the item dataset's cursor, which is left on the last item afterwards. A zero
		// qtde or net product total throws ArithmeticException out of this method.
		for (int i = 0; i < itens.getRowCount(); i++) {
			itens.goToRow(i);
			System.out.println(itens.getBigDecimal("valor_unitario"));

			// desconto da nota proporcional ao peso do item no total dos produtos
			rateio_desc_valor_nf = bDescValorTotal.multiply(
					itens.getBigDecimal("valor_unitario").subtract(
							itens.getBigDecimal("desc_valor_unitario")).multiply(
							itens.getBigDecimal("qtde")).divide(
					itens.getBigDecimal("aggtotalprodutos").subtract(
							itens.getBigDecimal("aggtotaltdescitens")), BigDecimal.ROUND_HALF_DOWN)
					.multiply(new BigDecimal(100)).divide(new BigDecimal(100),
							BigDecimal.ROUND_HALF_DOWN).divide(itens.getBigDecimal("qtde"), BigDecimal.ROUND_HALF_DOWN));

			// Each rounded division keeps its dividend's scale. Example: discount 95, unit 100.00,
			// unit discount 5.00, qtde 2 gives item net 190.00, and 190.00/950.00 = 0.20; divided
			// by qtde 2 that is 0.10, times 95 is 9.5 per unit, then set to scale 6.
			rateio_desc_valor_nf = rateio_desc_valor_nf.setScale(6,
					RoundingMode.HALF_UP);
			System.out.println(rateio_desc_valor_nf);
			// Per-unit share as a percentage of the gross unit price: 9.5 / 100 × 100 = 9.5. A
			// zero valor_unitario throws here.
			rateio_desc_valor_nf_perc = (rateio_desc_valor_nf.divide(
					itens.getBigDecimal("valor_unitario"),
					BigDecimal.ROUND_HALF_DOWN).multiply(new BigDecimal(100)));

			// Net unit = gross unit − item unit discount − document share: 100 − 5 − 9.5 = 85.5.
			rateio_vl_unit_liq = itens
					.getBigDecimal("valor_unitario")
					.subtract(itens.getBigDecimal("desc_valor_unitario"))
					.subtract(rateio_desc_valor_nf)
					.setScale(6, RoundingMode.HALF_UP);

			itens.setBigDecimal("valor_unitario_liquido", rateio_vl_unit_liq);

			// Net line total = net unit × qtde: 85.5 × 2 = 171.000000.
			itens.setBigDecimal(
					"valor_total_liquido",
					rateio_vl_unit_liq.multiply(itens.getBigDecimal("qtde"))
							.setScale(6, RoundingMode.HALF_UP));

			itens.setBigDecimal("desc_valor_nf", rateio_desc_valor_nf);
			itens.setBigDecimal("desc_perc_nf", rateio_desc_valor_nf_perc);
			System.out.println(itens.getBigDecimal("valor_unitario_liquido"));
		}
	}
}
