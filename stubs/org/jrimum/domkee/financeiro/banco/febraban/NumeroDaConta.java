// Replaces jrimum domkee's NumeroDaConta (account number and digit); written from the project's calls.
package org.jrimum.domkee.financeiro.banco.febraban;

public class NumeroDaConta {

	private final Integer codigoDaConta;
	private final String digitoDaConta;

	public NumeroDaConta(Integer codigoDaConta) {
		this(codigoDaConta, "");
	}

	public NumeroDaConta(Integer codigoDaConta, String digitoDaConta) {
		this.codigoDaConta = codigoDaConta;
		this.digitoDaConta = digitoDaConta;
	}

	public Integer getCodigoDaConta() {
		return codigoDaConta;
	}

	public String getDigitoDaConta() {
		return digitoDaConta;
	}
}
