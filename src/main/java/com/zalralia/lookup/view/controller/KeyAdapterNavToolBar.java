/*
 * Watches key presses and, when the text for the pressed key reads Enter ignoring case, creates an
 * action event with the lookup's navigation tool bar as its source.
 */
package com.zalralia.lookup.view.controller;

import com.zalralia.lookup.swix.LookupSwix;

import java.awt.event.ActionEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

public class KeyAdapterNavToolBar extends KeyAdapter implements KeyListener {

	private LookupSwix lookupSwix;
	
	public KeyAdapterNavToolBar(LookupSwix swix) {
		this.lookupSwix=swix;
	}

	@Override
	public void keyPressed(KeyEvent e) {
	
		if (KeyEvent.getKeyText(e.getKeyCode()).equalsIgnoreCase("Enter")){
			new ActionEvent(this.lookupSwix.getNavToolBar(), ActionEvent.ACTION_PERFORMED, "");
		}
		

	}
	
	
}
