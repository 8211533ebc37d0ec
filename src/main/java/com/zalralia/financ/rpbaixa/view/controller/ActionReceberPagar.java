/*
 * Opens a report form built from the ListagemRP.xml definition. Any exception while building or
 * showing it is printed to the console and reported through infokaw.mensException.
 */
package com.zalralia.financ.rpbaixa.view.controller;

import com.infokaw.udf.infokaw;
import com.zalralia.entity.cad.Filial;
import com.zalralia.form.swix.FormSwix;
import com.zalralia.form.view.FormViewRel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class ActionReceberPagar implements ActionListener {

	private FormSwix swix;
	private Filial filial;

	public ActionReceberPagar(FormSwix swix) {
		super();
		this.swix = swix;
		filial = new Filial();
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		try {
			// A new form is created on each action, so repeated clicks open separate windows.
			FormViewRel listagemRP = new FormViewRel("ListagemRP.xml");
			listagemRP.setVisible();

		} catch (Exception e2) {
			e2.printStackTrace();
			infokaw.mensException(e2, e2.getMessage());
		}

	}
}
