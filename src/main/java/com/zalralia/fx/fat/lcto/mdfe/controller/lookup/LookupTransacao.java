/*
 * Connects the MDF-e screen's transaction text field to the transaction lookup dialog. The select
 * button, Enter in the lookup table and a double-click on it all call reloadLookupTransacao, which
 * commits the lookup's selection, stores it on the controller and swaps it into a BeanPathAdapter
 * whose "id" path is bound to the text field. When a bound value changes, a listener passes the
 * transaction to the document query service and shows its description. Failures are reported in an
 * error alert.
 */
package com.zalralia.fx.fat.lcto.mdfe.controller.lookup;

import com.zalralia.domain.empresa.FatTransacao;
import com.zalralia.fx.fat.lcto.mdfe.controller.MdfeController;
import com.zalralia.fx.fat.lcto.mdfe.controller.action.ActionLookupTransacao;

import javafx.event.ActionEvent;
import javafx.scene.input.KeyCode;
import javafx.scene.input.KeyEvent;

import jfxtras.labs.scene.control.BeanPathAdapter;

import lombok.Data;

@Data
public class LookupTransacao {

  private MdfeController controller;

  /**
   * Starts as an empty FatTransacao so the adapter has a bean when it is built;
   * reloadTransacaoLookupControllerDetails later replaces it, possibly with null.
   */
  FatTransacao fatTransacaoBean = new FatTransacao();
  BeanPathAdapter<FatTransacao> fatTransacaoBeanPathAdapter;

  public LookupTransacao(MdfeController controller) {
    this.controller = controller;
    this.controller.getFatTransacaoLookupController().load();

    // An event filter runs before the button's own handlers, so the selection is read as soon as
    // the button fires.
    this
        .controller
        .getFatTransacaoLookupController()
        .getBtnLookupSelect()
        .addEventFilter(
            ActionEvent.ACTION,
            event -> {
              reloadLookupTransacao();
            });

    this
        .controller
        .getFatTransacaoLookupController()
        .getTable()
        .addEventFilter(
            KeyEvent.KEY_RELEASED,
            event -> {
              if (event.getCode() == KeyCode.ENTER) {
                reloadLookupTransacao();
              }
            });

    this
        .controller
        .getFatTransacaoLookupController()
        .getTable()
        .setOnMouseClicked(
            event -> {
              // A click count of 2 or more triggers the reload, so a single click only moves the
              // table selection.
              if (event.getClickCount() >= 2) {
                reloadLookupTransacao();
              }
            });

    controller.getBtnTransacaoLookup().setOnAction(new ActionLookupTransacao(controller));

    controller
        .getTransacao()
        .setOnKeyPressed(
            keyEvent -> {
              // Tab fires an ActionEvent on the field itself; F1 fires the lookup button, which
              // runs ActionLookupTransacao.
              if (keyEvent.getCode().equals(KeyCode.TAB)) {
                this.controller.getTransacao().fireEvent(new ActionEvent());
              }
              if (keyEvent.getCode().equals(KeyCode.F1)) {
                this.controller.getBtnTransacaoLookup().fireEvent(new ActionEvent());
              }
            });

    this.setUpTextFieldBindings();
  }

  /**
   * actionLookupSelect runs first so that getLookupSelected returns the committed row.
   */
  public void reloadLookupTransacao() {
    controller.getFatTransacaoLookupController().actionLookupSelect();
    reloadTransacaoLookupControllerDetails(
        controller.getFatTransacaoLookupController().getLookupSelected());
  }

  public void reloadTransacaoLookupControllerDetails(Object lookupSelected) {
    // A null selection clears the controller's transaction; any non-null value must be a
    // FatTransacao or the cast throws.
    controller.setTransacaoSelected(lookupSelected != null ? (FatTransacao) lookupSelected : null);
    this.setFatTransacaoBean(controller.getTransacaoSelected());
    // A null bean is replaced by a fresh empty FatTransacao, so the adapter is never given null.
    this.fatTransacaoBeanPathAdapter.setBean(
        fatTransacaoBean != null ? fatTransacaoBean : new FatTransacao());
  }

  private void setUpTextFieldBindings() {

    this.setFatTransacaoBeanPathAdapter(new BeanPathAdapter<>(this.fatTransacaoBean));

    // Two-way binding lets typed ids and setBean update each other.
    this.fatTransacaoBeanPathAdapter.bindBidirectional("id", controller.getTransacao().textProperty());

    this
        .fatTransacaoBeanPathAdapter
        .fieldPathValueProperty()
        .addListener(
            (observable, oldValue, newValue) -> {
              // Null values are skipped; getBean gives the bean whose field changed.
              if (newValue != null) {
                try {
                  FatTransacao transacaoSelected =
                      (FatTransacao) newValue.getBean();
                  controller
                      .getFatDoctoCQueryService()
                      .changeTransacao(controller.getFatDoctoCBeanPathAdapter().getBean(), transacaoSelected);

                  controller.getLabelTransacaoLookup().setText(transacaoSelected.getDescricao());

                } catch (Exception e) {
                  // Errors are printed and shown in an alert over the lookup button's window
                  // rather than rethrown.
                  e.printStackTrace();
                  controller.getSaveAlertError(
                      e, controller.getBtnTransacaoLookup().getScene().getWindow());
                }
              }
            });
  }
}
