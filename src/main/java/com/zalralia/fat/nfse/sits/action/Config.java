/*
 * Action that accepts at most one argument.
 */
package com.zalralia.fat.nfse.sits.action;

public class Config implements Action {
	@Override
	public void run(String[] args) {
		// A second argument, such as args[1], is named in the RuntimeException's message.
		if (args.length > 1) {
			throw new RuntimeException(String.format("Argumento inválido \"%s\"", args[1]));
		}
	}
}
