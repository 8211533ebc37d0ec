/*
 * Generates a document for each selected order as a background JavaFX task, reporting through
 * updateProgress and updateValue. Orders are taken by their generated control, with
 * never-generated ones first. For an already generated order, a confirmation on the JavaFX thread
 * decides the override flag passed to gerarDocto. Any failure stops the loop and fails the task
 * with an ERRO message.
 */
package com.zalralia.fx.fat.romaneio.pedido.controller.service;

import com.zalralia.domain.empresa.FatRomaneioPedido;
import com.zalralia.fat.lcto.view.controller.dfe.TaskService;
import com.zalralia.service.FatRomaneioCommandService;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Optional;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;
import java.util.concurrent.atomic.AtomicInteger;

import javafx.application.Platform;
import javafx.concurrent.Task;
import javafx.scene.control.Alert;
import javafx.scene.control.ButtonType;
import javafx.stage.Modality;

import lombok.AllArgsConstructor;

import org.apache.commons.lang3.ObjectUtils;

@AllArgsConstructor
public class GerarNotasService extends TaskService {

	private List<FatRomaneioPedido> selecionados = new ArrayList<>();
	private FatRomaneioCommandService fatRomaneioCommandService;

	@Override
	protected Task<String> createTask() {
		return new Task<String>() {

			@Override
			protected String call() throws Exception {
				try {
					updateProgress(1, 100);
					updateProgress(5, 100);
					updateValue("Iniciando ...");
					
					final AtomicInteger carregados = new AtomicInteger(0);
					// Starts at one; the first countDown brings it to zero, and it stays there for
					// the remaining orders.
					CountDownLatch latchToWaitForJavaFx = new CountDownLatch(1);
					
					Thread.sleep(2500);
					// The loop runs on the task thread and only the dialogs open on the JavaFX
					// thread, so call() returns when the orders are done.
					{
						selecionados.stream().
							sorted(Comparator.comparing(FatRomaneioPedido::getFatDoctoCControleGerado, Comparator.nullsFirst(Comparator.naturalOrder())))
							.forEach(pedido
						-> {
							// For index i, progress is 5 + i*100/size/1.15. With four orders the
							// third gives 5 + 50/1.15 ≈ 48.5, and the last stays below about 92
							// until the final 100. An empty list skips this, so size is never zero
							// here.
							float per = (float) (carregados.getAndIncrement() * 100) / selecionados.size() / 1.15f;
							updateProgress(5 + per, 100);
							System.out.println((5 + per) + "%");
							boolean override = false;
							// SE O PEDIDO JA ESTIVER GERADO PERGUNTAR SE SOBRESCREVE
							if (ObjectUtils.defaultIfNull(pedido.getFatDoctoCControleGerado(), -1L) > 0) {
								// A missing control counts as -1 and skips the dialog; a control
								// of 123 shows as 0000000123.
								String mensagem = "DOCUMENTO CONTROLE:" + String.format("%010d", (Long) ObjectUtils.defaultIfNull(pedido.getFatDoctoCControleGerado(), -1L)) + " JÁ FOI GERADO ! GERAR NOVAMENTE? ";
								FutureTask<Optional<ButtonType>> dialogo = new FutureTask<>(() -> {
								Alert alert = new Alert(Alert.AlertType.CONFIRMATION,
										mensagem, ButtonType.NO, ButtonType.YES);
								
								//JOGA PRO CONTROLLER O SCENE DA TELA DE PROGRESSO
								alert.initOwner(getProgressController().getConsoleLogscreen().getScene().getWindow());
								alert.initModality(Modality.APPLICATION_MODAL);
								return alert.showAndWait();
								});
								Platform.runLater(dialogo);
								
								Optional<ButtonType> buttonType;
								try {
									// Blocks the task thread until the user answers; a dialog
									// error is rethrown unchecked, leaves the stream and reaches
									// the outer catch.
									buttonType = dialogo.get();
								} catch (InterruptedException | ExecutionException e) {
									throw new RuntimeException(e);
								}
								
								latchToWaitForJavaFx.countDown();
								
								// Only an explicit YES sets override; NO or closing the dialog
								// keeps it false.
								if (buttonType.isPresent()
										&& buttonType.get().equals(ButtonType.YES))
								{
									override = true;
								} 
							} else {
								latchToWaitForJavaFx.countDown();
							}
							Long controleGerado = fatRomaneioCommandService.gerarDocto(pedido, override);
							updateValue("CONTROLE GERADO [ "+controleGerado+" ] COM SUCESSO!");
							//BLOQUEIA A THREAD DA TAREFA PARA SINCRONIZAR AS JANELAS
							try {
								latchToWaitForJavaFx.await();
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
						});
						updateProgress(100, 100);
					}

					return null;
				} catch (Exception e) {
					e.printStackTrace();
					updateValue("ERRO: " + e.getMessage()+"\n");
					throw new Exception(e);
				}

			}
		};
	}

}
