package com.zalralia.cad.atendimento.view.controller;

import com.infokaw.udf.tags.KawDbTable;
import com.zalralia.cad.atendimento.swix.SolicitacaoSwix;
import com.zalralia.form.view.controller.ActionNavToolBarInsert;

import java.awt.event.ActionEvent;

public class ActionNavToolBarInsertSolicitacao extends ActionNavToolBarInsert {
	private static final long serialVersionUID = 1L;
	private SolicitacaoSwix swix;

	public ActionNavToolBarInsertSolicitacao(SolicitacaoSwix swix) {
		super(swix);
		this.swix = swix;
	}

	/**
	 * Replaces the inherited insert and does not call it. It opens and inserts into
	 * "cad_sugestoes", as the Atendimento insert does on its own table.
	 */
	@Override
	public void actionPerformed(ActionEvent e) {
		
		
		// The open calls come first so that last() and insertRow(false) run on loaded data.
		((KawDbTable) swix.getSwix().find("cad_sugestoes")).getCurrentQDS().open();
		((KawDbTable) swix.getSwix().find("cad_sugestoes")).getCurrentQDS().openDetails();		
		((KawDbTable) swix.getSwix().find("cad_sugestoes")).getCurrentQDS().last();
		((KawDbTable) swix.getSwix().find("cad_sugestoes")).getCurrentQDS().insertRow(false);		
	}

}
