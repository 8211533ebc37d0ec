/*
 * Keeps a product's codigo in line with its id: on insert codigo always copies id, and on update
 * only when codigo is 0. inserted does not call super.inserted.
 */
package com.zalralia.fat.produto.view.controller;

import com.infokaw.jkx.dataset.DataSet;
import com.zalralia.fat.produto.swix.ProdutoSwix;
import com.zalralia.form.view.controller.EditAdapterTableForm;

public class EditAdapterTableProduto extends EditAdapterTableForm {

	private ProdutoSwix swix;
	
	public EditAdapterTableProduto(ProdutoSwix swix) {
		super(swix);
		this.swix = swix;
	}
	
	public void inserted(DataSet dataSet) {
		dataSet.setInt("codigo", dataSet.getInt("id"));
	}

	public void updated(DataSet dataSet) {
		// For example, id 130 with codigo 0 becomes codigo 130, while a codigo of 55 is kept.
		if (dataSet.getInt("codigo") == 0) {
			dataSet.setInt("codigo", dataSet.getInt("id"));
		}
	}

}
