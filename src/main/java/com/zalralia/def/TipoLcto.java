package com.zalralia.def;

/**
 * Tipo do lançamento criado pelas telas de venda (FatDoctoCCommandService.create).
 */
public enum TipoLcto {
	VENDA, VENDA_BALCAO, VENDA_CARRINHO, VENDA_RAPIDA, ORDEM_SERVICO, NFCE, MDFE
}
