// Part of the jrimum domkee stand-in: a bank as ContaBancaria holds it; written from the project's calls.
package org.jrimum.domkee.financeiro.banco.febraban;

public class Banco {

	private final CodigoDeCompensacaoBACEN codigoDeCompensacaoBACEN;
	private final String instituicao;

	public Banco(CodigoDeCompensacaoBACEN codigoDeCompensacaoBACEN, String instituicao) {
		this.codigoDeCompensacaoBACEN = codigoDeCompensacaoBACEN;
		this.instituicao = instituicao;
	}

	public CodigoDeCompensacaoBACEN getCodigoDeCompensacaoBACEN() {
		return codigoDeCompensacaoBACEN;
	}

	public String getInstituicao() {
		return instituicao;
	}
}
