/*
 * Recomputes an item row when its total changes. In the carrinho, rapida and televendas screens
 * with a zero percent discount, the new total is copied straight into valor_total_liquido. In
 * other cases a nonzero total fills the factor that is missing. When qtde is zero, the quantity is
 * the total divided by valor_unitario_liquido; otherwise valor_unitario is the total divided by
 * qtde. The net total is then reset on an inserted row, or realigned to valor_unitario_liquido
 * times qtde on an edited row.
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

public class ColumnChangeListenerValorTotal  implements ColumnChangeListener{
	
	private LancamentoSwix swix;
	
	public ColumnChangeListenerValorTotal(LancamentoSwix formSwix) {
		this.swix = formSwix;
	}

	@Override
	public void validate(DataSet dataSet, Column column, Variant newValue) throws Exception, DataSetException {
		
	}
	@Override
	public void changed(DataSet dataSet, Column column, Variant newValue) {
		int decimal;
		BigDecimal qtde, _vlUnit;
		if ( (swix.getXml().equals("LctoVendaCarrinho.xml")
		|| swix.getXml().equals("LctoVendaRapida.xml")
		|| swix.getXml().equals("LctoTeleVendas.xml")) && dataSet.getBigDecimal("desc_perc_unitario").compareTo(BigDecimal.ZERO)==0) {
			dataSet.setBigDecimal("valor_total_liquido", newValue.getBigDecimal());
		}else 
		if( newValue.getBigDecimal().compareTo(BigDecimal.ZERO) !=0 ){
			// The scale is 6 decimals when the directive's operation is 3 and 3 otherwise, and
			// every setScale and division below uses it.
			decimal = (swix.getDiretiva().getD122Operacao()==3 ? 6 : 3);
			try {
				if (dataSet.getBigDecimal("qtde").compareTo(BigDecimal.ZERO)==0 ) {
					qtde = newValue.getBigDecimal().setScale(decimal, RoundingMode.HALF_DOWN).divide(dataSet.getBigDecimal("valor_unitario_liquido"), decimal, RoundingMode.HALF_DOWN);
					dataSet.setBigDecimal("qtde", qtde);
				}else
				if (dataSet.getBigDecimal("valor_unitario").compareTo(BigDecimal.ZERO)==0 ) {
					// Example at scale 3: a total of 10 with qtde 4 gives a valor_unitario of
					// 2.500.
					_vlUnit = newValue.getBigDecimal().setScale(decimal, RoundingMode.HALF_DOWN).divide(dataSet.getBigDecimal("qtde"), decimal, RoundingMode.HALF_DOWN);
					dataSet.setBigDecimal("valor_unitario",_vlUnit.setScale(decimal, RoundingMode.HALF_DOWN));
				}else {	
					// When both fields are filled, the unit price is rewritten from the new total:
					// 10 over qtde 3 gives 3.333 at scale 3.
					_vlUnit = newValue.getBigDecimal().setScale(decimal, RoundingMode.HALF_DOWN)
							.divide(dataSet.getBigDecimal("qtde").setScale(decimal, RoundingMode.HALF_DOWN), decimal, RoundingMode.HALF_DOWN);
					dataSet.setBigDecimal("valor_unitario", _vlUnit.setScale(decimal, RoundingMode.HALF_DOWN));
				}
				// Recalcula Desconto e Total Líquido
				// status 4: linha em inclusao
				if (dataSet.getStatus() == 4) {
					dataSet.setBigDecimal("desc_valor_unitario", BigDecimal.ZERO);
					dataSet.setBigDecimal("valor_total_liquido",
							newValue.getBigDecimal().setScale(decimal, RoundingMode.HALF_DOWN));
				} else {
					// Deve validar para evitar sucessivas chamadas geradas pelo calculo abaixo
					BigDecimal _valor_total_liquido = dataSet.getBigDecimal("valor_unitario_liquido").setScale(decimal, RoundingMode.HALF_DOWN)
							.multiply(dataSet.getBigDecimal("qtde"));
					System.out.println("_valor_total_liquido:" + _valor_total_liquido + " <=> "
							+ dataSet.getBigDecimal("valor_total_liquido"));
					// Example: a net price of 2.5 and qtde 4 give 10.000000, which equals a stored
					// 10.00 once both are scaled, so the field is not set again.
					if (_valor_total_liquido.setScale(decimal, RoundingMode.HALF_DOWN).compareTo(dataSet.getBigDecimal("valor_total_liquido").setScale(decimal, RoundingMode.HALF_DOWN)) != 0) {
						dataSet.setBigDecimal("valor_total_liquido", dataSet.getBigDecimal("valor_unitario_liquido").setScale(decimal, RoundingMode.HALF_DOWN)
								              .multiply(dataSet.getBigDecimal("qtde").setScale(decimal, RoundingMode.HALF_DOWN)));
					}
				}
			} catch (ArithmeticException e) {
				// A division by zero only shows a message; this happens, for example, with a zero
				// valor_unitario_liquido in the qtde branch. Any other exception also calls
				// dataSet.cancel before the message.
				infokaw.mensException(e, "Erro calculando calculando valor unitario liquido");
			}catch (Exception e) {
				dataSet.cancel();
				infokaw.mensException(e, "Erro calculando calculando valor unitario liquido");
				
			}
		}	
	}
}
