package com.zalralia.lookup.view.controller;

import com.zalralia.lookup.swix.LookupSwix;

import java.awt.event.ActionEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

public class KeyAdapterTableLookup extends KeyAdapter implements KeyListener {

	private LookupSwix lookupSwix;
	
	public KeyAdapterTableLookup(LookupSwix swix) {
		this.lookupSwix=swix;
	}

	@Override
	public void keyPressed(KeyEvent e) {
		// Enter confirms the selected row
		if (e.getKeyCode()==KeyEvent.VK_ENTER){
			new ActionOk(this.lookupSwix).actionPerformed(new ActionEvent(this.lookupSwix.getTable(), ActionEvent.ACTION_PERFORMED, ""));
		}
		// A letter key starts a new search with that letter
		if (e.isControlDown()!=true)
			if (e.getKeyCode()!=KeyEvent.VK_ENTER)
				if (e.getKeyCode()>=KeyEvent.VK_A && e.getKeyCode()<=KeyEvent.VK_Z){
					// Ctrl is excluded so shortcuts do not start a search.
					this.lookupSwix.getPPesquisa().requestFocus();
					// setText replaces any earlier search text with the single key name, e.g. "A".
					this.lookupSwix.getPPesquisa().setText(KeyEvent.getKeyText(e.getKeyCode()));
				}		
	}

	
	
}
