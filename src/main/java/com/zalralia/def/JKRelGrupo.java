package com.zalralia.def;

/**
 * Grupo de um relatório cadastrado (JKRel).
 */
public enum JKRelGrupo {
	FORMULARIO
}
