/*
 * Opens a window-modal editor, set to UPDATE, for the documents referenced by the current lcto;
 * its owner is the window of the doc-ref button.
 */
package com.zalralia.fx.fat.lcto.action;

import com.zalralia.def.Opcao;
import com.zalralia.fx.fat.lcto.controller.LancamentoController;
import com.zalralia.main.mainwindow.MainWindow;

import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.scene.Scene;
import javafx.scene.image.Image;
import javafx.stage.Modality;
import javafx.stage.Stage;
import javafx.stage.WindowEvent;

import lombok.AllArgsConstructor;
import lombok.Data;

import org.apache.commons.lang3.StringUtils;

/**
 * Opens the referenced documents of the current lcto, as ActionReferenciarDocumentosMdfe does for
 * an MDF-e.
 */
@Data
@AllArgsConstructor
public class ActionReferenciarDocumentosLancamento implements EventHandler<ActionEvent> {
	private LancamentoController controller;

	@Override
	public void handle(ActionEvent event) {
		try {
			Stage stage = new Stage();
			// The referenced documents are loaded only when the window is shown, after the scene
			// has been set.
			stage.addEventHandler(WindowEvent.WINDOW_SHOWN, windowEvent -> {
				controller.getDoctoRefController().loadDocumentosReferenciados(controller.getFatDoctoCBeanPA());
			});
			Scene scene = MainWindow.loadFXScene(controller.getDoctoRefController(), true);
			Long controle = controller.getFatDoctoCBeanPA().getBean().getControle();
			// The title pads controle with zeros to 10 digits, so 123 gives 0000000123; a null
			// controle gives ten zeros.
			stage.setTitle("REFERENCIAR DOCUMENTOS - LCTO: "
					+ StringUtils.leftPad(controle != null ? controle.toString() : "", 10, "0"));
			stage.getIcons().add(new Image("images/jkx-48.png"));
			stage.setAlwaysOnTop(true);
			stage.initOwner(controller.getBtnDoctoRef().getScene().getWindow());
			stage.setScene(scene);
			stage.centerOnScreen();
			// JavaFX accepts initModality only before the stage is first shown, so it must stay
			// ahead of show.
			stage.initModality(Modality.WINDOW_MODAL);
			controller.getDoctoRefController().setOpcao(Opcao.UPDATE);
			stage.show();
		} catch (Exception e) {
			e.printStackTrace();
			// Errors are reported with the button's window as owner.
			controller.getSaveAlertError(e, controller.getBtnDoctoRef().getScene().getWindow());
		}

	}

}
