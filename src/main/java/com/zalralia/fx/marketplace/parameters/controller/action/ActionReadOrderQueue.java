/*
 * Reads one entry from the marketplace order queue on request, saves it through the order service
 * and reports the outcome in an alert. The raw queue response from readQueue is passed straight to
 * readAndSaveOrderQueue, which yields the stored order when there was one.
 */
package com.zalralia.fx.marketplace.parameters.controller.action;

import com.zalralia.domain.empresa.MarketplaceOrderMovto;
import com.zalralia.fx.marketplace.parameters.controller.MarkParameterController;

import java.util.Optional;

import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.scene.control.Alert;

import lombok.AllArgsConstructor;

@AllArgsConstructor
public class ActionReadOrderQueue  implements EventHandler<ActionEvent> {

  MarkParameterController markParameterController;

  @Override
  public void handle(ActionEvent event) {
    try {

      // readQueue runs first, and its response becomes the argument to readAndSaveOrderQueue on
      // the same service bean.
      Optional<MarketplaceOrderMovto> order = markParameterController
              .getSkyHubOrderService()
              .readAndSaveOrderQueue(markParameterController
                      .getSkyHubOrderService()
                      .readQueue());

      if (order.isPresent()) {
        MarkParameterController.getAlertWithMessages(Alert.AlertType.INFORMATION, "SUCESSO!",
                "Consulta retornou com sucesso", markParameterController.getParent(), order.get().toString());

      } else {
        // An empty Optional is reported as an error alert saying that no order was found.
        MarkParameterController.getAlertWithMessages(Alert.AlertType.ERROR, "Erro Na Consulta", "",
                markParameterController.getParent(), "ERRO", "Nenhum pedido encontrado");
      }

    } catch (Exception e) {
      // Any exception from either service call is shown by its localized message.
      e.printStackTrace();
      MarkParameterController.getAlertWithMessages(Alert.AlertType.ERROR, "Erro Na Consulta", "",
              markParameterController.getParent(), "ERRO", e.getLocalizedMessage());
    }

  }


}
