/*
 * Starts a new row. It inserts into the toolbar's focused data set when there is one, and
 * otherwise into the form's first table. Focus first moves to the first table, and the action runs
 * only when the form is exactly a FormSwix.
 */
package com.zalralia.form.view.controller;

import com.infokaw.jkx.dataset.DataSetException;
import com.infokaw.udf.infokaw;
import com.zalralia.form.swix.FormSwix;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

public class ActionNavToolBarInsert extends AbstractAction {

	private static final long serialVersionUID = 7690426124468018591L;
	private FormSwix formSwix;
	public ActionNavToolBarInsert(FormSwix swix) {
		this.formSwix=swix;
	}

	/* (non-Javadoc)
	 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
	 */
	public void actionPerformed(ActionEvent e) {
		try {
			if (this.formSwix.getClass().equals(FormSwix.class)) {
				if (formSwix.getNavToolBar().getFocusedDataSet() != null) {
					 // Focus goes to the first table in both branches, even when the focused data
					 // set belongs to another table.
					 formSwix.getTables().get(0).requestFocus();
				     formSwix.getNavToolBar().getFocusedDataSet().insertRow(true);
				     System.out.println(formSwix.getSwix().getRootComponent().getName());
				} else {
					
				     formSwix.getTables().get(0).requestFocus();
				     formSwix.getTables().get(0).getCurrentQDS().insertRow(true);
				}
			}
		} catch (NullPointerException e1) {
			e1.printStackTrace();
			infokaw.mensException(e1,"Alteracoes na Tabela  " + e1.getLocalizedMessage());
		} catch (DataSetException e1) {
			e1.printStackTrace();
				infokaw.mensException(e1,"Alteracoes na Tabela  " + e1.getLocalizedMessage());
		}   

	}
}
