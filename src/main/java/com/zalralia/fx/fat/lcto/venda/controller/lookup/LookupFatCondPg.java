/*
 * Connects the payment-condition field, its lookup button and the lookup dialog's table on the
 * sale closing screen, so that every way of choosing a condition ends in
 * reloadFatCondPgLookupControllerDetails. A code typed in the field is resolved through the
 * lookup's query service whenever the field fires its action, which TAB, ENTER and losing focus
 * all trigger. Picking a row in the dialog first runs the lookup's own select action. The chosen
 * condition is stored on the controller, copied into the document beans of this screen and the
 * sale screen, and shown in the labels. Its id also reaches codigo through a BeanPathAdapter.
 */
package com.zalralia.fx.fat.lcto.venda.controller.lookup;

import com.zalralia.def.Opcao;
import com.zalralia.domain.empresa.FatCondPg;
import com.zalralia.fx.fat.lcto.venda.controller.VendaFechamentoController;
import com.zalralia.fx.fat.lcto.venda.controller.action.ActionLookupFatCondPg;

import java.util.UUID;

import javafx.beans.property.SimpleStringProperty;
import javafx.beans.property.StringProperty;
import javafx.event.ActionEvent;
import javafx.scene.input.KeyCode;
import javafx.scene.input.KeyEvent;

import jfxtras.labs.scene.control.BeanPathAdapter;

import lombok.Data;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;

/**
 * Lombok supplies the accessors used here, such as setFatCondPg and setFatCondPgBeanPathAdapter;
 * the equals and hashCode written below replace its generated ones.
 */
@Data
public class LookupFatCondPg {
  /**
   * Random per instance; equals and hashCode include it.
   */
  private String uuid = UUID.randomUUID().toString();

  private VendaFechamentoController controller;

  /**
   * Bean the adapter reads; it starts empty and is replaced by the controller's selection on each
   * reload, which may be null.
   */
  FatCondPg fatCondPg = new FatCondPg();

  /**
   * Created only in setUpTextFieldBindings, which runs at the end of the constructor, so a reload
   * must not happen before then.
   */
  BeanPathAdapter<FatCondPg> FatCondPgBeanPathAdapter;
  /** The chosen condition's code, shown in the field; typed text does not write into the condition. */
  private final StringProperty codigo = new SimpleStringProperty();

  public LookupFatCondPg(VendaFechamentoController controller) {
    this.controller = controller;
    this.controller.getFatCondPgLookupController().load();
    // As an event filter this runs in the capturing phase, ahead of the button's own handlers;
    // reloadLookupFatCondPg calls actionLookupSelect itself.
    this.controller
        .getFatCondPgLookupController()
        .getBtnLookupSelect()
        .addEventFilter(
            ActionEvent.ACTION,
            event -> {
              reloadLookupFatCondPg();
            });

    this.controller
        .getFatCondPgLookupController()
        .getTable()
        .addEventFilter(
            KeyEvent.KEY_RELEASED,
            event -> {
              if (event.getCode() == KeyCode.ENTER) {
                reloadLookupFatCondPg();
              }
            });

    this.controller
        .getFatCondPgLookupController()
        .getTable()
        .setOnMouseClicked(
            event -> {
              // Two or more clicks pick the row; a single click only moves the table selection.
              if (event.getClickCount() >= 2) {
                reloadLookupFatCondPg();
              }
            });

    this.controller.getBtnLookupCondPgto().setOnAction(new ActionLookupFatCondPg(controller));
    this.controller
        .getCondPgto()
        .setOnAction(
            event -> {
              try {
                // Integer.valueOf rejects empty or non-numeric text with NumberFormatException,
                // which the catch turns into an alert; whatever get returns, null included, goes
                // on to the reload.
                reloadFatCondPgLookupControllerDetails(
                    this.controller
                        .getFatCondPgLookupController()
                        .getQueryService()
                        .get(Integer.valueOf(this.controller.getCondPgto().getText())));
              } catch (Exception e) {
                e.printStackTrace();
                this.controller.getAlertError(
                    e, "CONDIÇÃO DE PAGAMENTO", this.controller.getCondPgto().getScene().getWindow());
              }
            });

    this.controller
        .getCondPgto()
        .setOnKeyPressed(
            keyEvent -> {
              if (keyEvent.getCode() == KeyCode.TAB) {
                // TAB and ENTER both resolve the typed code through the field's action handler
                // above; F1 opens the lookup the same way its button does.
                this.controller.getCondPgto().fireEvent(new ActionEvent());
              }

              if (keyEvent.getCode() == KeyCode.ENTER) {
                this.controller.getCondPgto().fireEvent(new ActionEvent());
              }
              if (keyEvent.getCode() == KeyCode.F1) {
                this.controller.getBtnLookupCondPgto().fireEvent(new ActionEvent());
              }
            });

    this.controller
        .getCondPgto()
        .focusedProperty()
        .addListener(
            (observable, oldValue, newValue) -> {
              // Losing focus resolves the code as well, so leaving the field by mouse also checks
              // it.
              if (!newValue) {
                this.controller.getCondPgto().fireEvent(new ActionEvent());
              }
            });

    setUpTextFieldBindings();
  }

  public void reloadLookupFatCondPg() {
    controller.getFatCondPgLookupController().actionLookupSelect();
    reloadFatCondPgLookupControllerDetails(
        controller.getFatCondPgLookupController().getLookupSelected());
  }

  /**
   * A null selection clears the controller's selected condition and rebinds the adapter to an
   * empty bean. Through the "id" binding, that clears the field text.
   */
  public void reloadFatCondPgLookupControllerDetails(Object lookupSelected) {
    controller.setFatCondPgSelected(lookupSelected != null ? (FatCondPg) lookupSelected : null);
    if (lookupSelected != null) {
      try {
        FatCondPg fatCondPg = (FatCondPg) lookupSelected;
        // Both this screen's document bean and the sale screen's bean receive the same condition
        // object.
        controller.getFatDoctoCBeanPathAdapter().getBean().setFatCondPg(fatCondPg);
        controller.getVendaController().getFatDoctoCBeanPathAdapter().getBean()
            .setFatCondPg(fatCondPg);

        controller.getLabelLookupCondPgto().setText(fatCondPg.getDescricao());
        controller.getLabelDescMin().setNumber(fatCondPg.getPercDescontoMin());
        controller.getLabelDescMax().setNumber(fatCondPg.getPercDescontoMax());
        // Only a new document takes the condition's default discount; other modes keep the
        // discount already entered.
        if (controller.getOpcao().equals(Opcao.INSERT)) {
          controller.getDescontoDoctoPerc().setNumber(fatCondPg.getPercDescontoPadrao());
        }

      } catch (Exception e) {
        e.printStackTrace();
        controller.getAlertError(
            e, "CONDIÇÃO DE PAGAMENTO", controller.getCondPgto().getScene().getWindow());
        // After a failure the field gets focus with its text selected, ready to be retyped.
        controller.getCondPgto().requestFocus();
        controller.getCondPgto().selectAll();
      }
    }
    setFatCondPg(controller.getFatCondPgSelected());
    // An empty bean stands in for null, so the "id" binding always has a bean to read.
    FatCondPgBeanPathAdapter.setBean(this.fatCondPg != null ? this.fatCondPg : new FatCondPg());
    // a typed code that was refused emptied the field; the chosen one shows again
    controller.getCondPgto().setText(codigo.get());
  }

  private void setUpTextFieldBindings() {
    setFatCondPgBeanPathAdapter(new BeanPathAdapter(this.fatCondPg));
    // Rebinding the adapter to another bean updates codigo through this binding, and the listener
    // below copies the new value into the field.
    FatCondPgBeanPathAdapter.bindBidirectional("id", codigo);
    codigo.addListener((observable, oldValue, newValue) -> controller.getCondPgto().setText(newValue));
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (!(o instanceof LookupFatCondPg)) return false;

    final LookupFatCondPg that = (LookupFatCondPg) o;

    // The superclass is Object, so appendSuper(super.equals(o)) holds only when o is this
    // instance; distinct instances compare unequal whatever their uuid.
    return new EqualsBuilder().appendSuper(super.equals(o)).append(uuid, that.uuid).isEquals();
  }

  @Override
  public int hashCode() {
    // Mixes Object's identity hash with uuid, matching the identity-based equals above.
    return new HashCodeBuilder(17, 37).appendSuper(super.hashCode()).append(uuid).toHashCode();
  }
}
