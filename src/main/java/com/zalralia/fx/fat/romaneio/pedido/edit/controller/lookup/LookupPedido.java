/*
 * Wires the order (FatDoctoC) lookup into the romaneio order editor. The constructor loads the
 * lookup controller and routes its select button, the Enter key in its table and a double-click to
 * reloadLookupPedido. It then binds a BeanPathAdapter over a FatDoctoC to the order text field.
 * Field changes on that adapter reach a listener that links the chosen order and fills the
 * customer label. While inserting, the listener also fills the order items and the destination
 * transaction before switching the editor to UPDATE.
 */
package com.zalralia.fx.fat.romaneio.pedido.edit.controller.lookup;

import com.zalralia.def.Opcao;
import com.zalralia.defaults.Diretiva;
import com.zalralia.domain.empresa.FatDoctoC;
import com.zalralia.domain.empresa.FatRomaneioPedido;
import com.zalralia.domain.empresa.FatTransacao;
import com.zalralia.fx.fat.romaneio.pedido.edit.controller.RomaneioPedidoEditController;
import com.zalralia.fx.fat.romaneio.pedido.edit.controller.action.ActionLookupPedidos;
import com.zalralia.monads.Try;

import javafx.collections.FXCollections;
import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.scene.input.KeyCode;
import javafx.scene.input.KeyEvent;
import javafx.scene.input.MouseEvent;

import jfxtras.labs.scene.control.BeanPathAdapter;

import lombok.Data;

import org.apache.commons.lang3.StringUtils;

@Data
public class LookupPedido {

  private RomaneioPedidoEditController controller;
  FatDoctoC fatDoctoCBean = new FatDoctoC();
  BeanPathAdapter<FatDoctoC> fatDoctoCBeanPathAdapter;

  public LookupPedido(RomaneioPedidoEditController controller) {
    this.controller = controller;

    this.controller.getFatDoctoPCLookupController().load();
    // A filter runs in the capture phase, ahead of the select button's own action handlers, so the
    // reload happens before they run.
    this.controller
        .getFatDoctoPCLookupController()
        .getBtnLookupSelect()
        .addEventFilter(
            ActionEvent.ACTION,
            new EventHandler<ActionEvent>() {
              @Override
              public void handle(ActionEvent e) {
                reloadLookupPedido();
              }
            });

    this.controller
        .getFatDoctoPCLookupController()
        .getTable()
        .addEventFilter(
            KeyEvent.KEY_RELEASED,
            new EventHandler<KeyEvent>() {
              @Override
              public void handle(KeyEvent event) {
                if (event.getCode() == KeyCode.ENTER) {
                  reloadLookupPedido();
                }
              }
            });
    // Unlike the filters, setOnMouseClicked replaces any handler already set. A click count of 2
    // or more counts as a selection.
    this.controller
        .getFatDoctoPCLookupController()
        .getTable()
        .setOnMouseClicked(
            new EventHandler<MouseEvent>() {
              @Override
              public void handle(MouseEvent event) {
                if (event.getClickCount() >= 2) {
                  reloadLookupPedido();
                }
              }
            });
    this.controller.getBtnPedidoLookup().setOnAction(new ActionLookupPedidos(controller));
    // The adapter is only created here, so reloadFatDoctoCLookupControllerDetails must not run
    // before the constructor finishes; fatDoctoCBeanPathAdapter is null until then.
    setUpTextFieldBindings();
  }

  /**
   * The lookup controller first records its current selection; that selection is then pushed into
   * the editor.
   */
  public void reloadLookupPedido() {

    controller.getFatDoctoPCLookupController().actionLookupSelect();
    reloadFatDoctoCLookupControllerDetails(
        controller.getFatDoctoPCLookupController().getLookupSelected());
  }

  public void reloadFatDoctoCLookupControllerDetails(Object lookupSelected) {

    // A null selection clears pedidoSelected.
    controller.setPedidoSelected(lookupSelected != null ? (FatDoctoC) lookupSelected : null);
    setFatDoctoCBean(controller.getPedidoSelected());
    // The adapter is given a fresh empty FatDoctoC rather than null, so the bound order field
    // resets instead of failing.
    fatDoctoCBeanPathAdapter.setBean(fatDoctoCBean != null ? fatDoctoCBean : new FatDoctoC());
  }

  private void setUpTextFieldBindings() {

    setFatDoctoCBeanPathAdapter(new BeanPathAdapter<FatDoctoC>(fatDoctoCBean));
    // The binding is two-way: typing in the order field writes "controle" on the adapter's current
    // bean.
    fatDoctoCBeanPathAdapter.bindBidirectional("controle", controller.getPedido().textProperty());

    fatDoctoCBeanPathAdapter
        .fieldPathValueProperty()
        .addListener(
            (observable, oldValue, newValue) -> {
              if (newValue != null) {
                try {
                  FatDoctoC pedidoSelected = (FatDoctoC) newValue.getBean();

                  controller.getFatRomaneioPedidoBean().setFatDoctoC(pedidoSelected);

                  // The code is zero-padded to five digits and never truncated, so code 42 with
                  // name X shows "00042 - X". A missing cadastro throws here and is handled by the
                  // catch below.
                  controller
                      .getLabelPedidoLookup()
                      .setText(
                          StringUtils.leftPad(
                                  pedidoSelected.getCadCadastro().getCodigo().toString(), 5, "0")
                              + " - "
                              + pedidoSelected.getCadCadastro().getRazaoSocial());

                  // After the first selection the mode becomes UPDATE. Later selections then only
                  // relink the order and relabel; they no longer rebuild the items.
                  if (controller.getOpcao() == Opcao.INSERT) {
                    // The adapter's bean is replaced by the FatRomaneioPedido returned for the
                    // selected order and the current bean's romaneio.
                    controller
                        .getFatRomaneioPedidoBeanPathAdapter()
                        .setBean(
                            controller
                                .getFatRomaneioCommandService()
                                .getFatRomaneioPedidosFromFatDoctoPc(
                                    pedidoSelected,
                                    controller.getFatRomaneioPedidoBean().getFatRomaneio()));

                    // If reading the filial id fails, Try.ofFailable(...).orElse(1) supplies 1 in
                    // its place.
                    Diretiva diretiva =
                        controller
                            .getFatTransacaoQueryService()
                            .getByTransacaoCodigo(
                                Try.ofFailable(() -> pedidoSelected.getFilial().getId()).orElse(1),
                                pedidoSelected.getFatTransacao().getId());

                    // The destination transaction is the one whose id the diretiva holds in
                    // getD142TrasacaoGerarLcto.
                    FatTransacao transacaoDestino =
                        controller
                            .getFatTransacaoQueryService()
                            .getOne(diretiva.getD142TrasacaoGerarLcto());

                    ((FatRomaneioPedido)
                            controller.getFatRomaneioPedidoBeanPathAdapter().getBean())
                        .setTransacao(transacaoDestino);
                    controller
                        .getLookupTransacao()
                        .reloadTransacaoLookupControllerDetails(transacaoDestino);
                    controller.getFatRomaneioPedidoBean().setSequenciaCarregamento(1);
                    // observableArrayList copies the item list, so adding or removing rows in the
                    // table does not change the bean's list.
                    controller
                        .getRomaneioPedidoItemsTableView()
                        .setItems(
                            FXCollections.observableArrayList(
                                ((FatRomaneioPedido)
                                        controller.getFatRomaneioPedidoBeanPathAdapter().getBean())
                                    .getItemList()));
                    controller.getRomaneioPedidoItemsTableView().refresh();

                    controller.setOpcao(Opcao.UPDATE);
                  }

                } catch (Exception e) {
                  // Any failure is printed and passed to getSaveAlertError. If it happens before
                  // setOpcao, the editor stays in INSERT.
                  e.printStackTrace();
                  controller.getSaveAlertError(
                      e, controller.getBtnPedidoLookup().getScene().getWindow());
                }
              }
            });
  }
}
