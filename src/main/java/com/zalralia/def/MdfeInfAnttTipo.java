package com.zalralia.def;

/**
 * Tipo de um registro das informações da ANTT do MDF-e.
 */
public enum MdfeInfAnttTipo {
	CIOT, VALE_PEDAGIO, INF_CONTRATANTE
}
