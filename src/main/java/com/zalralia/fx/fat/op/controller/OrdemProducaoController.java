/*
 * JavaFX controller for a production-order screen. It pairs a master table of FatOrdemProducao,
 * filtered by the checked statuses, with an edit form bound through a BeanPathAdapter, and a
 * detail table of FatOrdemProducaoItem rows with their own bound quantity, value and total fields.
 * Selecting an order swaps the bound bean and reloads its transactions, product and items;
 * selecting an item does the same for the item form. Item totals are quantity × value and are
 * summed into the order total, which divided by the order quantity gives the unit cost. Saving
 * writes the order and then each item that has a product. Generating first saves silently, then
 * validates, asks for confirmation and calls the command service.
 */
package com.zalralia.fx.fat.op.controller;

import com.jasongoodwin.monads.Try;
import com.zalralia.controls.ComboBoxAutoComplete;
import com.zalralia.def.StatusOrdemProducao;
import com.zalralia.domain.empresa.CadFilial;
import com.zalralia.domain.empresa.FatOrdemProducao;
import com.zalralia.domain.empresa.FatOrdemProducaoItem;
import com.zalralia.domain.empresa.FatParameter;
import com.zalralia.domain.empresa.FatProduto;
import com.zalralia.domain.empresa.FatTransacao;
import com.zalralia.entity.fat.domain.Parameters;
import com.zalralia.fat.nfe.Utils;
import com.zalralia.fx.AbstractController;
import com.zalralia.fx.fat.lookup.controller.FatProdutoLookupController;
import com.zalralia.fx.fat.lookup.controller.FatTransacaoLookupController;
import com.zalralia.fx.fat.op.controller.action.ActionAplicarOperacaoQtdeMateriaPrima;
import com.zalralia.fx.fat.op.controller.def.Operacao;
import com.zalralia.repository.empresa.CadFilialRepository;
import com.zalralia.repository.empresa.FatOrdemProducaoItemRepository;
import com.zalralia.repository.empresa.FatParameterRepository;
import com.zalralia.service.FatOrdemProducaoCommandService;
import com.zalralia.service.FatOrdemProducaoItemCommandService;
import com.zalralia.service.FatOrdemProducaoQueryService;
import com.zalralia.service.FatProdutoQueryService;

import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.Properties;
import java.util.UUID;
import java.util.stream.Collectors;

import javafx.beans.property.ObjectProperty;
import javafx.beans.property.SimpleObjectProperty;
import javafx.beans.property.SimpleStringProperty;
import javafx.collections.FXCollections;
import javafx.collections.ListChangeListener;
import javafx.event.ActionEvent;
import javafx.fxml.FXML;
import javafx.fxml.FXMLLoader;
import javafx.scene.Parent;
import javafx.scene.control.Alert;
import javafx.scene.control.Button;
import javafx.scene.control.ButtonType;
import javafx.scene.control.Cell;
import javafx.scene.control.Label;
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
import javafx.util.converter.LongStringConverter;

import javax.inject.Inject;

import jfxtras.labs.scene.control.BeanPathAdapter;
import jfxtras.labs.scene.control.BigDecimalField;
import jfxtras.scene.control.LocalDateTextField;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

import org.apache.commons.lang3.ObjectUtils;
import org.apache.commons.lang3.StringUtils;
import org.controlsfx.control.CheckComboBox;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.context.annotation.Lazy;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageRequest;
import org.springframework.stereotype.Component;

@Lazy
@Component
@Data
@EqualsAndHashCode(callSuper = false)
@ToString(callSuper = false)
public class OrdemProducaoController extends AbstractController {

  /**
   * Used in this class only by selectPage and selectSearchPage, to read pages of orders restricted
   * to the checked statuses.
   */
  @Inject @Lazy
  @Getter
  @Setter
  private FatOrdemProducaoQueryService queryService;

  /**
   * Creates, saves, deletes and generates orders. actionInsert and actionSave reach it through
   * getCommandService(); deleteSelectedItem and actionGerarOrdem use the field directly.
   */
  @Inject @Lazy
  @Getter
  @Setter
  private FatOrdemProducaoCommandService commandService;

  /**
   * Read only by reloadItens, which calls it only for orders whose id is above zero.
   */
  @Inject @Lazy
  @Getter
  @Setter
  private FatOrdemProducaoItemRepository fatOrdemProducaoItemRepository;

  /**
   * Creates the blank rows added by actionInsertMateriaPrima, saves each item that has a product
   * in actionSave, and deletes single items in actionDeleteMateriaPrima.
   */
  @Inject
  @Getter
  @Setter
  private FatOrdemProducaoItemCommandService fatOrdemProducaoItemCommandService;

  @FXML
  @Getter
  @Setter
  Button btnInserir;

  @FXML
  @Getter
  @Setter
  Button btnDelete;

  /**
   * Master table returned by getTable(). Its scene window is the owner of every lookup modal.
   */
  @FXML
  @Getter
  @Setter
  TableView<FatOrdemProducao> fatOrdemProducaoTable;

  @FXML
  @Getter
  @Setter
  TableColumn<FatOrdemProducao, Long> idColumn;

  @FXML
  @Getter
  @Setter
  TableColumn<FatOrdemProducao, String> descricaoColumn;

  @FXML
  @Getter
  @Setter
  private TableColumn<FatOrdemProducao, String> dataColumn;

  @FXML
  @Getter
  @Setter
  private Tab tabProdutos;

  /** Details */
  @FXML
  @Getter
  @Setter
  private TableView<FatOrdemProducaoItem> tableMateriaPrima;

  @FXML
  @Getter
  @Setter
  private TableColumn<FatOrdemProducaoItem, String> codigoProduto;

  @FXML
  @Getter
  @Setter
  private TableColumn<FatOrdemProducaoItem, String> descricaoProduto;

  @FXML
  @Getter
  @Setter
  private TableColumn<FatOrdemProducaoItem, String> qtdeProduto;

  @FXML
  @Getter
  @Setter
  private TableColumn<FatOrdemProducaoItem, String> valorProduto;

  @FXML
  @Getter
  @Setter
  private TableColumn<FatOrdemProducaoItem, String> totalProduto;

  /**
   * Typed on FatOrdemProducao, so this column belongs to the master table, not to the item table;
   * init fills it from the two control numbers.
   */
  @FXML
  @Getter
  @Setter
  private TableColumn<FatOrdemProducao, String> controlesColumn;

  @FXML
  @Getter
  @Setter
  private TableColumn<FatOrdemProducao, String> statusColumn;

  @FXML
  @Getter
  @Setter
  private Button btnInserirMateriaPrima;

  /** Item Details */
  @FXML
  @Getter
  @Setter
  private Tab tabEditarProduto;

  /**
   * Raw-material code entry of the item form. setLookupDetails resolves it on Enter and opens the
   * raw-material lookup on F1.
   */
  @FXML
  @Getter
  @Setter
  private TextField materiaPrima;

  /**
   * Bound to the item's qtde. The focus and Enter handlers in init turn this field and the value
   * field into the line total.
   */
  @FXML
  @Getter
  @Setter
  private BigDecimalField qtdeProdutoField;

  @FXML
  @Getter
  @Setter
  private Label materiaPrimaLabel;

  @FXML
  @Getter
  @Setter
  private BigDecimalField valorProdutoField;

  @FXML
  @Getter
  @Setter
  private BigDecimalField totalProdutoField;

  /**
   * Shows the exit transaction code. Enter resolves typed text through reloadTransacaoSaida, and
   * F1 opens the lookup.
   */
  @FXML
  @Getter
  @Setter
  private TextField transacaoSaida;

  @FXML
  @Getter
  @Setter
  private Button lookupBtnTransacaoSaida;

  @FXML
  @Getter
  @Setter
  private Label transacaoLookupSaida;

  @FXML
  @Getter
  @Setter
  private Label totalLabel;

  @FXML
  @Getter
  @Setter
  private Label custoLabel;

  @FXML
  @Getter
  @Setter
  private TextField transacaoEntrada;

  @FXML
  @Getter
  @Setter
  private Button lookupBtnTransacaoEntrada;

  @FXML
  @Getter
  @Setter
  private Label transacaoLookupEntrada;

  /** Form Details */
  @FXML
  @Getter
  @Setter
  TextField codigo;
  @FXML
  @Getter
  @Setter
  TextField descricao;
  @FXML
  @Getter
  @Setter
  private LocalDateTextField dataInicio;
  @FXML
  @Getter
  @Setter
  private LocalDateTextField dataFinal;
  /**
   * Order quantity, bound to the bean's qtde. A positive new value makes init's listener recompute
   * the unit cost.
   */
  @FXML
  @Getter
  @Setter
  private BigDecimalField qtde;
  @FXML
  @Getter
  @Setter
  private TextField produto;

  @FXML
  @Getter
  @Setter
  private Button lookupBtnProduto;

  @FXML
  @Getter
  @Setter
  private Label produtoLookup;

  /**
   * Status filter for the master list. selectPage and selectSearchPage query only while at least
   * one entry is checked.
   */
  @FXML
  @Getter
  @Setter
  private CheckComboBox<StatusOrdemProducao> statusOrdem;

  @FXML
  @Getter
  @Setter
  private Button okOperacao;

  /**
   * Filled with every Operacao value in init; okOperacao applies the chosen one.
   */
  @FXML
  @Getter
  @Setter
  private ComboBoxAutoComplete<Operacao> operacao;

  @FXML
  @Getter
  @Setter
  private BigDecimalField valorOperacao;

  /**
   * Order under edit. It starts as an empty instance; selectTableRow replaces it with the selected
   * row object itself, so form edits written through the adapter land on that row.
   */
  @Getter
  @Setter
  FatOrdemProducao fatOrdemProducaoBean = new FatOrdemProducao();

  /**
   * Created once in setUpTextFieldBindings. On each selection only its bean changes, through
   * setBean.
   */
  @Getter
  @Setter
  BeanPathAdapter<FatOrdemProducao> fatOrdemProducaoPA;

  /**
   * Item under edit. selectTableRowItem replaces it with the selected row. The duplicate check in
   * reloadMateriaPrimaDetails skips the row that has this bean's UUID.
   */
  @Getter
  @Setter
  FatOrdemProducaoItem fatOrdemProducaoItemBean = new FatOrdemProducaoItem();

  /**
   * Item adapter, created in setUpItemsTextFieldBindings and repointed by selectTableRowItem.
   */
  @Getter
  @Setter
  BeanPathAdapter<FatOrdemProducaoItem> fatoOrdemProducaoItemPA;

  /**
   * Entry and exit transactions chosen through the fields or lookups. notValidaDados requires
   * both, and actionSave copies them onto the order before saving.
   */
  @Getter @Setter private FatTransacao fatTransacaoEntradaSelected;
  @Getter @Setter private FatTransacao fatTransacaoSaidaSelected;
  private FatProduto produtoSelected;
  /**
   * Raw material of the current item. Its setter is written by hand so that it also updates the
   * item bean and the matching table row.
   */
  private FatProduto materiaPrimaSelected;

  /**
   * Lookup for the exit transaction. Each of its select paths ends in reloadTransacaoSaidaDetails.
   */
  @Getter
  @Setter
  @Inject
  private FatTransacaoLookupController transacaoLookupSaidaController;

  /**
   * Lookup for the entry transaction. Each of its select paths ends in
   * reloadTransacaoEntradaDetails.
   */
  @Getter
  @Setter
  @Inject
  private FatTransacaoLookupController transacaoEntradaLookupController;

  /**
   * The qualifier selects the product lookup used for raw materials, separate from the one for the
   * produced product below.
   */
  @Getter
  @Setter
  @Inject
  @Qualifier("produtoInicialLookupController")
  private FatProdutoLookupController materiaPrimaLookupController;

  /**
   * Product lookup for the order's produced product. Its selections go through
   * reloadProdutoDetails.
   */
  @Getter
  @Setter
  @Inject
  @Qualifier("produtoProducaoLookupController")
  private FatProdutoLookupController fatProdutoLookupController;

  /**
   * Together with the next two fields, used only in reloadMateriaPrimaDetails to price a raw
   * material chosen for a new item.
   */
  @Getter
  @Setter
  @Inject @Lazy
  private CadFilialRepository cadFilialRepository;

  @Getter
  @Setter
  @Inject @Lazy
  private FatParameterRepository fatParameterRepository;

  @Getter
  @Setter
  @Inject @Lazy
  private FatProdutoQueryService fatProdutoQueryService;

  // Calculo
  @Getter @Setter SimpleStringProperty totalLabelProperty = new SimpleStringProperty();
  /**
   * Both label properties are bound both ways to their labels, so reloadTotal and
   * reloadCustoUnitario update the screen by setting them.
   */
  @Getter @Setter SimpleStringProperty custoLabelProperty = new SimpleStringProperty();
  /**
   * Holds the latest item sum set by reloadTotal. ChangeListeners fire only when the new value is
   * not equals() to the old, and BigDecimal equality counts scale, so 13.50 after 13.5 fires but
   * 13.50 again does not.
   */
  @Getter @Setter ObjectProperty<BigDecimal> totalProperty = new SimpleObjectProperty<>();

  /**
   * Static and public, so one flag is shared by every instance. actionGerarOrdem clears it around
   * its own actionSave call, which hides the success message, and sets it back right after.
   */
  public static boolean SHOW_SAVE_ALERT = true;

  /** Set when actionSave is blocked by validation or fails, so actionGerarOrdem stops. */
  private boolean saveFailed = false;

  /**
   * Lookup's
   */
  @FXML
  public void actionLookupFatTransacaoEntrada() {
    // All four lookups open as modals over the master table's window. Their roots come from the
    // lookup controllers that init loads.
    showModal(
        transacaoEntradaLookupController.getFxmlLoader().getRoot(),
        "Pesquisar Transação de Entrada",
        fatOrdemProducaoTable.getScene().getWindow());
  }

  @FXML
  public void actionLookupFatTransacaoSaida() {
    showModal(
        transacaoLookupSaidaController.getFxmlLoader().getRoot(),
        "Pesquisar Transação de Saída",
        fatOrdemProducaoTable.getScene().getWindow());
  }

  @FXML
  public void actionLookupProduto() {
    showModal(
        fatProdutoLookupController.getFxmlLoader().getRoot(),
        "Pesquisar Produto",
        fatOrdemProducaoTable.getScene().getWindow());
  }

  /**
   * Opens the raw-material picker; its selection is applied to the current item, not to the order.
   */
  @FXML
  public void actionLookupMateriaPrima() {
    showModal(
        materiaPrimaLookupController.getFxmlLoader().getRoot(),
        "Pesquisar Matéria Prima(Produto)",
        fatOrdemProducaoTable.getScene().getWindow());
  }

  @Override
  public Parent load() {
    // Loads the screen from the classpath FXML with this object as controller. An IOException is
    // printed and rethrown unchecked, so a missing or broken file keeps the screen from opening.
    fxmlLoader = new FXMLLoader(this.getClass().getResource("/fat/fxml/ordemProducao.fxml"));
    fxmlLoader.setController(this);
    try {
      return (Parent) fxmlLoader.load();
    } catch (IOException exception) {
      exception.printStackTrace();
      throw new RuntimeException(exception);
    }
  }

  /**
   * Adds a blank item row for the current order. It returns without change while the product or
   * either transaction is missing.
   */
  public void actionInsertMateriaPrima() {
    if (notValidaDados()) {
      return;
    }
    FatOrdemProducaoItem val = fatOrdemProducaoItemCommandService.create();
    val.setOrdemProducao(getFatOrdemProducaoBean());
    // Gives the unsaved row a UUID, which is how setMateriaPrimaSelected and the duplicate check
    // match rows.
    val.initializeUUID();
    tableMateriaPrima.getItems().add(val);
    // Selecting the new row runs the item-selection listener, so the row becomes the item bean.
    // The next two calls then clear its product and empty the raw-material fields.
    tableMateriaPrima.getSelectionModel().selectLast();
    setMateriaPrimaSelected(null);
    reloadMateriaPrimaDetails();
  }

  /**
   * Checks produto, then entrada, then saída. At the first missing one it shows a modal message
   * and returns true; false means all three are set. Callers treat true as "stop".
   */
  private boolean notValidaDados() {
    if (getProdutoSelected() == null) {
      Alert alert2 =
          getAlert(
              Alert.AlertType.INFORMATION,
              "ORDEM DE PRODUCAO!",
              "PRODUTO À PRODUZIR NÃO INFORMADO!!!",
              "VERIFIQUE");
      alert2.initOwner(getAnchorPane().getScene().getWindow());
      alert2.initModality(Modality.APPLICATION_MODAL);
      alert2.showAndWait();
      return true;
    }
    if (getFatTransacaoEntradaSelected() == null) {
      Alert alert2 =
          getAlert(
              Alert.AlertType.INFORMATION,
              "ORDEM DE PRODUCAO!",
              "TRANSAÇÃO DE ENTRADA NÃO INFORMADA!!!",
              "VERIFIQUE");
      alert2.initOwner(getAnchorPane().getScene().getWindow());
      alert2.initModality(Modality.APPLICATION_MODAL);
      alert2.showAndWait();
      return true;
    }
    if (getFatTransacaoSaidaSelected() == null) {
      Alert alert2 =
          getAlert(
              Alert.AlertType.INFORMATION,
              "ORDEM DE PRODUCAO!",
              "TRANSAÇÃO DE SAÍDA NÃO INFORMADA!!!",
              "VERIFIQUE");
      alert2.initOwner(getAnchorPane().getScene().getWindow());
      alert2.initModality(Modality.APPLICATION_MODAL);
      alert2.showAndWait();
      return true;
    }
    return false;
  }

  /**
   * Needs a selected row. The deletion itself acts on fatOrdemProducaoItemBean, which
   * selectTableRowItem sets to that row whenever a row is selected.
   */
  public void actionDeleteMateriaPrima() {
    if (tableMateriaPrima.getSelectionModel().getSelectedItem() == null) {
      Alert alert2 =
          getAlert(
              Alert.AlertType.INFORMATION, "Excluir Item!", "NENHUM ITEM SELECIONADO!!!", "");
      alert2.initOwner(getAnchorPane().getScene().getWindow());
      alert2.initModality(Modality.APPLICATION_MODAL);
      alert2.showAndWait();
      return;
    }
    Alert alert =
        getAlert(
            Alert.AlertType.CONFIRMATION,
            "Excluir Item!",
            "Deseja realmente excluir?",
            " item:\n" + Try.ofFailable(() -> getFatOrdemProducaoItemBean().getProduto().getDescricao()).orElse(""));
    alert.initOwner(getAnchorPane().getScene().getWindow());
    alert.initModality(Modality.APPLICATION_MODAL);
    Optional<ButtonType> buttonType = alert.showAndWait();
    // Only YES deletes; another button or closing the dialog leaves the item untouched.
    if (buttonType.isPresent()) {
      if (buttonType.get().equals(ButtonType.YES)) {
        fatOrdemProducaoItemCommandService.delete(getFatOrdemProducaoItemBean());
        tableMateriaPrima.getItems().remove(getFatOrdemProducaoItemBean());
        tableMateriaPrima.getSelectionModel().clearSelection();
      }
    }
  }

  /**
   * Creates an order, appends it and selects it. loadDefautsLookups then refills entrada, saída
   * and produto from the stored defaults.
   */
  @Override
  public void actionInsert() {
    FatOrdemProducao val = getCommandService().create();
    getTable().getItems().add(val);
    getTable().getSelectionModel().selectLast();
    loadDefautsLookups();
  }

  /**
   * Copies the selected order and its items. The current detail rows are reused, not cloned: each
   * gets id 0, no order and a new upper-case UUID. Collectors.toList puts them in a separate list,
   * so the clear below does not empty it.
   */
  @Override
  public void actionIdem() {
    List<FatOrdemProducaoItem> itens = getTableMateriaPrima().getItems().stream().map(fatOrdemProducaoItem -> {
      fatOrdemProducaoItem.setId(0);
      fatOrdemProducaoItem.setOrdemProducao(null);
      fatOrdemProducaoItem.setUuid(StringUtils.upperCase(UUID.randomUUID().toString()));
      return fatOrdemProducaoItem;
    }).collect(Collectors.toList());

    // The copy starts from merge with the selected row and then gets id 0, a new UUID, "(Cópia)"
    // appended to its description, status INICIADO and no controls.
    FatOrdemProducao idem =
        new FatOrdemProducao().merge(getTable().getSelectionModel().getSelectedItem());
    idem.setId(0L);
    idem.setUuid(StringUtils.upperCase(UUID.randomUUID().toString()));
    idem.setDescricao(idem.getDescricao() + "(Cópia)");
    idem.setStatusOrdemProducao(StatusOrdemProducao.INICIADO);
    idem.setControleSaida(null);
    idem.setControleEntrada(null);
    getTable().getItems().add(idem);
    getTable().getSelectionModel().selectLast();

    // The reset items are shown for the copy but stay unsaved until actionSave writes each one
    // that has a product under the saved copy.
    getTableMateriaPrima().getItems().clear();
    getTableMateriaPrima().setItems(FXCollections.observableArrayList(itens));
    getTableMateriaPrima().refresh();

    loadDefautsLookups();
  }

  /**
   * Validates, refuses GERADO orders, copies both transactions onto the bean, recomputes the item
   * total and unit cost, and saves the order. It then saves every item that has a product under
   * the saved order and reloads the items. saveFailed tells actionGerarOrdem whether validation
   * failed or an exception occurred.
   */
  @Override
  public void actionSave() {
    FatOrdemProducao saved = null;
    saveFailed = false;
    if (notValidaDados()) {
      saveFailed = true;
      return;
    }
    try {

      // A null status throws inside the try and is reported like any save error. The GERADO return
      // leaves saveFailed false, and actionGerarOrdem then stops at its own GERADO check.
      if (getFatOrdemProducaoBean().getStatusOrdemProducao().equals(StatusOrdemProducao.GERADO)) {
        Alert alert2 =
            getAlert(
                Alert.AlertType.INFORMATION,
                "Editar Ordem!",
                "EDIÇÃO NÃO PERMITIDA!!!",
                "Não permitido edição \n em documento já gerado!!!");
        alert2.initOwner(getAnchorPane().getScene().getWindow());
        alert2.initModality(Modality.APPLICATION_MODAL);
        alert2.showAndWait();
        return;
      }

      getFatOrdemProducaoBean().setTransacaoSaida(fatTransacaoSaidaSelected);
      getFatOrdemProducaoBean().setTransacaoEntrada(fatTransacaoEntradaSelected);
      // Called directly because the totalProperty listener does not fire for an unchanged total.
      // Here the division is not guarded, so a zero quantity lands in the catch and sets
      // saveFailed. Example: items summing to 13.50 with qtde 3 give valor 4.50.
      reloadTotal(getTableMateriaPrima().getItems());
      reloadCustoUnitario(getFatOrdemProducaoBean().getValorTotal());
      saved = getCommandService().saveOrUpdate(getFatOrdemProducaoBean());
      if (SHOW_SAVE_ALERT) {
        showSavedSucessMessage();
      }
      // Effectively final copy of the saved order for the lambda. Items without a product are
      // neither linked nor saved.
      FatOrdemProducao finalSaved = saved;
      getTableMateriaPrima()
          .getItems()
          .stream()
          .filter(val -> Objects.nonNull(val.getProduto()))
          .forEach(
              fatOrdemProducaoItem -> {
                fatOrdemProducaoItem.setOrdemProducao(finalSaved);
                fatOrdemProducaoItemCommandService.saveOrUpdate(fatOrdemProducaoItem);
              });
      // Rebuilds the detail rows from the repository for the saved order, so rows that were never
      // saved, such as ones without a product, drop out of the table.
      reloadItens(saved);

    } catch (Exception e) {
      e.printStackTrace();
      getSaveAlertError(e, anchorPane.getScene().getWindow());
      saveFailed = true;
    } finally {
      if (saved != null) {
        getFatOrdemProducaoPA().getBean().merge(saved);
        getFatOrdemProducaoPA().getBean().setId(saved.getId());
      }
    }

    // Not reached after the GERADO return, which leaves through the finally block.
    getTable().refresh();
  }

  /**
   * Saves silently first and stops if saveFailed. It then checks, in order: an order exists, a
   * product, a non-zero quantity, a non-zero total, at least one item, both transactions, and
   * status not GERADO. The first failure is thrown and shown as an error dialog.
   */
  public void actionGerarOrdem() {
    // Save primeiro
    SHOW_SAVE_ALERT = false;
    actionSave();
    SHOW_SAVE_ALERT = true;
    if (saveFailed) {
      return;
    }
    try {
      if (getFatOrdemProducaoBean() == null) {
        throw new Exception("Nenhuma ordem de produção selecionada para geração!!!");
      }
      if (getFatOrdemProducaoBean().getProduto() == null) {
        throw new Exception("Nenhum produto selecionado para geração!!!");
      }
      // A null quantity counts as zero. Only equality with zero is rejected, so a negative value
      // such as -1 passes this check.
      if (ObjectUtils.defaultIfNull(getFatOrdemProducaoBean().getQtde(), BigDecimal.ZERO)
              .compareTo(BigDecimal.ZERO)
          == 0) {
        throw new Exception("Quantidade precisa ser maior que 0(Zero) para geração!!!");
      }
      if (ObjectUtils.defaultIfNull(getFatOrdemProducaoBean().getValorTotal(), BigDecimal.ZERO)
              .compareTo(BigDecimal.ZERO)
          == 0) {
        throw new Exception("Valor total precisa ser maior que 0(Zero) para geração!!!");
      }
      if (getTableMateriaPrima().getItems().size() == 0) {
        throw new Exception("Nenhuma matéria prima selecionada para geração!!!");
      }
      if (getFatOrdemProducaoBean().getTransacaoEntrada() == null) {
        throw new Exception("Nenhuma transação de entrada selecionada para geração!!!");
      }
      if (getFatOrdemProducaoBean().getTransacaoSaida() == null) {
        throw new Exception("Nenhuma transação de saída selecionada para geração!!!");
      }
      // Runs after the save, so it sees the status stored on the bean.
      if (getFatOrdemProducaoBean().getStatusOrdemProducao().equals(StatusOrdemProducao.GERADO)) {
        throw new Exception(
            "Ordem de produção já gerado, controles gerados: \n DOCTO ENTRADA:"
                + getFatOrdemProducaoBean().getControleEntrada()
                + "\n DOCTO SAIDA:"
                + getFatOrdemProducaoBean().getControleSaida());
      }

    } catch (Exception e) {
      getAlertError(e, "Erro ao gerar ordem de produção", anchorPane.getScene().getWindow());
      SHOW_SAVE_ALERT = true;
      return;
    }
    String headerText =
        "Deseja realmente gerar ordem p/ \n "
            + getFatOrdemProducaoBean().getProduto().getCodigo()
            + " - "
            + getFatOrdemProducaoBean().getProduto().getDescricao()
            + "\n QTDE À PRODUZIR: "
            + getFatOrdemProducaoBean().getQtde()
            + "\n VALOR TOTAL: "
            + getFatOrdemProducaoBean().getValorTotal()
            + "?";
    // The question shows the product code and description, the quantity and the total so the user
    // can confirm before gerarOrdem.
    Alert alert = getAlert(Alert.AlertType.CONFIRMATION, "Gerar Ordem!", headerText, null);
    alert.initOwner(getAnchorPane().getScene().getWindow());
    alert.initModality(Modality.APPLICATION_MODAL);
    Optional<ButtonType> buttonType = alert.showAndWait();
    // After YES, the control numbers are shown only when the returned order is GERADO; any other
    // status shows nothing. Cancelling or closing shows the cancellation notice.
    if (buttonType.isPresent() && buttonType.get().equals(ButtonType.YES)) {
      FatOrdemProducao fatOrdemProducao = commandService.gerarOrdem(getFatOrdemProducaoBean());
      if (fatOrdemProducao.getStatusOrdemProducao().equals(StatusOrdemProducao.GERADO)) {
        // The list is refreshed before the message, and the returned order is selected afterwards.
        actionRefreshList();
        Alert alert2 =
            getAlert(
                Alert.AlertType.INFORMATION,
                "Gerar Ordem!",
                "GERAÇÃO DE ORDEM CONCLUIDA",
                "Controle de Entrada: "
                    + fatOrdemProducao.getControleEntrada()
                    + "\n Controle de Saída:"
                    + fatOrdemProducao.getControleSaida());
        alert2.initOwner(getAnchorPane().getScene().getWindow());
        alert2.initModality(Modality.APPLICATION_MODAL);
        alert2.showAndWait();
        getTable().getSelectionModel().select(fatOrdemProducao);
        System.out.println("GERACAO DE ORDEM CONCLUIDA");
      }
    } else {
      Alert alert2 =
          getAlert(
              Alert.AlertType.INFORMATION, "Gerar Ordem!", "GERAÇÃO DE ORDEM CANCELADA", null);
      alert2.initOwner(getAnchorPane().getScene().getWindow());
      alert2.initModality(Modality.APPLICATION_MODAL);
      alert2.showAndWait();
      System.out.println("GERACAO DE ORDEM CANCELADA");
    }
    SHOW_SAVE_ALERT = true;
  }

  /**
   * Ignores its parameter and deletes fatOrdemProducaoBean, the order last bound by
   * selectTableRow, after a YES confirmation. Product code and description become empty text when
   * the order has no product.
   */
  @Override
  public void deleteSelectedItem(Object selectedItem) {
    String headerText =
        "Deseja realmente excluir a ordem: \n "
            + getFatOrdemProducaoBean().getId()
            + " - "
            + getFatOrdemProducaoBean().getDescricao()
            + "Produto : "
            + Try.ofFailable(() -> getFatOrdemProducaoBean().getProduto().getCodigo() + "").orElse("")
            + " - "
            + Try.ofFailable(() -> getFatOrdemProducaoBean().getProduto().getDescricao() + "").orElse("")
            + "\n ?";
    Alert alert = getAlert(Alert.AlertType.CONFIRMATION, "Excluir Ordem!", headerText, null);
    alert.initOwner(getAnchorPane().getScene().getWindow());
    alert.initModality(Modality.APPLICATION_MODAL);
    Optional<ButtonType> buttonType = alert.showAndWait();
    if (buttonType.isPresent()) {
      if (buttonType.get().equals(ButtonType.YES)) {
        commandService.delete(getFatOrdemProducaoBean());
        getTable().getItems().remove(getFatOrdemProducaoBean());
        getTable().getSelectionModel().clearSelection();
      }
    }
  }

  @Override
  public void init() {

    Utils.loadComboBox(operacao, Operacao.values());
    // The apply button's action object receives this controller.
    okOperacao.setOnAction(new ActionAplicarOperacaoQtdeMateriaPrima(this));

    // Statuses render as code, " - ", description. fromString returns null, so text is never
    // turned back into a status.
    statusOrdem.setConverter(
        new StringConverter<StatusOrdemProducao>() {
          @Override
          public String toString(StatusOrdemProducao object) {
            return object.getCodigo() + " - " + object.getDescricao();
          }

          @Override
          public StatusOrdemProducao fromString(String string) {
            return null;
          }
        });
    statusOrdem.getItems().addAll(Arrays.asList(StatusOrdemProducao.values()));
    // These four statuses start checked. Unchecking every entry makes selectPage and
    // selectSearchPage skip the query.
    statusOrdem.getCheckModel().check(StatusOrdemProducao.INICIADO);
    statusOrdem.getCheckModel().check(StatusOrdemProducao.DIGITADO);
    statusOrdem.getCheckModel().check(StatusOrdemProducao.FINALIZADO);
    statusOrdem.getCheckModel().check(StatusOrdemProducao.GERADO);

    // PropertyValueFactory reads id and descricao by property name through the bean getters.
    idColumn.setCellValueFactory(new PropertyValueFactory("id"));
    idColumn.setCellFactory(TextFieldTableCell.forTableColumn(new LongStringConverter()));

    descricaoColumn.setCellValueFactory(new PropertyValueFactory("descricao"));
    descricaoColumn.setCellFactory(TextFieldTableCell.forTableColumn());

    // An order with no status shows an empty cell instead of failing.
    statusColumn.setCellValueFactory(
        (TableColumn.CellDataFeatures<FatOrdemProducao, String> param) ->
            new SimpleStringProperty(
                Try.ofFailable(() -> param.getValue().getStatusOrdemProducao().getDescricao()).orElse("")));

    controlesColumn.setCellValueFactory(
        (TableColumn.CellDataFeatures<FatOrdemProducao, String> param) -> {
          String value = "";

          // A null control becomes the Integer 0, so an order with neither control set shows
          // "Doctos Não Gerados!". Otherwise the cell reads entrada / saída, for example "120 /
          // 121".
          if (((Number) ObjectUtils.defaultIfNull(param.getValue().getControleEntrada(), 0)).equals(0)
              && ((Number) ObjectUtils.defaultIfNull(param.getValue().getControleSaida(), 0)).equals(0)) {

            value = "Doctos Não Gerados!";
          } else {
            value =
                param.getValue().getControleEntrada()
                    + " / "
                    + param.getValue().getControleSaida();
          }

          return new SimpleStringProperty(value);
        });

    // Row selection on the master table is handled by the inherited tableRowSelectionChanged
    // listener.
    getTable()
        .getSelectionModel()
        .selectedItemProperty()
        .addListener(tableRowSelectionChanged);

    setUpTextFieldBindings();
    setUpTextFieldsMasks();
    // The four lookups are loaded before setLookupDetails, which attaches handlers to their
    // buttons, tables and menu items.
    transacaoLookupSaidaController.load();
    transacaoEntradaLookupController.load();
    fatProdutoLookupController.load();
    materiaPrimaLookupController.load();
    setLookupDetails();
    actionRefreshList();
    // Added only now, so the four checks made above do not each trigger a refresh; from here on,
    // any check change reloads the list.
    statusOrdem.getCheckModel().getCheckedItems().addListener(
            (ListChangeListener.Change<? extends StatusOrdemProducao> c) -> {
                actionRefreshList();
            });

    // Must follow setLookupDetails, because it fires the Enter handlers installed there.
    loadDefautsLookups();

    /* ITENS */
    setUpItemsTextFieldBindings();
    // Each item row selection binds that row to the item form. A null selection, as after
    // clearSelection, is ignored by selectTableRowItem.
    tableMateriaPrima
        .getSelectionModel()
        .selectedItemProperty()
        .addListener(
            (observable, oldValue, newValue) -> {
              selectTableRowItem(newValue);
            });

    // Codes are left-padded with zeros to six characters, so 42 shows as "000042" while longer
    // codes stay unchanged. A row without a product shows "".
    codigoProduto.setCellValueFactory(
        (TableColumn.CellDataFeatures<FatOrdemProducaoItem, String> param) ->
            new SimpleStringProperty(
                Try.ofFailable(() -> StringUtils.leftPad(param.getValue().getProduto().getCodigo() + "", 6, "0")).orElse("")));
    codigoProduto.setCellFactory(TextFieldTableCell.forTableColumn());

    descricaoProduto.setCellValueFactory(
        (TableColumn.CellDataFeatures<FatOrdemProducaoItem, String> param) ->
            new SimpleStringProperty(
                Try.ofFailable(() -> param.getValue().getProduto().getDescricao() + "").orElse("")));
    descricaoProduto.setCellFactory(TextFieldTableCell.forTableColumn());

    // The "0" fallback applies only if the lambda throws. A null qtde concatenates to the text
    // "null"; the same holds for the value and total columns.
    qtdeProduto.setCellValueFactory(
        (TableColumn.CellDataFeatures<FatOrdemProducaoItem, String> param) ->
            new SimpleStringProperty(
                Try.ofFailable(() -> param.getValue().getQtde() + "").orElse("0")));
    qtdeProduto.setCellFactory(TextFieldTableCell.forTableColumn());

    valorProduto.setCellValueFactory(
        (TableColumn.CellDataFeatures<FatOrdemProducaoItem, String> param) ->
            new SimpleStringProperty(
                Try.ofFailable(() -> param.getValue().getValor() + "").orElse("0")));
    valorProduto.setCellFactory(TextFieldTableCell.forTableColumn());

    totalProduto.setCellValueFactory(
        (TableColumn.CellDataFeatures<FatOrdemProducaoItem, String> param) ->
            new SimpleStringProperty(
                Try.ofFailable(() -> param.getValue().getValorTotal() + "").orElse("0")));
    totalProduto.setCellFactory(TextFieldTableCell.forTableColumn());

    // Calc
    qtdeProdutoField
        .focusedProperty()
        .addListener(
            (observable, oldValue, newValue) -> {
              // Gaining or losing focus recomputes the line total as quantity × value, with null
              // counted as zero. For example, 2.5 × 4.00 gives 10.000, whose scale is the sum of
              // the operands' scales.
              totalProdutoField.setNumber(
                  ObjectUtils.defaultIfNull(qtdeProdutoField.getNumber(), BigDecimal.ZERO)
                      .multiply(ObjectUtils.defaultIfNull(valorProdutoField.getNumber(), BigDecimal.ZERO)));
            });

    valorProdutoField
        .focusedProperty()
        .addListener(
            (observable, oldValue, newValue) -> {
              totalProdutoField.setNumber(
                  ObjectUtils.defaultIfNull(valorProdutoField.getNumber(), BigDecimal.ZERO)
                      .multiply(ObjectUtils.defaultIfNull(qtdeProdutoField.getNumber(), BigDecimal.ZERO)));
            });

    valorProdutoField
        .numberProperty()
        .addListener(
            (observable, oldValue, newValue) -> {
              // Any change of value, including the price set by reloadMateriaPrimaDetails,
              // recomputes the line total at once.
              totalProdutoField.setNumber(
                  ObjectUtils.defaultIfNull(newValue, BigDecimal.ZERO)
                      .multiply(ObjectUtils.defaultIfNull(qtdeProdutoField.getNumber(), BigDecimal.ZERO)));
            });

    totalProdutoField
        .numberProperty()
        .addListener(
            (observable, oldValue, newValue) -> {
              // Every change of the line total re-sums all rows, which updates the total label and
              // totalProperty.
              reloadTotal(getTableMateriaPrima().getItems());
            });

    qtdeProdutoField.addEventFilter(
        ActionEvent.ACTION,
        event -> {
          // Enter on the quantity computes the total and moves focus to the value field; Enter
          // there moves focus to the pane, and Enter on the total goes back to the quantity.
          totalProdutoField.setNumber(
              ObjectUtils.defaultIfNull(qtdeProdutoField.getNumber(), BigDecimal.ZERO)
                  .multiply(ObjectUtils.defaultIfNull(valorProdutoField.getNumber(), BigDecimal.ZERO)));
          System.out.println("totalProdutoField>" + totalProdutoField.getNumber());
          valorProdutoField.requestFocus();
        });

    valorProdutoField.addEventFilter(
        ActionEvent.ACTION,
        event -> {
          totalProdutoField.setNumber(
              ObjectUtils.defaultIfNull(valorProdutoField.getNumber(), BigDecimal.ZERO)
                  .multiply(ObjectUtils.defaultIfNull(qtdeProdutoField.getNumber(), BigDecimal.ZERO)));
          System.out.println("totalProdutoField>" + totalProdutoField.getNumber());
          anchorPane.requestFocus();
        });

    totalProdutoField.addEventFilter(
        ActionEvent.ACTION,
        event -> {
          qtdeProdutoField.requestFocus();
        });


    /** CALC TABLE */
    totalLabelProperty.bindBidirectional(totalLabel.textProperty());
    // Bound both ways, so setting the property changes the label text.
    custoLabelProperty.bindBidirectional(custoLabel.textProperty());

    totalProperty.addListener(
        (observable, oldValue, newValue) -> {
          // A null total counts as zero. The bean changes only while the order quantity is
          // positive; with 0 or empty, neither valorTotal nor valor changes. Example: total 13.50
          // with qtde 3 sets valor 4.50 and valorTotal 13.50.
          BigDecimal total = ObjectUtils.defaultIfNull(newValue, BigDecimal.ZERO);
          if (ObjectUtils.defaultIfNull(this.getFatOrdemProducaoBean().getQtde(), BigDecimal.ZERO).compareTo(BigDecimal.ZERO) > 0) {
            reloadCustoUnitario(total);
            getFatOrdemProducaoBean().setValorTotal(total);
          }
        });

    qtde.numberProperty()
        .addListener(
            (observable, oldValue, newValue) -> {
              // Recomputes the unit cost from the stored valorTotal when the new quantity is
              // positive. For example, valorTotal 13.50 with qtde changed from 3 to 5 gives 2.70.
              if (newValue != null && newValue.compareTo(BigDecimal.ZERO) > 0) {
                reloadCustoUnitario(getFatOrdemProducaoBean().getValorTotal());
              }
            });
  }

  private void reloadCustoUnitario(BigDecimal total) {
    // divide is given a rounding mode but no scale, and the
    // quotient keeps the scale of total, so 10.00 / 3 gives 3.33. A zero order quantity makes this
    // throw ArithmeticException; the listeners in init only call it when qtde is above zero.
    this.getFatOrdemProducaoBean().setValor(total.divide(getFatOrdemProducaoBean().getQtde(), RoundingMode.HALF_DOWN));
    this.custoLabelProperty.setValue(getFatOrdemProducaoBean().getValor().toString());
  }

  /**
   * Reads the three stored codes, each empty when absent, and replays them into entrada, saída and
   * produto in that order.
   */
  private void loadDefautsLookups() {
    Properties properties = loadDefaults();
    String fatTransacaoEntradaSelected = properties.getProperty("ordemProducao.fatTransacaoEntradaSelected", "");
    String fatTransacaoSaidaSelected = properties.getProperty("ordemProducao.fatTransacaoSaidaSelected", "");
    String produtoSelected = properties.getProperty("ordemProducao.produtoSelected", "");
    if (!StringUtils.isBlank(fatTransacaoEntradaSelected)) {
      this.transacaoEntrada.setText(fatTransacaoEntradaSelected);
      // Firing ActionEvent runs the field's onAction handler, which looks up the stored code as if
      // the user had pressed Enter. A blank stored value skips the field.
      this.transacaoEntrada.fireEvent(new ActionEvent());
    }
    if (!StringUtils.isBlank(fatTransacaoSaidaSelected)) {
      this.transacaoSaida.setText(fatTransacaoSaidaSelected);
      this.transacaoSaida.fireEvent(new ActionEvent());
    }
    if (!StringUtils.isBlank(produtoSelected)) {
      this.produto.setText(produtoSelected);
      this.produto.fireEvent(new ActionEvent());
    }
  }

  private void setUpTextFieldsMasks() {}

  /**
   * Binds id and descricao as text, the start and end dates as LocalDate, and qtde as BigDecimal
   * to the current order bean. selectTableRow later changes only the bean, so these bindings stay
   * in place.
   */
  private void setUpTextFieldBindings() {
    this.setFatOrdemProducaoPA(new BeanPathAdapter<FatOrdemProducao>(this.getFatOrdemProducaoBean()));
    this.getFatOrdemProducaoPA().bindBidirectional("id", getCodigo().textProperty());
    this.getFatOrdemProducaoPA().bindBidirectional("descricao", getDescricao().textProperty());
    this.getFatOrdemProducaoPA().bindBidirectional("dataInicio", this.getDataInicio().localDateProperty(), LocalDate.class);
    this.getFatOrdemProducaoPA().bindBidirectional("dataFim", this.getDataFinal().localDateProperty(), LocalDate.class);
    this.getFatOrdemProducaoPA().bindBidirectional("qtde", this.getQtde().numberProperty(), BigDecimal.class);
  }

  /** Itens BeanPathAdapter */
  private void setUpItemsTextFieldBindings() {
    // Binds the item form's quantity, value and total to the item bean's qtde, valor and
    // valorTotal.
    this.setFatoOrdemProducaoItemPA(
            new BeanPathAdapter<FatOrdemProducaoItem>(this.getFatOrdemProducaoItemBean()));
    this.getFatoOrdemProducaoItemPA().bindBidirectional("qtde", this.getQtdeProdutoField().numberProperty(), BigDecimal.class);
    this.getFatoOrdemProducaoItemPA().bindBidirectional("valor", this.getValorProdutoField().numberProperty(), BigDecimal.class);
    this.getFatoOrdemProducaoItemPA().bindBidirectional("valorTotal", this.getTotalProdutoField().numberProperty(), BigDecimal.class);
  }

  /**
   * A null selection is ignored, so the form keeps the previous order. Otherwise the row becomes
   * the bound bean, Idem is disabled for an unsaved order (id 0), and the transactions, product
   * and items reload. These reloads also store the order's transactions and product as the new
   * defaults, and a disabled product triggers its warning here.
   */
  @Override
  public void selectTableRow(Object object) {
    if (object != null) {
      this.setFatOrdemProducaoBean((FatOrdemProducao) object);
      this.getFatOrdemProducaoPA().setBean(this.getFatOrdemProducaoBean());
      getBtnIdem().setDisable(getFatOrdemProducaoBean().getId() == 0);
      reloadTransacaoEntradaDetails(getFatOrdemProducaoBean().getTransacaoEntrada());
      reloadTransacaoSaidaDetails(getFatOrdemProducaoBean().getTransacaoSaida());
      reloadProdutoDetails(getFatOrdemProducaoBean().getProduto());

      reloadItens(getFatOrdemProducaoBean());
    }
  }

  /**
   * Always clears the table. It loads rows from the repository and recomputes the total only for a
   * stored order (id above zero); for a new order the table stays empty and the total label is
   * left as it was.
   */
  private void reloadItens(FatOrdemProducao object) {
    getTableMateriaPrima().getItems().clear();
    if (object.getId() > 0) {
      getTableMateriaPrima().setItems(FXCollections.observableArrayList(fatOrdemProducaoItemRepository.findByOrdemProducao(object)));
      getTableMateriaPrima().refresh();
      reloadTotal(getTableMateriaPrima().getItems());
    }
  }

  /**
   * Sums the rows' valorTotal, starting from zero, so an empty list gives 0. Every row needs a
   * non-null valorTotal, because BigDecimal.add rejects null. Example: rows of 10.00 and 3.50 give
   * 13.50 for both the label and totalProperty.
   */
  public void reloadTotal(List<FatOrdemProducaoItem> object) {
    BigDecimal total = object
            .parallelStream()
            .map(FatOrdemProducaoItem::getValorTotal)
            .reduce(BigDecimal.ZERO, BigDecimal::add);
    this.totalLabelProperty.setValue(total.toString());
    this.totalProperty.setValue(total);
  }

  /**
   * Null is ignored. Otherwise the row becomes the item bean, the item adapter follows it, and the
   * raw-material fields show its product.
   */
  public void selectTableRowItem(FatOrdemProducaoItem item) {
    if (item != null) {
      this.setFatOrdemProducaoItemBean(item);
      this.getFatoOrdemProducaoItemPA().setBean(this.getFatOrdemProducaoItemBean());
      reloadMateriaPrimaDetails(getFatOrdemProducaoItemBean().getProduto());
    }
  }

  @Override
  public void actionSelectedTabEdit() {
    // Showing the edit tab re-enables save.
    getBtnSave().setDisable(false);
  }

  @Override
  public void actionSelectedTabList() {
  }

  @Override
  public void selectSearchPage(PageRequest pageRequest, String search) {
      // With no status checked, no query runs and the table keeps its current page.
      if(statusOrdem.getCheckModel().getCheckedIndices().size()>0)
      {
        Page<FatOrdemProducao> returnment =
            queryService.pesquisa(
                    search,
                    statusOrdem.getCheckModel().getCheckedItems().parallelStream().collect(Collectors.toList()),
                    pageRequest);
        refreshPageDetails(returnment);
      }
  }

  @Override
  public void selectPage(PageRequest pageRequest) {
      // Same status rule as selectSearchPage, but lists without a search text.
      if(statusOrdem.getCheckModel().getCheckedIndices().size()>0)
      {
        Page<FatOrdemProducao> returnment =
            queryService.lista(
                    statusOrdem.getCheckModel().getCheckedItems().parallelStream().collect(Collectors.toList()),
                    pageRequest);
        refreshPageDetails(returnment);
      }
  }

  @Override
  public TableView<FatOrdemProducao> getTable() {
    return this.fatOrdemProducaoTable;
  }

  /**
   * Wires the four pickers the same way: the select button, Enter in the lookup table and a
   * double-click on a cell all select and apply the chosen record. The transaction lookups also
   * apply from their menu item, and use event filters on the button where the product lookups
   * replace its onAction. Each field resolves typed text on Enter and opens its lookup on F1.
   */
  private void setLookupDetails() {

    // TRANSACAO SAIDA
    transacaoLookupSaidaController
        .getBtnLookupSelect()
        .addEventFilter(
            ActionEvent.ACTION,
            (event) -> {
              // The chosen transaction is read after actionLookupSelect and copied onto the order
              // and the exit fields.
              transacaoLookupSaidaController.actionLookupSelect();
              reloadTransacaoSaidaDetails(transacaoLookupSaidaController.getLookupSelected());
            });

    transacaoLookupSaidaController
        .getTable()
        .addEventFilter(
            KeyEvent.KEY_RELEASED,
            (event) -> {
              // Enter is handled on key release inside the lookup table.
              if (event.getCode() == KeyCode.ENTER) {
                transacaoLookupSaidaController.actionLookupSelect();
                reloadTransacaoSaidaDetails(transacaoLookupSaidaController.getLookupSelected());
              }
            });

    transacaoLookupSaidaController
        .getTable()
        .setOnMouseClicked(
            (event) -> {
              // Only double-clicks whose target is a Cell select, so clicks on the header or on
              // empty table space do nothing.
              if (event.getClickCount() >= 2) {
                if (event.getTarget() instanceof Cell) {
                  transacaoLookupSaidaController.actionLookupSelect();
                  reloadTransacaoSaidaDetails(transacaoLookupSaidaController.getLookupSelected());
                }
              }
            });

    transacaoLookupSaidaController
        .getLookupMenuItem()
        .setOnAction(
            (event) -> {
              transacaoLookupSaidaController.actionLookupSelect();
              reloadTransacaoSaidaDetails(transacaoLookupSaidaController.getLookupSelected());
            });

    // Enter in the field looks up the typed code or opens the search.
    transacaoSaida.setOnAction(event -> reloadTransacaoSaida());

    transacaoSaida.addEventFilter(
        KeyEvent.KEY_RELEASED,
        (event) -> {
          // F1 in the field opens the lookup modal directly.
          if (event.getCode() == KeyCode.F1) {
            actionLookupFatTransacaoSaida();
          }
        });

    // TRANSACAO ENTRADA
    transacaoEntradaLookupController
        .getBtnLookupSelect()
        .addEventFilter(
            ActionEvent.ACTION,
            (event) -> {
              transacaoEntradaLookupController.actionLookupSelect();
              reloadTransacaoEntradaDetails(transacaoEntradaLookupController.getLookupSelected());
            });

    transacaoEntradaLookupController
        .getTable()
        .addEventFilter(
            KeyEvent.KEY_RELEASED,
            (event) -> {
              if (event.getCode() == KeyCode.ENTER) {
                transacaoEntradaLookupController.actionLookupSelect();
                reloadTransacaoEntradaDetails(transacaoEntradaLookupController.getLookupSelected());
              }
            });

    transacaoEntradaLookupController
        .getTable()
        .setOnMouseClicked(
            (event) -> {
              if (event.getClickCount() >= 2) {
                if (event.getTarget() instanceof Cell) {
                  transacaoEntradaLookupController.actionLookupSelect();
                  reloadTransacaoEntradaDetails(transacaoEntradaLookupController.getLookupSelected());
                }
              }
            });

    transacaoEntradaLookupController
        .getLookupMenuItem()
        .setOnAction(
            (event) -> {
              transacaoEntradaLookupController.actionLookupSelect();
              reloadTransacaoEntradaDetails(transacaoEntradaLookupController.getLookupSelected());
            });

    transacaoEntrada.setOnAction(event -> reloadTransacaoEntrada());

    transacaoEntrada.addEventFilter(
        KeyEvent.KEY_RELEASED,
        (event) -> {
          if (event.getCode() == KeyCode.F1) {
            actionLookupFatTransacaoEntrada();
          }
        });


    // Produto
    fatProdutoLookupController
        .getBtnLookupSelect()
        .setOnAction(
            (event) -> {
              fatProdutoLookupController.actionLookupSelect();
              reloadProdutoDetails(fatProdutoLookupController.getLookupSelected());
            });

    fatProdutoLookupController
        .getTable()
        .addEventFilter(
            KeyEvent.KEY_RELEASED,
            (event) -> {
              if (event.getCode() == KeyCode.ENTER) {
                fatProdutoLookupController.actionLookupSelect();
                reloadProdutoDetails(fatProdutoLookupController.getLookupSelected());
              }
            });

    fatProdutoLookupController
        .getTable()
        .setOnMouseClicked(
            (event) -> {
              if (event.getClickCount() >= 2) {
                if (event.getTarget() instanceof Cell) {
                  fatProdutoLookupController.actionLookupSelect();
                  reloadProdutoDetails(fatProdutoLookupController.getLookupSelected());
                }
              }
            });
    // A numeric code is looked up directly. An unknown code gives null, which clears the selected
    // product but leaves the typed text and the old description label unchanged.
    produto.setOnAction(
        (event) -> {
          String value = produto.getText();
          // isNumeric is false for empty text, so Enter on an empty field opens the lookup with an
          // empty search. Digits beyond int range make Integer.valueOf throw
          // NumberFormatException.
          if (StringUtils.isNumeric(value)) {
            FatProduto fatProduto =
                (FatProduto)
                    fatProdutoLookupController
                        .getQueryService()
                        .getByCodigo(Integer.valueOf(value))
                        .orElse(null);
            reloadProdutoDetails(fatProduto);
          } else {
            // Any exception while preparing or opening the lookup is swallowed, so the field
            // simply stays as typed.
            try {
              fatProdutoLookupController.getTextFieldPesquisa().setText(value);
              fatProdutoLookupController.getTextFieldPesquisa().requestFocus();
              actionLookupProduto();
            } catch (Exception e) {
            }
          }
        });

    produto.addEventFilter(
        KeyEvent.KEY_RELEASED,
        (event) -> {
          if (event.getCode() == KeyCode.F1) {
            try {
              actionLookupProduto();
            } catch (Exception e) {
            }
          }
        });

    // Matéria Prima
    materiaPrimaLookupController
        .getBtnLookupSelect()
        .setOnAction(
            (event) -> {
              materiaPrimaLookupController.actionLookupSelect();
              reloadMateriaPrimaDetails(materiaPrimaLookupController.getLookupSelected());
            });

    materiaPrimaLookupController
        .getTable()
        .addEventFilter(
            KeyEvent.KEY_RELEASED,
            (event) -> {
              if (event.getCode() == KeyCode.ENTER) {
                materiaPrimaLookupController.actionLookupSelect();
                reloadMateriaPrimaDetails(materiaPrimaLookupController.getLookupSelected());
              }
            });

    materiaPrimaLookupController
        .getTable()
        .setOnMouseClicked(
            (event) -> {
              if (event.getClickCount() >= 2) {
                if (event.getTarget() instanceof Cell) {
                  materiaPrimaLookupController.actionLookupSelect();
                  reloadMateriaPrimaDetails(materiaPrimaLookupController.getLookupSelected());
                }
              }
            });

    materiaPrima.setOnAction(
        (event) -> {
          String value = materiaPrima.getText();
          if (StringUtils.isNumeric(value)) {
            FatProduto produto =
                (FatProduto)
                    materiaPrimaLookupController
                        .getQueryService()
                        .getByCodigo(Integer.valueOf(value))
                        .orElse(null);
            // Unlike the product field, an unknown code here reaches the else branch of
            // reloadMateriaPrimaDetails, which empties both raw-material fields.
            reloadMateriaPrimaDetails(produto);
          } else {
            try {
              materiaPrimaLookupController.getTextFieldPesquisa().setText(value);
              materiaPrimaLookupController.getTextFieldPesquisa().requestFocus();
              actionLookupMateriaPrima();
            } catch (Exception e) {
            }
          }
        });

    materiaPrima.addEventFilter(
        KeyEvent.KEY_RELEASED,
        (event) -> {
          if (event.getCode() == KeyCode.F1) {
            try {
              actionLookupMateriaPrima();
            } catch (Exception e) {
            }
          }
        });
  }

  /**
   * A numeric text is looked up by code and its result applied; any other text, including an empty
   * one, prefills the lookup search and opens it.
   */
  private void reloadTransacaoEntrada() {
    String value = transacaoEntrada.getText();
    if (StringUtils.isNumeric(value)) {
      reloadTransacaoEntradaDetails(
          transacaoEntradaLookupController.getQueryService().getByCodigo(Integer.valueOf(value)));

    } else {

      transacaoEntradaLookupController.getTextFieldPesquisa().setText(value);
      transacaoEntradaLookupController.getTextFieldPesquisa().requestFocus();
      actionLookupFatTransacaoEntrada();
    }
  }

  private void reloadTransacaoEntradaDetails() {
    if (fatTransacaoEntradaSelected == null) {
      transacaoEntrada.setText("");
      transacaoLookupEntrada.setText("");
    } else {
      // The field shows the transaction code, which Enter looks up, and the code is stored as the
      // default that loadDefautsLookups restores the next time.
      transacaoEntrada.setText(fatTransacaoEntradaSelected.getCodigo() + "");
      transacaoLookupEntrada.setText(fatTransacaoEntradaSelected.getDescricao());
      Properties properties = loadDefaults();
      properties.setProperty(
          "ordemProducao.fatTransacaoEntradaSelected", fatTransacaoEntradaSelected.getCodigo() + "");
      saveDefaults(properties);
    }
  }

  /**
   * Null clears the selected transaction and the order's transaction. The display is refreshed
   * either way, and the default is stored only for a non-null transaction.
   */
  private void reloadTransacaoEntradaDetails(Object lookupSelected) {
    setFatTransacaoEntradaSelected(
        lookupSelected != null ? (FatTransacao) lookupSelected : null);
    getFatOrdemProducaoBean().setTransacaoEntrada(getFatTransacaoEntradaSelected());
    reloadTransacaoEntradaDetails();
  }

  private void reloadTransacaoSaida() {
    String value = transacaoSaida.getText();
    if (StringUtils.isNumeric(value)) {
      reloadTransacaoSaidaDetails(
          transacaoLookupSaidaController.getQueryService().getByCodigo(Integer.valueOf(value)));

    } else {

      transacaoLookupSaidaController.getTextFieldPesquisa().setText(value);
      transacaoLookupSaidaController.getTextFieldPesquisa().requestFocus();
      actionLookupFatTransacaoSaida();
    }
  }

  /**
   * Same as the entry version: it clears both fields for null, or shows code and description and
   * stores the code as the exit default.
   */
  private void reloadTransacaoSaidaDetails() {
    if (fatTransacaoSaidaSelected == null) {
      transacaoSaida.setText("");
      transacaoLookupSaida.setText("");
    } else {
      transacaoSaida.setText(fatTransacaoSaidaSelected.getCodigo() + "");
      transacaoLookupSaida.setText(fatTransacaoSaidaSelected.getDescricao());
      Properties properties = loadDefaults();
      properties.setProperty(
          "ordemProducao.fatTransacaoSaidaSelected", fatTransacaoSaidaSelected.getCodigo() + "");
      saveDefaults(properties);
    }
  }

  /**
   * Sets the exit transaction on both the field and the order bean before refreshing the display.
   */
  private void reloadTransacaoSaidaDetails(Object lookupSelected) {
    setFatTransacaoSaidaSelected(
        lookupSelected != null ? (FatTransacao) lookupSelected : null);
    getFatOrdemProducaoBean().setTransacaoSaida(getFatTransacaoSaidaSelected());
    reloadTransacaoSaidaDetails();
  }

  /**
   * A disabled product (desativado true; null counts as false) is rejected with a warning and
   * cleared from the selection and fields. abbreviate keeps at most 25 characters, so a
   * 30-character description shows its first 22 plus "...".
   */
  private void reloadProdutoDetails() {
    if (produtoSelected != null
        && ObjectUtils.defaultIfNull(produtoSelected.getDesativado(), false) == true) {
      Alert alert =
          getAlert(
              Alert.AlertType.INFORMATION,
              "ATENÇÃO",
              "ATENÇÃO! ",
              "Produto "
                  + StringUtils.abbreviate(produtoSelected.getDescricao(), 25)
                  + " desativado!");
      alert.initOwner(getAnchorPane().getScene().getWindow());
      alert.initModality(Modality.APPLICATION_MODAL);
      alert.showAndWait();
      setProdutoSelected(null);
      produto.setText("");
      produtoLookup.setText("");
    }
    // A null codigo shows and is stored as empty text through Objects.toString.
    if (produtoSelected != null) {
      produto.setText(Objects.toString(produtoSelected.getCodigo(), ""));
      produtoLookup.setText(produtoSelected.getDescricao());
      Properties properties = loadDefaults();
      properties.setProperty("ordemProducao.produtoSelected", Objects.toString(produtoSelected.getCodigo(), ""));
      saveDefaults(properties);
    }
  }

  /**
   * The order bean takes the product before the disabled check, so clearing in
   * reloadProdutoDetails resets only produtoSelected and the fields.
   */
  private void reloadProdutoDetails(Object lookupSelected) {
    setProdutoSelected(lookupSelected != null ? (FatProduto) lookupSelected : null);
    getFatOrdemProducaoBean().setProduto(getProdutoSelected());
    reloadProdutoDetails();
  }

  private void reloadMateriaPrimaDetails() {
    // Looks for another row, one with a different UUID, holding the same product id. The -2 and -1
    // fallbacks differ, so a row without a product and a missing selection can never match each
    // other.
    Optional<FatOrdemProducaoItem> any =
        getTableMateriaPrima()
            .getItems()
            .stream()
            .filter(
                fatOrdemProducaoItem ->
                    Try.ofFailable(() -> fatOrdemProducaoItem.getProduto().getId()).orElse(-2)
                            .equals(
                                Try.ofFailable(() -> materiaPrimaSelected.getId()).orElse(-1))
                        && !fatOrdemProducaoItem
                            .getUuid()
                            .equals(fatOrdemProducaoItemBean.getUuid()))
            .findAny();

    // && binds tighter than ||, so the warning shows for any duplicate, or for a chosen raw
    // material that is disabled. Example: row A holds product 7 and product 7 is chosen on row B,
    // giving "já Cadastrado".
    if (any.isPresent()
        || materiaPrimaSelected != null
            && ObjectUtils.defaultIfNull(materiaPrimaSelected.getDesativado(), false) == true) {
      Alert alert =
          getAlert(
              Alert.AlertType.INFORMATION,
              "ATENÇÃO",
              "ATENÇÃO! ",
              "MateriaPrima "
                  + StringUtils.abbreviate(materiaPrimaSelected.getDescricao(), 25)
                  + (any.isPresent() ? "\n já Cadastrado" : " desativado!"));
      alert.initOwner(getAnchorPane().getScene().getWindow());
      alert.initModality(Modality.APPLICATION_MODAL);
      alert.showAndWait();
      setMateriaPrimaSelected(null);
      materiaPrima.setText("");
      materiaPrimaLabel.setText("");
    }
    if (materiaPrimaSelected != null) {
      // Only new items (id 0) get a default price; an existing item keeps its stored value.
      if (getFatOrdemProducaoItemBean().getId() == 0) {
        // The parameter is looked up for the default branch, then taken from the first stored
        // parameter, then from new FatParameter(1, 1). orElse evaluates its argument eagerly, so
        // findAll runs even when the branch lookup succeeds.
        Optional<CadFilial> cadFilial = cadFilialRepository.findById(Parameters.getInstance().getFatFilialPadrao());
        if (cadFilial.isPresent()) {
          FatParameter fatParameter =
              (FatParameter)
                  fatParameterRepository
                      .findByFatFilialPadrao(cadFilial.get().getId())
                      .orElse(
                          fatParameterRepository
                              .findAll()
                              .stream()
                              .findFirst()
                              .orElse(new FatParameter(1, 1)));
          fatProdutoQueryService.getPrecoPadrao(
              fatTransacaoSaidaSelected, fatParameter, materiaPrimaSelected);
          // The value field then takes the raw material's preco, which also recomputes the line
          // total through the value listener.
          getValorProdutoField().setNumber(getMateriaPrimaSelected().getPreco());
        }
      }

      materiaPrima.setText(Objects.toString(materiaPrimaSelected.getCodigo(), ""));
      materiaPrimaLabel.setText(materiaPrimaSelected.getDescricao());
      // Stores the raw material's id, not its code, under its own defaults key.
      Properties properties = loadDefaults();
      properties.setProperty(
          "ordemProducao.materiaPrimaSelected", materiaPrimaSelected.getId() + "");
      saveDefaults(properties);
    } else {
      materiaPrima.setText("");
      materiaPrimaLabel.setText("");
    }
  }

  /**
   * The refresh makes the current row show the new product, since setMateriaPrimaSelected changed
   * that row's produto.
   */
  private void reloadMateriaPrimaDetails(Object lookupSelected) {
    setMateriaPrimaSelected(lookupSelected != null ? (FatProduto) lookupSelected : null);
    reloadMateriaPrimaDetails();
    getTableMateriaPrima().refresh();
  }

  /**
   * Sets the field, the item bean's produto, and the produto of every row whose UUID equals the
   * bean's. Matching by UUID also covers a row that is a different object from the bean.
   */
  public void setMateriaPrimaSelected(FatProduto materiaPrimaSelected) {
    this.materiaPrimaSelected = materiaPrimaSelected;
    getFatOrdemProducaoItemBean().setProduto(materiaPrimaSelected);
    // Refresh Item List
    getTableMateriaPrima()
        .getItems()
        .stream()
        .filter(
            fatOrdemProducaoItem ->
                fatOrdemProducaoItem
                    .getUuid()
                    .equals(this.getFatOrdemProducaoItemBean().getUuid()))
        .forEach(fatOrdemProducaoItem -> fatOrdemProducaoItem.setProduto(materiaPrimaSelected));
  }
}
