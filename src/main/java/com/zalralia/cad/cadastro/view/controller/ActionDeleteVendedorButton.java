/*
 * After a Yes, the focused dataset row of the navigation toolbar is deleted and the toolbar save
 * action runs at once on the calling thread, because doInBackground is called directly rather than
 * through execute.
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

/**
 * Used only as an ActionListener here; the SwingWorker machinery is not started.
 */
public class ActionDeleteVendedorButton extends SwingWorker<Void, Void> implements ActionListener {

	private CadastroSwix swix;
	
	public ActionDeleteVendedorButton(CadastroSwix swix) {
		this.swix=swix;
	}
      @Override
	public void actionPerformed(ActionEvent e) {
    	  try {
				// A null focused dataset means no row was chosen and leads to the notice in the
				// else branch.
				if (this.swix.getNavToolBar().getFocusedDataSet() != null) {
					// Only YES_OPTION proceeds. No and closing the dialog leave the row
					// untouched.
					if (JOptionPane.showConfirmDialog(this.swix.getSwix().getRootComponent(),
		                    "Deseja realmente deletar este registro? ",
		                    "Deletar Linha/Registro", JOptionPane.YES_NO_OPTION, 
		                    JOptionPane.QUESTION_MESSAGE)==JOptionPane.YES_OPTION) {
							try {
								// Any exception from deleting or saving ends here and is reported.
								// If the save fails, the row has already been deleted in memory by
								// that point.
								doInBackground();
								
							} catch (Exception e2) {
								e2.printStackTrace();
								infokaw.mensException(e2,
										"Clique << Proximo >> para descricao do erro\nem sequida << Detalhe >> para detalhar erro");
								}
						    }
				}else{
					
					// This dialog is informational only; the Yes/No choice is not read.
					JOptionPane.showConfirmDialog(this.swix.getSwix().getRootComponent(),
							"Selecione a Linha/Registro que deseja deletar e repita o comando",
							"Deletando Linha/Registro", 
							JOptionPane.YES_NO_OPTION, 
							JOptionPane.INFORMATION_MESSAGE);
				}
			
			} catch (DataSetException e1) {
				// A DataSetException raised while reading the focused dataset is reported with a
				// fixed prefix.
				e1.printStackTrace();
				infokaw.mensException(e1, "Alteracoes Cadastrais "
						+ e1.getLocalizedMessage());
    	  }
      }

@Override
protected Void doInBackground() throws Exception {
	 // Deletes the focused row, then runs the toolbar save so the deletion reaches the database.
	 this.swix.getNavToolBar().getFocusedDataSet().deleteRow();
	 new ActionNavToolBarSave(this.swix).actionPerformed(new ActionEvent(this.swix,ActionEvent.ACTION_PERFORMED,""));
	return null;
}
}
