/*
 * Opens the selected pedido for editing in a separate window owned by the list window, reusing the
 * controller's edit controller. The scene is loaded through MainWindow.loadFXScene. The pedido
 * field and lookup button are locked and the option is set to UPDATE before the stage is shown.
 * The pedido data itself is loaded by id only when the window reports WINDOW_SHOWN. A close
 * request on that window reloads the romaneio's pedidos in the list.
 */
package com.zalralia.fx.fat.romaneio.pedido.controller.action;

import com.zalralia.def.Opcao;
import com.zalralia.domain.empresa.FatRomaneioPedido;
import com.zalralia.fx.fat.romaneio.pedido.controller.RomaneioPedidosController;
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

import org.apache.commons.lang3.StringUtils;

@Data
@AllArgsConstructor
public class ActionEditarPedido implements EventHandler<ActionEvent> {
	private RomaneioPedidosController controller;

	@Override
	public void handle(ActionEvent event) {
		try {
			FatRomaneioPedido fatRomaneioPedido = controller
					.getRomaneioPedidoTableView().getSelectionModel().getSelectedItem();

			// Without a selection, a warning is shown and no window is created.
			if (fatRomaneioPedido==null){
				RomaneioPedidosController.getAlert(Alert.AlertType.WARNING, "Editar Pedido", "Nenhum Pedido Selecionado!", "Por Favor, Selecione um Pedido na Lista !", controller.getBtnEditarPedido().getScene().getWindow());
				return;
			}


			Stage stage  = new Stage();

			// This handler runs when the window is shown, which is after the field locks and the
			// UPDATE option below have been set.
			stage.addEventHandler(WindowEvent.WINDOW_SHOWN,
					e->  {
						controller.getRomaneioPedidoEditController().loadRomaneioPedido(fatRomaneioPedido.getId());
					});

			stage.addEventHandler(WindowEvent.WINDOW_CLOSE_REQUEST,
					e-> {

						controller.loadPedidos(controller.getFatRomaneio());
					});
			Scene scene= MainWindow.loadFXScene(controller.getRomaneioPedidoEditController(), true);
			// The title pads the pedido id to 10 digits and the document control number to 9, so
			// id 42 with control 7 gives "ROMANEIO: 0000000042 PEDIDO CTRL: 000000007".
			stage.setTitle("ROMANEIO: "
					+ StringUtils.leftPad(
							controller.getRomaneioPedidoTableView().getSelectionModel()
									.getSelectedItem().getId().toString(),
							10, "0")   + " PEDIDO CTRL:  "
					        +StringUtils.leftPad(
							controller.getRomaneioPedidoTableView().getSelectionModel()
									.getSelectedItem().getFatDoctoC().getControle().toString(),
							9, "0"));
			stage.getIcons().add(new Image("images/jkx-48.png"));
			stage.setAlwaysOnTop(true);
			stage.initOwner(controller.getBtnEditarPedido().getScene().getWindow());
			stage.setScene(scene);
			stage.centerOnScreen();

			// Locks the pedido field and its lookup button, so the pedido being edited cannot be
			// replaced by another one in this window.
			controller.getRomaneioPedidoEditController().getPedido().setEditable(false);
			controller.getRomaneioPedidoEditController().getBtnPedidoLookup().setDisable(true);
			controller.getRomaneioPedidoEditController().setOpcao(Opcao.UPDATE);

			stage.show();

		} catch (Exception e) {
			e.printStackTrace();
			controller.getSaveAlertError(e, controller.
					getBtnEditarPedido().getScene().getWindow());
		}
	}

}
