/*
 * Same focus move as for the value column, but only on a row being inserted, and the column
 * selection runs from index 0 to index 2.
 */
package com.zalralia.financ.factoring.view.controller.columns;

import com.infokaw.jkx.dataset.Column;
import com.infokaw.jkx.dataset.ColumnChangeListener;
import com.infokaw.jkx.dataset.DataSet;
import com.infokaw.jkx.dataset.DataSetException;
import com.infokaw.jkx.dataset.Variant;
import com.infokaw.udf.tags.KawDbTable;
import com.zalralia.financ.factoring.swix.FactoringSwix;

public class ColumnChangeListenerVctoCh implements ColumnChangeListener {
	private FactoringSwix swix;

	public ColumnChangeListenerVctoCh(FactoringSwix swix) {
		this.swix = swix;
	}

	@Override
	public void validate(DataSet dataSet, Column column, Variant value) throws Exception, DataSetException {

	}

	/**
	 * For any other status, such as an existing row being edited, a change leaves focus and
	 * selection where they are.
	 */
	@Override
	public void changed(DataSet dataSet, Column column, Variant value) {
		// status 4: row being inserted
		if (dataSet.getStatus() == 4) {
			((KawDbTable) swix.getSwix().find("fac_pmed_i")).requestFocus();
			((KawDbTable) swix.getSwix().find("fac_pmed_i")).setColumnSelectionInterval(0, 2);
		}

	}

}
