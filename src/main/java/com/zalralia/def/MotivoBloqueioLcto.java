package com.zalralia.def;

/**
 * Motivo pelo qual um lançamento salvo fica aguardando liberação.
 */
public enum MotivoBloqueioLcto {
	DESCONTO_MAX, LIMITE_CREDITO, OUTRO
}
