// Replaces jrimum texgit's FlatFile (records of a layout written to and read from lines); written from the project's calls.
package org.jrimum.texgit;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

public class FlatFile<G extends Record> {

	private final Leiaute leiaute;
	private final List<G> records = new ArrayList<>();

	FlatFile(Leiaute leiaute) {
		this.leiaute = leiaute;
	}

	/** A new record of the named kind, not yet in the file. */
	@SuppressWarnings("unchecked")
	public G createRecord(String nome) {
		return (G) new Record(leiaute.registro(nome));
	}

	public FlatFile<G> addRecord(G record) {
		records.add(record);
		return this;
	}

	/** One line per record, each followed by the lines of its inner records. */
	public List<String> write() {
		List<String> linhas = new ArrayList<>();
		for (Record r : records) {
			escreva(r, linhas);
		}
		return linhas;
	}

	private static void escreva(Record r, List<String> linhas) {
		linhas.add(r.write());
		for (Record inner : r.getInnerRecords()) {
			escreva(inner, linhas);
		}
	}

	/** Adds one record per non-blank line, its kind told by the layout's id fields. */
	@SuppressWarnings("unchecked")
	public FlatFile<G> read(List<String> linhas) {
		for (String linha : linhas) {
			if (!linha.isBlank()) {
				Record r = new Record(leiaute.reconheca(linha));
				r.read(linha);
				records.add((G) r);
			}
		}
		return this;
	}

	/** The first record of that name, or null. */
	public G getRecord(String nome) {
		return records.stream().filter(r -> r.getName().equals(nome)).findFirst().orElse(null);
	}

	public List<G> getRecords(String nome) {
		return records.stream().filter(r -> r.getName().equals(nome)).collect(Collectors.toList());
	}
}
