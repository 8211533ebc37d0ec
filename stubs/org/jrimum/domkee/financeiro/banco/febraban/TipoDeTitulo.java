// Replaces jrimum domkee's TipoDeTitulo (kind of document a slip collects); written from the project's calls.
package org.jrimum.domkee.financeiro.banco.febraban;

public enum TipoDeTitulo {

	DM_DUPLICATA_MERCANTIL("DM");

	private final String sigla;

	TipoDeTitulo(String sigla) {
		this.sigla = sigla;
	}

	public String getSigla() {
		return sigla;
	}
}
