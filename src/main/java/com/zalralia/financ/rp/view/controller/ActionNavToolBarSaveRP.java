/*
 * Save-button action for the form set up in ReceberPagar; actionPerformed just calls the inherited
 * ActionNavToolBarSave behaviour.
 */
package com.zalralia.financ.rp.view.controller;

import com.zalralia.form.swix.FormSwix;
import com.zalralia.form.view.controller.ActionNavToolBarSave;

import java.awt.event.ActionEvent;

public class ActionNavToolBarSaveRP extends
		ActionNavToolBarSave {

	private static final long serialVersionUID = 1L;
	
	public ActionNavToolBarSaveRP(FormSwix swix) {
		super(swix);
	}
	
	@Override
	public void actionPerformed(ActionEvent e) {
		super.actionPerformed(e);
	}
	
}
