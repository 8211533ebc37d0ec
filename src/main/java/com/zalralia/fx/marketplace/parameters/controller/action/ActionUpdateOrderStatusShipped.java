/*
 * Marks the selected order as handed to the carrier. A Yes/No confirmation lists the document's
 * carrier name, shipping method, tracking code and tracking URL. On Yes, it sends "order_shipped"
 * through SkyHubOrderService with a ShipmentTrack built from those same four fields. Any other
 * answer returns without a request. Responses and exceptions are reported through the controller's
 * alerts, as in the other status actions.
 */
package com.zalralia.fx.marketplace.parameters.controller.action;

import com.zalralia.domain.empresa.FatDoctoC;
import com.zalralia.fx.AbstractController;
import com.zalralia.fx.fat.lcto.controller.LancamentoController;
import com.zalralia.main.mainwindow.StartMainWindow;
import com.zalralia.service.marketplace.skyhub.SkyHubOrderService;
import com.zalralia.skyhub.client.ApiResponse;
import com.zalralia.skyhub.client.model.ShipmentTrack;

import java.util.Optional;

import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.scene.control.Alert;
import javafx.scene.control.ButtonBar;
import javafx.scene.control.ButtonType;
import javafx.stage.Modality;

import lombok.AllArgsConstructor;

import org.apache.commons.lang3.StringUtils;
import org.springframework.http.HttpStatus;

@AllArgsConstructor
public class ActionUpdateOrderStatusShipped implements EventHandler<ActionEvent> {

  AbstractController lancamentoController;
  FatDoctoC fatDoctoC;

  @Override
  public void handle(ActionEvent event) {

    try {

      // Recupera o registro selecionado
      if (lancamentoController instanceof LancamentoController)
        fatDoctoC = (FatDoctoC)
            ((LancamentoController) lancamentoController).getFatDoctoCBeanPA().getBean();

      // The "Não Informado" fallback exists only in this alert text. The ShipmentTrack below reads
      // the raw fields, so a null field shown here as "Não Informado" is passed on as null.
      Alert alert =
          lancamentoController.getAlert(
              Alert.AlertType.CONFIRMATION,
              "Entrege à transportadora?",
              "Pedido [" + fatDoctoC.getMarketPlaceOrderCode() + "] entrege à transportadora?",
              " Transportador     [ " + StringUtils.defaultString(fatDoctoC.getTranspNome(),"Não Informado") + " ]\n"
                  + " Método de envio    [ " + StringUtils.defaultString(fatDoctoC.getTranspMetodoEnvio(),"Não Informado") + " ]\n"
                  + " Código de Rastreio [ " + StringUtils.defaultString(fatDoctoC.getTranspCodigoRastreio(),"Não Informado") + " ]\n"
                  + " URL de Rastreio    [ " + StringUtils.defaultString(fatDoctoC.getTranspUrlRastreio(),"Não Informado") + " ]"

          );

      ButtonType buttonTypeYes = ButtonType.YES;
      ButtonType buttonTypeNo = new ButtonType("Não", ButtonBar.ButtonData.CANCEL_CLOSE);
      // Replaces the default OK/Cancel buttons with Yes and a "Não" button marked CANCEL_CLOSE, so
      // closing the alert's window resolves to "Não".
      alert.getButtonTypes().setAll(buttonTypeYes, buttonTypeNo);
      alert.initModality(Modality.APPLICATION_MODAL);
      alert.initOwner(lancamentoController.getParent());

      // CONFERE SE CONFIRMOU A ENTREGA
      Optional<ButtonType> buttonType = alert.showAndWait();
      // Only ButtonType.YES proceeds. "Não" or an empty result skips the request entirely, with no
      // alert shown.
      if (buttonType.orElse(ButtonType.NO).equals(ButtonType.YES)) {
        ApiResponse<Void> order =
            StartMainWindow.SPRING_CONTEXT.getBean(SkyHubOrderService.class)
                .orderShipment(
                    fatDoctoC,
                    "order_shipped",
                    new ShipmentTrack()
                        .carrier(fatDoctoC.getTranspNome())
                        .code(fatDoctoC.getTranspCodigoRastreio())
                        .method(fatDoctoC.getTranspMetodoEnvio())
                        .url(fatDoctoC.getTranspUrlRastreio()));

        // A 2xx status shows the success alert; any other recognised code shows the error with
        // "Nenhum pedido encontrado".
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
      }
    } catch (Exception e1) {
      // The stack trace goes to standard error, and the exception's localized message, which may
      // be null, becomes the alert's detail line.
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
