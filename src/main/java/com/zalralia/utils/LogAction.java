package com.zalralia.utils;

import java.lang.reflect.Method;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;

/**
 * Registra no console a ação executada: classe, método e um texto (em geral a thread).
 */
public final class LogAction {

	private static final DateTimeFormatter FORMATO = DateTimeFormatter.ofPattern("dd/MM/yyyy HH:mm:ss");

	private LogAction() {
	}

	public static void printLog(LogActionEnum nivel, Class<?> classe, Method metodo, String texto) {
		System.out.println("[" + nivel + "] " + LocalDateTime.now().format(FORMATO) + " "
				+ (classe == null ? "" : classe.getName())
				+ (metodo == null ? "" : "." + metodo.getName() + "()")
				+ " - " + texto);
	}

}
