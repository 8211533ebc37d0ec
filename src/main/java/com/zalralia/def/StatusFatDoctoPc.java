/*
 * One pedido status; codigo is the letter stored, and descricao is the text shown.
 */
package com.zalralia.def;

/**
 * Situação de um pedido (fat_docto_pc.status_p guarda o código).
 */
public enum StatusFatDoctoPc {

	PENDENTE("P", "PENDENTE");

	private final String codigo;
	private final String descricao;

	private StatusFatDoctoPc(String codigo, String descricao) {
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
