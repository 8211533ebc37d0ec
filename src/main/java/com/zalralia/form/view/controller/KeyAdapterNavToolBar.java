/*
 * Listens for keys on a form and, when the key's text is "Enter", builds an action event whose
 * source is the form's navigation toolbar.
 */
package com.zalralia.form.view.controller;

import com.zalralia.form.swix.FormSwix;

import java.awt.event.ActionEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

public class KeyAdapterNavToolBar extends KeyAdapter implements KeyListener {

    private FormSwix formSwix;
	public KeyAdapterNavToolBar(FormSwix formSwix) {
	   this.formSwix = formSwix ; 
	}
	
	public void keyPressed(KeyEvent e) {
		 // Matches on the key's display text, ignoring case, rather than on the key code.
		 if (KeyEvent.getKeyText(e.getKeyCode()).equalsIgnoreCase("Enter")) {
			 new ActionEvent (formSwix.getNavToolBar(), ActionEvent.ACTION_PERFORMED, "");
		 }		
	}

}
