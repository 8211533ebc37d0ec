package com.zalralia.validator;

/**
 * Um código de barras GTIN (GTIN-8, GTIN-12, GTIN-13 ou GTIN-14) conferido pelo dígito
 * verificador do GS1: da direita para a esquerda, sem o dígito, os dígitos pesam 3 e 1
 * alternadamente, e o dígito completa a soma até o múltiplo de 10 seguinte.
 */
public class GTIN {

	/** O prefixo GS1 (os três primeiros dígitos do GTIN-13), que indica o país de registro. */
	public static class CountryCode {

		private final String prefixo;

		CountryCode(String prefixo) {
			this.prefixo = prefixo;
		}

		public String getCountrCode() {
			return prefixo;
		}

		@Override
		public String toString() {
			return prefixo;
		}
	}

	private final String codigo;
	private final String gTINType;

	/**
	 * Confere o código: só dígitos, com 8, 12, 13 ou 14 posições e dígito verificador certo.
	 */
	public GTIN(CharSequence codigoBarras) throws GTINException {
		String texto = codigoBarras == null ? "" : codigoBarras.toString().trim();
		if (!texto.matches("\\d+")) {
			throw new GTINException("GTIN deve ter só dígitos: [" + texto + "]");
		}
		switch (texto.length()) {
		case 8:
		case 12:
		case 13:
		case 14:
			gTINType = "GTIN-" + texto.length();
			break;
		default:
			throw new GTINException("GTIN deve ter 8, 12, 13 ou 14 dígitos: [" + texto + "]");
		}
		if (digitoVerificador(texto) != texto.charAt(texto.length() - 1) - '0') {
			throw new GTINException("Dígito verificador inválido no GTIN [" + texto + "]");
		}
		this.codigo = texto;
	}

	static int digitoVerificador(String texto) {
		int soma = 0;
		int peso = 3;
		for (int i = texto.length() - 2; i >= 0; i--) {
			soma += (texto.charAt(i) - '0') * peso;
			peso = peso == 3 ? 1 : 3;
		}
		return (10 - soma % 10) % 10;
	}

	public String getGTINType() {
		return gTINType;
	}

	/** O dígito na posição (a primeira é 1). */
	public int getPos(int posicao) {
		return codigo.charAt(posicao - 1) - '0';
	}

	/** O prefixo GS1 do código, completado à esquerda com zeros até 13 dígitos. */
	public CountryCode getCountryCode() {
		String gtin13 = String.format("%13s", codigo.length() == 14 ? codigo.substring(1) : codigo).replace(' ', '0');
		return new CountryCode(gtin13.substring(0, 3));
	}

}
