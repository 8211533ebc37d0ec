// Replaces jrimum domkee's CEP (postal code value); written from the project's calls.
package org.jrimum.domkee.comum.pessoa.endereco;

public class CEP {

	private final String cep;

	public CEP(String cep) {
		this.cep = cep;
	}

	/** The code as given, e.g. "59000-000". */
	public String getCep() {
		return cep;
	}

	@Override
	public String toString() {
		return cep == null ? "" : cep;
	}
}
