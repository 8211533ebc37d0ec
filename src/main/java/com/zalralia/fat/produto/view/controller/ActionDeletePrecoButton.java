/*
 * After a yes/no prompt, removes the current row of the data set focused in the navigation toolbar
 * and saves it. When no data set has focus, the user is asked to select a row instead. A Yes
 * answer calls doInBackground directly rather than execute, so deleting and saving happen on the
 * caller's thread. Their errors go to a message that sends the user to the error dialog's next and
 * detail buttons.
 */
package com.zalralia.fat.produto.view.controller;

import com.infokaw.jkx.dataset.DataSetException;
import com.infokaw.udf.infokaw;
import com.zalralia.fat.produto.swix.ProdutoSwix;
import com.zalralia.form.view.controller.ActionNavToolBarSave;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JOptionPane;
import javax.swing.SwingWorker;

public class ActionDeletePrecoButton extends SwingWorker<Void, Void> implements ActionListener {
	private ProdutoSwix swix;

	public ActionDeletePrecoButton(ProdutoSwix swix) {
		this.swix = swix;
	}
	@Override
	public void actionPerformed(ActionEvent e) {
		try{
			if(swix.getNavToolBar().getFocusedDataSet() != null) {
				String mens = "Deseja realmente deletar este registro? ";
				int resposta = JOptionPane.showConfirmDialog(swix.getSwix().getRootComponent(), mens,
						"Deletar Linha/Registro", JOptionPane.YES_NO_OPTION,JOptionPane.QUESTION_MESSAGE);
		    	// Only YES_OPTION deletes; No or closing the dialog does nothing.
		    	if (resposta == JOptionPane.YES_OPTION) {
		    		try{
		    			this.doInBackground();
		    		}catch(Exception exc){
		    			exc.printStackTrace();
		    			infokaw.mensException(exc,"Clique << Proximo >> para descricao do erro\n"
		    					+ "em sequida << Detalhe >> para detalhar erro");
		    		}
		    	}
			}else{
				JOptionPane.showMessageDialog(swix.getSwix().getRootComponent(), 
						"Selecione a Linha/Registro que deseja deletar e repita o comando",
						"Deletando Linha/Registro", JOptionPane.INFORMATION_MESSAGE);
			}
		}catch(DataSetException ex){
			ex.printStackTrace();
			infokaw.mensException(ex,"Alteracoes Cadastrais " + ex.getLocalizedMessage());
		}
	}
	@Override
	protected Void doInBackground() throws Exception {
		swix.getNavToolBar().getFocusedDataSet().deleteRow();
		// The save right after deleteRow persists the removal.
		new ActionNavToolBarSave(swix).actionPerformed(new ActionEvent(swix,ActionEvent.ACTION_PERFORMED,""));
		return null;
	}

}
