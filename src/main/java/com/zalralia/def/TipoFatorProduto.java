package com.zalralia.def;

/**
 * Como o fator se aplica ao preço na cópia de tabelas de preço.
 */
public enum TipoFatorProduto {
	MULTIPLICADOR, DIVISOR, PERCENTUAL
}
