/*
 * Extends the form's edit handling for standalone receipts. After the inherited insert handling, a
 * new row gets today's date as its payment date, and the user is taken to the second tab with
 * focus on the valor field.
 */
package com.zalralia.financ.reciboavulso.view.controller;

import com.infokaw.jkx.dataset.DataSet;
import com.infokaw.udf.infokaw;
import com.infokaw.udf.tags.KawDbTable;
import com.infokaw.udf.tags.KawDbTextField;
import com.zalralia.form.swix.FormSwix;
import com.zalralia.form.view.controller.EditAdapterTableForm;

import javax.swing.JTabbedPane;

public class EditAdapterTableReciboAvulso extends EditAdapterTableForm {

	FormSwix swix;
	public EditAdapterTableReciboAvulso(FormSwix swix) {
		super(swix);
		this.swix = swix;
	}

	@Override
	public void inserted(DataSet dataSet) {
		
		super.inserted(dataSet);
		// After the date is set, tab index 1 is selected and focus passes through the table to
		// valor, the last request made.
		dataSet.setDate("data_pagamento", infokaw.DatetoSQLDate());
		((JTabbedPane)swix.getSwix().find("tabbedPaneMain")).requestFocusInWindow();
		((JTabbedPane)swix.getSwix().find("tabbedPaneMain")).setSelectedIndex(1);
		((KawDbTable)swix.getSwix().find("financ_reciboavulso")).requestFocus();
		((KawDbTextField)swix.getSwix().find("valor")).requestFocus();
		
	}
}
