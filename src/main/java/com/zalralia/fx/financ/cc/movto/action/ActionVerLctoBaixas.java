/*
 * Lists the settlements for the parcel selected in the edit controller's lctoBaixa table. It warns
 * if nothing is selected or if the query returns no settlements. Otherwise it loads the result
 * into the settlement list controller and opens that view in a modal window. There is no catch
 * here, so a failing query propagates out of the handler.
 */
package com.zalralia.fx.financ.cc.movto.action;

import com.zalralia.domain.empresa.FinancRpBaixa;
import com.zalralia.domain.empresa.FinancRpLctoBaixa;
import com.zalralia.fx.financ.cc.movto.controller.FinancCcMovtoEditController;

import java.util.List;

import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.scene.Parent;
import javafx.scene.control.Alert;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.EqualsAndHashCode;

@AllArgsConstructor
@EqualsAndHashCode
@Data
public class ActionVerLctoBaixas implements EventHandler<ActionEvent> {

  private FinancCcMovtoEditController controller;

  @Override
  public void handle(ActionEvent event) {

    FinancRpLctoBaixa selectedItem = controller.getLctoBaixa().getSelectionModel().getSelectedItem();
    if (selectedItem == null) {
      Alert alert = controller.getAlert(
              Alert.AlertType.WARNING, "Atenção", "Parcela não selecionada! ", "Nenhuma parcela selecionada!");
      alert.initOwner(controller.getParent());
      alert.showAndWait();
    } else {

        List<FinancRpBaixa> baixas
        = controller.getFinancRpLctoBaixaQueryService().findBaixasByFinancRpLctoBaixaLcto(selectedItem.getLcto());

        // An empty result gives a warning that names the lcto, and no window opens.
        if ( baixas.size() ==0){
          Alert alert = controller.getAlert(
                  Alert.AlertType.WARNING, "Atenção", "Nenhuma Baixa p/ lcto:"+selectedItem.getLcto(), "Nenhuma baixa encontrada!");
          alert.initOwner(controller.getParent());
          alert.showAndWait();
        }else {

          // The list controller is filled before the modal opens, so the view shows these
          // settlements at once.
          controller.getConsultaBaixaListController().reloadItens(baixas);
          controller.showModal(
            (Parent) controller.getConsultaBaixaListController().getFxmlLoader().getRoot(),
            "Baixas p/  LCTO:" + String.format("%08d", selectedItem.getLcto()),
            controller.getParent());

          System.out.println(baixas.size());
        }

    }
  }
}
