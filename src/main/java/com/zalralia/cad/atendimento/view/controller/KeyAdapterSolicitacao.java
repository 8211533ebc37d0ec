package com.zalralia.cad.atendimento.view.controller;

import com.zalralia.cad.atendimento.swix.SolicitacaoSwix;
import com.zalralia.form.view.controller.KeyAdapterTableForm;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

public class KeyAdapterSolicitacao extends KeyAdapterTableForm {
	private SolicitacaoSwix swix; 

	public KeyAdapterSolicitacao(SolicitacaoSwix formSwix) {
		super(formSwix);
		this.swix = formSwix;
	}

	  @Override
	  public void keyPressed(KeyEvent e) {
	    if (e.isControlDown()) {
	      if (e.getKeyCode() == KeyEvent.VK_S) {
			  // getTables().get(0) needs at least one table on the form, or it throws
			  // IndexOutOfBoundsException.
			  new ActionNavToolBarSaveSolicitacao(swix).actionPerformed(new ActionEvent(swix.getTables().get(0), ActionEvent.ACTION_PERFORMED, "") );
	      }
	      if (e.getKeyCode() == KeyEvent.VK_I) {
			  new ActionNavToolBarInsertSolicitacao(swix).actionPerformed(new ActionEvent(swix.getTables().get(0), ActionEvent.ACTION_PERFORMED, "") );
	      }
	      if (e.getKeyCode() == KeyEvent.VK_ESCAPE) {
			  new ActionNavToolBarCancelSolicitacao(swix).actionPerformed(new ActionEvent(swix.getTables().get(0), ActionEvent.ACTION_PERFORMED, "") );
	      }
	      if (e.getKeyCode() == KeyEvent.VK_D) {
			  // Deleting here only reaches deleteRow on the toolbar's focused dataset. What
			  // follows depends on the listeners on that dataset.
			  new ActionNavToolBarDeleteSolicitacao(swix).actionPerformed(new ActionEvent(swix.getTables().get(0), ActionEvent.ACTION_PERFORMED, "") );
	    	  
	      }	      
	      
	    }
		super.keyTyped(e);
	  }

}
