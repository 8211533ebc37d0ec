// Replaces jrimum domkee's Sacado (slip payer); written from the project's calls.
package org.jrimum.domkee.financeiro.banco.febraban;

public class Sacado extends Pessoa {

	public Sacado(String nome, String cadastroDePessoa) {
		super(nome, cadastroDePessoa);
	}
}
