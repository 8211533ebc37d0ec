package com.zalralia.def;

/**
 * Classificação da transação; a descrição é o texto gravado em fat_transacao.financ_classificacao_g.
 */
public enum TipoTransacao {

	FATURAMENTO("FATURAMENTO"),
	FINANCEIRO("FINANCEIRO"),
	CONTABILIDADE("CONTABILIDADE");

	private final String descricao;

	private TipoTransacao(String descricao) {
		this.descricao = descricao;
	}

	public String getDescricao() {
		return descricao;
	}

}
