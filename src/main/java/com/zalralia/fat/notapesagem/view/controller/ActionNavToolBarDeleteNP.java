/*
 * Replaces the toolbar delete without calling super. It removes the current row of the focused
 * data set at once, with no confirmation and no save. Any exception, including one from having no
 * focused data set, is only printed.
 */
package com.zalralia.fat.notapesagem.view.controller;

import com.zalralia.fat.notapesagem.swix.NotaPesagemSwix;
import com.zalralia.form.view.controller.ActionNavToolBarDelete;

import java.awt.event.ActionEvent;

public class ActionNavToolBarDeleteNP extends ActionNavToolBarDelete {
	private static final long serialVersionUID = 1L;
	NotaPesagemSwix swix;

	public ActionNavToolBarDeleteNP(NotaPesagemSwix swix) {
		super(swix);
		this.swix = swix;
	}

	@Override
	public void actionPerformed(ActionEvent e) {

		try {
			swix.getNavToolBar().getFocusedDataSet().deleteRow();
		} catch (Exception ex2) {
			ex2.printStackTrace();
		}
	}
}
