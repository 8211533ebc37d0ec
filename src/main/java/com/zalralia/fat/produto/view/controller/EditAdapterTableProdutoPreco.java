/*
 * Fills a new product price row with the default price list from the form parameters, then selects
 * tab 1 of the pane named "tabbedPane_" plus the price data set's table name. Focus goes to the
 * fat_produto_preco table and then to the listaPreTabela lookup field, where the user picks the
 * price table.
 */
package com.zalralia.fat.produto.view.controller;

import com.infokaw.jkx.dataset.DataSet;
import com.infokaw.jkx.dataset.EditListener;
import com.infokaw.udf.tags.KawDbTable;
import com.infokaw.udf.tags.KawDbTextFieldLookupRow;
import com.zalralia.fat.produto.swix.ProdutoSwix;
import com.zalralia.form.view.controller.EditAdapterTableForm;

import javax.swing.JTabbedPane;

public class EditAdapterTableProdutoPreco extends EditAdapterTableForm implements EditListener{

	private ProdutoSwix swix;

	public EditAdapterTableProdutoPreco(ProdutoSwix swix) {
		super(swix);
		this.swix = swix;
	}

	public void inserted(DataSet dataSet) {
		super.inserted(dataSet);
		// The default price list is written after super.inserted, so it overrides any value the
		// base handling set for that column.
		dataSet.setInt("fat_listapre_tabela_fat_listapre_id", 
				swix.getParameters().getFatListaPrecoPadrao());
		((JTabbedPane)swix.getSwix()
				.find("tabbedPane_"
				+((KawDbTable) swix.getSwix().find("fat_produto_preco")).getCurrentQDS().getTableName())).setSelectedIndex(1);
		((KawDbTable) swix.getSwix().find("fat_produto_preco")).requestFocus();
		((KawDbTextFieldLookupRow) swix.getSwix().find("listaPreTabela")).requestFocus();
		
	}
	
	

}
