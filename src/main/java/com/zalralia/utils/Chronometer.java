package com.zalralia.utils;

/**
 * Cronômetro único da aplicação, em milissegundos.
 */
public final class Chronometer {

	private static long inicio;
	private static long fim;
	private static boolean parado = true;

	private Chronometer() {
	}

	public static void start() {
		inicio = System.currentTimeMillis();
		parado = false;
	}

	public static void stop() {
		fim = System.currentTimeMillis();
		parado = true;
	}

	/**
	 * Milissegundos do start até o stop, ou até agora se ainda não parou.
	 */
	public static long elapsedTime() {
		return (parado ? fim : System.currentTimeMillis()) - inicio;
	}

}
