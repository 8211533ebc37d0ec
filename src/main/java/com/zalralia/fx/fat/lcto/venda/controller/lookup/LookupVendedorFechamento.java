/*
 * Links the sale-closing screen's seller field, its lookup button and the embedded seller lookup
 * table to one chosen seller. A code typed into the field is looked up on Enter, Tab or focus
 * loss, and accepted only when the record exists and is flagged as a seller. A pick in the table
 * arrives by the select button, Enter or a double click. Both paths end in
 * reloadCadastroVendedorDetails, which stores the seller on the controller and its documents, then
 * swaps the adapter's bean so the code field and name label refresh.
 */
package com.zalralia.fx.fat.lcto.venda.controller.lookup;

import com.zalralia.domain.empresa.CadCadastro;
import com.zalralia.fx.fat.lcto.venda.controller.VendaFechamentoController;
import com.zalralia.fx.fat.lcto.venda.controller.action.ActionLookupVendedorFechamento;
import com.mchange.lang.IntegerUtils;

import java.util.UUID;

import javafx.beans.property.SimpleStringProperty;
import javafx.beans.property.StringProperty;
import javafx.event.ActionEvent;
import javafx.scene.input.KeyCode;
import javafx.scene.input.KeyEvent;

import jfxtras.labs.scene.control.BeanPathAdapter;

import lombok.Data;

import org.apache.commons.lang3.ObjectUtils;
import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;

@Data
public class LookupVendedorFechamento {

  /**
   * Random per instance; equals and hashCode use it together with the superclass result.
   */
  private String uuid = UUID.randomUUID().toString();
  private VendaFechamentoController controller;

  /**
   * Seller currently displayed, replaced on every reload and handed to the adapter, which feeds
   * its codigo and razaoSocial to the screen.
   */
  CadCadastro vendedorBean = new CadCadastro();
  /**
   * Created in setUpTextFieldBindings, which the constructor calls last, so no reload may run
   * before construction ends.
   */
  BeanPathAdapter<CadCadastro> vendedorBeanPathAdapter;
  /** The chosen seller's code, shown in the field; typed text does not write into the seller. */
  private final StringProperty codigo = new SimpleStringProperty();

  public LookupVendedorFechamento(VendaFechamentoController controller) {
    this.controller = controller;

    // CARREGANDO O LOOKUP DE VENDEDOR DIRETAMENTE NO FECHAMENTO
    this.controller.getCadastroLookupVendedorFechamentoController().load();

    // SELECAO NO LOOKUP DE VENDEDOR (BOTAO, ENTER NA TABELA, DUPLO CLIQUE)
    this.controller
        .getCadastroLookupVendedorFechamentoController()
        .getBtnLookupSelect()
        .addEventFilter(
            ActionEvent.ACTION,
            event -> {
              // As an event filter this runs before the button's own handlers, so
              // reloadLookupVendedor calls actionLookupSelect itself before reading the selection.
              reloadLookupVendedor();
            });

    this.controller
        .getCadastroLookupVendedorFechamentoController()
        .getTable()
        .addEventFilter(
            KeyEvent.KEY_RELEASED,
            event -> {
              if (event.getCode() == KeyCode.ENTER) {
                reloadLookupVendedor();
              }
            });

    this.controller
        .getCadastroLookupVendedorFechamentoController()
        .getTable()
        .setOnMouseClicked(
            event -> {
              if (event.getClickCount() >= 2) {
                reloadLookupVendedor();
              }
            });

    this.controller.getBtnLookupVendedor().setOnAction(new ActionLookupVendedorFechamento(controller));

    this.controller
        .getVendedor()
        .setOnAction(
            event -> {
              try {
                // IntegerUtils.parseInt falls back to 0 for text that is not a number, so "15"
                // queries code 15 while "" or "abc" queries code 0.
                CadCadastro selected =
                    controller
                        .getCadastroLookupVendedorFechamentoController()
                        .getQueryService()
                        .getByCodigo(IntegerUtils.parseInt(controller.getVendedor().getText(), 0));

                // A null vendedor flag counts as false, so only records explicitly marked as
                // sellers pass.
                if (selected == null
                    || !ObjectUtils.defaultIfNull(selected.getVendedor(), false)) {
                  String codigoDigitado = controller.getVendedor().getText();
                  controller.getVendedor().setText("");
                  throw new IllegalArgumentException(
                      "VENDEDOR[" + codigoDigitado + "] NÃO ENCONTRADO/DESABILITADO ");
                }

                reloadCadastroVendedorDetails(selected);

              } catch (Exception e) {
                // The refusal above and any query failure end here: an alert names the field, then
                // focus and selection return to it for a new entry.
                e.printStackTrace();
                controller.getAlertError(
                    e, "CÓDIGO DO VENDEDOR", controller.getVendedor().getScene().getWindow());
                controller.getVendedor().requestFocus();
                controller.getVendedor().selectAll();
              }
            });

    this.controller
        .getVendedor()
        .setOnKeyPressed(
            keyEvent -> {

              // TAB
              if (keyEvent.getCode() == KeyCode.TAB) {
                // Tab fires the same action as Enter; when focus then leaves the field, the
                // listener below fires it once more.
                controller.getVendedor().fireEvent(new ActionEvent());
              }

              // ENTER
              if (keyEvent.getCode() == KeyCode.ENTER) {
                controller.getVendedor().fireEvent(new ActionEvent());
              }

              // F1
              if (keyEvent.getCode() == KeyCode.F1) {
                controller.getBtnLookupVendedor().fireEvent(new ActionEvent());
              }
            });

    // FOCO PERDIDO
    this.controller
        .getVendedor()
        .focusedProperty()
        .addListener(
            (observable, oldValue, newValue) -> {
              // Only losing focus (new value false) triggers the lookup; gaining focus does
              // nothing.
              if (!newValue) {
                controller.getVendedor().fireEvent(new ActionEvent());
              }
            });

    setUpTextFieldBindings();
  }

  /**
   * Has the lookup controller settle its selection, then applies it; a null selection clears the
   * chosen seller.
   */
  public void reloadLookupVendedor() {

    controller.getCadastroLookupVendedorFechamentoController().actionLookupSelect();
    reloadCadastroVendedorDetails(
        controller.getCadastroLookupVendedorFechamentoController().getLookupSelected());
  }

  public void reloadCadastroVendedorDetails(Object lookupSelected) {

    controller.setCadastroVendedorSelected(
        lookupSelected != null ? (CadCadastro) lookupSelected : null);

    if (lookupSelected != null) {
      CadCadastro vendedorSelected = (CadCadastro) lookupSelected;

      // The closing controller's document gets the seller and its id, while the sales controller's
      // document gets only the id.
      controller.getFatDoctoCBeanPathAdapter().getBean().setCadVendedor(vendedorSelected);
      controller.getFatDoctoCBeanPathAdapter().getBean().setCadastroVendedorId(vendedorSelected.getId());

      controller.getVendaController().getFatDoctoCBeanPathAdapter().getBean()
          .setCadastroVendedorId(vendedorSelected.getId());
    }

    // SETA NOS BEANS PARA OS BINDING
    setVendedorBean(controller.getCadastroVendedorSelected());

    // A null selection shows an empty CadCadastro, so code and name go blank instead of keeping
    // the previous seller.
    vendedorBeanPathAdapter.setBean(vendedorBean != null ? vendedorBean : new CadCadastro());
    // a typed code that was refused emptied the field; the chosen one shows again
    controller.getVendedor().setText(codigo.get());
  }

  private void setUpTextFieldBindings() {
    // AREA DE DADOS DO VENDEDOR
    setVendedorBeanPathAdapter(new BeanPathAdapter(vendedorBean));
    // One way: a new bean writes its code, which Enter looks up, into the field; typing does not
    // write the bean.
    vendedorBeanPathAdapter.bindBidirectional("codigo", codigo);
    // A property listener fires only on a change, e.g. "15" to "22"; picking seller 15 again
    // leaves the field untouched, so a reload must set the text itself.
    codigo.addListener((observable, oldValue, newValue) -> controller.getVendedor().setText(newValue));
    vendedorBeanPathAdapter.bindBidirectional(
        "razaoSocial", controller.getLabelLookupVendedor().textProperty());
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (!(o instanceof LookupVendedorFechamento)) return false;
    LookupVendedorFechamento that = (LookupVendedorFechamento) o;
    // With Object as the superclass, appendSuper makes two distinct instances unequal even with
    // the same uuid, so equality is by identity.
    return new EqualsBuilder()
        .appendSuper(super.equals(o))
        .append(uuid, that.uuid)
        .isEquals();
  }

  @Override
  public int hashCode() {
    return new HashCodeBuilder(17, 37).appendSuper(super.hashCode()).append(uuid).toHashCode();
  }
}
