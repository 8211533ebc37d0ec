/*
 * Reports the selected invoice document as invoiced ("order_invoiced") through SkyHubOrderService
 * and shows the outcome in an alert owned by the controller's parent window. The service bean is
 * looked up from the application's Spring context on each click.
 */
package com.zalralia.fx.marketplace.parameters.controller.action;

import com.zalralia.domain.empresa.FatDoctoC;
import com.zalralia.fx.AbstractController;
import com.zalralia.fx.fat.lcto.controller.LancamentoController;
import com.zalralia.main.mainwindow.StartMainWindow;
import com.zalralia.service.marketplace.skyhub.SkyHubOrderService;
import com.zalralia.skyhub.client.ApiResponse;

import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.scene.control.Alert;

import lombok.AllArgsConstructor;

import org.springframework.http.HttpStatus;

@AllArgsConstructor
public class ActionUpdateOrderStatus implements EventHandler<ActionEvent> {

  /**
   * Owner of the alerts. When it is a LancamentoController it also supplies the document,
   * replacing the fatDoctoC given to the constructor.
   */
  AbstractController lancamentoController;
  FatDoctoC fatDoctoC;

  @Override
  public void handle(ActionEvent event) {

    // Any exception, including a status code that HttpStatus.valueOf does not recognise, ends in
    // the catch block's error alert and does not leave the event handler.
    try {

      // Recupera o registro selecionado
      if (lancamentoController instanceof LancamentoController)
        fatDoctoC = (FatDoctoC)
            ((LancamentoController) lancamentoController).getFatDoctoCBeanPA().getBean();

      ApiResponse<Void> order =
          StartMainWindow.SPRING_CONTEXT.getBean(SkyHubOrderService.class)
              .orderInvoice(fatDoctoC, "order_invoiced");

      // Only a 2xx status counts as success. For example, 204 shows the information alert, while
      // 404 or 500 shows the "Nenhum pedido encontrado" error.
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
