package com.zalralia.def;

/**
 * Pessoa física ou jurídica do cadastro.
 */
public enum TipoPessoa {
	FISICA, JURIDICA
}
