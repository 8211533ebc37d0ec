package com.zalralia.def;

/**
 * Tipo de documento para os textos de situação do lançamento.
 */
public enum TipoDocumento {

	TODOS("TODOS"),
	MANIFESTO("MANIFESTO");

	private final String descricao;

	private TipoDocumento(String descricao) {
		this.descricao = descricao;
	}

	public String getDescricao() {
		return descricao;
	}

}
