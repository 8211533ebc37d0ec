package com.zalralia.def;

/**
 * Resultado de uma sincronização com o servidor.
 */
public enum StatusSync {

	SUCESSO("SUCESSO"),
	ERRO("ERRO"),
	/** Ainda não enviado: a linha da tela de sincronização antes do envio. */
	PENDENTE("PENDENTE");

	private final String descricao;

	private StatusSync(String descricao) {
		this.descricao = descricao;
	}

	public String getDescricao() {
		return descricao;
	}

}
