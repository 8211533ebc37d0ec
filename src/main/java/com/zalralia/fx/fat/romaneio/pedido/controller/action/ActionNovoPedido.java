/*
 * Opens a window for entering a new order in the list controller's romaneio, using the edit
 * controller and its scene. When the window is shown, a fresh order tied to that romaneio goes to
 * the edit controller. After show returns, the order field and lookup button are enabled and
 * insert mode is set. Closing the window reloads the romaneio's orders.
 */
package com.zalralia.fx.fat.romaneio.pedido.controller.action;

import com.zalralia.def.Opcao;
import com.zalralia.domain.empresa.FatRomaneioPedido;
import com.zalralia.fx.fat.romaneio.pedido.controller.RomaneioPedidosController;
import com.zalralia.main.mainwindow.MainWindow;

import java.util.Optional;

import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.scene.Scene;
import javafx.scene.image.Image;
import javafx.stage.Stage;
import javafx.stage.WindowEvent;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.Getter;
import lombok.Setter;

import org.apache.commons.lang3.StringUtils;

/**
 * Lombok generates the one-argument constructor that takes the list controller, which handle reads
 * throughout.
 */
@Data
@AllArgsConstructor
public class ActionNovoPedido implements EventHandler<ActionEvent>{
	
	@Setter
	@Getter
	private RomaneioPedidosController controller;


	@Override
	public void handle(ActionEvent event) {
		try {
			Stage stage = new Stage();
			
			//CONFIGURA EVENTO DE ABERTURA DA TELA
			stage.addEventHandler(WindowEvent.WINDOW_SHOWN, windowEvent -> {

				FatRomaneioPedido pedido = new FatRomaneioPedido();
				pedido.setFatRomaneio(controller.getFatRomaneio());
				
				controller.getRomaneioPedidoEditController().createRomaneioPedido(Optional.of(pedido));
			});
			
			//CONFIGURA EVENTO DE FECHAMENTO DA TELA
			stage.addEventHandler(WindowEvent.WINDOW_CLOSE_REQUEST, windowEvent -> {
				controller.loadPedidos(controller.getFatRomaneio());
				});


			Scene scene = MainWindow.loadFXScene(this.controller.getRomaneioPedidoEditController(), true);
			// The romaneio id is zero-padded to ten digits, so id 42 gives "ROMANEIO: 0000000042
			// NOVO PEDIDO".
			stage.setTitle("ROMANEIO: " + StringUtils.leftPad(this.controller.getFatRomaneio().getId().toString(),  10, "0")+ " NOVO PEDIDO");
			stage.getIcons().add(new Image("images/jkx-48.png"));

			stage.setAlwaysOnTop(true);

			// JavaFX accepts an owner only before the stage is first shown, so this stays ahead of
			// show().
			stage.initOwner(this.controller.getBtnEditarPedido().getScene().getWindow());
			
			stage.setScene(scene);
			stage.centerOnScreen();
			stage.show();

			//INICIA O CONTROLLER
			this.controller.getRomaneioPedidoEditController().getPedido().setEditable(true);
			this.controller.getRomaneioPedidoEditController().getBtnPedidoLookup().setDisable(false);
			this.controller.getRomaneioPedidoEditController().setOpcao(Opcao.INSERT);
		} catch (Exception e) {
			e.printStackTrace();

			// Any failure while building or showing the window is reported in an alert owned by
			// the edit button's window.
			this.controller.getSaveAlertError(e, this.controller.getBtnEditarPedido().getScene().getWindow());
		}
	}

}
