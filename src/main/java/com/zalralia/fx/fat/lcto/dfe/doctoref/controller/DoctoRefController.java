/*
 * Drives a JavaFX screen that lists the documents referenced by a FatDoctoC in a table built from
 * doctoRef.fxml. load() creates the view with this instance as its FXML controller, and that call
 * fills the @FXML table, column and button fields. init() sets how each column formats its cell
 * and gives each of the four buttons an action object that holds this controller.
 * loadDocumentosReferenciados keeps the caller's bean adapter and fills the table from
 * FatDoctoCQueryService, so it needs load() to have run first. getTable exposes the table to the
 * inherited AbstractController logic.
 */
package com.zalralia.fx.fat.lcto.dfe.doctoref.controller;

import com.zalralia.domain.empresa.FatDoctoC;
import com.zalralia.domain.empresa.FatDoctoRef;
import com.zalralia.fx.AbstractController;
import com.zalralia.fx.fat.lcto.dfe.doctoref.controller.action.ActionDeletarDoctoRef;
import com.zalralia.fx.fat.lcto.dfe.doctoref.controller.action.ActionEditarDoctoRef;
import com.zalralia.fx.fat.lcto.dfe.doctoref.controller.action.ActionFecharDoctoRef;
import com.zalralia.fx.fat.lcto.dfe.doctoref.controller.action.ActionNovoDoctoRef;
import com.zalralia.fx.fat.lcto.dfe.doctoref.edit.controller.DoctoRefEditController;
import com.zalralia.monads.Try;
import com.zalralia.service.FatDoctoCQueryService;

import java.io.IOException;
import java.text.SimpleDateFormat;

import javafx.beans.property.SimpleStringProperty;
import javafx.beans.value.ObservableValue;
import javafx.collections.FXCollections;
import javafx.fxml.FXML;
import javafx.fxml.FXMLLoader;
import javafx.scene.Parent;
import javafx.scene.control.Button;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableView;

import javax.inject.Inject;

import jfxtras.labs.scene.control.BeanPathAdapter;

import lombok.Data;

import org.apache.commons.lang3.ObjectUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.context.annotation.Lazy;
import org.springframework.data.domain.PageRequest;
import org.springframework.stereotype.Component;

@Component
@Lazy
@Data
public class DoctoRefController extends AbstractController {
  FatDoctoC fatDoctoCBean = new FatDoctoC();
  /**
   * Null until loadDocumentosReferenciados stores the caller's adapter; its bean is what the query
   * service reads the references from.
   */
  private BeanPathAdapter<FatDoctoC> fatDoctoCBeanPathAdapter;

  @Inject DoctoRefEditController mdfeDoctoRefEditController;
  @Inject FatDoctoCQueryService fatDoctoCQueryService;

  @FXML private TableView<FatDoctoRef> doctoRefTableView;
  @FXML private TableColumn<FatDoctoRef, String> nfeRefChaveAcessoColumn;
  @FXML private TableColumn<FatDoctoRef, String> numeroColumn;
  @FXML private TableColumn<FatDoctoRef, String> emissaoColumn;

  @FXML private Button btnNovoDoctoRef;
  @FXML private Button btnEditarDoctoRef;
  @FXML private Button btnDeleteDoctoRef;
  @FXML private Button btnFechar;

  @Override
  protected void init() {
    // A null access key is shown as an empty cell rather than the text "null".
    nfeRefChaveAcessoColumn.setCellValueFactory(
        cellData -> new SimpleStringProperty(StringUtils.defaultString(cellData.getValue().getNfeRefChaveAcesso(), "")));
    // The number is zero-padded on the left to nine characters: 123 becomes "000000123" and null
    // becomes "000000000". Longer numbers are not cut.
    numeroColumn.setCellValueFactory(
        cellData ->
            new SimpleStringProperty(
                StringUtils.leftPad(
                        ObjectUtils.defaultIfNull(
                                cellData.getValue().getNfeRefNumeroDocto(),
                                0)
                            .toString(),
                        9,
                        "0")));

    emissaoColumn.setCellValueFactory(
        cellData -> {
          String format = "";
          try {
            // Dates are shown as day/month/four-digit year with slashes between them.
            format = new SimpleDateFormat("dd/MM/yyyy").format(cellData.getValue().getNfeRefEmissao());
          } catch (Exception e) {
            // an invalid or missing date leaves the cell empty
          }

          return new SimpleStringProperty(format);
        });

    // Each action gets this controller so its handler can reach the table, the services and the
    // edit controller through the generated getters.
    btnNovoDoctoRef.setOnAction(new ActionNovoDoctoRef(this));
    btnEditarDoctoRef.setOnAction(new ActionEditarDoctoRef(this));
    btnDeleteDoctoRef.setOnAction(new ActionDeletarDoctoRef(this));
    btnFechar.setOnAction(new ActionFecharDoctoRef(this));
  }

  @Override
  public void actionSave() {}

  @Override
  public void selectPage(PageRequest pageRequest) {}

  @Override
  public void selectSearchPage(PageRequest pageRequest, String searchWord) {}

  @Override
  public void actionInsert() {}

  @Override
  public Parent load() {
    // The path starts at the classpath root. Setting this instance as controller before load() is
    // what lets FXMLLoader inject the @FXML fields above.
    fxmlLoader = new FXMLLoader(getClass().getResource("/fat/fxml/doctoRef.fxml"));
    fxmlLoader.setController(this);
    try {
      return fxmlLoader.load();
    } catch (IOException exception) {
      exception.printStackTrace();
      // The IOException is wrapped in an unchecked exception, so a caller gets no Parent back.
      throw new RuntimeException(exception);
    }
  }

  /**
   * The table field is only set by load(), so calling this first fails on a null table.
   */
  public void loadDocumentosReferenciados(BeanPathAdapter<FatDoctoC> fatDoctoCBeanPathAdapter) {
    this.fatDoctoCBeanPathAdapter = fatDoctoCBeanPathAdapter;
    // Each call swaps in a new list built from the service result, so any earlier rows are
    // dropped.
    this.doctoRefTableView.setItems(
        FXCollections.observableArrayList(
            fatDoctoCQueryService.getDoctoRefList(this.fatDoctoCBeanPathAdapter.getBean())));
    // refresh() makes the visible cells run their value factories again.
    this.doctoRefTableView.refresh();
  }

  @Override
  public void deleteSelectedItem(Object selectedItem) {}

  @Override
  public void selectTableRow(Object item) {}

  @Override
  public void actionSelectedTabEdit() {}

  @Override
  public void actionSelectedTabList() {}

  @Override
  public TableView getTable() {
    return this.doctoRefTableView;
  }
}
