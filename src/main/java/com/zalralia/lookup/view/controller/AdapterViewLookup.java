/*
 * Keeps keyboard focus on the lookup dialog. When its window loses focus or changes state, the
 * handler asks for focus again, and on deactivation it moves focus backward from the dialog's
 * content pane. Each handler casts the swix root component to JDialog.
 */
package com.zalralia.lookup.view.controller;

import com.zalralia.lookup.swix.LookupSwix;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

import javax.swing.JDialog;

public class AdapterViewLookup extends  WindowAdapter implements WindowListener  {

	private LookupSwix lookupSwix;
	
	public AdapterViewLookup(LookupSwix swix){
		this.lookupSwix=swix;
	}


	@Override
	public void windowLostFocus(WindowEvent e) {
		JDialog telaLookup = (JDialog) this.lookupSwix.getSwix().getRootComponent();
		telaLookup.requestFocus();
	}

	@Override
	public void windowDeactivated(WindowEvent e) {
		JDialog telaLookup = (JDialog) this.lookupSwix.getSwix().getRootComponent();
		telaLookup.getContentPane().transferFocusBackward();
		
	}

	@Override
	public void windowStateChanged(WindowEvent e) {
		JDialog telaLookup = (JDialog) this.lookupSwix.getSwix().getRootComponent();
		telaLookup.requestFocus();
	}
	
	
	
}
