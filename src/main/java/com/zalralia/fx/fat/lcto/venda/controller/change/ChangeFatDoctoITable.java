/*
 * Keeps the item entry form in step with the selected row of the items table. The work runs later
 * on the FX thread. It first enables saving only when the sale has items. It then either loads the
 * chosen item into the bean adapter and the code, description, quantity, price and discount
 * fields, or resets the form to a blank item. Cart mode skips the item discount fields and returns
 * focus to the product code field.
 */
package com.zalralia.fx.fat.lcto.venda.controller.change;

import com.zalralia.domain.empresa.FatDoctoI;
import com.zalralia.fx.fat.lcto.venda.controller.VendaController;

import javafx.application.Platform;
import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;

import lombok.AllArgsConstructor;
import lombok.Data;

import org.apache.commons.lang3.StringUtils;

@AllArgsConstructor
@Data
public class ChangeFatDoctoITable implements ChangeListener<FatDoctoI> {

  private VendaController controller;

  @Override
  public void changed(ObservableValue observable, FatDoctoI oldValue, FatDoctoI newValue) {

    Platform.runLater(
        () -> {
          controller.getBtnSalvar().setDisable(controller.getMasterData().isEmpty());

          // A cleared selection, or a row reported equal to the previous one, goes to the reset
          // branch below.
          if (newValue != null && !newValue.equals(oldValue)) {

            System.out.println("ChangeFatDoctoITable.changed "+newValue.getProduto().getId() + " - "+newValue.getDescValorUnitario() + " - " +newValue.getDescPercUnitario());

            controller.getFatDoctoIBeanPathAdapter().setBean(newValue);

            // The code is left-padded with zeros to six characters, so 42 becomes 000042; longer
            // codes stay unchanged.
            controller
                .getCodigoProduto()
                .setText(StringUtils.leftPad(newValue.getProduto().getCodigo().toString(), 6, "0"));

            // The trimmed description is cut to at most 45 characters, ending in an ellipsis when
            // shortened.
            controller
                .getLabelDescricaoProduto()
                .setText(StringUtils.abbreviate(newValue.getProduto().getDescricao().trim(), 45));

            controller.getQtde().setNumber(newValue.getQtde());

            // Quick-sale mode shows the net unit price; otherwise the gross unit price is shown.
            if (controller.isVendaRapida()){
              controller.getValorUnitarioLiquido().setNumber(newValue.getValorUnitarioLiquido());
            }else{
              controller.getValorUnitario().setNumber(newValue.getValorUnitario());
            }

            if (!controller.isCarrinho()) {
              controller.getDescontoItemPerc().setNumber(newValue.getDescPercUnitario());
              controller.getDescontoItemValor().setNumber(newValue.getDescValorUnitario());
            }

            controller.reloadItemLabels(newValue);

            // Selecting the whole code text lets the next entry replace it.
            if (controller.isCarrinho()) {
              controller.getCodigoProduto().requestFocus();
              controller.getCodigoProduto().selectAll();
            }
          } else {

            FatDoctoI fatDoctoI = new FatDoctoI();
            controller.getFatDoctoIBeanPathAdapter().setBean(fatDoctoI);
            controller.getCodigoProduto().clear();
            controller.getLabelDescricaoProduto().setText("");

            controller.reloadItemLabels(fatDoctoI);

            if (controller.isCarrinho()) {
              controller.getCodigoProduto().requestFocus();
              controller.getCodigoProduto().selectAll();
            }
          }
        });
  }
}
