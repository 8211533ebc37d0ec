/*
 * Prints the documents generated for a romaneio's selected orders as a background JavaFX task. It
 * first asks on the JavaFX thread how many copies to print. While that dialog is open, it looks up
 * each order's generated document, then waits for the answer. It builds one NfeImprimirDanfeFX per
 * copy for each authorized document, reporting progress as it goes. Failures end the task with an
 * ERRO message.
 */
package com.zalralia.fx.fat.romaneio.pedido.controller.service;

import com.fincatto.documentofiscal.nfe310.classes.NFRetornoStatus;
import com.zalralia.domain.empresa.FatDoctoC;
import com.zalralia.domain.empresa.FatRomaneioPedido;
import com.zalralia.fat.lcto.view.controller.dfe.NfeImprimirDanfeFX;
import com.zalralia.fat.lcto.view.controller.dfe.TaskService;
import com.zalralia.main.mainwindow.StartMainWindow;
import com.zalralia.repository.empresa.FatDoctoCRepository;
import com.zalralia.service.FatRomaneioCommandService;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.concurrent.FutureTask;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import javafx.application.Platform;
import javafx.concurrent.Task;
import javafx.scene.control.Alert;
import javafx.scene.control.ButtonType;
import javafx.stage.Modality;

import lombok.AllArgsConstructor;

import org.apache.commons.lang3.ObjectUtils;

@AllArgsConstructor
public class ImprimirNotasService extends TaskService {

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
				
					Thread.sleep(1500);
					// Dialogs must run on the JavaFX thread; call() waits for the chosen number
					// of copies.
					FutureTask<Integer> escolha = new FutureTask<>(() -> {

						ButtonType type = new ButtonType("1 Cópia");
						ButtonType type2 = new ButtonType("2 Cópias");
						
						Alert alert = new Alert(Alert.AlertType.CONFIRMATION,
								"Número de cópias", type, type2);
						
						//JOGA PRO CONTROLLER O SCENE DA TELA DE PROGRESSO
						alert.initOwner(getProgressController().getConsoleLogscreen().getScene().getWindow());
						alert.initModality(Modality.APPLICATION_MODAL);
						
						Optional<ButtonType> buttonType =  alert.showAndWait();
						
						
						// One copy is the default, so closing the dialog without choosing prints
						// one; only the "2 Cópias" button gives two.
						int copias = 1;
						
						if (buttonType.isPresent()){
							if(buttonType.get().equals(type2)) copias = 2;
						}
						return copias;
					});
					// Queued on the JavaFX thread and not awaited yet, so the document lookups
					// below run while the dialog is open.
					Platform.runLater(escolha);

						// Each order's generated control is looked up by id, with a missing
						// control looked up as -1. Lookups that find nothing are dropped, so
						// toPrint can be shorter than selecionados.
						List<FatDoctoC> toPrint = 
								selecionados.
									stream().
								map(p-> StartMainWindow.SPRING_CONTEXT.getBean(FatDoctoCRepository.class).findById(ObjectUtils.defaultIfNull(p.getFatDoctoCControleGerado(), -1L))).
								filter(x -> x.isPresent()).
								map(Optional::get).collect(Collectors.toList());

						// Waits for the number of copies chosen in the dialog.
						final int finalCopias = escolha.get();

						toPrint.forEach(fatDoctoC
						-> {
							// Progress is spread over toPrint, not selecionados: with two
							// documents the second starts at 5 + 50/1.15 ≈ 48.5. An empty toPrint
							// skips the loop.
							float per = (float) (carregados.getAndIncrement() * 100) / toPrint.size() / 1.15f;
							updateProgress(5 + per, 100);
							updateValue("IMPRIMINDO "+finalCopias+" CÓPIA(S) DOCTO [ "+fatDoctoC.getControle()+" ] !");
							System.out.println((5 + per) + "%");
							boolean override = false;
							// SO IMPRIME DOCUMENTOS AUTORIZADOS
							if (fatDoctoC.getStatuslcto().equals(NFRetornoStatus.AUTORIZADO_USO_NFE.getCodigo())) {
								// With two copies, val runs 0 and 1, so the messages read CÓPIA[1]
								// and CÓPIA[2]. Each copy waits 100 ms before its
								// NfeImprimirDanfeFX is built.
								IntStream.range(0, finalCopias).forEach(val
								-> {
									try {
										Thread.sleep(100);
									} catch (InterruptedException e) {
									}
									
									updateValue("IMPRIMINDO [ "+fatDoctoC.getControle()+" ] CÓPIA["+(val + 1)+"] !");
									new NfeImprimirDanfeFX(fatDoctoC);
								});
								updateValue("DOCTO [ "+fatDoctoC.getControle()+" ] COM SUCESSO!");
							} else {
								updateProgress(5 + per, 100);
								updateValue("DOCTO [ "+fatDoctoC.getControle()+" ] NÃO AUTORIZADO!");
							}
							
						});
						updateProgress(100, 100);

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
