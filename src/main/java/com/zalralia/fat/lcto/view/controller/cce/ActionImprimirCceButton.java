/*
 * Button listener that starts CceImprimirCarta for the form with no confirmation step. Any
 * exception is only printed to the error stream.
 */
package com.zalralia.fat.lcto.view.controller.cce;

import com.zalralia.fat.lcto.swix.LancamentoSwix;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import org.springframework.beans.factory.annotation.Autowired;

public class ActionImprimirCceButton implements ActionListener {

	@Autowired
	private LancamentoSwix swix;

	public ActionImprimirCceButton(LancamentoSwix swix) {
		this.swix = swix;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		try {
			new CceImprimirCarta(swix);
		} catch (Exception e2) {
			e2.printStackTrace();
		}
	}
}
