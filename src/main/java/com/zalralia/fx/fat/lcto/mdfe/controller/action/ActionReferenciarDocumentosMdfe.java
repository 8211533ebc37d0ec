/*
 * Opens a separate window-modal stage for referencing documents to the current MDF-e. It builds
 * the scene from the referenced-documents controller and titles the stage with the document's
 * control number. It puts that controller in UPDATE mode and loads its documents once the window
 * is shown.
 */
package com.zalralia.fx.fat.lcto.mdfe.controller.action;

import com.zalralia.def.Opcao;
import com.zalralia.fx.fat.lcto.mdfe.controller.MdfeController;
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

@Data
@AllArgsConstructor
public class ActionReferenciarDocumentosMdfe implements EventHandler<ActionEvent> {
	private MdfeController controller;

	@Override
	public void handle(ActionEvent event) {
		try {
			Stage stage = new Stage();
			// The load runs on WINDOW_SHOWN, so it happens after the scene is on screen and reads
			// the bean adapter as it is at that moment.
			stage.addEventHandler(WindowEvent.WINDOW_SHOWN, windowEvent -> {
				controller.getMdfeDoctoRefController().loadDocumentosReferenciados(controller.getFatDoctoCBeanPathAdapter());
			});
			Scene scene = MainWindow.loadFXScene(controller.getMdfeDoctoRefController(), true);
			// The control number is left-padded with zeros to ten characters: 123 gives
			// 0000000123, and a null control gives 0000000000 because it becomes an empty string
			// first.
			stage.setTitle("REFERENCIAR DOCUMENTOS - MDFE: "+StringUtils.leftPad(
					controller
													.getFatDoctoCBeanPathAdapter()
													.getBean()
															.getControle() != null
																	? controller
																			.getFatDoctoCBeanPathAdapter().getBean()
							.getControle()
																			.toString()
																	: "",
					10, "0"));
			stage.getIcons().add(new Image("images/jkx-48.png"));
			stage.setAlwaysOnTop(true);
			// JavaFX allows initOwner and initModality only before a stage is first shown, so both
			// must stay ahead of stage.show().
			stage.initOwner(controller.getBtnDoctoRef().getScene().getWindow());
			stage.setScene(scene);
			stage.centerOnScreen();
			stage.initModality(Modality.WINDOW_MODAL);
			// The mode is set before show, so it is already in place when the WINDOW_SHOWN handler
			// runs.
			controller.getMdfeDoctoRefController().setOpcao(Opcao.UPDATE);
			stage.show();
		} catch (Exception e) {
			e.printStackTrace();
			controller.getSaveAlertError(e, controller.getBtnDoctoRef().getScene().getWindow());
		}

	}

}
