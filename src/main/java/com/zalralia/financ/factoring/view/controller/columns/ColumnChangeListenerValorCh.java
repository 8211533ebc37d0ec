/*
 * Moves focus after the watched column changes: the fac_pmed_i item table gets focus and a column
 * selection starting at its first column. The new value is never read.
 */
package com.zalralia.financ.factoring.view.controller.columns;

import com.infokaw.jkx.dataset.Column;
import com.infokaw.jkx.dataset.ColumnChangeListener;
import com.infokaw.jkx.dataset.DataSet;
import com.infokaw.jkx.dataset.DataSetException;
import com.infokaw.jkx.dataset.Variant;
import com.infokaw.udf.tags.KawDbTable;
import com.zalralia.financ.factoring.swix.FactoringSwix;

public class ColumnChangeListenerValorCh implements ColumnChangeListener {

	
	private FactoringSwix swix;

	public ColumnChangeListenerValorCh(FactoringSwix swix) {
		this.swix = swix;
	}
	

	@Override
	public void validate(DataSet dataSet, Column column, Variant value)throws Exception, DataSetException {
		
	}

	/**
	 * Runs on every change, whatever the row status or value, unlike the due-date listener, which
	 * acts only on rows being inserted.
	 */
	@Override
	public void changed(DataSet dataSet, Column column, Variant value) {
			((KawDbTable)swix.getSwix().find("fac_pmed_i")).requestFocus();
			((KawDbTable)swix.getSwix().find("fac_pmed_i")).setColumnSelectionInterval(0, 1);
	}

}
