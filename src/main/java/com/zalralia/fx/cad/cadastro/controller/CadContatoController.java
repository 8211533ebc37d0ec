/*
 * Drives a JavaFX screen for CadContato records: a table of contacts and a detail form whose
 * controls are bound two-way to one bean through a BeanPathAdapter. load() builds the view from
 * FXML with this instance as controller, and init() must come after it, since it dereferences the
 * @FXML columns and fields that stay null until load() has injected them. Selecting a row swaps
 * the adapter's bean, so edits in the form write straight into that row's object. Saving goes
 * through the command service and listing and searching through the query service, both with pages
 * of 100 sorted by id.
 */
package com.zalralia.fx.cad.cadastro.controller;

import com.jasongoodwin.monads.Try;
import com.zalralia.domain.empresa.CadContato;
import com.zalralia.domain.padrao.FinancBanco;
import com.zalralia.fx.AbstractController;
import com.zalralia.fx.fat.lookup.controller.BancoLookupController;
import com.zalralia.repository.empresa.CadContatoRepository;
import com.zalralia.service.CadContatoCommandService;
import com.zalralia.service.CadContatoQueryService;

import java.io.IOException;
import java.util.stream.Collectors;

import javafx.beans.property.SimpleStringProperty;
import javafx.fxml.FXML;
import javafx.fxml.FXMLLoader;
import javafx.scene.Parent;
import javafx.scene.control.Alert;
import javafx.scene.control.CheckBox;
import javafx.scene.control.Label;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableView;
import javafx.scene.control.TextArea;
import javafx.scene.control.TextField;
import javafx.scene.control.cell.PropertyValueFactory;
import javafx.scene.control.cell.TextFieldTableCell;
import javafx.stage.Modality;

import javax.inject.Inject;

import jfxtras.labs.scene.control.BeanPathAdapter;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;

import org.controlsfx.validation.ValidationSupport;
import org.controlsfx.validation.Validator;
import org.springframework.context.annotation.Lazy;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Sort;
import org.springframework.stereotype.Component;

@Component
@Lazy
@Data
@EqualsAndHashCode(callSuper = false)
public class CadContatoController extends AbstractController {

    /* TABLE */
    @FXML
    @Getter
    private TableView<CadContato> cadContatoTable;
    @FXML
    @Getter
    private TableColumn<CadContato, String> codigoColumn;
    @FXML
    @Getter
    private TableColumn<CadContato, String> nomeColumn;

    @FXML
    @Getter
    private TableColumn<CadContato, String> telefone1Column;
    @FXML
    @Getter
    private TableColumn<CadContato, String> telefone2Column;
    @FXML
    @Getter
    private TableColumn<CadContato, String> cpfCnpjColumn;

    /* FIELD DETAIL */
    @FXML
    @Getter
    private TextField nome;
    @FXML
    @Getter
    private TextField id;
    @FXML
    @Getter
    private TextField telefone1;
    @FXML
    @Getter
    private TextField telefone2;
    @FXML
    @Getter
    private TextField telefone3;
    @FXML
    @Getter
    private TextField telefone4;
    @FXML
    @Getter
    private TextField cpfCnpj;
    @FXML
    @Getter
    private CheckBox desativado;
    @FXML
    @Getter
    private TextField email;
    @FXML
    @Getter
    private TextField nome4;
    @FXML
    @Getter
    private Label lookupBanco;
    @FXML
    @Getter
    private TextArea outrosDados;

  @Lazy
  @Inject
  @Getter @Setter
  private CadContatoQueryService queryService;

  @Lazy
  @Inject
  @Getter @Setter
  private CadContatoCommandService commandService;

  @Lazy
  @Inject
  @Getter @Setter
  private CadContatoRepository cadContatoRepository;

  @Lazy
  @Inject
  @Getter @Setter
  private BancoLookupController bancoLookupController;

  /**
   * Starts as an empty CadContato so setUpTextFieldBindings has a bean to adapt before any row is
   * selected; selectTableRow replaces it afterwards.
   */
  @Getter @Setter CadContato cadContatoBean = new CadContato();
  /**
   * Null until init runs setUpTextFieldBindings; actionSave reads the bean it currently wraps.
   */
  @Getter @Setter BeanPathAdapter<CadContato> cadContatoPA;
  /**
   * Has no registered controls until the edit tab is first opened, and actionSelectedTabEdit uses
   * that emptiness to register validators.
   */
  @Getter @Setter ValidationSupport validationSupport = new ValidationSupport();
  @Getter @Setter
  FinancBanco financBancoSelected = null;

    @Override
    public Parent load() {
        fxmlLoader = new FXMLLoader(getClass().getResource("/fat/fxml/cadContato.fxml"));
        // Setting the controller here is what injects the @FXML fields into this instance.
        fxmlLoader.setController(this);

        try {
            return fxmlLoader.load();
        } catch (IOException exception) {
            exception.printStackTrace();
            // IOException is rethrown unchecked because load() does not declare it.
            throw new RuntimeException(exception);
        }
    }

  @Override
  public void actionInsert() {
    CadContato val = getCommandService().create();
    // A cleared id marks the new row as not yet persisted.
    val.setId(null);
    getBtnSave().setDisable(false);
    getTable().getItems().add(val);
    getTable().getSelectionModel().selectLast();
  }

  @Override
  public void actionIdem() {
    // Copies the selected row into a fresh object, so the original row is left untouched.
    CadContato idem = new CadContato().merge(getTable().getSelectionModel().getSelectedItem());
    // With no id the copy is a new record; a name "Ana" becomes "Ana(Cópia)".
    idem.setId(null);
    idem.setNome(idem.getNome()+"(Cópia)");

    idem.setTelefone1(idem.getTelefone1());
    idem.setTelefone2(idem.getTelefone2());
    idem.setTelefone3(idem.getTelefone3());
    idem.setTelefone4(idem.getTelefone4());

    idem.setCpfCnpj(idem.getCpfCnpj());
    idem.setEmail(idem.getEmail());
    idem.setOutrosDados(idem.getOutrosDados());

    getTable().getItems().add(idem);
    getTable().getSelectionModel().selectLast();
  }

  @Override
  public void actionSave() {
      // The messages are joined one per line, e.g. with both required fields empty the alert reads
      // "Nome é requerido" then "Telefone1 é requerido".
      if(validationSupport.isInvalid()){
          Alert alert = getAlert(Alert.AlertType.ERROR,
                  "ERRO!",
                  "Atenção Verifique os erros em Vermelho!!",
                  validationSupport.getValidationResult().getMessages().stream()
                          .map(validationMessage -> validationMessage.getText())
                          .collect(Collectors.joining("\n")));

          alert.initModality(Modality.WINDOW_MODAL);
          // Window-modal and owned by the save button's window, so only that window is blocked.
          alert.initOwner(getBtnSave().getScene().getWindow());
          alert.showAndWait();

      } else {
          // Stays null when saving throws, which skips both the merge in finally and the success
          // alert.
          CadContato saved = null;

          try {
              saved = getCommandService().saveOrUpdate( cadContatoPA.getBean());
          } catch (Exception e) {
              e.printStackTrace();
              getSaveAlertError(e, anchorPane.getScene().getWindow());

          } finally {
              if (saved != null) {
                  // Copies the persisted values back into the bound bean so the form and the table
                  // row show what was stored, including a newly assigned id.
                  cadContatoPA.getBean().merge(saved);
                  cadContatoPA.getBean().setId(saved.getId());
              }
          }

          if (saved != null) {
              Alert alert = getAlert(Alert.AlertType.INFORMATION, "OK!","OK!", "SALVO COM SUCESSO!!!");
              alert.initModality(Modality.WINDOW_MODAL);
              alert.initOwner(getTable().getScene().getWindow());
              alert.showAndWait();
          }

          // Rebuilds the cells, because the row object was changed in place rather than replaced.
          getTable().refresh();
      }

  }


  @Override
  public void deleteSelectedItem(Object selectedItem) {
    try {
      // Deletes by id only; any exception is printed and shown in an error alert instead of
      // propagating.
      commandService.delete( ((CadContato)selectedItem).getId());

    } catch (Exception e) {
      e.printStackTrace();
      getSaveAlertError(e, anchorPane.getScene().getWindow());

    }
  }


  @Override
  public void actionSelectedTabEdit() {
        // Validators are registered only on the first visit to the edit tab, as the empty check
        // prevents a second registration.
        edited = true;
        if (getValidationSupport().getRegisteredControls().isEmpty()) {
            setUpValidation();
        }

    }

    @Override
    public void actionSelectedTabList() {
    }

    @Override
    public void init() {


        //LIST CADCONTATO TABLE BINDINGS
        codigoColumn.setCellValueFactory(cellData -> new SimpleStringProperty(cellData.getValue().getId() + ""));
        codigoColumn.setCellFactory(TextFieldTableCell.forTableColumn());

        // PropertyValueFactory looks up the "nome" property reflectively, so it depends on
        // CadContato exposing that name.
        nomeColumn.setCellValueFactory(new PropertyValueFactory<>("nome"));
        nomeColumn.setCellFactory(TextFieldTableCell.forTableColumn());


        // Any exception from the getter yields an empty string instead of failing the cell.
        telefone1Column.setCellValueFactory(cellData -> new SimpleStringProperty(Try.ofFailable(()->cellData.getValue().getTelefone1()).orElse("")));
        telefone1Column.setCellFactory(TextFieldTableCell.forTableColumn());

        telefone2Column.setCellValueFactory(cellData -> new SimpleStringProperty(Try.ofFailable(()->cellData.getValue().getTelefone2()).orElse("")));
        telefone2Column.setCellFactory(TextFieldTableCell.forTableColumn());

        cpfCnpjColumn.setCellValueFactory(cellData -> new SimpleStringProperty(Try.ofFailable(()->cellData.getValue().getCpfCnpj()).orElse("")));
        cpfCnpjColumn.setCellFactory(TextFieldTableCell.forTableColumn());


        //CONECT LIST CADCONTATO TABLE LISTENER
        getTable().getSelectionModel().selectedItemProperty().addListener(tableRowSelectionChanged);


        // The bindings need the FXML controls injected by load() to be present.
        setUpTextFieldBindings();
        setUpTextFieldsMasks();


    }


    private void setUpValidation() {
        // The true flag marks the field as required; an empty text fails with the given message.
        getValidationSupport().registerValidator(nome, true, Validator.createEmptyValidator("Nome é requerido"));
        getValidationSupport().registerValidator(telefone1, true, Validator.createEmptyValidator("Telefone1 é requerido"));

    }

    private void setUpTextFieldsMasks() {

    }

    private void setUpTextFieldBindings() {
        // A fresh adapter around the current bean; each path below must match a CadContato
        // property name.
        setCadContatoPA(new BeanPathAdapter<>(getCadContatoBean()));

        getCadContatoPA().bindBidirectional("id", id.textProperty());
        getCadContatoPA().bindBidirectional("nome", getNome().textProperty());

        // Boolean.class lets the adapter convert between the checkbox's selected state and the
        // bean property.
        getCadContatoPA().bindBidirectional("desativado",getDesativado().selectedProperty(), Boolean.class);

        getCadContatoPA().bindBidirectional("telefone1", getTelefone1().textProperty());
        getCadContatoPA().bindBidirectional("telefone2", getTelefone2().textProperty());
        getCadContatoPA().bindBidirectional("telefone3", getTelefone3().textProperty());
        getCadContatoPA().bindBidirectional("telefone4", getTelefone4().textProperty());
        getCadContatoPA().bindBidirectional("cpfCnpj", getCpfCnpj().textProperty());
        getCadContatoPA().bindBidirectional("email", getEmail().textProperty());
        getCadContatoPA().bindBidirectional("outrosDados", getOutrosDados().textProperty());


    }

    @Override
    public void selectTableRow(Object object) {
        // A null selection, such as when the selection is cleared, is ignored, so the form keeps
        // the last bean.
        if (object != null) {
            setCadContatoBean((CadContato) object);
            getCadContatoPA().setBean(getCadContatoBean());
            // Rows without an id, meaning unsaved ones, cannot be duplicated or saved from here.
            getBtnIdem().setDisable(getCadContatoBean().getId() == null);
            getBtnSave().setDisable(getCadContatoBean().getId() == null);
        }
    }

    @Override
    public void selectSearchPage(PageRequest pageRequest, String search) {
        // Only the requested page number is kept; a request for page 2 of size 20 becomes page 2
        // of size 100 sorted by id ascending.
        PageRequest pageRequest1 = PageRequest.of(pageRequest.getPageNumber(), 100, Sort.Direction.ASC, "id");
        Page<CadContato> returnment = queryService.pesquisa(search, pageRequest1, false);
        refreshPageDetails(returnment);

    }

    @Override
    public void selectPage(PageRequest pageRequest) {
        // Same fixed page size and sort as the search path, so paging stays consistent between
        // list and search.
        PageRequest pageRequest1 = PageRequest.of(pageRequest.getPageNumber(), 100, Sort.Direction.ASC, "id");
        Page<CadContato> returnment = queryService.lista(pageRequest1, false);
        refreshPageDetails(returnment);
    }

    @Override
    public TableView<CadContato> getTable() {
        return cadContatoTable;
    }





}
