/*
 * Shows a rendered form's root component in a modal dialog. The dialog is as wide as the first
 * screen, 128 pixels shorter than it, and centered on it. Because the dialog is modal, setVisible
 * blocks until it closes, and then the hidden owner frame is disposed.
 */
package com.zalralia.form.view;

import java.awt.Dimension;
import java.awt.DisplayMode;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;

import javax.swing.JDialog;
import javax.swing.JFrame;

public class FormDialog extends JDialog {
	private static final long serialVersionUID = 1L;

	private DisplayMode originalDM;

	public FormDialog(FormView form) { 
		super(new JFrame(),form.getFormSwix().getSwix().getRootComponent().getName(), true); 
		add(form.getFormSwix().getSwix().getRootComponent());
		pack();
		GraphicsEnvironment env = GraphicsEnvironment.getLocalGraphicsEnvironment();
		GraphicsDevice[] devices = env.getScreenDevices();
		
		  
		originalDM = devices[0].getDisplayMode();
		  
		// For example, a 1920x1080 mode gives a 1920x952 dialog at (0, 64). The earlier pack is
		// overridden by this size.
		setSize(new Dimension(originalDM.getWidth(), originalDM.getHeight() - 128)); 

		int w = getSize().width;
		int h = getSize().height;
		int x = (originalDM.getWidth() - w) / 2;
		int y = (originalDM.getHeight() - h) / 2;
		setLocation(x, y);

		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		setVisible(true); 
		getOwner().dispose();
	}
		

}
