/*
 * JavaFX screen controller for FatTabelaMedida records, run as a lazy Spring bean. load builds the
 * FXML view with this instance as controller, which fills the @FXML fields that init then needs
 * for the table columns and form bindings. A single BeanPathAdapter ties the codigo, descricao and
 * obs fields to one bean; selecting a row swaps that bean, so the form edits the selected row in
 * place. Saves, deletes and cell edits go through the command service, while listing and searching
 * read pages of 100 rows ordered by id from the query service and pass them to refreshPageDetails.
 */
package com.zalralia.fx.fat.produto.controller;

import com.zalralia.domain.empresa.FatTabelaMedida;
import com.zalralia.fx.AbstractController;
import com.zalralia.fx.fat.lookup.controller.BancoLookupController;
import com.zalralia.repository.empresa.FatTabelaMedidaRepository;
import com.zalralia.service.FatTabelaMedidaCommandService;
import com.zalralia.service.FatTabelaMedidaQueryService;

import java.io.IOException;
import java.util.stream.Collectors;

import javafx.beans.property.SimpleStringProperty;
import javafx.fxml.FXML;
import javafx.fxml.FXMLLoader;
import javafx.scene.Parent;
import javafx.scene.control.Alert;
import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableColumn.CellEditEvent;
import javafx.scene.control.TableView;
import javafx.scene.control.TextArea;
import javafx.scene.control.TextField;
import javafx.scene.control.cell.PropertyValueFactory;
import javafx.scene.control.cell.TextFieldTableCell;
import javafx.stage.Modality;

import javax.inject.Inject;

import jfxtras.labs.scene.control.BeanPathAdapter;

import lombok.Data;

import org.apache.commons.lang3.StringUtils;
import org.controlsfx.validation.ValidationSupport;
import org.springframework.context.annotation.Lazy;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Sort;
import org.springframework.stereotype.Component;

@Component
@Lazy
@Data
public class FatTabelaMedidaController extends AbstractController {

  @Inject
  private FatTabelaMedidaQueryService queryService;

  @Inject
  private FatTabelaMedidaCommandService commandService;

  @Inject
  private FatTabelaMedidaRepository fatTabelaMedidaRepository;

  @Inject
  private BancoLookupController bancoLookupController;


  @FXML
  Button btnInserir;

  @FXML
  Button btnDelete;

  @FXML
  TableView<FatTabelaMedida> fatTabelaMedidaTable;

  @FXML
  TableColumn<FatTabelaMedida, String> codigoColumn;

  @FXML
  TableColumn<FatTabelaMedida, String> descricaoColumn;

  @FXML
  TableColumn<FatTabelaMedida, String> obsColumn;




  @FXML
  TextField codigo;
  @FXML
  TextField descricao;
  @FXML
  TextArea obs;


  @FXML
  private TextField banco;
  @FXML
  private Label lookupBanco;

  /**
   * Starts as an empty instance so the adapter has a bean to bind before any row is selected;
   * selectTableRow replaces it.
   */
  FatTabelaMedida fatTabelaMedidaBean = new FatTabelaMedida();
  BeanPathAdapter<FatTabelaMedida> fatTabelaMedidaPA;
  ValidationSupport validationSupport = new ValidationSupport();

  @Override
  public Parent load() {
    // Setting this object as controller before load lets FXMLLoader inject the @FXML fields into
    // this Spring-managed instance.
    fxmlLoader = new FXMLLoader(getClass().getResource("/fat/fxml/fatTabelaMedida.fxml"));
    fxmlLoader.setController(this);
    try {
      return fxmlLoader.load();
    } catch (IOException exception) {
      exception.printStackTrace();
      // The checked IOException is wrapped so callers of load need no checked handling.
      throw new RuntimeException(exception);
    }
  }

  @Override
  public void actionInsert() {
    FatTabelaMedida val = getCommandService().create();
    // A null id marks the row as new, so saveOrUpdate treats it as an insert.
    val.setId(null);
    getBtnSave().setDisable(false);
    getTable().getItems().add(val);
    getTable().getSelectionModel().selectLast();
  }

  @Override
  public void actionIdem() {
    // Copies the selected row's values into a fresh object, so a row must be selected first.
    FatTabelaMedida idem = new FatTabelaMedida().merge(getTable().getSelectionModel().getSelectedItem());
    idem.setId(null);
    // A description "Caixa" becomes "Caixa(Cópia)", with no space added.
    idem.setDescricao(idem.getDescricao() + "(Cópia)");
    getTable().getItems().add(idem);
    getTable().getSelectionModel().selectLast();
  }

  @Override
  public void actionSave() {
    if (validationSupport.isInvalid()) {
      // Each validation message goes on its own line in the alert body.
      Alert alert = getAlert(Alert.AlertType.ERROR, "ERRO!", "Atenção Verifique os erros em Vermelho!!",
        validationSupport.getValidationResult()
          .getMessages().stream()
          .map(validationMessage -> validationMessage.getText())
          .collect(Collectors.joining("\n"))
      );
      alert.initModality(Modality.WINDOW_MODAL);
      alert.initOwner(getBtnSave().getScene().getWindow());
      alert
        .showAndWait();
    } else {
      FatTabelaMedida saved = null;

      try {
        // Saves the bean held by the adapter, which is the selected row bound to the form fields.
        saved = getCommandService()
          .saveOrUpdate(getFatTabelaMedidaPA().getBean());
      } catch (Exception e) {
        e.printStackTrace();
        getSaveAlertError(e,anchorPane.getScene().getWindow());
        // Returning here skips the success alert; the finally block still runs, but saved is null,
        // so nothing is merged.
        return;
      } finally {
        if (saved != null) {
          // Copies the persisted values back into the bound bean, and sets the id explicitly so a
          // new row keeps its generated key.
          getFatTabelaMedidaPA().getBean().merge(saved);
          getFatTabelaMedidaPA().getBean().setId(saved.getId());
        }
      }

      Alert alert = getAlert(Alert.AlertType.INFORMATION, "OK!", "OK!",
        "SALVO COM SUCESSO!!!");
      alert.initModality(Modality.WINDOW_MODAL);
      alert.initOwner(getTable().getScene().getWindow());
      alert.showAndWait();
      // Redraws the rows so values changed by the save appear, such as the padded code of a new
      // row.
      getTable().refresh();
    }// else

  }

  @Override
  public void deleteSelectedItem(Object selectedItem) {
    try {
      // Only the stored record is deleted here; the row stays in the table items.
      commandService.delete(((FatTabelaMedida) selectedItem).getId());
    } catch (Exception e) {
      e.printStackTrace();
      getSaveAlertError(e,anchorPane.getScene().getWindow());
    }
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
    // code shown zero-padded to 5 digits
    codigoColumn.setCellValueFactory(
      cell -> new SimpleStringProperty(cell.getValue().getId() == null ? "" : StringUtils.leftPad(cell.getValue().getId() + "", 5, "0")));
    codigoColumn.setCellFactory(TextFieldTableCell.forTableColumn());

    descricaoColumn.setCellValueFactory(new PropertyValueFactory<>("descricao"));
    descricaoColumn.setCellFactory(TextFieldTableCell.forTableColumn());

    descricaoColumn.setOnEditCommit((CellEditEvent<FatTabelaMedida, String> val) -> {
      (val.getRowValue()).setDescricao(val.getNewValue());
      // Each committed description edit is saved at once, and the returned id is written back so a
      // new row gets its key before focus moves on.
      val.getRowValue().setId(commandService.saveOrUpdate(val.getRowValue()).getId());
      selectNextCell();
    });
    obsColumn.setCellValueFactory(
      cell -> new SimpleStringProperty(StringUtils.abbreviate(cell.getValue().getObs(), 100)));

    getTable().getSelectionModel().selectedItemProperty().addListener(tableRowSelectionChanged);
    setUpTextFieldBindings();
    setUpTextFieldsMasks();
  }


  private void setUpTextFieldsMasks() {
  }


  private void setUpTextFieldBindings() {

    // The adapter keeps these field bindings; selectTableRow later only swaps its bean to point
    // them at another row.
    setFatTabelaMedidaPA(new BeanPathAdapter<FatTabelaMedida>(getFatTabelaMedidaBean()));
    // The codigo field shows the raw id, not the zero-padded form used in the table.
    getFatTabelaMedidaPA().bindBidirectional("id", getCodigo().textProperty());
    getFatTabelaMedidaPA().bindBidirectional("descricao", getDescricao().textProperty());
    getFatTabelaMedidaPA().bindBidirectional("obs", obs.textProperty());
  }



  @Override
  public void selectTableRow(Object object) {
    if (object != null) {
      setFatTabelaMedidaBean((FatTabelaMedida) object);
      getFatTabelaMedidaPA().setBean(getFatTabelaMedidaBean());
      // Idem and Save stay disabled until the selected row has an id.
      getBtnIdem().setDisable(getFatTabelaMedidaBean().getId() == null);
      getBtnSave().setDisable(getFatTabelaMedidaBean().getId() == null);
    }
  }

  @Override
  public void selectSearchPage(PageRequest pageRequest, String search) {
    // The requested page size is not used: every search returns 100 rows in ascending id order.
    PageRequest pageRequest1 = PageRequest.of(pageRequest.getPageNumber(), 100, Sort.Direction.ASC, "id");
    Page<FatTabelaMedida> returnment = queryService.pesquisa(search, pageRequest1);
    refreshPageDetails(returnment);
  }

  @Override
  public void selectPage(PageRequest pageRequest) {
    // The requested page size is not used here either: listing returns 100 rows in ascending id
    // order.
    PageRequest pageRequest1 = PageRequest.of(pageRequest.getPageNumber(), 100, Sort.Direction.ASC, "id");
    Page<FatTabelaMedida> returnment = queryService.lista(pageRequest1);
    refreshPageDetails(returnment);
  }

  @Override
  public TableView<FatTabelaMedida> getTable() {
    return fatTabelaMedidaTable;
  }

}//class
