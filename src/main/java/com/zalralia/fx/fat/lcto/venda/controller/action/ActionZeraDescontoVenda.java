/*
 * Resets a sale document's percentage and value discounts to zero, then recalculates its totals
 * and refreshes its labels when the event fires. With the sale controller it works on that
 * controller directly. With the closing controller it zeroes the nested sale controller's
 * document, points the closing controller at that same bean adapter, and recalculates and reloads
 * labels there as well. Controllers of any other type only produce the log line.
 */
package com.zalralia.fx.fat.lcto.venda.controller.action;

import com.zalralia.fx.AbstractController;
import com.zalralia.fx.fat.lcto.venda.controller.VendaController;
import com.zalralia.fx.fat.lcto.venda.controller.VendaFechamentoController;
import com.zalralia.utils.LogAction;
import com.zalralia.utils.LogActionEnum;

import java.math.BigDecimal;

import javafx.event.Event;
import javafx.event.EventHandler;

import lombok.AllArgsConstructor;
import lombok.Data;

@Data
@AllArgsConstructor()
public class ActionZeraDescontoVenda implements EventHandler<javafx.event.Event> {

  /**
   * Set through the constructor. Only its runtime type decides which of the two branches in handle
   * runs.
   */
  private AbstractController controller;
  @Override
  public void handle(Event event) {
    try {
      // The anonymous subclass is created only to read the Method object of handle for the log.
      // Any exception is printed and swallowed, so the discount reset below still runs.
      LogAction.printLog(LogActionEnum.ALL,getClass(),  new Object() {
      }.getClass().getEnclosingMethod(), Thread.currentThread().getName());
    } catch (Exception ex) {
      ex.printStackTrace();
    }


    if (this.controller instanceof VendaController) {
      VendaController vendaController = (VendaController) this.controller;
      zeraOnVendaController(vendaController);


    }
    if (this.controller instanceof VendaFechamentoController) {
      System.out.println("ZERA DESCONTOS");
      VendaFechamentoController fechamentoController = (VendaFechamentoController) this.controller;

     zeraOnVendaController(fechamentoController.getVendaController());

      // Shares the sale controller's adapter, so the closing controller's recalculation and labels
      // read the bean that was just zeroed rather than a separate copy.
      fechamentoController.setFatDoctoCBeanPathAdapter(fechamentoController.getVendaController()
              .getFatDoctoCBeanPathAdapter());
      fechamentoController.getFatDoctoCQueryService().recalcTotais(
              fechamentoController.getFatDoctoCBeanPathAdapter().getBean(), fechamentoController.getVendaController().getMasterData());
      fechamentoController.reloadLabels();

    }
  }

  /**
   * Both discount fields must be zeroed before recalcTotais so the totals come out without a
   * document discount. Labels reload last so they show the recalculated bean.
   */
  private void zeraOnVendaController(VendaController controller) {
    controller.getFatDoctoCBeanPathAdapter().getBean()
            .setDescontodoctoPerc(BigDecimal.ZERO);
    controller.getFatDoctoCBeanPathAdapter().getBean()
            .setDescontodoctoValor(BigDecimal.ZERO);

    controller.getFatDoctoCQueryService().recalcTotais(
            controller.getFatDoctoCBeanPathAdapter().getBean(), controller.getMasterData());
    controller.reloadLabels(controller.getFatDoctoCBeanPathAdapter().getBean());
  }
}
