/*
 * Toolbar Cancel action for a document being typed or edited: after a Yes/No confirmation it
 * discards the pending changes of the fat_docto_c table found in the screen.
 */
package com.zalralia.fat.inutilizacao.view.controller;

import com.infokaw.udf.tags.KawDbTable;
import com.zalralia.fat.lcto.swix.LancamentoSwix;
import com.zalralia.form.view.controller.ActionNavToolBarInsert;

import java.awt.event.ActionEvent;

import javax.swing.JOptionPane;

/**
 * 
 * Tratamento do botao Cancelar, no momento de lancamento de novo lcto
 * 
 *
 */
public class ActionNavToolBarCancelDigitacao extends ActionNavToolBarInsert {

	private static final long serialVersionUID = 1L;
	
	LancamentoSwix swix;

	public ActionNavToolBarCancelDigitacao(LancamentoSwix swix) {
		super(swix);
		this.swix = swix;
	}

	@Override
	public void actionPerformed(ActionEvent e) {

		// Only YES_OPTION cancels; answering No or closing the dialog (CLOSED_OPTION) leaves the
		// row and its edits untouched.
		if (JOptionPane
				.showConfirmDialog(
						swix.getSwix().getRootComponent(),
						"Desja realmente cancelar digitacao/alteracao deste documento ?",
						"ATENCAO !", JOptionPane.YES_NO_OPTION,
						JOptionPane.QUESTION_MESSAGE) == JOptionPane.YES_OPTION) {
			((KawDbTable) swix.getSwix().find("fat_docto_c"))
					.getCurrentQDS().cancel();
		}
	}

}
