package com.zalralia.fx.fat.lcto.action;

import com.zalralia.def.Opcao;
import com.zalralia.domain.empresa.FatDoctoIDI;
import com.zalralia.fx.fat.lcto.controller.LancamentoController;
import com.zalralia.main.mainwindow.MainWindow;

import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.scene.Scene;
import javafx.scene.image.Image;
import javafx.stage.Stage;
import javafx.stage.WindowEvent;

import lombok.AllArgsConstructor;
import lombok.Data;

/**
 * Opens a new import-description row of the current item in its own editor window, as
 * ActionEditarFatDoctoIDI does for an existing one.
 */
@AllArgsConstructor
@Data
public class ActionNovoFatDoctoIDI implements EventHandler<ActionEvent> {

	private LancamentoController controller;

	@Override
	public void handle(ActionEvent arg0) {

		try {
			FatDoctoIDI fatDoctoIDI = new FatDoctoIDI();

			Stage stage = new Stage();

			// The new row is bound to the current parent bean and loaded into the editor on
			// WINDOW_SHOWN, after the scene below has been set on the stage.
			stage.addEventHandler(WindowEvent.WINDOW_SHOWN,
					(WindowEvent windowEvent) -> {
						fatDoctoIDI.setFatDoctoI(getController().getFatDoctoIBean());
						getController()
						.getLancamentoItemEditarImportacaoController()
						.loadFatDoctoIDI(fatDoctoIDI);
					});

			// Closing the window reselects the parent row, whether or not anything was saved.
			stage.addEventHandler(WindowEvent.WINDOW_CLOSE_REQUEST, (WindowEvent windowEvent) -> {
				getController().selectTableRow(getController().getFatDoctoIBean());
			});

			Scene scene = MainWindow.loadFXScene(getController()
					.getLancamentoItemEditarImportacaoController(), true);

			stage.setTitle("Nova Descrição de importação");
			stage.getIcons().add(
					new Image("images/jkx-48.png"));
			stage.setAlwaysOnTop(true);
			stage.initOwner(getController().getBtnAutoriza().getScene()
					.getWindow());

			stage.setScene(scene);
			stage.centerOnScreen();

			getController()
					.getLancamentoItemEditarImportacaoController()
					.setOpcao(Opcao.INSERT);
			LancamentoController.closeStage(stage, getController()
					.getLancamentoItemEditarImportacaoController(), "FECHAR Descrição de importação", "Fechar Descrição de importação?");
			stage.show();

		} catch (Exception e) {
			e.printStackTrace();
			getController().getAlertError(e, "ERRO INCLUINDO DESCRIÇÃO DE IMPORTAÇÃO",
					getController().getLancamentoItemEditarImportacaoController().getParent());
		}

	}
}
