/*
 * Toolbar action for duplicating an entry that only shows an alert saying duplicate/clone is not
 * yet available; any exception from showing the alert is ignored.
 */
package com.zalralia.fat.inutilizacao.view.controller;

import com.infokaw.udf.infokaw;
import com.zalralia.fat.inutilizacao.swix.InutilizacaoNFeSwix;
import com.zalralia.form.view.controller.ActionNavToolBarDelete;

import java.awt.event.ActionEvent;

/**
 * Duplicar/Clonar lancamento (ainda nao disponivel)
 *
 */
public class ActionNavToolBarDuplicar extends ActionNavToolBarDelete {

	private static final long serialVersionUID = 1L;

	InutilizacaoNFeSwix swix;

	public ActionNavToolBarDuplicar(InutilizacaoNFeSwix swix) {
		super(swix);
		this.swix = swix;
	}

	@Override
	public void actionPerformed(ActionEvent e) {

		try {

			infokaw.mensagem("Alerta", "Duplicar/Clonar Lancamento ainda nao disponivel!");

		} catch (Exception e1) {
		}		
	}

}
