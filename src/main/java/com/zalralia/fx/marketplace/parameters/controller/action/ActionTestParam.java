/*
 * Checks the marketplace settings by requesting the list of status types and showing the result in
 * an alert. A 200 response lists the status type names. Any other status, or an ApiException,
 * gives an error alert.
 */
package com.zalralia.fx.marketplace.parameters.controller.action;

import com.zalralia.fx.marketplace.parameters.controller.MarkParameterController;
import com.zalralia.skyhub.client.ApiException;
import com.zalralia.skyhub.client.ApiResponse;
import com.zalralia.skyhub.client.model.StatusType;

import java.net.HttpURLConnection;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.scene.control.Alert;

import lombok.AllArgsConstructor;

@AllArgsConstructor
public class ActionTestParam implements EventHandler<ActionEvent> {

  MarkParameterController markParameterController;

  @Override
  public void handle(ActionEvent event) {
    try {

      ApiResponse<List<StatusType>> statusTypes = markParameterController.getSkyHubStatusService().getApiInstance().getStatusTypesWithHttpInfo();
      // Only 200 counts as success; a 201 or 204 goes to the error alert with its numeric code.
      if (statusTypes.getStatusCode() == HttpURLConnection.HTTP_OK) {
        // Null entries are dropped and the remaining enum names are joined by commas, so types A
        // and B show as A,B.
        MarkParameterController.getAlertWithMessages(Alert.AlertType.INFORMATION, "SUCESSO!",
                "Consulta retornou com sucesso", markParameterController.getParent(), "",
                statusTypes.getData().stream().filter(Objects::nonNull).map(StatusType::name).collect(Collectors.joining(",")));

      } else {

        MarkParameterController.getAlertWithMessages(Alert.AlertType.ERROR, "Erro Na Consulta", "",
                markParameterController.getParent(), "ERRO", statusTypes.getStatusCode() + "");
      }

    } catch (ApiException e) {
      // Only ApiException is caught here, and the alert shows its response body.
      e.printStackTrace();
      MarkParameterController.getAlertWithMessages(Alert.AlertType.ERROR, "Erro Na Consulta", "",
              markParameterController.getParent(), "ERRO", e.getResponseBody());
    }

  }


}
