/*
 * Builds the form wrapper from an XML layout and adds three objects the factoring controllers read
 * through getters: a Parameters set up once on construction and two empty Cadastro records, one
 * returned as fiador.
 */
package com.zalralia.financ.factoring.swix;

import com.zalralia.entity.cad.Cadastro;
import com.zalralia.entity.fat.domain.Parameters;
import com.zalralia.form.swix.FormSwix;

public class FactoringSwix extends FormSwix {

	private Parameters parameters;
	private Cadastro cadastro;
	private Cadastro fiador;
	
	public FactoringSwix(String xml) {
		super(xml);
		
		this.parameters = new Parameters();
		parameters.setInstance();
		
		this.cadastro = new Cadastro();
		
		this.fiador = new Cadastro();
	}

	public Parameters getParameters() {
		return parameters;
	}

	public Cadastro getCadastro() {
		return cadastro;
	}

	public Cadastro getFiador() {
		return fiador;
	}
}
