/*
 * Adds a new row to the product screen's fat_produto_lote data set and reports a DataSetException
 * through the error dialog.
 */
package com.zalralia.fat.produto.view.controller;

import com.infokaw.jkx.dataset.DataSetException;
import com.infokaw.udf.infokaw;
import com.infokaw.udf.tags.KawDbTable;
import com.zalralia.fat.produto.swix.ProdutoSwix;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class ActionInsertLoteButton implements ActionListener {
	private ProdutoSwix swix;

	public ActionInsertLoteButton(ProdutoSwix swix) {
		this.swix = swix;
	}
	@Override
	public void actionPerformed(ActionEvent e) {
		// No save is called here, unlike the delete button, which saves right after removing a
		// row.
		try{
			((KawDbTable) swix.getSwix().find("fat_produto_lote")).getCurrentQDS().insertRow(false);

		}catch(DataSetException ex){
			ex.printStackTrace();
			infokaw.mensException(ex,"Alteracoes Cadastrais " + ex.getLocalizedMessage());
		}
	}

}
