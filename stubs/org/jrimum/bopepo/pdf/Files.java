// Replaces jrimum bopepo's pdf.Files (writing a PDF's bytes to a file); written from the project's calls.
package org.jrimum.bopepo.pdf;

import java.io.File;
import java.io.IOException;

public final class Files {
	private Files() {
	}

	public static File bytesToFile(String caminho, byte[] bytes) throws IOException {
		File arquivo = new File(caminho);
		java.nio.file.Files.write(arquivo.toPath(), bytes);
		return arquivo;
	}
}
