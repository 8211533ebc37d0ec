/*
 * Handles insert and update events on an item row set of a LancamentoSwix form. Both events put
 * keyboard focus on the produtoAlternativo text field. Insert also makes that field editable and
 * clearable and zeroes the unit discounts. Each event then passes to the base form adapter.
 */
package com.zalralia.fat.lcto.view.controller;

import com.infokaw.jkx.dataset.DataSet;
import com.infokaw.jkx.dataset.ReadRow;
import com.infokaw.jkx.dataset.ReadWriteRow;
import com.infokaw.udf.tags.KawDbTextField;
import com.zalralia.fat.lcto.swix.LancamentoSwix;
import com.zalralia.form.view.controller.EditAdapterTableForm;

import java.math.BigDecimal;

import org.springframework.beans.factory.annotation.Autowired;

public class EditAdapterTableCarrinhoI extends EditAdapterTableForm {

	
	@Autowired
	private LancamentoSwix swix;
	private StringBuilder historico;
	
	public EditAdapterTableCarrinhoI(LancamentoSwix swix) {
		
		super(swix);
		this.swix = swix;
		this.historico = new StringBuilder();
	}
	
	@Override
	public void inserted(DataSet ds) {
		((KawDbTextField) swix.getSwix().find("produtoAlternativo")).setEnableClearAll(true);
		((KawDbTextField) swix.getSwix().find("produtoAlternativo")).setEditable(true);;
		((KawDbTextField) swix.getSwix().find("produtoAlternativo")).requestFocus();
		// A new row starts with no unit discount, either as a percentage or as a value.
		ds.setBigDecimal("desc_perc_unitario",  BigDecimal.ZERO);
		ds.setBigDecimal("desc_valor_unitario",  BigDecimal.ZERO);
		super.inserted(ds);
	}
	@Override
	public void updating(DataSet ds, ReadWriteRow rwr, ReadRow r) throws Exception {
		if (!this.swix.getDiretiva().isD120EntraItemCB() && rwr.getBigDecimal("qtde").compareTo(r.getBigDecimal("qtde")) != 0) {

		}
		((KawDbTextField) swix.getSwix().find("produtoAlternativo")).setFocusable(true);
		((KawDbTextField) swix.getSwix().find("produtoAlternativo")).requestFocus();
		((KawDbTextField) swix.getSwix().find("produtoAlternativo")).selectAll();
		// Base handling runs after the field's text is selected, so the next typing replaces it.
		super.updating(ds, rwr, r);
	}

}
