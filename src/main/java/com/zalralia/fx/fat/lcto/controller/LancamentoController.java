package com.zalralia.fx.fat.lcto.controller;
import com.zalralia.controls.ComboBoxAutoComplete;
import com.zalralia.domain.empresa.CadCadastro;
import com.zalralia.domain.empresa.CadFilial;
import com.zalralia.domain.empresa.Diretiva;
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

@Lazy
@Component
public class LancamentoController extends AbstractController {

    private static final Logger logger = LoggerFactory.getLogger(LancamentoController.class);

    /**
     * FXMLLoader injects the controller of an included FXML into a field named after the include's
     * fx:id plus "Controller". Renaming either side leaves the field null, and all of them stay
     * null until the FXML is loaded.
     */
    @FXML private LancamentoItemEditController itemEditController;
    @FXML private TranspVolumesController transpVolumesController;
    @FXML private LancamentoItemListController itemListController;

    @FXML private LancamentoTotaisController lancamentoTotaisController;
    @FXML private LancamentoContaLctoController lancamentoContaLctoController;

    /**
     * Unlike the included controllers above, this one comes from the Spring context, not from the
     * FXML.
     */
    @Inject private DoctoRefController doctoRefController;

    @Inject @Lazy private LancamentoItemEditarImportacaoController lancamentoItemEditarImportacaoController;

    @FXML private LancamentoCartaCorrecaoController lancamentoCartaCorrecaoController;

    @Lazy @Inject FatAutorizacaoLctoQueryService fatAutorizacaoLctoQueryService;
    @Lazy @Inject private FinancAnaliseCreditoRepository financAnaliseCreditoRepository;
    @Lazy @Inject private CadCadastroOcorrenciaQueryService cadCadastroOcorrenciaQueryService;

    @FXML private Button btnTransacao;
    @FXML private Button btnSerie;
    @FXML private Button btnDest;
    @FXML private Button btnAutoriza;
    @FXML private Button btnCancela;
    @FXML private Button btnVendedor;

    @FXML
    private TextField transacao;
    @FXML private Label lookupTransacao;
    @FXML private LocalDateTextField emissao;
    @FXML private LocalDateTextField entradaSaida;
    @FXML private Label lookupControle;
    @FXML private ComboBoxAutoComplete<CadFilial> filialComboBox;
    @FXML private TextField serie;
    @FXML private Label lookupSerie;
    @FXML private TextField numeroDocto;
    @FXML private TextField dest;
    @FXML private TextField lookupDest;

    @FXML private TextField cpfCnpj;

    @FXML private Label lookupListaPreco;
    @FXML private TextField condPgto;
    @FXML private Label lookupCondPgto;
    @FXML private TextField tabelaPreco;
    @FXML private Label lookupTabelaPreco;
    @FXML private Label lookupStatusLcto;
    @FXML private TextField vendedor;
    @FXML private Label lookupVendedor;


    //FINANCEIRO
    @FXML private TableView<FinancRp> parcelaTable;
    @FXML private TableColumn<FinancRp, String> parcelaColumn;
    @FXML private TableColumn<FinancRp, String> emissaoParcelaColumn;
    @FXML private TableColumn<FinancRp, String> diasColumn;
    @FXML private TableColumn<FinancRp, String> vctoColumn;
    @FXML private TableColumn<FinancRp, String> valorParcelaColumn;
    @FXML private TableColumn<FinancRp, String> valorSaldoParcelaColumn;
    @FXML private TableColumn<FinancRp, String> doctoColumn;
    @FXML private TableColumn<FinancRp, FinancTipoCobranca> tipoCobrancaColumn;
    @FXML private TableColumn<FinancRp, FinancPortador> portadorColumn;


    @FXML private Tab tabItemList;
    @FXML private Tab editarItem;
    @FXML private Tab nfeTab;
    @FXML private Tab marketPlaceTab;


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

    /**
     * Node here is org.w3c.dom.Node, so these trees hold XML DOM nodes, not JavaFX scene nodes.
     */
    @FXML private TreeTableView<Node> treeTableXmlDist;
    @FXML private TextArea textAreaXmlDist;
    @FXML private Label label;
    @FXML private AnchorPane anchorPaneDist;
    @FXML private TreeTableView<Node> treeTableXml;
    @FXML private TextArea textAreaXml;
    @FXML private Label labelXml;
    @FXML private AnchorPane anchorPaneXml;

    @FXML private ComboBoxAutoComplete<FatListaPrecoTabela> tabelaPrecoComboBox;
    @FXML private ComboBoxAutoComplete<FatListaPreco> listaPrecoComboBox;

    @FXML private ComboBoxAutoComplete<FatCondPg> condicaoPgtoComboBox;


    @FXML private Label totalDoctoLbl;

    @FXML
    protected TabPane geralTabPane;


    @FXML private Label parcelaTotal;
    @FXML private Label parcelaSaldo;


    //LINK DOCUMENTO

    @FXML
    private Button btnDoctoRef;


    //SPRING
    @Inject private CadFilialQueryService cadFilialQueryService;
    @Inject private CadMunQueryService cadMunQueryService;



    //LOOKUPCONTROLLERS
    @Inject private  FatTransacaoLookupController fatTransacaoLookupController;
    /**
     * Only the transaction selection is observable. The other selections are plain fields that
     * start null and notify no one.
     */
    private ObjectProperty<FatTransacao> fatTransacaoSelected = new SimpleObjectProperty<>();
    /**
     * Several beans share the lookup controller types. Each qualifier picks one by bean name, so
     * these fields do not resolve to the same instance by type.
     */
    @Inject @Qualifier(value = "serieLookupController") private SerieLookupController serieLookupController;
    private FatSerie serieSelected = null;
    @Inject @Qualifier(value = "cadastroLookupControllerVendedor") private CadastroLookupController cadastroVendedorLookupController;
    private CadCadastro cadastroVendedorSelected = null;
    @Inject @Qualifier("cadastroLookupControllerDest") private CadastroLookupController cadastroLookupController;
    private CadCadastro cadastroSelected = null;
    private CadCadastro cadastroSelectedOld = null;

    @Inject @Qualifier(value = "produtoLctoLookupController") private FatProdutoLookupController fatProdutoLookupController;
    private FatProduto produtoSelected = null;


    @Lazy @Inject private FatDoctoCQueryService fatDoctoCQueryService;

    @Lazy @Inject private FatDoctoCCommandService fatDoctoCCommandService;

    @Lazy @Inject private FatDoctoIQueryService fatDoctoIQueryService;

    @Lazy @Inject private FatListaPrecoRepository fatListaPrecoRepository;
    @Lazy @Inject private FatListaPrecoTabelaRepository fatListaPrecoTabelaRepository;
    @Lazy @Inject private FatCondPgRepository fatCondPgRepository;
    @Lazy @Inject private FatTransacaoQueryService fatTransacaoQueryService;

    @Lazy @Inject private FinancRpQueryService financRpQueryService;
    @Lazy @Inject private FinancRpCommandService financRpCommandService;


    @Lazy @Inject private RelatoriosServices  relatoriosServices;



    @Inject private EmailEditController emailEditController;
    @Lazy @Inject private Environment environment;






    @Inject private TextoAdicionalLookupController textoAdicionalLookupController;
    @Inject private ConsultaBaixaListController consultaBaixaListController;

    @Inject private ProdutoListController produtoListController;
    @Inject private ProdutoEditController produtoEditController;
    @Lazy @Inject private FatDoctoRefRepository fatDoctoRefRepository;
    @Lazy @Inject private FatDoctoCCceRepository fatDoctoCCceRepository;


    @Inject private CadVeiculoLookupController cadVeiculoLookupController;

    @Inject @Qualifier("cadastroLookupControllerMotorista2") private CadastroLookupController cadastroLookupControllerMotorista2;
    private CadCadastro cadastroMotoristaSelected = null;

    @Inject @Qualifier("cadastroLookupControllerTransportador") private CadastroLookupController cadastroLookupControllerTransportador;
    @Inject private ManutencaoPrecoController manutencaoPrecoController;
    private CadCadastro cadastroTransportadorSelected = null;


    @Lazy @Inject private FinancPortadorQueryService financPortadorQueryService;
    @Lazy @Inject private FinancTipoCobrancaQueryService financTipoCobrancaQueryService;

    @Lazy @Inject private FatClassTributariaQueryService fatClassTributariaQueryService;
    @Lazy @Inject private FatProdutoMovtoQueryService fatProdutoMovtoQueryService;
    @Lazy @Inject private FatDoctoILoteRepository fatDoctoILoteRepository;
    @Lazy @Inject private FatProdutoLoteQueryService fatProdutoLoteQueryService;

    @Lazy @Inject private MarketplaceOrderMovtoQueryService marketplaceOrderMovtoQueryService;
    @Lazy
    @Inject
    private ContabLctoQueryService contabLctoQueryService;

    /**
     * Null until an adapter is built around a FatDoctoC.
     */
    BeanPathAdapter<FatDoctoC> fatDoctoCBeanPA;

    /**
     * The item bean starts as a new empty instance, while its adapter below stays null until
     * built.
     */
    FatDoctoI fatDoctoIBean = new FatDoctoI();
    BeanPathAdapter<FatDoctoI> fatDoctoIBeanPA;

    /**
     * Starts at 0, not null, so unboxing it before a document is set cannot throw.
     */
    private Long controle = 0L;

    private TextField produto;

    Map<Integer, TextField> textFieldsFatProduto = new HashMap<>();


    /**
     * Holds 0 until a value is set.
     */
    private SimpleIntegerProperty tabelaPrecoId = new SimpleIntegerProperty();

    /**
     * These four properties start holding null, so readers must check before any BigDecimal
     * arithmetic.
     */
    private ObjectProperty<BigDecimal> qtdeItem = new SimpleObjectProperty<>();
    private ObjectProperty<BigDecimal> valorItem = new SimpleObjectProperty<>();
    private ObjectProperty<BigDecimal> descPerItem = new SimpleObjectProperty<>();
    private ObjectProperty<BigDecimal> descValorItem = new SimpleObjectProperty<>();
    /**
     * Starts false.
     */
    private BooleanProperty lctoBloked = new SimpleBooleanProperty(false);

    private Parameters parameters;

    private Diretiva diretiva;

    /**
     * Null until an alert is created.
     */
    Alert alertCkecProdutoExiste = null;


    /**
     * Keeping the lambda in a field gives one fixed instance, which removeListener needs in order
     * to detach the same listener that was added.
     */
    ChangeListener<FatTransacao> fatTransacaoChangeListener = (event, oldValue, newValue) -> {
        fatTransacaoChanged(event, oldValue, newValue);
    };

    /**
     * Public and starting true, so other classes can read, set or bind it.
     */
    public SimpleBooleanProperty autorizadoClicked = new SimpleBooleanProperty(true);

    /**
     * Starts true. The atomic type allows a test-and-set with compareAndSet.
     */
    AtomicBoolean blockedAlert = new AtomicBoolean(true);

    /**
     * getURL declares IOException. SneakyThrows lets it leave load() unchecked, so a missing FXML
     * resource reaches the caller as a FileNotFoundException.
     */
    @SneakyThrows
    @Override
    public Parent load() {
        // ClassPathResource drops the leading slash, so the path is resolved from the classpath
        // root.
        ensureFxmlLoaderInitialized(new ClassPathResource("/fat/fxml/lancamento.fxml").getURL());
        // setController makes this bean the target of @FXML injection and event handlers. It has
        // to be set before the loader loads, and the FXML must not then declare its own
        // fx:controller, or FXMLLoader rejects the second controller.
        fxmlLoader.setController(this);
        // getRoot returns whatever root the loader holds. It is null until the loader has loaded
        // or has been given a root.
        Parent load = (Parent) fxmlLoader.getRoot();
        return load;
    }

}
