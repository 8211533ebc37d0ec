/*
 * Opens the movement selected in the edit screen's movement table in a separate, non-modal window
 * driven by the Spring-managed lancamentoController. The click handler only reads the selection.
 * If a movement is selected, Platform.runLater builds and shows the stage later on the FX thread,
 * and the record is loaded by its controle once the window is shown. With nothing selected, a
 * warning alert is shown over the edit screen.
 */
package com.zalralia.fx.fat.cadastro.controller.action;

import com.zalralia.domain.adapter.FatDoctoCProjection;
import com.zalralia.fx.fat.cadastro.controller.CadastroEditController;
import com.zalralia.fx.fat.lcto.controller.LancamentoController;
import com.zalralia.main.mainwindow.MainWindow;
import com.zalralia.main.mainwindow.StartMainWindow;

import java.util.Arrays;

import javafx.application.Platform;
import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.scene.Scene;
import javafx.scene.control.Alert;
import javafx.scene.image.Image;
import javafx.scene.input.KeyCode;
import javafx.scene.input.KeyEvent;
import javafx.stage.Stage;
import javafx.stage.WindowEvent;

import lombok.AllArgsConstructor;
import lombok.Data;

@AllArgsConstructor
@Data
public class ActionEditarLancamento implements EventHandler<ActionEvent> {
	private CadastroEditController controller;

	@Override
	public void handle(ActionEvent event) {
		try {
			FatDoctoCProjection lcto = controller.getTableMovto().getSelectionModel().getSelectedItem(); 
			if (lcto!=null) {
				// This runnable runs after handle has returned, so exceptions thrown inside it are
				// not caught by the outer try below.
				Platform.runLater(()->{
					LancamentoController lancamentoController = StartMainWindow.SPRING_CONTEXT.getBean("lancamentoController", LancamentoController.class);
					try {
						// Diagnostic print of whether the controller's window is showing. The try
						// keeps a controller whose button has no scene yet from stopping the
						// window from opening.
						System.out.println("(lancamentoController.getScrollPane().getScene().getWindow().isShowing())>"+lancamentoController.getBtnSave().getScene().getWindow().isShowing());
					} catch (Exception e) {
						e.printStackTrace();
					}
					 
					MainWindow mainWindow = StartMainWindow.SPRING_CONTEXT.getBean("mainWindow", MainWindow.class);
					 
					Stage stage = new Stage();
					// lcto is captured from the selection at click time, so this window loads that
					// record even if the table selection changes before it appears.
					stage.addEventHandler(WindowEvent.WINDOW_SHOWN, windowEvent -> {
						lancamentoController.loadLcto(lcto.getControle());
						System.out.println("CARREGANDO CONTROLE:"+lcto.getControle());
					});
					Scene scene = mainWindow.loadFXScene(lancamentoController, false);
					stage.setTitle(Arrays.asList("").stream().filter(s -> !s.isEmpty()).findFirst().orElse("ZALRALIA"));
					stage.getIcons().add(new Image("images/jkx-48.png"));
					stage.setAlwaysOnTop(true);
 					// No modality is set, so the window stays non-modal, but making the edit
 					// screen's window its owner keeps it above that window.
 					stage.initOwner(controller.getMovtoPagination().getScene().getWindow());
					stage.setScene(scene);
					stage.centerOnScreen();
					stage.setOnShown(e -> {
					});
					// Numpad plus inserts an item only when the item table has focus or the item
					// tab is selected, and the lancamento is not blocked. Down inserts only when
					// it is not blocked. A failure on the plus path is shown in an alert over this
					// stage.
					stage.addEventHandler(KeyEvent.KEY_RELEASED, keyEvent -> {
						if (keyEvent.getCode() == KeyCode.ADD) {
							try {
								if ((lancamentoController.getTable().isFocused()
										|| lancamentoController.getTabItemList().isSelected()) 
										&& lancamentoController.getLctoBloked().not().get()
										)
									lancamentoController.actionInsertItem();
							} catch (Exception r) {
								// falha ao inserir item é exibida ao usuário
								r.printStackTrace();
								controller.getSaveAlertError(r, stage);
							}							
						} else if (keyEvent.getCode() == KeyCode.DOWN && lancamentoController.getLctoBloked().not().get()) {
							lancamentoController.actionInsertItemDownKey();
						}						
					});
					controller.closeStage(stage, lancamentoController, "FECHAR LANÇAMENTO", "Fechar Lançamento?");
					stage.show();
				});
			} else {
				controller.getAlert(Alert.AlertType.WARNING, "Editar Lançamento",
						"Nenhum Lançamento/Movimentação Selecionado!", "Por Favor, Selecione um Lançamento/Movimentação na Lista !", controller.getBtnEditEnderecoCob().getScene().getWindow());
			} 
		} catch (Exception e2) {
			e2.printStackTrace();
			controller.getSaveAlertError(e2, controller.getBtnEditEnderecoCob().getScene().getWindow());
		}
	}
}
