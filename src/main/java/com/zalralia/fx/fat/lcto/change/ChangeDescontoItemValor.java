/*
 * Reacts to edits of an item's discount value by checking it against the unit price and against
 * the maximum percentage of the selected price table. It then either stores the value with its
 * derived percentage or warns and clears the discount. The work is deferred with Platform.runLater
 * and reads the item from the controller's bean holder. Each branch that changes the item
 * recalculates the document totals over the item list and reloads the labels. A table with no
 * positive maximum allows no discount at all, and the static OPENED flag, separate from the
 * percentage listener's, marks an open warning from this class.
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

@AllArgsConstructor
@Data
public class ChangeDescontoItemValor implements ChangeListener<BigDecimal> {

  private LancamentoController controller;

  // Set while a warning alert is open, so repeated changes don't stack dialogs
  public static boolean OPENED = false;

  @Override
  public void changed(
      ObservableValue<? extends BigDecimal> observable,
      BigDecimal oldValue,
      BigDecimal newValue) {
    // Runs on the JavaFX application thread after the current change event, where the dialogs can
    // block with showAndWait.
    Platform.runLater(
        () -> {

          // Null, zero and negative values end the run without touching the item or OPENED.
          if (ObjectUtils.defaultIfNull(newValue, BigDecimal.ZERO).compareTo(BigDecimal.ZERO) <= 0) {
            return;
          }

          // BigDecimal.equals also compares scale, so 5.0 replacing 5.00 counts as a change, and a
          // null old value always counts as different.
          if (!ObjectUtils.defaultIfNull(newValue, BigDecimal.ZERO).equals(oldValue)) {
            FatDoctoI fatDoctoI = this.controller.getFatDoctoIBeanPA().getBean();
            if (fatDoctoI != null) {

              if (ObjectUtils.defaultIfNull(newValue, BigDecimal.ZERO).compareTo(BigDecimal.ZERO) <= 0) {
                return;
              }

              // Reads the maximum discount percentage of the selected price table; if the
              // selection or the cast fails, the Try yields zero.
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

              // A positive maximum allows discounts up to that percentage. A zero or null maximum
              // leads to the else branch, which removes the discount.
              if (ObjectUtils.defaultIfNull(descontoMaxPermitido, BigDecimal.ZERO).compareTo(BigDecimal.ZERO) > 0) {
                // The percentage is cleared first and is set again only when the value passes both
                // checks.
                fatDoctoI.setDescPercUnitario(BigDecimal.ZERO);
                // A discount above the unit price is refused before any percentage is derived; the
                // run ends after the alert closes, with only the percentage cleared.
                if (ObjectUtils.defaultIfNull(newValue, BigDecimal.ZERO).compareTo(fatDoctoI.getValorUnitario()) > 0) {
                  OPENED = true;
                  Alert alert =
                      LancamentoController.getAlert(
                          Alert.AlertType.WARNING,
                          "Atenção",
                          "Valor desconto: " + ObjectUtils.defaultIfNull(newValue, BigDecimal.ZERO) + ",\n maior que o valor unitário:"+fatDoctoI.getValorUnitario(),
                          "VERIFIQUE!");
                  alert.initModality(Modality.WINDOW_MODAL);
                  alert.initOwner(
                      this.getController()
                          .getItemListController()
                          .getItemTable()
                          .getScene()
                          .getWindow());
                  this.getController().getItemListController().getItemTable().refresh();
                  alert.showAndWait();
                  OPENED = false;
                  return;
                }

                // Net unit price = unit price − discount, and percentage = (unit − net) × 100 /
                // unit. HALF_UP is a rounding mode, not a scale, so the
                // result keeps the dividend's scale. For example, 50.00 and 5.00 give a net of
                // 45.00 and 500.00 / 50.00 = 10.00. A zero unit price throws ArithmeticException
                // here.
                fatDoctoI.setValorUnitarioLiquido(fatDoctoI.getValorUnitario().subtract(ObjectUtils.defaultIfNull(newValue, BigDecimal.ZERO)));
                fatDoctoI.setDescPercUnitario(
                    fatDoctoI
                        .getValorUnitario()
                        .subtract(
                            fatDoctoI
                                .getValorUnitarioLiquido())
                                .multiply(BigDecimal.valueOf(100))
                                .divide(fatDoctoI.getValorUnitario(), RoundingMode.HALF_UP));

                // Line total is the net unit price times the quantity; for example, 45.00 times 3
                // gives 135.00.
                fatDoctoI.setValorTotalLiquido(fatDoctoI.getValorUnitarioLiquido().multiply(fatDoctoI.getQtde()));

                // Recomputes the percentage at six decimals: the value at scale 6, divided by the
                // unit price, keeps scale 6 with HALF_DOWN and is then multiplied by 100. For 5.00
                // on 50.00 this is 0.100000 times 100, or 10.000000. For 1.00 on 3.00 it is
                // 0.333333 times 100, or 33.333300, so only four decimals of the percentage carry
                // meaning.
                BigDecimal descPerc =
                    ObjectUtils.defaultIfNull(newValue, BigDecimal.ZERO)
                        .setScale(6, RoundingMode.HALF_DOWN)
                        .divide(
                            fatDoctoI.getValorUnitario(),
                            RoundingMode.HALF_DOWN)
                        .multiply(BigDecimal.valueOf(100));
                // The maximum is positive and non-null here because of the earlier check, and a
                // percentage equal to it is allowed.
                if (descPerc.compareTo(descontoMaxPermitido) > 0) {
                  // Another warning from this class is still open, so this run returns without
                  // resetting anything or clearing OPENED.
                  if (OPENED) {
                    System.out.println("ALERT[Desconto Máximo permitido] Já aberto, ignorando chamada.");
                    return;
                  }
                  Alert alert =
                      LancamentoController.getAlert(
                          Alert.AlertType.WARNING,
                          "A T E N Ç Ã O",
                          "Desconto Máximo permitido para\n"
                              + this.getController()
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
                                  .trim()
                              + "\né de: ( "
                              + descontoMaxPermitido
                              + " ) % tentativa de Desconto foi de: ( "+descPerc+"% )",
                          "VERIFIQUE COM A GERENCIA, OU\nUSE DESCONTO NO CHECKOUT ...");
                  alert.initModality(Modality.WINDOW_MODAL);
                  // This alert is owned by the controller's parent window rather than the item
                  // table's window.
                  alert.initOwner(this.getController().getParent().getScene().getWindow());
                  // Set just before showAndWait, so runs queued during the nested event loop
                  // return at the check above.
                  OPENED= true;
                  alert.showAndWait();
                  // Once the alert closes, the item goes back to no discount: percentage and value
                  // are zero, the net unit price equals the unit price, and the edit fields show
                  // zero discount and the unit price.
                  fatDoctoI.setDescPercUnitario(BigDecimal.ZERO);
                  fatDoctoI.setDescValorUnitario(BigDecimal.ZERO);
                  fatDoctoI.setValorUnitarioLiquido(fatDoctoI.getValorUnitario());
                  this.controller.getItemEditController().getDescontoVal().setNumber(BigDecimal.ZERO);
                  this.controller.getItemEditController().getValorUnitario().setNumber(fatDoctoI.getValorUnitario());
                  // The row in the list passed to recalcTotais whose UUID matches the item,
                  // ignoring case, also gets both discounts zeroed, so that list carries no
                  // discount for this item even if the row is a different object from the edited
                  // bean.
                  this.getController().getItemListController()
                          .getMasterData().stream().filter(f->f.getUuid().equalsIgnoreCase(fatDoctoI.getUuid())).findFirst().ifPresent(fs->{
                            fs.setDescValorUnitario(BigDecimal.ZERO); fs.setDescPercUnitario(BigDecimal.ZERO);
                  });
                  this.getController()
                          .getFatDoctoCQueryService()
                          .recalcTotais(
                                  this.getController().getFatDoctoCBeanPA().getBean(),
                                  this.getController().getItemListController().getMasterData());
                  this.getController().reloadLabels(this.controller.getFatDoctoCBeanPA().getBean());
                } else {
                  // Within the limit, the value and the derived percentage are stored, and the
                  // percentage field shows three decimals, for example 33.333300 as 33.333.
                  fatDoctoI.setDescValorUnitario(ObjectUtils.defaultIfNull(newValue, BigDecimal.ZERO));
                  fatDoctoI.setDescPercUnitario(descPerc);
                  this.controller.getItemEditController().getDescontoPerc().setNumber(descPerc.setScale(3, RoundingMode.HALF_DOWN));
                  fatDoctoI.setDescValorUnitario(ObjectUtils.defaultIfNull(newValue, BigDecimal.ZERO));
                  this.getController()
                          .getFatDoctoCQueryService()
                          .recalcTotais(
                                  this.getController().getFatDoctoCBeanPA().getBean(),
                                  this.getController().getItemListController().getMasterData());
                  this.getController().reloadLabels(this.controller.getFatDoctoCBeanPA().getBean());
                }
                // Both outcomes refresh the table so its rows show the changed fields.
                this.getController().getItemListController().getItemTable().refresh();
              } else {
                // With no positive maximum, the discount is removed, the item is recalculated and
                // reselected, and totals and labels are refreshed before the warning, so the
                // undone values are visible while the dialog is open.
                fatDoctoI.setDescPercUnitario(BigDecimal.ZERO);
                fatDoctoI.setDescValorUnitario(BigDecimal.ZERO);
                this.controller.getItemEditController().getDescontoVal().setNumber(BigDecimal.ZERO);
                this.controller.recalcItem(fatDoctoI);
                this.getController().getItemListController().getItemTable().refresh();
                this.getController()
                    .getItemListController()
                    .getItemTable()
                    .getSelectionModel()
                    .select(fatDoctoI);
                this.getController()
                    .getFatDoctoCQueryService()
                    .recalcTotais(
                        this.getController().getFatDoctoCBeanPA().getBean(),
                        this.getController().getItemListController().getMasterData());
                this.controller.reloadLabels(this.controller.getFatDoctoCBeanPA().getBean());
                if (ObjectUtils.defaultIfNull(newValue, BigDecimal.ZERO).compareTo(BigDecimal.ZERO) >0) {
                  OPENED = true;
                  // Builds the price list and table names for the message; any failure along the
                  // chain leaves the text empty.
                  String s =
                      Try.ofFailable(
                              () ->
                                  this.controller
                                          .getFatDoctoCBeanPA()
                                          .getBean()
                                          .getFatListaPreco()
                                          .getDescricao()
                                          .trim()
                                      + ", Tabela "
                                      + (this.controller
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
                          "Desconto não permitido para\n" + s,
                          "VERIFIQUE COM A GERENCIA,\nUSE DESCONTO NO CHECKOUT ...");
                  alert.initModality(Modality.WINDOW_MODAL);
                  alert.initOwner(
                      this.getController()
                          .getItemListController()
                          .getItemTable()
                          .getScene()
                          .getWindow());
                  // Blocks until the alert is closed; OPENED is then cleared here and again below.
                  alert.showAndWait();
                  OPENED = false;
                }
              }
              // Clears the flag for every path that reaches the end of the item branch.
              OPENED = false;
            }
          }
        });
  }
}
