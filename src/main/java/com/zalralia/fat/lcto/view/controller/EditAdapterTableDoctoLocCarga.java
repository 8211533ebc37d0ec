/*
 * Adds no handling of its own. All edit events go to EditAdapterTableForm, built with the same
 * LancamentoSwix that is kept here.
 */
package com.zalralia.fat.lcto.view.controller;

import com.zalralia.fat.lcto.swix.LancamentoSwix;
import com.zalralia.form.view.controller.EditAdapterTableForm;

import org.springframework.beans.factory.annotation.Autowired;

public class EditAdapterTableDoctoLocCarga extends EditAdapterTableForm {
	
	@Autowired
	private LancamentoSwix swix;

	
	public EditAdapterTableDoctoLocCarga(LancamentoSwix swix) {
		super(swix);
		this.swix = swix;
	}


}
