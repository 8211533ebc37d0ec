/*
 * Starts the JavaFX toolkit, builds a ProgressController on the FX thread and runs a service whose
 * task posts a message and half progress, then fails. The test then waits for the controller's
 * console log to hold both that message and the failure text. Two CompletableFutures carry results
 * from the FX thread back to the test thread, and each wait is bounded by 10 seconds.
 */
package com.zalralia.progress;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import javafx.application.Platform;
import javafx.concurrent.Service;
import javafx.concurrent.Task;

import org.junit.jupiter.api.Test;

class ProgressControllerTest {

	/**
	 * As TaskService does it: load() builds the window, the loader's controller runs the service,
	 * and the task's messages and failure reach the log while the bar follows its progress.
	 */
	@Test
	void mostraMensagensEFalhaDaTarefa() throws Exception {
		// Platform.startup may run only once per JVM, and a second call throws
		// IllegalStateException. Catching it lets this test share a toolkit that another test has
		// already started.
		try {
			Platform.startup(() -> {
			});
		} catch (IllegalStateException jaIniciado) {
			// toolkit already running
		}
		CompletableFuture<ProgressController> carregado = new CompletableFuture<>();
		CompletableFuture<String> logAoFalhar = new CompletableFuture<>();
		Service<String> servico = new Service<String>() {
			@Override
			protected Task<String> createTask() {
				return new Task<String>() {
					@Override
					protected String call() throws Exception {
						updateMessage("Iniciando consulta ...");
						updateProgress(50, 100);
						// The pause keeps the task running for a moment after the message, before
						// it fails and the failure handler reads the log.
						Thread.sleep(200);
						throw new IllegalStateException("sem resposta da SEFAZ");
					}
				};
			}
		};
		Platform.runLater(() -> {
			ProgressController inicial = new ProgressController();
			inicial.load();
			ProgressController controller = (ProgressController) inicial.getFxmlLoader().getController();
			controller.startTask(servico);
			// The handler is set after startTask. It reads the log through a further runLater, so
			// the read happens on the FX thread.
			servico.setOnFailed(e -> Platform.runLater(() -> logAoFalhar.complete(controller.getConsoleLogscreen().getText())));
			carregado.complete(controller);
		});
		carregado.get(10, TimeUnit.SECONDS);
		String texto = logAoFalhar.get(10, TimeUnit.SECONDS);
		assertTrue(texto.contains("Iniciando consulta ..."), texto);
		assertTrue(texto.contains("sem resposta da SEFAZ"), texto);
	}

}
