/*
 * Opens the JavaFX screen for automatic settlement of titles from a return file when its Swing
 * button is pressed.
 */
package com.zalralia.financ.rpbaixa.view.controller;

import com.zalralia.financ.rpbaixa.view.RPBaixaView;
import com.zalralia.form.swix.FormSwix;
import com.zalralia.fx.financ.cobranca.controller.BaixaRetornoRemessaController;
import com.zalralia.main.mainwindow.MainWindow;
import com.zalralia.main.mainwindow.StartMainWindow;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javafx.application.Platform;

public class ActionBaixaAutomatica implements ActionListener {
	private FormSwix swix;
	private RPBaixaView rpBaixaView;

	public ActionBaixaAutomatica(FormSwix swix) {
		this.swix = swix;

	}
	
	@Override
	public void actionPerformed(ActionEvent e) {

		// Keeps the JavaFX runtime alive after its last window closes, so this button can open the
		// screen again later.
		Platform.setImplicitExit(false);
	    BaixaRetornoRemessaController baixaRemessaController
	            = StartMainWindow.SPRING_CONTEXT.getBean(BaixaRetornoRemessaController.class);
		MainWindow mainWindow = StartMainWindow.SPRING_CONTEXT.getBean("mainWindow", MainWindow.class);
	    // The screen opens under the given window title.
	    MainWindow.loadFX(baixaRemessaController, false, "Baixa Automática de títulos pelo arquivo de Retorno");
		
	}
			 
}
