/*
 * Opens the vendor search from the sale screen. It restricts the vendor lookup controller to
 * VENDEDORES registries, reloads its list, and shows its FXML root as a modal owned by the vendor
 * button's window. Errors are printed and then passed with their message to infokaw.mensException.
 */
package com.zalralia.fx.fat.lcto.venda.controller.action;

import com.infokaw.udf.infokaw;
import com.zalralia.def.TipoCadastro;
import com.zalralia.fx.fat.lcto.venda.controller.VendaController;

import java.beans.ConstructorProperties;

import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.scene.Parent;
import lombok.Data;

@Data
public class ActionLookupVendedor implements EventHandler<ActionEvent> {

  private VendaController controller;
  
  @ConstructorProperties("controller")
  public ActionLookupVendedor(VendaController controller) {
    this.controller = controller;
  }

  @Override
  public void handle(ActionEvent t) {
    try {      
      controller.getCadastroLookupVendedorController().setTipoCadastro(TipoCadastro.VENDEDORES);
      controller.getCadastroLookupVendedorController().actionRefreshList();
      controller.showModal((Parent) controller.getCadastroLookupVendedorController().getFxmlLoader().getRoot(), 
          "Pesquisar Vendedor", controller.getBtnLookupVendedor().getScene().getWindow());
    } catch (Exception ex) {
      ex.printStackTrace();
      infokaw.mensException(ex, ex.getMessage());
    }
  }
}
