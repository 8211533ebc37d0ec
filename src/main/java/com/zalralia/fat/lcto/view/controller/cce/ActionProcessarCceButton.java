/*
 * Button listener that queues, on the Swing event thread, the creation of a CceBuilderFX for the
 * form and starts it as a task titled for processing the correction letter.
 */
package com.zalralia.fat.lcto.view.controller.cce;

import com.zalralia.fat.lcto.swix.LancamentoSwix;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.SwingUtilities;

import org.springframework.beans.factory.annotation.Autowired;

public class ActionProcessarCceButton implements ActionListener {
	@Autowired
	private LancamentoSwix swix;

	public ActionProcessarCceButton(LancamentoSwix swix) {
		this.swix = swix;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		try {
			// The try only covers scheduling. Exceptions thrown inside the lambda happen later and
			// are not caught here.
			SwingUtilities.invokeLater(() -> {
				CceBuilderFX cceBuilderFX = new CceBuilderFX(swix);
				cceBuilderFX.startTask(cceBuilderFX, "Processar carta de correção!");
			});
		} catch (Exception e2) {
			e2.printStackTrace();
		}
	}

}
