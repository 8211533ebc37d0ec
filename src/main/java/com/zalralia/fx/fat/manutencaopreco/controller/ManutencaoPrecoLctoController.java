/*
 * Drives a JavaFX price-maintenance screen that loads products from a chosen document, from a
 * register entry or from a product search narrowed by brand or group, and shows each as a
 * CalcularPreco row in an editable table. A side panel holds five charge fields that are summed
 * into a total, plus five mutually exclusive inputs. A positive value in one input zeroes the
 * others and recomputes the selected row through getCalcularPreco in a matching CampoParaCalculo
 * mode, then reloadValores copies the results into labels. The user's combo choices, document and
 * charge id are written to a defaults Properties store and read back after start-up. load must run
 * before init because init reads the FXML-injected controls.
 */
package com.zalralia.fx.fat.manutencaopreco.controller;

import com.jasongoodwin.monads.Try;
import com.zalralia.controls.ComboBoxAutoComplete;
import com.zalralia.domain.empresa.CadCadastro;
import com.zalralia.domain.empresa.FatDoctoC;
import com.zalralia.domain.empresa.FatDoctoI;
import com.zalralia.domain.empresa.FatEncargoPadrao;
import com.zalralia.domain.empresa.FatGrupoProduto;
import com.zalralia.domain.empresa.FatParameter;
import com.zalralia.domain.empresa.FatProduto;
import com.zalralia.domain.padrao.FatMarca;
import com.zalralia.domain.padrao.FatUnmedida;
import com.zalralia.entity.fat.domain.Parameters;
import com.zalralia.fx.AbstractController;
import com.zalralia.fx.fat.lookup.controller.CadastroLookupController;
import com.zalralia.fx.fat.lookup.controller.FatEncargoPadraoLookupController;
import com.zalralia.fx.fat.lookup.controller.GrupoProdutoLookupController;
import com.zalralia.fx.fat.lookup.controller.LancamentoLookupController;
import com.zalralia.fx.fat.lookup.marca.controller.MarcaLookupController;
import com.zalralia.fx.fat.manutencaopreco.controller.actions.ActionGravarPrecoVendaLista;
import com.zalralia.fx.fat.produto.controller.ProdutoListController;
import com.zalralia.repository.empresa.FatParameterRepository;
import com.zalralia.repository.padrao.FatUnmedidaRepository;
import com.zalralia.service.FatDoctoIQueryService;
import com.zalralia.service.FatProdutoCommandService;
import com.zalralia.service.FatProdutoQueryService;
import com.zalralia.utils.MaskFieldUtil;
import com.zalralia.utils.TextFieldTableCellMask;

import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Optional;
import java.util.Properties;
import java.util.stream.Collectors;

import javafx.application.Platform;
import javafx.beans.property.ReadOnlyObjectWrapper;
import javafx.beans.property.SimpleObjectProperty;
import javafx.beans.property.SimpleStringProperty;
import javafx.beans.value.ChangeListener;
import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.collections.transformation.FilteredList;
import javafx.collections.transformation.SortedList;
import javafx.event.ActionEvent;
import javafx.fxml.FXML;
import javafx.fxml.FXMLLoader;
import javafx.scene.Parent;
import javafx.scene.control.Button;
import javafx.scene.control.CheckBox;
import javafx.scene.control.Label;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableView;
import javafx.scene.control.TextField;
import javafx.scene.control.cell.CheckBoxTableCell;
import javafx.scene.control.cell.ComboBoxTableCell;
import javafx.scene.control.cell.TextFieldTableCell;
import javafx.scene.paint.Color;
import javafx.scene.text.Font;
import javafx.scene.text.Text;
import javafx.scene.text.TextFlow;
import javafx.stage.Screen;
import javafx.stage.Stage;
import javafx.stage.WindowEvent;
import javafx.util.Callback;
import javafx.util.StringConverter;

import javax.inject.Inject;

import jfxtras.labs.scene.control.BigDecimalField;
import jfxtras.labs.scene.control.BigDecimalLabel;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

import org.apache.commons.lang3.ObjectUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.context.annotation.Lazy;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageImpl;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Sort;
import org.springframework.stereotype.Component;

@Data
@EqualsAndHashCode(callSuper = false)
@ToString(callSuper = false)
@Lazy
@Component
public class ManutencaoPrecoLctoController extends AbstractController {

  /**
   * Static, so every instance of the class shares it. It holds the mode last passed to
   * getCalcularPreco, and recalcSelectedItem reuses it when it recomputes a row.
   */
  public static CampoParaCalculo CAMPO_PARA_CALCULO = CampoParaCalculo.PRECO_VENDA_INPUT;

  @FXML private ComboBoxAutoComplete<TipoCusto> tipoCusto;
  @FXML private TableView<CalcularPreco> itemTable;
  @FXML TableColumn<Object, Integer> indexColumn;
  @FXML private TableColumn<CalcularPreco, Boolean> checkColumn;
  @FXML private TableColumn<CalcularPreco, String> itemCodigoColumn;
  @FXML private TableColumn<CalcularPreco, String> itemDescricaoColumn;
  @FXML private TableColumn<CalcularPreco, String> itemQtdeColumn;
  @FXML private TableColumn<CalcularPreco, BigDecimal> itemCustoColumn;
  @FXML private TableColumn<CalcularPreco, String> itemPrecoAtualColumn;
  @FXML private TableColumn<CalcularPreco, String> itemPrecoColumn;
  @FXML private TableColumn<CalcularPreco, String> itemNcmColumn;
  @FXML private TableColumn<CalcularPreco, FatUnmedida> itemUnColumn;
  @FXML private TableColumn<CalcularPreco, String> itemVlUniLiqColumn;
  @FXML private TableColumn<CalcularPreco, String> itemTotalLiquidoColumn;
  @FXML private TableColumn<CalcularPreco, String> itemDescontoColumn;
  @FXML private TableColumn<CalcularPreco, String> itemDescontoValorColumn;
  @FXML private TableColumn<CalcularPreco, String> itemVlUnitarioColumn;
  @FXML private TableColumn<CalcularPreco, String> itemTotalBrutoColumn;
  @FXML private TableColumn<CalcularPreco, String> itemIcmsStColumn;
  @FXML private TableColumn<CalcularPreco, String> itemIPIColumn;
  @FXML private TableColumn<CalcularPreco, Boolean> itemIcmsDigitado;
  @FXML private TableColumn<CalcularPreco, Boolean> itemIPIDigitado;
  @FXML private Button buttonEditProduto;
  @FXML private Button buttonDeletarProduto;
  @FXML private TextField filterField;
  @FXML private Button buttonAddProduto;
  @FXML private TextField lcto;
  @FXML private TextField cadastro;
  @FXML private Label margemLabel;
  @FXML private Label lookupLcto;
  @FXML private Label lookupLcto2;
  @FXML private TextField encargo;
  @FXML private Label lookupEncargo;
  @FXML private BigDecimalField custoCompra;
  @FXML private BigDecimalLabel saldo;
  @FXML private BigDecimalField impostoSVenda;
  @FXML private BigDecimalField acrescimoFinanceiro;
  @FXML private BigDecimalField despesaOperacional;
  @FXML private BigDecimalField outros;
  @FXML private BigDecimalField comissao;
  @FXML private BigDecimalLabel totalEncargos;
  @FXML private BigDecimalLabel totalCustoVenda;
  @FXML private BigDecimalLabel valorEncargo;
  @FXML private BigDecimalLabel valorCustoVenda;
  @FXML private BigDecimalField valorPrecoVendaInput;
  @FXML private BigDecimalField valorPrecoCustoInput;
  @FXML private BigDecimalField lucrosSPreInput;
  @FXML private BigDecimalField lucrosSPrecoCustoInput;
  @FXML private BigDecimalField indiceInput;
  @FXML private BigDecimalLabel lucrosSPrecoVenda;
  @FXML private BigDecimalLabel lucrosSPrecoCusto;
  @FXML private BigDecimalLabel valorPrecoVenda;
  @FXML private BigDecimalLabel valorPrecoCusto;
  @FXML private BigDecimalLabel precoVenda;
  @FXML private BigDecimalLabel indiceCalc;
  @FXML private BigDecimalLabel precoVendaAtual;
  @FXML private Button btnGravaPrecos;
  @FXML private BigDecimalField precoVendaInput;
  @FXML private CheckBox fixarIndices;
  @FXML private CheckBox recalc;
  @FXML private ComboBoxAutoComplete<TipoPesquisa> tipoPesquisa;
  @FXML private TextField marca;
  @FXML private TextField grupo;
  @FXML private Label lookupGrupoMarca;
  @FXML private CheckBox selectAll;
  @FXML private ComboBoxAutoComplete<TipoPesquisa2> tipoPesquisa1;
  @Inject private ProdutoListController produtoListController;
  @Lazy @Inject private FatUnmedidaRepository fatUnmedidaRepository;
  /**
   * Created in init before the columns are set up, because the two price columns format values
   * with the first segment of its getFatMaskValor().
   */
  @Getter private Parameters parameters;
  /**
   * reloadItens replaces this list on each load. The table never shows it directly, only a
   * filtered and sorted view built over it.
   */
  @Getter private ObservableList<CalcularPreco> masterData = FXCollections.observableArrayList();
  /**
   * Kept so reloadItens can detach the listener bound to the previous FilteredList before it
   * attaches a new one. Without that, every past list would keep reacting to filter text.
   */
  private ChangeListener<String> filterListener;
  @Inject
  @Qualifier("fatEncargoPadraoLookupControllerPrecoLista")
  @Getter
  private FatEncargoPadraoLookupController fatEncargoPadraoLookupControllerPrecoLista;
  @Getter @Setter private FatEncargoPadrao fatEncargoPadraoSelected;
  @Getter private FatEncargoPadrao encargoPadrao;
  @Inject
  @Qualifier("lancamentoLookupControllerManutencaoPrecoLcto")
  @Getter
  private LancamentoLookupController lancamentoLookupController;
  @Getter @Setter private FatDoctoC fatDoctoC;
  @Lazy @Inject private CadastroLookupController cadastroLookupController;
  @Getter private CadCadastro cadastroSelected = null;
  @Lazy @Inject private FatParameterRepository fatParameterRepository;
  @Lazy @Inject private FatProdutoQueryService fatProdutoQueryService;
  @Lazy @Inject private FatProdutoCommandService fatProdutoCommandService;
  @Lazy @Inject private FatDoctoIQueryService fatDoctoIQueryService;
  @Lazy @Inject @Qualifier("marcaLookupControllerPreco") @Getter private MarcaLookupController marcaLookupControllerPreco;
  @Getter @Setter private FatMarca fatMarcaSelected;
  @Lazy @Inject @Qualifier("grupoProdutoLookupControllerPreco") @Getter private GrupoProdutoLookupController grupoProdutoLookupControllerPreco;
  @Getter @Setter private FatGrupoProduto fatGrupoProdutoSelected;
  /**
   * Snapshot of the input fields, taken by zerarInputs just before it zeroes them and written back
   * by restoreDefaultInput.
   */
  BigDecimal valorPrecoVendaInputToRestore = BigDecimal.ZERO;
  BigDecimal valorPrecoCustoInputToRestore = BigDecimal.ZERO;
  BigDecimal lucrosSPreInputToRestore = BigDecimal.ZERO;
  BigDecimal lucrosSPrecoCustoInputToRestore = BigDecimal.ZERO;
  BigDecimal indiceInputToRestore = BigDecimal.ZERO;
  BigDecimal precoVendaInputToRestore = BigDecimal.ZERO;
  /**
   * The calculation shown in the side panel. selectTableRow sets it to the row object itself,
   * while getCalcularPreco(CampoParaCalculo) replaces it with a freshly built object.
   */
  @Getter
  @Setter
  private CalcularPreco calcularPreco = new CalcularPreco();

  /**
   * setUpLookups binds this method to the charge lookup by reflection using its exact public name.
   * Renaming it makes getMethod throw NoSuchMethodException, which is only printed, and the lookup
   * is never registered.
   */
  public void actionLookupEncargoPadrao() {
    showModal(
        (Parent) fatEncargoPadraoLookupControllerPrecoLista.getFxmlLoader().getRoot(),
        "Pesquisar Encargo Padrão",
        getTipoCusto().getScene().getWindow());
  }

  /**
   * Registered as the lookup action for both the document field and the register field, so it
   * branches on the search type instead of on which field was used.
   */
  @FXML
  public void actionLookupLcto() {
    TipoPesquisa selectedItem = getTipoPesquisa().getSelectionModel().getSelectedItem();
    // FORNECEDOR drops the current document before opening the register lookup. PRODUTO clears
    // both selections and refreshes the list directly without a modal. A null or LANCAMENTO
    // selection clears the register and opens the document lookup.
    if (selectedItem != null && selectedItem.equals(TipoPesquisa.FORNECEDOR)) {
      reloadLctoDetails(null);
      showModal(
          (Parent) cadastroLookupController.getFxmlLoader().getRoot(),
          "Pesquisar Destinatário(Cliente/Fornecedor)",
          getTipoCusto().getScene().getWindow());
    } else if (selectedItem != null && selectedItem.equals(TipoPesquisa.PRODUTO)) {
      reloadLctoDetails(null);
      reloadCadastroDetails(null);
      actionRefreshList();
    } else {
      reloadCadastroDetails(null);
      showModal(
          (Parent) lancamentoLookupController.getFxmlLoader().getRoot(),
          "Pesquisar Lançamento",
          getTipoCusto().getScene().getWindow());
    }
  }

  /**
   * Only GRUPO opens the group lookup. MARCA, NENHUM and a null selection all open the brand
   * lookup.
   */
  @FXML
  public void actionLookupGrupoMarca() {
    TipoPesquisa2 selectedItem = getTipoPesquisa1().getSelectionModel().getSelectedItem();
    if (selectedItem != null && selectedItem.equals(TipoPesquisa2.GRUPO)) {
      showModal(
          (Parent) grupoProdutoLookupControllerPreco.getFxmlLoader().getRoot(),
          "Pesquisar Grupo",
          getTipoCusto().getScene().getWindow());
    } else {
      showModal(
          (Parent) marcaLookupControllerPreco.getFxmlLoader().getRoot(),
          "Pesquisar Marca",
          getTipoCusto().getScene().getWindow());
    }
  }

  @Override
  public Parent load() {
    fxmlLoader = new FXMLLoader(getClass().getResource("/fat/fxml/manutencaoPrecoLcto.fxml"));
    fxmlLoader.setController(this);
    try {
      return (Parent) fxmlLoader.load();
    } catch (IOException exception) {
      exception.printStackTrace();
      throw new RuntimeException(exception);
    }
  }

  /**
   * The order matters. The parameters must exist before setUpItemColumns reads the value mask, and
   * the sub-controllers must be loaded before their roots are shown or registered in setUpLookups.
   */
  @Override
  public void init() {
    parameters = new Parameters();
    parameters.setInstance();
    setUpItemColumns();
    // Each sub-controller loads in its own try block, so a failure in one is printed and the
    // others still load.
    try {
      fatEncargoPadraoLookupControllerPrecoLista.load();
    } catch (Exception e) {
      e.printStackTrace();
    }
    try {
      produtoListController.load();
    } catch (Exception e) {
      e.printStackTrace();
    }
    try {
      lancamentoLookupController.load();
    } catch (Exception e) {
      e.printStackTrace();
    }
    try {
      grupoProdutoLookupControllerPreco.load();
    } catch (Exception e) {
      e.printStackTrace();
    }

    try {
      marcaLookupControllerPreco.load();
    } catch (Exception e) {
      e.printStackTrace();
    }

    // TIPO_CUSTO_2 is selected before either tipoCusto listener is attached. This first selection
    // therefore neither reloads a document nor overwrites the saved default.
    getTipoCusto().setItems(FXCollections.observableArrayList(TipoCusto.values()));
    getTipoCusto().initialize();
    getTipoCusto().getSelectionModel().select(TipoCusto.TIPO_CUSTO_2);
    getTipoCusto()
        .getSelectionModel()
        .selectedItemProperty()
        .addListener(
            (observable, oldValue, newValue) -> {
              // The cost type decides, in loadCusto, which stored cost goes into each product, so
              // an open document is reloaded to refresh its costs.
              if (getFatDoctoC() != null) {
                reloadLctoDetails();
              }
            });

    // Runs before the number listeners are attached, so zeroing the inputs here starts no
    // calculation. It also takes the first snapshot for restoreDefaultInput.
    zerarInputs();
    // Each input's listener calls its reload method. That method acts only on a value above zero
    // and zeroes the other inputs, whose listeners then see zero and return at once, so the
    // changes do not cascade. For example, typing 30 in lucrosSPrecoCustoInput zeroes the others
    // and recomputes once in LUCRO_S_PRECO_CUSTO_INPUT mode.
    getLucrosSPrecoCustoInput()
        .numberProperty()
        .addListener(
            (observable, oldValue, newValue) -> reloadLucrosSPrecoCustoInput(newValue));

    getLucrosSPreInput().numberProperty().addListener((observable, oldValue, newValue) -> reloadLucrosSPreInput(newValue));
    getValorPrecoCustoInput().numberProperty().addListener((observable, oldValue, newValue) -> reloadValorPrecoCustoInput(newValue));
    getValorPrecoVendaInput().numberProperty().addListener((observable, oldValue, newValue) -> reloadValorPrecoVendaInput(newValue));
    getIndiceInput().numberProperty().addListener((observable, oldValue, newValue) -> reloadIndiceInput(newValue));

    // The starting charge set comes from the id held in the parameters. It is loaded into the five
    // fields and summed before the sum listeners exist, so it is summed only once.
    encargoPadrao =
        fatEncargoPadraoLookupControllerPrecoLista
            .getQueryService()
            .getOne(Parameters.getInstance().getFatEncargoId());
    reloadEncargoFields();
    recalcTotalEncargos();
    // From here on, editing any of the five charge fields recomputes the total.
    getImpostoSVenda()
        .numberProperty()
        .addListener((observable, oldValue, newValue) -> recalcTotalEncargos());
    getAcrescimoFinanceiro()
        .numberProperty()
        .addListener((observable, oldValue, newValue) -> recalcTotalEncargos());
    getDespesaOperacional()
        .numberProperty()
        .addListener((observable, oldValue, newValue) -> recalcTotalEncargos());
    getOutros().numberProperty().addListener((observable, oldValue, newValue) -> recalcTotalEncargos());
    getComissao().numberProperty().addListener((observable, oldValue, newValue) -> recalcTotalEncargos());

    // An ACTION filter (Enter) recomputes even when the number is unchanged, because the change
    // listener would not fire then. It also moves focus along the chain lucrosSPreInput to
    // lucrosSPrecoCustoInput, and valorPrecoVendaInput to valorPrecoCustoInput to indiceInput to
    // the save button.
    getLucrosSPreInput().addEventFilter(ActionEvent.ACTION, (event) -> {
      reloadLucrosSPreInput(getLucrosSPreInput().getNumber());
      getLucrosSPrecoCustoInput().requestFocus();
    });

    getLucrosSPrecoCustoInput().addEventFilter(ActionEvent.ACTION, event -> {
      reloadLucrosSPrecoCustoInput(getLucrosSPrecoCustoInput().getNumber());
    });

    getValorPrecoVendaInput().addEventFilter(ActionEvent.ACTION, event -> {
      reloadValorPrecoVendaInput(getValorPrecoVendaInput().getNumber());
      getValorPrecoCustoInput().requestFocus();
    });

    getValorPrecoCustoInput().addEventFilter(ActionEvent.ACTION, event -> {
      reloadValorPrecoCustoInput(getValorPrecoCustoInput().getNumber());
      getIndiceInput().requestFocus();
    });

    getIndiceInput().addEventFilter(ActionEvent.ACTION, event -> {
      reloadIndiceInput(getIndiceInput().getNumber());
      getBtnGravaPrecos().requestFocus();
    });

    // As the default button, it fires on Enter anywhere in the scene unless a focused control
    // consumes the key.
    getBtnGravaPrecos().setDefaultButton(true);

    // cadastroLookupController is loaded inside setUpLookups rather than with the other
    // sub-controllers above.
    setUpLookups();

    // Saves the enum name of the chosen cost type. Try turns a null selection into a blank value,
    // which reloadDefaults skips.
    getTipoCusto()
        .getSelectionModel()
        .selectedItemProperty()
        .addListener(
            (observable, oldValue, newValue) -> {
              Properties properties = loadDefaults();
              properties.setProperty(
                  "ManutencaoPrecoLctoController.tipoCusto",
                  Try.ofFailable(() -> newValue.name()).orElse(""));
              saveDefaults(properties);
            });

    // Deferred with runLater so the saved choices are applied after init returns and every
    // listener above is attached. Applying them therefore also triggers those listeners, including
    // the document reload.
    Platform.runLater(() -> reloadDefaults());

    getTipoPesquisa().setItems(FXCollections.observableArrayList(TipoPesquisa.values()));
    getTipoPesquisa().initialize();
    getTipoPesquisa()
        .getSelectionModel()
        .selectedItemProperty()
        .addListener(
            (observable, oldValue, newValue) -> {
              Properties properties = loadDefaults();
              properties.setProperty(
                  "ManutencaoPrecoLctoController.tipoPesquisa",
                  Try.ofFailable(() -> newValue.name()).orElse(""));
              saveDefaults(properties);
              // FORNECEDOR shows only the register field, PRODUTO shows only the search text
              // field, and LANCAMENTO or null shows only the document field. The choice is saved
              // before visibility changes.
              if (newValue != null && newValue.equals(TipoPesquisa.FORNECEDOR)) {
                getCadastro().setVisible(true);
                getLcto().setVisible(false);
                textFieldPesquisa.setVisible(false);
              } else if (newValue != null && newValue.equals(TipoPesquisa.PRODUTO)) {
                textFieldPesquisa.setVisible(true);
                getCadastro().setVisible(false);
                getLcto().setVisible(false);
              } else {
                getLcto().setVisible(true);
                getCadastro().setVisible(false);
                textFieldPesquisa.setVisible(false);
              }
            });

    getTipoPesquisa1().setItems(FXCollections.observableArrayList(TipoPesquisa2.values()));
    getTipoPesquisa1().initialize();
    getTipoPesquisa1()
        .getSelectionModel()
        .selectedItemProperty()
        .addListener(
            (observable, oldValue, newValue) -> {
              Properties properties = loadDefaults();
              properties.setProperty(
                  "ManutencaoPrecoLctoController.tipoPesquisa1",
                  Try.ofFailable(() -> newValue.name()).orElse(""));
              saveDefaults(properties);
              // The label is cleared first. NENHUM then sets it to "NÃO SELECIONADO" through the
              // two reload calls.
              lookupGrupoMarca.setText("");
              // GRUPO drops the brand through the plain setter, which does not refresh the list.
              // NENHUM clears both selections through the reload methods, which refresh the list
              // once each, and leaves visibility unchanged. MARCA or null drops the group and
              // shows the brand field.
              if (newValue != null && newValue.equals(TipoPesquisa2.GRUPO)) {
                setFatMarcaSelected(null);
                getGrupo().setVisible(true);
                getMarca().setVisible(false);
              } else if (newValue != null && newValue.equals(TipoPesquisa2.NENHUM)) {
                reloadFatMarcaDetails(null);
                reloadGrupoProdutos(null);
              } else {
                setFatGrupoProdutoSelected(null);
                getGrupo().setVisible(false);
                getMarca().setVisible(true);
              }
            });

    // The table's items are the filtered and sorted view, so this checks or unchecks only the rows
    // that pass the current filter text.
    getSelectAll()
        .selectedProperty()
        .addListener(
            (observable, oldValue, newValue) -> {
              getItemTable()
                  .getItems()
                  .forEach(
                      val -> {
                        val.getCheckProperty().setValue(newValue);
                      });
            });
  }

  /**
   * Lookup callback resolved by reflection. A value that is not a CadCadastro fails the cast with
   * ClassCastException.
   */
  public void reloadCadastroDetails(Object lookupSelected) {
    cadastroSelected = lookupSelected != null ? (CadCadastro) lookupSelected : null;
    reloadCadastroDetails();
  }

  /**
   * A null selection only clears the field and both labels and does not refresh the list. A
   * non-null selection shows the id and trade name and then refreshes.
   */
  public void reloadCadastroDetails() {
    if (cadastroSelected == null) {
      getCadastro().setText("");
      lookupLcto.setText("");
      lookupLcto2.setText("");
    } else {
      getCadastro().setText(cadastroSelected.getId() + "");
      lookupLcto.setText(cadastroSelected.getNomeFantasia());
      // The legal name goes on the second label only when it differs from the trade name, ignoring
      // case and surrounding blanks. Otherwise that label is cleared.
      lookupLcto2.setText("");
      if (!StringUtils.equalsIgnoreCase(
          StringUtils.trim(cadastroSelected.getNomeFantasia()), StringUtils.trim(cadastroSelected.getRazaoSocial()))) {
        lookupLcto2.setText(cadastroSelected.getRazaoSocial());
      }
      // actionRefreshList dispatches on the search type, so this refresh only reaches the paged
      // product search while FORNECEDOR or PRODUTO is selected.
      actionRefreshList();
    }
  }

  /**
   * Reads back the five keys written by the listeners and reload methods, and a blank key is
   * skipped. A stored enum name that no longer exists makes valueOf throw
   * IllegalArgumentException, and the steps after it do not run, including binding the save
   * action.
   */
  public void reloadDefaults() {
    Properties properties = loadDefaults();
    String tipoCusto = properties.getProperty("ManutencaoPrecoLctoController.tipoCusto", "");
    String tipoPesquisa =
        properties.getProperty("ManutencaoPrecoLctoController.tipoPesquisa", "");
    String tipoPesquisa1 =
        properties.getProperty("ManutencaoPrecoLctoController.tipoPesquisa1", "");
    String encargoPadrao =
        properties.getProperty("ManutencaoPrecoLctoController.encargoPadrao", "");
    String fatDoctoC =
        properties.getProperty("ManutencaoPrecoLctoController.fatDoctoC", "");
    if (StringUtils.isNotBlank(tipoCusto)) {
      getTipoCusto().getSelectionModel().select(TipoCusto.valueOf(tipoCusto));
    }

    if (StringUtils.isNotBlank(tipoPesquisa)) {
      getTipoPesquisa().getSelectionModel().select(TipoPesquisa.valueOf(tipoPesquisa));
    }

    if (StringUtils.isNotBlank(tipoPesquisa1)) {
      getTipoPesquisa1().getSelectionModel().select(TipoPesquisa2.valueOf(tipoPesquisa1));
    }

    // Firing an ActionEvent on the field acts like pressing Enter in it, so the handler attached
    // to that field loads the saved charge set or document by its id.
    if (StringUtils.isNotBlank(encargoPadrao)) {
      encargo.setText(encargoPadrao);
      encargo.fireEvent(new ActionEvent());
    }

    if (StringUtils.isNotBlank(fatDoctoC)) {
      lcto.setText(fatDoctoC);
      lcto.fireEvent(new ActionEvent());
    }

    // The save handler is attached only here, so the button does nothing until the deferred
    // reloadDefaults has run.
    btnGravaPrecos.setOnAction(new ActionGravarPrecoVendaLista(this));
  }

  @Override
  public void actionSave() {}

  @Override
  public void selectPage(PageRequest pageRequest) {}

  /**
   * Fetches products matching the text and the selected brand and group, either of which may be
   * null. Each product is swapped for its default-price version from getPrecoPadrao and wrapped as
   * a PRECO_VENDA_INPUT row. The page is rebuilt with the original pageable and total count.
   */
  @Override
  public void selectSearchPage(PageRequest pageRequest, String text) {
    PageRequest pageRequest2 =
        PageRequest.of(pageRequest.getPageNumber(), 100, Sort.Direction.ASC, "descricao");
    Page<FatProduto> returnment =
        fatProdutoQueryService.pesquisa(text, fatMarcaSelected, fatGrupoProdutoSelected, false, pageRequest);
    super.refreshPageDetails(
        new PageImpl<>(
            returnment
                .getContent()
                .stream()
                    .map(val->new CalcularPreco(CampoParaCalculo.PRECO_VENDA_INPUT, fatProdutoQueryService.getPrecoPadrao(getFatParameter(), val)))
                .collect(Collectors.toList()),
            returnment.getPageable(),
            returnment.getTotalElements()));
  }

  @Override
  public void actionInsert() {}

  @Override
  public void deleteSelectedItem(Object selectedItem) {}

  @Override
  public void actionSelectedTabEdit() {}

  @Override
  public void actionSelectedTabList() {}

  @Override
  public TableView<CalcularPreco> getTable() {
    return itemTable;
  }

  public void reloadItens(List<CalcularPreco> list) {
    // Every row is calculated once before display, so the price columns show computed values from
    // the start.
    list.forEach(calcularPreco1 -> calcularPreco1.calcularPreco(this, calcularPreco1));

    this.masterData = FXCollections.observableArrayList(list);

    // 1. Wrap the ObservableList in a FilteredList (initially display all data).
    FilteredList<CalcularPreco> filteredData = new FilteredList<>(masterData, p -> true);

    // 2. Set the filter Predicate whenever the filter changes.
    if (filterListener != null) {
      // Removes the listener bound to the previous FilteredList before the new one is attached.
      filterField.textProperty().removeListener(filterListener);
    }
    // Rows pass when the filter is empty, when the lower-cased description contains the text, or
    // when all-digit text equals the product id. For example, "012" passes isNumeric,
    // Integer.valueOf turns it into 12, and it matches product 12. "-5" fails isNumeric, so it is
    // compared with descriptions only.
    filterListener =
            (observable, oldValue, newValue) -> {
              filteredData.setPredicate(
                  doctoI -> {
                    // If filter text is empty, display all items.
                    if (newValue == null || newValue.isEmpty()) {
                      return true;
                    }

                    // Compare description and product id with filter text.
                    String lowerCaseFilter = newValue.toLowerCase();

                    if (Try.ofFailable(() -> doctoI.getItem().getDescricao())
                        .orElse("")
                        .toLowerCase()
                        .contains(lowerCaseFilter)) {
                      return true; // Filter matches description.
                    } else {
                      if (StringUtils.isNumeric(lowerCaseFilter)
                          && Try.ofFailable(() -> Integer.valueOf(lowerCaseFilter)).orElse(-1)
                              .equals(Try.ofFailable(() -> doctoI.getItem().getId()).orElse(-1))) {
                        return true; // Filter matches product id.
                      }
                      return false; // Does not match.
                    }
                  });
            };
    filterField.textProperty().addListener(filterListener);
    // Calls the listener once with the current text, so a filter typed before a reload still
    // applies to the new rows.
    filterListener.changed(filterField.textProperty(), null, filterField.getText());

    // 3. Wrap the FilteredList in a SortedList.
    SortedList<CalcularPreco> sortedData = new SortedList<>(filteredData);

    // 4. Bind the SortedList comparator to the TableView comparator.
    sortedData.comparatorProperty().bind(getItemTable().comparatorProperty());

    // 5. Add sorted (and filtered) data to the table.
    getItemTable().setItems(sortedData);
  }

  /**
   * Besides the columns, this attaches the inherited row-selection listener to the table. init
   * calls it once.
   */
  public void setUpItemColumns() {

    if (indexColumn != null) {
      indexColumn.setSortable(false);
      // The number shown is the row's position in the currently displayed, filtered and sorted
      // items, plus one. Sorting by it is disabled because it is derived from position.
      indexColumn.setCellValueFactory(
          cellData -> {
            return new ReadOnlyObjectWrapper(getItemTable().getItems().indexOf(cellData.getValue()) + 1);
          });
    }

    // Bound to each row's check property, so clicking a checkbox writes straight into the row that
    // actionRecalcPrecoList and selectAll use.
    this.getCheckColumn().setEditable(true);
    this.getCheckColumn()
        .setCellValueFactory(
            cellData -> {
              return cellData.getValue().getCheckProperty();
            });

    this.getCheckColumn()
        .setCellValueFactory(
            cellData -> {
              return cellData.getValue().getCheckProperty();
            });

    this.getCheckColumn().setCellFactory(CheckBoxTableCell.forTableColumn(this.getCheckColumn()));
    this.getCheckColumn().setOnEditCommit(event -> System.out.println(event.getNewValue()));

    this.getItemCodigoColumn()
        .setCellValueFactory(
            cellData ->
                new SimpleStringProperty(
                    Try.ofFailable(
                            () -> cellData.getValue().getItem().getId() + "")
                        .orElse("")));

    this.getItemDescricaoColumn()
        .setCellValueFactory(
            cellData ->
                new SimpleStringProperty(
                    Try.ofFailable(
                            () -> cellData.getValue().getItem().getDescricao())
                        .orElse("PRODUTO NÃO SELECIONADO")));

    // A non-blank description is written to the product and saved at once. A blank one puts the
    // old text back into the model, and refresh repaints the cell that still shows the rejected
    // edit.
    this.getItemDescricaoColumn()
        .setOnEditCommit(
            event -> {
              String newValue = event.getNewValue();
              if (StringUtils.isNotBlank(newValue)) {
                event.getRowValue().getItem().setDescricao(newValue);
                fatProdutoCommandService.saveOrUpdate(
                    event.getRowValue().getItem());
              } else {
                event.getRowValue().getItem().setDescricao(event.getOldValue());
                getItemTable().refresh();
              }
            });
    this.getItemDescricaoColumn().setCellFactory(TextFieldTableCell.forTableColumn());
    // For rows loaded from a document, loadCusto has already overwritten custoReposicao with the
    // average cost or the replacement cost, according to the cost type. This column therefore
    // shows the chosen cost.
    this.getItemCustoColumn()
        .setCellValueFactory(
            cellData ->
                new SimpleObjectProperty(
                    Try.ofFailable(() -> cellData.getValue().getItem().getCustoReposicao())
                        .orElse(BigDecimal.ZERO)));

    // "Preço atual" shows the price stored on the product, while the next column shows the row's
    // computed precoVend. Both use the part of the value mask before the first ';'.
    getItemPrecoAtualColumn()
        .setCellValueFactory(
            cellData ->
                new SimpleStringProperty(
                    MaskFieldUtil.getBigDecimalFormated(
                        getParameters().getFatMaskValor().split(";")[0],
                        Try.ofFailable(
                                () -> cellData.getValue().getItem().getPreco())
                            .orElse(BigDecimal.ZERO))));

    getItemPrecoColumn()
        .setCellValueFactory(
            cellData ->
                new SimpleStringProperty(
                    MaskFieldUtil.getBigDecimalFormated(
                        getParameters().getFatMaskValor().split(";")[0],
                        Try.ofFailable(() -> cellData.getValue().getPrecoVend())
                            .orElse(BigDecimal.ZERO))));

    // The literal text "null" is removed from the code, and a missing product or code shows as an
    // empty cell.
    getItemNcmColumn()
        .setCellValueFactory(
            cellData ->
                new SimpleStringProperty(
                    StringUtils.defaultIfBlank(
                        Try.ofFailable(
                                () ->
                                    cellData.getValue()
                                        .getItem()
                                        .getClasstipiCodigonbm()
                                        .replace("null", ""))
                            .orElse(""),
                        "")));
    // unidades() installs a combo box cell factory and a value factory. The statement below
    // replaces that value factory, so the cell value is the product's cadUnidade1 directly, and
    // the combo box cell and its list of units remain from unidades().
    unidades();
    getItemUnColumn()
        .setCellValueFactory(
            cellData ->
                new SimpleObjectProperty(
                    Try.ofFailable(
                            () -> cellData.getValue().getItem().getCadUnidade1())
                        .orElse(null)));

    // Picking a unit sets both the default sales unit and unit 1 of the product and saves it
    // immediately.
    getItemUnColumn()
        .setOnEditCommit(
            event -> {
              Object newValue = event.getNewValue();
              event.getRowValue()
                  .getItem()
                  .setCadUnidadePadraoVenda(event.getNewValue());
              event.getRowValue()
                  .getItem()
                  .setCadUnidade1(event.getNewValue());
              fatProdutoCommandService.saveOrUpdate(event.getRowValue().getItem());
            });

    getItemPrecoColumn()
        .setOnEditCommit(
            (edit) -> {
              // A comma becomes a dot before parsing, and the result is scaled to 6 places with
              // HALF_DOWN. For example, "12,5" becomes 12.500000. Text that still fails to parse,
              // such as "1.234,50", which becomes "1.234.50", is stored as zero.
              BigDecimal val =
                  Try.ofFailable(() -> new BigDecimal(edit.getNewValue().replace(",", ".")))
                      .orElse(BigDecimal.ZERO)
                      .setScale(6, RoundingMode.HALF_DOWN);
              edit.getRowValue().setPrecoVend(val);
              // Recomputes the selected row in PRECO_VENDA_INPUT mode and refreshes the side
              // panel. Moving to the next index then opens that row's price cell, so prices can be
              // typed row after row with Enter.
              reloadValores(this.getCalcularPreco(CampoParaCalculo.PRECO_VENDA_INPUT));
              System.out.println("NOVO PRECO VENDA:" + val);
              scrollToItem(getTable().getSelectionModel().getSelectedIndex()+1);
            });

    // The editing field accepts only digits and a single decimal separator.
    this.getItemPrecoColumn()
        .setCellFactory(
            TextFieldTableCellMask.forTableColumn(
                new MaskFieldUtil(new TextField()).onlyDigitsValueWithOneDecimalSeparator().getTextField()));

    this.getTable().getSelectionModel().selectedItemProperty().addListener(tableRowSelectionChanged);
  }

  /**
   * Called with a table row. The panel's calcularPreco becomes that same row object, not a copy.
   */
  @Override
  public void selectTableRow(Object object) {

    if (object != null) {
      setCalcularPreco((CalcularPreco) object);
      TextFlow textFlow = new TextFlow();
      String family = "Helvetica";
      double size = 12;
      Text text1 = new Text("Margens/Índices ");
      text1.setFill(Color.BLACK);

      // The product id is left-padded with zeros to five digits, and the trimmed description is
      // abbreviated to 35 characters. For example, id 42 shows as "00042 - " followed by the
      // description.
      Text text2 =
          new Text(
              StringUtils.leftPad(getCalcularPreco().getItem().getId() + "", 5, "0")
                  + " - "
                  + StringUtils.abbreviate(
                      StringUtils.trim(getCalcularPreco().getItem().getDescricao()), 35));
      text2.setFill(Color.BLUE);
      text2.setFont(Font.font(family, size));
      textFlow.getChildren().addAll(text1, text2);

      margemLabel.setText("");
      margemLabel.setGraphic(textFlow);

      // With fixarIndices and recalc both checked, the row is recomputed with the current inputs.
      // With only fixarIndices checked, its stored values are shown as they are. Unchecked, every
      // label and input is zeroed, the inputs being snapshotted first, before the values are
      // shown.
      if (fixarIndices.isSelected()) {
        if (recalc.isSelected()) {
          getCalcularPreco().calcularPreco(this, getCalcularPreco());
        }
      } else {
        zerarTodos();
      }
      reloadValores(getCalcularPreco());
      System.out.println("RECALCULAR:"+this.CAMPO_PARA_CALCULO);
    }
  }

  /**
   * An index past the last row ends the sequence: the table is refreshed, the selection is
   * cleared, and focus goes to the save button. Otherwise the row is selected in the price column,
   * and editing starts in a later pulse, after the selection and focus change has been handled.
   */
  public void scrollToItem(int index) {
    if(index > getItemTable().getItems().size()-1){
      itemTable.refresh();
      itemTable.getSelectionModel().clearSelection();
      btnGravaPrecos.requestFocus();
    }else {
      itemTable.requestFocus();
      itemTable.getSelectionModel().clearAndSelect(index, itemPrecoColumn);
      System.out.println("SELECIONAR "+index);
      Platform.runLater(
          ()->{
            itemTable.requestFocus();
            itemTable.edit(itemTable.getFocusModel().getFocusedIndex(), getItemPrecoColumn());
            System.out.println("EDITAR:"+itemTable.getFocusModel().getFocusedIndex()+" - COLUNA : "+getItemPrecoColumn());
            System.out.println("SELECIONAR A:"+itemTable.getFocusModel().getFocusedIndex());
          });
    }
  }

  /**
   * Each lookup is registered with three things: a callback found by reflection as a public method
   * taking Object, the action that opens its modal, and its text field. getMethod finds only
   * public methods, so the public one-argument reload methods are the ones bound. A missing name
   * is printed and that lookup stays unregistered.
   */
  private void setUpLookups() {
    try {
      fatEncargoPadraoLookupControllerPrecoLista.registerLookup(
          this,
          getClass().getMethod("reloadEncargoDetails", Object.class),
          getClass().getMethod("actionLookupEncargoPadrao"),
          encargo);
    } catch (NoSuchMethodException e) {
      e.printStackTrace();
    }
    try {
      lancamentoLookupController.registerLookup(
          this,
          getClass().getMethod("reloadLctoDetails", Object.class),
          getClass().getMethod("actionLookupLcto"),
          lcto);
    } catch (NoSuchMethodException e) {
      e.printStackTrace();
    }
    // The register lookup is loaded here, just before its registration, unlike the other lookups,
    // which init loads.
    cadastroLookupController.load();
    try {
      cadastroLookupController.registerLookup(
          this,
          getClass().getMethod("reloadCadastroDetails", Object.class),
          getClass().getMethod("actionLookupLcto"),
          cadastro);
    } catch (NoSuchMethodException e) {
      e.printStackTrace();
    }
    try {
      marcaLookupControllerPreco.registerLookup(
          this,
          getClass().getMethod("reloadFatMarcaDetails", Object.class),
          getClass().getMethod("actionLookupGrupoMarca"),
          marca);
    } catch (NoSuchMethodException e) {
      e.printStackTrace();
    }

    try {
      grupoProdutoLookupControllerPreco.registerLookup(
          this,
          getClass().getMethod("reloadGrupoProdutos", Object.class),
          getClass().getMethod("actionLookupGrupoMarca"),
          grupo);
    } catch (NoSuchMethodException e) {
      e.printStackTrace();
    }
  }

  /**
   * Shows the group or "NÃO SELECIONADO". The list is refreshed in both cases, so clearing the
   * group also re-runs the search.
   */
  private void reloadGrupoProdutos() {
    if (fatGrupoProdutoSelected != null) {
      getGrupo().setText(fatGrupoProdutoSelected.getId() + "");
      getLookupGrupoMarca().setText(fatGrupoProdutoSelected.getDescricao());
    } else {
      getGrupo().setText("");
      getLookupGrupoMarca().setText("NÃO SELECIONADO");
    }
    actionRefreshList();
  }

  /**
   * Lookup callback. Null clears the group filter used by selectSearchPage.
   */
  public void reloadGrupoProdutos(Object lookupSelected) {
    fatGrupoProdutoSelected =
        lookupSelected != null ? (FatGrupoProduto) lookupSelected : null;
    reloadGrupoProdutos();
  }

  /**
   * Same pattern as the group version: it shows or clears the brand and always refreshes the list.
   */
  private void reloadFatMarcaDetails() {
    if (fatMarcaSelected != null) {
      getMarca().setText(fatMarcaSelected.getId() + "");
      getLookupGrupoMarca().setText(fatMarcaSelected.getDescricao());
    } else {
      getMarca().setText("");
      getLookupGrupoMarca().setText("NÃO SELECIONADO");
    }
    actionRefreshList();
  }

  public void reloadFatMarcaDetails(Object lookupSelected) {
    fatMarcaSelected =
        lookupSelected != null ? (FatMarca) lookupSelected : null;
    reloadFatMarcaDetails();
  }


  /**
   * Lookup callback and also the refresh path for LANCAMENTO. Passing the current document reloads
   * its items from the database.
   */
  public void reloadLctoDetails(Object lookupSelected) {
    fatDoctoC =
        lookupSelected != null ? (FatDoctoC) lookupSelected : null;
    reloadLctoDetails();
  }

  private void reloadLctoDetails() {
    if (fatDoctoC != null) {
      getLcto().setText(fatDoctoC.getControle() + "");
      // The register text is right-padded to 18 characters and then trimmed, which removes that
      // padding again. At most 40 characters remain. For example, id 7 with legal name "ACME LTDA"
      // shows "7-ACME LTDA".
      lookupLcto2.setText(
          StringUtils.defaultString(
              StringUtils.left(
                  StringUtils.rightPad(
                          fatDoctoC.getCadCadastro().getId()
                              + "-"
                              + fatDoctoC.getCadCadastro().getRazaoSocial(),
                          18,
                          " ")
                      .trim(),
                  40)));
      // Shows the issue date as dd/MM/yyyy, the document number zero-padded to five digits (123
      // becomes "00123"), and the total in the default locale's currency format.
      lookupLcto.setText(
          StringUtils.defaultString(
              new SimpleDateFormat("dd/MM/yyyy").format(fatDoctoC.getEmissao())
                  + " - Nº:"
                  + StringUtils.leftPad(fatDoctoC.getNumeroDocto() + "", 5, "0")
                  + " - "
                  + NumberFormat.getCurrencyInstance().format((fatDoctoC.getValortotalDocto()))
                  + ""));
      List<FatDoctoI> itemns = new ArrayList<>();
      FatParameter fatParameter = getFatParameter();
      // Items are fetched again on every reload, so changes saved elsewhere appear here.
      fatDoctoC.setItems(fatDoctoIQueryService.listByDoctoC(fatDoctoC));
      System.out.println(fatDoctoC.getItems());
      // Each item's product gets its cost written into it by loadCusto, spread across a parallel
      // stream. This must finish before the rows are built, because the rows and the cost column
      // read the product's cost.
      fatDoctoC
          .getItems()
          .parallelStream()
          .map(val -> val.getProduto())
          .parallel()
          .forEach((val) -> loadCusto(fatParameter, val));
      // Every item becomes a PRECO_VENDA_INPUT row over its own product object, so the costs just
      // loaded are the ones used.
      reloadItens(
          fatDoctoC
              .getItems()
              .stream()
              .map(val -> new CalcularPreco(CampoParaCalculo.PRECO_VENDA_INPUT, val.getProduto()))
              .collect(Collectors.toList()));
    } else {
      getLcto().setText("");
      lookupLcto.setText("NÃO SELECIONADO");
    }
    // The field text is saved either way. A cleared document saves blank, and reloadDefaults then
    // skips it.
    Properties properties = loadDefaults();
    properties.setProperty(
        "ManutencaoPrecoLctoController.fatDoctoC",
        Try.ofFailable(() -> getLcto().getText()).orElse(""));
    saveDefaults(properties);
  }

  /**
   * Any selected cost type other than TIPO_CUSTO_2 uses the default-price product's average cost.
   * TIPO_CUSTO_2 or an empty selection uses its replacement cost. Both cases write into
   * custoReposicao of the product passed in.
   */
  private void loadCusto(FatParameter fatParameter, FatProduto val) {
    FatProduto precoPadrao = fatProdutoQueryService.getPrecoPadrao(fatParameter, val);
    if (getTipoCusto() != null
        && !getTipoCusto().getSelectionModel().isEmpty()
          && !getTipoCusto().getSelectionModel().getSelectedItem().equals(TipoCusto.TIPO_CUSTO_2)) {
      val.setCustoReposicao(precoPadrao.getCustoMedio());
    } else {
      System.out.println(precoPadrao.getCustoReposicao());
      val.setCustoReposicao(precoPadrao.getCustoReposicao());
    }
  }

  /**
   * Uses the first parameter row. With no rows, get() throws NoSuchElementException.
   */
  private FatParameter getFatParameter() {
    FatParameter fatParameter = fatParameterRepository.findAll().stream().findFirst().get();
    return fatParameter;
  }

  /**
   * Lookup callback. The charge set is cast from the selected object.
   */
  public void reloadEncargoDetails(Object lookupSelected) {
    fatEncargoPadraoSelected =
        lookupSelected != null ? (FatEncargoPadrao) lookupSelected : null;
    reloadEncargoDetails();
  }

  /**
   * A selection replaces encargoPadrao, reloads the five fields, which zeroes the result labels,
   * and sums them again. The label falls back to "ENCARGO PADRÃO" when the description is blank.
   */
  private void reloadEncargoDetails() {
    if (fatEncargoPadraoSelected != null) {
      encargo.setText(fatEncargoPadraoSelected.getId() + "");
      lookupEncargo.setText(
          fatEncargoPadraoSelected.getId()
              + " - "
              + (String)
                  StringUtils.defaultIfBlank(fatEncargoPadraoSelected.getDescricao(), "ENCARGO PADRÃO"));
      encargoPadrao = fatEncargoPadraoSelected;
      reloadEncargoFields();
      recalcTotalEncargos();
    } else {
      // Clearing only empties the field and label. encargoPadrao and the five values stay as they
      // were.
      encargo.setText("");
      lookupEncargo.setText("NÃO SELECIONADO");
    }
    // The field text is saved, so the next start fires it back through reloadDefaults.
    Properties properties = loadDefaults();
    properties.setProperty(
        "ManutencaoPrecoLctoController.encargoPadrao",
        Try.ofFailable(() -> encargo.getText()).orElse(""));
    saveDefaults(properties);
  }

  /**
   * Acts only on a value above zero. compareTo returns exactly 1 in that case, so the == 1 test
   * holds only for positive values, and null counts as zero. It zeroes all five panel inputs and
   * recomputes in PRECO_VENDA_INPUT mode.
   */
  public void reloadPrecoVendaInput(BigDecimal newValue) {
    if (ObjectUtils.defaultIfNull(newValue, BigDecimal.ZERO)
            .compareTo(BigDecimal.ZERO)
        == 1) {
      System.out.println("precoVendaInput(PRECO_VENDA_INPUT):"+newValue);
      getLucrosSPreInput().setNumber(BigDecimal.ZERO);
      getLucrosSPrecoCustoInput().setNumber(BigDecimal.ZERO);
      getValorPrecoCustoInput().setNumber(BigDecimal.ZERO);
      getValorPrecoVendaInput().setNumber(BigDecimal.ZERO);
      getIndiceInput().setNumber(BigDecimal.ZERO);
      reloadValores(this.getCalcularPreco(CampoParaCalculo.PRECO_VENDA_INPUT));
    }
  }

  /**
   * Records the mode in the static field, where null becomes PRECO_VENDA_INPUT. It then builds a
   * new CalcularPreco for the selected row's product and runs the calculation against that row.
   * The new object replaces the panel's calcularPreco, so the row itself is not updated here.
   * recalcSelectedItem copies the price back.
   */
  public CalcularPreco getCalcularPreco(CampoParaCalculo precoVendaInput) {
    CAMPO_PARA_CALCULO  = precoVendaInput != null ? precoVendaInput : CampoParaCalculo.PRECO_VENDA_INPUT;

    // Without a selection, the first row is selected. The table must therefore hold at least one
    // row, or getSelectedItem returns null and the next statement fails.
    if (getTable().getSelectionModel().isEmpty()) {
      getTable().scrollTo(0);
      getTable().getSelectionModel().select(0);
    }

    calcularPreco =
        new CalcularPreco(precoVendaInput, getTable().getSelectionModel().getSelectedItem().getItem());
    calcularPreco.calcularPreco(this, getTable().getSelectionModel().getSelectedItem());
    // The computed margSCust is written to the defaults store on every call, and the store is
    // saved.
    Properties properties = loadDefaults();
    properties.setProperty(
        "scrollPane.setVvalue(1D);.LUCRO_S_PRECO_CUSTO_INPUT",
        Try.ofFailable(() -> calcularPreco.getMargSCust().doubleValue() + "").orElse(""));
    saveDefaults(properties);
    return calcularPreco;
  }

  /**
   * Above zero only. It zeroes valorPrecoVendaInput, lucrosSPreInput, valorPrecoCustoInput and
   * indiceInput, whose listeners then ignore the zeros, and recomputes in
   * LUCRO_S_PRECO_CUSTO_INPUT mode.
   */
  public void reloadLucrosSPrecoCustoInput(BigDecimal newValue) {
    if (ObjectUtils.defaultIfNull(newValue, BigDecimal.ZERO)
            .compareTo(BigDecimal.ZERO)
        > 0) {
      System.out.println("lucrosSPrecoCustoInput(LUCRO_S_PRECO_CUSTO_INPUT):"+newValue);
      getValorPrecoVendaInput().setNumber(BigDecimal.ZERO);
      getLucrosSPreInput().setNumber(BigDecimal.ZERO);
      getValorPrecoCustoInput().setNumber(BigDecimal.ZERO);
      getIndiceInput().setNumber(BigDecimal.ZERO);
      reloadValores(this.getCalcularPreco(CampoParaCalculo.LUCRO_S_PRECO_CUSTO_INPUT));
    }
  }

  /**
   * Above zero only. It zeroes lucrosSPrecoCustoInput, valorPrecoCustoInput and indiceInput,
   * leaves valorPrecoVendaInput as it is, and recomputes in LUCROS_S_PRECO_VENDA_INPUT mode.
   */
  public void reloadLucrosSPreInput(BigDecimal newValue) {
    System.out.println("lucrosSPreInput(LUCRO_S_PRECO_VENDA_INPUT):"+newValue);
    if (ObjectUtils.defaultIfNull(newValue, BigDecimal.ZERO)
            .compareTo(BigDecimal.ZERO)
        > 0) {
      getLucrosSPrecoCustoInput().setNumber(BigDecimal.ZERO);
      getValorPrecoCustoInput().setNumber(BigDecimal.ZERO);
      getIndiceInput().setNumber(BigDecimal.ZERO);
      reloadValores(this.getCalcularPreco(CampoParaCalculo.LUCROS_S_PRECO_VENDA_INPUT));
    }
  }

  /**
   * Above zero only. It zeroes the other four inputs and recomputes in VALOR_PRECO_CUSTO_INPUT
   * mode.
   */
  public void reloadValorPrecoCustoInput(BigDecimal newValue) {
    if (ObjectUtils.defaultIfNull(newValue, BigDecimal.ZERO)
            .compareTo(BigDecimal.ZERO)
        > 0) {
      System.out.println("valorPrecoCustoInput(VALOR_PRECO_CUSTO_INPUT):"+newValue);
      getLucrosSPreInput().setNumber(BigDecimal.ZERO);
      getValorPrecoVendaInput().setNumber(BigDecimal.ZERO);
      getLucrosSPrecoCustoInput().setNumber(BigDecimal.ZERO);
      getIndiceInput().setNumber(BigDecimal.ZERO);
      reloadValores(this.getCalcularPreco(CampoParaCalculo.VALOR_PRECO_CUSTO_INPUT));
    }
  }

  /**
   * Above zero only. It zeroes lucrosSPreInput, lucrosSPrecoCustoInput and indiceInput, sets the
   * valorCustoVenda label to zero, and recomputes in VALOR_PRECO_VENDA_INPUT mode.
   */
  public void reloadValorPrecoVendaInput(BigDecimal newValue) {
    if (ObjectUtils.defaultIfNull(newValue, BigDecimal.ZERO)
            .compareTo(BigDecimal.ZERO)
        > 0) {
      System.out.println("valorPrecoVendaInput(VALOR_PRECO_VENDA_INPUT):"+newValue);
      getLucrosSPreInput().setNumber(BigDecimal.ZERO);
      getValorCustoVenda().setNumber(BigDecimal.ZERO);
      getLucrosSPrecoCustoInput().setNumber(BigDecimal.ZERO);
      getIndiceInput().setNumber(BigDecimal.ZERO);
      reloadValores(this.getCalcularPreco(CampoParaCalculo.VALOR_PRECO_VENDA_INPUT));
    }
  }

  /**
   * Above zero only. It zeroes lucrosSPreInput and lucrosSPrecoCustoInput, sets the
   * valorCustoVenda label to zero, and recomputes in INDICE_INPUT mode.
   */
  public void reloadIndiceInput(BigDecimal newValue) {
    if (ObjectUtils.defaultIfNull(newValue, BigDecimal.ZERO)
            .compareTo(BigDecimal.ZERO)
        > 0) {
      System.out.println("indiceInput(INDICE_INPUT):"+newValue);
      getLucrosSPreInput().setNumber(BigDecimal.ZERO);
      getValorCustoVenda().setNumber(BigDecimal.ZERO);
      getLucrosSPrecoCustoInput().setNumber(BigDecimal.ZERO);
      reloadValores(this.getCalcularPreco(CampoParaCalculo.INDICE_INPUT));
    }
  }

  /**
   * Clears every result label and then, through zerarInputs, snapshots and zeroes the inputs.
   */
  public void zerarTodos() {
    getTotalCustoVenda().setNumber(BigDecimal.ZERO);
    getValorCustoVenda().setNumber(BigDecimal.ZERO);
    getLucrosSPrecoVenda().setNumber(BigDecimal.ZERO);
    getLucrosSPrecoCusto().setNumber(BigDecimal.ZERO);
    getValorPrecoVenda().setNumber(BigDecimal.ZERO);
    getValorPrecoCusto().setNumber(BigDecimal.ZERO);
    getPrecoVenda().setNumber(BigDecimal.ZERO);
    getIndiceCalc().setNumber(BigDecimal.ZERO);
    getPrecoVendaAtual().setNumber(BigDecimal.ZERO);
    zerarInputs();
  }

  /**
   * The snapshot goes through double, so new BigDecimal(double) keeps the binary expansion. For
   * example, 0.1 is stored as 0.1000000000000000055511151231257827... A field whose number is null
   * is stored as zero.
   */
  public void zerarInputs() {
    valorPrecoVendaInputToRestore = new BigDecimal(Try.ofFailable(()->getValorPrecoVendaInput().getNumber().doubleValue()).orElse(0d));
    valorPrecoCustoInputToRestore = new BigDecimal(Try.ofFailable(()->getValorPrecoCustoInput().getNumber().doubleValue()).orElse(0d));
    lucrosSPreInputToRestore = new BigDecimal(Try.ofFailable(()->getLucrosSPreInput().getNumber().doubleValue()).orElse(0d));
    lucrosSPrecoCustoInputToRestore = new BigDecimal(Try.ofFailable(()->getLucrosSPrecoCustoInput().getNumber().doubleValue()).orElse(0d));
    indiceInputToRestore = new BigDecimal(Try.ofFailable(()->getIndiceInput().getNumber().doubleValue()).orElse(0d));
    precoVendaInputToRestore = new BigDecimal(Try.ofFailable(()->getPrecoVendaInput().getNumber().doubleValue()).orElse(0d));


    // Zeroing fires each input's listener with zero, and the listeners ignore it, so no
    // recalculation runs.
    getValorPrecoVendaInput().setNumber(BigDecimal.ZERO);
    getValorPrecoCustoInput().setNumber(BigDecimal.ZERO);
    getLucrosSPreInput().setNumber(BigDecimal.ZERO);
    getLucrosSPrecoCustoInput().setNumber(BigDecimal.ZERO);
    getIndiceInput().setNumber(BigDecimal.ZERO);
  }

  /**
   * Writing the values back fires each field's listener. A positive value therefore starts a
   * recalculation and zeroes the inputs its reload method clears, and later writes in this
   * sequence then overwrite those fields.
   */
  public void restoreDefaultInput() {
    getValorPrecoVendaInput().setNumber(valorPrecoVendaInputToRestore);
    getValorPrecoCustoInput().setNumber(valorPrecoCustoInputToRestore);
    getLucrosSPreInput().setNumber(lucrosSPreInputToRestore);
    getLucrosSPrecoCustoInput().setNumber(lucrosSPrecoCustoInputToRestore);
    getIndiceInput().setNumber(indiceInputToRestore);
  }

  /**
   * The fields are filled only when a charge set is present. The five result labels are cleared
   * either way, so the results shown always come from a fresh calculation.
   */
  public void reloadEncargoFields() {
    if (encargoPadrao != null) {
      getImpostoSVenda().setNumber(encargoPadrao.getSubtotimp());
      getAcrescimoFinanceiro().setNumber(encargoPadrao.getAcrescfin());
      getDespesaOperacional().setNumber(encargoPadrao.getDespop());
      getOutros().setNumber(encargoPadrao.getOutros());
      getComissao().setNumber(encargoPadrao.getComissao());
    }
    getLucrosSPrecoVenda().setNumber(BigDecimal.ZERO);
    getValorPrecoVenda().setNumber(BigDecimal.ZERO);

    getLucrosSPrecoCusto().setNumber(BigDecimal.ZERO);
    getValorPrecoCusto().setNumber(BigDecimal.ZERO);
    getPrecoVenda().setNumber(BigDecimal.ZERO);
  }

  /**
   * The total is the plain sum of the five fields. For example, 18 + 2 + 10 + 0 + 5 gives 35. With
   * no charge set, the previous total stays.
   */
  public void recalcTotalEncargos() {
    if (encargoPadrao != null) {
      getTotalEncargos()
          .setNumber(
              getImpostoSVenda()
                  .getNumber()
                  .add(getAcrescimoFinanceiro().getNumber())
                  .add(getDespesaOperacional().getNumber())
                  .add(getOutros().getNumber())
                  .add(getComissao().getNumber()));
    }
  }

  /**
   * Copies the computed figures of the given calculation into the panel labels and returns the
   * same object.
   */
  public CalcularPreco reloadValores(CalcularPreco calcularPreco) {
    getLucrosSPrecoCusto().setNumber(calcularPreco.getMargSCust());
    getValorPrecoVenda().setNumber(calcularPreco.getLucrSVend());

    getLucrosSPrecoVenda().setNumber(calcularPreco.getMargSVend());
    getValorPrecoCusto().setNumber(calcularPreco.getLucrSCust());
    getValorCustoVenda().setNumber(calcularPreco.getTotCusVV());
    getValorEncargo().setNumber(calcularPreco.getTotEncV());
    getTotalCustoVenda().setNumber(calcularPreco.getTotCusVP());
    getPrecoVenda().setNumber(calcularPreco.getPrecoVend());
    getIndiceCalc().setNumber(calcularPreco.getIndiceCalc());

    // A row without a product leaves "preço atual" unchanged instead of failing.
    try {
      getPrecoVendaAtual().setNumber(calcularPreco.getItem().getPreco());
      System.out.println("PRECO ATUAL:"+calcularPreco.getItem().getPreco());
    }catch (Exception e){
    }

    // When nothing is fixed and the other four inputs are zero or below, the computed margin is
    // shown in lucrosSPreInput. If that changes the field to a positive value, its listener runs
    // reloadLucrosSPreInput and a further calculation in LUCROS_S_PRECO_VENDA_INPUT mode.
    if (!fixarIndices.isSelected()
        && getLucrosSPrecoCustoInput().getNumber().compareTo(BigDecimal.ZERO) <= 0
        && getValorPrecoCustoInput().getNumber().compareTo(BigDecimal.ZERO) <= 0
        && getIndiceInput().getNumber().compareTo(BigDecimal.ZERO) <= 0
        && getValorPrecoVendaInput().getNumber().compareTo(BigDecimal.ZERO) <= 0 ){
      getLucrosSPreInput().setNumber(calcularPreco.getMargSVend());
    }

    try {
      System.out.println("PRODUTO<<"+calcularPreco.getItem().getId()+">>:CUSTO["+calcularPreco.getItem().getCustoReposicao()+"], PRECO ATUAL["+calcularPreco.getItem().getPreco()+"], NOVO PRECO VENDA["+calcularPreco.getPrecoVend()+"]");
    }catch (Exception e){
    }
    System.out.println("");

    return calcularPreco;
  }

  public void actionGravaPreco() {
  }

  /**
   * Visits checked rows in the table's displayed order. Each one is selected, which fires the
   * selection listener, and then recalculated.
   */
  public void actionRecalcPrecoList() {
    getTable()
        .getItems()
        .stream()
        .filter(val -> val.getCheckProperty().get())
        .forEach(
            calcularPreco1 -> {
              getTable().getSelectionModel().select(calcularPreco1);
              this.recalcSelectedItem();
            });
  }

  public void actionRecalcPreco() {
    this.recalcSelectedItem();
  }

  /**
   * Recomputes the selected row from its own state. It then builds a fresh calculation in the last
   * mode used, copies that price into the first row with the same product id, and refreshes the
   * table so the price column repaints. It returns true even when nothing was selected.
   */
  public boolean recalcSelectedItem() {
    if (!getTable().getSelectionModel().isEmpty()) {
      setCalcularPreco(getTable().getSelectionModel().getSelectedItem());
      getCalcularPreco().calcularPreco(this, getCalcularPreco());
      reloadValores(
          getCalcularPreco(
              this.CAMPO_PARA_CALCULO));
      Optional<CalcularPreco> first =
          getTable()
              .getItems()
              .stream()
              .filter(
                  calcularPreco1 ->
                      calcularPreco1
                          .getItem()
                          .getId()
                          .equals(getCalcularPreco().getItem().getId()))
              .findFirst();

      if (first.isPresent()) {
        System.out.println("RECALC "+first.get().getPrecoVend()+" - "+getCalcularPreco().getPrecoVend());
        first.get().setPrecoVend(getCalcularPreco().getPrecoVend());
      }
    }
    getTable().refresh();

    return true;
  }

  @Override
  public void actionRefreshList() {
    // With no search type selected, LANCAMENTO is assumed.
    TipoPesquisa selectedItem =
        (TipoPesquisa)
            ObjectUtils.defaultIfNull(
                getTipoPesquisa().getSelectionModel().getSelectedItem(), TipoPesquisa.LANCAMENTO);
    // LANCAMENTO, and any other value, reload the current document from the database. PRODUTO and
    // FORNECEDOR use the inherited paged refresh.
    switch (selectedItem) {
      case LANCAMENTO:
        reloadLctoDetails(getFatDoctoC());
        break;
      case PRODUTO:
        super.actionRefreshList();
        break;
      case FORNECEDOR:
        super.actionRefreshList();
        break;
      default:
        reloadLctoDetails(getFatDoctoC());
        break;
    }
  }

  public void actionEditProduto() {
    // -1 stands for no selected row or no product, and then no window opens.
    Integer id =
        Try.ofFailable(() -> getTable().getSelectionModel().getSelectedItem().getItem().getId())
            .orElse(-1);
    if (id > -1) {
      System.out.println("EDITAR " + id);
      Stage editarProduto =
          getModal(
              (Parent) produtoListController.getFxmlLoader().getRoot(),
              "Editar Produto",
              getTable().getScene().getWindow());
      // When the window is showing, in a later pulse, the product list is replaced with the one
      // product fetched by id, that product is selected, and the edit tab is opened.
      editarProduto
          .getScene()
          .getWindow()
          .addEventFilter(
              WindowEvent.WINDOW_SHOWING,
              event -> {
                Platform.runLater(
                    () -> {
                      Page<FatProduto> returnment =
                          new PageImpl<FatProduto>(
                              Arrays.asList(produtoListController.getQueryService().getOne(id)));
                      produtoListController.getTable().getItems().clear();
                      produtoListController
                          .getTable()
                          .setItems(FXCollections.observableArrayList(returnment.getContent()));
                      produtoListController
                          .getTable()
                          .getSelectionModel()
                          .select(produtoListController.getTable().getItems().get(0));
                      produtoListController.selectTableRow(
                          produtoListController.getTable().getSelectionModel().getSelectedItem());
                      produtoListController
                          .getTabPane()
                          .getSelectionModel()
                          .select(produtoListController.getTabEditar());
                      System.out.println("EDITANDO");
                    });
                System.out.println("EDITAR " + id);
              });
      // Closing the product window refreshes this list, so edits made there show up here.
      editarProduto
          .getScene()
          .getWindow()
          .addEventFilter(
              WindowEvent.WINDOW_CLOSE_REQUEST,
              event -> {
                System.out.println("FECHANDO A TELA DE PRODUTO");
                if (this != null) {
                  actionRefreshList();
                }
              });
      // The window is sized to the screen minus 128 pixels and centred, then maximized and kept on
      // top. showAndWait blocks until it is closed.
      int screenWidth = (int) Screen.getPrimary().getBounds().getWidth();
      int screenHeight = (int) Screen.getPrimary().getBounds().getHeight();
      editarProduto.setAlwaysOnTop(true);
      editarProduto.setHeight(screenHeight - 128);
      editarProduto.setWidth(screenWidth - 128);
      editarProduto.centerOnScreen();
      editarProduto.setMaximized(true);
      editarProduto.showAndWait();
    }
  }

  /**
   * Loads all units once per call and wires the unit column's combo box to that list.
   */
  public void unidades() {
    List<FatUnmedida> fidAll = fatUnmedidaRepository.findAll();
    ObservableList<FatUnmedida> unmedidas = FXCollections.observableArrayList(fidAll);

    itemUnColumn.setCellValueFactory(
        cellData ->
            new SimpleObjectProperty(
                unmedidas
                    .parallelStream()
                    .filter(
                        val -> {
                          return val.getId()
                              == cellData.getValue()
                                  .getItem()
                                  .getCadUnidade1()
                                  .getId();
                        })
                    .findFirst()
                    .orElse(null)));

    // The combo box cell offers the units loaded above and shows them through the converter below.
    Callback val = ComboBoxTableCell.forTableColumn(getUnidadeMedidaConverter(), unmedidas);
    itemUnColumn.setCellFactory(val);
  }

  /**
   * A unit shows as "id - descricao", with missing parts as empty text and a null unit as "". Text
   * is never parsed back into a unit.
   */
  private StringConverter<FatUnmedida> getUnidadeMedidaConverter() {
    return new StringConverter<FatUnmedida>() {
      @Override
      public String toString(FatUnmedida object) {

        if (object == null) return "";
        return StringUtils.defaultString(object.getId())
            + " - "
            + StringUtils.defaultString(object.getDescricao());
      }

      @Override
      public FatUnmedida fromString(String string) {
        return null;
      }
    };
  }

  /**
   * The combo shows the description through toString, while the defaults store keeps name().
   * Renaming a constant therefore makes a saved value fail in reloadDefaults.
   */
  public enum TipoPesquisa2 {
    NENHUM("Nenhum"),
    MARCA("Marca"),
    GRUPO("Grupo");

    private String desc;

    @Override
    public String toString() {
      return getDesc();
    }

    TipoPesquisa2(String desc) {
      this.desc = desc;
    }

    public String getDesc() {
      return desc;
    }
  }

  /**
   * Display text comes from the fornecedor field, which holds the label of each constant, not only
   * FORNECEDOR. The saved defaults use name(), as with TipoPesquisa2.
   */
  public enum TipoPesquisa {
    LANCAMENTO("Lançamento"),
    PRODUTO("Produto"),
    FORNECEDOR("Fornecedor");

    private String fornecedor;

    @Override
    public String toString() {
      return getFornecedor();
    }

    TipoPesquisa(String fornecedor) {
      this.fornecedor = fornecedor;
    }

    public String getFornecedor() {
      return fornecedor;
    }
  }
}
