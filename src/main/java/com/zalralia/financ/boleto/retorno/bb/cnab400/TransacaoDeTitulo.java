/*
 * Parses one fixed-width detail line into immutable fields during construction, with CampoRetorno
 * supplying trimmed text, cent amounts and ddMMyy dates. getNaturezaRecebimentoAsEnum turns the
 * stored raw code into NaturezaRecebimento.
 */
package com.zalralia.financ.boleto.retorno.bb.cnab400;

import static com.zalralia.financ.boleto.retorno.CampoRetorno.data;
import static com.zalralia.financ.boleto.retorno.CampoRetorno.texto;
import static com.zalralia.financ.boleto.retorno.CampoRetorno.valor;

import java.math.BigDecimal;
import java.util.Date;

import lombok.Getter;
import lombok.ToString;

/**
 * Registro de detalhe (tipo 7, convênio de 7 posições) do retorno CNAB 400 do Banco do Brasil.
 */
@Getter
@ToString
public class TransacaoDeTitulo {

	private final String nossoNumero;
	private final String naturezaRecebimento;
	private final String comando;
	private final Date dataLiquidacao;
	private final String numeroTituloDadoPeloCedente;
	private final Date dataVencimento;
	private final BigDecimal valorTitulo;
	private final Date dataCredito;
	private final BigDecimal valorTarifa;
	private final BigDecimal outrasDespesas;
	private final BigDecimal valorAbatimento;
	private final BigDecimal descontoConcedido;
	private final BigDecimal valorRecebido;
	private final BigDecimal jurosDeMora;

	/**
	 * Positions are 1-based and inclusive; fields past the end of a short line come out as "",
	 * 0.00 or null, while non-digit money text throws NumberFormatException and an impossible date
	 * IllegalArgumentException.
	 */
	TransacaoDeTitulo(String linha) {
		nossoNumero = texto(linha, 64, 80);
		naturezaRecebimento = texto(linha, 87, 88);
		comando = texto(linha, 109, 110);
		// A blank or all-zero date such as 000000 becomes null.
		dataLiquidacao = data(linha, 111, 116, "ddMMyy");
		numeroTituloDadoPeloCedente = texto(linha, 117, 126);
		dataVencimento = data(linha, 147, 152, "ddMMyy");
		// Thirteen digits of cents with two implied decimals: 0000000012345 becomes 123.45.
		valorTitulo = valor(linha, 153, 165);
		dataCredito = data(linha, 176, 181, "ddMMyy");
		valorTarifa = valor(linha, 182, 188);
		outrasDespesas = valor(linha, 189, 201);
		valorAbatimento = valor(linha, 228, 240);
		descontoConcedido = valor(linha, 241, 253);
		valorRecebido = valor(linha, 254, 266);
		jurosDeMora = valor(linha, 267, 279);
	}

	/**
	 * Computed on each call; only "01" gives LIQUIDACAO_01, and any other or blank code gives
	 * OUTRA.
	 */
	public NaturezaRecebimento getNaturezaRecebimentoAsEnum() {
		return NaturezaRecebimento.valueOfCodigo(naturezaRecebimento);
	}

}
