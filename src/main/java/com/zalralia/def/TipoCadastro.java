package com.zalralia.def;

/**
 * Filtro de cadastros por papel (lookups e combos de cadastro).
 */
public enum TipoCadastro {
	TODOS, CLIENTES, VENDEDORES, TRANSPORTADORES, MOTORISTAS
}
