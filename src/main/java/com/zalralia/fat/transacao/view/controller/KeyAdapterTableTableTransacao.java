/*
 * Adds a Ctrl+Shift+D shortcut to the transaction form's table key handling. The shortcut
 * duplicates the current transaction and then passes every event on to the base handler.
 */
package com.zalralia.fat.transacao.view.controller;

import com.zalralia.fat.transacao.swix.TransacaoSwix;
import com.zalralia.form.view.controller.KeyAdapterTableForm;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

public class KeyAdapterTableTableTransacao extends KeyAdapterTableForm{

	private TransacaoSwix swix;
	public KeyAdapterTableTableTransacao(TransacaoSwix swix) {
		super(swix);
		this.swix = swix;
	}
    
    public boolean postProcessKeyEvent(KeyEvent event) {
    	// Ctrl+Shift+D duplica a transacao
    	if (event.getID() == KeyEvent.KEY_PRESSED 
				&& event.isControlDown()
				 && event.isShiftDown()
			&& event.getKeyCode() == KeyEvent.VK_D
				){

    		
    		// The event's source is the form's first table. The duplication finishes before the
    		// key event goes on to the base handler below.
    		new ActionNavToolBarDuplicarTransacao(this.swix).actionPerformed(
    				new ActionEvent(this.swix.getTables().get(0), ActionEvent.ACTION_PERFORMED, ""));	
    		
		}
    	// Runs for every event, including the shortcut, so the base key handling is kept.
    	return super.postProcessKeyEvent(event);
    }
   
}
