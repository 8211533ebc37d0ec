// Part of the jrimum domkee stand-in: a bank's clearing code and its digit; written from the project's calls.
package org.jrimum.domkee.financeiro.banco.febraban;

public class CodigoDeCompensacaoBACEN {

	private final int codigo;
	private final String digito;

	public CodigoDeCompensacaoBACEN(int codigo, String digito) {
		this.codigo = codigo;
		this.digito = digito;
	}

	public int getCodigo() {
		return codigo;
	}

	/** Three digits, e.g. "001". */
	public String getCodigoFormatado() {
		return String.format("%03d", codigo);
	}

	public String getDigito() {
		return digito;
	}
}
