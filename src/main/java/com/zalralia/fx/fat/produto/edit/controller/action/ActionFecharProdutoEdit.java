/*
 * Closes the product edit window by firing WINDOW_CLOSE_REQUEST at the stage holding the close
 * button. Close-request handlers on that stage can consume the event and keep it open. Errors are
 * printed and shown in the save-error alert.
 */
package com.zalralia.fx.fat.produto.edit.controller.action;

import com.zalralia.fx.fat.produto.edit.controller.ProdutoEditController;

import java.beans.ConstructorProperties;

import javafx.event.EventHandler;
import javafx.stage.Stage;
import javafx.stage.WindowEvent;

import lombok.AllArgsConstructor;
import lombok.Data;

@Data
@AllArgsConstructor(onConstructor = @__(@ConstructorProperties({"controller"})))
public class ActionFecharProdutoEdit implements EventHandler<javafx.event.ActionEvent> {
  private ProdutoEditController controller;
  @Override
  public void handle(javafx.event.ActionEvent event) {
    try {
      Stage stage = (Stage) controller.getBtnFecharProduto().getScene().getWindow();
      stage.fireEvent(new WindowEvent(stage, WindowEvent.WINDOW_CLOSE_REQUEST));
    }catch (Exception e){
        e.printStackTrace();
        controller.getSaveAlertError(e, controller.getBtnFecharProduto().getScene().getWindow());
    }
  }
}
