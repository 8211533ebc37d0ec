/*
 * Posts the current row as soon as the municipality id column changes, committing the edit at once
 * instead of leaving it pending until the user leaves the row. validate accepts every value.
 */
package com.zalralia.fat.lcto.view.controller.columns;

import com.infokaw.jkx.dataset.Column;
import com.infokaw.jkx.dataset.ColumnChangeListener;
import com.infokaw.jkx.dataset.DataSet;
import com.infokaw.jkx.dataset.DataSetException;
import com.infokaw.jkx.dataset.Variant;
import com.zalralia.fat.lcto.swix.LancamentoSwix;

public class ColumnChangeListenerCadMunId implements ColumnChangeListener {

	
	private LancamentoSwix swix;

	public ColumnChangeListenerCadMunId(LancamentoSwix swix) {
		this.swix = swix;
		
		
	}

	@Override
	public void changed(DataSet dataSet, Column column, Variant value) {
		dataSet.post();
		
	}

	@Override
	public void validate(DataSet dataSet, Column column, Variant value)
			throws Exception, DataSetException {
		// Do nothing
	}

}
