/*
 * Toolbar action that deletes the current row of the fat_manutencaoprecos dataset. Only
 * DataSetException is caught and shown, and any other exception from the lookup or the delete is
 * left uncaught by this handler.
 */
package com.zalralia.fat.manutencaopreco.view.controller;

import com.infokaw.jkx.dataset.DataSetException;
import com.infokaw.udf.infokaw;
import com.infokaw.udf.tags.KawDbTable;
import com.zalralia.form.swix.FormSwix;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

public class ActionNavToolBarDeleteManutencaoPreco extends AbstractAction {
	
	private static final long serialVersionUID = 7690426124468018591L;

	private FormSwix formSwix;
	
	public ActionNavToolBarDeleteManutencaoPreco(FormSwix formSwix) {
		this.formSwix = formSwix;
	}

	@Override
	public void actionPerformed(ActionEvent arg0) {
		try {
			((KawDbTable)this.formSwix.getSwix().find("fat_manutencaoprecos")).getCurrentQDS().deleteRow();
		} catch (DataSetException e) {
			e.printStackTrace();
			infokaw.mensException(e, "Alteracoes na Tabela  " + e.getLocalizedMessage());
			
		}
		
	}

}
