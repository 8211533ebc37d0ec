package com.zalralia.utils;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.time.format.DateTimeFormatter;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.stream.Collectors;

import javafx.scene.control.TextField;

import org.apache.commons.lang3.StringUtils;

/**
 * Máscaras de digitação para TextField e formatação de números, CPF/CNPJ e datas.
 * <p>
 * Cada máscara é um ouvinte do texto do campo; os métodos devolvem este objeto para encadear, e
 * getTextField devolve o campo.
 */
public class MaskFieldUtil {

	private static final Locale PT_BR = new Locale("pt", "BR");

	/**
	 * Formatos de data aceitos na digitação. DIA_MES_ANO é o de exibição.
	 */
	public enum DATE_TIME_FORMATTERS {

		DIA_MES_ANO("dd/MM/yyyy"),
		DIA_MES_ANO_CURTO("dd/MM/yy"),
		DIA_MES_ANO_SEM_BARRAS("ddMMyyyy"),
		DIA_MES_ANO_CURTO_SEM_BARRAS("ddMMyy"),
		COMPLETO("dd/MM/yyyy HH:mm:ss");

		private final DateTimeFormatter format;

		private DATE_TIME_FORMATTERS(String pattern) {
			this.format = DateTimeFormatter.ofPattern(pattern);
		}

		public DateTimeFormatter getFormat() {
			return format;
		}

		/**
		 * Os formatos de data, sem hora, na ordem em que são tentados; o primeiro é o de exibição.
		 */
		public static List<DateTimeFormatter> getTimeFormatters() {
			return Arrays.asList(DIA_MES_ANO, DIA_MES_ANO_CURTO, DIA_MES_ANO_SEM_BARRAS, DIA_MES_ANO_CURTO_SEM_BARRAS)
					.stream().map(DATE_TIME_FORMATTERS::getFormat).collect(Collectors.toList());
		}
	}

	private final TextField textField;

	public MaskFieldUtil(TextField textField) {
		this.textField = textField;
	}

	public TextField getTextField() {
		return textField;
	}

	/**
	 * Formato numérico com os símbolos brasileiros (vírgula decimal, ponto de milhar) para uma
	 * máscara DecimalFormat, por exemplo "###,##0.00".
	 */
	public static NumberFormat getNumberFormat(String mask) {
		return new DecimalFormat(mask, DecimalFormatSymbols.getInstance(PT_BR));
	}

	/**
	 * O valor formatado pela máscara; null formata como zero.
	 */
	public static String getBigDecimalFormated(String mask, BigDecimal value) {
		return getNumberFormat(mask).format(value == null ? BigDecimal.ZERO : value);
	}

	/**
	 * Verdadeiro para um valor sem parte fracionária (5.000 sim, 2.50 não); falso para null.
	 */
	public static boolean isIntegerValue(BigDecimal value) {
		return value != null && (value.signum() == 0 || value.stripTrailingZeros().scale() <= 0);
	}

	/**
	 * Só os dígitos do texto; null dá "".
	 */
	public static String onlyDigitsValue(CharSequence value) {
		return value == null ? "" : value.toString().replaceAll("[^0-9]", "");
	}

	/**
	 * Os dígitos com a máscara de CPF (11 dígitos) ou de CNPJ (14 dígitos); outro tamanho volta
	 * como veio.
	 */
	public static String cpfCnpjMask(String value) {
		String digitos = onlyDigitsValue(value);
		if (digitos.length() == 11) {
			return mascara(digitos, "###.###.###-##");
		}
		if (digitos.length() == 14) {
			return mascara(digitos, "##.###.###/####-##");
		}
		return value;
	}

	/**
	 * Aplica a máscara ("#" é um dígito) aos dígitos, até onde houver dígitos.
	 */
	private static String mascara(String digitos, String mascara) {
		StringBuilder sb = new StringBuilder();
		int d = 0;
		for (int i = 0; i < mascara.length() && d < digitos.length(); i++) {
			char c = mascara.charAt(i);
			sb.append(c == '#' ? digitos.charAt(d++) : c);
		}
		return sb.toString();
	}

	/**
	 * Troca o texto do campo sem disparar de novo o ouvinte e deixa o cursor no fim.
	 */
	private void setText(String novo) {
		if (!novo.equals(textField.getText())) {
			textField.setText(novo);
			textField.positionCaret(novo.length());
		}
	}

	private MaskFieldUtil mascaraDigitos(String... mascaras) {
		textField.textProperty().addListener((observable, oldValue, newValue) -> {
			if (newValue == null) {
				return;
			}
			String digitos = onlyDigitsValue(newValue);
			// a máscara é a primeira que comporta os dígitos; a última limita o tamanho
			String mascara = mascaras[mascaras.length - 1];
			for (String m : mascaras) {
				if (digitos.length() <= StringUtils.countMatches(m, '#')) {
					mascara = m;
					break;
				}
			}
			digitos = StringUtils.left(digitos, StringUtils.countMatches(mascara, '#'));
			setText(mascara(digitos, mascara));
		});
		return this;
	}

	/** Converte para maiúsculas o que é digitado. */
	public MaskFieldUtil upperCase() {
		textField.textProperty().addListener((observable, oldValue, newValue) -> {
			if (newValue != null) {
				setText(newValue.toUpperCase());
			}
		});
		return this;
	}

	/** Só aceita dígitos. */
	public MaskFieldUtil numericField() {
		textField.textProperty().addListener((observable, oldValue, newValue) -> {
			if (newValue != null) {
				setText(onlyDigitsValue(newValue));
			}
		});
		return this;
	}

	/** Limita o texto a tamanho caracteres. */
	public MaskFieldUtil maxField(int tamanho) {
		textField.textProperty().addListener((observable, oldValue, newValue) -> {
			if (newValue != null && newValue.length() > tamanho) {
				setText(newValue.substring(0, tamanho));
			}
		});
		return this;
	}

	/**
	 * Só aceita dígitos e um separador decimal (vírgula ou ponto); o que vier depois de um
	 * segundo separador é descartado.
	 */
	public MaskFieldUtil onlyDigitsValueWithOneDecimalSeparator() {
		textField.textProperty().addListener((observable, oldValue, newValue) -> {
			if (newValue == null) {
				return;
			}
			StringBuilder sb = new StringBuilder();
			boolean separador = false;
			for (char c : newValue.toCharArray()) {
				if (Character.isDigit(c)) {
					sb.append(c);
				} else if ((c == ',' || c == '.') && !separador) {
					sb.append(c);
					separador = true;
				}
			}
			setText(sb.toString());
		});
		return this;
	}

	/** Telefone: (99)9999-9999 ou (99)99999-9999. */
	public MaskFieldUtil foneField() {
		return mascaraDigitos("(##)####-####", "(##)#####-####");
	}

	/** CPF: 999.999.999-99. */
	public MaskFieldUtil cpfField() {
		return mascaraDigitos("###.###.###-##");
	}

	/** CNPJ: 99.999.999/9999-99. */
	public MaskFieldUtil cnpjField() {
		return mascaraDigitos("##.###.###/####-##");
	}

	/** CPF até 11 dígitos, CNPJ acima disso. */
	public MaskFieldUtil cpfCnpjField() {
		return mascaraDigitos("###.###.###-##", "##.###.###/####-##");
	}

	/** CEP: 99999-999. */
	public MaskFieldUtil cepField() {
		return mascaraDigitos("#####-###");
	}

}
