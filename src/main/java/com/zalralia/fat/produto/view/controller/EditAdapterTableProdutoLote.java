/*
 * Sets defaults on a new product lot row after the base insert handling: the four quantity fields
 * start at zero, the three dates take the value of infokaw.DatetoSQLDate, and loteemaberto is
 * true. It then selects tab 1 of the pane named "tabbedPane_" plus the lot data set's table name.
 * Focus goes first to the fat_produto_lote table and then to the fatDoctoCCcontroleLote field.
 */
package com.zalralia.fat.produto.view.controller;

import com.infokaw.jkx.dataset.DataSet;
import com.infokaw.jkx.dataset.EditListener;
import com.infokaw.udf.infokaw;
import com.infokaw.udf.tags.KawDbTable;
import com.infokaw.udf.tags.KawDbTextField;
import com.zalralia.fat.produto.swix.ProdutoSwix;
import com.zalralia.form.view.controller.EditAdapterTableForm;

import java.math.BigDecimal;

import javax.swing.JTabbedPane;

public class EditAdapterTableProdutoLote extends EditAdapterTableForm implements EditListener{

	private ProdutoSwix swix;

	public EditAdapterTableProdutoLote(ProdutoSwix swix) {
		super(swix);
		this.swix = swix;
	}

	@Override
	public void inserted(DataSet dataSet) {
		// The base handling runs first, so these defaults are written after anything it sets.
		super.inserted(dataSet);
		dataSet.setBigDecimal("qtde", 
				BigDecimal.ZERO);
		dataSet.setBigDecimal("qtde_saida", 
				BigDecimal.ZERO);
		dataSet.setBigDecimal("qtde_cancelada", 
				BigDecimal.ZERO);
		dataSet.setBigDecimal("qtde_atual", 
				BigDecimal.ZERO);
		dataSet.setDate("data_fabricacao", infokaw.DatetoSQLDate());
		dataSet.setDate("data_validade", infokaw.DatetoSQLDate());
		dataSet.setDate("data_certificacao", infokaw.DatetoSQLDate());
		// New lots start open.
		dataSet.setBoolean("loteemaberto", true);
		((JTabbedPane)swix.getSwix().find("tabbedPane_"
				+((KawDbTable) swix.getSwix().find("fat_produto_lote")).getCurrentQDS().getTableName())).setSelectedIndex(1);
		((KawDbTable) swix.getSwix().find("fat_produto_lote")).requestFocus();
		((KawDbTextField) swix.getSwix().find("fatDoctoCCcontroleLote")).requestFocus();

	}
	
	

}
