package com.zalralia.utils;

import java.io.IOException;
import java.util.concurrent.ExecutionException;

import org.apache.commons.compress.archivers.zip.ParallelScatterZipCreator;
import org.apache.commons.compress.archivers.zip.ZipArchiveEntry;
import org.apache.commons.compress.archivers.zip.ZipArchiveOutputStream;
import org.apache.commons.compress.parallel.InputStreamSupplier;

/**
 * Monta um zip em paralelo: as entradas são acrescentadas com o fornecedor do conteúdo, lido só
 * quando writeTo grava o zip.
 */
public class ScatterSample {

	private final ParallelScatterZipCreator scatterZipCreator = new ParallelScatterZipCreator();

	public ZipArchiveEntry createZipArchiveEntry(String nome) {
		ZipArchiveEntry entry = new ZipArchiveEntry(nome);
		entry.setMethod(ZipArchiveEntry.DEFLATED);
		return entry;
	}

	public void addEntry(ZipArchiveEntry entry, InputStreamSupplier supplier) {
		scatterZipCreator.addArchiveEntry(entry, supplier);
	}

	public void writeTo(ZipArchiveOutputStream zipArchiveOutputStream) throws IOException, ExecutionException, InterruptedException {
		scatterZipCreator.writeTo(zipArchiveOutputStream);
	}

}
