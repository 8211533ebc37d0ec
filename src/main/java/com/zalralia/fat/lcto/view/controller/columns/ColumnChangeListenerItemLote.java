/*
 * Sets the lot row's qtde to what remains of the current item's quantity after the lots already
 * entered, whenever the bound column changes.
 */
package com.zalralia.fat.lcto.view.controller.columns;

import com.infokaw.jkx.dataset.Column;
import com.infokaw.jkx.dataset.ColumnChangeListener;
import com.infokaw.jkx.dataset.DataSet;
import com.infokaw.jkx.dataset.DataSetException;
import com.infokaw.jkx.dataset.Variant;
import com.infokaw.udf.tags.KawDbTable;
import com.zalralia.form.swix.FormSwix;

public class ColumnChangeListenerItemLote implements ColumnChangeListener {

	private FormSwix swix;
	
	public ColumnChangeListenerItemLote(FormSwix swix) {
		super();
		this.swix = swix;
	}
	
	@Override
	public void changed(DataSet dataSet, Column column, Variant value) {
		// Example: item qtde 10 and agg_total_digitado 7 gives 3; if the lots already exceed the
		// item, the result is negative.
		dataSet.setBigDecimal("qtde", (((KawDbTable)swix.getSwix().find("fat_docto_i"))
				.getCurrentQDS().getBigDecimal("qtde")).subtract( dataSet.getBigDecimal("agg_total_digitado")));
	}

	@Override
	public void validate(DataSet dataSet, Column column, Variant value)
			throws Exception, DataSetException {
		
	}

}
