// Replaces jrimum bopepo's ParametroBancoSicredi (Sicredi slip parameters); written from the project's calls.
package org.jrimum.bopepo.parametro;

import org.jrimum.domkee.financeiro.banco.ParametroBancario;

public enum ParametroBancoSicredi implements ParametroBancario<ParametroBancoSicredi> {
	/** The branch's "posto", 2 digits of the free field. */
	POSTO_DA_AGENCIA
}
