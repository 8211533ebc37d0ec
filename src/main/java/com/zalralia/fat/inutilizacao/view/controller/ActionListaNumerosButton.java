/*
 * Swing listener that, on each click, takes the inutilization controller bean from the static
 * Spring context and opens it as a JavaFX screen through MainWindow.loadFX.
 */
package com.zalralia.fat.inutilizacao.view.controller;

import com.zalralia.fat.inutilizacao.swix.InutilizacaoNFeSwix;
import com.zalralia.fx.fat.lcto.controller.EfInutilizacaoController;
import com.zalralia.main.mainwindow.MainWindow;
import com.zalralia.main.mainwindow.StartMainWindow;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import org.springframework.beans.factory.annotation.Autowired;

public class ActionListaNumerosButton implements ActionListener {

	@Autowired private InutilizacaoNFeSwix swix;

	public ActionListaNumerosButton(InutilizacaoNFeSwix swix){
		this.swix=swix;
	}
	@Override
	public void actionPerformed(ActionEvent e) {

		// Beans are looked up by name and type on every click; Spring's getBean throws if no bean
		// with that name and type is registered.
		EfInutilizacaoController efInutilizacaoController = StartMainWindow.SPRING_CONTEXT.getBean("efInutilizacaoController", EfInutilizacaoController.class);
		MainWindow mainWindow = StartMainWindow.SPRING_CONTEXT.getBean("mainWindow", MainWindow.class);
		// The one-element array is handed to loadFX as the screen's arguments.
		MainWindow.loadFX(efInutilizacaoController, new String[]{"Inutilizacao Numeros NFe"});
		
	}

}
