package com.zalralia.financ.factoring.view.controller.columns;

import com.infokaw.jkx.dataset.Column;
import com.infokaw.jkx.dataset.ColumnChangeListener;
import com.infokaw.jkx.dataset.DataSet;
import com.infokaw.jkx.dataset.DataSetException;
import com.infokaw.jkx.dataset.Variant;
import com.infokaw.udf.tags.KawDbTable;
import com.zalralia.financ.factoring.swix.FactoringSwix;

/**
 * Listener for the additional IOF header column: each new value is copied into the header's
 * iofadicionalitem field.
 */
public class ColumnChangeListenerIOFAdcional implements ColumnChangeListener {

	
	private FactoringSwix swix;

	public ColumnChangeListenerIOFAdcional(FactoringSwix swix) {
		this.swix = swix;
	}
	

	@Override
	public void validate(DataSet dataSet, Column column, Variant value)throws Exception, DataSetException {
		
	}

	@Override
	public void changed(DataSet dataSet, Column column, Variant value) {
		// Same as the IOF listener but writes iofadicionalitem, a column of the fac_pmed_c header
		// only, on the batch being edited.
		((KawDbTable)swix.getSwix().find("fac_pmed_c")).getCurrentQDS().setBigDecimal("iofadicionalitem", value.getBigDecimal());
	}

}
