/*
 * Replaces the toolbar cancel for the email form: it discards pending edits in the dataset the
 * navigation toolbar has focused, and shows a DataSetException to the user rather than propagating
 * it.
 */
package com.zalralia.cad.email.view.controller;

import com.infokaw.jkx.dataset.DataSetException;
import com.infokaw.udf.infokaw;
import com.zalralia.cad.email.swix.EmailSwix;
import com.zalralia.form.view.controller.ActionNavToolBarCancel;

import java.awt.event.ActionEvent;

public class ActionNavToolBarCancelEmail extends ActionNavToolBarCancel {

	private EmailSwix swix;

	public ActionNavToolBarCancelEmail(EmailSwix swix) {
		super(swix);
		this.swix = swix;
	}

	/**
	 * super.actionPerformed is not called, so only the cancel below runs.
	 */
	@Override
	public void actionPerformed(ActionEvent e) {
		try {
			swix.getNavToolBar().getFocusedDataSet().cancel();
		} catch (DataSetException ex) {
			ex.printStackTrace();
			infokaw.mensException(ex, "Alteracoes na Tabela  " + ex.getLocalizedMessage());
			
		}
	}

}
