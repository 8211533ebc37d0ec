/*
 * Adds a new row to the current dataset of the financ_cc_movcl table when the button is pressed; a
 * DataSetException is printed and shown with an "Alteracoes Cadastrais" prefix instead of being
 * thrown.
 */
package com.zalralia.financ.ccmovto.view.controller;

import com.infokaw.jkx.dataset.DataSetException;
import com.infokaw.udf.infokaw;
import com.infokaw.udf.tags.KawDbTable;
import com.zalralia.financ.ccmovto.swix.CcMovtoSwix;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class ActionInsertMovClButton implements ActionListener {

	private CcMovtoSwix swix;

	public ActionInsertMovClButton(CcMovtoSwix swix) {
		this.swix = swix;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		try {
			((KawDbTable) swix.getSwix().find(
					"financ_cc_movcl")).getCurrentQDS().insertRow(false);
		} catch (DataSetException e1) {
			e1.printStackTrace();
			infokaw.mensException(e1, "Alteracoes Cadastrais "
					+ e1.getLocalizedMessage());
		}
	}
}
