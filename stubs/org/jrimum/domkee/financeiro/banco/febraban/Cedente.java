// Replaces jrimum domkee's Cedente (slip payee); written from the project's calls.
package org.jrimum.domkee.financeiro.banco.febraban;

public class Cedente extends Pessoa {

	public Cedente(String nome, String cadastroDePessoa) {
		super(nome, cadastroDePessoa);
	}
}
