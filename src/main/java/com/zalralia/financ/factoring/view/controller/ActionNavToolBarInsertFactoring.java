/*
 * Replaces the toolbar insert. It focuses fac_pmed_c, moves to its last row and inserts a header
 * row, then selects the second tab of tabbedPaneMain and focuses data_base.
 * EditAdapterTableFactoringC, registered on the same dataset, fills the new header's defaults.
 */
package com.zalralia.financ.factoring.view.controller;

import com.infokaw.udf.tags.KawDbTable;
import com.infokaw.udf.tags.KawDbTextFieldLookupRow;
import com.zalralia.financ.factoring.swix.FactoringSwix;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTabbedPane;

public class ActionNavToolBarInsertFactoring implements ActionListener {

	private FactoringSwix swix;

	public ActionNavToolBarInsertFactoring(FactoringSwix swix) {
		this.swix = swix;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
	  	
		((KawDbTable) swix.getSwix().find("fac_pmed_c")).requestFocus();
	    ((KawDbTable) swix.getSwix().find("fac_pmed_c")).getCurrentQDS().last();
		((KawDbTable) swix.getSwix().find("fac_pmed_c")).getCurrentQDS().insertRow(false);

		((JTabbedPane) swix.getSwix().find("tabbedPaneMain")).requestFocusInWindow();
		((JTabbedPane) swix.getSwix().find("tabbedPaneMain")).setSelectedIndex(1);

	 	((KawDbTextFieldLookupRow) swix.getSwix().find("data_base")).requestFocus();

	}
}
