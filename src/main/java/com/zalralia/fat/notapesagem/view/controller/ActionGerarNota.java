/*
 * Opens the screen driven by NotaPesagemController with the title "Nota de Pesagem". The
 * controller is fetched from StartMainWindow.SPRING_CONTEXT under the bean name
 * "notaPesagemController" and passed to the static MainWindow.loadFX.
 */
package com.zalralia.fat.notapesagem.view.controller;

import com.zalralia.fat.notapesagem.swix.NotaPesagemSwix;
import com.zalralia.fx.fat.romaneio.controller.NotaPesagemController;
import com.zalralia.main.mainwindow.MainWindow;
import com.zalralia.main.mainwindow.StartMainWindow;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class ActionGerarNota implements ActionListener {

	private NotaPesagemSwix swix;

	public ActionGerarNota(NotaPesagemSwix swix) {
		this.swix = swix;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		NotaPesagemController notaPesagemController = StartMainWindow.SPRING_CONTEXT.getBean("notaPesagemController", NotaPesagemController.class);
		MainWindow mainWindow = StartMainWindow.SPRING_CONTEXT.getBean("mainWindow", MainWindow.class);
		MainWindow.loadFX(notaPesagemController, "Nota de Pesagem");
	}

}
