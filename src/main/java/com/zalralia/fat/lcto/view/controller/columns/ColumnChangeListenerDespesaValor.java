/*
 * Recomputes the document total when the expense value changes. It starts from the item table's
 * aggregated document total and subtracts the header discount. It then adds the new expense and
 * the freight, insurance and ICMS substitution values of the header row.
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

import org.springframework.beans.factory.annotation.Autowired;

public class ColumnChangeListenerDespesaValor implements
		ColumnChangeListener {
	
	@Autowired
	private LancamentoSwix swix;
	
	public ColumnChangeListenerDespesaValor(LancamentoSwix formSwix) {
		this.swix = formSwix;
	}

	@Override
	public void changed(DataSet dataSet, Column column, Variant value) {
		
		BigDecimal bSubTotal = ((KawDbTable) swix.getSwix()
		        .find("fat_docto_i")).getCurrentQDS()
		        .getBigDecimal("aggvalortotal_docto").subtract(dataSet.getBigDecimal("descontodocto_valor"));
		// Uses the incoming value instead of the row's despesa_valor. Example: aggregate 1000 −
		// discount 50 + expense 10 + freight 20 + insurance 5 + ICMS substitution 15 = 1000.
		dataSet.setBigDecimal("valortotal_docto", bSubTotal.add(value.getBigDecimal()).add(dataSet.getBigDecimal("frete_valor").add(dataSet.getBigDecimal("seguro_valor").add(dataSet.getBigDecimal("icmssubst_valor")))));
		
	}

	@Override
	public void validate(DataSet dataSet, Column column, Variant value)
			throws Exception, DataSetException {
		
	}
	


}
