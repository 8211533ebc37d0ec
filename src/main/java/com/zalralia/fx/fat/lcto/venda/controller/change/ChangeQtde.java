/*
 * Applies a quantity typed for the sale to the row selected in the items table. The update runs
 * later on the FX thread and reads the selection at that moment; with no selected row it does
 * nothing. A zero quantity on a product whose first unit allows fractions, and which has a second
 * unit with a positive factor other than 1, opens the quantity conversion instead. Any other value
 * is stored on the item, the item is recalculated and the table is redrawn.
 */
package com.zalralia.fx.fat.lcto.venda.controller.change;

import com.zalralia.domain.empresa.FatDoctoI;
import com.zalralia.fx.fat.lcto.venda.controller.VendaController;
import com.zalralia.fx.fat.lcto.venda.controller.action.ActionConverteQtde;

import java.math.BigDecimal;

import javafx.application.Platform;
import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;

import lombok.AllArgsConstructor;
import lombok.Data;

import org.apache.commons.lang3.ObjectUtils;

@AllArgsConstructor
@Data
public class ChangeQtde implements ChangeListener<BigDecimal> {

  private VendaController controller;

  @Override
  public void changed(
      ObservableValue<? extends BigDecimal> observable, BigDecimal oldValue, BigDecimal newValue) {

    // equals also compares scale, so 1 and 1.00 count as a change.
    if (!newValue.equals(oldValue)) {
      Platform.runLater(
          () -> {
            FatDoctoI selectedItem =
                controller.getFatDoctoITableView().getSelectionModel().getSelectedItem();

            if (selectedItem != null) {
              // zero quantity on a fractional product with a second unit factor: open the unit conversion
              if (newValue.compareTo(BigDecimal.ZERO) == 0
                  && selectedItem.getId().getFatProduto() != null
                  && ObjectUtils.defaultIfNull(
                      selectedItem.getId().getFatProduto().getCadUnidade1().getPermitefracao(),
                      false)
                  && selectedItem.getId().getFatProduto().getCadUnidade2() != null
                  && ((BigDecimal)
                          ObjectUtils.defaultIfNull(
                              selectedItem.getId().getFatProduto().getFatorunidade2(),
                              BigDecimal.ZERO))
                      .compareTo(BigDecimal.ZERO)
                      > 0
                  && ((BigDecimal)
                          ObjectUtils.defaultIfNull(
                              selectedItem.getId().getFatProduto().getFatorunidade2(),
                              BigDecimal.ZERO))
                      .compareTo(BigDecimal.ONE)
                      != 0) {
                // For example, a factor of 12 with quantity zero reaches this branch. A factor of
                // 1, a null factor or a missing second unit falls through to the plain update with
                // quantity zero.
                new ActionConverteQtde(controller, selectedItem).handle();
              } else {
                selectedItem.setQtde(newValue);
                controller.recalcItem(selectedItem);
                controller.getFatDoctoITableView().refresh();
              }
            }
          });
    }
  }
}
