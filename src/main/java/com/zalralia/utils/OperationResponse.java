package com.zalralia.utils;

import lombok.Data;

/**
 * Resposta de uma operação do servidor de sincronização.
 */
@Data
public class OperationResponse {

	public enum ResponseStatusEnum {
		SUCCESS, ERROR
	}

	private ResponseStatusEnum operationStatus;
	private String operationMessage;

}
