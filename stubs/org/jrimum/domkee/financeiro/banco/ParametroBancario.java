// Replaces jrimum domkee's ParametroBancario (key of a bank-specific slip parameter); written from the project's calls.
package org.jrimum.domkee.financeiro.banco;

public interface ParametroBancario<P extends ParametroBancario<P>> {
}
