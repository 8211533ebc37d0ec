/*
 * Records the current time in horatara each time the tare column receives a strictly positive
 * value; zero or negative values leave horatara alone.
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

public class ColumnChangeListenerTara implements ColumnChangeListener {
	
	private NotaPesagemSwix swix;
	
	public ColumnChangeListenerTara(NotaPesagemSwix swix) {
		super();
		this.swix = swix;
	}

	@Override
	public void changed(DataSet dataSet, Column column, Variant value) {
		// Unlike the gross-weight listener this has no status check, so the stamp is written in
		// every data set status.
		if(value.getBigDecimal().compareTo(BigDecimal.ZERO) == 1){
			dataSet.setTime("horatara", infokaw.DatetoSQLTime());
		}
	}

	@Override
	public void validate(DataSet paramDataSet, Column paramColumn,
			Variant paramVariant) throws Exception, DataSetException {
		
	}

}
