package com.zalralia.def;

/**
 * Relação do contato com o cadastro (cad_cadastro_contato.relacao guarda o nome).
 */
public enum Relacao {

	OUTROS("OUTROS");

	private final String descricao;

	private Relacao(String descricao) {
		this.descricao = descricao;
	}

	public String getDescricao() {
		return descricao;
	}

}
