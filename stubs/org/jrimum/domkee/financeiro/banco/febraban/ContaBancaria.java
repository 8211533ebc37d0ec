// Replaces jrimum domkee's ContaBancaria (payee's bank account); written from the project's calls.
package org.jrimum.domkee.financeiro.banco.febraban;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class ContaBancaria {

	private final Banco banco;
	private Agencia agencia;
	private NumeroDaConta numeroDaConta;
	private Carteira carteira;
	private Modalidade modalidade;

	public ContaBancaria(Banco banco) {
		this.banco = banco;
	}
}
