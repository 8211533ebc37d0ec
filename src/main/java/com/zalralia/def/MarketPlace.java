package com.zalralia.def;

/**
 * Marketplaces integrados; mark_parameter guarda o nome.
 */
public enum MarketPlace {
	SKYHUB("SkyHub");

	private final String descricao;

	MarketPlace(String descricao) {
		this.descricao = descricao;
	}

	public String getDescricao() {
		return descricao;
	}
}
