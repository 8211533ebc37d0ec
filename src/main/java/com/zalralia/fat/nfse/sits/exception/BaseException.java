package com.zalralia.fat.nfse.sits.exception;

/**
 * Base das exceções do envio de NFS-e.
 */
public class BaseException extends Exception {

	private static final long serialVersionUID = 1L;

	public BaseException(String message) {
		super(message);
	}

	public BaseException(String message, Throwable cause) {
		super(message, cause);
	}

}
