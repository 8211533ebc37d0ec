package com.zalralia.fx.fat.lcto.venda.controller.action;

import com.infokaw.udf.infokaw;
import com.zalralia.def.TipoCadastro;
import com.zalralia.fx.fat.lcto.venda.controller.VendaFechamentoController;

import java.beans.ConstructorProperties;

import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.scene.Parent;
import lombok.Data;

@Data
public class ActionLookupVendedorFechamento implements EventHandler<ActionEvent> {

  private VendaFechamentoController controller;
  
  @ConstructorProperties("controller")
  public ActionLookupVendedorFechamento(VendaFechamentoController controller) {
    this.controller = controller;
  }

  @Override
  public void handle(ActionEvent t) {
    try {      
      // The type is set before the refresh, so the reloaded list follows the VENDEDORES
      // restriction.
      controller.getCadastroLookupVendedorFechamentoController().setTipoCadastro(TipoCadastro.VENDEDORES);
      controller.getCadastroLookupVendedorFechamentoController().actionRefreshList();
      controller.showModal((Parent) controller.getCadastroLookupVendedorFechamentoController().getFxmlLoader().getRoot(), 
          "Pesquisar Vendedor/Caixa", controller.getBtnLookupVendedor().getScene().getWindow());
    } catch (Exception ex) {
      ex.printStackTrace();
      infokaw.mensException(ex, ex.getMessage());
    }
  }
}
