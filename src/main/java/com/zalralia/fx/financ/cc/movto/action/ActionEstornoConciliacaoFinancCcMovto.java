/*
 * Reverses a reconciliation in the edit form. It clears the reconciliation date on the bean behind
 * getFinancCcMovtoPA() and empties the conciliation date control. No service is called here.
 * Exceptions are printed and shown through the controller's save-error alert.
 */
package com.zalralia.fx.financ.cc.movto.action;

import com.zalralia.fx.financ.cc.movto.controller.FinancCcMovtoEditController;

import javafx.event.ActionEvent;
import javafx.event.EventHandler;

import lombok.AllArgsConstructor;
import lombok.Data;

@Data
@AllArgsConstructor
public class ActionEstornoConciliacaoFinancCcMovto implements EventHandler<ActionEvent> {
  private FinancCcMovtoEditController controller;
  @Override
  public void handle(ActionEvent event) {
    try {
      controller.getFinancCcMovtoPA().getBean().setDataConciliacao(null);
      controller.getConciliacao().setLocalDate(null);
    } catch (Exception e) {
      e.printStackTrace();

      controller.getSaveAlertError(e,controller.getParent());
    }
  }
}
