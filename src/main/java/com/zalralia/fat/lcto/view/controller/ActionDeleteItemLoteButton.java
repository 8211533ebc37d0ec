/*
 * Swing action that deletes the current row of whichever dataset has focus in the navigation
 * toolbar. With no focused dataset it only shows a notice asking the user to select a row first.
 * Otherwise a yes/no confirmation comes before the delete. Unlike the single-table delete buttons,
 * doInBackground follows deleteRow with an ActionNavToolBarSave on the same swix, so the removal
 * and the save happen in one step.
 */
package com.zalralia.fat.lcto.view.controller;

import com.infokaw.jkx.dataset.DataSetException;
import com.infokaw.udf.infokaw;
import com.zalralia.fat.lcto.swix.LancamentoSwix;
import com.zalralia.form.view.controller.ActionNavToolBarSave;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JOptionPane;
import javax.swing.SwingWorker;

public class ActionDeleteItemLoteButton extends SwingWorker<Void, Void> implements ActionListener {

	private LancamentoSwix swix;

	public ActionDeleteItemLoteButton(LancamentoSwix swix) {
		this.swix = swix;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		try {
			if (this.swix.getNavToolBar().getFocusedDataSet()!=null) {
				if (JOptionPane.showConfirmDialog(this.swix.getSwix().getRootComponent(),
						"Deseja realmente deletar este registro? ", "Deletar Linha/Registro",
						JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE) == JOptionPane.YES_OPTION) {
					try {
						doInBackground();
					} catch (Exception e2) {
						e2.printStackTrace();
						infokaw.mensException(e2,
								"Clique << Proximo >> para descricao do erro\nem sequida << Detalhe >> para detalhar erro");
					}
				}
			}else {
				// Only informational: the answer is ignored and nothing is deleted.
				JOptionPane.showConfirmDialog(this.swix.getSwix().getRootComponent(),
						"Selecione a Linha/Registro que deseja deletar e repita o comando", "Deletando Linha/Registro",
						JOptionPane.YES_NO_OPTION, JOptionPane.INFORMATION_MESSAGE);
			}
		} catch (DataSetException e1) {
			e1.printStackTrace();
			infokaw.mensException(e1, "Alteracoes Cadastrais " + e1.getLocalizedMessage());
		}

	}

	@Override
	protected Void doInBackground() throws Exception {
		// getFocusedDataSet is read again here, so the focused dataset must be the same one that
		// was checked in actionPerformed.
		this.swix.getNavToolBar().getFocusedDataSet().deleteRow();
		// A synthetic ACTION_PERFORMED event, with the swix as its source and an empty command,
		// drives the save action directly rather than through a button click.
		new ActionNavToolBarSave(this.swix).actionPerformed(new ActionEvent(this.swix, ActionEvent.ACTION_PERFORMED, ""));
		return null;
	}

}
