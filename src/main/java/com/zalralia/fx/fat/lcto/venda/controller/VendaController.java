/*
 * Runs the sale-entry screen as a Spring-managed JavaFX controller that can be loaded with any of
 * several FXML layouts. BeanPathAdapter binds the form fields to a header bean (FatDoctoC) and to
 * a current-item bean (FatDoctoI). Lookup, change-listener and action objects are built around
 * this controller and call back into it. loadVenda swaps in a stored document, rebuilds the
 * filtered and sorted item table from masterData, and recomputes totals through the query
 * services. validaLcto and checaLimiteDeCredito can stop a save over discount or credit limit and
 * save with a justification instead. Layout-specific behaviour is chosen by matching the FXML file
 * name.
 */
package com.zalralia.fx.fat.lcto.venda.controller;

import com.jasongoodwin.monads.Try;
import com.zalralia.controls.ComboBoxAutoComplete;
import com.zalralia.def.MotivoBloqueioLcto;
import com.zalralia.def.Opcao;
import com.zalralia.def.StatusJkaw;
import com.zalralia.def.TipoOperacao;
import com.zalralia.domain.empresa.CadCadastro;
import com.zalralia.domain.empresa.CadVeiculo;
import com.zalralia.defaults.Diretiva;
import com.zalralia.domain.empresa.FatAutorizacaoLcto;
import com.zalralia.domain.empresa.FatCondPg;
import com.zalralia.domain.empresa.FatDoctoC;
import com.zalralia.domain.empresa.FatDoctoI;
import com.zalralia.domain.empresa.FatListaPreco;
import com.zalralia.domain.empresa.FatListaPrecoTabela;
import com.zalralia.domain.empresa.FatProduto;
import com.zalralia.domain.empresa.FinancAnaliseCredito;
import com.zalralia.fat.lcto.view.controller.dfe.FatOperationUtils;
import com.zalralia.fat.lcto.view.controller.dfe.NfeConsultaStatus;
import com.zalralia.fx.AbstractController;
import com.zalralia.fx.KeyCombinationDefinition;
import com.zalralia.fx.cad.email.controller.EmailEditController;
import com.zalralia.fx.fat.lcto.action.ActionAutorizar;
import com.zalralia.fx.fat.lcto.action.ActionCancelar;
import com.zalralia.fx.fat.lcto.action.ActionConsultarDFe;
import com.zalralia.fx.fat.lcto.action.ActionEnviarEmailDFe;
import com.zalralia.fx.fat.lcto.action.ActionImprimirDFe;
import com.zalralia.fx.fat.lcto.action.ActionImprimirForm1;
import com.zalralia.fx.fat.lcto.action.ActionImprimirForm2;
import com.zalralia.fx.fat.lcto.action.ActionImprimirForm3;
import com.zalralia.fx.fat.lcto.controller.RelatoriosServices;
import com.zalralia.fx.fat.lcto.venda.controller.action.ActionAguardarLiberacao;
import com.zalralia.fx.fat.lcto.venda.controller.action.ActionDeleteItem;
import com.zalralia.fx.fat.lcto.venda.controller.action.ActionDesdobramentoParcelas;
import com.zalralia.fx.fat.lcto.venda.controller.action.ActionF10;
import com.zalralia.fx.fat.lcto.venda.controller.action.ActionF12;
import com.zalralia.fx.fat.lcto.venda.controller.action.ActionF4;
import com.zalralia.fx.fat.lcto.venda.controller.action.ActionF7;
import com.zalralia.fx.fat.lcto.venda.controller.action.ActionF9;
import com.zalralia.fx.fat.lcto.venda.controller.action.ActionFechamento;
import com.zalralia.fx.fat.lcto.venda.controller.action.ActionFecharVenda;
import com.zalralia.fx.fat.lcto.venda.controller.action.ActionNovaVenda;
import com.zalralia.fx.fat.lcto.venda.controller.action.ActionSalvarVenda;
import com.zalralia.fx.fat.lcto.venda.controller.change.ChangeCadCadastro;
import com.zalralia.fx.fat.lcto.venda.controller.change.ChangeDescontoItemPerc;
import com.zalralia.fx.fat.lcto.venda.controller.change.ChangeDescontoItemValor;
import com.zalralia.fx.fat.lcto.venda.controller.change.ChangeFatDoctoITable;
import com.zalralia.fx.fat.lcto.venda.controller.change.ChangeListaPreco;
import com.zalralia.fx.fat.lcto.venda.controller.change.ChangeQtde;
import com.zalralia.fx.fat.lcto.venda.controller.change.ChangeTabelaPreco;
import com.zalralia.fx.fat.lcto.venda.controller.change.ChangeValorUnitario;
import com.zalralia.fx.fat.lcto.venda.controller.change.ChangeValorUnitarioLiquido;
import com.zalralia.fx.fat.lcto.venda.controller.lookup.LookupCliente;
import com.zalralia.fx.fat.lcto.venda.controller.lookup.LookupProduto;
import com.zalralia.fx.fat.lcto.venda.controller.lookup.LookupVeiculo;
import com.zalralia.fx.fat.lcto.venda.controller.lookup.LookupVendedor;
import com.zalralia.fx.fat.lookup.controller.CadVeiculoLookupController;
import com.zalralia.fx.fat.lookup.controller.CadastroLookupController;
import com.zalralia.fx.fat.lookup.controller.FatProdutoLookupController;
import com.zalralia.fx.fat.produto.edit.controller.ProdutoEditController;
import com.zalralia.main.mainwindow.MainWindow;
import com.zalralia.main.mainwindow.StartMainWindow;
import com.zalralia.repository.empresa.FatListaPrecoRepository;
import com.zalralia.repository.empresa.FatListaPrecoTabelaRepository;
import com.zalralia.repository.empresa.FinancAnaliseCreditoRepository;
import com.zalralia.service.CadCadastroOcorrenciaQueryService;
import com.zalralia.service.CadCadastroQueryService;
import com.zalralia.service.CadVeiculoQueryService;
import com.zalralia.service.FatAutorizacaoLctoQueryService;
import com.zalralia.service.FatCondPgQueryService;
import com.zalralia.service.FatDoctoCCommandService;
import com.zalralia.service.FatDoctoCQueryService;
import com.zalralia.service.FatDoctoIQueryService;
import com.zalralia.service.FatListaPrecoQueryService;
import com.zalralia.service.FatListaPrecoTabelaQueryService;
import com.zalralia.service.FatTransacaoQueryService;
import com.zalralia.service.ValidationService;
import com.zalralia.utils.MaskFieldUtil;

import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.UUID;
import java.util.stream.Collectors;

import javafx.application.Platform;
import javafx.beans.property.BooleanProperty;
import javafx.beans.property.SimpleBooleanProperty;
import javafx.beans.property.SimpleIntegerProperty;
import javafx.beans.property.SimpleObjectProperty;
import javafx.beans.property.SimpleStringProperty;
import javafx.beans.value.ChangeListener;
import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.collections.transformation.FilteredList;
import javafx.collections.transformation.SortedList;
import javafx.concurrent.WorkerStateEvent;
import javafx.event.ActionEvent;
import javafx.fxml.FXML;
import javafx.fxml.FXMLLoader;
import javafx.scene.Parent;
import javafx.scene.Scene;
import javafx.scene.control.Alert;
import javafx.scene.control.Button;
import javafx.scene.control.ButtonType;
import javafx.scene.control.Label;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableView;
import javafx.scene.control.TextArea;
import javafx.scene.control.TextField;
import javafx.scene.control.TextInputDialog;
import javafx.scene.control.Tooltip;
import javafx.scene.image.Image;
import javafx.scene.input.KeyEvent;
import javafx.stage.Modality;
import javafx.stage.Stage;
import javafx.stage.WindowEvent;
import javafx.util.StringConverter;

import javax.inject.Inject;

import jfxtras.labs.scene.control.BeanPathAdapter;
import jfxtras.labs.scene.control.BigDecimalField;
import jfxtras.labs.scene.control.BigDecimalLabel;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

import org.apache.commons.lang3.ObjectUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;
import org.controlsfx.validation.ValidationSupport;
import org.controlsfx.validation.Validator;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.context.annotation.Lazy;
import org.springframework.core.env.Environment;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Sort;
import org.springframework.stereotype.Component;

/**
 * Spring builds this bean only when it is first requested, and every instance-level field below
 * lives as long as the bean does. That is why loadVenda and reloadItens clear items and swap
 * listeners explicitly instead of relying on a fresh object.
 */
@Component
@Lazy
@ToString
public class VendaController extends AbstractController {
  /**
   * Random per instance. equals and hashCode combine it with the superclass result, so two
   * controllers compare equal only when their uuids match.
   */
  @Getter @Setter private String uuid = UUID.randomUUID().toString();
  /**
   * Starts as VENDA_BALCAO. loadVenda replaces it with the operation found from the directive's
   * D122Operacao when the screen is in INSERT mode.
   */
  @Getter @Setter TipoOperacao tipoOperacao = TipoOperacao.VENDA_BALCAO;
  /**
   * Header bean. loadVenda sets it to the loaded document, and reloadLabels replaces it with the
   * recalculated result. The setter turns null into an empty FatDoctoC, so the setter alone never
   * leaves it null.
   */
  @Getter FatDoctoC fatDoctoCBean = new FatDoctoC();
  @Getter @Setter
  BeanPathAdapter<FatDoctoC> fatDoctoCBeanPathAdapter;
  /**
   * Current item. The table-selection listener and recalcItem replace this field. The item adapter
   * keeps the bean it was built with in setUpTextFieldItemBindings, because the Lombok setter does
   * not rebind it.
   */
  @Getter @Setter FatDoctoI fatDoctoIBean = new FatDoctoI();
  @Getter @Setter BeanPathAdapter<FatDoctoI> fatDoctoIBeanPathAdapter;
  @Getter @Setter private ValidationSupport validationSupport = new ValidationSupport();
  @Getter @Setter private LookupCliente lookupCliente;
  @Getter @Setter private CadCadastro cadastroClienteSelected=null;
  /**
   * Bound bidirectionally to the header's "cadCadastro" path in setUpTextFieldBindings, and
   * ChangeCadCadastro listens to it. A customer change made through the adapter therefore reaches
   * that listener.
   */
  @Getter @Setter private SimpleObjectProperty<CadCadastro> clienteProperty = new SimpleObjectProperty();
  @Getter @Setter private LookupVendedor lookupVendedor;
  @Getter @Setter private CadCadastro cadastroVendedorSelected=null;
  @Getter @Setter private LookupProduto lookupProduto;
  @Getter @Setter private FatProduto produtoSelected=null;
  @Getter @Setter private LookupVeiculo lookupVeiculo;
  @Getter @Setter private CadVeiculo veiculoSelected=null;
  /**
   * Cached directive. getDiretiva fetches it on first use, and loadVenda overwrites it on every
   * load.
   */
  @Getter @Setter private Diretiva diretiva;
  /**
   * True when the query service reports the document blocked for the current user, or when the
   * document already contains a baixa. loadVenda copies it onto btnAutoriza's disabled state.
   */
  @Getter @Setter private BooleanProperty lctoBloked = new SimpleBooleanProperty(false);
  /**
   * Mirrors the header's fatListaPrecoTabelaId through a bidirectional binding. Its listener in
   * init selects the price-table entry whose tabelaId matches. For example, a bean value of 3
   * selects the entry with tabelaId 3, or clears the selection when none has it.
   */
  @Getter @Setter private SimpleIntegerProperty simpleIntegerProperty =
  new SimpleIntegerProperty();

  /**
   * Shared by all instances and keyed by operation type, so each TipoOperacao maps to one Stage.
   * setStageLcto replaces any earlier stage for the same type.
   */
  public static Map<TipoOperacao, Stage> STAGE_MAP = new HashMap<>();

  @Getter @Setter @Lazy @Inject FatDoctoCQueryService fatDoctoCQueryService;
  @Getter @Setter @Lazy @Inject FatDoctoCCommandService fatDoctoCCommandService;
  @Getter @Setter @Lazy @Inject FatDoctoIQueryService fatDoctoIQueryService;
  @Getter @Setter @Lazy @Inject
  FatAutorizacaoLctoQueryService fatAutorizacaoLctoQueryService;
  @Getter @Setter @Lazy @Inject private FatTransacaoQueryService fatTransacaoQueryService;
  @Getter @Setter @Lazy @Inject CadCadastroQueryService cadCadastroQueryService;
  @Getter @Setter @Lazy @Inject CadVeiculoQueryService cadVeiculoQueryService;

  @Getter @Setter @Inject private ProdutoEditController produtoEditController;
  /**
   * Not injected. getCadastroLookupController looks the right bean up again on each call,
   * according to the loaded layout.
   */
  @Getter @Setter private CadastroLookupController cadastroLookupController;
  /**
   * Filled by getFatProdutoLookupController. editarProduto reads this field directly rather than
   * through the getter, so it uses whichever controller the getter stored last.
   */
  @Getter @Setter private FatProdutoLookupController fatProdutoLookupController;

  /**
   * Seller lookup is a separately qualified bean, distinct from the customer lookups chosen per
   * layout.
   */
  @Getter
  @Setter
  @Inject
  @Qualifier(value = "cadastroLookupControllerVendedorVenda")
  private CadastroLookupController cadastroLookupVendedorController;

  @Getter @Setter @Inject private VendaFechamentoController vendaFechamentoController;
  @Getter @Setter @Inject private VendaParcelasController vendaParcelasController;
  @Getter @Setter @Inject private ConversaoController conversaoController;

  @Getter
  @Setter
  @Inject
  private VendaItemOutrosDadosController vendaItemOutrosDadosController;

  @Getter @Setter @Lazy @Inject private FatListaPrecoRepository fatListaPrecoRepository;

  @Getter @Setter @Lazy @Inject private FatListaPrecoQueryService fatListaPrecoQueryService;

  @Getter @Setter @Lazy @Inject private FatListaPrecoTabelaQueryService fatListaPrecoTabelaQueryService;

  @Getter @Setter @Lazy @Inject
  private FatListaPrecoTabelaRepository fatListaPrecoTabelaRepository;

  @Getter @Setter @Lazy @Inject private FatCondPgQueryService fatCondPgQueryService;

  @Getter @Setter @Lazy @Inject private FinancAnaliseCreditoRepository financAnaliseCreditoRepository;

  /**
   * The vehicle lookup uses the bean qualified "cadVeiculoLookupControllerOS" regardless of
   * layout.
   */
  @Getter
  @Setter
  @Inject
  @Qualifier("cadVeiculoLookupControllerOS")
  private CadVeiculoLookupController cadVeiculoLookupController;

  @Getter @Setter @Inject private EmailEditController emailEditController;

  @Getter @Setter @Lazy @Inject private Environment environment;

  @Getter @Setter @Lazy @Inject private RelatoriosServices relatoriosServices;

  @Getter @Setter @Lazy @Inject private CadCadastroOcorrenciaQueryService cadCadastroOcorrenciaQueryService;
  @FXML @Getter @Setter private Label lookupStatusLcto;
  @FXML @Getter @Setter private TextField cliente;
  @FXML @Getter @Setter private Button btnClienteLookup;
  @FXML @Getter @Setter private Button btnConsultar;
  @FXML @Getter @Setter private TextField nomeCliente;
  @FXML @Getter @Setter private TextField cpfCnpj;
  @FXML @Getter @Setter private TextField vendedor;
  @FXML @Getter @Setter private Button btnLookupVendedor;
  @FXML @Getter @Setter private Label labelLookupVendedor;
  @FXML @Getter @Setter private TextField codigoProduto;
  @FXML @Getter @Setter private BigDecimalField qtde;
  @FXML @Getter @Setter private BigDecimalField valorUnitario;
  @FXML @Getter @Setter private BigDecimalField descontoItemPerc;
  @FXML @Getter @Setter private BigDecimalField descontoItemValor;
  @FXML @Getter @Setter private BigDecimalField valorUnitarioLiquido;
  @FXML @Getter @Setter private BigDecimalLabel labelValorTotal;
  @FXML @Getter @Setter private BigDecimalLabel labelValorTotalDocto;
  @FXML @Getter @Setter private Button btnFechamento;
  @FXML @Getter @Setter private Button btnParcelas;
  @FXML @Getter @Setter private TableView<FatDoctoI> fatDoctoITableView;
  @FXML @Getter @Setter private TableColumn<FatDoctoI, String> produtoColumn;
  @FXML @Getter @Setter private TableColumn<FatDoctoI, String> qtdeColumn;
  @FXML @Getter @Setter private TableColumn<FatDoctoI, String> idColumn;
  @FXML @Getter @Setter private TableColumn<FatDoctoI, String> codigoColumn;
  @FXML @Getter @Setter private TableColumn<FatDoctoI, String> valorUnitarioColumn;
  @FXML @Getter @Setter private TableColumn<FatDoctoI, String> valorTotalColumn;
  @FXML @Getter @Setter private TableColumn<FatDoctoI, String> valorUnitarioLiquidoColumn;
  @FXML @Getter @Setter private TableColumn<FatDoctoI, String> valorTotalLiquidoColumn;
  @FXML @Getter @Setter private TableColumn<FatDoctoI, String> descontoItemPercColumn;
  @FXML @Getter @Setter private TableColumn<FatDoctoI, String> descontoItemValorColumn;
  @FXML @Getter @Setter private Button btnNovo;
  @FXML @Getter @Setter private Button btnSalvar;
  @FXML @Getter @Setter private Button btnPrint1;
  @FXML @Getter @Setter private Button btnPrint2;
  @FXML @Getter @Setter private Button btnPrint3;
  @FXML @Getter @Setter private Button btnAutoriza;
  @FXML @Getter @Setter private Button btnCancela;
  @FXML @Getter @Setter private Button btnPrintDF;
  @FXML @Getter @Setter private Button btnEnviarDF;
  @FXML @Getter @Setter private Button btnFechar;
  @FXML @Getter @Setter private Label labelKeyF4;
  @FXML @Getter @Setter private Label labelKeyF7;
  @FXML @Getter @Setter private Label labelKeyF9;
  @FXML @Getter @Setter private Label labelKeyF10;
  @FXML @Getter @Setter private TextField filterField;
  @FXML @Getter @Setter private Label labelDescricaoProduto;
  @FXML @Getter @Setter private ComboBoxAutoComplete<FatListaPreco> listaPrecoComboBox;
  @FXML
  @Getter
  @Setter
  private ComboBoxAutoComplete<FatListaPrecoTabela> tabelaPrecoComboBox;
  @FXML @Getter @Setter private TextArea defeitoReclamado;
  @FXML @Getter @Setter private TextArea defeitoConstatado;
  @FXML @Getter @Setter private TextField veiculo;
  @FXML @Getter @Setter private Button btnLookupVeiculo;
  @FXML @Getter @Setter private Label labelLookupVeiculo;

  /**
   * Backing list for the item table. reloadItens replaces it with a new list, so a reference
   * obtained earlier through getMasterData stops reflecting the table. actionSave, reloadLabels
   * and validaLcto read the current list.
   */
  @Getter
  @Setter
  private ObservableList<FatDoctoI> masterData = FXCollections.observableArrayList();

  /**
   * Kept so that reloadItens can detach the previous filter listener before attaching one tied to
   * the new FilteredList. Without that, every earlier list would keep receiving filter-text
   * updates.
   */
  private ChangeListener<String> filterListener;

  public void setFatDoctoCBean(FatDoctoC fatDoctoCBean) {
    if (fatDoctoCBean != null) {
      this.fatDoctoCBean = fatDoctoCBean;
    } else {
      this.fatDoctoCBean = new FatDoctoC();
    }
  }

  /**
   * Creates the adapter on first call around whatever fatDoctoCBean is at that moment.
   * setUpTextFieldBindings always replaces it with a new adapter during init.
   */
  public BeanPathAdapter<FatDoctoC> getFatDoctoCBeanPathAdapter() {
    if (fatDoctoCBeanPathAdapter == null) {
      fatDoctoCBeanPathAdapter = new BeanPathAdapter<>(fatDoctoCBean);
    }
    return fatDoctoCBeanPathAdapter;
  }

  /**
   * Fetches the directive once for the default branch, or branch 1 when the parameter is null,
   * using the header's transaction code. The header must already have a FatTransacao, since
   * getCodigo is called on it without a check.
   */
  public Diretiva getDiretiva() {
    if (diretiva == null) {
      diretiva =
          fatTransacaoQueryService.getByTransacaoCodigo(
              ObjectUtils.defaultIfNull(MainWindow.PARAMETERS.getFatFilialPadrao(), 1),
              fatDoctoCBean.getFatTransacao().getCodigo());
    }
    return diretiva;
  }

  @Override
  protected void init() {
    // Losing focus fires an ActionEvent on the field. The filter registered just below then runs
    // verificaCpfCnpj on both Enter and focus loss.
    if (cpfCnpj != null) {
      cpfCnpj
          .focusedProperty()
          .addListener(
              (observable, oldValue, newValue) -> {
                // When focus is lost
                if (!newValue) {
                  cpfCnpj.fireEvent(new ActionEvent());
                }
              });
      cpfCnpj.addEventFilter(ActionEvent.ACTION, event -> verificaCpfCnpj());
    }

    if (qtde != null) {
      qtde.setNumber(BigDecimal.ZERO);
      // Only the part of the mask before the first ';' becomes the DecimalFormat pattern. A mask
      // of "#,##0.000;-#,##0.000" gives "#,##0.000".
      qtde.setFormat(new DecimalFormat(MainWindow.PARAMETERS.getFatMaskQtde().split(";")[0]));
    }

    if (valorUnitario != null) {
      valorUnitario.setNumber(BigDecimal.ZERO);
      valorUnitario.setFormat(
          new DecimalFormat(MainWindow.PARAMETERS.getFatMaskValor().split(";")[0]));

      // The listener is added after the field is zeroed, so the initial setNumber(ZERO) does not
      // run ChangeValorUnitario. The same order is kept for the other numeric fields below.
      valorUnitario
          .numberProperty()
          .addListener(new ChangeValorUnitario(this));
    }

    if (valorUnitarioLiquido != null) {
      valorUnitarioLiquido.setNumber(BigDecimal.ZERO);
      valorUnitarioLiquido.setFormat(
          new DecimalFormat(MainWindow.PARAMETERS.getFatMaskValor().split(";")[0]));

      valorUnitarioLiquido
          .numberProperty()
          .addListener(new ChangeValorUnitarioLiquido(this));
    }

    if (descontoItemPerc != null) {
      descontoItemPerc.setNumber(BigDecimal.ZERO);
      // The percentage discount uses a fixed three-decimal pattern instead of the configured value
      // mask.
      descontoItemPerc.setFormat(new DecimalFormat("##0.000"));
      descontoItemPerc
          .numberProperty()
          .addListener(new ChangeDescontoItemPerc(this));
    }

    if (descontoItemValor != null) {
      descontoItemValor.setNumber(BigDecimal.ZERO);
      descontoItemValor.setFormat(
          new DecimalFormat(MainWindow.PARAMETERS.getFatMaskValor().split(";")[0]));
      descontoItemValor
          .numberProperty()
          .addListener(new ChangeDescontoItemValor(this));
    }

    if (labelValorTotal != null) {
      labelValorTotal.setNumber(BigDecimal.ZERO);
      labelValorTotal.setFormat(
          new DecimalFormat(MainWindow.PARAMETERS.getFatMaskValor().split(";")[0]));
    }

    // The whole getter chain runs inside Try, so a row with no id or no product shows the
    // placeholder text instead of failing while the cell renders.
    if (produtoColumn != null) {
      produtoColumn.setCellValueFactory(
          val ->
              new SimpleStringProperty(
                  com.zalralia.monads.Try.ofFailable(() -> val.getValue().getId().getFatProduto().getDescricao())
                      .orElse("00000-PRODUTO NÃO SELECIONADO")));
    }

    // Left-pads the product code with zeros to six characters; 42 becomes "000042". Longer codes
    // pass through unchanged, and any failure in the chain leaves the cell empty.
    if (codigoColumn != null) {
      codigoColumn.setCellValueFactory(
          val ->
              new SimpleStringProperty(
                  com.zalralia.monads.Try.ofFailable(
                          () ->
                              org.apache.commons.lang3.StringUtils.leftPad(
                                  val.getValue().getId().getFatProduto().getCodigo().toString(), 6, "0"))
                      .orElse("")));
    }

    if (idColumn != null) {
      idColumn.setCellValueFactory(
          val ->
              new SimpleStringProperty(
                  com.zalralia.monads.Try.ofFailable(
                          () ->
                              org.apache.commons.lang3.StringUtils.leftPad(
                                  val.getValue().getId().getFatProduto().getId().toString(), 6, "0"))
                      .orElse("")));
    }

    // A failure in reading or formatting the quantity shows the literal "0" instead of a masked
    // zero.
    if (qtdeColumn != null) {
      qtdeColumn.setCellValueFactory(
          val ->
              new SimpleStringProperty(
                  Try.ofFailable(
                          () ->
                              MaskFieldUtil.getBigDecimalFormated(
                                  MainWindow.PARAMETERS.getFatMaskQtde().split(";")[0],
                                  val.getValue().getQtde()))
                      .orElse("0")));
    }

    // Only the value read is guarded here, so a missing unit price is formatted as zero with the
    // value mask.
    if (valorUnitarioColumn != null) {
      valorUnitarioColumn.setCellValueFactory(
          val ->
              new SimpleStringProperty(
                  MaskFieldUtil.getBigDecimalFormated(
                      MainWindow.PARAMETERS.getFatMaskValor().split(";")[0],
                      Try.ofFailable(() -> val.getValue().getValorUnitario())
                          .orElse(BigDecimal.ZERO))));
    }

    if (valorUnitarioLiquidoColumn != null) {
      valorUnitarioLiquidoColumn.setCellValueFactory(
          val ->
              new SimpleStringProperty(
                  MaskFieldUtil.getBigDecimalFormated(
                      MainWindow.PARAMETERS.getFatMaskValor().split(";")[0],
                      Try.ofFailable(() -> val.getValue().getValorUnitarioLiquido())
                          .orElse(BigDecimal.ZERO))));
    }

    if (valorTotalColumn != null) {
      valorTotalColumn.setCellValueFactory(
          val ->
              new SimpleStringProperty(
                  MaskFieldUtil.getBigDecimalFormated(
                      MainWindow.PARAMETERS.getFatMaskValor().split(";")[0],
                      Try.ofFailable(() -> val.getValue().getValorTotal()).orElse(BigDecimal.ZERO))));
    }

    if (valorTotalLiquidoColumn != null) {
      valorTotalLiquidoColumn.setCellValueFactory(
          val ->
              new SimpleStringProperty(
                  MaskFieldUtil.getBigDecimalFormated(
                      MainWindow.PARAMETERS.getFatMaskValor().split(";")[0],
                      Try.ofFailable(() -> val.getValue().getValorTotalLiquido())
                          .orElse(BigDecimal.ZERO))));
    }

    if (descontoItemPercColumn != null) {
      descontoItemPercColumn.setCellValueFactory(
          val ->
              new SimpleStringProperty(
                  MaskFieldUtil.getBigDecimalFormated(
                      MainWindow.PARAMETERS.getFatMaskValor().split(";")[0],
                      Try.ofFailable(() -> val.getValue().getDescPercUnitario())
                          .orElse(BigDecimal.ZERO))));
    }

    if (descontoItemValorColumn != null) {
      descontoItemValorColumn.setCellValueFactory(
          val ->
              new SimpleStringProperty(
                  MaskFieldUtil.getBigDecimalFormated(
                      MainWindow.PARAMETERS.getFatMaskValor().split(";")[0],
                      Try.ofFailable(() -> val.getValue().getDescValorUnitario())
                          .orElse(BigDecimal.ZERO))));
    }

    // Selecting a row hands the item to ChangeFatDoctoITable.
    fatDoctoITableView
        .getSelectionModel()
        .selectedItemProperty()
        .addListener(new ChangeFatDoctoITable(this));

    // EDITAR DADOS PRODUTO - CTRL-P
    fatDoctoITableView.addEventHandler(
        KeyEvent.KEY_RELEASED,
        verify(
            KeyCombinationDefinition.CTRL_P,
            keyCombination ->
                (event) -> {
                  if (keyCombination.match(event)) {
                    editarProduto();
                  }
                }));

    // DADOS ADICIONAIS (COMPLEMENTAR) CTRL-O - OUTROS DADOS DO PRODUTO DETALHE
    fatDoctoITableView.addEventHandler(
        KeyEvent.KEY_RELEASED,
        verify(
            KeyCombinationDefinition.CTRL_O,
            keyCombination ->
                (event) -> {
                  if (keyCombination.match(event)) {
                    editarProdutoOutrosDados();
                  }
                }));
    // Pressing Enter in the quantity field moves focus forward except in the cart layout. When
    // both price fields exist, the second requestFocus wins and valorUnitarioLiquido ends up
    // focused.
    if (qtde != null) {
      qtde.numberProperty().addListener(new ChangeQtde(this));

      qtde.addEventFilter(
          ActionEvent.ACTION,
          e -> {
            if (!isVendaCarrinho()) {
              if (valorUnitario != null) {
                valorUnitario.requestFocus();
              }
              if (valorUnitarioLiquido != null) {
                valorUnitarioLiquido.requestFocus();
              }
            }
          });
    }

    // Together with the next three filters, this forms the Enter chain unit price, percent
    // discount, value discount, product code. The cart layout skips every step.
    if (valorUnitario != null) {
      valorUnitario.addEventFilter(
          ActionEvent.ACTION,
          e -> {
            if (!isVendaCarrinho() && descontoItemPerc != null) {
              descontoItemPerc.requestFocus();
            }
          });
    }

    if (valorUnitarioLiquido != null) {
      valorUnitarioLiquido.addEventFilter(
          ActionEvent.ACTION,
          e -> {
            if (!isVendaCarrinho() && descontoItemPerc != null) {
              descontoItemPerc.requestFocus();
            }
          });
    }

    if (descontoItemPerc != null) {
      descontoItemPerc.setFormat(new DecimalFormat("##0.000"));
      descontoItemPerc.addEventFilter(
          ActionEvent.ACTION,
          e -> {
            if (!isVendaCarrinho() && descontoItemValor != null) {
              descontoItemValor.requestFocus();
            }
          });
    }

    if (descontoItemValor != null) {
      descontoItemValor.setFormat(
          new DecimalFormat(MainWindow.PARAMETERS.getFatMaskValor().split(";")[0]));
      descontoItemValor.addEventFilter(
          ActionEvent.ACTION,
          e -> {
            if (!isVendaCarrinho()) {
              // codigoProduto is used without a null check, so every non-cart layout with a
              // value-discount field must define it.
              codigoProduto.requestFocus();
            }
          });
    }

    // Price lists are read once from the repository when init runs. The converter renders each one
    // as "id - description".
    if (listaPrecoComboBox != null) {
      listaPrecoComboBox.setItems(
          FXCollections.observableArrayList(fatListaPrecoRepository.findAll()));
      listaPrecoComboBox.initialize();
      listaPrecoComboBox.setConverter(
          new StringConverter<FatListaPreco>() {
            @Override
            public String toString(FatListaPreco fatListaPreco) {
              try {
                // A null description makes trim throw; the exception is printed and the item shows
                // as an empty string.
                return fatListaPreco.getId() + " - " + fatListaPreco.getDescricao().trim();
              } catch (Exception e) {
                e.printStackTrace();
              }
              return "";
            }

            @Override
            public FatListaPreco fromString(String string) {
              return null;
            }
          });

      listaPrecoComboBox
          .getSelectionModel()
          .selectedItemProperty()
          .addListener(new ChangeListaPreco(this));

      // Choosing a price list reloads the table combo with that list's tables, ordered by
      // "codigo". Clearing the list selection leaves the table items as they were.
      listaPrecoComboBox
          .getSelectionModel()
          .selectedItemProperty()
          .addListener(
              (observable, oldValue, newValue) -> {
                if (newValue != null) {
                  tabelaPrecoComboBox.setItems(
                      FXCollections.observableArrayList(
                          fatListaPrecoTabelaRepository.findByIdFatListapre(
                              newValue.getId().intValue(), Sort.by("codigo"))));
                  tabelaPrecoComboBox.initialize();
                }
              });
      // This row-selection listener, and the hiding of the New menu item, are registered only
      // inside the price-list branch, so they take effect only in layouts that have
      // listaPrecoComboBox.
      getFatDoctoITableView().getSelectionModel().selectedItemProperty().addListener((observable, oldValue, newValue) -> setFatDoctoIBean(newValue));

      if (getNewMenuItem() != null) {
        getNewMenuItem().setVisible(false);
      }
    }
    if (tabelaPrecoComboBox != null) {
      tabelaPrecoComboBox.setConverter(
          new StringConverter<FatListaPrecoTabela>() {
            @Override
            public String toString(FatListaPrecoTabela object) {
              try {
                // Renders a table as "tabelaId - description"; a null description gives an empty
                // string, as for price lists.
                return object.getId().getTabelaId() + " - " + object.getDescricao().trim();
              } catch (Exception e) {
                e.printStackTrace();
              }
              return "";
            }

            @Override
            public FatListaPrecoTabela fromString(String string) {
              return null;
            }
          });

      tabelaPrecoComboBox
          .getSelectionModel()
          .selectedItemProperty()
          .addListener(new ChangeTabelaPreco(this));

      // Runs whenever the bound table id changes. findFirst keeps encounter order even on a
      // parallel stream, and a missing id selects null, which clears the combo.
      simpleIntegerProperty.addListener(
          (observable, oldValue, newValue) ->
              tabelaPrecoComboBox
                  .getSelectionModel()
                  .select(
                      getTabelaPrecoComboBox()
                          .getItems()
                          .parallelStream()
                          .filter(
                              fatListaPrecoTabela ->
                                  fatListaPrecoTabela.getId().getTabelaId().equals(newValue))
                          .findFirst()
                          .orElse(null)));
    }
    if (nomeCliente != null) {
      new MaskFieldUtil(nomeCliente).upperCase();
    }

    // These calls must stay before the code that follows. setUpTextFieldBindings creates
    // fatDoctoCBeanPathAdapter, which the header listener at the end of init uses directly.
    // setUpValidation installs a new ValidationSupport.
    setUpTextFieldBindings();
    setUpTextFieldItemBindings();
    setUpValidation();

    if (veiculo != null) {
      lookupVeiculo = new LookupVeiculo(this);
    }

    if (cliente != null) {
      lookupCliente = new LookupCliente(this);
      // LISTEN FOR CHANGES
      if (veiculo != null) {
        // When the customer bean behind the lookup changes to a different one, the vehicle text is
        // cleared and an ActionEvent is fired on it. The vehicle lookup then receives the new
        // customer, whether or not the customer changed.
        lookupCliente
            .getClienteBeanPathAdapter()
            .fieldPathValueProperty()
            .addListener(
                (event, oldV, newValue) -> {
                  if (!oldV
                      .getBean()
                      .equals(newValue.getBean())) {
                    veiculo.setText("");
                    veiculo.fireEvent(new ActionEvent());
                  }
                  lookupVeiculo
                      .getCadastroObjectProperty()
                      .setValue((CadCadastro) newValue.getBean());
                });
      }
    }

    lookupProduto = new LookupProduto(this);

    if (vendedor != null) {
      lookupVendedor = new LookupVendedor(this);
    }

    // These eight buttons are used without null checks, so every layout loaded into this
    // controller must define them. Only the authorize, cancel, DF-e and query buttons are
    // optional.
    btnSalvar.setOnAction(new ActionSalvarVenda(this));
    btnFechar.setOnAction(new ActionFecharVenda(this));
    btnNovo.setOnAction(new ActionNovaVenda(this));
    btnFechamento.setOnAction(
        new ActionFechamento(this, vendaFechamentoController));
    btnParcelas.setOnAction(
        new ActionDesdobramentoParcelas(this, vendaParcelasController));

    btnPrint1.setOnAction(new ActionImprimirForm1(this));
    btnPrint2.setOnAction(new ActionImprimirForm2(this));
    btnPrint3.setOnAction(new ActionImprimirForm3(this));
    if (btnAutoriza != null) {
      btnAutoriza.setOnAction(new ActionAutorizar(this));
    }
    if (btnCancela != null) {
      btnCancela.setOnAction(new ActionCancelar(this));
    }
    if (btnPrintDF != null) {
      btnPrintDF.setOnAction(new ActionImprimirDFe(this));
    }
    if (btnEnviarDF != null) {
      btnEnviarDF.setOnAction(new ActionEnviarEmailDFe(this));
    }
    if (btnConsultar != null) {
      btnConsultar.setOnAction(new ActionConsultarDFe(this));
    }

    // Any field change on the header adapter records the header bean as the selected table item
    // through selectTableRow.
    fatDoctoCBeanPathAdapter
        .fieldPathValueProperty()
        .addListener(
            (observable, oldValue, newValue) -> {
              selectTableRow(newValue.getBean());
            });

    clienteProperty.addListener(new ChangeCadCadastro(this));
  }

  /**
   * Returns null for a null type and whatever is stored for that type otherwise. The map is
   * printed to standard output on each call.
   */
  public static Stage getStageLcto(TipoOperacao tipoOperacao) {
    if (tipoOperacao != null) {
      System.out.println(STAGE_MAP);
      return STAGE_MAP.get(tipoOperacao);
    }
    return null;
  }

  public static void setStageLcto(TipoOperacao tipoOperacao, Stage stageLcto) {
    STAGE_MAP.put(tipoOperacao, stageLcto);
    System.out.println(STAGE_MAP);
  }

  /**
   * Optional.of rejects null, so a null result from getOne throws here instead of reaching the
   * empty branch of the other overload.
   */
  public void loadVenda(Long controle) {
    loadVenda(Optional.of(fatDoctoCQueryService.getOne(controle)));
  }

  public void loadVenda(Optional<FatDoctoC> venda) {
    if (venda.isPresent()) {
      if (fatDoctoCBeanPathAdapter == null) {
      }
      // The adapter gets the document first, so bound controls show its values. The field is then
      // pointed at the same object.
      fatDoctoCBeanPathAdapter.setBean(venda.get());
      fatDoctoCBean = venda.get();
      // A document without a customer passes null to the customer lookup.
      lookupCliente.reloadCadastroClienteDetails(
          Try.ofFailable(() -> fatDoctoCBeanPathAdapter.getBean().getCadCadastro())
              .orElse(null));

      // The seller is reloaded by id only when the layout has a seller field and the document
      // stores a seller id.
      if (this.vendedor != null
          && fatDoctoCBeanPathAdapter.getBean().getCadastroVendedorId() != null) {
        CadCadastro vendedor =
            cadCadastroQueryService.getOne(
                fatDoctoCBeanPathAdapter.getBean().getCadastroVendedorId());
        lookupVendedor.reloadCadastroVendedorDetails(vendedor);
      }

      // Layouts with a vehicle field always refresh the vehicle lookup, passing null when the
      // document has no vehicle id.
      if (veiculo != null) {
        if (fatDoctoCBeanPathAdapter.getBean().getCadVeiculoId() != null) {
          CadVeiculo cadVeiculo =
              cadVeiculoQueryService.getOne(
                  fatDoctoCBeanPathAdapter.getBean().getCadVeiculoId());
          lookupVeiculo.reloadCadVeiculoLookupControllerDetails(cadVeiculo);
        } else {
          lookupVeiculo.reloadCadVeiculoLookupControllerDetails(null);
        }
      }

      // The directive is fetched again for every load and attached to the bean. The status label
      // and checaLimiteDeCredito read it from the bean.
      diretiva =
          fatTransacaoQueryService.getByTransacaoCodigo(
              ObjectUtils.defaultIfNull(MainWindow.PARAMETERS.getFatFilialPadrao(), 1),
              venda.get().getFatTransacao().getCodigo());
      fatDoctoCBeanPathAdapter.getBean().setDiretiva(diretiva);

      // In INSERT mode the loaded document's items are discarded everywhere they are held.
      // reloadItens then receives the emptied masterData to rebuild the filter and sort pipeline
      // on an empty list.
      if (getOpcao().equals(Opcao.INSERT)) {
        tipoOperacao = TipoOperacao.find(diretiva.getD122Operacao());

        fatDoctoCBeanPathAdapter.getBean().getItems().clear();
        fatDoctoCBean.getItems().clear();
        masterData.clear();
        fatDoctoITableView.getItems().clear();
        reloadItens(masterData);
      }

      // In UPDATE mode the items come from the database for this document, and the bean's own item
      // list is left as loaded.
      if (getOpcao().equals(Opcao.UPDATE)) {
        reloadItens(fatDoctoIQueryService.listByDoctoC(venda.get()));
      }

      // Selects the price table whose tabelaId equals the document's fatListaPrecoTabelaId, or
      // clears the selection when there is no match.
      if (tabelaPrecoComboBox != null) {
        tabelaPrecoComboBox
            .getSelectionModel()
            .select(
                getTabelaPrecoComboBox()
                    .getItems()
                    .parallelStream()
                    .filter(
                        fatListaPrecoTabela ->
                            fatListaPrecoTabela
                                .getId()
                                .getTabelaId()
                                .equals(fatDoctoCBeanPathAdapter.getBean().getFatListaPrecoTabelaId()))
                    .findFirst()
                    .orElse(null));
      }

      lctoBloked.setValue(
          fatDoctoCQueryService.lctoBlocked(
              MainWindow.USUARIO, fatDoctoCBeanPathAdapter.getBean())
              || fatDoctoCBeanPathAdapter.getBean().isContemBaixa());

      if (btnAutoriza != null) {
        btnAutoriza.setDisable(lctoBloked.getValue());
      }
      // Totals are recalculated and the product-code field takes focus, ready for the next item.
      reloadLabels(fatDoctoCBeanPathAdapter.getBean());
      codigoProduto.requestFocus();
    }
  }

  /**
   * Copies the list into a new masterData and wraps it in a FilteredList that starts by accepting
   * every row.
   */
  public void reloadItens(List<FatDoctoI> list) {
    masterData = FXCollections.observableArrayList(list);

    FilteredList<FatDoctoI> filteredData = new FilteredList<>(masterData, p -> true);
    if (filterListener != null) {
      filterField.textProperty().removeListener(filterListener);
    }
    // The predicate matches without regard to case. A filter of "12" keeps rows whose description
    // contains "12", whose product code contains "12" (for example 1234), or whose product id is
    // exactly 12. An empty filter keeps all rows.
    filterListener =
            (observable, oldValue, newValue) -> {
              filteredData.setPredicate(
                  doctoI -> {
                    // Se o filtro de texto estiver vazio, não filtra
                    if (newValue == null || newValue.isEmpty()) {
                      return true;
                    }

                    String lowerCaseFilter = newValue.toLowerCase();

                    if (Try.ofFailable(() -> doctoI.getId().getFatProduto().getDescricao())
                        .orElse("")
                        .toLowerCase()
                        .contains(lowerCaseFilter)) {
                      return true; // Filtra no nome do produto
                    } else if (Try.ofFailable(() -> doctoI.getId().getFatProduto().getCodigo() + "")
                        .orElse("")
                        .toLowerCase()
                        .contains(lowerCaseFilter)) {
                      return true; // Filtra no código do produto como string
                    } else if (StringUtils.isNumeric(lowerCaseFilter)
                        && Try.ofFailable(() -> Integer.valueOf(lowerCaseFilter)).orElse(-1).equals(Try.ofFailable(() -> doctoI.getId().getFatProduto().getId()).orElse(-1))) {
                      // Verifica se é numérico, converte o texto para Integer e compara
                      // diretamente com o id do produto
                        return true; // Filtra no id do produto
                    }
                    return false; // Não corresponde ao filtro
                  });
            };
    filterField.textProperty().addListener(filterListener);

    // Binding the SortedList comparator to the table's comparator keeps column-header sorting
    // working on the filtered view.
    SortedList<FatDoctoI> sortedData = new SortedList<>(filteredData);
    sortedData.comparatorProperty().bind(fatDoctoITableView.comparatorProperty());

    fatDoctoITableView.setItems(sortedData);
    fatDoctoITableView.refresh();
  }

  /**
   * Replaces the current item with the totals recalculated by the item query service. The label
   * refresh is queued with Platform.runLater, so it runs on the FX thread after the current event
   * and reads the replaced item.
   */
  public void recalcItem(FatDoctoI fatDoctoI) {
    if (fatDoctoI != null) {
      this.setFatDoctoIBean(fatDoctoIQueryService.recalcTotais(fatDoctoI));

       System.out.println("TOTAL BRUTO:" + fatDoctoI.getValorTotal());

      Platform.runLater(
          () -> {
            reloadLabels(fatDoctoCBean);
            reloadItemLabels(getFatDoctoIBean());
          });
    }
  }

  public void reloadLabels(FatDoctoC fatDoctoC) {
    if (fatDoctoC != null) {

      // Header totals are recalculated from masterData, or from the bean's own items when
      // masterData is null, and the result becomes fatDoctoCBean. The adapter keeps its own bean,
      // which setFatDoctoCBean does not change.
      FatDoctoC doctoC =
          fatDoctoCQueryService.recalcTotais(
              fatDoctoC, masterData != null ? masterData : fatDoctoC.getItems());

      this.setFatDoctoCBean(doctoC);

      try {
        masterData
            .parallelStream()
            .filter(fatDoctoI -> fatDoctoI.getId().getFatProduto() != null)
            .filter(
                val ->
                    val.getId()
                        .getFatProduto()
                        .getId()
                        .equals(getFatDoctoIBean().getId().getFatProduto().getId()))
            .findAny();
      } catch (Exception e1) {
      }

      // The document total is formatted with the value mask on the FX thread. It is read from the
      // argument and shown as zero if that read fails.
      Platform.runLater(
          () ->
              labelValorTotalDocto.setText(
                  MaskFieldUtil.getBigDecimalFormated(
                      MainWindow.PARAMETERS.getFatMaskValor().split(";")[0],
                      Try.ofFailable(() -> fatDoctoC.getValortotalDocto()).orElse(BigDecimal.ZERO))));
    }
  }

  /**
   * The cart layout shows the item's gross total and all other layouts show the net total. A null
   * item shows a formatted zero.
   */
  public void reloadItemLabels(FatDoctoI bean) {
    if (!isVendaCarrinho()) {
      labelValorTotal.setText(
          MaskFieldUtil.getBigDecimalFormated(
              MainWindow.PARAMETERS.getFatMaskValor().split(";")[0],
              Try.ofFailable(() -> bean.getValorTotalLiquido()).orElse(BigDecimal.ZERO)));
    } else {
      labelValorTotal.setText(
          MaskFieldUtil.getBigDecimalFormated(
              MainWindow.PARAMETERS.getFatMaskValor().split(";")[0],
              Try.ofFailable(() -> bean.getValorTotal()).orElse(BigDecimal.ZERO)));
    }
  }

  /**
   * Each call discards the previous ValidationSupport. The only rule is that the seller field must
   * not be empty, in layouts that have one.
   */
  private void setUpValidation() {
    validationSupport = new ValidationSupport();
    if (vendedor != null) {
      validationSupport.registerValidator(
          vendedor, Validator.createEmptyValidator("Vendedor é requerido"));
    }
  }

  public void setUpTextFieldBindings() {
    // The new adapter wraps whatever fatDoctoCBean holds at this moment. The listener and bindings
    // below attach to this adapter.
    setFatDoctoCBeanPathAdapter(new BeanPathAdapter<FatDoctoC>(fatDoctoCBean));

    if (lookupStatusLcto != null) {
      fatDoctoCBeanPathAdapter
          .fieldPathValueProperty()
          .addListener(
              (observable, oldValue, newValue) -> {
                if (newValue != null) {
                  FatDoctoC bean = (FatDoctoC) newValue.getBean();
                  // Builds text such as "[ 5 - text ]", where the text comes from getStatusString
                  // for the directive's document type, or "OUTRO" when the directive is missing.
                  // If building the status text fails, "[ STATUS ]" is appended instead.
                  lookupStatusLcto.setText(
                      "[ "
                          + bean.getStatuslcto()
                          + " - "
                          + Try.ofFailable(
                              () ->
                                  new StringBuilder()
                                      .append(
                                          FatDoctoCQueryService.getStatusString(
                                              Try.ofFailable(() -> bean.getDiretiva().getD13TipoDocumento())
                                                  .orElse("OUTRO"),
                                              bean.getStatuslcto().intValue()))
                                      .append(" ]")
                                      .toString())
                              .orElse("[ STATUS ]"));
                }
              });
    }

    // nomeCliente is bound without a null check, so every layout must provide it.
    fatDoctoCBeanPathAdapter.bindBidirectional(
        "nome", nomeCliente.textProperty());

    if (cpfCnpj != null) {
      fatDoctoCBeanPathAdapter.bindBidirectional(
          "cnpjCpf", cpfCnpj.textProperty());
    }

    if (listaPrecoComboBox != null) {
      fatDoctoCBeanPathAdapter.bindBidirectional(
          "fatListaPreco",
          listaPrecoComboBox.valueProperty(),
          FatListaPreco.class);
    }

    if (defeitoConstatado != null) {
      fatDoctoCBeanPathAdapter.bindBidirectional(
          "defeitoconstatado", defeitoConstatado.textProperty());
    }

    if (defeitoReclamado != null) {
      fatDoctoCBeanPathAdapter.bindBidirectional(
          "defeitoreclamado", defeitoReclamado.textProperty());
    }

    // Paired with the listener on simpleIntegerProperty in init, so loading a bean with a table id
    // selects that table in the combo.
    fatDoctoCBeanPathAdapter.bindBidirectional(
        "fatListaPrecoTabelaId", simpleIntegerProperty);

    fatDoctoCBeanPathAdapter.bindBidirectional(
        "cadCadastro", clienteProperty, CadCadastro.class);
  }

  private void setUpTextFieldItemBindings() {
    // Builds the item adapter around the current fatDoctoIBean and binds the numeric fields as
    // BigDecimal. Replacing fatDoctoIBean later does not move these bindings.
    setFatDoctoIBeanPathAdapter(new BeanPathAdapter<FatDoctoI>(fatDoctoIBean));

    if (qtde != null) {
      fatDoctoIBeanPathAdapter.bindBidirectional(
          "qtde", qtde.numberProperty(), BigDecimal.class);
    }
    if (valorUnitario != null) {
      fatDoctoIBeanPathAdapter.bindBidirectional(
          "valorUnitario", valorUnitario.numberProperty(), BigDecimal.class);
    }
    if (valorUnitarioLiquido != null) {
      fatDoctoIBeanPathAdapter.bindBidirectional(
          "valorUnitarioLiquido",
          valorUnitarioLiquido.numberProperty(),
          BigDecimal.class);
    }
    if (descontoItemPerc != null) {
      fatDoctoIBeanPathAdapter.bindBidirectional(
          "descPercUnitario", descontoItemPerc.numberProperty(), BigDecimal.class);
    }
    if (descontoItemValor != null) {
      fatDoctoIBeanPathAdapter.bindBidirectional(
          "descValorUnitario", descontoItemValor.numberProperty(), BigDecimal.class);
    }
  }

  @Override
  public void actionSave() {
    // Only rows with a product are copied into the header before saving. Collecting to a list
    // keeps the table's order even though the stream is parallel.
    fatDoctoCBeanPathAdapter.getBean()
        .setItems(
            masterData.parallelStream()
                .filter(fatDoctoI -> fatDoctoI.getId().getFatProduto() != null)
                .collect(Collectors.toList()));

    fatDoctoCCommandService.recalcImpostosIBPT(
        fatDoctoCBeanPathAdapter.getBean());

    // The save itself runs in ActionSalvarVenda, which is attached to btnSalvar in init, so firing
    // the button goes through the same path as a click.
    btnSalvar.fireEvent(new ActionEvent());
  }

  @Override
  public void selectPage(PageRequest pageRequest) {}

  @Override
  public void selectSearchPage(PageRequest pageRequest, String text) {}

  @Override
  public void actionInsert() {}

  @Override
  public Parent load() {
    // setController must come before load so that FXMLLoader injects the @FXML fields into this
    // instance. The F-key handlers hang on the root, so they receive key releases from any focused
    // child.
    fxmlLoader = new FXMLLoader(getClass().getResource(getArqFxml()));
    fxmlLoader.setController(this);
    try {
      Parent load = fxmlLoader.load();
      load.addEventHandler(KeyEvent.KEY_RELEASED, new ActionF4(this));
      load.addEventHandler(KeyEvent.KEY_RELEASED, new ActionF7(this));
      load.addEventHandler(KeyEvent.KEY_RELEASED, new ActionF9(this));
      load.addEventHandler(KeyEvent.KEY_RELEASED, new ActionF10(this));
      load.addEventHandler(KeyEvent.KEY_RELEASED, new ActionF12(this));
      return load;
    } catch (IOException exception) {
      exception.printStackTrace();
      // An IOException is printed and then rethrown unchecked, so callers see a RuntimeException
      // instead of a null root.
      throw new RuntimeException(exception);
    }
  }

  /**
   * These checks only warn and never stop the sale. The first two run only when a customer is
   * selected; the NCM check warns only for a customer with a valid CNPJ, so not without one.
   */
  public void checkCarrinho() {
    // "Sim" is compared without regard to case, and a null flag counts as empty, so it does not
    // warn.
    if (fatDoctoCBeanPathAdapter.getBean().getCadCadastro() != null
        && StringUtils.defaultString(
                fatDoctoCBeanPathAdapter.getBean().getCadCadastro().getContribuinteIcms())
            .equalsIgnoreCase("Sim")
        && StringUtils.isBlank(
            fatDoctoCBeanPathAdapter.getBean().getCadCadastro().getInscricaoEstadual())) {
      getAlert(
          Alert.AlertType.WARNING,
          "Cliente Contribuínte",
          "Atenção !\n Cliente é Contribuinte de ICMS!",
          "Por Favor, para Clientes Contribuintes de ICMS é obrigatório a Inscrição Estadual !",
          btnFechamento.getScene().getWindow());
    }
    // For a natural person the document number is checked as a CPF, with null treated as empty.
    // Otherwise the raw value is checked as a CNPJ.
    if (fatDoctoCBeanPathAdapter.getBean().getCadCadastro() != null
        && !(fatDoctoCBeanPathAdapter.getBean().getCadCadastro().isPessoaFisica()
            ? ValidationService.isValidCPF(
                StringUtils.defaultString(
                    fatDoctoCBeanPathAdapter.getBean().getCadCadastro().getCnpjCpf()))
            : ValidationService.isValidCNPJ(
                fatDoctoCBeanPathAdapter.getBean().getCadCadastro().getCnpjCpf()))) {
      getAlert(
          Alert.AlertType.WARNING,
          "CPF/CNPJ Inválido",
          "Atenção !\n CPF/CNPJ Inválido!",
          "Por Favor, Verifique o CPF/CNPJ do Cliente !",
          btnFechamento.getScene().getWindow());
    }

    // Reads the header bean's items, which actionSave sets, not masterData. Each item must have a
    // product for getClasstipiCodigonbm. Products with codes 10 and 25 are listed as "10;25".
    List<FatDoctoI> collect =
        fatDoctoCBeanPathAdapter.getBean().getItems().stream()
            .filter(val -> StringUtils.isBlank(val.getProduto().getClasstipiCodigonbm()))
            .collect(Collectors.toList());
    if (collect.size() > 0
        && ValidationService.isValidCNPJ(
            Try.ofFailable(() -> fatDoctoCBeanPathAdapter.getBean().getCadCadastro().getCnpjCpf()).orElse(null))) {
      getAlert(
          Alert.AlertType.WARNING,
          "NCM Não Infomardo(s)",
          "Produtos com NCM não informados:",
          collect.stream()
              .map(val -> val.getId().getFatProduto().getCodigo() + "")
              .collect(Collectors.joining(";")),
          btnFechamento.getScene().getWindow());
    }
  }

  @Override
  public void actionDelete() {
    // Deletion goes through ActionDeleteItem with a synthetic event, so keyboard and menu deletes
    // share its logic.
    new ActionDeleteItem(this).handle(new ActionEvent());
  }

  @Override
  public void deleteSelectedItem(Object selectedItem) {}

  @Override
  public void selectTableRow(Object item) {
    // Only records the item in the inherited selectedTableItem; the table selection itself is not
    // changed.
    selectedTableItem = item;
  }

  @Override
  public void actionSelectedTabEdit() {}

  @Override
  public void actionSelectedTabList() {}

  @Override
  public TableView getTable() {
    // The shortcut tooltip is set again on every call before the table is returned.
    fatDoctoITableView.setTooltip(
        new Tooltip("CTRL+O - Complemento/Outros Dados\nCTRL+P - Editar Cadastro do Produto"));
    return fatDoctoITableView;
  }

  public boolean isCarrinho() {
    // Layout flags match a case-insensitive substring of the FXML path; isCarrinho and
    // isVendaCarrinho test the same file name.
    return org.apache.commons.lang3.StringUtils.containsIgnoreCase(
        getArqFxml(), "carrinho.fxml");
  }

  public boolean isVendaRapida() {
    return org.apache.commons.lang3.StringUtils.containsIgnoreCase(
        getArqFxml(), "vendaRapida.fxml");
  }

  public boolean isVendaCarrinho() {
    return org.apache.commons.lang3.StringUtils.containsIgnoreCase(
        getArqFxml(), "carrinho.fxml");
  }

  public boolean isVendaBalcao() {
    return org.apache.commons.lang3.StringUtils.containsIgnoreCase(
        getArqFxml(), "vendaBalcao.fxml");
  }

  public boolean isVendaCupom() {
    return org.apache.commons.lang3.StringUtils.containsIgnoreCase(
        getArqFxml(), "vendaCupom.fxml");
  }

  public boolean isOrdemServico() {
    return org.apache.commons.lang3.StringUtils.containsIgnoreCase(
        getArqFxml(), "ordemServico.fxml");
  }

  public CadastroLookupController getCadastroLookupController() {
    // The first matching layout wins. A path ending in "vendaBalcao.fxml" fetches
    // "cadastroLookupControllerClienteVendaBalcao". With no match the field keeps its previous
    // value, which is null before any match.
    if (isCarrinho()) {
      cadastroLookupController =
          StartMainWindow.SPRING_CONTEXT.getBean(
              "cadastroLookupControllerClienteCarrinho",
              CadastroLookupController.class);
    } else if (isVendaBalcao()) {
      cadastroLookupController =
          StartMainWindow.SPRING_CONTEXT.getBean(
              "cadastroLookupControllerClienteVendaBalcao",
              CadastroLookupController.class);
    } else if (isVendaRapida()) {
      cadastroLookupController =
          StartMainWindow.SPRING_CONTEXT.getBean(
              "cadastroLookupControllerClienteVendaRapida",
              CadastroLookupController.class);
    } else if (isVendaCupom()) {
      cadastroLookupController =
          StartMainWindow.SPRING_CONTEXT.getBean(
              "cadastroLookupControllerClienteVendaCupom",
              CadastroLookupController.class);
    } else if (isOrdemServico()) {
      cadastroLookupController =
          StartMainWindow.SPRING_CONTEXT.getBean(
              "cadastroLookupControllerClienteOrdemServico",
              CadastroLookupController.class);
    }
    return cadastroLookupController;
  }

  public FatProdutoLookupController getFatProdutoLookupController() {
    // Uses the same first-match order as the customer lookup. A path ending in "carrinho.fxml"
    // fetches "produtoCarrinhoLookupController", and no match returns the previous value.
    if (isCarrinho()) {
      fatProdutoLookupController =
          StartMainWindow.SPRING_CONTEXT.getBean(
              "produtoCarrinhoLookupController",
              FatProdutoLookupController.class);
    } else if (isVendaBalcao()) {
      fatProdutoLookupController =
          StartMainWindow.SPRING_CONTEXT.getBean(
              "produtoVendaBalcaoLookupController",
              FatProdutoLookupController.class);
    } else if (isVendaRapida()) {
      fatProdutoLookupController =
          StartMainWindow.SPRING_CONTEXT.getBean(
              "produtoVendaRapidaLookupController",
              FatProdutoLookupController.class);
    } else if (isVendaCupom()) {
      fatProdutoLookupController =
          StartMainWindow.SPRING_CONTEXT.getBean(
              "produtoVendaCupomLookupController",
              FatProdutoLookupController.class);
    } else if (isOrdemServico()) {
      fatProdutoLookupController =
          StartMainWindow.SPRING_CONTEXT.getBean(
              "produtoOrdemServicoLookupController",
              FatProdutoLookupController.class);
    }
    return fatProdutoLookupController;
  }

  public boolean validaLcto(AbstractController parent) {

    // Users flagged to authorize entries skip every check below; a null flag counts as false.
    if (ObjectUtils.defaultIfNull(MainWindow.USUARIO.getAutorizaLcto(), false)) {
      return true;
    }

    // A null status is treated as STATUS_05. Any status other than STATUS_25 goes through the
    // payment-condition and maximum-discount checks. STATUS_25 is instead compared with the amount
    // already authorized.
    if (!Try.ofFailable(() -> fatDoctoCBeanPathAdapter.getBean().getStatuslcto())
        .orElse(StatusJkaw.STATUS_05.getStatus())
        .equals(StatusJkaw.STATUS_25.getStatus())) {

      FatCondPg fatCondPg = fatDoctoCBeanPathAdapter.getBean().getFatCondPg();
      if (fatCondPg == null) {
        Alert alert =
            getAlert(
                Alert.AlertType.ERROR,
                "A T E N C Ã O!",
                "Condição de PGTO!",
                "Condição de PGTO não selecionado!");
        alert.initModality(Modality.WINDOW_MODAL);
        alert.initOwner(parent.getParent());
        alert.show();
        return false;
      }

      // A null discount or a null maximum counts as zero. A 12 percent discount against a 10
      // percent maximum asks for authorization, and with no maximum set any positive discount
      // does.
      if (fatCondPg != null
          && ObjectUtils.defaultIfNull(
                  fatDoctoCBeanPathAdapter.getBean().getDescontodoctoPerc(),
                  BigDecimal.ZERO)
              .compareTo(
                  ObjectUtils.defaultIfNull(fatCondPg.getPercDescontoMax(), BigDecimal.ZERO))
          > 0) {
        Alert alert =
            getAlert(
                Alert.AlertType.CONFIRMATION,
                "A T E N C Ã O!",
                "Atenção desconto maior que o permitido!",
                "SOLICITAR AUTORIZAÇÃO?");
        alert.initModality(Modality.WINDOW_MODAL);
        alert.initOwner(parent.getParent());
        Optional bt = alert.showAndWait();
        // Only a YES result starts the authorization request. Any other result, including closing
        // the alert, resets both document discounts to zero and recalculates the totals.
        if (bt.isPresent() && bt.get().equals(ButtonType.YES)) {

          // JUSTIFICATIVA
          TextInputDialog dialog = new TextInputDialog();
          dialog.setTitle("Justificativa");
          dialog.setHeaderText("Justificativa:");
          dialog.initModality(Modality.WINDOW_MODAL);
          dialog.initOwner(parent.getParent());
          dialog.setContentText("Digite a Justificativa:");
          // With Cancel hidden, closing the dialog still yields an empty result, which becomes "".
          // Whitespace runs collapse, then the text is upper-cased and trimmed: "  preço
          // especial " becomes "PREÇO ESPECIAL".
          dialog.getDialogPane().lookupButton(ButtonType.CANCEL).setVisible(false);

          // DISPLAY AND GET USER INPUT (WAITING FOR TYPING)
          String justificativa =
              StringUtils.upperCase(dialog.showAndWait().orElse("").replaceAll("\\s+", " ")).trim();

          // The status is set before the save starts, so the stored document carries STATUS_17
          // together with the DESCONTO_MAX reason and the justification.
          fatDoctoCBeanPathAdapter.getBean()
              .setStatuslcto(StatusJkaw.STATUS_17.getStatus());

          // SAVE WITH JUSTIFICATION
          ActionSalvarVenda actionSalvarCarrinho = new ActionSalvarVenda(this, false, parent);
          actionSalvarCarrinho.setMotivoBloqueioLcto(MotivoBloqueioLcto.DESCONTO_MAX);
          actionSalvarCarrinho.setJustificativa(justificativa);
          // Once the save succeeds, the adapter takes the saved document returned by the task and
          // the progress window is closed. The wait-for-release action then runs, and its failure
          // is shown as a save error.
          actionSalvarCarrinho.handleAndCloseTask(
              WorkerStateEvent.WORKER_STATE_SUCCEEDED,
              eventSave -> {
                ((BeanPathAdapter) fatDoctoCBeanPathAdapter)
                    .setBean(actionSalvarCarrinho.getTask().getValue());

                ((Stage)
                        actionSalvarCarrinho
                            .getProgressAndTaskDemo()
                            .getProgressBar()
                            .getBar()
                            .getScene()
                            .getWindow())
                    .close();

                try {
                  new ActionAguardarLiberacao(this, false, parent).handle(new ActionEvent());
                } catch (Exception e) {
                  e.printStackTrace();
                  getSaveAlertError(e, parent.getParent());
                }
              });
        } else {
          fatDoctoCBeanPathAdapter.getBean().setDescontodoctoPerc(BigDecimal.ZERO);
          fatDoctoCBeanPathAdapter.getBean().setDescontodoctoValor(BigDecimal.ZERO);

          getFatDoctoCQueryService()
              .recalcTotais(fatDoctoCBeanPathAdapter.getBean(), getMasterData());
          reloadLabels(fatDoctoCBeanPathAdapter.getBean());
        }
        // Both branches return false, so the caller does not continue its own save on this pass.
        return false;
      }
    } else if (Try.ofFailable(
                () -> fatDoctoCBeanPathAdapter.getBean().getStatuslcto())
            .orElse(StatusJkaw.STATUS_05.getStatus())
            .equals(StatusJkaw.STATUS_25.getStatus())) {

      // Needs a customer on the document, since its id is read without a check. When no
      // authorization is found, the discount passes.
      Optional<FatAutorizacaoLcto> byControleAndCadastroId =
          fatAutorizacaoLctoQueryService.findByControleAndCadastroId(
              fatDoctoCBeanPathAdapter.getBean().getControle(),
              fatDoctoCBeanPathAdapter.getBean().getCadCadastro().getId());

      if (byControleAndCadastroId.isPresent()) {
        // Both amounts are rounded to two places with HALF_DOWN before comparing. A 10.005
        // discount becomes 10.00 and passes an authorized 10.00, while 10.006 becomes 10.01 and is
        // rejected.
        if (ObjectUtils.defaultIfNull(
                    fatDoctoCBeanPathAdapter.getBean().getDescontodoctoValor(),
                    BigDecimal.ZERO)
                .setScale(2, RoundingMode.HALF_DOWN)
                .compareTo(
                    ObjectUtils.defaultIfNull(
                            byControleAndCadastroId.get().getTotalLiberadoDesc(),
                            BigDecimal.ZERO)
                        .setScale(2, RoundingMode.HALF_DOWN))
            > 0) {
          Alert alert =
              getAlert(
                  Alert.AlertType.ERROR,
                  "A T E N C Ã O!",
                  "Desconto Maior que o autorizado!",
                  "DESCONTO AUTORIZADO [ "
                      + FatOperationUtils.getDecimalFormat(true)
                          .format(
                              ObjectUtils.defaultIfNull(
                                      byControleAndCadastroId.get().getTotalLiberadoDesc(),
                                      BigDecimal.ZERO)
                                  .doubleValue())
                      + " ] "
                      + "\nDESCONTO APLICADO [ "
                      + FatOperationUtils.getDecimalFormat(true)
                          .format(
                              fatDoctoCBeanPathAdapter.getBean().getDescontodoctoValor())
                      + " ]");
          alert.initModality(Modality.WINDOW_MODAL);
          alert.initOwner(parent.getParent());
          alert.show();
          return false;
        }
      }
    }
    return true;
  }

  // LIMITE CREDITO IF LCTO ACIMA CALCULAR SALDO REAL O LIMITE PARA EMITIR
  public boolean checaLimiteDeCredito(AbstractController parent) {

    fatAutorizacaoLctoQueryService.findByControleAndCadastroId(
        fatDoctoCBeanPathAdapter.getBean().getControle(),
        fatDoctoCBeanPathAdapter.getBean().getCadCadastro().getId());

    // A null status counts as STATUS_05. The check runs only for STATUS_05 or STATUS_11 when the
    // directive's D135ChecaOcorrenciaCadastro flag is set; a missing directive counts as not set.
    Integer status =
        Try.ofFailable(() -> fatDoctoCBeanPathAdapter.getBean().getStatuslcto())
            .orElse(StatusJkaw.STATUS_05.getStatus());

    if ((Arrays.asList(StatusJkaw.STATUS_05.getStatus(), StatusJkaw.STATUS_11.getStatus())
                .contains(status)
            && Try.ofFailable(
                    () ->
                        fatDoctoCBeanPathAdapter.getBean()
                            .getDiretiva()
                            .isD135ChecaOcorrenciaCadastro())
                .orElse(false))
        == true) {

      Optional<FinancAnaliseCredito> optionalAnalise =
          financAnaliseCreditoRepository.findByCadastroId(
              getFatDoctoCBeanPathAdapter().getBean().getCadCadastro().getId());

      // The credit analysis balance is used when an analysis exists, otherwise the customer's
      // limiteCredito. An analysis whose balance is null yields null from Try, which then becomes
      // zero.
      BigDecimal saldoAtual =
          ObjectUtils.defaultIfNull(
              Try.ofFailable(() -> optionalAnalise.get().getLimiteCreditoSaldo())
                  .orElse(
                      fatDoctoCBeanPathAdapter.getBean()
                          .getCadCadastro()
                          .getLimiteCredito()),
              BigDecimal.ZERO);

      // A document whose controle is 0 has its total subtracted from the balance. A balance of 500
      // with a 650 total gives -150.
      if (fatDoctoCBeanPathAdapter.getBean().getControle() == 0) {
        saldoAtual =
            saldoAtual.subtract(fatDoctoCBeanPathAdapter.getBean().getValortotalDocto());
      }

      // A negative balance blocks only customers with a positive credit limit; a null or zero
      // limit never triggers the alert.
      if (saldoAtual.compareTo(BigDecimal.ZERO) < 0
          && ObjectUtils.defaultIfNull(
                  fatDoctoCBeanPathAdapter.getBean()
                      .getCadCadastro()
                      .getLimiteCredito(),
                  BigDecimal.ZERO)
              .compareTo(BigDecimal.ZERO)
              > 0) {
        Alert alert =
            getAlert(
                Alert.AlertType.CONFIRMATION,
                "A T E N C Ã O!",
                "LIMITE DE CREDITO **EXCEDIDO**!",
                "ATENÇÃO ! \nLIMITE DE CRÉDITO **EXCEDIDO**\nCLIENTE: "
                    + fatDoctoCBeanPathAdapter.getBean()
                        .getCadCadastro()
                        .getRazaoSocial()
                        .trim()
                    + "\n\nSOLICITAR AUTORIZAÇÃO?");
        alert.initModality(Modality.WINDOW_MODAL);
        alert.initOwner(parent.getParent());
        Optional bt = alert.showAndWait();
        if (bt.isPresent() && bt.get().equals(ButtonType.YES)) {

          // JUSTIFICATIVA
          TextInputDialog dialog = new TextInputDialog();
          dialog.setTitle("Justificativa");
          dialog.setHeaderText("Justificativa:");
          dialog.initModality(Modality.WINDOW_MODAL);
          dialog.initOwner(parent.getParent());
          dialog.setContentText("Digite a Justificativa:");
          dialog.getDialogPane().lookupButton(ButtonType.CANCEL).setVisible(false);

          // DISPLAY AND GET USER INPUT (WAITING FOR TYPING)
          String justificativa =
              StringUtils.upperCase(dialog.showAndWait().orElse("").replaceAll("\\s+", " ")).trim();

          // Same flow as the discount authorization, but recorded with LIMITE_CREDITO. Returning
          // false leaves completion to the wait-for-release step.
          fatDoctoCBeanPathAdapter.getBean()
              .setStatuslcto(StatusJkaw.STATUS_17.getStatus());

          // SAVE WITH JUSTIFICATION
          ActionSalvarVenda actionSalvarCarrinho = new ActionSalvarVenda(this, false, parent);
          actionSalvarCarrinho.setMotivoBloqueioLcto(MotivoBloqueioLcto.LIMITE_CREDITO);
          actionSalvarCarrinho.setJustificativa(justificativa);

          actionSalvarCarrinho.handleAndCloseTask(
              WorkerStateEvent.WORKER_STATE_SUCCEEDED,
              eventSave -> {
                ((BeanPathAdapter) fatDoctoCBeanPathAdapter)
                    .setBean(actionSalvarCarrinho.getTask().getValue());

                ((Stage)
                        actionSalvarCarrinho
                            .getProgressAndTaskDemo()
                            .getProgressBar()
                            .getBar()
                            .getScene()
                            .getWindow())
                    .close();
                try {
                  new ActionAguardarLiberacao(this, false, parent).handle(new ActionEvent());
                } catch (Exception e) {
                  e.printStackTrace();
                  getSaveAlertError(e, parent.getParent());
                }
              });
          return false;
        } else {

          // Declining moves the sale to a default customer. The directive's D141CadastroPadrao is
          // used when it is above zero, otherwise the default-sale customer parameter; a missing
          // record leaves the customer null. Returning true lets the sale go on under that
          // customer.
          Optional<CadCadastro> cadastro =
              cadCadastroQueryService.getOneOptional(
                  fatDoctoCBeanPathAdapter.getBean()
                                  .getDiretiva()
                                  .getD141CadastroPadrao()
                              > 0
                          ? fatDoctoCBeanPathAdapter.getBean()
                              .getDiretiva()
                              .getD141CadastroPadrao()
                          : MainWindow.PARAMETERS.getFatClientePadraoVenda().intValue());

          fatDoctoCBeanPathAdapter.getBean()
              .setCadCadastro(Try.ofFailable(() -> cadastro.get()).orElse(null));
          fatDoctoCBeanPathAdapter.getBean().setNome("LIMITE DE CREDITO **EXCEDIDO**");

          fatDoctoCBeanPathAdapter.getBean().setCnpjCpf("000.000.000-00");

          return true;
        }
      }
    }
    return true;
  }

  /**
   * Runs only when the header has a customer. A blank document number is first filled from the
   * customer record, taking the CPF for a natural person and the inscricao federal otherwise.
   */
  private void verificaCpfCnpj() {
    if (fatDoctoCBeanPathAdapter.getBean().getCadCadastro() != null) {
      if (fatDoctoCBeanPathAdapter.getBean().getCadCadastro().isPessoaFisica()) {
        if (org.apache.commons.lang3.StringUtils.isBlank(
            fatDoctoCBeanPathAdapter.getBean().getCnpjCpf())) {
          fatDoctoCBeanPathAdapter.getBean()
              .setCnpjCpf(
                  fatDoctoCBeanPathAdapter.getBean().getCadCadastro().getCpf());
        }
        // A wrong number only raises a modal error; the value stays as typed. A number that passes
        // the other type's check gets the specific message that the wrong kind of document was
        // entered.
        if (!ValidationService.isValidCPF(
            org.apache.commons.lang3.StringUtils.defaultString(
                fatDoctoCBeanPathAdapter.getBean().getCnpjCpf()))) {
          if (ValidationService.isValidCNPJ(
              org.apache.commons.lang3.StringUtils.defaultString(
                  fatDoctoCBeanPathAdapter.getBean().getCnpjCpf()))) {

            Alert alert =
                getAlert(
                    Alert.AlertType.ERROR,
                    "DIGITAÇÃO DO CPF",
                    "ERRO NA DIGITAÇÃO DO CPF!",
                    "DIGITADO UM CNPJ, MAS O DESTINATÁRIO É FÍSICA!");
            alert.initOwner(getTable().getScene().getWindow());
            alert.showAndWait();
          } else {
            Alert alert =
                getAlert(
                    Alert.AlertType.ERROR,
                    "DIGITAÇÃO DO CPF",
                    "ERRO NA DIGITAÇÃO DO CPF!",
                    "V E R I F I Q U E:\n"
                        + fatDoctoCBeanPathAdapter.getBean().getCnpjCpf()
                        + " Inválido!");
            alert.initOwner(getTable().getScene().getWindow());
            alert.showAndWait();
          }
        }
      } else { // pessoa juridica
        if (org.apache.commons.lang3.StringUtils.isBlank(
            fatDoctoCBeanPathAdapter.getBean().getCnpjCpf())) {
          fatDoctoCBeanPathAdapter.getBean()
              .setCnpjCpf(
                  fatDoctoCBeanPathAdapter.getBean()
                      .getCadCadastro()
                      .getInscricaoFederal());
        }
        // Mirrors the natural-person branch. Here the CNPJ is checked without a null default, and
        // a number that passes the CPF check gets the wrong-type message.
        if (!ValidationService.isValidCNPJ(
            fatDoctoCBeanPathAdapter.getBean().getCnpjCpf())) {
          if (ValidationService.isValidCPF(fatDoctoCBeanPathAdapter.getBean().getCnpjCpf())) {

            Alert alert =
                getAlert(
                    Alert.AlertType.ERROR,
                    "DIGITAÇÃO DO CNPJ",
                    "ERRO NA DIGITAÇÃO DO CNPJ!",
                    "DIGITADO UM CPF, MAS O DESTINATÁRIO É JURIDICO!");
            alert.initOwner(getTable().getScene().getWindow());
            alert.showAndWait();
          } else {

            Alert alert =
                getAlert(
                    Alert.AlertType.ERROR,
                    "DIGITAÇÃO DO CNPJ",
                    "ERRO NA DIGITAÇÃO DO CNPJ!",
                    "V E R I F I Q U E:\n"
                        + fatDoctoCBeanPathAdapter.getBean().getCnpjCpf()
                        + " Inválido!");
            alert.initOwner(getTable().getScene().getWindow());
            alert.showAndWait();
          }
        }
      }
    }
  }

  public void editarProdutoOutrosDados() {
    // A row must be selected, since the selected item is read without a check.
    FatProduto produtoSelected =
        (fatDoctoITableView.getSelectionModel().getSelectedItem()).getId().getFatProduto();
    Stage stage = new Stage();

    // The outros-dados controller receives this controller only once the window is shown.
    stage.addEventHandler(
        WindowEvent.WINDOW_SHOWN,
        eas -> vendaItemOutrosDadosController.setVendaController(this));

    Scene scene = MainWindow.loadFXScene(vendaItemOutrosDadosController, false);

    // The code is left-padded to ten digits and the description is shortened to at most 35
    // characters, so code 123 appears as "0000000123".
    stage.setTitle(
        "DADOS ADICIONAIS - PRODUTO: ["
            + org.apache.commons.lang3.StringUtils.leftPad(produtoSelected.getCodigo() + "", 10, "0")
            + "-"
            + org.apache.commons.lang3.StringUtils.abbreviate(
                produtoSelected.getDescricao().trim(), 35)
            + "]");
    stage.getIcons().add(new Image("images/jkx-48.png"));
    stage.setAlwaysOnTop(true);
    stage.initOwner(this.getParent());
    stage.setScene(scene);
    stage.centerOnScreen();
    // JavaFX requires the modality to be set before show, so this call must stay above
    // stage.show().
    stage.initModality(Modality.WINDOW_MODAL);
    stage.show();
  }

  /**
   * Opens the product edit form for the selected row. Any failure while building it, including an
   * empty selection, is caught and shown as an alert owned by the closing button's window.
   */
  public void editarProduto() {
    try {
      FatProduto produtoSelected =
          (fatDoctoITableView.getSelectionModel().getSelectedItem()).getId().getFatProduto();
      Stage stage =
          getModal(
              produtoEditController.getFxmlLoader().getRoot(),
              "CADASTRO PRODUTO #ID:"
                  + org.apache.commons.lang3.StringUtils.leftPad(produtoSelected.getId().toString(), 6, "0")
                  + " CÓDIGO:"
                  + org.apache.commons.lang3.StringUtils.leftPad(
                      produtoSelected.getCodigo().toString(), 6, "0"),
              getTable().getScene().getWindow());

      // The product is loaded by id only after the window appears, so the edit controller fills a
      // form that is already on screen.
      stage.addEventHandler(
          WindowEvent.WINDOW_SHOWN,
          eas -> produtoEditController.loadProduto(produtoSelected.getId().intValue()));

      // When the edit window is asked to close, every row's product is fetched again through the
      // product lookup's query service and the table is refreshed. Changes made in the form then
      // appear in the rows; a row that fails is printed and skipped.
      stage.addEventHandler(
          WindowEvent.WINDOW_CLOSE_REQUEST,
          eas -> {
            if (produtoSelected != null) {
              fatDoctoITableView.getItems().parallelStream()
                  .filter(Objects::nonNull)
                  .forEach(
                      item -> {
                        if (item.getId() != null) {
                          try {
                            item.getId().getFatProduto();
                            item.setFatProduto(
                                fatProdutoLookupController
                                    .getQueryService()
                                    .getOne(item.getId().getFatProduto().getId()));
                          } catch (Exception exception) {
                            exception.printStackTrace();
                          }
                        }
                      });
              try {
                fatDoctoITableView.refresh();
              } catch (Exception exception) {

                exception.printStackTrace();
              }
            }
          });

      Scene scene = MainWindow.loadFXScene(produtoEditController, true);
      stage.getIcons().add(new Image("images/jkx-48.png"));
      stage.setAlwaysOnTop(true);
      stage.initOwner(btnFechamento.getScene().getWindow());
      stage.setScene(scene);
      stage.centerOnScreen();
      stage.show();
    } catch (Exception e2) {
      e2.printStackTrace();
      getAlertError(e2, "ERRO EDITANDO PRODUTO", btnFechamento.getScene().getWindow());
    }
  }

  @FXML
  public void actionConsultaStatus() throws Exception {
    System.out.println("CONSULTANDO STATUS SERVIDOR DA NF NA RECEITA");
    // Starts the status query as a background task with a progress window. The success alert is
    // owned by that progress window.
    NfeConsultaStatus nfeBuilderFX = new NfeConsultaStatus(null);
    nfeBuilderFX.startTask(getParent(), nfeBuilderFX, "CONSULTANDO STATUS NF-e");

    nfeBuilderFX
        .getService()
        .addEventHandler(
            WorkerStateEvent.WORKER_STATE_SUCCEEDED,
            event -> {
              Alert alert =
                  getAlert(
                      Alert.AlertType.INFORMATION,
                      "CONSULTA STATUS CONCLUÍDA",
                      "OK",
                      "CONSULTA STATUS CONCLUIDA!");
              alert.initOwner(
                  nfeBuilderFX.getProgressController().getProgressBar().getScene().getWindow());
              alert.showAndWait();
            });

    nfeBuilderFX.getService().addEventHandler(WorkerStateEvent.WORKER_STATE_FAILED, event ->
            {
            });
  }

  public void reloadSaldo() {
    // Balance recalculation is delegated to the item query service with the current header and
    // masterData.
    getFatDoctoIQueryService().recalcSaldo(getFatDoctoCBean(), getMasterData());
  }

    @Override
    public boolean equals(final Object o) {
        if (this == o) return true;
        if (!(o instanceof VendaController)) return false;
        final VendaController that = (VendaController) o;
        // appendSuper includes the superclass result, so equal uuids are not enough on their own.
        return new EqualsBuilder()
            .appendSuper(super.equals(o))
            .append(uuid, that.uuid)
            .isEquals();
    }

    @Override
    public int hashCode() {
        // Uses the same parts as equals, superclass and uuid, so controllers that are equal also
        // hash alike.
        return new HashCodeBuilder(17, 37).appendSuper(super.hashCode()).append(uuid).toHashCode();
    }
}
