/*
 * Opens the romaneio listing report: each click builds a FormViewRel from ListagemRomaneio.xml and
 * shows it.
 */
package com.zalralia.fat.romaneio.view.controller;

import com.infokaw.udf.infokaw;
import com.zalralia.fat.romaneio.swix.RomaneioSwix;
import com.zalralia.form.view.FormViewRel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class ActionRelatorios implements ActionListener {

	private RomaneioSwix swix;

	public ActionRelatorios(RomaneioSwix swix) {
		this.swix = swix;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		try {
			FormViewRel romaneio = new FormViewRel("ListagemRomaneio.xml");
			romaneio.setVisible();
		} catch (Exception ex) {
			ex.printStackTrace();
			// Failures in building or showing the report are printed and shown to the user through
			// mensException.
			infokaw.mensException(ex, "Erro ao gerar Relatorio");
		}
	}
}
