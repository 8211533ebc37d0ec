/*
 * Calculated-field listener for a FormSwix table. Each calcFields call builds a new
 * DisplayLookupFields from the stored form and table plus the changed row, calc row and posted
 * flag, and stores it in the field, replacing any earlier or injected instance.
 */
package com.zalralia.form.view.controller;

import com.infokaw.jkx.dataset.CalcFieldsListener;
import com.infokaw.jkx.dataset.DataRow;
import com.infokaw.jkx.dataset.ReadRow;
import com.infokaw.udf.tags.KawDbTable;
import com.zalralia.defaults.DisplayLookupFields;
import com.zalralia.form.swix.FormSwix;

import org.springframework.beans.factory.annotation.Autowired;

public class CalcFieldsTableForm implements CalcFieldsListener{

	private FormSwix formSwix;
	private KawDbTable table;
	
	@Autowired	
	private DisplayLookupFields displayLookupFields;
	
	public CalcFieldsTableForm(FormSwix swix, KawDbTable table) {
		this.formSwix = swix;
		this.table = table;
	}
	
	
	@Override
	public void calcFields(ReadRow changedRow, DataRow calcRow, boolean isPosted) {
		this.displayLookupFields = new DisplayLookupFields(this.formSwix, this.table, changedRow, calcRow, isPosted);
	}

}
