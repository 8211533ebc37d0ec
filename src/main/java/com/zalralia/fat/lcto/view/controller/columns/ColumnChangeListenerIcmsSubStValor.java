/*
 * Recomputes the document total whenever the bound column's value changes, combining the item
 * table's aggregated total with the header's discount, freight, insurance and expense columns.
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

public class ColumnChangeListenerIcmsSubStValor implements
		ColumnChangeListener {

	@Autowired
	private LancamentoSwix swix;

	public ColumnChangeListenerIcmsSubStValor(LancamentoSwix formSwix) {
		super();
		this.swix = formSwix;
	}

	

	@Override
	public void changed(DataSet dataSet, Column column, Variant value) {

		BigDecimal bSubTotal=((KawDbTable) swix.getSwix().find("fat_docto_i")).getCurrentQDS().getBigDecimal("aggvalortotal_docto").subtract((dataSet.getBigDecimal("descontodocto_valor")));
		// Example: aggregate 1000, discount 50, new value 30, freight 20, insurance 0, expense 10
		// gives 950 + 30 + 20 + 0 + 10 = 1010; nothing here catches exceptions, so any failure
		// goes back to the caller.
		dataSet.setBigDecimal("valortotal_docto", bSubTotal.add(value.getBigDecimal()).add(dataSet.getBigDecimal("frete_valor").add(dataSet.getBigDecimal("seguro_valor").add(dataSet.getBigDecimal("despesa_valor")))));
	}

	@Override
	public void validate(DataSet dataSet, Column column, Variant value)
			throws Exception, DataSetException {

	}

}
