/*
 * Handles the toolbar insert for romaneios: on each click it opens the fat_romaneio dataset, then
 * its detail datasets, and then inserts a new row, in that order.
 */
package com.zalralia.fat.romaneio.view.controller;

import com.infokaw.udf.tags.KawDbTable;
import com.zalralia.fat.romaneio.swix.RomaneioSwix;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class ActionNavToolBarInsertRomaneio implements ActionListener{
	
	private RomaneioSwix swix;
	public ActionNavToolBarInsertRomaneio(RomaneioSwix swix){
		this.swix = swix;
	}
   @Override
   public void actionPerformed(ActionEvent e) {
		((KawDbTable) swix.getSwix().find("fat_romaneio")).getCurrentQDS().open();
		((KawDbTable) swix.getSwix().find("fat_romaneio")).getCurrentQDS().openDetails();
		((KawDbTable) swix.getSwix().find("fat_romaneio")).getCurrentQDS().insertRow(true);		
	}
}
