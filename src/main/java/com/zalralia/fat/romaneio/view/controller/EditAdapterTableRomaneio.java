/*
 * Sets the defaults for a newly inserted romaneio: the id from the fat_romaneio_id_seq sequence,
 * today's emission date, the default branch, and the frete and descarga modes. It then selects tab
 * 1 of tabbedPaneMain and tab 0 of tabbedPane_fat_romaneio so the user lands on the header editor.
 */
package com.zalralia.fat.romaneio.view.controller;

import com.infokaw.jkx.dataset.DataSet;
import com.infokaw.udf.infokaw;
import com.zalralia.fat.romaneio.swix.RomaneioSwix;
import com.zalralia.form.view.controller.EditAdapterTableForm;

import javax.swing.JTabbedPane;

public class EditAdapterTableRomaneio extends EditAdapterTableForm {
	
	private RomaneioSwix swix;
	public EditAdapterTableRomaneio(RomaneioSwix swix) {
		super(swix);
		this.swix = swix;
	}
	
	@Override
	public void inserted(DataSet dataSet) {
		// The base insert handling runs first, so the values set below are applied after it.
		super.inserted(dataSet);
		// The id is one more than what nextVal returns, so a sequence value of 41 gives id 42.
		dataSet.setInt("id", infokaw.nextVal("fat_romaneio_id_seq") + 1);
		dataSet.setDate("dataemissao", infokaw.DatetoSQLDate());
		// The branch defaults to getFatFilialPadrao from the form's parameters, and both freight
		// and unloading default to contracting by the recipient.
		dataSet.setInt("cad_filial_id",swix.getParameters().getFatFilialPadrao() );
		dataSet.setString("frete", "CONTRATACAO_POR_CONTA_DO_DESTINATARIO");
		dataSet.setString("descarga", "CONTRATACAO_POR_CONTA_DO_DESTINATARIO");
		
		((JTabbedPane)swix.getSwix().find("tabbedPaneMain")).requestFocusInWindow();
		((JTabbedPane)swix.getSwix().find("tabbedPaneMain")).setSelectedIndex(1);
		((JTabbedPane)swix.getSwix().find("tabbedPaneMain")).requestFocus();
		
		((JTabbedPane)swix.getSwix().find("tabbedPane_fat_romaneio")).requestFocusInWindow();
		((JTabbedPane)swix.getSwix().find("tabbedPane_fat_romaneio")).setSelectedIndex(0);
		((JTabbedPane)swix.getSwix().find("tabbedPane_fat_romaneio")).requestFocus();
	}
}
