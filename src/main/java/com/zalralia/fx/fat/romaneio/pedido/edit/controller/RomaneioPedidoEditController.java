/*
 * Backs the edit screen for one FatRomaneioPedido: it loads the FXML view, shows the entry's
 * FatRomaneioItem rows in a table and lets the user edit attended and cancelled quantities in
 * place. init builds the columns, binds the sequencia field to the bean through a BeanPathAdapter
 * and wires the lookup helpers and the save and close buttons, so it must run before any load or
 * create call. loadRomaneioPedido swaps in the bean to show, fetches its items by romaneio id and
 * order control number and refreshes both lookups; createRomaneioPedido only swaps the bean. Each
 * committed quantity edit is saved at once through the item command service, and the table is then
 * redrawn.
 */
package com.zalralia.fx.fat.romaneio.pedido.edit.controller;

import com.jasongoodwin.monads.Try;
import com.zalralia.domain.empresa.FatDoctoC;
import com.zalralia.domain.empresa.FatRomaneioItem;
import com.zalralia.domain.empresa.FatRomaneioPedido;
import com.zalralia.domain.empresa.FatTransacao;
import com.zalralia.fx.AbstractController;
import com.zalralia.fx.fat.lookup.controller.FatDoctoPCLookupController;
import com.zalralia.fx.fat.lookup.controller.FatTransacaoLookupController;
import com.zalralia.fx.fat.romaneio.pedido.edit.controller.action.ActionFecharPedidoEdit;
import com.zalralia.fx.fat.romaneio.pedido.edit.controller.action.ActionSalvarPedidoEdit;
import com.zalralia.fx.fat.romaneio.pedido.edit.controller.lookup.LookupPedido;
import com.zalralia.fx.fat.romaneio.pedido.edit.controller.lookup.LookupTransacao;
import com.zalralia.main.mainwindow.MainWindow;
import com.zalralia.service.FatDoctoCQueryService;
import com.zalralia.service.FatDoctoPcQueryService;
import com.zalralia.service.FatRomaneioCommandService;
import com.zalralia.service.FatRomaneioItemCommandService;
import com.zalralia.service.FatRomaneioPedidoCommandService;
import com.zalralia.service.FatRomaneioPedidoQueryService;
import com.zalralia.service.FatTransacaoQueryService;
import com.zalralia.utils.MaskFieldUtil;
import com.zalralia.utils.TextFieldTableCellMask;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.Optional;

import javafx.application.Platform;
import javafx.beans.property.SimpleStringProperty;
import javafx.beans.value.ObservableValue;
import javafx.collections.FXCollections;
import javafx.event.ActionEvent;
import javafx.fxml.FXML;
import javafx.fxml.FXMLLoader;
import javafx.scene.Parent;
import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableView;
import javafx.scene.control.TextField;

import javax.inject.Inject;

import jfxtras.labs.scene.control.BeanPathAdapter;

import lombok.Data;

import org.apache.commons.lang3.StringUtils;
import org.springframework.context.annotation.Lazy;
import org.springframework.data.domain.PageRequest;
import org.springframework.stereotype.Component;

@Data
@Component
@Lazy
public class RomaneioPedidoEditController extends AbstractController {

  @Inject @Lazy private FatRomaneioPedidoQueryService fatRomaneioPedidoQueryService;
  @Inject @Lazy private FatRomaneioPedidoCommandService fatRomaneioPedidoCommandService;
  @Inject @Lazy private FatRomaneioItemCommandService fatRomaneioItemCommandService;
  @Inject private FatDoctoPCLookupController fatDoctoPCLookupController;
  @Inject private FatTransacaoLookupController fatTransacaoLookupController;



  @Inject @Lazy private FatDoctoCQueryService fatDoctoCQueryService;
  @Inject @Lazy private FatDoctoPcQueryService fatDoctoPcQueryService;
  @Inject @Lazy private FatTransacaoQueryService fatTransacaoQueryService;
  @Inject @Lazy private FatRomaneioCommandService fatRomaneioCommandService;

  @FXML private TextField pedido;
  @FXML private TextField transacao;
  @FXML private TextField sequencia;
  @FXML private Label labelPedidoLookup;
  @FXML private Label labelTransacaoLookup;
  @FXML private Button btnPedidoLookup;
  @FXML private Button btnTransacaoLookup;

  @FXML private TableView<FatRomaneioItem> romaneioPedidoItemsTableView;
  @FXML private TableColumn<FatRomaneioItem, String> produtoColumn;
  @FXML private TableColumn<FatRomaneioItem, String> unidadeColumn;
  @FXML private TableColumn<FatRomaneioItem, String> qtdePedidoColumn;
  @FXML private TableColumn<FatRomaneioItem, String> qtdeAtendidaColumn;
  @FXML private TableColumn<FatRomaneioItem, String> qtdeCanceladaColumn;
  @FXML private TableColumn<FatRomaneioItem, String> ncmColumn;

  @FXML private Button btnSalvarPedido;
  @FXML private Button btnFecharPedido;

  /**
   * Starts as an empty bean that setUpTextFieldBindings wraps in the adapter; the load and create
   * methods replace both this field and the adapter's bean with the same object, so reloadItens
   * can read either one.
   */
  FatRomaneioPedido fatRomaneioPedidoBean = new FatRomaneioPedido();
  BeanPathAdapter<FatRomaneioPedido> fatRomaneioPedidoBeanPathAdapter;
  private FatDoctoC pedidoSelected = null;
  private FatTransacao transacaoSelected = null;

  private LookupPedido lookupPedido;
  private LookupTransacao lookupTransacao;

  @Override
  protected void init() {

    // Shows the product id left-padded to five digits, a dash and the trimmed description, e.g. id
    // 42 and " Parafuso " become "00042-Parafuso"; Try turns any exception, such as a missing
    // product, into an empty cell.
    produtoColumn
        .setCellValueFactory(
            cellData -> {
              TableColumn.CellDataFeatures rowData = cellData;
              return new SimpleStringProperty(
                  Try.ofFailable(
                          () ->
                              StringUtils.leftPad(
                                      ((FatRomaneioItem) rowData.getValue())
                                          .getFatProduto()
                                          .getId()
                                          .toString(),
                                      5,
                                      "0")
                                  + "-"
                                  + ((FatRomaneioItem) rowData.getValue())
                                      .getFatProduto()
                                      .getDescricao()
                                      .trim())
                      .orElse(""));
            });

    // Follows item, product, first unit and description; a null anywhere on that path gives an
    // empty string instead of an exception.
    unidadeColumn
        .setCellValueFactory(
            cellData -> {
              TableColumn.CellDataFeatures rowData = cellData;
              return new SimpleStringProperty(
                  Try.ofFailable(
                          () ->
                              ((FatRomaneioItem) rowData.getValue())
                                  .getFatProduto()
                                  .getCadUnidade1()
                                  .getDescricao()
                                  .trim())
                      .orElse(""));
            });

    // Formats the quantity with the part of the quantity mask parameter before its first
    // semicolon; if formatting throws, the cell shows "0".
    qtdePedidoColumn
        .setCellValueFactory(
            cellData -> {
              TableColumn.CellDataFeatures rowData = cellData;
              return new SimpleStringProperty(
                  Try.ofFailable(
                          () ->
                              MaskFieldUtil.getBigDecimalFormated(
                                  MainWindow.PARAMETERS.getFatMaskQtde().split(";")[0],
                                  ((FatRomaneioItem) rowData.getValue()).getQtde()))
                      .orElse("0"));
            });

    qtdeAtendidaColumn
        .setCellValueFactory(
            cellData -> {
              TableColumn.CellDataFeatures rowData = cellData;
              return new SimpleStringProperty(
                  Try.ofFailable(
                          () ->
                              MaskFieldUtil.getBigDecimalFormated(
                                  MainWindow.PARAMETERS.getFatMaskQtde().split(";")[0],
                                  ((FatRomaneioItem) rowData.getValue()).getQtdeAtendida()))
                      .orElse("0"));
            });

    // The field accepts only digits with a single decimal separator, so committed text should be
    // parseable by the BigDecimal constructor in the commit handlers.
    MaskFieldUtil maskFieldUtil =
        new MaskFieldUtil(new TextField()).onlyDigitsValueWithOneDecimalSeparator();

    final TextField qtdeAtendidaTextField = maskFieldUtil.getTextField();

    // A single TextField instance is handed to the cell factory for every cell in this column, so
    // the listeners added below apply to whichever cell is being edited.
    qtdeAtendidaColumn.setCellFactory(
        TextFieldTableCellMask.<FatRomaneioItem>forTableColumn(qtdeAtendidaTextField));

    // On Enter, runLater defers the work until the current action event has been handled; then
    // focus returns to the table and editing restarts on this column at the focused row.
    qtdeAtendidaTextField.addEventFilter(
        ActionEvent.ACTION,
        event -> {
          System.out.println("QTDE COLUMN");
          Platform.runLater(
              () -> {
                romaneioPedidoItemsTableView.requestFocus();
                romaneioPedidoItemsTableView.edit(
                    romaneioPedidoItemsTableView.getFocusModel().getFocusedIndex(),
                    qtdeAtendidaColumn);
              });
        });
    // The check runs later and reads the current focus state rather than newValue, so text is
    // selected only if the field still has focus by then.
    qtdeAtendidaTextField
        .focusedProperty()
        .addListener(
            (observable, oldValue, newValue) -> {
              Platform.runLater(
                  () -> {
                    if (qtdeAtendidaTextField.isFocused()) {
                      qtdeAtendidaTextField.selectAll();
                    }
                  });
            });

    // the cancelled quantity is what remains of the ordered quantity after the attended one
    qtdeAtendidaColumn.setOnEditCommit(
        edit -> {
          BigDecimal qtde = edit.getRowValue().getQtde();
          // Parsing throws NumberFormatException if the text is empty or not a number, and then
          // none of the fields below are set. Worked example: qtde 10 and entered 7.5 give
          // qtdeCancelada 2.5.
          BigDecimal qtdeAtendida = new BigDecimal(edit.getNewValue());
          edit.getRowValue().setQtdeCancelada(edit.getRowValue().getQtde().subtract(qtdeAtendida));
          edit.getRowValue().setQtdeAtendida(new BigDecimal(edit.getNewValue()));
          // The id returned by saveOrUpdate is copied back, so a row saved for the first time
          // carries its new id and later edits update that record.
          edit.getRowValue()
              .setId(
                  fatRomaneioItemCommandService
                      .saveOrUpdate(edit.getRowValue())
                      .getId());
          // Cell values are new string properties built from the bean each time, not bound to it,
          // so the changed cancelled column appears only after a refresh.
          getRomaneioPedidoItemsTableView().refresh();
        });

    qtdeCanceladaColumn
        .setCellValueFactory(
            cellData -> {
              TableColumn.CellDataFeatures rowData = cellData;
              return new SimpleStringProperty(
                  Try.ofFailable(
                          () ->
                              MaskFieldUtil.getBigDecimalFormated(
                                  MainWindow.PARAMETERS.getFatMaskQtde().split(";")[0],
                                  ((FatRomaneioItem) rowData.getValue()).getQtdeCancelada()))
                      .orElse("0"));
            });

    MaskFieldUtil maskFieldcanceladaUtil =
        new MaskFieldUtil(new TextField()).onlyDigitsValueWithOneDecimalSeparator();

    final TextField qtdeCanceladaTextField = maskFieldcanceladaUtil.getTextField();

    qtdeCanceladaColumn.setCellFactory(
        TextFieldTableCellMask.<FatRomaneioItem>forTableColumn(qtdeCanceladaTextField));

    qtdeCanceladaTextField.addEventFilter(
        ActionEvent.ACTION,
        event -> {
          System.out.println("QTDE COLUMN");
          Platform.runLater(
              () -> {
                romaneioPedidoItemsTableView.requestFocus();
                romaneioPedidoItemsTableView.edit(
                    romaneioPedidoItemsTableView.getFocusModel().getFocusedIndex(),
                    qtdeCanceladaColumn);
              });
        });

    qtdeCanceladaTextField
        .focusedProperty()
        .addListener(
            (observable, oldValue, newValue) -> {
              Platform.runLater(
                  () -> {
                    if (qtdeCanceladaTextField.isFocused()) {
                      qtdeCanceladaTextField.selectAll();
                    }
                  });
            });

    // Only qtdeCancelada is set from the entered text; qtdeAtendida keeps its value. The result is
    // saved and its id copied back, as in the attended column.
    qtdeCanceladaColumn.setOnEditCommit(
        edit -> {
          edit.getRowValue().setQtdeCancelada(new BigDecimal(edit.getNewValue()));
          edit.getRowValue()
              .setId(
                  fatRomaneioItemCommandService
                      .saveOrUpdate(edit.getRowValue())
                      .getId());
          getRomaneioPedidoItemsTableView().refresh();
        });

    // Shows the product's trimmed classtipiCodigonbm value, or an empty string if any part of the
    // path is null.
    ncmColumn
        .setCellValueFactory(
            cellData -> {
              TableColumn.CellDataFeatures rowData = cellData;
              return new SimpleStringProperty(
                  Try.ofFailable(
                          () ->
                              ((FatRomaneioItem) rowData.getValue())
                                  .getFatProduto()
                                  .getClasstipiCodigonbm()
                                  .trim())
                      .orElse(""));
            });

    // The adapter must exist before the lookups and actions are built and before any load or
    // create call, because those calls set the adapter's bean.
    setUpTextFieldBindings();

    lookupPedido = new LookupPedido(this);
    lookupTransacao = new LookupTransacao(this);

    // Both handlers receive this controller, so they can work with its bean, adapter and table.
    btnFecharPedido.setOnAction(new ActionFecharPedidoEdit(this));
    btnSalvarPedido.setOnAction(new ActionSalvarPedidoEdit(this));
  }

  /**
   * Wraps the current fatRomaneioPedidoBean and binds its sequenciaCarregamento property both ways
   * to the sequencia text, so typing updates the bean and setBean updates the field.
   */
  private void setUpTextFieldBindings() {
    setFatRomaneioPedidoBeanPathAdapter(new BeanPathAdapter<FatRomaneioPedido>(fatRomaneioPedidoBean));
    fatRomaneioPedidoBeanPathAdapter.bindBidirectional("sequenciaCarregamento", sequencia.textProperty());
  }

  /**
   * Save, paging, insert, delete, row selection and tab callbacks do nothing here; saving and
   * closing go through the button handlers set in init.
   */
  @Override
  public void actionSave() {}

  @Override
  public void selectPage(PageRequest pageRequest) {}

  @Override
  public void selectSearchPage(PageRequest pageRequest, String text) {}

  @Override
  public void actionInsert() {}

  @Override
  public Parent load() {
    // This instance is set as the FXML controller, so the @FXML fields are injected during load,
    // and the caller gets the root node.
    fxmlLoader = new FXMLLoader(getClass().getResource("/fat/fxml/romaneioPedidoEdit.fxml"));
    fxmlLoader.setController(this);

    try {
      return fxmlLoader.load();
    } catch (IOException exception) {
      exception.printStackTrace();
      throw new RuntimeException(exception);
    }
  }

  @Override
  public void deleteSelectedItem(Object selectedItem) {}

  @Override
  public void selectTableRow(Object item) {}

  @Override
  public void actionSelectedTabEdit() {}

  @Override
  public void actionSelectedTabList() {}

  /**
   * Hands the item table to the base controller instead of a list table.
   */
  @Override
  public javafx.scene.control.TableView getTable() {
    return romaneioPedidoItemsTableView;
  }

  /**
   * The query result is passed to the Optional overload, so an id with no record leaves the screen
   * as it was.
   */
  public void loadRomaneioPedido(Integer id) {
    loadRomaneioPedido(fatRomaneioPedidoQueryService.getOne(id));
  }

  /**
   * Replaces the table contents with a fresh query using the adapter bean's romaneio id, narrowed
   * to int, and its order control number; the bean must already have both fatRomaneio and
   * fatDoctoC set, or a NullPointerException is thrown.
   */
  public void reloadItens() {
    romaneioPedidoItemsTableView.setItems(
        FXCollections.observableArrayList(
            fatRomaneioPedidoQueryService.getFatRomaneioItems(
                getFatRomaneioPedidoBeanPathAdapter().getBean().getFatRomaneio().getId().intValue(),
                getFatRomaneioPedidoBeanPathAdapter().getBean().getFatDoctoC().getControle()

        )));
  }

  /**
   * Does nothing for an empty Optional. Otherwise it points the adapter and the field at the same
   * bean, so the sequencia field shows its value, then loads that entry's items.
   */
  public void loadRomaneioPedido(Optional<FatRomaneioPedido> fatRomaneioPedido) {
    if (fatRomaneioPedido.isPresent()) {
      getFatRomaneioPedidoBeanPathAdapter().setBean(fatRomaneioPedido.get());
      fatRomaneioPedidoBean = fatRomaneioPedido.get();

              romaneioPedidoItemsTableView.setItems(
                  FXCollections.observableArrayList(
                      fatRomaneioPedidoQueryService.getFatRomaneioItems(
                          fatRomaneioPedidoBean.getFatRomaneio().getId().intValue(),
                          fatRomaneioPedidoBean.getFatDoctoC().getControle()

                  )));

      // Refreshes the order and transaction lookup displays from the loaded bean, so their labels
      // match the entry being edited.
      lookupPedido.reloadFatDoctoCLookupControllerDetails(fatRomaneioPedido.get().getFatDoctoC());
      lookupTransacao.reloadTransacaoLookupControllerDetails(fatRomaneioPedido.get().getTransacao());
    }
  }

  /**
   * Unlike loadRomaneioPedido, this only swaps the bean: the item table and lookups keep whatever
   * they showed before.
   */
  public void createRomaneioPedido(Optional<FatRomaneioPedido> fatRomaneioPedido) {
    if (fatRomaneioPedido.isPresent()) {
      getFatRomaneioPedidoBeanPathAdapter().setBean(fatRomaneioPedido.get());
      fatRomaneioPedidoBean = fatRomaneioPedido.get();
    }
  }
}
