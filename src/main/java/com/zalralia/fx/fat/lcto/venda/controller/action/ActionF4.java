/*
 * On F4, focuses the client field and selects all of its text, so typing replaces the current
 * entry; other keys are ignored.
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
public class ActionF4 implements EventHandler<KeyEvent> {

  private VendaController controller;

  public void handle(KeyEvent event) {
    if (event.getCode().equals(KeyCode.F4)) {
      controller.getCliente().requestFocus();
      controller.getCliente().selectAll();
    }
  };

}
