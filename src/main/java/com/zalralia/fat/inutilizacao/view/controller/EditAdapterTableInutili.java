/*
 * Edit adapter that prepares each newly inserted ef_inutilizacao row. It switches the main tab
 * pane to its second tab, sets the status label and the row's statuslcto and status to code 5 and
 * its Res text, then hands over to the base adapter.
 */
package com.zalralia.fat.inutilizacao.view.controller;

import com.infokaw.jkx.dataset.DataSet;
import com.infokaw.udf.tags.KawDbLabel;
import com.zalralia.fat.inutilizacao.swix.InutilizacaoNFeSwix;
import com.zalralia.fat.lcto.Res;
import com.zalralia.form.view.controller.EditAdapterTableForm;

import javax.swing.JTabbedPane;

public class EditAdapterTableInutili extends EditAdapterTableForm {

	
	private InutilizacaoNFeSwix swix;

	public EditAdapterTableInutili(InutilizacaoNFeSwix swix) {
		super(swix);
		this.swix = swix;
	}

	
	@Override
	public void inserted(DataSet dataSet) {
		
		((JTabbedPane) swix.getSwix().find("tabbedPaneMain"))
	.setSelectedIndex(1);
		
		((KawDbLabel) swix.getSwix().find("labelStatusDocto")).setText(Res.getString(5));
		
		dataSet.setInt("statuslcto", 5);
		dataSet.setString("status", Res.getString(5));
		
		// Called last so the base class sees the row with its status fields already filled in.
		super.inserted(dataSet);
		
	}
	
}
