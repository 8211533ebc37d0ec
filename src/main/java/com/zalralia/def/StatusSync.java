package com.zalralia.def;

/**
 * Resultado de uma sincronização com o servidor.
 */
public enum StatusSync {

	SUCESSO("SUCESSO"),
	ERRO("ERRO");

	private final String descricao;

	private StatusSync(String descricao) {
		this.descricao = descricao;
	}

	public String getDescricao() {
		return descricao;
	}

}
