/*
 * Recomputes an item's totals when its unit price changes to a nonzero value, at 6 decimals for
 * directive operation 3 and 3 otherwise. valor_total is the new price times qtde.
 * valor_unitario_liquido is the row's valor_unitario less the desc_valor_unitario of the current
 * row of the fat_docto_i table. valor_total_liquido is that net price times qtde. An inserted row
 * takes all three values and then goes back to its own row; an edited row only takes the values
 * that differ at that scale.
 */
package com.zalralia.fat.lcto.view.controller.columns;

import com.infokaw.jkx.dataset.Column;
import com.infokaw.jkx.dataset.ColumnChangeListener;
import com.infokaw.jkx.dataset.DataSet;
import com.infokaw.jkx.dataset.DataSetException;
import com.infokaw.jkx.dataset.Variant;
import com.infokaw.udf.tags.KawDbTable;
import com.zalralia.fat.lcto.swix.LancamentoSwix;

import java.math.BigDecimal;

public class ColumnChangeListenerValorUnit implements ColumnChangeListener {
	private LancamentoSwix swix;

	public ColumnChangeListenerValorUnit(LancamentoSwix swix) {
		this.swix = swix;
	}

	@Override
	public void validate(DataSet dataSet, Column column, Variant newValue) throws Exception, DataSetException {

	}

	@Override
	public void changed(DataSet dataSet, Column column, Variant newValue) {
		BigDecimal _valor_total = BigDecimal.ZERO,
				_valor_total_liquido = BigDecimal.ZERO, _valor_unitario_liquido = BigDecimal.ZERO;
		// A zero price leaves all the totals as they were.
		if (newValue.getBigDecimal().compareTo(BigDecimal.ZERO) != 0) {
			int decimal = (swix.getDiretiva().getD122Operacao() == 3 ? 6 : 3);
			// Calcula total
			_valor_total = newValue.getBigDecimal().setScale(decimal, BigDecimal.ROUND_HALF_DOWN)
					.multiply(dataSet.getBigDecimal("qtde").setScale(decimal, BigDecimal.ROUND_HALF_DOWN));

			// Recalcula Desconto e Total Líquido
			_valor_unitario_liquido = dataSet.getBigDecimal("valor_unitario").setScale(decimal, BigDecimal.ROUND_HALF_DOWN)
					.subtract(((KawDbTable) swix.getSwix().find("fat_docto_i")).getCurrentQDS()
							.getBigDecimal("desc_valor_unitario"));
			// Example at scale 3: valor_unitario 10, a discount of 1.5 and qtde 2 give a net price
			// of 8.500 and a net total of 17.000000.
			_valor_total_liquido = _valor_unitario_liquido.setScale(decimal, BigDecimal.ROUND_HALF_DOWN)
					.multiply(dataSet.getBigDecimal("qtde").setScale(decimal, BigDecimal.ROUND_HALF_DOWN));
			// These print the stored values before any of them is overwritten.
			System.out.println("valor_total:" + dataSet.getBigDecimal("valor_total"));
			System.out.println("valor_unitario_liquido:" + dataSet.getBigDecimal("valor_unitario_liquido"));
			System.out.println("valor_total_liquido:" + dataSet.getBigDecimal("valor_total_liquido"));
			// status 4: linha em inclusao
			if (dataSet.getStatus() == 4) {
				dataSet.setBigDecimal("valor_total", _valor_total);
				dataSet.setBigDecimal("valor_unitario_liquido", _valor_unitario_liquido);
				dataSet.setBigDecimal("valor_total_liquido", _valor_total_liquido);
				// Força refresh
				dataSet.goToRow(dataSet.getRow());
			} else {
				// Deve validar para evitar sucessivas chamadas geradas pelo calculo abaixo
				if (_valor_total.setScale(decimal, BigDecimal.ROUND_HALF_DOWN)
						.compareTo(dataSet.getBigDecimal("valor_total").setScale(decimal, BigDecimal.ROUND_HALF_DOWN)) != 0) {
					// Example: a computed 20.000000 and a stored 20.00 compare equal at scale 3,
					// so valor_total is not written.
					dataSet.setBigDecimal("valor_total", _valor_total);
				}
				if (_valor_unitario_liquido.setScale(decimal, BigDecimal.ROUND_HALF_DOWN).compareTo(dataSet
						.getBigDecimal("valor_unitario_liquido").setScale(decimal, BigDecimal.ROUND_HALF_DOWN)) != 0) {
					dataSet.setBigDecimal("valor_unitario_liquido", _valor_unitario_liquido);
				}
				if (_valor_total_liquido.setScale(decimal, BigDecimal.ROUND_HALF_DOWN)
						.compareTo(dataSet.getBigDecimal("valor_total_liquido").setScale(decimal, BigDecimal.ROUND_HALF_DOWN)) != 0) {
					dataSet.setBigDecimal("valor_total_liquido", _valor_total_liquido);
				}
			}
		}

		if (!swix.getDiretiva().isD144InformeDescontoItem() && swix.getXml().equals("LctoVendaBalcaoII.xml")) {
		}
	} // changed

}
