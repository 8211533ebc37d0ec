package com.zalralia.cad.atendimento.view.controller;

import com.zalralia.cad.atendimento.swix.AtendimentoSwix;
import com.zalralia.form.view.controller.KeyAdapterTableForm;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

public class KeyAdapterAtendimento extends KeyAdapterTableForm {
	private AtendimentoSwix swix; 

	public KeyAdapterAtendimento(AtendimentoSwix formSwix) {
		super(formSwix);
		this.swix = formSwix;
	}

	  @Override
	  public void keyPressed(KeyEvent e) {
	    if (e.isControlDown()) {
	      // Liberar
	      if (e.getKeyCode() == KeyEvent.VK_L) {
			  // getTables().get(0) needs at least one table on the form. With none, it throws
			  // IndexOutOfBoundsException.
			  new ActionLiberarSistema(swix).actionPerformed(new ActionEvent(swix.getTables().get(0), ActionEvent.ACTION_PERFORMED, "") );
	      }
	      // The tests are separate ifs, but one key event has one key code, so at most one action
	      // runs per press.
	      if (e.getKeyCode() == KeyEvent.VK_S) {
			  new ActionNavToolBarSaveAtendimento(swix).actionPerformed(new ActionEvent(swix.getTables().get(0), ActionEvent.ACTION_PERFORMED, "") );
	      }
	      if (e.getKeyCode() == KeyEvent.VK_I) {
			  new ActionNavToolBarInsertAtendimento(swix).actionPerformed(new ActionEvent(swix.getTables().get(0), ActionEvent.ACTION_PERFORMED, "") );
	      }
	      if (e.getKeyCode() == KeyEvent.VK_ESCAPE) {
			  new ActionNavToolBarCancelAtendimento(swix).actionPerformed(new ActionEvent(swix.getTables().get(0), ActionEvent.ACTION_PERFORMED, "") );
	      }
	      if (e.getKeyCode() == KeyEvent.VK_D) {
			  new ActionNavToolBarDeleteAtendimento(swix).actionPerformed(new ActionEvent(swix.getTables().get(0), ActionEvent.ACTION_PERFORMED, "") );
	    	  
	      }	      
	      
	    }
		// Calls the parent's keyTyped, not keyPressed, for every key, Ctrl or not.
		super.keyTyped(e);
	  }

}
