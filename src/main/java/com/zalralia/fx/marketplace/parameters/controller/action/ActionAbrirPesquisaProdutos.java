/*
 * Opens the marketplace product search screen when an action event fires. It fetches the
 * MarkProdutoController bean from the shared Spring context and hands it to MainWindow.loadFX with
 * a fixed window title.
 */
package com.zalralia.fx.marketplace.parameters.controller.action;

import com.zalralia.fx.AbstractController;
import com.zalralia.fx.marketplace.parameters.controller.MarkParameterController;
import com.zalralia.fx.marketplace.parameters.controller.MarkProdutoController;
import com.zalralia.main.mainwindow.MainWindow;
import com.zalralia.main.mainwindow.StartMainWindow;

import javafx.event.ActionEvent;
import javafx.event.EventHandler;

import lombok.AllArgsConstructor;

@AllArgsConstructor
public class ActionAbrirPesquisaProdutos implements EventHandler<ActionEvent> {

  MarkParameterController controller;
  @Override
  public void handle(ActionEvent event) {
    MainWindow.loadFX(
            (AbstractController) StartMainWindow.SPRING_CONTEXT.getBean(MarkProdutoController.class), false ,"PESQUISAR PRODUTO EM MARKETPLACE!" );

  }


}
