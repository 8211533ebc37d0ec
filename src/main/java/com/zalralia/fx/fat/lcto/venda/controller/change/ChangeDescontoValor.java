/*
 * Turns an edit of the document discount amount into the equivalent percentage of the header's
 * product total. Both values are stored on the header bean and the percentage is shown in its
 * field. Totals are then recomputed over the sale's items, the sale screen reloads its labels, and
 * the document total label is reformatted with the value mask.
 */
package com.zalralia.fx.fat.lcto.venda.controller.change;

import com.jasongoodwin.monads.Try;
import com.zalralia.domain.empresa.FatDoctoC;
import com.zalralia.fx.fat.lcto.venda.controller.VendaFechamentoController;
import com.zalralia.main.mainwindow.MainWindow;
import com.zalralia.utils.MaskFieldUtil;

import java.math.BigDecimal;
import java.math.RoundingMode;

import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;

import lombok.AllArgsConstructor;
import lombok.Data;

@AllArgsConstructor
@Data
public class ChangeDescontoValor implements ChangeListener<BigDecimal> {

  private VendaFechamentoController controller;

  @Override
  public void changed(
      ObservableValue<? extends BigDecimal> observable, BigDecimal oldValue, BigDecimal newValue) {
    // Zero or negative amounts change nothing, so the stored discount pair stays as it was.
    if (!newValue.equals(oldValue) && newValue.compareTo(BigDecimal.ZERO) > 0) {
      FatDoctoC fatDoctoC = controller.getFatDoctoCBeanPathAdapter().getBean();

      System.out.println(newValue);
      System.out.println(fatDoctoC.getTotalprodutos());

      BigDecimal totalProd = Try.ofFailable(() -> fatDoctoC.getTotalprodutos()).orElse(BigDecimal.ZERO);
      BigDecimal descPerc = BigDecimal.ZERO;
      // With no positive product total the percentage stays zero rather than dividing by zero.
      if (totalProd.compareTo(BigDecimal.ZERO) > 0) {
        // The division keeps scale 6 before the multiplication by 100, so only four decimals of
        // the percentage survive. For example, 15 of 200 gives 0.075000 and then 7.500000, while 1
        // of 3 gives 0.333333 and then 33.333300.
        descPerc = newValue
                .setScale(6, RoundingMode.HALF_DOWN)
                .divide(totalProd, RoundingMode.HALF_DOWN)
                .multiply(BigDecimal.valueOf(100)).setScale(6, RoundingMode.HALF_DOWN);
        System.out.println("descValor:" + descPerc);
      }

      this.controller.getDescontoDoctoPerc().setNumber(descPerc);
      fatDoctoC.setDescontodoctoPerc(descPerc);
      fatDoctoC.setDescontodoctoValor(newValue);

      this.controller
          .getFatDoctoCQueryService()
          .recalcTotais(fatDoctoC, controller.getVendaController().getMasterData());
      this.controller.getVendaController().reloadLabels(fatDoctoC);

      // Only the part of the value mask before the first ';' is used, and a failing total is shown
      // as zero.
      this.controller
          .getLabelValorTotalDocto()
          .setText(
              MaskFieldUtil.getBigDecimalFormated(
                  MainWindow.PARAMETERS.getFatMaskValor().split(";")[0],
                  Try.ofFailable(() -> fatDoctoC.getValortotalDocto())
                      .orElse(BigDecimal.ZERO)));
    }
  }
}
