/*
 * Stamps the current time into horapesobruto when the gross-weight column gets a positive value,
 * but only while the data set's status equals 4; any other status or a non-positive value changes
 * nothing.
 */
package com.zalralia.fat.notapesagem.view.controller.columns;

import com.infokaw.jkx.dataset.Column;
import com.infokaw.jkx.dataset.ColumnChangeListener;
import com.infokaw.jkx.dataset.DataSet;
import com.infokaw.jkx.dataset.DataSetException;
import com.infokaw.jkx.dataset.Variant;
import com.infokaw.udf.infokaw;
import com.zalralia.fat.notapesagem.swix.NotaPesagemSwix;

import java.math.BigDecimal;

public class ColumnChangeListenerPesoBruto implements ColumnChangeListener {
	
	private NotaPesagemSwix swix;
	
	public ColumnChangeListenerPesoBruto(NotaPesagemSwix swix) {
		super();
		this.swix = swix;
	}

	@Override
	public void changed(DataSet dataSet, Column column, Variant value) {
		// Both conditions must hold, and each later positive edit made while the status is 4
		// overwrites the earlier timestamp.
		if(value.getBigDecimal().compareTo(BigDecimal.ZERO) == 1 && dataSet.getStatus() == 4){
			dataSet.setTime("horapesobruto", infokaw.DatetoSQLTime());
		}
	}

	@Override
	public void validate(DataSet paramDataSet, Column paramColumn,
			Variant paramVariant) throws Exception, DataSetException {
		
	}

}
