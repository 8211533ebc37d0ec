/*
 * Action event handler holding the romaneio pedidos controller, received through the all-arguments
 * constructor that Lombok generates along with accessors.
 */
package com.zalralia.fx.fat.romaneio.pedido.controller.action;

import com.zalralia.fx.fat.romaneio.pedido.controller.RomaneioPedidosController;

import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import lombok.AllArgsConstructor;
import lombok.Data;

@Data
@AllArgsConstructor
public class ActionGerarDoctos  implements EventHandler<ActionEvent> {
	private RomaneioPedidosController controller;

	@Override
	public void handle(ActionEvent event) {
	}
	
	
}
