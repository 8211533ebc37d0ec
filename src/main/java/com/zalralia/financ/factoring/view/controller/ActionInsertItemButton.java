/*
 * Handles the item insert button. It moves to the last row of fac_pmed_i, inserts a row there,
 * starts its valorch at zero for the calculated fields, and focuses the table's first column.
 */
package com.zalralia.financ.factoring.view.controller;

import com.infokaw.jkx.dataset.DataSetException;
import com.infokaw.udf.infokaw;
import com.infokaw.udf.tags.KawDbTable;
import com.zalralia.financ.factoring.swix.FactoringSwix;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.math.BigDecimal;

import org.springframework.beans.factory.annotation.Autowired;

public class ActionInsertItemButton implements ActionListener {
		
	/**
	 * Also assigned by the constructor, which is how FactoringView supplies it.
	 */
	@Autowired
	private
	FactoringSwix swix;
	
	public ActionInsertItemButton(FactoringSwix swix) {
		this.swix = swix;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		try {
			((KawDbTable)swix.getSwix().find("fac_pmed_i")).getCurrentQDS().last();
			((KawDbTable)swix.getSwix().find("fac_pmed_i")).getCurrentQDS().insertRow(false);
			((KawDbTable)swix.getSwix().find("fac_pmed_i")).getCurrentQDS().setBigDecimal("valorch", BigDecimal.ZERO);
			((KawDbTable)swix.getSwix().find("fac_pmed_i")).requestFocus();
			((KawDbTable)swix.getSwix().find("fac_pmed_i")).setColumnSelectionInterval(0, 0);
		} catch (DataSetException e1) {
			// A later step can fail after the row is already inserted. The shown message starts
			// with a fixed description of the insert.
			e1.printStackTrace();
			infokaw.mensException(e1, "Inserindo Item (produto) no Lancamento"
					+ e1.getLocalizedMessage());
		}
		
	}

}
