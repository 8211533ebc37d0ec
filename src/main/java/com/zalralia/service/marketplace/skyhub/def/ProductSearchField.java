package com.zalralia.service.marketplace.skyhub.def;

/**
 * Campo pelo qual a pesquisa de produtos da SkyHub procura.
 */
public enum ProductSearchField {

	SKU("SKU"),
	NOME("NOME"),
	DESCRICAO("DESCRIÇÃO");

	private final String descricao;

	private ProductSearchField(String descricao) {
		this.descricao = descricao;
	}

	public String getDescricao() {
		return descricao;
	}

}
