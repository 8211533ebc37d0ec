package com.zalralia.def;

/**
 * Tipo do produto; fat_produto.tipo guarda a descrição.
 */
public enum TipoProduto {

	MERCADORIA("Mercadoria"),
	SERVICO("Servico"),
	VEICULO("Veiculo");

	private final String desc;

	private TipoProduto(String desc) {
		this.desc = desc;
	}

	public String getDesc() {
		return desc;
	}

}
