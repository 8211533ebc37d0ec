/*
 * Static helpers that read the screen's width (getX) and height (getY) in pixels through AWT, and
 * give a JavaFX Stage a fixed, non-resizable 300 by 250 size.
 */
package com.zalralia.utils;

import java.awt.Dimension;
import java.awt.Toolkit;

import javafx.stage.Stage;

public class StageApoio {

	public static final int W = 300;
	public static final int H = 250;

	public static int getY() {
		Toolkit tk = Toolkit.getDefaultToolkit();
		Dimension d = tk.getScreenSize();

		int y  = (int)d.getHeight();

		return y;
	}
	
	public static int getX() {
		
		Toolkit tk = Toolkit.getDefaultToolkit();
		Dimension d = tk.getScreenSize();
		
		int x = (int)d.getWidth();
		
		
		return x;
	}
	
	
	public static void CreateStage( Stage stage ) {
		stage.setWidth(W);
		stage.setHeight(H);
		stage.setResizable(false);		
		
	}

}
