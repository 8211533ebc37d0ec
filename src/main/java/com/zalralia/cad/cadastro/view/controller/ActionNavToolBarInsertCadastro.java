/*
 * Starts a new cadastro record by opening the cad_cadastro dataset and its details, then inserting
 * a row into it.
 */
package com.zalralia.cad.cadastro.view.controller;

import com.infokaw.udf.tags.KawDbTable;
import com.zalralia.form.swix.FormSwix;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class ActionNavToolBarInsertCadastro implements ActionListener {

	private FormSwix swix=null;
	
	public ActionNavToolBarInsertCadastro(FormSwix swix) {
		this.swix=swix;
	}
	
	/**
	 * Opening comes before insertRow so the insert happens on an open dataset. insertRow gets true
	 * here, while the detail insert buttons pass false. Nothing is caught, so any exception
	 * propagates to the caller.
	 */
	@Override
	public void actionPerformed(ActionEvent e) {
		((KawDbTable) swix.getSwix().find("cad_cadastro")).getCurrentQDS().open();
		((KawDbTable) swix.getSwix().find("cad_cadastro")).getCurrentQDS().openDetails();
		
		((KawDbTable) swix.getSwix().find("cad_cadastro")).getCurrentQDS().insertRow(true);
	}

}
