package com.zalralia.def;

import java.util.Arrays;

/**
 * Comando auditado (auditoria.tacaud). TODOS não filtra.
 */
public enum TipoComando {

	TODOS("TODOS", "TODOS OS COMANDOS"),
	INSERT("INSERT", "INCLUSAO"),
	UPDATE("UPDATE", "ALTERACAO"),
	DELETE("DELETE", "EXCLUSAO");

	private final String codigo;
	private final String descricao;

	private TipoComando(String codigo, String descricao) {
		this.codigo = codigo;
		this.descricao = descricao;
	}

	/**
	 * A constante do código (sem distinguir caixa); null se nenhuma tiver esse código.
	 */
	public static TipoComando valueOfCodigo(String codigo) {
		return Arrays.stream(values()).filter(val -> val.codigo.equalsIgnoreCase(codigo)).findFirst().orElse(null);
	}

	public String getCodigo() {
		return codigo;
	}

	public String getDescricao() {
		return descricao;
	}

}
