package com.zalralia.utils;

/**
 * Nível do registro de ações de LogAction.
 */
public enum LogActionEnum {
	ALL
}
