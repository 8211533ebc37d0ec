/*
 * Parses one CNAB 240 T-segment line into immutable fields and later receives its U segment
 * through the only setter. Amounts stay as whole cents in Long, dates use ddMMyyyy, and blank
 * numeric fields give 0.
 */
package com.zalralia.financ.boleto.retorno.sicoob;

import static com.zalralia.financ.boleto.retorno.CampoRetorno.data;
import static com.zalralia.financ.boleto.retorno.CampoRetorno.numero;
import static com.zalralia.financ.boleto.retorno.CampoRetorno.texto;

import java.util.Date;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/**
 * Segmento T do retorno CNAB 240 (FEBRABAN): o título (valores em centavos), com o segmento U que
 * o segue no arquivo.
 */
@Getter
@ToString
public class DetalheLoteSegmentoT {

	private final String codigoMovimento;
	private final String nossoNumero;
	private final String numeroDocumentoCobranca;
	private final Date dataVencimentoTitulo;
	/**
	 * Not scaled: 000000000012345 stays 12345, meaning 123.45.
	 */
	private final Long valorNominalTitulo;
	private final String identificadorTituloEmpresa;
	private final String numeroInscricaoSacadoAvalista;
	private final String nomeSacadorAvalista;
	private final Long valorTarifa;
	/**
	 * Set by LeArquivoRetornoSicoob from the next U line after this T; stays null if another T
	 * comes first or the file ends.
	 */
	@Setter
	private SegmentoU segmentoU;

	DetalheLoteSegmentoT(String linha) {
		codigoMovimento = texto(linha, 16, 17);
		nossoNumero = texto(linha, 38, 57);
		numeroDocumentoCobranca = texto(linha, 59, 73);
		// Blanks or 00000000 give null; an impossible day or month throws IllegalArgumentException
		// because parsing is strict.
		dataVencimentoTitulo = data(linha, 74, 81, "ddMMyyyy");
		valorNominalTitulo = numero(linha, 82, 96);
		identificadorTituloEmpresa = texto(linha, 106, 130);
		numeroInscricaoSacadoAvalista = texto(linha, 134, 148);
		nomeSacadorAvalista = texto(linha, 149, 188);
		valorTarifa = numero(linha, 199, 213);
	}

}
