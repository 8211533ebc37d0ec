/*
 * Deletes the selected record of a form after the user confirms. actionPerformed acts only when
 * the form is exactly a FormSwix and the navigation toolbar has a focused data set; otherwise it
 * asks the user to select a row. On Yes it calls doInBackground directly. The delete and the save
 * therefore run on the calling thread, not through SwingWorker.execute.
 */
package com.zalralia.form.view.controller;

import com.infokaw.jkx.dataset.DataSetException;
import com.infokaw.udf.infokaw;
import com.zalralia.form.swix.FormSwix;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JOptionPane;
import javax.swing.SwingWorker;

public class ActionDeleteButton extends
		SwingWorker<Void, Void> implements ActionListener {

	private FormSwix formSwix;
	public ActionDeleteButton(FormSwix swix) {
		this.formSwix=swix;
	}

	/* (non-Javadoc)
	 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
	 */
	public void actionPerformed(ActionEvent e) {
		try {
			// Class equality, unlike instanceof, leaves out subclasses of FormSwix, and for them
			// the button does nothing.
			if (this.formSwix.getClass().equals(FormSwix.class)) {
				if (formSwix.getNavToolBar().getFocusedDataSet() != null) {
					
				     if (JOptionPane.showConfirmDialog(
				    		 this.formSwix.getSwix().getRootComponent(),
				    	       "Deseja realmente deletar este registro? "
				    	       ,"Deletar Linha/Registro"
				    	       ,JOptionPane.YES_NO_OPTION
				    	       ,JOptionPane.QUESTION_MESSAGE) == JOptionPane.YES_OPTION) {

						try {
				             // ActionNavToolBarSave catches its own DataSetException and shows its
				             // own dialog. So only other exceptions from the delete or the save
				             // reach the catch below.
				             this.doInBackground();
						} catch (Exception e2) {				
							e2.printStackTrace();
							infokaw.mensException(e2,"Clique << Proximo >> para descricao do erro\n" +
								"em sequida << Detalhe >> para detalhar erro");
						}  
					}
				} else {
				     // This dialog only informs the user; the Yes/No answer is ignored.
				     JOptionPane.showConfirmDialog(
				    		 this.formSwix.getSwix().getRootComponent(),
				    	       "Selecione a Linha/Registro que deseja deletar e repita o comando"
				    	       ,"Deletando Linha/Registro"
				    	       ,JOptionPane.YES_NO_OPTION
				    	       ,JOptionPane.INFORMATION_MESSAGE);
				}
			}
		} catch (DataSetException e1) {
			e1.printStackTrace();
				infokaw.mensException(e1,"Alteracoes Cadastrais " + e1.getLocalizedMessage());
		}

	}

	/* (non-Javadoc)
	 * @see javax.swing.SwingWorker#doInBackground()
	 */
	@Override
	protected Void doInBackground() throws Exception {
		// The deletion is written by ActionNavToolBarSave, which posts and saves every query data
		// set of the form, not only this one.
		formSwix.getNavToolBar().getFocusedDataSet().deleteRow();
		// The event uses the form as its source, and ActionNavToolBarSave does not read the event.
		new ActionNavToolBarSave(formSwix).actionPerformed(new ActionEvent(formSwix,ActionEvent.ACTION_PERFORMED,""));
		return null;
	}
	
	
}
