/*
 * Report-form counterpart of CalcFieldsTableForm. Each calcFields call builds a new
 * DisplayLookupFieldsRel from the stored FormSwixRel and table plus the changed row, calc row and
 * posted flag, and stores it in the field, replacing any earlier or injected instance.
 */
package com.zalralia.form.view.controller;

import com.infokaw.jkx.dataset.CalcFieldsListener;
import com.infokaw.jkx.dataset.DataRow;
import com.infokaw.jkx.dataset.ReadRow;
import com.infokaw.udf.tags.KawDbTable;
import com.zalralia.defaults.DisplayLookupFieldsRel;
import com.zalralia.form.swix.FormSwixRel;

import org.springframework.beans.factory.annotation.Autowired;

public class CalcFieldsTableFormRel implements CalcFieldsListener{

	private FormSwixRel formSwixRel;
	private KawDbTable table;
	
	@Autowired	
	private DisplayLookupFieldsRel displayLookupFields;
	
	public CalcFieldsTableFormRel(FormSwixRel swix, KawDbTable table) {
		this.formSwixRel = swix;
		this.table = table;
	}
	
	
	@Override
	public void calcFields(ReadRow changedRow, DataRow calcRow, boolean isPosted) {
		this.displayLookupFields = new DisplayLookupFieldsRel(this.formSwixRel, this.table, changedRow, calcRow, isPosted);
	}

}
