package com.zalralia.fx.fat.produto.edit.controller;

import com.fincatto.documentofiscal.DFUnidadeFederativa;
import com.fincatto.documentofiscal.nfe400.classes.NFNotaInfoItemModalidadeBCICMS;
import com.fincatto.documentofiscal.nfe400.classes.NFNotaInfoItemModalidadeBCICMSST;
import com.fincatto.documentofiscal.nfe400.classes.NFNotaInfoSituacaoTributariaCOFINS;
import com.fincatto.documentofiscal.nfe400.classes.NFNotaInfoSituacaoTributariaIPI;
import com.fincatto.documentofiscal.nfe400.classes.NFNotaInfoSituacaoTributariaPIS;
import com.fincatto.documentofiscal.nfe400.classes.NFOrigem;
import com.fincatto.documentofiscal.nfe400.classes.nota.NFNotaInfoItemIndicadorExigibilidadeISS;
import com.zalralia.controls.ComboBoxAutoComplete;
import com.zalralia.def.CST_ICMS;
import com.zalralia.def.LayoutEtiquetaBalanca;
import com.zalralia.def.TipoBeneficioFiscal;
import com.zalralia.domain.empresa.CadCadastro;
import com.zalralia.domain.empresa.CadFilial;
import com.zalralia.domain.empresa.FatGrupoProduto;
import com.zalralia.domain.empresa.FatProduto;
import com.zalralia.domain.empresa.FatProdutoAnexo;
import com.zalralia.domain.empresa.FatProdutoClassTrib;
import com.zalralia.domain.empresa.FatProdutoMovto;
import com.zalralia.domain.empresa.FatTabelaMedida;
import com.zalralia.domain.empresa.FinancClassificacaoGerencial;
import com.zalralia.domain.padrao.FatAliqinss;
import com.zalralia.domain.padrao.FatAliqirrf;
import com.zalralia.domain.padrao.FatAliqissqn;
import com.zalralia.domain.padrao.FatAliquotas;
import com.zalralia.domain.padrao.FatClassFiscal;
import com.zalralia.domain.padrao.FatClassTipi;
import com.zalralia.domain.padrao.FatMarca;
import com.zalralia.domain.padrao.FatUnmedida;
import com.zalralia.fx.AbstractController;
import com.zalralia.fx.fat.lookup.controller.CadastroLookupController;
import com.zalralia.fx.fat.lookup.controller.FatClassTipiNcmLookupController;
import com.zalralia.fx.fat.lookup.controller.FatProdutoLookupController;
import com.zalralia.fx.fat.lookup.controller.FinancClassGerencialLookupController;
import com.zalralia.fx.fat.lookup.controller.GrupoProdutoLookupController;
import com.zalralia.fx.fat.lookup.controller.TabelaMedidasLookupController;
import com.zalralia.fx.fat.lookup.marca.controller.MarcaLookupController;
import com.zalralia.fx.fat.manutencaopreco.controller.ManutencaoPrecoController;
import com.zalralia.fx.fat.produto.controller.ProdutoLoteController;
import com.zalralia.fx.fat.produto.controller.ProdutoMarketPlaceController;
import com.zalralia.fx.fat.produto.controller.ProdutoPrecoController;
import com.zalralia.fx.fat.produto.edit.controller.lookup.LookupCadastro;
import com.zalralia.repository.empresa.FatAliqinssRepository;
import com.zalralia.repository.empresa.FatAliqirrfRepository;
import com.zalralia.repository.empresa.FatAliqissqnRepository;
import com.zalralia.repository.empresa.FatListaPrecoRepository;
import com.zalralia.repository.empresa.FatListaPrecoTabelaRepository;
import com.zalralia.repository.empresa.FatParameterRepository;
import com.zalralia.repository.empresa.FatProdutoClassTribRepository;
import com.zalralia.repository.empresa.FatProdutoLoteRepository;
import com.zalralia.repository.empresa.FatProdutoPrecoRepository;
import com.zalralia.repository.padrao.FatAliquotasRepository;
import com.zalralia.repository.padrao.FatUnmedidaRepository;
import com.zalralia.service.CadFilialQueryService;
import com.zalralia.service.FatClassFiscalQueryService;
import com.zalralia.service.FatProdutoAnexoCommandService;
import com.zalralia.service.FatProdutoAnexoQueryService;
import com.zalralia.service.FatProdutoClassTribQueryService;
import com.zalralia.service.FatProdutoCommandService;
import com.zalralia.service.FatProdutoLoteCommandService;
import com.zalralia.service.FatProdutoLoteQueryService;
import com.zalralia.service.FatProdutoMovtoQueryService;
import com.zalralia.service.FatProdutoPrecoQueryService;
import com.zalralia.service.FatProdutoQueryService;
import com.zalralia.service.MarketPlaceProdutoSpecQueryService;
import com.zalralia.service.MarketPlaceSpecificationQueryService;
import java.util.List;
import java.util.UUID;
import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.fxml.FXML;
import javafx.scene.control.Button;
import javafx.scene.control.CheckBox;
import javafx.scene.control.Label;
import javafx.scene.control.Pagination;
import javafx.scene.control.TabPane;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableView;
import javafx.scene.control.TextArea;
import javafx.scene.control.TextField;

import javax.inject.Inject;

import jfxtras.labs.scene.control.BeanPathAdapter;
import jfxtras.labs.scene.control.BigDecimalField;
import jfxtras.labs.scene.control.BigDecimalLabel;
import jfxtras.scene.control.LocalDateTextField;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.context.annotation.Lazy;
import org.springframework.data.domain.PageRequest;
import org.springframework.stereotype.Component;

@Lazy
@Component
public class ProdutoEditController extends AbstractController {

  /**
   * Drawn once, when the instance is constructed, and different for every instance. Being public
   * and non-final, it can be reassigned from outside.
   */
  public String uuid = UUID.randomUUID().toString();
  /** sub controllers and services **/
  @FXML
  private ProdutoPrecoController produtoPrecoController;
  /**
   * For an fx:include, FXMLLoader injects the nested controller into a field named after the
   * include's fx:id plus the suffix "Controller". Renaming any of these three fields without
   * changing the FXML leaves it null.
   */
  @FXML
  private ProdutoLoteController produtoLoteController;
  @FXML
  private ProdutoMarketPlaceController produtoMarketPlaceController;
  @Lazy
  @Inject
  private FatProdutoQueryService queryService;

  @Lazy
  @Inject
  private FatProdutoCommandService commandService;

  @Lazy
  @Inject
  private CadFilialQueryService cadFilialQueryService;

  @Lazy
  @Inject
  private FatProdutoLoteQueryService fatProdutoLoteQueryService;

  @Lazy
  @Inject
  private FatProdutoLoteCommandService fatProdutoLoteCommandService;


  @Lazy
  @Inject
  private FatProdutoLoteRepository fatProdutoLoteRepository;

  @Lazy
  @Inject
  private FatUnmedidaRepository fatUnmedidaRepository;

  /// ** Produto **///
  @FXML
  private TextField id;
  @FXML
  private TextField codigo;
  @FXML
  private TextField descricao;
  @FXML
  private CheckBox desativado;

  /// ** Outros **///
  @FXML
  private ComboBoxAutoComplete<String> tipo;
  @FXML
  private TextField referencia;

  /// ** Grupo **///
  @FXML
  private Label lookupGrupo;
  @FXML
  private TextField marca;
  @FXML
  private TextField grupo;

  /// ** Marca **///
  @FXML
  private Label lookupMarca;
  @FXML
  private TextField tabelaMedidas;
  @FXML
  private Label lookupTabelaMedidas;

  /// ** Filial **///
  @FXML
  private ComboBoxAutoComplete<CadFilial> filialComboBox;

  /// ** Unidade **///
  @FXML
  private ComboBoxAutoComplete<FatUnmedida> unidade1;
  @FXML
  private ComboBoxAutoComplete<FatUnmedida> unidade2;
  @FXML
  private ComboBoxAutoComplete<FatUnmedida> unidade3;
  @FXML
  private ComboBoxAutoComplete<FatUnmedida> unidade4;
  @FXML
  private ComboBoxAutoComplete<FatUnmedida> unidadePadrao;

  /// ** Codigo Barra **///
  @FXML
  private TextField codigoBarra1;
  @FXML
  private TextField codigoBarra2;
  @FXML
  private TextField codigoBarra3;
  @FXML
  private TextField codigoBarra4;

  /// ** ClassGerencial **///
  @FXML
  private TextField classGerencial;
  @FXML
  private Label lookupClassGerencial;

  @FXML
  private BigDecimalField pesoBruto;
  @FXML
  private BigDecimalField pesoLiquido;
  @FXML
  private BigDecimalField pesoVolume;
  @FXML
  private BigDecimalField estoqueMinimo;
  @FXML
  private BigDecimalField estoqueMaximo;
  @FXML
  private BigDecimalField altura;
  @FXML
  private BigDecimalField largura;
  @FXML
  private BigDecimalField comprimento;
  @FXML
  private TextField complemento;
  @FXML
  private BigDecimalField fator1;
  @FXML
  private BigDecimalField fator2;
  @FXML
  private BigDecimalField fator3;
  @FXML
  private BigDecimalLabel saldo;
  @FXML
  private TextArea dadosAdicionais;
  @FXML
  private CheckBox barrasPorBalanca;

  /// ** Layout Etiqueta **///
  @FXML
  private ComboBoxAutoComplete<LayoutEtiquetaBalanca> layoutEtiqueta;

  /// ** Local Produto **///
  @FXML
  private TextField localizacao;

  /// ** Class Origem **//
  @FXML
  private ComboBoxAutoComplete<NFOrigem> classOrigem;

  /// ** Class ICMS **//
  @FXML
  private ComboBoxAutoComplete<CST_ICMS> classTrib;
  @FXML
  private ComboBoxAutoComplete<CST_ICMS> classTribNaoContrib;

  /// ** modalidade BC icms **//
  @FXML
  private ComboBoxAutoComplete<NFNotaInfoItemModalidadeBCICMS> modalidadeBcIcms;
  @FXML
  private ComboBoxAutoComplete<NFNotaInfoItemModalidadeBCICMSST> modalidadeBcIcmsSt;

  /// ** cod beneficio fiscal **///
  @FXML
  private ComboBoxAutoComplete<TipoBeneficioFiscal> beneficioFiscal;
  @FXML
  private TextField codigoBeneficioFiscal;

  /// ** Class Fiscal **//
  @FXML
  private ComboBoxAutoComplete<FatClassFiscal> classSaida;
  @FXML
  private ComboBoxAutoComplete<FatClassFiscal> classEntrada;

  /// ** Class TIPI **///
  @FXML
  private TextField classificacaoTIPI;
  @FXML
  private Button btnLookupClassificacaoTIPI;
  @FXML
  private Label lookupTIPI;

  @FXML
  private TextField cest;

  /// ** Aliquotas **///
  @FXML
  private ComboBoxAutoComplete<FatAliquotas> aliquotaNormal;
  @FXML
  private ComboBoxAutoComplete<FatAliqinss> aliquotaFUNRURAL;
  @FXML
  private ComboBoxAutoComplete<FatAliquotas> aliquotaReducaoSaida;
  @FXML
  private ComboBoxAutoComplete<FatAliquotas> tabelaReducaoEntrada;
  @FXML
  private ComboBoxAutoComplete<FatAliquotas> aliquotaDiferido;
  @FXML
  private ComboBoxAutoComplete<FatAliqirrf> aliquotaIRRF;
  @FXML
  private ComboBoxAutoComplete<FatAliqissqn> aliquotaISSQN;
  @FXML
  private ComboBoxAutoComplete<NFNotaInfoItemIndicadorExigibilidadeISS> indicadorExigibilidade;
  @FXML
  private ComboBoxAutoComplete<String> indicadorFiscalISSQN;

  @FXML
  private BigDecimalField aliquotaIPISaida;
  @FXML
  private BigDecimalField aliquotaIPIEntrada;

  @FXML
  private BigDecimalField aliquotaCOFINS;
  @FXML
  private BigDecimalField aliquotaPIS;

  /// ** Class IPI **///
  @FXML
  private ComboBoxAutoComplete<NFNotaInfoSituacaoTributariaIPI> comboIPISaida;
  @FXML
  private ComboBoxAutoComplete<NFNotaInfoSituacaoTributariaIPI> comboIPIEntrada;

  /// ** Class COFINS **///
  @FXML
  private ComboBoxAutoComplete<NFNotaInfoSituacaoTributariaCOFINS> comboCofins;

  /// ** Class PIS **///
  @FXML
  private ComboBoxAutoComplete<NFNotaInfoSituacaoTributariaPIS> comboPis;

  /// ** Combo Estado **///
  @FXML
  private ComboBoxAutoComplete<DFUnidadeFederativa> estado;


  /// ** Tabela Cst UF**///
  @FXML
  private TableView<FatProdutoClassTrib> produtoCstTable;

  @FXML
  private TableColumn<FatProdutoClassTrib, String> tableColumnEstado;
  @FXML
  private TableColumn<FatProdutoClassTrib, CST_ICMS> tableColumnCstEstado;
  @FXML
  private TableColumn<FatProdutoClassTrib, CST_ICMS> tableColumnCstEstadoNaoContrib;

  /// ** Btns Salvar Fechar **///
  @FXML
  private Button btnFecharProduto;
  @FXML
  private Button btnSalvarProduto;
  @FXML
  Button btnIdemProduto;

  /// ** btns CstEstado **///
  @FXML
  private Button btnDeleteCstEstado;

  @FXML
  private Button btnInsertCstEstado;
  @FXML
  private ComboBoxAutoComplete<CST_ICMS> cstEstado;

  @FXML
  private ComboBoxAutoComplete<CST_ICMS> cstEstadoNaoContrib;

  /*** TabPane Movimento **/
  @FXML
  private LocalDateTextField dataInicialMovto;
  @FXML
  private LocalDateTextField dataFinalMovto;

  @FXML
  private TableView<FatProdutoMovto> tableProdutoMovto;
  @FXML
  private TableColumn<FatProdutoMovto, String> dataMovtoMovtoColumn;
  @FXML
  private TableColumn<FatProdutoMovto, String> controleMovtoColumn;
  @FXML
  private TableColumn<FatProdutoMovto, String> naturezaMovtoColumn;
  @FXML
  private TableColumn<FatProdutoMovto, String> numeroDoctoMovtoColumn;
  @FXML
  private TableColumn<FatProdutoMovto, String> codCadastroMovtoColumn;
  @FXML
  private TableColumn<FatProdutoMovto, String> nomeCadastroMovtoColumn;
  @FXML
  private TableColumn<FatProdutoMovto, String> filialMovtoColumn;
  @FXML
  private TableColumn<FatProdutoMovto, String> transacaoCodigoMovtoColumn;
  @FXML
  private TableColumn<FatProdutoMovto, String> transacaoDescMovtoColumn;
  @FXML
  private TableColumn<FatProdutoMovto, String> qtdeMovtoColumn;
  @FXML
  private TableColumn<FatProdutoMovto, String> valorUnitarioMovtoColumn;
  @FXML
  private TableColumn<FatProdutoMovto, String> valorTotalMovtoColumn;
  @FXML
  private TableColumn<FatProdutoMovto, String> saldoMovtoColumn;
  @FXML
  private TableColumn<FatProdutoMovto, String> devolucaoMovtoColumn;
  @FXML
  private TableColumn<FatProdutoMovto, String> atualizaEstoqueMovtoColumn;
  @FXML
  private TableColumn<FatProdutoMovto, String> atualizaCustoMedioMovtoColumn;
  @FXML
  private TableColumn<FatProdutoMovto, String> atualizaCustoUltCompraMovtoColumn;
  @FXML
  private TableColumn<FatProdutoMovto, String> custoInventarioMovtoColumn;
  @FXML
  private TableColumn<FatProdutoMovto, String> custoInventarioTotalMovtoColumn;
  @FXML
  private TableColumn<FatProdutoMovto, String> custoNfMovtoColumn;
  @FXML
  private TableColumn<FatProdutoMovto, String> custoDigitadoMovtoColumn;
  @FXML
  private TableColumn<FatProdutoMovto, String> custoRealMovtoColumn;
  @FXML
  private TableColumn<FatProdutoMovto, String> custoMedioMovtoColumn;
  @FXML
  private TableColumn<FatProdutoMovto, String> custoMedioTotalMovtoColumn;
  @FXML
  private TableColumn<FatProdutoMovto, String> saldo2MovtoColumn;
  @FXML
  private TableColumn<FatProdutoMovto, String> saldoInventarioMovtoColumn;

  @FXML
  private Pagination movtoPagination;

  /** Tab Anexos **/
  @FXML
  private TableView<FatProdutoAnexo> tableProdutoAnexo;
  @FXML
  private TableColumn<FatProdutoAnexo, Integer> anexoIndexColumn;
  @FXML
  private TableColumn<FatProdutoAnexo, Integer> anexoIdColumn;
  @FXML
  private TableColumn<FatProdutoAnexo, String> anexoNomeColumn;
  @FXML
  private TableColumn<FatProdutoAnexo, Boolean> anexoFotoProdutoColumn;
  @FXML
  private TableColumn<FatProdutoAnexo, String> anexoObsColumn;

  @FXML
  private Button btnInsertAnexo;
  @FXML
  private Button btnDeleteAnexo;
  @FXML
  private Button btnOpenAnexo;

  @FXML
  private TabPane tabPaneEditar;

  @FXML
  private TextField cliente;

  @FXML
  private Button btnClienteLookup;
  @FXML
  private Label nomeCliente;
  @FXML
  private Button btnClearLookupCadastro;

  @Lazy
  @Inject
  private FatProdutoPrecoQueryService fatProdutoPrecoQueryService;

  @Lazy
  @Inject
  private FatProdutoAnexoQueryService fatProdutoAnexoQueryService;
  @Lazy
  @Inject
  private FatProdutoAnexoCommandService fatProdutoAnexoCommandService;

  /** finan class **/
  @Inject
  private FinancClassGerencialLookupController financClassGerencialLookupController;
  FinancClassificacaoGerencial financClassificacaoGerencialSelected;

  /** Tabela Medidas **/
  @Inject
  private TabelaMedidasLookupController tabelaMedidasLookupController;
  FatTabelaMedida fatTabelaMedidaSelected;

  /** Tabela Marca**/
  @Inject
  private MarcaLookupController marcaLookupController;
  FatMarca fatMarcaSelected;

  /** Tabela GrupoProduto**/
  @Inject
  private GrupoProdutoLookupController grupoProdutoLookupController;
  FatGrupoProduto fatGrupoProdutoSelected;

  /** Tabela Tipi**/
  @Inject
  private FatClassTipiNcmLookupController fatClassTipiNcmLookupController;
  FatClassTipi fatClassTipiSelected;

  /** Tabela Cadastro**/
  @Inject
  @Qualifier("cadastroLookupControllerToMovto")
  public CadastroLookupController cadastroLookupControllerToMovto;
  private LookupCadastro lookupCadastro;


  private CadCadastro cadastroClienteSelected = null;

  /**
   * This bean and produtoLookupControllerCopyPreco share the same type and are told apart only by
   * qualifier. Without the qualifiers Spring cannot choose between them and injection fails.
   * Swapping them would inject without error but open the wrong lookup.
   */
  @Inject
  @Qualifier("produtoPaiLookupController")
  private FatProdutoLookupController fatProdutoLookupController;

  @Lazy
  @Inject
  private FatClassFiscalQueryService fatClassFiscalQueryService;
  @Lazy
  @Inject
  private FatAliquotasRepository fatAliquotasRepository;
  @Lazy
  @Inject
  private FatAliqinssRepository fatAliqinssRepository;
  @Lazy
  @Inject
  private FatAliqirrfRepository fatAliqirrfRepository;
  @Lazy
  @Inject
  private FatAliqissqnRepository fatAliqissqnRepository;
  @Lazy
  @Inject
  private FatProdutoClassTribQueryService fatProdutoClassTribQueryService;
  @Lazy
  @Inject
  private FatProdutoClassTribRepository fatProdutoClassTribRepository;

  @Lazy
  @Inject
  private FatProdutoMovtoQueryService fatProdutoMovtoQueryService;

  @Lazy
  @Inject
  private FatProdutoPrecoRepository fatProdutoPrecoRepository;

  @Lazy
  @Inject
  private FatListaPrecoRepository fatListaPrecoRepository;

  @Lazy
  @Inject
  private FatListaPrecoTabelaRepository fatListaPrecoTabelaRepository;

  @Inject
  @Qualifier("produtoLookupControllerCopyPreco")
  private FatProdutoLookupController produtoLookupControllerCopyPreco;

  @Lazy
  @Inject
  private FatParameterRepository fatParameterRepository;

  @Inject
  private ManutencaoPrecoController manutencaoPrecoController;

  @Lazy
  @Inject
  private MarketPlaceSpecificationQueryService marketPlaceSpecificationQueryService;
  @Lazy
  @Inject
  private MarketPlaceProdutoSpecQueryService marketPlaceProdutoSpecQueryService;

  /**
   * Starts as null, meaning no product is loaded. It is a separate object from produtoBean.
   */
  private FatProduto produtoSelected = null;

  /**
   * produtoBean exists from construction, so it is never null at startup. produtoPA starts as null
   * and must be created before anything binds through it.
   */
  FatProduto produtoBean = new FatProduto();
  BeanPathAdapter<FatProduto> produtoPA;

  private List<FatClassFiscal> classFiscals;

  @FXML
  public void onMarketplaceTabSelection() {

  }


  @FXML
  public void actionLookupGrupo() {
    // The inherited btnSave serves only to find the owner window for the modal. getScene() is null
    // until the view is in a scene, so this handler throws a NullPointerException unless the form
    // is already displayed.
    showModal(grupoProdutoLookupController.getFxmlLoader().getRoot(), "Pesquisar Grupo de produtos",
            btnSave.getScene().getWindow());
  }

  @FXML
  public void actionLookupClassGerencial() {
    // Same owner-window rule as actionLookupGrupo.
    this.showModal(financClassGerencialLookupController.getFxmlLoader().getRoot(),
            "Pesquisar Classificação Gerencial", this.btnSave.getScene().getWindow());
  }

  /**
   * Rows per movement page. The listener below reads this field each time it fires, so a change
   * applies from the next page load. It must stay at least 1, since PageRequest.of rejects a
   * smaller size. The listener casts newValue to Number, so it only works on a numeric property
   * such as Pagination's current page index; any other value type throws ClassCastException. Both
   * that index and PageRequest are zero-based: with 20 rows, page index 2 requests rows 40 to 59.
   */
  private int pageSizeMovto = 20;
  // loads the movement page selected in the pagination control
  ChangeListener<?> movtoSelectionChanged = (ObservableValue<?> observable, Object oldValue,
                                             Object newValue) -> selectMovto(PageRequest.of(((Number) newValue)
          .intValue(), pageSizeMovto));

  /**
   * Field initializers such as this one and movtoSelectionChanged run before Spring injects the
   * fields above. That is fine only because each lambda reads those fields when it fires, not when
   * it is built. JavaFX passes null as oldValue on the first selection and null as newValue when
   * the selection is cleared, so onCstEstadoSelectionChanged must accept nulls in both.
   */
  protected ChangeListener<FatProdutoClassTrib> tableCSTEstadoSelectionChanged = (ObservableValue<? extends FatProdutoClassTrib> observable, FatProdutoClassTrib oldValue, FatProdutoClassTrib newValue) -> onCstEstadoSelectionChanged(observable, oldValue, newValue);

}
