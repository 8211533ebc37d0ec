/*
 * Mirrors a boolean column of the item row onto the baixar field of the header dataset held by
 * swix, and prints swix.getLinha() before and after.
 */
package com.zalralia.fat.doctopc.view.controller.columns;

import com.infokaw.jkx.dataset.Column;
import com.infokaw.jkx.dataset.ColumnChangeListener;
import com.infokaw.jkx.dataset.DataSet;
import com.infokaw.jkx.dataset.DataSetException;
import com.infokaw.jkx.dataset.Variant;
import com.zalralia.fat.doctopc.swix.DoctoPCSwix;

public class ColumnChangeListenerBaixarPc implements ColumnChangeListener {
	private DoctoPCSwix swix;

	public ColumnChangeListenerBaixarPc(DoctoPCSwix swix) {
		this.swix = swix;
	}

	@Override
	public void changed(DataSet dataSet, Column column, Variant value) {
		System.out.println(swix.getLinha());
		// true sets baixar true and false sets it false, so baixar always ends equal to the new
		// value.
		if (value.getBoolean()) {
			swix.getQdsFatDoctoPC().setBoolean("baixar",true);
		}else{
			swix.getQdsFatDoctoPC().setBoolean("baixar",false);	
		}

		System.out.println("LINHA ATUAL:" + swix.getLinha());
	}

	/**
	 * No validation, so every value reaches changed.
	 */
	@Override
	public void validate(DataSet dataSet, Column column, Variant value)
			throws Exception, DataSetException {
	}
}
