// Replaces the matrix-printer library's PrinterMatrix (a device: this stand-in writes the page it is asked to print to a text file); written from the project's calls.
package br.com.adilson.util;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;
import java.util.ArrayList;
import java.util.List;

/**
 * A page of text set by line and column (from 1). toPrinter appends the page to the file named by
 * the system property printermatrix.saida, or printer-matrix.txt in the temp folder.
 */
public class PrinterMatrix {

	private StringBuilder[] linhas = new StringBuilder[0];

	public void setOutSize(int linhas, int colunas) {
		this.linhas = new StringBuilder[linhas];
		for (int i = 0; i < linhas; i++) {
			this.linhas[i] = new StringBuilder();
		}
	}

	/** Writes the text from that column on, over what is there. */
	public void printTextLinCol(int lin, int col, String texto) {
		StringBuilder linha = linhas[lin - 1];
		while (linha.length() < col - 1) {
			linha.append(' ');
		}
		int fim = Math.min(linha.length(), col - 1 + texto.length());
		linha.replace(col - 1, fim, texto);
	}

	public String centralizar(int tamanho, String texto) {
		String t = corte(tamanho, texto);
		int antes = (tamanho - t.length()) / 2;
		return " ".repeat(antes) + t + " ".repeat(tamanho - t.length() - antes);
	}

	public String alinharADireita(int tamanho, String texto) {
		String t = corte(tamanho, texto);
		return " ".repeat(tamanho - t.length()) + t;
	}

	public String alinharAEsquerda(int tamanho, String texto) {
		String t = corte(tamanho, texto);
		return t + " ".repeat(tamanho - t.length());
	}

	private static String corte(int tamanho, String texto) {
		String t = texto == null ? "" : texto;
		return t.length() > tamanho ? t.substring(0, tamanho) : t;
	}

	/** Shows the page on the console. */
	public void show() {
		pagina().forEach(System.out::println);
	}

	/** "Prints" the page: appends it, after a line naming the port, to the stand-in's file. */
	public void toPrinter(String porta) {
		String nome = System.getProperty("printermatrix.saida");
		File saida = nome != null ? new File(nome) : new File(System.getProperty("java.io.tmpdir"), "printer-matrix.txt");
		List<String> texto = new ArrayList<>();
		texto.add("=== " + porta + " ===");
		texto.addAll(pagina());
		try {
			Files.write(saida.toPath(), texto, StandardCharsets.UTF_8, StandardOpenOption.CREATE, StandardOpenOption.APPEND);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	private List<String> pagina() {
		List<String> pagina = new ArrayList<>();
		for (StringBuilder linha : linhas) {
			pagina.add(linha.toString());
		}
		return pagina;
	}
}
