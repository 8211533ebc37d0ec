/*
 * Opens an editor window for the product group selected in the controller's table, or shows a
 * warning and stops when nothing is selected. The window reuses the controller's shared edit
 * controller and sets it to UPDATE mode. The selected group's id is loaded into it once the window
 * appears, and the list is refreshed when closing the window is requested. Any exception is
 * printed and reported through the controller's error alert, using the edit controller's parent.
 */
package com.zalralia.fx.fat.grupoProduto.controller.action;

import com.zalralia.def.Opcao;
import com.zalralia.domain.empresa.FatGrupoProduto;
import com.zalralia.fx.fat.grupoProduto.controller.GrupoProdutoController;
import com.zalralia.main.mainwindow.MainWindow;

import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.scene.Scene;
import javafx.scene.control.Alert;
import javafx.scene.image.Image;
import javafx.stage.Stage;
import javafx.stage.WindowEvent;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.val;

import org.apache.commons.lang3.StringUtils;

@Data
@AllArgsConstructor
public class ActionEditarGrupoProduto implements EventHandler<ActionEvent> {

	private GrupoProdutoController controller;

	@Override
	public void handle(ActionEvent event) {

		try {
			FatGrupoProduto grupoProduto =
					controller.getTable().getSelectionModel().getSelectedItem();

			// With no selection, only a non-modal warning is shown and no stage is created.
			if (grupoProduto == null) {
				val alert =
						GrupoProdutoController.getAlert(
								Alert.AlertType.WARNING,
								"Editar Grupo Produto",
								"Nenhum Grupo Produto Selecionado!",
								"Por Favor, Selecione um Grupo Produto na Lista !");
				alert.show();
				return;
			}

			Stage stage = new Stage();
			// The load runs on WINDOW_SHOWN, which fires inside stage.show() at the end of this
			// method, so setOpcao(UPDATE) has already been applied when the record is loaded.
			stage.addEventHandler(
					WindowEvent.WINDOW_SHOWN,
					windowEvent ->
							controller
									.getGrupoProdutoEditController()
									.loadFatGrupoProduto(grupoProduto.getId()));
			stage.addEventHandler(
					WindowEvent.WINDOW_CLOSE_REQUEST,
					windowEvent -> {
						controller.actionRefreshList();
					});

			Scene scene = MainWindow.loadFXScene(controller.getGrupoProdutoEditController(), true);
			// The id is left-padded with zeros to ten characters, so id 42 gives "Grupo Produto:
			// 0000000042". Longer ids are kept as they are.
			stage.setTitle(
					"Grupo Produto: ".concat(StringUtils.leftPad(grupoProduto.getId().toString(), 10, "0")));
			stage.getIcons().add(new Image("images/jkx-48.png"));
			stage.setAlwaysOnTop(true);
			// JavaFX requires initOwner before the stage is first shown; calling it afterwards
			// throws IllegalStateException.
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
