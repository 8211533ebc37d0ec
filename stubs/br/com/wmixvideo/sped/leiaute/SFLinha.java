// Part of the SPED Fiscal record stand-in: one |REG|field|...| line and its value formats; written from the project's calls.
package br.com.wmixvideo.sped.leiaute;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

public final class SFLinha {

	private static final DateTimeFormatter DATA = DateTimeFormatter.ofPattern("ddMMyyyy");

	private SFLinha() {
	}

	/** "|REG|v1|v2|...|": a null value is an empty field; dates ddMMyyyy, decimals with a comma. */
	public static String escreva(Object... campos) {
		StringBuilder linha = new StringBuilder("|");
		for (Object campo : campos) {
			linha.append(formate(campo)).append('|');
		}
		return linha.toString();
	}

	private static String formate(Object campo) {
		if (campo == null) {
			return "";
		}
		if (campo instanceof LocalDate) {
			return DATA.format((LocalDate) campo);
		}
		if (campo instanceof BigDecimal) {
			return ((BigDecimal) campo).toPlainString().replace('.', ',');
		}
		if (campo instanceof SFCodigo) {
			return ((SFCodigo) campo).getCodigo();
		}
		return campo.toString();
	}
}
