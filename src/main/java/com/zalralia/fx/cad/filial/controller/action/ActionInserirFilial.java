/*
 * Handles an ActionEvent on behalf of a FilialController, which the constructor receives but does
 * not keep.
 */
package com.zalralia.fx.cad.filial.controller.action;

import com.zalralia.fx.cad.filial.controller.FilialController;

import javafx.event.ActionEvent;
import javafx.event.EventHandler;

public class ActionInserirFilial implements EventHandler<ActionEvent> {

    public ActionInserirFilial(FilialController filialController) {
    }

    @Override
    public void handle(ActionEvent event) {

    }
}
