/*
 * Opens the selected referenced document in a window-modal edit window owned by the list's window.
 * The record is loaded by id once the window is shown, and the list is reloaded when the window is
 * asked to close, so edits reach the table. With no selection it shows a warning and opens
 * nothing. Exceptions are printed and shown in an error alert.
 */
package com.zalralia.fx.fat.lcto.dfe.doctoref.controller.action;

import com.zalralia.def.Opcao;
import com.zalralia.domain.empresa.FatDoctoRef;
import com.zalralia.fx.fat.lcto.dfe.doctoref.controller.DoctoRefController;
import com.zalralia.main.mainwindow.MainWindow;

import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.scene.Scene;
import javafx.scene.control.Alert.AlertType;
import javafx.scene.image.Image;
import javafx.stage.Modality;
import javafx.stage.Stage;
import javafx.stage.WindowEvent;

import lombok.AllArgsConstructor;
import lombok.Data;

import org.apache.commons.lang3.StringUtils;

@Data
@AllArgsConstructor
public class ActionEditarDoctoRef implements EventHandler<ActionEvent> {
	private DoctoRefController controller;

	@Override
	public void handle(ActionEvent event) {

		try {
			FatDoctoRef fatDoctoRef = controller.getDoctoRefTableView().getSelectionModel().getSelectedItem();


			if (fatDoctoRef== null) {
				DoctoRefController.getAlert(AlertType.WARNING, "Editar Documento", "Nenhum Documento Selecionado!", "Por Favor, Selecione um Documento na Lista !",
						controller.getBtnEditarDoctoRef().getScene().getWindow());
				return;
			}
			Stage stage = new Stage();
			// Runs during stage.show(), so the edit form reads the record by id after its scene
			// exists.
			stage.addEventHandler(WindowEvent.WINDOW_SHOWN, windowEvent -> {
				controller.getMdfeDoctoRefEditController().loadDoctoRef(fatDoctoRef.getId());

			});
			stage.addEventHandler(WindowEvent.WINDOW_CLOSE_REQUEST, windowEvent -> {
				controller.loadDocumentosReferenciados(controller.getFatDoctoCBeanPathAdapter());

			});

			Scene scene = MainWindow.loadFXScene(controller.getMdfeDoctoRefEditController(), true);
			// The header numbers are zero-padded: controle 42 gives 0000000042 (10 digits), and
			// numeroDocto 315 gives 000000315 (9 digits).
			stage.setTitle("MDFE CTRL: "
					+ StringUtils.leftPad(
							controller.getDoctoRefTableView().getSelectionModel().getSelectedItem()
									.getFatDoctoC().getControle().toString(),
							10, "0")
					+ " NUMERO:  " + StringUtils.leftPad(
							controller.getDoctoRefTableView().getSelectionModel().getSelectedItem()
									.getFatDoctoC().getNumeroDocto().toString(),
							9, "0"));
			stage.getIcons().add(new Image("images/jkx-48.png"));
			stage.setAlwaysOnTop(true);
			stage.initOwner(controller.getBtnEditarDoctoRef().getScene().getWindow());
			stage.setScene(scene);
			stage.centerOnScreen();
			// JavaFX accepts owner and modality only before the stage is first shown.
			stage.initModality(Modality.WINDOW_MODAL);
			// UPDATE is set before show(), so it is already in place when the WINDOW_SHOWN handler
			// loads the record.
			controller.getMdfeDoctoRefEditController().setOpcao(Opcao.UPDATE);
			stage.show();

		} catch (Exception e) {
			e.printStackTrace();
			controller.getSaveAlertError(e, controller.getBtnEditarDoctoRef().getScene().getWindow());
		}
	}

}
