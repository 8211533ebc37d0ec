/*
 * Listens for edits on the Atendimento table. When a row is inserted, it sets the attendance date,
 * time and user to the current date, time and session user. It then selects the second tab of
 * "tabbedPaneMain" and puts focus on the "assunto" combo box.
 */
package com.zalralia.cad.atendimento.view.controller;

import com.infokaw.jkx.dataset.DataSet;
import com.infokaw.udf.KawSession;
import com.infokaw.udf.infokaw;
import com.infokaw.udf.tags.KawDbComboBox;
import com.zalralia.cad.atendimento.swix.AtendimentoSwix;
import com.zalralia.form.view.controller.EditAdapterTableForm;

import javax.swing.JTabbedPane;

public class EditAdapterTableAtendimento extends EditAdapterTableForm {

	private AtendimentoSwix swix;

	public EditAdapterTableAtendimento(AtendimentoSwix swix) {
		super(swix);
		this.swix = swix;
	}



	@Override
	public void inserted(DataSet dataSet) {
		// The parent's insert handling runs first, so the three assignments below override any
		// value it set on the same fields.
		super.inserted(dataSet);
		dataSet.setDate("dataatendimento"	, infokaw.DatetoSQLDate());
		dataSet.setTime("hora"			, infokaw.DatetoSQLTime());
		dataSet.setString("usuario"     , KawSession.getUsuario());
		
		((JTabbedPane) swix.getSwix().find("tabbedPaneMain")).requestFocusInWindow();
		((JTabbedPane) swix.getSwix().find("tabbedPaneMain")).setSelectedIndex(1);		
		((KawDbComboBox) swix.getSwix().find("assunto")).requestFocus();		
	}

}
