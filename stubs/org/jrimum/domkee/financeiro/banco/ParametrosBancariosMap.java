// Replaces jrimum domkee's ParametrosBancariosMap (bank-specific slip parameters); written from the project's calls.
package org.jrimum.domkee.financeiro.banco;

import java.util.HashMap;
import java.util.Map;

public class ParametrosBancariosMap {

	private final Map<ParametroBancario<?>, Number> parametros = new HashMap<>();

	public ParametrosBancariosMap(ParametroBancario<?> parametro, Number valor) {
		parametros.put(parametro, valor);
	}

	public boolean contemComNome(ParametroBancario<?> parametro) {
		return parametros.containsKey(parametro);
	}

	public Number getValor(ParametroBancario<?> parametro) {
		return parametros.get(parametro);
	}
}
