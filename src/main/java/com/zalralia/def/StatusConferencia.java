package com.zalralia.def;

/**
 * Situação da conferência de um lançamento (fat_docto_c.status_conferencia guarda o nome).
 */
public enum StatusConferencia {

	A_CONFERIR("A CONFERIR"),
	EM_CONFERENCIA("EM CONFERENCIA"),
	CONFERIDO("CONFERIDO");

	private final String descricao;

	private StatusConferencia(String descricao) {
		this.descricao = descricao;
	}

	public String getDescricao() {
		return descricao;
	}

}
