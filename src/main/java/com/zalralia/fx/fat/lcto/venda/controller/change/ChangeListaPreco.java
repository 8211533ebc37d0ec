/*
 * Checks a price list picked on the sale screen against the list assigned to the document's
 * customer before passing it to the product lookup. If there is no customer list, or its id is
 * zero or its lookup fails, any list is accepted. A different list raises a warning and puts the
 * combo box back on the previous choice. The customer's own list is passed on only when the
 * product code field exists.
 */
package com.zalralia.fx.fat.lcto.venda.controller.change;

import com.zalralia.domain.empresa.FatDoctoC;
import com.zalralia.domain.empresa.FatListaPreco;
import com.zalralia.fx.fat.lcto.venda.controller.VendaController;
import com.zalralia.monads.Try;

import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.scene.control.Alert;

import lombok.AllArgsConstructor;
import lombok.Data;

import org.apache.commons.lang3.ObjectUtils;

@AllArgsConstructor
@Data
public class ChangeListaPreco implements ChangeListener<FatListaPreco> {

  private VendaController controller;

  @Override
  public void changed(
      ObservableValue observable, FatListaPreco oldValue, FatListaPreco newValue) {
    if (newValue != null) {
      // The header-to-customer-to-list chain runs inside Try, with 0 as both the orElse and the
      // null default.
      if (ObjectUtils.defaultIfNull(Try.ofFailable(
              () ->
                      ((FatDoctoC) controller.getFatDoctoCBeanPathAdapter().getBean())
                              .getCadCadastro().getFatListapreId()
      ).orElse(0), 0) == 0) {
        controller.getFatProdutoLookupController().setListaPreco(newValue);
      } else if (controller.getFatDoctoCBeanPathAdapter().getBean()
          .getCadCadastro()
          .getFatListapreId()
          != newValue.getId()) {
        Alert alert =
            controller.getAlert(
                Alert.AlertType.WARNING,
                "Lista de pre\u00e7o!",
                "Lista de Pre\u00e7os Selecionada, n\u00e3o est\u00e1 Dispon\u00edvel \npara ese Clienter?",
                "");
        alert.initOwner(controller.getListaPrecoComboBox().getScene().getWindow());
        // show does not block, so the selection is reverted at once while the warning is still
        // open.
        alert.show();
        System.out.println("ChangeListaPreco.changed:oldValue" + oldValue);
        controller.getListaPrecoComboBox().getSelectionModel().select(oldValue);
      } else {
        if (controller.getCodigoProduto() != null) {
          controller.getFatProdutoLookupController().setListaPreco(newValue);
        }
      }
    }
  }
}
