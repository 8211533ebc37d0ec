package com.zalralia.def;

/**
 * Operação em curso numa tela de edição.
 */
public enum Opcao {
	INSERT, UPDATE, DELETE
}
