/*
 * Wires up the client lookup for a sales screen. The select button, the Enter key and a double
 * click in the lookup dialog's table, as well as the client code field's action, all end in
 * reloadCadastroClienteDetails. That method records the chosen client on the controller and
 * rejects deactivated clients. It then writes the client onto the document bean and fills in the
 * price list and price table from the client's defaults, plus the payment condition when
 * inserting. Last, it points this class's own bean adapter at the selected client. Each instance
 * carries a random uuid that equals and hashCode use.
 */
package com.zalralia.fx.fat.lcto.venda.controller.lookup;

import com.zalralia.def.Opcao;
import com.zalralia.domain.empresa.CadCadastro;
import com.zalralia.domain.empresa.FatCondPg;
import com.zalralia.domain.empresa.FatListaPreco;
import com.zalralia.domain.empresa.FatListaPrecoTabela;
import com.zalralia.fx.fat.lcto.venda.controller.VendaController;
import com.zalralia.fx.fat.lcto.venda.controller.action.ActionLookupCliente;
import com.zalralia.utils.MaskFieldUtil;
import com.mchange.lang.IntegerUtils;

import java.util.Optional;
import java.util.UUID;

import javafx.application.Platform;
import javafx.event.ActionEvent;
import javafx.scene.input.KeyCode;
import javafx.scene.input.KeyEvent;
import javafx.scene.input.MouseEvent;

import jfxtras.labs.scene.control.BeanPathAdapter;

import lombok.Data;

import org.apache.commons.lang3.ObjectUtils;
import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;

@Data
public class LookupCliente {

  /**
   * Random for each instance; equals and hashCode read it.
   */
  private String uuid = UUID.randomUUID().toString();

  private VendaController controller;
  /**
   * The bean wrapped by clienteBeanPathAdapter; it is replaced after each applied lookup.
   */
  CadCadastro clienteBean = new CadCadastro();
  BeanPathAdapter<CadCadastro> clienteBeanPathAdapter;

  /**
   * Holds the client that was on the document before the latest lookup replaced it.
   */
  private CadCadastro cadastroSelectedOld = null;

  public LookupCliente(VendaController controller) {
    this.controller = controller;

    controller.getCadastroLookupController().load();

    // An event filter runs in the capture phase, so the reload happens before the button's own
    // action handlers.
    controller
        .getCadastroLookupController()
        .getBtnLookupSelect()
        .addEventFilter(ActionEvent.ACTION, (event) -> reloadLookupCliente());

    controller
        .getCadastroLookupController()
        .getTable()
        .addEventFilter(
            KeyEvent.KEY_RELEASED,
            (KeyEvent event) -> {
              if (event.getCode() == KeyCode.ENTER) {
                reloadLookupCliente();
              }
            });
    controller
        .getCadastroLookupController()
        .getTable()
        .setOnMouseClicked(
            (MouseEvent event) -> {
              // Any click count of two or more selects the row.
              if (event.getClickCount() >= 2) {
                reloadLookupCliente();
              }
            });

    // FORMATACAO
    new MaskFieldUtil(controller.getCliente()).numericField();

    // F1 in the code field fires this button.
    controller.getBtnClienteLookup().setOnAction(new ActionLookupCliente(controller));
    controller
        .getCliente()
        .setOnAction(
            (ActionEvent event) -> {
              // The typed code is parsed with 0 as the fallback, so text that does not parse is
              // queried as code 0.
              try {
                reloadCadastroClienteDetails(
                    controller
                        .getCadastroLookupController()
                        .getQueryService()
                        .getByCodigo(IntegerUtils.parseInt(controller.getCliente().getText(), 0)));
              } catch (NumberFormatException e) {
                e.printStackTrace();
                controller.getAlertError(
                    e,
                    "C\u00d3DIGO DO CLIENTE",
                    controller.getBtnClienteLookup().getScene().getWindow());
              }
            });

    controller
        .getCliente()
        .setOnKeyPressed(
            (keyEvent) -> {
              // Tab and loss of focus both fire the field's action, so the client is reloaded
              // however the user leaves the field.
              if (keyEvent.getCode() == KeyCode.TAB) {
                controller.getCliente().fireEvent(new ActionEvent());
              }
              // Moving focus to the name field is queued with runLater, so it happens after the
              // current key event.
              if (keyEvent.getCode() == KeyCode.ENTER) {
                Platform.runLater(
                    () -> {
                      controller.getNomeCliente().requestFocus();
                      controller.getNomeCliente().selectAll();
                    });
              }
              if (keyEvent.getCode() == KeyCode.F1) {
                controller.getBtnClienteLookup().fireEvent(new ActionEvent());
              }
            });

    controller
        .getCliente()
        .focusedProperty()
        .addListener(
            (observable, oldValue, newValue) -> {
              if (!newValue) controller.getCliente().fireEvent(new ActionEvent());
            });

    // Creates clienteBeanPathAdapter, which reloadCadastroClienteDetails uses at its end.
    setUpTextFieldBindings();
  }

  /**
   * Lets the lookup controller record its selection first, then applies whatever it selected.
   */
  public void reloadLookupCliente() {
    controller.getCadastroLookupController().actionLookupSelect();
    reloadCadastroClienteDetails(controller.getCadastroLookupController().getLookupSelected());
  }

  /**
   * lookupSelected must be a CadCadastro or null. A null value clears the controller's selected
   * client and skips every document update.
   */
  public void reloadCadastroClienteDetails(Object lookupSelected) {
    controller.setCadastroClienteSelected(
        lookupSelected != null ? (CadCadastro) lookupSelected : null);
    CadCadastro c =
        controller.getFatDoctoCBeanPathAdapter().getBean().getCadCadastro();

    // The document's current client is saved before it is replaced below.
    setCadastroSelectedOld(c);

    if (lookupSelected != null) {
      try {
        CadCadastro clienteSelected = (CadCadastro) lookupSelected;
        // A deactivated client stays recorded as selected on the controller, but it is never
        // written to the document. The early return also skips the bean adapter update at the end.
        if (ObjectUtils.defaultIfNull(clienteSelected.getDesativado(), false)) {
          controller.getAlertError(
              new IllegalArgumentException(
                  "CLIENTE:" + clienteSelected.getRazaoSocial() + " DESATIVADO"),
              "CADASTRO DE CLIENTE",
              controller.getCliente().getScene().getWindow());
          return;
        }

        System.out.println(controller.getOpcao().equals(Opcao.INSERT));

        System.out.println(c != null);
        System.out.println(c == null || clienteSelected.getId().equals(c.getId()) == false);
        System.out.println(clienteSelected.getId());
        System.out.println(c != null ? c.getId() : null);

        controller.getCliente().setText(clienteSelected.getCodigo() + "");
        controller.getClienteProperty().set(clienteSelected);

        controller.getFatDoctoCBeanPathAdapter().getBean()
            .setCadCadastro(clienteSelected);
        // A null or zero price list id leaves the document's price list and table unchanged.
        if (ObjectUtils.defaultIfNull(clienteSelected.getFatListapreId(), 0) > 0) {

          Optional<FatListaPreco> listaPreco =
              controller.getFatListaPrecoQueryService().findById(clienteSelected.getFatListapreId());
          System.out.println(clienteSelected.getFatListapreId() + ">>>"+clienteSelected.getFatListapreTabelaTabela());
          if (listaPreco.isPresent()) {
            controller.getFatDoctoCBeanPathAdapter().getBean()
                .setFatListaPreco(listaPreco.get());

            // The combo boxes may be absent, so they are updated only when present.
            if (controller.getListaPrecoComboBox() != null) {
              controller.getListaPrecoComboBox().getSelectionModel().select(listaPreco.get());
            }
          }

          // The price table is looked up by the client's list id together with its table number.
          Optional<FatListaPrecoTabela> tabela =
              controller
                  .getFatListaPrecoTabelaQueryService()
                  .findById(
                      clienteSelected.getFatListapreId(),
                      clienteSelected.getFatListapreTabelaTabela());

          if (tabela.isPresent()) {
            controller.getFatDoctoCBeanPathAdapter().getBean()
                .setFatListaPrecoTabelaId(tabela.get().getCodigo());
            if (controller.getTabelaPrecoComboBox() != null) {
              controller.getTabelaPrecoComboBox().getSelectionModel().select(tabela.get());
            }
          } else {
            // by pass
            if (controller.getTabelaPrecoComboBox() != null) {
              // When no table matches, the combo shows the table the document already holds.
              controller
                  .getTabelaPrecoComboBox()
                  .getSelectionModel()
                  .select(
                      controller.getFatDoctoCBeanPathAdapter().getBean()
                          .getFatListaPrecoTabela());
            }
          }
        }
        // The payment condition is defaulted only on insert, so editing an existing document keeps
        // its condition.
        if (controller.getOpcao().equals(Opcao.INSERT)
            && ObjectUtils.defaultIfNull(clienteSelected.getFatCondpgId(), 0) > 0) {
          Optional<FatCondPg> fatCondPg =
              controller.getFatCondPgQueryService().findById(clienteSelected.getFatCondpgId());
          if (fatCondPg.isPresent()) {
            controller.getFatDoctoCBeanPathAdapter().getBean()
                .setFatCondPg(fatCondPg.get());
          }
        }

      } catch (Exception e) {
        // Any failure while applying the client shows an error alert tied to the client field's
        // window.
        e.printStackTrace();
        controller.getAlertError(
            e, "CADASTRO DE CLIENTE", controller.getCliente().getScene().getWindow());
      }
    }
    // clienteBean becomes the selected client, or null after a cleared lookup, in which case the
    // adapter gets a fresh empty CadCadastro.
    setClienteBean(controller.getCadastroClienteSelected());
    clienteBeanPathAdapter.setBean(clienteBean != null ? clienteBean : new CadCadastro());
  }

  private void setUpTextFieldBindings() {
    setClienteBeanPathAdapter(new BeanPathAdapter(clienteBean));
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (!(o instanceof LookupCliente)) return false;
    LookupCliente that = (LookupCliente) o;
    // super.equals is Object identity and is false once this differs from o. So two distinct
    // instances are never equal, even with the same uuid.
    return new EqualsBuilder().appendSuper(super.equals(o)).append(getUuid(), that.getUuid()).isEquals();
  }

  @Override
  public int hashCode() {
    // Mixes the identity hash with the uuid, which matches the identity-based equals.
    return new HashCodeBuilder(17, 37)
            .appendSuper(super.hashCode())
            .append(getUuid())
            .toHashCode();
  }
}
