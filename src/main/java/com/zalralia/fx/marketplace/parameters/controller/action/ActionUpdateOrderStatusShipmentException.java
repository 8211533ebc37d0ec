/*
 * Reports a shipment exception for the selected order. It asks for an observation and normalises
 * it. Texts shorter than 10 characters are rejected with an information alert. Otherwise it sends
 * "shipment_exception" with the text and the current time through SkyHubOrderService. Success and
 * error alerts follow the same rules as the other status actions, owned by the controller's parent
 * window.
 */
package com.zalralia.fx.marketplace.parameters.controller.action;

import com.zalralia.domain.empresa.FatDoctoC;
import com.zalralia.fx.AbstractController;
import com.zalralia.fx.fat.lcto.controller.LancamentoController;
import com.zalralia.main.mainwindow.StartMainWindow;
import com.zalralia.service.marketplace.skyhub.SkyHubOrderService;
import com.zalralia.skyhub.client.ApiResponse;
import com.zalralia.skyhub.client.model.ShipmentException;

import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.scene.control.Alert;
import javafx.scene.control.TextInputDialog;
import javafx.stage.Modality;

import lombok.AllArgsConstructor;

import org.apache.commons.lang3.StringUtils;
import org.springframework.http.HttpStatus;
import org.threeten.bp.OffsetDateTime;

@AllArgsConstructor
public class ActionUpdateOrderStatusShipmentException implements EventHandler<ActionEvent> {

  AbstractController lancamentoController;
  FatDoctoC fatDoctoC;

  @Override
  public void handle(ActionEvent event) {

    try {

      // Recupera o registro selecionado
      if (lancamentoController instanceof LancamentoController)
        fatDoctoC = (FatDoctoC)
            ((LancamentoController) lancamentoController).getFatDoctoCBeanPA().getBean();


      TextInputDialog dialog = new TextInputDialog();
      dialog.setTitle("Observação");
      dialog.setHeaderText("Observação para Exceção de entrega (Mínimo 10 digitos)");
      dialog.initModality(Modality.WINDOW_MODAL);
      dialog.initOwner(lancamentoController.getParent());
      dialog.setContentText("Digite a Observação:");

      // Whitespace runs become single spaces, then the text is upper-cased and trimmed before its
      // length is measured. So "  abc   def  " counts as "ABC DEF", which is 7 characters. A
      // closed dialog yields "" with length 0.
      String observacao =
          StringUtils.upperCase(
                  dialog.showAndWait().orElse("").replaceAll("\\s+", " "))
              .trim(); // remove espaços excedentes

      // The limit counts characters, spaces included. "NAO ENTREGUE" (12) and "EXTRAVIADO" (10)
      // pass, while "ATRASADO" (8) stops here with no request sent.
      if (observacao.length() < 10) {
        Alert alert =
            lancamentoController.getAlert(
                Alert.AlertType.INFORMATION,
                "A T E N Ç Ã O!",
                "Atenção observação fora do critério permitido!",
                "A Observação digitada é menor que 10 dígitos\nOperação interrompida\ncaso deseje atualizar o status, repita a operação e certifique-se de digitar a observacao com 10 ou mais dígitos");

        alert.initModality(Modality.WINDOW_MODAL);
        alert.initOwner(lancamentoController.getParent());
        alert.showAndWait();
        return;
      }

      // The occurrence date is the moment of sending, from threetenbp's OffsetDateTime.now(), not
      // a date the user enters. The observation is sent in its normalised upper-case form.
      ApiResponse<Void> order =
          StartMainWindow.SPRING_CONTEXT.getBean(SkyHubOrderService.class)
              .shipmentExceptionOrder(
                  fatDoctoC,
                  "shipment_exception",
                  new ShipmentException().
                      observation(observacao).
                      occurrenceDate(OffsetDateTime.now()));

      // Only a 2xx status counts as success. Any other recognised status shows the "Nenhum pedido
      // encontrado" error.
      if (HttpStatus.valueOf(order.getStatusCode()).is2xxSuccessful())
        lancamentoController.getAlertWithMessages(
            Alert.AlertType.INFORMATION,
            "SUCESSO!",
            "Atualizado com sucesso",
            lancamentoController.getParent(),
            "OK!");

      else
        lancamentoController.getAlertWithMessages(
            Alert.AlertType.ERROR,
            "Erro No envio da solicitação",
            "",
            lancamentoController.getParent(),
            "ERRO",
            "Nenhum pedido encontrado");

    } catch (Exception e1) {
      e1.printStackTrace();
      lancamentoController.getAlertWithMessages(
          Alert.AlertType.ERROR,
          "Erro No envio da solicitação",
          "",
          lancamentoController.getParent(),
          "ERRO",
          e1.getLocalizedMessage());
    }
  }
}
