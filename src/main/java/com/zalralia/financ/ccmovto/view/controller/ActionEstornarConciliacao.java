/*
 * Undoes the reconciliation of the current financ_cc_movto row by nulling data_conciliacao and
 * blanking the bound text field, then moves to the next row and selects grid columns 0 to 6.
 */
package com.zalralia.financ.ccmovto.view.controller;

import com.infokaw.udf.tags.KawDbTable;
import com.infokaw.udf.tags.KawDbTextField;
import com.zalralia.financ.ccmovto.swix.CcMovtoSwix;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class ActionEstornarConciliacao implements ActionListener {

	private CcMovtoSwix swix;
	
	public ActionEstornarConciliacao(CcMovtoSwix swix) {
		this.swix=swix;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		((KawDbTable) swix.getSwix()
				.find("financ_cc_movto"))
				.getCurrentQDS().setDate("data_conciliacao", null);
		((KawDbTextField) swix.getSwix().find("dataConciliacao")).setText("");
		((KawDbTable) swix.getSwix()
				.find("financ_cc_movto"))
				.getCurrentQDS().next();
		((KawDbTable) swix.getSwix()
				.find("financ_cc_movto")).setColumnSelectionInterval( 0, 6 );
		
	}

}
