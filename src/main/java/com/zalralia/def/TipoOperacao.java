package com.zalralia.def;

import java.util.Arrays;

/**
 * Operação da tela de venda. O código é o da diretiva 122 (Operacao) da transação, gravada como
 * "codigo-descricao".
 */
public enum TipoOperacao {

	VENDA(1, "VENDA"),
	VENDA_BALCAO(2, "VENDA BALCAO"),
	VENDA_CARRINHO(0, "VENDA CARRINHO"),
	VENDA_RAPIDA(7, "VENDA RAPIDA"),
	ORDEM_SERVICO(4, "ORDEM DE SERVICO");

	private final int codigo;
	private final String descricao;

	private TipoOperacao(int codigo, String descricao) {
		this.codigo = codigo;
		this.descricao = descricao;
	}

	/**
	 * A operação do código da diretiva. Um código sem operação (o padrão da diretiva é 9) fica
	 * com VENDA_BALCAO, a operação inicial da tela de venda.
	 */
	public static TipoOperacao find(int codigo) {
		return Arrays.stream(values()).filter(val -> val.codigo == codigo).findFirst().orElse(VENDA_BALCAO);
	}

	public int getCodigo() {
		return codigo;
	}

	public String getDescricao() {
		return descricao;
	}

}
