/*
 * Each click builds a new report form from ListagemNP.xml and shows it. Any exception while
 * building it is reported as "Erro ao gerar Relatorio".
 */
package com.zalralia.fat.notapesagem.view.controller;

import com.infokaw.udf.infokaw;
import com.zalralia.fat.notapesagem.swix.NotaPesagemSwix;
import com.zalralia.form.view.FormViewRel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class ActionRelatorios implements ActionListener {

	private NotaPesagemSwix swix;

	public ActionRelatorios(NotaPesagemSwix swix) {
		this.swix = swix;
	}

	@Override
	public void actionPerformed(ActionEvent event) {
		try {
			FormViewRel notaPesagem = new FormViewRel("ListagemNP.xml");
			notaPesagem.setVisible();
		} catch (Exception e) {
			e.printStackTrace();
			infokaw.mensException(e, "Erro ao gerar Relatorio");
		}
	}
}
