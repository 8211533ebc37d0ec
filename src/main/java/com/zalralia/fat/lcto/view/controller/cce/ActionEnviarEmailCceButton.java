/*
 * Button listener that asks a Yes/No question and, on Yes, starts the e-mail send for the current
 * correction letter by constructing CceEnviarEmail with the form.
 */
package com.zalralia.fat.lcto.view.controller.cce;

import com.zalralia.fat.lcto.swix.LancamentoSwix;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JOptionPane;

import org.springframework.beans.factory.annotation.Autowired;

public class ActionEnviarEmailCceButton implements ActionListener {

	@Autowired
	private LancamentoSwix swix;

	public ActionEnviarEmailCceButton(LancamentoSwix swix) {
		this.swix = swix;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		try {
			if (JOptionPane.showConfirmDialog(swix.getSwix().getRootComponent(),
					"Confirma envio de E-mail dessa Carta de Correção Eletrônica (CC-e)?", "Enviar E-mail !",
					JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE) == JOptionPane.YES_OPTION) {
				// The constructor alone starts the work, and the instance is not kept. Answering
				// No or closing the dialog sends nothing, and errors are only printed.
				new CceEnviarEmail(swix);
			}
		} catch (Exception e2) {
			e2.printStackTrace();
		}
	}

}
