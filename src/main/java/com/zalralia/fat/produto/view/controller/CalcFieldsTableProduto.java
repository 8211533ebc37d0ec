/*
 * Builds the status_produto_lookup text for each product row: id padded to five digits, descricao
 * and referencia trimmed, saldo and the preco1 and preco2 prices. Only super users also see
 * custodigitado as the replacement cost. Each call also builds a new DisplayLookupFields for the
 * same row, replacing the field.
 */
package com.zalralia.fat.produto.view.controller;

import com.infokaw.jkx.dataset.CalcFieldsListener;
import com.infokaw.jkx.dataset.DataRow;
import com.infokaw.jkx.dataset.ReadRow;
import com.infokaw.udf.tags.KawDbTable;
import com.zalralia.defaults.DisplayLookupFields;
import com.zalralia.fat.produto.swix.ProdutoSwix;

import java.text.DecimalFormat;
import java.text.NumberFormat;

import org.springframework.beans.factory.annotation.Autowired;

public class CalcFieldsTableProduto implements CalcFieldsListener {
	
	/**
	 * Grouped with two decimals and at least one integer digit, e.g. 1234.5 prints as 1,234.50
	 * using the default locale's separators.
	 */
	private final NumberFormat formatter = new DecimalFormat("###,##0.00");
	private ProdutoSwix swix;
	private KawDbTable table;
	@Autowired
	private DisplayLookupFields displayLookupFields;
	
	public CalcFieldsTableProduto(ProdutoSwix swix, KawDbTable table) {
		this.swix = swix;
		this.table = table;
	}

	/**
	 * For example, id 7 gives a text that begins with "00007 - " followed by the description and
	 * reference.
	 */
	public void calcFields(ReadRow changedRow, DataRow calcRow, 
							 boolean isPosted) {
		displayLookupFields = new DisplayLookupFields(swix, table, changedRow, 
								calcRow, isPosted);
		
		// Apart from the extra cost figure, the two branches differ only in the space after
		// "SALDO:".
		if (swix.getUsuario().isSuperUsuario() ){
			calcRow.setString("status_produto_lookup", 
					String.format("%05d",changedRow.getInt("id"))+
	   				" - "+changedRow.getString("descricao").trim()+
	   				" "+changedRow.getString("referencia").trim()+
	   				"    [ SALDO: "+formatter.format(changedRow.getBigDecimal("saldo"))+
				"  PRECOS: "+formatter.format((changedRow.getBigDecimal("preco1")))+
					"    "+formatter.format((changedRow.getBigDecimal("preco2")))+
					       " CUSTO REPOSICAO: "+formatter.format(changedRow.getBigDecimal("custodigitado"))+" >>");
		}else{
			
			calcRow.setString("status_produto_lookup", 
					String.format("%05d",changedRow.getInt("id"))+
	   				" - "+changedRow.getString("descricao").trim()+
	   				" "+changedRow.getString("referencia").trim()+
	   				"    [ SALDO:"+formatter.format(changedRow.getBigDecimal("saldo"))+
				"  PRECOS: "+formatter.format(changedRow.getBigDecimal("preco1"))+
					"    "+formatter.format(changedRow.getBigDecimal("preco2"))+" >>");
	
		}

	}
}
