/*
 * On insert, runs base handling, then sets dataemissao to today and moves focus to the
 * fat_docto_c_cce table and then to the seqEvento field.
 */
package com.zalralia.fat.lcto.view.controller;

import com.infokaw.jkx.dataset.DataSet;
import com.infokaw.udf.infokaw;
import com.infokaw.udf.tags.KawDbTable;
import com.infokaw.udf.tags.KawDbTextField;
import com.zalralia.fat.lcto.swix.LancamentoSwix;
import com.zalralia.form.view.controller.EditAdapterTableForm;

import org.springframework.beans.factory.annotation.Autowired;

public class EditAdapterTableDoctoCce extends EditAdapterTableForm {

	@Autowired
	private LancamentoSwix swix;
	
	public EditAdapterTableDoctoCce(LancamentoSwix swix) {
		super(swix);
		this.swix = swix;
		
	}

	@Override
	public void inserted(DataSet ds) {
		// Base handling runs first, so the date set next is the one kept even if the base wrote
		// dataemissao.
		super.inserted(ds);
		ds.setDate("dataemissao", infokaw.DatetoSQLDate());
		((KawDbTable)this.swix.getSwix().find("fat_docto_c_cce")).requestFocus();
		((KawDbTextField)this.swix.getSwix().find("seqEvento")).requestFocus();
	}

}
