/*
 * Swing action that tests communication with the ECF. On a click it calls doInBackground directly,
 * so the printer call finishes before its result is checked. A positive return with a good printer
 * status is signalled OK and shown as success. Any other outcome is signalled as a failure and
 * shown as an error.
 */
package com.zalralia.fat.lcto.view.controller.ecf;

import bemajava.Bematech;

import com.infokaw.udf.SinalizaPersistencia;
import com.zalralia.fat.lcto.swix.LancamentoSwix;

import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JOptionPane;
import javax.swing.SwingWorker;

import org.springframework.beans.factory.annotation.Autowired;

public class ActionConsultaStatusEcfButton extends SwingWorker<Void, Void> implements ActionListener {
	@Autowired
	private LancamentoSwix swix;

	private int iReturn;
	
	public ActionConsultaStatusEcfButton(LancamentoSwix swix) {
		this.swix = swix;
	}

	@Override
	public void actionPerformed(ActionEvent e) {

		try {
			// Sets iReturn synchronously before the checks below.
			this.doInBackground();
			
				
			// A dialog appears on success, and an error dialog on a failed call or a bad
			// printer status.
			if (iReturn > 0) {

				if (this.swix.isStatusPrinter()) {

					SinalizaPersistencia.OK();
					JOptionPane.showMessageDialog(swix.getSwix().getRootComponent(),
							"Comunicação com ECF efetuado com Sucesso!\n\n"
									+ this.swix.getRetornoECF() + "\n"
									+ this.swix.getStatusECF(), "SUCESSO",
							JOptionPane.INFORMATION_MESSAGE);

				} else {
					SinalizaPersistencia.FALHA();
					JOptionPane.showMessageDialog(swix.getSwix().getRootComponent(),
							"Falha na comunicação com ECF!\n\n"
									+ this.swix.getRetornoECF() + "\n"
									+ this.swix.getStatusECF(),
							"ERRO", JOptionPane.ERROR_MESSAGE);
				}
			} else {
				// A non-positive return shows the raw code.
				SinalizaPersistencia.FALHA();
				JOptionPane.showMessageDialog(swix.getSwix().getRootComponent(),
						"Falha na comunicação com ECF!\n\nRetorno: " + iReturn,
						"ERRO", JOptionPane.ERROR_MESSAGE);
			}
		} catch (Exception e2) {
			// Exceptions are only printed; no signal or dialog follows.
			e2.printStackTrace();
		}
	}

	/**
	 * Shows the wait cursor and pauses 700 ms. It then calls HabilitaDesabilitaRetornoEstendidoMFD
	 * with "1", stores its return in iReturn, restores the cursor and calls done().
	 */
	@Override
	protected Void doInBackground() throws Exception {
		swix.getSwix().getRootComponent().setCursor(new Cursor(Cursor.WAIT_CURSOR));
		try {
			Thread.sleep(700);
		} catch (InterruptedException ignore) {
		}
		iReturn = Bematech.HabilitaDesabilitaRetornoEstendidoMFD("1");
	
		swix.getSwix().getRootComponent().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
	
		done();
		return null;
	}

}
