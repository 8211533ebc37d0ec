// Replaces jrimum domkee's Carteira (collection portfolio of an account); written from the project's calls.
package org.jrimum.domkee.financeiro.banco.febraban;

public class Carteira {

	private final Integer codigo;
	private final TipoDeCobranca tipoCobranca;

	public Carteira(Integer codigo) {
		this(codigo, null);
	}

	public Carteira(Integer codigo, TipoDeCobranca tipoCobranca) {
		this.codigo = codigo;
		this.tipoCobranca = tipoCobranca;
	}

	public Integer getCodigo() {
		return codigo;
	}

	public TipoDeCobranca getTipoCobranca() {
		return tipoCobranca;
	}
}
