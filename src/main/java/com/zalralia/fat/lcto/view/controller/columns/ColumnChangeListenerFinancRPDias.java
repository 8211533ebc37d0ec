/*
 * Listener for this column whose change and validate hooks both do nothing, so edits are kept
 * exactly as typed.
 */
package com.zalralia.fat.lcto.view.controller.columns;

import com.infokaw.jkx.dataset.Column;
import com.infokaw.jkx.dataset.ColumnChangeListener;
import com.infokaw.jkx.dataset.DataSet;
import com.infokaw.jkx.dataset.DataSetException;
import com.infokaw.jkx.dataset.Variant;
import com.zalralia.fat.lcto.swix.LancamentoSwix;

import org.springframework.beans.factory.annotation.Autowired;

public class ColumnChangeListenerFinancRPDias implements
		ColumnChangeListener {

	@Autowired
	private LancamentoSwix swix;

	public ColumnChangeListenerFinancRPDias(LancamentoSwix formSwix) {
		this.swix = formSwix;
	}

	/**
	 * Returns without reading newvalue or touching the dataset.
	 */
	@Override
	public void changed(DataSet dataSet, Column column, Variant newvalue) {
		
	}

	@Override
	public void validate(DataSet dataSet, Column column, Variant newValue) throws Exception,
            DataSetException {
	
	}
}
