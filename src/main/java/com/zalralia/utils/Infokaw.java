package com.zalralia.utils;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.Normalizer;
import java.util.List;
import java.util.Optional;
import java.util.function.Supplier;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.apache.commons.compress.archivers.zip.ZipArchiveEntry;
import org.apache.commons.compress.archivers.zip.ZipArchiveOutputStream;
import org.apache.commons.lang3.StringUtils;

/**
 * Utilitários gerais de texto e arquivos.
 */
public final class Infokaw {

	private Infokaw() {
	}

	/**
	 * O valor do fornecedor, ou vazio se ele lançar qualquer exceção ou der null.
	 */
	public static <T> Optional<T> resolveAnyException(Supplier<T> supplier) {
		try {
			return Optional.ofNullable(supplier.get());
		} catch (Exception e) {
			return Optional.empty();
		}
	}

	/** O texto na forma normal composta (NFC) do Unicode; null dá "". */
	public static String normalize(CharSequence texto) {
		return texto == null ? "" : Normalizer.normalize(texto, Normalizer.Form.NFC);
	}

	/** Só os dígitos do texto; null dá "". */
	public static String limpaStringNumerica(String texto) {
		return MaskFieldUtil.onlyDigitsValue(texto);
	}

	/**
	 * Inscrição estadual ou RG para documentos fiscais: "ISENTO" (qualquer caixa, com espaços) fica
	 * "ISENTO"; o resto fica só com os dígitos.
	 */
	public static String trataRGIE(String inscricao) {
		if (StringUtils.equalsIgnoreCase(StringUtils.trim(inscricao), "ISENTO")) {
			return "ISENTO";
		}
		return MaskFieldUtil.onlyDigitsValue(inscricao);
	}

	/**
	 * Compacta o arquivo ou a pasta (com as subpastas) no zip indicado; os nomes no zip são
	 * relativos à pasta.
	 */
	public static void zipArq(String origem, String arquivoZip) throws IOException {
		Path base = new File(origem).toPath();
		List<Path> arquivos;
		if (Files.isDirectory(base)) {
			try (Stream<Path> walk = Files.walk(base)) {
				arquivos = walk.filter(Files::isRegularFile)
						.filter(p -> !p.toAbsolutePath().equals(new File(arquivoZip).toPath().toAbsolutePath()))
						.sorted().collect(Collectors.toList());
			}
		} else {
			arquivos = List.of(base.getParent() == null ? base.toAbsolutePath() : base);
			base = base.getParent() == null ? base.toAbsolutePath().getParent() : base.getParent();
		}
		try (ZipArchiveOutputStream zos = new ZipArchiveOutputStream(new File(arquivoZip))) {
			zos.setEncoding("UTF-8");
			for (Path arquivo : arquivos) {
				String nome = base.relativize(arquivo).toString().replace(File.separatorChar, '/');
				ZipArchiveEntry entry = new ZipArchiveEntry(arquivo.toFile(), nome);
				zos.putArchiveEntry(entry);
				Files.copy(arquivo, zos);
				zos.closeArchiveEntry();
			}
		}
	}

}
