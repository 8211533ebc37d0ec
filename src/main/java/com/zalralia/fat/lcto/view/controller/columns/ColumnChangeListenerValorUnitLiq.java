/*
 * Reacts to a new net unit price by deriving the per-unit discount and the net total, and does
 * nothing when the new value equals valor_unitario. In the televendas, rapida, balcao II and OS
 * screens, valor_unitario minus the new net price becomes desc_valor_unitario when positive. If it
 * is not positive, the discount is zeroed and a higher net price raises valor_unitario; the net
 * total is then set and the row is posted. Other screens only set valor_total_liquido to qtde
 * times the net price.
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

public class ColumnChangeListenerValorUnitLiq  implements ColumnChangeListener{
	
	private LancamentoSwix swix;
	
	
	public ColumnChangeListenerValorUnitLiq(LancamentoSwix swix) {
		this.swix = swix; 
	}

	@Override
	public void validate(DataSet dataSet, Column column, Variant newValue) throws Exception, DataSetException {
	
	}

	@Override
	public void changed(DataSet dataSet, Column column, Variant newValue) {
		if (newValue.getBigDecimal().compareTo(dataSet.getBigDecimal("valor_unitario")) == 0) {
			return; //Para não deixar rodar sozinho
		}
		int decimal = (swix.getDiretiva().getD122Operacao() == 3 ? 6 : 3);
		BigDecimal desconto;	
		try {
			desconto = dataSet.getBigDecimal("valor_unitario").setScale(decimal, RoundingMode.HALF_DOWN)
					.subtract(newValue.getBigDecimal().setScale(decimal, RoundingMode.HALF_DOWN));
			if(swix.getXml().equals("LctoTeleVendas.xml") ||
				 swix.getXml().equals("LctoVendaRapida.xml") ||
				 swix.getXml().equals("LctoVendaBalcaoII.xml") ||
				 swix.getXml().equals("LctoOS.xml")) {
				// Example at scale 3: valor_unitario 10 and a net price of 8.5 give a discount of
				// 1.500. A net price of 12 gives -2.000, so the discount is zero and
				// valor_unitario becomes 12.
				if (desconto.compareTo(BigDecimal.ZERO)==1) {
					dataSet.setBigDecimal("desc_valor_unitario", desconto);
				} else {
					dataSet.setBigDecimal("desc_valor_unitario", BigDecimal.ZERO);
					if (dataSet.getBigDecimal("valor_unitario").compareTo(newValue.getBigDecimal()) == -1) {
						dataSet.setBigDecimal("valor_unitario", newValue.getBigDecimal());
					}
				}
				dataSet.setBigDecimal("valor_total_liquido", dataSet.getBigDecimal("qtde")
						.setScale(decimal, BigDecimal.ROUND_HALF_DOWN)
						.multiply(newValue.getBigDecimal().setScale(decimal, BigDecimal.ROUND_HALF_DOWN)));
				
				// The row is posted only for these four screens.
				dataSet.post();
				
			}else {
				dataSet.setBigDecimal("valor_total_liquido", dataSet.getBigDecimal("qtde")
						.setScale(decimal, BigDecimal.ROUND_HALF_DOWN)
						.multiply(newValue.getBigDecimal().setScale(decimal, BigDecimal.ROUND_HALF_DOWN)));
				
			}
			
		} catch (ArithmeticException e) {
			infokaw.mensException(e, "Erro calculando calculando valor unitario liquido");
		}catch (Exception e) {
			infokaw.mensException(e, "Erro calculando calculando valor unitario liquido");
		}
	}

}
