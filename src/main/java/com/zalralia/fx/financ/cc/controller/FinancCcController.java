/*
 * Drives a JavaFX maintenance screen for FinancCc records, pairing a paged table with an edit form
 * that both work on the same bean objects. load reads the FXML with this object as controller, and
 * init must run after it to wire the columns, masks, combos, BeanPathAdapter bindings and lookup
 * dialogs. Choosing a row points the adapter at that row's object, so form edits change it in
 * place, and actionSave hands the adapter's bean to the command service and merges the result
 * back. Bank, agency and branch choices pass through three selected fields into the current bean,
 * while nine account pickers write through bound properties.
 */
package com.zalralia.fx.financ.cc.controller;

import com.jasongoodwin.monads.Try;
import com.zalralia.controls.ComboBoxAutoComplete;
import com.zalralia.def.TipoContaCorrente;
import com.zalralia.domain.empresa.CadFilial;
import com.zalralia.domain.empresa.ContabConta;
import com.zalralia.domain.empresa.FinancCc;
import com.zalralia.domain.padrao.FinancAgencia;
import com.zalralia.domain.padrao.FinancBanco;
import com.zalralia.fx.AbstractController;
import com.zalralia.fx.fat.lookup.controller.AgenciaLookupController;
import com.zalralia.fx.fat.lookup.controller.BancoLookupController;
import com.zalralia.fx.fat.lookup.controller.ContabContaLookupController;
import com.zalralia.fx.fat.lookup.controller.FilialLookupController;
import com.zalralia.fx.financ.cc.controller.action.ActionDeleteFinancCC;
import com.zalralia.repository.empresa.FinancCcRepository;
import com.zalralia.repository.padrao.FinancAgenciaRepository;
import com.zalralia.service.FinancCcCommandService;
import com.zalralia.service.FinancCcQueryService;
import com.zalralia.utils.MaskFieldUtil;

import java.io.IOException;
import java.util.stream.Collectors;

import javafx.collections.FXCollections;
import javafx.event.ActionEvent;
import javafx.fxml.FXML;
import javafx.fxml.FXMLLoader;
import javafx.scene.Parent;
import javafx.scene.control.Alert;
import javafx.scene.control.Button;
import javafx.scene.control.CheckBox;
import javafx.scene.control.Label;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableView;
import javafx.scene.control.TextArea;
import javafx.scene.control.TextField;
import javafx.scene.control.cell.PropertyValueFactory;
import javafx.scene.control.cell.TextFieldTableCell;
import javafx.scene.input.KeyCode;
import javafx.scene.input.KeyEvent;
import javafx.scene.input.MouseEvent;
import javafx.stage.Modality;
import javafx.util.StringConverter;

import javax.inject.Inject;

import jfxtras.labs.scene.control.BeanPathAdapter;

import org.apache.commons.lang3.StringUtils;
import org.controlsfx.validation.ValidationSupport;
import org.springframework.context.annotation.Lazy;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Sort;
import org.springframework.stereotype.Component;

@Lazy
@Component
public class FinancCcController extends AbstractController {

  @Lazy
  @Inject
  private FinancCcQueryService queryService;

  /**
   * Write side of the screen: actionInsert asks it for a new instance, actionSave and both inline
   * cell edits call saveOrUpdate and keep the returned object's id, and deleteSelectedItem calls
   * delete with the row's id.
   */
  @Lazy
  @Inject
  private FinancCcCommandService commandService;

  /**
   * Injected lazily like the services; in this class it is only exposed through its getter and
   * read by equals, hashCode and toString.
   */
  @Lazy
  @Inject
  private FinancCcRepository financCcRepository;

  /**
   * Agency search dialog. init calls its load before setUpLookups wires its select button, Enter
   * key and double click, actionLookupAgencia shows its root modally, and its query service also
   * serves the direct lookup when Enter is pressed in the agencia field.
   */
  @Inject
  private AgenciaLookupController agenciaLookupController;
  /**
   * Bank search dialog, wired the same way as the agency one; the banco Enter handler fills its
   * search box when the typed text is not numeric.
   */
  @Inject
  private BancoLookupController bancoLookupController;
  /**
   * Branch search dialog, wired like the bank one and feeding cadFilialSelected.
   */
  @Inject
  private FilialLookupController filialLookupController;

  /**
   * Exposed only through its getter and the equals, hashCode and toString members of this class.
   */
  @Lazy
  @Inject
  private FinancAgenciaRepository financAgenciaRepository;

  @FXML
  Button btnInserir;
  /**
   * Its action is replaced in init by an ActionDeleteFinancCC built on this controller, so any
   * onAction declared in the FXML is overwritten.
   */
  @FXML
  Button btnDelete;
  /**
   * Returned by getTable, on which actionInsert, actionIdem, actionSave and the selection listener
   * registered in init depend; its items are the same FinancCc objects the form edits after a
   * selection.
   */
  @FXML
  TableView<FinancCc> financCcTable;
  /**
   * Shows the id through PropertyValueFactory and, unlike the codigo and descricao columns, gets
   * no cell factory or commit handler, so it is display only.
   */
  @FXML
  TableColumn<FinancCc, Integer> idColumn;
  /**
   * Editable through a TextFieldTableCell; a committed edit is written into the row and saved at
   * once by the handler set in init.
   */
  @FXML
  TableColumn<FinancCc, String> codigoColumn;
  /**
   * Editable like codigoColumn, with the same immediate save on commit.
   */
  @FXML
  TableColumn<FinancCc, String> descricaoColumn;
  /**
   * Bound to the bean's id path, given a numeric mask and disabled, so its text changes only when
   * the bean's id does, for example after actionSave copies the saved id back.
   */
  @FXML
  private TextField id;
  @FXML
  private TextField codigo;
  @FXML
  private TextField descricao;
  /**
   * Bound to the ccApuracao path, so toggling it changes whichever bean the adapter holds at that
   * moment.
   */
  @FXML
  private CheckBox ccapuracao;
  /**
   * Shows the selected bank's descricao, or the placeholder NÃO SELECIONADO once
   * reloadFinancBancoDetails finds no selection.
   */
  @FXML
  private Label lookupBanco;
  /**
   * Shows the selected agency's nome or the same placeholder, written by
   * reloadFinancAgenciaDetails.
   */
  @FXML
  private Label lookupAgencia;
  /**
   * Shows the selected branch's razaoSocial or the placeholder, written by reloadCadFilialDetails.
   */
  @FXML
  private Label lookupFilial;

  /**
   * Not bound to the adapter; it displays the selected bank's id and, on Enter, either fetches a
   * bank by that number or opens the search dialog with the text as the query.
   */
  @FXML
  private TextField banco;
  /**
   * Offers every TipoContaCorrente constant and is bound to the bean's tipoContaCorrente path; the
   * converter set in init shows each constant's descricao.
   */
  @FXML
  private ComboBoxAutoComplete<TipoContaCorrente> tipoCc;
  /**
   * Not bound to the adapter; Enter fetches an agency by this code under the selected bank, and F1
   * opens the agency dialog.
   */
  @FXML
  private TextField agencia;
  @FXML
  private TextField numeroconta;
  @FXML
  private TextField dv;
  @FXML
  private CheckBox conciliarlancamentos;
  /**
   * Not bound; Enter fetches a branch by numeric id or opens the search dialog with the text, and
   * F1 opens the dialog directly.
   */
  @FXML
  private TextField filial;
  /**
   * Choices come from TIPO_BOLETOS, copied into the combo in init; the chosen string is stored
   * under the bean's frmPadraoBoleto path.
   */
  @FXML
  private ComboBoxAutoComplete<String> frmPadraoBoleto;
  @FXML
  private CheckBox baixatitulooutrasfilias;
  @FXML
  private TextArea instrucaoSacado;
  @FXML
  private CheckBox boletosEmTeste;
  @FXML
  private TextField convenio;
  @FXML
  private TextField codigocedente;
  @FXML
  private TextField carteiraCobranca;
  @FXML
  private TextField carteiraVariacao;
  /**
   * Numeric mask applied in init and bound as text to the bean's diasProtesto path; selectTableRow
   * blanks it before attaching the next bean.
   */
  @FXML
  private TextField diasProtesto;
  /**
   * Treated like diasProtesto, bound to the seqRemessa path.
   */
  @FXML
  private TextField seqRemessa;

  /**
   * This text field, its label and button in the groups below and the matching
   * ContabContaLookupController form one account picker; setUpLookups assembles the nine pickers
   * through initializeLookup.
   */
  @FXML
  private TextField contaAdiantamentos;
  @FXML
  private TextField contaAtivo;
  @FXML
  private TextField contaChequesACompensar;
  @FXML
  private TextField contaCobrancaSimples;
  @FXML
  private TextField contaDepositosBloqueado;
  @FXML
  private TextField contaDescontos;
  @FXML
  private TextField contaFinanciamentos;
  @FXML
  private TextField contaPassivo;
  @FXML
  private TextField contaSalarioEOrdenados;

  /**
   * Label half of each account picker, handed to its lookup controller by initializeLookup.
   */
  @FXML
  private Label lblLookupContaAdiantamentos;
  @FXML
  private Label lblLookupContaAtivo;
  @FXML
  private Label lblLookupContaChequesACompensar;
  @FXML
  private Label lblLookupContaCobrancaSimples;
  @FXML
  private Label lblLookupContaDepositosBloqueado;
  @FXML
  private Label lblLookupContaDescontos;
  @FXML
  private Label lblLookupContaFinanciamentos;
  @FXML
  private Label lblLookupContaPassivo;
  @FXML
  private Label lblLookupContaSalariosEOrdenados;

  /**
   * Button half of each account picker, also handed to initializeLookup.
   */
  @FXML
  private Button lookupBtnContaAdiantamentos;
  @FXML
  private Button lookupBtnContaAtivo;
  @FXML
  private Button lookupBtnContaChequesACompensar;
  @FXML
  private Button lookupBtnContaCobrancaSimples;
  @FXML
  private Button lookupBtnContaDepositosBloqueado;
  @FXML
  private Button lookupBtnContaDescontos;
  @FXML
  private Button lookupBtnContaFinanciamentos;
  @FXML
  private Button lookupBtnContaPassivo;
  @FXML
  private Button lookupBtnContaSalariosEOrdenados;

  /**
   * The record the form currently edits. It starts as a blank instance that setUpTextFieldBindings
   * hands to the adapter, selectTableRow replaces it with the selected row, and the reload methods
   * write lookup choices into whatever object this field holds.
   */
  FinancCc financCcBean = new FinancCc();
  /**
   * Adapter linking bean paths to control properties; selectTableRow swaps its bean, and
   * actionSave persists getBean, which after a non-null selection is the same object as
   * financCcBean.
   */
  BeanPathAdapter<FinancCc> financCcPA;
  /**
   * actionSave asks it whether the form is invalid and, if so, lists its messages in the error
   * alert.
   */
  ValidationSupport validationSupport = new ValidationSupport();
  /**
   * Agency chosen through the dialog or by code; reloadFinancAgenciaDetails renders it and copies
   * it into the current bean.
   */
  FinancAgencia financAgenciaSelected = null;
  /**
   * Branch choice, rendered and copied into the bean by reloadCadFilialDetails.
   */
  CadFilial cadFilialSelected = null;
  /**
   * Bank choice, rendered and copied by reloadFinancBancoDetails; the agencia Enter handler also
   * reads its id to scope the agency search.
   */
  FinancBanco financBancoSelected = null;
  /**
   * First of nine account lookup controllers; each is paired with one text field, label and button
   * in setUpLookups and with one bean path in setUpTextFieldBindings through its getContaSelected
   * property.
   */
  @Inject
  private ContabContaLookupController contaAdiantamentosController;
  @Inject
  private ContabContaLookupController contaAtivoController;
  @Inject
  private ContabContaLookupController contaChequesACompensarController;
  @Inject
  private ContabContaLookupController contaCobrancaSimplesController;
  @Inject
  private ContabContaLookupController contaDepositosBloqueadoController;
  @Inject
  private ContabContaLookupController contaDescontosController;
  @Inject
  private ContabContaLookupController contaFinanciamentosController;
  @Inject
  private ContabContaLookupController contaPassivoController;
  @Inject
  private ContabContaLookupController contaSalarioEOrdenadosController;

  /**
   * Layout names offered by frmPadraoBoleto. init copies the elements into a new observable list,
   * so replacing or editing this array after init leaves the combo's items as they were; equals,
   * hashCode and toString read it element by element.
   */
  public String[] TIPO_BOLETOS = new String[]{
          "BoletoRazao",
          "BoletoReciboEntrega",
          "BoletoCarne3Pg",
          "BoletoInfokaw",
          "BoletoTemplatePersonalizacaojkx",
          "BoletoTemplatePersonalizacaojkxRazao",
  };

  /**
   * Opens the agency dialog's root as a modal owned by this screen's window. It relies on init
   * having called agenciaLookupController.load, and the F1 handler ignores any exception it
   * throws.
   */
  public void actionLookupAgencia() {
    showModal(agenciaLookupController.getFxmlLoader().getRoot(),
        "Pesquisar Agência", anchorPane.getScene().getWindow());
  }

  /**
   * Same as actionLookupAgencia for the bank dialog; the banco Enter handler calls it after
   * putting the typed text in the dialog's search box.
   */
  public void actionLookupBanco() {
    showModal(bancoLookupController.getFxmlLoader().getRoot(),
        "Pesquisar Banco", anchorPane.getScene().getWindow());
  }


  /**
   * Opens the branch dialog; the filial Enter handler calls it for non-numeric text, and F1 calls
   * it directly.
   */
  public void actionLookupFilial() {
    showModal(filialLookupController.getFxmlLoader().getRoot(),
        "Pesquisar Filial", anchorPane.getScene().getWindow());
  }

  @Override
  public Parent load() {
    // The leading slash makes getResource search from the classpath root rather than from this
    // class's package.
    fxmlLoader = new FXMLLoader(getClass().getResource("/fat/fxml/financCc.fxml"));
    // Must precede load, because FXMLLoader injects @FXML fields only into the controller it holds
    // when loading.
    fxmlLoader.setController(this);
    Parent root;
    try {
      root = (Parent) fxmlLoader.load();
      return root;
    } catch (IOException exception) {
      // The IOException is printed and rethrown unchecked, so a caller never receives a null root
      // with uninjected controls.
      exception.printStackTrace();
      throw new RuntimeException(exception);
    }
  }


  /**
   * With an agency selected the field shows its codigo and the label its nome; with none the field
   * is blanked and the label shows the placeholder. Either way the last step writes the selection,
   * possibly null, into financCcBean, so clearing the choice also clears the record's agency.
   */
  private void reloadFinancAgenciaDetails() {
    if (financAgenciaSelected != null) {
      agencia.setText(financAgenciaSelected.getCodigo());
      lookupAgencia.setText(financAgenciaSelected.getNome());
    } else {
      agencia.setText("");
      lookupAgencia.setText("NÃO SELECIONADO");
    }
    // The write goes to financCcBean, which is the adapter's bean only after selectTableRow has
    // attached a non-null row.
    getFinancCcBean().setAgencia(getFinancAgenciaSelected());
  }

  /**
   * Entry used with values coming back from the dialog or stored on the bean; the argument is cast
   * to FinancAgencia, so any other type raises ClassCastException, and null stays null.
   */
  private void reloadFinancAgenciaDetails(final Object lookupSelected) {
    setFinancAgenciaSelected(
        lookupSelected != null
            ? (FinancAgencia) lookupSelected
            : null);
    reloadFinancAgenciaDetails();
  }


  /**
   * Bank version of the agency reload: the field shows the id as text, so an id of 7 becomes "7",
   * and the label shows descricao; the choice, possibly null, then goes into financCcBean.
   */
  private void reloadFinancBancoDetails() {
    if (financBancoSelected != null) {
      banco.setText(financBancoSelected.getId()+"");
      lookupBanco.setText(financBancoSelected.getDescricao());
    } else {
      banco.setText("");
      lookupBanco.setText("NÃO SELECIONADO");
    }
    getFinancCcBean().setBanco(getFinancBancoSelected());
  }

  /**
   * Casts the dialog result or the bean's stored bank to FinancBanco before storing and rendering
   * it.
   */
  private void reloadFinancBancoDetails(final Object lookupSelected) {
    setFinancBancoSelected(
        lookupSelected != null
            ? (FinancBanco) lookupSelected
            : null);
    reloadFinancBancoDetails();
  }


  /**
   * Branch version: the field shows the id as text, the label shows razaoSocial, and the choice,
   * possibly null, is written into financCcBean's cadFilial.
   */
  private void reloadCadFilialDetails() {
    if (cadFilialSelected != null) {
      filial.setText(cadFilialSelected.getId()+"");
      lookupFilial.setText(cadFilialSelected.getRazaoSocial());
    } else {
      filial.setText("");
      lookupFilial.setText("NÃO SELECIONADO");
    }
    getFinancCcBean().setCadFilial(getCadFilialSelected());
  }

  /**
   * Casts to CadFilial; a null argument clears the branch on screen and in the bean.
   */
  private void reloadCadFilialDetails(final Object lookupSelected) {
    setCadFilialSelected(
        lookupSelected != null
            ? (CadFilial) lookupSelected
            : null);
    reloadCadFilialDetails();
  }

  /**
   * Adds a record obtained from the command service to the end of the table and selects it,
   * leaving it for the user to fill and save.
   */
  @Override
  public void actionInsert() {
    FinancCc val = getCommandService().create();
    // Clearing the id marks the row as not yet saved, which is what selectTableRow checks to
    // enable or disable its buttons.
    val.setId(null);
    getBtnSave().setDisable(false);
    getTable().getItems().add(val);
    // Selecting the last row changes selectedItemProperty, which fires the listener registered in
    // init.
    getTable().getSelectionModel().selectLast();
  }

  /**
   * Appends an unsaved copy of the selected row and selects it; nothing is persisted until
   * actionSave or an inline edit saves it.
   */
  @Override
  public void actionIdem() {
    // A fresh FinancCc takes the selected row's values through merge, so later edits to the copy
    // do not touch the source row object.
    FinancCc idem = new FinancCc().merge(getTable().getSelectionModel().getSelectedItem());
    idem.setId(null);
    // The suffix is appended without a space, so "Conta Caixa" becomes "Conta Caixa(Cópia)".
    idem.setDescricao(idem.getDescricao() + "(Cópia)");
    getTable().getItems().add(idem);
    getTable().getSelectionModel().selectLast();
  }

  /**
   * Persists the adapter's bean when validation passes. On success the saved object's values and
   * id are merged back into that same bean, a modal confirmation is shown and the table redraws;
   * on failure the exception is reported in an error alert and the bean is left as it was. When
   * validation fails nothing is saved and the messages are listed instead.
   */
  @Override
  public void actionSave() {
    if (!validationSupport.isInvalid()) {
      FinancCc saved = null;
      try {
        saved = getCommandService()
                .saveOrUpdate(getFinancCcPA().getBean());

      } catch (Exception e) {
        // The return ends the method after the alert, but the finally block runs first; saved is
        // still null there, so it changes nothing.
        e.printStackTrace();
        getSaveAlertError(e, anchorPane.getScene().getWindow());
        return;
      } finally {
        if (saved != null) {
          // After a selection the adapter's bean is the row object in the table's items, so
          // merging into it updates that row in place; the id is then set explicitly from the
          // saved object.
          getFinancCcPA().getBean().merge(saved);
          getFinancCcPA().getBean().setId(saved.getId());
        }
      }
      // The confirmation is window-modal and owned by the table's window, so showAndWait blocks
      // that window until it is closed and the table refresh runs only afterwards.
      Alert alert = getAlert(Alert.AlertType.INFORMATION, "OK!", "OK!", "SALVO COM SUCESSO!!!");
      alert.initModality(Modality.WINDOW_MODAL);
      alert.initOwner(getTable().getScene().getWindow());
      alert.showAndWait();
      // Redraws the table cells so the row shows the merged values, including an id that was null
      // before saving.
      getTable().refresh();
    } else {
      // Each validation message becomes one line of the alert body, so two messages A and B appear
      // as A, a line break, then B.
      Alert alert = getAlert(Alert.AlertType.ERROR, "ERRO!",
              "Atenção Verifique os erros em Vermelho!!",
              getValidationSupport()
                      .getValidationResult()
                      .getMessages()
                      .stream()
                      .map(validationMessage ->
                              validationMessage.getText())
                      .collect(Collectors.joining("\n")));
      // The error alert is owned by the save button's window and blocks it until dismissed.
      alert.initModality(Modality.WINDOW_MODAL);
      alert.initOwner(getBtnSave().getScene().getWindow());
      alert.showAndWait();
    }
  }

  /**
   * Deletes the given row's record through the command service by its id; the table's items are
   * not changed by this method.
   */
  @Override
  public void deleteSelectedItem(Object selectedItem) {
    try {
      // The cast sits inside the try, so a non-FinancCc argument ends in the same error alert as a
      // failing delete.
      getCommandService().delete(((FinancCc) selectedItem).getId());
    } catch (Exception e) {
      e.printStackTrace();
      // Failures reuse the alert built for save errors, shown over this screen's window.
      getSaveAlertError(e, anchorPane.getScene().getWindow());
    }
  }

  @Override
  public void actionSelectedTabEdit() {
      // Sets the inherited edited flag whenever the edit tab is selected; the list tab handler
      // below leaves it as it is.
      edited = true;
  }

  @Override
  public void actionSelectedTabList() {
  }

  /**
   * Wires the screen after load has injected the controls. The order matters: columns and inline
   * edits, numeric masks, the two combos, the row selection listener, the adapter bindings, then
   * loading the three lookup dialogs before setUpLookups reaches into their buttons and tables,
   * and finally the delete action.
   */
  @Override
  public void init() {
    // PropertyValueFactory finds the row's id by name through its property method or getter; the
    // raw type skips the generic type check.
    idColumn.setCellValueFactory(new PropertyValueFactory("id"));
    codigoColumn.setCellValueFactory(new PropertyValueFactory("codigo"));
    codigoColumn.setCellFactory(TextFieldTableCell.forTableColumn());
    // A committed codigo edit writes the new text into the row, saves it at once through
    // saveOrUpdate and keeps the returned id, so a row without id gains one on its first inline
    // edit. Unlike actionSave, no validation check runs and no alert is shown.
    codigoColumn.setOnEditCommit(
            edit  -> {
              edit.getRowValue().setCodigo(edit.getNewValue());
              // The id from saveOrUpdate's result is copied onto the row object, since the table
              // keeps showing that object rather than the returned instance.
              edit.getRowValue().setId(
                      getCommandService().saveOrUpdate(edit.getRowValue()).getId()
              );
              selectNextCell();
            });
    // Numeric masks go only on id, diasProtesto and seqRemessa; the other text fields take any
    // text.
    new MaskFieldUtil(id).numericField();
    new MaskFieldUtil(diasProtesto).numericField();
    new MaskFieldUtil(seqRemessa).numericField();
    descricaoColumn.setCellValueFactory(new PropertyValueFactory("descricao"));
    descricaoColumn.setCellFactory(TextFieldTableCell.forTableColumn());
    // Same commit flow as codigoColumn, applied to descricao.
    descricaoColumn.setOnEditCommit(
            edit  -> {
              edit.getRowValue().setDescricao(edit.getNewValue());
              edit.getRowValue().setId(
                      getCommandService().saveOrUpdate(edit.getRowValue()).getId()
              );
              selectNextCell();
            });

    // Items are set before initialize is called on the autocomplete combo.
    frmPadraoBoleto.setItems(FXCollections.observableArrayList(TIPO_BOLETOS));
    frmPadraoBoleto.initialize();
    // values returns the constants in declaration order, which becomes the order of the list.
    tipoCc.setItems(FXCollections.observableArrayList(TipoContaCorrente.values()));
    // Shows each constant by its descricao. fromString returns null for any text, so a typed entry
    // never becomes a value; a value is set by picking from the list or through the binding.
    tipoCc.setConverter(
            new StringConverter<TipoContaCorrente>() {
              @Override
              public String toString(TipoContaCorrente object) {
                return object.getDescricao();
              }

              @Override
              public TipoContaCorrente fromString(String string) {
                return null;
              }
            });
    // tableRowSelectionChanged comes from AbstractController and reacts to each change of the
    // selected row, including those made by actionInsert and actionIdem.
    getTable().getSelectionModel().selectedItemProperty().addListener(tableRowSelectionChanged);
    // The adapter is created here, so until init reaches this line financCcPA is null and
    // selectTableRow or actionSave would fail on it.
    setUpTextFieldBindings();
    setUpTextFieldsMasks();
    // The three dialogs are loaded here so their FXML controls exist before setUpLookups attaches
    // handlers to them.
    agenciaLookupController.load();
    bancoLookupController.load();
    filialLookupController.load();
    setUpLookups();
    // ActionDeleteFinancCC receives this controller and handles the delete button from now on.
    btnDelete.setOnAction(new ActionDeleteFinancCC(this));
  }

  /**
   * Connects the three single-record dialogs and the nine account pickers to the form. For agency,
   * bank and branch, a choice confirmed by the select button, by Enter on the dialog table or by a
   * double click on a cell goes through actionLookupSelect and then the matching reload method;
   * the form field itself looks up directly on Enter and opens the dialog on F1.
   */
  private void setUpLookups() {
    // setOnAction replaces the dialog's select action, so after it records the choice the form
    // also reads it through getLookupSelected.
    agenciaLookupController.getBtnLookupSelect().setOnAction(
            event -> {
              agenciaLookupController.actionLookupSelect();
              // getLookupSelected is read after actionLookupSelect so it returns the choice that
              // call just recorded.
              reloadFinancAgenciaDetails(agenciaLookupController.getLookupSelected());
            });
    // An event filter runs in the capturing phase, before the table's own key handlers, so Enter
    // confirms the highlighted row even when the table later consumes the key.
    agenciaLookupController.getTable()
            .addEventFilter(KeyEvent.KEY_RELEASED, event -> {
              if (event.getCode() == KeyCode.ENTER) {
                agenciaLookupController.actionLookupSelect();
                reloadFinancAgenciaDetails(agenciaLookupController.getLookupSelected());
              }
            });
    // setOnMouseClicked replaces any earlier click handler on the dialog table. Only a click count
    // of two or more whose target is a Cell confirms, so double clicks on other nodes, such as a
    // column header, do nothing.
    agenciaLookupController.getTable()
            .setOnMouseClicked(event -> {
              if (event.getClickCount() >= 2) {
                if (event.getTarget() instanceof javafx.scene.control.Cell) {
                  agenciaLookupController.actionLookupSelect();
                  reloadFinancAgenciaDetails(agenciaLookupController.getLookupSelected());
                }
              }
            });
    // Enter in agencia replaces the agency choice with whatever the query service returns for the
    // typed code. Try.ofFailable catches the NullPointerException that getId raises when no bank
    // is selected, which is how the fallback id is reached.
    agencia.setOnAction(
            event -> {
              String value = agencia.getText();
              // without a selected bank the agency is looked up under bank id 0
              setFinancAgenciaSelected(
                      agenciaLookupController.getQueryService()
                              .get(value,
                                      Try.ofFailable(
                                              ()-> getFinancBancoSelected().getId()).orElse(0)));
              // Renders the result, showing the placeholder and clearing the bean's agency when
              // the query returned null.
              reloadFinancAgenciaDetails();
            });
    // F1 released in agencia opens the dialog; exceptions from showing it are swallowed so the
    // form stays usable.
    agencia.addEventFilter(KeyEvent.KEY_RELEASED, event -> {
      if (event.getCode() == KeyCode.F1) {
        try {
          actionLookupAgencia();
        } catch (Exception ignored) {

        }
      }
    });

    // Same select button wiring as the agency dialog, feeding reloadFinancBancoDetails.
    bancoLookupController.getBtnLookupSelect().setOnAction(
            event -> {
              bancoLookupController.actionLookupSelect();
              reloadFinancBancoDetails(bancoLookupController.getLookupSelected());
            });
    // Enter on the bank dialog's table confirms the highlighted bank, caught by a filter as in the
    // agency dialog.
    bancoLookupController.getTable()
            .addEventFilter(KeyEvent.KEY_RELEASED, event -> {
              if (event.getCode() == KeyCode.ENTER) {
                bancoLookupController.actionLookupSelect();
                reloadFinancBancoDetails(bancoLookupController.getLookupSelected());
              }
            });
    // A double click on a cell of the bank dialog confirms that bank.
    bancoLookupController.getTable()
            .setOnMouseClicked(event -> {
              if (event.getClickCount() >= 2) {
                if (event.getTarget() instanceof javafx.scene.control.Cell) {
                  bancoLookupController.actionLookupSelect();
                  reloadFinancBancoDetails(bancoLookupController.getLookupSelected());
                }
              }
            });
    // Enter in banco treats digits-only text as a bank id, fetching and rendering that bank. Any
    // other text, including an empty field since StringUtils.isNumeric returns false for "", is
    // copied into the dialog's search box, which gets focus before the dialog opens.
    banco.setOnAction(
            event -> {
              String value = banco.getText();
              if (StringUtils.isNumeric(value)) {
                // Integer.valueOf turns "007" into 7, so leading zeros do not change which bank is
                // fetched.
                setFinancBancoSelected(bancoLookupController.getQueryService()
                        .get(
                                Integer.valueOf(value)));
                reloadFinancBancoDetails();
              } else {
                try {
                  bancoLookupController.getTextFieldPesquisa().setText(value);
                  bancoLookupController.getTextFieldPesquisa().requestFocus();
                  actionLookupBanco();
                } catch (Exception ignored) {

                }
              }
            });
    // F1 released in banco opens the bank dialog, ignoring any exception as the agencia handler
    // does.
    banco.addEventFilter(KeyEvent.KEY_RELEASED, event -> {
      if (event.getCode() == KeyCode.F1) {
        try {
          actionLookupBanco();
        } catch (Exception ignored) {

        }
      }
    });


    // Branch dialog wiring follows the bank pattern and ends in reloadCadFilialDetails.
    filialLookupController.getBtnLookupSelect().setOnAction(
            event -> {
              filialLookupController.actionLookupSelect();
              reloadCadFilialDetails(filialLookupController.getLookupSelected());
            });
    // Enter on the branch dialog's table confirms the highlighted branch.
    filialLookupController.getTable()
            .addEventFilter(KeyEvent.KEY_RELEASED, event -> {
              if (event.getCode() == KeyCode.ENTER) {
                filialLookupController.actionLookupSelect();
                reloadCadFilialDetails(filialLookupController.getLookupSelected());
              }
            });
    // A double click on a cell of the branch dialog confirms that branch.
    filialLookupController.getTable()
            .setOnMouseClicked(event -> {
              if (event.getClickCount() >= 2) {
                if (event.getTarget() instanceof javafx.scene.control.Cell) {
                  filialLookupController.actionLookupSelect();
                  reloadCadFilialDetails(filialLookupController.getLookupSelected());
                }
              }
            });
    // Enter in filial splits like banco: "3" fetches the branch with id 3, while anything else
    // opens the branch dialog with the text in its search box.
    filial.setOnAction(
            event -> {
              String value = filial.getText();
              if (StringUtils.isNumeric(value)) {
                setCadFilialSelected(filialLookupController.getQueryService()
                        .get(
                                Integer.valueOf(value)));
                reloadCadFilialDetails();
              } else {
                try {
                  // The text and focus are placed before the dialog opens, so its search box
                  // already holds what was typed.
                  filialLookupController.getTextFieldPesquisa().setText(value);
                  filialLookupController.getTextFieldPesquisa().requestFocus();
                  actionLookupFilial();
                } catch (Exception ignored) {

                }
              }
            });
    // F1 released in filial opens the branch dialog directly.
    filial.addEventFilter(KeyEvent.KEY_RELEASED, event -> {
      if (event.getCode() == KeyCode.F1) {
        try {
          actionLookupFilial();
        } catch (Exception ignored) {

        }
      }
    });
    // Each account picker is built from its text field, label and button plus this screen's
    // parent. Since setUpTextFieldBindings has already tied each controller's getContaSelected to
    // a bean path, a choice made in a picker lands in the current bean.
    contaAtivoController.initializeLookup(contaAtivo, lblLookupContaAtivo, lookupBtnContaAtivo, getParent());
    contaPassivoController.initializeLookup(contaPassivo, lblLookupContaPassivo, lookupBtnContaPassivo, getParent());
    contaAdiantamentosController.initializeLookup(contaAdiantamentos,
            lblLookupContaAdiantamentos, lookupBtnContaAdiantamentos, getParent());
    contaChequesACompensarController.initializeLookup(contaChequesACompensar,
            lblLookupContaChequesACompensar, lookupBtnContaChequesACompensar, getParent());
    contaCobrancaSimplesController.initializeLookup(contaCobrancaSimples, lblLookupContaCobrancaSimples,
            lookupBtnContaCobrancaSimples, getParent());
    contaDepositosBloqueadoController.initializeLookup(contaDepositosBloqueado,
            lblLookupContaDepositosBloqueado, lookupBtnContaDepositosBloqueado, getParent());
    contaDescontosController.initializeLookup(contaDescontos, lblLookupContaDescontos,
            lookupBtnContaDescontos, getParent());
    contaFinanciamentosController.initializeLookup(contaFinanciamentos, lblLookupContaFinanciamentos,
            lookupBtnContaFinanciamentos, getParent());
    contaSalarioEOrdenadosController.initializeLookup(contaSalarioEOrdenados, lblLookupContaSalariosEOrdenados,
            lookupBtnContaSalariosEOrdenados, getParent());



  }

  private void setUpTextFieldsMasks() {

  }

  /**
   * Creates the adapter over the current financCcBean and binds bean paths to control properties
   * in both directions: text fields through text, check boxes through selected, and the combos and
   * account pickers with their value class so the adapter can carry TipoContaCorrente, String and
   * ContabConta values. selectTableRow later calls setBean on this same adapter, and the bindings
   * then work on the newly attached bean.
   */
  private void setUpTextFieldBindings() {
    setFinancCcPA(new BeanPathAdapter<>(financCcBean));
    getFinancCcPA().bindBidirectional("id", id.textProperty());
    // The id field is read-only for the user; its text comes only from the bean's id through the
    // binding above.
    getId().setDisable(true);
    getFinancCcPA().bindBidirectional("codigo", codigo.textProperty());
    getFinancCcPA().bindBidirectional("baixaTituloOutrasFilias",
            getBaixatitulooutrasfilias().selectedProperty());
    getFinancCcPA().bindBidirectional("boletosEmTeste",
            getBoletosEmTeste().selectedProperty());
    getFinancCcPA().bindBidirectional("conciliarLancamentos",
            getConciliarlancamentos().selectedProperty());
    getFinancCcPA().bindBidirectional("ccApuracao",
            getCcapuracao().selectedProperty());
    getFinancCcPA().bindBidirectional("descricao",
            getDescricao().textProperty());
    getFinancCcPA().bindBidirectional("carteiraCobranca",
            getCarteiraCobranca().textProperty());
    getFinancCcPA().bindBidirectional("carteiraVariacao",
            getCarteiraVariacao().textProperty());
    getFinancCcPA().bindBidirectional("codigoCedente",
            getCodigocedente().textProperty());
    getFinancCcPA().bindBidirectional("convenio",
            getConvenio().textProperty());
    getFinancCcPA().bindBidirectional("descricao",
            getDescricao().textProperty());
    getFinancCcPA().bindBidirectional("diasProtesto",
            getDiasProtesto().textProperty());
    getFinancCcPA().bindBidirectional("seqRemessa",
            getSeqRemessa().textProperty());
    getFinancCcPA().bindBidirectional("dv",
            getDv().textProperty());
    // The class argument tells the adapter that this path holds a TipoContaCorrente rather than
    // text.
    getFinancCcPA().bindBidirectional("tipoContaCorrente",
            tipoCc.valueProperty(), TipoContaCorrente.class);
    getFinancCcPA().bindBidirectional("frmPadraoBoleto",
            getFrmPadraoBoleto().valueProperty(), String.class);
    getFinancCcPA().bindBidirectional("instrucaoSacado",
            getInstrucaoSacado().textProperty());
    getFinancCcPA().bindBidirectional("numeroConta",
            getNumeroconta().textProperty());
    // The nine account paths are bound to the pickers' selected properties, so a picker's choice
    // and the bean's account move together both ways.
    getFinancCcPA().bindBidirectional("contaAdiantamentos",
            contaAdiantamentosController.getContaSelected(), ContabConta.class);
    getFinancCcPA().bindBidirectional("contaAtivo",
            contaAtivoController.getContaSelected(), ContabConta.class);
    getFinancCcPA().bindBidirectional("contaChequesACompensar",
            contaChequesACompensarController.getContaSelected(), ContabConta.class);
    getFinancCcPA().bindBidirectional("contaCobrancaSimples",
            contaCobrancaSimplesController.getContaSelected(), ContabConta.class);
    getFinancCcPA().bindBidirectional("contaDepositosBloqueado",
            contaDepositosBloqueadoController.getContaSelected(), ContabConta.class);
    getFinancCcPA().bindBidirectional("contaDescontos",
            contaDescontosController.getContaSelected(), ContabConta.class);
    getFinancCcPA().bindBidirectional("contaFinanciamentos",
            contaFinanciamentosController.getContaSelected(), ContabConta.class);
    getFinancCcPA().bindBidirectional("contaPassivo",
            contaPassivoController.getContaSelected(), ContabConta.class);
    getFinancCcPA().bindBidirectional("contaSalarioEOrdenados",
            contaSalarioEOrdenadosController.getContaSelected(), ContabConta.class);
  }

  /**
   * Points the form at the chosen row, enables or disables the copy and save buttons from its id,
   * and refills the agency, branch and bank fields and labels from the row itself.
   */
  @Override
  public void selectTableRow(Object object) {
    // The two combos and the three numeric text fields are reset before the next bean is attached.
    // This way they start empty before the new row's values are applied through the adapter. A
    // blank bean is attached first so the reset does not write into the previously shown row.
    getFinancCcPA().setBean(new FinancCc());
    tipoCc.getSelectionModel().clearSelection();
    frmPadraoBoleto.getSelectionModel().clearSelection();
    id.setText("");
    diasProtesto.setText("");
    seqRemessa.setText("");
    // A null object, as when the table selection is cleared, only resets those five controls. The
    // blank bean stays attached to the adapter, and the bank, agency and branch fields and
    // labels keep their text.
    if (object != null) {
      // financCcBean is set before the reload calls below, because they write their values into
      // it.
      setFinancCcBean((FinancCc) object);
      getFinancCcPA().setBean(getFinancCcBean());
      // A row whose id is null, such as one just added by actionInsert or copied by actionIdem,
      // disables both buttons; a row that has an id enables them.
      getBtnIdem().setDisable(getFinancCcBean().getId() == null);
      getBtnSave().setDisable(getFinancCcBean().getId() == null);
      // Passing the row's own references writes the same objects back into it while refilling the
      // fields; a row without an agency, branch or bank shows the placeholder for it.
      reloadFinancAgenciaDetails(getFinancCcBean().getAgencia());
      reloadCadFilialDetails(getFinancCcBean().getCadFilial());
      reloadFinancBancoDetails(getFinancCcBean().getBanco());
    }
  }

  /**
   * Keeps only the page number from the request and always asks for 100 rows sorted by id
   * ascending, so page 2 covers rows 200 to 299 in Spring Data's zero-based numbering. The search
   * text goes to the query service's pesquisa and the resulting page to refreshPageDetails.
   */
  @Override
  public void selectSearchPage(PageRequest pageRequest, String search) {
    pageRequest = PageRequest.of(pageRequest.getPageNumber(), 100, Sort.Direction.ASC, "id");
    Page returnment = queryService.pesquisa(search, pageRequest);
    refreshPageDetails(returnment);
  }

  /**
   * Same paging rule without a search term, through the query service's lista.
   */
  @Override
  public void selectPage(PageRequest pageRequest) {
    pageRequest = PageRequest.of(pageRequest.getPageNumber(), 100, Sort.Direction.ASC, "id");
    Page returnment = queryService.lista(pageRequest);
    refreshPageDetails(returnment);
  }

  /**
   * The table that AbstractController's shared actions work on.
   */
  @Override
  public TableView<FinancCc> getTable() {
    return financCcTable;
  }

  public FinancCcQueryService getQueryService() {
    return this.queryService;
  }

  public FinancCcCommandService getCommandService() {
    return this.commandService;
  }

  public FinancCcRepository getFinancCcRepository() {
    return this.financCcRepository;
  }

  public AgenciaLookupController getAgenciaLookupController() {
    return this.agenciaLookupController;
  }

  public BancoLookupController getBancoLookupController() {
    return this.bancoLookupController;
  }

  public FilialLookupController getFilialLookupController() {
    return this.filialLookupController;
  }

  public FinancAgenciaRepository getFinancAgenciaRepository() {
    return this.financAgenciaRepository;
  }

  public Button getBtnInserir() {
    return this.btnInserir;
  }

  public Button getBtnDelete() {
    return this.btnDelete;
  }

  /**
   * Returns the same field as getTable.
   */
  public TableView<FinancCc> getFinancCcTable() {
    return this.financCcTable;
  }

  public TableColumn<FinancCc, Integer> getIdColumn() {
    return this.idColumn;
  }

  public TableColumn<FinancCc, String> getCodigoColumn() {
    return this.codigoColumn;
  }

  public TableColumn<FinancCc, String> getDescricaoColumn() {
    return this.descricaoColumn;
  }

  /**
   * Returns the id text field, not the record's id, which lives on getFinancCcBean or
   * getFinancCcPA().getBean().
   */
  public TextField getId() {
    return this.id;
  }

  public TextField getCodigo() {
    return this.codigo;
  }

  public TextField getDescricao() {
    return this.descricao;
  }

  public CheckBox getCcapuracao() {
    return this.ccapuracao;
  }

  public Label getLookupBanco() {
    return this.lookupBanco;
  }

  public Label getLookupAgencia() {
    return this.lookupAgencia;
  }

  public Label getLookupFilial() {
    return this.lookupFilial;
  }

  public TextField getBanco() {
    return this.banco;
  }

  public ComboBoxAutoComplete<TipoContaCorrente> getTipoCc() {
    return this.tipoCc;
  }

  public TextField getAgencia() {
    return this.agencia;
  }

  public TextField getNumeroconta() {
    return this.numeroconta;
  }

  public TextField getDv() {
    return this.dv;
  }

  public CheckBox getConciliarlancamentos() {
    return this.conciliarlancamentos;
  }

  public TextField getFilial() {
    return this.filial;
  }

  public ComboBoxAutoComplete<String> getFrmPadraoBoleto() {
    return this.frmPadraoBoleto;
  }

  public CheckBox getBaixatitulooutrasfilias() {
    return this.baixatitulooutrasfilias;
  }

  public TextArea getInstrucaoSacado() {
    return this.instrucaoSacado;
  }

  public CheckBox getBoletosEmTeste() {
    return this.boletosEmTeste;
  }

  public TextField getConvenio() {
    return this.convenio;
  }

  public TextField getCodigocedente() {
    return this.codigocedente;
  }

  public TextField getCarteiraCobranca() {
    return this.carteiraCobranca;
  }

  public TextField getCarteiraVariacao() {
    return this.carteiraVariacao;
  }

  public TextField getDiasProtesto() {
    return this.diasProtesto;
  }

  public TextField getSeqRemessa() {
    return this.seqRemessa;
  }

  public TextField getContaAdiantamentos() {
    return this.contaAdiantamentos;
  }

  public TextField getContaAtivo() {
    return this.contaAtivo;
  }

  public TextField getContaChequesACompensar() {
    return this.contaChequesACompensar;
  }

  public TextField getContaCobrancaSimples() {
    return this.contaCobrancaSimples;
  }

  public TextField getContaDepositosBloqueado() {
    return this.contaDepositosBloqueado;
  }

  public TextField getContaDescontos() {
    return this.contaDescontos;
  }

  public TextField getContaFinanciamentos() {
    return this.contaFinanciamentos;
  }

  public TextField getContaPassivo() {
    return this.contaPassivo;
  }

  public TextField getContaSalarioEOrdenados() {
    return this.contaSalarioEOrdenados;
  }

  public Label getLblLookupContaAdiantamentos() {
    return this.lblLookupContaAdiantamentos;
  }

  public Label getLblLookupContaAtivo() {
    return this.lblLookupContaAtivo;
  }

  public Label getLblLookupContaChequesACompensar() {
    return this.lblLookupContaChequesACompensar;
  }

  public Label getLblLookupContaCobrancaSimples() {
    return this.lblLookupContaCobrancaSimples;
  }

  public Label getLblLookupContaDepositosBloqueado() {
    return this.lblLookupContaDepositosBloqueado;
  }

  public Label getLblLookupContaDescontos() {
    return this.lblLookupContaDescontos;
  }

  public Label getLblLookupContaFinanciamentos() {
    return this.lblLookupContaFinanciamentos;
  }

  public Label getLblLookupContaPassivo() {
    return this.lblLookupContaPassivo;
  }

  public Label getLblLookupContaSalariosEOrdenados() {
    return this.lblLookupContaSalariosEOrdenados;
  }

  public Button getLookupBtnContaAdiantamentos() {
    return this.lookupBtnContaAdiantamentos;
  }

  public Button getLookupBtnContaAtivo() {
    return this.lookupBtnContaAtivo;
  }

  public Button getLookupBtnContaChequesACompensar() {
    return this.lookupBtnContaChequesACompensar;
  }

  public Button getLookupBtnContaCobrancaSimples() {
    return this.lookupBtnContaCobrancaSimples;
  }

  public Button getLookupBtnContaDepositosBloqueado() {
    return this.lookupBtnContaDepositosBloqueado;
  }

  public Button getLookupBtnContaDescontos() {
    return this.lookupBtnContaDescontos;
  }

  public Button getLookupBtnContaFinanciamentos() {
    return this.lookupBtnContaFinanciamentos;
  }

  public Button getLookupBtnContaPassivo() {
    return this.lookupBtnContaPassivo;
  }

  public Button getLookupBtnContaSalariosEOrdenados() {
    return this.lookupBtnContaSalariosEOrdenados;
  }

  /**
   * Can differ from getFinancCcPA().getBean() after the selection is cleared, when the adapter
   * holds a blank bean and this still returns the last row shown.
   */
  public FinancCc getFinancCcBean() {
    return this.financCcBean;
  }

  /**
   * Null until init has run setUpTextFieldBindings.
   */
  public BeanPathAdapter<FinancCc> getFinancCcPA() {
    return this.financCcPA;
  }

  public ValidationSupport getValidationSupport() {
    return this.validationSupport;
  }

  /**
   * Holds the result of the last dialog choice or Enter query, which may be null when nothing was
   * found.
   */
  public FinancAgencia getFinancAgenciaSelected() {
    return this.financAgenciaSelected;
  }

  public CadFilial getCadFilialSelected() {
    return this.cadFilialSelected;
  }

  public FinancBanco getFinancBancoSelected() {
    return this.financBancoSelected;
  }

  public ContabContaLookupController getContaAdiantamentosController() {
    return this.contaAdiantamentosController;
  }

  public ContabContaLookupController getContaAtivoController() {
    return this.contaAtivoController;
  }

  public ContabContaLookupController getContaChequesACompensarController() {
    return this.contaChequesACompensarController;
  }

  public ContabContaLookupController getContaCobrancaSimplesController() {
    return this.contaCobrancaSimplesController;
  }

  public ContabContaLookupController getContaDepositosBloqueadoController() {
    return this.contaDepositosBloqueadoController;
  }

  public ContabContaLookupController getContaDescontosController() {
    return this.contaDescontosController;
  }

  public ContabContaLookupController getContaFinanciamentosController() {
    return this.contaFinanciamentosController;
  }

  public ContabContaLookupController getContaPassivoController() {
    return this.contaPassivoController;
  }

  public ContabContaLookupController getContaSalarioEOrdenadosController() {
    return this.contaSalarioEOrdenadosController;
  }

  /**
   * Returns the live array, so changing its elements changes what equals, hashCode and toString
   * see but not the combo items copied in init.
   */
  public String[] getTIPO_BOLETOS() {
    return this.TIPO_BOLETOS;
  }

  /**
   * Replaces the injected service; selectPage and selectSearchPage read the field on each call and
   * use the new one from then on.
   */
  public void setQueryService(FinancCcQueryService queryService) {
    this.queryService = queryService;
  }

  /**
   * The handlers created in init call getCommandService on each run, so they also use the service
   * set here.
   */
  public void setCommandService(FinancCcCommandService commandService) {
    this.commandService = commandService;
  }

  public void setFinancCcRepository(FinancCcRepository financCcRepository) {
    this.financCcRepository = financCcRepository;
  }

  /**
   * Replacing the dialog after init does not move the handlers setUpLookups attached to the
   * earlier dialog's button and table.
   */
  public void setAgenciaLookupController(AgenciaLookupController agenciaLookupController) {
    this.agenciaLookupController = agenciaLookupController;
  }

  public void setBancoLookupController(BancoLookupController bancoLookupController) {
    this.bancoLookupController = bancoLookupController;
  }

  public void setFilialLookupController(FilialLookupController filialLookupController) {
    this.filialLookupController = filialLookupController;
  }

  public void setFinancAgenciaRepository(FinancAgenciaRepository financAgenciaRepository) {
    this.financAgenciaRepository = financAgenciaRepository;
  }

  public void setBtnInserir(Button btnInserir) {
    this.btnInserir = btnInserir;
  }

  public void setBtnDelete(Button btnDelete) {
    this.btnDelete = btnDelete;
  }

  /**
   * Replacing the table after init leaves the selection listener on the old one, while getTable
   * returns the new one.
   */
  public void setFinancCcTable(TableView<FinancCc> financCcTable) {
    this.financCcTable = financCcTable;
  }

  public void setIdColumn(TableColumn<FinancCc, Integer> idColumn) {
    this.idColumn = idColumn;
  }

  public void setCodigoColumn(TableColumn<FinancCc, String> codigoColumn) {
    this.codigoColumn = codigoColumn;
  }

  public void setDescricaoColumn(TableColumn<FinancCc, String> descricaoColumn) {
    this.descricaoColumn = descricaoColumn;
  }

  /**
   * Replacing a bound control after init does not carry over its adapter binding, mask or
   * handlers; the same holds for the other control setters.
   */
  public void setId(TextField id) {
    this.id = id;
  }

  public void setCodigo(TextField codigo) {
    this.codigo = codigo;
  }

  public void setDescricao(TextField descricao) {
    this.descricao = descricao;
  }

  public void setCcapuracao(CheckBox ccapuracao) {
    this.ccapuracao = ccapuracao;
  }

  public void setLookupBanco(Label lookupBanco) {
    this.lookupBanco = lookupBanco;
  }

  public void setLookupAgencia(Label lookupAgencia) {
    this.lookupAgencia = lookupAgencia;
  }

  public void setLookupFilial(Label lookupFilial) {
    this.lookupFilial = lookupFilial;
  }

  public void setBanco(TextField banco) {
    this.banco = banco;
  }

  public void setTipoCc(ComboBoxAutoComplete<TipoContaCorrente> tipoCc) {
    this.tipoCc = tipoCc;
  }

  public void setAgencia(TextField agencia) {
    this.agencia = agencia;
  }

  public void setNumeroconta(TextField numeroconta) {
    this.numeroconta = numeroconta;
  }

  public void setDv(TextField dv) {
    this.dv = dv;
  }

  public void setConciliarlancamentos(CheckBox conciliarlancamentos) {
    this.conciliarlancamentos = conciliarlancamentos;
  }

  public void setFilial(TextField filial) {
    this.filial = filial;
  }

  public void setFrmPadraoBoleto(ComboBoxAutoComplete<String> frmPadraoBoleto) {
    this.frmPadraoBoleto = frmPadraoBoleto;
  }

  public void setBaixatitulooutrasfilias(CheckBox baixatitulooutrasfilias) {
    this.baixatitulooutrasfilias = baixatitulooutrasfilias;
  }

  public void setInstrucaoSacado(TextArea instrucaoSacado) {
    this.instrucaoSacado = instrucaoSacado;
  }

  public void setBoletosEmTeste(CheckBox boletosEmTeste) {
    this.boletosEmTeste = boletosEmTeste;
  }

  public void setConvenio(TextField convenio) {
    this.convenio = convenio;
  }

  public void setCodigocedente(TextField codigocedente) {
    this.codigocedente = codigocedente;
  }

  public void setCarteiraCobranca(TextField carteiraCobranca) {
    this.carteiraCobranca = carteiraCobranca;
  }

  public void setCarteiraVariacao(TextField carteiraVariacao) {
    this.carteiraVariacao = carteiraVariacao;
  }

  public void setDiasProtesto(TextField diasProtesto) {
    this.diasProtesto = diasProtesto;
  }

  public void setSeqRemessa(TextField seqRemessa) {
    this.seqRemessa = seqRemessa;
  }

  public void setContaAdiantamentos(TextField contaAdiantamentos) {
    this.contaAdiantamentos = contaAdiantamentos;
  }

  public void setContaAtivo(TextField contaAtivo) {
    this.contaAtivo = contaAtivo;
  }

  public void setContaChequesACompensar(TextField contaChequesACompensar) {
    this.contaChequesACompensar = contaChequesACompensar;
  }

  public void setContaCobrancaSimples(TextField contaCobrancaSimples) {
    this.contaCobrancaSimples = contaCobrancaSimples;
  }

  public void setContaDepositosBloqueado(TextField contaDepositosBloqueado) {
    this.contaDepositosBloqueado = contaDepositosBloqueado;
  }

  public void setContaDescontos(TextField contaDescontos) {
    this.contaDescontos = contaDescontos;
  }

  public void setContaFinanciamentos(TextField contaFinanciamentos) {
    this.contaFinanciamentos = contaFinanciamentos;
  }

  public void setContaPassivo(TextField contaPassivo) {
    this.contaPassivo = contaPassivo;
  }

  public void setContaSalarioEOrdenados(TextField contaSalarioEOrdenados) {
    this.contaSalarioEOrdenados = contaSalarioEOrdenados;
  }

  public void setLblLookupContaAdiantamentos(Label lblLookupContaAdiantamentos) {
    this.lblLookupContaAdiantamentos = lblLookupContaAdiantamentos;
  }

  public void setLblLookupContaAtivo(Label lblLookupContaAtivo) {
    this.lblLookupContaAtivo = lblLookupContaAtivo;
  }

  public void setLblLookupContaChequesACompensar(Label lblLookupContaChequesACompensar) {
    this.lblLookupContaChequesACompensar = lblLookupContaChequesACompensar;
  }

  public void setLblLookupContaCobrancaSimples(Label lblLookupContaCobrancaSimples) {
    this.lblLookupContaCobrancaSimples = lblLookupContaCobrancaSimples;
  }

  public void setLblLookupContaDepositosBloqueado(Label lblLookupContaDepositosBloqueado) {
    this.lblLookupContaDepositosBloqueado = lblLookupContaDepositosBloqueado;
  }

  public void setLblLookupContaDescontos(Label lblLookupContaDescontos) {
    this.lblLookupContaDescontos = lblLookupContaDescontos;
  }

  public void setLblLookupContaFinanciamentos(Label lblLookupContaFinanciamentos) {
    this.lblLookupContaFinanciamentos = lblLookupContaFinanciamentos;
  }

  public void setLblLookupContaPassivo(Label lblLookupContaPassivo) {
    this.lblLookupContaPassivo = lblLookupContaPassivo;
  }

  public void setLblLookupContaSalariosEOrdenados(Label lblLookupContaSalariosEOrdenados) {
    this.lblLookupContaSalariosEOrdenados = lblLookupContaSalariosEOrdenados;
  }

  public void setLookupBtnContaAdiantamentos(Button lookupBtnContaAdiantamentos) {
    this.lookupBtnContaAdiantamentos = lookupBtnContaAdiantamentos;
  }

  public void setLookupBtnContaAtivo(Button lookupBtnContaAtivo) {
    this.lookupBtnContaAtivo = lookupBtnContaAtivo;
  }

  public void setLookupBtnContaChequesACompensar(Button lookupBtnContaChequesACompensar) {
    this.lookupBtnContaChequesACompensar = lookupBtnContaChequesACompensar;
  }

  public void setLookupBtnContaCobrancaSimples(Button lookupBtnContaCobrancaSimples) {
    this.lookupBtnContaCobrancaSimples = lookupBtnContaCobrancaSimples;
  }

  public void setLookupBtnContaDepositosBloqueado(Button lookupBtnContaDepositosBloqueado) {
    this.lookupBtnContaDepositosBloqueado = lookupBtnContaDepositosBloqueado;
  }

  public void setLookupBtnContaDescontos(Button lookupBtnContaDescontos) {
    this.lookupBtnContaDescontos = lookupBtnContaDescontos;
  }

  public void setLookupBtnContaFinanciamentos(Button lookupBtnContaFinanciamentos) {
    this.lookupBtnContaFinanciamentos = lookupBtnContaFinanciamentos;
  }

  public void setLookupBtnContaPassivo(Button lookupBtnContaPassivo) {
    this.lookupBtnContaPassivo = lookupBtnContaPassivo;
  }

  public void setLookupBtnContaSalariosEOrdenados(Button lookupBtnContaSalariosEOrdenados) {
    this.lookupBtnContaSalariosEOrdenados = lookupBtnContaSalariosEOrdenados;
  }

  /**
   * Does not reattach the adapter, so the form keeps editing the adapter's bean while the reload
   * methods write into the object given here.
   */
  public void setFinancCcBean(FinancCc financCcBean) {
    this.financCcBean = financCcBean;
  }

  /**
   * The bindings made in setUpTextFieldBindings stay on the previous adapter, while actionSave and
   * selectTableRow switch to the one given here.
   */
  public void setFinancCcPA(BeanPathAdapter<FinancCc> financCcPA) {
    this.financCcPA = financCcPA;
  }

  /**
   * actionSave reads the field for isInvalid and the getter for the messages, so both see the
   * replacement.
   */
  public void setValidationSupport(ValidationSupport validationSupport) {
    this.validationSupport = validationSupport;
  }

  /**
   * Only stores the value; the field, label and bean change when reloadFinancAgenciaDetails runs,
   * as the agencia Enter handler does right after calling this.
   */
  public void setFinancAgenciaSelected(FinancAgencia financAgenciaSelected) {
    this.financAgenciaSelected = financAgenciaSelected;
  }

  public void setCadFilialSelected(CadFilial cadFilialSelected) {
    this.cadFilialSelected = cadFilialSelected;
  }

  /**
   * Also changes the bank id used by the next agency lookup made with Enter in agencia.
   */
  public void setFinancBancoSelected(FinancBanco financBancoSelected) {
    this.financBancoSelected = financBancoSelected;
  }

  public void setContaAdiantamentosController(ContabContaLookupController contaAdiantamentosController) {
    this.contaAdiantamentosController = contaAdiantamentosController;
  }

  public void setContaAtivoController(ContabContaLookupController contaAtivoController) {
    this.contaAtivoController = contaAtivoController;
  }

  public void setContaChequesACompensarController(ContabContaLookupController contaChequesACompensarController) {
    this.contaChequesACompensarController = contaChequesACompensarController;
  }

  public void setContaCobrancaSimplesController(ContabContaLookupController contaCobrancaSimplesController) {
    this.contaCobrancaSimplesController = contaCobrancaSimplesController;
  }

  public void setContaDepositosBloqueadoController(ContabContaLookupController contaDepositosBloqueadoController) {
    this.contaDepositosBloqueadoController = contaDepositosBloqueadoController;
  }

  public void setContaDescontosController(ContabContaLookupController contaDescontosController) {
    this.contaDescontosController = contaDescontosController;
  }

  public void setContaFinanciamentosController(ContabContaLookupController contaFinanciamentosController) {
    this.contaFinanciamentosController = contaFinanciamentosController;
  }

  public void setContaPassivoController(ContabContaLookupController contaPassivoController) {
    this.contaPassivoController = contaPassivoController;
  }

  public void setContaSalarioEOrdenadosController(ContabContaLookupController contaSalarioEOrdenadosController) {
    this.contaSalarioEOrdenadosController = contaSalarioEOrdenadosController;
  }

  /**
   * A replacement array does not reach frmPadraoBoleto once init has copied the earlier elements.
   */
  public void setTIPO_BOLETOS(String[] TIPO_BOLETOS) {
    this.TIPO_BOLETOS = TIPO_BOLETOS;
  }

  /**
   * Two controllers are equal only when each field declared in this class matches pairwise,
   * checked in declaration order and stopping at the first difference; fields inherited from
   * AbstractController are not compared. Injected services, controls, the current bean and the
   * lookup selections all take part.
   */
  public boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof FinancCcController)) return false;
    final FinancCcController other = (FinancCcController) o;
    // Asking the other object's canEqual keeps the result symmetric when a subclass overrides
    // canEqual to refuse plain FinancCcController instances.
    if (!other.canEqual(this)) return false;
    final Object this$queryService = this.getQueryService();
    final Object other$queryService = other.getQueryService();
    // Null-safe pattern repeated for each object field below: both null match, one null does not,
    // otherwise the first value's equals decides.
    if (this$queryService == null ? other$queryService != null : !this$queryService.equals(other$queryService)) return false;
    final Object this$commandService = this.getCommandService();
    final Object other$commandService = other.getCommandService();
    if (this$commandService == null ? other$commandService != null : !this$commandService.equals(other$commandService))
      return false;
    final Object this$financCcRepository = this.getFinancCcRepository();
    final Object other$financCcRepository = other.getFinancCcRepository();
    if (this$financCcRepository == null ? other$financCcRepository != null : !this$financCcRepository.equals(other$financCcRepository))
      return false;
    final Object this$agenciaLookupController = this.getAgenciaLookupController();
    final Object other$agenciaLookupController = other.getAgenciaLookupController();
    if (this$agenciaLookupController == null ? other$agenciaLookupController != null : !this$agenciaLookupController.equals(other$agenciaLookupController))
      return false;
    final Object this$bancoLookupController = this.getBancoLookupController();
    final Object other$bancoLookupController = other.getBancoLookupController();
    if (this$bancoLookupController == null ? other$bancoLookupController != null : !this$bancoLookupController.equals(other$bancoLookupController))
      return false;
    final Object this$filialLookupController = this.getFilialLookupController();
    final Object other$filialLookupController = other.getFilialLookupController();
    if (this$filialLookupController == null ? other$filialLookupController != null : !this$filialLookupController.equals(other$filialLookupController))
      return false;
    final Object this$financAgenciaRepository = this.getFinancAgenciaRepository();
    final Object other$financAgenciaRepository = other.getFinancAgenciaRepository();
    if (this$financAgenciaRepository == null ? other$financAgenciaRepository != null : !this$financAgenciaRepository.equals(other$financAgenciaRepository))
      return false;
    final Object this$btnInserir = this.getBtnInserir();
    final Object other$btnInserir = other.getBtnInserir();
    if (this$btnInserir == null ? other$btnInserir != null : !this$btnInserir.equals(other$btnInserir)) return false;
    final Object this$btnDelete = this.getBtnDelete();
    final Object other$btnDelete = other.getBtnDelete();
    if (this$btnDelete == null ? other$btnDelete != null : !this$btnDelete.equals(other$btnDelete)) return false;
    final Object this$financCcTable = this.getFinancCcTable();
    final Object other$financCcTable = other.getFinancCcTable();
    if (this$financCcTable == null ? other$financCcTable != null : !this$financCcTable.equals(other$financCcTable))
      return false;
    final Object this$idColumn = this.getIdColumn();
    final Object other$idColumn = other.getIdColumn();
    if (this$idColumn == null ? other$idColumn != null : !this$idColumn.equals(other$idColumn)) return false;
    final Object this$codigoColumn = this.getCodigoColumn();
    final Object other$codigoColumn = other.getCodigoColumn();
    if (this$codigoColumn == null ? other$codigoColumn != null : !this$codigoColumn.equals(other$codigoColumn))
      return false;
    final Object this$descricaoColumn = this.getDescricaoColumn();
    final Object other$descricaoColumn = other.getDescricaoColumn();
    if (this$descricaoColumn == null ? other$descricaoColumn != null : !this$descricaoColumn.equals(other$descricaoColumn))
      return false;
    // The id compared here is the text field control, not the record's id; the other control
    // fields are likewise compared as controls.
    final Object this$id = this.getId();
    final Object other$id = other.getId();
    if (this$id == null ? other$id != null : !this$id.equals(other$id)) return false;
    final Object this$codigo = this.getCodigo();
    final Object other$codigo = other.getCodigo();
    if (this$codigo == null ? other$codigo != null : !this$codigo.equals(other$codigo)) return false;
    final Object this$descricao = this.getDescricao();
    final Object other$descricao = other.getDescricao();
    if (this$descricao == null ? other$descricao != null : !this$descricao.equals(other$descricao)) return false;
    final Object this$ccapuracao = this.getCcapuracao();
    final Object other$ccapuracao = other.getCcapuracao();
    if (this$ccapuracao == null ? other$ccapuracao != null : !this$ccapuracao.equals(other$ccapuracao)) return false;
    final Object this$lookupBanco = this.getLookupBanco();
    final Object other$lookupBanco = other.getLookupBanco();
    if (this$lookupBanco == null ? other$lookupBanco != null : !this$lookupBanco.equals(other$lookupBanco))
      return false;
    final Object this$lookupAgencia = this.getLookupAgencia();
    final Object other$lookupAgencia = other.getLookupAgencia();
    if (this$lookupAgencia == null ? other$lookupAgencia != null : !this$lookupAgencia.equals(other$lookupAgencia))
      return false;
    final Object this$lookupFilial = this.getLookupFilial();
    final Object other$lookupFilial = other.getLookupFilial();
    if (this$lookupFilial == null ? other$lookupFilial != null : !this$lookupFilial.equals(other$lookupFilial))
      return false;
    final Object this$banco = this.getBanco();
    final Object other$banco = other.getBanco();
    if (this$banco == null ? other$banco != null : !this$banco.equals(other$banco)) return false;
    final Object this$tipoCc = this.getTipoCc();
    final Object other$tipoCc = other.getTipoCc();
    if (this$tipoCc == null ? other$tipoCc != null : !this$tipoCc.equals(other$tipoCc)) return false;
    final Object this$agencia = this.getAgencia();
    final Object other$agencia = other.getAgencia();
    if (this$agencia == null ? other$agencia != null : !this$agencia.equals(other$agencia)) return false;
    final Object this$numeroconta = this.getNumeroconta();
    final Object other$numeroconta = other.getNumeroconta();
    if (this$numeroconta == null ? other$numeroconta != null : !this$numeroconta.equals(other$numeroconta))
      return false;
    final Object this$dv = this.getDv();
    final Object other$dv = other.getDv();
    if (this$dv == null ? other$dv != null : !this$dv.equals(other$dv)) return false;
    final Object this$conciliarlancamentos = this.getConciliarlancamentos();
    final Object other$conciliarlancamentos = other.getConciliarlancamentos();
    if (this$conciliarlancamentos == null ? other$conciliarlancamentos != null : !this$conciliarlancamentos.equals(other$conciliarlancamentos))
      return false;
    final Object this$filial = this.getFilial();
    final Object other$filial = other.getFilial();
    if (this$filial == null ? other$filial != null : !this$filial.equals(other$filial)) return false;
    final Object this$frmPadraoBoleto = this.getFrmPadraoBoleto();
    final Object other$frmPadraoBoleto = other.getFrmPadraoBoleto();
    if (this$frmPadraoBoleto == null ? other$frmPadraoBoleto != null : !this$frmPadraoBoleto.equals(other$frmPadraoBoleto))
      return false;
    final Object this$baixatitulooutrasfilias = this.getBaixatitulooutrasfilias();
    final Object other$baixatitulooutrasfilias = other.getBaixatitulooutrasfilias();
    if (this$baixatitulooutrasfilias == null ? other$baixatitulooutrasfilias != null : !this$baixatitulooutrasfilias.equals(other$baixatitulooutrasfilias))
      return false;
    final Object this$instrucaoSacado = this.getInstrucaoSacado();
    final Object other$instrucaoSacado = other.getInstrucaoSacado();
    if (this$instrucaoSacado == null ? other$instrucaoSacado != null : !this$instrucaoSacado.equals(other$instrucaoSacado))
      return false;
    final Object this$boletosEmTeste = this.getBoletosEmTeste();
    final Object other$boletosEmTeste = other.getBoletosEmTeste();
    if (this$boletosEmTeste == null ? other$boletosEmTeste != null : !this$boletosEmTeste.equals(other$boletosEmTeste))
      return false;
    final Object this$convenio = this.getConvenio();
    final Object other$convenio = other.getConvenio();
    if (this$convenio == null ? other$convenio != null : !this$convenio.equals(other$convenio)) return false;
    final Object this$codigocedente = this.getCodigocedente();
    final Object other$codigocedente = other.getCodigocedente();
    if (this$codigocedente == null ? other$codigocedente != null : !this$codigocedente.equals(other$codigocedente))
      return false;
    final Object this$carteiraCobranca = this.getCarteiraCobranca();
    final Object other$carteiraCobranca = other.getCarteiraCobranca();
    if (this$carteiraCobranca == null ? other$carteiraCobranca != null : !this$carteiraCobranca.equals(other$carteiraCobranca))
      return false;
    final Object this$carteiraVariacao = this.getCarteiraVariacao();
    final Object other$carteiraVariacao = other.getCarteiraVariacao();
    if (this$carteiraVariacao == null ? other$carteiraVariacao != null : !this$carteiraVariacao.equals(other$carteiraVariacao))
      return false;
    final Object this$diasProtesto = this.getDiasProtesto();
    final Object other$diasProtesto = other.getDiasProtesto();
    if (this$diasProtesto == null ? other$diasProtesto != null : !this$diasProtesto.equals(other$diasProtesto))
      return false;
    final Object this$seqRemessa = this.getSeqRemessa();
    final Object other$seqRemessa = other.getSeqRemessa();
    if (this$seqRemessa == null ? other$seqRemessa != null : !this$seqRemessa.equals(other$seqRemessa)) return false;
    final Object this$contaAdiantamentos = this.getContaAdiantamentos();
    final Object other$contaAdiantamentos = other.getContaAdiantamentos();
    if (this$contaAdiantamentos == null ? other$contaAdiantamentos != null : !this$contaAdiantamentos.equals(other$contaAdiantamentos))
      return false;
    final Object this$contaAtivo = this.getContaAtivo();
    final Object other$contaAtivo = other.getContaAtivo();
    if (this$contaAtivo == null ? other$contaAtivo != null : !this$contaAtivo.equals(other$contaAtivo)) return false;
    final Object this$contaChequesACompensar = this.getContaChequesACompensar();
    final Object other$contaChequesACompensar = other.getContaChequesACompensar();
    if (this$contaChequesACompensar == null ? other$contaChequesACompensar != null : !this$contaChequesACompensar.equals(other$contaChequesACompensar))
      return false;
    final Object this$contaCobrancaSimples = this.getContaCobrancaSimples();
    final Object other$contaCobrancaSimples = other.getContaCobrancaSimples();
    if (this$contaCobrancaSimples == null ? other$contaCobrancaSimples != null : !this$contaCobrancaSimples.equals(other$contaCobrancaSimples))
      return false;
    final Object this$contaDepositosBloqueado = this.getContaDepositosBloqueado();
    final Object other$contaDepositosBloqueado = other.getContaDepositosBloqueado();
    if (this$contaDepositosBloqueado == null ? other$contaDepositosBloqueado != null : !this$contaDepositosBloqueado.equals(other$contaDepositosBloqueado))
      return false;
    final Object this$contaDescontos = this.getContaDescontos();
    final Object other$contaDescontos = other.getContaDescontos();
    if (this$contaDescontos == null ? other$contaDescontos != null : !this$contaDescontos.equals(other$contaDescontos))
      return false;
    final Object this$contaFinanciamentos = this.getContaFinanciamentos();
    final Object other$contaFinanciamentos = other.getContaFinanciamentos();
    if (this$contaFinanciamentos == null ? other$contaFinanciamentos != null : !this$contaFinanciamentos.equals(other$contaFinanciamentos))
      return false;
    final Object this$contaPassivo = this.getContaPassivo();
    final Object other$contaPassivo = other.getContaPassivo();
    if (this$contaPassivo == null ? other$contaPassivo != null : !this$contaPassivo.equals(other$contaPassivo))
      return false;
    final Object this$contaSalarioEOrdenados = this.getContaSalarioEOrdenados();
    final Object other$contaSalarioEOrdenados = other.getContaSalarioEOrdenados();
    if (this$contaSalarioEOrdenados == null ? other$contaSalarioEOrdenados != null : !this$contaSalarioEOrdenados.equals(other$contaSalarioEOrdenados))
      return false;
    final Object this$lblLookupContaAdiantamentos = this.getLblLookupContaAdiantamentos();
    final Object other$lblLookupContaAdiantamentos = other.getLblLookupContaAdiantamentos();
    if (this$lblLookupContaAdiantamentos == null ? other$lblLookupContaAdiantamentos != null : !this$lblLookupContaAdiantamentos.equals(other$lblLookupContaAdiantamentos))
      return false;
    final Object this$lblLookupContaAtivo = this.getLblLookupContaAtivo();
    final Object other$lblLookupContaAtivo = other.getLblLookupContaAtivo();
    if (this$lblLookupContaAtivo == null ? other$lblLookupContaAtivo != null : !this$lblLookupContaAtivo.equals(other$lblLookupContaAtivo))
      return false;
    final Object this$lblLookupContaChequesACompensar = this.getLblLookupContaChequesACompensar();
    final Object other$lblLookupContaChequesACompensar = other.getLblLookupContaChequesACompensar();
    if (this$lblLookupContaChequesACompensar == null ? other$lblLookupContaChequesACompensar != null : !this$lblLookupContaChequesACompensar.equals(other$lblLookupContaChequesACompensar))
      return false;
    final Object this$lblLookupContaCobrancaSimples = this.getLblLookupContaCobrancaSimples();
    final Object other$lblLookupContaCobrancaSimples = other.getLblLookupContaCobrancaSimples();
    if (this$lblLookupContaCobrancaSimples == null ? other$lblLookupContaCobrancaSimples != null : !this$lblLookupContaCobrancaSimples.equals(other$lblLookupContaCobrancaSimples))
      return false;
    final Object this$lblLookupContaDepositosBloqueado = this.getLblLookupContaDepositosBloqueado();
    final Object other$lblLookupContaDepositosBloqueado = other.getLblLookupContaDepositosBloqueado();
    if (this$lblLookupContaDepositosBloqueado == null ? other$lblLookupContaDepositosBloqueado != null : !this$lblLookupContaDepositosBloqueado.equals(other$lblLookupContaDepositosBloqueado))
      return false;
    final Object this$lblLookupContaDescontos = this.getLblLookupContaDescontos();
    final Object other$lblLookupContaDescontos = other.getLblLookupContaDescontos();
    if (this$lblLookupContaDescontos == null ? other$lblLookupContaDescontos != null : !this$lblLookupContaDescontos.equals(other$lblLookupContaDescontos))
      return false;
    final Object this$lblLookupContaFinanciamentos = this.getLblLookupContaFinanciamentos();
    final Object other$lblLookupContaFinanciamentos = other.getLblLookupContaFinanciamentos();
    if (this$lblLookupContaFinanciamentos == null ? other$lblLookupContaFinanciamentos != null : !this$lblLookupContaFinanciamentos.equals(other$lblLookupContaFinanciamentos))
      return false;
    final Object this$lblLookupContaPassivo = this.getLblLookupContaPassivo();
    final Object other$lblLookupContaPassivo = other.getLblLookupContaPassivo();
    if (this$lblLookupContaPassivo == null ? other$lblLookupContaPassivo != null : !this$lblLookupContaPassivo.equals(other$lblLookupContaPassivo))
      return false;
    final Object this$lblLookupContaSalariosEOrdenados = this.getLblLookupContaSalariosEOrdenados();
    final Object other$lblLookupContaSalariosEOrdenados = other.getLblLookupContaSalariosEOrdenados();
    if (this$lblLookupContaSalariosEOrdenados == null ? other$lblLookupContaSalariosEOrdenados != null : !this$lblLookupContaSalariosEOrdenados.equals(other$lblLookupContaSalariosEOrdenados))
      return false;
    final Object this$lookupBtnContaAdiantamentos = this.getLookupBtnContaAdiantamentos();
    final Object other$lookupBtnContaAdiantamentos = other.getLookupBtnContaAdiantamentos();
    if (this$lookupBtnContaAdiantamentos == null ? other$lookupBtnContaAdiantamentos != null : !this$lookupBtnContaAdiantamentos.equals(other$lookupBtnContaAdiantamentos))
      return false;
    final Object this$lookupBtnContaAtivo = this.getLookupBtnContaAtivo();
    final Object other$lookupBtnContaAtivo = other.getLookupBtnContaAtivo();
    if (this$lookupBtnContaAtivo == null ? other$lookupBtnContaAtivo != null : !this$lookupBtnContaAtivo.equals(other$lookupBtnContaAtivo))
      return false;
    final Object this$lookupBtnContaChequesACompensar = this.getLookupBtnContaChequesACompensar();
    final Object other$lookupBtnContaChequesACompensar = other.getLookupBtnContaChequesACompensar();
    if (this$lookupBtnContaChequesACompensar == null ? other$lookupBtnContaChequesACompensar != null : !this$lookupBtnContaChequesACompensar.equals(other$lookupBtnContaChequesACompensar))
      return false;
    final Object this$lookupBtnContaCobrancaSimples = this.getLookupBtnContaCobrancaSimples();
    final Object other$lookupBtnContaCobrancaSimples = other.getLookupBtnContaCobrancaSimples();
    if (this$lookupBtnContaCobrancaSimples == null ? other$lookupBtnContaCobrancaSimples != null : !this$lookupBtnContaCobrancaSimples.equals(other$lookupBtnContaCobrancaSimples))
      return false;
    final Object this$lookupBtnContaDepositosBloqueado = this.getLookupBtnContaDepositosBloqueado();
    final Object other$lookupBtnContaDepositosBloqueado = other.getLookupBtnContaDepositosBloqueado();
    if (this$lookupBtnContaDepositosBloqueado == null ? other$lookupBtnContaDepositosBloqueado != null : !this$lookupBtnContaDepositosBloqueado.equals(other$lookupBtnContaDepositosBloqueado))
      return false;
    final Object this$lookupBtnContaDescontos = this.getLookupBtnContaDescontos();
    final Object other$lookupBtnContaDescontos = other.getLookupBtnContaDescontos();
    if (this$lookupBtnContaDescontos == null ? other$lookupBtnContaDescontos != null : !this$lookupBtnContaDescontos.equals(other$lookupBtnContaDescontos))
      return false;
    final Object this$lookupBtnContaFinanciamentos = this.getLookupBtnContaFinanciamentos();
    final Object other$lookupBtnContaFinanciamentos = other.getLookupBtnContaFinanciamentos();
    if (this$lookupBtnContaFinanciamentos == null ? other$lookupBtnContaFinanciamentos != null : !this$lookupBtnContaFinanciamentos.equals(other$lookupBtnContaFinanciamentos))
      return false;
    final Object this$lookupBtnContaPassivo = this.getLookupBtnContaPassivo();
    final Object other$lookupBtnContaPassivo = other.getLookupBtnContaPassivo();
    if (this$lookupBtnContaPassivo == null ? other$lookupBtnContaPassivo != null : !this$lookupBtnContaPassivo.equals(other$lookupBtnContaPassivo))
      return false;
    final Object this$lookupBtnContaSalariosEOrdenados = this.getLookupBtnContaSalariosEOrdenados();
    final Object other$lookupBtnContaSalariosEOrdenados = other.getLookupBtnContaSalariosEOrdenados();
    if (this$lookupBtnContaSalariosEOrdenados == null ? other$lookupBtnContaSalariosEOrdenados != null : !this$lookupBtnContaSalariosEOrdenados.equals(other$lookupBtnContaSalariosEOrdenados))
      return false;
    // Because the edited record is compared, the same two controllers can stop being equal when
    // either one selects another row.
    final Object this$financCcBean = this.getFinancCcBean();
    final Object other$financCcBean = other.getFinancCcBean();
    if (this$financCcBean == null ? other$financCcBean != null : !this$financCcBean.equals(other$financCcBean))
      return false;
    final Object this$financCcPA = this.getFinancCcPA();
    final Object other$financCcPA = other.getFinancCcPA();
    if (this$financCcPA == null ? other$financCcPA != null : !this$financCcPA.equals(other$financCcPA)) return false;
    final Object this$validationSupport = this.getValidationSupport();
    final Object other$validationSupport = other.getValidationSupport();
    if (this$validationSupport == null ? other$validationSupport != null : !this$validationSupport.equals(other$validationSupport))
      return false;
    // The three lookup selections also take part, so a new bank, agency or branch choice can
    // change the result.
    final Object this$financAgenciaSelected = this.getFinancAgenciaSelected();
    final Object other$financAgenciaSelected = other.getFinancAgenciaSelected();
    if (this$financAgenciaSelected == null ? other$financAgenciaSelected != null : !this$financAgenciaSelected.equals(other$financAgenciaSelected))
      return false;
    final Object this$cadFilialSelected = this.getCadFilialSelected();
    final Object other$cadFilialSelected = other.getCadFilialSelected();
    if (this$cadFilialSelected == null ? other$cadFilialSelected != null : !this$cadFilialSelected.equals(other$cadFilialSelected))
      return false;
    final Object this$financBancoSelected = this.getFinancBancoSelected();
    final Object other$financBancoSelected = other.getFinancBancoSelected();
    if (this$financBancoSelected == null ? other$financBancoSelected != null : !this$financBancoSelected.equals(other$financBancoSelected))
      return false;
    final Object this$contaAdiantamentosController = this.getContaAdiantamentosController();
    final Object other$contaAdiantamentosController = other.getContaAdiantamentosController();
    if (this$contaAdiantamentosController == null ? other$contaAdiantamentosController != null : !this$contaAdiantamentosController.equals(other$contaAdiantamentosController))
      return false;
    final Object this$contaAtivoController = this.getContaAtivoController();
    final Object other$contaAtivoController = other.getContaAtivoController();
    if (this$contaAtivoController == null ? other$contaAtivoController != null : !this$contaAtivoController.equals(other$contaAtivoController))
      return false;
    final Object this$contaChequesACompensarController = this.getContaChequesACompensarController();
    final Object other$contaChequesACompensarController = other.getContaChequesACompensarController();
    if (this$contaChequesACompensarController == null ? other$contaChequesACompensarController != null : !this$contaChequesACompensarController.equals(other$contaChequesACompensarController))
      return false;
    final Object this$contaCobrancaSimplesController = this.getContaCobrancaSimplesController();
    final Object other$contaCobrancaSimplesController = other.getContaCobrancaSimplesController();
    if (this$contaCobrancaSimplesController == null ? other$contaCobrancaSimplesController != null : !this$contaCobrancaSimplesController.equals(other$contaCobrancaSimplesController))
      return false;
    final Object this$contaDepositosBloqueadoController = this.getContaDepositosBloqueadoController();
    final Object other$contaDepositosBloqueadoController = other.getContaDepositosBloqueadoController();
    if (this$contaDepositosBloqueadoController == null ? other$contaDepositosBloqueadoController != null : !this$contaDepositosBloqueadoController.equals(other$contaDepositosBloqueadoController))
      return false;
    final Object this$contaDescontosController = this.getContaDescontosController();
    final Object other$contaDescontosController = other.getContaDescontosController();
    if (this$contaDescontosController == null ? other$contaDescontosController != null : !this$contaDescontosController.equals(other$contaDescontosController))
      return false;
    final Object this$contaFinanciamentosController = this.getContaFinanciamentosController();
    final Object other$contaFinanciamentosController = other.getContaFinanciamentosController();
    if (this$contaFinanciamentosController == null ? other$contaFinanciamentosController != null : !this$contaFinanciamentosController.equals(other$contaFinanciamentosController))
      return false;
    final Object this$contaPassivoController = this.getContaPassivoController();
    final Object other$contaPassivoController = other.getContaPassivoController();
    if (this$contaPassivoController == null ? other$contaPassivoController != null : !this$contaPassivoController.equals(other$contaPassivoController))
      return false;
    final Object this$contaSalarioEOrdenadosController = this.getContaSalarioEOrdenadosController();
    final Object other$contaSalarioEOrdenadosController = other.getContaSalarioEOrdenadosController();
    if (this$contaSalarioEOrdenadosController == null ? other$contaSalarioEOrdenadosController != null : !this$contaSalarioEOrdenadosController.equals(other$contaSalarioEOrdenadosController))
      return false;
    // Arrays.deepEquals compares TIPO_BOLETOS element by element, so two distinct arrays holding
    // the same names count as equal, which the arrays' own equals would not allow.
    if (!java.util.Arrays.deepEquals(this.getTIPO_BOLETOS(), other.getTIPO_BOLETOS())) return false;
    return true;
  }

  /**
   * Lets a subclass that adds state override this so its instances are not equal to a plain
   * FinancCcController, keeping equals symmetric.
   */
  protected boolean canEqual(Object other) {
    return other instanceof FinancCcController;
  }

  /**
   * Folds the hash of each field that equals compares into one running value, so equal controllers
   * hash alike. Int overflow simply wraps. The result changes whenever the current bean or a
   * lookup selection changes, so a controller put in a hash-based collection cannot be found again
   * after such a change.
   */
  public int hashCode() {
    final int PRIME = 59;
    int result = 1;
    final Object $queryService = this.getQueryService();
    // Each step multiplies the running value by 59 and adds the field's hash, or 43 for null:
    // starting at 1, two null fields give 1*59+43 = 102 and then 102*59+43 = 6061.
    result = result * PRIME + ($queryService == null ? 43 : $queryService.hashCode());
    final Object $commandService = this.getCommandService();
    result = result * PRIME + ($commandService == null ? 43 : $commandService.hashCode());
    final Object $financCcRepository = this.getFinancCcRepository();
    result = result * PRIME + ($financCcRepository == null ? 43 : $financCcRepository.hashCode());
    final Object $agenciaLookupController = this.getAgenciaLookupController();
    result = result * PRIME + ($agenciaLookupController == null ? 43 : $agenciaLookupController.hashCode());
    final Object $bancoLookupController = this.getBancoLookupController();
    result = result * PRIME + ($bancoLookupController == null ? 43 : $bancoLookupController.hashCode());
    final Object $filialLookupController = this.getFilialLookupController();
    result = result * PRIME + ($filialLookupController == null ? 43 : $filialLookupController.hashCode());
    final Object $financAgenciaRepository = this.getFinancAgenciaRepository();
    result = result * PRIME + ($financAgenciaRepository == null ? 43 : $financAgenciaRepository.hashCode());
    final Object $btnInserir = this.getBtnInserir();
    result = result * PRIME + ($btnInserir == null ? 43 : $btnInserir.hashCode());
    final Object $btnDelete = this.getBtnDelete();
    result = result * PRIME + ($btnDelete == null ? 43 : $btnDelete.hashCode());
    final Object $financCcTable = this.getFinancCcTable();
    result = result * PRIME + ($financCcTable == null ? 43 : $financCcTable.hashCode());
    final Object $idColumn = this.getIdColumn();
    result = result * PRIME + ($idColumn == null ? 43 : $idColumn.hashCode());
    final Object $codigoColumn = this.getCodigoColumn();
    result = result * PRIME + ($codigoColumn == null ? 43 : $codigoColumn.hashCode());
    final Object $descricaoColumn = this.getDescricaoColumn();
    result = result * PRIME + ($descricaoColumn == null ? 43 : $descricaoColumn.hashCode());
    final Object $id = this.getId();
    result = result * PRIME + ($id == null ? 43 : $id.hashCode());
    final Object $codigo = this.getCodigo();
    result = result * PRIME + ($codigo == null ? 43 : $codigo.hashCode());
    final Object $descricao = this.getDescricao();
    result = result * PRIME + ($descricao == null ? 43 : $descricao.hashCode());
    final Object $ccapuracao = this.getCcapuracao();
    result = result * PRIME + ($ccapuracao == null ? 43 : $ccapuracao.hashCode());
    final Object $lookupBanco = this.getLookupBanco();
    result = result * PRIME + ($lookupBanco == null ? 43 : $lookupBanco.hashCode());
    final Object $lookupAgencia = this.getLookupAgencia();
    result = result * PRIME + ($lookupAgencia == null ? 43 : $lookupAgencia.hashCode());
    final Object $lookupFilial = this.getLookupFilial();
    result = result * PRIME + ($lookupFilial == null ? 43 : $lookupFilial.hashCode());
    final Object $banco = this.getBanco();
    result = result * PRIME + ($banco == null ? 43 : $banco.hashCode());
    final Object $tipoCc = this.getTipoCc();
    result = result * PRIME + ($tipoCc == null ? 43 : $tipoCc.hashCode());
    final Object $agencia = this.getAgencia();
    result = result * PRIME + ($agencia == null ? 43 : $agencia.hashCode());
    final Object $numeroconta = this.getNumeroconta();
    result = result * PRIME + ($numeroconta == null ? 43 : $numeroconta.hashCode());
    final Object $dv = this.getDv();
    result = result * PRIME + ($dv == null ? 43 : $dv.hashCode());
    final Object $conciliarlancamentos = this.getConciliarlancamentos();
    result = result * PRIME + ($conciliarlancamentos == null ? 43 : $conciliarlancamentos.hashCode());
    final Object $filial = this.getFilial();
    result = result * PRIME + ($filial == null ? 43 : $filial.hashCode());
    final Object $frmPadraoBoleto = this.getFrmPadraoBoleto();
    result = result * PRIME + ($frmPadraoBoleto == null ? 43 : $frmPadraoBoleto.hashCode());
    final Object $baixatitulooutrasfilias = this.getBaixatitulooutrasfilias();
    result = result * PRIME + ($baixatitulooutrasfilias == null ? 43 : $baixatitulooutrasfilias.hashCode());
    final Object $instrucaoSacado = this.getInstrucaoSacado();
    result = result * PRIME + ($instrucaoSacado == null ? 43 : $instrucaoSacado.hashCode());
    final Object $boletosEmTeste = this.getBoletosEmTeste();
    result = result * PRIME + ($boletosEmTeste == null ? 43 : $boletosEmTeste.hashCode());
    final Object $convenio = this.getConvenio();
    result = result * PRIME + ($convenio == null ? 43 : $convenio.hashCode());
    final Object $codigocedente = this.getCodigocedente();
    result = result * PRIME + ($codigocedente == null ? 43 : $codigocedente.hashCode());
    final Object $carteiraCobranca = this.getCarteiraCobranca();
    result = result * PRIME + ($carteiraCobranca == null ? 43 : $carteiraCobranca.hashCode());
    final Object $carteiraVariacao = this.getCarteiraVariacao();
    result = result * PRIME + ($carteiraVariacao == null ? 43 : $carteiraVariacao.hashCode());
    final Object $diasProtesto = this.getDiasProtesto();
    result = result * PRIME + ($diasProtesto == null ? 43 : $diasProtesto.hashCode());
    final Object $seqRemessa = this.getSeqRemessa();
    result = result * PRIME + ($seqRemessa == null ? 43 : $seqRemessa.hashCode());
    final Object $contaAdiantamentos = this.getContaAdiantamentos();
    result = result * PRIME + ($contaAdiantamentos == null ? 43 : $contaAdiantamentos.hashCode());
    final Object $contaAtivo = this.getContaAtivo();
    result = result * PRIME + ($contaAtivo == null ? 43 : $contaAtivo.hashCode());
    final Object $contaChequesACompensar = this.getContaChequesACompensar();
    result = result * PRIME + ($contaChequesACompensar == null ? 43 : $contaChequesACompensar.hashCode());
    final Object $contaCobrancaSimples = this.getContaCobrancaSimples();
    result = result * PRIME + ($contaCobrancaSimples == null ? 43 : $contaCobrancaSimples.hashCode());
    final Object $contaDepositosBloqueado = this.getContaDepositosBloqueado();
    result = result * PRIME + ($contaDepositosBloqueado == null ? 43 : $contaDepositosBloqueado.hashCode());
    final Object $contaDescontos = this.getContaDescontos();
    result = result * PRIME + ($contaDescontos == null ? 43 : $contaDescontos.hashCode());
    final Object $contaFinanciamentos = this.getContaFinanciamentos();
    result = result * PRIME + ($contaFinanciamentos == null ? 43 : $contaFinanciamentos.hashCode());
    final Object $contaPassivo = this.getContaPassivo();
    result = result * PRIME + ($contaPassivo == null ? 43 : $contaPassivo.hashCode());
    final Object $contaSalarioEOrdenados = this.getContaSalarioEOrdenados();
    result = result * PRIME + ($contaSalarioEOrdenados == null ? 43 : $contaSalarioEOrdenados.hashCode());
    final Object $lblLookupContaAdiantamentos = this.getLblLookupContaAdiantamentos();
    result = result * PRIME + ($lblLookupContaAdiantamentos == null ? 43 : $lblLookupContaAdiantamentos.hashCode());
    final Object $lblLookupContaAtivo = this.getLblLookupContaAtivo();
    result = result * PRIME + ($lblLookupContaAtivo == null ? 43 : $lblLookupContaAtivo.hashCode());
    final Object $lblLookupContaChequesACompensar = this.getLblLookupContaChequesACompensar();
    result = result * PRIME + ($lblLookupContaChequesACompensar == null ? 43 : $lblLookupContaChequesACompensar.hashCode());
    final Object $lblLookupContaCobrancaSimples = this.getLblLookupContaCobrancaSimples();
    result = result * PRIME + ($lblLookupContaCobrancaSimples == null ? 43 : $lblLookupContaCobrancaSimples.hashCode());
    final Object $lblLookupContaDepositosBloqueado = this.getLblLookupContaDepositosBloqueado();
    result = result * PRIME + ($lblLookupContaDepositosBloqueado == null ? 43 : $lblLookupContaDepositosBloqueado.hashCode());
    final Object $lblLookupContaDescontos = this.getLblLookupContaDescontos();
    result = result * PRIME + ($lblLookupContaDescontos == null ? 43 : $lblLookupContaDescontos.hashCode());
    final Object $lblLookupContaFinanciamentos = this.getLblLookupContaFinanciamentos();
    result = result * PRIME + ($lblLookupContaFinanciamentos == null ? 43 : $lblLookupContaFinanciamentos.hashCode());
    final Object $lblLookupContaPassivo = this.getLblLookupContaPassivo();
    result = result * PRIME + ($lblLookupContaPassivo == null ? 43 : $lblLookupContaPassivo.hashCode());
    final Object $lblLookupContaSalariosEOrdenados = this.getLblLookupContaSalariosEOrdenados();
    result = result * PRIME + ($lblLookupContaSalariosEOrdenados == null ? 43 : $lblLookupContaSalariosEOrdenados.hashCode());
    final Object $lookupBtnContaAdiantamentos = this.getLookupBtnContaAdiantamentos();
    result = result * PRIME + ($lookupBtnContaAdiantamentos == null ? 43 : $lookupBtnContaAdiantamentos.hashCode());
    final Object $lookupBtnContaAtivo = this.getLookupBtnContaAtivo();
    result = result * PRIME + ($lookupBtnContaAtivo == null ? 43 : $lookupBtnContaAtivo.hashCode());
    final Object $lookupBtnContaChequesACompensar = this.getLookupBtnContaChequesACompensar();
    result = result * PRIME + ($lookupBtnContaChequesACompensar == null ? 43 : $lookupBtnContaChequesACompensar.hashCode());
    final Object $lookupBtnContaCobrancaSimples = this.getLookupBtnContaCobrancaSimples();
    result = result * PRIME + ($lookupBtnContaCobrancaSimples == null ? 43 : $lookupBtnContaCobrancaSimples.hashCode());
    final Object $lookupBtnContaDepositosBloqueado = this.getLookupBtnContaDepositosBloqueado();
    result = result * PRIME + ($lookupBtnContaDepositosBloqueado == null ? 43 : $lookupBtnContaDepositosBloqueado.hashCode());
    final Object $lookupBtnContaDescontos = this.getLookupBtnContaDescontos();
    result = result * PRIME + ($lookupBtnContaDescontos == null ? 43 : $lookupBtnContaDescontos.hashCode());
    final Object $lookupBtnContaFinanciamentos = this.getLookupBtnContaFinanciamentos();
    result = result * PRIME + ($lookupBtnContaFinanciamentos == null ? 43 : $lookupBtnContaFinanciamentos.hashCode());
    final Object $lookupBtnContaPassivo = this.getLookupBtnContaPassivo();
    result = result * PRIME + ($lookupBtnContaPassivo == null ? 43 : $lookupBtnContaPassivo.hashCode());
    final Object $lookupBtnContaSalariosEOrdenados = this.getLookupBtnContaSalariosEOrdenados();
    result = result * PRIME + ($lookupBtnContaSalariosEOrdenados == null ? 43 : $lookupBtnContaSalariosEOrdenados.hashCode());
    final Object $financCcBean = this.getFinancCcBean();
    // The edited record's own hash enters here, which is why selecting another row changes the
    // controller's hash.
    result = result * PRIME + ($financCcBean == null ? 43 : $financCcBean.hashCode());
    final Object $financCcPA = this.getFinancCcPA();
    result = result * PRIME + ($financCcPA == null ? 43 : $financCcPA.hashCode());
    final Object $validationSupport = this.getValidationSupport();
    result = result * PRIME + ($validationSupport == null ? 43 : $validationSupport.hashCode());
    final Object $financAgenciaSelected = this.getFinancAgenciaSelected();
    result = result * PRIME + ($financAgenciaSelected == null ? 43 : $financAgenciaSelected.hashCode());
    final Object $cadFilialSelected = this.getCadFilialSelected();
    result = result * PRIME + ($cadFilialSelected == null ? 43 : $cadFilialSelected.hashCode());
    final Object $financBancoSelected = this.getFinancBancoSelected();
    result = result * PRIME + ($financBancoSelected == null ? 43 : $financBancoSelected.hashCode());
    final Object $contaAdiantamentosController = this.getContaAdiantamentosController();
    result = result * PRIME + ($contaAdiantamentosController == null ? 43 : $contaAdiantamentosController.hashCode());
    final Object $contaAtivoController = this.getContaAtivoController();
    result = result * PRIME + ($contaAtivoController == null ? 43 : $contaAtivoController.hashCode());
    final Object $contaChequesACompensarController = this.getContaChequesACompensarController();
    result = result * PRIME + ($contaChequesACompensarController == null ? 43 : $contaChequesACompensarController.hashCode());
    final Object $contaCobrancaSimplesController = this.getContaCobrancaSimplesController();
    result = result * PRIME + ($contaCobrancaSimplesController == null ? 43 : $contaCobrancaSimplesController.hashCode());
    final Object $contaDepositosBloqueadoController = this.getContaDepositosBloqueadoController();
    result = result * PRIME + ($contaDepositosBloqueadoController == null ? 43 : $contaDepositosBloqueadoController.hashCode());
    final Object $contaDescontosController = this.getContaDescontosController();
    result = result * PRIME + ($contaDescontosController == null ? 43 : $contaDescontosController.hashCode());
    final Object $contaFinanciamentosController = this.getContaFinanciamentosController();
    result = result * PRIME + ($contaFinanciamentosController == null ? 43 : $contaFinanciamentosController.hashCode());
    final Object $contaPassivoController = this.getContaPassivoController();
    result = result * PRIME + ($contaPassivoController == null ? 43 : $contaPassivoController.hashCode());
    final Object $contaSalarioEOrdenadosController = this.getContaSalarioEOrdenadosController();
    result = result * PRIME + ($contaSalarioEOrdenadosController == null ? 43 : $contaSalarioEOrdenadosController.hashCode());
    // deepHashCode hashes the names element by element, matching the deepEquals check in equals.
    result = result * PRIME + java.util.Arrays.deepHashCode(this.getTIPO_BOLETOS());
    return result;
  }

  /**
   * Lists each field declared in this class by name, printing controls, services and beans through
   * their own toString and TIPO_BOLETOS through Arrays.deepToString, which gives the bracketed,
   * comma-separated names rather than an array identity; the text reflects current state,
   * including the record being edited.
   */
  public String toString() {
    return "FinancCcController(queryService=" + this.getQueryService() + ", commandService=" + this.getCommandService() + ", financCcRepository=" + this.getFinancCcRepository() + ", agenciaLookupController=" + this.getAgenciaLookupController() + ", bancoLookupController=" + this.getBancoLookupController() + ", filialLookupController=" + this.getFilialLookupController() + ", financAgenciaRepository=" + this.getFinancAgenciaRepository() + ", btnInserir=" + this.getBtnInserir() + ", btnDelete=" + this.getBtnDelete() + ", financCcTable=" + this.getFinancCcTable() + ", idColumn=" + this.getIdColumn() + ", codigoColumn=" + this.getCodigoColumn() + ", descricaoColumn=" + this.getDescricaoColumn() + ", id=" + this.getId() + ", codigo=" + this.getCodigo() + ", descricao=" + this.getDescricao() + ", ccapuracao=" + this.getCcapuracao() + ", lookupBanco=" + this.getLookupBanco() + ", lookupAgencia=" + this.getLookupAgencia() + ", lookupFilial=" + this.getLookupFilial() + ", banco=" + this.getBanco() + ", tipoCc=" + this.getTipoCc() + ", agencia=" + this.getAgencia() + ", numeroconta=" + this.getNumeroconta() + ", dv=" + this.getDv() + ", conciliarlancamentos=" + this.getConciliarlancamentos() + ", filial=" + this.getFilial() + ", frmPadraoBoleto=" + this.getFrmPadraoBoleto() + ", baixatitulooutrasfilias=" + this.getBaixatitulooutrasfilias() + ", instrucaoSacado=" + this.getInstrucaoSacado() + ", boletosEmTeste=" + this.getBoletosEmTeste() + ", convenio=" + this.getConvenio() + ", codigocedente=" + this.getCodigocedente() + ", carteiraCobranca=" + this.getCarteiraCobranca() + ", carteiraVariacao=" + this.getCarteiraVariacao() + ", diasProtesto=" + this.getDiasProtesto() + ", seqRemessa=" + this.getSeqRemessa() + ", contaAdiantamentos=" + this.getContaAdiantamentos() + ", contaAtivo=" + this.getContaAtivo() + ", contaChequesACompensar=" + this.getContaChequesACompensar() + ", contaCobrancaSimples=" + this.getContaCobrancaSimples() + ", contaDepositosBloqueado=" + this.getContaDepositosBloqueado() + ", contaDescontos=" + this.getContaDescontos() + ", contaFinanciamentos=" + this.getContaFinanciamentos() + ", contaPassivo=" + this.getContaPassivo() + ", contaSalarioEOrdenados=" + this.getContaSalarioEOrdenados() + ", lblLookupContaAdiantamentos=" + this.getLblLookupContaAdiantamentos() + ", lblLookupContaAtivo=" + this.getLblLookupContaAtivo() + ", lblLookupContaChequesACompensar=" + this.getLblLookupContaChequesACompensar() + ", lblLookupContaCobrancaSimples=" + this.getLblLookupContaCobrancaSimples() + ", lblLookupContaDepositosBloqueado=" + this.getLblLookupContaDepositosBloqueado() + ", lblLookupContaDescontos=" + this.getLblLookupContaDescontos() + ", lblLookupContaFinanciamentos=" + this.getLblLookupContaFinanciamentos() + ", lblLookupContaPassivo=" + this.getLblLookupContaPassivo() + ", lblLookupContaSalariosEOrdenados=" + this.getLblLookupContaSalariosEOrdenados() + ", lookupBtnContaAdiantamentos=" + this.getLookupBtnContaAdiantamentos() + ", lookupBtnContaAtivo=" + this.getLookupBtnContaAtivo() + ", lookupBtnContaChequesACompensar=" + this.getLookupBtnContaChequesACompensar() + ", lookupBtnContaCobrancaSimples=" + this.getLookupBtnContaCobrancaSimples() + ", lookupBtnContaDepositosBloqueado=" + this.getLookupBtnContaDepositosBloqueado() + ", lookupBtnContaDescontos=" + this.getLookupBtnContaDescontos() + ", lookupBtnContaFinanciamentos=" + this.getLookupBtnContaFinanciamentos() + ", lookupBtnContaPassivo=" + this.getLookupBtnContaPassivo() + ", lookupBtnContaSalariosEOrdenados=" + this.getLookupBtnContaSalariosEOrdenados() + ", financCcBean=" + this.getFinancCcBean() + ", financCcPA=" + this.getFinancCcPA() + ", validationSupport=" + this.getValidationSupport() + ", financAgenciaSelected=" + this.getFinancAgenciaSelected() + ", cadFilialSelected=" + this.getCadFilialSelected() + ", financBancoSelected=" + this.getFinancBancoSelected() + ", contaAdiantamentosController=" + this.getContaAdiantamentosController() + ", contaAtivoController=" + this.getContaAtivoController() + ", contaChequesACompensarController=" + this.getContaChequesACompensarController() + ", contaCobrancaSimplesController=" + this.getContaCobrancaSimplesController() + ", contaDepositosBloqueadoController=" + this.getContaDepositosBloqueadoController() + ", contaDescontosController=" + this.getContaDescontosController() + ", contaFinanciamentosController=" + this.getContaFinanciamentosController() + ", contaPassivoController=" + this.getContaPassivoController() + ", contaSalarioEOrdenadosController=" + this.getContaSalarioEOrdenadosController() + ", TIPO_BOLETOS=" + java.util.Arrays.deepToString(this.getTIPO_BOLETOS()) + ")";
  }


}
