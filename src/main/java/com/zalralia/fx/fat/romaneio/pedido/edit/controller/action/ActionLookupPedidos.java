/*
 * Opens the order lookup as a modal titled "Pesquisar Pedidos", owned by the order lookup button's
 * window. The FatDoctoPC lookup list is refreshed first, so the modal opens on current rows.
 * Exceptions are printed and passed, with their message, to infokaw.mensException.
 */
package com.zalralia.fx.fat.romaneio.pedido.edit.controller.action;

import com.infokaw.udf.infokaw;
import com.zalralia.fx.fat.romaneio.pedido.edit.controller.RomaneioPedidoEditController;

import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.scene.Parent;

import lombok.AllArgsConstructor;
import lombok.Data;

@Data
@AllArgsConstructor
public class ActionLookupPedidos implements EventHandler<ActionEvent> {

	private RomaneioPedidoEditController controller;

	@Override
	public void handle(ActionEvent event) {
		try {
			controller.getFatDoctoPCLookupController().actionRefreshList();
			controller.showModal((Parent) controller.getFatDoctoPCLookupController().getFxmlLoader().getRoot(), "Pesquisar Pedidos", controller.getBtnPedidoLookup().getScene().getWindow());
		} catch (Exception e) {
			e.printStackTrace();
			infokaw.mensException(e, e.getMessage());
		}
	}
}
