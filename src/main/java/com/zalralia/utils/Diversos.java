package com.zalralia.utils;

import java.util.ArrayList;
import java.util.List;

/**
 * Utilitários diversos.
 */
public final class Diversos {

	private Diversos() {
	}

	/**
	 * Verdadeiro se o texto, sem máscara, for um CPF de 11 dígitos com os dígitos verificadores
	 * certos (e não todos iguais).
	 */
	public static boolean isCPF(String cpf) {
		String digitos = MaskFieldUtil.onlyDigitsValue(cpf);
		if (digitos.length() != 11 || digitos.chars().distinct().count() == 1) {
			return false;
		}
		return digitoCPF(digitos, 9) == digitos.charAt(9) - '0' && digitoCPF(digitos, 10) == digitos.charAt(10) - '0';
	}

	private static int digitoCPF(String digitos, int tamanho) {
		int soma = 0;
		for (int i = 0; i < tamanho; i++) {
			soma += (digitos.charAt(i) - '0') * (tamanho + 1 - i);
		}
		int resto = 11 - soma % 11;
		return resto >= 10 ? 0 : resto;
	}

	/**
	 * Verdadeiro quando a aplicação foi iniciada pelo Java Web Start.
	 */
	public static boolean isRunningJavaWebStart() {
		return System.getProperty("javawebstart.version") != null;
	}

	/**
	 * A lista partida em sublistas de até tamanho elementos, na ordem.
	 */
	@SuppressWarnings("rawtypes")
	public static List<List> subListPorTamanho(List<?> lista, int tamanho) {
		List<List> sublistas = new ArrayList<>();
		for (int i = 0; i < lista.size(); i += tamanho) {
			sublistas.add(new ArrayList<>(lista.subList(i, Math.min(i + tamanho, lista.size()))));
		}
		return sublistas;
	}

}
