/*
 * Names which price-maintenance input field drives a price calculation.
 */
package com.zalralia.fx.fat.manutencaopreco.controller;

public enum  CampoParaCalculo {
    LUCROS_S_PRECO_VENDA_INPUT, LUCRO_S_PRECO_CUSTO_INPUT, VALOR_PRECO_VENDA_INPUT, VALOR_PRECO_CUSTO_INPUT, PRECO_VENDA_INPUT, INDICE_INPUT;
}
