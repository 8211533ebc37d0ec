/*
 * Backs a JavaFX lookup dialog that pages through FinancAgencia records and lets the user pick
 * one. load builds the view from the shared lookupDefault.fxml with this object as its controller,
 * which fills the @FXML table and columns. init must run after load to bind the columns and the
 * selection listener. Paging requests go to the query service, either filtered by a search text or
 * unfiltered, and each resulting Page is handed to the inherited refreshPageDetails.
 */
package com.zalralia.fx.fat.lookup.controller;

import com.zalralia.domain.padrao.FinancAgencia;
import com.zalralia.fx.AbstractController;
import com.zalralia.service.padrao.FinancAgenciaQueryService;

import java.io.IOException;

import javafx.beans.property.SimpleStringProperty;
import javafx.fxml.FXML;
import javafx.fxml.FXMLLoader;
import javafx.scene.Parent;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableView;
import javafx.scene.control.cell.PropertyValueFactory;

import javax.inject.Inject;

import lombok.Data;

import org.springframework.context.annotation.Lazy;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageRequest;
import org.springframework.stereotype.Component;

@Data
@Component
@Lazy
public class AgenciaLookupController extends AbstractController {

  @Lazy
  @Inject
  private FinancAgenciaQueryService queryService;

  @FXML
  private TableView<FinancAgencia> dataTable;

  @FXML
  private TableColumn<FinancAgencia, String> descricaoColumn;

  @FXML
  private TableColumn<FinancAgencia, String> codigoColumn;

  @Override
  public Parent load() {
    this.fxmlLoader = new FXMLLoader(getClass().getResource("/fat/fxml/lookupDefault.fxml"));
    // This has to come before load so the loader injects the @FXML table and columns into this
    // instance.
    this.fxmlLoader.setController(this);

    try {
      return (Parent) this.fxmlLoader.load();
    } catch (IOException exception) {
      exception.printStackTrace();
      throw new RuntimeException(exception);
    }
  }

  /**
   * The editing actions are empty in this lookup, so invoking them has no effect.
   */
  @Override
  public void actionInsert() {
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
    // This requires load to have run, since the table and columns are @FXML fields. Each code cell
    // gets a new property holding a copy of getCodigo.
    this.getCodigoColumn().setCellValueFactory(param -> new SimpleStringProperty(param.getValue().getCodigo()));
    this.getDescricaoColumn().setCellValueFactory(new PropertyValueFactory<>("nome"));

    this.getTable().getSelectionModel().selectedItemProperty().addListener(this.tableRowSelectionChanged);

    this.setLookupController(true);
    this.setPageSize(25);

  }

  @Override
  public void selectTableRow(Object obj) {
    setSelectedTableItem(obj);
  }

  @Override
  public void selectSearchPage(PageRequest pageRequest, String search) {

    Page<FinancAgencia> returnment = this.queryService.pesquisa(search, pageRequest);
    refreshPageDetails(returnment);

  }

  @Override
  public void selectPage(PageRequest pageRequest) {

    Page<FinancAgencia> returnment = this.queryService.lista(pageRequest);
    refreshPageDetails(returnment);

  }

  @Override
  public TableView<FinancAgencia> getTable() {
    return this.dataTable;
  }

}
