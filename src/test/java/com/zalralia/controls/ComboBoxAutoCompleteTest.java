/*
 * Starts the JavaFX toolkit once for the class and runs every check on the FX application thread
 * through naThreadFx, which hands the callable's result or exception back to the blocked test
 * thread. The test loads a ComboBoxAutoComplete with a converter that prefixes "cod-", snapshots
 * its items after each filter, hide and setItems step, and asserts only after returning to the
 * test thread.
 */
package com.zalralia.controls;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.zalralia.fat.nfe.Utils;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import javafx.application.Platform;
import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.util.StringConverter;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class ComboBoxAutoCompleteTest {

	@BeforeAll
	static void iniciaJavaFx() {
		// Platform.startup throws IllegalStateException when the toolkit is already running in
		// this JVM, so that case is swallowed.
		try {
			Platform.startup(() -> {
			});
		} catch (IllegalStateException jaIniciado) {
			// toolkit already running
		}
	}

	/**
	 * Blocks up to 10 seconds; a failure inside the callable comes out of get as
	 * ExecutionException, a stall as TimeoutException.
	 */
	static <T> T naThreadFx(java.util.concurrent.Callable<T> acao) throws Exception {
		CompletableFuture<T> resultado = new CompletableFuture<>();
		Platform.runLater(() -> {
			try {
				resultado.complete(acao.call());
			} catch (Throwable e) {
				resultado.completeExceptionally(e);
			}
		});
		return resultado.get(10, TimeUnit.SECONDS);
	}

	/**
	 * Typed text filters by the converter's text ignoring accents and case; closing the list brings
	 * every item back, and the caller's list is never changed.
	 */
	@Test
	void filtraPeloTextoERestaura() throws Exception {
		ObservableList<String> itens = FXCollections.observableArrayList("JOSÉ SILVA", "Maria", "Joana", "Antônio");
		List<List<String>> vistos = naThreadFx(() -> {
			ComboBoxAutoComplete<String> combo = new ComboBoxAutoComplete<>();
			Utils.loadComboBox(combo, itens, new StringConverter<String>() {
				@Override
				public String toString(String s) {
					return "cod-" + s;
				}

				@Override
				public String fromString(String s) {
					return null;
				}
			});
			// With the prefix, "jo" matches inside "cod-JOSÉ SILVA" and "cod-Joana" ignoring case,
			// but not "cod-Maria" or "cod-Antônio".
			combo.filter.set("jo");
			List<String> filtrado = List.copyOf(combo.getItems());
			// "ANTONIO" only matches "cod-Antônio" once the accent is removed before comparing.
			combo.filter.set("ANTONIO");
			List<String> acentos = List.copyOf(combo.getItems());
			// Called directly with a null event, without any popup being shown.
			combo.handleOnHiding(null);
			List<String> restaurado = List.copyOf(combo.getItems());
			// Expecting only "Joaquim" proves the filter works on the newly set list, not the
			// first one.
			combo.setItems(FXCollections.observableArrayList("Outro", "Joaquim"));
			combo.filter.set("jo");
			return Arrays.asList(filtrado, acentos, restaurado, List.copyOf(combo.getItems()));
		});
		assertEquals(List.of("JOSÉ SILVA", "Joana"), vistos.get(0));
		assertEquals(List.of("Antônio"), vistos.get(1));
		assertEquals(itens, vistos.get(2));
		assertEquals(4, itens.size());
		assertEquals(List.of("Joaquim"), vistos.get(3));
	}

}
