/*
 * Handles a change of the price table chosen for the sale. Each non-null choice is stored on the
 * header at once. When items exist, the choice changed, the D155 directive flag is set and the
 * table id differs from the header's table id, the user must confirm. Confirming clears each
 * item's discounts, reprices the item from the default price for the selected list, new table and
 * product, then recalculates totals and labels. Declining puts the old table back on the header
 * and lookup. Finally the integer property receives the kept table's id when it is positive.
 */
package com.zalralia.fx.fat.lcto.venda.controller.change;

import com.jasongoodwin.monads.Try;
import com.zalralia.domain.empresa.FatListaPreco;
import com.zalralia.domain.empresa.FatListaPrecoTabela;
import com.zalralia.fx.fat.lcto.venda.controller.VendaController;

import java.math.BigDecimal;
import java.util.Optional;

import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.scene.control.Alert;
import javafx.scene.control.ButtonType;

import lombok.AllArgsConstructor;
import lombok.Data;

@AllArgsConstructor
@Data
public class ChangeTabelaPreco implements ChangeListener<FatListaPrecoTabela> {

  private VendaController controller;

  @Override
  public void changed(
      ObservableValue observable, FatListaPrecoTabela oldValue, FatListaPrecoTabela newValue) {

    if (newValue != null) {
      controller.getFatDoctoCBeanPathAdapter().getBean()
          .setFatListaPrecoTabela(newValue);
    }

    // With no items nothing needs repricing, so the table is stored without confirmation, lookup
    // update or id update.
    if (this.controller.getMasterData().isEmpty()) {
      return;
    }

    // A failing directive lookup counts as false, so only the header assignment above takes
    // effect.
    if(newValue != null && !newValue.equals(oldValue) && Try.ofFailable(()->controller.getDiretiva().isD155RecalculaPrecos()).orElse(false)){

      FatListaPrecoTabela valid = newValue;

      // The lookup gets the new table before the confirmation and is set back below if the user
      // declines.
      controller.getFatProdutoLookupController().setTabela(newValue);

      if (!newValue
              .getId()
              .getTabelaId()
              .equals(
                      controller.getFatDoctoCBeanPathAdapter().getBean()
                              .getFatListaPrecoTabelaId())
              && controller.getMasterData().size() > 0) {

        Alert alert =
                controller.getAlert(
                        Alert.AlertType.CONFIRMATION,
                        "Alterar Tabela de pre\u00e7o!",
                        "Detectada altera\u00e7\u00e3o da tabela de pre\u00e7o,\n"
                                + " o Sistema ir\u00e1 recalcular os pre\u00e7os e zerar os descontos!\n"
                                + "deseja realmente modificar?",
                        "");

        alert.initOwner(controller.getTabelaPrecoComboBox().getScene().getWindow());
        // Row selection is cleared before the modal dialog waits; the last row is selected again
        // after repricing.
        controller.getFatDoctoITableView().getSelectionModel().clearSelection();
        Optional<ButtonType> buttonType2 = alert.showAndWait();
        // Only YES proceeds; closing the dialog or pressing any other button takes the revert
        // branch.
        if (buttonType2.isPresent() && buttonType2.get().equals(ButtonType.YES)) {
          controller.getMasterData()
                  .parallelStream()
                  .forEach(
                          item -> {
                            item.setDescValorUnitario(BigDecimal.ZERO);
                            item.setDescPercUnitario(BigDecimal.ZERO);
                            // The price comes from the list currently selected in the list combo
                            // box. Any failure, such as no selection or no default price, gives a
                            // unit price of zero.
                            BigDecimal precoPadrao =
                                    Try.ofFailable(
                                            () ->
                                                    controller
                                                            .getFatProdutoLookupController()
                                                            .getQueryService()
                                                            .getPrecoPadrao(
                                                                    ((FatListaPreco)
                                                                            controller
                                                                                    .getListaPrecoComboBox()
                                                                                    .getSelectionModel()
                                                                                    .getSelectedItem())
                                                                            .getId(),
                                                                    newValue.getId().getTabelaId(),
                                                                    item.getId().getFatProduto())
                                                            .getPreco())
                                            .orElse(BigDecimal.ZERO);
                            item.setValorUnitario(precoPadrao);


                            // Each item is recalculated after its price and discounts change;
                            // header totals are recomputed only once every item is done.
                            controller.recalcItem(item);
                          });

          controller
                  .getFatDoctoCQueryService()
                  .recalcTotais(
                          controller.getFatDoctoCBeanPathAdapter().getBean(),
                          controller.getMasterData());

          controller.reloadLabels(
                  controller.getFatDoctoCBeanPathAdapter().getBean());
          controller.getFatDoctoITableView().getSelectionModel().selectLast();

          Integer id =
                  Try.ofFailable(() -> newValue.getId().getTabelaId()).orElse(-1);
          if (id > 0){
            controller.getSimpleIntegerProperty().setValue(id);
          }

          // Returning skips the shared id update below, which has already been done here for the
          // new table.
          return;
        } else {
          valid = oldValue;
          controller.getFatDoctoCBeanPathAdapter().getBean()
              .setFatListaPrecoTabela(oldValue);
          controller.getFatProdutoLookupController().setTabela(oldValue);
        }
      }
      // valid holds the table that ended up in effect; this copy exists because the lambda can
      // only capture an effectively final variable.
      FatListaPrecoTabela finalValid = valid;

      Integer id =
              Try.ofFailable(
                      () -> finalValid.getId().getTabelaId())
                      .orElse(-1);

      // A null kept table, such as a declined change from no previous table, yields -1 through the
      // Try fallback and leaves the property untouched.
      if (id > 0){
        controller.getSimpleIntegerProperty().setValue(id);
      }
    }
  }
}
