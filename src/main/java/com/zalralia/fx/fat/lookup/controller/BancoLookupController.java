/*
 * Backs a JavaFX lookup dialog that pages through FinancBanco records and lets the user pick one.
 * load builds the view from the shared lookupDefault.fxml with this object as its controller,
 * which fills the @FXML table and columns. init then binds the columns and the selection listener,
 * so it must follow load. selectSearchPage and selectPage ask the query service for a filtered or
 * unfiltered page and pass it to the inherited refreshPageDetails.
 */
package com.zalralia.fx.fat.lookup.controller;

import com.zalralia.domain.padrao.FinancBanco;
import com.zalralia.fx.AbstractController;
import com.zalralia.service.padrao.FinancBancoQueryService;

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
public class BancoLookupController extends AbstractController {

  @Lazy
  @Inject
  private FinancBancoQueryService queryService;

  @FXML
  private TableView<FinancBanco> dataTable;

  @FXML
  private TableColumn<FinancBanco, String> descricaoColumn;

  @FXML
  private TableColumn<FinancBanco, String> codigoColumn;

  @Override
  public Parent load() {
    this.fxmlLoader = new FXMLLoader(getClass().getResource("/fat/fxml/lookupDefault.fxml"));
    // Setting the controller before load is what injects the @FXML fields into this instance.
    this.fxmlLoader.setController(this);

    try {
      return (Parent) this.fxmlLoader.load();
    } catch (IOException exception) {
      exception.printStackTrace();
      throw new RuntimeException(exception);
    }
  }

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
    // The code column shows the numeric id, turned into text by string concatenation. The
    // description column reads descricao by reflection.
    this.getCodigoColumn().setCellValueFactory(param -> new SimpleStringProperty(param.getValue().getId() + ""));
    this.getDescricaoColumn().setCellValueFactory(new PropertyValueFactory<>("descricao"));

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

    Page<FinancBanco> returnment = this.queryService.pesquisa(search, pageRequest);
    refreshPageDetails(returnment);

  }

  @Override
  public void selectPage(PageRequest pageRequest) {

    Page<FinancBanco> returnment = this.queryService.lista(pageRequest);
    refreshPageDetails(returnment);

  }

  @Override
  public TableView<FinancBanco> getTable() {
    return this.dataTable;
  }

}
