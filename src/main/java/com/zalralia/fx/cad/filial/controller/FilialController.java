/*
 * A Spring-managed JavaFX controller that shows CadFilial records in a paged table. load() reads
 * the FXML layout with this object as its controller, so the @FXML fields are filled only after it
 * runs, and init() needs them. init() then binds each column to record data, registers the
 * row-selection listener and the checkbox listener, and attaches the insert and edit button
 * actions. selectPage and selectSearchPage fetch a 25-row page sorted by id from the query
 * service, passing the checkbox state, and hand the result to the inherited refreshPageDetails.
 */
package com.zalralia.fx.cad.filial.controller;

import com.jasongoodwin.monads.Try;
import com.zalralia.domain.empresa.CadFilial;
import com.zalralia.fx.AbstractController;
import com.zalralia.fx.cad.filial.controller.action.ActionEditarFilial;
import com.zalralia.fx.cad.filial.controller.action.ActionInserirFilial;
import com.zalralia.repository.empresa.CadFilialRepository;
import com.zalralia.service.CadFilialCommandService;
import com.zalralia.service.CadFilialQueryService;

import java.io.IOException;

import javafx.beans.property.SimpleStringProperty;
import javafx.fxml.FXML;
import javafx.fxml.FXMLLoader;
import javafx.scene.Parent;
import javafx.scene.control.Button;
import javafx.scene.control.CheckBox;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableView;
import javafx.scene.control.TextField;
import javafx.scene.control.cell.PropertyValueFactory;
import javafx.scene.control.cell.TextFieldTableCell;
import javafx.util.converter.DefaultStringConverter;

import javax.inject.Inject;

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
public class FilialController extends AbstractController {

  @Inject
  private FilialEditController filialEditController;
  @Lazy
  @Autowired
  private CadFilialQueryService queryService;
  @Lazy
  @Autowired
  private CadFilialCommandService commandService;

  @Lazy
  @Inject
  private CadFilialRepository cadFilialRepository;

  @FXML
  Button btnInserir;

  @FXML
  Button btnEditar;

  @FXML
  Button btnDelete;

  @FXML
  TableView<CadFilial> filialTable;

  @FXML
  TableColumn<CadFilial, Integer> idColumn;

  @FXML
  TextField codigo;

  @FXML
  private TableColumn<CadFilial, String> codigoColumn;

  @FXML
  private TableColumn<CadFilial, String> incricaoFederalColumn;

  @FXML
  private TableColumn<CadFilial, String> razaoColumn;

  @FXML
  private TableColumn<CadFilial, String> fantasiaColumn;

  @FXML
  TableColumn<CadFilial, String> pessoaColumn;

  @FXML
  TableColumn<CadFilial, String> inscColumn;

  @FXML
  TableColumn<CadFilial, String> emailColumn;

  @FXML
  TableColumn<CadFilial, String> limiteColumn;

  @FXML
  TableColumn<CadFilial, String> cidadeColumn;

  @FXML
  TableColumn<CadFilial, String> telefoneColumn;

  @FXML
  TableColumn<CadFilial, String> celularColumn;

  @FXML
  TextField descricao;

  @FXML
  private CheckBox desativados;

  @FXML
  private TextField complemento;


  @Override
  public Parent load() {
    // The loader is kept in the inherited fxmlLoader field. Setting this instance as controller
    // before load() makes the loader inject the @FXML fields here.
    fxmlLoader = new FXMLLoader(getClass().getResource("/cad/fxml/cadFilial.fxml"));
    fxmlLoader.setController(this);
    try {
      return fxmlLoader.load();
    } catch (IOException exception) {
      // The IOException is printed and rethrown unchecked, so a missing or broken layout fails the
      // caller instead of returning null.
      exception.printStackTrace();
      throw new RuntimeException(exception);
    }
  }

  @Override
  public void actionInsert() {

  }

  @Override
  public void actionIdem() {

  }

  @Override
  public void actionSave() {

  }

  @Override
  public void deleteSelectedItem(Object selectedItem) {

  }

  @Override
  public void selectTableRow(Object item) {

  }

  @Override
  public void actionSelectedTabEdit() {
	  	// Sets the inherited edited flag when the edit tab is selected.
	  	edited = true;
  }

  @Override
  public void actionSelectedTabList() {

  }

  @Override
  public void init() {
    // Concatenating with "" turns the id into text, so a null id shows as "null".
    codigoColumn.setCellValueFactory(param -> new SimpleStringProperty(param.getValue().getId() + ""));
    razaoColumn.setCellValueFactory(param -> new SimpleStringProperty(param.getValue().getRazaoSocial()));
    inscColumn.setCellValueFactory(param -> new SimpleStringProperty(param.getValue().getInscricaoFederal()));

    // PropertyValueFactory finds the value by property name through reflection, here from a pessoa
    // getter or pessoaProperty method on CadFilial.
    pessoaColumn.setCellValueFactory(new PropertyValueFactory<>("pessoa"));
    // DefaultStringConverter passes strings through unchanged, so the cell shows the raw pessoa
    // value.
    pessoaColumn.setCellFactory(TextFieldTableCell.forTableColumn(new DefaultStringConverter()));

    fantasiaColumn.setCellValueFactory(new PropertyValueFactory<>("nomeFantasia"));
    fantasiaColumn.setCellFactory(TextFieldTableCell.forTableColumn());

    // "id - municipio - uf", empty when the municipality is missing
    cidadeColumn.setCellValueFactory(param -> new SimpleStringProperty(Try.ofFailable(()-> param.getValue().getCadMun().getId() + " - " + param.getValue().getCadMun().getMunicipio().trim() + " - " + param.getValue().getCadMun().getUf().trim()).orElse("")));

    razaoColumn.setCellValueFactory(new PropertyValueFactory<>("razaoSocial"));
    razaoColumn.setCellFactory(TextFieldTableCell.forTableColumn());

    emailColumn.setCellValueFactory(new PropertyValueFactory<>("email"));
    emailColumn.setCellFactory(TextFieldTableCell.forTableColumn());

    telefoneColumn.setCellValueFactory(new PropertyValueFactory<>("telefone1"));
    telefoneColumn.setCellFactory(TextFieldTableCell.forTableColumn());

    celularColumn.setCellValueFactory(new PropertyValueFactory<>("celular"));
    celularColumn.setCellFactory(TextFieldTableCell.forTableColumn());

    inscColumn.setCellFactory(TextFieldTableCell.forTableColumn());


    // tableRowSelectionChanged is inherited; it reacts whenever the selected row of filialTable
    // changes.
    getTable().getSelectionModel().selectedItemProperty().addListener(tableRowSelectionChanged);

    // Both queries read the checkbox state, so each toggle reloads the list to match it.
    desativados.selectedProperty().addListener((observable, oldValue, newValue) -> {
      actionRefreshList();
    });

    btnEditar.setMnemonicParsing(true);
    // The action receives this controller, giving it access to the table and its selection.
    btnEditar.setOnAction(new ActionEditarFilial(this));

    btnInserir.setOnAction(new ActionInserirFilial(this));


  }

  @Override
  public void selectSearchPage(PageRequest pageRequest, String search) {
    // Only the page number is kept from the request. Size and sort are fixed, so a request for
    // page 2 with size 50 becomes page 2 of 25 rows by ascending id, which is rows 51 to 75.
    PageRequest sortedPageRequest = PageRequest.of(pageRequest.getPageNumber(),
        25, Sort.Direction.ASC, "id");
    // Search text and the checkbox state both go to pesquisa, so results are filtered by each.
    Page<CadFilial> returnment = queryService.pesquisa(search,
        desativados.isSelected(), sortedPageRequest);
    refreshPageDetails(returnment);
  }

  @Override
  public void selectPage(PageRequest pageRequest) {
    PageRequest sortedPageRequest = PageRequest.of(pageRequest.getPageNumber(),
        25, Sort.Direction.ASC, "id");
    // Same fixed paging as selectSearchPage, but with no search text.
    Page<CadFilial> returnment = queryService.lista(desativados.isSelected(), sortedPageRequest);
    refreshPageDetails(returnment);
  }

  @Override
  public TableView<CadFilial> getTable() {
    // Returns the table the inherited logic works on, such as the selection listener registered in
    // init().
    return filialTable;
  }
}
