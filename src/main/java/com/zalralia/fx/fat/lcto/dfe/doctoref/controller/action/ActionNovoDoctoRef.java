/*
 * Opens a window-modal edit window for a new referenced document tied to the current header. Once
 * the window is shown, it is given a fresh record. When it is asked to close, the list is
 * reloaded. Exceptions are printed and shown in an error alert.
 */
package com.zalralia.fx.fat.lcto.dfe.doctoref.controller.action;

import com.zalralia.def.Opcao;
import com.zalralia.def.TipoDoctoRef;
import com.zalralia.domain.empresa.FatDoctoRef;
import com.zalralia.fx.fat.lcto.dfe.doctoref.controller.DoctoRefController;
import com.zalralia.main.mainwindow.MainWindow;

import java.util.Date;
import java.util.Optional;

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
public class ActionNovoDoctoRef implements EventHandler<ActionEvent> {

	private DoctoRefController controller;
	@Override
	public void handle(ActionEvent event) {
		try{
			Stage stage = new Stage();
			stage.addEventHandler(WindowEvent.WINDOW_SHOWN, windowEvent -> {
				// The new record points at the header bean in the adapter, is dated now and starts
				// with TIPO_DOCTO_REF_1 as its document type. It is passed wrapped in Optional,
				// unlike the id used when editing.
				FatDoctoRef fatDoctoRef = new FatDoctoRef();
				fatDoctoRef.setFatDoctoC(controller.getFatDoctoCBeanPathAdapter().getBean());
				fatDoctoRef.setNfeRefEmissao(new Date());
				fatDoctoRef.setNfeRefDocumento(TipoDoctoRef.TIPO_DOCTO_REF_1.toString());
				controller.getMdfeDoctoRefEditController().loadDoctoRef(Optional.of(fatDoctoRef));
			});

			stage.addEventHandler(WindowEvent.WINDOW_CLOSE_REQUEST, windowEvent -> {
				controller.loadDocumentosReferenciados(controller.getFatDoctoCBeanPathAdapter());
			});

			Scene scene = MainWindow.loadFXScene(controller.getMdfeDoctoRefEditController(), true);
			// Controle 7 gives the title MDFE CTRL: 0000000007 NOVO DOCUMENTO.
			stage.setTitle("MDFE CTRL: "+StringUtils.leftPad(controller.getFatDoctoCBeanPathAdapter().getBean().getControle().toString(), 10,"0")+" NOVO DOCUMENTO");
			stage.getIcons().add(new Image("images/jkx-48.png"));
			stage.setAlwaysOnTop(true);
			stage.initOwner(controller.getBtnNovoDoctoRef().getScene().getWindow());
			stage.setScene(scene);
			stage.centerOnScreen();
			stage.initModality(Modality.WINDOW_MODAL);

			// Receives the stage and edit controller before show(), along with the title and
			// question text that are passed in.
			DoctoRefController.closeStage(stage, controller.getMdfeDoctoRefEditController(), "FECHAR DIGITAÇÃO DE DOCUMENTO REFERENCIADO", "Fechar Documento Referenciado?");
			stage.show();
			controller.getMdfeDoctoRefEditController().setOpcao(Opcao.INSERT);
		}catch(Exception e){
			e.printStackTrace();
			controller.getSaveAlertError(e, controller.getBtnNovoDoctoRef().getScene().getWindow());
		}
	}
}
