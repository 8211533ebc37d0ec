package com.zalralia.financ.boleto.retorno.sicredi;

import java.util.Arrays;

/**
 * Código de ocorrência do registro de detalhe do retorno Sicredi (posições 109-110). Um código
 * que não está aqui é OUTRA.
 */
public enum TipoOcorrencia {

	TIPO_OCORRENCIA_02("02", "ENTRADA CONFIRMADA"),
	TIPO_OCORRENCIA_06("06", "LIQUIDACAO NORMAL"),
	TIPO_OCORRENCIA_09("09", "BAIXADO AUTOMATICAMENTE"),
	TIPO_OCORRENCIA_10("10", "BAIXADO CONFORME INSTRUCOES"),
	TIPO_OCORRENCIA_17("17", "LIQUIDACAO APOS BAIXA"),
	TIPO_OCORRENCIA_28("28", "TARIFA"),
	OUTRA("", "OUTRA OCORRENCIA");

	private final String codigo;
	private final String descricao;

	private TipoOcorrencia(String codigo, String descricao) {
		this.codigo = codigo;
		this.descricao = descricao;
	}

	public static TipoOcorrencia valueOfCodigo(String codigo) {
		return Arrays.stream(values()).filter(val -> val != OUTRA && val.codigo.equals(codigo)).findFirst().orElse(OUTRA);
	}

	public String getCodigo() {
		return codigo;
	}

	public String getDescricao() {
		return descricao;
	}

}
