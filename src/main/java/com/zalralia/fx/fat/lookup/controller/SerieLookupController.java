/*
 * Shows FatSerie records in a paged lookup table with code and description columns. load builds
 * the view from serieLookup.fxml with this instance as its controller. init then maps the columns
 * to the id and descricao properties, passes row selection to the inherited listener, and sets ten
 * rows per page. Both paging methods query the injected service, the search one with its text, and
 * pass each page to refreshPageDetails.
 */
package com.zalralia.fx.fat.lookup.controller;

import com.zalralia.domain.padrao.FatSerie;
import com.zalralia.fx.AbstractLookupController;
import com.zalralia.service.FatSerieQueryService;

import java.io.IOException;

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
public class SerieLookupController extends AbstractLookupController {

  @Lazy
  @Inject
  private FatSerieQueryService queryService;

  @FXML TableView<FatSerie> serieTable;
  @FXML TableColumn<FatSerie, String> serieCodigoColumn;
  @FXML TableColumn<FatSerie, String> serieDescricaoColumn;

  @Override
  public Parent load() {

    fxmlLoader = new FXMLLoader(getClass().getResource("/fat/fxml/serieLookup.fxml"));
    fxmlLoader.setController(this);
    Parent parent = null;
    try {
      parent = fxmlLoader.load();
    } catch (IOException exception) {
      exception.printStackTrace();
      // An IOException is printed and rethrown unchecked, so load never returns null.
      throw new RuntimeException(exception);
    }
    return parent;
  }

  @Override
  public void actionInsert() {}

  @Override
  public void actionSave() {}

  @Override
  public void actionDelete() {}

  @Override
  public void actionSelectedTabList() {}

  @Override
  public void actionSelectedTabEdit() {}

  @Override
  public void selectTableRow(Object obj) {
        setSelectedTableItem( obj);
  }

  @Override
  public void init() {
    // PropertyValueFactory reads "id" and "descricao" through FatSerie getters; a misspelled name
    // leaves the cells empty instead of failing.
    getSerieCodigoColumn().setCellValueFactory(new PropertyValueFactory<>("id"));
    getSerieDescricaoColumn().setCellValueFactory(new PropertyValueFactory<>("descricao"));

    getTable().getSelectionModel().selectedItemProperty().addListener(tableRowSelectionChanged);
    setLookupController(true);
    setPageSize(10);
  }

  @Override
  public void selectSearchPage(PageRequest pageRequest, String search) {
    // The search text goes to the service exactly as received, with no date bounds or empty-text
    // check.
    Page<FatSerie> returnment = queryService.pesquisa(search, pageRequest);
    refreshPageDetails(returnment);
  }

  @Override
  public void selectPage(PageRequest pageRequest) {

    Page<FatSerie> returnment = queryService.lista( pageRequest);
    refreshPageDetails(returnment);
  }

  @Override
  public TableView<FatSerie> getTable() {
    return getSerieTable();
  }

  @Override
  public void deleteSelectedItem(Object selectedItem) {

  }

  @Override
  public FatSerieQueryService getQueryService() {
    return queryService;
  }
}
