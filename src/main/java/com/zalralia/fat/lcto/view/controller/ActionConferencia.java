/*
 * Swing action that opens the JavaFX conferência screen for the document in the current row of the
 * fat_docto_c table. It fetches that document by its controle value through the Spring-managed
 * repository, hands it to the conferenciaController bean, and asks MainWindow to load that
 * controller. It then starts a Swing Timer that waits for the controller to report it has loaded,
 * and only then reloads the document details and the lançamento. Errors in either stage are
 * printed and shown through infokaw.mensException.
 */
package com.zalralia.fat.lcto.view.controller;

import com.infokaw.udf.infokaw;
import com.infokaw.udf.tags.KawDbTable;
import com.zalralia.domain.empresa.FatDoctoC;
import com.zalralia.fat.lcto.swix.LctoSelecaoSwix;
import com.zalralia.fat.lcto.view.LancamentoView;
import com.zalralia.fx.fat.lcto.controller.ConferenciaController;
import com.zalralia.main.mainwindow.MainWindow;
import com.zalralia.main.mainwindow.StartMainWindow;
import com.zalralia.repository.empresa.FatDoctoCRepository;

import java.awt.DisplayMode;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JDialog;
import javax.swing.Timer;

import org.springframework.beans.factory.annotation.Autowired;

public class ActionConferencia implements ActionListener {

	@Autowired
	private LctoSelecaoSwix swix;
	private String xml;
	private DisplayMode originalDM;
	private JDialog frameNFCe;
	private GraphicsEnvironment env;
	private GraphicsDevice[] devices;
	private int w;
	private int h;
	private int x;
	private int y;
	private LancamentoView lcto;

	public ActionConferencia(LctoSelecaoSwix swix) {
		this.swix = swix;
		this.xml = xml;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		try {
			
			// The key is the controle column of whichever row is current in fat_docto_c, so the
			// selection table must be positioned on the wanted document before this action fires.
			FatDoctoC fatDoctoC =
							
							StartMainWindow.SPRING_CONTEXT.getBean("fatDoctoCRepository", FatDoctoCRepository.class)
																				.findByControle(((KawDbTable) this.swix
																																																																												.getSwix().find("fat_docto_c")).getCurrentQDS()
																																																																																												.getLong("controle"));
			ConferenciaController conferenciaController = StartMainWindow.SPRING_CONTEXT.getBean("conferenciaController",
																																																																																																																																																																																																																																																																																										ConferenciaController.class);
			// Set before loadFX; the timer below passes this same instance again to
			// reloadLancamentoDetails once loading has finished.
			conferenciaController.setLancamentoSelected(fatDoctoC);
			MainWindow mainWindow = StartMainWindow.SPRING_CONTEXT.getBean("mainWindow", MainWindow.class);
			MainWindow.loadFX(conferenciaController, "Conferência de Documento/Lançamento");
			
			// aguarda o controller terminar de carregar
			// Polls every 100 ms on the event thread without blocking it, until isLoaded
			// returns true.
			Timer loadTimer = new Timer(100, null);
			loadTimer.addActionListener(ev -> {
				if (!conferenciaController.isLoaded()) {
					return;
				}
				// Stopping before the reload means the reload runs only once, even when it throws.
				loadTimer.stop();
				try {
					// Swing Timer listeners fire on the event dispatch thread, so these reloads
					// run there, after actionPerformed has already returned.
					conferenciaController.reloadLancamentoDetails(fatDoctoC); 
					conferenciaController.reloadLancamento();
				} catch (Exception e3) {
					e3.printStackTrace();
					infokaw.mensException(e3, e3.getMessage());
				}
			});
			loadTimer.start();
			
		} catch (Exception e2) {
			// Covers the repository and bean lookups and loadFX; failures inside the timer are
			// handled by its own catch because they happen later.
			e2.printStackTrace();
			infokaw.mensException(e2, e2.getMessage());
		}
	}
	

}
