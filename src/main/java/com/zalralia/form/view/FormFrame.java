/*
 * Shows a rendered form's root component in a non-modal top-level window titled with the root
 * component's name. The window is as wide as the first screen, 128 pixels shorter than it, and
 * centered on it. setVisible returns at once, and closing the window disposes only this frame.
 */
package com.zalralia.form.view;

import java.awt.Dimension;
import java.awt.DisplayMode;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;

import javax.swing.JFrame;

public class FormFrame extends JFrame {
	private static final long serialVersionUID = 1L;

	private DisplayMode originalDM;

	public FormFrame(FormView form) { 
		setTitle(form.getFormSwix().getSwix().getRootComponent().getName()); 
		add(form.getFormSwix().getSwix().getRootComponent());
		pack();
		GraphicsEnvironment env = GraphicsEnvironment.getLocalGraphicsEnvironment();
		GraphicsDevice[] devices = env.getScreenDevices();
		
		  
		originalDM = devices[0].getDisplayMode();
		  
		// For example, 1920x1080 yields a 1920x952 frame at (0, 64), so the 128 pixels are split
		// evenly above and below.
		setSize(new Dimension(originalDM.getWidth(), originalDM.getHeight() - 128)); 

		int w = getSize().width;
		int h = getSize().height;
		int x = (originalDM.getWidth() - w) / 2;
		int y = (originalDM.getHeight() - h) / 2;
		setLocation(x, y);

		setFocusableWindowState(true);
		setFocusable(true);
		setEnabled(true);
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		setVisible(true); 
	}
		

}
