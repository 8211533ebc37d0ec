/*
 * On F7, focuses the product code field and selects its whole text, so the next typed code
 * overwrites it; any other key is ignored.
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
public class ActionF7 implements EventHandler<KeyEvent> {

  private VendaController controller;

  public void handle(KeyEvent event) {
    if (event.getCode().equals(KeyCode.F7)) {
      controller.getCodigoProduto().requestFocus();
      controller.getCodigoProduto().selectAll();
    }
  };

}
