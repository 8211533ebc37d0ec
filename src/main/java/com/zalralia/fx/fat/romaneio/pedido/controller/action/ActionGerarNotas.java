/*
 * Handles the generate-notes button. It creates a GerarNotasService over all pedido rows in the
 * controller's table and the romaneio command service. It then starts the service with the table's
 * window, a handler that reloads the romaneio's pedidos, and the label "GERANDO LCTOS".
 */
package com.zalralia.fx.fat.romaneio.pedido.controller.action;

import com.zalralia.fx.fat.romaneio.pedido.controller.RomaneioPedidosController;
import com.zalralia.fx.fat.romaneio.pedido.controller.service.GerarNotasService;

import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import lombok.AllArgsConstructor;
import lombok.Data;

@Data
@AllArgsConstructor
public class ActionGerarNotas  implements EventHandler<ActionEvent> {
	private RomaneioPedidosController romaneioPedidosController;
	

	@Override
	public void handle(ActionEvent event) {
			 // No try block surrounds these calls here, so exceptions from building or starting
			 // the service propagate out of handle.
			 System.out.println("GERANDO NOTAS BTN EVENT");
			 GerarNotasService gerarNotasService= new GerarNotasService(romaneioPedidosController.getTable().getItems(),romaneioPedidosController.getRomaneioPedidoEditController().getFatRomaneioCommandService());
			 gerarNotasService
			  .startTask(romaneioPedidosController.getTable().getScene().getWindow(),gerarNotasService, e-> romaneioPedidosController.loadPedidos(romaneioPedidosController.getFatRomaneio()), "GERANDO LCTOS");

		
		
	}
	
	
	
	
}
