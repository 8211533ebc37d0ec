// Replaces jrimum domkee's Agencia (bank branch); written from the project's calls.
package org.jrimum.domkee.financeiro.banco.febraban;

public class Agencia {

	private final Integer codigo;
	private final String digitoVerificador;

	public Agencia(Integer codigo, String digitoVerificador) {
		this.codigo = codigo;
		this.digitoVerificador = digitoVerificador;
	}

	public Integer getCodigo() {
		return codigo;
	}

	public String getDigitoVerificador() {
		return digitoVerificador;
	}
}
