/*
 * Handles the print-notes button by building an ImprimirNotasService from every pedido row in the
 * table and the romaneio command service. The service is then started with the table's window and
 * the label "IMPRIMIR NOTAS".
 */
package com.zalralia.fx.fat.romaneio.pedido.controller.action;

import com.zalralia.fx.fat.romaneio.pedido.controller.RomaneioPedidosController;
import com.zalralia.fx.fat.romaneio.pedido.controller.service.ImprimirNotasService;

import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import lombok.AllArgsConstructor;
import lombok.Data;

@Data
@AllArgsConstructor
public class ActionImprimirNotas implements EventHandler<ActionEvent> {
	private RomaneioPedidosController romaneioPedidosController;

	@Override
	public void handle(ActionEvent event) {
		System.out.println("IMPRIMINDO NOTAS BTN EVENT");
		ImprimirNotasService service = new ImprimirNotasService(romaneioPedidosController.getTable().getItems(),
				romaneioPedidosController.getRomaneioPedidoEditController().getFatRomaneioCommandService());
		// Unlike generating and authorizing, no reload handler is passed here; startTask receives
		// only the window, the service and the label.
		service.startTask(romaneioPedidosController.getTable().getScene().getWindow(), service, "IMPRIMIR NOTAS");

	}


}
