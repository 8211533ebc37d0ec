/*
 * Parses one Sicredi detail line into immutable fields through the CampoRetorno helpers texto,
 * data and valor, each reading a fixed column range. ArquivoRetorno builds one of these for every
 * line that starts with "1". The occurrence code goes through TipoOcorrencia.valueOfCodigo, so an
 * unlisted code becomes OUTRA rather than failing.
 */
package com.zalralia.financ.boleto.retorno.sicredi;

import static com.zalralia.financ.boleto.retorno.CampoRetorno.data;
import static com.zalralia.financ.boleto.retorno.CampoRetorno.texto;
import static com.zalralia.financ.boleto.retorno.CampoRetorno.valor;

import java.math.BigDecimal;
import java.util.Date;

import lombok.Getter;
import lombok.ToString;

/**
 * Registro de detalhe (tipo 1) do retorno CNAB 400 do Sicredi.
 */
@Getter
@ToString
public class TransacaoDeTitulo {

	private final String nossoNumero;
	private final TipoOcorrencia tipoOcorrencia;
	private final Date dataOcorrencia;
	private final String seuNumero;
	private final Date dataDeVencimento;
	private final BigDecimal valorTitulo;
	private final BigDecimal valorDespesaCobranca;
	private final BigDecimal valorDespesaProtesto;
	private final BigDecimal valorAbatimento;
	private final BigDecimal valorDesconto;
	private final BigDecimal valorPago;
	private final BigDecimal valorJurosMora;
	private final BigDecimal valorMulta;
	private final Date dataCredito;

	TransacaoDeTitulo(String linha) {
		nossoNumero = texto(linha, 48, 62);
		tipoOcorrencia = TipoOcorrencia.valueOfCodigo(texto(linha, 109, 110));
		// The occurrence and due dates carry a two-digit year (ddMMyy). The credit date at 329-336
		// carries an eight-character yyyyMMdd date instead.
		dataOcorrencia = data(linha, 111, 116, "ddMMyy");
		seuNumero = texto(linha, 117, 126);
		dataDeVencimento = data(linha, 147, 152, "ddMMyy");
		// Amounts here are read as BigDecimal through valor. Ranges such as 166-175, 202-227 and
		// 293-328 are skipped.
		valorTitulo = valor(linha, 153, 165);
		valorDespesaCobranca = valor(linha, 176, 188);
		valorDespesaProtesto = valor(linha, 189, 201);
		valorAbatimento = valor(linha, 228, 240);
		valorDesconto = valor(linha, 241, 253);
		valorPago = valor(linha, 254, 266);
		valorJurosMora = valor(linha, 267, 279);
		valorMulta = valor(linha, 280, 292);
		dataCredito = data(linha, 329, 336, "yyyyMMdd");
	}

}
