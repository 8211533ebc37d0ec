/*
 * Creates a new product group through the controller's command service and opens it in the same
 * edit window that the edit action uses, titled "NOVO GRUPO". Unlike the edit action, the created
 * object itself, not an id, is handed to the edit controller when the window is shown. Closing the
 * window refreshes the list, and failures are printed and reported through the error alert.
 */
package com.zalralia.fx.fat.grupoProduto.controller.action;

import com.zalralia.def.Opcao;
import com.zalralia.domain.empresa.FatGrupoProduto;
import com.zalralia.fx.fat.grupoProduto.controller.GrupoProdutoController;
import com.zalralia.main.mainwindow.MainWindow;

import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.scene.Scene;
import javafx.scene.image.Image;
import javafx.stage.Stage;
import javafx.stage.WindowEvent;

import lombok.AllArgsConstructor;
import lombok.Data;

@Data
@AllArgsConstructor
public class ActionInserirGrupoProduto implements EventHandler<ActionEvent> {

	private GrupoProdutoController controller;

	@Override
	public void handle(ActionEvent event) {

		try {
			// create() runs before any window exists, so if it throws, no stage is opened and the
			// catch block reports the error.
			FatGrupoProduto grupoProduto = controller.getCommandService().create();

			Stage stage = new Stage();
			stage.addEventHandler(
					WindowEvent.WINDOW_SHOWN,
					windowEvent ->
							controller.getGrupoProdutoEditController().loadFatGrupoProduto(grupoProduto));
			stage.addEventHandler(
					WindowEvent.WINDOW_CLOSE_REQUEST,
					windowEvent -> {
						controller.actionRefreshList();
					});

			Scene scene = MainWindow.loadFXScene(controller.getGrupoProdutoEditController(), true);
			stage.setTitle("NOVO GRUPO");
			stage.getIcons().add(new Image("images/jkx-48.png"));
			stage.setAlwaysOnTop(true);
			// The owner comes from the edit button's window. If that button is not in a scene,
			// getScene() returns null and the resulting exception lands in the catch block.
			stage.initOwner(controller.getBtnEdit().getScene().getWindow());
			stage.setScene(scene);
			stage.centerOnScreen();
			controller.getGrupoProdutoEditController().setOpcao(Opcao.UPDATE);
			controller.closeStage(
					stage,
					controller.getGrupoProdutoEditController(),
					"FECHAR Grupo Produto",
					"Fechar Grupo Produto?");
			stage.show();

		} catch (Exception e2) {
			e2.printStackTrace();
			controller.getAlertError(
					e2, "ERRO EDITANDO GRUPO", controller.getGrupoProdutoEditController().getParent());
		}
	}
}
