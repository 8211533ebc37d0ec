/*
 * Keeps atender in step with a boolean flag on the item row. Switching the flag on fills an empty
 * atender with the pending quantity, and switching it off resets atender to zero.
 */
package com.zalralia.fat.doctopc.view.controller.columns;

import com.infokaw.jkx.dataset.Column;
import com.infokaw.jkx.dataset.ColumnChangeListener;
import com.infokaw.jkx.dataset.DataSet;
import com.infokaw.jkx.dataset.DataSetException;
import com.infokaw.jkx.dataset.Variant;
import com.zalralia.fat.doctopc.swix.DoctoPCSwix;

import java.math.BigDecimal;

public class ColumnChangeListenerBaixarPi implements ColumnChangeListener {
	private DoctoPCSwix swix;

	public ColumnChangeListenerBaixarPi(DoctoPCSwix swix) {
		this.swix = swix;
	}

	@Override
	public void changed(DataSet dataSet, Column column, Variant value) {
		if (value.getBoolean()) {
			
			// Only a zero atender is filled, so an amount already typed is kept. Example: with
			// pendente 6, atender 0 becomes 6, while atender 2 stays 2.
			if (dataSet.getBigDecimal("atender").compareTo(BigDecimal.ZERO)==0){
				
				dataSet.setBigDecimal("atender", dataSet.getBigDecimal("qtde_pendente"));

			}
		} else {
			dataSet.setBigDecimal("atender", BigDecimal.ZERO);
		}

	}

	@Override
	public void validate(DataSet dataSet, Column column, Variant value)
			throws Exception, DataSetException {
	}
}
