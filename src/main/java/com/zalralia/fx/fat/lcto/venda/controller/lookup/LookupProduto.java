/*
 * Connects the sale screen's product-code field and its product lookup dialog to the document's
 * item list. A code confirmed in the field, or a row picked in the dialog, becomes an Optional
 * product handed to reloadProdutoDetails, which queues all its work with Platform.runLater. There
 * the price table is settled and the default price is requested. A zero price is refused unless
 * the directive allows it. Otherwise the product either matches an existing item, whose quantity
 * rises by one in cart mode, or is appended as a new item with quantity one. Focus then moves to
 * the code field in cart mode or to the quantity field otherwise.
 */
package com.zalralia.fx.fat.lcto.venda.controller.lookup;

import com.zalralia.domain.empresa.FatDoctoC;
import com.zalralia.domain.empresa.FatDoctoI;
import com.zalralia.domain.empresa.FatDoctoIPK;
import com.zalralia.domain.empresa.FatListaPrecoTabela;
import com.zalralia.domain.empresa.FatProduto;
import com.zalralia.fx.fat.lcto.venda.controller.VendaController;
import com.zalralia.fx.fat.lcto.venda.controller.action.ActionCodigoProduto;
import com.zalralia.main.mainwindow.MainWindow;
import com.zalralia.monads.Try;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.Date;
import java.util.Optional;
import java.util.UUID;

import javafx.application.Platform;
import javafx.event.ActionEvent;
import javafx.scene.Parent;
import javafx.scene.control.Alert;
import javafx.scene.input.KeyCode;
import javafx.scene.input.KeyCodeCombination;
import javafx.scene.input.KeyCombination;
import javafx.scene.input.KeyEvent;
import javafx.stage.Modality;
import javafx.stage.Stage;
import javafx.stage.WindowEvent;

import lombok.Data;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang3.ObjectUtils;
import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;

/**
 * Lombok supplies the accessors; equals and hashCode are written by hand below.
 */
@Data
public class LookupProduto {
  private String uuid = UUID.randomUUID().toString();
  private VendaController controller;
  /**
   * Parsed once from text; each is matched against every key press in the code field.
   */
  private KeyCombination ctrlP = KeyCodeCombination.keyCombination("Ctrl+P");
  private KeyCombination ctrlO = KeyCodeCombination.keyCombination("Ctrl+O");

  public LookupProduto(VendaController controller) {
    this.controller = controller;
    this.controller.getFatProdutoLookupController().load();

    // The lookup receives the price list only when the screen has a price-list combo; it receives
    // the price table in every case.
    if (this.controller.getListaPrecoComboBox() != null) {
      this.controller
          .getFatProdutoLookupController()
          .setListaPreco(
              controller.getFatDoctoCBeanPathAdapter().getBean().getFatListaPreco());
    }

    this.controller
        .getFatProdutoLookupController()
        .setTabela(
            controller.getFatDoctoCBeanPathAdapter().getBean().getFatListaPrecoTabela());

    // A capturing-phase filter, so it runs ahead of the button's own handlers; reloadLookupProduto
    // calls actionLookupSelect itself.
    this.controller
        .getFatProdutoLookupController()
        .getBtnLookupSelect()
        .addEventFilter(
            ActionEvent.ACTION,
            event -> {
              reloadLookupProduto();
            });

    this.controller
        .getFatProdutoLookupController()
        .getTable()
        .addEventFilter(
            KeyEvent.KEY_RELEASED,
            event -> {
              if (event.getCode() == KeyCode.ENTER) {
                reloadLookupProduto();
              }
            });

    this.controller
        .getFatProdutoLookupController()
        .getTable()
        .setOnMouseClicked(
            event -> {
              if (event.getClickCount() >= 2) {
                reloadLookupProduto();
              }
            });

    // Added with addEventHandler, ActionCodigoProduto runs alongside the onKeyPressed handler set
    // below; setting that property does not remove it.
    this.controller.getCodigoProduto().addEventHandler(KeyEvent.KEY_PRESSED, new ActionCodigoProduto(controller));
                        this.controller.getCodigoProduto().setOnAction(
                                        event -> {
                            try {

                              // The code is searched within the document's transaction, and the
                              // result goes straight on as the Optional. Only
                              // NumberFormatException is caught here; other exceptions leave this
                              // handler.
                              reloadProdutoDetails(
                                      this.controller
                                          .getFatProdutoLookupController()
                                          .getQueryService()
                                          .getByCode(
                                              ((FatDoctoC)
                                                      controller
                                                          .getFatDoctoCBeanPathAdapter()
                                                          .getBean())
                                                  .getFatTransacao(),
                                              this.controller.getCodigoProduto().getText()));

                            } catch (NumberFormatException e) {
                              e.printStackTrace();
                              this.controller.getAlertError(
                                  e, "CÓDIGO DO PRODUTO", this.controller.getCodigoProduto().getScene().getWindow());
                            }
          });

    this.controller
        .getCodigoProduto()
        .setOnKeyPressed(
            keyEvent -> {

              // TAB confirms the code only while directive D120EntraItemCB is off; if the bean or
              // directive cannot be read, Try fails and that counts as off.
              if (!Try.ofFailable(()->this.controller.getFatDoctoCBeanPathAdapter().getBean().getDiretiva().isD120EntraItemCB()).orElse(false)) {
                  if (keyEvent.getCode() == KeyCode.TAB) {
                    this.controller.getCodigoProduto().fireEvent(new ActionEvent());
                  }
              }

              if (ctrlP.match(keyEvent)) {
                controller.editarProduto();
              }

              if (ctrlO.match(keyEvent)) {
                controller.editarProdutoOutrosDados();
              }

              // F1 shows the lookup's own FXML root in a modal owned by this screen's window.
              if (keyEvent.getCode() == KeyCode.F1) {

                Stage modal =
                    controller.showModal(
                        (Parent) controller.getFatProdutoLookupController().getFxmlLoader().getRoot(),
                        "Pesquisa Produto",
                        controller.getBtnFechar().getScene().getWindow());
                modal.addEventHandler(
                    WindowEvent.WINDOW_SHOWN,
                    event -> {
                      System.out.println("ABRINDO A TELA!!!!");
                      // Focusing is queued with runLater so it happens after the window-shown
                      // handling has finished.
                      Platform.runLater(
                          () ->
                              this.controller.getFatProdutoLookupController().getTextFieldPesquisa().requestFocus());
                    });
              }
            });
  }

  public void reloadLookupProduto() {
    controller.getFatProdutoLookupController().actionLookupSelect();
    // Optional.of throws on a null selection and the cast throws on any other type; Try turns both
    // into Optional.empty, which is reported below as product not found.
    Optional<FatProduto> lookupSelected =
        Try.ofFailable(
               () -> Optional.of((FatProduto) controller.getFatProdutoLookupController().getLookupSelected()))
            .orElse(Optional.empty());
    reloadProdutoDetails(lookupSelected);
  }

  public void reloadProdutoDetails(Optional<FatProduto> lookupSelected) {
    // The caller returns before any of this runs; every change to the item list happens later, on
    // the FX thread.
    Platform.runLater(
        () -> {
          if (lookupSelected.isPresent()) {
            // Cart mode skips choosing a price table and keeps the document's current table id.
            if (!this.controller.isCarrinho()) {
              FatListaPrecoTabela fatListaPrecoTabela =
                  this.controller.getTabelaPrecoComboBox().getSelectionModel().getSelectedItem();
              // Because && binds tighter than ||, the default table applies when there is neither
              // a combo selection nor a table id, or when the id is 0.
              if (fatListaPrecoTabela == null
                      && this.controller.getFatDoctoCBeanPathAdapter().getBean()
                          .getFatListaPrecoTabelaId()
                      == null
                  || Integer.valueOf(0).equals(this.controller.getFatDoctoCBeanPathAdapter().getBean()
                          .getFatListaPrecoTabelaId())) {
                // The directive's D113TabelaPreco is preferred; a failed read or a null falls back
                // to the parameter default, and a result of 0 or less becomes 1. Example: with the
                // directive giving null and a default of 3, the id becomes 3; with a default of 0,
                // it becomes 1.
                int tabelaPadrao =
                    (Integer)
                        ObjectUtils.defaultIfNull(
                            Try.ofFailable(
                                    () ->
                                        this.controller.getFatDoctoCBeanPathAdapter().getBean()
                                            .getDiretiva()
                                            .getD113TabelaPreco())
                                .orElse(MainWindow.PARAMETERS.getFatTabelaVendaPadrao()),
                            MainWindow.PARAMETERS.getFatTabelaVendaPadrao());
                this.controller.getFatDoctoCBeanPathAdapter().getBean()
                    .setFatListaPrecoTabelaId(tabelaPadrao > 0 ? tabelaPadrao : 1);
              }
              // A table chosen in the combo overrides the default that may have been set just
              // above.
              if (fatListaPrecoTabela != null)
                this.controller.getFatDoctoCBeanPathAdapter().getBean()
                    .setFatListaPrecoTabelaId(fatListaPrecoTabela.getId().getTabelaId());
            }

            // The table id is read from the document's FatListaPrecoTabela when that chain can be
            // read, and otherwise from the plain id settled above; the quantity passed is 1.
            this.controller
                .getFatProdutoLookupController()
                .getQueryService()
                .getPrecoPadrao(
                    this.controller.getFatDoctoCBeanPathAdapter().getBean()
                        .getFatListaPreco()
                        .getId(),
                    (Integer)
                        Try.ofFailable(
                                () ->
                                    this.controller.getFatDoctoCBeanPathAdapter().getBean()
                                        .getFatListaPrecoTabela()
                                        .getId()
                                        .getTabelaId())
                            .orElse(
                                this.controller.getFatDoctoCBeanPathAdapter().getBean()
                                    .getFatListaPrecoTabelaId()),
                    lookupSelected.get(),
                    1);

            System.out.println(
                "SELECIONA PRECO PADRAO LISTA:["
                    + this.controller.getFatDoctoCBeanPathAdapter().getBean()
                        .getFatListaPreco()
                        .getId()
                    + "] TABELA["
                    + this.controller.getFatDoctoCBeanPathAdapter().getBean()
                        .getFatListaPrecoTabelaId()
                    + "]");
            System.out.println("PRECO[" + lookupSelected.get().getPreco() + "]");

            // A null price counts as zero. When the directive forbids zero prices, only the alert
            // is shown and the item list is left unchanged.
            if (!this.controller.getDiretiva().isD143PermitePrecoZero() && ObjectUtils.defaultIfNull(lookupSelected.get().getPreco(), BigDecimal.ZERO).compareTo(BigDecimal.ZERO) == 0) {
                              Alert alert = this.controller.getAlert(
                                      Alert.AlertType.ERROR,
                                      "PRODUTO COM VALOR ZERADO",
                                      "A T E N Ç Ã O !",
                                      "Produto com Valor Zerado.., \n\n Verifique !");
                              alert.initModality(Modality.WINDOW_MODAL);
                              alert.initOwner(this.controller.getCodigoProduto().getScene().getWindow());
                              alert.show();
                            } else {
              this.controller.getCodigoProduto().clear();
              // The code is shown padded to six digits, so code 42 becomes 000042.
              this.controller
                  .getCodigoProduto()
                  .setText(StringUtils.leftPad(lookupSelected.get().getCodigo().toString(), 6, "0"));

                            this.controller.getCodigoProduto().requestFocus();
                            this.controller.getCodigoProduto().selectAll();

            FatDoctoI itemSelected = new FatDoctoI();
            itemSelected.setProduto(lookupSelected.get());
            // Filter and sort order are cleared first, so the selection calls below act on the
            // rows in their plain order.
            this.controller.getFilterField().clear();
            this.controller.getFatDoctoITableView().getSortOrder().clear();
            // Finds an item for the same product id. An item whose product id cannot be read
            // counts as no match, through -1, and if several items match, findAny may return any
            // one of them.
            Optional<FatDoctoI> item =
                this.controller.getMasterData().parallelStream()
                    .filter(f -> f.getId().getFatProduto() != null)
                    .filter(
                        i ->
                            com.jasongoodwin.monads.Try.ofFailable(
                                    () ->
                                        ObjectUtils.compare(
                                            i.getId().getFatProduto().getId(), lookupSelected.get().getId()))
                                .orElse(-1)
                            == 0)
                    .findAny();
            if (item.isPresent()) {
              // In cart mode a product already listed gains one unit and is recalculated; in other
              // modes its row is only selected.
              if (this.controller.isCarrinho()) {
                item.get().setQtde(item.get().getQtde().add(BigDecimal.ONE));
                this.controller.recalcItem(item.get());
                this.controller.reloadItens(this.controller.getMasterData());
              }
              this.controller.getFatDoctoITableView().getSelectionModel().select(item.get());
              if (this.controller.isCarrinho()) {
                this.controller.getCodigoProduto().requestFocus();
                this.controller.getCodigoProduto().selectAll();
              }
            } else {
              this.controller.getFatDoctoITableView().getSelectionModel().clearSelection();

              FatDoctoI doctoI = new FatDoctoI();
              doctoI.setQtde(BigDecimal.ONE);

              // The net price applies only while its validity date is after today; a null validity
              // becomes now, whose date is today, so the list price is used. Example: validity
              // tomorrow gives precoLiquido, today gives preco.
              if (Optional.ofNullable(lookupSelected.get().getValidadePreco())
                  .orElse(LocalDateTime.now())
                  .toLocalDate()
                  .isAfter(LocalDate.now())) {
                doctoI.setValorUnitario(lookupSelected.get().getPrecoLiquido());
                 doctoI.setValorUnitarioLiquido(lookupSelected.get().getPrecoLiquido());
              } else {
                doctoI.setValorUnitario(lookupSelected.get().getPreco());
                doctoI.setValorUnitarioLiquido(lookupSelected.get().getPreco());
              }

              // A new item starts with no unit discount, either as a value or as a percentage.
              doctoI.setDescValorUnitario(BigDecimal.ZERO);
              doctoI.setDescPercUnitario(BigDecimal.ZERO);
              doctoI.setDatainclusao(new Date());
              // One past the current item count, so a document with three items gives 4.
              doctoI.setSeqInclusao((long) (this.controller.getMasterData().size() + 1));
              doctoI.setId(
                  new FatDoctoIPK(
                      this.controller.getFatDoctoCBeanPathAdapter().getBean(),
                      lookupSelected.get()));

              this.controller.getMasterData().add(doctoI);

              this.controller.reloadItens(this.controller.getMasterData());
              this.controller.recalcItem(doctoI);
              // With the sort order cleared above, the appended item is the last row, so
              // selectLast selects it.
              this.controller.getFatDoctoITableView().getSelectionModel().selectLast();
            }
            // re-select the current row on the product column and bring it into view
            this.controller
                .getFatDoctoITableView()
                .getSelectionModel()
                .clearAndSelect(
                    this.controller.getFatDoctoITableView().getSelectionModel().getSelectedIndex(),
                    this.controller.getProdutoColumn());
            this.controller
                .getFatDoctoITableView()
                .scrollTo(this.controller.getFatDoctoITableView().getSelectionModel().getSelectedIndex());

            // In cart mode focus returns to the code field for the next product; otherwise it goes
            // to quantity, for editing the row just chosen.
            if (this.controller.isCarrinho()) {
              this.controller.getCodigoProduto().requestFocus();
              this.controller.getCodigoProduto().selectAll();
            } else {
              this.controller.getQtde().requestFocus();
            }
                            }
                    } else {
              // No product was found, or the selection could not be read; the code field regains
              // focus with its text selected for retyping.
              Alert alert = this.controller.getAlert(
                      Alert.AlertType.ERROR,
                      "PRODUTO NÃO ENCONTRADO",
                      "A T E N Ç Ã O !",
                      "Produto Não Existe ou Desativado.\n \nVerifique !");
              alert.initModality(Modality.WINDOW_MODAL);
              alert.initOwner(this.controller.getCodigoProduto().getScene().getWindow());
              alert.show();
                      this.controller.getCodigoProduto().requestFocus();
                      this.controller.getCodigoProduto().selectAll();
                    }
                });
  }

  /**
   * Focuses the item table, selects the product-column cell of the given row and scrolls that row
   * into view.
   */
  private void scrollToItem(Integer index) {
    controller.getFatDoctoITableView().requestFocus();
    controller
        .getFatDoctoITableView()
        .getSelectionModel()
        .clearAndSelect(index, controller.getProdutoColumn());
    controller.getFatDoctoITableView().scrollTo(index);
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (!(o instanceof LookupProduto)) return false;

    final LookupProduto that = (LookupProduto) o;

    // Since the superclass is Object, this holds only for the same instance, whatever the uuid.
    return new EqualsBuilder().appendSuper(super.equals(o)).append(uuid, that.uuid).isEquals();
  }

  @Override
  public int hashCode() {
    // Mixes Object's identity hash with uuid, consistent with the equals above.
    return new HashCodeBuilder(17, 37).appendSuper(super.hashCode()).append(uuid).toHashCode();
  }
}
