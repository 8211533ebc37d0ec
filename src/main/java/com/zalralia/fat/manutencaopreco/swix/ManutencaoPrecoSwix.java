/*
 * Holds the state of the price maintenance screen. It extends FormSwix with its own Parameters, a
 * Produto and a Calcular, and the screen's listeners and actions reach these through the getters.
 */
package com.zalralia.fat.manutencaopreco.swix;

import com.zalralia.entity.fat.domain.Parameters;
import com.zalralia.entity.fat.domain.Produto;
import com.zalralia.fat.manutencaopreco.view.controller.columns.Calcular;
import com.zalralia.form.swix.FormSwix;

import org.swixml.SwingEngine;

@SuppressWarnings("serial")
public class ManutencaoPrecoSwix extends FormSwix{
	
	protected SwingEngine swix;
	
	private Parameters parameters = new Parameters();
	private Produto produto = new Produto();
	private Calcular calcular;
	
	public ManutencaoPrecoSwix(String xml) {
		super(xml);
		// parameters.setInstance() runs before Calcular is built, and Calcular is given this form.
		parameters.setInstance();
		calcular = new Calcular(this);
	}

	public Parameters getParameters() {
		return parameters;
	}

	public Produto getProduto() {
		return produto;
	}

	public Calcular getCalcular() {
		return calcular;
	}


}
