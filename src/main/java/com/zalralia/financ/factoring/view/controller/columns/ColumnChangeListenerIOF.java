package com.zalralia.financ.factoring.view.controller.columns;

import com.infokaw.jkx.dataset.Column;
import com.infokaw.jkx.dataset.ColumnChangeListener;
import com.infokaw.jkx.dataset.DataSet;
import com.infokaw.jkx.dataset.DataSetException;
import com.infokaw.jkx.dataset.Variant;
import com.infokaw.udf.tags.KawDbTable;
import com.zalralia.financ.factoring.swix.FactoringSwix;

/**
 * Listener for the IOF header column: each new value is copied into the header's iofitem field.
 */
public class ColumnChangeListenerIOF implements ColumnChangeListener {

	
	private FactoringSwix swix;

	public ColumnChangeListenerIOF(FactoringSwix swix) {
		this.swix = swix;
	}
	

	@Override
	public void validate(DataSet dataSet, Column column, Variant value)throws Exception, DataSetException {
		
	}

	@Override
	public void changed(DataSet dataSet, Column column, Variant value) {
		// iofitem is a column of the fac_pmed_c header only (fac_pmed_i has none), so the new value
		// goes to the batch being edited, without moving its cursor.
		((KawDbTable)swix.getSwix().find("fac_pmed_c")).getCurrentQDS().setBigDecimal("iofitem", value.getBigDecimal());
	}

}
