/*
 * Opens a new FormViewRel built from ListagemExtratoCC.xml on every click, without reading any
 * value from the calling form. Any error while building or showing it is printed and reported
 * through infokaw.mensException.
 */
package com.zalralia.financ.rpbaixa.view.controller;

import com.infokaw.udf.infokaw;
import com.zalralia.entity.cad.Filial;
import com.zalralia.form.swix.FormSwix;
import com.zalralia.form.view.FormViewRel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class ActionFichaDiaria implements ActionListener {
	private FormSwix swix;
	private Filial filial;

	public ActionFichaDiaria(FormSwix swix) {
		super();
		this.swix = swix;
		this.filial = new Filial();
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		try {

			FormViewRel extratCC = new FormViewRel("ListagemExtratoCC.xml");
			extratCC.setVisible();

		} catch (Exception e2) {
			e2.printStackTrace();
			infokaw.mensException(e2, e2.getMessage());
		}

	}
}
