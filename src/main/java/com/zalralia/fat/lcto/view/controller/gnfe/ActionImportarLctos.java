package com.zalralia.fat.lcto.view.controller.gnfe;

import com.zalralia.fat.lcto.swix.LancamentoSwix;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JOptionPane;

import org.springframework.beans.factory.annotation.Autowired;

/**
 * Each click builds an ImportaLctos for this swix; any failure is printed to the console and
 * shown to the user in a message dialog.
 */
public class ActionImportarLctos implements ActionListener {

	@Autowired
	private LancamentoSwix swix;

	public ActionImportarLctos(LancamentoSwix swix) {
		this.swix = swix;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		try {
			new ImportaLctos(this.swix);
		} catch (Exception e2) {
			e2.printStackTrace();
			JOptionPane.showMessageDialog(null, "Erro ao importar lançamentos: " + e2.getMessage(), "Erro",
					JOptionPane.ERROR_MESSAGE);
		}
	}

}
