/*
 * Converts a quantity entered in the conversion dialog's second or third unit field into the
 * selected sales item's quantity. The same class serves as the OK button handler, which converts
 * and then closes the dialog, and as a listener on both unit fields, which converts on every value
 * change. Each conversion writes the result to the item and to the main quantity field,
 * recalculates the item and refreshes the table.
 */
package com.zalralia.fx.fat.lcto.venda.controller.action;

import com.zalralia.domain.empresa.FatDoctoI;
import com.zalralia.fx.fat.lcto.venda.controller.VendaController;
import com.zalralia.monads.Try;
import com.zalralia.utils.LogAction;
import com.zalralia.utils.LogActionEnum;

import java.math.BigDecimal;

import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.stage.Stage;

import lombok.AllArgsConstructor;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@AllArgsConstructor
@Getter
@Setter
@EqualsAndHashCode
@ToString
public class ActionConversaoConfirma implements EventHandler<ActionEvent>, ChangeListener<BigDecimal>{
    /**
     * Source of the conversion dialog, the item table and the main quantity field. All state is
     * read through it on each call.
     */
    VendaController vendaController;

    @Override
    public void handle(ActionEvent event) {
        LogAction.printLog(LogActionEnum.ALL, this.getClass(),
                 new Object() {}.getClass().getEnclosingMethod(),
                Thread.currentThread().getName());
        changeQtde();
        ((Stage) vendaController.getConversaoController().getParent()).close();
    }

    @Override
    public void changed(ObservableValue<? extends BigDecimal> observable, BigDecimal oldValue, BigDecimal newValue) {
        LogAction.printLog(LogActionEnum.ALL, this.getClass(),
                 new Object() {}.getClass().getEnclosingMethod(),
                Thread.currentThread().getName());
        changeQtde();
    }
    
    // converts the quantity from the 2nd unit, or else the 3rd, into the product's main unit
    private void changeQtde(){
        BigDecimal qtde2 = vendaController.getConversaoController().getQtde2().getNumber();
        BigDecimal newQtde = BigDecimal.ZERO;
        FatDoctoI selectedItem = vendaController.getFatDoctoITableView().getSelectionModel().getSelectedItem();
        // Example: a qtde2 of 3 with a second-unit factor of 12 yields 36. qtde3 is read only when
        // qtde2 is not positive, and if neither is positive the quantity becomes zero.
        if (qtde2.compareTo(BigDecimal.ZERO)>0){
            // Any exception from the chain, such as a missing product or factor, yields zero
            // instead of propagating.
            newQtde = Try
                    .ofFailable(()->qtde2.multiply(selectedItem.getId().getFatProduto().getFatorunidade2()))
                    .orElse(BigDecimal.ZERO);
        }else {
            BigDecimal qtde3 = vendaController.getConversaoController().getQtde3().getNumber();
            if (qtde3.compareTo(BigDecimal.ZERO)>0){
                newQtde = Try
                        .ofFailable(()->qtde3.multiply(selectedItem.getId().getFatProduto().getFatorunidade3()))
                        .orElse(BigDecimal.ZERO);
                
            }
        }
        // The item is updated before recalcItem so the recalculation sees the new quantity, and
        // the table refresh redraws the changed row.
        selectedItem.setQtde(newQtde);
        vendaController.getQtde().setNumber(newQtde);
        vendaController.recalcItem(selectedItem);
        vendaController.getFatDoctoITableView().refresh();
    }

}
