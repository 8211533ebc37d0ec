/*
 * Closes the configuration dialog without saving anything, by disposing the root component of the
 * shared ConfigSwix; that component must be a JDialog or the cast throws.
 */
package com.zalralia.main.config.view.controller;

import com.zalralia.main.config.swix.ConfigSwix;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JDialog;

public class CancelarAction extends AbstractAction  {

	private static final long serialVersionUID = 9169371611975670261L;

	private ConfigSwix configSwiX;
	
	public CancelarAction(ConfigSwix configSwiX) {

this.configSwiX = configSwiX;
}
	

	public void actionPerformed(ActionEvent e) {

		JDialog jDialog = (JDialog) configSwiX.getSwix().getRootComponent();
		jDialog.dispose();


	}

}
