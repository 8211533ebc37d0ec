/*
 * Places a rendered form's root component in an internal frame as wide as the first screen, 128
 * pixels shorter than it, and centered on it. The frame creates its own JDesktopPane and adds
 * itself to it. That pane is held only in the private jdPane field and is made visible after the
 * frame.
 */
package com.zalralia.form.view;

import java.awt.Dimension;
import java.awt.DisplayMode;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;

import javax.swing.JDesktopPane;
import javax.swing.JInternalFrame;

public class FormInternalFrame extends JInternalFrame {
	private static final long serialVersionUID = 1L;

	private DisplayMode originalDM;
	private JDesktopPane jdPane;

	public FormInternalFrame(FormView form) { 
		setTitle(form.getFormSwix().getSwix().getRootComponent().getName()); 
		add(form.getFormSwix().getSwix().getRootComponent());
		pack();
		jdPane = new JDesktopPane();
		jdPane.add(this);
		GraphicsEnvironment env = GraphicsEnvironment.getLocalGraphicsEnvironment();
		GraphicsDevice[] devices = env.getScreenDevices();
		
		  
		originalDM = devices[0].getDisplayMode();
		  
		// For example, 1920x1080 gives a 1920x952 frame at (0, 64). The position comes from the
		// screen size, not from the desktop pane's size.
		setSize(new Dimension(originalDM.getWidth(), originalDM.getHeight() - 128)); 

		int w = getSize().width;
		int h = getSize().height;
		int x = (originalDM.getWidth() - w) / 2;
		int y = (originalDM.getHeight() - h) / 2;
		setLocation(x, y);

		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		setVisible(true);
		jdPane.setVisible(true);
	}
		

}
