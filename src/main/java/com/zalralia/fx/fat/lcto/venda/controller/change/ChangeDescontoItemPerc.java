/*
 * Applies a percentage discount typed for the selected sale item. If the price table's maximum
 * allows it, the unit discount value, the net unit price, the document totals and the table view
 * are updated. Otherwise a warning is shown and the item's discount is reset to zero. All of this
 * is deferred to the FX thread. A static OPENED flag, shared by every instance, makes runs that
 * happen while the warning is open return at once.
 */
package com.zalralia.fx.fat.lcto.venda.controller.change;

import com.zalralia.domain.empresa.FatDoctoC;
import com.zalralia.domain.empresa.FatDoctoI;
import com.zalralia.fx.fat.lcto.venda.controller.VendaController;
import com.zalralia.monads.Try;

import java.math.BigDecimal;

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
public class ChangeDescontoItemPerc implements ChangeListener<BigDecimal> {

    /**
     * Sale controller that supplies the item and document beans, the discount fields, the table
     * view and the totals service.
     */
    private VendaController controller;
    /**
     * Static, so every instance of this listener shares it. It is true only while the warning
     * below is open; showAndWait runs a nested event loop, so other deferred runs can start during
     * that time.
     */
    public static boolean OPENED = false;
    @Override
    public void changed(ObservableValue<? extends BigDecimal> observable, BigDecimal oldValue, BigDecimal newValue) {
        Platform.runLater(() -> {
            // This early return also skips the reset at the end of the block, so the flag stays
            // true until the run that opened the dialog clears it.
            if(OPENED) {
                System.out.println("ALERT[Desconto Máximo perc permitido] Já aberto, ignorando chamada.");
                return;
            }

            // Only a positive value that differs from the old one is processed. Null, zero and
            // negative values fall straight through to the flag reset. The equals check also
            // compares scale, so 10 and 10.00 count as different.
            if (ObjectUtils.defaultIfNull(newValue, BigDecimal.ZERO).compareTo(BigDecimal.ZERO)>0&&!ObjectUtils.defaultIfNull(newValue, BigDecimal.ZERO).equals(oldValue)) {
                FatDoctoI fatDoctoI=this.controller.getFatDoctoIBeanPathAdapter()
                        .getBean();
                if(fatDoctoI!=null) {
                    // If the document, its price table or the maximum cannot be read, the maximum
                    // becomes zero, so any positive percentage goes to the warning branch.
                    final BigDecimal descontoMaxPermitido=
                            Try.ofFailable(()->(this.controller.getFatDoctoCBeanPathAdapter()
                                    .getBean().getFatListaPrecoTabela().getDescontoMax())).orElse(BigDecimal.ZERO);

                    // The maximum itself is accepted: a maximum of 10 allows exactly 10 percent.
                    if(ObjectUtils.defaultIfNull(newValue, BigDecimal.ZERO)
                            .compareTo(ObjectUtils.defaultIfNull(descontoMaxPermitido, BigDecimal.ZERO))
                            <=0){
                        // Scaling to 6 first fixes the result's scale, because divide with a
                        // rounding mode keeps the dividend's scale. Unit 50 with 10 percent gives
                        // 50.000000 × 10 = 500.000000, divided by 100 = 5.000000.
                        final BigDecimal descValor=
                                fatDoctoI.getValorUnitario().setScale(6, BigDecimal.ROUND_HALF_DOWN)
                                        .multiply(ObjectUtils.defaultIfNull(newValue, BigDecimal.ZERO))
                                        .divide(BigDecimal.valueOf(100l),BigDecimal.ROUND_HALF_DOWN);

                        System.out.println("descValor:"+descValor);

                        this.controller.getDescontoItemValor().setNumber(descValor);
                        fatDoctoI.setDescPercUnitario(
                                (ObjectUtils.defaultIfNull(newValue, BigDecimal.ZERO))
                        );
                        fatDoctoI.setDescValorUnitario(descValor);
                        (this.controller.getFatDoctoIBeanPathAdapter()
                                .getBean()).setValorUnitarioLiquido(fatDoctoI.getValorUnitario().subtract(descValor));

                        // Document totals are recalculated only after the item fields are set.
                        // Labels reload, the table redraws and the item is reselected, so the
                        // edited row stays current.
                        this.controller.getFatDoctoCQueryService()
                                .recalcTotais( this.controller.getFatDoctoCBeanPathAdapter()
                                        .getBean(), this.controller.getMasterData());
                        this.controller.reloadLabels(this.controller.getFatDoctoCBeanPathAdapter()
                                .getBean());
                        this.controller.getFatDoctoITableView().refresh();
                        this.controller.getFatDoctoITableView().getSelectionModel().select(fatDoctoI);


                    }else{
                        // Raised before the dialog opens, so deferred runs that start during
                        // showAndWait see it and return.
                        OPENED=true;
                        // Each description is read through Try, so a missing price list or table
                        // puts an empty string in the message instead of failing.
                        Alert alert= this.controller.getAlert(Alert.AlertType.WARNING
                                ,"A T E N Ç Ã O"
                                ,"Desconto Máximo permitido para\n"+
                                        Try.ofFailable(()->((FatDoctoC) this.controller.getFatDoctoCBeanPathAdapter()
                                                .getBean()).getFatListaPreco().getDescricao().trim()).orElse("")+", Tabela "+
                                        Try.ofFailable(()->((FatDoctoC) this.controller.getFatDoctoCBeanPathAdapter()
                                                .getBean()).getFatListaPrecoTabela().getDescricao().trim()).orElse("")+
                                        "\né de "+descontoMaxPermitido+" %",
                                "VERIFIQUE COM A GERENCIA, OU\nUSE DESCONTO NO CHECKOUT ...");
                        // Window-modal and owned by the item table's window, so the dialog blocks
                        // input to that window until it is closed.
                        alert.initModality(Modality.WINDOW_MODAL);
                        alert.initOwner(this.controller.getFatDoctoITableView().getScene().getWindow());
                        alert.showAndWait();

                        /*ZERANDO LANCAMENTO*/
                        fatDoctoI.setDescPercUnitario(BigDecimal.ZERO);
                        // Clears the discount value and sets the net price back to the full unit
                        // price, matching the percentage already cleared.
                        fatDoctoI.setDescValorUnitario(BigDecimal.ZERO);
                        fatDoctoI.setValorUnitarioLiquido(fatDoctoI.getValorUnitario());
                        // Both on-screen discount fields are cleared so the rejected percentage is
                        // not left displayed.
                        this.controller.getDescontoItemValor().setNumber(BigDecimal.ZERO);
                        this.controller.getDescontoItemPerc().setNumber(BigDecimal.ZERO);
                        this.controller.getFatDoctoCQueryService()
                                .recalcTotais( this.controller.getFatDoctoCBeanPathAdapter()
                                        .getBean(), this.controller.getMasterData());
                        this.controller.reloadLabels(this.controller.getFatDoctoCBeanPathAdapter()
                                .getBean());
                        this.controller.getFatDoctoITableView().refresh();
                        this.controller.getFatDoctoITableView().getSelectionModel().select(fatDoctoI);
                    }
                }
            }


            // Reached on every path except the early return, so the flag is cleared once a dialog
            // opened by this run has closed.
            this.OPENED=false;

        });
    }
}
