/*
 * Action event handler that keeps a reference to the romaneio pedidos controller, passed in
 * through the Lombok-generated all-arguments constructor.
 */
package com.zalralia.fx.fat.romaneio.pedido.controller.action;

import com.zalralia.fx.fat.romaneio.pedido.controller.RomaneioPedidosController;

import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import lombok.AllArgsConstructor;
import lombok.Data;

@AllArgsConstructor
@Data
public class ActionEnviarEmail  implements EventHandler<ActionEvent>{

	private RomaneioPedidosController controller;

	@Override
	public void handle(ActionEvent event) {
	}
}
