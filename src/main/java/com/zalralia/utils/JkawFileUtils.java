package com.zalralia.utils;

import java.io.File;

/**
 * Arquivos na pasta do usuário.
 */
public final class JkawFileUtils {

	private JkawFileUtils() {
	}

	/**
	 * O arquivo de mesmo nome na pasta do usuário (user.home).
	 */
	public static File createUserHomeFile(File file) {
		return new File(System.getProperty("user.home"), file.getName());
	}

}
