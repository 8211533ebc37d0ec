// Replaces jrimum bopepo's ParametroBancoob (Bancoob slip parameters); written from the project's calls.
package org.jrimum.bopepo.parametro;

import org.jrimum.domkee.financeiro.banco.ParametroBancario;

public enum ParametroBancoob implements ParametroBancario<ParametroBancoob> {
	/** Installment number, 3 digits at the end of the free field. */
	NUMERO_DA_PARCELA
}
