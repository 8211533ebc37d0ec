/*
 * Confirms and then deletes the focused row of a transaction form, and saves the change straight
 * away. actionPerformed checks that a data set has focus, asks the user to confirm, and then calls
 * doInBackground. doInBackground removes the row and then runs the toolbar save action.
 */
package com.zalralia.fat.transacao.view.controller;

import com.infokaw.jkx.dataset.DataSetException;
import com.infokaw.udf.infokaw;
import com.zalralia.fat.transacao.swix.TransacaoSwix;
import com.zalralia.form.view.controller.ActionDeleteButton;
import com.zalralia.form.view.controller.ActionNavToolBarSave;

import java.awt.event.ActionEvent;

import javax.swing.JOptionPane;

public class ActionDeleteTransacaoDButton extends ActionDeleteButton{

	TransacaoSwix formSwix;
	
	public ActionDeleteTransacaoDButton(TransacaoSwix swix) {
		super(swix);
		formSwix = swix;
	}

	@Override
	public void actionPerformed(ActionEvent e) {

		try {

			// A null focused data set means no table or row is selected, so only a notice is
			// shown.
			if (this.formSwix.getNavToolBar().getFocusedDataSet() != null){
			// Choosing No or closing the dialog leaves the row
			// untouched.
			if (JOptionPane.showConfirmDialog(
					this.formSwix.getSwix().getRootComponent(),
					"Deseja realmente deletar este registro? ",
					"Deletar Linha/Registro", JOptionPane.YES_NO_OPTION,
					JOptionPane.QUESTION_MESSAGE) == JOptionPane.YES_OPTION) {
					try {
						// Called directly rather than through a worker, so the delete and the save
						// finish before the handler returns.
						doInBackground();
					} catch (Exception e1) {
						e1.printStackTrace();
						infokaw
								.mensException(e1,
										"Clique << Proximo >> para descricao do erro\nem sequida << Detalhe >> para detalhar erro");
					}

			}
			} else {
				
				// Used only as a notice; whichever button the user presses is ignored.
				JOptionPane.showConfirmDialog(
						this.formSwix.getSwix().getRootComponent(),
						"Selecione a Linha/Registro que deseja deletar e repita o comando",
						"Deletando Linha/Registro", JOptionPane.YES_NO_OPTION,
						JOptionPane.INFORMATION_MESSAGE);
				
			}
		} catch (DataSetException e1) {
			e1.printStackTrace();
			infokaw.mensException(e1, "Alteracoes Cadastrais "+ e1.getLocalizedMessage());
		}
	
		}
	
	@Override
	protected Void doInBackground() throws Exception {
		this.formSwix.getNavToolBar().getFocusedDataSet().deleteRow();
		// The save action gets a new event whose source is the form, so the deletion is saved in
		// the same click as the delete.
		new ActionNavToolBarSave(formSwix).actionPerformed(new ActionEvent(this.formSwix, ActionEvent.ACTION_PERFORMED, ""));		
		return null;
	}
	
}
