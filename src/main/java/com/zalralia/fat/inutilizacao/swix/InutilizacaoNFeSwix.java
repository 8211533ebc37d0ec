/*
 * Holds the state shared by the inutilizacao form: a Parameters, Filial, Cidade, Estado and Serie,
 * each created when the object is built, plus a processandoInutili flag. The getters return these
 * same instances, so every holder of the swix sees and changes one shared set.
 */
package com.zalralia.fat.inutilizacao.swix;

import com.zalralia.entity.cad.Cidade;
import com.zalralia.entity.cad.Estado;
import com.zalralia.entity.cad.Filial;
import com.zalralia.entity.fat.domain.Parameters;
import com.zalralia.entity.fat.domain.Serie;
import com.zalralia.form.swix.FormSwix;

public class InutilizacaoNFeSwix extends FormSwix {
	
	private Parameters parameters;
	private Filial filial;
	private Cidade cidade;
	private Estado estado;
	private Serie serie = new Serie();
	
	
	/**
	 * Starts false, and only setProcessandoInutili changes it.
	 */
	private boolean processandoInutili;
	

	public InutilizacaoNFeSwix(String xml) {
		super(xml);
		this.filial = new Filial();
		this.cidade = new Cidade();
		this.estado = new Estado();
		this.parameters = new Parameters();
		// setInstance runs once here, before any getter can hand parameters out.
		this.parameters.setInstance();
		this.processandoInutili = false;
	}

	public Parameters getParameters() {
		return parameters;
	}

	public Filial getFilial() {
		return filial;
	}

	public Cidade getCidade() {
		return cidade;
	}

	public Estado getEstado() {
		return estado;
	}

	public boolean isProcessandoInutili() {
		return processandoInutili;
	}

	public void setProcessandoInutili(boolean processandoInutili) {
		this.processandoInutili = processandoInutili;
	}

	public Serie getSerie() {
		return serie;
	}

}
