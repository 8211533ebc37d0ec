/*
 * Asks the order service to create a test order and reports the HTTP outcome in an alert. Statuses
 * 200 and 201 count as success. Any other status, an API exception or any other exception produces
 * an error alert.
 */
package com.zalralia.fx.marketplace.parameters.controller.action;

import com.jasongoodwin.monads.Try;
import com.zalralia.fx.marketplace.parameters.controller.MarkParameterController;
import com.zalralia.skyhub.client.ApiException;
import com.zalralia.skyhub.client.ApiResponse;

import java.net.HttpURLConnection;

import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.scene.control.Alert;

import lombok.AllArgsConstructor;

@AllArgsConstructor
public class ActionTestOrder implements EventHandler<ActionEvent> {

  MarkParameterController markParameterController;

  @Override
  public void handle(ActionEvent event) {
    try {

      ApiResponse<Void> order = markParameterController.getSkyHubOrderService().createTestOrder();
      // Only HTTP_OK (200) and HTTP_CREATED (201) are accepted; a 204, for example, falls to the
      // error branch and shows 204.
      if (order.getStatusCode() == HttpURLConnection.HTTP_OK || order.getStatusCode() == HttpURLConnection.HTTP_CREATED) {
        // The Try wrappers supply fallbacks: -1 if the status cannot be read, and OK if getData()
        // is null, because toString then throws. This alert is owned by the test button's window,
        // while the error alerts use the controller's parent.
        MarkParameterController.getAlertWithMessages(Alert.AlertType.INFORMATION, "SUCESSO!",
                "Consulta retornou com sucesso", markParameterController.getBtnTestOrder().getScene().getWindow(),
                Try.ofFailable(() -> order.getStatusCode()).orElse(-1) + "",
                Try.ofFailable(() -> order.getData().toString()).orElse("OK"));

      } else {
        MarkParameterController.getAlertWithMessages(Alert.AlertType.ERROR, "Erro Na Consulta", "",
                markParameterController.getParent(), "ERRO", order.getStatusCode() + "");

      }

    } catch (ApiException e) {
      // ApiException is caught first so that its response body is shown. Other exceptions show
      // their localized message instead.
      e.printStackTrace();
      MarkParameterController.getAlertWithMessages(Alert.AlertType.ERROR, "Erro Na Consulta", "",
              markParameterController.getParent(), "ERRO", e.getResponseBody());
    } catch (Exception e) {
      e.printStackTrace();
      MarkParameterController.getAlertWithMessages(Alert.AlertType.ERROR, "Erro Na Consulta", "",
              markParameterController.getParent(), "ERRO", e.getLocalizedMessage());
    }

  }


}
