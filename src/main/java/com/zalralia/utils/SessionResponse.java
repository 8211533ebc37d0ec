package com.zalralia.utils;

import com.zalralia.domain.empresa.SessionItem;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * Resposta da autenticação no servidor de sincronização: a sessão em item.
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class SessionResponse extends OperationResponse {

	private SessionItem item;

}
