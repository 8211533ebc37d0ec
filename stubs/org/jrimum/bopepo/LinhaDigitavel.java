// Part of the jrimum bopepo stand-in: the typeable line of a slip, drawn from its bar code; written from the project's calls.
package org.jrimum.bopepo;

import org.jrimum.vallia.digitoverificador.Modulo;

public class LinhaDigitavel {

	private final String codigoDeBarras;

	LinhaDigitavel(String codigoDeBarras) {
		this.codigoDeBarras = codigoDeBarras;
	}

	/** "AAABC.CCCCX DDDDD.DDDDDY EEEEE.EEEEEZ K UUUUVVVVVVVVVV", the fields with their check digits. */
	public String write() {
		String livre = codigoDeBarras.substring(19);
		String campo1 = codigoDeBarras.substring(0, 4) + livre.substring(0, 5);
		String campo2 = livre.substring(5, 15);
		String campo3 = livre.substring(15, 25);
		campo1 += dv(campo1);
		campo2 += dv(campo2);
		campo3 += dv(campo3);
		return campo1.substring(0, 5) + "." + campo1.substring(5) + " "
				+ campo2.substring(0, 5) + "." + campo2.substring(5) + " "
				+ campo3.substring(0, 5) + "." + campo3.substring(5) + " "
				+ codigoDeBarras.charAt(4) + " " + codigoDeBarras.substring(5, 19);
	}

	static int dv(String campo) {
		return (Modulo.MOD10 - Modulo.calculeMod10(campo, 1, 2)) % Modulo.MOD10;
	}

	@Override
	public String toString() {
		return write();
	}
}
