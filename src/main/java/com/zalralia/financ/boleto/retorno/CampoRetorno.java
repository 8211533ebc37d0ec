package com.zalralia.financ.boleto.retorno;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Leitura dos campos de posição fixa dos arquivos de retorno de cobrança (CNAB 240 e 400). As
 * posições são as dos manuais: a primeira coluna é 1 e o fim é incluído.
 */
public final class CampoRetorno {

	private CampoRetorno() {
	}

	/** O texto das posições, sem espaços nas pontas; posições além do fim da linha dão "". */
	public static String texto(String linha, int inicio, int fim) {
		if (linha.length() < inicio) {
			return "";
		}
		return linha.substring(inicio - 1, Math.min(fim, linha.length())).trim();
	}

	/** O número inteiro das posições; vazio dá 0. */
	public static long numero(String linha, int inicio, int fim) {
		String t = texto(linha, inicio, fim);
		return t.isEmpty() ? 0L : Long.parseLong(t);
	}

	/** Um valor com duas casas decimais implícitas (em centavos), como BigDecimal; vazio dá 0,00. */
	public static BigDecimal valor(String linha, int inicio, int fim) {
		return BigDecimal.valueOf(numero(linha, inicio, fim), 2);
	}

	/**
	 * Uma data no formato dado (ddMMyy ou ddMMyyyy); vazia ou só zeros dá null.
	 */
	public static Date data(String linha, int inicio, int fim, String formato) {
		String t = texto(linha, inicio, fim);
		if (t.isEmpty() || t.matches("0+")) {
			return null;
		}
		try {
			SimpleDateFormat sdf = new SimpleDateFormat(formato);
			sdf.setLenient(false);
			return sdf.parse(t);
		} catch (ParseException e) {
			throw new IllegalArgumentException("Data inválida nas posições " + inicio + "-" + fim + ": " + t, e);
		}
	}

}
