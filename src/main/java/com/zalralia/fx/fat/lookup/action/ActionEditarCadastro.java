/*
 * Opens a non-modal edit window for the record selected in the lookup table, or shows a warning
 * when nothing is selected. The scene comes from MainWindow.loadFXScene with the lookup's edit
 * controller. Only once the window is shown is that controller put in UPDATE mode and told to load
 * the record by id, and a close request refreshes the lookup list. Any exception on the way ends
 * in an error alert owned by the edit button's window.
 */
package com.zalralia.fx.fat.lookup.action;

import com.zalralia.def.Opcao;
import com.zalralia.domain.empresa.CadCadastro;
import com.zalralia.fx.fat.lookup.controller.CadastroLookupController;
import com.zalralia.main.mainwindow.MainWindow;

import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.scene.Scene;
import javafx.scene.control.Alert;
import javafx.scene.control.Alert.AlertType;
import javafx.stage.Modality;
import javafx.stage.Stage;
import javafx.stage.WindowEvent;

import lombok.AllArgsConstructor;
import lombok.Data;

import org.apache.commons.lang3.StringUtils;

@AllArgsConstructor
@Data
public class ActionEditarCadastro implements EventHandler<ActionEvent> {


	private CadastroLookupController controller;

	@Override
	public void handle(ActionEvent event) {

		try {
			CadCadastro cadCadastro = controller.getTable().getSelectionModel().getSelectedItem();

			System.out.println(cadCadastro);

			if (cadCadastro == null) {
				Alert alert = CadastroLookupController
						.getAlert(AlertType.WARNING, "Editar Cadastro", "Nenhum Cadastro Selecionado !",
								"Por Favor, Selecione um Cadastro na Lista !");
				// Window-modal and owned by the edit button's window, the warning blocks only that
				// window, and show() returns at once.
				alert.initModality(Modality.WINDOW_MODAL);
				alert.initOwner(controller.getBtnEditar().getScene().getWindow());
				alert.show();
				return;
			}


			Stage stage = new Stage();
			stage.addEventHandler(WindowEvent.WINDOW_SHOWN, windowEvent -> {

				// FORÇANDO QUE O CONTROLLER ACHE QUE O CADASTRO FOI PASSADO POR PARAMETRO
				controller.getCadastroEditController().setOpcao(Opcao.UPDATE);
				controller.getCadastroEditController().loadCadastro(cadCadastro.getId().intValue());
			});

			stage.addEventHandler(WindowEvent.WINDOW_CLOSE_REQUEST, windowEvent -> {
				// WINDOW_CLOSE_REQUEST comes from a close requested outside the program, such as
				// the title-bar button; Stage.close() does not send it.
				controller.actionRefreshList();
			});


			Scene scene = MainWindow.loadFXScene(controller.getCadastroEditController(), false);
			// The id is zero-padded to ten characters, e.g. 42 becomes 0000000042; a null
			// razaoSocial throws here and ends in the error alert.
			stage.setTitle(
					"CADASTRO: [ "+StringUtils.leftPad("" + cadCadastro.getId(), 10, "0") +" - "+cadCadastro.getRazaoSocial().trim()+" ]");

			stage.getIcons().add(new javafx.scene.image.Image( "images/jkx-48.png"));
			stage.initOwner(controller.getBtnEditar().getScene().getWindow());

			stage.setScene(scene);
			stage.setAlwaysOnTop(true);
			stage.sizeToScene();
			stage.setFullScreen(false);
			stage.centerOnScreen();
			stage.show();
		} catch (Exception e2) {
			e2.printStackTrace();

			controller.getAlertError(e2, "ERRO EDITANDO CADASTRO",
					controller.getBtnEditar().getScene().getWindow());
		}

	}
}
