/*
 * Drives a JavaFX screen that edits the list of fiscal documents referenced by an invoice, kept as
 * FatDoctoRef rows in a table. The access-key text field is bound both ways, through a
 * BeanPathAdapter, to one bean. Selecting a table row swaps that bean, so the field always edits
 * the selected row. Typing a key picks the document type in the combo. A validator requires a
 * 44-digit key that passes the check-digit test. A lookup modal can fill the key through the
 * reloadLctoDetails callback. Insert and delete change the table's item list, and delete calls the
 * repository only for rows with a positive id.
 */
package com.zalralia.fx.fat.lcto.controller;

import com.fincatto.documentofiscal.DFModelo;
import com.fincatto.documentofiscal.nfe400.utils.NFVerificaChave;
import com.zalralia.controls.ComboBoxAutoComplete;
import com.zalralia.def.TipoDoctoRef;
import com.zalralia.domain.empresa.FatDoctoC;
import com.zalralia.domain.empresa.FatDoctoRef;
import com.zalralia.fx.AbstractController;
import com.zalralia.fx.fat.lookup.controller.LancamentoChaveAcessoLookupController;
import com.zalralia.main.mainwindow.StartMainWindow;
import com.zalralia.repository.empresa.FatDoctoRefRepository;
import com.zalralia.utils.ZalraliaUtils;

import java.util.Arrays;
import java.util.Optional;

import javafx.beans.property.SimpleStringProperty;
import javafx.beans.value.ObservableValue;
import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.fxml.FXML;
import javafx.scene.Parent;
import javafx.scene.control.Alert;
import javafx.scene.control.ButtonType;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableView;
import javafx.scene.control.TextField;
import javafx.scene.control.cell.TextFieldTableCell;
import javafx.scene.text.Text;
import javafx.scene.text.TextFlow;
import javafx.util.StringConverter;

import jfxtras.labs.scene.control.BeanPathAdapter;
import jfxtras.scene.control.LocalDateTextField;

import lombok.Data;

import org.apache.commons.lang3.StringUtils;
import org.controlsfx.validation.Severity;
import org.controlsfx.validation.ValidationMessage;
import org.controlsfx.validation.ValidationResult;
import org.controlsfx.validation.ValidationSupport;
import org.controlsfx.validation.Validator;
import org.springframework.context.annotation.Lazy;
import org.springframework.data.domain.PageRequest;
import org.springframework.stereotype.Component;

@Component
@Lazy
@Data
public class FatDoctoRefController extends AbstractController {
  @FXML
  private TableView<FatDoctoRef> fatDoctoRefTable;

  @FXML
  private TableColumn<FatDoctoRef, String> nfeRefChaveAcessoColumn;

  @FXML
  private TableColumn<FatDoctoRef, String> numeroColumn;

  @FXML
  private TableColumn<FatDoctoRef, String> emissaoColumn;

  @FXML
  private TextField textFieldPesquisa;

  @FXML
  private ComboBoxAutoComplete<TipoDoctoRef> nfeRefDocumento;

  @FXML
  private TextField nfeRefChaveAcesso;

  @FXML
  private TextField nfeRefNumerodocto;

  @FXML
  private TextField nfeRefNumerocoo;

  @FXML
  private TextField fatDoctoRef;

  @FXML
  private LocalDateTextField emissao;

  @FXML
  private TextFlow textFlowError;

  /** BEAN */
  FatDoctoRef fatDoctoRefBean = new FatDoctoRef();

  /**
   * Built on demand by getFatDoctoRefBeanPA over the current bean; selectTableRow later points it
   * at another row with setBean.
   */
  BeanPathAdapter<FatDoctoRef> fatDoctoRefBeanPA;

  /** VALIDACOES */
  ValidationSupport validationSupport = new ValidationSupport();

  /** LOOKUPS **/
  private LancamentoChaveAcessoLookupController lancamentoChaveAcessoLookupController =
      (LancamentoChaveAcessoLookupController)
          StartMainWindow.SPRING_CONTEXT.getBean(
              "lancamentoChaveAcessoLookupController", LancamentoChaveAcessoLookupController.class);

  /**
   * Holds the document chosen in the lookup; reloadLctoDetails sets it, and it is null when the
   * lookup returns nothing.
   */
  private FatDoctoC fatDoctoC;

  @SuppressWarnings("unchecked")
  @Override
  protected void init() {
    // Creates the adapter over the initial empty bean and binds the key field to it before any row
    // is selected.
    setUpTextFieldBindings();
    setUpValidation();
    // CONFIGURANDO COMBOS

    getNfeRefDocumento()
        .setItems(FXCollections.observableList(Arrays.asList(TipoDoctoRef.values())));

    getNfeRefDocumento().initialize();

    getNfeRefDocumento()
        .setConverter(
            new StringConverter<TipoDoctoRef>() {

              @Override
              public String toString(TipoDoctoRef object) {
                // The combo shows descriptions, and fromString returns null, so typed text never
                // becomes a value and only list selection counts.
                return object.getDescricao();
              }

              @Override
              public TipoDoctoRef fromString(String string) {
                return null;
              }
            });

    // CONFIGURANDO LISTENER EVENTO ALTERACAO DE CHAVE DE ACESSO
    getNfeRefChaveAcesso()
        .textProperty()
        .addListener(
            (observable, oldValue, newValue) -> {

              // Keys shorter than 22 characters leave the combo as it is; from 22 on, NFE selects
              // type 1, CTE selects type 7, and any other model falls back to type 1.
              if (StringUtils.length(newValue) >= 22) {
                DFModelo modelo = ZalraliaUtils.getModelo(newValue);
                switch (modelo) {
                  case NFE:
                    getNfeRefDocumento().getSelectionModel().select(TipoDoctoRef.TIPO_DOCTO_REF_1);
                    break;
                  case CTE:
                    getNfeRefDocumento().getSelectionModel().select(TipoDoctoRef.TIPO_DOCTO_REF_7);
                    break;
                  default:
                    getNfeRefDocumento().getSelectionModel().select(TipoDoctoRef.TIPO_DOCTO_REF_1);
                    break;
                }
                // The row stores the type's description rather than the enum; selectTableRow turns
                // it back with valueOfDescricao.
                getFatDoctoRefBean()
                    .setNfeRefDocumento(
                        getNfeRefDocumento().getSelectionModel().getSelectedItem().getDescricao());
              }

              // Runs on every change, whatever the length, so the key column shows text the
              // binding has just written into the bean.
              getTable().refresh();
            });

    // PROPRIEDADES DAS TABELAS
    getNfeRefChaveAcessoColumn()
        .setCellValueFactory(
            cellData -> new SimpleStringProperty(cellData.getValue().getNfeRefChaveAcesso()));
    // Makes key cells editable as text; a commit writes the new text straight onto the row object.
    getNfeRefChaveAcessoColumn().setCellFactory(TextFieldTableCell.forTableColumn());
    getNfeRefChaveAcessoColumn()
        .setOnEditCommit(
            (edit) -> {
              edit.getRowValue().setNfeRefChaveAcesso(edit.getNewValue());
            });

    // A lookup load failure is only printed, and the rest of init still runs.
    try {
      lancamentoChaveAcessoLookupController.load();
    } catch (Exception e) {
      e.printStackTrace();
    }

    final ObservableList list = (ObservableList) textFlowError.getChildren();

    validationSupport.validationResultProperty().addListener(
        (o, oldValue, newValue) -> {
          list.clear();
          // The first message has no prefix and each later one gets ", ", so messages "A" and "B"
          // become Text nodes "A" and ", B".
          String plic = "";
          for (ValidationMessage validationMessage : newValue.getMessages()) {
            list.add(new Text(plic + validationMessage.getText()));
            plic = ", ";
          }
        });

    try {
      // Registration is reflective and uses getMethod, which finds only public methods, so both
      // method names must stay public and match exactly; a mismatch throws NoSuchMethodException,
      // which is only printed.
      lancamentoChaveAcessoLookupController.registerLookup(
          this,
          this.getClass().getMethod("reloadLctoDetails", new Class[] {Object.class}),
          this.getClass().getMethod("actionSearchChaveAcesso"),
          null);

    } catch (NoSuchMethodException e) {
      e.printStackTrace();
    }
    // CONFIG TABELA LANCAMENTOS
    getTable()
        .getSelectionModel()
        .selectedItemProperty()
        .addListener(
            tableRowSelectionChanged);
  }

  public void reloadLctoDetails(Object lookupSelected) {
    // A null selection clears fatDoctoC but keeps the field text; a document writes its key into
    // the field, which through the binding updates the current bean and fires the key listener.
    this.setFatDoctoC((lookupSelected != null ? (FatDoctoC) lookupSelected : null));
    if (this.fatDoctoC != null) {
      this.nfeRefChaveAcesso.setText(this.fatDoctoC.getNfechaveacesso());
    }
  }

  @FXML
  public void actionSearchChaveAcesso() {

    // The modal is owned by the table's window, so the table must already be in a scene.
    this.showModal(
        (Parent) this.lancamentoChaveAcessoLookupController.getFxmlLoader().getRoot(),
        "Pesquisar Chave de acesso",
        this.getFatDoctoRefTable().getScene().getWindow());
  }

  @Override
  public void actionSave() {
    getFatDoctoRefTable()
        .getItems()
        .forEach(
            val -> {
              // Prints each row's key and model to standard output, then refreshes the table;
              // nothing is written to the repository here.
              System.out.println(val.getNfeRefChaveAcesso());
              System.out.println(val.getNfeRefModelo());
            });

    getTable().refresh();
  }

  @Override
  public void selectPage(PageRequest pageRequest) {

  }

  @Override
  public void selectSearchPage(PageRequest pageRequest, String search) {

  }

  @Override
  public void actionInsert() {
    // A new row gets a UUID and type 1's description; selectLast then selects it, which triggers
    // the table's selection listener.
    FatDoctoRef fatDoctoRef = new FatDoctoRef();
    fatDoctoRef.initializeUUID();
    fatDoctoRef.setNfeRefDocumento(TipoDoctoRef.TIPO_DOCTO_REF_1.getDescricao());
    this.fatDoctoRefTable.getItems().add(fatDoctoRef);
    this.fatDoctoRefTable.getSelectionModel().selectLast();
  }

  @Override
  public void actionDelete() {
    // Confirmação
    FatDoctoRef fatDoctoRef =
        this.getFatDoctoRefTable().getSelectionModel().getSelectedItem();
    if (fatDoctoRef != null) {
      Alert alert =
          this.getAlert(
              Alert.AlertType.CONFIRMATION,
              "EXCLUIR REFERENCIA!",
              "DESEJA REALMENTE EXCLUIR " + "\n" + fatDoctoRef.getNfeRefChaveAcesso() + "?",
              "");
      alert.initOwner(this.getTable().getScene().getWindow());
      Optional<ButtonType> buttonType2 = alert.showAndWait();
      this.getTable().requestFocus();
      if (buttonType2.isPresent()) {
        // Only ButtonType.YES goes ahead; any other button, or closing the dialog, leaves the row
        // in place.
        if (buttonType2.get().equals(ButtonType.YES)) {

          try {
            // Rows without a positive id are removed from the table only, with no repository call.
            if (fatDoctoRef.getId().intValue() > 0) {
              ((FatDoctoRefRepository)
                      StartMainWindow.SPRING_CONTEXT.getBean(
                          "fatDoctoRefRepository", FatDoctoRefRepository.class))
                  .delete(fatDoctoRef);
            }
            this.fatDoctoRefTable.getItems().remove(fatDoctoRef);
            this.fatDoctoRefTable.refresh();
          } catch (Exception e) {
            e.printStackTrace();
          }
        }
      }
    } else {
      Alert alert =
          this.getAlert(Alert.AlertType.INFORMATION, "EXCLUIR REFERENCIA!", "NENHUM ITEM SELECIONADO", "");
      alert.initOwner(this.getTable().getScene().getWindow());
      alert.showAndWait();
    }
  }

  @Override
  public Parent load() {
    // Returns null rather than a view root.
    return null;
  }

  @Override
  public void deleteSelectedItem(Object selectedItem) {

  }

  @Override
  public void selectTableRow(Object item) {

    // A cleared selection keeps the previous bean bound to the field.
    if (item != null) {
      setFatDoctoRefBean((FatDoctoRef) item);
      // Redirects the bound key field to the selected row, so edits in the field change that row.
      getFatDoctoRefBeanPA().setBean(fatDoctoRefBean);
      getNfeRefDocumento()
          .getSelectionModel()
          .select(TipoDoctoRef.valueOfDescricao(getFatDoctoRefBean().getNfeRefDocumento()));
    }
  }

  @Override
  public void actionSelectedTabEdit() {

  }

  @Override
  public void actionSelectedTabList() {

  }

  private void setUpValidation() {
    // Validacoes
    validationSupport.registerValidator(
        nfeRefChaveAcesso,
        true,
        Validator.<String>combine(
            Validator.createEmptyValidator("Chave de acesso requerida"),
            Validator.<String>createPredicateValidator(
                val -> isChaveAcessoValida(), "Chave de acesso inválida", Severity.ERROR)));
  }

  private boolean isChaveAcessoValida() {
    String chave = getChaveAcesso(getNfeRefChaveAcesso().getText());

    return FatDoctoRefController.chaveAcessoValida(chave);
  }

  public static String getChaveAcesso(String chave) {
    // Null becomes empty, and every non-digit is dropped, so "1234 5678-9" gives "123456789".
    return StringUtils.defaultString(chave).replaceAll("[^0-9]", "");
  }

  public static boolean chaveAcessoValida(String chave) {

    // Only exactly 44 digits pass to the check-digit test; any other length, including empty, is
    // invalid.
    if (StringUtils.defaultString(chave).length() != 44) return false;

    if (StringUtils.defaultString(chave).length() == 44) {
      return NFVerificaChave.isChaveValida(chave);
    } else {
      return false;
    }
  }

  /** TextField Binder ************************************************************ */
  private void setUpTextFieldBindings() {
    // The path "nfeRefChaveAcesso" must match a bean property name, or the field is not linked to
    // the row.
    getFatDoctoRefBeanPA().bindBidirectional("nfeRefChaveAcesso", nfeRefChaveAcesso.textProperty());
  }

  @Override
  public void actionRefreshList() {
    getTable().refresh();

  }

  @Override
  public TableView<FatDoctoRef> getTable() {
    return fatDoctoRefTable;
  }

  // Adaptador criado sob demanda sobre o bean atual
  public BeanPathAdapter<FatDoctoRef> getFatDoctoRefBeanPA() {
    // The first call, from setUpTextFieldBindings during init, creates the adapter; later calls
    // reuse it.
    if (fatDoctoRefBeanPA == null) {
      setFatDoctoRefBeanPA(new BeanPathAdapter<FatDoctoRef>(getFatDoctoRefBean()));
    }
    return fatDoctoRefBeanPA;
  }
}
