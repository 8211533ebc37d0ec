/*
 * Shows FatCondPg records in a paged lookup table for picking one row. load() builds the view from
 * the shared lookupDefault.fxml with this object as controller, and init() then sets up the
 * columns and selection handling. The superclass asks for pages through selectPage or
 * selectSearchPage, and each one fetches a Page from the query service and hands it to
 * refreshPageDetails.
 */
package com.zalralia.fx.fat.lookup.controller;

import com.zalralia.domain.empresa.FatCondPg;
import com.zalralia.fx.AbstractLookupController;
import com.zalralia.service.FatCondPgQueryService;

import java.io.IOException;

import javafx.beans.property.SimpleStringProperty;
import javafx.fxml.FXML;
import javafx.fxml.FXMLLoader;
import javafx.scene.Parent;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableView;

import javax.inject.Inject;

import lombok.Data;

import org.apache.commons.lang3.ObjectUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.context.annotation.Lazy;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageRequest;
import org.springframework.stereotype.Component;

@Component
@Lazy
@Data
public class FatCondPgLookupController extends AbstractLookupController {

  @Lazy
  @Inject
  private FatCondPgQueryService queryService;

  @FXML
  private TableView<FatCondPg> dataTable;
  @FXML
  private TableColumn<FatCondPg, String> descricaoColumn;
  @FXML
  private TableColumn<FatCondPg, String> codigoColumn;


  /**
   * Insert, save, delete and tab actions are empty overrides, so this controller only lists and
   * selects rows.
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
    // setController(this) has to come before load() so the @FXML table and columns are injected
    // into this instance.
    fxmlLoader = new FXMLLoader(getClass().getResource("/fat/fxml/lookupDefault.fxml"));
    fxmlLoader.setController(this);
    try {
      return (Parent) fxmlLoader.load();
    }
    catch (IOException exception) {
      // The IOException is rethrown unchecked, so a missing or broken FXML stops the caller
      // instead of returning null.
      exception.printStackTrace();
      throw new RuntimeException(exception);
    }
  }

  @Override
  public void init() {
      
    // The code is left-padded with zeros to 5 characters: 42 becomes "00042" and a null code
    // becomes "00000". Codes longer than 5 digits are shown unchanged, since leftPad never
    // truncates.
    codigoColumn.setCellValueFactory(condPg -> {
      return new SimpleStringProperty(
          StringUtils.leftPad(ObjectUtils.defaultIfNull(condPg.getValue().getCodigo(), "") + "", 5, "0"));
    });

    descricaoColumn.setCellValueFactory(condPg -> {
      return new SimpleStringProperty(StringUtils.trim(condPg.getValue().getDescricao()));
    });

    // Needs the FXML fields, so init must run after load(). The shared selection listener, lookup
    // mode and a 25-row page size drive the superclass paging.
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
    // Search text and page request go to pesquisa; refreshPageDetails takes the returned Page.
    Page<FatCondPg> returnment = queryService.pesquisa(search, pageRequest);
    refreshPageDetails(returnment);
  }

  @Override
  public void selectPage(PageRequest pageRequest) {
    Page<FatCondPg> returnment = queryService.lista(pageRequest);
    refreshPageDetails(returnment);
  }

  @Override
  public TableView<FatCondPg> getTable() {
    return dataTable;
  }

}
