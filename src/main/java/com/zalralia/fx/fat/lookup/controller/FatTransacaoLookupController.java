/*
 * Binds a FatTransacao picker to a code field, an optional label and a button on another form, and
 * opens a modal paged table to choose a row. initializeLookup must be called first: it stores the
 * widgets, loads transacaofatlookup.fxml and registers reflective callbacks with the superclass. A
 * chosen row goes to reloadDetails(FatTransacao), which sets the selected property. A listener on
 * that property writes the id and description back to the form and refreshes the list. The
 * Diretiva for the chosen transaction is then fetched. Both list and search queries are filtered
 * by tipoTransacao and a false flag.
 */
package com.zalralia.fx.fat.lookup.controller;

import com.zalralia.def.TipoTransacao;
import com.zalralia.defaults.Diretiva;
import com.zalralia.domain.empresa.FatTransacao;
import com.zalralia.fx.AbstractLookupController;
import com.zalralia.service.FatTransacaoQueryService;

import java.io.IOException;
import java.util.UUID;

import javafx.beans.property.SimpleObjectProperty;
import javafx.fxml.FXML;
import javafx.fxml.FXMLLoader;
import javafx.scene.Parent;
import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.control.ProgressIndicator;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableView;
import javafx.scene.control.TextField;
import javafx.scene.control.cell.PropertyValueFactory;
import javafx.stage.Window;

import javax.inject.Inject;
import javax.validation.constraints.NotNull;

import lombok.Data;
import lombok.EqualsAndHashCode;

import org.springframework.context.annotation.Lazy;
import org.springframework.context.annotation.Scope;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageRequest;
import org.springframework.stereotype.Component;

/**
 * Prototype scope gives each injection point its own instance. Equality and hashCode use uuid plus
 * the superclass, so two instances with equal widgets still differ.
 */
@Component
@Lazy
@Scope("prototype")
@Data
@EqualsAndHashCode(callSuper = true, of = "uuid")

public class FatTransacaoLookupController extends AbstractLookupController {

  /**
   * A random value per instance; getUuid returns it for equality and identification.
   */
  public String uuid  = UUID.randomUUID().toString();

  @Lazy
  @Inject
  private FatTransacaoQueryService queryService;

  @FXML
  private TableView<FatTransacao> transacaoFatTable;
  @FXML
  private TableColumn<FatTransacao, String> descricaoColumn;
  @FXML
  private TableColumn<FatTransacao, Integer> codigoColumn;
  @FXML
  private ProgressIndicator progressIndicator;

  /**
   * Defaults to FATURAMENTO and is passed to both the list and search queries.
   */
  private TipoTransacao tipoTransacao = TipoTransacao.FATURAMENTO;
  /**
   * The value change listener added in initializeLookup keeps the form fields in sync with this
   * property.
   */
  private SimpleObjectProperty<FatTransacao> selected = new SimpleObjectProperty<>();
  private Diretiva diretiva = new Diretiva();

  private TextField code;
  private Label label;
  private Label button;
  private Window parent;

  @Override
  public void actionInsert() {
  }

  @FXML
  public void actionLookup() {
    System.out.println(FatTransacaoLookupController.class.getSimpleName() + ":actionLookup");
    
    // Shows the root built by load() as a modal titled "Pesquisar Transação", so load must have
    // run first.
    showModal(getFxmlLoader().getRoot(), "Pesquisar Transação", getParent());
      
  }
  @Override
  public Parent load() {
    // Uses its own FXML rather than lookupDefault.fxml; the @FXML table here is transacaoFatTable.
    fxmlLoader = new FXMLLoader(getClass().getResource("/fat/fxml/transacaofatlookup.fxml"));
    fxmlLoader.setController(this);
    try {
      return (Parent) fxmlLoader.load();
    }
    catch (IOException exception) {
      exception.printStackTrace();
      throw new RuntimeException(exception);
    }
  }

  @Override
  public void actionSave() {
  }

  @Override
  public void actionDelete() {
  }

  @Override
  public void deleteSelectedItem(Object selectedItem) {
  }

  @Override
  public void actionSelectedTabList() {
  }

  @Override
  public void actionSelectedTabEdit() {
  }

  @Override
  public void init() {

    getCodigoColumn().setCellValueFactory(new PropertyValueFactory<FatTransacao, Integer>("id"));
    getDescricaoColumn().setCellValueFactory(new PropertyValueFactory<FatTransacao, String>("descricao"));

    getTable().getSelectionModel().selectedItemProperty().addListener(tableRowSelectionChanged);
    setLookupController(true);
    // Ten rows per page, against 25 in the default lookups.
    setPageSize(10);

  }

  @Override
  public void selectTableRow(Object obj) {
    setSelectedTableItem(obj);
  }

  @Override
  public void selectSearchPage(PageRequest pageRequest, String search) {
    // Search is narrowed by the fixed false flag and the current tipoTransacao, as is the plain
    // listing below.
    Page<FatTransacao> returnment = queryService.pesquisa(search, false, tipoTransacao, pageRequest);
    refreshPageDetails(returnment);
  }

  @Override
  public void selectPage(PageRequest pageRequest) {
    Page<FatTransacao> returnment = queryService.lista(false, this.tipoTransacao,  pageRequest);
    refreshPageDetails(returnment);
  }

  @Override
  public TableView<FatTransacao> getTable() {
    return getTransacaoFatTable();
  }

  public void initializeLookup(@NotNull final TextField code, Label label, final Button button, Window parent) {

    this.code = code;
    this.label = label;
    this.parent = parent;
    
    // load() runs before registerLookup so the FXML nodes and fxmlLoader exist when the callbacks
    // are wired.
    load();

    // the lookup callbacks are resolved by name and invoked reflectively
    try {
      // getMethod only finds public methods, so it resolves the public reloadDetails(FatTransacao)
      // and not the private no-arg overload. If either method is missing, the exception is only
      // printed and setup continues without a registered lookup.
      super.registerLookup(this, this.getClass().getMethod("reloadDetails", FatTransacao.class),
          this.getClass().getMethod("actionLookup"), code, button);
    }
    catch (NoSuchMethodException e) {
      e.printStackTrace();
    }

    // The listener fires only when the value changes, so selecting the same FatTransacao again
    // does not rerun reloadDetails.
    selected.addListener((observable, oldValue, newValue) -> {
      reloadDetails();
    });

  }

  /**
   * A selection fills the code field with the id and the label with the description. A null
   * selection clears the code and shows a placeholder. The label may be null, so it is checked
   * each time. The list refresh runs in both cases.
   */
  private void reloadDetails() {
    if (selected.get() != null) {
      code.setText(selected.get().getId() + "");
      if (label != null) {
        label.setText(selected.get().getDescricao());
      }
    } else {
      code.setText("");
      if (label != null) {
        label.setText("TRANSAÇÃO NÃO SELECIONADA");
      }
    }
    actionRefreshList();
  }

  public void reloadDetails(FatTransacao lookupSelected) {
    // Setting the property triggers the listener and so the form update, before the Diretiva is
    // loaded.
    this.getSelected().setValue(lookupSelected);
    reloadDiretiva(lookupSelected);
  }

  public void reloadDiretiva(FatTransacao lookupSelected) {
    if (lookupSelected != null) {
      // A null selection keeps the previous diretiva; otherwise it is fetched by the transaction's
      // codigo, not its id.
      this.diretiva = this.getQueryService().getByTransacaoCodigo(1, lookupSelected.getCodigo());
    }
  }
  
  @Override
  public String getUuid() {
    return this.uuid;
  }
  
}
