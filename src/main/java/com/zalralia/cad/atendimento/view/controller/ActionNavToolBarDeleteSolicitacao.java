/*
 * Deletes the row that has focus in the Solicitacao form's navigation toolbar. A DataSetException
 * is printed to the console and then shown to the user with the table-change prefix, and the row
 * stays in place.
 */
package com.zalralia.cad.atendimento.view.controller;

import com.infokaw.jkx.dataset.DataSetException;
import com.infokaw.udf.infokaw;
import com.zalralia.cad.atendimento.swix.SolicitacaoSwix;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

public class ActionNavToolBarDeleteSolicitacao extends AbstractAction {

	private static final long serialVersionUID = 7690426124468018591L;

	private SolicitacaoSwix formSwix;

	public ActionNavToolBarDeleteSolicitacao(SolicitacaoSwix swix) {
		formSwix = swix;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		try {
			formSwix.getNavToolBar().getFocusedDataSet().deleteRow();
			
		} catch (DataSetException e1) {
			e1.printStackTrace();
			infokaw.mensException(e1,"Alteracoes na Tabela  "+e1.getLocalizedMessage());
		}
	}

}
