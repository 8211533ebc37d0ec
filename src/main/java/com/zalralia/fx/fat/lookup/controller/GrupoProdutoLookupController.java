/*
 * Spring lazily creates this JavaFX lookup controller for product groups (FatGrupoProduto), and
 * @Data makes Lombok generate getters and setters for its fields. load() builds the view from the
 * shared lookupDefault FXML and binds this instance as its controller. init() then maps the code
 * and description columns and sets paging. actionLookup() shows that root as a modal. Each page
 * request goes to the query service, either as a text search or a plain listing, and the resulting
 * Page is handed to the inherited refreshPageDetails.
 */
package com.zalralia.fx.fat.lookup.controller;

import com.zalralia.domain.empresa.FatGrupoProduto;
import com.zalralia.fx.AbstractLookupController;
import com.zalralia.service.FatGrupoProdutoQueryService;

import java.io.IOException;

import javafx.beans.property.SimpleObjectProperty;
import javafx.fxml.FXML;
import javafx.fxml.FXMLLoader;
import javafx.scene.Parent;
import javafx.scene.control.Label;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableView;
import javafx.scene.control.TextField;
import javafx.scene.control.cell.PropertyValueFactory;
import javafx.stage.Window;

import javax.inject.Inject;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

import org.springframework.context.annotation.Lazy;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageRequest;
import org.springframework.stereotype.Component;

@Component
@Lazy
@Data
@EqualsAndHashCode(callSuper = false)
@ToString
public class GrupoProdutoLookupController extends AbstractLookupController  {

  @Lazy
  @Inject
  private FatGrupoProdutoQueryService queryService;

  @FXML private TableView<FatGrupoProduto> dataTable;
  @FXML private TableColumn<FatGrupoProduto, String> descricaoColumn;
  @FXML private TableColumn<FatGrupoProduto, Integer> codigoColumn;

  private SimpleObjectProperty<FatGrupoProduto> grupoSelected = new SimpleObjectProperty<FatGrupoProduto>();;

  private TextField code;
  private Label label;
  private Label button;
  private Window parent;

  @FXML
  public void actionLookup() {
    System.out.println("actionLookup");
    // getRoot() is only filled in once load() has run, so load must come first; parent is set
    // through the Lombok-generated setter and may still be null.
    showModal((Parent) getFxmlLoader().getRoot(), "Pesquisar Grupo de produtos",this.parent);
  }

  @Override
  public Parent load() {
	  fxmlLoader = new FXMLLoader(getClass().getResource("/fat/fxml/lookupDefault.fxml"));
      // The controller is set before load() so the @FXML fields above are injected into this
      // instance; the FXML itself must not also declare a controller.
      fxmlLoader.setController(this);
      try {
          return (Parent) fxmlLoader.load();
      } catch (IOException exception) {
        exception.printStackTrace();
          // The IOException is rethrown unchecked, so callers of load() need no checked handling.
          throw new RuntimeException(exception);
      }
  }

  @Override
  public void actionInsert() {}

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
    // "id" and "descricao" are resolved reflectively against FatGrupoProduto, so a renamed
    // property leaves its column blank instead of failing.
    getCodigoColumn().setCellValueFactory(new PropertyValueFactory<>("id"));
    getDescricaoColumn().setCellValueFactory(new PropertyValueFactory<>("descricao"));
    // This relies on dataTable already being injected, so init must run after load.
    getTable().getSelectionModel().selectedItemProperty().addListener(tableRowSelectionChanged);
    setLookupController(true);
    setPageSize(25);
  }


  @Override
  public void selectTableRow(Object obj) {
    setSelectedTableItem(obj);
  }

  @Override
  public void selectSearchPage(PageRequest pageRequest,String search) {
    // Search and plain listing both end in refreshPageDetails, so the table is updated the same
    // way whichever path supplied the page.
    Page<FatGrupoProduto> returnment = getQueryService().pesquisa(search,pageRequest);
    refreshPageDetails(returnment);
  }

  @Override
  public void selectPage(PageRequest pageRequest) {
    Page<FatGrupoProduto> returnment = getQueryService().lista(pageRequest);
    refreshPageDetails(returnment);
  }

  @Override
  public TableView<FatGrupoProduto> getTable() {
    return dataTable;
  }
}
