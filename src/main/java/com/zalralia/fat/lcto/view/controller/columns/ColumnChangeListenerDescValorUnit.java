/*
 * Handles an edit of an item's unit discount amount. A positive amount becomes a percentage of the
 * gross unit price, written to desc_perc_unitario. The net unit value is set to the price less the
 * item's share of the document discount and less the amount, and the form's total calculator from
 * swix then runs on the same dataset. A zero amount, or a unit price that is not positive, leaves
 * the row unchanged.
 */
package com.zalralia.fat.lcto.view.controller.columns;

import com.infokaw.jkx.dataset.Column;
import com.infokaw.jkx.dataset.ColumnChangeListener;
import com.infokaw.jkx.dataset.DataSet;
import com.infokaw.jkx.dataset.DataSetException;
import com.infokaw.jkx.dataset.Variant;
import com.infokaw.udf.infokaw;
import com.zalralia.fat.lcto.swix.LancamentoSwix;

import java.math.BigDecimal;
import java.math.RoundingMode;

import org.springframework.beans.factory.annotation.Autowired;

public class ColumnChangeListenerDescValorUnit implements
		ColumnChangeListener {

	@Autowired
	private LancamentoSwix swix;

	public ColumnChangeListenerDescValorUnit(LancamentoSwix formSwix) {
		this.swix = formSwix;
	}

	@Override
	public void changed(DataSet dataSet, Column column, Variant value) {

		if (value.getBigDecimal().compareTo(BigDecimal.ZERO) != 0) {
			BigDecimal bValorBrutoTotal =
			dataSet.getBigDecimal("valor_unitario");
			// The typed amount rounded half-down to 6 decimal places.
			BigDecimal bDescValorTotal = value.getBigDecimal().setScale(6, BigDecimal.ROUND_HALF_DOWN);

			// New rows start from a zero percentage and existing rows from the stored one; it is
			// read only when the amount is not positive.
			BigDecimal bDescPercTotal;
			// status 4: linha em inclusao
			if (dataSet.getStatus() == 4)
				bDescPercTotal = BigDecimal.ZERO;
			else
				bDescPercTotal =
				dataSet.getBigDecimal("desc_perc_unitario");

			BigDecimal bValorLiqTotal = bValorBrutoTotal;
			// valor unitario subtraido o desconto na nota

			BigDecimal bSubTotal =dataSet.getBigDecimal("valor_unitario");
			// Base for the net unit value: the gross price less this item's share of the document
			// discount.
			bSubTotal = bSubTotal.subtract(dataSet.getBigDecimal("desc_valor_nf"));
			if ((bValorBrutoTotal.doubleValue() > 0)) {
				if (bDescValorTotal.doubleValue() == 0.0) {
					bDescValorTotal = BigDecimal.ZERO;
					dataSet.setBigDecimal("desc_valor_unitario", BigDecimal.ZERO);
					dataSet.setBigDecimal("valor_unitario_liquido", bSubTotal.subtract(bDescValorTotal));
					return;
				}

				try {
					if (bDescValorTotal.doubleValue() == 0.0) {
						dataSet.setBigDecimal("valor_unitario_liquido", bSubTotal.subtract(bDescValorTotal));
						return;
					}

					try {
						// % > 0 e valor > 0, calcula %
						if (bDescValorTotal.doubleValue() > 0) {
							// HALF_DOWN is a rounding mode, not a scale, so
							// the quotient keeps scale 6. Example: 5 on 200 gives 0.025000, times
							// 100 = 2.500000.
							bDescPercTotal =
                     (bDescValorTotal.setScale(6, BigDecimal.ROUND_HALF_DOWN)).divide(bValorBrutoTotal.setScale(6, BigDecimal.ROUND_HALF_DOWN),
                           RoundingMode.HALF_DOWN).multiply(new BigDecimal(100)).setScale(6, BigDecimal.ROUND_HALF_DOWN);
							dataSet.setBigDecimal("desc_perc_unitario",
									bDescPercTotal);

							bValorLiqTotal = bValorBrutoTotal.subtract(bDescValorTotal);
						}// else fim bDescValorTotal
						// % > 0 e valor = 0, calcula valor
						else if (bDescPercTotal.doubleValue() > 0) {
							// A negative amount falls through to here: a stored percentage above
							// zero replaces it with price × percentage / 100 in the edited column.
							bDescValorTotal =
									(bValorBrutoTotal.multiply(bDescPercTotal))
											.divide(new BigDecimal(100));
							dataSet.setBigDecimal(column.getColumnName(),
									bDescValorTotal);

							bValorLiqTotal = bValorBrutoTotal.subtract(bDescValorTotal);
						}// else fim bDescPercTotal

					} catch (ArithmeticException e) {
						infokaw.mensException(e, "Erro calculando desconto");
					} catch (Exception e) {
						infokaw.mensException(e, "Erro calculando desconto");
					}
					// Example: price 200, document share 3, amount 5 gives 192.
					dataSet.setBigDecimal("valor_unitario_liquido", bSubTotal.subtract(bDescValorTotal));
					// valor > 0, calcula %
					if (bDescValorTotal.doubleValue() > 0) {
						// Without a final setScale the quotient keeps the amount's scale of 6, so
						// 5.000000 / 200 again gives 2.500000, which overwrites the value written
						// above.
						bDescPercTotal =
								(bDescValorTotal.divide(bValorBrutoTotal,RoundingMode.HALF_DOWN)
										.multiply(new BigDecimal(100)));
						dataSet.setBigDecimal("desc_perc_unitario",
								bDescPercTotal);
						bValorLiqTotal = bValorBrutoTotal.subtract(bDescValorTotal);
					}// else fim bDescValorTotal
					// % > 0 e valor = 0, calcula valor
					else if (bDescPercTotal.doubleValue() > 0) {
						bDescValorTotal =
								(bValorBrutoTotal.multiply(bDescPercTotal))
										.divide(new BigDecimal(100));
						dataSet.setBigDecimal(column.getColumnName(),
								bDescValorTotal);

						bValorLiqTotal = bValorBrutoTotal.subtract(bDescValorTotal);

					}// else fim bDescPercTotal

				} catch (ArithmeticException e) {
					// Arithmetic errors are printed and shown; any other exception is only
					// printed.
					e.printStackTrace();
					infokaw.mensException(e, "Erro calculando desconto");
				} catch (Exception e) {
					e.printStackTrace();
				}
				// Written after the try, so the net unit value is set even if a calculation threw.
				dataSet.setBigDecimal("valor_unitario_liquido", bSubTotal.subtract(bDescValorTotal));

				swix.getCalcValorTotal().setDataSet(dataSet);
				swix.getCalcValorTotal().calcular();
				
				dataSet.goToRow(dataSet.getRow());

			}

		}
	}

	@Override
	public void validate(DataSet dataSet, Column column, Variant value)
			throws Exception, DataSetException {

	}
}
