/*
 * When F12 is pressed, moves focus to the item discount value field if that field exists. Any
 * other key, or a missing field, leaves focus unchanged.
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
public class ActionF12 implements EventHandler<KeyEvent> {

  private VendaController controller;

  public void handle(KeyEvent event) {
    if (event.getCode().equals(KeyCode.F12)) {
      if (controller.getDescontoItemValor() !=null)
        controller.getDescontoItemValor().requestFocus();
    }
  };

}
