/*
 * Handles the authorize-notes button. It builds an AutorizarNotasService from every pedido row in
 * the controller's table and from the romaneio command service. It then starts the service through
 * startTask with the table's window, a handler that reloads the current romaneio's pedidos, and
 * the label "AUTORIZANDO LCTOS".
 */
package com.zalralia.fx.fat.romaneio.pedido.controller.action;

import com.zalralia.fx.fat.romaneio.pedido.controller.RomaneioPedidosController;
import com.zalralia.fx.fat.romaneio.pedido.controller.service.AutorizarNotasService;

import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import lombok.AllArgsConstructor;
import lombok.Data;

@Data
@AllArgsConstructor
public class ActionAutorizarNotas implements EventHandler<ActionEvent>{
	private RomaneioPedidosController romaneioPedidosController;
	

	@Override
	public void handle(ActionEvent event) {
		 try {
			 System.out.println("ActionAutorizarNotas NOTAS BTN EVENT");
			 AutorizarNotasService autorizarNotasService= new AutorizarNotasService(romaneioPedidosController.getTable().getItems(),romaneioPedidosController.getRomaneioPedidoEditController().getFatRomaneioCommandService());
				  autorizarNotasService.startTask(romaneioPedidosController.getTable().getScene().getWindow(),autorizarNotasService, e-> romaneioPedidosController.loadPedidos(romaneioPedidosController.getFatRomaneio()), "AUTORIZANDO LCTOS");
			
			
		} catch (Exception e) {
			// Any exception raised while building or starting the task is printed, then shown in
			// an error alert owned by the edit button's window.
			e.printStackTrace();
			romaneioPedidosController.getSaveAlertError(e, romaneioPedidosController.
					getBtnEditarPedido().getScene().getWindow());
		}
	}
	

}
