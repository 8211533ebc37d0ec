/*
 * Replaces the inherited insert and does not call it. It opens the "cad_atendimento" table's
 * current query dataset and its detail datasets, moves to the last row, and inserts a new row
 * there.
 */
package com.zalralia.cad.atendimento.view.controller;

import com.infokaw.udf.tags.KawDbTable;
import com.zalralia.cad.atendimento.swix.AtendimentoSwix;
import com.zalralia.form.view.controller.ActionNavToolBarInsert;

import java.awt.event.ActionEvent;

public class ActionNavToolBarInsertAtendimento extends ActionNavToolBarInsert {
	private static final long serialVersionUID = 1L;
	private AtendimentoSwix swix;

	public ActionNavToolBarInsertAtendimento(AtendimentoSwix swix) {
		super(swix);
		this.swix = swix;
	}

	/**
	 * The four steps run in this order on each call. The dataset is opened before the cursor
	 * moves, and the cursor moves before the row is inserted.
	 */
	@Override
	public void actionPerformed(ActionEvent e) {
		
		
		((KawDbTable) swix.getSwix().find("cad_atendimento")).getCurrentQDS().open();
		((KawDbTable) swix.getSwix().find("cad_atendimento")).getCurrentQDS().openDetails();		
		((KawDbTable) swix.getSwix().find("cad_atendimento")).getCurrentQDS().last();
		((KawDbTable) swix.getSwix().find("cad_atendimento")).getCurrentQDS().insertRow(false);		
	}

}
