// Replaces jrimum domkee's TipoDeCobranca (registered or not); written from the project's calls.
package org.jrimum.domkee.financeiro.banco.febraban;

public enum TipoDeCobranca {
	COM_REGISTRO, SEM_REGISTRO
}
