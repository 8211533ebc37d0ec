/*
 * Cancels the selected order after two confirmations. First, a text dialog keeps OK disabled until
 * the typed text is exactly CANCELAR. Then a Yes/No alert names the marketplace order code. Only a
 * Yes answer sends "order_canceled" through SkyHubOrderService; leaving either dialog any other
 * way returns with no request. A 2xx status gives a success alert, and any other status or
 * exception gives an error alert.
 */
package com.zalralia.fx.marketplace.parameters.controller.action;

import com.zalralia.domain.empresa.FatDoctoC;
import com.zalralia.fx.AbstractController;
import com.zalralia.fx.fat.lcto.controller.LancamentoController;
import com.zalralia.main.mainwindow.StartMainWindow;
import com.zalralia.service.marketplace.skyhub.SkyHubOrderService;
import com.zalralia.skyhub.client.ApiResponse;

import java.util.Optional;

import javafx.beans.property.BooleanProperty;
import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.scene.control.Alert;
import javafx.scene.control.ButtonBar;
import javafx.scene.control.ButtonType;
import javafx.scene.control.TextInputDialog;
import javafx.stage.Modality;

import lombok.AllArgsConstructor;

import org.apache.commons.lang3.StringUtils;
import org.springframework.http.HttpStatus;

@AllArgsConstructor
public class ActionUpdateOrderStatusCancel implements EventHandler<ActionEvent> {

  AbstractController lancamentoController;
  FatDoctoC fatDoctoC;
  /**
   * Supplied by the caller and bound both ways to the OK button's disable state on each click. The
   * OK button starts with whatever value this property holds, and the text listener then rewrites
   * it.
   */
  BooleanProperty disableProperty;

  @Override
  public void handle(ActionEvent event) {

    try {

      // Recupera o registro selecionado
      if (lancamentoController instanceof LancamentoController)
        fatDoctoC = (FatDoctoC)
            ((LancamentoController) lancamentoController).getFatDoctoCBeanPA().getBean();

      TextInputDialog dialog = new TextInputDialog();
      dialog.setTitle("A T E N Ç Ã O ");
      dialog.setHeaderText("Esta ação não pode ser desfeita ");
      dialog.setContentText("Digite 'CANCELAR' para confirmar");
      dialog.initModality(Modality.WINDOW_MODAL);
      dialog.initOwner(lancamentoController.getParent());
      // Hides Cancel so that only OK is visible in the text dialog.
      dialog.getDialogPane().lookupButton(ButtonType.CANCEL).setVisible(false);
      dialog
          .getDialogPane()
          .lookupButton(ButtonType.OK)
          .disableProperty()
          .bindBidirectional(disableProperty);

      dialog
          .getEditor()
          .textProperty()
          .addListener((observable, oldValue, newValue) -> {
            // This is an exact, case-sensitive match on the raw text: "cancelar" or " CANCELAR"
            // keep OK disabled, even though the result read below is upper-cased and trimmed.
            disableProperty.setValue(!StringUtils.equals(newValue, "CANCELAR"));
          });

      // An empty Optional from closing the dialog becomes "", which fails the check below. Runs of
      // whitespace collapse to one space before upper-casing and trimming.
      String observacao =
          StringUtils.upperCase(
                  dialog.showAndWait().orElse("").replaceAll("\\s+", " "))
              .trim(); // remove espaços excedentes

      // Stops on any other text, e.g. an empty result, so neither the alert nor the request
      // follows.
      if (!StringUtils.equals(observacao, "CANCELAR")) return;

      Alert alert =
          lancamentoController.getAlert(
              Alert.AlertType.CONFIRMATION,
              "Cancelar?",
              "Deseja Realmente Cancelar o Pedido ["
                  + fatDoctoC.getMarketPlaceOrderCode()
                  + "] ",
              "");

      ButtonType buttonTypeYes = ButtonType.YES;
      ButtonType buttonTypeNo = new ButtonType("Não", ButtonBar.ButtonData.CANCEL_CLOSE);
      // Replaces the CONFIRMATION alert's default buttons with Yes and a "Não" button marked
      // CANCEL_CLOSE.
      alert.getButtonTypes().setAll(buttonTypeYes, buttonTypeNo);
      alert.initModality(Modality.APPLICATION_MODAL);
      alert.initOwner(lancamentoController.getParent());

      // CONFERE SE CONFIRMOU O CANCELAMENTO
      Optional<ButtonType> buttonType = alert.showAndWait();
      // An empty result is treated as NO, and the custom "Não" button is not ButtonType.YES
      // either, so only Yes sends the cancellation.
      if (buttonType.orElse(ButtonType.NO).equals(ButtonType.YES)) {
        ApiResponse<Void> order =
            StartMainWindow.SPRING_CONTEXT.getBean(SkyHubOrderService.class)
                .cancelOrder(fatDoctoC, "order_canceled");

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
