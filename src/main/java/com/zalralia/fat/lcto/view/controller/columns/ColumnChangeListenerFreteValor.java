/*
 * When the freight changes, recomputes the document total as the item total aggregate minus the
 * document discount, plus the new freight, expenses, insurance and ICMS substitution values.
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

public class ColumnChangeListenerFreteValor implements ColumnChangeListener {

	@Autowired
	private LancamentoSwix swix;
	public ColumnChangeListenerFreteValor(LancamentoSwix formSwix) {

		this.swix = formSwix;

	}
	@Override
	public void changed(DataSet dataSet, Column column, Variant value) {
		BigDecimal bSubTotal = ((KawDbTable) this.swix.getSwix().find("fat_docto_i")).getCurrentQDS()
				.getBigDecimal("aggvalortotal_docto")
				.subtract(dataSet.getBigDecimal("descontodocto_valor"));

		// Freight comes from the incoming value, not the row. Example: items 1000.00, discount
		// 50.00, freight 20.00, expenses 10.00, insurance 5.00 and ST 15.00 give 1000.00.
		dataSet.setBigDecimal("valortotal_docto",
				bSubTotal.add(value.getBigDecimal())
						.add(dataSet.getBigDecimal("despesa_valor")
								.add(dataSet.getBigDecimal("seguro_valor")
								.add(dataSet.getBigDecimal("icmssubst_valor")))));
		
	}

	@Override
	public void validate(DataSet dataSet, Column column, Variant value) throws Exception, DataSetException {
	}
}
