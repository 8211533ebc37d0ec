/*
 * When F10 is pressed, moves focus to the unit price field, or to the net unit price field when
 * the first field is absent. Other keys are ignored, and nothing happens if both fields are
 * missing.
 */
package com.zalralia.fx.fat.lcto.venda.controller.action;

import com.zalralia.fx.fat.lcto.venda.controller.VendaController;

import javafx.event.EventHandler;
import javafx.scene.input.KeyCode;
import javafx.scene.input.KeyEvent;

import lombok.AllArgsConstructor;
import lombok.Data;

@AllArgsConstructor
@Data
public class ActionF10 implements EventHandler<KeyEvent> {

  private VendaController controller;

  public void handle(KeyEvent event) {
    if (event.getCode().equals(KeyCode.F10)) {
      if (controller.getValorUnitario() !=null)
            controller.getValorUnitario().requestFocus();
      else if (controller.getValorUnitarioLiquido() !=null) {

            controller.getValorUnitarioLiquido().requestFocus();
      }
    }
  };

}
