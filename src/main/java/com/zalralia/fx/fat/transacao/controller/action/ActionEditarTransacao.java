/*
 * Opens the transaction selected in the list screen in a new window-modal stage, built on the list
 * controller's edit controller. The transaction is loaded into the edit controller only once the
 * stage reports WINDOW_SHOWN. A WINDOW_CLOSE_REQUEST on that stage makes the list refresh.
 */
package com.zalralia.fx.fat.transacao.controller.action;

import com.zalralia.domain.empresa.FatTransacao;
import com.zalralia.fx.fat.transacao.controller.TransacaoListController;
import com.zalralia.main.mainwindow.MainWindow;

import java.util.Optional;

import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.scene.Scene;
import javafx.scene.control.Alert;
import javafx.scene.control.Alert.AlertType;
import javafx.scene.image.Image;
import javafx.stage.Modality;
import javafx.stage.Stage;
import javafx.stage.WindowEvent;
import lombok.AllArgsConstructor;
import lombok.Data;

import org.apache.commons.lang3.StringUtils;

@AllArgsConstructor
@Data
public class ActionEditarTransacao implements EventHandler<ActionEvent> {
	private TransacaoListController controller;

	@Override
	public void handle(ActionEvent event) {
		try {
			/* Recupera a transacao selecionada */
			FatTransacao fatTransacao = this.controller.getTable().getSelectionModel().getSelectedItem();

			// No selection gives a window-modal warning and returns before any stage is created.
			if (fatTransacao == null) {
				Alert alert =
						TransacaoListController.getAlert(AlertType.WARNING, "Editar Transação",
								"Nenhuma Transação Selecionado !", "Por Favor, Selecione uma Transação na Lista !");
				alert.initModality(Modality.WINDOW_MODAL);
				alert.initOwner(this.controller.getBtnEditar().getScene().getWindow());
				alert.show();
				return;
			}

			/* Cria um novo STAGE */
			Stage stage = new Stage();

			/* Carrega a transacao dentro do controller de edicao da transacao */
			stage.addEventHandler(WindowEvent.WINDOW_SHOWN,
					windowEvent -> controller.getFatTransacaoEditController().loadFatTransacao(Optional.ofNullable(fatTransacao)));

			// The refresh runs on every close request, with no check of whether the editor saved
			// anything.
			stage.addEventHandler(WindowEvent.WINDOW_CLOSE_REQUEST,
					windowEvent -> controller.actionRefreshList());

			/* Carrega o FXML a partir do controller de edicao */
			Scene scene = MainWindow.loadFXScene(this.controller.getFatTransacaoEditController(), true);

			/* Configura o stage */
			stage.setTitle("Transação: " + StringUtils.leftPad(fatTransacao.getCodigo() + "", 5, "0") + " - "
					+ fatTransacao.getDescricao());
			stage.getIcons().add(new Image("images/jkx-48.png"));
			stage.setAlwaysOnTop(true);
			// The stage is window-modal to the list's window and always on top, so the list can't
			// be used while the editor is open.
			stage.initModality(Modality.WINDOW_MODAL);
			stage.initOwner(this.controller.getBtnEditar().getScene().getWindow());
			stage.setScene(scene);
			stage.centerOnScreen();
			stage.show();
		} catch (Exception e) {
			// Failures are printed and shown through getAlertError, owned by the Editar button's
			// window.
			e.printStackTrace();
			this.controller.getAlertError(e, "ERRO EDITANDO Transação", this.controller.getBtnEditar().getScene().getWindow());
		}
	}
}
