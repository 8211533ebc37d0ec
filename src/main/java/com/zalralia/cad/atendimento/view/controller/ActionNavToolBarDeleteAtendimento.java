/*
 * Deletes the current row of the dataset that the AtendimentoSwix navigation toolbar reports as
 * focused.
 */
package com.zalralia.cad.atendimento.view.controller;

import com.infokaw.jkx.dataset.DataSetException;
import com.infokaw.udf.infokaw;
import com.zalralia.cad.atendimento.swix.AtendimentoSwix;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Executa o Metodo deleteRow em navtoolbar<br>
 * Usado em AtendimentoSwix<br>
 * 
 */
public class ActionNavToolBarDeleteAtendimento extends AbstractAction {

	private static final long serialVersionUID = 7690426124468018591L;

	private AtendimentoSwix formSwix;

	public ActionNavToolBarDeleteAtendimento(AtendimentoSwix swix) {
		formSwix = swix;
	}

	public void actionPerformed(ActionEvent e) {
		try {
			// The table whose row is removed depends on which dataset has focus when the action
			// fires; this class asks for no confirmation.
			formSwix.getNavToolBar().getFocusedDataSet().deleteRow();
		} catch (DataSetException e1) {
			// A DataSetException is shown with a fixed prefix before its localized message.
			e1.printStackTrace();
			infokaw.mensException(e1, "Alteracoes na Tabela  "
					+ e1.getLocalizedMessage());
		}

	}

}
