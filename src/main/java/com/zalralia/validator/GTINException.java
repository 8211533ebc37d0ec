package com.zalralia.validator;

/**
 * Código de barras que não é um GTIN válido.
 */
public class GTINException extends Exception {

	private static final long serialVersionUID = 1L;

	public GTINException(String message) {
		super(message);
	}

}
