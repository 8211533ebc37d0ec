/*
 * JavaFX screen for bank records (FinancBanco). It loads its FXML view with itself as controller,
 * fills the table from paged queries, and binds the edit fields to one bean through a
 * BeanPathAdapter. Selecting a row swaps the selected object into the adapter, so field edits
 * change the table item itself. Saving sends that bean to the command service and merges the
 * stored result back. init must run after load, because it uses the controls that loading injects.
 */
package com.zalralia.fx.financ.banco.controller;

import com.zalralia.controls.ComboBoxAutoComplete;
import com.zalralia.domain.padrao.FinancBanco;
import com.zalralia.fx.AbstractController;
import com.zalralia.repository.padrao.FinancBancoRepository;
import com.zalralia.service.padrao.FinancBancoCommandService;
import com.zalralia.service.padrao.FinancBancoQueryService;

import java.io.IOException;
import java.util.Arrays;
import java.util.stream.Collectors;

import javafx.collections.FXCollections;
import javafx.fxml.FXML;
import javafx.fxml.FXMLLoader;
import javafx.scene.Parent;
import javafx.scene.control.Alert;
import javafx.scene.control.Button;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableColumn.CellEditEvent;
import javafx.scene.control.TableView;
import javafx.scene.control.TextField;
import javafx.scene.control.cell.PropertyValueFactory;
import javafx.scene.control.cell.TextFieldTableCell;
import javafx.stage.Modality;
import javafx.util.StringConverter;
import javafx.util.converter.IntegerStringConverter;

import javax.inject.Inject;

import jfxtras.labs.scene.control.BeanPathAdapter;

import lombok.Data;

import org.controlsfx.validation.ValidationMessage;
import org.controlsfx.validation.ValidationSupport;
import org.jrimum.bopepo.BancosSuportados;
import org.springframework.context.annotation.Lazy;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Sort;
import org.springframework.stereotype.Component;

@Data
@Component
@Lazy
public class FinancBancoController extends AbstractController {

  @Lazy @Inject private FinancBancoQueryService queryService;
  @Lazy @Inject private FinancBancoCommandService commandService;
  @Lazy @Inject private FinancBancoRepository financBancoRepository;

  @FXML Button btnInserir;
  @FXML Button btnDelete;

  @FXML TableView<FinancBanco> financBancoTable;
  @FXML TableColumn<FinancBanco, Integer> codigoColumn;
  @FXML TableColumn<FinancBanco, String> descricaoColumn;

  @FXML TextField codigo;
  @FXML TextField descricao;
  @FXML TextField digitoVerificador;
  @FXML private ComboBoxAutoComplete<String> tagBanco;

  /**
   * Only the first bean given to the adapter; selectTableRow replaces it with the selected row
   * object.
   */
  FinancBanco financBancoBean = new FinancBanco();

  BeanPathAdapter<FinancBanco> financBancoPA;
  ValidationSupport validationSupport= new ValidationSupport();

  public FinancBancoController() {
  }

  @Override
	public Parent load() {
    // The controller is set before load so the FXML's @FXML fields are injected into this
    // instance.
    fxmlLoader = new FXMLLoader(getClass().getResource("/fat/fxml/financBanco.fxml"));
    fxmlLoader.setController(this);
    try {
      return fxmlLoader.load();
    } catch (IOException exception) {
      exception.printStackTrace();
      // A missing or broken FXML surfaces as an unchecked exception, so no Parent is returned.
      throw new RuntimeException(exception);
    }
  }

  @Override
  public void actionInsert() {
      FinancBanco val = getCommandService().create();
      // Id 0 marks an unsaved record; selectTableRow checks it to enable or disable Idem and Save.
      val.setId(0);
      this.getBtnSave().setDisable(false);
      this.getTable().getItems().add(val);
      this.getTable().getSelectionModel().selectLast();
  }

  @Override
  public void actionIdem() {
    // merge copies the selected row's values into a fresh bean, so the copy and the original are
    // separate objects.
    FinancBanco idem = (new FinancBanco()).merge(this.getTable().getSelectionModel().getSelectedItem());
    // Resetting the id makes a later save create a new record instead of overwriting the source.
    idem.setId(0);
    // For example, "Banco A" becomes "Banco A(Cópia)".
    idem.setDescricao(idem.getDescricao() + "(C\u00f3pia)");
    this.getTable().getItems().add(idem);
    this.getTable().getSelectionModel().selectLast();
  }

  @Override
  public void actionSave() {
    // Save is refused while validation reports errors, and every message is listed on its own line
    // in the alert.
    if( validationSupport.isInvalid() ) {
      Alert alert = getAlert(Alert.AlertType.ERROR, "ERRO!", "Aten\u00e7\u00e3o Verifique os erros em Vermelho!!",
          validationSupport.getValidationResult().getMessages()
                           .stream()
                           .map(ValidationMessage::getText)
                           .collect(Collectors.joining("\n")));
      alert.initModality(Modality.WINDOW_MODAL);
      alert.initOwner(this.getBtnSave().getScene().getWindow() );
      alert.showAndWait();
    } else {
      // saved stays null when saveOrUpdate throws, so the merge and the success alert run only
      // after a successful save.
      FinancBanco saved = null;
      try{
        saved = getCommandService().saveOrUpdate(financBancoPA.getBean());
      } catch (Exception e){
        e.printStackTrace();
        getSaveAlertError(e, this.anchorPane.getScene().getWindow());
      }finally {
        if(saved!=null) {
          financBancoPA.getBean().merge(saved);
          // The id is copied explicitly so that a new bean (id 0) takes the id it was stored
          // under.
          financBancoPA.getBean().setId(saved.getId());
        }
      }
      if (saved != null) {
        Alert alert = getAlert(Alert.AlertType.INFORMATION, "OK!", "OK!", "SALVO COM SUCESSO!!!");
        alert.initModality(Modality.WINDOW_MODAL);
        alert.initOwner(this.getTable().getScene().getWindow() );
        alert.showAndWait();
      }
      // The bean was changed in place, so the table is redrawn to show the new values.
      this.getTable().refresh();
    }
  }

  @Override
  public void deleteSelectedItem(Object selectedItem) {
    try{
      // Deletion goes by id alone; a failure is shown in an alert instead of being rethrown.
      commandService.delete(((FinancBanco)selectedItem).getId());
    } catch (Exception e){
      e.printStackTrace();
      getSaveAlertError(e, this.anchorPane.getScene().getWindow());
    }
  }

  @Override
  public void actionSelectedTabEdit() {
    this.edited = true;
  }

  @Override
  public void actionSelectedTabList() {
  }

  @Override
  @SuppressWarnings("unchecked")
  public void init() {

    // The código column displays the record's id through its getter.
    codigoColumn.setCellValueFactory(new PropertyValueFactory<FinancBanco, Integer>("id"));
    codigoColumn.setCellFactory(TextFieldTableCell.<FinancBanco, Integer>forTableColumn(new IntegerStringConverter()));
    codigoColumn.setOnEditCommit(
          (CellEditEvent<FinancBanco, Integer> edit) -> {
          }
    );

    descricaoColumn.setCellValueFactory(new PropertyValueFactory<FinancBanco, String>("descricao"));
    descricaoColumn.setCellFactory(TextFieldTableCell.<FinancBanco>forTableColumn());
    descricaoColumn.setOnEditCommit(
          (CellEditEvent<FinancBanco, String> edit) -> {
            edit.getRowValue().setDescricao(edit.getNewValue());
            // Each committed description is persisted at once, and the returned id is written
            // back. A new row with id 0 thus gets its stored id.
            edit.getRowValue().setId((commandService.saveOrUpdate(edit.getRowValue())).getId());
            selectNextCell();
          }
    );

    // The combo holds the BancosSuportados constant names, which is the value stored in tagBanco;
    // the converter below supplies the visible text.
    tagBanco.setItems(FXCollections.observableArrayList(Arrays.asList(BancosSuportados.values()).stream().map(bancosSuportados -> bancosSuportados.name()).collect(Collectors.toList())));
    tagBanco.initialize();
    tagBanco.setConverter(
        new StringConverter<String>() {
          @Override
          public String toString(String object) {
            // An unset tagBanco shows as empty; valueOf throws if it is not a BancosSuportados
            // constant name.
            if (object == null) {
              return "";
            }
            BancosSuportados bancosSuportados = BancosSuportados.valueOf(object);
            return bancosSuportados.getCodigoDeCompensacao() + " - " + bancosSuportados.getInstituicao();
          }
          @Override
          public String fromString(String string) {
            // Typed text never converts to a value, so a value comes only from choosing a list
            // entry.
            return null;
          }
        }
    );

    // Row selection changes reach selectTableRow through the listener held by the base class.
    this.getTable().getSelectionModel().selectedItemProperty().addListener(tableRowSelectionChanged);
    setUpTextFieldBindings();
    setUpTextFieldsMasks();

  }

  private void setUpTextFieldsMasks() {

  }

  private void setUpTextFieldBindings() {

    // The adapter is created once; later selections call setBean on it rather than binding again.
    setFinancBancoPA(new BeanPathAdapter<>(getFinancBancoBean()));
    getFinancBancoPA().bindBidirectional("id", getCodigo().textProperty());
    getFinancBancoPA().bindBidirectional("descricao", getDescricao().textProperty());
    getFinancBancoPA().bindBidirectional("digitoVerificador", digitoVerificador.textProperty());
    // The value type is given as String because the combo value is the constant name, not the
    // enum.
    getFinancBancoPA().bindBidirectional("tagBanco", tagBanco.valueProperty(), String.class);

  }

  @Override
  public void selectTableRow(Object object) {
      if (object!=null) {
        setFinancBancoBean(((FinancBanco) object));
        getFinancBancoPA().setBean(getFinancBancoBean());
        // Idem and Save are both disabled for an unsaved row (id 0). A null id would throw here.
        getBtnIdem().setDisable(getFinancBancoBean().getId().intValue()==0);
        this.getBtnSave().setDisable(this.getFinancBancoBean().getId().intValue() == 0);
      }
   }

  @Override
  public void selectSearchPage(PageRequest pageRequest, String search) {
      // Only the page number is kept from the request. The size is fixed at 100, sorted by id
      // ascending, and the search text narrows the query.
      PageRequest pageRequest1 = PageRequest.of(pageRequest.getPageNumber(), 100, Sort.Direction.ASC, "id");
      Page<FinancBanco> returnment = queryService.pesquisa(search, pageRequest1);
      this.refreshPageDetails(returnment);
  }

  @Override
  public void selectPage(PageRequest pageRequest) {
      PageRequest pageRequest1 = PageRequest.of(pageRequest.getPageNumber(), 100, Sort.Direction.ASC, "id");
      // Same fixed paging as the search, without a filter.
      Page<FinancBanco> returnment =  queryService.lista(pageRequest1);
      this.refreshPageDetails(returnment);
  }

  @Override
  public TableView<FinancBanco> getTable() {
    // The base class reaches the table through this method.
    return financBancoTable;
  }

}
