/*
 * Contract for a command-line action that receives the program's argument array.
 */
package com.zalralia.fat.nfse.sits.action;

public interface Action {
	void run(String[] args);
}
