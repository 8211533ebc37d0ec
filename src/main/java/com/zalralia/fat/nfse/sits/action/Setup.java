/*
 * Action whose run accepts any arguments and does nothing.
 */
package com.zalralia.fat.nfse.sits.action;

public class Setup implements Action {

	@Override
	public void run(String[] args) {
	}
}
