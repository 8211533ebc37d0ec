/*
 * Opens a new ReciboAvulsoView window each time the action fires. Any exception while creating or
 * showing it is printed to the console and reported through infokaw.mensException.
 */
package com.zalralia.financ.rpbaixa.view.controller;

import com.infokaw.udf.infokaw;
import com.zalralia.entity.cad.Filial;
import com.zalralia.financ.reciboavulso.view.ReciboAvulsoView;
import com.zalralia.form.swix.FormSwix;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class ActionReciboAvulso implements ActionListener {
	private FormSwix swix;
	private Filial filial;

	public ActionReciboAvulso(FormSwix swix) {
		super();
		this.swix = swix;
		filial = new Filial();
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		try {
			ReciboAvulsoView form = new ReciboAvulsoView();
			form.setVisible();
		} catch (Exception ex) {
			ex.printStackTrace();
			infokaw.mensException(ex, ex.getMessage());
		}
	}
}
