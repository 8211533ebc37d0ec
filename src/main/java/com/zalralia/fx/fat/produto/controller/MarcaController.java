/*
 * JavaFX screen controller for FatMarca records. load() builds the view from an FXML file with
 * this instance as its controller, and init() then wires the table columns, the row-selection
 * listener and a BeanPathAdapter that ties the codigo and descricao text fields to the current
 * bean. Selecting a row hands that row object to the adapter, so form edits write straight into
 * the table item. actionSave sends the adapter's bean to the command service and merges the result
 * back. Paging goes through the query service and refreshPageDetails.
 */
package com.zalralia.fx.fat.produto.controller;

import com.zalralia.domain.padrao.FatMarca;
import com.zalralia.fx.AbstractController;
import com.zalralia.repository.padrao.FatMarcaRepository;
import com.zalralia.service.FatMarcaCommandService;
import com.zalralia.service.FatMarcaQueryService;

import java.io.IOException;

import javafx.fxml.FXML;
import javafx.fxml.FXMLLoader;
import javafx.scene.Parent;
import javafx.scene.control.Button;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableView;
import javafx.scene.control.TextField;
import javafx.scene.control.cell.PropertyValueFactory;
import javafx.scene.control.cell.TextFieldTableCell;
import javafx.util.converter.IntegerStringConverter;

import javax.inject.Inject;

import jfxtras.labs.scene.control.BeanPathAdapter;

import lombok.Data;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Sort;
import org.springframework.stereotype.Component;

@Component
@Lazy
@Data
public class MarcaController extends AbstractController {

  @Autowired
  private FatMarcaQueryService queryService;

  @Autowired
  private FatMarcaCommandService commandService;

  @Inject
  private FatMarcaRepository fatMarcaRepository;


  @FXML
  Button btnInserir;
  @FXML
  Button btnDelete;
  @FXML
  TableView<FatMarca> marcaTable;
  @FXML
  TableColumn<FatMarca, Integer> codigoColumn;
  @FXML
  TableColumn<FatMarca, Integer> idColumn;
  @FXML
  TableColumn<FatMarca, String> descricaoColumn;
  @FXML
  TextField codigo;
  @FXML
  TextField descricao;



  /**
   * Starts as an empty FatMarca so the adapter has a bean before any row is chosen. After a
   * selection it is the very object shown in the table.
   */
  FatMarca marcaBean = new FatMarca();
  BeanPathAdapter<FatMarca> marcaPA;

  @Override
  public Parent load() {
    fxmlLoader = new FXMLLoader(getClass().getResource("/fat/fxml/marca.fxml"));
    fxmlLoader.setController(this);
    try {
      return fxmlLoader.load();
    } catch (IOException exception) {
      exception.printStackTrace();
      throw new RuntimeException(exception);
    }
  }

  @Override
  public void actionInsert() {
    FatMarca val = getCommandService().create();
    // The new row's codigo comes from the repository's maxCodigo, narrowed to int. The row is then
    // appended and selected, which makes it the form's bean.
    val.setCodigo((int) getFatMarcaRepository().maxCodigo());
    getBtnSave().setDisable(false);
    getTable().getItems().add(val);
    getTable().getSelectionModel().selectLast();
  }

  @Override
  public void actionIdem() {
    // The copy is built by merging the selected row into a fresh FatMarca. Its id is reset to 0,
    // the same value selectTableRow uses to keep the Idem button disabled.
    FatMarca idem = new FatMarca().merge(getTable().getSelectionModel().getSelectedItem());
    idem.setId(0);
    idem.setDescricao(idem.getDescricao() + "(Cópia)");
    getTable().getItems().add(idem);
    getTable().getSelectionModel().selectLast();
  }

  @Override
  public void actionSave() {
    FatMarca saved = null;
    try {
      saved = getCommandService().saveOrUpdate(getMarcaPA().getBean());
    } catch (Exception e) {
      e.printStackTrace();
      getSaveAlertError(e, getTable().getScene().getWindow());
    } finally {
      if (saved != null) {
        getMarcaPA().getBean().merge(saved);
        // The id is set explicitly after the merge, so the bound row carries the id the service
        // returned.
        getMarcaPA().getBean().setId(saved.getId());
        showSavedSucessMessage(getTable().getScene().getWindow());
      }
    }
    getTable().refresh();
  }

  @Override
  public void deleteSelectedItem(Object selectedItem) {
    getCommandService().delete(((FatMarca) selectedItem).getId());
  }

  @Override
  public void actionSelectedTabEdit() {
    edited = true;
  }

  @Override
  public void actionSelectedTabList() {
  }

  @Override
  public void init() {

    idColumn.setCellValueFactory(new PropertyValueFactory<>("id"));
    codigoColumn.setCellValueFactory(new PropertyValueFactory<>("codigo"));
    codigoColumn.setCellFactory(TextFieldTableCell.forTableColumn(new IntegerStringConverter()));
    codigoColumn.setOnEditCommit(edit -> {

    });


    descricaoColumn.setCellValueFactory(new PropertyValueFactory<>("descricao"));
    descricaoColumn.setCellFactory(TextFieldTableCell.forTableColumn());
    // A committed descricao cell edit updates the row and saves it immediately. It stores the
    // returned id on the row without going through the form or actionSave.
    descricaoColumn.setOnEditCommit(edit -> {
      edit.getRowValue().setDescricao(edit.getNewValue());
      edit.getRowValue().setId(getCommandService().saveOrUpdate(edit.getRowValue()).getId());
    });


    getTable().getSelectionModel().selectedItemProperty().addListener(tableRowSelectionChanged);
    setUpTextFieldBindings();
    setUpTextFieldsMasks();
  }

  private void setUpTextFieldsMasks() {
  }


  private void setUpTextFieldBindings() {

    // Must run after the FXML fields are injected, since it binds their text properties by
    // property path to whichever bean the adapter holds.
    setMarcaPA(new BeanPathAdapter(getMarcaBean()));
    getMarcaPA().bindBidirectional("codigo", getCodigo().textProperty());
    getMarcaPA().bindBidirectional("descricao", getDescricao().textProperty());
  }

  @Override
  public void selectTableRow(Object object) {
    // A null selection, such as a cleared table, is ignored, so the form keeps showing the last
    // bean.
    if (object != null) {
      setMarcaBean((FatMarca) object);
      getMarcaPA().setBean(getMarcaBean());
      // Idem is enabled only for rows with a nonzero id. Save is disabled while codigo is 0.
      getBtnIdem().setDisable(getMarcaBean().getId() == 0);
      getBtnSave().setDisable(getMarcaBean().getCodigo() == 0);
    }
  }

  @Override
  public void selectSearchPage(PageRequest pageRequest, String search) {
    // Only the requested page number is kept: size is forced to 25 and sorting to codigo
    // ascending. For example, page 2 requested with size 10 yields rows 50–74.
    PageRequest pageRequest1 = PageRequest.of(pageRequest.getPageNumber(), 25, Sort.Direction.ASC, new String[]{"codigo"});
    Page<FatMarca> returnment = queryService.pesquisa(search, pageRequest1);
    refreshPageDetails(returnment);
  }

  @Override
  public void selectPage(PageRequest pageRequest) {
    PageRequest pageRequest1 = PageRequest.of(pageRequest.getPageNumber(), 25, Sort.Direction.ASC, new String[]{"codigo"});
    Page<FatMarca> returnment = queryService.lista(pageRequest1);
    refreshPageDetails(returnment);

  }

  @Override
  public TableView<FatMarca> getTable() {
    return this.marcaTable;
  }
}
