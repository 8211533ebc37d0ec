/*
 * Deletes the focused row of the movement screen after a yes/no confirmation and saves at once,
 * using the navigation toolbar's focused dataset. With no focused dataset it only tells the user
 * to select a row first. Errors are printed and shown through infokaw.
 */
package com.zalralia.financ.ccmovto.view.controller;

import com.infokaw.jkx.dataset.DataSetException;
import com.infokaw.udf.infokaw;
import com.zalralia.financ.ccmovto.swix.CcMovtoSwix;
import com.zalralia.form.view.controller.ActionNavToolBarSave;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JOptionPane;
import javax.swing.SwingWorker;

public class ActionDeleteMovClButton extends SwingWorker<Void,Void> implements ActionListener {

	private CcMovtoSwix swix;

	public ActionDeleteMovClButton(CcMovtoSwix swix) {
		this.swix = swix;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		try {
			if (swix.getNavToolBar().getFocusedDataSet() != null) {
				if (JOptionPane
						.showConfirmDialog(
								swix.getSwix().getRootComponent(),
								"Deseja realmente deletar este registro? ",
								"Deletar Linha/Registro",
								JOptionPane.YES_NO_OPTION,
								JOptionPane.QUESTION_MESSAGE) == JOptionPane.YES_OPTION) {
					try {
						// Called directly rather than through execute, so the delete and save run
						// synchronously in this handler and their exceptions reach the catch
						// below.
						doInBackground();
					} catch (Exception e2) {
						e2.printStackTrace();
						infokaw.mensException(e2,
								"Clique << Proximo >> para descricao do erro"
										+ "\nem sequida << Detalhe >> para detalhar erro");
					}
				}
			} else {
				// This dialog only informs; its answer is ignored.
				JOptionPane
						.showConfirmDialog(
								swix.getSwix().getRootComponent(),
								"Selecione a Linha/Registro que deseja deletar e repita o comando",
								"Deletando Linha/Registro",
								JOptionPane.YES_NO_OPTION,
								JOptionPane.INFORMATION_MESSAGE);
			}
		} catch (DataSetException e1) {
			e1.printStackTrace();
			infokaw.mensException(e1, "Alteracoes Cadastrais "
					+ e1.getLocalizedMessage());
		}

	}

	@Override
	protected Void doInBackground() throws Exception {
		// The save runs right after deleteRow, so the delete is persisted at once.
		swix.getNavToolBar().getFocusedDataSet().deleteRow();
		new ActionNavToolBarSave(swix).actionPerformed(new ActionEvent(swix, ActionEvent.ACTION_PERFORMED,
				""));
		return null;
	}

}
