/*
 * Replaces the toolbar delete for the email form: it deletes the current row of the dataset the
 * navigation toolbar has focused, and shows a DataSetException to the user rather than propagating
 * it.
 */
package com.zalralia.cad.email.view.controller;

import com.infokaw.jkx.dataset.DataSetException;
import com.infokaw.udf.infokaw;
import com.zalralia.cad.email.swix.EmailSwix;
import com.zalralia.form.view.controller.ActionNavToolBarDelete;

import java.awt.event.ActionEvent;

public class ActionNavToolBarDeleteEmail extends ActionNavToolBarDelete {

	private EmailSwix swix;

	public ActionNavToolBarDeleteEmail(EmailSwix swix) {
		super(swix);
		this.swix = swix;
	}

	/**
	 * super.actionPerformed is not called, so only the delete below runs.
	 */
	@Override
	public void actionPerformed(ActionEvent e) {
		try {
			swix.getNavToolBar().getFocusedDataSet().deleteRow();
		} catch (DataSetException ex) {
			ex.printStackTrace();
			infokaw.mensException(ex, "Alteracoes na Tabela  " + ex.getLocalizedMessage());
			
		}
	}

}
