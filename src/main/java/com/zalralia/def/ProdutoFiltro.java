package com.zalralia.def;

/**
 * Filtro da pesquisa de produtos.
 */
public enum ProdutoFiltro {
	TODOS
}
