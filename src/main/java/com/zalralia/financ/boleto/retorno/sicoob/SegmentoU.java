/*
 * Reads one Segment U line into immutable amount and date fields, each taken from a fixed column
 * range through the shared CampoRetorno helpers numero and data.
 */
package com.zalralia.financ.boleto.retorno.sicoob;

import static com.zalralia.financ.boleto.retorno.CampoRetorno.data;
import static com.zalralia.financ.boleto.retorno.CampoRetorno.numero;

import java.util.Date;

import lombok.Getter;
import lombok.ToString;

/**
 * Segmento U do retorno CNAB 240 (FEBRABAN): os valores pagos do título, em centavos.
 */
@Getter
@ToString
public class SegmentoU {

	private final Long jurosMultaEncargos;
	private final Long valorDesconto;
	private final Long valorAbatimento;
	private final Long valorIof;
	private final Long valorPago;
	private final Long valorLiquidoCreditado;
	private final Long valorOutrasDespesas;
	private final Long valorOutrosCreditos;
	private final Date dataOcorrenciaPagamento;
	private final Date dataEfetivacaoCredito;

	/**
	 * The eight amounts take back-to-back ranges of equal span, from 18-32 through 123-137, with
	 * no gap between them. The two dates follow at 138-145 and 146-153, both in day, month,
	 * four-digit year order.
	 */
	SegmentoU(String linha) {
		jurosMultaEncargos = numero(linha, 18, 32);
		valorDesconto = numero(linha, 33, 47);
		valorAbatimento = numero(linha, 48, 62);
		valorIof = numero(linha, 63, 77);
		valorPago = numero(linha, 78, 92);
		valorLiquidoCreditado = numero(linha, 93, 107);
		valorOutrasDespesas = numero(linha, 108, 122);
		valorOutrosCreditos = numero(linha, 123, 137);
		dataOcorrenciaPagamento = data(linha, 138, 145, "ddMMyyyy");
		dataEfetivacaoCredito = data(linha, 146, 153, "ddMMyyyy");
	}

}
