/*
 * Turns an edit of the document discount percentage into a discount amount based on the header's
 * product total. Both values are written to the header bean and the amount is shown in its field.
 * The query service then recomputes totals over the sale's items, and both controllers reload
 * their labels.
 */
package com.zalralia.fx.fat.lcto.venda.controller.change;

import com.jasongoodwin.monads.Try;
import com.zalralia.domain.empresa.FatDoctoC;
import com.zalralia.fx.fat.lcto.venda.controller.VendaFechamentoController;

import java.math.BigDecimal;
import java.math.RoundingMode;

import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;

import lombok.AllArgsConstructor;
import lombok.Data;

import org.apache.commons.lang3.ObjectUtils;

@AllArgsConstructor
@Data
public class ChangeDescontoPerc implements ChangeListener<BigDecimal> {

  private VendaFechamentoController controller;

  @Override
  public void changed(
      ObservableValue<? extends BigDecimal> observable, BigDecimal oldValue, BigDecimal newValue) {
    if (!newValue.equals(oldValue)) {
      FatDoctoC fatDoctoC = controller.getFatDoctoCBeanPathAdapter().getBean();
      // A missing or failing product total counts as zero. Setting scale 6 first fixes the
      // result's scale: a total of 200 at 10 percent gives 2000.000000 / 100 = 20.000000.
      BigDecimal descValor =
          ObjectUtils.defaultIfNull(
                  Try.ofFailable(() -> fatDoctoC.getTotalprodutos()).orElse(BigDecimal.ZERO),
                  BigDecimal.ZERO)
              .setScale(6, RoundingMode.HALF_DOWN)
              .multiply(newValue)
              .divide(BigDecimal.valueOf(100), RoundingMode.HALF_DOWN);
      System.out.println("descValor:" + descValor);
      this.controller.getDescontoDoctoVal().setNumber(descValor);
      fatDoctoC.setDescontodoctoPerc(newValue);
      fatDoctoC.setDescontodoctoValor(descValor);
      // Totals are recomputed only after both discount fields are on the bean, so the
      // recalculation sees the new pair.
      this.controller
          .getFatDoctoCQueryService()
          .recalcTotais(fatDoctoC, controller.getVendaController().getMasterData());
      this.controller.getVendaController().reloadLabels(fatDoctoC);
      this.controller.reloadLabels();
    }
  }
}
