/*
 * Runs the JavaFX screen where a billing document (FatDoctoC), its items (FatDoctoI) and its
 * payment parcels (FinancRp) are edited, checked, saved and sent through NF-e tasks. The document
 * and the item being edited each sit in a BeanPathAdapter bound both ways to the form. Typed
 * values reach the beans, and listeners then re-derive item and document totals through
 * FatDoctoIQueryService and FatDoctoCQueryService. loadLcto is the hub: it resolves the
 * transaction's Diretiva, puts the document in the adapter, applies the lctoBloked lock and fills
 * items, parcels, corrections and price tables, some of it later on the FX thread. The diretiva
 * field stays null until a load or save sets it, so most actions expect a document to have been
 * loaded.
 */
package com.zalralia.fx.fat.lcto.controller;

import com.zalralia.controls.ComboBoxAutoComplete;
import com.zalralia.domain.empresa.CadCadastro;
import com.zalralia.domain.empresa.CadFilial;
import com.zalralia.defaults.Diretiva;
import com.zalralia.domain.empresa.FatCondPg;
import com.zalralia.domain.empresa.FatDoctoC;
import com.zalralia.domain.empresa.FatDoctoI;
import com.zalralia.domain.empresa.FatListaPreco;
import com.zalralia.domain.empresa.FatListaPrecoTabela;
import com.zalralia.domain.empresa.FatProduto;
import com.zalralia.domain.empresa.FatTransacao;
import com.zalralia.domain.empresa.FinancRp;
import com.zalralia.domain.empresa.MarketplaceOrderMovto;
import com.zalralia.domain.padrao.FatSerie;
import com.zalralia.domain.padrao.FinancPortador;
import com.zalralia.domain.padrao.FinancTipoCobranca;
import com.zalralia.entity.fat.domain.Parameters;
import com.zalralia.fx.AbstractController;
import com.zalralia.fx.cad.email.controller.EmailEditController;
import com.zalralia.fx.fat.lcto.dfe.doctoref.controller.DoctoRefController;
import com.zalralia.fx.fat.lookup.controller.CadVeiculoLookupController;
import com.zalralia.fx.fat.lookup.controller.CadastroLookupController;
import com.zalralia.fx.fat.lookup.controller.FatProdutoLookupController;
import com.zalralia.fx.fat.lookup.controller.FatTransacaoLookupController;
import com.zalralia.fx.fat.lookup.controller.SerieLookupController;
import com.zalralia.fx.fat.lookup.controller.TextoAdicionalLookupController;
import com.zalralia.fx.fat.manutencaopreco.controller.ManutencaoPrecoController;
import com.zalralia.fx.fat.produto.controller.ProdutoListController;
import com.zalralia.fx.fat.produto.edit.controller.ProdutoEditController;
import com.zalralia.repository.empresa.FatCondPgRepository;
import com.zalralia.repository.empresa.FatDoctoCCceRepository;
import com.zalralia.repository.empresa.FatDoctoILoteRepository;
import com.zalralia.repository.empresa.FatDoctoRefRepository;
import com.zalralia.repository.empresa.FatListaPrecoRepository;
import com.zalralia.repository.empresa.FatListaPrecoTabelaRepository;
import com.zalralia.repository.empresa.FinancAnaliseCreditoRepository;
import com.zalralia.service.CadCadastroOcorrenciaQueryService;
import com.zalralia.service.CadFilialQueryService;
import com.zalralia.service.CadMunQueryService;
import com.zalralia.service.ContabLctoQueryService;
import com.zalralia.service.FatAutorizacaoLctoQueryService;
import com.zalralia.service.FatClassTributariaQueryService;
import com.zalralia.service.FatDoctoCCommandService;
import com.zalralia.service.FatDoctoCQueryService;
import com.zalralia.service.FatDoctoIQueryService;
import com.zalralia.service.FatProdutoLoteQueryService;
import com.zalralia.service.FatProdutoMovtoQueryService;
import com.zalralia.service.FatTransacaoQueryService;
import com.zalralia.service.FinancRpCommandService;
import com.zalralia.service.FinancRpQueryService;
import com.zalralia.service.MarketplaceOrderMovtoQueryService;
import com.zalralia.service.padrao.FinancPortadorQueryService;
import com.zalralia.service.padrao.FinancTipoCobrancaQueryService;
import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;
import javafx.beans.property.BooleanProperty;
import javafx.beans.property.ObjectProperty;
import javafx.beans.property.SimpleBooleanProperty;
import javafx.beans.property.SimpleIntegerProperty;
import javafx.beans.property.SimpleObjectProperty;
import javafx.beans.value.ChangeListener;
import javafx.fxml.FXML;
import javafx.scene.Parent;
import javafx.scene.control.Alert;
import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.control.Tab;
import javafx.scene.control.TabPane;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableView;
import javafx.scene.control.TextArea;
import javafx.scene.control.TextField;
import javafx.scene.control.TreeTableView;
import javafx.scene.layout.AnchorPane;
import javax.inject.Inject;
import jfxtras.labs.scene.control.BeanPathAdapter;
import jfxtras.scene.control.LocalDateTextField;
import lombok.SneakyThrows;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.context.annotation.Lazy;
import org.springframework.core.env.Environment;
import org.springframework.core.io.ClassPathResource;
import org.springframework.stereotype.Component;
import org.w3c.dom.Node;
import com.zalralia.fx.KeyCombinationDefinition;
import com.zalralia.fx.fat.lcto.action.ActionDeleteFatDoctoIDI;
import com.zalralia.fx.fat.lcto.action.ActionEditarFatDoctoIDI;
import com.zalralia.fx.fat.lcto.action.ActionNovoFatDoctoIDI;
import com.zalralia.fx.fat.lcto.action.ActionReferenciarDocumentosLancamento;
import com.zalralia.fx.marketplace.parameters.controller.action.ActionUpdateOrderStatus;
import com.zalralia.fx.marketplace.parameters.controller.action.ActionUpdateOrderStatusCancel;
import com.zalralia.fx.marketplace.parameters.controller.action.ActionUpdateOrderStatusShipmentException;
import com.zalralia.fx.marketplace.parameters.controller.action.ActionUpdateOrderStatusShipped;
import com.zalralia.main.mainwindow.MainWindow;
import com.zalralia.service.ValidationService;
import com.zalralia.utils.MaskFieldUtil;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.Comparator;
import java.util.stream.Collectors;
import javafx.collections.FXCollections;
import javafx.event.ActionEvent;
import javafx.scene.Scene;
import javafx.scene.control.TextFormatter;
import javafx.scene.image.Image;
import javafx.scene.input.KeyEvent;
import javafx.stage.Stage;
import javafx.stage.WindowEvent;
import javafx.util.Callback;
import javafx.util.StringConverter;
import jfxtras.scene.control.LocalDatePicker;
import org.apache.commons.lang3.StringUtils;
import org.springframework.data.domain.Sort;
import com.fincatto.documentofiscal.validadores.DFStringValidador;
import com.jasongoodwin.monads.Try;
import com.zalralia.fat.lcto.view.controller.dfe.NfeBuilderFX2;
import com.zalralia.fat.lcto.view.controller.dfe.NfeConsultaStatus;
import com.zalralia.fat.lcto.view.controller.dfe.TaskService;
import com.zalralia.fat.nfe.ConfigJkawImp;
import com.zalralia.fx.fat.lcto.action.ActionImprimirForm1;
import com.zalralia.fx.fat.lcto.action.ActionImprimirForm2;
import com.zalralia.fx.fat.lcto.action.ActionImprimirForm3;
import com.zalralia.utils.Infokaw;
import com.zalralia.utils.Utils;
import java.awt.Desktop;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.List;
import java.util.Optional;
import java.util.concurrent.TimeUnit;
import java.util.stream.Stream;
import javafx.application.Platform;
import javafx.concurrent.Task;
import javafx.concurrent.WorkerStateEvent;
import javafx.scene.control.Alert.AlertType;
import javafx.scene.control.ButtonType;
import javafx.scene.layout.Region;
import javafx.stage.Modality;
import javax.swing.SwingUtilities;
import org.apache.commons.io.FileUtils;
import com.infokaw.udf.infokaw;
import com.infokaw.udf.tags.KawDbTable;
import com.zalralia.domain.empresa.FinancRpBaixa;
import com.zalralia.fat.lcto.view.LancamentoView;
import com.zalralia.fat.lcto.view.controller.dfe.NfeCancelarFX2;
import com.zalralia.fat.lcto.view.controller.dfe.NfeConsultarFX;
import com.zalralia.fat.lcto.view.controller.dfe.NfePreviaBuilderFX2;
import com.zalralia.utils.LocalDateTextFieldTableCell;
import com.zalralia.utils.TextFieldTableCellMask;
import javafx.beans.value.ObservableValue;
import javafx.scene.control.ContextMenu;
import javafx.scene.control.MenuItem;
import javafx.scene.input.MouseEvent;
import org.apache.commons.lang3.ObjectUtils;
import com.zalralia.def.TipoLcto;
import java.util.Date;
import javafx.collections.ObservableList;
import javafx.scene.control.cell.ComboBoxTableCell;
import static org.apache.commons.lang3.ObjectUtils.defaultIfNull;
import com.zalralia.def.TipoCadastro;
import com.zalralia.domain.padrao.CadMun;
import java.time.Instant;
import com.fincatto.documentofiscal.nfe400.classes.NFNotaInfoCombustivelTipo;
import com.fincatto.documentofiscal.nfe400.classes.NFNotaInfoEspecieVeiculo;
import com.fincatto.documentofiscal.nfe400.classes.NFNotaInfoItemProdutoVeiculoCondicao;
import com.fincatto.documentofiscal.nfe400.classes.NFNotaInfoItemProdutoVeiculoCondicaoChassi;
import com.fincatto.documentofiscal.nfe400.classes.NFNotaInfoItemProdutoVeiculoRestricao;
import com.fincatto.documentofiscal.nfe400.classes.NFNotaInfoItemProdutoVeiculoTipoOperacao;
import com.fincatto.documentofiscal.nfe400.classes.NFNotaInfoTipoVeiculo;
import com.fincatto.documentofiscal.nfe400.classes.NFNotaInfoVeiculoCor;
import com.zalralia.domain.empresa.CadVeiculo;
import com.zalralia.domain.padrao.FatTextoAdic;
import com.zalralia.utils.TreeTableViewUtils;
import javafx.scene.input.KeyCode;
import com.fincatto.documentofiscal.nfe400.classes.NFNotaMotivoDesoneracaoICMS;
import com.zalralia.def.TipoBeneficioFiscal;
import com.zalralia.fx.fat.lcto.change.ChangeDescontoItemPerc;
import com.zalralia.fx.fat.lcto.change.ChangeDescontoItemValor;
import com.zalralia.def.TipoTransacao;
import com.zalralia.main.mainwindow.StartMainWindow;
import com.zalralia.repository.padrao.FatTextoAdicRepository;
import jfxtras.labs.scene.control.BigDecimalField;
import com.fincatto.documentofiscal.nfe400.classes.NFModalidadeFrete;
import com.zalralia.domain.empresa.FatDoctoIPK;
import com.zalralia.fat.lcto.view.controller.ProgressAndTaskDemo;
import com.zalralia.validator.constraints.InscricaoEstadualValidator;
import java.util.stream.IntStream;
import com.zalralia.domain.empresa.FatDoctoCCce;
import java.math.RoundingMode;
import org.springframework.data.domain.PageRequest;
import com.zalralia.def.MotivoBloqueioLcto;
import com.zalralia.def.StatusJkaw;
import com.zalralia.domain.empresa.FatAutorizacaoLcto;
import com.zalralia.domain.empresa.FinancAnaliseCredito;
import com.zalralia.fat.lcto.view.controller.dfe.FatOperationUtils;
import com.zalralia.fx.fat.lcto.action.ActionSalvarLancamento;
import com.zalralia.fx.fat.lcto.venda.controller.action.ActionAguardarLiberacao;
import java.sql.Time;
import javafx.scene.control.TextInputDialog;
import com.zalralia.fat.lcto.view.LctoSelecaoView;
import com.zalralia.form.view.controller.ActionNavToolBarRefresh;
import com.zalralia.domain.empresa.CadEmail;
import java.time.Duration;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.util.ArrayList;
import java.util.Properties;
import javafx.beans.property.SimpleStringProperty;
import javafx.scene.control.TablePosition;
import javafx.scene.input.MouseButton;
import java.time.ZonedDateTime;
import java.util.Objects;
import javafx.scene.input.KeyCombination;

/**
 *
 * Spring creates this screen controller only on first use. It wires the document header fields,
 * branch, price list and payment selectors, item and account sub-controllers, and the marketplace
 * order actions.
 *
 * A lazily created Spring bean, singleton by default, so one instance serves every screen that
 * injects it.
 *
 * Controller of the launch screen. Wires the lookup controllers to their
 * events and refreshes the vehicle, driver, carrier and product data when a
 * lookup selection changes.
 *
 * Created lazily by Spring. FXML fields and nested controllers are filled when the view loads, and
 * Spring beans by injection.
 *
 * FXML Controller class
 *
 * Spring builds this controller on first use rather than at startup, and, with the default
 * singleton scope, one instance serves every screen that injects it.
 *
 * Spring creates this controller lazily. It drives the lancamento screen: the parcel table, ICMS
 * value fixing, the NF-e e-mail, the preview and the cancel/consult results.
 */
@Lazy
@Component
public class LancamentoController extends AbstractController {

	/**
	 * Used only for the debug traces of item discount edits; the rest of the class writes its
	 * traces to standard output with System.out.
	 */
	private static final Logger logger =
			  LoggerFactory.getLogger(LancamentoController.class);

    /**
     * Item editor tab controller from the nested FXML. setUpTextFieldBindingsItem binds its fields
     * to fatDoctoIBeanPA, and its discount, quantity and price fields feed the change* methods
     * that recompute the item.
     */
    @FXML private LancamentoItemEditController itemEditController;

  /**
   * Carrier and volume tab. actionSave stops while its validation support reports errors, and
   * setUpTextFieldBindings binds its fields to the document's transport properties.
   */
  @FXML
  private TranspVolumesController transpVolumesController;

    /**
     * Item table controller. Its master data is the working list of items: totals are recomputed
     * from it, and on every save the document's item list is rebuilt from it, leaving out rows
     * without a product.
     */
    @FXML
    private LancamentoItemListController itemListController;
	
  /**
   * Totals tab. Its freight, expense, ST, insurance and discount fields are bound to the document,
   * and every change in them runs onDoctoDescontoChanged, which reloads the labels.
   */
  @FXML
  private LancamentoTotaisController lancamentoTotaisController;
    /**
     * Accounting entries tab. reloadLctoDetails fills its table only for documents that already
     * have a controle.
     */
    @FXML private LancamentoContaLctoController lancamentoContaLctoController;

    @Inject private DoctoRefController doctoRefController;

  /**
   * Its query service supplies the import declaration rows that selectTableRow shows for the
   * selected item, and only for saved documents.
   */
  @Lazy
	@Inject
	private LancamentoItemEditarImportacaoController lancamentoItemEditarImportacaoController;
	
  	/**
  	 * Correction letter tab. init hands it this controller, reloadLctoDetails fills its table for
  	 * saved documents, and setCartaCorrecoes copies its rows into the document before each save.
  	 */
  	@FXML
	private LancamentoCartaCorrecaoController lancamentoCartaCorrecaoController;
  /**
   * Looks up the discount release stored for a controle and destination. validaLcto uses it for
   * documents whose status is already STATUS_25.
   */
  @Lazy
  @Inject
  FatAutorizacaoLctoQueryService fatAutorizacaoLctoQueryService;

  /**
   * Credit analysis per destination. When it has a record, its remaining limit takes precedence
   * over the destination's own limit in checaLimiteDeCredito.
   */
  @Lazy
  @Inject
  private FinancAnaliseCreditoRepository financAnaliseCreditoRepository;
    @Lazy @Inject private CadCadastroOcorrenciaQueryService cadCadastroOcorrenciaQueryService;

    @FXML private Button btnTransacao;
    @FXML private Button btnSerie;
    @FXML private Button btnDest;
  	
  	/**
  	 * actionAutoriza disables it at once, and each loadLcto enables it again; every authorisation
  	 * outcome ends in a reload. An early return from actionAutoriza leaves it disabled until the
  	 * next load, and a failure in verificaPedidos or verificaStatusLcto disables it again.
  	 */
  	@FXML	private Button btnAutoriza;
    @FXML private Button btnCancela;
    @FXML private Button btnVendedor;

    /**
     * Transaction field registered with fatTransacaoLookupController. reloadTransacaoDetails
     * writes the id of the chosen transaction back into it.
     */
    @FXML
    private TextField transacao;

  @FXML
  private Label lookupTransacao;

     /**
      * Emission date. init disables it for users without the right to change emission dates, and
      * onEmissaoChanged copies each accepted date into the document as the start of that day.
      */
     @FXML
     private LocalDateTextField emissao;
  
  /**
   * Entry or exit date. onDataEntradaSaidaChanged stores it in the document as the start of the
   * chosen day in the machine's zone, or null when the field is cleared.
   */
  @FXML
  private LocalDateTextField entradaSaida;
    /**
     * Shows the document controle left-padded to ten digits. onDoctoBeanChanged refreshes it on
     * every change to a bound document field.
     */
    @FXML private Label lookupControle;
  
  /**
   * Branch selector bound to the document's filial. The branch id, or 1 when the document has
   * none, is also one of the two keys used to find the Diretiva.
   */
  @FXML
  private ComboBoxAutoComplete<CadFilial> filialComboBox;
  
  @FXML
  private TextField serie;

  @FXML
  private Label lookupSerie;

  @FXML
  private TextField numeroDocto;
  
  @FXML
  private TextField dest;
  
  /**
   * Destination name, bound to the document's nome. Its formatter upper-cases typed text, and
   * Enter moves focus on to the CPF/CNPJ field.
   */
  @FXML
  private TextField lookupDest;

     /**
      * init replaces this reference with the masked field built by MaskFieldUtil.
      * setUpTextFieldBindings runs later and binds the document's cnpjCpf to the replacement.
      */
     @FXML
     private TextField cpfCnpj;

    @FXML private Label lookupListaPreco;
    @FXML private TextField condPgto;
    @FXML private Label lookupCondPgto;
    @FXML private TextField tabelaPreco;
    @FXML private Label lookupTabelaPreco;

  /**
   * Status text of the form << code - description >>. onDoctoBeanChanged writes it, and so does
   * actionSaveWithoutConfirmOnPrint when it changes the status before printing.
   */
  @FXML
  private Label lookupStatusLcto;

  @FXML
  private TextField vendedor;
    @FXML private Label lookupVendedor;


    //FINANCEIRO
    @FXML private TableView<FinancRp> parcelaTable;
  
  @FXML
  private TableColumn<FinancRp, String> parcelaColumn;
  
  @FXML
  private TableColumn<FinancRp, String> emissaoParcelaColumn;
  
  /**
   * Days from the parcel's emission to its due date. Edits go through onDiasEdit, which turns the
   * number back into a due date and lets the service adjust the other parcels.
   */
  @FXML
  private TableColumn<FinancRp, String> diasColumn;
  
  /**
   * Due date, edited as date text. onVencimentoEdit turns it into a number of days from emission
   * and runs the same recalculation as a days edit.
   */
  @FXML
  private TableColumn<FinancRp, String> vctoColumn;
  
  /**
   * Parcel value, edited as text. The commit handler parses it and asks FinancRpQueryService to
   * rebalance the other parcels; the last parcel is locked.
   */
  @FXML
  private TableColumn<FinancRp, String> valorParcelaColumn;
  
  @FXML
  private TableColumn<FinancRp, String> valorSaldoParcelaColumn;
  
  @FXML
  private TableColumn<FinancRp, String> doctoColumn;

    /**
     * Rows hold only a tipo de cobrança id. The cell factory shows the matching entry from the
     * list loaded in tipoCobranca, and an edit writes the id back to the row and to every later
     * parcel.
     */
    @FXML
    private TableColumn<FinancRp, FinancTipoCobranca> tipoCobrancaColumn;

    /**
     * Same pattern as tipoCobrancaColumn, for the portador id: the row stores only the id and the
     * combo shows the matching entry.
     */
    @FXML
    private TableColumn<FinancRp, FinancPortador> portadorColumn;


    @FXML private Tab tabItemList;
	
	/**
	 * Item edit tab. The quantity, price and discount listeners act only while it is selected. It
	 * is disabled while no row is selected or the item adapter reports no value.
	 */
	@FXML
	private Tab editarItem;	
    @FXML private Tab nfeTab;
    /**
     * loadLcto enables it only when the document has a marketplace order code, and selecting it
     * reloads the order movement table.
     */
    @FXML private Tab marketPlaceTab;


    /**
     * Order movements for the document's marketplace order code, listed from the newest issue date
     * to the oldest.
     */
    @FXML
    private TableView<MarketplaceOrderMovto> marketPlaceTable;
    @FXML
    private TableColumn<MarketplaceOrderMovto, String> statusMarketPlaceColumn;
    @FXML
    private TableColumn<MarketplaceOrderMovto, String> dataMarketPlaceColumn;
    @FXML
    private TextField marketPlaceOrderCode;
    @FXML
    private Button btnEnviarXml;
    @FXML
    private Button btnShipmentException;
    @FXML
    private Button btnShipped;
    @FXML
    private Button btnDelivered;
    @FXML
    private Button btnCancelOrder;
    @FXML
    private Button btnPrint1;
    @FXML
    private Button btnPrint2;
    @FXML
    private Button btnPrint3;

	@FXML
	private TreeTableView<Node> treeTableXmlDist;

  @FXML
  private TextArea textAreaXmlDist;
    /**
     * Header label passed to TreeTableViewUtils for the distribution XML tree; labelXml plays the
     * same part for the signed XML tree.
     */
    @FXML private Label label;
    @FXML private AnchorPane anchorPaneDist;

	@FXML
	private TreeTableView<Node> treeTableXml;

  @FXML
  private TextArea textAreaXml;


 
	@FXML
	private Label labelXml;
    @FXML private AnchorPane anchorPaneXml;

     /**
      * Price tables of the selected price list. Its items are replaced whenever the list changes,
      * and its selection is kept in step with tabelaPrecoId in both directions.
      */
     @FXML
     private ComboBoxAutoComplete<FatListaPrecoTabela> tabelaPrecoComboBox;

    /**
     * Price list selector bound to the document's fatListaPreco. A new choice reloads the tables
     * offered in tabelaPrecoComboBox.
     */
    @FXML
    private ComboBoxAutoComplete<FatListaPreco> listaPrecoComboBox;

    /**
     * Payment condition selector bound to the document's fatCondPg. The chosen condition supplies
     * the maximum discount percent that validaLcto and reloadMaxDescontos read.
     */
    @FXML private ComboBoxAutoComplete<FatCondPg> condicaoPgtoComboBox;


    @FXML private Label totalDoctoLbl;
	@FXML
	protected TabPane geralTabPane;

    /**
     * Sum of the parcels' total values; parcelaSaldo below shows the sum of their open balances.
     * Both are written by recalcSaldoAndTotal whenever the parcel list is reloaded.
     */
    @FXML
    private Label parcelaTotal;

    @FXML
    private Label parcelaSaldo;


    //LINK DOCUMENTO

    @FXML
    private Button btnDoctoRef;


    //SPRING
    @Inject private CadFilialQueryService cadFilialQueryService;
    /**
     * Resolves the municipality of a driver's vehicle, so that its state can be selected on the
     * transport tab.
     */
    @Inject private CadMunQueryService cadMunQueryService;
	

	@Inject
	private FatTransacaoLookupController fatTransacaoLookupController;
	/**
	 * The chosen transaction. fatTransacaoChangeListener on this property reloads the document
	 * through changeTransacao, so while the listener is attached every change to a non-null value
	 * causes a full loadLcto.
	 */
	private ObjectProperty<FatTransacao> fatTransacaoSelected = new SimpleObjectProperty<FatTransacao>();
    @Inject @Qualifier(value = "serieLookupController") private SerieLookupController serieLookupController;
	
	/**
	 * Set by the série lookup or by typing an id. reloadSerieDetails copies its code and nature
	 * into the document, and changeQtde later reads that nature.
	 */
	private FatSerie serieSelected = null;
    @Inject @Qualifier(value = "cadastroLookupControllerVendedor") private CadastroLookupController cadastroVendedorLookupController;
	
	/**
	 * Seller chosen through the lookup. verificaVendedor checks this field, not the seller id
	 * stored in the document.
	 */
	private CadCadastro cadastroVendedorSelected = null;

  @Inject
  @Qualifier(value = "cadastroLookupControllerDest")
  private CadastroLookupController cadastroLookupController;

  /**
   * Destination just picked. It is compared by id with cadastroSelectedOld to decide whether the
   * name, CPF/CNPJ and commercial defaults are refreshed.
   */
  private CadCadastro cadastroSelected = null;
	/**
	 * Destination the document held before the current pick. reloadCadastroDetails(Object) and
	 * reloadLctoDetails capture it.
	 */
	private CadCadastro cadastroSelectedOld = null;


  @Inject
  @Qualifier(value = "produtoLctoLookupController")
  private FatProdutoLookupController fatProdutoLookupController;
    /**
     * Product picked for the item being edited. reloadProdutoDetails may swap it for the product
     * of an existing row when the same product is already listed.
     */
    private FatProduto produtoSelected = null;
	
		
	@Lazy
	@Inject
	private FatDoctoCQueryService fatDoctoCQueryService;

    @Lazy
    @Inject
    private FatDoctoCCommandService fatDoctoCCommandService;


  @Lazy
  @Inject
  private FatDoctoIQueryService fatDoctoIQueryService;

    @Lazy @Inject private FatListaPrecoRepository fatListaPrecoRepository;

     @Lazy
     @Inject
     private FatListaPrecoTabelaRepository fatListaPrecoTabelaRepository;
	
	@Lazy
	@Inject
	private FatCondPgRepository fatCondPgRepository;

  @Lazy
  @Inject
  private FatTransacaoQueryService fatTransacaoQueryService;


    @Lazy
    @Inject
    private FinancRpQueryService financRpQueryService;
  
  @Lazy
  @Inject
  private FinancRpCommandService financRpCommandService;


    /**
     * Builds the DANFE and related PDF files and opens its own viewers. getFile takes two boolean
     * flags that select the file variant, and each caller here passes its own pair.
     */
    @Lazy @Inject private RelatoriosServices  relatoriosServices;



    /**
     * E-mail editor loaded once in init. actionEnviarDF opens it as a modal, and onEnviarDFShown
     * fills in a message with the document's files.
     */
    @Inject private EmailEditController emailEditController;

	/**
	 * Supplies spring.mail.username as the sender when the local defaults have no email.default
	 * entry.
	 */
	@Lazy
	@Inject
	private Environment environment;






    @Inject private TextoAdicionalLookupController textoAdicionalLookupController;
  
  @Inject
  private ConsultaBaixaListController  consultaBaixaListController;

    @Inject private ProdutoListController produtoListController;

     /**
      * Product editor, loaded in init. editarProduto shows it as a modal, reached with Ctrl+P on
      * the item table.
      */
     @Inject
     private ProdutoEditController produtoEditController;
	
	@Lazy
	@Inject
	private FatDoctoRefRepository fatDoctoRefRepository;
    /**
     * Loads the correction letters of a saved document into the correction tab.
     */
    @Lazy @Inject private FatDoctoCCceRepository fatDoctoCCceRepository;


    /**
     * Vehicle lookup limited to the product of the item being edited. A selection is copied into
     * the item's vehicle fields by refreshDadosVeiculo.
     */
    @Inject private CadVeiculoLookupController cadVeiculoLookupController;

	@Inject
	@Qualifier("cadastroLookupControllerMotorista2")
	private CadastroLookupController cadastroLookupControllerMotorista2;
	/**
	 * Driver picked on the transport tab. When the driver has a vehicle, its data is copied into
	 * transport fields bound to the document.
	 */
	private CadCadastro cadastroMotoristaSelected = null;
	
	
	@Inject
	@Qualifier("cadastroLookupControllerTransportador")
	private CadastroLookupController cadastroLookupControllerTransportador;
     

	/**
	 * Loaded in setUpLookups and reachable through its getter.
	 */
	@Inject
	private ManutencaoPrecoController manutencaoPrecoController;
	
	/**
	 * Carrier picked on the transport tab. reloadCadastroTransportadorDetails sets it as the
	 * document's carrier.
	 */
	private CadCadastro cadastroTransportadorSelected = null;

    /**
     * Source of the portador choices loaded by financPortador. financTipoCobrancaQueryService
     * below feeds tipoCobranca in the same way.
     */
    @Lazy
    @Inject
    private FinancPortadorQueryService financPortadorQueryService;

    @Lazy
    @Inject
    private FinancTipoCobrancaQueryService financTipoCobrancaQueryService;

    @Lazy @Inject private FatClassTributariaQueryService fatClassTributariaQueryService;
    @Lazy @Inject private FatProdutoMovtoQueryService fatProdutoMovtoQueryService;


    /**
     * Lots already assigned to the document's items, read per controle and product in
     * reloadItemLabels.
     */
    @Lazy
    @Inject
    private FatDoctoILoteRepository fatDoctoILoteRepository;

    @Lazy
    @Inject
    private FatProdutoLoteQueryService fatProdutoLoteQueryService;
	
	@Lazy
	@Inject
	private MarketplaceOrderMovtoQueryService marketplaceOrderMovtoQueryService; 
    @Lazy
    @Inject
    private ContabLctoQueryService contabLctoQueryService;

    /**
     * Adapter around the document on screen. The getter creates it lazily around an empty
     * FatDoctoC. loadLcto, reloadLabels and the save callbacks swap its bean in place, so the
     * bindings made once in setUpTextFieldBindings follow whichever document is current.
     */
    BeanPathAdapter<FatDoctoC> fatDoctoCBeanPA;

	/**
	 * Item being edited. selectTableRow sets it from the table selection, and recalcItem replaces
	 * it with the object that FatDoctoIQueryService.recalcTotais returns.
	 */
	FatDoctoI fatDoctoIBean = new FatDoctoI();
    /**
     * Adapter around the item being edited, created lazily. selectTableRow puts each selected item
     * into it.
     */
    BeanPathAdapter<FatDoctoI> fatDoctoIBeanPA;

	private Long controle = 0L;

	private TextField produto;

	Map<Integer, TextField> textFieldsFatProduto = new HashMap<>();
	
	/**
	 * Price table id, bound both ways to the document's fatListaPrecoTabelaId. Its listener
	 * selects the matching entry in tabelaPrecoComboBox, and changeTabelaPreco only writes
	 * positive ids into it.
	 */
	private SimpleIntegerProperty tabelaPrecoId = new SimpleIntegerProperty();
	private ObjectProperty<BigDecimal> qtdeItem = new SimpleObjectProperty<>();


    /**
     * Set to the item's unit value once changeVlUnitario accepts a price.
     */
    private ObjectProperty<BigDecimal> valorItem = new SimpleObjectProperty<>();

  /**
   * Mirrors the selected item's discount percent; descValorItem below mirrors its discount value.
   * selectTableRow writes both.
   */
  private ObjectProperty<BigDecimal> descPerItem = new SimpleObjectProperty<BigDecimal>();

  private ObjectProperty<BigDecimal> descValorItem = new SimpleObjectProperty<BigDecimal>();

  /**
   * True when the current user may not change the document. blockValues binds the editable or
   * disabled state of most header, item, totals and parcel controls to it.
   */
  private BooleanProperty lctoBloked = new SimpleBooleanProperty(false);

  /**
   * Kept in a field so that loadLcto can remove and re-add the same instance, which leaves exactly
   * one listener however many documents are loaded.
   */
  private final ChangeListener<Boolean> lctoBlokedListener =
      (observable, oldValue, newValue) -> onLctoBlockedChanged(observable, oldValue, newValue);

	/**
	 * Created and initialised in init. The first segment of its fatMaskValor, the text before the
	 * first semicolon, formats every money label this controller fills.
	 */
	private com.zalralia.entity.fat.domain.Parameters parameters;

  /**
   * Settings of the document's transaction. loadLcto falls back to a fresh Diretiva when the
   * lookup fails, while reloadTransacaoDetails, actionSave and actionSaveWithoutConfirm reload it
   * without that fallback. Until one of them runs it is null.
   */
  private Diretiva diretiva;

  /**
   * Non-null only while the product-already-listed dialog of reloadProdutoDetails is open, so a
   * second call in the meantime does not open another dialog.
   */
  Alert alertCkecProdutoExiste = null;


    /**
     * The single listener instance that the helpers below add and remove. A new lambda for each
     * call could not be removed afterwards.
     */
    ChangeListener<FatTransacao> fatTransacaoChangeListener = (event, oldValue, newValue) -> {
        fatTransacaoChanged(event, oldValue, newValue);
    };
	
	public SimpleBooleanProperty autorizadoClicked = new SimpleBooleanProperty(true);

  /**
   * Gate for the invalid-transaction alert in reloadTransacaoDetails(Object). It is cleared while
   * the alert is shown and set again when the alert returns a result or a valid transaction is
   * chosen, so repeated selections do not stack alerts.
   */
  AtomicBoolean blockedAlert = new AtomicBoolean(true);

    @SneakyThrows
    @Override
    public Parent load() {
        ensureFxmlLoaderInitialized(new ClassPathResource("/fat/fxml/lancamento.fxml").getURL());
        fxmlLoader.setController(this);
        Parent load = (Parent) fxmlLoader.getRoot();
        return load;
    }
	
	/**
	 * One-time wiring. The nested controllers, bindings and listeners set up here hold the fields
	 * and adapters by reference, so they keep working across later loadLcto calls that only swap
	 * beans.
	 */
	@Override
	protected void init() {

	  // Created before anything formats a money label, because every label reads its value mask.
	  this.parameters = new Parameters();
	  // Stays disabled until loadLcto finds a marketplace order code on a document.
	  marketPlaceTab.setDisable(true);
      this.parameters.setInstance();
      
		// Loaded here so that their roots exist before any modal that shows them is opened.
		emailEditController.load();
		consultaBaixaListController.load();
		produtoEditController.load();
		
		btnDoctoRef.setOnAction(new ActionReferenciarDocumentosLancamento(this));
		
		// Each marketplace action receives this controller and the bean the document adapter holds
		// while init runs.
		btnEnviarXml.setOnAction( new ActionUpdateOrderStatus(this,this.getFatDoctoCBeanPA().getBean()));	
		btnShipmentException.setOnAction( new ActionUpdateOrderStatusShipmentException(this,this.getFatDoctoCBeanPA().getBean()));		
		btnCancelOrder.setOnAction( new ActionUpdateOrderStatusCancel(this,this.getFatDoctoCBeanPA().getBean(), new SimpleBooleanProperty(true)));							
		btnShipped.setOnAction( new ActionUpdateOrderStatusShipped(this,this.getFatDoctoCBeanPA().getBean()));										

		// The binding to the document's cnpjCpf, made later in setUpTextFieldBindings, uses the
		// reference assigned here.
		cpfCnpj = new MaskFieldUtil(cpfCnpj).cpfCnpjField().getTextField();
		
		//CAIXA ALTA PESQUISA
 	     lookupDest.setTextFormatter(new TextFormatter<>(change -> {
 	         // Every change is upper-cased before it is applied, so typed or pasted names reach
 	         // the bound nome in capitals.
 	         change.setText(change.getText().toUpperCase());
 	         return change;
 	     }));		
		
		// Reloads the marketplace movements each time the tab becomes selected.
		marketPlaceTab.selectedProperty().addListener((observable, oldValue, newValue) -> onMarketplaceStatusChanged(observable, oldValue, newValue));

		dataMarketPlaceColumn.setCellValueFactory(cellData -> issueDateValue(cellData));

		statusMarketPlaceColumn.setCellValueFactory(cellData -> orderStatusValue(cellData));			
		
		
		// Enter in the name field only moves focus to the CPF/CNPJ field.
		lookupDest.addEventFilter(ActionEvent.ACTION, event -> onCpfCnpjFocusAction(event));		
		
		// Enter in the CPF/CNPJ field runs verificaCpfCnpj, which moves focus on to the seller
		// field when the number fits the destination.
		cpfCnpj.addEventFilter(ActionEvent.ACTION, event -> onVerificaCpfCnpjAction(event));		

		setUpTextFieldBindingsItem();
		setUpLookups();
		setUpTextFieldBindings();
		setUpAcceletators();

		// Gives the correction tab its way back to this controller before any document is loaded.
		this.lancamentoCartaCorrecaoController.setLancamentoController(this);

		// Branches are listed by ascending id.
		filialComboBox.setItems(FXCollections.observableArrayList(cadFilialQueryService.findAll().stream().sorted(Comparator.comparing(CadFilial::getId)).collect(Collectors.toList())));
		filialComboBox.initialize();
		filialComboBox.setConverter(new StringConverter<CadFilial>() {

			@Override
			public String toString(CadFilial object) {
			  if (object == null) return "";
				StringBuilder b = new StringBuilder();
				// Shown as the id left-padded with zeros to three digits, then razão social and
				// nome fantasia, blanks as empty text. Branch 7 shows as 007 - <razão social> -
				// <nome fantasia>; a null branch shows as empty text.
				return b.append(StringUtils.leftPad(StringUtils.defaultIfBlank(object.getId() + "", ""), 3, "0"))
						.append(" - ").append(StringUtils.defaultIfBlank(object.getRazaoSocial(), ""))
						.append(" - ").append(StringUtils.defaultIfBlank(object.getNomeFantasia(), ""))
						.toString();
			}

			@Override
			public CadFilial fromString(String string) {
				return filialComboBox.getItems().stream()
						.filter(val -> val.getId().equals(StringUtils.split(string, " - ", 1)[0])).findFirst().orElse(null);
			}
		});

		// Each nested controller receives this back-reference before its columns are set up.
		this.itemListController.setLancamentoController(this);
		this.itemListController.setUpItemColumns();
		
		this.lancamentoContaLctoController.setLancamentoController(this);
		this.lancamentoContaLctoController.setUpItemColumns();


		this.itemEditController.setLancamentoController(this);
		this.lancamentoItemEditarImportacaoController.setLancamentoController(this);	
		
		// The buttons of the item's import declaration list run these actions, each holding this
		// controller.
		this.itemEditController.getNovoFatDoctoIDI().setOnAction(new ActionNovoFatDoctoIDI(this));		
		this.itemEditController.getEditarFatDoctoIDI().setOnAction(new ActionEditarFatDoctoIDI(this));		
		this.itemEditController.getExcluirFatDoctoIDI().setOnAction(new ActionDeleteFatDoctoIDI(this));		
		
		setUpParcelaColumns();

		
		reloadListaPreco();
		listaPrecoComboBox.initialize();
		listaPrecoComboBox.setConverter(new StringConverter<FatListaPreco>() {
			@Override
			public String toString(FatListaPreco object) {
				try{
					StringBuilder b = new StringBuilder();
					// Shown as id and trimmed description, for example 3 - VAREJO. Any failure,
					// such as a null description, is printed and shown as empty text.
					return b.append(object.getId()).append( " - ").append(object.getDescricao().trim()).toString();
				}catch (Exception e) {
					e.printStackTrace();
					return "";
				}
			}

			@Override
			public FatListaPreco fromString(String string) {
				return null;
			}
		});
		
		// Choosing a price list reloads the tables offered for it.
		listaPrecoComboBox.getSelectionModel().selectedItemProperty().addListener((observable, oldValue, newValue) -> onListaPrecoChanged(observable, oldValue, newValue));

		tabelaPrecoComboBox.setConverter(new StringConverter<FatListaPrecoTabela>() {
			@Override
			public String toString(FatListaPrecoTabela object) {
				try{
					StringBuilder b = new StringBuilder();
					// Tables show their own tabelaId, not the whole composite key, before the
					// trimmed description.
					return b.append(object.getId().getTabelaId()).append( " - ").append(object.getDescricao().trim()).toString();
				}catch (Exception e) {
					e.printStackTrace();
					return "";
				}
			}

			@Override
			public FatListaPrecoTabela fromString(String string) {
				
				return null;
			}			
		});
		
		
		tabelaPrecoComboBox.getSelectionModel().selectedItemProperty().addListener((observable, oldValue, newValue) -> onTabelaPrecoChanged(observable, oldValue, newValue));		
		
	    // Keeps the combo in step when the bound document field or changeTabelaPreco changes the
	    // id.
	    tabelaPrecoId.addListener((observable, oldValue, newValue) -> onTabelaIdChanged(observable, oldValue, newValue));		
		
		
		
		
		reloadCondPgto();
		condicaoPgtoComboBox.initialize();
		condicaoPgtoComboBox.setConverter(new StringConverter<FatCondPg>() {
			@Override
			public String toString(FatCondPg object) {
				StringBuilder b = new StringBuilder();
				// Shown as id and trimmed description.
				return b.append(object.getId()).append( " - ").append(object.getDescricao().trim()).toString();
			}

			@Override
			public FatCondPg fromString(String string) {
				return null;
			}
		});
		
		
		condicaoPgtoComboBox.valueProperty().addListener((observable, oldValue, newValue) -> onCondPgChanged(observable, oldValue, newValue));
		
		
		emissao.withLocalDateRangeCallback(new Callback<LocalDatePicker.LocalDateRange, Void>() {

			@Override
			public Void call(LocalDatePicker.LocalDateRange param) {

				if (param.getStartLocalDate().atStartOfDay().atZone(ZoneId.systemDefault()).isAfter(
						LocalDate.now().atStartOfDay().atZone(ZoneId.systemDefault()))) {
				}
				return null;
			}
		});
		
		// The field stays disabled for users without the right to change emission dates.
		emissao.disableProperty().setValue(!MainWindow.USUARIO.isAlterarDataEmissaoDocto());		
		
		// The date fields hold LocalDate values, and these listeners convert them into the Date
		// fields of the document.
		emissao.localDateProperty().addListener((observable, oldValue, newValue) -> onEmissaoChanged(observable, oldValue, newValue));		
		emissao.setDateTimeFormatters(FXCollections.observableArrayList(MaskFieldUtil.DATE_TIME_FORMATTERS.getTimeFormatters()));
		entradaSaida.localDateProperty().addListener((observable, oldValue, newValue) -> onDataEntradaSaidaChanged(observable, oldValue, newValue));		
		entradaSaida.setDateTimeFormatters(FXCollections.observableArrayList(MaskFieldUtil.DATE_TIME_FORMATTERS.getTimeFormatters()));
		
	  // Attaches fatTransacaoChangeListener to fatTransacaoSelected, so later transaction picks
	  // reload the document.
	  this.createFatTransacaoListener();	
	  
    // Key releases on the item table are checked against CTRL_P; a match opens the product editor
    // for the selected item.
    this.getItemListController().getItemTable().addEventHandler(KeyEvent.KEY_RELEASED,
    		verify(KeyCombinationDefinition.CTRL_P, keyCombination -> event -> onKeyPressedEditar(keyCombination, event)));	    
    
    // Selection changes in the item table go to the inherited tableRowSelectionChanged listener.
    getTable().getSelectionModel().selectedItemProperty().addListener((ChangeListener) this.tableRowSelectionChanged);        
    
	}


	/**
	 * Queries the movements by order code, sorted by issueDate descending, and replaces the table
	 * items with them.
	 */
	private void reloadMarketPlaceStatus(FatDoctoC bean) {
		marketPlaceTable.setItems(FXCollections.observableArrayList( marketplaceOrderMovtoQueryService.findByOrderCode(bean.getMarketPlaceOrderCode(), Sort.by(Sort.Direction.DESC, "issueDate"))));
		marketPlaceTable.refresh();
	}


  /**
   * Attach and detach always use the same instance, so a detach after an attach leaves no listener
   * behind.
   */
  private void createFatTransacaoListener() {
    this.fatTransacaoSelected.addListener(this.getFatTransacaoChangeListener());
  }

  private ChangeListener<FatTransacao> getFatTransacaoChangeListener() {
    return this.fatTransacaoChangeListener;
  }

  private void removeFatTransacaoListener() {
    this.fatTransacaoSelected.removeListener(this.getFatTransacaoChangeListener());
  }	

	/**
	 * Checks the CPF/CNPJ against the destination's person type and only shows alerts. It returns
	 * nothing, so errorOnValidacoes goes on to its other checks whatever it finds. A blank value
	 * is filled from the destination first: the CPF for a natural person, the inscrição federal
	 * otherwise. Without a destination, focus goes to the destination field.
	 */
	private void verificaCpfCnpj() {
		
		if (this.getFatDoctoCBeanPA().getBean().getCadCadastro() != null) {
			
			if (this.getFatDoctoCBeanPA().getBean().getCadCadastro().isPessoaFisica()) {
			  // Only a blank value is filled, so a number typed by hand is kept and checked as it
			  // is.
			  if (StringUtils.isBlank(this.getFatDoctoCBeanPA().getBean().getCnpjCpf())) {
			    this.getFatDoctoCBeanPA().getBean().setCnpjCpf(this.getFatDoctoCBeanPA().getBean().getCadCadastro().getCpf());
			  }
				// For a natural person the value must be a valid CPF. A valid CNPJ here shows a
				// mismatch alert but does not return, so focus still moves to the seller field. A
				// value valid as neither stops after the first alert.
				if (!ValidationService.isValidCPF(StringUtils.defaultString(this.getFatDoctoCBeanPA().getBean().getCnpjCpf()))) {
				  if(!ValidationService.isValidCNPJ(StringUtils.defaultString(this.getFatDoctoCBeanPA().getBean().getCnpjCpf()))) {
  					Alert alert = getAlert(Alert.AlertType.ERROR, "DIGITAÇÃO DO CPF", "ERRO NA DIGITAÇÃO DO CPF!",
  							"V E R I F I Q U E:\n" + this.getFatDoctoCBeanPA().getBean().getCnpjCpf() + " Inválido!");
  					alert.initOwner(getTable().getScene().getWindow());
  					alert.showAndWait();	
  					return;					
				  }else {
  					Alert alert = getAlert(Alert.AlertType.ERROR, "DIGITAÇÃO DO CPF", "ERRO NA DIGITAÇÃO DO CPF!",
  							"DIGITADO UM CNPJ, MAS O DESTINATÁRIO É FÍSICA!");
  					alert.initOwner(getTable().getScene().getWindow());
  					alert.showAndWait();						    
				  }
				}
			}else {
			  // Legal entity: a blank value is filled with the destination's inscrição federal.
			  if (StringUtils.isBlank(this.getFatDoctoCBeanPA().getBean().getCnpjCpf())) {
			    this.getFatDoctoCBeanPA().getBean().setCnpjCpf(this.getFatDoctoCBeanPA().getBean().getCadCadastro().getInscricaoFederal());
			  }			  
			  // Anything but a valid CNPJ returns after the alert. The alert reports a valid CPF
			  // as a person-type mismatch and anything else as an invalid number.
			  if(!ValidationService.isValidCNPJ(this.getFatDoctoCBeanPA().getBean().getCnpjCpf())) {
				if(ValidationService.isValidCPF(this.getFatDoctoCBeanPA().getBean().getCnpjCpf())) {
					Alert alert = getAlert(Alert.AlertType.ERROR, "DIGITAÇÃO DO CNPJ", "ERRO NA DIGITAÇÃO DO CNPJ!",
							"DIGITADO UM CPF, MAS O DESTINATÁRIO É JURIDICO!");
					alert.initOwner(getTable().getScene().getWindow());
					alert.showAndWait();					
				}else {
					Alert alert = getAlert(Alert.AlertType.ERROR, "DIGITAÇÃO DO CNPJ", "ERRO NA DIGITAÇÃO DO CNPJ!",
							"V E R I F I Q U E:\n" + this.getFatDoctoCBeanPA().getBean().getCnpjCpf() + " Inválido!");
					alert.initOwner(getTable().getScene().getWindow());
					alert.showAndWait();						
				}
				return;
			  }
			}
			
			// Reached when the number fits the person type, and also in the CNPJ-on-natural-person
			// case above.
			vendedor.requestFocus();
			
		}else {
			// No destination yet, so focus goes to the destination field.
			dest.requestFocus();
		}
		
		
	}

	/**
	 * Replaces the items with every price list and re-initialises the autocomplete so that it
	 * filters the new list.
	 */
	private void reloadListaPreco() {
		listaPrecoComboBox.setItems(FXCollections.observableArrayList(fatListaPrecoRepository.findAll()) );
		listaPrecoComboBox.initialize();
	}
	
	private void reloadCondPgto() {
		condicaoPgtoComboBox.setItems(FXCollections.observableArrayList(fatCondPgRepository.findAll()) );
		condicaoPgtoComboBox.initialize();
	}	

	/**
	 * Opens the product editor as a modal for the product of the selected item. With no item
	 * selected, the null selection throws inside the try and is shown as an error alert.
	 */
	public void editarProduto() {
    
		try {
			
			final FatProduto produtoSelected =  this.getItemListController().getItemTable().getSelectionModel().getSelectedItem().getId().getFatProduto();
			
			// The title pads id and code to six digits: id 42 and code 7 give #ID:000042
			// CÓDIGO:000007.
			Stage stage = getModal(this.produtoEditController.getFxmlLoader().getRoot(),
					"CADASTRO PRODUTO #ID:"+StringUtils.leftPad(produtoSelected.getId().toString(),6,"0")
					+ " CÓDIGO:"+StringUtils.leftPad(produtoSelected.getCodigo().toString(),6,"0"),
					this.getTable().getScene().getWindow());
			// The product is loaded into the editor only once the window is shown.
			stage.addEventHandler(WindowEvent.WINDOW_SHOWN, (WindowEvent windowEvent) -> onEditarProdutoLoad(produtoSelected, windowEvent));
			
			
			// Closing the editor re-reads every item's product, so edited product data shows in
			// the item table.
			stage.addEventHandler(WindowEvent.WINDOW_CLOSE_REQUEST, (WindowEvent windowEvent) -> onEditarProdutoClosed(windowEvent));		
			
			Scene scene = MainWindow.loadFXScene(this.produtoEditController, true);
			stage.getIcons().add(new Image("images/jkx-48.png"));
		  // Kept above other windows and owned by the main screen window.
		  stage.setAlwaysOnTop(true);			
			stage.initOwner(this.btnAutoriza.getScene().getWindow());
			stage.setScene(scene);
			stage.centerOnScreen();
			stage.show();
			
		}catch (Exception e) {
			e.printStackTrace();
			getAlertError(e, "ERRO EDITANDO PRODUTO", this.btnAutoriza.getScene().getWindow());
		}

	}
	
	private void setUpAcceletators() {

	}
	
	
	/**
	 * Handles a price table switch. When a previous table exists, the new one differs from the
	 * document's stored table id and items exist, the user must confirm. YES clears item
	 * discounts, reprices every item from the default price of the selected list and the new
	 * table, runs actionSave and returns; any other answer puts the old table back. In every other
	 * case only tabelaPrecoId is synced.
	 */
	private void changeTabelaPreco(FatListaPrecoTabela oldValue,
			FatListaPrecoTabela newValue) {
		FatListaPrecoTabela valid = newValue;
		if (oldValue != null && newValue != null
		    &&
		    newValue.getId()!=null
		    &&newValue.getId().getTabelaId()!=null
				&& !newValue.getId().getTabelaId().equals(getFatDoctoCBeanPA().getBean().getFatListaPrecoTabelaId())
				&&getItemListController().getMasterData().size()>0
				) {
			
			Alert alert = getAlert(AlertType.CONFIRMATION,
					"Alterar Tabela de preço!",
					"Detectada alteração da tabela de preço,\n o Sistema irá recalcular os preços e zerar os descontos!\ndeseja realmente modificar?",
					"");
			alert.initOwner(getTable().getScene().getWindow());
			Optional<ButtonType> buttonType = alert.showAndWait();
			getTable().requestFocus();
			if (buttonType.isPresent() && buttonType.get().equals(ButtonType.YES)) {
				getItemListController().getMasterData().stream().forEach(item->{
				  item.setDescValorUnitario(BigDecimal.ZERO);
				  item.setDescPercUnitario(BigDecimal.ZERO);
				  // A failure anywhere in the lookup, such as no list selected or no price row for
				  // the product, gives a unit price of zero.
				  BigDecimal precoPadrao = Try.ofFailable(()-> 
				                                             fatProdutoLookupController.getQueryService().
				                                             getPrecoPadrao(listaPrecoComboBox.getSelectionModel().getSelectedItem().getId(), 
				                                                            newValue.getId().getTabelaId(), 
				                                                            item.getId().getFatProduto()).getPreco())
				                              .orElse(BigDecimal.ZERO);
				  item.setValorUnitario(precoPadrao);
				  recalcItem(item);
				});
				// A missing id becomes -1 and is not written, so tabelaPrecoId only ever receives
				// positive ids.
				Integer id = Try.ofFailable(()->newValue.getId().getTabelaId())
				                .orElse(-1).intValue();
				if (id>0){
				  tabelaPrecoId.setValue(id);
				}
				actionSave();
				return;
			}
			valid = oldValue;
			// Selecting the old table again fires the combo listener. The document still holds the
			// old table id, so that nested call skips the dialog and only syncs tabelaPrecoId.
			tabelaPrecoComboBox.getSelectionModel().select(oldValue);
		}
		
		// valid is the new table, or the old one after a declined switch.
		final FatListaPrecoTabela finalValid = valid;
		Integer id = Try.ofFailable(()->finalValid.getId().getTabelaId())
		    .orElse(-1).intValue();
		if (id>0){
		  tabelaPrecoId.setValue(id);
		}
		
	}

	/**
	 * Saves the DANFE PDF under a PDF folder in the user's home and offers to open it. A document
	 * with neither access key nor distribution XML stops at an error alert.
	 */
	@FXML
	public void actionSalvarPDF() throws Exception {
		System.out.println("SALVANDO NFE PDF");
		if (StringUtils.isBlank(getFatDoctoCBeanPA().getBean().getNfechaveacesso()) &&
			StringUtils.isBlank(getFatDoctoCBeanPA().getBean().getNfexmldistribuicao())){
			Alert alert =
							getAlert( AlertType.ERROR, "ERRO AO SALVAR", "ERRO", "XML NAO ENCONTRADO!");
			alert.initOwner(getTable().getScene().getWindow());
			alert.showAndWait();
			return;
		}
		
		// createDirectories does nothing when the folder already exists.
		Files.createDirectories(Paths.get(System.getProperty("user.home")+"/PDF/"));
		// The name is a space, the access key and .pdf. A null key with distribution XML present
		// gives the name " null.pdf".
		File pdf = new File(System.getProperty("user.home")+"/PDF/ "+getFatDoctoCBeanPA().getBean().getNfechaveacesso()+".pdf");
		// The report service builds the file, and copyFile writes it over any earlier file of the
		// same name.
		FileUtils.copyFile(relatoriosServices.getFile(getFatDoctoCBeanPA().getBean(), true, true), 
											 pdf);
			
		Alert alert =
				getAlert( AlertType.CONFIRMATION, "SALVO COM SUCESSO!", "OK", 
								 "PDF SALVO EM:\n "
		                    +pdf.getAbsolutePath()
		                    +"\n DESEJA ABRIR O ARQUIVO?");
		alert.initOwner(getTable().getScene().getWindow());
		alert.getDialogPane().setMinHeight(Region.USE_PREF_SIZE);
		alert.setResizable(true);
		Optional<ButtonType> buttonType = alert.showAndWait();
		getTable().requestFocus();
		if (buttonType.isPresent() && buttonType.get().equals(ButtonType.YES)) {
			// Desktop.open runs on the AWT thread. minimize and the error alert are sent back to
			// the FX thread because they touch JavaFX windows.
			Platform.runLater(()->SwingUtilities.invokeLater(()->{
				Desktop desktop = Desktop.getDesktop();
				try {
						Platform.runLater(()->minimize());
						desktop.open(pdf);
				    } catch (IOException ex) {
				        Platform.runLater(() -> getAlert(AlertType.ERROR,"ERRO AO VISUALIZAR PDF","ERRO AO VISUZALIZAR PDF","Não foi possível abrir a visualiazação do Relatório\nO Relatório será aberto na visualização padrão... ").showAndWait());
				        System.out.println( "Não foi possível abrir a visualiazação do Relatório\nO Relatório será aberto na visualização padrão... ");
				    }
			}));
		}
		
	}
	
	/**
	 * Writes the normalised distribution XML under an XML folder in the user's home, named with a
	 * space, the access key and -nfe.xml, then offers to open it. The same missing-XML rule as in
	 * actionSalvarPDF applies.
	 */
	@FXML
	public void actionSalvarXML() throws Exception {
		System.out.println("SALVANDO NFE XML");
		if (StringUtils.isBlank(getFatDoctoCBeanPA().getBean().getNfechaveacesso()) &&
			StringUtils.isBlank(getFatDoctoCBeanPA().getBean().getNfexmldistribuicao())){
			Alert alert =
					getAlert( AlertType.ERROR, "ERRO AO SALVAR", "ERRO", "XML NAO ENCONTRADO!");
			alert.initOwner(getTable().getScene().getWindow());
			alert.showAndWait();
			return;
		}
		
		Files.createDirectories(Paths.get(System.getProperty("user.home")+"/XML/"));
		File xmlFileName = new File(System.getProperty("user.home")+"/XML/ "+getFatDoctoCBeanPA().getBean().getNfechaveacesso()+"-nfe.xml");
		// The writer is closed in finally, so a failed write still releases the file before the
		// exception leaves the method.
		FileWriter xmlPrint = new FileWriter(xmlFileName);
		try {
			xmlPrint.write(Infokaw.normalize(getFatDoctoCBeanPA().getBean().getNfexmldistribuicao()));
			xmlPrint.flush();
		} finally {
			xmlPrint.close();
		}
		Alert alert =
				getAlert( AlertType.CONFIRMATION, "SALVO COM SUCESSO!", "OK", 
								 "XML SALVO EM:\n "
		                    +xmlFileName.getAbsolutePath()
		                    +"\n DESEJA ABRIR O ARQUIVO?");
		alert.initOwner(getTable().getScene().getWindow());
		alert.getDialogPane().setMinHeight(Region.USE_PREF_SIZE);
		alert.setResizable(true);
		Optional<ButtonType> buttonType = alert.showAndWait();
		getTable().requestFocus();
		if (buttonType.isPresent() && buttonType.get().equals(ButtonType.YES)) {

			// Opened on the AWT thread; the JavaFX calls inside go through Platform.runLater.
			SwingUtilities.invokeLater(()->{
				Desktop desktop = Desktop.getDesktop();
				try {
						Platform.runLater(()->minimize());
						desktop.open(xmlFileName);
				    } catch (IOException ex) {
				        Platform.runLater(() -> getAlert(AlertType.ERROR,"ERRO AO VISUALIZAR PDF","ERRO AO VISUZALIZAR PDF","Não foi possível abrir a visualiazação do Relatório\nO Relatório será aberto na visualização padrão... ").showAndWait());
				        System.out.println( "Não foi possível abrir a visualiazação do Relatório\nO Relatório será aberto na visualização padrão... ");
				    }
			});
			
		}
		
	}

	
	/**
	 * Checks the NF-e service status in a background task. Success shows an information alert
	 * owned by the task's progress window.
	 */
	@FXML
	public void actionConsultaStatus() throws Exception {
		System.out.println("CONSULTANDO STATUS SERVIDOR DA NF NA RECEITA");
		NfeConsultaStatus nfeBuilderFX = new NfeConsultaStatus(null);
		nfeBuilderFX.startTask(anchorPane.getScene().getWindow(), nfeBuilderFX,"CONSULTANDO STATUS NF-e");
		
		nfeBuilderFX.getService().addEventHandler(WorkerStateEvent.WORKER_STATE_SUCCEEDED,
				event -> onConsultaStatusSuccess(nfeBuilderFX, event));

		nfeBuilderFX.getService().addEventHandler(WorkerStateEvent.WORKER_STATE_FAILED,
				event -> onConsultaStatusDone(event));

	}

	
  /**
   * Re-reads payment conditions and price lists and rebuilds the portador and tipo de cobrança
   * columns, so records added elsewhere show without reopening the screen.
   */
  @FXML
  public void actionReloadCombos() throws Exception {
    reloadCondPgto();
    reloadListaPreco();
    financPortador();
    tipoCobranca();
  }
  
	/**
	 * Disables its button for four seconds, saves, minimises the window when the user views
	 * reports as PDF, then prints form 1. The save result is not checked, so printing goes ahead
	 * either way. actionPrint2 and actionPrint3 below follow the same steps.
	 */
	@FXML
	public void actionPrint1() throws Exception {
    Utils.disableButtonWithTimer(btnPrint1, 4000);
		// For transactions that are not NF-e, this save also sets the status to 6.
		actionSaveWithoutConfirmOnPrint();
		try {
			if (MainWindow.USUARIO.isVisualizarRelatoriosPDF())
			  minimize();
			
			ActionImprimirForm1 imprimirForm1 = new ActionImprimirForm1(this);
			imprimirForm1.print(this.fatDoctoCQueryService, getFatDoctoCBeanPA().getBean());
		} catch (Exception e) {
			getAlertError(e, "Erro ao vizualizar formulário", getTable().getScene().getWindow());
			e.printStackTrace();
		}

	}

	@FXML
	public void actionPrint2() throws Exception {
    Utils.disableButtonWithTimer(btnPrint2, 4000);
		actionSaveWithoutConfirmOnPrint();
		try {
      if (MainWindow.USUARIO.isVisualizarRelatoriosPDF())
        minimize();
			ActionImprimirForm2 imprimirForm2 = new ActionImprimirForm2(this);
			imprimirForm2.print(this.fatDoctoCQueryService, getFatDoctoCBeanPA().getBean());
		} catch (Exception e) {
			getAlertError(e, "Erro ao vizualizar formulário", getTable().getScene().getWindow());
			e.printStackTrace();
		}
	}

	@FXML
	public void actionPrint3() throws Exception {
    Utils.disableButtonWithTimer(btnPrint3, 4000);
	  actionSaveWithoutConfirmOnPrint();
		try {
      if (MainWindow.USUARIO.isVisualizarRelatoriosPDF())
        minimize();
			ActionImprimirForm3 imprimirForm3 = new ActionImprimirForm3(this);
			imprimirForm3.print(this.fatDoctoCQueryService, getFatDoctoCBeanPA().getBean());
		} catch (Exception e) {
			getAlertError(e, "Erro ao vizualizar formulário", getTable().getScene().getWindow());
			e.printStackTrace();
		}
	}

	
	/**
	 * Authorises the electronic document according to D121TipoDoLancamento. Type 1 builds and
	 * sends an NF-e in a task after checking the NF-e module flag; types 5 and 6 check their own
	 * module flags; type 7 runs a task for an NFS-e. Statuses 97, 13, 100, 135 and 207 block the
	 * action with a message, and NCM or série errors stop it before the save.
	 */
	@FXML
 	public void actionAutoriza() {
    // Disabled first, so a second click cannot start another authorisation while this one runs.
    btnAutoriza.setDisable(true);
		// The single | operators act as a plain or. Without braces this if owns the whole if/else
		// below, so any status outside the five values falls through to lctoErros.
		if ((getFatDoctoCBeanPA().getBean().getStatuslcto() == 97)
				| (getFatDoctoCBeanPA().getBean().getStatuslcto() == 13)
				| (getFatDoctoCBeanPA().getBean().getStatuslcto() == 100)
				| (getFatDoctoCBeanPA().getBean().getStatuslcto() == 135)
				| (getFatDoctoCBeanPA().getBean().getStatuslcto() == 207))
			if (getFatDoctoCBeanPA().getBean().getStatuslcto() == 97) {
				// 97 and 13 get their own messages; the other three get the generic message built
				// by getStatusMsg.
				getAlertError((new Exception(
					"Não é possível Autorizar nota importada, \n faça uma cópia!!!")),
					"Erro ao autorizar nota", getTable().getScene().getWindow());
				return;
			} else {

				if (getFatDoctoCBeanPA().getBean().getStatuslcto() == 13) {
					getAlertError((new Exception(
							"Não é possível Autorizar LCTO MOBILE EM ABERTO, \n Finalizar LCTO MOBILE EM ABERTO !!!")),
							"Erro ao Autorizar LCTO MOBILE EM ABERTO", getTable().getScene().getWindow());
					return;
				} else {
					
					getAlertError((new Exception(
							"Não é possível autorizar nota com STATUS:" + getStatusMsg()
									+ " \n !!!")), "DOCUMENTO BLOQUEADO", getTable().getScene().getWindow());
					return;
				}

			}

		if (lctoErros())
			return;
		// Saved before sending; the result is not checked.
		actionSaveWithoutConfirm();
		if (diretiva.getD121TipoDoLancamento() == 1) {
			// Module flags come from MainWindow.BLACKLIST, and a disabled module stops the action
			// with an error alert.
			if (!(MainWindow.BLACKLIST.isNfeLiberado())) {
				getAlertError(new Exception(
						"Módulo Autorização de NF-E não habilitado, \nEntre em contato para verificar seu cadastro:\n email:suporte@fornecedor.example \n Tel: (00)0000-0000 \n Cel: (00) 00000-0000"),
						"MÓDULO NÃO HABILITADO !", getTable().getScene().getWindow());
				return;
			}
			// The builder receives the document bean as saved above. Both outcomes reload the
			// document by controle; success also shows an information alert.
			NfeBuilderFX2 nfeBuilderFX = new NfeBuilderFX2(getFatDoctoCBeanPA().getBean());
			nfeBuilderFX.startTask(anchorPane.getScene().getWindow(), nfeBuilderFX,"Autorizando NF-e");
			nfeBuilderFX.getService()
					.addEventHandler(WorkerStateEvent.WORKER_STATE_SUCCEEDED,
							event -> onAutorizaSuccess(event));

			nfeBuilderFX.getService()
					.addEventHandler(WorkerStateEvent.WORKER_STATE_FAILED,
							event -> onAutorizaReload(event));

		} else if (diretiva.getD121TipoDoLancamento() == 5) {
			if (!(MainWindow.BLACKLIST.isCteLiberado())) {
				getAlertError(
						new Exception(
								"Módulo Autorização de NF-E não habilitado, \nEntre em contato para verificar seu cadastro:\n email:suporte@fornecedor.example \n Tel: (00)0000-0000 \n Cel: (00) 00000-0000"),
						"MÓDULO NÃO HABILITADO !", getTable().getScene().getWindow());
				return;
			}
		}else if (diretiva.getD121TipoDoLancamento() == 6) {
			if (!(MainWindow.BLACKLIST.isMdfeLiberado())) {
				getAlertError(
						new Exception(
								"Módulo Autorização de NF-E não habilitado, \nEntre em contato para verificar seu cadastro:\n email:suporte@fornecedor.example \n Tel: (00)0000-0000 \n Cel: (00) 00000-0000"),
						"MÓDULO NÃO HABILITADO !", getTable().getScene().getWindow());
				return;
			} 
		}else if (diretiva.getD121TipoDoLancamento() == 7) {
			System.out.println("************AUTORIZANDO NFS-e**************");
			// Success and failure of this task reload the document, and failure also shows an
			// error alert.
			TaskService service = new TaskService() {
				@Override
				protected Task<String> createTask() {
					return new Task<String>() {
						@Override
						protected String call() throws Exception {
							// The shared stopwatch is started if it is stopped and split at each
							// step. The elapsed milliseconds divided by 1000 are shown with three
							// decimals, so 1234 ms reads 1.234 Seg.
							if (ConfigJkawImp.getStopWatch().isStopped())
								ConfigJkawImp.getStopWatch().start();
							ConfigJkawImp.getStopWatch().split();
							updateValue(String.format(String.format("%.3f",ConfigJkawImp.getStopWatch().getTime(TimeUnit.MILLISECONDS)/1000.0)+" Seg - Iniciando NFS-e \n"));
							System.out.println(String.format("Iniciando XML \n"));
							updateProgress(10, 100);				
							
							ConfigJkawImp.getStopWatch().split();
							updateValue(String.format(String.format("%.3f",ConfigJkawImp.getStopWatch().getTime(TimeUnit.MILLISECONDS)/1000.0)+" Seg - Configurando Nota\n"));
							System.out.println(String.format("Configurando Nota \n"));
							// Reset at the end so that the next run counts from zero.
							ConfigJkawImp.getStopWatch().reset();
							
							updateProgress(100, 100);
							return null;
						}
					};
				}
			};
			service.startTask(anchorPane.getScene().getWindow(), service,"Autorizando NFS-e");
			service.getService()
					.addEventHandler(WorkerStateEvent.WORKER_STATE_SUCCEEDED,
							event -> onAutorizaFinished(event));

			service.getService()
					.addEventHandler(WorkerStateEvent.WORKER_STATE_FAILED,
							event -> onAutorizaError(event));
		}
	}

	/**
	 * Collects blocking errors before authorisation or preview. Each item's NCM must pass
	 * DFStringValidador.ncm, and the document's série must equal D123SerieDoctoId. When any error
	 * is found it shows a modal alert listing every message and returns true.
	 */
	private boolean lctoErros() {
		List<String> ncmErros = getItemListController().getItemTable()
		.getItems()
		.parallelStream()
		.map(doctoI -> {
			//valida NCM
			return Try.ofFailable(
              ()-> {
                // A null NCM is checked as an empty string, and any exception marks the item. The
                // fallback message is built for every item, valid or not, because orElse receives
                // an already evaluated string.
                DFStringValidador.ncm(StringUtils.defaultIfEmpty(doctoI.getId().getFatProduto().getClasstipiCodigonbm(), "").trim());
                return "";
              }).orElse("ERRO EM NCM NO PRODUTO: "+doctoI.getId().getFatProduto().getCodigo()+" - "+doctoI.getId().getFatProduto().getDescricao());
				})
			.filter(s -> StringUtils.isNotBlank(s)).distinct()
			.collect(Collectors.toList());
	
	//valida a série do documento
	 if (!(getFatDoctoCBeanPA().getBean().getSerie().getId()==diretiva.getD123SerieDoctoId())){
		// The série message is appended after the NCM messages.
		ncmErros = Stream.concat(
			ncmErros.stream(), 
			Arrays.asList(
				"SERIE DO LCTO["+
				getFatDoctoCBeanPA().getBean().getSerie().getId()+
				"] DIFERE DO CONFIGURADO NA TRANSACAO["+diretiva.getD123SerieDoctoId()+
				"] "
				).stream())
			.collect(Collectors.toList());
		}

		// One alert lists all distinct messages, owned by the save button's window.
		if (ncmErros.size() > 0) {
			Alert alert = getAlertWithMessages(AlertType.ERROR, "ERRO!",
					"Atenção Verifique os erros abaixo!!", getParent(), "ERROS NO LANÇAMENTO:",
					ncmErros);
			alert.initModality(Modality.WINDOW_MODAL);
			alert.initOwner(getBtnSave().getScene().getWindow());
			alert.showAndWait();
			return true;
		}
		return false;

	}

  /**
   * Queries the NF-e through NfeConsultarFX. Imported documents (status 97) are refused. Otherwise
   * the document is saved and loaded into the Swing form definition whose datasets the task reads,
   * and both outcomes reload the document.
   */
  @FXML
  public void actionConsultar() {

    if (getFatDoctoCBeanPA().getBean().getStatuslcto() == 97) {
      getAlertError(new Exception("Não é possível consultar nota importada, \n faça uma cópia!!!"),
          "Erro ao consultar nota", getTable().getScene().getWindow());
      return;
    }

    LancamentoView nfe;
    actionSaveWithoutConfirm();

		// The header dataset is re-run with pcontrole set to this document's controle, so the form
		// holds this document when the task starts.
		nfe = new LancamentoView("LctoDialog.xml");

    ((KawDbTable) nfe.getFormSwix().getSwix().find("fat_docto_c")).getCurrentQDS().open();
    ((KawDbTable) nfe.getFormSwix().getSwix().find("fat_docto_i")).getCurrentQDS().open();

    ((KawDbTable) nfe.getFormSwix().getSwix().find("fat_docto_c")).getCurrentParameterQuery().setLong("pcontrole", getFatDoctoCBeanPA().getBean().getControle());
    ((KawDbTable) nfe.getFormSwix().getSwix().find("fat_docto_c")).getCurrentQDS().refresh();

    NfeConsultarFX nfeConsultarFX = new NfeConsultarFX(nfe.getFormSwix());
    nfeConsultarFX.startTask(anchorPane.getScene().getWindow(), nfeConsultarFX, "Consultar NF-e");

    // Success only reloads. Failure shows the exception, owned by the progress window, and then
    // reloads.
    nfeConsultarFX.getService().addEventHandler(WorkerStateEvent.WORKER_STATE_SUCCEEDED,
        e -> onConsultarDone(e));

    nfeConsultarFX.getService().addEventHandler(WorkerStateEvent.WORKER_STATE_FAILED,
        e -> onConsultarFailed(nfeConsultarFX, e));
  }

  /**
   * Cancels the NF-e. Imported documents are refused, the document is saved, and NfeCancelarFX2 is
   * built with the owner window. A justification shorter than 15 characters starts nothing.
   */
  @FXML
  public void actionCancela() {
    if (getFatDoctoCBeanPA().getBean().getStatuslcto() == 97) {
      getAlertError(new Exception("Não é possível cancelar nota importada, \n faça uma cópia!!!"),
          "Erro ao cancelar nota", getTable().getScene().getWindow());
      return;
    }
    actionSaveWithoutConfirm();
    NfeCancelarFX2 nfeCancelarFX = new NfeCancelarFX2(getFatDoctoCBeanPA().getBean(), anchorPane.getScene().getWindow());
    if(nfeCancelarFX.getJustificativa().length()<15) {
    	return;
    }
    nfeCancelarFX.startTask(anchorPane.getScene().getWindow(), nfeCancelarFX, "Cancelar NF-e");
    
    // Two sets of handlers are attached, the task callbacks here and the service handlers below.
    // Each of them reloads the document, and the failed callback also shows the error.
    nfeCancelarFX.setOnSucceeded(val -> onCancelaSucceeded(val));

    nfeCancelarFX.setOnFailed(val -> onCancelaFailed(val));
    
    nfeCancelarFX.getService().addEventHandler(WorkerStateEvent.WORKER_STATE_SUCCEEDED,
        e -> onCancelaDone(e));

    nfeCancelarFX.getService().addEventHandler(WorkerStateEvent.WORKER_STATE_FAILED,
        e -> onCancelaFinished(e));
  }

  /**
   * Shows the authorised DANFE. Users who view reports as PDF get the file opened by an operating
   * system command; if that command fails, the built-in viewer is used instead. Without
   * distribution XML only a warning is shown.
   */
  @FXML
  public void actionPrintDF() throws Exception {
      File pdfFile;
      
      if(StringUtils.isBlank(getFatDoctoCBeanPA().getBean().getNfexmldistribuicao())) {
        Alert alert = getAlert(Alert.AlertType.WARNING, "Atenção", "XML de Autorização não encontrado! ", "Nota não emitida/ XML não encontrado!");
        alert.initOwner(getTable().getScene().getWindow());
        alert.showAndWait();
        return;
      }
	  
      if(MainWindow.USUARIO.isVisualizarRelatoriosPDF()){
          pdfFile= relatoriosServices.getFile(getFatDoctoCBeanPA().getBean(),true, true);
          minimize();
				try {
					  // The open command comes from the NF-e utilities and is built for the file's
					  // absolute path.
					  Runtime.getRuntime()
				        .exec(com.zalralia.fat.nfe.Utils.getOpenCmd(pdfFile.getAbsolutePath()));
				}
				catch(IOException e2)
				{
					e2.printStackTrace();
					infokaw.mensagem("Não foi possível abrir a visualiazação do Relatório\nO Relatório será aberto na visualização padrão... ");
					relatoriosServices.visualizaDanfe(getFatDoctoCBeanPA().getBean(),anchorPane.getScene().getWindow());
				}
          
      }else{
          relatoriosServices.visualizaDanfe(getFatDoctoCBeanPA().getBean(),anchorPane.getScene().getWindow());
      }

  }
  
  /**
   * Same flow as actionPrintDF, with the other file variant (last flag false) and the second
   * viewer.
   */
  @FXML
  public void actionPrintDF2() throws Exception {
	  
      File pdfFile;
      
      if(StringUtils.isBlank(getFatDoctoCBeanPA().getBean().getNfexmldistribuicao())) {
        Alert alert = getAlert(Alert.AlertType.WARNING, "Atenção", "XML de Autorização não encontrado! ", "Nota não emitida/ XML não encontrado!");
        alert.initOwner(getTable().getScene().getWindow());
        alert.showAndWait();
        return;
      }
	  
      if(MainWindow.USUARIO.isVisualizarRelatoriosPDF()){
          pdfFile= relatoriosServices.getFile(getFatDoctoCBeanPA().getBean(),true, false);
          minimize();
				try {
					  Runtime.getRuntime()
				        .exec(com.zalralia.fat.nfe.Utils.getOpenCmd(pdfFile.getAbsolutePath()));
				}
				catch(IOException e2)
				{
					e2.printStackTrace();
					infokaw.mensagem("Não foi possível abrir a visualiazação do Relatório\nO Relatório será aberto na visualização padrão... ");
					relatoriosServices.visualizaDanfe2(getFatDoctoCBeanPA().getBean(),anchorPane.getScene().getWindow());
				}
        }else{
          relatoriosServices.visualizaDanfe2(getFatDoctoCBeanPA().getBean(),anchorPane.getScene().getWindow());
        }
  }
  
  
  /**
   * Builds a preview DANFE without sending it. It applies the same NCM and série checks as
   * authorisation and saves before the builder task runs.
   */
  @FXML
  public void actionPreviaDF() throws Exception {
  
    if (lctoErros()) {
      return;
    }

    actionSaveWithoutConfirm();

    NfePreviaBuilderFX2 nfePreviaBuilderFX = new NfePreviaBuilderFX2(getFatDoctoCBeanPA().getBean());
    nfePreviaBuilderFX.startTask(anchorPane.getScene().getWindow(), nfePreviaBuilderFX, "Prévia da NF-e");

    nfePreviaBuilderFX.getService().addEventHandler(WorkerStateEvent.WORKER_STATE_SUCCEEDED,
        e -> onPreviaDFSucceeded(nfePreviaBuilderFX, e));

    nfePreviaBuilderFX.getService().addEventHandler(WorkerStateEvent.WORKER_STATE_FAILED,
        e -> onPreviaDFFailed(e));
  }

  /**
   * Shows the payments recorded against the selected parcel. A missing selection, or a parcel with
   * no payments, ends with a warning.
   */
  @FXML
  public void actionConsultarBaixas() {
    FinancRp parcela = parcelaTable.getSelectionModel().getSelectedItem();
    if (parcela == null) {
      Alert alert = getAlert(Alert.AlertType.WARNING, "Atenção", "Parcela não selecionada! ", "Nenhuma parcela selecionada!");
      alert.initOwner(getTable().getScene().getWindow());
      alert.showAndWait();
      return;
    }
    List<FinancRpBaixa> baixas = financRpQueryService.baixas(parcela);

    if (baixas.size() == 0) {
      Alert alert = getAlert(Alert.AlertType.WARNING, "Atenção", "Nenhuma Baixa p/ parcela:"
          + parcela.getParcela(), "Nenhuma baixa encontrada!");
      alert.initOwner(getTable().getScene().getWindow());
      alert.showAndWait();
    } else {
      consultaBaixaListController.reloadItens(baixas);
      // The title pads the controle to eight digits, so 1234 shows as 00001234.
      showModal((Parent) consultaBaixaListController.getFxmlLoader().getRoot(),
          "Baixas p/  CONTROLE:" + String.format("%08d", getFatDoctoCBeanPA().getBean().getControle()) + " - parcela:" + parcela.getParcela(), anchorPane.getScene().getWindow());
      System.out.println(baixas.size());
    }
  }

  /**
   * Opens the e-mail editor for the authorised document; without distribution XML only a warning
   * is shown. The message itself is prepared once the window is shown, in onEnviarDFShown, and
   * showAndWait blocks until the editor closes.
   */
  @FXML
  public void actionEnviarDF() throws Exception {
    if(StringUtils.isBlank(getFatDoctoCBeanPA().getBean().getNfexmldistribuicao())) {
      Alert alert = getAlert(Alert.AlertType.WARNING, "Atenção", "XML de Autorização não encontrado! ", "Nota não emitida/ XML não encontrado!");
      alert.initOwner(getTable().getScene().getWindow());
      alert.showAndWait();
      return;
    }
    
    Stage stage = getModal((Parent) emailEditController.getFxmlLoader().getRoot(), "Enviar E-mail", anchorPane.getScene().getWindow());
    stage.getScene().getWindow().addEventFilter(WindowEvent.WINDOW_SHOWN,
        e -> onEnviarDFShown(e));
    stage.showAndWait();
       
  }

  /**
   * Ties the controls to lctoBloked and makes the XML areas read-only with wrapping. JavaFX bind
   * replaces an earlier binding, so calling this on every load leaves one binding per control.
   */
  private void blockValues() {

	  	textAreaXmlDist.setEditable(false);
	  	textAreaXmlDist.setWrapText(true);
	  	
	  	textAreaXml.setWrapText(true);
	  	textAreaXml.setEditable(false);
	  	
	  	// A null permission counts as false.
	  	Boolean aBoolean = ObjectUtils.defaultIfNull(MainWindow.USUARIO.getAlterarParcelaDoctoEmitido(), new Boolean(false));

	  	
		itemListController.getItemTable().editableProperty().bind(lctoBloked.not());
		// Without the right to change parcels of issued documents, parcel editing follows the
		// lock. With it, the table is unbound and always editable.
		if(!aBoolean)
			parcelaTable.editableProperty().bind(lctoBloked.not());
		else {
			parcelaTable.editableProperty().unbind();
			parcelaTable.editableProperty().setValue(true);
		}
		
		transacao.editableProperty().bind(lctoBloked.not());
		dest.editableProperty().bind(lctoBloked.not());
		serie.editableProperty().bind(lctoBloked.not());
		cpfCnpj.editableProperty().bind(lctoBloked.not());
		lookupDest.editableProperty().bind(lctoBloked.not());
		vendedor.editableProperty().bind(lctoBloked.not());
		emissao.editableProperty().bind(lctoBloked.not());
		entradaSaida.editableProperty().bind(lctoBloked.not());
		lancamentoTotaisController.getDadosAdicionais().editableProperty().bind(lctoBloked.not());
		lancamentoTotaisController.getDadosAdicionaisFisco().editableProperty().bind(lctoBloked.not());
		
		
		// Combos and number fields are disabled rather than made read-only.
		listaPrecoComboBox.disableProperty().bind(lctoBloked);
		tabelaPrecoComboBox.disableProperty().bind(lctoBloked);
		condicaoPgtoComboBox.disableProperty().bind(lctoBloked);
		
		filialComboBox.disableProperty().bind(lctoBloked);
		
		lancamentoTotaisController.getDoctoDespAces().disableProperty().bind(lctoBloked);
		lancamentoTotaisController.getDoctoFrete().disableProperty().bind(lctoBloked);
		lancamentoTotaisController.getDoctoIcmsST().disableProperty().bind(lctoBloked);
		lancamentoTotaisController.getDoctoSeguro().disableProperty().bind(lctoBloked);
		lancamentoTotaisController.getDoctoDescontoPgto().disableProperty().bind(lctoBloked);
		lancamentoTotaisController.getDoctoFreteAPagar().disableProperty().bind(lctoBloked);
		lancamentoTotaisController.getDoctoOutrasDesp().disableProperty().bind(lctoBloked);
		lancamentoTotaisController.getDescontoDoctoPerc().disableProperty().bind(lctoBloked);
		lancamentoTotaisController.getDescontoDoctoVal().disableProperty().bind(lctoBloked);
		lancamentoTotaisController.getDoctoJusrosVenda().disableProperty().bind(lctoBloked);
		
		itemListController.getButtonDeletarProduto().disableProperty().bind(lctoBloked);
		itemListController.getButtonAddProduto().disableProperty().bind(lctoBloked);
		
		//FISCAL
		nfeTab.setDisable(false);
		
		// An unsaved document (controle 0) cannot edit parcels.
		if(getFatDoctoCBeanPA().getBean().getControle()==0){
		   parcelaTable.setDisable(true);
		} 

	}

	/**
	 * Builds the parcel columns. Text value factories read FinancRp; the editors for days, due
	 * date and value recompute the parcels on commit; combo columns show tipo de cobrança and
	 * portador. It also adds a right-click menu and the ICMS fix handlers of the item editor.
	 */
	private void setUpParcelaColumns() {
		
		parcelaColumn.setCellValueFactory(val -> parcelaValueFactory((TableColumn.CellDataFeatures) val));

		diasColumn.setCellValueFactory(val -> diasValueFactory((TableColumn.CellDataFeatures) val));
		
		// Days are edited in a masked field that accepts digits only.
		diasColumn.setCellFactory(TextFieldTableCellMask.forTableColumn(new MaskFieldUtil(new TextField()).numericField().getTextField()));
		diasColumn.setOnEditCommit(edit -> onDiasEdit((TableColumn.CellEditEvent) edit));

		emissaoParcelaColumn.setCellValueFactory(val -> emissaoValueFactory((TableColumn.CellDataFeatures) val));

		vctoColumn.setCellValueFactory(val -> vencimentoValueFactory((TableColumn.CellDataFeatures) val));

		// Due dates are edited in a date text cell.
		vctoColumn.setCellFactory(LocalDateTextFieldTableCell.forTableColumn());
		vctoColumn.setOnEditCommit(edit -> onVencimentoEdit((TableColumn.CellEditEvent) edit));

		valorParcelaColumn.setCellValueFactory(val -> valorTotalValueFactory((TableColumn.CellDataFeatures) val));
		
		// Values are edited in a masked field that accepts digits and one decimal separator.
		valorParcelaColumn.setCellFactory(TextFieldTableCellMask.forTableColumn(new MaskFieldUtil(new TextField()).onlyDigitsValueWithOneDecimalSeparator().getTextField()));

		valorParcelaColumn.setOnEditCommit(edit -> onValorParcelaEdit((TableColumn.CellEditEvent) edit));

		// replaces the handler set just above
		valorParcelaColumn.setOnEditCommit(edit -> onValorParcelaEditAgain((TableColumn.CellEditEvent) edit));

		valorSaldoParcelaColumn.setCellValueFactory(val -> valorSaldoValueFactory((TableColumn.CellDataFeatures) val));

		doctoColumn.setCellValueFactory(val -> doctoValueFactory((TableColumn.CellDataFeatures) val));

		financPortador();

		tipoCobranca();

		// SELECIONAR / REMOVER PARCELA
		ContextMenu cm = new ContextMenu();
		// The context menu's only item runs actionDeleteParcela.
		MenuItem deleteMenuItem = new MenuItem("Deletar Parcela");
		cm.getItems().addAll(deleteMenuItem);
		deleteMenuItem.setOnAction(e -> onDeleteParcelaAction(e));
		// Right clicks show the menu at the pointer. It is also set as the table's own context
		// menu.
		parcelaTable.addEventHandler(MouseEvent.MOUSE_CLICKED, t -> onParcelaTableContextMenu(cm, t));
		parcelaTable.setContextMenu(cm);
		itemEditController.getAliquotaICMS().numberProperty().addListener((ChangeListener) (e1, e2, e3) ->
				onFixarIcmsChanged(e1, (BigDecimal) e2, (BigDecimal) e3));

		// Enter in the ICMS rate computes the ICMS value when the fix-ICMS box is checked.
		itemEditController.getAliquotaICMS().addEventHandler(ActionEvent.ACTION,
				e -> onIcmsFixarAction(e));

		// Enter in the ST rate computes the ST value. It is gated by the same fix-ICMS box.
		itemEditController.getAliquotaICMSST().addEventHandler(ActionEvent.ACTION,
				e -> onIcmsStFixarAction(e));

	}
	
	private void actionDeleteParcela() {
	    FinancRp parcela = getParcelaTable().getSelectionModel().getSelectedItem();
	}

    /**
     * Loads the tipos de cobrança once per call and rebuilds the column's factories over that
     * list, so actionReloadCombos picks up new entries.
     */
    private void tipoCobranca() {
        ObservableList<FinancTipoCobranca> tipoCobrancas =
                FXCollections.observableArrayList(financTipoCobrancaQueryService.lista());

        tipoCobrancaColumn.setCellValueFactory(param -> tipoCobrancaValueFactory(tipoCobrancas, param));

        tipoCobrancaColumn.setCellFactory(ComboBoxTableCell.forTableColumn(tipoCobrancas));
        tipoCobrancaColumn.setOnEditCommit(event -> onTipoCobrancaEdit(event));

    }



    /**
     * Same as tipoCobranca, for portadores.
     */
    private void financPortador() {
        ObservableList<FinancPortador> financPortadors =
                FXCollections.observableArrayList(financPortadorQueryService.lista());

        portadorColumn.setCellValueFactory(param -> portadorValueFactory(financPortadors, param));

        portadorColumn.setCellFactory(ComboBoxTableCell.forTableColumn(financPortadors));
        portadorColumn.setOnEditCommit(event -> onPortadorEdit(event));

    }

    /**
     * Sums total value and open balance over the given parcels and shows both on the FX thread,
     * formatted with the first segment of the value mask. Parcels of 100.00 and 50.50 show 150.50.
     */
    private void recalcSaldoAndTotal(List<FinancRp> list) {

        Platform.runLater(() -> {
            BigDecimal valor =list.stream()
                .map(a-> a.getValorTotal())
                .reduce(BigDecimal.ZERO,BigDecimal::add);
            System.out.println("TOTAL PARCELA:"+valor);
            parcelaTotal.setText(MaskFieldUtil.getBigDecimalFormated(
                        getParameters().getFatMaskValor().split(";")[0],
                        Try.ofFailable(()->valor).orElse(BigDecimal.ZERO)
                )
            );

            BigDecimal saldo =list.stream()
                    .map(a-> a.getValorSaldo())
                    .reduce(BigDecimal.ZERO,BigDecimal::add);
            System.out.println("SALDO PARCELA:"+saldo);
            parcelaSaldo.setText(MaskFieldUtil.getBigDecimalFormated(
                    getParameters().getFatMaskValor().split(";")[0],
                    Try.ofFailable(()->saldo).orElse(BigDecimal.ZERO)
                    )
            );

        });

    }

    /**
     * Sets a parcel's due date to its emission plus diasAtual. The new date may not fall before
     * the due date of the parcel numbered one lower; if it does, an alert is shown and nothing
     * changes. On success the service recalculates the list and the table is reloaded.
     */
    private void recalcVencParcela(int diasAnterior, int diasAtual, final FinancRp modificando) {

        //verifica a parcela imediatamente anterior
        FinancRp anterior = parcelaTable.getItems()
                .stream()
                .filter(receberPagar -> receberPagar
                        .getParcela().intValue()==modificando.getParcela().intValue()-1)
                .findFirst().orElse(null);

        // Parcel 1 has no earlier parcel, so any number of days is accepted for it.
        LocalDate vctoLocalDate = modificando.getEmissaoLocalDate().plusDays(diasAtual);
        if (anterior!=null) {
            // Equal due dates are allowed. When both parcels share an emission date and the
            // earlier one is due at 30 days, 30 days passes and 29 is rejected.
            if (anterior.getVctoLocalDate().isBefore(vctoLocalDate) ||
                    anterior.getVctoLocalDate().isEqual(vctoLocalDate)) {
            } else {
                Alert alert = getAlert(Alert.AlertType.ERROR, "A T E N Ç Ã O!",
                        "Não foi possível alterar!",
                        "A data de vencimento desta parcela\n"
                                + "é menor que a parcela anterior!\n"
                                + " verifique!!!");
                alert.initOwner(getTable().getScene().getWindow());
                alert.showAndWait();
                return;
            }
        }

        // The due date is stored both as a Date, at the start of the day in the machine's zone,
        // and as a LocalDate; the extension date follows it.
        modificando.setVcto(Date.from(vctoLocalDate.atStartOfDay(ZoneId.systemDefault()).toInstant()));
        modificando.setVctoLocalDate(vctoLocalDate);
        modificando.setProrrogacao(modificando.getVcto());
        modificando.setDias(diasAtual);
        // The service receives the edited parcel and the current list and returns the list to
        // show.
        List<FinancRp> list = financRpQueryService.recalcParcelasVcto(
                getFatDoctoCBeanPA().getBean(),
                parcelaTable.getItems(), modificando);

        reloadParcelaList(list);

        parcelaTable.refresh();
    }

    /**
     * Shows a new list holding the same parcels, then refreshes the totals from them.
     */
    private void reloadParcelaList(List<FinancRp> list) {
        parcelaTable.setItems(FXCollections.observableArrayList(list));
        parcelaTable.refresh();
        recalcSaldoAndTotal(list);
    }


    private void saveParcelas() {
        if (parcelaTable.getItems()!=null){
            if(getFatDoctoCBeanPA().getBean().getControle()<=0)
            {
                Alert alert = getAlert(Alert.AlertType.INFORMATION,
                        "SALVAR PARCELAS", "ERRO", "Salve o lancamento antes!");
                alert.initOwner(getTable().getScene().getWindow());
                alert.showAndWait();
                return;
            }
        }
    }

    /**
     * Applies a typed unit price to the item being edited. When the transaction forbids zero
     * prices and D134ObrigatorioInformePrecoTabela is 3, the price may not be below the default
     * price of the selected list and table; a lower price gets an alert, a recalculation and
     * false. Otherwise total, discounts and labels are updated and true is returned.
     */
    public boolean changeVlUnitario(BigDecimal val) {

        // Read before the product check. Try turns any failure, including a missing product, list
        // or table, into zero.
        BigDecimal precoPadrao = Try.ofFailable(()->fatProdutoLookupController
                .getQueryService()
                .getPrecoPadrao(listaPrecoComboBox.getSelectionModel().getSelectedItem().getId(), tabelaPrecoComboBox.getSelectionModel().getSelectedItem()
                                .getId().getTabelaId(),
                        getFatDoctoIBean().getId().getFatProduto()).getPreco()).orElse(BigDecimal.ZERO);

        if(getFatDoctoIBean().getId().getFatProduto()==null){
            Alert alert = getAlert(Alert.AlertType.WARNING,"Atenção", "PRODUTO NÃO SELECIONADO!",
                    "VERIFIQUE!");
            alert.initModality(Modality.WINDOW_MODAL);
            alert.initOwner(getTable().getScene().getWindow());
            alert.showAndWait();
            return false;
        }

        //seta no produto o preco da tabela
        getFatDoctoIBean().getId().getFatProduto().setPreco(precoPadrao);
        // The double negation reads as D134 equal to 3. With a default of 10.00, a typed 9.50 is
        // refused when zero prices are forbidden, and 10.00 or more passes.
        if (defaultIfNull(val, BigDecimal.ZERO).compareTo(defaultIfNull(precoPadrao, BigDecimal.ZERO))<0
                &&
                !diretiva.isD143PermitePrecoZero()
                &&
                !(diretiva.getD134ObrigatorioInformePrecoTabela()!=3)){
            System.out.println("val.compareTo(getFatDoctoIBean().getId().getFatProduto().getPreco())<0");
            Alert alert = getAlert(Alert.AlertType.WARNING,"Atenção",
                    "Valor Unitario: "+val+",\nmenor que o valor da tabela:"+
                            getFatDoctoIBean().getId().getFatProduto().getPreco()+"\nUSE DESCONTO!",
                    "VERIFIQUE!");
            alert.initModality(Modality.WINDOW_MODAL);
            alert.initOwner(getTable().getScene().getWindow());
            alert.showAndWait();
            recalcItem(getFatDoctoIBean());
            return false;
        }else {
            // The gross total is unit times quantity, a null quantity counting as zero: quantity 2
            // at 12.00 gives 24.00.
            getFatDoctoIBean().setValorUnitario(val);
            reloadMaxDescontos();
            valorItem.setValue(fatDoctoIBean.getValorUnitario());
            getFatDoctoIBean().setValorTotal(val.multiply(defaultIfNull(getFatDoctoIBean().getQtde(),BigDecimal.ZERO)));
            System.out.println(getFatDoctoIBean().getValorTotal());
            // Both item discounts are reset to zero before the recalculation.
            getFatDoctoIBean().setDescPercUnitario(BigDecimal.ZERO);
            getFatDoctoIBean().setDescValorUnitario(BigDecimal.ZERO);
            recalcItem(getFatDoctoIBean());
            return true;

        }
    }

    /**
     * Applies a new quantity. For a série whose nature is Entrada, unless D27TipoMovimentacao is
     * X, the total is kept and the unit price re-derived; otherwise the total is re-derived from
     * the unit price. The quantity itself reaches the bean through the editor binding.
     */
    public void changeQtde(BigDecimal val) {

        // A document without a série nature counts as not Entrada.
        if (Try.ofFailable(()->getFatDoctoCBeanPA().getBean().getSerieNatureza().equalsIgnoreCase("Entrada"))
                .orElse(false)
                &&
                !diretiva.getD27TipoMovimentacao().equalsIgnoreCase("X")
        ){
            // HALF_UP is a rounding mode, not a scale, so the
            // result keeps scale 6. val must be nonzero and have at most six decimals, or setScale
            // or divide throws.
            getFatDoctoIBean().setValorUnitario(
                    getFatDoctoIBean().getValorTotal()
                            .setScale(6).divide(val.setScale(6), RoundingMode.HALF_UP));
        }else{
            // A null unit price counts as 1. Both operands get scale 6, so the product has scale
            // 12: 2 at 3.5 gives 7.000000000000. setScale(6) without a rounding mode throws when
            // either value has more than six decimals.
            getFatDoctoIBean().setValorTotal(val.setScale(6)
                    .multiply(defaultIfNull(getFatDoctoIBean()
                            .getValorUnitario(),BigDecimal.ONE).setScale(6)));
        }

        System.out.println("edit.getRowValue().getQtde()>>>>"+val);
        System.out.println("getFatDoctoIBean().getQtde()>>>>" + getFatDoctoIBean().getQtde());

        recalcItem(getFatDoctoIBean());
    }

    /**
     * Applies a new gross total. With a quantity the unit price is re-derived; without one the
     * quantity is.
     */
    public void changeTotalBruto(BigDecimal val) {

        BigDecimal qtde = defaultIfNull(getFatDoctoIBean().getQtde(), BigDecimal.ZERO);

        if (qtde.compareTo(BigDecimal.ZERO) == 0) {
            BigDecimal vlUni = defaultIfNull(getFatDoctoIBean().getValorUnitario(), BigDecimal.ONE);
            fatDoctoIBean.setValorUnitario(vlUni);
            // With no quantity, the unit price is kept (1 when null) and the quantity is derived
            // from it. For example, a total of 50 with no unit price gives unit 1 and quantity 50.
            // The result keeps val's scale.
            getFatDoctoIBean().setQtde(val.divide(getFatDoctoIBean().getValorUnitario(),RoundingMode.HALF_UP));
        } else {
            // The quotient keeps val's scale, rounded half up: 10.00 over a quantity of 3 gives
            // 3.33.
            getFatDoctoIBean().setValorUnitario(val.divide(getFatDoctoIBean().getQtde(),RoundingMode.HALF_UP));
        }
        System.out.println("changeTotalBruto>>>>" + val);
        System.out.println("changeTotalBruto.getQtde()>>>>"+ getFatDoctoIBean().getQtde());
        System.out.println("changeTotalBruto.setValorUnitario()>>>>"+ getFatDoctoIBean().getValorUnitario());

        recalcItem(getFatDoctoIBean());
    }

    /**
     * Applies a discount value per unit. The row's percent is cleared first; zero makes the net
     * unit column editable again, and a value above the unit price is refused. Otherwise the net
     * unit, percent and net total are derived and the net unit column is locked.
     */
    public void changeItemDescValor(BigDecimal val, FatDoctoI rowValue) {

        System.out.println("valorDesconto" + val);
        rowValue.setDescPercUnitario(BigDecimal.ZERO);
        if(val.compareTo(BigDecimal.ZERO) == 0) {
            itemListController.getItemVlUniLiqColumn().setEditable(true);
        }
        else if(val.compareTo(getFatDoctoIBean().getValorUnitario())>0) {
            // On refusal the value is not stored and the row's percent stays at zero.
            Alert alert = getAlert(Alert.AlertType.WARNING,"Atenção",
                    "Valor desconto: "+val+",\n maior que o valor unitário:"+
                            getFatDoctoIBean().getValorUnitario(),
                    "VERIFIQUE!");
            alert.initModality(Modality.WINDOW_MODAL);
            alert.initOwner(getTable().getScene().getWindow());
            alert.showAndWait();
            getTable().refresh();
            return;
        } else {
            System.out.println("getValorUnitario:"+getFatDoctoIBean().getValorUnitario());
            // Net unit equals unit minus the discount.
            getFatDoctoIBean().setValorUnitarioLiquido(getFatDoctoIBean().getValorUnitario().subtract(val));
            System.out.println("getValorUnitarioLiquido:"+getFatDoctoIBean().getValorUnitarioLiquido());

            // The percent keeps the scale of the difference: a unit price of 20.000000 and a
            // discount of 5.000000 give (5.000000 × 100) / 20.000000 = 25.000000.
            getFatDoctoIBean().setDescPercUnitario(
                    getFatDoctoIBean().getValorUnitario()
                            .subtract(getFatDoctoIBean().getValorUnitarioLiquido())
                            .multiply(BigDecimal.valueOf(100L))
                            .divide(getFatDoctoIBean().getValorUnitario(),RoundingMode.HALF_UP));
            System.out.println("getDescPercUnitario:"+getFatDoctoIBean().getDescPercUnitario());
            getFatDoctoIBean().setValorTotalLiquido(getFatDoctoIBean().getValorUnitarioLiquido().multiply(getFatDoctoIBean().getQtde()));
            itemListController.getItemVlUniLiqColumn().setEditable(false);
        }
        // recalcItem next re-derives the discount value from the stored percent, which in the
        // example above is 20.000000 × 0.250000 = 5.000000000000.
        rowValue.setDescValorUnitario(val);
        recalcItem(getFatDoctoIBean());
    }

    /**
     * Applies a discount percent per unit. Zero clears the value and unlocks the net unit column,
     * and more than 100 is refused. Otherwise the discount value, net unit and net total are
     * derived and the column is locked.
     */
    public void changeItemDescPerc(BigDecimal val, FatDoctoI rowValue) {

        System.out.println("Desconto %:" + val);

        if(val.compareTo(BigDecimal.ZERO) == 0) {
            rowValue.setDescValorUnitario(BigDecimal.ZERO);
            itemListController.getItemVlUniLiqColumn().setEditable(true);
        }
        else if(val.compareTo(BigDecimal.valueOf(100))>0) {
            Alert alert = getAlert(Alert.AlertType.WARNING, "Atenção",
                    "Valor desconto: " + val + ",\n maior que o 100%",
                    "VERIFIQUE!");
            alert.initModality(Modality.WINDOW_MODAL);
            alert.initOwner(getTable().getScene().getWindow());
            alert.showAndWait();
            getTable().refresh();
            return;
        } else {
            itemListController.getItemVlUniLiqColumn().setEditable(false);

            // Stores the percent and a first discount value in the item being edited.
            recalcDescontoValor(val);
            // The percentage is first cut to two decimals with HALF_DOWN, then divided by 100
            // exactly. For example, 12.345 becomes 12.34, then 0.1234, so a unit price of 10.00
            // gives a discount of 1.234000. This value replaces the one recalcDescontoValor
            // just set.
            final BigDecimal descValor =
                    getFatDoctoIBean().getValorUnitario().multiply(val.setScale(2, BigDecimal.ROUND_HALF_DOWN)
                            .divide(BigDecimal.valueOf(100)));
            System.out.println("descValor" + descValor);
            System.out.println("getFatDoctoIBean().getValorUnitario()"+ getFatDoctoIBean().getValorUnitario());
            System.out.println("val.divide(BigDecimal.valueOf(100), BigDecimal.ROUND_HALF_UP)>>"+val.divide(BigDecimal.valueOf(100), RoundingMode.HALF_UP));
            getFatDoctoIBean().setDescValorUnitario(descValor);

            final BigDecimal unitarioLiquido = getFatDoctoIBean().getValorUnitario().
                    subtract(getFatDoctoIBean().getDescValorUnitario());
            getFatDoctoIBean().setValorUnitarioLiquido(unitarioLiquido);
            getFatDoctoIBean().setValorTotalLiquido(getFatDoctoIBean().getValorUnitarioLiquido().multiply(getFatDoctoIBean().getQtde()));
        }
        rowValue.setDescPercUnitario(val);
        recalcItem(getFatDoctoIBean());
    }

    /**
     * Applies a document-level discount value. Zero clears both fields. A value above total
     * products is refused and reset to zero without recomputing totals. Otherwise the percent is
     * derived and shown, and totals are recomputed over the item master list.
     */
    public void changeDoctoDescValor(BigDecimal val, FatDoctoC rowValue) {

        System.out.println("valorDesconto" + val);
        rowValue.setDescontodoctoPerc(BigDecimal.ZERO);
        if(val.compareTo(BigDecimal.ZERO) == 0) {
            rowValue.setDescontodoctoValor(BigDecimal.ZERO);
            getLancamentoTotaisController().getDescontoDoctoPerc().setNumber(BigDecimal.ZERO);
        }
        else if(val.compareTo(getFatDoctoCBeanPA().getBean().getTotalprodutos())>0) {
            // The check compares with total products, while the message shows total net products.
            Alert alert = getAlert(Alert.AlertType.WARNING,"Atenção",
                    "Valor desconto: "+val+",\n maior que o Total liquido dos produtos:"+
                            getFatDoctoCBeanPA().getBean().getTotalliquidoprodutos(),
                    "VERIFIQUE!");
            alert.initModality(Modality.WINDOW_MODAL);
            alert.initOwner(getTable().getScene().getWindow());
            alert.showAndWait();
            rowValue.setDescontodoctoValor(BigDecimal.ZERO);
            return;
        } else {
            // T − (T − val) reduces to val, so the percent is val × 100 / T at scale 6, half up:
            // 30 off a total of 200 gives 15.000000.
            getFatDoctoCBeanPA().getBean().setDescontodoctoPerc(getFatDoctoCBeanPA().getBean().getTotalprodutos().setScale(6,BigDecimal.ROUND_HALF_DOWN)
                    .subtract(getFatDoctoCBeanPA().getBean().getTotalprodutos().setScale(6,BigDecimal.ROUND_HALF_DOWN)
                            .subtract(val.setScale(6,BigDecimal.ROUND_HALF_DOWN)))
                    .multiply(BigDecimal.valueOf(100L))
                    .divide(getFatDoctoCBeanPA().getBean().getTotalprodutos().setScale(6,BigDecimal.ROUND_HALF_DOWN),
                            RoundingMode.HALF_UP));

            // Writing the percent field fires its listener from setUpTextFieldBindings. When the
            // document total is above zero, that listener runs changeDoctoDescPerc, which writes a
            // value back into the value field.
            getLancamentoTotaisController().getDescontoDoctoPerc().setNumber(getFatDoctoCBeanPA().getBean().getDescontodoctoPerc());
        }
        fatDoctoCQueryService.recalcTotais(getFatDoctoCBeanPA().getBean(),itemListController.getMasterData());
    }

    /**
     * Applies a document-level discount percent. Zero clears the value and returns, and more than
     * 100 is refused. Otherwise recalcDescontoValorDocto derives the value. Totals are not
     * recomputed here; onDoctoDescontoChanged reloads the labels afterwards.
     */
    public void changeDoctoDescPerc(BigDecimal val, FatDoctoC rowValue) {

        System.out.println("Desconto %:" + val);
        if(val.compareTo(BigDecimal.ZERO) == 0) {
            rowValue.setDescontodoctoValor(BigDecimal.ZERO);
            getLancamentoTotaisController().getDescontoDoctoVal().setNumber(BigDecimal.ZERO);
            return;
        }
        else if(val.compareTo(BigDecimal.valueOf(100))>0) {
            Alert alert = getAlert(Alert.AlertType.WARNING, "Atenção",
                    "Valor desconto: " + val + ",\n maior que o 100%",
                    "VERIFIQUE!");
            alert.initModality(Modality.WINDOW_MODAL);
            alert.initOwner(getTable().getScene().getWindow());
            alert.showAndWait();
            getTable().refresh();
            return;
        } else {
            recalcDescontoValorDocto(val.setScale(6,BigDecimal.ROUND_HALF_DOWN));
        }
    }

    private void recalcDescontoValorDocto(final BigDecimal val) {
        getFatDoctoCBeanPA().getBean().setDescontodoctoPerc(val);
        // Value equals total products at scale 6 times the percent over 100 (at the percent's
        // scale, half up). 15.000000 on 200 gives 0.150000 × 200.000000 = 30.000000000000.
        final BigDecimal descValor =
                getFatDoctoCBeanPA().getBean().getTotalprodutos().setScale(6,BigDecimal.ROUND_HALF_DOWN).multiply(val.divide(BigDecimal.valueOf(100), BigDecimal.ROUND_HALF_UP));
        System.out.println("descValor DOCTO:" + descValor);
        getFatDoctoCBeanPA().getBean().setDescontodoctoValor(descValor);
        getLancamentoTotaisController().getDescontoDoctoVal().setNumber(descValor);
    }


    /**
     * Stores the percent, null as zero, and derives the per-unit discount value from it. A null
     * unit price is stored as zero first.
     */
    private void recalcDescontoValor(final BigDecimal val) {
        getFatDoctoIBean().setDescPercUnitario(defaultIfNull(val, BigDecimal.ZERO));
        getFatDoctoIBean().setValorUnitario(defaultIfNull(getFatDoctoIBean().getValorUnitario(), BigDecimal.ZERO));
        // 12.345000 percent on a unit price of 10 gives 0.123450 × 10.000000 = 1.234500000000.
        // recalcItem calls this first, so every item recalculation re-derives the value from the
        // stored percent.
        final BigDecimal descValor = getFatDoctoIBean().getValorUnitario().setScale(6,BigDecimal.ROUND_HALF_DOWN)
                .multiply(val.divide(BigDecimal.valueOf(100), BigDecimal.ROUND_HALF_UP));
        System.out.println("descValor" + descValor);
        getFatDoctoIBean().setDescValorUnitario(descValor);
    }


    /**
     * Creates a document of the given type for the current user through the command service and
     * loads it. Any failure is printed and shown as an alert.
     */
    public void createLcto(TipoLcto tipo) {

        try {
            FatDoctoC fatDoctoC = fatDoctoCCommandService.create(MainWindow.USUARIO, tipo);
            loadLcto(fatDoctoC);
        } catch (Exception e) {

            e.printStackTrace();
            getAlertError(e,"ERRO AO INICIAR LCTO",getTable().getScene().getWindow());
        }


    }

  public void createLcto(Diretiva diretiva, FatTransacao fatTransacao ) {
    // The new document is a VENDA for the current user, takes the given transaction, and is shown
    // at once through loadLcto.
    FatDoctoC fatDoctoC = fatDoctoCCommandService.create(MainWindow.USUARIO, TipoLcto.VENDA, 1);
    // Without a transaction the new document loads as created; with one, changeTransacao applies
    // it first.
    if (fatTransacao == null) {
      loadLcto(fatDoctoC);
    } else {
      loadLcto(fatDoctoCQueryService.changeTransacao(fatDoctoC, fatTransacao));
    }
  }

  /**
   * Reloads a document by controle. The transaction listener is detached during the load, so the
   * transaction set by reloadTransacaoDetails does not start a nested changeTransacao reload. The
   * other loadLcto overloads keep it attached.
   */
  public void loadLcto(Long controle) {
    FatDoctoC fatDoctoC =
      fatDoctoCQueryService.getOne(controle);
    removeFatTransacaoListener();
    loadLcto(fatDoctoC);
    createFatTransacaoListener();
  }

  /**
   * An empty Optional does nothing.
   */
  public void loadLcto(Optional<FatDoctoC> fatDoctoC) {
    fatDoctoC.ifPresent(f -> loadLcto(f));
  }

  /**
   * Puts a document on screen. It enables the buttons and the marketplace tab, resolves the
   * Diretiva, fills every view through reloadLctoDetails, applies the lock, checks orders and
   * status again, and sets the item discount controls from D144.
   */
  public void loadLcto(FatDoctoC fatDoctoC) {

    btnAutoriza.setDisable(false);
    getBtnSave().setDisable(false);
    marketPlaceTab.setDisable(StringUtils.isBlank(fatDoctoC.getMarketPlaceOrderCode()));
    if (!StringUtils.isBlank(fatDoctoC.getMarketPlaceOrderCode())) {
      reloadMarketPlaceStatus(fatDoctoC);
    }

    // The Diretiva is found by branch id, 1 when the document has no branch, and transaction code.
    // Any failure yields a fresh Diretiva instead of an exception.
    diretiva =
        Try.ofFailable(
                () ->
                    fatTransacaoQueryService
                        .getByTransacaoCodigo(
                            Try.ofFailable(() -> fatDoctoC.getFilial().getId()).orElse(1),
                            fatDoctoC.getFatTransacao().getCodigo()))
            .orElse(new Diretiva());

    // Also stored on the document, where the status text and the credit check read it.
    fatDoctoC.setDiretiva(diretiva);
    btnAutoriza.setDisable(false);
    this.reloadLctoDetails(fatDoctoC);

    // The lock is evaluated before blockValues binds the controls to it.
    lctoBloked.setValue(fatDoctoCQueryService.lctoBlocked(MainWindow.USUARIO, fatDoctoC));
    lctoBloked.removeListener(lctoBlokedListener);
    lctoBloked.addListener(lctoBlokedListener);
    this.blockValues();

    // A failure here only prints and disables the authorise button; the document stays loaded.
    try {
        fatDoctoCCommandService.verificaPedidos(fatDoctoC.getControle(), MainWindow.USUARIO);
        fatDoctoCQueryService.verificaStatusLcto(MainWindow.USUARIO, fatDoctoC);
    } catch (Exception e) {
      e.printStackTrace();
      btnAutoriza.setDisable(true);
    }

    // Item discount fields, columns and tooltips follow D144InformeDescontoItem.
    getItemEditController().getDescontoVal()
        .setDisable(!diretiva.isD144InformeDescontoItem());
    getItemEditController().getDescontoPerc()
        .setDisable(!diretiva.isD144InformeDescontoItem());
    itemListController.getItemDescontoColumn().setEditable(diretiva.isD144InformeDescontoItem());
    itemListController.getItemDescontoValorColumn().setEditable(diretiva.isD144InformeDescontoItem());

    if (diretiva.isD144InformeDescontoItem()) {
      this.getItemEditController().getDescontoValorTooltip()
          .setText("Desconto no valor unitário");
      this.getItemEditController().getDescontoPercentualTooltip()
          .setText("Percentual de desconto no valor unitário");

    } else {
      this.getItemEditController().getDescontoValorTooltip()
          .setText("Desconto desabilitado p/ esta transação");
      this.getItemEditController().getDescontoPercentualTooltip()
          .setText("Desconto desabilitado p/ esta transação");
    }
    // The freight type is read from the bean as it stands after reloadLabels replaced it.
    transpVolumesController
        .getTipoFrete()
        .getSelectionModel()
        .select(getFatDoctoCBeanPA().getBean().getFrete());
		// onLoad true keeps the carrier fields stored in the document instead of copying them from
		// the carrier record.
		reloadCadastroTransportadorDetails(fatDoctoC.getCadCadastroTransp() , true);

    // The edit tab opens only if a row is still selected in the reloaded list.
    editarItem.setDisable(
        itemListController.getItemTable().getSelectionModel().getSelectedIndex() < 0);
    
  }

  /**
   * Fills every view from a document and puts it in the adapter. The previous document's price
   * table is captured first, to compare with the new one later.
   */
  private void reloadLctoDetails(FatDoctoC fatDoctoC) {
    editarItem.setDisable(true);
    FatListaPrecoTabela oldTabela =
        Try.ofFailable(() -> getFatDoctoCBeanPA().getBean().getFatListaPrecoTabela()).orElse(null);
    if (fatDoctoC != null) {
      // Parcels cannot be edited before the document has a controle.
      parcelaTable.setDisable(fatDoctoC.getControle().longValue() == 0);
      // reloadCadastroDetails runs before setBean, so it reads and writes the document that was on
      // screen until now. The incoming document is put in place on the next step.
      setCadastroSelectedOld(fatDoctoC.getCadCadastro());
      reloadCadastroDetails(fatDoctoC.getCadCadastro());
      getFatDoctoCBeanPA().setBean(fatDoctoC);

      reloadSerieDetails(getFatDoctoCBeanPA().getBean().getSerie());
      reloadTransacaoDetails(getFatDoctoCBeanPA().getBean().getFatTransacao());
      System.out.println("CADFilial:" + fatDoctoC.getFilial());
      filialComboBox.getSelectionModel().select(fatDoctoC.getFilial());

      dest.setText(Try.ofFailable(() -> getFatDoctoCBeanPA().getBean().getCadCadastro().getId() + "").orElse(""));
      // Name and CPF/CNPJ come from the document itself when it has no destination, or when the
      // picked destination differs from the old one.
      if (getFatDoctoCBeanPA().getBean().getCadCadastro() == null
          || (getCadastroSelectedOld() != null
              && cadastroSelected.getId() != getCadastroSelectedOld().getId())) {
        lookupDest.setText(fatDoctoC.getNome());
        cpfCnpj.setText(fatDoctoC.getCnpjCpf());
      }

      // The thread only posts work back to the FX thread, so the seller lookup, by id or -1 when
      // there is none, runs later on the FX thread.
      new Thread(
              () ->
                  javafx.application.Platform.runLater(
                      () ->
                          reloadCadastroVendedorDetails(
                              cadastroVendedorLookupController
                                  .getQueryService()
                                  .getOne(
                                      (Integer)
                                          ObjectUtils.defaultIfNull(
                                              getFatDoctoCBeanPA().getBean().getCadastroVendedorId(),
                                              -1)))))
          .start();

      // Correction letters and accounting entries are loaded only for saved documents, and only
      // into tables that exist.
      new Thread(
              () ->
                  javafx.application.Platform.runLater(
                      () -> {
                        if (getFatDoctoCBeanPA().getBean().getControle() > 0) {

                          if (getLancamentoCartaCorrecaoController().getTable() != null) {

                            getLancamentoCartaCorrecaoController()
                                .getTable()
                                .setItems(
                                    FXCollections.observableList(
                                        fatDoctoCCceRepository.findByFatDoctoC(fatDoctoC)));
                            getLancamentoCartaCorrecaoController().getTable().refresh();
                          }

                          if (lancamentoContaLctoController.getContabLctoTable() != null) {
                            lancamentoContaLctoController
                                .getContabLctoTable()
                                .setItems(
                                    FXCollections.observableList(
                                        getContabLctoQueryService().findByFatDoctoC(fatDoctoC)));
                            lancamentoContaLctoController.getContabLctoTable().refresh();
                          }
                        }
                      }))
          .start();

      try {
        // Selects the stored table by id. The chosen table carries the incoming document's own
        // table id, so changeTabelaPreco skips its dialog while the bean holds that id and only
        // syncs tabelaPrecoId. No match selects nothing.
        new Thread(
                () ->
                    javafx.application.Platform.runLater(
                        () -> {
                          tabelaPrecoComboBox
                              .getSelectionModel()
                              .select(
                                  getTabelaPrecoComboBox().getItems().parallelStream()
                                      .filter(
                                          fatListaPrecoTabela ->
                                              fatListaPrecoTabela
                                                  .getId()
                                                  .getTabelaId()
                                                  .equals(fatDoctoC.getFatListaPrecoTabelaId()))
                                      .findFirst()
                                      .orElse(null));

                          changeTabelaPreco(
                              oldTabela,
                              tabelaPrecoComboBox.getSelectionModel().getSelectedItem());
                        }))
            .start();
      } catch (Exception e) {
        e.printStackTrace();
      }

      try {

        // The stored timestamp becomes a date in the machine's zone. For example, 02:00 UTC shows
        // as the previous day in a UTC-3 zone. A null date clears the field.
        emissao
            .setLocalDate(fatDoctoC.getEmissao() == null ? null :
                Instant.ofEpochMilli(fatDoctoC.getEmissao().getTime())
                    .atZone(ZoneId.systemDefault())
                    .toLocalDate());

      } catch (Exception e) {
        e.printStackTrace();
      }

      try {

        // Converted in the same way as the emission date. Setting either field fires its listener,
        // and onEmissaoChanged turns a date after today back into the previous one.
        entradaSaida
            .setLocalDate(fatDoctoC.getDataentradasaida() == null ? null :
                Instant.ofEpochMilli(fatDoctoC.getDataentradasaida().getTime())
                    .atZone(ZoneId.systemDefault())
                    .toLocalDate());

      } catch (Exception e) {
        e.printStackTrace();
      }

      // Parcels of the document (fatura equal to controle), sorted by parcel number.
      new Thread(
              () ->
                  javafx.application.Platform.runLater(
                      () ->
                          reloadParcelaList(
                              FXCollections.observableArrayList(
                                  financRpQueryService
                                      .findByFatura(
                                          getFatDoctoCBeanPA().getBean().getControle().longValue())
                                      .parallelStream()
                                      .sorted(Comparator.comparing(FinancRp::getParcela))
                                      .collect(Collectors.toList())))))
          .start();

      itemListController.reloadItens(getFatDoctoCBeanPA().getBean().getItems());

      // Recomputes the totals over the items and puts the result back into the adapter.
      reloadLabels(getFatDoctoCBeanPA().getBean());
    }
  }

  @FXML
  public void actionLookupTransacao() {
        // A transaction without a code cannot be searched; the alert text carries an update
        // statement for that row.
        if (getFatDoctoCBeanPA().getBean().getFatTransacao().getCodigo()==null) {
            Alert alert = getAlert(Alert.AlertType.ERROR, "ERRO AO SALVAR LANÇAMENTO!",
                    " ERRO NA TRANSAÇÃO INFORMADA!\n VERIFIQUE!", "Código da Transação está nulo, corriga no BANCO DE DADOS:\nupdate empresa1.fat_transacao set filial_id = 1, codigo = id;");
            alert.initOwner(getTable().getScene().getWindow());
            alert.showAndWait();
            return;
        }

    showModal(
        fatTransacaoLookupController.getFxmlLoader().getRoot(),
        "Pesquisar Transação",
        anchorPane.getScene().getWindow());
  }

  @FXML
  public void actionLookupSerie() {
    showModal(
        serieLookupController.getFxmlLoader().getRoot(),
        "Pesquisar Série",
        anchorPane.getScene().getWindow());
  }

  /**
   * The list is refreshed before the modal opens.
   */
  @FXML
  public void actionLookupCadastro() {
    cadastroLookupController.actionRefreshList();
    showModal(
        cadastroLookupController.getFxmlLoader().getRoot(),
        "Pesquisar Destinatário(Cliente/Fornecedor)",
        anchorPane.getScene().getWindow());
  }

  /**
   * The lookup receives the current price list and table so that it can show prices for them.
   */
  @FXML
  public void actionLookupProduto() {
    fatProdutoLookupController
        .setListaPreco(listaPrecoComboBox.getSelectionModel().getSelectedItem());
    fatProdutoLookupController
        .setTabela(tabelaPrecoComboBox.getSelectionModel().getSelectedItem());
    showModal(
        fatProdutoLookupController.getFxmlLoader().getRoot(),
        "Pesquisar Produto",
        anchorPane.getScene().getWindow());
  }

  @FXML
  public void actionLookupTextoAdic() {
    showModal(
        textoAdicionalLookupController.getFxmlLoader().getRoot(),
        "Pesquisar Textos adicionais",
        anchorPane.getScene().getWindow());
  }

  /**
   * The driver lookup is set to drivers and refreshed each time, before it is shown.
   */
  @FXML
  public void actionLookupMotorista() {
    cadastroLookupControllerMotorista2.setTipoCadastro(TipoCadastro.MOTORISTAS);
    cadastroLookupControllerMotorista2.actionRefreshList();
    showModal(
        cadastroLookupControllerMotorista2.getFxmlLoader().getRoot(),
        "Pesquisar Motoristas",
        getTable().getScene().getWindow());
  }

  /**
   * Takes the lookup's selection; null clears it.
   */
  public void reloadCadastroMotoristaDetails(Object lookupSelected) {
    setCadastroMotoristaSelected(
        lookupSelected != null ? (CadCadastro) lookupSelected : null);
    reloadCadastroMotoristaDetails();
  }

  /**
   * Shows the driver's id and name. With a vehicle, its description, plate, RNTRC and, for a
   * municipality id above 0, the state are copied into transport fields bound to the document;
   * failures are printed. A null driver clears only id and name.
   */
  private void reloadCadastroMotoristaDetails() {
    if (cadastroMotoristaSelected == null) {
      transpVolumesController.getMotorista().setText("");
      transpVolumesController.getLookupMotorista().setText("");
    } else {
      transpVolumesController.getMotorista().setText(cadastroMotoristaSelected.getId() + "");
      transpVolumesController
          .getLookupMotorista()
          .setText(cadastroMotoristaSelected.getRazaoSocial());
      if (cadastroMotoristaSelected.getCadVeiculo() != null) {
        try {
          transpVolumesController
              .getDescVeiculo()
              .setText(cadastroMotoristaSelected.getCadVeiculo().getDescricaoVeiculo());
          transpVolumesController
              .getPlacaVeiculo()
              .setText(cadastroMotoristaSelected.getCadVeiculo().getPlaca1());
          transpVolumesController.getRntrc()
              .setText(cadastroMotoristaSelected.getCadVeiculo().getRntrc());
          if (cadastroMotoristaSelected.getCadVeiculo().getCadMunId() > 0) {
            CadMun cadMun =
                cadMunQueryService.get(cadastroMotoristaSelected.getCadVeiculo().getCadMunId());

            transpVolumesController
                .getUfVeiculo()
                .getSelectionModel()
                .select(cadMun.getUf().trim());
          }

        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    }
  }

  @FXML
  public void actionLookupTransportador() {
    cadastroLookupControllerTransportador.setTipoCadastro(TipoCadastro.TRANSPORTADORES);
    cadastroLookupControllerTransportador.actionRefreshList();
    showModal(
      cadastroLookupControllerTransportador.getFxmlLoader().getRoot(),
        "Pesquisar Transportadores",
        getTable().getScene().getWindow());
  }

	/**
	 * Sets the carrier from a lookup selection. onLoad true keeps the carrier fields stored in the
	 * document.
	 */
	public void reloadCadastroTransportadorDetails(Object lookupSelected, boolean onLoad) {
    setCadastroTransportadorSelected(
        lookupSelected != null ? (CadCadastro) lookupSelected : null);
    reloadCadastroTransportadorDetails(onLoad);
	}

  /**
   * Null clears only the carrier id and name. Otherwise the carrier is set on the document and,
   * unless onLoad, its city, CPF/CNPJ, address, name, IE/RG and state are copied on the FX thread
   * into the document and its fields.
   */
  private void reloadCadastroTransportadorDetails(boolean onLoad) {
    if (cadastroTransportadorSelected == null) {
        transpVolumesController.getTransp().setText("");
        transpVolumesController.getLookupTransp().setText("");
        } else {
     	  transpVolumesController.getTransp().setText(cadastroTransportadorSelected.getId() + "");
        	transpVolumesController.getLookupTransp().setText(cadastroTransportadorSelected.getRazaoSocial());
	    	getFatDoctoCBeanPA().getBean().setCadCadastroTransp(cadastroTransportadorSelected);
				Platform.runLater(
					()->{
						// on load the document keeps its stored carrier data
						if (onLoad)
							return;
						getFatDoctoCBeanPA().getBean().setTranspCidade(
									Try.ofFailable(()->cadastroTransportadorSelected.getCadMun().getMunicipio().trim()).orElse(""));
							transpVolumesController.getCidadeTransp().setText(getFatDoctoCBeanPA().getBean().getTranspCidade());
							// Case-sensitive: only Fisica selects CPF and RG. Any other value,
							// null included, selects inscrição federal and inscrição estadual.
							boolean fisica =
							StringUtils.defaultString(cadastroTransportadorSelected.getPessoa()).equals("Fisica");

							getFatDoctoCBeanPA().getBean().setTranspCnpjCpf(
								StringUtils.defaultString(
								fisica
								? cadastroTransportadorSelected.getCpf()
								: cadastroTransportadorSelected.getInscricaoFederal()));
							transpVolumesController .getCpfCnpjTransp().setText(getFatDoctoCBeanPA().getBean().getTranspCnpjCpf());
							getFatDoctoCBeanPA().getBean()
								.setTranspEndereco(StringUtils.defaultString(cadastroTransportadorSelected.getEndereco()));

							transpVolumesController
								.getEnderecoTransp()
								.setText(getFatDoctoCBeanPA().getBean().getTranspEndereco());
							getFatDoctoCBeanPA().getBean()
								.setTranspNome(StringUtils.defaultString(cadastroTransportadorSelected.getRazaoSocial()));
							transpVolumesController
								.getTranspNome()
								.setText(getFatDoctoCBeanPA().getBean().getTranspNome());
							getFatDoctoCBeanPA().getBean()
								.setTranspIeRg(
									StringUtils.defaultString(
										fisica
												? cadastroTransportadorSelected.getRg()
												: cadastroTransportadorSelected.getInscricaoEstadual()));
							transpVolumesController
								.getIeRgTransp()
								.setText(getFatDoctoCBeanPA().getBean().getTranspIeRg());

							// State and city fall back to empty text when the carrier has no
							// municipality.
							getFatDoctoCBeanPA().getBean()
								.setTranspUf(
									Try.ofFailable(
												() ->
										cadastroTransportadorSelected.getCadMun().getCadEstado().getUf().trim())
											.orElse(""));
							transpVolumesController
								.getUfTransp()
								.getSelectionModel()
								.select(getFatDoctoCBeanPA().getBean().getTranspUf());

						
					});
		}
	}

  @FXML
  void actionLookupCondPg() {}

  @FXML
  void actionLookupListaPreco() {}

  @FXML
  void actionLookupTabelaPreco() {}

  /**
   * The seller lookup is set to sellers and refreshed each time, before it is shown.
   */
  @FXML
  public void actionLookupVendedor() {
    cadastroVendedorLookupController.setTipoCadastro(TipoCadastro.VENDEDORES);
    cadastroVendedorLookupController.actionRefreshList();
    showModal(
        cadastroVendedorLookupController.getFxmlLoader().getRoot(),
        "Pesquisar Vendedor",
        anchorPane.getScene().getWindow());
  }
 
	/**
	 * Parses both stored XML texts into tree views and adds them to their panes. A blank text
	 * shows a NODATA placeholder tree instead.
	 */
	@FXML
	public void selectNfeTab() {
		 
		String nfexml = getFatDoctoCBeanPA().getBean().getNfexml();
		if (StringUtils.isNotBlank(nfexml))
			anchorPaneXml.getChildren()
					.add(TreeTableViewUtils.createTreeTableView(nfexml, labelXml));
		else
			anchorPaneXml.getChildren().add(
					TreeTableViewUtils.createTreeTableView("<NODATA>Não há XML!</NODATA>",
							labelXml));
		
		String nfexmldistribuicao = getFatDoctoCBeanPA().getBean().getNfexmldistribuicao();
		if (StringUtils.isNotBlank(nfexmldistribuicao))
			anchorPaneDist.getChildren()
					.add(TreeTableViewUtils.createTreeTableView(nfexmldistribuicao, label));
		else
			anchorPaneDist.getChildren().add(
					TreeTableViewUtils.createTreeTableView(
							"<NODATA>Não há XML!</NODATA>", label));
	

	}

	 
	/**
	 * Loads every lookup and connects it to this screen. registerLookup receives reflected Method
	 * objects, and Class.getMethod only finds public methods. The reloadXDetails(Object) and
	 * actionLookupX() targets must therefore stay public with these signatures; otherwise the
	 * NoSuchMethodException is only printed and that lookup stays unregistered.
	 */
	private void setUpLookups() {
		 
		fatTransacaoLookupController.load();
		try {
			fatTransacaoLookupController
					.registerLookup(
							this,
							this.getClass().getMethod("reloadTransacaoDetails",
									new Class[] { Object.class }),
							this.getClass().getMethod("actionLookupTransacao",
									new Class[] {}), transacao);
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		}

		serieLookupController.load();

		try {
			serieLookupController
					.registerLookup(this, this.getClass()
							.getMethod("reloadSerieDetails",
									new Class[] { Object.class }), this
							.getClass().getMethod("actionLookupSerie",
									new Class[] {}), serie);
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		}

		cadastroLookupController.load();
		try {
			cadastroLookupController.registerLookup(this, this.getClass()
					.getMethod("reloadCadastroDetails",
							new Class[] { Object.class }), this.getClass()
					.getMethod("actionLookupCadastro", new Class[] {}), dest);
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		}

		cadastroVendedorLookupController.load();
		try {
			cadastroVendedorLookupController.registerLookup(this, this
					.getClass().getMethod("reloadCadastroVendedorDetails",
							new Class[] { Object.class }), this.getClass()
					.getMethod("actionLookupVendedor", new Class[] {}),
					vendedor);
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		}

		fatProdutoLookupController.load();
		try {
			fatProdutoLookupController.registerLookup(this, this.getClass()
					.getMethod("reloadProdutoDetails",
							new Class[] { Object.class }), this.getClass()
					.getMethod("actionLookupProduto", new Class[] {}),
					itemEditController.getProduto());
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		}
		// The product is taken from the select button, Enter in the table or a double click. Each
		// path also puts the quantity cell into edit.
		fatProdutoLookupController.getBtnLookupSelect().addEventFilter(
				ActionEvent.ACTION, evt -> {
					selectLookupProduto();
				});
		fatProdutoLookupController.getTable().addEventFilter(
				KeyEvent.KEY_RELEASED, evt -> {
					if (evt.getCode().equals(KeyCode.ENTER)) {
						selectLookupProduto();
					}
				});

		fatProdutoLookupController.getTable().setOnMouseClicked(evt -> {
			if (evt.getClickCount() > 1) {
				selectLookupProduto();
			}
		});

		textoAdicionalLookupController.load();
		textoAdicionalLookupController.getBtnLookupSelect().addEventFilter(
				ActionEvent.ACTION, evt -> {
					changeDadosAdicionais();
				});
		textoAdicionalLookupController.getTable().addEventFilter(
				KeyEvent.KEY_RELEASED, evt -> {
					if (evt.getCode().equals(KeyCode.ENTER)) {
						changeDadosAdicionais();
					}
				});

		// F7 in the additional data area opens the text picker.
		getLancamentoTotaisController().getDadosAdicionais().addEventFilter(
				KeyEvent.KEY_RELEASED, evt -> {
					if (evt.getCode().equals(KeyCode.F7)) {
						showModal((Parent) textoAdicionalLookupController
										.getFxmlLoader().getRoot(),
								"Escolher Texto Adicional",
								anchorPane.getScene().getWindow());

					}
				});


		cadVeiculoLookupController.load();
		
		getItemEditController().getBtnLookUpVeiculo().addEventFilter(
				ActionEvent.ACTION, evt -> {
					actionLookupVeiculo();
				});

		// Vehicles open from the button or F7 in the vehicle field. Select, Enter or a double
		// click applies one.
		getItemEditController().getTextFieldLookupVeiculo().addEventFilter(
				KeyEvent.KEY_RELEASED, evt -> {
					if (evt.getCode().equals(KeyCode.F7)) {
						actionLookupVeiculo();
					}
				});

		cadVeiculoLookupController.getBtnLookupSelect().addEventFilter(
				ActionEvent.ACTION, evt -> {
					reloadLookupCadVeiculo();
				});
		
		cadVeiculoLookupController.getTable().addEventFilter(
				KeyEvent.KEY_RELEASED, evt -> {
					if (evt.getCode().equals(KeyCode.ENTER)) {
						reloadLookupCadVeiculo();
					}
				});
		
		cadVeiculoLookupController.getTable().setOnMouseClicked(evt -> {
					if (evt.getClickCount() > 1) {
						reloadLookupCadVeiculo();
					}
				});
		
		
		// On the transport tab, the driver button and F7 apply the driver lookup's current
		// selection.
		transpVolumesController.getBtnLookupMotorista().addEventFilter(
				ActionEvent.ACTION, evt -> {
					reloadLookupMotorista();
				});
		
		transpVolumesController.getMotorista().addEventFilter(
				KeyEvent.KEY_RELEASED, evt -> {
					if (evt.getCode().equals(KeyCode.F7)) {
						reloadLookupMotorista();
					}
				});
		
		
		// In the driver lookup, select, Enter or a double click applies the driver.
		cadastroLookupControllerMotorista2.load();
		cadastroLookupControllerMotorista2.getBtnLookupSelect().addEventFilter(
				ActionEvent.ACTION, evt -> {
					cadastroLookupControllerMotorista2.actionLookupSelect();
					reloadCadastroMotoristaDetails(cadastroLookupControllerMotorista2.getLookupSelected());
				});
		
		cadastroLookupControllerMotorista2.getTable().addEventFilter(
				KeyEvent.KEY_RELEASED, evt -> {
					if (evt.getCode().equals(KeyCode.ENTER)) {
						cadastroLookupControllerMotorista2.actionLookupSelect();
						reloadCadastroMotoristaDetails(cadastroLookupControllerMotorista2.getLookupSelected());
					}
				});
		
		cadastroLookupControllerMotorista2.getTable().setOnMouseClicked(evt -> {
					if (evt.getClickCount() > 1) {
						cadastroLookupControllerMotorista2.actionLookupSelect();
						reloadCadastroMotoristaDetails(cadastroLookupControllerMotorista2.getLookupSelected());
					}
				});

		// The carrier button and F7 apply the carrier lookup's current selection, copying the
		// carrier's data into the document.
		transpVolumesController.getBtnLookupTransp().addEventFilter(
				ActionEvent.ACTION, evt -> {
					reloadLookupTransportador();
				});
		
		transpVolumesController.getTransp().addEventFilter(
				KeyEvent.KEY_RELEASED, evt -> {
					if (evt.getCode().equals(KeyCode.F7)) {
						reloadLookupTransportador();
					}
				});
		 
		manutencaoPrecoController.load();

 
		cadastroLookupControllerTransportador.load();
		
		
		cadastroLookupControllerTransportador.getBtnLookupSelect().addEventFilter(
				ActionEvent.ACTION, evt -> {
					reloadLookupTransportador();
				});
		
		cadastroLookupControllerTransportador.getTable().addEventFilter(
				KeyEvent.KEY_RELEASED, evt -> {
					if (evt.getCode().equals(KeyCode.ENTER)) {
						reloadLookupTransportador();
					}
				});

		cadastroLookupControllerTransportador.getTable().setOnMouseClicked(evt -> {
			if (evt.getClickCount() > 1) {
				reloadLookupTransportador();
			}
		});
		
	}

	/**
	 * Selects in the lookup, then shows the driver's details.
	 */
	private void reloadLookupMotorista() {
		cadastroLookupControllerMotorista2.actionLookupSelect();
		reloadCadastroMotoristaDetails(cadastroLookupControllerMotorista2.getLookupSelected());
	}

	/**
	 * onLoad false: the carrier's data replaces the document's carrier fields.
	 */
	private void reloadLookupTransportador() {
		cadastroLookupControllerTransportador.actionLookupSelect();
		reloadCadastroTransportadorDetails(cadastroLookupControllerTransportador.getLookupSelected(), false);
	}

	/**
	 * Selects in the lookup, then copies the vehicle into the item.
	 */
	private void reloadLookupCadVeiculo() {
		cadVeiculoLookupController.actionLookupSelect();
		refreshDadosVeiculo(cadVeiculoLookupController.getLookupSelected());
	}

	/**
	 * Takes the product lookup's selection into the item being edited and moves on to editing its
	 * quantity.
	 */
	private void selectLookupProduto() {
		fatProdutoLookupController.actionLookupSelect();
		reloadProdutoDetails(fatProdutoLookupController.getLookupSelected());
		editQtdeColumn();
	}

	/**
	 * Refreshes the item table, pauses 50 ms on the FX thread, then in a later runLater focuses
	 * the table and edits the quantity of the focused row.
	 */
	private void editQtdeColumn() {
		Platform.runLater(() -> {
		getItemListController().getItemTable().refresh();
		try {
			Thread.sleep(50);
		} catch (InterruptedException e1) {
			e1.printStackTrace();
		}
		Platform.runLater(() -> {
			getTable().requestFocus();
			getTable().edit(getTable().getFocusModel().getFocusedIndex(),
					itemListController.getItemQtdeColumn());
			System.out.println("EDITAR:"
					+ getTable().getFocusModel().getFocusedIndex()
					+ " - COLUNA : "
					+ itemListController.getItemQtdeColumn());
			System.out.println("SELECIONAR A:"
					+ getTable().getFocusModel().getFocusedIndex());

		});
		
	});
	}
	
	/**
	 * Copies a vehicle into the item being edited. Visible attributes go into editor fields bound
	 * to the item; power, displacement, wheelbase, type, species, chassis and vehicle condition,
	 * seating, traction and weights go straight into the bean. An invoiced vehicle is refused with
	 * an alert, and null clears the vehicle id and description.
	 */
	private void refreshDadosVeiculo(Object lookupSelected) {
		if (lookupSelected != null) {
			if (getFatDoctoIBean() != null) {
				CadVeiculo cadVeiculo = ((CadVeiculo) lookupSelected);
				String chassi = cadVeiculo.getChassi();
				
				String descricaoVeiculo = cadVeiculo.getDescricaoVeiculo();
				
				
				// The refusal alert is posted to the FX thread, and nothing is copied.
				if (cadVeiculo.getFaturado().get()) {
					Platform.runLater(() -> {
						Alert alert = getAlert(Alert.AlertType.ERROR, "VEÍCULO FATURADO!", "Veículo:"
								+cadVeiculo.getId() + " - " + descricaoVeiculo + "\nCHASSI:" + chassi
								+ "\nJÁ FOI FATURADO!\nVERIFIQUE!!", 
								"");
						alert.initOwner(getTable().getScene().getWindow());
						alert.showAndWait();
					});
					return;
				}
				
				NFNotaInfoItemProdutoVeiculoTipoOperacao tipoOperacao = cadVeiculo
						.getTipoOperacao();
				getItemEditController().getTipoOperacao().setValue(
						tipoOperacao);
				// Cor Denatran
				NFNotaInfoVeiculoCor corDENATRAN = cadVeiculo
						.getCorDENATRAN();
				System.out.println(corDENATRAN);
				getItemEditController().getCorDenatran().setValue(
						corDENATRAN);
				getItemEditController().getChassi().setText(chassi);
				// cor
				String codigoCor = cadVeiculo.getCodigoCor();
				getItemEditController().getCodigoCor().setText(
						codigoCor);
				// Número da serie
				String numeroSerie = cadVeiculo.getNumeroSerie();
				getItemEditController().getNumeroSerie().setText(
						numeroSerie);
				// Combustível
				NFNotaInfoCombustivelTipo tipoCombustivel = cadVeiculo
						.getTipoCombustivel();
				getItemEditController().getTipoCombustivel().setValue(
						tipoCombustivel);
				// Número do motor
				String numeroMotor = cadVeiculo.getNumeroMotor();
				getItemEditController().getNumeroMotor().setText(
						numeroMotor);
				// Tipo pintura
				String tipoPintura = cadVeiculo.getTipoPintura();
				getItemEditController().getTipoPintura().setText(
						tipoPintura);
				// Codigo Marca modelo
				String codigoMarcaModelo = cadVeiculo
						.getCodigoMarcaModelo();
				getItemEditController().getCodigoMarcaModelo().setText(
						codigoMarcaModelo);
				// restrição
				NFNotaInfoItemProdutoVeiculoRestricao restricao = cadVeiculo
						.getRestricao();
				getItemEditController().getRestricao().setValue(
						restricao);
				// descrição cor
				String descricaoCor = cadVeiculo.getDescricaoCor();
				getItemEditController().getDescricaoCor().setText(
						descricaoCor);
				// Ano fabricação
				String anoFabricacao = cadVeiculo.getAno() + "";
				getItemEditController().getAnoFabricacao().setText(
						anoFabricacao);
				// Ano modelo fabricação
				String anoModeloFabricacao = cadVeiculo.getModelo() + "";
				getItemEditController().getAnoModeloFabricacao()
						.setText(anoModeloFabricacao);
				// Id Veiculo
				String idVeiculo = cadVeiculo.getId() + "";
				getItemEditController().getTextFieldLookupVeiculo()
						.setText(idVeiculo);
				// Descrição lookup Veiculo
				getItemEditController().getLookupVeiculo()
						.setText(descricaoVeiculo);
				// Informações não expostas
				// -----------------------
				// Potencia
				String potencia = cadVeiculo.getPotencia();
				getFatDoctoIBean().setPotencia(potencia);
				// Cilindrada
				String cilindrada = cadVeiculo.getCilindrada();
				getFatDoctoIBean().setCilindrada(cilindrada);

				// Distância entre eixos
				String distanciaEntreEixos = cadVeiculo
						.getDistanciaEntreEixos();
				getFatDoctoIBean().setDistanciaEntreEixos(
						distanciaEntreEixos);
				// Tipo Veiculo
				NFNotaInfoTipoVeiculo tipoVeiculo = cadVeiculo
						.getTipoVeiculo();
				getFatDoctoIBean().setTipoVeiculo(tipoVeiculo);
				// Especie veiculo
				NFNotaInfoEspecieVeiculo especieVeiculo = cadVeiculo
						.getEspecieVeiculo();
				getFatDoctoIBean().setEspecieVeiculo(especieVeiculo);
				// Condição chassi
				NFNotaInfoItemProdutoVeiculoCondicaoChassi condicaoChassi = cadVeiculo
						.getCondicaoChassi();
				getFatDoctoIBean().setCondicaoChassi(
						condicaoChassi);
				// Condição veiculo
				NFNotaInfoItemProdutoVeiculoCondicao condicao = cadVeiculo
						.getCondicao();
				getFatDoctoIBean().setCondicao(condicao);
				// Lotação
				Integer lotacao = cadVeiculo.getLotacao();
				getFatDoctoIBean().setLotacao(lotacao);
				// Capacidade tração
				BigDecimal capacidadeMaximaTracao = cadVeiculo
						.getCapacidadeMaximaTracao();
				getFatDoctoIBean().setCapacidadeMaximaTracao(
						capacidadeMaximaTracao);
				BigDecimal pesoBruto = cadVeiculo.getPesoBruto();
				getFatDoctoIBean().setPesoBruto(pesoBruto);
				BigDecimal pesoLiquido = cadVeiculo.getPesoLiquido();
				getFatDoctoIBean().setPesoLiquido(pesoLiquido);
			}
		} else {
			getItemEditController().getTextFieldLookupVeiculo()
					.setText("");
			getItemEditController().getLookupVeiculo().setText("");

		}
	}

	private void actionLookupVeiculo() {
		cadVeiculoLookupController.setFatProduto(getFatDoctoIBean().getId().getFatProduto());
		cadVeiculoLookupController.actionRefreshList();
		showModal((Parent) cadVeiculoLookupController
						.getFxmlLoader().getRoot(),
				"Veículo(s) p/ produto:" + String.format("%08d", cadVeiculoLookupController.getFatProduto().getId()) + " - "+ cadVeiculoLookupController.getFatProduto().getDescricao() ,
				anchorPane.getScene().getWindow());

	}

	private void changeDadosAdicionais() {
		if (getFatDoctoCBeanPA().getBean() != null) {
		   getLancamentoTotaisController().getDadosAdicionais()
		    .appendText(
		    		 Try.ofFailable(() ->  
		    "\n" + ((FatTextoAdic)textoAdicionalLookupController.getLookupSelected()).getTexto()
		    		 ).orElse(""));
		    
		   System.out.println(getFatDoctoCBeanPA().getBean().getDadosadicionaiscontribuinte());
		   
		}
	}



    private void setUpTextFieldBindingsItem() {


        getFatDoctoIBeanPA().fieldPathValueProperty().addListener((observable, oldValue, newValue) ->
                onItemBeanChanged(observable, oldValue, newValue));


        getFatDoctoIBeanPA()
                .bindBidirectional("tipoCombustivel",
                        itemEditController.getTipoCombustivel().valueProperty(),
                        NFNotaInfoCombustivelTipo.class);

        getFatDoctoIBeanPA()
                .bindBidirectional("corDENATRAN",
                        itemEditController.getCorDenatran().valueProperty(),
                        NFNotaInfoVeiculoCor.class);

        getFatDoctoIBeanPA()
                .bindBidirectional("restricao",
                        itemEditController.getRestricao().valueProperty(),
                        NFNotaInfoItemProdutoVeiculoRestricao.class);

        getFatDoctoIBeanPA()
                .bindBidirectional("tipoOperacao",
                        itemEditController.getTipoOperacao().valueProperty(),
                        NFNotaInfoItemProdutoVeiculoTipoOperacao.class);


        getFatDoctoIBeanPA()
                .bindBidirectional("beneficioFiscal",
                        itemEditController.getTipoBeneficioFiscal().valueProperty(),
                        TipoBeneficioFiscal.class);


        getFatDoctoIBeanPA()
                .bindBidirectional("icmsMotDes",
                        itemEditController.getMotivoDeson().valueProperty(),
                        NFNotaMotivoDesoneracaoICMS.class);




        //TextField
        getFatDoctoIBeanPA()
                .bindBidirectional("codigoBeneficioFiscalUF", itemEditController.getCodigoBeneficioFiscal().textProperty());
        getFatDoctoIBeanPA()
                .bindBidirectional("chassi", itemEditController.getChassi().textProperty());
        getFatDoctoIBeanPA()
                .bindBidirectional("descricaoCor", itemEditController.getDescricaoCor().textProperty());
        getFatDoctoIBeanPA()
                .bindBidirectional("numeroSerie", itemEditController.getNumeroSerie().textProperty());
        getFatDoctoIBeanPA()
                .bindBidirectional("numeroMotor", itemEditController.getNumeroMotor().textProperty());
        getFatDoctoIBeanPA()
                .bindBidirectional("anoModeloFabricacao", itemEditController.getAnoModeloFabricacao().textProperty());
        getFatDoctoIBeanPA()
                .bindBidirectional("anoFabricacao", itemEditController.getAnoFabricacao().textProperty());
        getFatDoctoIBeanPA()
                .bindBidirectional("tipoPintura", itemEditController.getTipoPintura().textProperty());
        getFatDoctoIBeanPA()
                .bindBidirectional("codigoMarcaModelo", itemEditController.getCodigoMarcaModelo().textProperty());
        getFatDoctoIBeanPA()
                .bindBidirectional("codigoCor", itemEditController.getCodigoCor().textProperty());

        getFatDoctoIBeanPA()
                .bindBidirectional("valorUnitario", getItemEditController().getValorUnitario().numberProperty(), BigDecimal.class);
        getFatDoctoIBeanPA()
                .bindBidirectional("qtde", getItemEditController().getQtde().numberProperty(), BigDecimal.class);
        getFatDoctoIBeanPA()
                .bindBidirectional("descPercUnitario", getItemEditController().getDescontoPerc().numberProperty(), BigDecimal.class);
        getFatDoctoIBeanPA()
                .bindBidirectional("descValorUnitario", getItemEditController().getDescontoVal().numberProperty(), BigDecimal.class);

        getFatDoctoIBeanPA()
                .bindBidirectional("ipiDigitacaomanual", getItemEditController().getFixarIPI().selectedProperty(), Boolean.class);
        getFatDoctoIBeanPA()
                .bindBidirectional("issDigitacaomanual", getItemEditController().getFixarISS().selectedProperty());
        getFatDoctoIBeanPA()
                .bindBidirectional("icmsDigitacaomanual", getItemEditController().getFixarICMS().selectedProperty());
        getFatDoctoIBeanPA()
                .bindBidirectional("funruralDigitacaomanual", getItemEditController().getFixarFUNFURAL().selectedProperty());

        getFatDoctoIBeanPA()
                .bindBidirectional("cofinsBasecalculo", getItemEditController().getBaseCalculoCOFINS().numberProperty(), BigDecimal.class);
        getFatDoctoIBeanPA()
                .bindBidirectional("cofinsPerc", getItemEditController().getAliquotaCOFINS().numberProperty(), BigDecimal.class);
        getFatDoctoIBeanPA()
                .bindBidirectional("cofinsValor", getItemEditController().getValorCOFINS().numberProperty(), BigDecimal.class);

        getFatDoctoIBeanPA()
                .bindBidirectional("funruralBasecalculo", getItemEditController().getBaseCalculoFUNRURAL().numberProperty(), BigDecimal.class);
        getFatDoctoIBeanPA()
                .bindBidirectional("funruralPerc", getItemEditController().getAliquotaFUNRURAL().numberProperty(), BigDecimal.class);
        getFatDoctoIBeanPA()
                .bindBidirectional("funruralValor", getItemEditController().getValorFUNRURAL().numberProperty(), BigDecimal.class);

        getFatDoctoIBeanPA()
                .bindBidirectional("icmsBasecalculo", getItemEditController().getBaseCalculoICMS().numberProperty(), BigDecimal.class);

        getFatDoctoIBeanPA()
                .bindBidirectional("issBasecalculo", getItemEditController().getBaseCalculoISS().numberProperty(), BigDecimal.class);

        getFatDoctoIBeanPA()
                .bindBidirectional("icmsPerc", getItemEditController().getAliquotaICMS().numberProperty(), BigDecimal.class);

        getFatDoctoIBeanPA()
                .bindBidirectional("icmsSubstBasecalculo", getItemEditController().getBaseCalculoICMSST().numberProperty(), BigDecimal.class);
        getFatDoctoIBeanPA()
                .bindBidirectional("icmsSubstPerc", getItemEditController().getAliquotaICMSST().numberProperty(), BigDecimal.class);
        getFatDoctoIBeanPA()
                .bindBidirectional("icmsSubstValor", getItemEditController().getValorICMSST().numberProperty(), BigDecimal.class);
        getFatDoctoIBeanPA()
                .bindBidirectional("icmsValor", getItemEditController().getValorICMS().numberProperty(), BigDecimal.class);

        getFatDoctoIBeanPA()
                .bindBidirectional("infAdProd", itemEditController.getInfAdProd().textProperty());
        itemEditController.getInfAdProd().setWrapText(true);
        getFatDoctoIBeanPA()
                .bindBidirectional("icmsDesonValor", getItemEditController().getValorICMSDesonItem().numberProperty(), BigDecimal.class);
        getFatDoctoIBeanPA()
                .bindBidirectional("ipiValor", getItemEditController().getValorIPI().numberProperty(), BigDecimal.class);
        getFatDoctoIBeanPA()
                .bindBidirectional("issIsentos", getItemEditController().getIsentosISS().numberProperty(), BigDecimal.class);
        getFatDoctoIBeanPA()
                .bindBidirectional("issOutros", getItemEditController().getOutrosISS().numberProperty(), BigDecimal.class);
        getFatDoctoIBeanPA()
                .bindBidirectional("issPerc", getItemEditController().getAliquotaISS().numberProperty(), BigDecimal.class);
        getFatDoctoIBeanPA()
                .bindBidirectional("issValor", getItemEditController().getValorISS().numberProperty(), BigDecimal.class);


        //IMPORTACAO
        getFatDoctoIBeanPA()
                .bindBidirectional("informaImpostoImportacao", getItemEditController().getInformaImpostoImportacao().selectedProperty());
        getFatDoctoIBeanPA()
                .bindBidirectional("importacaoValorBaseCalculo", getItemEditController().getImportacaoValorBaseCalculo().numberProperty(), BigDecimal.class);
        getFatDoctoIBeanPA()
                .bindBidirectional("importacaoValorDespesaAduaneira", getItemEditController().getImportacaoValorDespesaAduaneira().numberProperty(), BigDecimal.class);
        getFatDoctoIBeanPA()
                .bindBidirectional("importacaoValorImpostoImportacao", getItemEditController().getImportacaoValorImpostoImportacao().numberProperty(), BigDecimal.class);
        getFatDoctoIBeanPA()
                .bindBidirectional("importacaoValorIOF", getItemEditController().getImportacaoValorIOF().numberProperty(), BigDecimal.class);


        // PIS
        getFatDoctoIBeanPA()
                .bindBidirectional("pisBasecalculo", getItemEditController().getBaseCalculoPIS().numberProperty(), BigDecimal.class);
        getFatDoctoIBeanPA()
                .bindBidirectional("pisPerc", getItemEditController().getAliquotaPIS().numberProperty(), BigDecimal.class);
        getFatDoctoIBeanPA()
                .bindBidirectional("pisValor", getItemEditController().getValorPIS().numberProperty(), BigDecimal.class);




        itemEditController.getDescontoVal().setMinValue(BigDecimal.ZERO);

        itemEditController.getDescontoPerc().setMinValue(BigDecimal.ZERO);
        itemEditController.getDescontoPerc().setMaxValue(BigDecimal.valueOf(100));


        getItemEditController().getDescontoPerc().numberProperty().addListener((observable, oldValue, newValue) ->
                onItemDescPercChanged(observable, oldValue, newValue));

        getItemEditController().getDescontoPerc().addEventFilter(ActionEvent.ACTION, e ->
                onItemDescPercAction(e));



        getItemEditController().getDescontoVal().numberProperty().addListener((observable, oldValue, newValue) ->
                onItemDescValorChanged(observable, oldValue, newValue));

        getItemEditController().getDescontoVal().addEventFilter(ActionEvent.ACTION, e ->
                onItemDescValorAction(e));

        getItemEditController().getQtde().numberProperty().addListener((observable, oldValue, newValue) ->
                onItemQtdeChanged(observable, oldValue, newValue));

        getItemEditController().getQtde().addEventFilter(ActionEvent.ACTION, e ->
                onItemQtdeAction(e));



        getItemEditController().getValorUnitario().numberProperty().addListener((observable, oldValue, newValue) ->
                onItemVlUnitarioChanged(observable, oldValue, newValue));

        getItemEditController().getValorUnitario().addEventFilter(ActionEvent.ACTION, e ->
                onItemVlUnitarioAction(e));

        getItemEditController().getValorIPI().numberProperty().addListener(e -> recalcItem(getFatDoctoIBean()));


        getItemEditController().getDescontoPerc().numberProperty().addListener(new ChangeDescontoItemPerc(this));

        getItemEditController().getDescontoVal().numberProperty().addListener(new ChangeDescontoItemValor(this));

    }


    private void reloadItemLabels(FatDoctoI item){
        itemEditController.getValorTotalBrutoLbl().setText(
                    MaskFieldUtil.getBigDecimalFormated(getParameters().getFatMaskValor().split(";")[0],
                            Try.ofFailable(() -> item.getValorTotal())
                            .orElse(BigDecimal.ZERO)));

        itemEditController.getValorTotalLiqLbl().setText(
                MaskFieldUtil.getBigDecimalFormated(getParameters().getFatMaskValor().split(";")[0],
                        Try.ofFailable(() -> item.getValorTotalLiquido())
                                .orElse(BigDecimal.ZERO)));
        itemEditController.getValorUnitarioLiqLbl().setText(
                MaskFieldUtil.getBigDecimalFormated(getParameters().getFatMaskValor().split(";")[0],
                        Try.ofFailable(() -> item.getValorUnitarioLiquido())
                                .orElse(BigDecimal.ZERO)));

        itemEditController.getDescontoPerc().setNumber(getFatDoctoIBean().getDescPercUnitario());
        itemEditController.getDescontoVal().setNumber(getFatDoctoIBean().getDescValorUnitario());

        if (getFatDoctoIBean().getProduto() != null){
            itemEditController.itemEditarLoteController.getProduto().setText(getFatDoctoIBean().getProduto().getDescricao());
            try {
                itemEditController.itemEditarLoteController.getLoteItemTable().setItems(
                        FXCollections.observableArrayList(fatDoctoILoteRepository
                                .findByFatDoctoCControleAndFatProdutoId(getFatDoctoCBeanPA().getBean().getControle(), getFatDoctoIBean().getProduto().getId())));
                        itemEditController.itemEditarLoteController.setProdutoLotes(fatProdutoLoteQueryService.findByProdutoId(getFatDoctoIBean().getProduto().getId(), Sort.by(Sort.Direction.DESC, "id")));
            }catch (Exception e){
                // lot lookup failures leave the lot views unchanged
            }

        }
    }

  private void setUpTextFieldBindings() {
	this.getFatDoctoCBeanPA().fieldPathValueProperty()
	    .addListener((observable, oldValue, newValue) -> {
		  this.onDoctoBeanChanged(observable, oldValue,
		      newValue);
		});
	this.getFatDoctoCBeanPA().bindBidirectional("filial", this.filialComboBox.valueProperty(),
	    CadFilial.class);
	this.getFatDoctoCBeanPA().bindBidirectional("fatCondPg", this.condicaoPgtoComboBox.valueProperty(),
	    FatCondPg.class);
	this.getFatDoctoCBeanPA().bindBidirectional("fatListaPreco", this.listaPrecoComboBox.valueProperty(),
	    FatListaPreco.class);
	this.getFatDoctoCBeanPA().bindBidirectional("fatListaPrecoTabelaId", this.tabelaPrecoId);
	this.getFatDoctoCBeanPA().bindBidirectional("numeroDocto", this.numeroDocto.textProperty());
	this.getFatDoctoCBeanPA().bindBidirectional("nfexml", this.textAreaXml.textProperty());
	this.getFatDoctoCBeanPA().bindBidirectional("cnpjCpf", this.cpfCnpj.textProperty());
	this.getFatDoctoCBeanPA().bindBidirectional("nome", this.lookupDest.textProperty());
	this.getFatDoctoCBeanPA().bindBidirectional("nfexmldistribuicao", this.textAreaXmlDist.textProperty());

	this.getFatDoctoCBeanPA().bindBidirectional("dadosadicionais",
	    this.lancamentoTotaisController.getDadosAdicionais().textProperty());
	this.getFatDoctoCBeanPA().bindBidirectional("dadosadicionaiscontribuinte",
	    this.lancamentoTotaisController.getDadosAdicionaisFisco().textProperty());
	this.getFatDoctoCBeanPA().bindBidirectional("infocustojurosvendor",
	    this.lancamentoTotaisController.getDoctoJusrosVenda().numberProperty(),
	    BigDecimal.class);
	this.getFatDoctoCBeanPA().bindBidirectional("infocustooutrasdesp",
	    this.lancamentoTotaisController.getDoctoOutrasDesp().numberProperty(),
	    BigDecimal.class);
	this.getFatDoctoCBeanPA().bindBidirectional("infocustofretepagar",
	    this.lancamentoTotaisController.getDoctoFreteAPagar().numberProperty(),
	    BigDecimal.class);
	this.getFatDoctoCBeanPA().bindBidirectional("infocustodescpgto",
	    this.lancamentoTotaisController.getDoctoDescontoPgto().numberProperty(),
	    BigDecimal.class);
	this.getFatDoctoCBeanPA().bindBidirectional("freteValor",
	    this.lancamentoTotaisController.getDoctoFrete().numberProperty(),
	    BigDecimal.class);
	this.getFatDoctoCBeanPA().bindBidirectional("despesaValor",
	    this.lancamentoTotaisController.getDoctoDespAces().numberProperty(),
	    BigDecimal.class);
	this.getFatDoctoCBeanPA().bindBidirectional("icmssubstValor",
	    this.lancamentoTotaisController.getDoctoIcmsST().numberProperty(),
	    BigDecimal.class);
	this.getFatDoctoCBeanPA().bindBidirectional("icmsDesonValor",
	    this.lancamentoTotaisController.getIcmsDesonValor().numberProperty(),
	    BigDecimal.class);
	this.getFatDoctoCBeanPA().bindBidirectional("seguroValor",
	    this.lancamentoTotaisController.getDoctoSeguro().numberProperty(),
	    BigDecimal.class);
	this.getFatDoctoCBeanPA().bindBidirectional("descontodoctoValor",
	    this.lancamentoTotaisController.getDescontoDoctoVal().numberProperty(),
	    BigDecimal.class);
	this.getFatDoctoCBeanPA().bindBidirectional("descontodoctoPerc",
	    this.lancamentoTotaisController.getDescontoDoctoPerc().numberProperty(),
	    BigDecimal.class);

	this.lancamentoTotaisController.getDoctoFrete().numberProperty().addListener(getActionEventDoctoValue(
	    this.lancamentoTotaisController.getDoctoFrete()));
	this.lancamentoTotaisController.getDoctoDespAces().numberProperty().addListener(getActionEventDoctoValue(
	    this.lancamentoTotaisController.getDoctoDespAces()));
	this.lancamentoTotaisController.getDoctoIcmsST().numberProperty().addListener(getActionEventDoctoValue(
	    this.lancamentoTotaisController.getDoctoIcmsST()));
	this.lancamentoTotaisController.getIcmsDesonValor().numberProperty().addListener(getActionEventDoctoValue(
	    this.lancamentoTotaisController.getIcmsDesonValor()));
	this.lancamentoTotaisController.getDoctoSeguro().numberProperty().addListener(getActionEventDoctoValue(
	    this.lancamentoTotaisController.getDoctoSeguro()));
	this.lancamentoTotaisController.getDescontoDoctoVal().numberProperty().addListener(getActionEventDoctoValue(
	    this.lancamentoTotaisController.getDescontoDoctoVal()));
	this.lancamentoTotaisController.getDescontoDoctoPerc().numberProperty().addListener(getActionEventDoctoValue(
	    this.lancamentoTotaisController.getDescontoDoctoPerc()));

	this.getFatDoctoCBeanPA().bindBidirectional("transpNome",
	    this.transpVolumesController.getTranspNome().textProperty());
	this.getFatDoctoCBeanPA().bindBidirectional("transpCnpjCpf",
	    this.transpVolumesController.getCpfCnpjTransp().textProperty());
	this.getFatDoctoCBeanPA().bindBidirectional("transpCidade",
	    this.transpVolumesController.getCidadeTransp().textProperty());
	this.getFatDoctoCBeanPA().bindBidirectional("transpEndereco",
	    this.transpVolumesController.getEnderecoTransp().textProperty());
	this.getFatDoctoCBeanPA().bindBidirectional("transpPlacaVeiculo",
	    this.transpVolumesController.getPlacaVeiculo().textProperty());
	this.getFatDoctoCBeanPA().bindBidirectional("transpPlacaVeiculoReboque1",
	    this.transpVolumesController.getReboque1().textProperty());
	this.getFatDoctoCBeanPA().bindBidirectional("transpPlacaVeiculoReboque2",
	    this.transpVolumesController.getReboque2().textProperty());
	this.getFatDoctoCBeanPA().bindBidirectional("transpPlacaVeiculoReboque3",
	    this.transpVolumesController.getReboque3().textProperty());
	this.getFatDoctoCBeanPA().bindBidirectional("transpRntrc",
	    this.transpVolumesController.getRntrc().textProperty());
	this.getFatDoctoCBeanPA().bindBidirectional("transpIeRg",
	    this.transpVolumesController.getIeRgTransp().textProperty());

	this.getFatDoctoCBeanPA().bindBidirectional("transpUf",
	    this.transpVolumesController.getUfTransp().valueProperty(), String.class);
	this.getFatDoctoCBeanPA().bindBidirectional("transpUfVeiculo",
	    this.transpVolumesController.getUfVeiculo().valueProperty(), String.class);

	this.getFatDoctoCBeanPA().bindBidirectional("transpDescricaoVeiculo",
	    this.transpVolumesController.getDescVeiculo().textProperty());

	this.getFatDoctoCBeanPA().bindBidirectional("marca",
	    this.transpVolumesController.getMarca().textProperty());
	this.getFatDoctoCBeanPA().bindBidirectional("pesobruto",
	    this.transpVolumesController.getPesoBruto().numberProperty(),
	    BigDecimal.class);
	this.getFatDoctoCBeanPA().bindBidirectional("pesoliquido",
	    this.transpVolumesController.getPesoLiquido().numberProperty(),
	    BigDecimal.class);
	this.getFatDoctoCBeanPA().bindBidirectional("volumes",
	    this.transpVolumesController.getVolumes().numberProperty(),
	    BigDecimal.class);
	this.getFatDoctoCBeanPA().bindBidirectional("especie",
	    this.transpVolumesController.getEspecie().textProperty());
	this.getFatDoctoCBeanPA().bindBidirectional("cteTotalCarga",
	    this.transpVolumesController.getTotalCarga().numberProperty(),
	    BigDecimal.class);
	this.getFatDoctoCBeanPA().bindBidirectional("marca",
	    this.transpVolumesController.getMarca().textProperty());

	this.getFatDoctoCBeanPA().bindBidirectional("fixaVolumes",
	    this.transpVolumesController.getFixaVolumes().selectedProperty());
	this.getFatDoctoCBeanPA().bindBidirectional("fixaPesoBruto",
	    this.transpVolumesController.getFixaPesoBruto().selectedProperty());
	this.getFatDoctoCBeanPA().bindBidirectional("fixaPesoLiquido",
	    this.transpVolumesController.getFixaPesoLiquido().selectedProperty());

	this.getFatDoctoCBeanPA().bindBidirectional("marketPlaceOrderCode", this.marketPlaceOrderCode.textProperty());

  }

  private ChangeListener<? super BigDecimal> getActionEventDoctoValue(
      BigDecimalField campo) {
	return (observable, oldValue, newValue) -> {
	  onDoctoDescontoChanged(campo, observable, oldValue,
	      newValue);
	};
  }

  private void reloadSerie() {
	String value = this.serie.getText();
	if (StringUtils.isNumeric(value)) {
	  this.setSerieSelected(this.serieLookupController.getQueryService()
	      .get(Integer.valueOf(value)));
	  this.reloadSerieDetails(this.getSerieSelected());
	} else {
	  try {
		this.serieLookupController.getTextFieldPesquisa().setText(value);
		this.serieLookupController.getTextFieldPesquisa().requestFocus();
		this.actionLookupSerie();
	  } catch (Exception ex) {

	  }
	}

  }

  private void reloadSerieDetails() {
	if (this.serieSelected == null) {
	  this.serie.setText("");
	  this.lookupSerie.setText("");

	} else {
	  this.serie.setText(this.serieSelected.getId() + "");
	  this.lookupSerie.setText(this.serieSelected.getCodigo() + " " + this.serieSelected.getNatureza());
	  this.getFatDoctoCBeanPA().getBean().setSeriedoctoCodigo(this.serieSelected.getCodigo());
	  this.getFatDoctoCBeanPA().getBean().setSerieNatureza(this.serieSelected.getNatureza());
	}
  }

  public void reloadSerieDetails(Object lookupSelected) {
	this.setSerieSelected(lookupSelected != null ? (FatSerie) lookupSelected
	                                             : null);
	FatSerie old = this.getFatDoctoCBeanPA().getBean().getSerie();

	this.getFatDoctoCBeanPA().getBean().setSerie(this.getSerieSelected());
	if (this.getSerieSelected() != null && old != null
	    && this.getSerieSelected().getId() != old.getId()) {
	  this.getFatDoctoCBeanPA().getBean().reloadSerieDetails();

	}

	this.reloadSerieDetails();
  }

  private void reloadTransacao() {
	String value = this.transacao.getText();
	if (StringUtils.isNumeric(value)) {
	  this.reloadTransacaoDetails(this.fatTransacaoLookupController.getQueryService()
	      .getByCodigo(Integer.valueOf(value)));
	} else {
	  this.fatTransacaoLookupController.getTextFieldPesquisa().setText(value);
	  this.fatTransacaoLookupController.getTextFieldPesquisa().requestFocus();
	  actionLookupTransacao();
	}

  }

  private void reloadTransacaoDetails() {

	if (fatTransacaoSelected == null) {
	  this.transacao.setText("");
	  this.lookupTransacao.setText("");
	} else {

	  this.transacao.setText(this.fatTransacaoSelected.get().getId() + "");
	  this.lookupTransacao.setText(this.fatTransacaoSelected.get().getDescricao());

	  diretiva = fatTransacaoQueryService.getByTransacaoCodigo(Try.ofFailable(() -> ((FatDoctoC) this.getFatDoctoCBeanPA()
	                                                                                                 .getBean()).getFilial()
	                                                                                                            .getId())
	                                                                  .orElse(1),
	      fatTransacaoSelected.get()
	                          .getCodigo());

	  // applies the directive's default additional text to a new document with no additional data yet
	  if (diretiva.getD151TextoAdicionalPadrao() > 0) {
		Optional<FatTextoAdic> fatTextoAdic = StartMainWindow.SPRING_CONTEXT.getBean("fatTextoAdicRepository",
		    FatTextoAdicRepository.class)
		                                                                                              .findById(diretiva.getD151TextoAdicionalPadrao());

		System.out.println(
		    "TEXTO ADI(" + diretiva.getD151TextoAdicionalPadrao() + "):" + (fatTextoAdic.isPresent() ? fatTextoAdic.get()
		                                                                                                          .getTexto()
		                                                                                                : "NENHUM TEXTO PADRAO"));

		if (fatTextoAdic.isPresent()
		    && !StringUtils.containsIgnoreCase(this.getFatDoctoCBeanPA()
		                                                        .getBean().getDadosadicionais(),
		        fatTextoAdic.get()
		                    .getTexto())
		    && StringUtils.isEmpty(this.getFatDoctoCBeanPA()
		                                            .getBean().getDadosadicionais())
		    && ((FatDoctoC) this.getFatDoctoCBeanPA()
		                        .getBean()).getControle() == 0L) {
		  this.getFatDoctoCBeanPA()
		                  .getBean().setDadosadicionais(StringUtils.join(this.getFatDoctoCBeanPA()
		                                                                                   .getBean().getDadosadicionais(),
		                                                                  fatTextoAdic.get()
		                                                                              .getTexto()));
		  Platform.runLater(() -> this.lancamentoTotaisController.getDadosAdicionais()
		                                                         .setText(this.getFatDoctoCBeanPA()
		                                                                                   .getBean().getDadosadicionais()));

		}
	  }

	}
  }

  public void reloadTransacaoDetails(Object lookupSelected) {
	FatTransacao old = this.getFatTransacaoSelected().get();
	if (this.getFatTransacaoSelected() == null) {
	  this.setFatTransacaoSelected(new SimpleObjectProperty<>());
	}
	this.getFatTransacaoSelected().set(lookupSelected != null ? (FatTransacao) lookupSelected
	                                                          : null);
	boolean notFaturamento = Try.ofFailable(() ->
	    !this.getFatTransacaoSelected()
	        .get()
	        .getFinancClassificacaoG()
	        .equals(TipoTransacao.FATURAMENTO.getDescricao()))
	    .orElse(true);
	boolean desativada = Try.ofFailable(() ->
	    ObjectUtils.defaultIfNull(this.getFatTransacaoSelected().get()
	        .getDesativado(), false))
	    .orElse(true);
	if (notFaturamento || desativada) {

	  if (blockedAlert.get()) {
		blockedAlert.set(false);
		Alert alert =
		    this.getAlert(Alert.AlertType.ERROR, "SELECIONAR TRANSAÇÃO!",
		        "Transação Selecionada não é de Faturamento\nOu está desativada\nVERIFIQUE!!",
		        "");
		alert.initOwner(this.getTable().getScene().getWindow());

		Optional<ButtonType> optional = alert.showAndWait();
		optional.ifPresent(s -> {
		  blockedAlert.set(true);
		});
	  }
	} else {
	  blockedAlert.set(true);
	  this.getFatDoctoCBeanPA().getBean().setFatTransacao(this.getFatTransacaoSelected()
	      .get());
	  this.reloadTransacaoDetails();
	  return;
	}
	// rejected transaction: restore the previous selection
	this.getFatTransacaoSelected().set(old);

  }

  public void reloadCadastro() {
	String value = this.dest.getText();
	if (StringUtils.isNumeric(value)) {
	  this.setCadastroSelected(this.cadastroLookupController.getQueryService()
	      .getByCodigo(Integer.valueOf(value)));
	  this.reloadCadastroDetails(this.getCadastroSelected());
	} else {
	  try {
		this.cadastroLookupController.getTextFieldPesquisa().setText(value);
		this.cadastroLookupController.getTextFieldPesquisa().requestFocus();
		this.actionLookupCadastro();
	  } catch (Exception ex) {

	  }
	}
  }

  public void reloadCadastroDetails() {
	if (this.cadastroSelected == null) {
	  this.dest.setText("");
	  this.lookupDest.setText("");
	  this.cpfCnpj.setText("");
	} else if (this.getFatDoctoCBeanPA().getBean()
	    .getCadCadastro() == null
	    || (this.getCadastroSelectedOld() != null
	        && this.cadastroSelected.getId() != this.getCadastroSelectedOld()
	                                                .getId())) {
	  this.dest.setText(this.cadastroSelected.getId() + "");
	  this.lookupDest.setText(this.cadastroSelected.getRazaoSocial());
	  Platform.runLater(() -> {
		this.cpfCnpj.clear();
		this.cpfCnpj.setText(StringUtils.equalsIgnoreCase(this.cadastroSelected.getPessoa(),
		    "FISICA") ? this.cadastroSelected.getCpf()
		              : this.cadastroSelected.getInscricaoFederal());
	  });

	  this.fatDoctoCQueryService.reloadCadastroDefaults(this.getFatDoctoCBeanPA().getBean());
	  this.condicaoPgtoComboBox.getSelectionModel()
	      .select(this.getFatDoctoCBeanPA().getBean().getFatCondPg());
	  this.listaPrecoComboBox.getSelectionModel()
	      .select(this.getFatDoctoCBeanPA().getBean().getFatListaPreco());
	  this.tabelaPrecoComboBox.getSelectionModel()
	      .select(this.getFatDoctoCBeanPA().getBean().getFatListaPrecoTabela());

	  if (this.fatTransacaoSelected != null) {
		this.selectPage(null);
	  }

	}
  }

  public void reloadCadastroDetails(Object lookupSelected) {
	  this.setCadastroSelected(lookupSelected != null ? (CadCadastro) lookupSelected : null);
	  CadCadastro c = this.getFatDoctoCBeanPA().getBean().getCadCadastro();
	  this.setCadastroSelectedOld( c );
	  if (this.cadastroSelected != null && (Boolean) Optional.ofNullable(
			  this.cadastroSelected.getDesativado()).orElse(false)) {
		  this.getAlertError(new IllegalArgumentException(
				  "CLIENTE:" + this.cadastroSelected.getRazaoSocial() + " DESATIVADO"), "CADASTRO DE CLIENTE",
				  this.lookupDest.getScene().getWindow());
		  return;
	  }else {
		  this.getFatDoctoCBeanPA().getBean().setCadCadastro(this.getCadastroSelected());
	  }

	  if (getCadastroSelected()!= null && getCadastroSelectedOld()!=null && getCadastroSelected().getId() != getCadastroSelectedOld().getId()) {
		System.out.println("ENTROU PRA RECARREGAR:"+this.cadastroSelectedOld);
		this.getFatDoctoCBeanPA().getBean().reloadCadastroDetails();
		System.out.println("ENTROU PRA RECARREGAR:"+this.cadastroSelected);
	  }

	  System.out.println(
	    this.getFatDoctoCBeanPA().getBean().getCnpjCpf() + " - " + this.getFatDoctoCBeanPA()
	      .getBean().getNome() + " - " + this.getFatDoctoCBeanPA().getBean().getEndereco());


	  if( getCadastroSelected()!=null && getCadastroSelectedOld()!=null ) {
		  if (getCadastroSelected().getId() != getCadastroSelectedOld().getId()) {
			  reloadCadastroDetails();
		  }
	  }
  }

  private void reloadCadastroVendedor(){
    String value = vendedor.getText();
    if (StringUtils.isNumeric(value)){
      setCadastroVendedorSelected(cadastroVendedorLookupController.getQueryService().getByCodigo(Integer.valueOf(value)));
      this.reloadCadastroVendedorDetails(getCadastroVendedorSelected());
    } else {
      try{
        cadastroVendedorLookupController.getTextFieldPesquisa().setText(value);
        cadastroVendedorLookupController.getTextFieldPesquisa().requestFocus();
        this.actionLookupVendedor();
      } catch (Exception e) {
      }
    }
  }


  public void reloadCadastroVendedorDetails(){
    if (cadastroVendedorSelected==null){
      vendedor.setText("");
      lookupVendedor.setText("");
    } else {
      vendedor.setText(cadastroVendedorSelected.getId()+"");
      lookupVendedor.setText(cadastroVendedorSelected.getRazaoSocial());
    }
  }
  public void reloadCadastroVendedorDetails(Object lookupSelected){
    this.setCadastroVendedorSelected(lookupSelected != null ? (CadCadastro) lookupSelected : null);
    this.getFatDoctoCBeanPA().getBean().setCadastroVendedorId( Try.ofFailable(()->cadastroVendedorSelected.getId()).orElse(null) );
    reloadCadastroVendedorDetails();
  }

  private void reloadProduto(){
    String value = produto.getText();
    if (StringUtils.isNumeric(value)){
      setProdutoSelected(fatProdutoLookupController.getQueryService().getByCodigo(Integer.valueOf(value)).orElse(null));
      this.reloadProdutoDetails();
    } else {
      try{
        fatProdutoLookupController.getTextFieldPesquisa().setText(value);
        fatProdutoLookupController.getTextFieldPesquisa().requestFocus();
        this.actionLookupProduto();
      } catch (Exception e) {
      }
    }
  }

  private void reloadProdutoDetails(){
    Platform.runLater(()->{
      if (produtoSelected == null) {
        getItemEditController().getProduto().setText("");
        getItemEditController().getLookupProduto().setText("");
      } else {

        Optional<FatDoctoI> doctoI = getTable().getItems().parallelStream().filter(fatDoctoI -> fatDoctoI.getId().getFatProduto() != null)
                .filter(fatDoctoI -> Try.ofFailable(
                        () -> ObjectUtils
                                .compare(fatDoctoI.getId().getFatProduto().getId(), produtoSelected.getId()))
                        .orElse(-1) == 0).findAny();

        try{
          produtoEditController.getFatProdutoLookupController().getQueryService().getPrecoPadrao(this.getFatDoctoCBeanPA().getBean().getFatListaPreco().getId(),
                  this.getFatDoctoCBeanPA().getBean().getFatListaPrecoTabelaId(),
                  produtoSelected);
        }catch (Exception e){
          e.printStackTrace();
        }


        if (!diretiva.isD143PermitePrecoZero() && ObjectUtils.defaultIfNull(produtoSelected.getPreco(),
                BigDecimal.ZERO).compareTo(BigDecimal.ZERO) == 0) {
          Alert alert =
                  getAlert(Alert.AlertType.ERROR, "PRODUTO COM VALOR ZERADO", "A T E N Ç Ã O !",
                          "Produto com Valor Zerado..., \n\n Verifique !");
          alert.initModality(Modality.WINDOW_MODAL);
          alert.initOwner(this.getParent());
          alert.show();
          return;
        }

        // product already in the list: offer to edit the existing item
        if (doctoI.isPresent() && Try.ofFailable(
                () -> ObjectUtils.compare(doctoI.get().getUuid(), fatDoctoIBean.getUuid())).orElse(-1) != 0) {
          if (alertCkecProdutoExiste == null) {
            alertCkecProdutoExiste = this.getAlert(Alert.AlertType.CONFIRMATION, "Alterar Produto!",
                    "Produto já incluído editar o Produto?", " item:\n" + Try.ofFailable(
                            () -> produtoSelected.getId() + " - " + produtoSelected.getDescricao())
                            .orElse(""));
            alertCkecProdutoExiste.initOwner(this.getTable().getScene().getWindow());
            Optional<ButtonType> buttonType2 = alertCkecProdutoExiste.showAndWait();
            this.getTable().requestFocus();
            if (buttonType2.isPresent() && buttonType2.get().equals(ButtonType.YES)) {
              int index = IntStream.range(0, getTable().getItems().size()).parallel()
                      .filter(value -> getTable().getItems().get(value).getUuid()
                              .equalsIgnoreCase(doctoI.get().getUuid())).findFirst().orElse(-1);

              getItemListController().scrollToItem(index);

              editQtdeColumn();
            }
            produtoSelected = doctoI.map(v -> v.getId().getFatProduto()).orElse(new FatProduto());
            alertCkecProdutoExiste = null;
          }
        } else {

          System.out.println("SELECIONAR "+ getTable().getSelectionModel().getSelectedIndex());

          if (getFatDoctoIBean()!=null && getFatDoctoIBean().getId()==null) {
              getFatDoctoIBean().setId(new FatDoctoIPK(this.getFatDoctoCBeanPA().getBean(), produtoSelected));
          } else {
            getFatDoctoIBean().setFatProduto(produtoSelected);
            Platform.runLater(() -> {
              itemEditController.getInfAdProd().setText(getFatDoctoIBean().getInfAdProd());
            });
          }

          if (ObjectUtils.defaultIfNull(getFatDoctoIBean().getValorUnitario(), BigDecimal.ZERO).compareTo(BigDecimal.ZERO)==0){
            recalcItem(fatDoctoIQueryService.getPrecoPadrao(getFatDoctoIBean()));
          }

        }
        getItemEditController().getProduto().setText(produtoSelected.getId() + "");
        getItemEditController().getLookupProduto().setText(produtoSelected.getDescricao());
      }
    });
  }

  public void reloadProdutoDetails(Object lookupSelected) {
    this.setProdutoSelected(lookupSelected != null ? (FatProduto) lookupSelected : null) ;
    this.reloadProdutoDetails();
  }

  @FXML
  void actionAddProduto(){
  }

  @FXML
  void actionDeletarProduto(){
      if (this.getFatDoctoIBean()==null || getItemListController().getItemTable().getSelectionModel().getSelectedIndex()<0){
        Alert alert = getAlert(Alert.AlertType.INFORMATION, "DELETAR PRODUTO!", "Nenhum item selecionado!", "");
        alert.initOwner(this.getTable().getScene().getWindow());
        alert.showAndWait();
        return;
      }

      Alert alert = this.getAlert(Alert.AlertType.CONFIRMATION, "DELETAR PRODUTO!",
	      "DESEJA REALMENTE EXCLUIR ITEM:\n " +
		      Try.ofFailable(()-> org.apache.commons.lang3.StringUtils.leftPad(this.getFatDoctoIBean().getId()
			      .getFatProduto().getId()+"",5,"0").concat(" - ").concat(org.apache.commons.lang3.StringUtils.abbreviate(this.getFatDoctoIBean().getId().getFatProduto().getDescricao(),25)))
			      .orElseTry(()-> "Nº na Lista:"+(getItemListController().getItemTable().getSelectionModel().getSelectedIndex()+1)).orElse("") + "  ?", "");
	  alert.initOwner(this.getTable().getScene().getWindow());
      Optional<ButtonType> buttonType2 = alert.showAndWait();
      this.getTable().requestFocus();
      if (buttonType2.isPresent() && buttonType2.get().equals(ButtonType.YES)) {
        getItemListController().getMasterData().remove(this.getFatDoctoIBean());
        getItemListController().getFilterField().clear();
        this.getItemListController().getItemTable().refresh();
      }
  }

  public void actionNovo() {
	  Platform.runLater(()->{
		  Alert alert = this.getAlert(Alert.AlertType.CONFIRMATION, "Incluir Novo LCTO!", "Incluir novo LCTO e editá-lo?",
                  "Isso fechará o LCTO atual.");
		  alert.initOwner(this.getTable().getScene().getWindow());
		  Optional<ButtonType> buttonType2 = alert.showAndWait();
		  this.getTable().requestFocus();
		  if (buttonType2.isPresent() && buttonType2.get().equals(ButtonType.YES)) {
			  System.out.println("YES EDIT");
              actionSaveWithoutConfirm();
			  createLcto(fatTransacaoQueryService.getByTransacaoCodigo(Try.ofFailable(()->this.getFatDoctoCBeanPA().getBean().getFilial().getId()).orElse(1),
				  this.getFatDoctoCBeanPA().getBean().getFatTransacao().getCodigo()),
					  this.getFatDoctoCBeanPA().getBean().getFatTransacao());
		  }
	  });

  }

  @Override
  public void actionSave(){

    Utils.disableButtonWithTimer(btnSave, 4000L);
    
    if (transpVolumesController.getValidationSupport().isInvalid()){
      Platform.runLater(()-> {
        Alert alert = this.getAlert(Alert.AlertType.ERROR, "ERRO!", "Atenção Verifique os erros em Vermelho!!",
          transpVolumesController.getValidationSupport().getValidationResult().getMessages().stream()
            .map(message->message.getText()).distinct().collect(Collectors.joining("\n")));
        alert.initModality(Modality.WINDOW_MODAL);
        alert.initOwner(this.getBtnSave().getScene().getWindow());
        alert.showAndWait();
      });
    } else {

    	if (!this.validaLcto(this) || !this.checaLimiteDeCredito(this)) {
    	  return;
    	}

      diretiva = fatTransacaoQueryService.getByTransacaoCodigo(
              Try.ofFailable(()->this.getFatDoctoCBeanPA().getBean().getFilial().getId()).orElse(1),
              this.getFatDoctoCBeanPA().getBean().getFatTransacao().getCodigo());

      System.out.println("TABELA:"+this.getFatDoctoCBeanPA().getBean().getFatListaPrecoTabelaId());
      System.out.println("emissao:"+this.getFatDoctoCBeanPA().getBean().getEmissao());
      System.out.println("entrada:"+this.getFatDoctoCBeanPA().getBean().getDataentradasaida());

    	CadCadastro cadCadastro = this.getFatDoctoCBeanPA().getBean().getCadCadastro(); 
    	try {
			if (StringUtils.defaultString(cadCadastro
					.getContribuinteIcms()).equalsIgnoreCase("Sim")) {
				if ( StringUtils.isBlank(cadCadastro.getInscricaoEstadual())) {
	    			throw new Exception("Marcado como contribuinte, mas não informado Inscrição Estadual");
	    		} else {
	    			InscricaoEstadualValidator.valida(cadCadastro.getInscricaoEstadual(), cadCadastro.getCadMun().getCadEstado().getUf());
	    		}
	    	}

		} catch (Exception e) {
			 this.getAlertError( new Exception ("Erro na Inscrição estadual VERIFIQUE!!!"+"\n"+
					 	e.getLocalizedMessage()), "Erro ao salvar nota", this.getTable().getScene().getWindow());
			 e.printStackTrace();
		}

    	this.getFatDoctoCBeanPA().getBean().setItems(getItemListController().getMasterData().parallelStream().filter(fatDoctoI -> fatDoctoI
              .getId().getFatProduto() != null).collect(Collectors.toList()));

      getFatDoctoCCommandService().recalcImpostosIBPT(this.getFatDoctoCBeanPA().getBean());

    if (errorOnValidacoes()){
      return;
    }

	    int indexItem = getItemListController().getItemTable().getSelectionModel().getSelectedIndex();
      String nome =  org.apache.commons.lang3.StringUtils.defaultString(lookupDest.getText(),Try.ofFailable(()->this.getFatDoctoCBeanPA().getBean().getCadCadastro().getRazaoSocial()).orElse(""));
        this.getFatDoctoCBeanPA().getBean().setNome(nome);

        salvarDependencias();

        // recarregar labels
        reloadLabels(this.getFatDoctoCBeanPA().getBean());
		NFModalidadeFrete frete = getTranspVolumesController().getTipoFrete().getSelectionModel().getSelectedItem();
		this.getFatDoctoCBeanPA().getBean().setFrete(ObjectUtils.defaultIfNull(frete,NFModalidadeFrete.SEM_OCORRENCIA_TRANSPORTE));
		if (  this.getFatDoctoCBeanPA().getBean().getStatuslcto().intValue() == 5 ) {
			 this.getFatDoctoCBeanPA().getBean().setStatuslcto(11);
		}
		 this.getFatDoctoCBeanPA().getBean().setDataalteracao(new Date());

      LancamentoSaveTask task = new LancamentoSaveTask(fatDoctoCCommandService, this.getFatDoctoCBeanPA().getBean());
      ProgressAndTaskDemo progressAndTaskDemo = new ProgressAndTaskDemo(
              "SALVANDO LANÇAMENTO!",
              Try.ofFailable(()->getAnchorPane().getScene().getWindow())
                      .orElse(parcelaTable.getScene().getWindow()),
              task,
              "Salvando: ");
      task.addEventHandler(WorkerStateEvent.WORKER_STATE_SUCCEEDED,
              (event) -> onSaveTaskSucceeded(task, progressAndTaskDemo, indexItem, event));
      task.addEventFilter(WorkerStateEvent.WORKER_STATE_FAILED,
              (event) -> onSaveTaskFailed(progressAndTaskDemo, task, event));
	}
  }

  public boolean errorOnValidacoes() {

    verificaCpfCnpj();

    verificaNCMs();

    if (permiteListaVazia()) return true;

    if (setCartaCorrecoes()) return true;

    if (verificaTransacao()) return true;

    if (verificaVendedor()) return true;

    if (verificaPrecoZerado()) return true;

    return false;
  }

  public boolean verificaPrecoZerado(){
    if (!diretiva.isD143PermitePrecoZero()) {
      Optional<FatDoctoI> itemZero =
          this.getFatDoctoCBeanPA().getBean().getItems().parallelStream()
              .filter(
                  fatDoctoI -> ObjectUtils.defaultIfNull(fatDoctoI.getQtde(), BigDecimal.ZERO).compareTo(BigDecimal.ZERO) <= 0 || ObjectUtils
                      .defaultIfNull(fatDoctoI.getValorUnitario(), BigDecimal.ZERO).compareTo(BigDecimal.ZERO) <= 0).findAny();

      if (itemZero.isPresent()) {
        Alert alert = this.getAlert(Alert.AlertType.ERROR, "ERRO AO SALVAR LANÇAMENTO!",
            "PRODUTO: " + org.apache.commons.lang3.StringUtils.leftPad(itemZero.get().getId().getFatProduto().getId() + "", 5, "0")
                + " - " + org.apache.commons.lang3.StringUtils.abbreviate(itemZero.get().getId().getFatProduto().getDescricao(), 20)
                + "  \nVALOR ZERADO! \n VERIFIQUE!", "");
        alert.initOwner(this.getTable().getScene().getWindow());
        alert.showAndWait();
        this.getTable().requestFocus();
        getItemListController().scrollToItem(getTable().getSelectionModel().getSelectedIndex());
        getTable().getSelectionModel().select(itemZero.get());

        return true;
      }
    }
    return false;
  }


public boolean verificaTransacao() {
	if (getFatDoctoCBeanPA().getBean().getFatTransacao() == null) {
		Alert alert =
				getAlert(Alert.AlertType.ERROR, 
						"ERRO AO SALVAR LANÇAMENTO!",
						" TRANSAÇÃO NÃO INFOMADA!\n VERIFIQUE!", "");
	  alert.initOwner(getTable().getScene().getWindow());
	  alert.showAndWait();	
	  
	   return true;
	}
	if (getFatDoctoCBeanPA().getBean().getFatTransacao().getCodigo() == null) {
		Alert alert =
				getAlert(Alert.AlertType.ERROR, 
						"ERRO AO SALVAR LANÇAMENTO!",
						" ERRO NA TRANSAÇÃO INFORMADA!\n VERIFIQUE!",
						"Código da Transação está nulo, corriga no BANCO DE DADOS:\n"
						+ "update empresa1.fat_transacao set filial_id = 1, codigo = id;");
	  alert.initOwner(getTable().getScene().getWindow());
	  alert.showAndWait();	
	  
	   return true;
	}
	return false;
}


public boolean verificaVendedor() {
	
	if (diretiva.isD130ObrigatorioInformeVendedodr()
			&& cadastroVendedorSelected==null) {
		
		Alert alert =
				getAlert(Alert.AlertType.ERROR, 
						"ERRO AO SALVAR LANÇAMENTO!",
						" TRANSAÇÃO " + getFatDoctoCBeanPA().getBean().getFatTransacao().getDescricao().trim()
						+"\nOBRIGATÓRIO INFORMAR VENDEDOR!"
						+ "\n VERIFIQUE!", "");
	  alert.initOwner(getTable().getScene().getWindow());
	  alert.showAndWait();	
	  return true;
	}
	return false;

}


public void verificaNCMs() {
	List<FatDoctoI> collect  = getFatDoctoCBeanPA().getBean().getItems().stream()
		.filter(val -> StringUtils.isBlank(val.getProduto().getClasstipiCodigonbm()))
		.collect(Collectors.toList());
	if (collect.size()>0) {
		Alert alert = getAlert(Alert.AlertType.WARNING,
				"NCM'S Não infomardos",
				"Há Produtos com NCM's não informados:", 
				collect.stream().map(val -> val.getId().getFatProduto().getCodigo()+"").collect(Collectors.joining(";"))
				);
		alert.initOwner(getTable().getScene().getWindow());
		alert.showAndWait();	
		
	}
}

public void saveFinancRp() {
	
	parcelaTable.getItems().parallelStream().forEach(parcela -> {
		parcela.setFatura(getFatDoctoCBeanPA().getBean().getControle());
		financRpCommandService.saveOrUpdate(parcela);
	});
	
}

public boolean setCartaCorrecoes() {
	List<FatDoctoCCce> doctoCCces = this.getLancamentoCartaCorrecaoController()
				.getTable().getItems().parallelStream()
				.map(val -> {
						return val;
					}).collect(Collectors.toList());
	getFatDoctoCBeanPA().getBean().setCartaCorrecoes(doctoCCces);
	return false;
}

  public boolean permiteListaVazia() {
	  
	if (!diretiva.isD143PermitePrecoZero() 
		  &&(getFatDoctoCBeanPA().getBean().getValortotalDocto().compareTo(BigDecimal.ZERO)==0 
					|| getTable().getItems().size() == 0)) {
		Alert alert =
				getAlert(Alert.AlertType.ERROR, 
						"ERRO AO SALVAR LANÇAMENTO!",
						" NENHUM ITEM LANÇADO!\n VERIFIQUE!", 
						"Digite ao menos um produto!");
		alert.initOwner(getTable().getScene().getWindow());
		alert.showAndWait();
		return true;
	}	
	
	return false;
  }

public boolean actionSaveWithoutConfirmOnPrint() {
	if (!diretiva.isD119NFe()) {
		getFatDoctoCBeanPA().getBean().setStatuslcto(6);
		getFatDoctoCBeanPA().setBean(getFatDoctoCBeanPA().getBean());
		Platform.runLater(() -> {
			lookupStatusLcto.setText(getStatusMsg());
		});
	} 
	return actionSaveWithoutConfirm();
}

public String getStatusMsg() {
	
	return "<< " + getFatDoctoCBeanPA().getBean().getStatuslcto() 
			+ " - "
			+ Try.ofFailable(() -> {
    			return new StringBuilder()
    			.append(FatDoctoCQueryService
    					.getStatusString(
    							Try.ofFailable(() -> diretiva.getD13TipoDocumento())
    								.orElse("OUTRO"), getFatDoctoCBeanPA().getBean().getStatuslcto().intValue()))
    			.append(" >>")
    			.toString();
			})
			.orElse("<<STATUS>>");
	
	
}

public boolean actionSaveWithoutConfirm() {
	System.out.println("TABELA:" + getFatDoctoCBeanPA().getBean().getFatListaPrecoTabelaId());
	
	System.out.println("emissao:" +getFatDoctoCBeanPA().getBean().getEmissao());
	System.out.println("entrada:" +getFatDoctoCBeanPA().getBean().getDataentradasaida());
	
	if (getFatDoctoCBeanPA().getBean().getFatTransacao() == null) {
		Alert alert =
				getAlert(Alert.AlertType.ERROR, 
						"ERRO AO SALVAR LANÇAMENTO!",
						" TRANSAÇÃO NÃO INFOMADA!\n VERIFIQUE!", "");
	  alert.initOwner(getTable().getScene().getWindow());
	  alert.showAndWait();	
	  
	   return false;
	}
	if (getFatDoctoCBeanPA().getBean().getFatTransacao().getCodigo() == null) {
		Alert alert =
				getAlert(Alert.AlertType.ERROR, 
						"ERRO AO SALVAR LANÇAMENTO!",
						" ERRO NA TRANSAÇÃO INFORMADA!\n VERIFIQUE!",
						"Código da Transação está nulo, corriga no BANCO DE DADOS:\n"
						+ "update empresa1.fat_transacao set filial_id = 1, codigo = id;");
	  alert.initOwner(getTable().getScene().getWindow());
	  alert.showAndWait();	
	  
	   return false;
	}
	
	
	diretiva = fatTransacaoQueryService
			.getByTransacaoCodigo(
					Try.ofFailable(() -> getFatDoctoCBeanPA().getBean().getFilial().getId())
						.orElse(1),
					getFatDoctoCBeanPA().getBean().getFatTransacao().getCodigo());
	
	if (verificaVendedor()) {
		return false;
	}
	
	getFatDoctoCBeanPA().getBean().setItems(
			getItemListController().getMasterData()
				.parallelStream()
				.filter(fatDoctoI -> fatDoctoI.getId().getFatProduto()!=null)
				.collect(Collectors.toList()));

	if (!diretiva.isD143PermitePrecoZero()) {
		Optional<FatDoctoI> itemZero = getFatDoctoCBeanPA().getBean().getItems()
			.parallelStream()
			.filter(fatDoctoI -> 
			fatDoctoI.getQtde().compareTo(BigDecimal.ZERO)<=0 ||
			fatDoctoI.getValorUnitario().compareTo(BigDecimal.ZERO)<=0)
			.findAny();

		if (itemZero.isPresent()) {
			Alert alert =
					getAlert(Alert.AlertType.ERROR, 
							"ERRO AO SALVAR LANÇAMENTO!",
							"PRODUTO: " + StringUtils.leftPad(itemZero.get()
									.getId().getFatProduto().getId()+"", 5, "0") +  
									" - "+ StringUtils.abbreviate(itemZero
							.get().getId().getFatProduto().getDescricao(),20) +
							"  \nVALOR ZERADO! \n VERIFIQUE!", "");
		  alert.initOwner(getTable().getScene().getWindow());
		  alert.showAndWait();	
		  getTable().requestFocus();
		  getItemListController().scrollToItem(getTable().getSelectionModel().getSelectedIndex());
		  
		  getTable().getSelectionModel().select(itemZero.get());
		  return false;
		}
		
	}
	
	
	if (errorOnValidacoes())
	return false;
	
	reloadLabels(getFatDoctoCBeanPA().getBean());
	this.getItemListController().getItemTable().getSelectionModel().getSelectedIndex();
	if (StringUtils.isBlank(getFatDoctoCBeanPA().getBean().getNome())) {
		this.getFatDoctoCBeanPA().getBean().setNome(Try.ofFailable(() -> this.getFatDoctoCBeanPA().getBean()
				.getCadCadastro().getNomeFantasia()).orElse(""));
	}
	
	salvarDependencias();
	FatDoctoC fatDoctoC = null;
	try {
		fatDoctoC = 
				fatDoctoCCommandService.saveOrUpdate(MainWindow.USUARIO,
						getFatDoctoCBeanPA().getBean().getFilial().getId(),
						getFatDoctoCBeanPA().getBean());
		
		return true;
	} catch (Exception e) {
		e.printStackTrace();
	}
	
	return false;
}
	
 

public void salvarDependencias() {
	if (getFatDoctoCBeanPA().getBean().getControle()>0) {
		saveFinancRp();
	}
}

  @Override
public void selectPage(PageRequest pageable) {

  }

  @Override
public void selectSearchPage(PageRequest pageRequest, String searchText) {

  }

  @Override
public void actionInsert() {
	actionInsertDoctoI();
  }

  @Override
public void deleteSelectedItem(Object selectedItem) {

  }

  
  @Override
public void actionDelete() {
	actionDeletarProduto();
  }



  @Override
public void selectTableRow(Object val) {
   
   	if (val != null) {
   		
   		
		setFatDoctoIBean((FatDoctoI) val);
		getFatDoctoIBeanPA().setBean(getFatDoctoIBean());

	    descValorItem.setValue(fatDoctoIBean.getDescValorUnitario());
	    descPerItem.setValue(fatDoctoIBean.getDescPercUnitario());
	    // unit net value is editable only when the item carries no discount
	    getItemListController().getItemVlUniLiqColumn().setEditable(
	    		fatDoctoIBean.getDescPercUnitario().compareTo(BigDecimal.ZERO) == 0
	    		 && fatDoctoIBean.getDescValorUnitario().compareTo(BigDecimal.ZERO)==0);

	  reloadProdutoDetails(getFatDoctoIBean().getId().getFatProduto());
	  try {
		  if (getFatDoctoCBeanPA().getBean().getControle()>0) {
		  this.itemEditController.getFatDoctoIDITableView().setItems(
			FXCollections.observableArrayList(lancamentoItemEditarImportacaoController
				.getQueryService()
				.findByFatDoctoI(fatDoctoIBean)));
		  this.itemEditController.getFatDoctoIDITableView().refresh();
		  }
	} catch (Exception e) {
		e.printStackTrace();
	}

	    reloadMaxDescontos();

	}
   	
   	
  }



private void reloadMaxDescontos() {
	FatCondPg fatCondPg = this.getFatDoctoCBeanPA().getBean().getFatCondPg();
	BigDecimal percDescontoMax1 = fatCondPg.getPercDescontoMax();
	
	BigDecimal percDescontoMax = 
			Optional.ofNullable(percDescontoMax1)
				.orElse(BigDecimal.valueOf(100));
	

	percDescontoMax = 
			percDescontoMax.compareTo(BigDecimal.valueOf(100))>0?
			   BigDecimal.valueOf(100):
				percDescontoMax
			   ;
			   
	System.out.println("DESCONTO VALOR MAXIMO%:" + percDescontoMax);
	
	
	BigDecimal valDescontoMax =
			getFatDoctoIBean()
				.getValorUnitario()
				.multiply(
						percDescontoMax.setScale(6, RoundingMode.HALF_DOWN)
								.divide(
										BigDecimal.valueOf(100),
											RoundingMode.HALF_DOWN));
	
	System.out.println("DESCONTO VALOR MAXIMO:" + valDescontoMax);

}

  public boolean validaLcto(AbstractController parent) {

    if (ObjectUtils.defaultIfNull(MainWindow.USUARIO.getAutorizaLcto(), false)) {
      return true;
    }

    if (!Try.ofFailable(() -> getFatDoctoCBeanPA().getBean().getStatuslcto())
        .orElse(StatusJkaw.STATUS_05.getStatus())
        .equals(StatusJkaw.STATUS_25.getStatus())) {


      FatCondPg fatCondPg = getFatDoctoCBeanPA().getBean().getFatCondPg();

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

      if (fatCondPg != null

          && ObjectUtils.defaultIfNull(getFatDoctoCBeanPA().getBean().getDescontodoctoPerc(), BigDecimal.ZERO)
              .setScale(2, RoundingMode.HALF_DOWN)
              .compareTo(
                  ObjectUtils.defaultIfNull(fatCondPg.getPercDescontoMax(), BigDecimal.ZERO)
                      .setScale(2, RoundingMode.HALF_DOWN))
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

        if (bt.isPresent() && bt.get().equals(ButtonType.YES)) {

          TextInputDialog dialog = new TextInputDialog();
          dialog.setTitle("Justificativa");
          dialog.setHeaderText("Justificativa:");
          dialog.initModality(Modality.WINDOW_MODAL);
          dialog.initOwner(parent.getParent());
          dialog.setContentText("Digite a Justificativa:");

          dialog.getDialogPane().lookupButton(ButtonType.CANCEL).setVisible(false);

          String justificativa =
              StringUtils.upperCase(dialog.showAndWait().orElse("").replaceAll("\\s+", " "))
                  .trim();

          getFatDoctoCBeanPA()
              .getBean()
              .setStatuslcto(StatusJkaw.STATUS_17.getStatus());

          final ActionSalvarLancamento actionSalvarCarrinho =
              new ActionSalvarLancamento(this, false, parent);

          actionSalvarCarrinho.setMotivoBloqueioLcto(MotivoBloqueioLcto.DESCONTO_MAX);
          actionSalvarCarrinho.setJustificativa(justificativa);
          actionSalvarCarrinho.handleAndCloseTask(
              WorkerStateEvent.WORKER_STATE_SUCCEEDED,
              eventSave -> {

                ((BeanPathAdapter) getFatDoctoCBeanPA()).setBean(actionSalvarCarrinho.getTask().getValue());

                ((Stage) actionSalvarCarrinho.getProgressAndTaskDemo().getProgressBar().getBar().getScene().getWindow()).close();

                try {
                  new ActionAguardarLiberacao(this, false, parent).handle(new ActionEvent());
                } catch (Exception e) {
                  e.printStackTrace();
                  getSaveAlertError(e, parent.getParent());
                }
              });
        } else {

          getFatDoctoCBeanPA().getBean().setDescontodoctoPerc(BigDecimal.ZERO);

          getFatDoctoCBeanPA().getBean().setDescontodoctoValor(BigDecimal.ZERO);

          getFatDoctoCQueryService().recalcTotais(getFatDoctoCBeanPA().getBean(), itemListController.getMasterData());

          reloadLabels(getFatDoctoCBeanPA().getBean());

        }

        return false;
      }

    }

    else if(Try.ofFailable(() -> getFatDoctoCBeanPA().getBean().getStatuslcto())
        .orElse(StatusJkaw.STATUS_05.getStatus())
        .equals(StatusJkaw.STATUS_25.getStatus())){


      Optional<FatAutorizacaoLcto> byControleAndCadastroId = fatAutorizacaoLctoQueryService.findByControleAndCadastroId(getFatDoctoCBeanPA().getBean().getControle(), getFatDoctoCBeanPA().getBean().getCadCadastro().getId());

      if(byControleAndCadastroId.isPresent()){
        BigDecimal liberadoDesc = ObjectUtils.defaultIfNull(byControleAndCadastroId.get().getTotalLiberadoDesc(), BigDecimal.ZERO);

        if(ObjectUtils.defaultIfNull(getFatDoctoCBeanPA().getBean().getDescontodoctoValor(), BigDecimal.ZERO).compareTo(liberadoDesc)>0){
          Alert alert =
                  getAlert(
                          Alert.AlertType.ERROR,
                          "A T E N C Ã O!",
                          "Desconto Maior que o autorizado!",
                          "DESCONTO AUTORIZADO [ "+ FatOperationUtils.getDecimalFormat(true)
                                  .format(liberadoDesc.doubleValue()) +" ] "+"\nDESCONTO APLICADO [ "+FatOperationUtils.getDecimalFormat(true).format(getFatDoctoCBeanPA().getBean().getDescontodoctoValor()) +" ]");


          alert.initModality(Modality.WINDOW_MODAL);
          alert.initOwner(parent.getParent());
          alert.show();

          return false;
        }

      }

    }


    return true;
  }

  public boolean checaLimiteDeCredito(AbstractController parent) {
    fatAutorizacaoLctoQueryService.findByControleAndCadastroId(getFatDoctoCBeanPA().getBean().getControle(), getFatDoctoCBeanPA().getBean().getCadCadastro().getId());

    Integer status = Try.ofFailable(() -> getFatDoctoCBeanPA().getBean().getStatuslcto())
            .orElse(StatusJkaw.STATUS_05.getStatus());


    if (Arrays.asList(StatusJkaw.STATUS_05.getStatus(), StatusJkaw.STATUS_11.getStatus())
            .contains(status)
            && Try.ofFailable(
            () -> getFatDoctoCBeanPA().getBean().getDiretiva().isD135ChecaOcorrenciaCadastro())
            .orElse(false)) {


      Optional<FinancAnaliseCredito> optionalAnalise =
          financAnaliseCreditoRepository.findByCadastroId(
              getFatDoctoCBeanPA().getBean().getCadCadastro().getId());

      BigDecimal saldoAtual =
          ObjectUtils.defaultIfNull(
              Try.ofFailable(() -> optionalAnalise.get().getLimiteCreditoSaldo())
                  .orElse(getFatDoctoCBeanPA().getBean().getCadCadastro().getLimiteCredito()),
              BigDecimal.ZERO);

      // a new document (controle 0) is not yet counted in the balance
      if(getFatDoctoCBeanPA().getBean().getControle().longValue() == 0L){
        saldoAtual = saldoAtual.subtract(getFatDoctoCBeanPA().getBean().getValortotalDocto());
      }


      if (saldoAtual.compareTo(BigDecimal.ZERO) < 0
            && ObjectUtils.defaultIfNull(
                getFatDoctoCBeanPA().getBean().getCadCadastro().getLimiteCredito(),
              BigDecimal.ZERO)
            .compareTo(BigDecimal.ZERO) > 0) {

        Alert alert =
            getAlert(
                Alert.AlertType.CONFIRMATION,
                "A T E N C Ã O!",
                "LIMITE DE CREDITO **EXCEDIDO**!",
                "ATENÇÃO ! \nLIMITE DE CRÉDITO **EXCEDIDO**"
                    + "\nCLIENTE: "
                    + getFatDoctoCBeanPA().getBean().getCadCadastro().getRazaoSocial().trim()
                    + "\n\n"
                    + "SOLICITAR AUTORIZAÇÃO?");

        alert.initModality(Modality.WINDOW_MODAL);
        alert.initOwner(parent.getParent());

        Optional bt = alert.showAndWait();

        if (bt.isPresent() && bt.get().equals(ButtonType.YES)) {

          TextInputDialog dialog = new TextInputDialog();
          dialog.setTitle("Justificativa");
          dialog.setHeaderText("Justificativa:");
          dialog.initModality(Modality.WINDOW_MODAL);
          dialog.initOwner(parent.getParent());
          dialog.setContentText("Digite a Justificativa:");

          dialog.getDialogPane().lookupButton(ButtonType.CANCEL).setVisible(false);

          String justificativa =
              StringUtils.upperCase(dialog.showAndWait().orElse("").replaceAll("\\s+", " "))
                  .trim();

          getFatDoctoCBeanPA()
              .getBean()
              .setStatuslcto(StatusJkaw.STATUS_17.getStatus());

          final ActionSalvarLancamento actionSalvarCarrinho =
              new ActionSalvarLancamento(this, false, parent);
          actionSalvarCarrinho.setMotivoBloqueioLcto(MotivoBloqueioLcto.LIMITE_CREDITO);
          actionSalvarCarrinho.setJustificativa(justificativa);

          actionSalvarCarrinho.handleAndCloseTask(
              WorkerStateEvent.WORKER_STATE_SUCCEEDED,
              eventSave -> {

                ((BeanPathAdapter) getFatDoctoCBeanPA()).setBean(actionSalvarCarrinho.getTask().getValue());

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

          Optional<CadCadastro> cadastro = cadastroLookupController.getQueryService().getOneOptional(getFatDoctoCBeanPA().getBean().getDiretiva().getD141CadastroPadrao() > 0 ?  getFatDoctoCBeanPA().getBean().getDiretiva().getD141CadastroPadrao() : MainWindow.PARAMETERS.getFatClientePadraoVenda().intValue());
          getFatDoctoCBeanPA().getBean().setCadCadastro(Try.ofFailable(() -> cadastro.get()).orElse(null));
          getFatDoctoCBeanPA().getBean().setNome("LIMITE DE CREDITO **EXCEDIDO**");
          getFatDoctoCBeanPA().getBean().setCnpjCpf("000.000.000-00");
        }

      }
    }
    return true;

  }

  /**
   * overriden actions
   */

  @Override
  public void actionSelectedTabEdit() {}

  @Override
  public void actionSelectedTabList() {}

  @Override
  public TableView<FatDoctoI> getTable() {
    return getItemListController().getItemTable();
  }

  public BeanPathAdapter<FatDoctoI> getFatDoctoIBeanPA() {
    if (fatDoctoIBeanPA == null) {
      setFatDoctoIBeanPA(new BeanPathAdapter<FatDoctoI>(getFatDoctoIBean()));
    }
    return fatDoctoIBeanPA;
  }


    public BeanPathAdapter<FatDoctoC> getFatDoctoCBeanPA() {
    if (fatDoctoCBeanPA == null) {
      setFatDoctoCBeanPA(new BeanPathAdapter<FatDoctoC>(new FatDoctoC()));
    }
    return fatDoctoCBeanPA;
  }

  public void actionInsertItem() {
    System.out.println("YES");

    Platform.runLater(
        () -> {
          Alert alert =
              getAlert(
                  Alert.AlertType.CONFIRMATION, "Incluir Produto!", "Incluir novo produto e editá-lo?", "");
          alert.initOwner(getTable().getScene().getWindow());

          Optional<ButtonType> buttonType2 = alert.showAndWait();

          getTable().requestFocus();

          if (buttonType2.isPresent() && buttonType2.get().equals(ButtonType.YES)) {
            System.out.println("YES EDIT");
            actionInsertDoctoI();
          }
        });
  }

  public void actionInsertItemDownKey() {

    getItemListController().getFilterField().clear();

    if ((getTable().getSelectionModel().getSelectedIndex() + 1) == getTable().getItems().size()
        && getItemListController().getItemTable().isFocused()) {
      actionInsertItem();
    }
  }

  @FXML
  public void actionEditDoctoI() {
    if (getItemListController().getItemTable().getSelectionModel().getSelectedIndex() >= 0) {
      geralTabPane.getSelectionModel().select(editarItem);
      editarItem.setDisable(false);
    } else {
      Alert alert =
          getAlert(Alert.AlertType.INFORMATION, "EDITAR ITEM!", "NENHUM ITEM SELECIONADO", "");
      alert.initOwner(getTable().getScene().getWindow());
      alert.showAndWait();
    }
  }

  public void actionReloadDoctoI() {
    getItemListController().getMasterData()
            .setAll(
                    getItemListController().getMasterData().parallelStream()
                            .filter(fatDoctoI -> fatDoctoI.getId().getFatProduto() != null)
                            .map(
                        val -> {
                        val.setHoraalteracao(new Time(new Date().getTime()));
                        val.setDataalteracao(new Date());
                        return val;
                      })
                        .collect(Collectors.toList()));

    actionSave();
  }

  public void actionInsertDoctoI() {


    getItemListController().getFilterField().clear();

    getItemListController().getItemTable().getSortOrder().clear();

    int index =
        IntStream.range(0, getTable().getItems().size())
            .parallel()
            .filter(value -> getTable().getItems().get(value).getId().getFatProduto() == null)
            .findFirst()
            .orElse(-1);

    if (index > -1) {

      Alert alert =
          getAlert(
              Alert.AlertType.CONFIRMATION,
              "Incluir Produto!",
              "Já há um item não preenchido!\n editá-lo?",
              "");
      alert.initOwner(getTable().getScene().getWindow());

      Optional<ButtonType> buttonType2 = alert.showAndWait();

      getTable().requestFocus();

      if (buttonType2.isPresent() && buttonType2.get().equals(ButtonType.YES)) {
        System.out.println("YES EDIT");
        getItemListController().scrollToItem(index);
      }
    } else {
      FatDoctoI val = new FatDoctoI();
      val.setQtde(BigDecimal.ONE);
      val.setDatainclusao(new Date());
      val.setSeqInclusao((long) (getItemListController().getMasterData().size() + 1));
      val.setId(new FatDoctoIPK(getFatDoctoCBeanPA().getBean(), null));

      getBtnSave().setDisable(false);

      getItemListController().getMasterData().add(val);
      getTable().getSelectionModel().selectLast();
      getTable().scrollTo(getTable().getSelectionModel().getSelectedIndex());

      actionLookupProduto();

      fatProdutoLookupController.getTextFieldPesquisa().requestFocus();

    }
  }

  public void recalcItem(FatDoctoI fatDoctoI) {
    if (fatDoctoI != null) {

      recalcDescontoValor(getFatDoctoIBean().getDescPercUnitario());

      System.out.println("TOTAL BRUTO:" + fatDoctoI.getValorTotal());

      System.out.println("TOTAL IPI:" + fatDoctoI.getIpiValor());

      setFatDoctoIBean(fatDoctoIQueryService.recalcTotais(fatDoctoI, diretiva));

      System.out.println("TOTAL BRUTO:" + fatDoctoI.getValorTotal());

      Platform.runLater(
          () -> {
            reloadLabels(getFatDoctoCBeanPA().getBean());
            reloadItemLabels(getFatDoctoIBean());
          });
    }
  }

	public void reloadLabels(FatDoctoC fatDoctoC) {
		if (fatDoctoC != null) {
			fatDoctoC = fatDoctoCQueryService.recalcTotais(fatDoctoC, getItemListController().getMasterData()!=null?getItemListController().getMasterData(): fatDoctoC.getItems());
			getFatDoctoCBeanPA().setBean(fatDoctoC);

			try {

				Optional<FatDoctoI> any =
						getItemListController().getMasterData().parallelStream()
								.filter(fatDoctoI -> fatDoctoI.getId().getFatProduto() != null)
								.filter(val -> val.getId().getFatProduto().getId().equals(getFatDoctoIBean().getId().getFatProduto().getId())).findAny();
				System.out.println("ENCONTROU A MODIFICADA!" + any.isPresent());
				System.out.println("ENCONTROU A MODIFICADA QTDE!" + any.get().getQtde());
				System.out.println("ENCONTROU A MODIFICADA QTDE!" + getFatDoctoIBean().getQtde());

			} catch (Exception e1) {

			}
			reloadLabels();
			System.out.println("TOTAL :" + getFatDoctoCBeanPA().getBean().getValortotalDocto());
			System.out.println("TOTAL  getFatDoctoCBeanPA().getBean() :" + fatDoctoC.getValortotalDocto());
			System.out.println("TOTAL LIQ:" + getFatDoctoCBeanPA().getBean().getTotalliquidoprodutos());
			System.out.println("TOTAL Produtos:" + getFatDoctoCBeanPA().getBean().getTotalprodutos());
			System.out.println("TOTAL IPI:" + getFatDoctoCBeanPA().getBean().getIpiValor());
			System.out.println("TOTAL icmsDesonValor:" + getFatDoctoCBeanPA().getBean().getIcmsDesonValor());
			System.out.println("TOTAL DESCONTOS VALOR:" + getFatDoctoCBeanPA().getBean().getDescontoValor());
			System.out.println("TOTAL DESCONTOS DOCTO VALOR:" + getFatDoctoCBeanPA().getBean().getDescontodoctoValor());
			System.out.println("TOTAL RATEIO:" + getFatDoctoCBeanPA().getBean().getRateioTotal());
		}
	}

	private void reloadLabels() {
		Platform.runLater(() -> {


			lancamentoTotaisController.getTotalLiquidoLbl().setText(MaskFieldUtil.getBigDecimalFormated(
							getParameters().getFatMaskValor().split(";")[0],
							Try.ofFailable(()-> getFatDoctoCBeanPA().getBean().getTotalliquidoprodutos()).orElse(BigDecimal.ZERO)));
			lancamentoTotaisController.getTotalLbl().setText(MaskFieldUtil.getBigDecimalFormated(
							getParameters().getFatMaskValor().split(";")[0],
							Try.ofFailable(()-> getFatDoctoCBeanPA().getBean().getTotalprodutos()).orElse(BigDecimal.ZERO)));
			totalDoctoLbl.setText(MaskFieldUtil.getBigDecimalFormated(
							getParameters().getFatMaskValor().split(";")[0],
							Try.ofFailable(()-> getFatDoctoCBeanPA().getBean().getValortotalDocto()).orElse(BigDecimal.ZERO)));

			lancamentoTotaisController.getTotalDoctoLbl2().setText(MaskFieldUtil.getBigDecimalFormated(
							getParameters().getFatMaskValor().split(";")[0],
							Try.ofFailable(()-> getFatDoctoCBeanPA().getBean().getValortotalDocto()).orElse(BigDecimal.ZERO)));
			lancamentoTotaisController.getDescontosLbl()		.setText(MaskFieldUtil.getBigDecimalFormated(
							getParameters().getFatMaskValor().split(";")[0],
							Try.ofFailable(()-> getFatDoctoCBeanPA().getBean().getDescontoValor()).orElse(BigDecimal.ZERO)));

			lancamentoTotaisController.getBaseCalculoIcmsLbl().setText(MaskFieldUtil.getBigDecimalFormated(
							getParameters().getFatMaskValor().split(";")[0],
							Try.ofFailable(()-> FatOperationUtils.round( getFatDoctoCBeanPA().getBean().getIcmsBasecalculo(),2,false)).orElse(BigDecimal.ZERO)));
			lancamentoTotaisController.getValorIcmsLbl().setText(MaskFieldUtil.getBigDecimalFormated(
							getParameters().getFatMaskValor().split(";")[0],
							Try.ofFailable(()-> FatOperationUtils.round( getFatDoctoCBeanPA().getBean().getIcmsValor(),2,false)).orElse(BigDecimal.ZERO)));


			lancamentoTotaisController.getTotalIpiLbl().setText(MaskFieldUtil.getBigDecimalFormated(
							getParameters().getFatMaskValor().split(";")[0],
							Try.ofFailable(()-> FatOperationUtils.round(getFatDoctoCBeanPA().getBean().getIpiValor(),2,false)).orElse(BigDecimal.ZERO)));
			lancamentoTotaisController.getTotalPisLbl().setText(MaskFieldUtil.getBigDecimalFormated(
							getParameters().getFatMaskValor().split(";")[0],
							Try.ofFailable(()-> FatOperationUtils.round(getFatDoctoCBeanPA().getBean().getPisValor(),2,false) ).orElse(BigDecimal.ZERO)));

			lancamentoTotaisController.getBaseCalcStLbl().setText(MaskFieldUtil.getBigDecimalFormated(
							getParameters().getFatMaskValor().split(";")[0],
							Try.ofFailable(()-> {
								return getItemListController().getMasterData().stream()
										.map(nfNotaInfoItem -> ObjectUtils.defaultIfNull(nfNotaInfoItem.getIcmsSubstBasecalculo(), BigDecimal.ZERO))
										.reduce(BigDecimal.ZERO, BigDecimal::add);
							}
							).orElse(BigDecimal.ZERO).setScale(2, BigDecimal.ROUND_HALF_DOWN)));

			lancamentoTotaisController.getValorAproxTributosLbl().setText(MaskFieldUtil.getBigDecimalFormated(
							getParameters().getFatMaskValor().split(";")[0],
							Try.ofFailable(()-> FatOperationUtils.round(getFatDoctoCBeanPA().getBean().getNcmtotalvlimposto(),2,false)).orElse(BigDecimal.ZERO)));

			lancamentoTotaisController.getValorFunruralLbl().setText(MaskFieldUtil.getBigDecimalFormated(
							getParameters().getFatMaskValor().split(";")[0],
							Try.ofFailable(()-> getFatDoctoCBeanPA().getBean().getFunruralValor()).orElse(BigDecimal.ZERO)));




		});
	}


	@Override
	protected void saveSelectedItem() {
		this.actionSave();
	}

	public void setFatDoctoC(FatDoctoC fatDoctoC){
		getFatDoctoCBeanPA().setBean(fatDoctoC);
	}



    public LancamentoItemEditController getItemEditController() {
		return itemEditController;
	}

	public TranspVolumesController getTranspVolumesController() {
		return transpVolumesController;
	}

	public LancamentoItemListController getItemListController() {
		return itemListController;
	}

	public LancamentoTotaisController getLancamentoTotaisController() {
		return lancamentoTotaisController;
	}

	public LancamentoContaLctoController getLancamentoContaLctoController() {
		return lancamentoContaLctoController;
	}

	public DoctoRefController getDoctoRefController() {
		return doctoRefController;
	}

	public LancamentoItemEditarImportacaoController getLancamentoItemEditarImportacaoController() {
		return lancamentoItemEditarImportacaoController;
	}

	public LancamentoCartaCorrecaoController getLancamentoCartaCorrecaoController() {
		return lancamentoCartaCorrecaoController;
	}

	public FatAutorizacaoLctoQueryService getFatAutorizacaoLctoQueryService() {
		return fatAutorizacaoLctoQueryService;
	}

	public FinancAnaliseCreditoRepository getFinancAnaliseCreditoRepository() {
		return financAnaliseCreditoRepository;
	}

	public CadCadastroOcorrenciaQueryService getCadCadastroOcorrenciaQueryService() {
		return cadCadastroOcorrenciaQueryService;
	}

	public Button getBtnTransacao() {
		return btnTransacao;
	}

	public Button getBtnSerie() {
		return btnSerie;
	}

	public Button getBtnDest() {
		return btnDest;
	}

	public Button getBtnAutoriza() {
		return btnAutoriza;
	}

	public Button getBtnCancela() {
		return btnCancela;
	}

	public Button getBtnVendedor() {
		return btnVendedor;
	}

	public TextField getTransacao() {
		return transacao;
	}

	public Label getLookupTransacao() {
		return lookupTransacao;
	}

	public LocalDateTextField getEmissao() {
		return emissao;
	}

	public LocalDateTextField getEntradaSaida() {
		return entradaSaida;
	}

	public Label getLookupControle() {
		return lookupControle;
	}

	public ComboBoxAutoComplete<CadFilial> getFilialComboBox() {
		return filialComboBox;
	}

	public TextField getSerie() {
		return serie;
	}

	public Label getLookupSerie() {
		return lookupSerie;
	}

	public TextField getNumeroDocto() {
		return numeroDocto;
	}

	public TextField getDest() {
		return dest;
	}

	public TextField getLookupDest() {
		return lookupDest;
	}

	public TextField getCpfCnpj() {
		return cpfCnpj;
	}

	public Label getLookupListaPreco() {
		return lookupListaPreco;
	}

	public TextField getCondPgto() {
		return condPgto;
	}

	public Label getLookupCondPgto() {
		return lookupCondPgto;
	}

	public TextField getTabelaPreco() {
		return tabelaPreco;
	}

	public Label getLookupTabelaPreco() {
		return lookupTabelaPreco;
	}

	public Label getLookupStatusLcto() {
		return lookupStatusLcto;
	}

	public TextField getVendedor() {
		return vendedor;
	}

	public Label getLookupVendedor() {
		return lookupVendedor;
	}

	public TableView<FinancRp> getParcelaTable() {
		return parcelaTable;
	}

	public TableColumn<FinancRp, String> getParcelaColumn() {
		return parcelaColumn;
	}

	public TableColumn<FinancRp, String> getEmissaoParcelaColumn() {
		return emissaoParcelaColumn;
	}

	public TableColumn<FinancRp, String> getDiasColumn() {
		return diasColumn;
	}

	public TableColumn<FinancRp, String> getVctoColumn() {
		return vctoColumn;
	}

	public TableColumn<FinancRp, String> getValorParcelaColumn() {
		return valorParcelaColumn;
	}

	public TableColumn<FinancRp, String> getValorSaldoParcelaColumn() {
		return valorSaldoParcelaColumn;
	}

	public TableColumn<FinancRp, String> getDoctoColumn() {
		return doctoColumn;
	}

	public TableColumn<FinancRp, FinancTipoCobranca> getTipoCobrancaColumn() {
		return tipoCobrancaColumn;
	}

	public TableColumn<FinancRp, FinancPortador> getPortadorColumn() {
		return portadorColumn;
	}

	public Tab getTabItemList() {
		return tabItemList;
	}

	public Tab getEditarItem() {
		return editarItem;
	}

	public Tab getNfeTab() {
		return nfeTab;
	}

	public Tab getMarketPlaceTab() {
		return marketPlaceTab;
	}

	public TableView<MarketplaceOrderMovto> getMarketPlaceTable() {
		return marketPlaceTable;
	}

	public TableColumn<MarketplaceOrderMovto, String> getStatusMarketPlaceColumn() {
		return statusMarketPlaceColumn;
	}

	public TableColumn<MarketplaceOrderMovto, String> getDataMarketPlaceColumn() {
		return dataMarketPlaceColumn;
	}

	public TextField getMarketPlaceOrderCode() {
		return marketPlaceOrderCode;
	}

	public Button getBtnEnviarXml() {
		return btnEnviarXml;
	}

	public Button getBtnShipmentException() {
		return btnShipmentException;
	}

	public Button getBtnShipped() {
		return btnShipped;
	}

	public Button getBtnDelivered() {
		return btnDelivered;
	}

	public Button getBtnCancelOrder() {
		return btnCancelOrder;
	}

	public Button getBtnPrint1() {
		return btnPrint1;
	}

	public Button getBtnPrint2() {
		return btnPrint2;
	}

	public Button getBtnPrint3() {
		return btnPrint3;
	}

	public TreeTableView<Node> getTreeTableXmlDist() {
		return treeTableXmlDist;
	}

	public TextArea getTextAreaXmlDist() {
		return textAreaXmlDist;
	}

	public Label getLabel() {
		return label;
	}

	public AnchorPane getAnchorPaneDist() {
		return anchorPaneDist;
	}

	public TreeTableView<Node> getTreeTableXml() {
		return treeTableXml;
	}

	public TextArea getTextAreaXml() {
		return textAreaXml;
	}

	public Label getLabelXml() {
		return labelXml;
	}

	public AnchorPane getAnchorPaneXml() {
		return anchorPaneXml;
	}

	public ComboBoxAutoComplete<FatListaPrecoTabela> getTabelaPrecoComboBox() {
		return tabelaPrecoComboBox;
	}

	public ComboBoxAutoComplete<FatListaPreco> getListaPrecoComboBox() {
		return listaPrecoComboBox;
	}

	public ComboBoxAutoComplete<FatCondPg> getCondicaoPgtoComboBox() {
		return condicaoPgtoComboBox;
	}

	public Label getTotalDoctoLbl() {
		return totalDoctoLbl;
	}

	public TabPane getGeralTabPane() {
		return geralTabPane;
	}

	public Label getParcelaTotal() {
		return parcelaTotal;
	}

	public Label getParcelaSaldo() {
		return parcelaSaldo;
	}

	public Button getBtnDoctoRef() {
		return btnDoctoRef;
	}

	/**
	 * @return the cadFilialQueryService
	 */
	public CadFilialQueryService getCadFilialQueryService() {
		return cadFilialQueryService;
	}

	/**
	 * @return the cadMunQueryService
	 */
	public CadMunQueryService getCadMunQueryService() {
		return cadMunQueryService;
	}

	/**
	 * @return the fatTransacaoLookupController
	 */
	public FatTransacaoLookupController getFatTransacaoLookupController() {
		return fatTransacaoLookupController;
	}

	/**
	 * @return the fatTransacaoSelected
	 */
	public ObjectProperty<FatTransacao> getFatTransacaoSelected() {
		return fatTransacaoSelected;
	}

	/**
	 * @return the serieLookupController
	 */
	public SerieLookupController getSerieLookupController() {
		return serieLookupController;
	}

	/**
	 * @return the serieSelected
	 */
	public FatSerie getSerieSelected() {
		return serieSelected;
	}

	/**
	 * @return the cadastroVendedorLookupController
	 */
	public CadastroLookupController getCadastroVendedorLookupController() {
		return cadastroVendedorLookupController;
	}

	/**
	 * @return the cadastroVendedorSelected
	 */
	public CadCadastro getCadastroVendedorSelected() {
		return cadastroVendedorSelected;
	}

	/**
	 * @return the cadastroLookupController
	 */
	public CadastroLookupController getCadastroLookupController() {
		return cadastroLookupController;
	}

	/**
	 * @return the cadastroSelected
	 */
	public CadCadastro getCadastroSelected() {
		return cadastroSelected;
	}

	/**
	 * @return the cadastroSelectedOld
	 */
	public CadCadastro getCadastroSelectedOld() {
		return cadastroSelectedOld;
	}

	/**
	 * @return the fatProdutoLookupController
	 */
	public FatProdutoLookupController getFatProdutoLookupController() {
		return fatProdutoLookupController;
	}

	/**
	 * @return the produtoSelected
	 */
	public FatProduto getProdutoSelected() {
		return produtoSelected;
	}

	/**
	 * @return the fatDoctoCQueryService
	 */
	public FatDoctoCQueryService getFatDoctoCQueryService() {
		return fatDoctoCQueryService;
	}

	/**
	 * @return the fatDoctoCCommandService
	 */
	public FatDoctoCCommandService getFatDoctoCCommandService() {
		return fatDoctoCCommandService;
	}

	/**
	 * @return the fatDoctoIQueryService
	 */
	public FatDoctoIQueryService getFatDoctoIQueryService() {
		return fatDoctoIQueryService;
	}

	/**
	 * @return the fatListaPrecoRepository
	 */
	public FatListaPrecoRepository getFatListaPrecoRepository() {
		return fatListaPrecoRepository;
	}

	/**
	 * @return the fatListaPrecoTabelaRepository
	 */
	public FatListaPrecoTabelaRepository getFatListaPrecoTabelaRepository() {
		return fatListaPrecoTabelaRepository;
	}

	/**
	 * @return the fatCondPgRepository
	 */
	public FatCondPgRepository getFatCondPgRepository() {
		return fatCondPgRepository;
	}

	/**
	 * @return the fatTransacaoQueryService
	 */
	public FatTransacaoQueryService getFatTransacaoQueryService() {
		return fatTransacaoQueryService;
	}

	/**
	 * @return the financRpQueryService
	 */
	public FinancRpQueryService getFinancRpQueryService() {
		return financRpQueryService;
	}

	/**
	 * @return the financRpCommandService
	 */
	public FinancRpCommandService getFinancRpCommandService() {
		return financRpCommandService;
	}

	/**
	 * @return the relatoriosServices
	 */
	public RelatoriosServices getRelatoriosServices() {
		return relatoriosServices;
	}

	/**
	 * @return the emailEditController
	 */
	public EmailEditController getEmailEditController() {
		return emailEditController;
	}

	/**
	 * @return the environment
	 */
	public Environment getEnvironment() {
		return environment;
	}

	/**
	 * @return the textoAdicionalLookupController
	 */
	public TextoAdicionalLookupController getTextoAdicionalLookupController() {
		return textoAdicionalLookupController;
	}

	/**
	 * @return the consultaBaixaListController
	 */
	public ConsultaBaixaListController getConsultaBaixaListController() {
		return consultaBaixaListController;
	}

	/**
	 * @return the produtoListController
	 */
	public ProdutoListController getProdutoListController() {
		return produtoListController;
	}

	/**
	 * @return the produtoEditController
	 */
	public ProdutoEditController getProdutoEditController() {
		return produtoEditController;
	}

	/**
	 * @return the fatDoctoRefRepository
	 */
	public FatDoctoRefRepository getFatDoctoRefRepository() {
		return fatDoctoRefRepository;
	}

	/**
	 * @return the fatDoctoCCceRepository
	 */
	public FatDoctoCCceRepository getFatDoctoCCceRepository() {
		return fatDoctoCCceRepository;
	}

	/**
	 * @return the cadVeiculoLookupController
	 */
	public CadVeiculoLookupController getCadVeiculoLookupController() {
		return cadVeiculoLookupController;
	}

	/**
	 * @return the cadastroLookupControllerMotorista2
	 */
	public CadastroLookupController getCadastroLookupControllerMotorista2() {
		return cadastroLookupControllerMotorista2;
	}

	/**
	 * @return the cadastroMotoristaSelected
	 */
	public CadCadastro getCadastroMotoristaSelected() {
		return cadastroMotoristaSelected;
	}

	/**
	 * @return the cadastroLookupControllerTransportador
	 */
	public CadastroLookupController getCadastroLookupControllerTransportador() {
		return cadastroLookupControllerTransportador;
	}

	/**
	 * @return the manutencaoPrecoController
	 */
	public ManutencaoPrecoController getManutencaoPrecoController() {
		return manutencaoPrecoController;
	}

	/**
	 * @return the cadastroTransportadorSelected
	 */
	public CadCadastro getCadastroTransportadorSelected() {
		return cadastroTransportadorSelected;
	}

	/**
	 * @return the financPortadorQueryService
	 */
	public FinancPortadorQueryService getFinancPortadorQueryService() {
		return financPortadorQueryService;
	}

	/**
	 * @return the financTipoCobrancaQueryService
	 */
	public FinancTipoCobrancaQueryService getFinancTipoCobrancaQueryService() {
		return financTipoCobrancaQueryService;
	}

	/**
	 * @return the fatClassTributariaQueryService
	 */
	public FatClassTributariaQueryService getFatClassTributariaQueryService() {
		return fatClassTributariaQueryService;
	}

	/**
	 * @return the fatProdutoMovtoQueryService
	 */
	public FatProdutoMovtoQueryService getFatProdutoMovtoQueryService() {
		return fatProdutoMovtoQueryService;
	}

	/**
	 * @return the fatDoctoILoteRepository
	 */
	public FatDoctoILoteRepository getFatDoctoILoteRepository() {
		return fatDoctoILoteRepository;
	}

	/**
	 * @return the fatProdutoLoteQueryService
	 */
	public FatProdutoLoteQueryService getFatProdutoLoteQueryService() {
		return fatProdutoLoteQueryService;
	}

	/**
	 * @return the marketplaceOrderMovtoQueryService
	 */
	public MarketplaceOrderMovtoQueryService getMarketplaceOrderMovtoQueryService() {
		return marketplaceOrderMovtoQueryService;
	}

	/**
	 * @return the contabLctoQueryService
	 */
	public ContabLctoQueryService getContabLctoQueryService() {
		return contabLctoQueryService;
	}

	/**
	 * @return the fatDoctoIBean
	 */
	public FatDoctoI getFatDoctoIBean() {
		return fatDoctoIBean;
	}

	/**
	 * @return the controle
	 */
	public Long getControle() {
		return controle;
	}

	/**
	 * @return the produto
	 */
	public TextField getProduto() {
		return produto;
	}

	/**
	 * @return the textFieldsFatProduto
	 */
	public Map<Integer, TextField> getTextFieldsFatProduto() {
		return textFieldsFatProduto;
	}

	/**
	 * @return the tabelaPrecoId
	 */
	public SimpleIntegerProperty getTabelaPrecoId() {
		return tabelaPrecoId;
	}

	/**
	 * @return the qtdeItem
	 */
	public ObjectProperty<BigDecimal> getQtdeItem() {
		return qtdeItem;
	}

	/**
	 * @return the valorItem
	 */
	public ObjectProperty<BigDecimal> getValorItem() {
		return valorItem;
	}

	/**
	 * @return the descPerItem
	 */
	public ObjectProperty<BigDecimal> getDescPerItem() {
		return descPerItem;
	}

	/**
	 * @return the descValorItem
	 */
	public ObjectProperty<BigDecimal> getDescValorItem() {
		return descValorItem;
	}

	/**
	 * @return the lctoBloked
	 */
	public BooleanProperty getLctoBloked() {
		return lctoBloked;
	}

	/**
	 * @return the parameters
	 */
	public com.zalralia.entity.fat.domain.Parameters getParameters() {
		return parameters;
	}

	/**
	 * @return the diretiva
	 */
	public Diretiva getDiretiva() {
		return diretiva;
	}

	/**
	 * @return the alertCkecProdutoExiste
	 */
	public Alert getAlertCkecProdutoExiste() {
		return alertCkecProdutoExiste;
	}

	/**
	 * @return the autorizadoClicked
	 */
	public SimpleBooleanProperty getAutorizadoClicked() {
		return autorizadoClicked;
	}

	/**
	 * @return the blockedAlert
	 */
	public AtomicBoolean getBlockedAlert() {
		return blockedAlert;
	}

	public void setItemEditController(LancamentoItemEditController itemEditController) {
		this.itemEditController = itemEditController;
	}

	/**
	 * @param transpVolumesController the transpVolumesController to set
	 */
	public void setTranspVolumesController(TranspVolumesController transpVolumesController) {
		this.transpVolumesController = transpVolumesController;
	}

	/**
	 * @param itemListController the itemListController to set
	 */
	public void setItemListController(LancamentoItemListController itemListController) {
		this.itemListController = itemListController;
	}

	/**
	 * @param lancamentoTotaisController the lancamentoTotaisController to set
	 */
	public void setLancamentoTotaisController(LancamentoTotaisController lancamentoTotaisController) {
		this.lancamentoTotaisController = lancamentoTotaisController;
	}

	/**
	 * @param lancamentoContaLctoController the lancamentoContaLctoController to set
	 */
	public void setLancamentoContaLctoController(LancamentoContaLctoController lancamentoContaLctoController) {
		this.lancamentoContaLctoController = lancamentoContaLctoController;
	}

	/**
	 * @param doctoRefController the doctoRefController to set
	 */
	public void setDoctoRefController(DoctoRefController doctoRefController) {
		this.doctoRefController = doctoRefController;
	}

	/**
	 * @param lancamentoItemEditarImportacaoController the lancamentoItemEditarImportacaoController to set
	 */
	public void setLancamentoItemEditarImportacaoController(
			LancamentoItemEditarImportacaoController lancamentoItemEditarImportacaoController) {
		this.lancamentoItemEditarImportacaoController = lancamentoItemEditarImportacaoController;
	}

	/**
	 * @param lancamentoCartaCorrecaoController the lancamentoCartaCorrecaoController to set
	 */
	public void setLancamentoCartaCorrecaoController(LancamentoCartaCorrecaoController lancamentoCartaCorrecaoController) {
		this.lancamentoCartaCorrecaoController = lancamentoCartaCorrecaoController;
	}

	/**
	 * @param fatAutorizacaoLctoQueryService the fatAutorizacaoLctoQueryService to set
	 */
	public void setFatAutorizacaoLctoQueryService(FatAutorizacaoLctoQueryService fatAutorizacaoLctoQueryService) {
		this.fatAutorizacaoLctoQueryService = fatAutorizacaoLctoQueryService;
	}

	/**
	 * @param financAnaliseCreditoRepository the financAnaliseCreditoRepository to set
	 */
	public void setFinancAnaliseCreditoRepository(FinancAnaliseCreditoRepository financAnaliseCreditoRepository) {
		this.financAnaliseCreditoRepository = financAnaliseCreditoRepository;
	}

	/**
	 * @param cadCadastroOcorrenciaQueryService the cadCadastroOcorrenciaQueryService to set
	 */
	public void setCadCadastroOcorrenciaQueryService(
			CadCadastroOcorrenciaQueryService cadCadastroOcorrenciaQueryService) {
		this.cadCadastroOcorrenciaQueryService = cadCadastroOcorrenciaQueryService;
	}

	/**
	 * @param btnTransacao the btnTransacao to set
	 */
	public void setBtnTransacao(Button btnTransacao) {
		this.btnTransacao = btnTransacao;
	}

	/**
	 * @param btnSerie the btnSerie to set
	 */
	public void setBtnSerie(Button btnSerie) {
		this.btnSerie = btnSerie;
	}

	/**
	 * @param btnDest the btnDest to set
	 */
	public void setBtnDest(Button btnDest) {
		this.btnDest = btnDest;
	}

	/**
	 * @param btnAutoriza the btnAutoriza to set
	 */
	public void setBtnAutoriza(Button btnAutoriza) {
		this.btnAutoriza = btnAutoriza;
	}

	/**
	 * @param btnCancela the btnCancela to set
	 */
	public void setBtnCancela(Button btnCancela) {
		this.btnCancela = btnCancela;
	}

	/**
	 * @param btnVendedor the btnVendedor to set
	 */
	public void setBtnVendedor(Button btnVendedor) {
		this.btnVendedor = btnVendedor;
	}

	/**
	 * @param transacao the transacao to set
	 */
	public void setTransacao(TextField transacao) {
		this.transacao = transacao;
	}

	/**
	 * @param lookupTransacao the lookupTransacao to set
	 */
	public void setLookupTransacao(Label lookupTransacao) {
		this.lookupTransacao = lookupTransacao;
	}

	/**
	 * @param emissao the emissao to set
	 */
	public void setEmissao(LocalDateTextField emissao) {
		this.emissao = emissao;
	}

	/**
	 * @param entradaSaida the entradaSaida to set
	 */
	public void setEntradaSaida(LocalDateTextField entradaSaida) {
		this.entradaSaida = entradaSaida;
	}

	/**
	 * @param lookupControle the lookupControle to set
	 */
	public void setLookupControle(Label lookupControle) {
		this.lookupControle = lookupControle;
	}

	/**
	 * @param filialComboBox the filialComboBox to set
	 */
	public void setFilialComboBox(ComboBoxAutoComplete<CadFilial> filialComboBox) {
		this.filialComboBox = filialComboBox;
	}

	/**
	 * @param serie the serie to set
	 */
	public void setSerie(TextField serie) {
		this.serie = serie;
	}

	/**
	 * @param lookupSerie the lookupSerie to set
	 */
	public void setLookupSerie(Label lookupSerie) {
		this.lookupSerie = lookupSerie;
	}

	/**
	 * @param numeroDocto the numeroDocto to set
	 */
	public void setNumeroDocto(TextField numeroDocto) {
		this.numeroDocto = numeroDocto;
	}

	/**
	 * @param dest the dest to set
	 */
	public void setDest(TextField dest) {
		this.dest = dest;
	}

	/**
	 * @param lookupDest the lookupDest to set
	 */
	public void setLookupDest(TextField lookupDest) {
		this.lookupDest = lookupDest;
	}

	/**
	 * @param cpfCnpj the cpfCnpj to set
	 */
	public void setCpfCnpj(TextField cpfCnpj) {
		this.cpfCnpj = cpfCnpj;
	}

	/**
	 * @param lookupListaPreco the lookupListaPreco to set
	 */
	public void setLookupListaPreco(Label lookupListaPreco) {
		this.lookupListaPreco = lookupListaPreco;
	}

	/**
	 * @param condPgto the condPgto to set
	 */
	public void setCondPgto(TextField condPgto) {
		this.condPgto = condPgto;
	}

	/**
	 * @param lookupCondPgto the lookupCondPgto to set
	 */
	public void setLookupCondPgto(Label lookupCondPgto) {
		this.lookupCondPgto = lookupCondPgto;
	}

	/**
	 * @param tabelaPreco the tabelaPreco to set
	 */
	public void setTabelaPreco(TextField tabelaPreco) {
		this.tabelaPreco = tabelaPreco;
	}

	/**
	 * @param lookupTabelaPreco the lookupTabelaPreco to set
	 */
	public void setLookupTabelaPreco(Label lookupTabelaPreco) {
		this.lookupTabelaPreco = lookupTabelaPreco;
	}

	/**
	 * @param lookupStatusLcto the lookupStatusLcto to set
	 */
	public void setLookupStatusLcto(Label lookupStatusLcto) {
		this.lookupStatusLcto = lookupStatusLcto;
	}

	/**
	 * @param vendedor the vendedor to set
	 */
	public void setVendedor(TextField vendedor) {
		this.vendedor = vendedor;
	}

	/**
	 * @param lookupVendedor the lookupVendedor to set
	 */
	public void setLookupVendedor(Label lookupVendedor) {
		this.lookupVendedor = lookupVendedor;
	}

	/**
	 * @param parcelaTable the parcelaTable to set
	 */
	public void setParcelaTable(TableView<FinancRp> parcelaTable) {
		this.parcelaTable = parcelaTable;
	}

	/**
	 * @param parcelaColumn the parcelaColumn to set
	 */
	public void setParcelaColumn(TableColumn<FinancRp, String> parcelaColumn) {
		this.parcelaColumn = parcelaColumn;
	}

	/**
	 * @param emissaoParcelaColumn the emissaoParcelaColumn to set
	 */
	public void setEmissaoParcelaColumn(TableColumn<FinancRp, String> emissaoParcelaColumn) {
		this.emissaoParcelaColumn = emissaoParcelaColumn;
	}

	/**
	 * @param diasColumn the diasColumn to set
	 */
	public void setDiasColumn(TableColumn<FinancRp, String> diasColumn) {
		this.diasColumn = diasColumn;
	}

	/**
	 * @param vctoColumn the vctoColumn to set
	 */
	public void setVctoColumn(TableColumn<FinancRp, String> vctoColumn) {
		this.vctoColumn = vctoColumn;
	}

	/**
	 * @param valorParcelaColumn the valorParcelaColumn to set
	 */
	public void setValorParcelaColumn(TableColumn<FinancRp, String> valorParcelaColumn) {
		this.valorParcelaColumn = valorParcelaColumn;
	}

	/**
	 * @param valorSaldoParcelaColumn the valorSaldoParcelaColumn to set
	 */
	public void setValorSaldoParcelaColumn(TableColumn<FinancRp, String> valorSaldoParcelaColumn) {
		this.valorSaldoParcelaColumn = valorSaldoParcelaColumn;
	}

	/**
	 * @param doctoColumn the doctoColumn to set
	 */
	public void setDoctoColumn(TableColumn<FinancRp, String> doctoColumn) {
		this.doctoColumn = doctoColumn;
	}

	/**
	 * @param tipoCobrancaColumn the tipoCobrancaColumn to set
	 */
	public void setTipoCobrancaColumn(TableColumn<FinancRp, FinancTipoCobranca> tipoCobrancaColumn) {
		this.tipoCobrancaColumn = tipoCobrancaColumn;
	}

	/**
	 * @param portadorColumn the portadorColumn to set
	 */
	public void setPortadorColumn(TableColumn<FinancRp, FinancPortador> portadorColumn) {
		this.portadorColumn = portadorColumn;
	}

	/**
	 * @param tabItemList the tabItemList to set
	 */
	public void setTabItemList(Tab tabItemList) {
		this.tabItemList = tabItemList;
	}

	/**
	 * @param editarItem the editarItem to set
	 */
	public void setEditarItem(Tab editarItem) {
		this.editarItem = editarItem;
	}

	/**
	 * @param nfeTab the nfeTab to set
	 */
	public void setNfeTab(Tab nfeTab) {
		this.nfeTab = nfeTab;
	}

	public void setMarketPlaceTab(Tab marketPlaceTab) {
		this.marketPlaceTab = marketPlaceTab;
	}

	public void setMarketPlaceTable(TableView<MarketplaceOrderMovto> marketPlaceTable) {
		this.marketPlaceTable = marketPlaceTable;
	}

	public void setStatusMarketPlaceColumn(TableColumn<MarketplaceOrderMovto, String> statusMarketPlaceColumn) {
		this.statusMarketPlaceColumn = statusMarketPlaceColumn;
	}

	public void setDataMarketPlaceColumn(TableColumn<MarketplaceOrderMovto, String> dataMarketPlaceColumn) {
		this.dataMarketPlaceColumn = dataMarketPlaceColumn;
	}

	public void setMarketPlaceOrderCode(TextField marketPlaceOrderCode) {
		this.marketPlaceOrderCode = marketPlaceOrderCode;
	}

	public void setBtnEnviarXml(Button btnEnviarXml) {
		this.btnEnviarXml = btnEnviarXml;
	}

	public void setBtnShipmentException(Button btnShipmentException) {
		this.btnShipmentException = btnShipmentException;
	}

	public void setBtnShipped(Button btnShipped) {
		this.btnShipped = btnShipped;
	}

	public void setBtnDelivered(Button btnDelivered) {
		this.btnDelivered = btnDelivered;
	}

	public void setBtnCancelOrder(Button btnCancelOrder) {
		this.btnCancelOrder = btnCancelOrder;
	}

	public void setBtnPrint1(Button btnPrint1) {
		this.btnPrint1 = btnPrint1;
	}

	public void setBtnPrint2(Button btnPrint2) {
		this.btnPrint2 = btnPrint2;
	}

	public void setBtnPrint3(Button btnPrint3) {
		this.btnPrint3 = btnPrint3;
	}

	public void setTreeTableXmlDist(TreeTableView<Node> treeTableXmlDist) {
		this.treeTableXmlDist = treeTableXmlDist;
	}

	public void setTextAreaXmlDist(TextArea textAreaXmlDist) {
		this.textAreaXmlDist = textAreaXmlDist;
	}

	public void setLabel(Label label) {
		this.label = label;
	}

	public void setAnchorPaneDist(AnchorPane anchorPaneDist) {
		this.anchorPaneDist = anchorPaneDist;
	}

	public void setTreeTableXml(TreeTableView<Node> treeTableXml) {
		this.treeTableXml = treeTableXml;
	}

	public void setTextAreaXml(TextArea textAreaXml) {
		this.textAreaXml = textAreaXml;
	}

	public void setLabelXml(Label labelXml) {
		this.labelXml = labelXml;
	}

	public void setAnchorPaneXml(AnchorPane anchorPaneXml) {
		this.anchorPaneXml = anchorPaneXml;
	}

	public void setTabelaPrecoComboBox(ComboBoxAutoComplete<FatListaPrecoTabela> tabelaPrecoComboBox) {
		this.tabelaPrecoComboBox = tabelaPrecoComboBox;
	}

	public void setListaPrecoComboBox(ComboBoxAutoComplete<FatListaPreco> listaPrecoComboBox) {
		this.listaPrecoComboBox = listaPrecoComboBox;
	}

	public void setCondicaoPgtoComboBox(ComboBoxAutoComplete<FatCondPg> condicaoPgtoComboBox) {
		this.condicaoPgtoComboBox = condicaoPgtoComboBox;
	}

	public void setTotalDoctoLbl(Label totalDoctoLbl) {
		this.totalDoctoLbl = totalDoctoLbl;
	}

	public void setGeralTabPane(TabPane geralTabPane) {
		this.geralTabPane = geralTabPane;
	}

	public void setParcelaTotal(Label parcelaTotal) {
		this.parcelaTotal = parcelaTotal;
	}

	public void setParcelaSaldo(Label parcelaSaldo) {
		this.parcelaSaldo = parcelaSaldo;
	}

	public void setBtnDoctoRef(Button btnDoctoRef) {
		this.btnDoctoRef = btnDoctoRef;
	}

	public void setCadFilialQueryService(CadFilialQueryService cadFilialQueryService) {
		this.cadFilialQueryService = cadFilialQueryService;
	}

	public void setCadMunQueryService(CadMunQueryService cadMunQueryService) {
		this.cadMunQueryService = cadMunQueryService;
	}

	public void setFatTransacaoLookupController(FatTransacaoLookupController fatTransacaoLookupController) {
		this.fatTransacaoLookupController = fatTransacaoLookupController;
	}

	public void setFatTransacaoSelected(ObjectProperty<FatTransacao> fatTransacaoSelected) {
		this.fatTransacaoSelected = fatTransacaoSelected;
	}

	public void setSerieLookupController(SerieLookupController serieLookupController) {
		this.serieLookupController = serieLookupController;
	}

	public void setCadastroVendedorLookupController(CadastroLookupController cadastroVendedorLookupController) {
		this.cadastroVendedorLookupController = cadastroVendedorLookupController;
	}

	public void setCadastroLookupController(CadastroLookupController cadastroLookupController) {
		this.cadastroLookupController = cadastroLookupController;
	}

	public void setFatProdutoLookupController(FatProdutoLookupController fatProdutoLookupController) {
		this.fatProdutoLookupController = fatProdutoLookupController;
	}

	public void setFatDoctoCQueryService(FatDoctoCQueryService fatDoctoCQueryService) {
		this.fatDoctoCQueryService = fatDoctoCQueryService;
	}

	public void setFatDoctoCCommandService(FatDoctoCCommandService fatDoctoCCommandService) {
		this.fatDoctoCCommandService = fatDoctoCCommandService;
	}

	public void setFatDoctoIQueryService(FatDoctoIQueryService fatDoctoIQueryService) {
		this.fatDoctoIQueryService = fatDoctoIQueryService;
	}

	public void setFatListaPrecoRepository(FatListaPrecoRepository fatListaPrecoRepository) {
		this.fatListaPrecoRepository = fatListaPrecoRepository;
	}

	public void setFatListaPrecoTabelaRepository(FatListaPrecoTabelaRepository fatListaPrecoTabelaRepository) {
		this.fatListaPrecoTabelaRepository = fatListaPrecoTabelaRepository;
	}

	public void setFatCondPgRepository(FatCondPgRepository fatCondPgRepository) {
		this.fatCondPgRepository = fatCondPgRepository;
	}

	public void setFatTransacaoQueryService(FatTransacaoQueryService fatTransacaoQueryService) {
		this.fatTransacaoQueryService = fatTransacaoQueryService;
	}

	public void setFinancRpQueryService(FinancRpQueryService financRpQueryService) {
		this.financRpQueryService = financRpQueryService;
	}

	public void setFinancRpCommandService(FinancRpCommandService financRpCommandService) {
		this.financRpCommandService = financRpCommandService;
	}

	public void setRelatoriosServices(RelatoriosServices relatoriosServices) {
		this.relatoriosServices = relatoriosServices;
	}

	public void setEmailEditController(EmailEditController emailEditController) {
		this.emailEditController = emailEditController;
	}

	public void setEnvironment(Environment environment) {
		this.environment = environment;
	}

	public void setTextoAdicionalLookupController(TextoAdicionalLookupController textoAdicionalLookupController) {
		this.textoAdicionalLookupController = textoAdicionalLookupController;
	}

	public void setConsultaBaixaListController(ConsultaBaixaListController consultaBaixaListController) {
		this.consultaBaixaListController = consultaBaixaListController;
	}

	public void setProdutoListController(ProdutoListController produtoListController) {
		this.produtoListController = produtoListController;
	}

	public void setProdutoEditController(ProdutoEditController produtoEditController) {
		this.produtoEditController = produtoEditController;
	}

	public void setFatDoctoRefRepository(FatDoctoRefRepository fatDoctoRefRepository) {
		this.fatDoctoRefRepository = fatDoctoRefRepository;
	}

	public void setFatDoctoCCceRepository(FatDoctoCCceRepository fatDoctoCCceRepository) {
		this.fatDoctoCCceRepository = fatDoctoCCceRepository;
	}

	public void setCadVeiculoLookupController(CadVeiculoLookupController cadVeiculoLookupController) {
		this.cadVeiculoLookupController = cadVeiculoLookupController;
	}

	public void setCadastroLookupControllerMotorista2(CadastroLookupController cadastroLookupControllerMotorista2) {
		this.cadastroLookupControllerMotorista2 = cadastroLookupControllerMotorista2;
	}

	public void setCadastroLookupControllerTransportador(CadastroLookupController cadastroLookupControllerTransportador) {
		this.cadastroLookupControllerTransportador = cadastroLookupControllerTransportador;
	}

	public void setManutencaoPrecoController(ManutencaoPrecoController manutencaoPrecoController) {
		this.manutencaoPrecoController = manutencaoPrecoController;
	}

	public void setFinancPortadorQueryService(FinancPortadorQueryService financPortadorQueryService) {
		this.financPortadorQueryService = financPortadorQueryService;
	}

	public void setFinancTipoCobrancaQueryService(FinancTipoCobrancaQueryService financTipoCobrancaQueryService) {
		this.financTipoCobrancaQueryService = financTipoCobrancaQueryService;
	}

	public void setFatClassTributariaQueryService(FatClassTributariaQueryService fatClassTributariaQueryService) {
		this.fatClassTributariaQueryService = fatClassTributariaQueryService;
	}

	public void setFatProdutoMovtoQueryService(FatProdutoMovtoQueryService fatProdutoMovtoQueryService) {
		this.fatProdutoMovtoQueryService = fatProdutoMovtoQueryService;
	}

	public void setFatDoctoILoteRepository(FatDoctoILoteRepository fatDoctoILoteRepository) {
		this.fatDoctoILoteRepository = fatDoctoILoteRepository;
	}

	public void setFatProdutoLoteQueryService(FatProdutoLoteQueryService fatProdutoLoteQueryService) {
		this.fatProdutoLoteQueryService = fatProdutoLoteQueryService;
	}

	public void setMarketplaceOrderMovtoQueryService(MarketplaceOrderMovtoQueryService marketplaceOrderMovtoQueryService) {
		this.marketplaceOrderMovtoQueryService = marketplaceOrderMovtoQueryService;
	}

	public void setContabLctoQueryService(ContabLctoQueryService contabLctoQueryService) {
		this.contabLctoQueryService = contabLctoQueryService;
	}

	public void setFatDoctoCBeanPA(BeanPathAdapter<FatDoctoC> fatDoctoCBeanPA) {
		this.fatDoctoCBeanPA = fatDoctoCBeanPA;
	}

	public void setFatDoctoIBean(FatDoctoI fatDoctoIBean) {
		this.fatDoctoIBean = fatDoctoIBean;
	}

	public void setFatDoctoIBeanPA(BeanPathAdapter<FatDoctoI> fatDoctoIBeanPA) {
		this.fatDoctoIBeanPA = fatDoctoIBeanPA;
	}

	public void setControle(Long controle) {
		this.controle = controle;
	}

	public void setProduto(TextField produto) {
		this.produto = produto;
	}

	public void setTextFieldsFatProduto(Map<Integer, TextField> textFieldsFatProduto) {
		this.textFieldsFatProduto = textFieldsFatProduto;
	}

	public void setTabelaPrecoId(SimpleIntegerProperty tabelaPrecoId) {
		this.tabelaPrecoId = tabelaPrecoId;
	}

	public void setQtdeItem(ObjectProperty<BigDecimal> qtdeItem) {
		this.qtdeItem = qtdeItem;
	}

	public void setValorItem(ObjectProperty<BigDecimal> valorItem) {
		this.valorItem = valorItem;
	}

	public void setDescPerItem(ObjectProperty<BigDecimal> descPerItem) {
		this.descPerItem = descPerItem;
	}

	public void setDescValorItem(ObjectProperty<BigDecimal> descValorItem) {
		this.descValorItem = descValorItem;
	}

	public void setLctoBloked(BooleanProperty lctoBloked) {
		this.lctoBloked = lctoBloked;
	}

	public void setParameters(Parameters parameters) {
		this.parameters = parameters;
	}

	public void setDiretiva(Diretiva diretiva) {
		this.diretiva = diretiva;
	}

	public void setAlertCkecProdutoExiste(Alert alertCkecProdutoExiste) {
		this.alertCkecProdutoExiste = alertCkecProdutoExiste;
	}

	public void setFatTransacaoChangeListener(ChangeListener<FatTransacao> fatTransacaoChangeListener) {
		this.fatTransacaoChangeListener = fatTransacaoChangeListener;
	}

	public void setAutorizadoClicked(SimpleBooleanProperty autorizadoClicked) {
		this.autorizadoClicked = autorizadoClicked;
	}

	public void setBlockedAlert(AtomicBoolean blockedAlert) {
		this.blockedAlert = blockedAlert;
	}

	@Override
	public int hashCode() {
		final int PRIME = 59;
		int result = 1;
		final Object $controle = this.getControle();
		result = result * PRIME + ($controle == null ? 43 : $controle.hashCode());
		final Object $itemEditController = this.getItemEditController();
		result = result * PRIME + ($itemEditController == null ? 43 : $itemEditController.hashCode());
		final Object $transpVolumesController = this.getTranspVolumesController();
		result = result * PRIME + ($transpVolumesController == null ? 43 : $transpVolumesController.hashCode());
		final Object $itemListController = this.getItemListController();
		result = result * PRIME + ($itemListController == null ? 43 : $itemListController.hashCode());
		final Object $lancamentoTotaisController = this.getLancamentoTotaisController();
		result = result * PRIME + ($lancamentoTotaisController == null ? 43 : $lancamentoTotaisController.hashCode());
		final Object $lancamentoContaLctoController = this.getLancamentoContaLctoController();
		result =
				result * PRIME + ($lancamentoContaLctoController == null ? 43 : $lancamentoContaLctoController.hashCode());
		final Object $doctoRefController = this.getDoctoRefController();
		result = result * PRIME + ($doctoRefController == null ? 43 : $doctoRefController.hashCode());
		final Object $lancamentoItemEditarImportacaoController = this.getLancamentoItemEditarImportacaoController();
		result = result * PRIME + ($lancamentoItemEditarImportacaoController == null ? 43
				: $lancamentoItemEditarImportacaoController.hashCode());
		final Object $lancamentoCartaCorrecaoController = this.getLancamentoCartaCorrecaoController();
		result = result * PRIME + ($lancamentoCartaCorrecaoController == null ? 43
				: $lancamentoCartaCorrecaoController.hashCode());
		final Object $fatAutorizacaoLctoQueryService = this.getFatAutorizacaoLctoQueryService();
		result =
				result * PRIME + ($fatAutorizacaoLctoQueryService == null ? 43 : $fatAutorizacaoLctoQueryService.hashCode());
		final Object $financAnaliseCreditoRepository = this.getFinancAnaliseCreditoRepository();
		result =
				result * PRIME + ($financAnaliseCreditoRepository == null ? 43 : $financAnaliseCreditoRepository.hashCode());
		final Object $cadCadastroOcorrenciaQueryService = this.getCadCadastroOcorrenciaQueryService();
		result = result * PRIME + ($cadCadastroOcorrenciaQueryService == null ? 43
				: $cadCadastroOcorrenciaQueryService.hashCode());
		final Object $btnTransacao = this.getBtnTransacao();
		result = result * PRIME + ($btnTransacao == null ? 43 : $btnTransacao.hashCode());
		final Object $btnSerie = this.getBtnSerie();
		result = result * PRIME + ($btnSerie == null ? 43 : $btnSerie.hashCode());
		final Object $btnDest = this.getBtnDest();
		result = result * PRIME + ($btnDest == null ? 43 : $btnDest.hashCode());
		final Object $btnAutoriza = this.getBtnAutoriza();
		result = result * PRIME + ($btnAutoriza == null ? 43 : $btnAutoriza.hashCode());
		final Object $btnCancela = this.getBtnCancela();
		result = result * PRIME + ($btnCancela == null ? 43 : $btnCancela.hashCode());
		final Object $btnVendedor = this.getBtnVendedor();
		result = result * PRIME + ($btnVendedor == null ? 43 : $btnVendedor.hashCode());
		final Object $transacao = this.getTransacao();
		result = result * PRIME + ($transacao == null ? 43 : $transacao.hashCode());
		final Object $lookupTransacao = this.getLookupTransacao();
		result = result * PRIME + ($lookupTransacao == null ? 43 : $lookupTransacao.hashCode());
		final Object $emissao = this.getEmissao();
		result = result * PRIME + ($emissao == null ? 43 : $emissao.hashCode());
		final Object $entradaSaida = this.getEntradaSaida();
		result = result * PRIME + ($entradaSaida == null ? 43 : $entradaSaida.hashCode());
		final Object $lookupControle = this.getLookupControle();
		result = result * PRIME + ($lookupControle == null ? 43 : $lookupControle.hashCode());
		final Object $filialComboBox = this.getFilialComboBox();
		result = result * PRIME + ($filialComboBox == null ? 43 : $filialComboBox.hashCode());
		final Object $serie = this.getSerie();
		result = result * PRIME + ($serie == null ? 43 : $serie.hashCode());
		final Object $lookupSerie = this.getLookupSerie();
		result = result * PRIME + ($lookupSerie == null ? 43 : $lookupSerie.hashCode());
		final Object $numeroDocto = this.getNumeroDocto();
		result = result * PRIME + ($numeroDocto == null ? 43 : $numeroDocto.hashCode());
		final Object $dest = this.getDest();
		result = result * PRIME + ($dest == null ? 43 : $dest.hashCode());
		final Object $lookupDest = this.getLookupDest();
		result = result * PRIME + ($lookupDest == null ? 43 : $lookupDest.hashCode());
		final Object $cpfCnpj = this.getCpfCnpj();
		result = result * PRIME + ($cpfCnpj == null ? 43 : $cpfCnpj.hashCode());
		final Object $lookupListaPreco = this.getLookupListaPreco();
		result = result * PRIME + ($lookupListaPreco == null ? 43 : $lookupListaPreco.hashCode());
		final Object $condPgto = this.getCondPgto();
		result = result * PRIME + ($condPgto == null ? 43 : $condPgto.hashCode());
		final Object $lookupCondPgto = this.getLookupCondPgto();
		result = result * PRIME + ($lookupCondPgto == null ? 43 : $lookupCondPgto.hashCode());
		final Object $tabelaPreco = this.getTabelaPreco();
		result = result * PRIME + ($tabelaPreco == null ? 43 : $tabelaPreco.hashCode());
		final Object $lookupTabelaPreco = this.getLookupTabelaPreco();
		result = result * PRIME + ($lookupTabelaPreco == null ? 43 : $lookupTabelaPreco.hashCode());
		final Object $lookupStatusLcto = this.getLookupStatusLcto();
		result = result * PRIME + ($lookupStatusLcto == null ? 43 : $lookupStatusLcto.hashCode());
		final Object $vendedor = this.getVendedor();
		result = result * PRIME + ($vendedor == null ? 43 : $vendedor.hashCode());
		final Object $lookupVendedor = this.getLookupVendedor();
		result = result * PRIME + ($lookupVendedor == null ? 43 : $lookupVendedor.hashCode());
		final Object $parcelaTable = this.getParcelaTable();
		result = result * PRIME + ($parcelaTable == null ? 43 : $parcelaTable.hashCode());
		final Object $parcelaColumn = this.getParcelaColumn();
		result = result * PRIME + ($parcelaColumn == null ? 43 : $parcelaColumn.hashCode());
		final Object $emissaoParcelaColumn = this.getEmissaoParcelaColumn();
		result = result * PRIME + ($emissaoParcelaColumn == null ? 43 : $emissaoParcelaColumn.hashCode());
		final Object $diasColumn = this.getDiasColumn();
		result = result * PRIME + ($diasColumn == null ? 43 : $diasColumn.hashCode());
		final Object $vctoColumn = this.getVctoColumn();
		result = result * PRIME + ($vctoColumn == null ? 43 : $vctoColumn.hashCode());
		final Object $valorParcelaColumn = this.getValorParcelaColumn();
		result = result * PRIME + ($valorParcelaColumn == null ? 43 : $valorParcelaColumn.hashCode());
		final Object $valorSaldoParcelaColumn = this.getValorSaldoParcelaColumn();
		result = result * PRIME + ($valorSaldoParcelaColumn == null ? 43 : $valorSaldoParcelaColumn.hashCode());
		final Object $doctoColumn = this.getDoctoColumn();
		result = result * PRIME + ($doctoColumn == null ? 43 : $doctoColumn.hashCode());
		final Object $tipoCobrancaColumn = this.getTipoCobrancaColumn();
		result = result * PRIME + ($tipoCobrancaColumn == null ? 43 : $tipoCobrancaColumn.hashCode());
		final Object $portadorColumn = this.getPortadorColumn();
		result = result * PRIME + ($portadorColumn == null ? 43 : $portadorColumn.hashCode());
		final Object $tabItemList = this.getTabItemList();
		result = result * PRIME + ($tabItemList == null ? 43 : $tabItemList.hashCode());
		final Object $editarItem = this.getEditarItem();
		result = result * PRIME + ($editarItem == null ? 43 : $editarItem.hashCode());
		final Object $nfeTab = this.getNfeTab();
		result = result * PRIME + ($nfeTab == null ? 43 : $nfeTab.hashCode());
		final Object $marketPlaceTab = this.getMarketPlaceTab();
		result = result * PRIME + ($marketPlaceTab == null ? 43 : $marketPlaceTab.hashCode());
		final Object $marketPlaceTable = this.getMarketPlaceTable();
		result = result * PRIME + ($marketPlaceTable == null ? 43 : $marketPlaceTable.hashCode());
		final Object $statusMarketPlaceColumn = this.getStatusMarketPlaceColumn();
		result = result * PRIME + ($statusMarketPlaceColumn == null ? 43 : $statusMarketPlaceColumn.hashCode());
		final Object $dataMarketPlaceColumn = this.getDataMarketPlaceColumn();
		result = result * PRIME + ($dataMarketPlaceColumn == null ? 43 : $dataMarketPlaceColumn.hashCode());
		final Object $marketPlaceOrderCode = this.getMarketPlaceOrderCode();
		result = result * PRIME + ($marketPlaceOrderCode == null ? 43 : $marketPlaceOrderCode.hashCode());
		final Object $btnEnviarXml = this.getBtnEnviarXml();
		result = result * PRIME + ($btnEnviarXml == null ? 43 : $btnEnviarXml.hashCode());
		final Object $btnShipmentException = this.getBtnShipmentException();
		result = result * PRIME + ($btnShipmentException == null ? 43 : $btnShipmentException.hashCode());
		final Object $btnShipped = this.getBtnShipped();
		result = result * PRIME + ($btnShipped == null ? 43 : $btnShipped.hashCode());
		final Object $btnDelivered = this.getBtnDelivered();
		result = result * PRIME + ($btnDelivered == null ? 43 : $btnDelivered.hashCode());
		final Object $btnCancelOrder = this.getBtnCancelOrder();
		result = result * PRIME + ($btnCancelOrder == null ? 43 : $btnCancelOrder.hashCode());
		final Object $btnPrint1 = this.getBtnPrint1();
		result = result * PRIME + ($btnPrint1 == null ? 43 : $btnPrint1.hashCode());
		final Object $btnPrint2 = this.getBtnPrint2();
		result = result * PRIME + ($btnPrint2 == null ? 43 : $btnPrint2.hashCode());
		final Object $btnPrint3 = this.getBtnPrint3();
		result = result * PRIME + ($btnPrint3 == null ? 43 : $btnPrint3.hashCode());
		final Object $treeTableXmlDist = this.getTreeTableXmlDist();
		result = result * PRIME + ($treeTableXmlDist == null ? 43 : $treeTableXmlDist.hashCode());
		final Object $textAreaXmlDist = this.getTextAreaXmlDist();
		result = result * PRIME + ($textAreaXmlDist == null ? 43 : $textAreaXmlDist.hashCode());
		final Object $label = this.getLabel();
		result = result * PRIME + ($label == null ? 43 : $label.hashCode());
		final Object $anchorPaneDist = this.getAnchorPaneDist();
		result = result * PRIME + ($anchorPaneDist == null ? 43 : $anchorPaneDist.hashCode());
		final Object $treeTableXml = this.getTreeTableXml();
		result = result * PRIME + ($treeTableXml == null ? 43 : $treeTableXml.hashCode());
		final Object $textAreaXml = this.getTextAreaXml();
		result = result * PRIME + ($textAreaXml == null ? 43 : $textAreaXml.hashCode());
		final Object $labelXml = this.getLabelXml();
		result = result * PRIME + ($labelXml == null ? 43 : $labelXml.hashCode());
		final Object $anchorPaneXml = this.getAnchorPaneXml();
		result = result * PRIME + ($anchorPaneXml == null ? 43 : $anchorPaneXml.hashCode());
		final Object $tabelaPrecoComboBox = this.getTabelaPrecoComboBox();
		result = result * PRIME + ($tabelaPrecoComboBox == null ? 43 : $tabelaPrecoComboBox.hashCode());
		final Object $listaPrecoComboBox = this.getListaPrecoComboBox();
		result = result * PRIME + ($listaPrecoComboBox == null ? 43 : $listaPrecoComboBox.hashCode());
		final Object $condicaoPgtoComboBox = this.getCondicaoPgtoComboBox();
		result = result * PRIME + ($condicaoPgtoComboBox == null ? 43 : $condicaoPgtoComboBox.hashCode());
		final Object $totalDoctoLbl = this.getTotalDoctoLbl();
		result = result * PRIME + ($totalDoctoLbl == null ? 43 : $totalDoctoLbl.hashCode());
		final Object $geralTabPane = this.getGeralTabPane();
		result = result * PRIME + ($geralTabPane == null ? 43 : $geralTabPane.hashCode());
		final Object $parcelaTotal = this.getParcelaTotal();
		result = result * PRIME + ($parcelaTotal == null ? 43 : $parcelaTotal.hashCode());
		final Object $parcelaSaldo = this.getParcelaSaldo();
		result = result * PRIME + ($parcelaSaldo == null ? 43 : $parcelaSaldo.hashCode());
		final Object $btnDoctoRef = this.getBtnDoctoRef();
		result = result * PRIME + ($btnDoctoRef == null ? 43 : $btnDoctoRef.hashCode());
		final Object $cadFilialQueryService = this.getCadFilialQueryService();
		result = result * PRIME + ($cadFilialQueryService == null ? 43 : $cadFilialQueryService.hashCode());
		final Object $cadMunQueryService = this.getCadMunQueryService();
		result = result * PRIME + ($cadMunQueryService == null ? 43 : $cadMunQueryService.hashCode());
		final Object $fatTransacaoLookupController = this.getFatTransacaoLookupController();
		result =
				result * PRIME + ($fatTransacaoLookupController == null ? 43 : $fatTransacaoLookupController.hashCode());
		final Object $fatTransacaoSelected = this.getFatTransacaoSelected();
		result = result * PRIME + ($fatTransacaoSelected == null ? 43 : $fatTransacaoSelected.hashCode());
		final Object $serieLookupController = this.getSerieLookupController();
		result = result * PRIME + ($serieLookupController == null ? 43 : $serieLookupController.hashCode());
		final Object $serieSelected = this.getSerieSelected();
		result = result * PRIME + ($serieSelected == null ? 43 : $serieSelected.hashCode());
		final Object $cadastroVendedorLookupController = this.getCadastroVendedorLookupController();
		result = result * PRIME
				+ ($cadastroVendedorLookupController == null ? 43 : $cadastroVendedorLookupController.hashCode());
		final Object $cadastroVendedorSelected = this.getCadastroVendedorSelected();
		result = result * PRIME + ($cadastroVendedorSelected == null ? 43 : $cadastroVendedorSelected.hashCode());
		final Object $cadastroLookupController = this.getCadastroLookupController();
		result = result * PRIME + ($cadastroLookupController == null ? 43 : $cadastroLookupController.hashCode());
		final Object $cadastroSelected = this.getCadastroSelected();
		result = result * PRIME + ($cadastroSelected == null ? 43 : $cadastroSelected.hashCode());
		final Object $cadastroSelectedOld = this.getCadastroSelectedOld();
		result = result * PRIME + ($cadastroSelectedOld == null ? 43 : $cadastroSelectedOld.hashCode());
		final Object $fatProdutoLookupController = this.getFatProdutoLookupController();
		result = result * PRIME + ($fatProdutoLookupController == null ? 43 : $fatProdutoLookupController.hashCode());
		final Object $produtoSelected = this.getProdutoSelected();
		result = result * PRIME + ($produtoSelected == null ? 43 : $produtoSelected.hashCode());
		final Object $fatDoctoCQueryService = this.getFatDoctoCQueryService();
		result = result * PRIME + ($fatDoctoCQueryService == null ? 43 : $fatDoctoCQueryService.hashCode());
		final Object $fatDoctoCCommandService = this.getFatDoctoCCommandService();
		result = result * PRIME + ($fatDoctoCCommandService == null ? 43 : $fatDoctoCCommandService.hashCode());
		final Object $fatDoctoIQueryService = this.getFatDoctoIQueryService();
		result = result * PRIME + ($fatDoctoIQueryService == null ? 43 : $fatDoctoIQueryService.hashCode());
		final Object $fatListaPrecoRepository = this.getFatListaPrecoRepository();
		result = result * PRIME + ($fatListaPrecoRepository == null ? 43 : $fatListaPrecoRepository.hashCode());
		final Object $fatListaPrecoTabelaRepository = this.getFatListaPrecoTabelaRepository();
		result = result * PRIME
				+ ($fatListaPrecoTabelaRepository == null ? 43 : $fatListaPrecoTabelaRepository.hashCode());
		final Object $fatCondPgRepository = this.getFatCondPgRepository();
		result = result * PRIME + ($fatCondPgRepository == null ? 43 : $fatCondPgRepository.hashCode());
		final Object $fatTransacaoQueryService = this.getFatTransacaoQueryService();
		result = result * PRIME + ($fatTransacaoQueryService == null ? 43 : $fatTransacaoQueryService.hashCode());
		final Object $financRpQueryService = this.getFinancRpQueryService();
		result = result * PRIME + ($financRpQueryService == null ? 43 : $financRpQueryService.hashCode());
		final Object $financRpCommandService = this.getFinancRpCommandService();
		result = result * PRIME + ($financRpCommandService == null ? 43 : $financRpCommandService.hashCode());
		final Object $relatoriosServices = this.getRelatoriosServices();
		result = result * PRIME + ($relatoriosServices == null ? 43 : $relatoriosServices.hashCode());
		final Object $emailEditController = this.getEmailEditController();
		result = result * PRIME + ($emailEditController == null ? 43 : $emailEditController.hashCode());
		final Object $environment = this.getEnvironment();
		result = result * PRIME + ($environment == null ? 43 : $environment.hashCode());
		final Object $textoAdicionalLookupController = this.getTextoAdicionalLookupController();
		result =
				result * PRIME + ($textoAdicionalLookupController == null ? 43 : $textoAdicionalLookupController.hashCode());
		final Object $consultaBaixaListController = this.getConsultaBaixaListController();
		result = result * PRIME + ($consultaBaixaListController == null ? 43 : $consultaBaixaListController.hashCode());
		final Object $produtoListController = this.getProdutoListController();
		result = result * PRIME + ($produtoListController == null ? 43 : $produtoListController.hashCode());
		final Object $produtoEditController = this.getProdutoEditController();
		result = result * PRIME + ($produtoEditController == null ? 43 : $produtoEditController.hashCode());
		final Object $fatDoctoRefRepository = this.getFatDoctoRefRepository();
		result = result * PRIME + ($fatDoctoRefRepository == null ? 43 : $fatDoctoRefRepository.hashCode());
		final Object $fatDoctoCCceRepository = this.getFatDoctoCCceRepository();
		result = result * PRIME + ($fatDoctoCCceRepository == null ? 43 : $fatDoctoCCceRepository.hashCode());
		final Object $cadVeiculoLookupController = this.getCadVeiculoLookupController();
		result = result * PRIME + ($cadVeiculoLookupController == null ? 43 : $cadVeiculoLookupController.hashCode());
		final Object $cadastroLookupControllerMotorista2 = this.getCadastroLookupControllerMotorista2();
		result = result * PRIME
				+ ($cadastroLookupControllerMotorista2 == null ? 43 : $cadastroLookupControllerMotorista2.hashCode());
		final Object $cadastroMotoristaSelected = this.getCadastroMotoristaSelected();
		result = result * PRIME + ($cadastroMotoristaSelected == null ? 43 : $cadastroMotoristaSelected.hashCode());
		final Object $cadastroLookupControllerTransportador = this.getCadastroLookupControllerTransportador();
		result = result * PRIME + ($cadastroLookupControllerTransportador == null ? 43
				: $cadastroLookupControllerTransportador.hashCode());
		final Object $manutencaoPrecoController = this.getManutencaoPrecoController();
		result = result * PRIME + ($manutencaoPrecoController == null ? 43 : $manutencaoPrecoController.hashCode());
		final Object $cadastroTransportadorSelected = this.getCadastroTransportadorSelected();
		result = result * PRIME + ($cadastroTransportadorSelected == null ? 43 : $cadastroTransportadorSelected.hashCode());
		final Object $financPortadorQueryService = this.getFinancPortadorQueryService();
		result = result * PRIME + ($financPortadorQueryService == null ? 43 : $financPortadorQueryService.hashCode());
		final Object $financTipoCobrancaQueryService = this.getFinancTipoCobrancaQueryService();
		result = result * PRIME
				+ ($financTipoCobrancaQueryService == null ? 43 : $financTipoCobrancaQueryService.hashCode());
		final Object $fatClassTributariaQueryService = this.getFatClassTributariaQueryService();
		result = result * PRIME
				+ ($fatClassTributariaQueryService == null ? 43 : $fatClassTributariaQueryService.hashCode());
		final Object $fatProdutoMovtoQueryService = this.getFatProdutoMovtoQueryService();
		result = result * PRIME + ($fatProdutoMovtoQueryService == null ? 43 : $fatProdutoMovtoQueryService.hashCode());
		final Object $fatDoctoILoteRepository = this.getFatDoctoILoteRepository();
		result = result * PRIME + ($fatDoctoILoteRepository == null ? 43 : $fatDoctoILoteRepository.hashCode());
		final Object $fatProdutoLoteQueryService = this.getFatProdutoLoteQueryService();
		result = result * PRIME + ($fatProdutoLoteQueryService == null ? 43 : $fatProdutoLoteQueryService.hashCode());
		final Object $marketplaceOrderMovtoQueryService = this.getMarketplaceOrderMovtoQueryService();
		result = result * PRIME
				+ ($marketplaceOrderMovtoQueryService == null ? 43 : $marketplaceOrderMovtoQueryService.hashCode());
		final Object $contabLctoQueryService = this.getContabLctoQueryService();
		result = result * PRIME + ($contabLctoQueryService == null ? 43 : $contabLctoQueryService.hashCode());
		final Object $fatDoctoCBeanPA = this.getFatDoctoCBeanPA();
		result = result * PRIME + ($fatDoctoCBeanPA == null ? 43 : $fatDoctoCBeanPA.hashCode());
		final Object $fatDoctoIBean = this.getFatDoctoIBean();
		result = result * PRIME + ($fatDoctoIBean == null ? 43 : $fatDoctoIBean.hashCode());
		final Object $fatDoctoIBeanPA = this.getFatDoctoIBeanPA();
		result = result * PRIME + ($fatDoctoIBeanPA == null ? 43 : $fatDoctoIBeanPA.hashCode());
		final Object $produto = this.getProduto();
		result = result * PRIME + ($produto == null ? 43 : $produto.hashCode());
		final Object $textFieldsFatProduto = this.getTextFieldsFatProduto();
		result = result * PRIME + ($textFieldsFatProduto == null ? 43 : $textFieldsFatProduto.hashCode());
		final Object $tabelaPrecoId = this.getTabelaPrecoId();
		result = result * PRIME + ($tabelaPrecoId == null ? 43 : $tabelaPrecoId.hashCode());
		final Object $qtdeItem = this.getQtdeItem();
		result = result * PRIME + ($qtdeItem == null ? 43 : $qtdeItem.hashCode());
		final Object $valorItem = this.getValorItem();
		result = result * PRIME + ($valorItem == null ? 43 : $valorItem.hashCode());
		final Object $descPerItem = this.getDescPerItem();
		result = result * PRIME + ($descPerItem == null ? 43 : $descPerItem.hashCode());
		final Object $descValorItem = this.getDescValorItem();
		result = result * PRIME + ($descValorItem == null ? 43 : $descValorItem.hashCode());
		final Object $lctoBloked = this.getLctoBloked();
		result = result * PRIME + ($lctoBloked == null ? 43 : $lctoBloked.hashCode());
		final Object $parameters = this.getParameters();
		result = result * PRIME + ($parameters == null ? 43 : $parameters.hashCode());
		final Object $diretiva = this.getDiretiva();
		result = result * PRIME + ($diretiva == null ? 43 : $diretiva.hashCode());
		final Object $alertCkecProdutoExiste = this.getAlertCkecProdutoExiste();
		result = result * PRIME + ($alertCkecProdutoExiste == null ? 43 : $alertCkecProdutoExiste.hashCode());
		final Object $fatTransacaoChangeListener = this.getFatTransacaoChangeListener();
		result = result * PRIME + ($fatTransacaoChangeListener == null ? 43 : $fatTransacaoChangeListener.hashCode());
		final Object $autorizadoClicked = this.getAutorizadoClicked();
		result = result * PRIME + ($autorizadoClicked == null ? 43 : $autorizadoClicked.hashCode());
		final Object $blockedAlert = this.getBlockedAlert();
		result = result * PRIME + ($blockedAlert == null ? 43 : $blockedAlert.hashCode());
		return result;
	}

	@Override
	public String toString() {
		return "LancamentoController(itemEditController=" + this.getItemEditController() + ", transpVolumesController="
				+ this.getTranspVolumesController() + ", itemListController=" + this.getItemListController()
				+ ", lancamentoTotaisController=" + this.getLancamentoTotaisController()
				+ ", lancamentoContaLctoController=" + this.getLancamentoContaLctoController()
				+ ", doctoRefController=" + this.getDoctoRefController()
				+ ", lancamentoItemEditarImportacaoController=" + this.getLancamentoItemEditarImportacaoController()
				+ ", lancamentoCartaCorrecaoController=" + this.getLancamentoCartaCorrecaoController()
				+ ", fatAutorizacaoLctoQueryService=" + this.getFatAutorizacaoLctoQueryService()
				+ ", financAnaliseCreditoRepository=" + this.getFinancAnaliseCreditoRepository()
				+ ", cadCadastroOcorrenciaQueryService=" + this.getCadCadastroOcorrenciaQueryService()
				+ ", btnTransacao=" + this.getBtnTransacao() + ", btnSerie=" + this.getBtnSerie() + ", btnDest="
				+ this.getBtnDest() + ", btnAutoriza=" + this.getBtnAutoriza() + ", btnCancela=" + this.getBtnCancela()
				+ ", btnVendedor=" + this.getBtnVendedor() + ", transacao=" + this.getTransacao()
				+ ", lookupTransacao=" + this.getLookupTransacao() + ", emissao=" + this.getEmissao()
				+ ", entradaSaida=" + this.getEntradaSaida() + ", lookupControle=" + this.getLookupControle()
				+ ", filialComboBox=" + this.getFilialComboBox() + ", serie=" + this.getSerie() + ", lookupSerie="
				+ this.getLookupSerie() + ", numeroDocto=" + this.getNumeroDocto() + ", dest=" + this.getDest()
				+ ", lookupDest=" + this.getLookupDest() + ", cpfCnpj=" + this.getCpfCnpj() + ", lookupListaPreco="
				+ this.getLookupListaPreco() + ", condPgto=" + this.getCondPgto() + ", lookupCondPgto="
				+ this.getLookupCondPgto() + ", tabelaPreco=" + this.getTabelaPreco() + ", lookupTabelaPreco="
				+ this.getLookupTabelaPreco() + ", lookupStatusLcto=" + this.getLookupStatusLcto() + ", vendedor="
				+ this.getVendedor() + ", lookupVendedor=" + this.getLookupVendedor() + ", parcelaTable="
				+ this.getParcelaTable() + ", parcelaColumn=" + this.getParcelaColumn() + ", emissaoParcelaColumn="
				+ this.getEmissaoParcelaColumn() + ", diasColumn=" + this.getDiasColumn() + ", vctoColumn="
				+ this.getVctoColumn() + ", valorParcelaColumn=" + this.getValorParcelaColumn()
				+ ", valorSaldoParcelaColumn=" + this.getValorSaldoParcelaColumn() + ", doctoColumn="
				+ this.getDoctoColumn() + ", tipoCobrancaColumn=" + this.getTipoCobrancaColumn() + ", portadorColumn="
				+ this.getPortadorColumn() + ", tabItemList=" + this.getTabItemList() + ", editarItem="
				+ this.getEditarItem() + ", nfeTab=" + this.getNfeTab() + ", marketPlaceTab=" + this.getMarketPlaceTab()
				+ ", marketPlaceTable=" + this.getMarketPlaceTable() + ", statusMarketPlaceColumn="
				+ this.getStatusMarketPlaceColumn() + ", dataMarketPlaceColumn=" + this.getDataMarketPlaceColumn()
				+ ", marketPlaceOrderCode=" + this.getMarketPlaceOrderCode() + ", btnEnviarXml=" + this.getBtnEnviarXml()
				+ ", btnShipmentException=" + this.getBtnShipmentException() + ", btnShipped=" + this.getBtnShipped()
				+ ", btnDelivered=" + this.getBtnDelivered() + ", btnCancelOrder=" + this.getBtnCancelOrder()
				+ ", btnPrint1=" + this.getBtnPrint1() + ", btnPrint2=" + this.getBtnPrint2() + ", btnPrint3="
				+ this.getBtnPrint3() + ", treeTableXmlDist=" + this.getTreeTableXmlDist() + ", textAreaXmlDist="
				+ this.getTextAreaXmlDist() + ", label=" + this.getLabel() + ", anchorPaneDist="
				+ this.getAnchorPaneDist() + ", treeTableXml=" + this.getTreeTableXml() + ", textAreaXml="
				+ this.getTextAreaXml() + ", labelXml=" + this.getLabelXml() + ", anchorPaneXml="
				+ this.getAnchorPaneXml() + ", tabelaPrecoComboBox=" + this.getTabelaPrecoComboBox()
				+ ", listaPrecoComboBox=" + this.getListaPrecoComboBox() + ", condicaoPgtoComboBox="
				+ this.getCondicaoPgtoComboBox() + ", totalDoctoLbl=" + this.getTotalDoctoLbl() + ", geralTabPane="
				+ this.getGeralTabPane() + ", parcelaTotal=" + this.getParcelaTotal() + ", parcelaSaldo="
				+ this.getParcelaSaldo() + ", btnDoctoRef=" + this.getBtnDoctoRef() + ", cadFilialQueryService="
				+ this.getCadFilialQueryService() + ", cadMunQueryService=" + this.getCadMunQueryService()
				+ ", fatTransacaoLookupController=" + this.getFatTransacaoLookupController()
				+ ", fatTransacaoSelected=" + this.getFatTransacaoSelected() + ", serieLookupController="
				+ this.getSerieLookupController() + ", serieSelected=" + this.getSerieSelected()
				+ ", cadastroVendedorLookupController=" + this.getCadastroVendedorLookupController()
				+ ", cadastroVendedorSelected=" + this.getCadastroVendedorSelected() + ", cadastroLookupController="
				+ this.getCadastroLookupController() + ", cadastroSelected=" + this.getCadastroSelected()
				+ ", cadastroSelectedOld=" + this.getCadastroSelectedOld() + ", fatProdutoLookupController="
				+ this.getFatProdutoLookupController() + ", produtoSelected=" + this.getProdutoSelected()
				+ ", fatDoctoCQueryService=" + this.getFatDoctoCQueryService() + ", fatDoctoCCommandService="
				+ this.getFatDoctoCCommandService() + ", fatDoctoIQueryService=" + this.getFatDoctoIQueryService()
				+ ", fatListaPrecoRepository=" + this.getFatListaPrecoRepository() + ", fatListaPrecoTabelaRepository="
				+ this.getFatListaPrecoTabelaRepository() + ", fatCondPgRepository=" + this.getFatCondPgRepository()
				+ ", fatTransacaoQueryService=" + this.getFatTransacaoQueryService() + ", financRpQueryService="
				+ this.getFinancRpQueryService() + ", financRpCommandService=" + this.getFinancRpCommandService()
				+ ", relatoriosServices=" + this.getRelatoriosServices() + ", emailEditController="
				+ this.getEmailEditController() + ", environment=" + this.getEnvironment()
				+ ", textoAdicionalLookupController=" + this.getTextoAdicionalLookupController()
				+ ", consultaBaixaListController=" + this.getConsultaBaixaListController()
				+ ", produtoListController=" + this.getProdutoListController() + ", produtoEditController="
				+ this.getProdutoEditController() + ", fatDoctoRefRepository=" + this.getFatDoctoRefRepository()
				+ ", fatDoctoCCceRepository=" + this.getFatDoctoCCceRepository() + ", cadVeiculoLookupController="
				+ this.getCadVeiculoLookupController() + ", cadastroLookupControllerMotorista2="
				+ this.getCadastroLookupControllerMotorista2() + ", cadastroMotoristaSelected="
				+ this.getCadastroMotoristaSelected() + ", cadastroLookupControllerTransportador="
				+ this.getCadastroLookupControllerTransportador() + ", manutencaoPrecoController="
				+ this.getManutencaoPrecoController() + ", cadastroTransportadorSelected="
				+ this.getCadastroTransportadorSelected() + ", financPortadorQueryService="
				+ this.getFinancPortadorQueryService() + ", financTipoCobrancaQueryService="
				+ this.getFinancTipoCobrancaQueryService() + ", fatClassTributariaQueryService="
				+ this.getFatClassTributariaQueryService() + ", fatProdutoMovtoQueryService="
				+ this.getFatProdutoMovtoQueryService() + ", fatDoctoILoteRepository="
				+ this.getFatDoctoILoteRepository() + ", fatProdutoLoteQueryService="
				+ this.getFatProdutoLoteQueryService() + ", marketplaceOrderMovtoQueryService="
				+ this.getMarketplaceOrderMovtoQueryService() + ", contabLctoQueryService="
				+ this.getContabLctoQueryService() + ", fatDoctoCBeanPA=" + this.getFatDoctoCBeanPA()
				+ ", fatDoctoIBean=" + this.getFatDoctoIBean() + ", fatDoctoIBeanPA=" + this.getFatDoctoIBeanPA()
				+ ", controle=" + this.getControle() + ", produto=" + this.getProduto() + ", textFieldsFatProduto="
				+ this.getTextFieldsFatProduto() + ", tabelaPrecoId=" + this.getTabelaPrecoId() + ", qtdeItem="
				+ this.getQtdeItem() + ", valorItem=" + this.getValorItem() + ", descPerItem=" + this.getDescPerItem()
				+ ", descValorItem=" + this.getDescValorItem() + ", lctoBloked=" + this.getLctoBloked()
				+ ", parameters=" + this.getParameters() + ", diretiva=" + this.getDiretiva()
				+ ", alertCkecProdutoExiste=" + this.getAlertCkecProdutoExiste() + ", fatTransacaoChangeListener="
				+ this.getFatTransacaoChangeListener() + ", autorizadoClicked=" + this.getAutorizadoClicked()
				+ ", blockedAlert=" + this.getBlockedAlert() + ")";
	}

	public void setSerieSelected(FatSerie serieSelected) {
		this.serieSelected = serieSelected;
	}

	public void setCadastroVendedorSelected(CadCadastro cadastroVendedorSelected) {
		this.cadastroVendedorSelected = cadastroVendedorSelected;
	}

	public void setCadastroSelected(CadCadastro cadastroSelected) {
		this.cadastroSelected = cadastroSelected;
	}

	public void setCadastroSelectedOld(CadCadastro cadastroSelectedOld) {
		this.cadastroSelectedOld = cadastroSelectedOld;
	}

	public void setProdutoSelected(FatProduto produtoSelected) {
		this.produtoSelected = produtoSelected;
	}

	public void setCadastroMotoristaSelected(CadCadastro cadastroMotoristaSelected) {
		this.cadastroMotoristaSelected = cadastroMotoristaSelected;
	}

	public void setCadastroTransportadorSelected(CadCadastro cadastroTransportadorSelected) {
		this.cadastroTransportadorSelected = cadastroTransportadorSelected;
	}

	private void onSaveTaskFailed(final ProgressAndTaskDemo progressAndTaskDemo, LancamentoSaveTask task,
			WorkerStateEvent event) {
		System.out.println("Failed");
    progressAndTaskDemo.getErrorLabel().setText("ERRO!");
    progressAndTaskDemo.getErrorLabel().setVisible(true);
		 
		((Stage)progressAndTaskDemo.getProgressBar().getBar().getScene().getWindow()).close();
		
		getSaveAlertError(task.getException(), this.parcelaTable.getScene().getWindow());

		loadLcto(this.getFatDoctoCBeanPA().getBean().getControle());
		
	}

	private void onSaveTaskSucceeded(LancamentoSaveTask task, final ProgressAndTaskDemo progressAndTaskDemo, int indexItem,
			WorkerStateEvent event) {
		
		loadLcto(task.getValue().getControle());
		  ((Stage)progressAndTaskDemo.getProgressBar().getBar().getScene().getWindow()).close();

		  showSavedSucessMessage(this.parcelaTable.getScene().getWindow());

		  getItemListController().scrollToItem(indexItem);
	   
	        // refresh the Swing selection view, if it is open
	        SwingUtilities.invokeLater(() -> {
	        	Optional<LctoSelecaoView> swix = Optional.ofNullable(MainWindow.lctoSelecaoView);

	        	swix.ifPresent(s -> { 
		        	 new ActionNavToolBarRefresh(s.getFormSwix())
		        	 .actionPerformed(new java.awt.event.ActionEvent(s, java.awt.event.ActionEvent.ACTION_PERFORMED, ""));
	        	});
	        });
	}

	private void onDoctoDescontoChanged(BigDecimalField campo,
			ObservableValue observable, BigDecimal oldValue, BigDecimal newValue) {

		if( campo.equals(this.lancamentoTotaisController.getDescontoDoctoVal()) && this.getFatDoctoCBeanPA().getBean().getValortotalDocto().compareTo(BigDecimal.ZERO) > 0) {
		    changeDoctoDescValor(Try.ofFailable(() -> newValue.setScale(6, BigDecimal.ROUND_HALF_DOWN)).orElse(BigDecimal.ZERO),
		    		this.getFatDoctoCBeanPA().getBean());
		    System.out.println("Desconto no valor do docto:"+newValue);
		}

		if( campo.equals(this.lancamentoTotaisController.getDescontoDoctoPerc()) && this.getFatDoctoCBeanPA().getBean().getValortotalDocto().compareTo(BigDecimal.ZERO) > 0) {
		    changeDoctoDescPerc(Try.ofFailable(() -> newValue.setScale(6, BigDecimal.ROUND_HALF_DOWN)).orElse(BigDecimal.ZERO),
		    		this.getFatDoctoCBeanPA().getBean());
		}
		

		reloadLabels(this.getFatDoctoCBeanPA().getBean());
		
	}

	private void onDoctoBeanChanged(ObservableValue observable, BeanPathAdapter.FieldPathValue oldValue, BeanPathAdapter.FieldPathValue newValue) {
		if (newValue!=null) {
		    FatDoctoC bean = ((FatDoctoC)newValue.getBean());

		    lookupControle.setText(Try.ofFailable(()-> StringUtils.leftPad(bean.getControle().toString(), 10,"0")).orElse("0000000000"));

		    lookupStatusLcto.setText("<< "+bean.getStatuslcto()+" - "+Try.ofFailable(() -> {
		    	StringBuilder builder = new StringBuilder();
		    	return  builder.append(FatDoctoCQueryService.getStatusString(Try.ofFailable(() -> bean.getDiretiva().getD13TipoDocumento()).orElse("OUTRO"), bean.getStatuslcto())).append(" >>").toString();
		    }
		    ).orElse("<<STATUS>>"));
			
		}
	}

	
	private void onItemVlUnitarioAction(ActionEvent e) {
		getItemEditController().getDescontoVal().requestFocus();
		if (editarItem.isSelected()) {
				BigDecimal oldV = getFatDoctoIBean().getValorUnitario();
			    if (!changeVlUnitario(ObjectUtils.defaultIfNull(getItemEditController().getValorUnitario().getNumber(), BigDecimal.ZERO).setScale(6, BigDecimal.ROUND_HALF_DOWN))) {
				    getItemEditController().getValorUnitario().setNumber(oldV);
				    getFatDoctoIBean().setValorUnitario(oldV);
			    }
		}
	}
	
	private void onItemVlUnitarioChanged(ObservableValue e, BigDecimal ov, BigDecimal nv) {
		
		if (editarItem.isSelected()) 
			if (!changeVlUnitario(ObjectUtils.defaultIfNull(nv, BigDecimal.ZERO).setScale(6, BigDecimal.ROUND_HALF_DOWN)))
				getFatDoctoIBean().setValorUnitario(ov);
		
	
	}
	  
    private void onItemQtdeAction(ActionEvent e) {
		getItemEditController().getValorUnitario().requestFocus();
		if (editarItem.isSelected()) {
				changeQtde(ObjectUtils.defaultIfNull(getItemEditController().getQtde().getNumber(), BigDecimal.ZERO).setScale(6, BigDecimal.ROUND_HALF_DOWN));
		}
	}

		private void onItemQtdeChanged(ObservableValue e, BigDecimal ov, BigDecimal nv) {
		if (editarItem.isSelected()) {
				changeQtde(ObjectUtils.defaultIfNull(nv, BigDecimal.ZERO).setScale(6, BigDecimal.ROUND_HALF_DOWN));

		}
	}
		  
    private void onItemDescValorAction(ActionEvent e) {
		getItemEditController().getDescontoPerc().requestFocus();
		if (editarItem.isSelected()) {
			logger.debug("VALOR DO DESCONTO MUDOU EM getDescontoVal().addEventFilter(ActionEvent.ACTION)!");
			changeItemDescValor(ObjectUtils.defaultIfNull(getItemEditController().getDescontoVal().getNumber(), BigDecimal.ZERO).setScale(6, BigDecimal.ROUND_HALF_DOWN),getFatDoctoIBean());
		}
	}
    
		private void onItemDescValorChanged(ObservableValue e, BigDecimal ov, BigDecimal nv) {
		if (editarItem.isSelected()) {
			logger.debug("VALOR DO DESCONTO MUDOU EM getDescontoVal().numberProperty().addListener((e, ov, nv)!");
			changeItemDescValor(ObjectUtils.defaultIfNull(nv, BigDecimal.ZERO).setScale(6, BigDecimal.ROUND_HALF_DOWN),getFatDoctoIBean());
		}
	}
  
    private void onItemDescPercAction(ActionEvent e) {
		if (editarItem.isSelected()) {
			changeItemDescPerc(ObjectUtils.defaultIfNull(getItemEditController().getDescontoPerc().getNumber(), BigDecimal.ZERO).setScale(6, BigDecimal.ROUND_HALF_DOWN),getFatDoctoIBean());
		}
	}

		private void onItemDescPercChanged(ObservableValue e, BigDecimal ov, BigDecimal nv) {
		if (editarItem.isSelected()) {
			changeItemDescPerc(ObjectUtils.defaultIfNull(nv, BigDecimal.ZERO).setScale(6, BigDecimal.ROUND_HALF_DOWN),getFatDoctoIBean());

		}
	}
  

	private void onItemBeanChanged(ObservableValue observable, BeanPathAdapter.FieldPathValue oldValue, BeanPathAdapter.FieldPathValue newValue) {
		editarItem.setDisable(newValue == null);
		if (newValue!=null) {
		    FatDoctoI bean = ((FatDoctoI)newValue.getBean());
		    reloadItemLabels(bean);
		}
	}
	

    private void onTransportadorMouseClicked(MouseEvent event) {
		if (event.getClickCount() >= 2)
			reloadLookupTransportador();
	}
	private void onTransportadorKeyEnter(KeyEvent event) {

		if (event.getCode() == KeyCode.ENTER) {
			reloadLookupTransportador();
		}
	}
	private void onTransportadorAction(ActionEvent value) {
		reloadLookupTransportador();
	}
	private void onTransportadorKeyF1(KeyEvent event) {
		try {
			if (event.getCode() == KeyCode.F1) {
				actionLookupTransportador();
			}

		} catch (Exception e) {

		}
	}
	private void onTransportadorActionLookup(ActionEvent value) {
		actionLookupTransportador();
	}
 
    private void onMotoristaMouseClicked(MouseEvent event) {
		if (event.getClickCount() >= 2)
			reloadLookupMotorista();
	}
	private void onMotoristaKeyEnter(KeyEvent event) {

		if (event.getCode() == KeyCode.ENTER) {
			reloadLookupMotorista();
		}
	}
	private void onMotoristaAction(ActionEvent value) {
		reloadLookupMotorista();
	}
	private void onMotoristaKeyF1(KeyEvent event) {
		try {
			if (event.getCode() == KeyCode.F1) {
				actionLookupMotorista();
			}

		} catch (Exception e) {

		}
	}
	
	private void onLookupMotoristaAction(ActionEvent value) {
		actionLookupMotorista();
	}

	private void onLookupVeiculoDoubleClick(MouseEvent event) {
		if (event.getClickCount() >= 2) {
			reloadLookupCadVeiculo();
		}
	}

	private void onLookupVeiculoEnterKey(KeyEvent event) {
		if (event.getCode() == KeyCode.ENTER) {
			reloadLookupCadVeiculo();
		}
	}

	private void onLookupVeiculoAction(ActionEvent value) {
		reloadLookupCadVeiculo();
	}

	private void onLookupVeiculoF1Key(KeyEvent event) {
		try {
			if (event.getCode() == KeyCode.F1) {
				actionLookupVeiculo();
			}

		} catch (Exception e) {
		}
	}

	private void onLookupVeiculoButtonAction(ActionEvent value) {
		actionLookupVeiculo();
	}

	private void onTextoAdicF1Key(KeyEvent event) {
		try {
			if (event.getCode() == KeyCode.F1) {
				actionLookupTextoAdic();
			}

		} catch (Exception e) {
		}
	}

	private void onTextoAdicEnterKey(KeyEvent event) {
		if (event.getCode() == KeyCode.ENTER) {
			textoAdicionalLookupController.actionLookupSelect();
			changeDadosAdicionais();
			System.out.println("textoAdicionalLookupController.actionLookupSelect()2;");
		}

	}

	private void onTextoAdicAction(ActionEvent value) {
			textoAdicionalLookupController.actionLookupSelect();
			changeDadosAdicionais();
			System.out.println("textoAdicionalLookupController.actionLookupSelect();");
			System.out.println(getFatDoctoCBeanPA().getBean().getDadosadicionaiscontribuinte());
			System.out.println(getFatDoctoCBeanPA().getBean().getDadosadicionais());
			System.out.println(((FatTextoAdic) textoAdicionalLookupController.getLookupSelected()).getTexto());
	}

	private void onProdutoDoubleClick(MouseEvent event) {
		if (event.getClickCount() >= 2) {
			selectLookupProduto();
		}

	}

	private void onProdutoEnterKey(KeyEvent event) {
		if (event.getCode() == KeyCode.ENTER) {
			selectLookupProduto();
		}
	}
	
	private void onProdutoAction(ActionEvent value) {
		Platform.runLater(()->selectLookupProduto());
	}

	private void onLctoBlockedChanged(ObservableValue observable, Boolean oldValue, Boolean newValue) {
		System.out.println("LCTO BLOCKED"+lctoBloked);
	}
	
	// The new portador is also applied to all following parcels
	private void onPortadorEdit(TableColumn.CellEditEvent event) {
		TablePosition pos = event.getTablePosition();
		FinancPortador newPortador = (FinancPortador) event.getNewValue();
		int row = pos.getRow();
		FinancRp financRp = (FinancRp) event.getTableView().getItems().get(row);
		Integer id = newPortador.getId();
		financRp.setPortadorId(id);
		getParcelaTable().getItems().parallelStream().filter(val -> val.getParcela() > financRp.getParcela())
				.forEach(item -> item.setPortadorId(id));
		parcelaTable.refresh();
	}
	
	private static ObservableValue<FinancPortador> portadorValueFactory(ObservableList<FinancPortador> financPortadors,
			TableColumn.CellDataFeatures<FinancRp, FinancPortador> param) {
		FinancRp value = param.getValue();
		Integer portadorId = value.getPortadorId();
		return new SimpleObjectProperty<FinancPortador>(financPortadors.parallelStream()
				.filter(val -> val.getId() == portadorId).findFirst().orElse(null));
	}

	// The new tipo de cobranca is also applied to all following parcels
	private void onTipoCobrancaEdit(TableColumn.CellEditEvent event) {
		TablePosition pos = event.getTablePosition();
		FinancTipoCobranca newFinancTipoCobranca = (FinancTipoCobranca) event.getNewValue();
		int row = pos.getRow();
		FinancRp financRp = (FinancRp) event.getTableView().getItems().get(row);
		Integer id = newFinancTipoCobranca.getId();
		financRp.setTipocobrancaId(id);
		getParcelaTable().getItems().parallelStream().filter(val -> val.getParcela() > financRp.getParcela())
				.forEach(item -> item.setTipocobrancaId(id));
		parcelaTable.refresh();
	}

	private static ObservableValue<FinancTipoCobranca> tipoCobrancaValueFactory(ObservableList<FinancTipoCobranca> tipoCobrancas,
			TableColumn.CellDataFeatures<FinancRp, FinancTipoCobranca> param) {
		FinancRp value = param.getValue();
		Integer tipoCobrancaId = value.getTipocobrancaId();
		return new SimpleObjectProperty<FinancTipoCobranca>(tipoCobrancas.parallelStream()
				.filter(val -> val.getId() == tipoCobrancaId).findFirst().orElse(null));
	}

	private void onIcmsStFixarAction(ActionEvent event) {
		if(itemEditController.getFixarICMS().isSelected()) {
			// ICMS ST value = base × (aliquota / 100). setScale(4) without a rounding mode throws
			// ArithmeticException if a field holds more than four decimals. The divide keeps the
			// dividend's scale 4 and rounds half-down, so 12.3456 / 100 = 0.1235, and a base of
			// 1000.0000 gives 123.50000000.
			BigDecimal val = itemEditController.getBaseCalculoICMSST().getNumber().setScale(4).multiply(itemEditController.getAliquotaICMSST().getNumber().setScale(4).divide(new BigDecimal(100).setScale(4),RoundingMode.HALF_DOWN));
			Platform.runLater(()-> itemEditController.getValorICMSST().setNumber(val));
			System.out.println("VALOR ICMS ST:"+this.getFatDoctoIBean().getIcmsSubstValor());
		}
	}

	private void onIcmsFixarAction(ActionEvent event) {
		if(itemEditController.getFixarICMS().isSelected()) {
			BigDecimal val = itemEditController.getBaseCalculoICMS().getNumber().setScale(4).multiply(itemEditController.getAliquotaICMS().getNumber().setScale(4).divide(new BigDecimal(100).setScale(4),RoundingMode.HALF_DOWN));
			Platform.runLater(()-> itemEditController.getValorICMS().setNumber(val));
			System.out.println("VALOR ICMS:"+this.getFatDoctoIBean().getIcmsValor());
		}
	}

	private void onFixarIcmsChanged(ObservableValue observable, BigDecimal oldValue, BigDecimal newValue) {
		if(itemEditController.getFixarICMS().isSelected()) {}
	}
	
	private void onParcelaTableContextMenu(ContextMenu cm, MouseEvent e) {
		if (e.getButton() == MouseButton.SECONDARY) {
			cm.show(parcelaTable, e.getScreenX(), e.getScreenY());
		}
	}

	private void onDeleteParcelaAction(ActionEvent e) {
		this.actionDeleteParcela();
	}

	private static ObservableValue<String> doctoValueFactory(TableColumn.CellDataFeatures<FinancRp, String> val) {
		return new SimpleStringProperty(StringUtils.defaultString((val.getValue().getDocto())));
	}

	private static ObservableValue<String> valorSaldoValueFactory(TableColumn.CellDataFeatures<FinancRp, String> val) {

		return new SimpleStringProperty(MaskFieldUtil.getBigDecimalFormated(
				MainWindow.PARAMETERS
				.getFatMaskValor().split(";")[0],
				Try
						.ofFailable(() -> val.getValue().getValorSaldo().setScale(2, BigDecimal.ROUND_HALF_DOWN))
						.orElse(BigDecimal.ZERO)));
	}

	private void onValorParcelaEdit(TableColumn.CellEditEvent<FinancRp, String> edit) {
		BigDecimal old = Try
				.ofFailable(() -> new BigDecimal(edit.getOldValue().replace(",", ".")))
				.orElse(BigDecimal.ZERO);

		/* Se tentar alterar parcela bloqueada */
		if (edit.getRowValue().getParcela().intValue() == parcelaTable.getItems().size()) {
			Alert alert = getAlert(Alert.AlertType.WARNING, "Atenção", "PARCELA BLOQUEADA ", " Não é possível mudar o valor da última parcela!");
			alert.initOwner(getTable().getScene().getWindow());
			alert.showAndWait();

		} else {
			edit.getRowValue().setValorTotal(
					Try.ofFailable(() -> new BigDecimal(StringUtils.replace(edit.getNewValue(), ",", ".")))
							.orElse(old));

			List<FinancRp> list = financRpQueryService.recalcParcelasValor(getFatDoctoCBeanPA().getBean(),
					parcelaTable.getItems(), edit.getRowValue());
			if (list == null) {
				Alert alert = getAlert(Alert.AlertType.WARNING, "Atenção", "ERRO NO VALOR DA PARCELA ",
						" Parcela com o valor  : " + (edit.getNewValue()) + " é muito alto, \n"
								+ " digite um valor menor!");
				alert.initOwner(getTable().getScene().getWindow());
				alert.showAndWait();
				edit.getRowValue().setValorTotal(old);
			} else {
				reloadParcelaList(list);
			}

		}
		parcelaTable.refresh();
	}

	private void onValorParcelaEditAgain(TableColumn.CellEditEvent<FinancRp, String> edit) {
		BigDecimal old = Try
				.ofFailable(() -> new BigDecimal(edit.getOldValue().replace(",", ".")))
				.orElse(BigDecimal.ZERO);
		if (edit.getRowValue().getParcela().intValue() == parcelaTable.getItems().size()) {

			Alert alert = getAlert(Alert.AlertType.WARNING, "Atenção", "PARCELA BLOQUEADA ", " Não é possível mudar o valor da última parcela!");

			alert.initOwner(getTable().getScene().getWindow());
			alert.showAndWait();

		} else {
			edit.getRowValue().setValorTotal(
					Try.ofFailable(() -> new BigDecimal(StringUtils.replace(edit.getNewValue(), ",", ".")))
							.orElse(old));

			List<FinancRp> list = financRpQueryService.recalcParcelasValor(getFatDoctoCBeanPA().getBean(),
					parcelaTable.getItems(), edit.getRowValue());
			if (list == null) {
				Alert alert = getAlert(Alert.AlertType.WARNING, "Atenção", "ERRO NO VALOR DA PARCELA ",
						" Parcela com o valor  : " + (edit.getNewValue()) + " é muito alto, \n"
								+ " digite um valor menor!");
				alert.initOwner(getTable().getScene().getWindow());
				alert.showAndWait();
				edit.getRowValue().setValorTotal(old);
			} else {
				reloadParcelaList(list);
			}
		}
		parcelaTable.refresh();
	}

	private static ObservableValue<String> valorTotalValueFactory(TableColumn.CellDataFeatures<FinancRp, String> val) {

		return new SimpleStringProperty(MaskFieldUtil.getBigDecimalFormated(
				MainWindow.PARAMETERS
				.getFatMaskValor().split(";")[0],
				Try
						.ofFailable(() -> val.getValue().getValorTotal().setScale(2, BigDecimal.ROUND_HALF_DOWN))
						.orElse(BigDecimal.ZERO)));
	}

	// Tries each known date format; the first one that parses recalculates the due date
	private void onVencimentoEdit(TableColumn.CellEditEvent edit) {

		MaskFieldUtil.DATE_TIME_FORMATTERS.getTimeFormatters().forEach(formatter -> {
			try {
				LocalDateTime time = LocalDateTime.of(LocalDate.parse((CharSequence) edit.getNewValue(), formatter),
						LocalTime.now());
				int diasAtual = (int) Duration
						.between(
								LocalDateTime.of(((FinancRp) edit.getRowValue()).getEmissaoLocalDate(), LocalTime.now()),
								time)
						.toDays();
				recalcVencParcela((int) ((FinancRp) edit.getRowValue()).getDias(), diasAtual, (FinancRp) edit.getRowValue());
				parcelaTable.refresh();
				return;
			} catch (Exception e) {
				return;
			}
		});
		parcelaTable.refresh();

	}

	private static ObservableValue<String> vencimentoValueFactory(TableColumn.CellDataFeatures<FinancRp, String> val) {

		return new SimpleStringProperty(
				(val.getValue().getVctoLocalDate() != null ? val.getValue().getVctoLocalDate()
						.format(MaskFieldUtil.DATE_TIME_FORMATTERS.DIA_MES_ANO.getFormat()) : ""));

	}

	private static ObservableValue<String> emissaoValueFactory(TableColumn.CellDataFeatures<FinancRp, String> val) {

		return new SimpleStringProperty(
				(val.getValue().getEmissaoLocalDate() != null ? val.getValue().getEmissaoLocalDate()
						.format(MaskFieldUtil.DATE_TIME_FORMATTERS.DIA_MES_ANO.getFormat()) : ""));

	}

	private void onDiasEdit(TableColumn.CellEditEvent edit) {
		recalcVencParcela((int) ((FinancRp) edit.getRowValue()).getDias(), Integer.valueOf((String) edit.getNewValue()),
				(FinancRp) edit.getRowValue());
		parcelaTable.refresh();

	}

	private static ObservableValue<String> diasValueFactory(TableColumn.CellDataFeatures<FinancRp, String> val) {
		return new SimpleStringProperty(val.getValue().getDias() + "");
	}

	private static ObservableValue<String> parcelaValueFactory(TableColumn.CellDataFeatures<FinancRp, String> param) {
		return new SimpleStringProperty(Try.ofFailable(() -> (param.getValue().getParcela() + "")).orElse(""));
	}

	private void onEnviarDFShown(WindowEvent event) {

		CadEmail cadEmail = new CadEmail();
		Properties properties = loadDefaults();

		cadEmail.setDe(StringUtils.defaultIfBlank(properties.getProperty("email.default"), environment.getProperty("spring.mail.username", "suporte@mail.example")));
		cadEmail.setAssunto("NF-e XML/PDF No.:" + String.format("%05d", getFatDoctoCBeanPA().getBean().getNumeroDocto()) + " - "
				+ getFatDoctoCBeanPA().getBean().getFilial().getNomeFantasia() + " - Controle Nr:"
				+ String.format("%06d", getFatDoctoCBeanPA().getBean().getControle()));
		cadEmail.setTexto(
				"Conforme definido no ajuste SINEF 11/08, clausula segunda inciso da legislacao da NF-e, segue em anexo arquivo XML referente NF-e");

		cadEmail = emailEditController.getCadEmailRepository().saveAndFlush(cadEmail);

		cadEmail.setPara(
				Try.ofFailable(() -> getFatDoctoCBeanPA().getBean().getCadCadastro().getEmail()).orElse(""));

		List<File> eventos = new ArrayList<>();

		try {
			eventos = Try.ofFailable(() -> fatDoctoCQueryService.getFilesFromEventos(
					fatDoctoCQueryService.getNFNotaConsultaRetorno(getFatDoctoCBeanPA().getBean()).getProtocoloEvento()))
					.orElse(Arrays.asList());
		} catch (Exception e1) {
			e1.printStackTrace();
		}

		try {
			ArrayList<File> anexos = new ArrayList<>();
			anexos.add(relatoriosServices.getFile(getFatDoctoCBeanPA().getBean(), false,false));
			anexos.add(relatoriosServices.getFile(getFatDoctoCBeanPA().getBean(), true,false));

			if (eventos != null && eventos.size() > 0) {
				eventos.forEach(e -> {
					anexos.add(e);
				});
			}
			emailEditController.initEmail(cadEmail, anexos);
		} catch (Exception e) {
			e.printStackTrace();
		}
		emailEditController.getTabPane().getSelectionModel().select(1);
		emailEditController.getTable().requestFocus();
		emailEditController.getTable().setItems(FXCollections.observableArrayList(cadEmail));
		emailEditController.getTable().refresh();
		emailEditController.getEmailTable().getSelectionModel().selectFirst();
		emailEditController.getTabPane().getTabs().get(1).setDisable(false);
		System.out.println("ENABLE VIEW LCTO" + !emailEditController.getTabPane().getTabs().get(1).isDisable()+new Date());
	}

	private void onPreviaDFFailed(WorkerStateEvent event) {
				getAlertError(event.getSource().getException(), "Erro ao vizualizar Prévia", this.getTable().getScene().getWindow());
	}

	private void onPreviaDFSucceeded(NfePreviaBuilderFX2 nfePreviaBuilderFX2, WorkerStateEvent event) {
		try {
			System.out.println("PREVIA TERMINADO COM SUCESSO");
			System.out.println("val.getSource().getValue():"+event.getSource().getValue());
			relatoriosServices.visualizaDanfePrevia(
					nfePreviaBuilderFX2.getValue(),
					this.anchorPane.getScene().getWindow());
			
		} catch (Exception e) {
			getAlertError(e, "Erro ao vizualizar Prévia", this.getTable().getScene().getWindow());
			e.printStackTrace();
		}
	}

	private void onCancelaFailed(WorkerStateEvent event) {
		getAlertError(event.getSource().getException(), "Erro ao Cancelar nota!", this.getTable().getScene().getWindow());
		loadLcto((getFatDoctoCBeanPA().getBean().getControle()));
	}

	private void onCancelaSucceeded(WorkerStateEvent event) {
		loadLcto(getFatDoctoCBeanPA().getBean().getControle());
	}

	private void onCancelaDone(WorkerStateEvent val) {
		loadLcto(getFatDoctoCBeanPA().getBean().getControle());
	}

	private void onCancelaFinished(WorkerStateEvent val) {
		loadLcto(getFatDoctoCBeanPA().getBean().getControle());
	}

	private void onConsultarFailed(NfeConsultarFX nfeConsultarFX, WorkerStateEvent event) {
	
		getAlertError(event.getSource().getException(), "Erro ao Consultar nota!", nfeConsultarFX.getProgressController().getProgress().getScene().getWindow());
		loadLcto((getFatDoctoCBeanPA().getBean().getControle()));
	}

     private void onConsultarDone(WorkerStateEvent workerStateEvent) {
          this.loadLcto(getFatDoctoCBeanPA().getBean().getControle());
     }

     private void onAutorizaError(WorkerStateEvent workerStateEvent) {
          getAlertError(workerStateEvent.getSource().getException(), "Erro ao Autorizar nota de serviço!",
                  getTable().getScene().getWindow());
          this.loadLcto(getFatDoctoCBeanPA().getBean().getControle());
     }

     private void onAutorizaFinished(WorkerStateEvent workerStateEvent) {
          this.loadLcto(getFatDoctoCBeanPA().getBean().getControle());
          System.out.println("************FINALIZADO AUTORIZANDO NFS-e**************");
     }

     private void onAutorizaReload(WorkerStateEvent workerStateEvent) {
          this.loadLcto(getFatDoctoCBeanPA().getBean().getControle());
     }

     private void onAutorizaSuccess(WorkerStateEvent workerStateEvent) {
          this.loadLcto(getFatDoctoCBeanPA().getBean().getControle());
          Alert alerta = getAlert(Alert.AlertType.INFORMATION,
                  "Autorização Concluída", "OK", "Autorização concluida!");
          alerta.initOwner(anchorPane.getScene().getWindow());
          alerta.showAndWait();

     }

     private static void onConsultaStatusDone(WorkerStateEvent workerEvent) {
     }

     private static void onConsultaStatusSuccess(NfeConsultaStatus nfeNfeConsultaStatus, WorkerStateEvent workerEvent) {
          Alert alerta = getAlert(Alert.AlertType.INFORMATION, "CONSULTA STATUS CONCLUÍDA",
                  "OK", "CONSULTA STATUS CONCLUIDA!");
          alerta.initOwner(nfeNfeConsultaStatus.getProgressController().getProgressBar().getScene().getWindow());
          alerta.show();
     }

     private void onEditarProdutoClosed(WindowEvent evt) {

          if (getItemListController() != null) {
               // reload the products of the items, since they may have been edited
               getItemListController().getItemTable().getItems().parallelStream()
                       .filter(Objects::nonNull)
                       .forEach(lctoI -> {
                            if (lctoI.getId() != null) {
                                 try {
                                      lctoI.getId().getFatProduto();
                                      lctoI.setFatProduto(
                                              this.fatProdutoLookupController.getQueryService().getOne(lctoI.getId().getFatProduto().getId()));
                                 } catch (Exception e) {
                                      e.printStackTrace();
                                 }
                            }
                       });
               try {
                    getItemListController().getItemTable().refresh();
               } catch (Exception e) {
                    e.printStackTrace();
               }

          }

     }
     private void onEditarProdutoLoad(FatProduto o, WindowEvent evt){
          produtoEditController.loadProduto(o.getId().intValue());
     }


     private void onTransacaoChanged(ObservableValue observableValue, FatTransacao ov, FatTransacao nv) {
          if (nv != null)
               loadLcto(fatDoctoCQueryService.changeTransacao(getFatDoctoCBeanPA().getBean(), nv));
     }

     private void onKeyPressedEditar(KeyCombination keyCombination, KeyEvent keyEvent) {
          if (keyCombination.match(keyEvent))
               editarProduto();
     }

     private void onDataEntradaSaidaChanged(ObservableValue observableValue, LocalDate ov, LocalDate nv) {
          getFatDoctoCBeanPA().getBean()
                  .setDataentradasaida(nv == null ? null :
                          Date.from(nv.atStartOfDay().atZone(ZoneId.systemDefault()).toInstant()));
     }

     // an emission date later than today is reverted to the previous value
     private void onEmissaoChanged(ObservableValue observableValue, LocalDate ov, LocalDate nv) {
          if (nv == null) {
               getFatDoctoCBeanPA().getBean().setEmissao(null);
               return;
          }
          ZonedDateTime emissaoZoned = nv.atStartOfDay().atZone(ZoneId.systemDefault());
          if (emissaoZoned.isAfter(LocalDate.now().atStartOfDay().atZone(ZoneId.systemDefault()))) {
               emissao.setLocalDate(ov);
               System.out.println("DATA ANTERIOR");
               getFatDoctoCBeanPA().getBean()
                       .setEmissao(Date.from(ov.atStartOfDay().atZone(ZoneId.systemDefault()).toInstant()));
          } else {
               emissao.setLocalDate(nv);
               getFatDoctoCBeanPA().getBean()
                       .setEmissao(Date.from(emissaoZoned.toInstant()));
          }
     }

     private static void onCondPgChanged(ObservableValue observableValue, FatCondPg ov, FatCondPg nv) {

     }
     private void onTabelaIdChanged(ObservableValue observable, Number oldValue, Number newValue) {
          tabelaPrecoComboBox.getSelectionModel().select(
                  getTabelaPrecoComboBox().getItems().parallelStream()
                          .filter(fatListaPrecoTabela -> fatListaPrecoTabela.getId().getTabelaId().equals(newValue))
                          .findFirst()
                          .orElse(null));
     }
     private void onTabelaPrecoChanged(ObservableValue observableValue, FatListaPrecoTabela ov, FatListaPrecoTabela nv) {
          if (diretiva.isD155RecalculaPrecos())
               changeTabelaPreco(ov, nv);
     }

     private void onListaPrecoChanged(ObservableValue observableValue, FatListaPreco ov, FatListaPreco nv) {
          if (nv != null) {
               tabelaPrecoComboBox.setItems(
                       FXCollections.observableArrayList(fatListaPrecoTabelaRepository.findByIdFatListapre(nv.getId().intValue(),
                               Sort.by("codigo"))));
               tabelaPrecoComboBox.initialize();
          }
     }

     private void onVerificaCpfCnpjAction(ActionEvent actionEvent) {
          verificaCpfCnpj();
     }

     private void onCpfCnpjFocusAction(ActionEvent actionEvent) {
          cpfCnpj.requestFocus();
     }

     private static ObservableValue orderStatusValue(TableColumn.CellDataFeatures val) {
          return new SimpleStringProperty(((MarketplaceOrderMovto) val.getValue()).getOrderStatus());
     }

     private static ObservableValue issueDateValue(TableColumn.CellDataFeatures val) {
          return new SimpleStringProperty(((MarketplaceOrderMovto) val.getValue()).getIssueDate() != null
                  ? ((MarketplaceOrderMovto) val.getValue()).getIssueDate().format(MaskFieldUtil.DATE_TIME_FORMATTERS.COMPLETO.getFormat())
                  : "");
     }

     private void onMarketplaceStatusChanged(ObservableValue observableValue, Boolean ov, Boolean nv) {
          if (ObjectUtils.defaultIfNull(nv, false)) {
               reloadMarketPlaceStatus(getFatDoctoCBeanPA().getBean());
          }
     }

	private void fatTransacaoChanged(ObservableValue<? extends FatTransacao> event, FatTransacao oldValue, FatTransacao newValue) {
		onTransacaoChanged(event, oldValue, newValue);
	}

}
