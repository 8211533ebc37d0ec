/*
 * Cancels pending edits on the dataset that the AtendimentoSwix navigation toolbar reports as
 * focused.
 */
package com.zalralia.cad.atendimento.view.controller;

import com.infokaw.jkx.dataset.DataSetException;
import com.infokaw.udf.infokaw;
import com.zalralia.cad.atendimento.swix.AtendimentoSwix;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Executa o Metodo cancel em navtoolbar<br>
 * Usado em AtendimentoSwix<br>
 * 
 */
public class ActionNavToolBarCancelAtendimento extends AbstractAction {

	private static final long serialVersionUID = 7690426124468018591L;

	private AtendimentoSwix formSwix;

	public ActionNavToolBarCancelAtendimento(AtendimentoSwix swix) {
		formSwix = swix;
	}

	public void actionPerformed(ActionEvent e) {
		try {
			// The table affected depends on which dataset has focus when the action fires, not on
			// anything fixed in this class.
			formSwix.getNavToolBar().getFocusedDataSet().cancel();
		} catch (DataSetException e1) {
			// A DataSetException is shown with a fixed prefix before its localized message.
			e1.printStackTrace();
			infokaw.mensException(e1, "Alteracoes na Tabela  "
					+ e1.getLocalizedMessage());
		}

	}

}
