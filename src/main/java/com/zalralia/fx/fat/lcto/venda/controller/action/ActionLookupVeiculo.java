/*
 * Opens the vehicle lookup from the sale screen. It reloads the lookup's list and then shows its
 * FXML root as a modal owned by the vehicle button's window. Unlike the closing-screen lookups,
 * errors are printed and then handed with their message to infokaw.mensException rather than the
 * controller's alert.
 */
package com.zalralia.fx.fat.lcto.venda.controller.action;

import com.infokaw.udf.infokaw;
import com.zalralia.fx.fat.lcto.venda.controller.VendaController;

import java.beans.ConstructorProperties;

import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.scene.Parent;
import lombok.Data;

@Data
public class ActionLookupVeiculo implements EventHandler<ActionEvent> {

  private VendaController controller;
  
  @ConstructorProperties("controller")
  public ActionLookupVeiculo(VendaController controller) {
    this.controller = controller;
  }

  @Override
  public void handle(ActionEvent t) {
    try {      
      // The list is refreshed before the modal is built, so it shows current entries.
      controller.getCadVeiculoLookupController().actionRefreshList();
      controller.showModal((Parent) controller.getCadVeiculoLookupController().getFxmlLoader().getRoot(), 
          "Pesquisar Veículo", controller.getBtnLookupVeiculo().getScene().getWindow());
    } catch (Exception ex) {
      ex.printStackTrace();
      infokaw.mensException(ex, ex.getMessage());
    }
  }
}
