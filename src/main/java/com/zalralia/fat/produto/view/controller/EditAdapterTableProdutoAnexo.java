/*
 * After the base insert handling, links the new attachment row to the value infokaw.currVal
 * returns for cad_arquivos_id_seq, that is, the current value of the file sequence at insert time.
 */
package com.zalralia.fat.produto.view.controller;

import com.infokaw.jkx.dataset.DataSet;
import com.infokaw.udf.infokaw;
import com.zalralia.fat.produto.swix.ProdutoSwix;
import com.zalralia.form.view.controller.EditAdapterTableForm;

public class EditAdapterTableProdutoAnexo extends EditAdapterTableForm{

	private ProdutoSwix swix;
	
	public EditAdapterTableProdutoAnexo(ProdutoSwix swix) {
		super(swix);
		this.swix = swix;
	}

	public void inserted(DataSet dataSet) {
		super.inserted(dataSet);
		dataSet.setInt("cad_arquivo_id", 
				infokaw.currVal("cad_arquivos_id_seq"));
		
	}

}
