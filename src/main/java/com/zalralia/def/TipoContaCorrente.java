package com.zalralia.def;

/**
 * Tipo da conta corrente (financ_cc.tipo_conta_corrente guarda o nome).
 */
public enum TipoContaCorrente {

	CONTA_CORRENTE("CONTA CORRENTE"),
	CAIXA("CAIXA");

	private final String descricao;

	private TipoContaCorrente(String descricao) {
		this.descricao = descricao;
	}

	public String getDescricao() {
		return descricao;
	}

}
