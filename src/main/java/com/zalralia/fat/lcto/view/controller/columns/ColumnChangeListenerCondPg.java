/*
 * Looks up the chosen payment condition through the Spring repository and stores it on the form,
 * where ColumnChangeListenerDescDoctoPer reads it to cap discounts. An unknown id stores null.
 */
package com.zalralia.fat.lcto.view.controller.columns;

import com.infokaw.jkx.dataset.Column;
import com.infokaw.jkx.dataset.ColumnChangeListener;
import com.infokaw.jkx.dataset.DataSet;
import com.infokaw.jkx.dataset.DataSetException;
import com.infokaw.jkx.dataset.Variant;
import com.zalralia.fat.lcto.swix.LancamentoSwix;
import com.zalralia.main.mainwindow.StartMainWindow;
import com.zalralia.repository.empresa.FatCondPgRepository;

public class ColumnChangeListenerCondPg implements ColumnChangeListener {

	
	private LancamentoSwix swix;

	public ColumnChangeListenerCondPg(LancamentoSwix swix) {
		this.swix = swix;
		
		
	}

	@Override
	public void changed(DataSet dataSet, Column column, Variant value) {
		swix.setCondPg(StartMainWindow.SPRING_CONTEXT.getBean("fatCondPgRepository",FatCondPgRepository.class).findById(value.getInt()).orElse(null));
		// status 4: registro em inclusao
		if (dataSet.getStatus() == 4 && swix.getCondPg()!= null)
		 dataSet.setBigDecimal("descontodocto_perc", swix.getCondPg().getPercDescontoPadrao());
		
	}

	@Override
	public void validate(DataSet dataSet, Column column, Variant value)
			throws Exception, DataSetException {
		
	}

}
