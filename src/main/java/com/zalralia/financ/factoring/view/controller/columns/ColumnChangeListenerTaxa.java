/*
 * Spreads a rate entered on one column to every item row. Each change writes the new value into
 * taxaitem of every row of the fac_pmed_i dataset, moving that dataset's cursor row by row.
 */
package com.zalralia.financ.factoring.view.controller.columns;

import com.infokaw.jkx.dataset.Column;
import com.infokaw.jkx.dataset.ColumnChangeListener;
import com.infokaw.jkx.dataset.DataSet;
import com.infokaw.jkx.dataset.DataSetException;
import com.infokaw.jkx.dataset.Variant;
import com.infokaw.udf.tags.KawDbTable;
import com.zalralia.financ.factoring.swix.FactoringSwix;

public class ColumnChangeListenerTaxa implements ColumnChangeListener {

	
	private FactoringSwix swix;

	public ColumnChangeListenerTaxa(FactoringSwix swix) {
		this.swix = swix;
	}
	

	@Override
	public void validate(DataSet dataSet, Column column, Variant value)throws Exception, DataSetException {
		
	}

	@Override
	public void changed(DataSet dataSet, Column column, Variant value) {
		// getRowCount is read again on each pass. With no item rows the loop body never runs, and
		// after the loop the cursor is left on the last row.
		for (int ix = 0; ix < ((KawDbTable)swix.getSwix().find("fac_pmed_i")).getCurrentQDS().getRowCount(); ix++) {
			((KawDbTable)swix.getSwix().find("fac_pmed_i")).getCurrentQDS().goToRow(ix);
			((KawDbTable)swix.getSwix().find("fac_pmed_i")).getCurrentQDS().setBigDecimal("taxaitem", value.getBigDecimal());
		}
	}

}
