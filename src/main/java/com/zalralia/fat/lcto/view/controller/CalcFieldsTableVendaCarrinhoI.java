/*
 * Handles recalculation of cart item rows only by building the lookup helper from the table and
 * both rows; no field is set directly here.
 */
package com.zalralia.fat.lcto.view.controller;

import com.infokaw.jkx.dataset.CalcFieldsListener;
import com.infokaw.jkx.dataset.DataRow;
import com.infokaw.jkx.dataset.ReadRow;
import com.infokaw.udf.tags.KawDbTable;
import com.zalralia.defaults.DisplayLookupFields;
import com.zalralia.fat.lcto.swix.LancamentoSwix;

import org.springframework.beans.factory.annotation.Autowired;

public class CalcFieldsTableVendaCarrinhoI implements CalcFieldsListener {

	private LancamentoSwix swix;
	private KawDbTable table;
	
	@Autowired
	private DisplayLookupFields displayLookupFields;

	public CalcFieldsTableVendaCarrinhoI(LancamentoSwix swix, KawDbTable table){
			this.swix = swix;
			this.table = table;
	}
	
	@Override
	public void calcFields(ReadRow changedRow, DataRow calcRow, boolean isPosted) {
		// The injected helper is replaced with a new one on each call and is given isPosted as
		// received.
		this.displayLookupFields = new DisplayLookupFields(this.swix, this.table, changedRow, calcRow, isPosted);
	}

}
