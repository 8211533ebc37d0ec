package com.zalralia.def;

/**
 * Situação de uma ordem de produção (fat_ordem_producao.status_ordem_producao guarda o nome).
 */
public enum StatusOrdemProducao {

	DIGITADO(1, "DIGITADO"),
	INICIADO(2, "INICIADO"),
	FINALIZADO(3, "FINALIZADO"),
	GERADO(4, "GERADO");

	private final int codigo;
	private final String descricao;

	private StatusOrdemProducao(int codigo, String descricao) {
		this.codigo = codigo;
		this.descricao = descricao;
	}

	public int getCodigo() {
		return codigo;
	}

	public String getDescricao() {
		return descricao;
	}

}
