/*
 * Takes a new net unit price for the item held by the controller's item bean adapter, and does the
 * work later on the JavaFX thread. Before the new net price is stored, it is checked against the
 * net price already on the item. If the stored net price is below the unit price, the gap becomes
 * the unit discount, which is set on the item and shown in the discount field. If it is above, the
 * unit price is raised to the new value. After either branch the net price is stored, the item is
 * recalculated and the table is redrawn.
 */
package com.zalralia.fx.fat.lcto.venda.controller.change;

import com.zalralia.domain.empresa.FatDoctoI;
import com.zalralia.fx.fat.lcto.venda.controller.VendaController;

import java.math.BigDecimal;
import java.math.RoundingMode;

import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;

import lombok.AllArgsConstructor;
import lombok.Data;

@AllArgsConstructor
@Data
public class ChangeValorUnitarioLiquido implements ChangeListener<BigDecimal> {

  private VendaController controller;

  @Override
  public void changed(
      ObservableValue<? extends BigDecimal> observable,
      BigDecimal oldValue,
      BigDecimal newValue) {
    if (!newValue.equals(oldValue))
      javafx.application.Platform.runLater(
          () -> {
            FatDoctoI selectedItem =
                controller.getFatDoctoIBeanPathAdapter().getBean();
            // If the adapter has no bean, or the new value is zero or negative, the item is left
            // untouched.
            if (selectedItem != null && newValue.compareTo(BigDecimal.ZERO) > 0) {
              // This compares the net price still stored on the item, not newValue, which is
              // written only after these branches.
              if (selectedItem.getValorUnitarioLiquido().compareTo(selectedItem.getValorUnitario())
                  < 0) {
                System.out.println(
                    "ChangeValorUnitarioLiquido.changed " + selectedItem.getValorUnitario());
                // For example, a unit price of 10.00 and a stored net price of 9.50 give a
                // discount of 0.500000, kept at scale 6.
                BigDecimal descontValor =
                    selectedItem
                        .getValorUnitario()
                        .subtract(selectedItem.getValorUnitarioLiquido())
                        .setScale(6, RoundingMode.HALF_DOWN);
                selectedItem.setDescValorUnitario(descontValor);
                controller.getFatDoctoIBeanPathAdapter().getBean()
                    .setDescValorUnitario(descontValor);
                // Shows the computed discount in the controller's discount-per-item field.
                controller.getDescontoItemValor().setNumber(descontValor);
              } else if (selectedItem
                      .getValorUnitarioLiquido()
                      .compareTo(selectedItem.getValorUnitario())
                  > 0) {
                // If the old net price equals the unit price, neither branch runs and only the net
                // price below changes.
                selectedItem.setValorUnitario(newValue);
              }

              selectedItem.setValorUnitarioLiquido(newValue);
              controller.recalcItem(selectedItem);
              controller.getFatDoctoITableView().refresh();
            }
          });
  }
}
