/*
 * Applies a currency-amount discount typed for the selected sale item. It rejects an amount larger
 * than the unit price, converts an accepted amount into a percentage, and compares that percentage
 * with the price table's maximum. The item is then either updated and recalculated, or reset to no
 * discount with a warning. When the table has no positive maximum, any positive amount is refused.
 * Work is deferred to the FX thread, and a static OPENED flag, separate from the percentage
 * listener's flag, marks an open warning.
 */
package com.zalralia.fx.fat.lcto.venda.controller.change;

import com.zalralia.domain.empresa.FatDoctoC;
import com.zalralia.domain.empresa.FatDoctoI;
import com.zalralia.fx.fat.lcto.venda.controller.VendaController;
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

@Data
@AllArgsConstructor
public class ChangeDescontoItemValor implements ChangeListener<BigDecimal> {

    /**
     * Sale controller that supplies the item and document beans, the input fields, the table view
     * and item recalculation.
     */
    private VendaController controller;
    /**
     * Static and shared by every instance of this class. It is read only in the over-maximum path;
     * other paths just set and clear it around their dialogs.
     */
    public static boolean OPENED = false;

    @Override
    public void changed(ObservableValue<? extends BigDecimal> observable, BigDecimal oldValue, BigDecimal newValue) {
        Platform.runLater(() -> {
            // Only a positive amount that differs from the old value is handled. Null, zero or
            // negative amounts leave the item untouched.
            if (ObjectUtils.defaultIfNull(newValue, BigDecimal.ZERO).compareTo(BigDecimal.ZERO)>0 &&
                    !ObjectUtils.defaultIfNull(newValue, BigDecimal.ZERO).equals(oldValue)) {

                FatDoctoI fatDoctoI=this.controller.getFatDoctoIBeanPathAdapter()
                        .getBean();
                if (fatDoctoI != null) {
                    if(ObjectUtils.defaultIfNull(newValue, BigDecimal.ZERO).compareTo(BigDecimal.ZERO)>0) {
                        // If the document, its price table or the maximum cannot be read, the
                        // maximum is zero and the amount is handled as not permitted in the final
                        // else.
                        final BigDecimal descontoMaxPermitido =
                                Try.ofFailable(()->(this.controller.getFatDoctoCBeanPathAdapter()
                                        .getBean().getFatListaPrecoTabela().getDescontoMax())).orElse(BigDecimal.ZERO);
                        // A positive maximum means discounts are allowed up to that percentage.
                        if(ObjectUtils.defaultIfNull(descontoMaxPermitido, BigDecimal.ZERO).compareTo(BigDecimal.ZERO)>0) {
                            // The stored percentage is cleared first and set again further down.
                            fatDoctoI.setDescPercUnitario(BigDecimal.ZERO);

                            // An amount above the unit price shows a warning and returns before
                            // any item recalculation. The item keeps only the cleared percentage
                            // from the line above.
                            if(ObjectUtils.defaultIfNull(newValue, BigDecimal.ZERO).compareTo(fatDoctoI.getValorUnitario())>0){
                                OPENED=true;
                                Alert alert=this.controller.getAlert(Alert.AlertType.WARNING
                                        ,"Atenção"
                                        , "Valor desconto: " +
                                                (((BigDecimal) ObjectUtils.defaultIfNull(newValue, BigDecimal.ZERO))) +
                                                ",\n maior que o valor unitário:"
                                                + fatDoctoI.getValorUnitario()
                                        , "VERIFIQUE!");
                                alert.initModality(Modality.WINDOW_MODAL);
                                alert.initOwner(this.controller.getFatDoctoITableView().getScene().getWindow());
                                this.controller.getFatDoctoITableView().refresh();
                                alert.showAndWait();
                                OPENED=false;
                                return;
                            }
                            // Net unit price becomes the unit price minus the amount, for example
                            // 50.00 − 5.00 = 45.00.
                            fatDoctoI.setValorUnitarioLiquido(
                                    fatDoctoI.getValorUnitario().subtract(
                                            ObjectUtils.defaultIfNull(newValue, BigDecimal.ZERO)));

                            // HALF_UP is a rounding mode, not a scale, so
                            // the result keeps the dividend's scale. Unit 50.00 with net 45.00
                            // gives 5.00 × 100 / 50.00 = 10.00.
                            fatDoctoI.setDescPercUnitario(
                                    fatDoctoI.getValorUnitario()
                                            .subtract(fatDoctoI.getValorUnitarioLiquido())
                                            .multiply(BigDecimal.valueOf(100l))
                                            .divide(fatDoctoI.getValorUnitario(), RoundingMode.HALF_UP)
                            );

                            // Item net total is net unit price times quantity, for example 45.00 ×
                            // 3 = 135.00.
                            fatDoctoI.setValorTotalLiquido(
                            fatDoctoI.getValorUnitarioLiquido().multiply(fatDoctoI.getQtde()));

                            // Scaling to 6 before dividing keeps six decimals, because divide with
                            // a rounding mode keeps the dividend's scale: 5.000000 / 50.00 =
                            // 0.100000, × 100 = 10.000000. The value is used for the maximum check
                            // and, if accepted, stored as the item's percentage.
                            final BigDecimal descPerc =
                                    ObjectUtils.defaultIfNull(newValue, BigDecimal.ZERO)
                                    .setScale(6, BigDecimal.ROUND_HALF_DOWN)
                                    .divide(fatDoctoI.getValorUnitario(), BigDecimal.ROUND_HALF_DOWN)
                                    .multiply(BigDecimal.valueOf(100l));

                            // Only a percentage strictly above the maximum is refused; equal to
                            // the maximum passes.
                            if (descPerc.compareTo(descontoMaxPermitido) > 0) {
                                // A true flag means an earlier run is still inside the showAndWait
                                // below. This run applies the same reset without a second dialog
                                // and returns before the shared refresh and reselect.
                                if(OPENED) {
                                    System.out.println("ALERT[Desconto Máximo permitido] Já aberto, ignorando chamada.");
                                    // No second alert, but the item still goes back to no discount.
                                    fatDoctoI.setDescPercUnitario(BigDecimal.ZERO);
                                    fatDoctoI.setDescValorUnitario(BigDecimal.ZERO);
                                    fatDoctoI.setValorUnitarioLiquido(fatDoctoI.getValorUnitario());
                                    this.controller.getDescontoItemValor().setNumber(BigDecimal.ZERO);
                                    this.controller.getValorUnitarioLiquido().setNumber(fatDoctoI.getValorUnitario());
                                    this.controller.recalcItem(fatDoctoI);
                                    return;
                                }
                                // Unlike the other warnings, the descriptions here are read
                                // directly rather than through Try.
                                Alert alert = this.controller.getAlert(Alert.AlertType.WARNING
                                        , "A T E N Ç Ã O"
                                        , "Desconto Máximo permitido para\n" +
                                                this.controller.getFatDoctoCBeanPathAdapter()
                                                        .getBean().getFatListaPreco().getDescricao().trim() +
                                                ", Tabela " +
                                                this.controller.getFatDoctoCBeanPathAdapter()
                                                        .getBean().getFatListaPrecoTabela().getDescricao().trim() +
                                                "\né de: ( " + descontoMaxPermitido + " ) % tentativa de Desconto foi de: ( " + descPerc + "% )",
                                        "VERIFIQUE COM A GERENCIA, OU\nUSE DESCONTO NO CHECKOUT ...");
                                alert.initModality(Modality.WINDOW_MODAL);
                                alert.initOwner(this.controller.getFatDoctoITableView().getScene().getWindow());
                                // Raised just before the dialog. It stays true until the clear
                                // after this branch, once the dialog has closed.
                                OPENED = true;
                                alert.showAndWait();
                                // After the dialog closes, the item and the value and net-price
                                // fields go back to the undiscounted state. Execution then
                                // continues to the recalculation below.
                                fatDoctoI.setDescPercUnitario(BigDecimal.ZERO);
                                fatDoctoI.setDescValorUnitario(BigDecimal.ZERO);
                                fatDoctoI.setValorUnitarioLiquido(fatDoctoI.getValorUnitario());
                                this.controller.getDescontoItemValor().setNumber(BigDecimal.ZERO);
                                this.controller.getValorUnitarioLiquido().setNumber(fatDoctoI.getValorUnitario());

                            } else {
                                // Accepted: the amount and the derived percentage are stored, and
                                // the percentage field shows three decimals, for example 10.000000
                                // becomes 10.000.
                                fatDoctoI.setDescValorUnitario(
                                        (ObjectUtils.defaultIfNull(newValue, BigDecimal.ZERO)));
                                fatDoctoI.setDescPercUnitario(
                                        descPerc);
                                this.controller.getDescontoItemPerc().setNumber(descPerc.setScale(3, BigDecimal.ROUND_HALF_DOWN));
                                fatDoctoI.setDescValorUnitario((ObjectUtils.defaultIfNull(newValue, BigDecimal.ZERO)));
                            }
                            // The item is recalculated before the table redraws, so the row shows
                            // the new net values. The item is reselected to keep it as the current
                            // row.
                            this.controller.recalcItem(fatDoctoI);
                            this.controller.getFatDoctoITableView().refresh();
                            this.controller.getFatDoctoITableView().getSelectionModel().select(fatDoctoI);

                            this.controller.recalcItem(fatDoctoI);
                            this.controller.getFatDoctoITableView().refresh();
                            this.controller.getFatDoctoITableView().getSelectionModel().select(fatDoctoI);


                        }else{
                            // With no positive maximum the item is reset and recalculated before
                            // the warning appears, so it is already clean while the dialog is
                            // open.
                            fatDoctoI.setDescPercUnitario(BigDecimal.ZERO);
                            fatDoctoI.setDescValorUnitario(BigDecimal.ZERO);
                            this.controller.getDescontoItemValor().setNumber(BigDecimal.ZERO);
                            this.controller.recalcItem(fatDoctoI);
                            this.controller.getFatDoctoITableView().refresh();
                            this.controller.getFatDoctoITableView().getSelectionModel().select(fatDoctoI);
                            if(ObjectUtils.defaultIfNull(newValue, BigDecimal.ZERO).compareTo(BigDecimal.ZERO)>0 ) {
                                // Raised only for the lifetime of this dialog and cleared right
                                // after it closes.
                                OPENED=true;
                                Alert alert=this.controller.getAlert(Alert.AlertType.WARNING
                                        ,"A T E N Ç Ã O"
                                        ,"Desconto não permitido para\n"+
                                                Try.ofFailable(()->((FatDoctoC) this.controller.getFatDoctoCBeanPathAdapter()
                                                        .getBean()).getFatListaPreco().getDescricao().trim()).orElse("")+", Tabela "+
                                                Try.ofFailable(()->((FatDoctoC) this.controller.getFatDoctoCBeanPathAdapter()
                                                        .getBean()).getFatListaPrecoTabela().getDescricao().trim()).orElse(""),
                                        "VERIFIQUE COM A GERENCIA,\nUSE DESCONTO NO CHECKOUT ...");
                                alert.initModality(Modality.WINDOW_MODAL);
                                alert.initOwner(this.controller.getFatDoctoITableView().getScene().getWindow());
                                alert.showAndWait();
                                OPENED=false;
                            }
                        }
                        // Cleared at the end of every path inside the positive-maximum check,
                        // including after the over-maximum dialog has closed.
                        OPENED=false;
                    }

                }
            }

        });
    }

}
