/*
 * Deletes the pedido selected in the romaneio's table once the user confirms, then reloads the
 * pedidos so the table reflects the removal. The controller's option is set to DELETE before the
 * selection is even checked. Any failure is printed and reported in an error alert.
 */
package com.zalralia.fx.fat.romaneio.pedido.controller.action;

import com.zalralia.def.Opcao;
import com.zalralia.domain.empresa.FatRomaneioPedido;
import com.zalralia.fx.fat.romaneio.pedido.controller.RomaneioPedidosController;

import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.scene.control.Alert;
import javafx.scene.control.ButtonType;
import lombok.AllArgsConstructor;
import lombok.Data;

@Data
@AllArgsConstructor
public class ActionDeletarPedido implements EventHandler<ActionEvent> {

	private RomaneioPedidosController controller;

	@Override
	public void handle(ActionEvent event) {
		try {
                        controller.setOpcao(Opcao.DELETE);
		    
			FatRomaneioPedido fatRomaneioPedido = controller
					.getRomaneioPedidoTableView().getSelectionModel().getSelectedItem();
			// With no row selected, a warning is shown and the method returns before any
			// confirmation or deletion.
			if (fatRomaneioPedido==null){
				RomaneioPedidosController.getAlert(Alert.AlertType.WARNING, "Deletar Pedido", "Nenhum Pedido Selecionado!", "Por Favor, Selecione um Pedido na Lista !", controller.getBtnDeletarPedido().getScene().getWindow());
				return;
			}

                        // The result of actionDelete is unwrapped with get() and compared with
                        // YES. Only that choice deletes the pedido by its id and reloads the list;
                        // any other choice leaves the data as it was.
                        if (controller.actionDelete("Pedido", controller.getBtnDeletarPedido().getScene().getWindow()).get()==ButtonType.YES){
                              controller.getRomaneioPedidoEditController().getFatRomaneioPedidoCommandService().delete(fatRomaneioPedido.getId());
                              controller.loadPedidos(controller.getFatRomaneio());
                        }

		} catch (Exception e) {
			e.printStackTrace();
			controller.getSaveAlertError(e, controller.
					getBtnEditarPedido().getScene().getWindow());
		}
	}


}
