/*
 * Deletes the row focused in the form's navigation toolbar, with no confirmation and no save call.
 * This differs from ActionDeleteButton, which asks first and then runs ActionNavToolBarSave. It
 * acts only when the form is exactly a FormSwix.
 */
package com.zalralia.form.view.controller;

import com.infokaw.jkx.dataset.DataSetException;
import com.infokaw.udf.infokaw;
import com.zalralia.form.swix.FormSwix;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

public class ActionNavToolBarDelete extends AbstractAction {

	private static final long serialVersionUID = 7690426124468018591L;
	private FormSwix formSwix;
	public ActionNavToolBarDelete(FormSwix swix) {
		this.formSwix=swix;
	}

	/* (non-Javadoc)
	 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
	 */
	public void actionPerformed(ActionEvent e) {
		try {
			if (this.formSwix.getClass().equals(FormSwix.class)) {
				formSwix.getNavToolBar().getFocusedDataSet().deleteRow();
			}
		} catch (DataSetException e1) {
			e1.printStackTrace();
				infokaw.mensException(e1,"Alteracoes na Tabela  " + e1.getLocalizedMessage());
		}   
	}      
}
