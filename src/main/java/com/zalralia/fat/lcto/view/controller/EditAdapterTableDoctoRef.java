/*
 * After the base insert handling, sets a new reference row's nferef_emissao to the current date.
 * It then finds the tab pane named "tabbedPane_" plus the table name of fat_docto_ref's current
 * query and selects its second tab (index 1).
 */
package com.zalralia.fat.lcto.view.controller;

import com.infokaw.jkx.dataset.DataSet;
import com.infokaw.udf.infokaw;
import com.infokaw.udf.tags.KawDbTable;
import com.zalralia.fat.lcto.swix.LancamentoSwix;
import com.zalralia.form.view.controller.EditAdapterTableForm;

import javax.swing.JTabbedPane;

import org.springframework.beans.factory.annotation.Autowired;

public class EditAdapterTableDoctoRef extends EditAdapterTableForm {

	@Autowired
	private LancamentoSwix swix;

	/**
	 * Constructor for accessing a SwingX object.
	 */
	public EditAdapterTableDoctoRef(LancamentoSwix swix) {
		super(swix);
		this.swix = swix;
	}

	@Override
	public void inserted(DataSet dataSet) {
		super.inserted(dataSet);
		
		dataSet.setDate("nferef_emissao", infokaw.DatetoSQLDate());
		
		(	(JTabbedPane) this.swix.getSwix().find("tabbedPane_"+((KawDbTable) this.swix.getSwix().find("fat_docto_ref"))
						.getCurrentQDS().getTableName())).setSelectedIndex(1);
		
	}
}
