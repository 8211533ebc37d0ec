// Part of the jrimum domkee stand-in: what Cedente and Sacado share (name, CPF/CNPJ, addresses); written from the project's calls.
package org.jrimum.domkee.financeiro.banco.febraban;

import java.util.ArrayList;
import java.util.List;

import org.jrimum.domkee.comum.pessoa.endereco.Endereco;

public abstract class Pessoa {

	private final String nome;
	private final String cadastroDePessoa;
	private final List<Endereco> enderecos = new ArrayList<>();

	protected Pessoa(String nome, String cadastroDePessoa) {
		this.nome = nome;
		this.cadastroDePessoa = cadastroDePessoa;
	}

	public String getNome() {
		return nome;
	}

	/** The CPF or CNPJ as given. */
	public String getCadastroDePessoa() {
		return cadastroDePessoa;
	}

	public void addEndereco(Endereco endereco) {
		enderecos.add(endereco);
	}

	/** The first address added, or null. */
	public Endereco getEndereco() {
		return enderecos.isEmpty() ? null : enderecos.get(0);
	}
}
