/*
 * Form built from the xml string handed to FormSwix that holds one instance each of the objects
 * its screen works on and exposes them through getters. Each getter returns the same object on
 * every call, so changes made by one caller are seen by all others. Diretiva, Produto and
 * AliquotasINSS come from field initialisers, which run after super(xml) and before the
 * constructor body creates the rest.
 */
package com.zalralia.fat.notapesagem.swix;

import com.zalralia.defaults.Diretiva;
import com.zalralia.entity.cad.Cadastro;
import com.zalralia.entity.cad.Filial;
import com.zalralia.entity.fat.domain.AliquotasINSS;
import com.zalralia.entity.fat.domain.Parameters;
import com.zalralia.entity.fat.domain.Produto;
import com.zalralia.form.swix.FormSwix;

import org.swixml.SwingEngine;

public class NotaPesagemSwix extends FormSwix {

	protected SwingEngine swix;
	
	private Diretiva diretiva = new Diretiva();
	private Produto produto = new Produto();
	private Filial filial;
	private Cadastro cadastro;
	private Cadastro cadastroMotorista;
	private Parameters parameters;
	private AliquotasINSS aliquotaFUNRURAL = new AliquotasINSS();
	
	public NotaPesagemSwix(String xml) {
		super(xml);
		filial = new Filial();
		cadastro = new Cadastro();
		cadastroMotorista = new Cadastro();
		this.parameters = new Parameters();
		// Every NotaPesagemSwix has run setInstance on its Parameters before getParameters can
		// hand it out.
		this.parameters.setInstance();
	}

	public Diretiva getDiretiva() {
		return diretiva;
	}

	public Produto getProduto() {
		return produto;
	}

	public Filial getFilial() {
		return filial;
	}

	public Cadastro getCadastro() {
		return cadastro;
	}

	public Cadastro getCadastroMotorista() {
		return cadastroMotorista;
	}

	public Parameters getParameters() {
		return parameters;
	}

	public AliquotasINSS getAliquotaFUNRURAL() {
		return aliquotaFUNRURAL;
	}


}
