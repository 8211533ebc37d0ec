/*
 * On F9, moves focus to the quantity field without selecting its text; every other key is ignored.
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
public class ActionF9 implements EventHandler<KeyEvent> {

  private VendaController controller;

  public void handle(KeyEvent event) {
    if (event.getCode().equals(KeyCode.F9)) {
            controller.getQtde().requestFocus();
    }
  };

}
