package com.zalralia.skyhub.client;

import java.util.List;
import java.util.Map;

/**
 * Falha numa chamada à API da SkyHub: o código HTTP e o corpo da resposta de erro.
 */
public class ApiException extends Exception {

	private static final long serialVersionUID = 1L;

	private final int code;
	private final Map<String, List<String>> responseHeaders;
	private final String responseBody;

	public ApiException(String message, Throwable cause, int code, Map<String, List<String>> responseHeaders, String responseBody) {
		super(message, cause);
		this.code = code;
		this.responseHeaders = responseHeaders;
		this.responseBody = responseBody;
	}

	public int getCode() {
		return code;
	}

	public Map<String, List<String>> getResponseHeaders() {
		return responseHeaders;
	}

	public String getResponseBody() {
		return responseBody;
	}

}
