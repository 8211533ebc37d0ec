/*
 * Keeps the product search query in step with the chosen list by copying the new integer value
 * into its parameter row.
 */
package com.zalralia.fat.lcto.view.controller.columns;

import com.infokaw.jkx.dataset.Column;
import com.infokaw.jkx.dataset.ColumnChangeListener;
import com.infokaw.jkx.dataset.DataSet;
import com.infokaw.jkx.dataset.DataSetException;
import com.infokaw.jkx.dataset.Variant;
import com.zalralia.fat.lcto.swix.LancamentoSwix;

public class ColumnChangeListenerListaId implements ColumnChangeListener {

	private LancamentoSwix swix;

	public ColumnChangeListenerListaId(LancamentoSwix formSwix) {
		super();
		this.swix = formSwix;
	}

	@Override
	public void changed(DataSet dataSet, Column column, Variant value) {
		// Only the parameter is set here; this method does not re-run the search dataset.
		swix.getQdsSearchProd().getParameterRow().setInt("plista", value.getInt());
	}

	@Override
	public void validate(DataSet dataSet, Column column, Variant value)
			throws Exception, DataSetException {
		
	}

}
