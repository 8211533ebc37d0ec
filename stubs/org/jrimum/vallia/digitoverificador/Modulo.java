// Replaces jrimum vallia's Modulo (bank check-digit arithmetic); written from the project's calls.
package org.jrimum.vallia.digitoverificador;

/**
 * Weighted sums of the digits of a number, read from the rightmost digit. Both methods return the
 * remainder; the caller turns it into a check digit.
 */
public final class Modulo {

	public static final int MOD10 = 10;
	public static final int MOD11 = 11;

	private Modulo() {
	}

	/**
	 * Weights rise from limiteMinimo to limiteMaximo starting at the rightmost digit, then start
	 * again at limiteMinimo. Returns the sum modulo 11.
	 */
	public static int calculeMod11(String numero, int limiteMinimo, int limiteMaximo) {
		int peso = limiteMinimo;
		int soma = 0;
		for (int i = numero.length() - 1; i >= 0; i--) {
			soma += digito(numero, i) * peso;
			peso = peso < limiteMaximo ? peso + 1 : limiteMinimo;
		}
		return soma % MOD11;
	}

	/**
	 * Weights fall from limiteMaximo to limiteMinimo starting at the rightmost digit (2,1,2,1...
	 * for 1 and 2); a product above 9 counts as the sum of its digits. Returns the sum modulo 10.
	 */
	public static int calculeMod10(String numero, int limiteMinimo, int limiteMaximo) {
		int peso = limiteMaximo;
		int soma = 0;
		for (int i = numero.length() - 1; i >= 0; i--) {
			int produto = digito(numero, i) * peso;
			soma += produto / 10 + produto % 10;
			peso = peso > limiteMinimo ? peso - 1 : limiteMaximo;
		}
		return soma % MOD10;
	}

	private static int digito(String numero, int i) {
		char c = numero.charAt(i);
		if (c < '0' || c > '9') {
			throw new IllegalArgumentException("Nao numerico: " + numero);
		}
		return c - '0';
	}
}
