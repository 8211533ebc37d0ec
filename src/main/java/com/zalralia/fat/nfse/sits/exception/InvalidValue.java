/*
 * Exception subtype of BaseException that carries a message and, optionally, the underlying cause.
 */
package com.zalralia.fat.nfse.sits.exception;

public class InvalidValue extends BaseException {
	private static final long serialVersionUID = 7432318386290151990L;

	public InvalidValue(String message, Throwable cause) {
		super(message, cause);
	}

	public InvalidValue(String message) {
		super(message);
	}
}
