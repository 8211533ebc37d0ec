/*
 * Print action for the romaneio screen; when clicked it only shows a message saying the option is
 * not yet available.
 */
package com.zalralia.fat.romaneio.view.controller;

import com.infokaw.udf.infokaw;
import com.zalralia.fat.romaneio.swix.RomaneioSwix;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class ActionImprimirRomaneio implements ActionListener {

   private RomaneioSwix swix;	
	
	public ActionImprimirRomaneio(RomaneioSwix swix) {
		super();
		this.swix=swix;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		infokaw.mensagem("Opção ainda não disponível");
	}

}
