/*
 * Reacts to edits of an item's discount percentage: it either applies the percentage to the
 * current document item or, when the percentage exceeds the selected price table's maximum, warns
 * and resets it to zero. The work is deferred with Platform.runLater. Each change to the item is
 * followed by recalculating the document totals over the item list, reloading the labels and
 * refreshing the item table. The static OPENED flag is shared by all instances of this class.
 */
package com.zalralia.fx.fat.lcto.change;

import com.zalralia.domain.empresa.FatDoctoI;
import com.zalralia.domain.empresa.FatListaPrecoTabela;
import com.zalralia.fx.fat.lcto.controller.LancamentoController;
import com.zalralia.monads.Try;

import java.math.BigDecimal;
import java.math.RoundingMode;

import javafx.application.Platform;
import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.scene.control.Alert;
import javafx.stage.Modality;

import lombok.AllArgsConstructor;
import lombok.Data;

import org.apache.commons.lang3.ObjectUtils;

@AllArgsConstructor @Data
public class ChangeDescontoItemPerc implements ChangeListener<BigDecimal> {

  private LancamentoController controller;
  // Set while the warning alert is open, so repeated changes don't stack dialogs
  public static boolean OPENED = false;

  @Override
  public void changed(
      ObservableValue<? extends BigDecimal> observable,
      BigDecimal oldValue,
      BigDecimal newValue) {
    // Defers the whole check to the JavaFX application thread, after the current change event.
    Platform.runLater(
        () -> {
          // showAndWait below runs a nested event loop, so runs queued while the alert is open can
          // execute; they return here without touching the flag.
          if (OPENED) {
            System.out.println("ALERT[Desconto Máximo perc permitido] Já aberto, ignorando chamada.");
            return;
          }

          // Null, zero and negative percentages change nothing, and control falls through to the
          // flag reset at the end.
          if (ObjectUtils.defaultIfNull(newValue, BigDecimal.ZERO).compareTo(BigDecimal.ZERO)>0) {
            // Both values are rounded to six decimals and so share scale 6, which makes equals
            // compare numbers only; for example, 10.0000001 replacing 10.0000004 counts as no
            // change.
            if (!ObjectUtils.defaultIfNull(newValue, BigDecimal.ZERO)
                .setScale(6, RoundingMode.HALF_DOWN)
                .equals(ObjectUtils.defaultIfNull(oldValue, BigDecimal.ZERO).setScale(6, RoundingMode.HALF_DOWN))) {
              FatDoctoI fatDoctoI = this.controller.getFatDoctoIBeanPA().getBean();
              if (fatDoctoI != null) {
                // If nothing is selected or the cast fails, the Try yields zero, and a zero
                // maximum sends every positive percentage to the warning.
                BigDecimal descontoMaxPermitido =
                    Try.ofFailable(
                            () ->
                                ((FatListaPrecoTabela)
                                        (this.getController()
                                            .getTabelaPrecoComboBox()
                                            .getSelectionModel()
                                            .getSelectedItem()))
                                    .getDescontoMax())
                        .orElse(BigDecimal.ZERO);
                // A percentage equal to the maximum is accepted, and a null maximum counts as
                // zero.
                if (ObjectUtils.defaultIfNull(newValue, BigDecimal.ZERO)
                        .compareTo(ObjectUtils.defaultIfNull(descontoMaxPermitido, BigDecimal.ZERO))
                    <= 0) {

                  // Takes the unit price at six decimals times the percentage and divides by 100,
                  // keeping the product's scale: 50.00 becomes 50.000000, times 10 is 500.000000,
                  // and divided by 100 is 5.000000.
                  BigDecimal descValor =
                        fatDoctoI.getValorUnitario().setScale(6, RoundingMode.HALF_DOWN).multiply(ObjectUtils.defaultIfNull(newValue, BigDecimal.ZERO)).divide(BigDecimal.valueOf(100), RoundingMode.HALF_DOWN);
                  System.out.println("descValor:"+descValor + "OLDV"+oldValue +" NV:"+newValue);
                  // Only applied when the percentage carries no digits beyond the sixth decimal place
                  if (newValue.compareTo(newValue.setScale(6,RoundingMode.HALF_DOWN))==0){
                    // The edit field and the item's percentage, discount and net unit price
                    // (45.000000 for 50.00 at 10%) are set before recalcTotais receives the header
                    // and the item list.
                    controller.getItemEditController().getDescontoVal().setNumber(descValor);
                    fatDoctoI.setDescPercUnitario(ObjectUtils.defaultIfNull(newValue, BigDecimal.ZERO));
                    fatDoctoI.setDescValorUnitario(descValor);
                    controller.getFatDoctoIBeanPA().getBean().setValorUnitarioLiquido(fatDoctoI.getValorUnitario().subtract(descValor));
                    this.getController()
                            .getFatDoctoCQueryService()
                            .recalcTotais(
                                    this.getController().getFatDoctoCBeanPA().getBean(),
                                    this.getController().getItemListController().getMasterData());
                    this.getController().reloadLabels(this.controller.getFatDoctoCBeanPA().getBean());
                    this.getController().getItemListController().getItemTable().refresh();
                  }

                } else {
                  // Set before the dialog opens, so runs queued while it blocks are skipped.
                  OPENED = true;
                  // Builds the price list and table names for the message; any failure along the
                  // chain leaves the text empty.
                  String s =
                      Try.ofFailable(
                              () ->
                                  this.getController()
                                          .getFatDoctoCBeanPA()
                                          .getBean()
                                          .getFatListaPreco()
                                          .getDescricao()
                                          .trim()
                                      + ", Tabela "
                                      + (this.getController()
                                              .getTabelaPrecoComboBox()
                                              .getSelectionModel()
                                              .getSelectedItem())
                                          .getDescricao()
                                          .trim())
                          .orElse("");
                  Alert alert =
                      LancamentoController.getAlert(
                          Alert.AlertType.WARNING,
                          "A T E N Ç Ã O",
                          "Desconto Máximo permitido para\n" + s + "\né de " + descontoMaxPermitido + " %",
                          "VERIFIQUE COM A GERENCIA, OU\nUSE DESCONTO NO CHECKOUT ...");
                  // The alert is window-modal and owned by the item table's window, which stays
                  // blocked until the alert closes.
                  alert.initModality(Modality.WINDOW_MODAL);
                  alert.initOwner(
                      this.getController()
                          .getItemListController()
                          .getItemTable()
                          .getScene()
                          .getWindow());
                  alert.showAndWait();

                  // After the alert closes, only the percentage is zeroed, in the item and in the
                  // edit field. Totals, labels and the table are then refreshed and the item is
                  // reselected.
                  fatDoctoI.setDescPercUnitario(BigDecimal.ZERO);
                  this.controller.getItemEditController().getDescontoPerc().setNumber(BigDecimal.ZERO);
                  this.getController()
                          .getFatDoctoCQueryService()
                          .recalcTotais(
                                  this.getController().getFatDoctoCBeanPA().getBean(),
                                  this.getController().getItemListController().getMasterData());
                  this.getController().reloadLabels(this.controller.getFatDoctoCBeanPA().getBean());
                  this.getController().getItemListController().getItemTable().refresh();
                  this.getController()
                          .getItemListController()
                          .getItemTable()
                          .getSelectionModel()
                          .select(fatDoctoI);
                }
              }
            }
          }
          // Every path except the early skip ends here, so the run that showed the alert clears
          // the flag once the reset is done.
          OPENED = false;
        });
  }
}
