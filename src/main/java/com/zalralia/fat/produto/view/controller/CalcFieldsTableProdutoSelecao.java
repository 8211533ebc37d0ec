/*
 * Builds the status_produto_lookup text for the product selection list: id padded to five digits,
 * descricao and referencia trimmed, saldo and a single preco column, closed with "]". Each call
 * also builds a new DisplayLookupFields for the same row. Unlike the main product listener it
 * takes a FormSwix and has no branch for super users.
 */
package com.zalralia.fat.produto.view.controller;

import com.infokaw.jkx.dataset.CalcFieldsListener;
import com.infokaw.jkx.dataset.DataRow;
import com.infokaw.jkx.dataset.ReadRow;
import com.infokaw.udf.tags.KawDbTable;
import com.zalralia.defaults.DisplayLookupFields;
import com.zalralia.form.swix.FormSwix;

import java.text.DecimalFormat;
import java.text.NumberFormat;

import org.springframework.beans.factory.annotation.Autowired;

public class CalcFieldsTableProdutoSelecao implements CalcFieldsListener {

	private FormSwix swix;
	private KawDbTable table;
	/**
	 * No grouping separator, e.g. 1234.5 prints as 1234.50 using the default locale's decimal
	 * separator.
	 */
	private final NumberFormat formatter = new DecimalFormat("#0.00");
	@Autowired
	private DisplayLookupFields displayLookupFields;
	
	public CalcFieldsTableProdutoSelecao(FormSwix swix, KawDbTable table) {
		this.swix = swix;
		this.table = table;
	}

	public void calcFields(ReadRow changedRow, DataRow calcRow, 
							 boolean isPosted) {
		displayLookupFields = new DisplayLookupFields(swix, table, changedRow, 
						calcRow, isPosted);
		
		// Example: id 12, descricao "PARAFUSO ", referencia "A1", saldo 3 and preco 1.5 give
		// "00012 - PARAFUSO A1    [ SALDO:3.00  PRECOS: 1.50 ]".
		calcRow.setString("status_produto_lookup", 
				String.format("%05d",changedRow.getInt("id"))+
   				" - "+changedRow.getString("descricao").trim()+
   				" "+changedRow.getString("referencia").trim()+
   				"    [ SALDO:"+formatter.format(changedRow.getBigDecimal("saldo"))+
	"  PRECOS: "+formatter.format(changedRow.getBigDecimal("preco"))+" ]");

	}
}
