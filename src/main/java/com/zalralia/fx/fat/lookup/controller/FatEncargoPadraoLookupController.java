/*
 * Lists FatEncargoPadrao records in a paged lookup table, following the same pattern as the other
 * lookup controllers. load() injects this controller into lookupDefault.fxml, and init()
 * configures the two columns, the row-selection listener and a 25-row page size. Paging calls from
 * the superclass go to selectPage or selectSearchPage, which query the service and pass the Page
 * to refreshPageDetails.
 */
package com.zalralia.fx.fat.lookup.controller;

import com.zalralia.domain.empresa.FatEncargoPadrao;
import com.zalralia.fx.AbstractLookupController;
import com.zalralia.service.FatEncargoPadraoQueryService;

import java.io.IOException;

import javafx.beans.property.SimpleStringProperty;
import javafx.fxml.FXML;
import javafx.fxml.FXMLLoader;
import javafx.scene.Parent;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableView;

import javax.inject.Inject;

import lombok.Data;

import org.springframework.context.annotation.Lazy;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageRequest;
import org.springframework.stereotype.Component;

@Component
@Lazy

@Data
public class FatEncargoPadraoLookupController extends AbstractLookupController {

  @Lazy
  @Inject
  private FatEncargoPadraoQueryService queryService;

  @FXML
  private TableView<FatEncargoPadrao> dataTable;
  @FXML
  private TableColumn<FatEncargoPadrao, String> descricaoColumn;
  @FXML
  private TableColumn<FatEncargoPadrao, String> codigoColumn;


  /**
   * Editing and tab actions are empty, so the screen only lists and selects rows.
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
  public Parent load() {
    // The controller is set before loading so the @FXML fields bind to this object. Any
    // IOException is rethrown unchecked.
    fxmlLoader = new FXMLLoader(getClass().getResource("/fat/fxml/lookupDefault.fxml"));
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
  public void init() {

    // The code column shows the entity id as plain text with no padding. Id 7 shows "7", and a
    // null id shows "null" through string concatenation.
    getCodigoColumn().setCellValueFactory(param -> new SimpleStringProperty(param.getValue().getId() + ""));
    // The description column shows a total, not a description: a getTotencarg value of 12 displays
    // as "TOTAL:12".
    getDescricaoColumn().setCellValueFactory(
        param -> new SimpleStringProperty("TOTAL:" + param.getValue().getTotencarg() + ""));

    // Runs after load(), because getTable() and the columns are only set once the FXML is
    // injected.
    getTable().getSelectionModel().selectedItemProperty().addListener(tableRowSelectionChanged);
    setLookupController(true);
    setPageSize(25);

  }

  @Override
  public void selectTableRow(Object obj) {
    setSelectedTableItem(obj);
  }

  @Override
  public void selectSearchPage(PageRequest pageRequest, String search) {
    // Free-text search and the page request go straight to pesquisa; the resulting Page refreshes
    // the table.
    Page<FatEncargoPadrao> returnment = queryService.pesquisa(search, pageRequest);
    refreshPageDetails(returnment);
  }

  @Override
  public void selectPage(PageRequest pageRequest) {
    // With no search text, the unfiltered lista query supplies the page.
    Page<FatEncargoPadrao> returnment = queryService.lista(pageRequest);
    refreshPageDetails(returnment);
  }

  @Override
  public TableView<FatEncargoPadrao> getTable() {
    return dataTable;
  }

}
