/*
 * Adds a row to the financ_rp_lctobaixa table. The table takes focus, its dataset moves to the
 * last row, and then insertRow(false) adds the new row.
 */
package com.zalralia.financ.rpbaixa.view.controller;

import com.infokaw.udf.tags.KawDbTable;
import com.zalralia.financ.rpbaixa.swix.RPBaixaSwix;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class ActionNavToolBarInsertRpLctoBaixa	implements ActionListener {

	private RPBaixaSwix swix;

	public ActionNavToolBarInsertRpLctoBaixa(RPBaixaSwix swix) {
		this.swix = swix;
	}

	/**
	 * There is no exception handling here, so a failure from the dataset calls propagates out of
	 * the listener.
	 */
	@Override
	public void actionPerformed(ActionEvent e) {
		((KawDbTable) swix.getSwix().find("financ_rp_lctobaixa")).requestFocus();
		((KawDbTable) swix.getSwix().find("financ_rp_lctobaixa")).getCurrentQDS()
				.last();
		((KawDbTable) swix.getSwix().find("financ_rp_lctobaixa")).getCurrentQDS()
				.insertRow(false);

	}
}
