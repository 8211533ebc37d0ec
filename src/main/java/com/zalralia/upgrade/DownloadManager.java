package com.zalralia.upgrade;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Reinício da aplicação: uma nova JVM com o mesmo classpath e a mesma classe principal (ou o
 * mesmo jar) e argumentos é iniciada quando esta termina.
 */
public final class DownloadManager {

	private DownloadManager() {
	}

	/**
	 * O comando que inicia de novo esta aplicação.
	 */
	static List<String> comandoReinicio() {
		List<String> comando = new ArrayList<>();
		comando.add(System.getProperty("java.home") + File.separator + "bin" + File.separator + "java");
		String linha = System.getProperty("sun.java.command", "").trim();
		String jar = System.getProperty("java.class.path", "");
		if (jar.endsWith(".jar") && (linha.equals(jar) || linha.startsWith(jar + " "))) {
			comando.add("-jar");
			comando.add(jar);
			String resto = linha.substring(jar.length()).trim();
			if (!resto.isEmpty()) {
				comando.addAll(Arrays.asList(resto.split("\\s+")));
			}
			return comando;
		}
		String[] principal = linha.split("\\s+");
		if (principal[0].endsWith(".jar")) {
			comando.add("-jar");
		} else {
			comando.add("-cp");
			comando.add(System.getProperty("java.class.path"));
		}
		comando.addAll(Arrays.asList(principal));
		return comando;
	}

	/**
	 * Roda antesDeReiniciar (se não for null), encerra a JVM e, ao encerrar, inicia a aplicação de
	 * novo. Não retorna.
	 */
	public static void restartApplication(Runnable antesDeReiniciar) throws IOException {
		List<String> comando = comandoReinicio();
		Runtime.getRuntime().addShutdownHook(new Thread(() -> {
			try {
				new ProcessBuilder(comando).inheritIO().start();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}));
		if (antesDeReiniciar != null) {
			antesDeReiniciar.run();
		}
		System.exit(0);
	}

}
