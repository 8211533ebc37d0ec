package com.zalralia.def;

import java.util.Arrays;

/**
 * Tipo do lançamento contábil. type é o código gravado em contab_lcto.tipo (os automáticos começam
 * com "A"); tipo é o texto mostrado.
 */
public enum TipoContabLcto {

	MANUAL("M", "MANUAL"),
	AUTOMATICO("A", "AUTOMATICO");

	private final String type;
	private final String tipo;

	private TipoContabLcto(String type, String tipo) {
		this.type = type;
		this.tipo = tipo;
	}

	/**
	 * O tipo do código gravado (sem distinguir caixa; um código que começa com "A" é AUTOMATICO); null se
	 * nenhum tiver esse código.
	 */
	public static TipoContabLcto getByType(CharSequence type) {
		return Arrays.stream(values()).filter(val -> val == AUTOMATICO ? String.valueOf(type).regionMatches(true, 0, val.type, 0, val.type.length()) : val.type.equalsIgnoreCase(String.valueOf(type))).findFirst().orElse(null);
	}

	/**
	 * O tipo do texto mostrado; null se nenhum tiver esse texto.
	 */
	public static TipoContabLcto valueOfTipo(String tipo) {
		return Arrays.stream(values()).filter(val -> val.tipo.equals(tipo)).findFirst().orElse(null);
	}

	public String getType() {
		return type;
	}

	public String getTipo() {
		return tipo;
	}

}
