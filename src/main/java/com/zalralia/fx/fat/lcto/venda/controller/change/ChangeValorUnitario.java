/*
 * Takes a new unit price and, once the JavaFX application thread gets to it, writes the price to
 * the row selected in the controller's item table, has the controller recalculate that item, and
 * redraws the table.
 */
package com.zalralia.fx.fat.lcto.venda.controller.change;

import com.zalralia.domain.empresa.FatDoctoI;
import com.zalralia.fx.fat.lcto.venda.controller.VendaController;

import java.math.BigDecimal;

import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;

import lombok.AllArgsConstructor;
import lombok.Data;

@AllArgsConstructor
@Data
public class ChangeValorUnitario implements ChangeListener<BigDecimal> {

  private VendaController controller;

  @Override
  public void changed(
      ObservableValue<? extends BigDecimal> observable,
      BigDecimal oldValue,
      BigDecimal newValue) {
    // An unchanged value is ignored, so setting the same price again causes no recalculation. The
    // work is queued with runLater, so it runs after the current event has finished.
    if (!newValue.equals(oldValue))
      javafx.application.Platform.runLater(
          () -> {
            FatDoctoI selectedItem =
                controller.getFatDoctoITableView().getSelectionModel().getSelectedItem();
            // With no row selected, the new price is dropped.
            if (selectedItem != null) {
              selectedItem.setValorUnitario(newValue);
              controller.recalcItem(selectedItem);
              controller.getFatDoctoITableView().refresh();
            }
          });
  }
}
