/*
 * Deletes the focused row of the form's navigation toolbar after the user confirms, then saves
 * through the toolbar's save action. Although the class extends SwingWorker, actionPerformed calls
 * doInBackground directly, so the delete and the save run on the calling thread and execute is not
 * used.
 */
package com.zalralia.cad.cadastro.view.controller;

import com.infokaw.jkx.dataset.DataSetException;
import com.infokaw.udf.infokaw;
import com.zalralia.cad.cadastro.swix.CadastroSwix;
import com.zalralia.form.view.controller.ActionNavToolBarSave;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JOptionPane;
import javax.swing.SwingWorker;

public class ActionDeleteOcorrenciaButton extends SwingWorker<Void, Void> implements ActionListener {

	private CadastroSwix swix;

	public ActionDeleteOcorrenciaButton(CadastroSwix swix) {
		this.swix = swix;
	}

	public void actionPerformed(ActionEvent e) {

		try {
			// Reading the focused dataset can raise DataSetException, which the outer catch
			// reports with a fixed prefix.
			if (this.swix.getNavToolBar().getFocusedDataSet() != null) {
				if (JOptionPane.showConfirmDialog(this.swix.getSwix().getRootComponent(),
						"Deseja realmente deletar este registro? ", "Deletar Linha/Registro",
						JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE) == JOptionPane.YES_OPTION) {
					try {
						// Errors from the delete or the save are shown with instructions for
						// opening the error details.
						doInBackground();

					} catch (Exception e2) {
						e2.printStackTrace();
						infokaw.mensException(e2,
								"Clique << Proximo >> para descricao do erro\nem sequida << Detalhe >> para detalhar erro");
					}
				}
			} else {

				// With nothing focused, the user only gets a notice; the button chosen is ignored.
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
		// The row is deleted in memory first, then the save action persists it.
		this.swix.getNavToolBar().getFocusedDataSet().deleteRow();
		// A fresh save action is created on each call and given an event whose source is the form
		// wrapper.
		new ActionNavToolBarSave(this.swix).actionPerformed(new ActionEvent(this.swix, ActionEvent.ACTION_PERFORMED, ""));
		return null;
	}
}
