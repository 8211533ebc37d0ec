/*
 * Button listener that inserts a new row into the current dataset of the cad_cadastro_contato
 * table found in the given form.
 */
package com.zalralia.cad.cadastro.view.controller;

import com.infokaw.jkx.dataset.DataSetException;
import com.infokaw.udf.infokaw;
import com.infokaw.udf.tags.KawDbTable;
import com.zalralia.cad.cadastro.swix.CadastroSwix;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class ActionInsertContatoButton implements ActionListener {

	private CadastroSwix swix=null;
	
	public ActionInsertContatoButton(CadastroSwix swix) {
		this.swix=swix;
	}
	
	@Override
	public void actionPerformed(ActionEvent e) {
		// A DataSetException is printed and shown in a dialog instead of being rethrown, so the
		// click never fails loudly.
		try {
			((KawDbTable) swix.getSwix().find("cad_cadastro_contato"))
		         .getCurrentQDS().insertRow(false);
		} catch (DataSetException e1) {
			e1.printStackTrace();
			infokaw.mensException(e1, "Alteracoes Cadastrais "+e1.getLocalizedMessage());
		}
	}

}
