// Replaces jrimum texgit's Texgit (flat files built from an XML layout); written from the project's calls.
package org.jrimum.texgit;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;

/**
 * Layout format (src/main/resources/xml/layouts): {@code <leiaute nome=".." tamanho="400">} holding
 * {@code <registro nome="..">} elements, each a sequence of {@code <campo nome=".." tamanho="n"/>}
 * whose sizes add up to the line size. A campo has tipo texto (default: left aligned, blank
 * filled), numero (right aligned, zero filled), decimal (casas="2": the value in hundredths,
 * zero filled) or data (formato="ddMMyy"); valor="..." is its default, and id="true" marks the
 * fields whose default tells the record apart when a file is read. A campo with posicao="n"
 * (1-based) lies over other fields' positions and is written only when set; one of tamanho="0"
 * is a field the code sets that the bank's record has no room for.
 */
public final class Texgit {

	private Texgit() {
	}

	public static FlatFile<Record> createFlatFile(File layout) {
		try (InputStream in = new FileInputStream(layout)) {
			return createFlatFile(in);
		} catch (IOException e) {
			throw new UncheckedIOException("Leiaute nao lido: " + layout, e);
		}
	}

	public static FlatFile<Record> createFlatFile(InputStream layout) {
		if (layout == null) {
			throw new IllegalArgumentException("Leiaute nao encontrado");
		}
		return new FlatFile<>(Leiaute.leia(layout));
	}
}
