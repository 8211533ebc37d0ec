package com.zalralia.def;

import java.util.Arrays;

/**
 * Código de situação tributária do ICMS (CST) e do Simples Nacional (CSOSN).
 * <p>
 * valor: o código da NF-e, o mesmo guardado em fat_classtributaria.codigoricms e em
 * fat_docto_i.icms_ricms. jkaw3Cod: o código de um caractere da classificação tributária
 * (fat_classtributaria.id, fat_produto.classtributaria_id, fat_docto_i.icms_classtrib), o que o
 * cálculo do lançamento testa: 1, 2, 8 e A tributados, 2 com ST, 3 redução de base, 5 e 6 isentos,
 * 8 diferido, 9 cobrado anteriormente por ST, 6, 7 e B outros, F, G e H Simples Nacional com ST.
 */
public enum CST_ICMS {

	ICMS_000("00", "1", "TRIBUTADA INTEGRALMENTE"),
	ICMS_010("10", "2", "TRIBUTADA E COM COBRANÇA DO ICMS POR SUBSTITUIÇÃO TRIBUTÁRIA"),
	ICMS_020("20", "3", "COM REDUÇÃO DE BASE DE CÁLCULO"),
	ICMS_030("30", "4", "ISENTA OU NÃO TRIBUTADA E COM COBRANÇA DO ICMS POR SUBSTITUIÇÃO TRIBUTÁRIA"),
	ICMS_040("40", "5", "ISENTA"),
	ICMS_041("41", "6", "NÃO TRIBUTADA"),
	ICMS_050("50", "7", "SUSPENSÃO"),
	ICMS_051("51", "8", "DIFERIMENTO"),
	ICMS_060("60", "9", "ICMS COBRADO ANTERIORMENTE POR SUBSTITUIÇÃO TRIBUTÁRIA"),
	ICMS_070("70", "A", "COM REDUÇÃO DE BASE DE CÁLCULO E COBRANÇA DO ICMS POR SUBSTITUIÇÃO TRIBUTÁRIA"),
	ICMS_090("90", "B", "OUTROS"),
	CSOSN_101("101", "C", "SIMPLES NACIONAL - TRIBUTADA COM PERMISSÃO DE CRÉDITO"),
	CSOSN_102("102", "D", "SIMPLES NACIONAL - TRIBUTADA SEM PERMISSÃO DE CRÉDITO"),
	CSOSN_103("103", "E", "SIMPLES NACIONAL - ISENÇÃO DO ICMS PARA FAIXA DE RECEITA BRUTA"),
	CSOSN_201("201", "F", "SIMPLES NACIONAL - TRIBUTADA COM PERMISSÃO DE CRÉDITO E COM COBRANÇA DO ICMS POR ST"),
	CSOSN_202("202", "G", "SIMPLES NACIONAL - TRIBUTADA SEM PERMISSÃO DE CRÉDITO E COM COBRANÇA DO ICMS POR ST"),
	CSOSN_203("203", "H", "SIMPLES NACIONAL - ISENÇÃO PARA FAIXA DE RECEITA BRUTA E COM COBRANÇA DO ICMS POR ST"),
	CSOSN_300("300", "I", "SIMPLES NACIONAL - IMUNE"),
	CSOSN_400("400", "J", "SIMPLES NACIONAL - NÃO TRIBUTADA"),
	CSOSN_500("500", "K", "SIMPLES NACIONAL - ICMS COBRADO ANTERIORMENTE POR ST OU POR ANTECIPAÇÃO"),
	CSOSN_900("900", "L", "SIMPLES NACIONAL - OUTROS");

	private final String valor;
	private final String jkaw3Cod;
	private final String descricao;

	private CST_ICMS(String valor, String jkaw3Cod, String descricao) {
		this.valor = valor;
		this.jkaw3Cod = jkaw3Cod;
		this.descricao = descricao;
	}

	/**
	 * Constante do código da NF-e ("00", "101"...); null se nenhuma tiver esse código.
	 */
	public static CST_ICMS getByValor(String valor) {
		return Arrays.stream(values()).filter(val -> val.valor.equals(valor)).findFirst().orElse(null);
	}

	/**
	 * Constante da classificação tributária de um caractere (sem distinguir caixa); null se
	 * nenhuma tiver esse código.
	 */
	public static CST_ICMS getByJkaw3Cod(CharSequence jkaw3Cod) {
		return Arrays.stream(values()).filter(val -> val.jkaw3Cod.equalsIgnoreCase(String.valueOf(jkaw3Cod))).findFirst().orElse(null);
	}

	public String getValor() {
		return valor;
	}

	public String getJkaw3Cod() {
		return jkaw3Cod;
	}

	public String getDescricao() {
		return descricao;
	}

}
