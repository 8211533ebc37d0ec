/*
 * Posts the pending edit of the toolbar's focused data set and does not save to the database. When
 * no data set has focus, it returns without doing anything. Unlike the other toolbar actions here,
 * it does not check the form's exact class.
 */
package com.zalralia.form.view.controller;

import com.infokaw.jkx.dataset.DataSetException;
import com.infokaw.udf.infokaw;
import com.zalralia.form.swix.FormSwix;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

public class ActionNavToolBarValidar extends AbstractAction {

	private static final long serialVersionUID = 7690426124468018591L;
	private FormSwix formSwix;
	public ActionNavToolBarValidar(FormSwix swix) {
		this.formSwix=swix;
	}

	/* (non-Javadoc)
	 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
	 */
	public void actionPerformed(ActionEvent e) {
		try {
				if (formSwix.getNavToolBar().getFocusedDataSet() == null) {
					return;
				}
				// A DataSetException raised while posting, for example when a value is refused, is
				// shown through infokaw.mensException.
				formSwix.getNavToolBar().getFocusedDataSet().post();
		} catch (DataSetException e1) {
			e1.printStackTrace();
				infokaw.mensException(e1,"Alteracoes na Tabela  " + e1.getLocalizedMessage());
		}   

	}
}
