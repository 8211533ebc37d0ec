/*
 * Listener for the payable-weight column that keeps the swix it is built with; for any value,
 * positive or not, its changed and validate methods leave the data set unchanged.
 */
package com.zalralia.fat.notapesagem.view.controller.columns;

import com.infokaw.jkx.dataset.Column;
import com.infokaw.jkx.dataset.ColumnChangeListener;
import com.infokaw.jkx.dataset.DataSet;
import com.infokaw.jkx.dataset.DataSetException;
import com.infokaw.jkx.dataset.Variant;
import com.zalralia.fat.notapesagem.swix.NotaPesagemSwix;

import java.math.BigDecimal;

public class ColumnChangeListenerPesoPagar implements ColumnChangeListener {
	
	private NotaPesagemSwix swix;
	
	public ColumnChangeListenerPesoPagar(NotaPesagemSwix swix) {
		super();
		this.swix = swix;
	}

	@Override
	public void changed(DataSet dataSet, Column column, Variant value) {
		// Only a strictly positive value enters this branch, and the branch performs no action.
		if(value.getBigDecimal().compareTo(BigDecimal.ZERO) == 1){
			
		}
	}

	@Override
	public void validate(DataSet paramDataSet, Column paramColumn,
			Variant paramVariant) throws Exception, DataSetException {
		
	}

}
