/*
 * Drives a JavaFX screen that lists Usuario records in a paged table and edits the selected one in
 * a form bound to a single Usuario bean. load() builds the view from usuario.fxml with this object
 * as its controller, and init() must run afterwards. init fills the combos and check lists, loads
 * both lookup dialogs, wires the bean bindings, locks buttons for non-superusers and registers the
 * validators. Selecting a row swaps the bean behind a BeanPathAdapter so every bound control shows
 * that record, while the birth date and the two comma-separated id lists are copied by hand.
 * actionSave packs those values back into the bean and hands it to the command service.
 */
package com.zalralia.fx.cad.usuario.controller;

import com.jasongoodwin.monads.Try;
import com.zalralia.controls.ComboBoxAutoComplete;
import com.zalralia.domain.empresa.CadCadastro;
import com.zalralia.domain.empresa.FatCondPg;
import com.zalralia.domain.empresa.FatTransacao;
import com.zalralia.domain.empresa.FinancCc;
import com.zalralia.domain.padrao.Usuario;
import com.zalralia.fat.service.IdentityCryptoService;
import com.zalralia.fx.AbstractController;
import com.zalralia.fx.fat.lookup.controller.CadastroLookupController;
import com.zalralia.fx.fat.lookup.controller.FatTransacaoLookupController;
import com.zalralia.main.mainwindow.MainWindow;
import com.zalralia.repository.empresa.FatCondPgRepository;
import com.zalralia.repository.empresa.FatTransacaoRepository;
import com.zalralia.service.FinancCcQueryService;
import com.zalralia.service.UsuarioCommandService;
import com.zalralia.service.UsuarioQueryService;

import java.awt.print.PrinterJob;
import java.io.IOException;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

import javafx.beans.property.SimpleStringProperty;
import javafx.collections.FXCollections;
import javafx.event.ActionEvent;
import javafx.fxml.FXML;
import javafx.fxml.FXMLLoader;
import javafx.scene.Parent;
import javafx.scene.control.Alert;
import javafx.scene.control.Button;
import javafx.scene.control.Cell;
import javafx.scene.control.CheckBox;
import javafx.scene.control.ComboBox;
import javafx.scene.control.Label;
import javafx.scene.control.Pagination;
import javafx.scene.control.Spinner;
import javafx.scene.control.SpinnerValueFactory;
import javafx.scene.control.Tab;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableView;
import javafx.scene.control.TextField;
import javafx.scene.control.cell.PropertyValueFactory;
import javafx.scene.control.cell.TextFieldTableCell;
import javafx.scene.input.KeyCode;
import javafx.scene.input.KeyEvent;
import javafx.stage.Modality;
import javafx.util.StringConverter;
import javafx.util.converter.DefaultStringConverter;

import javax.inject.Inject;

import jfxtras.labs.scene.control.BeanPathAdapter;
import jfxtras.scene.control.LocalDateTextField;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

import org.apache.commons.lang3.ObjectUtils;
import org.apache.commons.lang3.StringUtils;
import org.controlsfx.control.CheckComboBox;
import org.controlsfx.control.textfield.CustomPasswordField;
import org.controlsfx.validation.ValidationSupport;
import org.controlsfx.validation.Validator;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.context.annotation.Lazy;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Sort;
import org.springframework.stereotype.Component;

@NoArgsConstructor
@ToString
@EqualsAndHashCode(callSuper = false)
@Data
@Component
@Lazy
public class UsuarioController extends AbstractController {

  /**
   * queryService supplies the paged lists for the table, and commandService creates new Usuario
   * objects and persists edits.
   */
  @Lazy
  @Autowired
  private UsuarioQueryService queryService;

  @Lazy
  @Autowired
  private UsuarioCommandService commandService;

  /**
   * Both repositories are used once, in init, to load every transaction and payment condition
   * sorted by id.
   */
  @Lazy
  @Inject
  private FatTransacaoRepository fatTransacaoRepository;

  @Lazy
  @Inject
  private FatCondPgRepository fatCondPgRepository;


  /**
   * Insert, delete, duplicate and save are disabled in setUpTextFieldsMasks when the logged-in
   * user is not a superuser.
   */
  @Getter
  @FXML
  Button btnInserir;
  @Getter
  @FXML
  Button btnDelete;
  /**
   * Returned by getTable(), which every action here uses for selection, refresh and as the owner
   * window of alerts.
   */
  @Getter
  @FXML
  TableView<Usuario> usuarioTable;

  @Getter
  @FXML
  TableColumn<Usuario, String> idColumn;
  @Getter
  @FXML
  TableColumn<Usuario, String> usuarioColumn;
  @Getter
  @FXML
  TableColumn<Usuario, String> tipoColumn;
  @Getter
  @FXML
  TableColumn<Usuario, String> nomeColumn;
  @Getter
  @FXML
  TableColumn<Usuario, String> emailColumn;
  @FXML
  private TableColumn<Usuario, Date> dataNascColumn;
  @FXML
  private TableColumn<Usuario, String> impressoraColumn;
  @Getter
  @FXML
  private TextField textFieldPesquisa;
  @Getter
  @FXML
  private Button btnClear;
  /**
   * Each change reloads the list, and both paging methods pass its state to the query service.
   */
  @Getter
  @FXML
  private CheckBox desativados;
  /**
   * Select-all toggles: checking one checks every item in the matching CheckComboBox, and clearing
   * it clears every check.
   */
  @Getter
  @FXML
  private CheckBox todasTransacoes;
  @Getter
  @FXML
  private CheckBox todasCondPgs;

  @Getter
  @FXML
  private Pagination pagination;
  @Getter
  @FXML
  private Button btnRefresh;

  @Getter
  @FXML
  private Tab tabEditar;

  /**
   * Bound to the bean's usuario property and registered as a required field.
   */
  @Getter
  @FXML
  private TextField usuario;

  @Getter
  @FXML
  private CheckBox desativado;

  /**
   * Offers "Usuario" or "Grupo", is bound to the bean's tipo property and is required.
   */
  @Getter
  @FXML
  private ComboBox<String> tipoComboBox;

  @Getter
  @FXML
  private TextField nome;

  /**
   * Typing digits and pressing Enter loads the cadastro with that code; any other text opens the
   * cadastro lookup pre-filled with it, and F1 opens the lookup directly.
   */
  @Getter
  @FXML
  private TextField cadastro;
  @Getter
  @FXML
  private Button lookupBtnCadastro;
  @Getter
  @FXML
  private Label cadastroLookup;

  /**
   * Bound to the same usuario property as the text field, so it follows the login as it is typed.
   */
  @Getter
  @FXML
  private Label nomeUsuario;

  @Getter
  @FXML
  private TextField email;

  @Getter
  @FXML
  private Label lblDataAbertura;

  /**
   * Not bound: selectTableRow and actionSave copy the value by hand because the bean holds a
   * java.util.Date and this control a LocalDate.
   */
  @Getter
  @FXML
  private LocalDateTextField datanasc;

  /**
   * Filled once in init with the names of the print services found at that moment.
   */
  @Getter
  @FXML
  private ComboBox<String> impressoraComboBox;

  @Getter
  @FXML
  private CheckBox bprincipal;

  @Getter
  @FXML
  private CheckBox bFaturamento;

  @Getter
  @FXML
  private CheckBox bFinanceiro;

  @Getter
  @FXML
  private CheckBox bOs;

  @Getter
  @FXML
  private CheckBox bFactoring;

  @Getter
  @FXML
  private CheckBox bGrafico;

  @Getter
  @FXML
  private CheckBox bLctoNFCeFrame;

  @Getter
  @FXML
  private CheckBox bLctoFrame;

  @Getter
  @FXML
  private CheckBox instanciarNovasVendas;


  @Getter
  @FXML
  private CheckBox butils;

  @Getter
  @FXML
  private CheckBox alterarDoctoEmitido;

  @Getter
  @FXML
  private CheckBox excluirDoctoEmitido;
  @Getter
  @FXML
  private CheckBox alterarParcelaDoctoEmitido;
  @Getter
  @FXML
  private CheckBox excluirDoctoStatus539;
  @Getter
  @FXML
  private CheckBox excluirParcelaDoctoEmitido;

  @Getter
  @FXML
  private CheckBox alterarDataEmissaoDocto;

  @Getter
  @FXML
  private CheckBox autorizaLcto;

  @Getter
  @FXML
  private CheckBox superusuario;

  @Getter
  @FXML
  private CheckBox consultar;

  @Getter
  @FXML
  private CheckBox inserir;

  @Getter
  @FXML
  private CheckBox alterar;

  @Getter
  @FXML
  private CheckBox excluir;

  @Getter
  @FXML
  private CheckBox visualizarRelatoriosPDF;
  @Getter
  @FXML
  private CheckBox filtraCadastroPorVendedor;
  @Getter
  @FXML
  private CheckBox aniversPeloCadastro;
  @Getter
  @FXML
  private CheckBox aniversPeloContato;

  /**
   * Holds every transaction; its checks mirror the bean's comma-separated id string, and an empty
   * string stands for all of them.
   */
  @Getter
  @FXML
  private CheckComboBox<FatTransacao> transacoesHabilitadas;
  @Getter
  @FXML
  private CheckComboBox<FatCondPg> condPgsHabilitadas;
  /**
   * Autocomplete over the FinancCc list; the converter set in init shows each item as a
   * zero-padded id and its description.
   */
  @Getter
  @FXML
  private ComboBoxAutoComplete<FinancCc> ccPadrao;

  /**
   * Works like the cadastro field: digits load a transaction by code, and other text or F1 opens
   * the transaction lookup.
   */
  @Getter
  @FXML
  private TextField transacao;
  @Getter
  @FXML
  private Label transacaoLookup;

  /**
   * Range 1 to 30, set in init before the binding takes this factory's value property.
   */
  @Getter
  @FXML
  private Spinner<Integer> diasAniversariantes;

  /**
   * Only gerarSenhaWeb reads the two password fields, which must be equal; neither is bound to the
   * bean.
   */
  @Getter
  @FXML
  private CustomPasswordField webPass;
  @Getter
  @FXML
  private CustomPasswordField webPass2;

  /**
   * The cadastro lookup dialog, injected by qualifier; each of its selection routes ends in
   * reloadCadastroDetails(Object).
   */
  @Getter
  @Setter
  @Inject
  @Qualifier("cadastroLookupControllerToUsuario")
  private CadastroLookupController cadastroLookupControllerToUsuario;
  
  @Getter
  @Inject
  private FatTransacaoLookupController fatTransacaoLookupController;

  @Getter
  @Inject
  private FinancCcQueryService financCcQueryService;

  /**
   * The record currently shown in the form: a blank Usuario at first, replaced by the selected row
   * in selectTableRow.
   */
  @Getter
  @Setter
  Usuario usuarioBean = new Usuario();

  /**
   * Created in setUpTextFieldBindings; every control is bound through it, so setBean refreshes all
   * of them at once.
   */
  @Getter
  @Setter
  BeanPathAdapter<Usuario> usuarioBeanPathAdapterPA;
  
   /**
    * The full list loaded in init; actionSave compares its size with the checked count to decide
    * whether every transaction is enabled.
    */
   private List<FatTransacao> transacoes = new ArrayList<>();
   
   /**
    * Same role as transacoes, for payment conditions.
    */
   private List<FatCondPg> condPgs = new ArrayList<>(); 

  /**
   * The cadastro shown in the cadastro field and label; reloadCadastroDetails() renders it.
   */
  @Getter
    @Setter
  CadCadastro cadastroSelected;

  
  /**
   * The transaction shown in the transacao field; reloadTransacaoDetails() renders it.
   */
  private FatTransacao fatTransacaoSelected;
  
  
  @Inject
  private IdentityCryptoService identityCryptoService;

  /**
   * Holds the required-field validators from setUpValidation; actionSave refuses to save while it
   * reports errors.
   */
  ValidationSupport validationSupport = new ValidationSupport();

    public void setFatTransacaoSelected(FatTransacao fatTransacaoSelected) {
        this.fatTransacaoSelected = fatTransacaoSelected;

    }

    @FXML
  public  void actionLookupTransacao() throws IOException {
    // Shows the transaction lookup's root as a modal owned by the table's window; init loads the
    // lookup controller first so its loader has that root.
    this.showModal(
            (Parent)  fatTransacaoLookupController.getFxmlLoader().getRoot(), //PANE
        "Pesquisar Transação", //TITLE
        this.getTable().getScene().getWindow()); //OWNER

  }
     
  @Override
  public Parent load() {
    this.fxmlLoader = new FXMLLoader(getClass().getResource("/fat/fxml/usuario.fxml"));
    this.fxmlLoader.setController(this);
    Parent root;
    try {
      root = this.fxmlLoader.load();
      return root;
    } catch (IOException exception) {
      exception.printStackTrace();
      throw new RuntimeException(exception);
    }
  }

  /**
   * Runs once from init and checks MainWindow.USUARIO, so a later change to that user's superuser
   * flag does not unlock the buttons until the screen is set up again.
   */
  private void setUpTextFieldsMasks() {
      if(!MainWindow.USUARIO.isSuperUsuario()) {
          getBtnDelete().setDisable(true);
          getBtnInserir().setDisable(true);
          getBtnIdem().setDisable(true);
          getBtnSave().setDisable(true);
      }
  }

  /**
   * Order matters: the spinner factory must exist before setUpTextFieldBindings binds to its
   * value, the lookup controllers must be loaded before setUpLookups reaches their buttons and
   * tables, and transacoes and condPgs must be filled before selectTableRow reads them.
   */
  @Override
  public void init() {
    // Arguments are minimum 1, maximum 30, initial value 1 and step 1.
    diasAniversariantes.setValueFactory(
        new SpinnerValueFactory.IntegerSpinnerValueFactory(
            1, 30, 1 ,1));

     // Loading both lookup dialogs here creates the buttons, tables and roots that setUpLookups
     // and the two show methods use.
     cadastroLookupControllerToUsuario.load();
     fatTransacaoLookupController.load();


    // The id is concatenated with an empty string so the String-typed column can show it.
    idColumn.setCellValueFactory(
        cellData -> new SimpleStringProperty(cellData.getValue().getId() + ""));
    usuarioColumn.setCellValueFactory(new PropertyValueFactory<>("usuario"));
    usuarioColumn.setCellFactory(TextFieldTableCell.forTableColumn());
    usuarioColumn.setOnEditCommit(
        edit -> {
        });
    tipoColumn.setCellValueFactory(new PropertyValueFactory<>("tipo"));
    tipoColumn.setCellFactory(TextFieldTableCell.forTableColumn(new DefaultStringConverter()));
    nomeColumn.setCellValueFactory(new PropertyValueFactory<>("nome"));
    nomeColumn.setCellFactory(TextFieldTableCell.forTableColumn());
    emailColumn.setCellValueFactory(new PropertyValueFactory<>("email"));
    emailColumn.setCellFactory(TextFieldTableCell.forTableColumn());

    // Any toggle of the filter reloads the list through the inherited actionRefreshList.
    desativados.selectedProperty().addListener((a, b, c) -> this.actionRefreshList());

    // PrinterJob.lookupPrintServices lists the printers visible to the system when init runs; only
    // their names go into the combo.
    impressoraComboBox
        .getItems()
        .addAll(
            Arrays.asList(PrinterJob.lookupPrintServices())
                .stream()
                .map(printService -> printService.getName())
                .collect(Collectors.toList()));

    tipoComboBox.getItems().addAll("Usuario", "Grupo");
    tipoComboBox
        .getSelectionModel()
        .selectedItemProperty()
        .addListener((observable, oldValue, newValue) -> {});

    // Display text is the id zero-padded to five digits, e.g. id 7 with description Venda shows as
    // "00007 - Venda".
    transacoesHabilitadas.setConverter(new StringConverter<FatTransacao>() {
      @Override public String toString(FatTransacao object) {
        return String.format("%05d", object.getId()) + " - "+object.getDescricao();
      }
      @Override public FatTransacao fromString(String string) {
        return null;
      }
    });
    // The same list object kept in transacoes feeds the combo, so the items checked in
    // selectTableRow are these exact instances.
    transacoes = fatTransacaoRepository.findAll(Sort.by(Sort.Direction.ASC, "id"));
    transacoesHabilitadas.getItems().addAll(transacoes);

    // Payment conditions use three-digit padding, e.g. id 12 shows as "012 - " followed by its
    // description.
    condPgsHabilitadas.setConverter(new StringConverter<FatCondPg>() {
      @Override public String toString(FatCondPg object) {
        return String.format("%03d", object.getId()) + " - "+object.getDescricao();
      }
      @Override public FatCondPg fromString(String string) {
        return null;
      }
    });
    condPgs = fatCondPgRepository.findAll(Sort.by(Sort.Direction.ASC, "id"));
    condPgsHabilitadas.getItems().addAll(condPgs);

    // In both branches the bean's stored list is reset to an empty string; actionSave later
    // rebuilds it from the checks.
    todasTransacoes.selectedProperty().addListener((a, b, c) -> {
      if(c) {
       transacoesHabilitadas.getCheckModel().checkAll();
       getUsuarioBeanPathAdapterPA().getBean().setTransacoesHabilitadas("");
      } else {
        getUsuarioBeanPathAdapterPA().getBean().setTransacoesHabilitadas("");
        transacoesHabilitadas.getCheckModel().clearChecks();
      }
    });
    todasCondPgs.selectedProperty().addListener((a, b, c) -> {
      if(c) {
        condPgsHabilitadas.getCheckModel().checkAll();
        getUsuarioBeanPathAdapterPA().getBean().setCondPgsHabilitadas("");
      } else {
        getUsuarioBeanPathAdapterPA().getBean().setCondPgsHabilitadas("");
        condPgsHabilitadas.getCheckModel().clearChecks();
      }
    });

    // Accounts are loaded once; initialize() is called after the items are set and before the
    // converter is installed.
    ccPadrao.setItems(FXCollections.observableArrayList(financCcQueryService.lista()));
    ccPadrao.initialize();
    // toString pads the id to six digits, e.g. id 42 with description Caixa becomes "000042 -
    // Caixa", and null becomes "". fromString takes the text before " - " (the whole text if there
    // is none) and returns the item whose padded id equals it, so "000042 - anything" or "000042"
    // finds account 42 and an unmatched text gives null.
    ccPadrao.setConverter(new StringConverter<FinancCc>() {
      @Override public String toString(FinancCc object) {
        if(object == null) {
          return "";
        }
       return StringUtils.leftPad(StringUtils.defaultIfBlank(object.getId()+"", ""), 6, "0") +" - "+StringUtils.defaultIfBlank(object.getDescricao(), "");
      }
      @Override public FinancCc fromString(String string) {
        return ccPadrao.getItems()
            .stream().filter(val -> StringUtils.leftPad(val.getId()+"", 6, "0").equals(StringUtils.substringBefore(string, " - ")))
                .findFirst()
                .orElse(null);
      }
    });

    // Registers the inherited tableRowSelectionChanged listener on row selection.
    getTable().getSelectionModel().selectedItemProperty().addListener(tableRowSelectionChanged);
    // Creates the adapter that the select-all listeners above call when they fire.
    setUpTextFieldBindings();
    setUpTextFieldsMasks();
    setUpLookups();
    setUpValidation();
  }

  
  
  /**
   * Four required-field validators; their messages are joined one per line in the actionSave error
   * alert.
   */
  private void setUpValidation() {
    validationSupport.registerValidator(this.usuario, true,
        Validator.createEmptyValidator("Cliente é requerido"));
    validationSupport.registerValidator(this.nome, true,
        Validator.createEmptyValidator("Nome é requerido"));
    validationSupport.registerValidator(this.email, true,
        Validator.createEmptyValidator("Email é requerido"));
    validationSupport.registerValidator(this.tipoComboBox, true,
        Validator.createEmptyValidator("Tipo de Usuário é requerido"));
    
  }

  
    /**
     * Each lookup can be confirmed by its select button, Enter in its table or a double click on a
     * cell; the transaction lookup also has a menu item. Every route calls actionLookupSelect and
     * then passes getLookupSelected() to the matching reload method.
     */
    private void setUpLookups() {
        /** CADASTRO */
        cadastroLookupControllerToUsuario.getBtnLookupSelect().setOnAction(value -> {
            cadastroLookupControllerToUsuario.actionLookupSelect();
            reloadCadastroDetails(cadastroLookupControllerToUsuario.getLookupSelected());

        });
        
    cadastroLookupControllerToUsuario.getTable().addEventFilter(KeyEvent.KEY_RELEASED, event -> {
        if (event.getCode() == KeyCode.ENTER) {
            cadastroLookupControllerToUsuario.actionLookupSelect();
            reloadCadastroDetails(cadastroLookupControllerToUsuario.getLookupSelected());
        }
    });
    // Double clicks whose target is not a Cell, such as the column header, are ignored.
    cadastroLookupControllerToUsuario.getTable().setOnMouseClicked(event -> {
        if (event.getClickCount() >= 2) {
            if (event.getTarget() instanceof Cell) {
                cadastroLookupControllerToUsuario.actionLookupSelect();
                reloadCadastroDetails(cadastroLookupControllerToUsuario.getLookupSelected());
            }
        }
    });

    // StringUtils.isNumeric is false for empty text, so an empty field takes the lookup path with
    // an empty search; "123" loads the cadastro with code 123.
    cadastro.setOnAction(
        event -> {
          String value = cadastro.getText();
          if (StringUtils.isNumeric(value)) {
              setCadastroSelected(cadastroLookupControllerToUsuario.getQueryService()
                      .getByCodigo(Integer.valueOf(value)));
              reloadCadastroDetails();
          } else {// PESQUISA POR TEXTO NO LOOKUP
            try {
                cadastroLookupControllerToUsuario.getTextFieldPesquisa().setText(value);
                cadastroLookupControllerToUsuario.getTextFieldPesquisa().requestFocus();
              actionLookupCadastro();
            } catch (Exception e) {
            }
          }
        });

    // F1 opens the cadastro lookup without changing its search text.
    cadastro.addEventFilter(
        KeyEvent.KEY_RELEASED,
        event -> {
          if (event.getCode() == KeyCode.F1) {
            try {
              actionLookupCadastro();
            } catch (Exception e) {
            }
          }
        });

    /** TRANSACAO */
    fatTransacaoLookupController.getBtnLookupSelect().addEventFilter(ActionEvent.ACTION, value -> {
      // Registered as an ACTION event filter, so this runs before any onAction handler that the
      // lookup's own button has.
      fatTransacaoLookupController.actionLookupSelect();
      reloadTransacaoDetails(fatTransacaoLookupController.getLookupSelected());
    });

    fatTransacaoLookupController.getTable().addEventFilter(KeyEvent.KEY_RELEASED, event -> {
      if (event.getCode() == KeyCode.ENTER) {
        fatTransacaoLookupController.actionLookupSelect();
        reloadTransacaoDetails(fatTransacaoLookupController.getLookupSelected());
      }
    });
    fatTransacaoLookupController.getTable().setOnMouseClicked(event -> {
      if (event.getClickCount() >= 2) {
        if (event.getTarget() instanceof Cell) {
          fatTransacaoLookupController.actionLookupSelect();
          reloadTransacaoDetails(fatTransacaoLookupController.getLookupSelected());
        }
      }
    });
    // The lookup's menu item is a fourth selection route, treated like the others.
    fatTransacaoLookupController.getLookupMenuItem().setOnAction(event -> {
      fatTransacaoLookupController.actionLookupSelect();
      reloadTransacaoDetails(fatTransacaoLookupController.getLookupSelected());
    });

    // Enter in the transaction field applies the digits-or-search rule in reloadTransacao.
    transacao.setOnAction(
        event -> {
          reloadTransacao();
        });

    // F1 opens the transaction lookup with its current search text.
    transacao.addEventFilter(KeyEvent.KEY_RELEASED, event -> {
          if (event.getCode() == KeyCode.F1) {
            try {
              actionLookupTransacao();
            } catch (IOException e) {
            }
          }
        });
  }

    @FXML
  public void actionLookupCadastro(){
    // The owner is the inherited anchorPane's window, unlike the transaction lookup, which uses
    // the table's window.
    this.showModal(
            (Parent) cadastroLookupControllerToUsuario.getFxmlLoader().getRoot(),
            "Pesquisar Cadastro",
           anchorPane.getScene().getWindow());
  }

  
    /**
     * Shows the code and razão social of cadastroSelected, or blanks both when none is selected.
     */
    private void reloadCadastroDetails() {

        if (cadastroSelected == null) {
            cadastro.setText("");
            cadastroLookup.setText("");
        } else {
            cadastro.setText(cadastroSelected.getCodigo() + "");
            cadastroLookup.setText(cadastroSelected.getRazaoSocial());
        }
    }
        
    /**
     * Casts the lookup result to CadCadastro, then stores it in the field and in the bean so a
     * save keeps the link. It also runs on row selection, so a record linked to a deactivated
     * cadastro loses that link in the bean when it is selected.
     */
    private void reloadCadastroDetails(Object lookupSelected) {
        setCadastroSelected((lookupSelected != null) ? (CadCadastro) lookupSelected: null);
        getUsuarioBean().setCadastro(getCadastroSelected());
        reloadCadastroDetails();

        // Try catches the exception raised when cadastroSelected or its flag is null and falls
        // back to false, so a null selection never shows the alert and the recursive call with
        // null ends here.
        if (Try.ofFailable(() -> cadastroSelected.getDesativado()).orElse(false)) {
            Alert alert =
                    this.getAlert(
                            Alert.AlertType.ERROR,
                            "A T E N Ç Ã O!",
                            "NÃO FOI POSSÍVEL SELECIONAR!",
                            "CADASTRO: ".concat(cadastroSelected.getRazaoSocial().toUpperCase())
                                    .concat("\n DESATIVADO!"));
            // show() does not block, so the selection is cleared at once while the alert is still
            // open.
            alert.initOwner(cadastro.getScene().getWindow());
            alert.show();
            reloadCadastroDetails(null);
            return;
        }
    }

  /** TRANSACAO */
  private void reloadTransacao() {
    // EVENTO SETONACTION
    String value = transacao.getText();
    // Same rule as the cadastro field: digits load by code, any other text opens the lookup
    // pre-filled with it.
    if (StringUtils.isNumeric(value)) {
      // For example, "15" loads transaction code 15 through the lookup's query service; if the
      // service returns null, both the field and the label are cleared.
      reloadTransacaoDetails(
          fatTransacaoLookupController.getQueryService().getByCodigo(Integer.valueOf(value)));
    } else {
      try {
        fatTransacaoLookupController.getTextFieldPesquisa().setText(value);
        fatTransacaoLookupController.getTextFieldPesquisa().requestFocus();
        actionLookupTransacao();
      } catch (IOException e) {
      }
    }
  }

  /**
   * Shows the transaction's codigo and descricao, or blanks both when none is selected.
   */
  private void reloadTransacaoDetails() {
    if (fatTransacaoSelected == null) {
      transacao.setText("");
      transacaoLookup.setText("");
    } else {
      transacao.setText(fatTransacaoSelected.getCodigo() + "");
      transacaoLookup.setText(fatTransacaoSelected.getDescricao());
    }
  }

  /**
   * The chosen transaction becomes the bean's transacaoMobile, so the next save stores it; there
   * is no deactivation check here.
   */
  private void reloadTransacaoDetails(Object lookupSelected) {
    setFatTransacaoSelected((lookupSelected != null) ? (FatTransacao) lookupSelected: null);
    getUsuarioBean().setTransacaoMobile(getFatTransacaoSelected());
    reloadTransacaoDetails();
  }

  @Override
  public void actionInsert() {
    // The new record is appended and selected, and the selection fires the listener registered in
    // init; whether create() persists it is up to the command service.
    Usuario val = getCommandService().create();
    getTable().getItems().add(val);
    getTable().getSelectionModel().selectLast();
  }

  @Override
  public void actionIdem() {
    // The copy gets a blank login and "(Cópia)" appended to its name, e.g. "Maria" becomes
    // "Maria(Cópia)". It is only added to the table and is not stored until it is saved.
    Usuario idem = new Usuario().merge(getTable().getSelectionModel().getSelectedItem());
    idem.setUsuario("");
    idem.setNome(idem.getNome() + "(Cópia)");

    getTable().getItems().add(idem);
    getTable().getSelectionModel().selectLast();
  }

  @Override
  public void actionSave() {
    // On failure the validator messages are shown in a window-modal alert and nothing is saved.
    if (validationSupport.isInvalid()) {
      Alert alert =
          getAlert(
              Alert.AlertType.ERROR,
              "ERRO!",
              "Atenção Verifique os erros em Vermelho!!",
              validationSupport
                  .getValidationResult()
                  .getMessages()
                  .stream()
                  .map(validationMessage -> validationMessage.getText())
                  .collect(Collectors.joining("\n")));
      alert.initModality(Modality.WINDOW_MODAL);
      alert.initOwner(getBtnSave().getScene().getWindow());
      alert.showAndWait();
    } else {
      Usuario saved = null;
      try {
        // When every transaction is checked, the stored list is cleared. An empty value
        // means "all", as selectTableRow reads it back. Otherwise the checked ids are stored
        // comma-joined, e.g. "1,5,12".
        if(transacoes.size() != transacoesHabilitadas.getCheckModel().getCheckedIndices().size()) {
          getUsuarioBeanPathAdapterPA().getBean().setTransacoesHabilitadas(transacoesHabilitadas
              .getCheckModel().getCheckedItems()
              .stream().map(o -> o.getId()+"")
              .collect(Collectors.joining(",")));
        } else {
          getUsuarioBeanPathAdapterPA().getBean().setTransacoesHabilitadas("");
        }

        // Payment conditions follow the same rule as transactions. Checking none also joins to an
        // empty string, which selectTableRow reads back the same as all checked.
        if( condPgs.size() != condPgsHabilitadas.getCheckModel().getCheckedIndices().size()) {
          getUsuarioBeanPathAdapterPA().getBean().setCondPgsHabilitadas(condPgsHabilitadas
              .getCheckModel().getCheckedItems()
              .stream().map(o -> o.getId()+"")
              .collect(Collectors.joining(",")));
        } else {
          getUsuarioBeanPathAdapterPA().getBean().setCondPgsHabilitadas("");
        }

        // With no date entered, getLocalDate() is null and Try falls back to no date. A
        // set date is stored as midnight in the system time zone.
        getUsuarioBeanPathAdapterPA().getBean().setDatanasc(
            Try.ofFailable(()-> new Date( datanasc.getLocalDate()
                .atStartOfDay(ZoneId.systemDefault())
                .toInstant()
                .toEpochMilli()
            )).orElse(null));

        // On an exception the stack trace is printed, an error alert is shown and saved stays
        // null.
        saved =
            getCommandService().saveOrUpdate(getUsuarioBeanPathAdapterPA().getBean());
      } catch (Exception e) {
        e.printStackTrace();
        getSaveAlertError(e, anchorPane.getScene().getWindow());
      } finally {
        // Merges the stored entity back into the bound bean so the form and table row show the
        // values the service returned; usuario is also copied explicitly.
        if (saved != null) {
          getUsuarioBeanPathAdapterPA().getBean().merge(saved);
          getUsuarioBeanPathAdapterPA().getBean().setUsuario(saved.getUsuario());
        }
      }

      // falha ao salvar ja foi informada pelo alerta de erro
      if (saved == null) {
        return;
      }

      // If the saved record is the logged-in user (uuid compared ignoring case), it replaces
      // MainWindow.USUARIO so later reads of the session user see the new values.
      if(StringUtils.equalsIgnoreCase(saved.getUuid(), MainWindow.USUARIO.getUuid())){
          MainWindow.USUARIO = saved;
      }
      Alert alert =
          getAlert(
              Alert.AlertType.INFORMATION,
              "OK!",
              "OK!",
              "SALVO COM SUCESSO!!!");
      alert.initModality(Modality.WINDOW_MODAL);
      alert.initOwner(getTable().getScene().getWindow());
      alert.showAndWait();
      // Redraws the table cells from the merged bean.
      getTable().refresh();
    }
  }

  @Override
  public void deleteSelectedItem(Object selectedItem) {
  }

  @Override
  public void actionSelectedTabEdit() {
    // Sets the inherited edited flag when the edit tab is selected.
    edited = true;
  }

  @Override
  public void actionSelectedTabList() {
  }

  /**
   * The adapter wraps the initial blank bean; each path string must match a Usuario property name.
   * The three-argument forms give the property type for non-String values (combo values, FinancCc
   * and Integer).
   */
  private void setUpTextFieldBindings() {
    setUsuarioBeanPathAdapterPA(new BeanPathAdapter<Usuario>(getUsuarioBean()));
    getUsuarioBeanPathAdapterPA().bindBidirectional("usuario", getUsuario().textProperty());
    // The same property is bound twice, so the label and the text field both show the login.
    getUsuarioBeanPathAdapterPA().bindBidirectional("usuario", getNomeUsuario().textProperty());
    getUsuarioBeanPathAdapterPA().bindBidirectional("nome", getNome().textProperty());
    getUsuarioBeanPathAdapterPA().bindBidirectional("email", getEmail().textProperty());
    getUsuarioBeanPathAdapterPA().bindBidirectional("tipo", tipoComboBox.valueProperty(), String.class);
    getUsuarioBeanPathAdapterPA()
        .bindBidirectional("impressora", impressoraComboBox.valueProperty(), String.class);
    
    getUsuarioBeanPathAdapterPA().bindBidirectional("desativado", getDesativado().selectedProperty());
    getUsuarioBeanPathAdapterPA().bindBidirectional("alterar", alterar.selectedProperty());
    
       getUsuarioBeanPathAdapterPA().bindBidirectional("alterarDoctoEmitido",
            alterarDoctoEmitido.selectedProperty());
       getUsuarioBeanPathAdapterPA().bindBidirectional("alterarParcelaDoctoEmitido",
            alterarParcelaDoctoEmitido.selectedProperty());

    getUsuarioBeanPathAdapterPA().bindBidirectional("bfactoring", bFactoring.selectedProperty());
    getUsuarioBeanPathAdapterPA().bindBidirectional("bfaturamento", bFaturamento.selectedProperty());
    getUsuarioBeanPathAdapterPA().bindBidirectional("bfinanceiro", bFinanceiro.selectedProperty());
    getUsuarioBeanPathAdapterPA().bindBidirectional("bgrafico", bGrafico.selectedProperty());
    getUsuarioBeanPathAdapterPA().bindBidirectional("bos", bOs.selectedProperty());
    getUsuarioBeanPathAdapterPA().bindBidirectional("bprincipal", bprincipal.selectedProperty());
    getUsuarioBeanPathAdapterPA().bindBidirectional("butils", butils.selectedProperty());
    getUsuarioBeanPathAdapterPA().bindBidirectional("consultar", consultar.selectedProperty());
    getUsuarioBeanPathAdapterPA().bindBidirectional("excluir", excluir.selectedProperty());
    getUsuarioBeanPathAdapterPA()
        .bindBidirectional("aniversPeloCadastro", aniversPeloCadastro.selectedProperty());
    getUsuarioBeanPathAdapterPA()
        .bindBidirectional("aniversPeloContato", aniversPeloContato.selectedProperty());
    getUsuarioBeanPathAdapterPA().bindBidirectional("excluirDoctoEmitido",
            excluirDoctoEmitido.selectedProperty());
    getUsuarioBeanPathAdapterPA().bindBidirectional("excluirDoctoStatus539",
            excluirDoctoStatus539.selectedProperty());
    getUsuarioBeanPathAdapterPA()
        .bindBidirectional("autorizaLcto", autorizaLcto.selectedProperty());
    getUsuarioBeanPathAdapterPA().bindBidirectional("excluirParcelaDoctoEmitido",
            excluirParcelaDoctoEmitido.selectedProperty());
    getUsuarioBeanPathAdapterPA().bindBidirectional("alterarDataEmissaoDocto",
            alterarDataEmissaoDocto.selectedProperty());
    
     getUsuarioBeanPathAdapterPA().bindBidirectional("inserir",
            inserir.selectedProperty());

    getUsuarioBeanPathAdapterPA().bindBidirectional("superUsuario", superusuario.selectedProperty());
    getUsuarioBeanPathAdapterPA()
        .bindBidirectional("ccPadrao",ccPadrao.valueProperty(), FinancCc.class);
    getUsuarioBeanPathAdapterPA().bindBidirectional("visualizarRelatoriosPDF", visualizarRelatoriosPDF.selectedProperty());
    getUsuarioBeanPathAdapterPA()
        .bindBidirectional("filtraCadastroPorVendedor",filtraCadastroPorVendedor.selectedProperty());
    // Binds to the value property of the factory set in init; a factory installed later would not
    // be bound.
    getUsuarioBeanPathAdapterPA()
            .bindBidirectional("diasAniversariantes",
                    diasAniversariantes.valueFactoryProperty().getValue().valueProperty(), Integer.class);
  }

  @Override
  public void selectTableRow(Object object) {
    // A null selection is ignored, so the form keeps the previous record.
    if (object != null) {
      setUsuarioBean((Usuario) object);
      getUsuarioBeanPathAdapterPA().setBean(getUsuarioBean());

      // A record with no birth date shows today's date, and a later save writes that date back.
      Date dataNasc = ObjectUtils.defaultIfNull(usuarioBean.getDatanasc(), new Date());

      // Converts the stored instant to a local date in the system time zone, matching how
      // actionSave stores midnight in that zone.
      datanasc.setLocalDate(
            new Date(dataNasc.getTime())
                    .toInstant()
                    .atZone(ZoneId.systemDefault())
                    .toLocalDate());
      // Runs the cadastro and transaction reloads so their fields, labels and selected fields
      // match the new bean.
      reloadCadastroDetails(getUsuarioBean().getCadastro());
      reloadTransacaoDetails(getUsuarioBean().getTransacaoMobile());
      // Checks from the previous record are cleared first so they do not carry over.
      transacoesHabilitadas.getCheckModel().clearChecks();
      if(StringUtils.isNotEmpty(getUsuarioBean().getTransacoesHabilitadas())) {
        // "1,5,12" becomes [1, 5, 12]; a piece that is not an integer makes Integer.valueOf throw.
        // Ids with no matching transaction in transacoes are skipped.
        List<Integer> ids = Arrays.asList(getUsuarioBean().getTransacoesHabilitadas().split(","))
            .parallelStream().map(s -> Integer.valueOf(s))
            .collect(Collectors.toList());
        transacoes.forEach(o -> {
          if (ids.contains(o.getId())) {
            transacoesHabilitadas.getCheckModel().check(o);
          }
        });
      } else {
        // An empty or null string means every transaction is enabled.
        transacoesHabilitadas.getCheckModel().checkAll();
      }

      // Payment conditions are restored by the same clear, parse and check steps.
      condPgsHabilitadas.getCheckModel().clearChecks();
      if(StringUtils.isNotEmpty(getUsuarioBean().getCondPgsHabilitadas())) {
        List<Integer> ids = Arrays.asList(getUsuarioBean().getCondPgsHabilitadas().split(","))
            .parallelStream().map(s -> Integer.valueOf(s))
            .collect(Collectors.toList());
        condPgs.forEach(o -> {
          if (ids.contains(o.getId())) {
            condPgsHabilitadas.getCheckModel().check(o);
          }
        });
      } else {
        condPgsHabilitadas.getCheckModel().checkAll();
      }
    }
  }

  @Override
  public void selectSearchPage(PageRequest pageRequest, String search) {
    // The requested page number is kept, but the size is fixed at 25 rows sorted by usuario
    // ascending; page 2 covers rows 50 to 74.
    PageRequest pageRequest1 =
        PageRequest.of(pageRequest.getPageNumber(), 25, Sort.Direction.ASC, "usuario");
    Page<Usuario> returnment =
            queryService.pesquisa(search, desativados.isSelected(), pageRequest1);
    this.refreshPageDetails(returnment);
  }

  @Override
  public void selectPage(PageRequest pageRequest) {
      PageRequest pageRequest1 =
              PageRequest.of(pageRequest.getPageNumber(), 25, Sort.Direction.ASC, "usuario");
      // Same paging as the search, without a search text; the desativados check box is passed as
      // the flag.
      Page<Usuario> returnment = queryService.lista(pageRequest1, desativados.isSelected());
      this.refreshPageDetails(returnment);
  }

  @Override
  public TableView<Usuario> getTable() {
    return this.usuarioTable;
  }

  /**
   * Checks, in order, the bean's email, a non-empty password, matching password entries and a
   * linked cadastro. The first failure shows an error alert and stops.
   */
  public void gerarSenhaWeb() {
      if (StringUtils.isEmpty(getUsuarioBean().getEmail())) {
      Alert alert =
          this.getAlert(Alert.AlertType.ERROR, "Erro!", "E-mail não pode ser vazio!\nVERIFIQUE!!",
              "E-mail não pode ser vazio!\nVERIFIQUE!!");
      alert.initOwner(getTable().getScene().getWindow());
      alert.showAndWait();
      return;
    }
    if (webPass.getText().isEmpty()) {
      Alert alert =
          this.getAlert(Alert.AlertType.ERROR, "Erro!", "Senhas não pode ser vazia!\nVERIFIQUE!!",
              "Senhas não pode ser vazia!\nVERIFIQUE!!");
      alert.initOwner(getTable().getScene().getWindow());
      alert.showAndWait();
      return;
    }
    if (!webPass.getText().equals(webPass2.getText())) {
      Alert alert =
          this.getAlert(Alert.AlertType.ERROR, "Erro!", "Senhas não coinscidem!\nVERIFIQUE!!",
              "Senhas não coinscidem!\nVERIFIQUE!!");
      alert.initOwner(getTable().getScene().getWindow());
      alert.showAndWait();
      return;
    }
      // The cadastro check reads the bean, so a cadastro cleared in reloadCadastroDetails also
      // fails here.
      if(getUsuarioBean().getCadastro() == null) {
        Alert alert =
            this.getAlert(Alert.AlertType.ERROR, "Erro!", "Nenhum Cadastro Vinculado!!",
                "Nenhum Cadastro Vinculado!\nVERIFIQUE!!");
        alert.initOwner(getTable().getScene().getWindow());
        alert.showAndWait();
        return;
    }

      // Sends the record's id and the typed password to the crypto service with the fixed values 1
      // and false; the password is not put in the bean.
      identityCryptoService
              .createIdentitySecret(usuarioBean.getId(), webPass.getText(), 1, false);

      // Shown only when createIdentitySecret returns; an exception from it is not caught in this
      // method.
      showSavedSucessMessage(getTable().getScene().getWindow());
   }
  
}
