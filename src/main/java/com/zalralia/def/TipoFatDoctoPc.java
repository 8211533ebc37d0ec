/*
 * One pedido type; codigo is the letter stored, and descricao is the text shown.
 */
package com.zalralia.def;

/**
 * Tipo de um pedido (fat_docto_pc.tipo guarda o código).
 */
public enum TipoFatDoctoPc {

	PEDIDO_SAIDA("S", "PEDIDO DE SAIDA");

	private final String codigo;
	private final String descricao;

	private TipoFatDoctoPc(String codigo, String descricao) {
		this.codigo = codigo;
		this.descricao = descricao;
	}

	public String getCodigo() {
		return codigo;
	}

	public String getDescricao() {
		return descricao;
	}

}
