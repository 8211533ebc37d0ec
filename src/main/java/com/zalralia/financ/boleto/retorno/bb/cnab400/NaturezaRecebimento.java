package com.zalralia.financ.boleto.retorno.bb.cnab400;

import java.util.Arrays;

/**
 * Natureza do recebimento do registro de detalhe do retorno CNAB 400 do Banco do Brasil
 * (posições 87-88). Um código que não está aqui é OUTRA.
 */
public enum NaturezaRecebimento {

	LIQUIDACAO_01("01"),
	OUTRA("");

	private final String codigo;

	private NaturezaRecebimento(String codigo) {
		this.codigo = codigo;
	}

	public static NaturezaRecebimento valueOfCodigo(String codigo) {
		return Arrays.stream(values()).filter(val -> val != OUTRA && val.codigo.equals(codigo)).findFirst().orElse(OUTRA);
	}

	public String getCodigo() {
		return codigo;
	}

}
