// Replaces jrimum domkee's Modalidade (collection modality code of an account); written from the project's calls.
package org.jrimum.domkee.financeiro.banco.febraban;

public class Modalidade {

	private final String codigo;

	public Modalidade(String codigo) {
		this.codigo = codigo;
	}

	public String getCodigo() {
		return codigo;
	}
}
