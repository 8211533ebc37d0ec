/*
 * Replaces the toolbar insert. Before adding a new fat_notapesagem row with insertRow(true), it
 * opens the master data set and its detail data sets, so the button works even when they were not
 * open yet.
 */
package com.zalralia.fat.notapesagem.view.controller;

import com.infokaw.udf.tags.KawDbTable;
import com.zalralia.fat.notapesagem.swix.NotaPesagemSwix;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class ActionNavToolBarInsertNP implements ActionListener {

	private NotaPesagemSwix swix;

	public ActionNavToolBarInsertNP(NotaPesagemSwix swix) {
		this.swix = swix;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		 ((KawDbTable) swix.getSwix().find("fat_notapesagem"))
		 .getCurrentQDS().open();
		 ((KawDbTable) swix.getSwix().find("fat_notapesagem"))
		 .getCurrentQDS().openDetails(); 
		
		((KawDbTable) swix.getSwix().find("fat_notapesagem"))
		.getCurrentQDS().insertRow(true);

	}
}
