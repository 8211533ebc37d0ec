// Replaces jrimum domkee's UnidadeFederativa (Brazilian states); written from the project's calls.
package org.jrimum.domkee.comum.pessoa.endereco;

public enum UnidadeFederativa {

	AC, AL, AP, AM, BA, CE, DF, ES, GO, MA, MT, MS, MG, PA, PB, PR, PE, PI, RJ, RN, RS, RO, RR, SC, SP, SE, TO;

	public String getSigla() {
		return name();
	}

	/** The state of the given two-letter code, ignoring case and blanks around it. */
	public static UnidadeFederativa valueOfSigla(String sigla) {
		return valueOf(sigla.trim().toUpperCase());
	}
}
