/*
 * Sets each of the eleven numeric charge columns of a newly inserted row to zero, so none starts
 * out empty, and then hands the row to the base form adapter's insert handling.
 */
package com.zalralia.fat.manutencaopreco.view.controller;

import com.infokaw.jkx.dataset.DataSet;
import com.zalralia.form.swix.FormSwix;
import com.zalralia.form.view.controller.EditAdapterTableForm;

import java.math.BigDecimal;

public class EditAdapterTableEncargoPadrao extends EditAdapterTableForm {

	private FormSwix swix;
	
	public EditAdapterTableEncargoPadrao(FormSwix swix) {
		super(swix);
		this.swix = swix;
	}
	
	@Override
	public void inserted(DataSet ds) {
	
		ds.setBigDecimal("icms", BigDecimal.ZERO);
		ds.setBigDecimal("acrescfin", BigDecimal.ZERO);
		ds.setBigDecimal("ipi", BigDecimal.ZERO);
		ds.setBigDecimal("despop", BigDecimal.ZERO);
		ds.setBigDecimal("pis", BigDecimal.ZERO);
		ds.setBigDecimal("cofins", BigDecimal.ZERO);
		ds.setBigDecimal("outros", BigDecimal.ZERO);
		ds.setBigDecimal("comissao", BigDecimal.ZERO);
		ds.setBigDecimal("irrf", BigDecimal.ZERO);
		ds.setBigDecimal("contrsoc", BigDecimal.ZERO);
		
		ds.setBigDecimal("impsimples", BigDecimal.ZERO);
		
		// Delegated last, so the base handling receives a row whose charge columns are already
		// filled.
		super.inserted(ds);
		
	}

}
