/*
 * Deletes the current row of the financ_rp_chpd table once the user confirms in a yes/no dialog,
 * and reports any failure in a message dialog.
 */
package com.zalralia.financ.rpbaixa.view.controller;

import com.infokaw.jkx.dataset.DataSetException;
import com.infokaw.udf.infokaw;
import com.infokaw.udf.tags.KawDbTable;
import com.zalralia.financ.rpbaixa.swix.RPBaixaSwix;
import com.zalralia.form.view.controller.ActionDeleteButton;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JOptionPane;

public class ActionDeleteButtonChpd extends ActionDeleteButton implements ActionListener {

	private RPBaixaSwix swix;

	public ActionDeleteButtonChpd(RPBaixaSwix swix) {
		super(swix);
		this.swix = swix;

	}

	@Override
	public void actionPerformed(ActionEvent e) {
		try {
			// Comparing with OK_OPTION works because Swing gives it the same value as YES_OPTION;
			// choosing No or closing the dialog leaves the row in place.
			if (JOptionPane.showConfirmDialog(swix.getSwix().getRootComponent(),
					"Deseja realmente deletar este registro? ", "Deletar Linha/Registro", JOptionPane.YES_NO_OPTION,
					JOptionPane.QUESTION_MESSAGE) == JOptionPane.OK_OPTION) {
				// deleteRow removes the dataset's current row, so the row selected in the grid is
				// the one deleted; any error it raises is handled here and is not passed to the
				// outer catch.
				try {
					((KawDbTable)swix.getSwix().find("financ_rp_chpd")).getCurrentQDS().deleteRow();
				} catch (Exception e2) {
					e2.printStackTrace();
					infokaw.mensException(e2,
							"Clique << Proximo >> para descricao do erro" + "\n" + "em sequida << Detalhe >> para detalhar erro");

				}
			}
		} catch (DataSetException e1) {
			e1.printStackTrace();
			infokaw.mensException(e1, "Alteracoes Cadastrais " + e1.getLocalizedMessage());
		}
	}
}
