/*
 * Gives each new row default freight and unloading terms and "- O -" for marca and especie. It
 * runs the base insert handling, then posts the row straight away.
 */
package com.zalralia.fat.lcto.view.controller;

import com.infokaw.jkx.dataset.DataSet;
import com.zalralia.fat.lcto.swix.LancamentoSwix;
import com.zalralia.form.view.controller.EditAdapterTableForm;

public class EditAdapterTableDoctoO extends EditAdapterTableForm {

	private LancamentoSwix swix;

	/**
	 * Constructor for accessing a SwingX object.
	 */
	public EditAdapterTableDoctoO(LancamentoSwix swix) {
		super(swix);
		this.swix = swix;
	}

	
	public void inserted(DataSet dataSet) {
		dataSet.setString("frete", "CONTRATACAO_POR_CONTA_DO_DESTINATARIO");
		dataSet.setString("descarga", "CONTRATACAO_POR_CONTA_DO_DESTINATARIO");
		dataSet.setString("marca", "- O -");
		dataSet.setString("especie", "- O -");
		super.inserted(dataSet);
		dataSet.post();
		
	}
}
