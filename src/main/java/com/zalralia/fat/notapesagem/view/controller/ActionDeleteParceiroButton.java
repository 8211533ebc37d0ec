/*
 * Deletes a row of the detail table after a yes/no confirmation, then saves at once through
 * ActionNavToolBarSave, so the removal is written without a separate save click. The class extends
 * SwingWorker, but actionPerformed calls doInBackground directly, so the delete and save run
 * synchronously on the thread that handled the click.
 */
package com.zalralia.fat.notapesagem.view.controller;

import com.infokaw.jkx.dataset.DataSetException;
import com.infokaw.udf.infokaw;
import com.zalralia.fat.notapesagem.swix.NotaPesagemSwix;
import com.zalralia.form.view.controller.ActionNavToolBarSave;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JOptionPane;
import javax.swing.SwingWorker;

public class ActionDeleteParceiroButton extends SwingWorker<Void, Void>
		implements ActionListener {

	private NotaPesagemSwix swix;

	public ActionDeleteParceiroButton(NotaPesagemSwix swix) {
		this.swix = swix;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		try {
			// With no focused data set, nothing is deleted and only a notice is shown; the answer
			// to that dialog is not used.
			if (swix.getNavToolBar().getFocusedDataSet() != null) {

				if (JOptionPane
						.showConfirmDialog(swix.getSwix().getRootComponent(),
								"Deseja realmente deletar este registro? ",
								"Deletar Linha/Registro",
								JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE) == JOptionPane.YES_OPTION) {
				
					try {
						// Any exception from the delete or the save is reported with a generic
						// instruction text instead of its own message.
						doInBackground();
					} catch (Exception e2) {
						e2.printStackTrace();
						infokaw.mensException(
								e2,
								"Clique << Proximo >> para descricao do erro\nem sequida << Detalhe >> para detalhar erro");
					}
				}
			} else {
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
			infokaw.mensException(e1,
					"Alteracoes Cadastrais " + e1.getLocalizedMessage());
		}
	}

	@Override
	protected Void doInBackground() throws Exception {
		// The row removed is the one in whatever data set the toolbar reports as focused.
		swix.getNavToolBar().getFocusedDataSet().deleteRow();
		new ActionNavToolBarSave(swix).actionPerformed(new ActionEvent(swix, ActionEvent.ACTION_PERFORMED, ""));
		return null;
	}
}
