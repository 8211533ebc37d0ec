/*
 * Drives the product edit form. init wires the controls, combo items, lookups, cell factories and
 * listeners once, after load(). selectTableRow then puts a FatProduto into produtoBean, binds the
 * plain fields through produtoPA, and sets the tax combos, the per-state CST table and the other
 * tabs from it. The tax combos are not bound, so actionSave copies their selections into the bean
 * as codes or ids, saves the product and its CST rows, and reloads the stored product. Lookups
 * call back into public methods found by name, and the price, lot and marketplace tab controllers
 * get this controller in init.
 */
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
import com.infokaw.udf.infokaw;
import com.jasongoodwin.monads.Try;
import com.zalralia.validator.GTIN;
import com.zalralia.validator.GTINException;
import java.io.IOException;
import javafx.fxml.FXMLLoader;
import javafx.scene.Parent;
import javafx.scene.control.Alert;
import org.apache.commons.lang3.StringUtils;
import com.zalralia.fx.fat.produto.controller.lookup.LookupProduto;
import com.zalralia.fx.fat.produto.edit.controller.action.ActionFecharProdutoEdit;
import com.zalralia.utils.MaskFieldUtil;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.Date;
import java.util.Optional;
import javafx.application.Platform;
import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.scene.control.ButtonType;
import javafx.scene.control.cell.ComboBoxTableCell;
import javafx.scene.input.KeyEvent;
import org.springframework.data.domain.Page;
import com.zalralia.def.TipoProduto;
import com.zalralia.domain.empresa.MarketPlaceSpecification;
import com.zalralia.fat.nfe.Utils;
import java.text.DecimalFormat;
import java.util.Arrays;
import java.util.Comparator;
import java.util.stream.Collectors;
import javafx.util.StringConverter;
import org.controlsfx.control.textfield.TextFields;
import org.controlsfx.control.textfield.AutoCompletionBinding;
import org.springframework.data.domain.Sort;
import com.zalralia.main.mainwindow.MainWindow;
import java.math.BigDecimal;
import javafx.event.ActionEvent;
import org.apache.commons.lang3.ObjectUtils;
import com.infokaw.jkx.dataset.DataSetException;
import com.zalralia.fx.fat.lcto.controller.LancamentoController;
import com.zalralia.main.mainwindow.StartMainWindow;
import java.awt.Desktop;
import java.io.File;
import java.net.URI;
import java.util.Properties;
import javafx.beans.property.SimpleBooleanProperty;
import javafx.beans.property.SimpleStringProperty;
import javafx.scene.Scene;
import javafx.scene.control.cell.CheckBoxTableCell;
import javafx.scene.control.cell.PropertyValueFactory;
import javafx.scene.control.cell.TextFieldTableCell;
import javafx.scene.image.Image;
import javafx.scene.input.KeyCode;
import javafx.scene.layout.AnchorPane;
import javafx.stage.FileChooser;
import javafx.stage.Modality;
import javafx.stage.Stage;
import javafx.stage.WindowEvent;
import javafx.util.Callback;
import javafx.util.converter.IntegerStringConverter;
import javax.swing.SwingUtilities;
import lombok.SneakyThrows;
import org.apache.commons.io.FileUtils;
import org.apache.commons.io.FilenameUtils;
import javafx.scene.paint.Color;
import javafx.scene.text.Font;
import javafx.scene.text.FontWeight;
import javafx.scene.text.Text;
import javafx.scene.text.TextFlow;
import com.zalralia.domain.empresa.CadArquivo;
import javafx.scene.Node;
import javafx.scene.control.Cell;
import javafx.scene.input.MouseEvent;
import java.text.SimpleDateFormat;
import javafx.beans.property.SimpleObjectProperty;
import javafx.scene.control.TablePosition;

/**
 *
 * Lazy Spring component that backs the product edit screen. It also wires the price, lot and
 * marketplace tab controllers to this controller.
 *
 * Created by Spring only on first request, so the repositories and query services it uses are not
 * touched at startup.
 *
 * Spring creates this controller only when it is first requested, not at context startup.
 *
 * Edit-screen controller for one product: prices, ICMS CST per state, stock movements and
 * attachments. The product being edited is held in produtoBean, and each tab reads from it.
 *
 * Spring builds this bean only when it is first requested, not at context start. No scope
 * annotation is shown, so it is a singleton. Within one context, comparing it with the injected
 * bean therefore normally ends at the identity check below.
 *
 * Lazy, so this controller and its screen are created on first use rather than at context start.
 *
 * Created only when first requested, not at context start-up.
 */
@Lazy
@Component
public class ProdutoEditController extends AbstractController {

  /**
   * Random value for each instance, returned by getUuid. equals compares it, so two separate
   * controllers can only be equal after setUuid has given them the same value.
   */
  public String uuid = UUID.randomUUID().toString();

  @FXML
  private ProdutoPrecoController produtoPrecoController;
  /**
   * Nested lot-tab controller, also injected during load(). init gives it this controller, and
   * selectTableRow calls its reloadLotes on a separate thread for every product it loads.
   */
  @FXML
  private ProdutoLoteController produtoLoteController;

	/**
	 * Nested marketplace-tab controller injected during load(). This class binds its cor and
	 * tamanho fields to the bean, gives them group-based suggestions and fills its specCode combo.
	 * setUpTextFieldBindings reaches its cor field, so it must be injected before init runs.
	 */
	@FXML
	private ProdutoMarketPlaceController produtoMarketPlaceController;

  /**
   * Product reads: getOne for loadProduto(int), getPrecoPadrao when a stored product is loaded,
   * and verificaTributacao after each save that produced a stored product.
   */
  @Lazy
  @Inject
  private FatProdutoQueryService queryService;

  /**
   * Product writes: saveOrUpdate in actionSave, delete in deleteSelectedItem, idem for
   * duplication, and copyPrecoFromProduto to copy prices from another product.
   */
  @Lazy @Inject private FatProdutoCommandService commandService;

	/**
	 * Supplies every branch for filialComboBox; setUpComboBox sorts them by id before loading.
	 */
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

  /**
   * Read once in setUpComboBox. Its single findAll result feeds all five unit combos, so units
   * added later appear only after init runs again.
   */
  @Lazy
  @Inject
  private FatUnmedidaRepository fatUnmedidaRepository;
	
	// -----------------------------------------------------------------------
	// CABEÇALHO
	@FXML
	private TextField id;
  /**
   * Bound to the bean's codigo. onIdemProduto passes this code to the duplication call.
   */
  @FXML
  private TextField codigo;


  /**
   * An upper-case mask applies to it, and its text is copied into the bean when it gains focus.
   * After each product load it gets focus with the caret at the end.
   */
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
  /**
   * Holds the brand id as text. It is registered with the brand lookup in setUpLookups, and
   * reloadMarcaDetails writes the id here and the description into lookupMarca.
   */
  @FXML
  private TextField marca;
  /**
   * Holds the product group id as text. The group lookup fills it, and each change of group also
   * rebuilds the colour and size suggestions on the marketplace tab.
   */
  @FXML
  private TextField grupo;

  /// ** Marca **///
  @FXML
  private Label lookupMarca;
  /**
   * Holds the measurement table id. reloadTabelaMedidasDetails fills it and shows the description
   * in lookupTabelaMedidas.
   */
  @FXML
  private TextField tabelaMedidas;
  @FXML
  private Label lookupTabelaMedidas;

	// -----------------------------------------------------------------------
	// COMERCIAIS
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
  /**
   * Bound to the bean's cadUnidadePadraoVenda. It uses the same unit list and display format as
   * the four numbered unit combos.
   */
  @FXML
  private ComboBoxAutoComplete<FatUnmedida> unidadePadrao;

  /// ** Codigo Barra **///
  @FXML
  private TextField codigoBarra1;
  /**
   * Only the first barcode is checked as a GTIN on save; the second to fourth codes are bound to
   * the bean with no check.
   */
  @FXML 
  private TextField codigoBarra2;
  @FXML 
  private TextField codigoBarra3;
  @FXML 
  private TextField codigoBarra4;

  /// ** ClassGerencial **///
  @FXML
  private TextField classGerencial;
  /**
   * Shows the description followed by the classification in parentheses, or NÃO SELECIONADO when
   * nothing is chosen.
   */
  @FXML
  private Label lookupClassGerencial;

  /**
   * The weights, volume, stock limits and dimensions below are bound as BigDecimal numberProperty
   * values in setUpTextFieldBindings.
   */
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
  /**
   * The three unit factors show six decimal places through the format set in setUpTextFieldsMasks.
   * They are bound to fatorunidade1 to fatorunidade3.
   */
  @FXML
  private BigDecimalField fator1;
  @FXML
  private BigDecimalField fator2;
  @FXML
  private BigDecimalField fator3;
  
  /**
   * Read-only display of the bean's saldo, bound through produtoPA like the editable fields.
   */
  @FXML
  private BigDecimalLabel saldo;
  
  @FXML
  private TextArea dadosAdicionais;

  /**
   * Bound to the bean's codigoBarraBalanca flag. The label layout combo next to it is bound to
   * layoutEtiquetaBalanca.
   */
  @FXML
  private CheckBox barrasPorBalanca;

  /// ** Layout Etiqueta **///
  @FXML
  private ComboBoxAutoComplete<LayoutEtiquetaBalanca> layoutEtiqueta;

  /// ** Local Produto **///
  @FXML
  private TextField localizacao;

	// -----------------------------------------------------------------------
	// TRIBUTÁRIOS
	// FISCAL
	@FXML
	private ComboBoxAutoComplete<NFOrigem> classOrigem;

  /// ** Class ICMS **//
  @FXML
  private ComboBoxAutoComplete<CST_ICMS> classTrib;

  /**
   * CST for non-contributors. Like classTrib it holds CST_ICMS values, and actionSave writes the
   * choice to the bean through getJkaw3Cod, not through a binding.
   */
  @FXML
  private ComboBoxAutoComplete<CST_ICMS> classTribNaoContrib;

  /// ** modalidade BC icms **//
  @FXML
  private ComboBoxAutoComplete<NFNotaInfoItemModalidadeBCICMS> modalidadeBcIcms;
  
  /**
   * ICMS ST base mode. It is saved as its getCodigo value and reselected on load by a
   * case-insensitive match of that code.
   */
  @FXML
  private ComboBoxAutoComplete<NFNotaInfoItemModalidadeBCICMSST> modalidadeBcIcmsSt;

  /// ** cod beneficio fiscal **///
  @FXML
  private ComboBoxAutoComplete<TipoBeneficioFiscal> beneficioFiscal;
  
  /**
   * Bound to codigoBeneficioFiscalUF, while the benefit type combo above it is bound to
   * beneficioFiscal.
   */
  @FXML
  private TextField codigoBeneficioFiscal;

  /// ** Class Fiscal **//
  @FXML
  private ComboBoxAutoComplete<FatClassFiscal> classSaida;
  /**
   * Entry fiscal class. Its items come from the cached classFiscals list, and on save its id goes
   * to classfiscalEntradaId.
   */
  @FXML 
  private ComboBoxAutoComplete<FatClassFiscal> classEntrada;

  /// ** Class TIPI **///
  @FXML
  private TextField classificacaoTIPI;
  @FXML
  private Button btnLookupClassificacaoTIPI;
  /**
   * Shows the NCM description, or NÃO SELECIONADO when the typed code resolved to nothing.
   */
  @FXML
  private Label lookupTIPI;
  
  /**
   * Bound to the bean's cest text.
   */
  @FXML
  private TextField cest;

  /// ** Aliquotas **///
  @FXML
  private ComboBoxAutoComplete<FatAliquotas> aliquotaNormal;
  /**
   * FUNRURAL rate row. Its id is stored as aliqinssId and matched back by id on load.
   */
  @FXML 
  private ComboBoxAutoComplete<FatAliqinss> aliquotaFUNRURAL;

  /**
   * The two reduction combos and the deferral combo share one FatAliquotas list with
   * aliquotaNormal, and each stores only the chosen row's id.
   */
  @FXML
  private ComboBoxAutoComplete<FatAliquotas> aliquotaReducaoSaida;
  
  @FXML
  private ComboBoxAutoComplete<FatAliquotas> tabelaReducaoEntrada;
  
  @FXML
  private ComboBoxAutoComplete<FatAliquotas> aliquotaDiferido;
   
  /**
   * IRRF and ISSQN rate combos; on save their ids go to aliqirrfId and aliqissqnId.
   */
  @FXML
  private ComboBoxAutoComplete<FatAliqirrf> aliquotaIRRF;
  @FXML
  private ComboBoxAutoComplete<FatAliqissqn> aliquotaISSQN;
  
  /**
   * ISS exigibility indicator, saved as its getCodigo value in indIss.
   */
  @FXML 
  private ComboBoxAutoComplete<NFNotaInfoItemIndicadorExigibilidadeISS> indicadorExigibilidade;
  @FXML
  private ComboBoxAutoComplete<String> indicadorFiscalISSQN;

  /**
   * IPI, COFINS and PIS rates are bound to the bean directly. Their CST combos below are not;
   * actionSave copies those by code.
   */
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
  /**
   * Entry IPI CST, stored in cstIpiEntrada. comboIPISaida stores cstIpiSaida the same way.
   */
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

  /**
   * Columns of the per-state CST table. The state cell shows "codigo - descricao", and the two CST
   * cells are combo cells whose edits are saved at once.
   */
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

  /**
   * Adds a row for the state chosen in estado, using the CSTs in cstEstado and
   * cstEstadoNaoContrib; the rules are in actionInsertCst.
   */
  @FXML
  private Button btnInsertCstEstado;

    /**
     * CST for the next state row; init loads it with every CST_ICMS value.
     */
    @FXML private ComboBoxAutoComplete<CST_ICMS> cstEstado;

  @FXML
  private ComboBoxAutoComplete<CST_ICMS> cstEstadoNaoContrib;

  /*** TabPane Movimento **/
  @FXML
  private LocalDateTextField dataInicialMovto;
  /**
   * Together with the start date this sets the movement range. init and each product load reset it
   * to one year before today through today, and any later non-null change reloads the first
   * movement page.
   */
  @FXML
  private LocalDateTextField dataFinalMovto;

    /**
     * Shows one page of stock movements. The column factories set in init turn each movement field
     * into text.
     */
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

  /**
   * Its page-index listener loads the chosen page. selectMovto writes back the page number the
   * query returned, which fires that listener again only when the number differs from the current
   * index.
   */
  @FXML
  private Pagination movtoPagination;

  /**
   * Attachments of the stored product. reloadProdutoAnexo fills it and configureAnexoTable sets up
   * its columns.
   */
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

  /**
   * Index 1 is treated as the price tab: selecting it, or loading a product while it is selected,
   * starts editing the first price.
   */
  @FXML
  private TabPane tabPaneEditar;

  /**
   * Client filter for the movement tab. Its text decides which of the lookup and clear buttons is
   * visible.
   */
  @FXML
  private TextField cliente;

  @FXML
  private Button btnClienteLookup;

  @FXML
  private Label nomeCliente;

  /**
   * Visible only while cliente has text. Its action drops the client filter.
   */
  @FXML
  private Button btnClearLookupCadastro;

  /**
   * Loads the price rows for the price tab; reloadProdutoPrecos hides table numbers 1001 to 1005.
   */
  @Lazy
  @Inject
  private FatProdutoPrecoQueryService fatProdutoPrecoQueryService;

  /**
   * Attachment reads (lista per product), paired with the command service below for saveFile and
   * delete by id.
   */
  @Lazy
  @Inject
  private FatProdutoAnexoQueryService fatProdutoAnexoQueryService;

  @Lazy
  @Inject
  private FatProdutoAnexoCommandService fatProdutoAnexoCommandService;

  /** finan class **/
  @Inject
  private FinancClassGerencialLookupController financClassGerencialLookupController;

  /**
   * Last management classification picked in the lookup or taken from the loaded product.
   * reloadClassGerencialDetails copies it into the bean when it is not null.
   */
  FinancClassificacaoGerencial financClassificacaoGerencialSelected;

  /** Tabela Medidas **/
  @Inject
  private TabelaMedidasLookupController tabelaMedidasLookupController;

  /**
   * Last measurement table chosen; reloadTabelaMedidasDetails writes it into the bean when it is
   * not null.
   */
  FatTabelaMedida fatTabelaMedidaSelected;

  /** Tabela Marca**/
  @Inject
  private MarcaLookupController marcaLookupController;

  /**
   * Last brand chosen; reloadMarcaDetails writes it into the bean when it is not null.
   */
  FatMarca fatMarcaSelected;

  /** Tabela GrupoProduto**/
  @Inject
  private GrupoProdutoLookupController grupoProdutoLookupController;

  /**
   * Last product group chosen. It drives the group field, its label and the marketplace colour and
   * size suggestions.
   */
  FatGrupoProduto fatGrupoProdutoSelected;

  /** Tabela Tipi**/
  @Inject
  private FatClassTipiNcmLookupController fatClassTipiNcmLookupController;

  /**
   * Last NCM row chosen. The lookup callbacks set it, or onClassificacaoTIPIAction sets it after
   * resolving the typed code.
   */
  FatClassTipi fatClassTipiSelected;

  @Inject @Qualifier("cadastroLookupControllerToMovto")
  public CadastroLookupController cadastroLookupControllerToMovto;
  /**
   * Created in init with this controller. selectTableRow and actionClearLookupCadastro call its
   * reloadCadastroClienteDetails(null), so init must run before any product is loaded.
   */
  private LookupCadastro lookupCadastro;
  /**
   * Client that narrows the movement query; null means movements of every client are shown.
   */
  private CadCadastro cadastroClienteSelected = null;

  @Inject
  @Qualifier("produtoPaiLookupController")
  private FatProdutoLookupController fatProdutoLookupController;

    /**
     * Only its all() result is used, read once in init into classFiscals.
     */
    @Lazy
   	@Inject
   	private FatClassFiscalQueryService fatClassFiscalQueryService;

  /**
   * One findAll result feeds the normal, deferral and both reduction combos.
   */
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

  /**
   * lista(productId) returns the per-state CST rows. It is used on load and to restore the table
   * after a failed cell edit.
   */
  @Lazy
  @Inject
  private FatProdutoClassTribQueryService fatProdutoClassTribQueryService;

  /**
   * Writes the per-state CST rows: saveAll on product save, saveAndFlush on insert and on each
   * cell edit, and delete on removal and from the cell value factories.
   */
  @Lazy @Inject private FatProdutoClassTribRepository fatProdutoClassTribRepository;

  /**
   * Returns pages of movements for the product between two instants, with an optional client
   * filter.
   */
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


	  /**
	   * Lookup used to pick another product whose prices are copied. init loads it and registers
	   * reloadProdutoDetails and actionCopyProdutoPreco with it.
	   */
	  @Inject
	  @Qualifier("produtoLookupControllerCopyPreco")
	  private FatProdutoLookupController produtoLookupControllerCopyPreco;

  @Lazy
  @Inject
  private FatParameterRepository fatParameterRepository;
	  /**
	   * Price maintenance screen. init loads it and actionManutencaoPreco shows it as a modal.
	   */
	  @Inject
	  private ManutencaoPrecoController manutencaoPrecoController;

  /**
   * Lists marketplace specifications, sorted by id, for the marketplace tab's specCode combo.
   */
  @Lazy
  @Inject
  private MarketPlaceSpecificationQueryService marketPlaceSpecificationQueryService;
  @Lazy
  @Inject
  private MarketPlaceProdutoSpecQueryService marketPlaceProdutoSpecQueryService;

  /**
   * Product picked in the copy-price lookup, the source of copied prices. It is never the product
   * being edited.
   */
  private FatProduto produtoSelected = null;

  /**
   * Starts as an empty product, and init binds the fields to it before anything is loaded.
   * selectTableRow replaces the reference, so a reference taken earlier still points to the
   * previous product.
   */
  FatProduto produtoBean = new FatProduto();

  /**
   * Adapter between produtoBean and the bound controls. setUpTextFieldBindings builds a new one on
   * each call, so fetch it again rather than keeping it.
   */
  BeanPathAdapter<FatProduto> produtoPA;

  /**
   * Fiscal classes read once in init. They serve as items of the entry and exit combos and are
   * searched again in selectTableRow to find the stored ids.
   */
  private List<FatClassFiscal> classFiscals;

  @FXML
  public void onMarketplaceTabSelection() {

  }


  /**
   * Shows the group lookup as a modal over the form's window. setUpLookups also registers it by
   * name, so it must stay public with no parameters.
   */
  @FXML
  public void actionLookupGrupo() {
    showModal(grupoProdutoLookupController.getFxmlLoader().getRoot(), "Pesquisar Grupo de produtos",
            btnSave.getScene().getWindow());
  }

  /**
   * Same modal pattern for the management classification lookup. It is also registered by name, so
   * its signature must not change.
   */
  @FXML
  public void actionLookupClassGerencial() {
    this.showModal(financClassGerencialLookupController.getFxmlLoader().getRoot(),
            "Pesquisar Classificação Gerencial", this.btnSave.getScene().getWindow());
  }

  /**
   * Rows per movement page. Every selectMovto call made in this class, including the pagination
   * listener, builds its PageRequest with this size.
   */
  private int pageSizeMovto = 20;
  // loads the movement page selected in the pagination control
  ChangeListener<?> movtoSelectionChanged = (ObservableValue<?> observable, Object oldValue,
                                             Object newValue) -> selectMovto(PageRequest.of(((Number) newValue)
          .intValue(), pageSizeMovto));

  /**
   * Passes a selected CST row on through onCstEstadoSelectionChanged and onCstRowSelected to
   * selectCstRow.
   */
  protected ChangeListener<FatProdutoClassTrib> tableCSTEstadoSelectionChanged = (ObservableValue<? extends FatProdutoClassTrib> observable, FatProdutoClassTrib oldValue, FatProdutoClassTrib newValue) -> onCstEstadoSelectionChanged(observable, oldValue, newValue);

  /**
   * Modal for the brand lookup, registered by name in setUpLookups, so it must stay public with no
   * parameters.
   */
  @FXML
  public void actionLookupMarca() {
    showModal(
        (Parent) marcaLookupController.getFxmlLoader().getRoot(),
        "Pesquisar Marca",
        btnSave.getScene().getWindow());
  }

  /**
   * Modal for the measurement table lookup, registered by name in setUpLookups.
   */
  @FXML
  public void actionLookupTabelaMedidas() {
    showModal(
        (Parent) tabelaMedidasLookupController.getFxmlLoader().getRoot(),
        "Pesquisar Tabela de Medidas",
        btnSave.getScene().getWindow());
  }

  /**
   * Modal for the NCM lookup. The lookup button, F1 in the NCM field and typed text that needs a
   * search all open it.
   */
  @FXML
  public void actionLookupClassificacaoTIPI() {
    showModal(
        (Parent) fatClassTipiNcmLookupController.getFxmlLoader().getRoot(),
        "Pesquisar NCM",
        btnSave.getScene().getWindow());
  }

  @FXML
  public void actionLookupProduto() {

  }

  @FXML
  public void actionPrintPrecos() {
  }


  @Override
  public Parent load() {
    this.fxmlLoader = new FXMLLoader(getClass().getResource("/fat/fxml/produtoEdit.fxml"));
    this.fxmlLoader.setController(this);
    Parent p = null;
    try {
      p = fxmlLoader.load();
      addCSSIfAvailable(p);
      return p;
    } catch (IOException e) {
      e.printStackTrace();
      throw new RuntimeException(e);
    }
  }

  /**
   * Loads a product by id through the query service and shows it, with the same effects as
   * selectTableRow.
   */
  public void loadProduto(int id) {
    selectTableRow(queryService.getOne(id));
  }

  /**
   * Shows a product that is already loaded; the duplication flow uses it.
   */
  public void loadProduto(FatProduto fatProduto) {
    selectTableRow(fatProduto);
  }

  /**
   * Reads the current value of the product id sequence and adds one, so a current value of 41
   * gives 42.
   */
  private Integer nextCodigo() {
    return infokaw.currVal("fat_produto_id_seq") + 1;
  }

  /**
   * Validates, copies the unbound tax combos into produtoBean, then stores the product and its CST
   * rows. A blank tipo stops before any write.
   */
  @Override
  public void actionSave() {
    // tipo is bound to the combo of TipoProduto descriptions, so a blank value means no type was
    // chosen.
    if (StringUtils.isBlank(produtoBean.getTipo())) {
      Alert alert =
          getAlert(
              Alert.AlertType.ERROR,
              "ERRO AO SALVAR PRODUTO!",
              " TIPO DE PRODUTO NÃO INFOMADA!\n" + " VERIFIQUE!",
              "");
      alert.initOwner(btnSave.getScene().getWindow());
      alert.showAndWait();
      return;
    }
    // Only codigobarra1 is checked, and only when it is not blank. A GTINException while checking
    // it shows a barcode error but does not return, so the save below still runs.
    if (StringUtils.isNotBlank(produtoBean.getCodigobarra1())) {
      GTIN gtin;
      try {
        gtin = new GTIN(produtoBean.getCodigobarra1());
        System.out.println(
            "Verified GTIN["
                + produtoBean.getCodigobarra1()
                + "] with type "
                + gtin.getGTINType());
        System.out.println("Checksum is " + gtin.getPos(13));
        System.out.println("Country of Origin is " + gtin.getCountryCode().getCountrCode());
      } catch (GTINException e) {
        e.printStackTrace();
        getAlertError(e,"ERRO NO CODIGO DE BARRAS",getParent());
      }
    }

    // saved stays null if saveOrUpdate itself throws, which skips the whole finally block. failed
    // marks any exception so the success message is not shown.
    FatProduto saved = null;
    boolean failed = false;
    try {
      System.out.println(classOrigem.getSelectionModel().getSelectedItem());
      System.out.println(classTrib.getSelectionModel().getSelectedItem());
      System.out.println(classTribNaoContrib.getSelectionModel().getSelectedItem());
      System.out.println(classEntrada.getSelectionModel().getSelectedItem());
      System.out.println(classSaida.getSelectionModel().getSelectedItem());

      // Each tax value is read from its combo inside Try.ofFailable. With nothing selected,
      // getSelectedItem() is null and the getter call throws, so string codes fall back to a blank
      // string and ids to null.
      produtoBean
          .setClassfiscalEntradaId(
              Try.ofFailable(
                      () ->
                          this.classEntrada.getSelectionModel().getSelectedItem()
                              .getId())
                  .orElse(""));
      produtoBean
          .setClassfiscalId(
              Try.ofFailable(
                      () ->
                          this.classSaida.getSelectionModel().getSelectedItem()
                              .getId())
                  .orElse(""));

      // Origin is stored with a leading zero, so an origin whose codigo is 2 is saved as 02.
      // selectTableRow adds the same prefix when it looks the value up again.
      produtoBean
          .setClassorigemId(
              Try.ofFailable(
                      () ->
                          "0"
                              + ((NFOrigem)
                                      this.classOrigem.getSelectionModel().getSelectedItem())
                                  .getCodigo())
                  .orElse(""));

      // The base modes and the IPI, COFINS, PIS and ISS codes below are saved as their getCodigo
      // values and matched back on load without regard to case.
      produtoBean
          .setModalidadeBcIcms(
              Try.ofFailable(
                      () ->
                          ((NFNotaInfoItemModalidadeBCICMS)
                                  this.modalidadeBcIcms.getSelectionModel().getSelectedItem())
                              .getCodigo())
                  .orElse(""));
      produtoBean
          .setModalidadeBcIcmsSt(
              Try.ofFailable(
                      () ->
                          ((NFNotaInfoItemModalidadeBCICMSST)
                                  this.modalidadeBcIcmsSt.getSelectionModel().getSelectedItem())
                              .getCodigo())
                  .orElse(""));

      // ICMS CSTs are saved through getJkaw3Cod, the value that selectTableRow and the CST table
      // also compare with.
      produtoBean
          .setClasstributariaId(
              Try.ofFailable(
                      () ->
                          ((com.zalralia.def.CST_ICMS)
                                  this.classTrib.getSelectionModel().getSelectedItem())
                              .getJkaw3Cod())
                  .orElse(""));
      produtoBean
          .setClasstributariaNaoContribuinteId(
              Try.ofFailable(
                      () ->
                          ((com.zalralia.def.CST_ICMS)
                                  this.classTribNaoContrib.getSelectionModel().getSelectedItem())
                              .getJkaw3Cod())
                  .orElse(""));

      produtoBean
          .setCstIpiEntrada(
              Try.ofFailable(
                      () ->
                          ((NFNotaInfoSituacaoTributariaIPI)
                                  this.comboIPIEntrada.getSelectionModel().getSelectedItem())
                              .getCodigo())
                  .orElse(""));
      produtoBean
          .setCstIpiSaida(
              Try.ofFailable(
                      () ->
                          ((NFNotaInfoSituacaoTributariaIPI)
                                  this.comboIPISaida.getSelectionModel().getSelectedItem())
                              .getCodigo())
                  .orElse(""));

      produtoBean
          .setCstCofins(
              Try.ofFailable(
                      () ->
                          ((NFNotaInfoSituacaoTributariaCOFINS)
                                  this.comboCofins.getSelectionModel().getSelectedItem())
                              .getCodigo())
                  .orElse(""));

      produtoBean
          .setCstPis(
              Try.ofFailable(
                      () ->
                          ((NFNotaInfoSituacaoTributariaPIS)
                                  this.comboPis.getSelectionModel().getSelectedItem())
                              .getCodigo())
                  .orElse(""));

      produtoBean
          .setIndIss(
              Try.ofFailable(
                      () ->
                          ((NFNotaInfoItemIndicadorExigibilidadeISS)
                                  this.indicadorExigibilidade.getSelectionModel().getSelectedItem())
                              .getCodigo())
                  .orElse(""));

      // Rate tables are stored by id, with null when none is chosen, and reselected on load with
      // equals on the id.
      produtoBean
          .setAliquotasNormalId(
              Try.ofFailable(
                      () ->
                          ((FatAliquotas)
                                  this.aliquotaNormal.getSelectionModel().getSelectedItem())
                              .getId())
                  .orElse(null));

      produtoBean
          .setAliquotasDiferimentoId(
              Try.ofFailable(
                      () ->
                          ((FatAliquotas)
                                  this.aliquotaDiferido.getSelectionModel().getSelectedItem())
                              .getId())
                  .orElse(null));

      produtoBean
          .setAliquotasReducaosId(
              Try.ofFailable(
                      () ->
                          ((FatAliquotas)
                                  this.aliquotaReducaoSaida.getSelectionModel().getSelectedItem())
                              .getId())
                  .orElse(null));

      produtoBean
          .setAliquotasReducaoeId(
              Try.ofFailable(
                      () ->
                          ((FatAliquotas)
                                  this.tabelaReducaoEntrada.getSelectionModel().getSelectedItem())
                              .getId())
                  .orElse(null));

      produtoBean
          .setAliqinssId(
              Try.ofFailable(
                      () ->
                          ((FatAliqinss)
                                  this.aliquotaFUNRURAL.getSelectionModel().getSelectedItem())
                              .getId())
                  .orElse(null));

      // These combos are typed, so no cast is needed; a missing selection still ends as null
      // through the Try.
      produtoBean
          .setAliqirrfId(
              Try.ofFailable(
                      () ->
                          this.aliquotaIRRF.getSelectionModel().getSelectedItem()
                              .getId())
                  .orElse(null));
      produtoBean
          .setAliqissqnId(
              Try.ofFailable(
                      () ->
                          this.aliquotaISSQN.getSelectionModel().getSelectedItem()
                              .getId())
                  .orElse(null));

      // The product is stored first, then the CST rows from the table, then the saved product is
      // reselected. If saveAll or selectTableRow throws, saved is already set and the finally
      // block still merges but skips the success message.
      saved = getCommandService().saveOrUpdate(produtoBean);
      // Rows added while the product had no id exist only in the table, so this call stores them
      // for the first time. Rows already stored are saved again with their current values.
      fatProdutoClassTribRepository.saveAll(produtoCstTable.getItems());
      // Reloads the stored product into the form, which rebinds the fields and refreshes the CST
      // table and the other tabs.
      selectTableRow(saved);
    } catch (Exception e) {
      failed = true;
      // The ISSQN combo's window owns the error dialog.
      getSaveAlertError(e, aliquotaISSQN.getScene().getWindow());
      e.printStackTrace();
    } finally {
      // Runs even after saveAll or selectTableRow fails. The bound bean is still merged with the
      // stored product and takes its id, and the tax check still runs.
      if (saved != null) {
        this.getProdutoPA().getBean().merge(saved);
        this.getProdutoPA().getBean().setId(saved.getId());
        if (!failed)
          showSavedSucessMessage(getParent());

        try {
          // Checks the stored product's taxation against the branch held in produtoBean. An
          // exception here is shown on its own and does not count as a failed save.
          queryService.verificaTributacao(this.produtoBean.getFilial(), saved);
        }catch (Exception e){
          getAlertError(e, getParent());
        }
      }
    }
  }

  @Override
  public void selectPage(PageRequest pageRequest) {}

  @Override
  public void deleteSelectedItem(Object selectedItem) {
    // Deletes by id. The argument must be a FatProduto; any other type fails the cast.
    this.commandService.delete(((FatProduto) selectedItem).getId());
  }

	@Override
	public void init() {

		// When the description gains focus, its text is copied into the bean.
		descricao.focusedProperty().addListener((observable, oldValue, newValue) -> onDescricaoToggled(observable, oldValue, newValue));

		// Switches between the lookup and clear buttons as the client text changes.
		cliente.textProperty().addListener((observable, oldValue, newValue) -> onLookupTextChanged(observable, oldValue, newValue));

		lookupCadastro = new LookupCadastro(this);

		// Read once here, so fiscal classes added later appear only after init runs again.
		classFiscals=fatClassFiscalQueryService.all();
		// The price controller needs this back reference before it builds its combos.
		produtoPrecoController.setProdutoEditController(this);
		produtoPrecoController.setUpComboBox();


		// Watches the selected tab; index 1 starts editing the first price.
		tabPaneEditar.getSelectionModel().selectedIndexProperty().addListener((observable, oldValue, newValue) -> onPrecoTabChanged(observable, oldValue, newValue));

		new MaskFieldUtil(descricao).upperCase();
		new MaskFieldUtil(complemento).upperCase();
		new MaskFieldUtil(localizacao).upperCase();

		// Page size of the inherited list paging, separate from pageSizeMovto.
		setPageSize(20);

		// Each lookup screen is built here because the action methods later show each one's
		// getFxmlLoader().getRoot() as a modal.
		financClassGerencialLookupController.load();
		tabelaMedidasLookupController.load();
		marcaLookupController.load();
		grupoProdutoLookupController.load();
		fatClassTipiNcmLookupController.load();
		manutencaoPrecoController.load();


		// Bindings come first so produtoPA exists; setUpComboBox then fills the combos bound here.
		setUpTextFieldBindings();
		setUpTextFieldsMasks();
		configureAnexoTable();
		setUpComboBox();
		setUpLookups();

		tableColumnEstado.setCellValueFactory(cellData -> cellValueUf(cellData));

		tableColumnCstEstado.setCellValueFactory(cellData -> cellValueClassTrib(cellData));

		// This list feeds only the contributor CST cell combo; the two entry combos and the
		// non-contributor cell combo each get their own list.
		ObservableList<CST_ICMS> cst=FXCollections.observableArrayList(CST_ICMS.values());

		cstEstado.setItems(FXCollections.observableArrayList(CST_ICMS.values()));
		cstEstadoNaoContrib.setItems(FXCollections.observableArrayList(CST_ICMS.values()));

		// Combo cells let the user change a row's CST, and the commit handler saves the row at
		// once.
		tableColumnCstEstado.setCellFactory(ComboBoxTableCell.forTableColumn(cst));

		tableColumnCstEstado.setOnEditCommit(event -> onClassTribEdited(event));

		tableColumnCstEstadoNaoContrib.setCellValueFactory(cellData -> cellValueClassTribNaoContribuinte(cellData));

		tableColumnCstEstadoNaoContrib.setCellFactory(ComboBoxTableCell.forTableColumn(FXCollections.observableArrayList(CST_ICMS.values())));


		tableColumnCstEstadoNaoContrib.setOnEditCommit(event -> onClassTribNaoContribuinteEdited(event));


		// The raw cast is needed because movtoSelectionChanged is declared as ChangeListener<?>,
		// which cannot be added to the Number page-index property without it.
		this.getMovtoPagination().currentPageIndexProperty().addListener((ChangeListener) this.getMovtoSelectionChanged());

		// Every movement column shows text. Cost values default to zero when null, flags become
		// Sim or Não, and other values go through string concatenation.
		this.controleMovtoColumn.setCellValueFactory(cellData -> cellValueDoctoControle(cellData));

		this.dataMovtoMovtoColumn.setCellValueFactory(cellData -> cellValueDataMovto(cellData));

		this.naturezaMovtoColumn.setCellValueFactory(cellData -> cellValueNatureza(cellData));
		this.numeroDoctoMovtoColumn.setCellValueFactory(cellData -> cellValueNumeroDocto(cellData));
		this.codCadastroMovtoColumn.setCellValueFactory(cellData -> cellValueCadastroId(cellData));
		this.nomeCadastroMovtoColumn.setCellValueFactory(cellData -> cellValueCadastroRazaoSocial(cellData));
		this.filialMovtoColumn.setCellValueFactory(cellData -> cellValueFilialId(cellData));

		this.transacaoCodigoMovtoColumn.setCellValueFactory(cellData -> cellValueTransacaoId(cellData));
		this.transacaoDescMovtoColumn.setCellValueFactory(cellData -> cellValueTransacaoDescricao(cellData));
		this.qtdeMovtoColumn.setCellValueFactory(cellData -> cellValueQtde(cellData));
		this.valorUnitarioMovtoColumn.setCellValueFactory(cellData -> cellValueValorUnitario(cellData));
		this.valorTotalMovtoColumn.setCellValueFactory(cellData -> cellValueValorTotal(cellData));
		this.saldoMovtoColumn.setCellValueFactory(cellData -> cellValueSaldo(cellData));

		this.saldo2MovtoColumn.setCellValueFactory(cellData -> cellValueSaldo2(cellData));

		this.devolucaoMovtoColumn.setCellValueFactory(cellData -> cellValueDevolucao(cellData));
		this.atualizaCustoMedioMovtoColumn.setCellValueFactory(cellData -> cellValueAlteraCustoMedio(cellData));

		this.atualizaCustoUltCompraMovtoColumn.setCellValueFactory(cellData -> cellValueAlteraCustoUltimaCompra(cellData));

		this.atualizaEstoqueMovtoColumn.setCellValueFactory(cellData -> cellValueAtualizaEstoque(cellData));

		this.custoDigitadoMovtoColumn.setCellValueFactory(cellData -> cellValueCustoDigitado(cellData));
		this.custoInventarioMovtoColumn.setCellValueFactory(cellData -> cellValueCustoInventario(cellData));
		this.custoInventarioTotalMovtoColumn.setCellValueFactory(cellData -> cellValueCustoInventarioTotal(cellData));
		this.custoMedioMovtoColumn.setCellValueFactory(cellData -> cellValueCustoMedio(cellData));
		this.custoMedioTotalMovtoColumn.setCellValueFactory(cellData -> cellValueCustoMedioTotal(cellData));
		this.custoNfMovtoColumn.setCellValueFactory(cellData -> cellValueCustoNf(cellData));
		this.custoRealMovtoColumn.setCellValueFactory(cellData -> cellValueCustoReal(cellData));

		// Default movement range of one year up to today. It is set before the date listeners are
		// added, so these first values do not start a query.
		LocalDate now=LocalDate.now();

		dataInicialMovto.setLocalDate(now.minusYears(1));
		dataFinalMovto.setLocalDate(now);


		// From here on, each non-null date change reloads the first movement page.
		dataInicialMovto.localDateProperty().addListener((observable, oldValue, newValue) -> onMovtoStartDateChanged(observable, oldValue, newValue));
		dataFinalMovto.localDateProperty().addListener((observable, oldValue, newValue) -> onMovtoEndDateChanged(observable, oldValue, newValue));

		// The copy-price lookup calls reloadProdutoDetails with the chosen product and uses
		// actionCopyProdutoPreco to open itself. getMethod runs before registerLookup, so a
		// renamed method prints NoSuchMethodException and the lookup is never registered.
		produtoLookupControllerCopyPreco.load();
		try {
			produtoLookupControllerCopyPreco.registerLookup(this, getClass().getMethod("reloadProdutoDetails", Object.class),
					getClass().getMethod("actionCopyProdutoPreco"), null);
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		}

		// Enter in the lookup table, or a double click on it, selects the product and starts the
		// copy confirmation.
		produtoLookupControllerCopyPreco.getTable().addEventFilter(KeyEvent.KEY_RELEASED, event -> onLookupProdutoEnter(event));


		produtoLookupControllerCopyPreco.getTable().setOnMouseClicked(event -> onLookupProdutoClick(event));


		/*
		 *  INICIA CONTROLLERS DAS ABAS
		 */

		try {
			// The tab controllers receive this controller, and the marketplace one also gets a
			// product lookup built around it. A failure here is only printed, and init goes on.
			produtoLoteController.setProdutoEditController(this);
			produtoMarketPlaceController.setProdutoEditController(this);
			produtoMarketPlaceController.setLookupProduto(new LookupProduto((produtoMarketPlaceController)));
		}catch (Exception e){
			e.printStackTrace();
		}

		/* *******************************************
		    OVERRIDE BUTTOM FECHAR
		 */
		btnFecharProduto.setOnAction(new ActionFecharProdutoEdit(this));

		// Duplicates the current product after confirmation.
		btnIdemProduto.setOnAction(event -> onIdemProduto(event));
	}

	/**
	 * Drops the client filter and shows the first movement page for all clients.
	 */
	public void actionClearLookupCadastro(){
		lookupCadastro.reloadCadastroClienteDetails(null);
		selectMovto(PageRequest.of(0, this.pageSizeMovto));

	}
	/**
	 * Queued to run later on the FX thread. It selects the first price row, focuses the table and
	 * starts editing the price column of the focused row.
	 */
	public void editFirstPreco(){
		Platform.runLater(()->{
			this.produtoPrecoController.getTableProdutoPreco1().getSelectionModel().selectFirst();
			this.produtoPrecoController.getTableProdutoPreco1().requestFocus();
			this.produtoPrecoController.getTableProdutoPreco1().edit(this.produtoPrecoController.getTableProdutoPreco1().getFocusModel().getFocusedIndex() ,this.produtoPrecoController.getTableColumnPreco());

		});
	}
	/**
	 * Lets the lookup record its current row, then passes that row to the Object callback.
	 */
	private void selectLookupProduto(){
		produtoLookupControllerCopyPreco.actionLookupSelect();
		reloadProdutoDetails(produtoLookupControllerCopyPreco.getLookupSelected());
	}
	/**
	 * Called back reflectively by the copy-price lookup. A null argument clears produtoSelected,
	 * and then no confirmation is shown.
	 */
	public void reloadProdutoDetails(Object lookupSelected) {
		setProdutoSelected(lookupSelected != null ? (FatProduto) lookupSelected : null);
		reloadProdutoDetails();
	}


	/**
	 * Asks for confirmation on the FX thread. Only the YES button copies the chosen product's
	 * prices onto produtoBean, and then the price table is reloaded.
	 */
	private void reloadProdutoDetails() {
		Platform.runLater(()->{
			if (produtoSelected != null) {
				Alert alert = getAlert(Alert.AlertType.CONFIRMATION, "Alterar Preços Produto!",
						"Deseja Realmente copiar os preços do produto selecionado?",
						" PRODUTO :".concat("\n").concat(Try.ofFailable(() -> this.produtoSelected.getId() + " - " + this.produtoSelected.getDescricao()).orElse("")));
				alert.initOwner(btnSave.getScene().getWindow());
				Optional<ButtonType> buttonType2 = alert.showAndWait();
				if (buttonType2.isPresent() && buttonType2.get().equals(ButtonType.YES)) {
					commandService.copyPrecoFromProduto(produtoBean,getProdutoSelected(),true);
					reloadProdutoPrecos();
				}
			}
		});

	}


	/**
	 * Queries one page of movements on the FX thread, for the chosen client when one is set and
	 * for all clients otherwise. Both dates become midnight in the system zone, so a range ending
	 * on day 31 passes day 31 at 00:00 as its upper bound.
	 */
	public void selectMovto(PageRequest pageRequest){
		Platform.runLater(()->{
			Page<FatProdutoMovto> returnment = Page.empty();
			if (cadastroClienteSelected != null) {
				returnment = fatProdutoMovtoQueryService.findByProdutoIdAndCadCadastro(this.produtoBean.getId(),
						cadastroClienteSelected, Date.from(dataInicialMovto.getLocalDate().atStartOfDay(ZoneId.systemDefault()).toInstant()),
						Date.from(dataFinalMovto.getLocalDate().atStartOfDay(ZoneId.systemDefault()).toInstant()), pageRequest);
			} else {
				returnment = fatProdutoMovtoQueryService.findByProdutoId(this.produtoBean.getId(),
						Date.from(dataInicialMovto.getLocalDate().atStartOfDay(ZoneId.systemDefault()).toInstant()),
						Date.from(dataFinalMovto.getLocalDate().atStartOfDay(ZoneId.systemDefault()).toInstant()), pageRequest);
			}

			// The returned page number is written back to the control. Pagination needs at least
			// one page, so an empty result shows a single empty page.
			getMovtoPagination().setCurrentPageIndex(returnment.getNumber());
			getMovtoPagination().setPageCount(returnment.getTotalPages() == 0 ? 1 : returnment.getTotalPages());
			// The items are replaced with a new list built from the page content.
			if (returnment.getContent() != null) {
				tableProdutoMovto.getItems().clear();
				tableProdutoMovto.setItems(FXCollections.observableArrayList(returnment.getContent()));
				tableProdutoMovto.refresh();
			}
		});
	}


	@Override
	public void actionRefreshList() {
		super.actionRefreshList();
	}


	private void selectCstRow(FatProdutoClassTrib newValue) {
	}

	/**
	 * Each registerLookup gets this controller, the public reload method that takes Object, the
	 * public no-argument action that opens the lookup, and the field it serves. A missing method
	 * is printed, and that lookup stays unregistered.
	 */
	private void setUpLookups(){
		try {
			financClassGerencialLookupController.registerLookup(this, getClass().getMethod("reloadClassGerencialDetails", Object.class),
					getClass().getMethod("actionLookupClassGerencial"), classGerencial);
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		}
		try {
			tabelaMedidasLookupController.registerLookup(this, getClass().getMethod("reloadTabelaMedidasDetails", Object.class),
					getClass().getMethod("actionLookupTabelaMedidas"), tabelaMedidas);
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		}
		try {
			marcaLookupController.registerLookup(this, getClass().getMethod("reloadMarcaDetails", Object.class),
					getClass().getMethod("actionLookupMarca"), marca);
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		}
		try {
			grupoProdutoLookupController.registerLookup(this, getClass().getMethod("reloadGrupoDetails", Object.class),
					getClass().getMethod("actionLookupGrupo"), grupo);
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		}

		// The NCM lookup is wired by hand instead. Its select button, Enter in its table and a
		// double click on a cell all take the lookup's selection and show it.
		fatClassTipiNcmLookupController.getBtnLookupSelect().setOnAction(action -> onLookupSelectAction(action));

		fatClassTipiNcmLookupController.getTable().addEventFilter(KeyEvent.KEY_RELEASED, event -> onClassificacaoTIPIEnter(event));

		fatClassTipiNcmLookupController.getTable().setOnMouseClicked(event -> onClassificacaoTIPIClick(event));

		// Enter in the NCM field resolves the typed text, and F1 opens the lookup.
		classificacaoTIPI.setOnAction(action -> onClassificacaoTIPIAction(action));
		classificacaoTIPI.addEventFilter(KeyEvent.KEY_RELEASED, event -> onClassificacaoF1(event));

	}

	/**
	 * Shows the chosen NCM code trimmed, with its description, and stores the trimmed code in the
	 * bean. With no selection the field and label are reset and the bean's code is left as it was.
	 */
	private void reloadClassificacaoTIPIDetails() {
		System.out.println("reloadClassificacaoTIPIDetails");
		if (fatClassTipiSelected != null) {
			classificacaoTIPI.setText(StringUtils.trim(fatClassTipiSelected.getCodigoNcm()));
			lookupTIPI.setText(fatClassTipiSelected.getDescricao());
			produtoBean.setClasstipiCodigonbm(StringUtils.trim(fatClassTipiSelected.getCodigoNcm()));
		} else {
			classificacaoTIPI.setText("");
			lookupTIPI.setText("NÃO SELECIONADO");
		}
	}

	/**
	 * Object entry point for the NCM lookup handlers; a null argument clears the selection.
	 */
	public void reloadClassificacaoTIPIDetails(Object lookupSelected) {
		System.out.println("reloadClassificacaoTIPIDetails");
		this.setFatClassTipiSelected(lookupSelected != null ? (FatClassTipi) lookupSelected : null);
		reloadClassificacaoTIPIDetails();
	}

	/**
	 * Kept so the previous suggestion bindings can be disposed before new ones are made; otherwise
	 * each group change would add another binding to the colour and size fields.
	 */
	private AutoCompletionBinding<?> corAutoCompletion;
	private AutoCompletionBinding<?> tamanhoAutoCompletion;

	/**
	 * Refreshes the group field and label and rebuilds the colour and size suggestions, queried by
	 * the chosen group's id. With no group the fields get no group-specific suggestions, and the
	 * bean's group is left as it was.
	 */
	private void reloadGrupoDetails() {
		if (corAutoCompletion != null) corAutoCompletion.dispose();
		if (tamanhoAutoCompletion != null) tamanhoAutoCompletion.dispose();
		if (fatGrupoProdutoSelected != null) {
			grupo.setText(fatGrupoProdutoSelected.getId() + "");
			lookupGrupo.setText(fatGrupoProdutoSelected.getDescricao());
			produtoBean.setFatGrupoprodutos(fatGrupoProdutoSelected);
			corAutoCompletion = TextFields.bindAutoCompletion(produtoMarketPlaceController.getCor(),
					grupoProdutoLookupController.getQueryService()
							.findCores(Arrays.asList(fatGrupoProdutoSelected.getId())));
			tamanhoAutoCompletion = TextFields.bindAutoCompletion(produtoMarketPlaceController.getTamanho(),
					grupoProdutoLookupController.getQueryService()
							.findTamanhos(Arrays.asList(fatGrupoProdutoSelected.getId())));

		} else {
			corAutoCompletion = TextFields.bindAutoCompletion(produtoMarketPlaceController.getCor(), "");
			tamanhoAutoCompletion = TextFields.bindAutoCompletion(produtoMarketPlaceController.getTamanho(), "");
			grupo.setText("");
			lookupGrupo.setText("NÃO SELECIONADO");
		}
	}

	/**
	 * Called back reflectively by the group lookup, and also called on each product load with the
	 * product's own group.
	 */
	public void reloadGrupoDetails(Object lookupSelected) {
		this.setFatGrupoProdutoSelected(lookupSelected != null ? (FatGrupoProduto) lookupSelected : null);
		reloadGrupoDetails();
	}

	/**
	 * Shows the id in the field, and in the label the description followed by the trimmed
	 * classification. For description VENDAS and classification " 1.01 " the label reads
	 * VENDAS(1.01).
	 */
	private void reloadClassGerencialDetails() {
		if (financClassificacaoGerencialSelected != null) {
			classGerencial.setText(financClassificacaoGerencialSelected.getId() + "");
			lookupClassGerencial
					.setText(financClassificacaoGerencialSelected.getDescricao() + "("
							+ StringUtils.trim(financClassificacaoGerencialSelected.getClassificacao()) + ")");
			produtoBean.setClassificacaoGerencial(financClassificacaoGerencialSelected);
		} else {
			classGerencial.setText("");
			lookupClassGerencial.setText("NÃO SELECIONADO");
		}
	}

	/**
	 * Called back reflectively by the classification lookup, and also on each product load.
	 */
	public void reloadClassGerencialDetails(Object lookupSelected) {
		this.setFinancClassificacaoGerencialSelected(
				lookupSelected != null ? (FinancClassificacaoGerencial) lookupSelected : null);
		reloadClassGerencialDetails();
	}

	/**
	 * Shows the brand id and description and stores the brand in the bean. With no brand, only the
	 * field and label are reset.
	 */
	private void reloadMarcaDetails() {
		if (fatMarcaSelected != null) {
			marca.setText(fatMarcaSelected.getId() + "");
			lookupMarca.setText(fatMarcaSelected.getDescricao());
			produtoBean.setFatMarca(fatMarcaSelected);
		} else {
			marca.setText("");
			lookupMarca.setText("NÃO SELECIONADA");
		}
	}

	/**
	 * Called back reflectively by the brand lookup, and also on each product load.
	 */
	public void reloadMarcaDetails(Object lookupSelected) {
		this.setFatMarcaSelected(lookupSelected != null ? (FatMarca) lookupSelected : null);
		reloadMarcaDetails();
	}

	/**
	 * Shows the measurement table id and description and stores the table in the bean. With none
	 * chosen, only the field and label are reset.
	 */
	private void reloadTabelaMedidasDetails() {
		if (fatTabelaMedidaSelected != null) {
			tabelaMedidas.setText(fatTabelaMedidaSelected.getId() + "");
			lookupTabelaMedidas.setText(fatTabelaMedidaSelected.getDescricao());
			produtoBean.setFatTabelaMedida(fatTabelaMedidaSelected);

			System.out.println(fatTabelaMedidaSelected);
		} else {
			tabelaMedidas.setText("");
			lookupTabelaMedidas.setText("NÃO SELECIONADA");
		}
	}

	/**
	 * Called back reflectively by the measurement table lookup, and also on each product load.
	 */
	public void reloadTabelaMedidasDetails(Object lookupSelected) {
		this.setFatTabelaMedidaSelected(lookupSelected != null ? (FatTabelaMedida) lookupSelected : null);
		reloadTabelaMedidasDetails();
	}

	/**
	 * Fills every combo once from enums and repositories, sets their display converters and adds
	 * the state listener. Most converters here only format items: their fromString returns null,
	 * so these combos work by selection, not by typed text.
	 */
	public void setUpComboBox() {

		// tipo holds TipoProduto descriptions, so the bean's tipo stores the description text, not
		// the enum name.
		Utils.loadComboBox(tipo,
				Arrays.asList(TipoProduto.values()).stream().map(TipoProduto::getDesc).collect(Collectors.toList())
						.toArray());

		Utils.loadComboBox(layoutEtiqueta, LayoutEtiquetaBalanca.values());

		// One query feeds five combos, each with its own observable list over the same entities.
		List<FatUnmedida> all = fatUnmedidaRepository.findAll();
		unidade1.setItems(FXCollections.observableArrayList(all));
		unidade2.setItems(FXCollections.observableArrayList(all));
		unidade3.setItems(FXCollections.observableArrayList(all));
		unidade4.setItems(FXCollections.observableArrayList(all));
		unidadePadrao.setItems(FXCollections.observableArrayList(all));
		unidade1.initialize();
		unidade2.initialize();
		unidade3.initialize();
		unidade4.initialize();
		unidadePadrao.initialize();

		// Units display as "id - descricao", and each combo gets a new converter instance.
		unidade1.setConverter(getUnidadeMedidaConverter());
		unidade2.setConverter(getUnidadeMedidaConverter());
		unidade3.setConverter(getUnidadeMedidaConverter());
		unidade4.setConverter(getUnidadeMedidaConverter());
		unidadePadrao.setConverter(getUnidadeMedidaConverter());

		// Both fiscal class combos use the cached classFiscals list as their source.
		Utils.loadComboBox(classEntrada, classFiscals, getClassFiscalConverter());
		Utils.loadComboBox(classSaida, classFiscals, getClassFiscalConverter());
		Utils.loadComboBox(classOrigem, NFOrigem.values());

		Utils.loadComboBox(modalidadeBcIcms, NFNotaInfoItemModalidadeBCICMS.values());

		Utils.loadComboBox(classTrib, CST_ICMS.values());
		Utils.loadComboBox(classTribNaoContrib, CST_ICMS.values());

		Utils.loadComboBox(modalidadeBcIcmsSt, NFNotaInfoItemModalidadeBCICMSST.values());

		Utils.loadComboBox(comboIPIEntrada, NFNotaInfoSituacaoTributariaIPI.values());
		Utils.loadComboBox(comboIPISaida, NFNotaInfoSituacaoTributariaIPI.values());
		Utils.loadComboBox(comboCofins, NFNotaInfoSituacaoTributariaCOFINS.values());
		Utils.loadComboBox(comboPis, NFNotaInfoSituacaoTributariaPIS.values());

		Utils.loadComboBox(indicadorExigibilidade, NFNotaInfoItemIndicadorExigibilidadeISS.values());

		Utils.loadComboBox(beneficioFiscal, TipoBeneficioFiscal.values());

		// aliquotas
		List<FatAliquotas> fatAliquotas = fatAliquotasRepository.findAll();
		// All four rate combos show "classtributariaId - descricao" for the same query result.
		Utils.loadComboBox(aliquotaNormal, fatAliquotas, getAliquotasStringConverter());
		Utils.loadComboBox(aliquotaDiferido, fatAliquotas, getAliquotasStringConverter());
		Utils.loadComboBox(aliquotaReducaoSaida, fatAliquotas, getAliquotasStringConverter());
		Utils.loadComboBox(tabelaReducaoEntrada, fatAliquotas, getAliquotasStringConverter());
		// FUNRURAL, IRRF and ISSQN rows display as "id - descricao".
		Utils.loadComboBox(aliquotaFUNRURAL, fatAliqinssRepository.findAll(), new StringConverter<FatAliqinss>() {
			@Override
			public String toString(FatAliqinss object) {
				return object.getId() + " - " + object.getDescricao();
			}

			@Override
			public FatAliqinss fromString(String string) {
				return null;
			}
		});
		Utils.loadComboBox(aliquotaIRRF, fatAliqirrfRepository.findAll(), new StringConverter<FatAliqirrf>() {
			@Override
			public String toString(FatAliqirrf object) {
				return object.getId() + " - " + object.getDescricao();
			}

			@Override
			public FatAliqirrf fromString(String string) {
				return null;
			}
		});
		Utils.loadComboBox(aliquotaISSQN, fatAliqissqnRepository.findAll(), new StringConverter<FatAliqissqn>() {
			@Override
			public String toString(FatAliqissqn object) {
				return object.getId() + " - " + object.getDescricao();
			}

			@Override
			public FatAliqissqn fromString(String string) {
				return null;
			}
		});

		// States for the CST table, without NACIONAL and RFB, shown as "codigo - descricao".
		Utils.loadComboBox(estado, Arrays.asList(DFUnidadeFederativa.values()).stream()
				.filter(v -> !v.equals(DFUnidadeFederativa.NACIONAL) && !v.equals(DFUnidadeFederativa.RFB))
				.collect(Collectors.toList()), new StringConverter<DFUnidadeFederativa>() {
					@Override
					public String toString(DFUnidadeFederativa object) {
						return object.getCodigo() + " - " + object.getDescricao();
					}

					@Override
					public DFUnidadeFederativa fromString(String string) {
						return null;
					}
				});
		// A cleared selection is put back to the previous state; see syncEstadoSelection.
		estado.getSelectionModel().selectedItemProperty().addListener(
				(observable, oldValue, newValue) -> estadoSelectionChanged(observable, oldValue, newValue));

		// Branches are sorted by id before loading.
		Utils.loadComboBox(filialComboBox,
				(this.cadFilialQueryService.findAll().stream()
						.sorted(Comparator.comparing(CadFilial::getId)).collect(Collectors.toList())).toArray());

		// Shows the id padded with zeros to three digits, then the legal and trade names, with
		// blank parts left empty. Id 7 with names MATRIZ and CENTRO shows "007 - MATRIZ - CENTRO".
		// A null branch shows blank text.
		filialComboBox.setConverter(new StringConverter<CadFilial>() {
			@Override
			public String toString(CadFilial object) {
				if (object == null)
					return "";
				return StringUtils.leftPad(
						StringUtils.defaultIfBlank(object.getId() + "", ""), 3, "0") + " - "
						+ StringUtils.defaultIfBlank(object.getRazaoSocial(), "") + " - "
						+ StringUtils.defaultIfBlank(object.getNomeFantasia(), "");
			}

			@Override
			public CadFilial fromString(String string) {
				return filialComboBox.getItems().stream()
						.filter(e -> e.getId().equals(StringUtils.split(string, " - ", 1)[0])).findFirst().orElse(null);
			}
		});

		// market place stuffs

		Utils.loadComboBox(produtoMarketPlaceController.getSpecCode(),
				this.marketPlaceSpecificationQueryService.lista(Sort.by("id")).toArray());
		// Specifications display only their code; a null item shows blank text.
		produtoMarketPlaceController.getSpecCode().setConverter(new StringConverter<MarketPlaceSpecification>() {
			@Override
			public String toString(MarketPlaceSpecification object) {
				if (object == null)
					return "";
				return StringUtils.defaultIfBlank(object.getCode(), "");
			}

			@Override
			public MarketPlaceSpecification fromString(String string) {
				return null;
			}
		});

	}

	/**
	 * Display format for the four rate combos.
	 */
	private StringConverter<FatAliquotas> getAliquotasStringConverter() {
		return new StringConverter<FatAliquotas>() {
			@Override
			public String toString(FatAliquotas object) {
				return object.getClasstributariaId() + " - " + object.getDescricao();
			}

			@Override
			public FatAliquotas fromString(String string) {
				return null;
			}
		};
	}

	/**
	 * Display format for the entry and exit fiscal class combos.
	 */
	private StringConverter<FatClassFiscal> getClassFiscalConverter() {
		return new StringConverter<FatClassFiscal>() {
			@Override
			public String toString(FatClassFiscal object) {
				return object.getId() + " - " + object.getDescricao();
			}

			@Override
			public FatClassFiscal fromString(String string) {
				return null;
			}
		};
	}

	/**
	 * Display format for the five unit combos.
	 */
	private StringConverter<FatUnmedida> getUnidadeMedidaConverter() {
		return new StringConverter<FatUnmedida>() {
			@Override
			public String toString(FatUnmedida object) {
				return object.getId() + " - " + object.getDescricao();
			}

			@Override
			public FatUnmedida fromString(String string) {
				return null;
			}
		};
	}

	/**
	 * The pattern built here is ##0.000000, so a factor of 1.5 shows as 1.500000 and every factor
	 * keeps six decimals.
	 */
	private void setUpTextFieldsMasks() {
		fator1.setFormat(new DecimalFormat("#" + "#" + "0" + "." + "0" + "0" + "0" + "0" + "0" + "0"));
		fator2.setFormat(new DecimalFormat("#" + "#" + "0" + "." + "0" + "0" + "0" + "0" + "0" + "0"));
		fator3.setFormat(new DecimalFormat("#" + "#" + "0" + "." + "0" + "0" + "0" + "0" + "0" + "0"));
	}

  
  /**
   * Creates a new adapter over the current produtoBean and binds each control to a bean property
   * by path name. The path strings must match the FatProduto property names exactly, such as
   * dadosadicionais or pesobruto. Non-text controls also pass the value class used for conversion.
   */
  private void setUpTextFieldBindings() {

    this.setProdutoPA(new BeanPathAdapter<FatProduto>(this.produtoBean));

    // BIND SIMPLIFICADO PASSANDO O NOME DO FIELD NO MESMO NÍVEL DA Entidade
    // principal
    this.getProdutoPA().bindBidirectional("id", this.getId().textProperty());
    this.getProdutoPA().bindBidirectional("codigo", this.getCodigo().textProperty());

    this.getProdutoPA().bindBidirectional("descricao", this.getDescricao().textProperty());
    this.getProdutoPA().bindBidirectional("referencia", this.referencia.textProperty());
    this.getProdutoPA().bindBidirectional("complemento", this.complemento.textProperty());

    // Wrapping keeps long additional data visible in the text area.
    this.getProdutoPA().bindBidirectional("dadosadicionais", this.dadosAdicionais.textProperty());
    dadosAdicionais.setWrapText(true);
    
    // Units and branch are bound through the combo's value, typed as FatUnmedida and CadFilial.
    this.getProdutoPA().bindBidirectional("cadUnidade1", this.getUnidade1().valueProperty(), FatUnmedida.class);
    this.getProdutoPA().bindBidirectional("cadUnidade2", this.getUnidade2().valueProperty(),FatUnmedida.class);
    this.getProdutoPA().bindBidirectional("cadUnidade3", this.getUnidade3().valueProperty(),FatUnmedida.class);
    this.getProdutoPA().bindBidirectional("cadUnidade4", this.getUnidade4().valueProperty(),FatUnmedida.class);
    this.getProdutoPA().bindBidirectional("cadUnidadePadraoVenda", this.getUnidadePadrao().valueProperty(),FatUnmedida.class);
    this.getProdutoPA().bindBidirectional("filial", this.filialComboBox.valueProperty(),CadFilial.class);
    
    this.getProdutoPA().bindBidirectional("codigobarra1", this.codigoBarra1.textProperty());
    this.getProdutoPA().bindBidirectional("codigobarra2", this.codigoBarra2.textProperty());
    this.getProdutoPA().bindBidirectional("codigobarra3", this.codigoBarra3.textProperty());
    this.getProdutoPA().bindBidirectional("codigobarra4", this.codigoBarra4.textProperty());
    this.getProdutoPA().bindBidirectional("codigobarra4", this.codigoBarra4.textProperty());
    

    // The disabled flag follows the checkbox's selected property.
    this.getProdutoPA().bindBidirectional("desativado", this.getDesativado().selectedProperty());

    this.getProdutoPA().bindBidirectional("fatorunidade1", this.getFator1().numberProperty(), BigDecimal.class);
    this.getProdutoPA().bindBidirectional("fatorunidade2", this.getFator2().numberProperty(),BigDecimal.class);
    this.getProdutoPA().bindBidirectional("fatorunidade3", this.getFator3().numberProperty(), BigDecimal.class);

    this.getProdutoPA().bindBidirectional("localizacao",this.getLocalizacao().textProperty());

    this.getProdutoPA().bindBidirectional("pesobruto", this.getPesoBruto().numberProperty(), BigDecimal.class);
    this.getProdutoPA().bindBidirectional("pesoliquido", this.getPesoLiquido().numberProperty(),BigDecimal.class);
    // tipo is bound as a String, matching the descriptions loaded into its combo.
    this.getProdutoPA().bindBidirectional("tipo", this.getTipo().valueProperty(),String.class);
    this.getProdutoPA().bindBidirectional("volume",this.getPesoVolume().numberProperty(), BigDecimal.class);

    this.getProdutoPA().bindBidirectional("estoqueMinimo",this.getEstoqueMinimo().numberProperty(), BigDecimal.class);
    this.getProdutoPA().bindBidirectional("estoqueMaximo",this.getEstoqueMaximo().numberProperty(), BigDecimal.class);

    this.getProdutoPA().bindBidirectional("altura", this.altura.numberProperty(),BigDecimal.class);
    this.getProdutoPA().bindBidirectional("largura",this.largura.numberProperty(), BigDecimal.class);
    this.getProdutoPA().bindBidirectional("comprimento", this.comprimento.numberProperty(),BigDecimal.class);

    this.getProdutoPA().bindBidirectional("aliquotaIpiEntrada",this.aliquotaIPIEntrada.numberProperty(), BigDecimal.class);
    this.getProdutoPA().bindBidirectional("aliquotaIpiSaida",this.aliquotaIPISaida.numberProperty(), BigDecimal.class);
    
    this.getProdutoPA().bindBidirectional("aliquotaCofins",this.aliquotaCOFINS.numberProperty(), BigDecimal.class);
    this.getProdutoPA().bindBidirectional("aliquotaPis", this.aliquotaPIS.numberProperty(),BigDecimal.class);
    
    this.getProdutoPA().bindBidirectional("codigoBarraBalanca", this.barrasPorBalanca.selectedProperty());
    this.getProdutoPA().bindBidirectional("layoutEtiquetaBalanca", this.layoutEtiqueta.valueProperty(),LayoutEtiquetaBalanca.class);
    this.getProdutoPA().bindBidirectional("saldo", this.saldo.numberProperty(),BigDecimal.class);
    
    this.getProdutoPA().bindBidirectional("beneficioFiscal", this.getBeneficioFiscal().valueProperty(),TipoBeneficioFiscal.class);
    this.getProdutoPA().bindBidirectional("codigoBeneficioFiscalUF", this.codigoBeneficioFiscal.textProperty());
    
    this.getProdutoPA().bindBidirectional("cest", this.cest.textProperty());
    
    // Colour and size are edited on the marketplace tab but stored on this product.
    this.getProdutoPA().bindBidirectional("cor", this.produtoMarketPlaceController.getCor().textProperty());
    this.getProdutoPA().bindBidirectional("tamanho", this.produtoMarketPlaceController.getTamanho().textProperty());

  }

  /**
   * Shows a product. It resets the client filter and every tax combo. For a non-null product it
   * then binds the fields, restores the lookups and tax selections, loads the CST rows and starts
   * the tab reloads. A null argument only clears and focuses the description.
   */
  @Override
  public void selectTableRow(Object object) {

    // Clears the client filter so the new product's movements are not narrowed by a client picked
    // for the previous one.
    this.lookupCadastro.reloadCadastroClienteDetails(null);

    // Clearing first means no selection from the previous product survives when the new product's
    // stored code matches no item.
    this.classSaida.getSelectionModel().clearSelection();
    this.classEntrada.getSelectionModel().clearSelection();
    this.classOrigem.getSelectionModel().clearSelection();

    this.modalidadeBcIcms.getSelectionModel().clearSelection();
    this.modalidadeBcIcmsSt.getSelectionModel().clearSelection();

    this.classTrib.getSelectionModel().clearSelection();
    this.classTribNaoContrib.getSelectionModel().clearSelection();
    this.comboIPIEntrada.getSelectionModel().clearSelection();
    this.comboIPISaida.getSelectionModel().clearSelection();

    this.comboCofins.getSelectionModel().clearSelection();
    this.comboPis.getSelectionModel().clearSelection();

    this.indicadorExigibilidade.getSelectionModel().clearSelection();

    this.aliquotaNormal.getSelectionModel().clearSelection();
    this.aliquotaDiferido.getSelectionModel().clearSelection();
    this.aliquotaReducaoSaida.getSelectionModel().clearSelection();
    this.tabelaReducaoEntrada.getSelectionModel().clearSelection();

    this.aliquotaISSQN.getSelectionModel().clearSelection();
    this.aliquotaFUNRURAL.getSelectionModel().clearSelection();
    this.aliquotaIRRF.getSelectionModel().clearSelection();
    System.out.println(this.classOrigem);
    
    
    if (object != null) {
      
      this.setProdutoBean((FatProduto) object);

      // A stored product (id above zero, with a null id counted as zero) is bound through
      // getPrecoPadrao's result; a new product is bound as it is.
      if (ObjectUtils.defaultIfNull(this.produtoBean.getId(), 0) > 0)
        this.getProdutoPA().setBean(queryService.getPrecoPadrao(MainWindow.PARAMETERS, this.produtoBean));
      else
        this.getProdutoPA().setBean(this.produtoBean);
      
      // Writes the summary of id, balance, prices and replacement cost into the price tab's label.
      this.produtoLabel(produtoBean, this.produtoPrecoController.getProdutoDetails());

      // Each reload shows the relation and also stores it in the bean again.
      this.reloadGrupoDetails(this.produtoBean.getFatGrupoprodutos());
      this.reloadMarcaDetails(this.produtoBean.getFatMarca());
      this.reloadTabelaMedidasDetails(this.produtoBean.getFatTabelaMedida());
      this.reloadClassGerencialDetails(this.produtoBean.getClassificacaoGerencial());
      
      // Only a product that has a parent calls the marketplace lookup, and the parent is passed
      // wrapped in an Optional.
      Optional<FatProduto> produtoPai = Optional.ofNullable(this.produtoBean.getProdutoPai());
      if (produtoPai.isPresent()) {
        this.produtoMarketPlaceController.getLookupProduto().reloadProdutoDetails(produtoPai);
      }

      // Firing an ActionEvent runs onClassificacaoTIPIAction, which resolves the stored code and
      // fills the NCM label. A non-blank code that is neither found nor numeric opens the NCM
      // lookup with that text.
      this.classificacaoTIPI.setText(produtoBean.getClasstipiCodigonbm());
      this.classificacaoTIPI.fireEvent(new ActionEvent());
      

      // Fiscal classes are matched by id without regard to case. A null stored id matches nothing,
      // since equalsIgnoreCase(null) is false, and the combo stays empty.
      this.classSaida.getSelectionModel().select(this.classFiscals.parallelStream().filter(
          val -> val.getId().equalsIgnoreCase(this.produtoBean.getClassfiscalId())).findFirst().orElse(null));
      
      this.classEntrada.getSelectionModel().select(this.classFiscals.parallelStream().filter(
          val -> val.getId().equalsIgnoreCase(this.produtoBean.getClassfiscalEntradaId())).findFirst().orElse(null));
      
      // CSTs are matched by getJkaw3Cod against the stored code.
      this.classTrib.getSelectionModel().select(this.classTrib.getItems().stream().filter(
          val -> val.getJkaw3Cod().equalsIgnoreCase(this.produtoBean.getClasstributariaId())).findFirst().orElse(null));

      this.classTribNaoContrib.getSelectionModel().select(this.classTribNaoContrib.getItems().stream().filter(
          val -> val.getJkaw3Cod().equalsIgnoreCase(this.produtoBean.getClasstributariaNaoContribuinteId())).findFirst().orElse(null));

      // The same leading zero that actionSave adds is added here before comparing.
      this.classOrigem.getSelectionModel()
                      .select(this.getClassOrigem().getItems().stream()
                                  .filter(val -> ("0"+val.getCodigo()).equalsIgnoreCase(this.produtoBean.getClassorigemId()))
                                  .findFirst()
                                  .orElse(null));
      
          
      
      this.modalidadeBcIcms.getSelectionModel()
                          .select(this.modalidadeBcIcms.getItems().stream()
                                  .filter(val -> val.getCodigo().equalsIgnoreCase(this.produtoBean.getModalidadeBcIcms()))
                                  .findFirst()
                                  .orElse(null));
      
      this.modalidadeBcIcmsSt.getSelectionModel()
                          .select(this.modalidadeBcIcmsSt.getItems().stream()
                                  .filter(val -> val.getCodigo().equalsIgnoreCase(this.produtoBean.getModalidadeBcIcmsSt()))
                                  .findFirst()
                                  .orElse(null));
      
      this.comboIPIEntrada.getSelectionModel().select(this.comboIPIEntrada.getItems().stream().filter(
          val -> val.getCodigo().equalsIgnoreCase(this.produtoBean.getCstIpiEntrada())).findFirst().orElse(null));

      this.comboIPISaida.getSelectionModel().select(this.comboIPISaida.getItems().stream().filter(
          val -> val.getCodigo().equalsIgnoreCase(this.produtoBean.getCstIpiSaida())).findFirst().orElse(null));

      this.comboCofins.getSelectionModel().select(this.comboCofins.getItems().stream().filter(
          val -> val.getCodigo().equalsIgnoreCase(this.produtoBean.getCstCofins())).findFirst().orElse(null));

      this.comboPis.getSelectionModel().select(this.comboPis.getItems().stream().filter(
          val -> val.getCodigo().equalsIgnoreCase(this.produtoBean.getCstPis())).findFirst().orElse(null));

      this.indicadorExigibilidade.getSelectionModel().select(this.indicadorExigibilidade.getItems().stream().filter(
          val -> val.getCodigo().equalsIgnoreCase(this.produtoBean.getIndIss())).findFirst().orElse(null));

      // Rate tables are matched with equals on the id; a null stored id matches nothing.
      this.aliquotaNormal.getSelectionModel().select(this.aliquotaNormal.getItems().stream().filter(
          val -> val.getId().equals(this.produtoBean.getAliquotasNormalId())).findFirst().orElse(null));

      this.aliquotaDiferido.getSelectionModel().select(this.aliquotaDiferido.getItems().stream().filter(
          val -> val.getId().equals(this.produtoBean.getAliquotasDiferimentoId())).findFirst().orElse(null));

      this.aliquotaReducaoSaida.getSelectionModel().select(this.aliquotaReducaoSaida.getItems().stream().filter(
          val -> val.getId().equals(this.produtoBean.getAliquotasReducaosId())).findFirst().orElse(null));

      this.tabelaReducaoEntrada.getSelectionModel().select(this.tabelaReducaoEntrada.getItems().stream().filter(
          val -> val.getId().equals(this.produtoBean.getAliquotasReducaoeId())).findFirst().orElse(null));

      this.aliquotaISSQN.getSelectionModel().select(this.aliquotaISSQN.getItems().stream().filter(
          val -> val.getId().equals(this.produtoBean.getAliqissqnId())).findFirst().orElse(null));

      this.aliquotaIRRF.getSelectionModel().select(this.aliquotaIRRF.getItems().stream().filter(
          val -> val.getId().equals(this.produtoBean.getAliqirrfId())).findFirst().orElse(null));

      this.aliquotaFUNRURAL.getSelectionModel().select(this.aliquotaFUNRURAL.getItems().stream().filter(
          val -> val.getId().equals(this.produtoBean.getAliqinssId())).findFirst().orElse(null));

      // CST rows are loaded only for a stored product.
      if (ObjectUtils.defaultIfNull(this.produtoBean.getId(), 0) > 0) {

        List<FatProdutoClassTrib> lista =
            fatProdutoClassTribQueryService.lista(this.produtoBean.getId());

        produtoCstTable.setItems(FXCollections.observableArrayList(lista));
        
        // A first row without an id shows an error about the id column; only the first row is
        // checked.
        Optional<FatProdutoClassTrib> first = lista.stream().findFirst();
        if (first.isPresent() && first.get().getId()==null) {
          
          this.getAlertError(new Exception("ID est\u00e1 nulo , VERIFIQUE SE O ID NO BANCO DE DADOS \u00c9 SERIAL!!!"), "ERRO AO CARREGAR CLASS - TRIBUTARIA", produtoCstTable.getScene().getWindow());
        }
          
      }

      // Resetting the range fires the date listeners, which queue a reload of the first movement
      // page whenever the new date differs from the old one.
      LocalDate now = LocalDate.now();

      this.dataInicialMovto.setLocalDate(now.minusYears(1));
      this.dataFinalMovto.setLocalDate(now);

      // This thread and the price thread only queue runLater work, so the movement and price
      // queries themselves run on the FX thread.
      new Thread(() -> this
          .selectMovto(PageRequest.of(0, this.pageSizeMovto))).start();

      // After the prices are queued, editing starts on the first price if the price tab is already
      // selected.
      new Thread(() -> {
        this.reloadProdutoPrecos();
        if (this.getTabPaneEditar().getSelectionModel().isSelected(1))
          this.editFirstPreco();
      }).start();

      // Lots, marketplace specifications and attachments each reload on their own thread;
      // attachments queue their update with runLater.
      new Thread(() -> this.produtoLoteController.reloadLotes()).start();
      new Thread(() -> this.produtoMarketPlaceController.reloadSpecs()).start();
      new Thread(() -> this.reloadProdutoAnexo()).start();
      // Rebuilds produtoPA over produtoBean, so after a load the form is bound to produtoBean
      // itself, not to the getPrecoPadrao result set above.
      this.setUpTextFieldBindings();

    }

    this.descricao.requestFocus();
    // caret at the end of the text, or -1 when there is no text
    this.descricao.positionCaret(Try.ofFailable(() -> this.descricao.getText().length()).orElse(-1));

  }

  /**
   * Opens the launch screen for the selected movement in a new window owned by this form and kept
   * on top. The movement is read before runLater, and the launch controller is fetched from the
   * Spring context by name.
   */
  public void editarLcto() {

    FatProdutoMovto fatProdutoMovto = tableProdutoMovto.getSelectionModel().getSelectedItem();

    Platform.runLater(
            () -> {
              LancamentoController lancamentoController =
                      StartMainWindow.SPRING_CONTEXT.getBean("lancamentoController", LancamentoController.class);

              try {
                System.out.println(
                        "(lancamentoController.getScrollPane().getScene().getWindow().isShowing())>"
                                + lancamentoController
                                .getBtnSave()
                                .getScene()
                                .getWindow()
                                .isShowing());
              } catch (Exception e) {
                e.printStackTrace();
              }

              MainWindow mainWindow =
                      StartMainWindow.SPRING_CONTEXT.getBean("mainWindow", MainWindow.class);

              final Stage stage = new Stage();

              // once shown, select the movement in the launch window's table
              stage.addEventHandler(
                      WindowEvent.WINDOW_SHOWN,
                      windowEvent -> {
                        // When the window is shown, the movement is selected in the first
                        // TableView found directly in the scroll pane's AnchorPane content. If
                        // there is no such table, nothing is selected.
                        if (((AnchorPane) lancamentoController.getScrollPane().getContent()).getChildren().stream()
                                .filter(TableView.class::isInstance)
                                .count()
                                > 0) {
                          ((TableView)
                                  ((AnchorPane) lancamentoController.getScrollPane().getContent()).getChildren().stream()
                                          .filter(TableView.class::isInstance)
                                          .findFirst()
                                          .get())
                                  .getSelectionModel()
                                  .select(fatProdutoMovto);
                        }
                      });

              final Scene scene =
                      MainWindow.loadFXScene(
                              lancamentoController,
                              false);

              stage.setTitle(
                      Arrays.asList(
                              new String[] {
                                      ""
                              })
                              .stream()
                              .findFirst()
                              .orElse("ZALRALIA"));
              stage.getIcons().add(new Image("images/jkx-48.png"));
              // Kept above other windows and owned by the window of the movement pagination.
              stage.setAlwaysOnTop(true);
              stage.initOwner(getMovtoPagination().getScene().getWindow());
              stage.setScene(scene);
              stage.centerOnScreen();
              stage.setOnShown(
                      windowEvent -> {
                      });

              // Ctrl+Space moves to the next tab
              stage.addEventHandler(
                      KeyEvent.KEY_RELEASED,
                      keyEvent -> {
                        if (keyEvent.getCode().equals(KeyCode.SPACE) && keyEvent.isControlDown()) {
                          ((TabPane) lancamentoController.getScrollPane().getContent())
                                  .getSelectionModel()
                                  .selectNext();
                        }
                      });

              // Hands the stage, its controller and the close title and question to the inherited
              // close handling, then shows the window.
              closeStage(stage, lancamentoController, "FECHAR LANÇAMENTO", "Fechar Lançamento?");
              stage.show();
            });
 }
  public void consistirLcto() {
    tableProdutoMovto.getSelectionModel().getSelectedItem();
  }

  /**
   * Reloads the price rows on the FX thread, only for a stored product, leaving out table numbers
   * 1001 to 1005 inclusive. Tables 1000 and 1006 are shown; 1003 is not.
   */
  public void reloadProdutoPrecos() {
    Platform.runLater(() -> {
    if (ObjectUtils.defaultIfNull(produtoBean.getId(), 0) > 0) {
      produtoPrecoController
          .getTableProdutoPreco1()
          .setItems(
              FXCollections.observableArrayList(
                  fatProdutoPrecoQueryService.findByProdutoId(produtoBean.getId()).stream()
                      .filter(
                          fatProdutoPreco ->
                              fatProdutoPreco.getPk().getTabela() < 1001
                                  || fatProdutoPreco.getPk().getTabela() > 1005)
                      .collect(Collectors.toList())));
    }
    });
  }

  /**
   * Reloads the attachment list on the FX thread for a stored product; for a new product the table
   * is left as it is.
   */
  public void reloadProdutoAnexo() {
    Platform.runLater(() -> {
    if (ObjectUtils.defaultIfNull(produtoBean.getId(), 0) > 0) {
      getTableProdutoAnexo()
          .setItems(FXCollections.observableArrayList(fatProdutoAnexoQueryService.lista(produtoBean)));
    }
    });
  }

  @Override
  public void actionSelectedTabEdit() {}

  @Override
  public void actionSelectedTabList() {}

  @Override
  public <T> TableView<T> getTable() {
    return null;
  }

  @Override
  public void selectSearchPage(PageRequest pageRequest, String search) {}

  @Override
  public void actionInsert() {}

  /**
   * Deletes the selected state row after confirmation. With no row selected, an error dialog
   * appears and nothing is deleted.
   */
  @FXML
  void actionDeleteCst() {
    FatProdutoClassTrib fatProdutoClassTrib =
        getProdutoCstTable().getSelectionModel().getSelectedItem();
    if (fatProdutoClassTrib == null) {
      Alert alert =
          getAlert(
              Alert.AlertType.ERROR,
              "A T E N Ç Ã O!",
              "Não foi possível Deletar!",
              "Nenhum Item selecionado!\n verifique!!!");
      alert.initOwner(btnSave.getScene().getWindow());
      alert.showAndWait();
      return;
    }

    // A row without a state shows a blank item line instead of failing.
    Alert alert =
        getAlert(
            Alert.AlertType.CONFIRMATION,
            "Excluir Item!",
            "Deseja realmente excluir?",
            " item:\n" + Try.ofFailable(() -> fatProdutoClassTrib.getUf().getDescricao()).orElse(""));
    alert.initOwner(getParent());
    // Application-modal, so no other window takes input until the user answers.
    alert.initModality(Modality.APPLICATION_MODAL);

    Optional<ButtonType> buttonType = alert.showAndWait();
    if (buttonType.isPresent() && buttonType.get().equals(ButtonType.YES)) {
      // The row leaves the table only after the repository delete succeeds. If the delete throws,
      // an error is shown and the row stays in the table.
      try {
        fatProdutoClassTribRepository.delete(fatProdutoClassTrib);
        getProdutoCstTable().getItems().remove(fatProdutoClassTrib);
      } catch (Exception e) {
        e.printStackTrace();
        getAlertError(e, "ERRO AO EXCLUIR CLASS - TRIBUTARIA", getProdutoCstTable().getScene().getWindow());
      }
    }

    // Refreshes the table whether or not anything was deleted.
    getProdutoCstTable().refresh();
  }

  /**
   * Reflective action of the copy-price lookup, shown over the form's window. It must stay public
   * with no parameters.
   */
  @FXML
  public void actionCopyProdutoPreco() {

    showModal(
        (Parent) produtoLookupControllerCopyPreco.getFxmlLoader().getRoot(),
        "Pesquisar Produto",
        anchorPane.getScene().getWindow());
  }


  /**
   * Adds a state row after four checks: a state is chosen, that state is not already in the table,
   * and both CSTs are chosen. Each failed check shows its own error and adds nothing.
   */
  @FXML
  void actionInsertCst() {

    DFUnidadeFederativa selectedItem = getEstado().getSelectionModel().selectedItemProperty().get();

    if (selectedItem == null) {
      Alert alert =
          getAlert(
              Alert.AlertType.ERROR,
              "A T E N Ç Ã O!",
              "Não foi possível Incluir!",
              "Nenhum estado selecionado!\n verifique!!!");
      alert.initOwner(btnSave.getScene().getWindow());
      alert.showAndWait();
      return;

    } else {
      // States are compared with equals on the UF value. Choosing a state already present, for
      // example SP twice, reports it by its code and upper-cased name.
      if (getProdutoCstTable().getItems().stream().filter(val -> val.getUf().equals(selectedItem)).findAny().isPresent()) {
        Alert alert =
            getAlert(
                Alert.AlertType.ERROR,
                "A T E N Ç Ã O!",
                "Não foi possível Incluir!",
                "Estado: "
                    .concat(
                        (selectedItem
                            .getCodigo()
                            .concat(" - ")
                            .concat(selectedItem.getDescricao().toUpperCase())
                            .concat(" já incluso!\n verifique!!!"))));
        alert.initOwner(btnSave.getScene().getWindow());
        alert.showAndWait();
        return;
      }
    }

    CST_ICMS cstIcms = getCstEstado().getSelectionModel().getSelectedItem();

    if (cstIcms == null) {
      Alert alert =
          getAlert(
              Alert.AlertType.ERROR,
              "A T E N Ç Ã O!",
              "Não foi possível Incluir!",
              "Nenhum CST selecionado!\n verifique!!!");
      alert.initOwner(btnSave.getScene().getWindow());
      alert.showAndWait();
      return;
    }

    CST_ICMS cstIcmsNaoContrib = getCstEstadoNaoContrib().getSelectionModel().getSelectedItem();
    if (cstIcmsNaoContrib == null) {
      Alert alert =
          getAlert(
              Alert.AlertType.ERROR,
              "A T E N Ç Ã O!",
              "Não foi possível Incluir!",
              "Nenhum CST ñ Contrib. selecionado!\n verifique!!!");
      alert.initOwner(btnSave.getScene().getWindow());
      alert.showAndWait();
      return;
    }

    // The new row points to produtoBean and holds both CSTs as getJkaw3Cod values.
    FatProdutoClassTrib fatProdutoClassTrib = new FatProdutoClassTrib();
    fatProdutoClassTrib.setFatProduto(this.produtoBean);
    fatProdutoClassTrib.setUf(selectedItem);
    fatProdutoClassTrib.setClasstributariaId(cstIcms.getJkaw3Cod());
    fatProdutoClassTrib.setClasstributariaNaoContribuinteId(cstIcmsNaoContrib.getJkaw3Cod());

      try {
          // The row is saved now only for a stored product; otherwise it waits in the table until
          // actionSave's saveAll. A save error shows a dialog, and the row is not added.
          if (ObjectUtils.defaultIfNull(produtoBean.getId(), 0) > 0) {
              fatProdutoClassTrib = fatProdutoClassTribRepository.saveAndFlush(fatProdutoClassTrib);
          }
      } catch (Exception e) {
          getAlertError(e, "ERRO AO INCLUIR CLASS - TRIBUTARIA", this.getProdutoCstTable().getScene().getWindow());
          return;
      }

    // For a stored product, the object added is the one saveAndFlush returned.
    getProdutoCstTable()
            .getItems()
            .add(fatProdutoClassTrib);

      getProdutoCstTable().refresh();


  }

  @FXML
  void actionInsertFatUnidade() {
  }

  /**
   * Sets up the attachment columns: the id as an integer, the photo flag as a checkbox, the remark
   * as editable text and the file name from the linked CadArquivo.
   */
  public void configureAnexoTable() {
    //Id
    anexoIdColumn.setCellValueFactory(new PropertyValueFactory("id"));
    // Integer cells parse typed ids with IntegerStringConverter.
    anexoIdColumn.setCellFactory(TextFieldTableCell.forTableColumn(new IntegerStringConverter()));
    anexoIdColumn.setOnEditCommit(
            (TableColumn.CellEditEvent<FatProdutoAnexo, Integer> event) -> {
            });

    //FOTO
    anexoFotoProdutoColumn.setEditable(true);
    anexoFotoProdutoColumn.setCellValueFactory(
            new Callback<TableColumn.CellDataFeatures<FatProdutoAnexo, Boolean>,
                    ObservableValue<Boolean>>() {
              @Override
              public ObservableValue<Boolean> call(
                      TableColumn.CellDataFeatures<FatProdutoAnexo, Boolean> f) {
                return new SimpleBooleanProperty(f.getValue().isFotoProduto());
              }
            });

    anexoFotoProdutoColumn.setCellValueFactory(
            new Callback<TableColumn.CellDataFeatures<FatProdutoAnexo, Boolean>,
                    ObservableValue<Boolean>>() {
              @Override
              public ObservableValue<Boolean> call(
                      TableColumn.CellDataFeatures<FatProdutoAnexo, Boolean> param) {
                return new SimpleBooleanProperty(param.getValue().isFotoProduto());
              }
            });

    // Checkbox cells show the value the cell value factory returns for each row.
    anexoFotoProdutoColumn.setCellFactory(CheckBoxTableCell.forTableColumn(anexoFotoProdutoColumn));
    anexoFotoProdutoColumn.setOnEditCommit(
            (TableColumn.CellEditEvent<FatProdutoAnexo, Boolean> event) -> {
            });

    // OBSERVAÇÃO
    anexoObsColumn.setCellValueFactory(new PropertyValueFactory("observacao"));
    // Remark edits go to updateAnexoObservacao, which sets the text on the row's attachment
    // object.
    anexoObsColumn.setCellFactory(TextFieldTableCell.forTableColumn());
    anexoObsColumn.setOnEditCommit(ProdutoEditController::updateAnexoObservacao);

    // ANEXO
    anexoNomeColumn.setCellValueFactory(
            (TableColumn.CellDataFeatures<FatProdutoAnexo, String> val) ->
                    new SimpleStringProperty(val.getValue().getCadArquivo().getNome()));
    anexoNomeColumn.setCellFactory(TextFieldTableCell.forTableColumn());
  }


  /**
   * Deletes the selected attachment after confirmation and reloads the list. With no selection it
   * does nothing.
   */
  @FXML
  void actionDeleteAnexo() {
    FatProdutoAnexo fatProdutoAnexo = getTableProdutoAnexo().getSelectionModel().getSelectedItem();
    if (fatProdutoAnexo == null) {
      return;
    }

    Alert alert =
        getAlert(
            Alert.AlertType.CONFIRMATION,
            "Deletar Anexo",
            "Deseja realmente deletar: ?",
            " Deletar: " + fatProdutoAnexo.getCadArquivo().getNome());
    alert.initOwner(getParent());
    alert.initModality(Modality.APPLICATION_MODAL);

    Optional<ButtonType> buttonType = alert.showAndWait();
    if (buttonType.isPresent() && buttonType.get().equals(ButtonType.YES)) {
      fatProdutoAnexoCommandService.delete(fatProdutoAnexo.getId());
      this.reloadProdutoAnexo();
    }
  }

  /**
   * Lets the user pick a file, remembers its folder in the saved defaults, stores the file under
   * the current product id and reloads the list. A cancelled dialog changes nothing.
   */
  @FXML
  void actionInsertAnexo() {
    Properties properties = loadDefaults();

    FileChooser fileChooser = new FileChooser();
    fileChooser.setTitle("Selecione um anexo");
    // The remembered folder comes from default.path, with the home folder as fallback; the Try
    // also covers a failure while reading it.
    File selectedDirectory =
        Try.ofFailable(() -> new File(properties.getProperty("default.path", System.getProperty("user.home"))))
            .orElse(new File(System.getProperty("user.home")));

    // A remembered folder that no longer exists, or is not a folder, falls back to the home
    // folder.
    fileChooser.setInitialDirectory(
        selectedDirectory != null && selectedDirectory.isDirectory()
            ? selectedDirectory
            : new File(System.getProperty("user.home")));

    // The first filter lists common image and document types, with PDF, DOC and XLS also in upper
    // case; the second allows any file.
    fileChooser
        .getExtensionFilters()
        .addAll(
            new FileChooser.ExtensionFilter(
                "BMP,PNG,JPG,JPEG,GIF,PDF,DOC,XLS", "*.bmp", "*.png", "*.jpg", "*.jpeg", "*.gif", "*.pdf", "*.doc", "*.xls", "*.PDF", "*.DOC", "*.XLS"),
            new FileChooser.ExtensionFilter("Todos arquivos", "*.*"));

    File selectedFile = fileChooser.showOpenDialog(getParent());
    if (selectedFile != null) {
      // Stores the folder of the chosen file, so /home/u/docs/nota.pdf stores /home/u/docs.
      properties.setProperty(
          "default.path",
          FilenameUtils.getFullPathNoEndSeparator(selectedFile.getAbsolutePath()));
      saveDefaults(properties);
      fatProdutoAnexoCommandService.saveFile(selectedFile, produtoBean.getId());
      this.reloadProdutoAnexo();
    }
  }

  /**
   * Writes the selected attachment's bytes to a temporary file, minimizes this window and opens
   * the file. With no selection it does nothing.
   */
  @FXML
  void actionOpenAnexo() throws IOException {
     FatProdutoAnexo fatProdutoAnexo = getTableProdutoAnexo().getSelectionModel().getSelectedItem();
    if (fatProdutoAnexo == null) {
      return;
    }

    // The temporary path is getTmpPath, then a random UUID, then the file name, with no separator
    // added. getTmpPath must therefore end with a separator: with /tmp/ and nota.pdf the file is
    // /tmp/<uuid>nota.pdf.
    File tmpFile = new File(infokaw.getTmpPath() + UUID.randomUUID() + fatProdutoAnexo.getCadArquivo().getNome());
    System.out.println("ANEXO " + tmpFile);
    FileUtils.writeByteArrayToFile(
        tmpFile,
        fatProdutoAnexo.getCadArquivo().getArquivo());

    this.minimize();
    openAnexo(tmpFile);
  }

  /**
   * Copies the file into the user's home folder under its own name, unless it already is that
   * file, then opens the copy on the AWT event thread. Desktop actions are tried in the order
   * open, browse, mail and print, and a message is shown when none is supported. SneakyThrows lets
   * checked I/O errors from the copy escape unchecked.
   */
  @SneakyThrows
  public static void openAnexo(File tmpFile) {

    File fileDest = new File(System.getProperty("user.home") + File.separator + tmpFile.getName());

    // Comparing canonical paths stops the same file, written two different ways, from being copied
    // onto itself.
    if (!tmpFile.getCanonicalPath().equals(fileDest.getCanonicalPath())) {
      if (!fileDest.exists()) {
        FileUtils.touch(fileDest);
      }
      FileUtils.copyFile(tmpFile, fileDest);
    }

    // The desktop calls run through SwingUtilities.invokeLater, on the AWT event thread, not the
    // FX thread.
    SwingUtilities.invokeLater(
        () -> {
          try {
            if (Desktop.isDesktopSupported()) {
              if (Desktop.getDesktop().isSupported(java.awt.Desktop.Action.OPEN)) {
                Desktop.getDesktop().open(fileDest.getAbsoluteFile());
              } else if (Desktop.getDesktop().isSupported(java.awt.Desktop.Action.BROWSE)) {
                Desktop.getDesktop().browse(fileDest.getAbsoluteFile().toURI());
              } else if (Desktop.getDesktop().isSupported(java.awt.Desktop.Action.MAIL)) {
                Desktop.getDesktop().mail(new URI("mailto", fileDest.getAbsolutePath(), null));
              } else if (Desktop.getDesktop().isSupported(java.awt.Desktop.Action.PRINT)) {
                Desktop.getDesktop().print(fileDest.getAbsoluteFile());
              } else {
                infokaw.mensagem(
                    "Arquivo:"
                        + fileDest.getAbsolutePath()
                        + "\n \n O anexo foi restaurado na pasta "
                        + infokaw.getTmpPath());
              }
            } else {
              infokaw.mensagem(
                  "Arquivo:"
                      + fileDest.getAbsolutePath()
                      + "\n \n O anexo foi restaurado na pasta "
                      + infokaw.getTmpPath());
            }
          } catch (DataSetException dse) {
            infokaw.mensException(dse, dse.getMessage());
            dse.printStackTrace();

            infokaw.mensException(dse, dse.getMessage());
          } catch (Exception dse) {
            infokaw.mensException(dse, dse.getMessage());
            dse.printStackTrace();

            infokaw.mensException(dse, dse.getMessage());
          }
        });
  }



  /**
   * Opens the price maintenance modal for the current product. Only a super user gets it; anyone
   * else sees an access error.
   */
  @FXML
  public void actionManutencaoPreco() {

    if (MainWindow.USUARIO.isSuperUsuario()) {

      FatProduto selectedItem = this.produtoBean;
      // Before reloadDefaults runs, the product id is written to
      // ManutencaoPrecoController.produtoSelected in the saved defaults and fatDoctoC is cleared.
      if (selectedItem != null && selectedItem.getId() != null) {
        Properties properties = loadDefaults();
        properties.setProperty(
                "ManutencaoPrecoController.produtoSelected",
                Try.ofFailable(() -> selectedItem.getId() + "").orElse(""));
        properties.setProperty("ManutencaoPrecoController.fatDoctoC", "");

        saveDefaults(properties);
      }

      // Reloads the maintenance screen's defaults and resets its sale price input to zero.
      getManutencaoPrecoController().reloadDefaults();
      getManutencaoPrecoController()
              .getValorPrecoVendaInput()
              .setNumber(BigDecimal.ZERO);

      Stage editarPreco =
              getModal(
                      (Parent) getManutencaoPrecoController().getFxmlLoader().getRoot(),
                      "Manutenção de Preço!!!",
                      btnInsertAnexo.getScene().getWindow());

      // The close request is consumed. The handler writes the product id to both defaults keys and
      // then closes the stage directly.
      editarPreco
              .getScene()
              .getWindow()
              .addEventFilter(
                      WindowEvent.WINDOW_CLOSE_REQUEST,
                      windowEvent -> {
                        windowEvent.consume();
                        if (selectedItem != null && selectedItem.getId() != null) {

                          Properties properties = loadDefaults();
                          properties.setProperty(
                                  "ManutencaoPrecoController.produtoSelected", selectedItem.getId() + "");
                          properties.setProperty(
                                  "ManutencaoPrecoController.fatDoctoC", selectedItem.getId() + "");
                          saveDefaults(properties);
                        }
                        ((Stage) windowEvent.getSource()).close();
                      });
      editarPreco.setAlwaysOnTop(true);
      editarPreco.centerOnScreen();

      // Blocks until the maintenance window is closed.
      editarPreco.showAndWait();
    } else {
      Alert alert =
              getAlert(
                      Alert.AlertType.ERROR,
                      "ATUALIZAÇAO DE PREÇOS ",
                      "A T E N Ç Ã O !",
                      "Usuário não tem  acesso a essa Opção.\n \n");
      alert.initModality(Modality.WINDOW_MODAL);
      alert.initOwner(anchorPane.getScene().getWindow());
      alert.showAndWait();
    }
  }

	
	
	// Shows the product's id, description, stock balance, prices and replacement cost in the given label
	public void produtoLabel(FatProduto produtoBean, Label produtoDetails) {
		// Built as a TextFlow set as the label's graphic, so each part can have its own colour.
		TextFlow textFlow = new TextFlow();
		String family = "Helvetica";
		double size = 12;
		String productName = "";
		Text text1 = new Text(productName);
		text1.setFill(Color.BLACK);
		// A null balance, or a failure reading it, counts as zero.
		BigDecimal saldo = Try.ofFailable(() -> ObjectUtils.defaultIfNull(produtoBean.getSaldo(), BigDecimal.ZERO)).orElse(BigDecimal.ZERO);
    // The id is padded with zeros to five digits, and the description is trimmed and cut to 35
    // characters. Id 42 shows as 00042, and a longer description keeps 32 characters plus "...".
    Text text2 =
        new Text(" << "
            + StringUtils.leftPad(produtoBean.getId() + "", 5, "0")
            + " - "
            + StringUtils.abbreviate(
                StringUtils.trim(produtoBean.getDescricao()), 35)
            + " -  SALDO: ");
		text2.setFill(Color.BLUE);
		text2.setFont(Font.font(family, FontWeight.BOLD, size));
		// Formatted with the first section of the quantity mask, the part before the first
		// semicolon. A negative balance is red; any other is blue.
		Text text3 = new Text(MaskFieldUtil.getBigDecimalFormated(MainWindow.PARAMETERS.getFatMaskQtde().split(";")[0], saldo));
		text3.setFill(saldo.compareTo(BigDecimal.ZERO) < 0 ? Color.RED : Color.BLUE);
		text3.setFont(Font.font(family, FontWeight.BOLD, size));
    BigDecimal custo = (BigDecimal)
        ObjectUtils.defaultIfNull(produtoBean.getCustoReposicao(), BigDecimal.ZERO);
		// Both prices default to zero when null and use the first section of the value mask.
		Text text4 = new Text("  PREÇOS: " + MaskFieldUtil.getBigDecimalFormated(MainWindow.PARAMETERS.getFatMaskValor().split(";")[0], ObjectUtils.defaultIfNull(produtoBean.getPreco(), BigDecimal.ZERO))
            + "   " + MaskFieldUtil.getBigDecimalFormated(MainWindow.PARAMETERS.getFatMaskValor().split(";")[0], ObjectUtils.defaultIfNull(produtoBean.getPreco2(), BigDecimal.ZERO))
            + "   CUSTO REPOSIÇÃO: ");
		text4.setFill(Color.BLUE);
		text4.setFont(Font.font(family, FontWeight.BOLD, size));
		Text textCusto = new Text(MaskFieldUtil.getBigDecimalFormated(MainWindow.PARAMETERS.getFatMaskValor().split(";")[0], custo));
		// A negative replacement cost is shown in red.
		textCusto.setFill(custo.compareTo(BigDecimal.ZERO) < 0 ? Color.RED : Color.BLUE);
		textCusto.setFont(Font.font(family, FontWeight.BOLD, size));
    Text textfinal = new Text(" >>");
		textfinal.setFill(Color.BLUE);
		textfinal.setFont(Font.font(family, FontWeight.BOLD, size));

		textFlow.getChildren().addAll(text1, text2, text3, text4, textCusto, textfinal);
		// The text is cleared so only the graphic shows.
		produtoDetails.setText("");
		produtoDetails.setGraphic(textFlow);
	}

	@Override
	public String getUuid() {
		return uuid;
	}

  public ProdutoPrecoController getProdutoPrecoController() {
		return produtoPrecoController;
	}

  public ProdutoLoteController getProdutoLoteController() {
		return produtoLoteController;
	}

  public ProdutoMarketPlaceController getProdutoMarketPlaceController() {
		return produtoMarketPlaceController;
	}

  public FatProdutoQueryService getQueryService() {
		return queryService;
	}

	public FatProdutoCommandService getCommandService() {
		return commandService;
	}

  public CadFilialQueryService getCadFilialQueryService() {
		return cadFilialQueryService;
	}

  public FatProdutoLoteQueryService getFatProdutoLoteQueryService() {
		return fatProdutoLoteQueryService;
	}

  public FatProdutoLoteCommandService getFatProdutoLoteCommandService() {
		return fatProdutoLoteCommandService;
	}

  public FatProdutoLoteRepository getFatProdutoLoteRepository() {
		return fatProdutoLoteRepository;
	}

  public FatUnmedidaRepository getFatUnmedidaRepository() {
		return fatUnmedidaRepository;
	}

	public TextField getId() {
		return id;
	}

	public TextField getCodigo() {
		return codigo;
	}

	public TextField getDescricao() {
		return descricao;
	}

	public CheckBox getDesativado() {
		return desativado;
	}

	public ComboBoxAutoComplete<String> getTipo() {
		return tipo;
	}

	public TextField getReferencia() {
		return referencia;
	}

	public Label getLookupGrupo() {
		return lookupGrupo;
	}

	public TextField getMarca() {
		return marca;
	}

	public TextField getGrupo() {
		return grupo;
	}

	public Label getLookupMarca() {
		return lookupMarca;
	}

	public TextField getTabelaMedidas() {
		return tabelaMedidas;
	}

	public Label getLookupTabelaMedidas() {
		return lookupTabelaMedidas;
	}

	public ComboBoxAutoComplete<CadFilial> getFilialComboBox() {
		return filialComboBox;
	}

	public ComboBoxAutoComplete<FatUnmedida> getUnidade1() {
		return unidade1;
	}

	public ComboBoxAutoComplete<FatUnmedida> getUnidade2() {
		return unidade2;
	}

	public ComboBoxAutoComplete<FatUnmedida> getUnidade3() {
		return unidade3;
	}

	public ComboBoxAutoComplete<FatUnmedida> getUnidade4() {
		return unidade4;
	}

	public ComboBoxAutoComplete<FatUnmedida> getUnidadePadrao() {
		return unidadePadrao;
	}

	public TextField getCodigoBarra1() {
		return codigoBarra1;
	}

	public TextField getCodigoBarra2() {
		return codigoBarra2;
	}

	public TextField getCodigoBarra3() {
		return codigoBarra3;
	}

	public TextField getCodigoBarra4() {
		return codigoBarra4;
	}

	public TextField getClassGerencial() {
		return classGerencial;
	}

	public Label getLookupClassGerencial() {
		return lookupClassGerencial;
	}

	public BigDecimalField getPesoBruto() {
		return pesoBruto;
	}

	public BigDecimalField getPesoLiquido() {
		return pesoLiquido;
	}

	public BigDecimalField getPesoVolume() {
		return pesoVolume;
	}

	public BigDecimalField getEstoqueMinimo() {
		return estoqueMinimo;
	}

	public BigDecimalField getEstoqueMaximo() {
		return estoqueMaximo;
	}

	public BigDecimalField getAltura() {
		return altura;
	}

	public BigDecimalField getLargura() {
		return largura;
	}

	public BigDecimalField getComprimento() {
		return comprimento;
	}

	public TextField getComplemento() {
		return complemento;
	}

	public BigDecimalField getFator1() {
		return fator1;
	}

	public BigDecimalField getFator2() {
		return fator2;
	}

	public BigDecimalField getFator3() {
		return fator3;
	}

	public BigDecimalLabel getSaldo() {
		return saldo;
	}

	public TextArea getDadosAdicionais() {
		return dadosAdicionais;
	}

	public CheckBox getBarrasPorBalanca() {
		return barrasPorBalanca;
	}

	public ComboBoxAutoComplete<LayoutEtiquetaBalanca> getLayoutEtiqueta() {
		return layoutEtiqueta;
	}

	public TextField getLocalizacao() {
		return localizacao;
	}

	public ComboBoxAutoComplete<NFOrigem> getClassOrigem() {
		return classOrigem;
	}

	public ComboBoxAutoComplete<CST_ICMS> getClassTrib() {
		return classTrib;
	}

	public ComboBoxAutoComplete<CST_ICMS> getClassTribNaoContrib() {
		return classTribNaoContrib;
	}

	public ComboBoxAutoComplete<NFNotaInfoItemModalidadeBCICMS> getModalidadeBcIcms() {
		return modalidadeBcIcms;
	}

	public ComboBoxAutoComplete<NFNotaInfoItemModalidadeBCICMSST> getModalidadeBcIcmsSt() {
		return modalidadeBcIcmsSt;
	}

	public ComboBoxAutoComplete<TipoBeneficioFiscal> getBeneficioFiscal() {
		return beneficioFiscal;
	}

	public TextField getCodigoBeneficioFiscal() {
		return codigoBeneficioFiscal;
	}

	public ComboBoxAutoComplete<FatClassFiscal> getClassSaida() {
		return classSaida;
	}

	public ComboBoxAutoComplete<FatClassFiscal> getClassEntrada() {
		return classEntrada;
	}

	public TextField getClassificacaoTIPI() {
		return classificacaoTIPI;
	}

	public Button getBtnLookupClassificacaoTIPI() {
		return btnLookupClassificacaoTIPI;
	}

	public Label getLookupTIPI() {
		return lookupTIPI;
	}

	public TextField getCest() {
		return cest;
	}

	public ComboBoxAutoComplete<FatAliquotas> getAliquotaNormal() {
		return aliquotaNormal;
	}

	public ComboBoxAutoComplete<FatAliqinss> getAliquotaFUNRURAL() {
		return aliquotaFUNRURAL;
	}

	public ComboBoxAutoComplete<FatAliquotas> getAliquotaReducaoSaida() {
		return aliquotaReducaoSaida;
	}

	public ComboBoxAutoComplete<FatAliquotas> getTabelaReducaoEntrada() {
		return tabelaReducaoEntrada;
	}

	public ComboBoxAutoComplete<FatAliquotas> getAliquotaDiferido() {
		return aliquotaDiferido;
	}

	public ComboBoxAutoComplete<FatAliqirrf> getAliquotaIRRF() {
		return aliquotaIRRF;
	}

	public ComboBoxAutoComplete<FatAliqissqn> getAliquotaISSQN() {
		return aliquotaISSQN;
	}

	public ComboBoxAutoComplete<NFNotaInfoItemIndicadorExigibilidadeISS> getIndicadorExigibilidade() {
		return indicadorExigibilidade;
	}

	public ComboBoxAutoComplete<String> getIndicadorFiscalISSQN() {
		return indicadorFiscalISSQN;
	}

	public BigDecimalField getAliquotaIPISaida() {
		return aliquotaIPISaida;
	}

	public BigDecimalField getAliquotaIPIEntrada() {
		return aliquotaIPIEntrada;
	}

	public BigDecimalField getAliquotaCOFINS() {
		return aliquotaCOFINS;
	}

	public BigDecimalField getAliquotaPIS() {
		return aliquotaPIS;
	}

	public ComboBoxAutoComplete<NFNotaInfoSituacaoTributariaIPI> getComboIPISaida() {
		return comboIPISaida;
	}

	public ComboBoxAutoComplete<NFNotaInfoSituacaoTributariaIPI> getComboIPIEntrada() {
		return comboIPIEntrada;
	}

	public ComboBoxAutoComplete<NFNotaInfoSituacaoTributariaCOFINS> getComboCofins() {
		return comboCofins;
	}

	public ComboBoxAutoComplete<NFNotaInfoSituacaoTributariaPIS> getComboPis() {
		return comboPis;
	}

	public ComboBoxAutoComplete<DFUnidadeFederativa> getEstado() {
		return estado;
	}

	public TableView<FatProdutoClassTrib> getProdutoCstTable() {
		return produtoCstTable;
	}

	public TableColumn<FatProdutoClassTrib, String> getTableColumnEstado() {
		return tableColumnEstado;
	}

	public TableColumn<FatProdutoClassTrib, CST_ICMS> getTableColumnCstEstado() {
		return tableColumnCstEstado;
	}

	public TableColumn<FatProdutoClassTrib, CST_ICMS> getTableColumnCstEstadoNaoContrib() {
		return tableColumnCstEstadoNaoContrib;
	}

	public Button getBtnFecharProduto() {
		return btnFecharProduto;
	}

	public Button getBtnSalvarProduto() {
		return btnSalvarProduto;
	}

	public Button getBtnIdemProduto() {
		return btnIdemProduto;
	}

	public Button getBtnDeleteCstEstado() {
		return btnDeleteCstEstado;
	}

	public Button getBtnInsertCstEstado() {
		return btnInsertCstEstado;
	}

	public ComboBoxAutoComplete<CST_ICMS> getCstEstado() {
		return cstEstado;
	}

	public ComboBoxAutoComplete<CST_ICMS> getCstEstadoNaoContrib() {
		return cstEstadoNaoContrib;
	}

	public LocalDateTextField getDataInicialMovto() {
		return dataInicialMovto;
	}

	public LocalDateTextField getDataFinalMovto() {
		return dataFinalMovto;
	}

	public TableView<FatProdutoMovto> getTableProdutoMovto() {
		return tableProdutoMovto;
	}

	public TableColumn<FatProdutoMovto, String> getDataMovtoMovtoColumn() {
		return dataMovtoMovtoColumn;
	}

  public TableColumn<FatProdutoMovto, String> getControleMovtoColumn() {
    return controleMovtoColumn;
  }

  public TableColumn<FatProdutoMovto, String> getNaturezaMovtoColumn() {
    return naturezaMovtoColumn;
  }

  public TableColumn<FatProdutoMovto, String> getNumeroDoctoMovtoColumn() {
    return numeroDoctoMovtoColumn;
  }

  public TableColumn<FatProdutoMovto, String> getCodCadastroMovtoColumn() {
    return codCadastroMovtoColumn;
  }

  public TableColumn<FatProdutoMovto, String> getNomeCadastroMovtoColumn() {
    return nomeCadastroMovtoColumn;
  }

  public TableColumn<FatProdutoMovto, String> getFilialMovtoColumn() {
    return filialMovtoColumn;
  }

  public TableColumn<FatProdutoMovto, String> getTransacaoCodigoMovtoColumn() {
    return transacaoCodigoMovtoColumn;
  }

  public TableColumn<FatProdutoMovto, String> getTransacaoDescMovtoColumn() {
    return transacaoDescMovtoColumn;
  }

  public TableColumn<FatProdutoMovto, String> getQtdeMovtoColumn() {
    return qtdeMovtoColumn;
  }

  public TableColumn<FatProdutoMovto, String> getValorUnitarioMovtoColumn() {
    return valorUnitarioMovtoColumn;
  }

  public TableColumn<FatProdutoMovto, String> getValorTotalMovtoColumn() {
    return valorTotalMovtoColumn;
  }

  public TableColumn<FatProdutoMovto, String> getSaldoMovtoColumn() {
    return saldoMovtoColumn;
  }

  public TableColumn<FatProdutoMovto, String> getDevolucaoMovtoColumn() {
    return devolucaoMovtoColumn;
  }

  public TableColumn<FatProdutoMovto, String> getAtualizaEstoqueMovtoColumn() {
    return atualizaEstoqueMovtoColumn;
  }

  public TableColumn<FatProdutoMovto, String> getAtualizaCustoMedioMovtoColumn() {
    return atualizaCustoMedioMovtoColumn;
  }

  public TableColumn<FatProdutoMovto, String> getAtualizaCustoUltCompraMovtoColumn() {
    return atualizaCustoUltCompraMovtoColumn;
  }

  public TableColumn<FatProdutoMovto, String> getCustoInventarioMovtoColumn() {
    return custoInventarioMovtoColumn;
  }

  public TableColumn<FatProdutoMovto, String> getCustoInventarioTotalMovtoColumn() {
    return custoInventarioTotalMovtoColumn;
  }

  public TableColumn<FatProdutoMovto, String> getCustoNfMovtoColumn() {
    return custoNfMovtoColumn;
  }

  public TableColumn<FatProdutoMovto, String> getCustoDigitadoMovtoColumn() {
    return custoDigitadoMovtoColumn;
  }

  public TableColumn<FatProdutoMovto, String> getCustoRealMovtoColumn() {
    return custoRealMovtoColumn;
  }

  public TableColumn<FatProdutoMovto, String> getCustoMedioMovtoColumn() {
    return custoMedioMovtoColumn;
  }

  public TableColumn<FatProdutoMovto, String> getCustoMedioTotalMovtoColumn() {
    return custoMedioTotalMovtoColumn;
  }

  public TableColumn<FatProdutoMovto, String> getSaldo2MovtoColumn() {
    return saldo2MovtoColumn;
  }

  public TableColumn<FatProdutoMovto, String> getSaldoInventarioMovtoColumn() {
    return saldoInventarioMovtoColumn;
  }

  public Pagination getMovtoPagination() {
    return movtoPagination;
  }

  public TableView<FatProdutoAnexo> getTableProdutoAnexo() {
    return tableProdutoAnexo;
  }

  public TableColumn<FatProdutoAnexo, Integer> getAnexoIndexColumn() {
    return anexoIndexColumn;
  }

  public TableColumn<FatProdutoAnexo, Integer> getAnexoIdColumn() {
    return anexoIdColumn;
  }

  public TableColumn<FatProdutoAnexo, String> getAnexoNomeColumn() {
    return anexoNomeColumn;
  }

  public TableColumn<FatProdutoAnexo, Boolean> getAnexoFotoProdutoColumn() {
    return anexoFotoProdutoColumn;
  }

  public TableColumn<FatProdutoAnexo, String> getAnexoObsColumn() {
    return anexoObsColumn;
  }

  public Button getBtnInsertAnexo() {
    return btnInsertAnexo;
  }

  public Button getBtnDeleteAnexo() {
    return btnDeleteAnexo;
  }

  public Button getBtnOpenAnexo() {
    return btnOpenAnexo;
  }

  public TabPane getTabPaneEditar() {
    return tabPaneEditar;
  }

  public TextField getCliente() {
    return cliente;
  }

  public Button getBtnClienteLookup() {
    return btnClienteLookup;
  }

  public Label getNomeCliente() {
    return nomeCliente;
  }

  public Button getBtnClearLookupCadastro() {
    return btnClearLookupCadastro;
  }

  public FatProdutoPrecoQueryService getFatProdutoPrecoQueryService() {
    return fatProdutoPrecoQueryService;
  }

  public FatProdutoAnexoQueryService getFatProdutoAnexoQueryService() {
    return fatProdutoAnexoQueryService;
  }

  public FatProdutoAnexoCommandService getFatProdutoAnexoCommandService() {
    return fatProdutoAnexoCommandService;
  }

  public FinancClassGerencialLookupController getFinancClassGerencialLookupController() {
    return financClassGerencialLookupController;
  }

  public FinancClassificacaoGerencial getFinancClassificacaoGerencialSelected() {
    return financClassificacaoGerencialSelected;
  }

  public TabelaMedidasLookupController getTabelaMedidasLookupController() {
    return tabelaMedidasLookupController;
  }

  public FatTabelaMedida getFatTabelaMedidaSelected() {
    return fatTabelaMedidaSelected;
  }

  public MarcaLookupController getMarcaLookupController() {
    return marcaLookupController;
  }

  public FatMarca getFatMarcaSelected() {
    return fatMarcaSelected;
  }

  public GrupoProdutoLookupController getGrupoProdutoLookupController() {
    return grupoProdutoLookupController;
  }

  public FatGrupoProduto getFatGrupoProdutoSelected() {
    return fatGrupoProdutoSelected;
  }

  public FatClassTipiNcmLookupController getFatClassTipiNcmLookupController() {
    return fatClassTipiNcmLookupController;
  }

  public FatClassTipi getFatClassTipiSelected() {
    return fatClassTipiSelected;
  }

  public CadastroLookupController getCadastroLookupControllerToMovto() {
    return cadastroLookupControllerToMovto;
  }

  public LookupCadastro getLookupCadastro() {
    return lookupCadastro;
  }

  public CadCadastro getCadastroClienteSelected() {
    return cadastroClienteSelected;
  }

  public FatProdutoLookupController getFatProdutoLookupController() {
    return fatProdutoLookupController;
  }

  public FatClassFiscalQueryService getFatClassFiscalQueryService() {
    return fatClassFiscalQueryService;
  }

  public FatAliquotasRepository getFatAliquotasRepository() {
    return fatAliquotasRepository;
  }

  public FatAliqinssRepository getFatAliqinssRepository() {
    return fatAliqinssRepository;
  }

  public FatAliqirrfRepository getFatAliqirrfRepository() {
    return fatAliqirrfRepository;
  }

  public FatAliqissqnRepository getFatAliqissqnRepository() {
    return fatAliqissqnRepository;
  }

  public FatProdutoClassTribQueryService getFatProdutoClassTribQueryService() {
    return fatProdutoClassTribQueryService;
  }

  public FatProdutoClassTribRepository getFatProdutoClassTribRepository() {
    return fatProdutoClassTribRepository;
  }

  public FatProdutoMovtoQueryService getFatProdutoMovtoQueryService() {
    return fatProdutoMovtoQueryService;
  }

  public FatProdutoPrecoRepository getFatProdutoPrecoRepository() {
    return fatProdutoPrecoRepository;
  }

  public FatListaPrecoRepository getFatListaPrecoRepository() {
    return fatListaPrecoRepository;
  }

  public FatListaPrecoTabelaRepository getFatListaPrecoTabelaRepository() {
    return fatListaPrecoTabelaRepository;
  }

  public FatProdutoLookupController getProdutoLookupControllerCopyPreco() {
    return produtoLookupControllerCopyPreco;
  }

  public FatParameterRepository getFatParameterRepository() {
    return fatParameterRepository;
  }

  public ManutencaoPrecoController getManutencaoPrecoController() {
    return manutencaoPrecoController;
  }

  public MarketPlaceSpecificationQueryService getMarketPlaceSpecificationQueryService() {
    return marketPlaceSpecificationQueryService;
  }

  public MarketPlaceProdutoSpecQueryService getMarketPlaceProdutoSpecQueryService() {
    return marketPlaceProdutoSpecQueryService;
  }

  public FatProduto getProdutoSelected() {
    return produtoSelected;
  }

  /**
   * Returns the reference set by the last selectTableRow, or the initial empty product.
   */
  public FatProduto getProdutoBean() {
    return produtoBean;
  }

  /**
   * Returns the adapter built by the latest setUpTextFieldBindings call.
   */
  public BeanPathAdapter<FatProduto> getProdutoPA() {
    return produtoPA;
  }

  public List<FatClassFiscal> getClassFiscals() {
    return classFiscals;
  }

  public int getPageSizeMovto() {
    return pageSizeMovto;
  }

  public ChangeListener<?> getMovtoSelectionChanged() {
    return movtoSelectionChanged;
  }

  public ChangeListener<FatProdutoClassTrib> getTableCSTEstadoSelectionChanged() {
    return tableCSTEstadoSelectionChanged;
  }

  /**
   * Changing the uuid changes equality, since equals compares it.
   */
  @Override
  public void setUuid(String uuid) {
    this.uuid = uuid;
  }

  /**
   * Only swaps the reference. The back reference and combos set up in init stay on the previous
   * controller.
   */
  public void setProdutoPrecoController(ProdutoPrecoController produtoPrecoController) {
    this.produtoPrecoController = produtoPrecoController;
  }

  /**
   * Only swaps the reference; the back reference given in init stays on the previous controller.
   */
  public void setProdutoLoteController(ProdutoLoteController produtoLoteController) {
    this.produtoLoteController = produtoLoteController;
  }

  /**
   * Only swaps the reference. The bindings and suggestions made on the previous controller's
   * fields stay there.
   */
  public void setProdutoMarketPlaceController(ProdutoMarketPlaceController produtoMarketPlaceController) {
    this.produtoMarketPlaceController = produtoMarketPlaceController;
  }

  public void setQueryService(FatProdutoQueryService queryService) {
    this.queryService = queryService;
  }

  public void setCommandService(FatProdutoCommandService commandService) {
    this.commandService = commandService;
  }

  public void setCadFilialQueryService(CadFilialQueryService cadFilialQueryService) {
    this.cadFilialQueryService = cadFilialQueryService;
  }

  public void setFatProdutoLoteQueryService(FatProdutoLoteQueryService fatProdutoLoteQueryService) {
    this.fatProdutoLoteQueryService = fatProdutoLoteQueryService;
  }

  public void setFatProdutoLoteCommandService(FatProdutoLoteCommandService fatProdutoLoteCommandService) {
    this.fatProdutoLoteCommandService = fatProdutoLoteCommandService;
  }

  public void setFatProdutoLoteRepository(FatProdutoLoteRepository fatProdutoLoteRepository) {
    this.fatProdutoLoteRepository = fatProdutoLoteRepository;
  }

  public void setFatUnmedidaRepository(FatUnmedidaRepository fatUnmedidaRepository) {
    this.fatUnmedidaRepository = fatUnmedidaRepository;
  }

  public void setId(TextField id) {
    this.id = id;
  }

  public void setCodigo(TextField codigo) {
    this.codigo = codigo;
  }

  public void setDescricao(TextField descricao) {
    this.descricao = descricao;
  }

  public void setDesativado(CheckBox desativado) {
    this.desativado = desativado;
  }

  public void setTipo(ComboBoxAutoComplete<String> tipo) {
    this.tipo = tipo;
  }

  public void setReferencia(TextField referencia) {
    this.referencia = referencia;
  }

  public void setLookupGrupo(Label lookupGrupo) {
    this.lookupGrupo = lookupGrupo;
  }

  public void setMarca(TextField marca) {
    this.marca = marca;
  }

  public void setGrupo(TextField grupo) {
    this.grupo = grupo;
  }

  public void setValorTotalMovtoColumn(TableColumn<FatProdutoMovto, String> valorTotalMovtoColumn) {
    this.valorTotalMovtoColumn = valorTotalMovtoColumn;
  }

  public void setSaldoMovtoColumn(TableColumn<FatProdutoMovto, String> saldoMovtoColumn) {
    this.saldoMovtoColumn = saldoMovtoColumn;
  }

  public void setDevolucaoMovtoColumn(TableColumn<FatProdutoMovto, String> devolucaoMovtoColumn) {
    this.devolucaoMovtoColumn = devolucaoMovtoColumn;
  }

  public void setAtualizaEstoqueMovtoColumn(TableColumn<FatProdutoMovto, String> atualizaEstoqueMovtoColumn) {
    this.atualizaEstoqueMovtoColumn = atualizaEstoqueMovtoColumn;
  }

  public void setAtualizaCustoMedioMovtoColumn(TableColumn<FatProdutoMovto, String> atualizaCustoMedioMovtoColumn) {
    this.atualizaCustoMedioMovtoColumn = atualizaCustoMedioMovtoColumn;
  }

  public void setAtualizaCustoUltCompraMovtoColumn(TableColumn<FatProdutoMovto, String> atualizaCustoUltCompraMovtoColumn) {
    this.atualizaCustoUltCompraMovtoColumn = atualizaCustoUltCompraMovtoColumn;
  }

  public void setCustoInventarioMovtoColumn(TableColumn<FatProdutoMovto, String> custoInventarioMovtoColumn) {
    this.custoInventarioMovtoColumn = custoInventarioMovtoColumn;
  }

  public void setCustoInventarioTotalMovtoColumn(TableColumn<FatProdutoMovto, String> custoInventarioTotalMovtoColumn) {
    this.custoInventarioTotalMovtoColumn = custoInventarioTotalMovtoColumn;
  }

  public void setCustoNfMovtoColumn(TableColumn<FatProdutoMovto, String> custoNfMovtoColumn) {
    this.custoNfMovtoColumn = custoNfMovtoColumn;
  }

  public void setCustoDigitadoMovtoColumn(TableColumn<FatProdutoMovto, String> custoDigitadoMovtoColumn) {
    this.custoDigitadoMovtoColumn = custoDigitadoMovtoColumn;
  }

  public void setCustoRealMovtoColumn(TableColumn<FatProdutoMovto, String> custoRealMovtoColumn) {
    this.custoRealMovtoColumn = custoRealMovtoColumn;
  }

  public void setCustoMedioMovtoColumn(TableColumn<FatProdutoMovto, String> custoMedioMovtoColumn) {
    this.custoMedioMovtoColumn = custoMedioMovtoColumn;
  }

  public void setCustoMedioTotalMovtoColumn(TableColumn<FatProdutoMovto, String> custoMedioTotalMovtoColumn) {
    this.custoMedioTotalMovtoColumn = custoMedioTotalMovtoColumn;
  }

  public void setSaldo2MovtoColumn(TableColumn<FatProdutoMovto, String> saldo2MovtoColumn) {
    this.saldo2MovtoColumn = saldo2MovtoColumn;
  }

  public void setSaldoInventarioMovtoColumn(TableColumn<FatProdutoMovto, String> saldoInventarioMovtoColumn) {
    this.saldoInventarioMovtoColumn = saldoInventarioMovtoColumn;
  }

  public void setMovtoPagination(Pagination movtoPagination) {
    this.movtoPagination = movtoPagination;
  }

  public void setTableProdutoAnexo(TableView<FatProdutoAnexo> tableProdutoAnexo) {
    this.tableProdutoAnexo = tableProdutoAnexo;
  }

  public void setAnexoIndexColumn(TableColumn<FatProdutoAnexo, Integer> anexoIndexColumn) {
    this.anexoIndexColumn = anexoIndexColumn;
  }

  public void setAnexoIdColumn(TableColumn<FatProdutoAnexo, Integer> anexoIdColumn) {
    this.anexoIdColumn = anexoIdColumn;
  }

  public void setAnexoNomeColumn(TableColumn<FatProdutoAnexo, String> anexoNomeColumn) {
    this.anexoNomeColumn = anexoNomeColumn;
  }

  public void setAnexoFotoProdutoColumn(TableColumn<FatProdutoAnexo, Boolean> anexoFotoProdutoColumn) {
    this.anexoFotoProdutoColumn = anexoFotoProdutoColumn;
  }

  public void setAnexoObsColumn(TableColumn<FatProdutoAnexo, String> anexoObsColumn) {
    this.anexoObsColumn = anexoObsColumn;
  }

  public void setBtnInsertAnexo(Button btnInsertAnexo) {
    this.btnInsertAnexo = btnInsertAnexo;
  }

  public void setBtnDeleteAnexo(Button btnDeleteAnexo) {
    this.btnDeleteAnexo = btnDeleteAnexo;
  }

  public void setBtnOpenAnexo(Button btnOpenAnexo) {
    this.btnOpenAnexo = btnOpenAnexo;
  }

  public void setTabPaneEditar(TabPane tabPaneEditar) {
    this.tabPaneEditar = tabPaneEditar;
  }

  public void setCliente(TextField cliente) {
    this.cliente = cliente;
  }

  public void setBtnClienteLookup(Button btnClienteLookup) {
    this.btnClienteLookup = btnClienteLookup;
  }

  public void setNomeCliente(Label nomeCliente) {
    this.nomeCliente = nomeCliente;
  }

  public void setBtnClearLookupCadastro(Button btnClearLookupCadastro) {
    this.btnClearLookupCadastro = btnClearLookupCadastro;
  }

  public void setFatProdutoPrecoQueryService(FatProdutoPrecoQueryService fatProdutoPrecoQueryService) {
    this.fatProdutoPrecoQueryService = fatProdutoPrecoQueryService;
  }

  public void setFatProdutoAnexoQueryService(FatProdutoAnexoQueryService fatProdutoAnexoQueryService) {
    this.fatProdutoAnexoQueryService = fatProdutoAnexoQueryService;
  }

  public void setFatProdutoAnexoCommandService(FatProdutoAnexoCommandService fatProdutoAnexoCommandService) {
    this.fatProdutoAnexoCommandService = fatProdutoAnexoCommandService;
  }

  public void setFinancClassGerencialLookupController(FinancClassGerencialLookupController financClassGerencialLookupController) {
    this.financClassGerencialLookupController = financClassGerencialLookupController;
  }

  public void setFinancClassificacaoGerencialSelected(FinancClassificacaoGerencial financClassificacaoGerencialSelected) {
    this.financClassificacaoGerencialSelected = financClassificacaoGerencialSelected;
  }

  public void setTabelaMedidasLookupController(TabelaMedidasLookupController tabelaMedidasLookupController) {
    this.tabelaMedidasLookupController = tabelaMedidasLookupController;
  }

  public void setFatTabelaMedidaSelected(FatTabelaMedida fatTabelaMedidaSelected) {
    this.fatTabelaMedidaSelected = fatTabelaMedidaSelected;
  }

  public void setMarcaLookupController(MarcaLookupController marcaLookupController) {
    this.marcaLookupController = marcaLookupController;
  }

  public void setFatMarcaSelected(FatMarca fatMarcaSelected) {
    this.fatMarcaSelected = fatMarcaSelected;
  }

  public void setGrupoProdutoLookupController(GrupoProdutoLookupController grupoProdutoLookupController) {
    this.grupoProdutoLookupController = grupoProdutoLookupController;
  }

  public void setFatGrupoProdutoSelected(FatGrupoProduto fatGrupoProdutoSelected) {
    this.fatGrupoProdutoSelected = fatGrupoProdutoSelected;
  }

  public void setFatClassTipiNcmLookupController(FatClassTipiNcmLookupController fatClassTipiNcmLookupController) {
    this.fatClassTipiNcmLookupController = fatClassTipiNcmLookupController;
  }

  /**
   * Only stores the value; reloadClassificacaoTIPIDetails is what shows it.
   */
  public void setFatClassTipiSelected(FatClassTipi fatClassTipiSelected) {
    this.fatClassTipiSelected = fatClassTipiSelected;
  }

  public void setCadastroLookupControllerToMovto(CadastroLookupController cadastroLookupControllerToMovto) {
    this.cadastroLookupControllerToMovto = cadastroLookupControllerToMovto;
  }

  public void setLookupCadastro(LookupCadastro lookupCadastro) {
    this.lookupCadastro = lookupCadastro;
  }

  /**
   * The next selectMovto call uses this client as its filter; the table is not reloaded here.
   */
  public void setCadastroClienteSelected(CadCadastro cadastroClienteSelected) {
    this.cadastroClienteSelected = cadastroClienteSelected;
  }

  public void setFatProdutoLookupController(FatProdutoLookupController fatProdutoLookupController) {
    this.fatProdutoLookupController = fatProdutoLookupController;
  }

  public void setFatClassFiscalQueryService(FatClassFiscalQueryService fatClassFiscalQueryService) {
    this.fatClassFiscalQueryService = fatClassFiscalQueryService;
  }

  public void setFatAliquotasRepository(FatAliquotasRepository fatAliquotasRepository) {
    this.fatAliquotasRepository = fatAliquotasRepository;
  }

  public void setFatAliqinssRepository(FatAliqinssRepository fatAliqinssRepository) {
    this.fatAliqinssRepository = fatAliqinssRepository;
  }

  public void setFatAliqirrfRepository(FatAliqirrfRepository fatAliqirrfRepository) {
    this.fatAliqirrfRepository = fatAliqirrfRepository;
  }

  public void setFatAliqissqnRepository(FatAliqissqnRepository fatAliqissqnRepository) {
    this.fatAliqissqnRepository = fatAliqissqnRepository;
  }

  public void setFatProdutoClassTribQueryService(FatProdutoClassTribQueryService fatProdutoClassTribQueryService) {
    this.fatProdutoClassTribQueryService = fatProdutoClassTribQueryService;
  }

  public void setFatProdutoClassTribRepository(FatProdutoClassTribRepository fatProdutoClassTribRepository) {
    this.fatProdutoClassTribRepository = fatProdutoClassTribRepository;
  }

  public void setFatProdutoMovtoQueryService(FatProdutoMovtoQueryService fatProdutoMovtoQueryService) {
    this.fatProdutoMovtoQueryService = fatProdutoMovtoQueryService;
  }

  public void setFatProdutoPrecoRepository(FatProdutoPrecoRepository fatProdutoPrecoRepository) {
    this.fatProdutoPrecoRepository = fatProdutoPrecoRepository;
  }

  public void setFatListaPrecoRepository(FatListaPrecoRepository fatListaPrecoRepository) {
    this.fatListaPrecoRepository = fatListaPrecoRepository;
  }

  public void setFatListaPrecoTabelaRepository(FatListaPrecoTabelaRepository fatListaPrecoTabelaRepository) {
    this.fatListaPrecoTabelaRepository = fatListaPrecoTabelaRepository;
  }

  public void setProdutoLookupControllerCopyPreco(FatProdutoLookupController produtoLookupControllerCopyPreco) {
    this.produtoLookupControllerCopyPreco = produtoLookupControllerCopyPreco;
  }

  public void setFatParameterRepository(FatParameterRepository fatParameterRepository) {
    this.fatParameterRepository = fatParameterRepository;
  }

  public void setManutencaoPrecoController(ManutencaoPrecoController manutencaoPrecoController) {
    this.manutencaoPrecoController = manutencaoPrecoController;
  }

  public void setMarketPlaceSpecificationQueryService(MarketPlaceSpecificationQueryService marketPlaceSpecificationQueryService) {
    this.marketPlaceSpecificationQueryService = marketPlaceSpecificationQueryService;
  }

  public void setMarketPlaceProdutoSpecQueryService(MarketPlaceProdutoSpecQueryService marketPlaceProdutoSpecQueryService) {
    this.marketPlaceProdutoSpecQueryService = marketPlaceProdutoSpecQueryService;
  }

  /**
   * Only swaps the reference. The controls stay bound to the adapter's bean until
   * setUpTextFieldBindings rebinds them.
   */
  public void setProdutoBean(FatProduto produtoBean) {
    this.produtoBean = produtoBean;
  }

  /**
   * Only swaps the reference; existing bindings stay with the adapter they were made on.
   */
  public void setProdutoPA(BeanPathAdapter<FatProduto> produtoPA) {
    this.produtoPA = produtoPA;
  }

  /**
   * The combos keep the items loaded in init; only the matching in selectTableRow uses the new
   * list.
   */
  public void setClassFiscals(List<FatClassFiscal> classFiscals) {
    this.classFiscals = classFiscals;
  }

  /**
   * Later selectMovto calls use the new size; the current page is not reloaded.
   */
  public void setPageSizeMovto(int pageSizeMovto) {
    this.pageSizeMovto = pageSizeMovto;
  }

  /**
   * The pagination keeps the listener registered in init; the new one is only stored.
   */
  public void setMovtoSelectionChanged(ChangeListener<?> movtoSelectionChanged) {
    this.movtoSelectionChanged = movtoSelectionChanged;
  }

  public void setTableCSTEstadoSelectionChanged(ChangeListener<FatProdutoClassTrib> tableCSTEstadoSelectionChanged) {
    this.tableCSTEstadoSelectionChanged = tableCSTEstadoSelectionChanged;
  }

  @Override
  public boolean equals(final Object o) {
    if (o == this)
      return true;
    // Anything that is not a ProdutoEditController is unequal, and canEqual lets the other object
    // decline the comparison.
    if (!(o instanceof ProdutoEditController))
      return false;
    final ProdutoEditController other = (ProdutoEditController) o;
    if (!other.canEqual(this))
      return false;
    // The int page size is compared first, then the uuid, which is random for each instance.
    if (this.getPageSizeMovto() != other.getPageSizeMovto())
      return false;
    final Object this$uuid = this.getUuid();
    final Object other$uuid = other.getUuid();
    if (this$uuid == null ? other$uuid != null : !this$uuid.equals(other$uuid))
      return false;
    // The rest compares each getter's value with its own equals. Standard JavaFX controls such as
    // TextField and Button do not override equals, so those checks pass only when both instances
    // hold the same control objects.
    final Object this$produtoPrecoController = this.getProdutoPrecoController();
    final Object other$produtoPrecoController = other.getProdutoPrecoController();
    if (this$produtoPrecoController == null ? other$produtoPrecoController != null : !this$produtoPrecoController.equals(other$produtoPrecoController))
      return false;
    final Object this$produtoLoteController = this.getProdutoLoteController();
    final Object other$produtoLoteController = other.getProdutoLoteController();
    if (this$produtoLoteController == null ? other$produtoLoteController != null : !this$produtoLoteController.equals(other$produtoLoteController))
      return false;
    final Object this$produtoMarketPlaceController = this.getProdutoMarketPlaceController();
    final Object other$produtoMarketPlaceController = other.getProdutoMarketPlaceController();
    if (this$produtoMarketPlaceController == null ? other$produtoMarketPlaceController != null : !this$produtoMarketPlaceController.equals(other$produtoMarketPlaceController))
      return false;
    final Object this$queryService = this.getQueryService();
    final Object other$queryService = other.getQueryService();
    if (this$queryService == null ? other$queryService != null : !this$queryService.equals(other$queryService))
      return false;
    final Object this$commandService = this.getCommandService();
    final Object other$commandService = other.getCommandService();
    if (this$commandService == null ? other$commandService != null : !this$commandService.equals(other$commandService))
      return false;
    final Object this$cadFilialQueryService = this.getCadFilialQueryService();
    final Object other$cadFilialQueryService = other.getCadFilialQueryService();
    if (this$cadFilialQueryService == null ? other$cadFilialQueryService != null : !this$cadFilialQueryService.equals(other$cadFilialQueryService))
      return false;
    final Object this$fatProdutoLoteQueryService = this.getFatProdutoLoteQueryService();
    final Object other$fatProdutoLoteQueryService = other.getFatProdutoLoteQueryService();
    if (this$fatProdutoLoteQueryService == null ? other$fatProdutoLoteQueryService != null : !this$fatProdutoLoteQueryService.equals(other$fatProdutoLoteQueryService))
      return false;
    final Object this$fatProdutoLoteCommandService = this.getFatProdutoLoteCommandService();
    final Object other$fatProdutoLoteCommandService = other.getFatProdutoLoteCommandService();
    if (this$fatProdutoLoteCommandService == null ? other$fatProdutoLoteCommandService != null : !this$fatProdutoLoteCommandService.equals(other$fatProdutoLoteCommandService))
      return false;
    final Object this$fatProdutoLoteRepository = this.getFatProdutoLoteRepository();
    final Object other$fatProdutoLoteRepository = other.getFatProdutoLoteRepository();
    if (this$fatProdutoLoteRepository == null ? other$fatProdutoLoteRepository != null : !this$fatProdutoLoteRepository.equals(other$fatProdutoLoteRepository))
      return false;
    final Object this$fatUnmedidaRepository = this.getFatUnmedidaRepository();
    final Object other$fatUnmedidaRepository = other.getFatUnmedidaRepository();
    if (this$fatUnmedidaRepository == null ? other$fatUnmedidaRepository != null : !this$fatUnmedidaRepository.equals(other$fatUnmedidaRepository))
      return false;
    final Object this$id = this.getId();
    final Object other$id = other.getId();
    if (this$id == null ? other$id != null : !this$id.equals(other$id))
      return false;
    final Object this$codigo = this.getCodigo();
    final Object other$codigo = other.getCodigo();
    if (this$codigo == null ? other$codigo != null : !this$codigo.equals(other$codigo))
      return false;
    final Object this$descricao = this.getDescricao();
    final Object other$descricao = other.getDescricao();
    if (this$descricao == null ? other$descricao != null : !this$descricao.equals(other$descricao))
      return false;
    final Object this$desativado = this.getDesativado();
    final Object other$desativado = other.getDesativado();
    if (this$desativado == null ? other$desativado != null : !this$desativado.equals(other$desativado))
      return false;
    final Object this$tipo = this.getTipo();
    final Object other$tipo = other.getTipo();
    if (this$tipo == null ? other$tipo != null : !this$tipo.equals(other$tipo))
      return false;
    final Object this$referencia = this.getReferencia();
    final Object other$referencia = other.getReferencia();
    if (this$referencia == null ? other$referencia != null : !this$referencia.equals(other$referencia))
      return false;
    final Object this$lookupGrupo = this.getLookupGrupo();
    final Object other$lookupGrupo = other.getLookupGrupo();
    if (this$lookupGrupo == null ? other$lookupGrupo != null : !this$lookupGrupo.equals(other$lookupGrupo))
      return false;
    final Object this$marca = this.getMarca();
    final Object other$marca = other.getMarca();
    if (this$marca == null ? other$marca != null : !this$marca.equals(other$marca))
      return false;
    final Object this$grupo = this.getGrupo();
    final Object other$grupo = other.getGrupo();
    if (this$grupo == null ? other$grupo != null : !this$grupo.equals(other$grupo))
      return false;
    final Object this$lookupMarca = this.getLookupMarca();
    final Object other$lookupMarca = other.getLookupMarca();
    if (this$lookupMarca == null ? other$lookupMarca != null : !this$lookupMarca.equals(other$lookupMarca))
      return false;
    final Object this$tabelaMedidas = this.getTabelaMedidas();
    final Object other$tabelaMedidas = other.getTabelaMedidas();
    if (this$tabelaMedidas == null ? other$tabelaMedidas != null : !this$tabelaMedidas.equals(other$tabelaMedidas))
      return false;
    final Object this$lookupTabelaMedidas = this.getLookupTabelaMedidas();
    final Object other$lookupTabelaMedidas = other.getLookupTabelaMedidas();
    if (this$lookupTabelaMedidas == null ? other$lookupTabelaMedidas != null : !this$lookupTabelaMedidas.equals(other$lookupTabelaMedidas))
      return false;
    final Object this$filialComboBox = this.getFilialComboBox();
    final Object other$filialComboBox = other.getFilialComboBox();
    if (this$filialComboBox == null ? other$filialComboBox != null : !this$filialComboBox.equals(other$filialComboBox))
      return false;
    final Object this$unidade1 = this.getUnidade1();
    final Object other$unidade1 = other.getUnidade1();
    if (this$unidade1 == null ? other$unidade1 != null : !this$unidade1.equals(other$unidade1))
      return false;
    final Object this$unidade2 = this.getUnidade2();
    final Object other$unidade2 = other.getUnidade2();
    if (this$unidade2 == null ? other$unidade2 != null : !this$unidade2.equals(other$unidade2))
      return false;
    final Object this$unidade3 = this.getUnidade3();
    final Object other$unidade3 = other.getUnidade3();
    if (this$unidade3 == null ? other$unidade3 != null : !this$unidade3.equals(other$unidade3))
      return false;
    final Object this$unidade4 = this.getUnidade4();
    final Object other$unidade4 = other.getUnidade4();
    if (this$unidade4 == null ? other$unidade4 != null : !this$unidade4.equals(other$unidade4))
      return false;
    final Object this$unidadePadrao = this.getUnidadePadrao();
    final Object other$unidadePadrao = other.getUnidadePadrao();
    if (this$unidadePadrao == null ? other$unidadePadrao != null : !this$unidadePadrao.equals(other$unidadePadrao))
      return false;
    final Object this$codigoBarra1 = this.getCodigoBarra1();
    final Object other$codigoBarra1 = other.getCodigoBarra1();
    if (this$codigoBarra1 == null ? other$codigoBarra1 != null : !this$codigoBarra1.equals(other$codigoBarra1))
      return false;
    final Object this$codigoBarra2 = this.getCodigoBarra2();
    final Object other$codigoBarra2 = other.getCodigoBarra2();
    if (this$codigoBarra2 == null ? other$codigoBarra2 != null : !this$codigoBarra2.equals(other$codigoBarra2))
      return false;
    final Object this$codigoBarra3 = this.getCodigoBarra3();
    final Object other$codigoBarra3 = other.getCodigoBarra3();
    if (this$codigoBarra3 == null ? other$codigoBarra3 != null : !this$codigoBarra3.equals(other$codigoBarra3))
      return false;
    final Object this$codigoBarra4 = this.getCodigoBarra4();
    final Object other$codigoBarra4 = other.getCodigoBarra4();
    if (this$codigoBarra4 == null ? other$codigoBarra4 != null : !this$codigoBarra4.equals(other$codigoBarra4))
      return false;
    final Object this$classGerencial = this.getClassGerencial();
    final Object other$classGerencial = other.getClassGerencial();
    if (this$classGerencial == null ? other$classGerencial != null : !this$classGerencial.equals(other$classGerencial))
      return false;
    final Object this$lookupClassGerencial = this.getLookupClassGerencial();
    final Object other$lookupClassGerencial = other.getLookupClassGerencial();
    if (this$lookupClassGerencial == null ? other$lookupClassGerencial != null : !this$lookupClassGerencial.equals(other$lookupClassGerencial))
      return false;
    final Object this$pesoBruto = this.getPesoBruto();
    final Object other$pesoBruto = other.getPesoBruto();
    if (this$pesoBruto == null ? other$pesoBruto != null : !this$pesoBruto.equals(other$pesoBruto))
      return false;
    final Object this$pesoLiquido = this.getPesoLiquido();
    final Object other$pesoLiquido = other.getPesoLiquido();
    if (this$pesoLiquido == null ? other$pesoLiquido != null : !this$pesoLiquido.equals(other$pesoLiquido))
      return false;
    final Object this$pesoVolume = this.getPesoVolume();
    final Object other$pesoVolume = other.getPesoVolume();
    if (this$pesoVolume == null ? other$pesoVolume != null : !this$pesoVolume.equals(other$pesoVolume))
      return false;
    final Object this$estoqueMinimo = this.getEstoqueMinimo();
    final Object other$estoqueMinimo = other.getEstoqueMinimo();
    if (this$estoqueMinimo == null ? other$estoqueMinimo != null : !this$estoqueMinimo.equals(other$estoqueMinimo))
      return false;
    final Object this$estoqueMaximo = this.getEstoqueMaximo();
    final Object other$estoqueMaximo = other.getEstoqueMaximo();
    if (this$estoqueMaximo == null ? other$estoqueMaximo != null : !this$estoqueMaximo.equals(other$estoqueMaximo))
      return false;
    final Object this$altura = this.getAltura();
    final Object other$altura = other.getAltura();
    if (this$altura == null ? other$altura != null : !this$altura.equals(other$altura))
      return false;
    final Object this$largura = this.getLargura();
    final Object other$largura = other.getLargura();
    if (this$largura == null ? other$largura != null : !this$largura.equals(other$largura))
      return false;
    final Object this$comprimento = this.getComprimento();
    final Object other$comprimento = other.getComprimento();
    if (this$comprimento == null ? other$comprimento != null : !this$comprimento.equals(other$comprimento))
      return false;
    final Object this$complemento = this.getComplemento();
    final Object other$complemento = other.getComplemento();
    if (this$complemento == null ? other$complemento != null : !this$complemento.equals(other$complemento))
      return false;
    final Object this$Fator1 = this.getFator1();
    final Object other$Fator1 = other.getFator1();
    if (this$Fator1 == null ? other$Fator1 != null : !this$Fator1.equals(other$Fator1))
      return false;
    final Object this$Fator2 = this.getFator2();
    final Object other$Fator2 = other.getFator2();
    if (this$Fator2 == null ? other$Fator2 != null : !this$Fator2.equals(other$Fator2))
      return false;
    final Object this$Fator3 = this.getFator3();
    final Object other$Fator3 = other.getFator3();
    if (this$Fator3 == null ? other$Fator3 != null : !this$Fator3.equals(other$Fator3))
      return false;
    final Object this$saldo = this.getSaldo();
    final Object other$saldo = other.getSaldo();
    if (this$saldo == null ? other$saldo != null : !this$saldo.equals(other$saldo))
      return false;
    final Object this$dadosAdicionais = this.getDadosAdicionais();
    final Object other$dadosAdicionais = other.getDadosAdicionais();
    if (this$dadosAdicionais == null ? other$dadosAdicionais != null : !this$dadosAdicionais.equals(other$dadosAdicionais))
      return false;
    final Object this$barrasPorBalanca = this.getBarrasPorBalanca();
    final Object other$barrasPorBalanca = other.getBarrasPorBalanca();
    if (this$barrasPorBalanca == null ? other$barrasPorBalanca != null : !this$barrasPorBalanca.equals(other$barrasPorBalanca))
      return false;
    final Object this$layoutEtiqueta = this.getLayoutEtiqueta();
    final Object other$layoutEtiqueta = other.getLayoutEtiqueta();
    if (this$layoutEtiqueta == null ? other$layoutEtiqueta != null : !this$layoutEtiqueta.equals(other$layoutEtiqueta))
      return false;
    final Object this$localizacao = this.getLocalizacao();
    final Object other$localizacao = other.getLocalizacao();
    if (this$localizacao == null ? other$localizacao != null : !this$localizacao.equals(other$localizacao))
      return false;
    final Object this$classOrigem = this.getClassOrigem();
    final Object other$classOrigem = other.getClassOrigem();
    if (this$classOrigem == null ? other$classOrigem != null : !this$classOrigem.equals(other$classOrigem))
      return false;
    final Object this$classTrib = this.getClassTrib();
    final Object other$classTrib = other.getClassTrib();
    if (this$classTrib == null ? other$classTrib != null : !this$classTrib.equals(other$classTrib))
      return false;
    final Object this$classTribNaoContrib = this.getClassTribNaoContrib();
    final Object other$classTribNaoContrib = other.getClassTribNaoContrib();
    if (this$classTribNaoContrib == null ? other$classTribNaoContrib != null : !this$classTribNaoContrib.equals(other$classTribNaoContrib))
      return false;
    final Object this$modalidadeBcIcms = this.getModalidadeBcIcms();
    final Object other$modalidadeBcIcms = other.getModalidadeBcIcms();
    if (this$modalidadeBcIcms == null ? other$modalidadeBcIcms != null : !this$modalidadeBcIcms.equals(other$modalidadeBcIcms))
      return false;
    final Object this$modalidadeBcIcmsSt = this.getModalidadeBcIcmsSt();
    final Object other$modalidadeBcIcmsSt = other.getModalidadeBcIcmsSt();
    if (this$modalidadeBcIcmsSt == null ? other$modalidadeBcIcmsSt != null : !this$modalidadeBcIcmsSt.equals(other$modalidadeBcIcmsSt))
      return false;
    final Object this$beneficioFiscal = this.getBeneficioFiscal();
    final Object other$beneficioFiscal = other.getBeneficioFiscal();
    if (this$beneficioFiscal == null ? other$beneficioFiscal != null : !this$beneficioFiscal.equals(other$beneficioFiscal))
      return false;
    final Object this$codigoBeneficioFiscal = this.getCodigoBeneficioFiscal();
    final Object other$codigoBeneficioFiscal = other.getCodigoBeneficioFiscal();
    if (this$codigoBeneficioFiscal == null ? other$codigoBeneficioFiscal != null : !this$codigoBeneficioFiscal.equals(other$codigoBeneficioFiscal))
      return false;
    final Object this$classSaida = this.getClassSaida();
    final Object other$classSaida = other.getClassSaida();
    if (this$classSaida == null ? other$classSaida != null : !this$classSaida.equals(other$classSaida))
      return false;
    final Object this$classEntrada = this.getClassEntrada();
    final Object other$classEntrada = other.getClassEntrada();
    if (this$classEntrada == null ? other$classEntrada != null : !this$classEntrada.equals(other$classEntrada))
      return false;
    final Object this$classificacaoTIPI = this.getClassificacaoTIPI();
    final Object other$classificacaoTIPI = other.getClassificacaoTIPI();
    if (this$classificacaoTIPI == null ? other$classificacaoTIPI != null : !this$classificacaoTIPI.equals(other$classificacaoTIPI))
      return false;
    final Object this$btnLookupClassificacaoTIPI = this.getBtnLookupClassificacaoTIPI();
    final Object other$btnLookupClassificacaoTIPI = other.getBtnLookupClassificacaoTIPI();
    if (this$btnLookupClassificacaoTIPI == null ? other$btnLookupClassificacaoTIPI != null : !this$btnLookupClassificacaoTIPI.equals(other$btnLookupClassificacaoTIPI))
      return false;
    final Object this$lookupTIPI = this.getLookupTIPI();
    final Object other$lookupTIPI = other.getLookupTIPI();
    if (this$lookupTIPI == null ? other$lookupTIPI != null : !this$lookupTIPI.equals(other$lookupTIPI))
      return false;
    final Object this$cest = this.getCest();
    final Object other$cest = other.getCest();
    if (this$cest == null ? other$cest != null : !this$cest.equals(other$cest))
      return false;
    final Object this$aliquotaNormal = this.getAliquotaNormal();
    final Object other$aliquotaNormal = other.getAliquotaNormal();
    if (this$aliquotaNormal == null ? other$aliquotaNormal != null : !this$aliquotaNormal.equals(other$aliquotaNormal))
      return false;
    final Object this$aliquotaFUNRURAL = this.getAliquotaFUNRURAL();
    final Object other$aliquotaFUNRURAL = other.getAliquotaFUNRURAL();
    if (this$aliquotaFUNRURAL == null ? other$aliquotaFUNRURAL != null : !this$aliquotaFUNRURAL.equals(other$aliquotaFUNRURAL))
      return false;
    final Object this$aliquotaReducaoSaida = this.getAliquotaReducaoSaida();
    final Object other$aliquotaReducaoSaida = other.getAliquotaReducaoSaida();
    if (this$aliquotaReducaoSaida == null ? other$aliquotaReducaoSaida != null : !this$aliquotaReducaoSaida.equals(other$aliquotaReducaoSaida))
      return false;
    final Object this$tabelaReducaoEntrada = this.getTabelaReducaoEntrada();
    final Object other$tabelaReducaoEntrada = other.getTabelaReducaoEntrada();
    if (this$tabelaReducaoEntrada == null ? other$tabelaReducaoEntrada != null : !this$tabelaReducaoEntrada.equals(other$tabelaReducaoEntrada))
      return false;
    final Object this$aliquotaDiferido = this.getAliquotaDiferido();
    final Object other$aliquotaDiferido = other.getAliquotaDiferido();
    if (this$aliquotaDiferido == null ? other$aliquotaDiferido != null : !this$aliquotaDiferido.equals(other$aliquotaDiferido))
      return false;
    final Object this$aliquotaIRRF = this.getAliquotaIRRF();
    final Object other$aliquotaIRRF = other.getAliquotaIRRF();
    if (this$aliquotaIRRF == null ? other$aliquotaIRRF != null : !this$aliquotaIRRF.equals(other$aliquotaIRRF))
      return false;
    final Object this$aliquotaISSQN = this.getAliquotaISSQN();
    final Object other$aliquotaISSQN = other.getAliquotaISSQN();
    if (this$aliquotaISSQN == null ? other$aliquotaISSQN != null : !this$aliquotaISSQN.equals(other$aliquotaISSQN))
      return false;
    final Object this$indicadorExigibilidade = this.getIndicadorExigibilidade();
    final Object other$indicadorExigibilidade = other.getIndicadorExigibilidade();
    if (this$indicadorExigibilidade == null ? other$indicadorExigibilidade != null : !this$indicadorExigibilidade.equals(other$indicadorExigibilidade))
      return false;
    final Object this$indicadorFiscalISSQN = this.getIndicadorFiscalISSQN();
    final Object other$indicadorFiscalISSQN = other.getIndicadorFiscalISSQN();
    if (this$indicadorFiscalISSQN == null ? other$indicadorFiscalISSQN != null : !this$indicadorFiscalISSQN.equals(other$indicadorFiscalISSQN))
      return false;
    final Object this$aliquotaIPISaida = this.getAliquotaIPISaida();
    final Object other$aliquotaIPISaida = other.getAliquotaIPISaida();
    if (this$aliquotaIPISaida == null ? other$aliquotaIPISaida != null : !this$aliquotaIPISaida.equals(other$aliquotaIPISaida))
      return false;
    final Object this$aliquotaIPIEntrada = this.getAliquotaIPIEntrada();
    final Object other$aliquotaIPIEntrada = other.getAliquotaIPIEntrada();
    if (this$aliquotaIPIEntrada == null ? other$aliquotaIPIEntrada != null : !this$aliquotaIPIEntrada.equals(other$aliquotaIPIEntrada))
      return false;
    final Object this$aliquotaCOFINS = this.getAliquotaCOFINS();
    final Object other$aliquotaCOFINS = other.getAliquotaCOFINS();
    if (this$aliquotaCOFINS == null ? other$aliquotaCOFINS != null : !this$aliquotaCOFINS.equals(other$aliquotaCOFINS))
      return false;
    final Object this$aliquotaPIS = this.getAliquotaPIS();
    final Object other$aliquotaPIS = other.getAliquotaPIS();
    if (this$aliquotaPIS == null ? other$aliquotaPIS != null : !this$aliquotaPIS.equals(other$aliquotaPIS))
      return false;
    final Object this$comboIPISaida = this.getComboIPISaida();
    final Object other$comboIPISaida = other.getComboIPISaida();
    if (this$comboIPISaida == null ? other$comboIPISaida != null : !this$comboIPISaida.equals(other$comboIPISaida))
      return false;
    final Object this$comboIPIEntrada = this.getComboIPIEntrada();
    final Object other$comboIPIEntrada = other.getComboIPIEntrada();
    if (this$comboIPIEntrada == null ? other$comboIPIEntrada != null : !this$comboIPIEntrada.equals(other$comboIPIEntrada))
      return false;
    final Object this$comboCofins = this.getComboCofins();
    final Object other$comboCofins = other.getComboCofins();
    if (this$comboCofins == null ? other$comboCofins != null : !this$comboCofins.equals(other$comboCofins))
      return false;
    final Object this$comboPis = this.getComboPis();
    final Object other$comboPis = other.getComboPis();
    if (this$comboPis == null ? other$comboPis != null : !this$comboPis.equals(other$comboPis))
      return false;
    final Object this$estado = this.getEstado();
    final Object other$estado = other.getEstado();
    if (this$estado == null ? other$estado != null : !this$estado.equals(other$estado))
      return false;
    final Object this$produtoCstTable = this.getProdutoCstTable();
    final Object other$produtoCstTable = other.getProdutoCstTable();
    if (this$produtoCstTable == null ? other$produtoCstTable != null : !this$produtoCstTable.equals(other$produtoCstTable))
      return false;
    final Object this$tableColumnEstado = this.getTableColumnEstado();
    final Object other$tableColumnEstado = other.getTableColumnEstado();
    if (this$tableColumnEstado == null ? other$tableColumnEstado != null : !this$tableColumnEstado.equals(other$tableColumnEstado))
      return false;
    final Object this$tableColumnCstEstado = this.getTableColumnCstEstado();
    final Object other$tableColumnCstEstado = other.getTableColumnCstEstado();
    if (this$tableColumnCstEstado == null ? other$tableColumnCstEstado != null : !this$tableColumnCstEstado.equals(other$tableColumnCstEstado))
      return false;
    final Object this$tableColumnCstEstadoNaoContrib = this.getTableColumnCstEstadoNaoContrib();
    final Object other$tableColumnCstEstadoNaoContrib = other.getTableColumnCstEstadoNaoContrib();
    if (this$tableColumnCstEstadoNaoContrib == null ? other$tableColumnCstEstadoNaoContrib != null : !this$tableColumnCstEstadoNaoContrib.equals(other$tableColumnCstEstadoNaoContrib))
      return false;
    final Object this$btnFecharProduto = this.getBtnFecharProduto();
    final Object other$btnFecharProduto = other.getBtnFecharProduto();
    if (this$btnFecharProduto == null ? other$btnFecharProduto != null : !this$btnFecharProduto.equals(other$btnFecharProduto))
      return false;
    final Object this$btnSalvarProduto = this.getBtnSalvarProduto();
    final Object other$btnSalvarProduto = other.getBtnSalvarProduto();
    if (this$btnSalvarProduto == null ? other$btnSalvarProduto != null : !this$btnSalvarProduto.equals(other$btnSalvarProduto))
      return false;
    final Object this$btnIdemProduto = this.getBtnIdemProduto();
    final Object other$btnIdemProduto = other.getBtnIdemProduto();
    if (this$btnIdemProduto == null ? other$btnIdemProduto != null : !this$btnIdemProduto.equals(other$btnIdemProduto))
      return false;
    final Object this$btnDeleteCstEstado = this.getBtnDeleteCstEstado();
    final Object other$btnDeleteCstEstado = other.getBtnDeleteCstEstado();
    if (this$btnDeleteCstEstado == null ? other$btnDeleteCstEstado != null : !this$btnDeleteCstEstado.equals(other$btnDeleteCstEstado))
      return false;
    final Object this$btnInsertCstEstado = this.getBtnInsertCstEstado();
    final Object other$btnInsertCstEstado = other.getBtnInsertCstEstado();
    if (this$btnInsertCstEstado == null ? other$btnInsertCstEstado != null : !this$btnInsertCstEstado.equals(other$btnInsertCstEstado))
      return false;
    final Object this$cstEstado = this.getCstEstado();
    final Object other$cstEstado = other.getCstEstado();
    if (this$cstEstado == null ? other$cstEstado != null : !this$cstEstado.equals(other$cstEstado))
      return false;
    final Object this$cstEstadoNaoContrib = this.getCstEstadoNaoContrib();
    final Object other$cstEstadoNaoContrib = other.getCstEstadoNaoContrib();
    if (this$cstEstadoNaoContrib == null ? other$cstEstadoNaoContrib != null : !this$cstEstadoNaoContrib.equals(other$cstEstadoNaoContrib))
      return false;
    final Object this$dataInicialMovto = this.getDataInicialMovto();
    final Object other$dataInicialMovto = other.getDataInicialMovto();
    if (this$dataInicialMovto == null ? other$dataInicialMovto != null : !this$dataInicialMovto.equals(other$dataInicialMovto))
      return false;
    final Object this$dataFinalMovto = this.getDataFinalMovto();
    final Object other$dataFinalMovto = other.getDataFinalMovto();
    if (this$dataFinalMovto == null ? other$dataFinalMovto != null : !this$dataFinalMovto.equals(other$dataFinalMovto))
      return false;
    final Object this$tableProdutoMovto = this.getTableProdutoMovto();
    final Object other$tableProdutoMovto = other.getTableProdutoMovto();
    if (this$tableProdutoMovto == null ? other$tableProdutoMovto != null : !this$tableProdutoMovto.equals(other$tableProdutoMovto))
      return false;
    final Object this$dataMovtoMovtoColumn = this.getDataMovtoMovtoColumn();
    final Object other$dataMovtoMovtoColumn = other.getDataMovtoMovtoColumn();
    if (this$dataMovtoMovtoColumn == null ? other$dataMovtoMovtoColumn != null : !this$dataMovtoMovtoColumn.equals(other$dataMovtoMovtoColumn))
      return false;
    final Object this$controleMovtoColumn = this.getControleMovtoColumn();
    final Object other$controleMovtoColumn = other.getControleMovtoColumn();
    if (this$controleMovtoColumn == null ? other$controleMovtoColumn != null : !this$controleMovtoColumn.equals(other$controleMovtoColumn))
      return false;
    final Object this$naturezaMovtoColumn = this.getNaturezaMovtoColumn();
    final Object other$naturezaMovtoColumn = other.getNaturezaMovtoColumn();
    if (this$naturezaMovtoColumn == null ? other$naturezaMovtoColumn != null : !this$naturezaMovtoColumn.equals(other$naturezaMovtoColumn))
      return false;
    final Object this$numeroDoctoMovtoColumn = this.getNumeroDoctoMovtoColumn();
    final Object other$numeroDoctoMovtoColumn = other.getNumeroDoctoMovtoColumn();
    if (this$numeroDoctoMovtoColumn == null ? other$numeroDoctoMovtoColumn != null : !this$numeroDoctoMovtoColumn.equals(other$numeroDoctoMovtoColumn))
      return false;
    final Object this$codCadastroMovtoColumn = this.getCodCadastroMovtoColumn();
    final Object other$codCadastroMovtoColumn = other.getCodCadastroMovtoColumn();
    if (this$codCadastroMovtoColumn == null ? other$codCadastroMovtoColumn != null : !this$codCadastroMovtoColumn.equals(other$codCadastroMovtoColumn))
      return false;
    final Object this$nomeCadastroMovtoColumn = this.getNomeCadastroMovtoColumn();
    final Object other$nomeCadastroMovtoColumn = other.getNomeCadastroMovtoColumn();
    if (this$nomeCadastroMovtoColumn == null ? other$nomeCadastroMovtoColumn != null : !this$nomeCadastroMovtoColumn.equals(other$nomeCadastroMovtoColumn))
      return false;
    final Object this$filialMovtoColumn = this.getFilialMovtoColumn();
    final Object other$filialMovtoColumn = other.getFilialMovtoColumn();
    if (this$filialMovtoColumn == null ? other$filialMovtoColumn != null : !this$filialMovtoColumn.equals(other$filialMovtoColumn))
      return false;
    final Object this$transacaoCodigoMovtoColumn = this.getTransacaoCodigoMovtoColumn();
    final Object other$transacaoCodigoMovtoColumn = other.getTransacaoCodigoMovtoColumn();
    if (this$transacaoCodigoMovtoColumn == null ? other$transacaoCodigoMovtoColumn != null : !this$transacaoCodigoMovtoColumn.equals(other$transacaoCodigoMovtoColumn))
      return false;
    final Object this$transacaoDescMovtoColumn = this.getTransacaoDescMovtoColumn();
    final Object other$transacaoDescMovtoColumn = other.getTransacaoDescMovtoColumn();
    if (this$transacaoDescMovtoColumn == null ? other$transacaoDescMovtoColumn != null : !this$transacaoDescMovtoColumn.equals(other$transacaoDescMovtoColumn))
      return false;
    final Object this$qtdeMovtoColumn = this.getQtdeMovtoColumn();
    final Object other$qtdeMovtoColumn = other.getQtdeMovtoColumn();
    if (this$qtdeMovtoColumn == null ? other$qtdeMovtoColumn != null : !this$qtdeMovtoColumn.equals(other$qtdeMovtoColumn))
      return false;
    final Object this$valorUnitarioMovtoColumn = this.getValorUnitarioMovtoColumn();
    final Object other$valorUnitarioMovtoColumn = other.getValorUnitarioMovtoColumn();
    if (this$valorUnitarioMovtoColumn == null ? other$valorUnitarioMovtoColumn != null : !this$valorUnitarioMovtoColumn.equals(other$valorUnitarioMovtoColumn))
      return false;
    final Object this$valorTotalMovtoColumn = this.getValorTotalMovtoColumn();
    final Object other$valorTotalMovtoColumn = other.getValorTotalMovtoColumn();
    if (this$valorTotalMovtoColumn == null ? other$valorTotalMovtoColumn != null : !this$valorTotalMovtoColumn.equals(other$valorTotalMovtoColumn))
      return false;
    final Object this$saldoMovtoColumn = this.getSaldoMovtoColumn();
    final Object other$saldoMovtoColumn = other.getSaldoMovtoColumn();
    if (this$saldoMovtoColumn == null ? other$saldoMovtoColumn != null : !this$saldoMovtoColumn.equals(other$saldoMovtoColumn))
      return false;
    final Object this$devolucaoMovtoColumn = this.getDevolucaoMovtoColumn();
    final Object other$devolucaoMovtoColumn = other.getDevolucaoMovtoColumn();
    if (this$devolucaoMovtoColumn == null ? other$devolucaoMovtoColumn != null : !this$devolucaoMovtoColumn.equals(other$devolucaoMovtoColumn))
      return false;
    final Object this$atualizaEstoqueMovtoColumn = this.getAtualizaEstoqueMovtoColumn();
    final Object other$atualizaEstoqueMovtoColumn = other.getAtualizaEstoqueMovtoColumn();
    if (this$atualizaEstoqueMovtoColumn == null ? other$atualizaEstoqueMovtoColumn != null : !this$atualizaEstoqueMovtoColumn.equals(other$atualizaEstoqueMovtoColumn))
      return false;
    final Object this$atualizaCustoMedioMovtoColumn = this.getAtualizaCustoMedioMovtoColumn();
    final Object other$atualizaCustoMedioMovtoColumn = other.getAtualizaCustoMedioMovtoColumn();
    if (this$atualizaCustoMedioMovtoColumn == null ? other$atualizaCustoMedioMovtoColumn != null : !this$atualizaCustoMedioMovtoColumn.equals(other$atualizaCustoMedioMovtoColumn))
      return false;
    final Object this$atualizaCustoUltCompraMovtoColumn = this.getAtualizaCustoUltCompraMovtoColumn();
    final Object other$atualizaCustoUltCompraMovtoColumn = other.getAtualizaCustoUltCompraMovtoColumn();
    if (this$atualizaCustoUltCompraMovtoColumn == null ? other$atualizaCustoUltCompraMovtoColumn != null : !this$atualizaCustoUltCompraMovtoColumn.equals(other$atualizaCustoUltCompraMovtoColumn))
      return false;
    final Object this$custoInventarioMovtoColumn = this.getCustoInventarioMovtoColumn();
    final Object other$custoInventarioMovtoColumn = other.getCustoInventarioMovtoColumn();
    if (this$custoInventarioMovtoColumn == null ? other$custoInventarioMovtoColumn != null : !this$custoInventarioMovtoColumn.equals(other$custoInventarioMovtoColumn))
      return false;
    final Object this$custoInventarioTotalMovtoColumn = this.getCustoInventarioTotalMovtoColumn();
    final Object other$custoInventarioTotalMovtoColumn = other.getCustoInventarioTotalMovtoColumn();
    if (this$custoInventarioTotalMovtoColumn == null ? other$custoInventarioTotalMovtoColumn != null : !this$custoInventarioTotalMovtoColumn.equals(other$custoInventarioTotalMovtoColumn))
      return false;
    final Object this$custoNfMovtoColumn = this.getCustoNfMovtoColumn();
    final Object other$custoNfMovtoColumn = other.getCustoNfMovtoColumn();
    if (this$custoNfMovtoColumn == null ? other$custoNfMovtoColumn != null : !this$custoNfMovtoColumn.equals(other$custoNfMovtoColumn))
      return false;
    final Object this$custoDigitadoMovtoColumn = this.getCustoDigitadoMovtoColumn();
    final Object other$custoDigitadoMovtoColumn = other.getCustoDigitadoMovtoColumn();
    if (this$custoDigitadoMovtoColumn == null ? other$custoDigitadoMovtoColumn != null : !this$custoDigitadoMovtoColumn.equals(other$custoDigitadoMovtoColumn))
      return false;
    final Object this$custoRealMovtoColumn = this.getCustoRealMovtoColumn();
    final Object other$custoRealMovtoColumn = other.getCustoRealMovtoColumn();
    if (this$custoRealMovtoColumn == null ? other$custoRealMovtoColumn != null : !this$custoRealMovtoColumn.equals(other$custoRealMovtoColumn))
      return false;
    final Object this$custoMedioMovtoColumn = this.getCustoMedioMovtoColumn();
    final Object other$custoMedioMovtoColumn = other.getCustoMedioMovtoColumn();
    if (this$custoMedioMovtoColumn == null ? other$custoMedioMovtoColumn != null : !this$custoMedioMovtoColumn.equals(other$custoMedioMovtoColumn))
      return false;
    final Object this$custoMedioTotalMovtoColumn = this.getCustoMedioTotalMovtoColumn();
    final Object other$custoMedioTotalMovtoColumn = other.getCustoMedioTotalMovtoColumn();
    if (this$custoMedioTotalMovtoColumn == null ? other$custoMedioTotalMovtoColumn != null : !this$custoMedioTotalMovtoColumn.equals(other$custoMedioTotalMovtoColumn))
      return false;
    final Object this$saldo2MovtoColumn = this.getSaldo2MovtoColumn();
    final Object other$saldo2MovtoColumn = other.getSaldo2MovtoColumn();
    if (this$saldo2MovtoColumn == null ? other$saldo2MovtoColumn != null : !this$saldo2MovtoColumn.equals(other$saldo2MovtoColumn))
      return false;
    final Object this$saldoInventarioMovtoColumn = this.getSaldoInventarioMovtoColumn();
    final Object other$saldoInventarioMovtoColumn = other.getSaldoInventarioMovtoColumn();
    if (this$saldoInventarioMovtoColumn == null ? other$saldoInventarioMovtoColumn != null : !this$saldoInventarioMovtoColumn.equals(other$saldoInventarioMovtoColumn))
      return false;
    final Object this$movtoPagination = this.getMovtoPagination();
    final Object other$movtoPagination = other.getMovtoPagination();
    if (this$movtoPagination == null ? other$movtoPagination != null : !this$movtoPagination.equals(other$movtoPagination))
      return false;
    final Object this$tableProdutoAnexo = this.getTableProdutoAnexo();
    final Object other$tableProdutoAnexo = other.getTableProdutoAnexo();
    if (this$tableProdutoAnexo == null ? other$tableProdutoAnexo != null : !this$tableProdutoAnexo.equals(other$tableProdutoAnexo))
      return false;
    final Object this$anexoIndexColumn = this.getAnexoIndexColumn();
    final Object other$anexoIndexColumn = other.getAnexoIndexColumn();
    if (this$anexoIndexColumn == null ? other$anexoIndexColumn != null : !this$anexoIndexColumn.equals(other$anexoIndexColumn))
      return false;
    final Object this$anexoIdColumn = this.getAnexoIdColumn();
    final Object other$anexoIdColumn = other.getAnexoIdColumn();
    if (this$anexoIdColumn == null ? other$anexoIdColumn != null : !this$anexoIdColumn.equals(other$anexoIdColumn))
      return false;
    final Object this$anexoNomeColumn = this.getAnexoNomeColumn();
    final Object other$anexoNomeColumn = other.getAnexoNomeColumn();
    if (this$anexoNomeColumn == null ? other$anexoNomeColumn != null : !this$anexoNomeColumn.equals(other$anexoNomeColumn))
      return false;
    final Object this$anexoFotoProdutoColumn = this.getAnexoFotoProdutoColumn();
    final Object other$anexoFotoProdutoColumn = other.getAnexoFotoProdutoColumn();
    if (this$anexoFotoProdutoColumn == null ? other$anexoFotoProdutoColumn != null : !this$anexoFotoProdutoColumn.equals(other$anexoFotoProdutoColumn))
      return false;
    final Object this$anexoObsColumn = this.getAnexoObsColumn();
    final Object other$anexoObsColumn = other.getAnexoObsColumn();
    if (this$anexoObsColumn == null ? other$anexoObsColumn != null : !this$anexoObsColumn.equals(other$anexoObsColumn))
      return false;
    final Object this$btnInsertAnexo = this.getBtnInsertAnexo();
    final Object other$btnInsertAnexo = other.getBtnInsertAnexo();
    if (this$btnInsertAnexo == null ? other$btnInsertAnexo != null : !this$btnInsertAnexo.equals(other$btnInsertAnexo))
      return false;
    final Object this$btnDeleteAnexo = this.getBtnDeleteAnexo();
    final Object other$btnDeleteAnexo = other.getBtnDeleteAnexo();
    if (this$btnDeleteAnexo == null ? other$btnDeleteAnexo != null : !this$btnDeleteAnexo.equals(other$btnDeleteAnexo))
      return false;
    final Object this$btnOpenAnexo = this.getBtnOpenAnexo();
    final Object other$btnOpenAnexo = other.getBtnOpenAnexo();
    if (this$btnOpenAnexo == null ? other$btnOpenAnexo != null : !this$btnOpenAnexo.equals(other$btnOpenAnexo))
      return false;
    final Object this$tabPaneEditar = this.getTabPaneEditar();
    final Object other$tabPaneEditar = other.getTabPaneEditar();
    if (this$tabPaneEditar == null ? other$tabPaneEditar != null : !this$tabPaneEditar.equals(other$tabPaneEditar))
      return false;
    final Object this$cliente = this.getCliente();
    final Object other$cliente = other.getCliente();
    if (this$cliente == null ? other$cliente != null : !this$cliente.equals(other$cliente))
      return false;
    final Object this$btnClienteLookup = this.getBtnClienteLookup();
    final Object other$btnClienteLookup = other.getBtnClienteLookup();
    if (this$btnClienteLookup == null ? other$btnClienteLookup != null : !this$btnClienteLookup.equals(other$btnClienteLookup))
      return false;
    final Object this$nomeCliente = this.getNomeCliente();
    final Object other$nomeCliente = other.getNomeCliente();
    if (this$nomeCliente == null ? other$nomeCliente != null : !this$nomeCliente.equals(other$nomeCliente))
      return false;
    final Object this$btnClearLookupCadastro = this.getBtnClearLookupCadastro();
    final Object other$btnClearLookupCadastro = other.getBtnClearLookupCadastro();
    if (this$btnClearLookupCadastro == null ? other$btnClearLookupCadastro != null : !this$btnClearLookupCadastro.equals(other$btnClearLookupCadastro))
      return false;
    final Object this$fatProdutoPrecoQueryService = this.getFatProdutoPrecoQueryService();
    final Object other$fatProdutoPrecoQueryService = other.getFatProdutoPrecoQueryService();
    if (this$fatProdutoPrecoQueryService == null ? other$fatProdutoPrecoQueryService != null : !this$fatProdutoPrecoQueryService.equals(other$fatProdutoPrecoQueryService))
      return false;
    final Object this$fatProdutoAnexoQueryService = this.getFatProdutoAnexoQueryService();
    final Object other$fatProdutoAnexoQueryService = other.getFatProdutoAnexoQueryService();
    if (this$fatProdutoAnexoQueryService == null ? other$fatProdutoAnexoQueryService != null : !this$fatProdutoAnexoQueryService.equals(other$fatProdutoAnexoQueryService))
      return false;
    final Object this$fatProdutoAnexoCommandService = this.getFatProdutoAnexoCommandService();
    final Object other$fatProdutoAnexoCommandService = other.getFatProdutoAnexoCommandService();
    if (this$fatProdutoAnexoCommandService == null ? other$fatProdutoAnexoCommandService != null : !this$fatProdutoAnexoCommandService.equals(other$fatProdutoAnexoCommandService))
      return false;
    final Object this$financClassGerencialLookupController = this.getFinancClassGerencialLookupController();
    final Object other$financClassGerencialLookupController = other.getFinancClassGerencialLookupController();
    if (this$financClassGerencialLookupController == null ? other$financClassGerencialLookupController != null : !this$financClassGerencialLookupController.equals(other$financClassGerencialLookupController))
      return false;
    final Object this$financClassificacaoGerencialSelected = this.getFinancClassificacaoGerencialSelected();
    final Object other$financClassificacaoGerencialSelected = other.getFinancClassificacaoGerencialSelected();
    if (this$financClassificacaoGerencialSelected == null ? other$financClassificacaoGerencialSelected != null : !this$financClassificacaoGerencialSelected.equals(other$financClassificacaoGerencialSelected))
      return false;
    final Object this$tabelaMedidasLookupController = this.getTabelaMedidasLookupController();
    final Object other$tabelaMedidasLookupController = other.getTabelaMedidasLookupController();
    if (this$tabelaMedidasLookupController == null ? other$tabelaMedidasLookupController != null : !this$tabelaMedidasLookupController.equals(other$tabelaMedidasLookupController))
      return false;
    final Object this$fatTabelaMedidaSelected = this.getFatTabelaMedidaSelected();
    final Object other$fatTabelaMedidaSelected = other.getFatTabelaMedidaSelected();
    if (this$fatTabelaMedidaSelected == null ? other$fatTabelaMedidaSelected != null : !this$fatTabelaMedidaSelected.equals(other$fatTabelaMedidaSelected))
      return false;
    final Object this$marcaLookupController = this.getMarcaLookupController();
    final Object other$marcaLookupController = other.getMarcaLookupController();
    if (this$marcaLookupController == null ? other$marcaLookupController != null : !this$marcaLookupController.equals(other$marcaLookupController))
      return false;
    final Object this$fatMarcaSelected = this.getFatMarcaSelected();
    final Object other$fatMarcaSelected = other.getFatMarcaSelected();
    if (this$fatMarcaSelected == null ? other$fatMarcaSelected != null : !this$fatMarcaSelected.equals(other$fatMarcaSelected))
      return false;
    final Object this$grupoProdutoLookupController = this.getGrupoProdutoLookupController();
    final Object other$grupoProdutoLookupController = other.getGrupoProdutoLookupController();
    if (this$grupoProdutoLookupController == null ? other$grupoProdutoLookupController != null : !this$grupoProdutoLookupController.equals(other$grupoProdutoLookupController))
      return false;
    final Object this$fatGrupoProdutoSelected = this.getFatGrupoProdutoSelected();
    final Object other$fatGrupoProdutoSelected = other.getFatGrupoProdutoSelected();
    if (this$fatGrupoProdutoSelected == null ? other$fatGrupoProdutoSelected != null : !this$fatGrupoProdutoSelected.equals(other$fatGrupoProdutoSelected))
      return false;
    final Object this$fatClassTipiNcmLookupController = this.getFatClassTipiNcmLookupController();
    final Object other$fatClassTipiNcmLookupController = other.getFatClassTipiNcmLookupController();
    if (this$fatClassTipiNcmLookupController == null ? other$fatClassTipiNcmLookupController != null : !this$fatClassTipiNcmLookupController.equals(other$fatClassTipiNcmLookupController))
      return false;
    final Object this$fatClassTipiSelected = this.getFatClassTipiSelected();
    final Object other$fatClassTipiSelected = other.getFatClassTipiSelected();
    if (this$fatClassTipiSelected == null ? other$fatClassTipiSelected != null : !this$fatClassTipiSelected.equals(other$fatClassTipiSelected))
      return false;
    final Object this$cadastroLookupControllerToMovto = this.getCadastroLookupControllerToMovto();
    final Object other$cadastroLookupControllerToMovto = other.getCadastroLookupControllerToMovto();
    if (this$cadastroLookupControllerToMovto == null ? other$cadastroLookupControllerToMovto != null : !this$cadastroLookupControllerToMovto.equals(other$cadastroLookupControllerToMovto))
      return false;
    final Object this$lookupCadastro = this.getLookupCadastro();
    final Object other$lookupCadastro = other.getLookupCadastro();
    if (this$lookupCadastro == null ? other$lookupCadastro != null : !this$lookupCadastro.equals(other$lookupCadastro))
      return false;
    final Object this$cadastroClienteSelected = this.getCadastroClienteSelected();
    final Object other$cadastroClienteSelected = other.getCadastroClienteSelected();
    if (this$cadastroClienteSelected == null ? other$cadastroClienteSelected != null : !this$cadastroClienteSelected.equals(other$cadastroClienteSelected))
      return false;
    final Object this$fatProdutoLookupController = this.getFatProdutoLookupController();
    final Object other$fatProdutoLookupController = other.getFatProdutoLookupController();
    if (this$fatProdutoLookupController == null ? other$fatProdutoLookupController != null : !this$fatProdutoLookupController.equals(other$fatProdutoLookupController))
      return false;
    final Object this$fatClassFiscalQueryService = this.getFatClassFiscalQueryService();
    final Object other$fatClassFiscalQueryService = other.getFatClassFiscalQueryService();
    if (this$fatClassFiscalQueryService == null ? other$fatClassFiscalQueryService != null : !this$fatClassFiscalQueryService.equals(other$fatClassFiscalQueryService))
      return false;
    final Object this$fatAliquotasRepository = this.getFatAliquotasRepository();
    final Object other$fatAliquotasRepository = other.getFatAliquotasRepository();
    if (this$fatAliquotasRepository == null ? other$fatAliquotasRepository != null : !this$fatAliquotasRepository.equals(other$fatAliquotasRepository))
      return false;
    final Object this$fatAliqinssRepository = this.getFatAliqinssRepository();
    final Object other$fatAliqinssRepository = other.getFatAliqinssRepository();
    if (this$fatAliqinssRepository == null ? other$fatAliqinssRepository != null : !this$fatAliqinssRepository.equals(other$fatAliqinssRepository))
      return false;
    final Object this$fatAliqirrfRepository = this.getFatAliqirrfRepository();
    final Object other$fatAliqirrfRepository = other.getFatAliqirrfRepository();
    if (this$fatAliqirrfRepository == null ? other$fatAliqirrfRepository != null : !this$fatAliqirrfRepository.equals(other$fatAliqirrfRepository))
      return false;
    final Object this$fatAliqissqnRepository = this.getFatAliqissqnRepository();
    final Object other$fatAliqissqnRepository = other.getFatAliqissqnRepository();
    if (this$fatAliqissqnRepository == null ? other$fatAliqissqnRepository != null : !this$fatAliqissqnRepository.equals(other$fatAliqissqnRepository))
      return false;
    final Object this$fatProdutoClassTribQueryService = this.getFatProdutoClassTribQueryService();
    final Object other$fatProdutoClassTribQueryService = other.getFatProdutoClassTribQueryService();
    if (this$fatProdutoClassTribQueryService == null ? other$fatProdutoClassTribQueryService != null : !this$fatProdutoClassTribQueryService.equals(other$fatProdutoClassTribQueryService))
      return false;
    final Object this$fatProdutoClassTribRepository = this.getFatProdutoClassTribRepository();
    final Object other$fatProdutoClassTribRepository = other.getFatProdutoClassTribRepository();
    if (this$fatProdutoClassTribRepository == null ? other$fatProdutoClassTribRepository != null : !this$fatProdutoClassTribRepository.equals(other$fatProdutoClassTribRepository))
      return false;
    final Object this$fatProdutoMovtoQueryService = this.getFatProdutoMovtoQueryService();
    final Object other$fatProdutoMovtoQueryService = other.getFatProdutoMovtoQueryService();
    if (this$fatProdutoMovtoQueryService == null ? other$fatProdutoMovtoQueryService != null : !this$fatProdutoMovtoQueryService.equals(other$fatProdutoMovtoQueryService))
      return false;
    final Object this$fatProdutoPrecoRepository = this.getFatProdutoPrecoRepository();
    final Object other$fatProdutoPrecoRepository = other.getFatProdutoPrecoRepository();
    if (this$fatProdutoPrecoRepository == null ? other$fatProdutoPrecoRepository != null : !this$fatProdutoPrecoRepository.equals(other$fatProdutoPrecoRepository))
      return false;
    final Object this$fatListaPrecoRepository = this.getFatListaPrecoRepository();
    final Object other$fatListaPrecoRepository = other.getFatListaPrecoRepository();
    if (this$fatListaPrecoRepository == null ? other$fatListaPrecoRepository != null : !this$fatListaPrecoRepository.equals(other$fatListaPrecoRepository))
      return false;
    final Object this$fatListaPrecoTabelaRepository = this.getFatListaPrecoTabelaRepository();
    final Object other$fatListaPrecoTabelaRepository = other.getFatListaPrecoTabelaRepository();
    if (this$fatListaPrecoTabelaRepository == null ? other$fatListaPrecoTabelaRepository != null : !this$fatListaPrecoTabelaRepository.equals(other$fatListaPrecoTabelaRepository))
      return false;
    final Object this$produtoLookupControllerCopyPreco = this.getProdutoLookupControllerCopyPreco();
    final Object other$produtoLookupControllerCopyPreco = other.getProdutoLookupControllerCopyPreco();
    if (this$produtoLookupControllerCopyPreco == null ? other$produtoLookupControllerCopyPreco != null : !this$produtoLookupControllerCopyPreco.equals(other$produtoLookupControllerCopyPreco))
      return false;
    final Object this$fatParameterRepository = this.getFatParameterRepository();
    final Object other$fatParameterRepository = other.getFatParameterRepository();
    if (this$fatParameterRepository == null ? other$fatParameterRepository != null : !this$fatParameterRepository.equals(other$fatParameterRepository))
      return false;
    final Object this$manutencaoPrecoController = this.getManutencaoPrecoController();
    final Object other$manutencaoPrecoController = other.getManutencaoPrecoController();
    if (this$manutencaoPrecoController == null ? other$manutencaoPrecoController != null : !this$manutencaoPrecoController.equals(other$manutencaoPrecoController))
      return false;
    final Object this$marketPlaceSpecificationQueryService = this.getMarketPlaceSpecificationQueryService();
    final Object other$marketPlaceSpecificationQueryService = other.getMarketPlaceSpecificationQueryService();
    if (this$marketPlaceSpecificationQueryService == null ? other$marketPlaceSpecificationQueryService != null : !this$marketPlaceSpecificationQueryService.equals(other$marketPlaceSpecificationQueryService))
      return false;
    final Object this$marketPlaceProdutoSpecQueryService = this.getMarketPlaceProdutoSpecQueryService();
    final Object other$marketPlaceProdutoSpecQueryService = other.getMarketPlaceProdutoSpecQueryService();
    if (this$marketPlaceProdutoSpecQueryService == null ? other$marketPlaceProdutoSpecQueryService != null : !this$marketPlaceProdutoSpecQueryService.equals(other$marketPlaceProdutoSpecQueryService))
      return false;
    final Object this$produtoSelected = this.getProdutoSelected();
    final Object other$produtoSelected = other.getProdutoSelected();
    if (this$produtoSelected == null ? other$produtoSelected != null : !this$produtoSelected.equals(other$produtoSelected))
      return false;
    // The edited product is compared with FatProduto's equals.
    final Object this$produtoBean = this.getProdutoBean();
    final Object other$produtoBean = other.getProdutoBean();
    if (this$produtoBean == null ? other$produtoBean != null : !this$produtoBean.equals(other$produtoBean))
      return false;
    final Object this$produtoPA = this.getProdutoPA();
    final Object other$produtoPA = other.getProdutoPA();
    if (this$produtoPA == null ? other$produtoPA != null : !this$produtoPA.equals(other$produtoPA))
      return false;
    final Object this$classFiscals = this.getClassFiscals();
    final Object other$classFiscals = other.getClassFiscals();
    if (this$classFiscals == null ? other$classFiscals != null : !this$classFiscals.equals(other$classFiscals))
      return false;
    // Listener lambdas are compared by identity. Each instance builds its own in its field
    // initializers, so these differ unless the setters gave both instances the same objects.
    final Object this$movtoSelectionChanged = this.getMovtoSelectionChanged();
    final Object other$movtoSelectionChanged = other.getMovtoSelectionChanged();
    if (this$movtoSelectionChanged == null ? other$movtoSelectionChanged != null : !this$movtoSelectionChanged.equals(other$movtoSelectionChanged))
      return false;
    final Object this$tableCSTEstadoSelectionChanged = this.getTableCSTEstadoSelectionChanged();
    final Object other$tableCSTEstadoSelectionChanged = other.getTableCSTEstadoSelectionChanged();
    if (this$tableCSTEstadoSelectionChanged == null ? other$tableCSTEstadoSelectionChanged != null : !this$tableCSTEstadoSelectionChanged.equals(other$tableCSTEstadoSelectionChanged))
      return false;
    return true;
  }

  /**
   * equals calls this on the other object; a subclass can override it to limit equality to its own
   * type.
   */
  protected boolean canEqual(final Object other) {
    return other instanceof ProdutoEditController;
  }

  /**
   * Concatenates every field's value, including each control, service and the full classFiscals
   * list, so the text can be long.
   */
  @Override
  public String toString() {
    return "ProdutoEditController(uuid=" + getUuid() + ", produtoPrecoController=" + getProdutoPrecoController()
        + ", produtoLoteController=" + getProdutoLoteController() + ", produtoMarketPlaceController="
        + getProdutoMarketPlaceController() + ", queryService=" + getQueryService() + ", commandService="
        + getCommandService() + ", cadFilialQueryService=" + getCadFilialQueryService()
        + ", fatProdutoLoteQueryService=" + getFatProdutoLoteQueryService() + ", fatProdutoLoteCommandService="
        + getFatProdutoLoteCommandService() + ", fatProdutoLoteRepository=" + getFatProdutoLoteRepository()
        + ", fatUnmedidaRepository=" + getFatUnmedidaRepository() + ", id=" + getId() + ", codigo="
        + getCodigo() + ", descricao=" + getDescricao() + ", desativado=" + getDesativado() + ", tipo="
        + getTipo() + ", referencia=" + getReferencia() + ", lookupGrupo=" + getLookupGrupo() + ", marca="
        + getMarca() + ", grupo=" + getGrupo() + ", lookupMarca=" + getLookupMarca() + ", tabelaMedidas="
        + getTabelaMedidas() + ", lookupTabelaMedidas=" + getLookupTabelaMedidas() + ", filialComboBox="
        + getFilialComboBox() + ", unidade1=" + getUnidade1() + ", unidade2=" + getUnidade2() + ", unidade3="
        + getUnidade3() + ", unidade4=" + getUnidade4() + ", unidadePadrao=" + getUnidadePadrao()
        + ", codigoBarra1=" + getCodigoBarra1() + ", codigoBarra2=" + getCodigoBarra2() + ", codigoBarra3="
        + getCodigoBarra3() + ", codigoBarra4=" + getCodigoBarra4() + ", classGerencial=" + getClassGerencial()
        + ", lookupClassGerencial=" + getLookupClassGerencial() + ", pesoBruto=" + getPesoBruto()
        + ", pesoLiquido=" + getPesoLiquido() + ", pesoVolume=" + getPesoVolume() + ", estoqueMinimo="
        + getEstoqueMinimo() + ", estoqueMaximo=" + getEstoqueMaximo() + ", altura=" + getAltura()
        + ", largura=" + getLargura() + ", comprimento=" + getComprimento() + ", complemento="
        + getComplemento() + ", fator1=" + getFator1() + ", fator2=" + getFator2() + ", fator3=" + getFator3()
        + ", saldo=" + getSaldo() + ", dadosAdicionais=" + getDadosAdicionais() + ", barrasPorBalanca="
        + getBarrasPorBalanca() + ", layoutEtiqueta=" + getLayoutEtiqueta() + ", localizacao="
        + getLocalizacao() + ", classOrigem=" + getClassOrigem() + ", classTrib=" + getClassTrib()
        + ", classTribNaoContrib=" + getClassTribNaoContrib() + ", modalidadeBcIcms=" + getModalidadeBcIcms()
        + ", modalidadeBcIcmsSt=" + getModalidadeBcIcmsSt() + ", beneficioFiscal=" + getBeneficioFiscal()
        + ", codigoBeneficioFiscal=" + getCodigoBeneficioFiscal() + ", classSaida=" + getClassSaida()
        + ", classEntrada=" + getClassEntrada() + ", classificacaoTIPI=" + getClassificacaoTIPI()
        + ", btnLookupClassificacaoTIPI=" + getBtnLookupClassificacaoTIPI() + ", lookupTIPI=" + getLookupTIPI()
        + ", cest=" + getCest() + ", aliquotaNormal=" + getAliquotaNormal() + ", aliquotaFUNRURAL="
        + getAliquotaFUNRURAL() + ", aliquotaReducaoSaida=" + getAliquotaReducaoSaida()
        + ", tabelaReducaoEntrada=" + getTabelaReducaoEntrada() + ", aliquotaDiferido=" + getAliquotaDiferido()
        + ", aliquotaIRRF=" + getAliquotaIRRF() + ", aliquotaISSQN=" + getAliquotaISSQN()
        + ", indicadorExigibilidade=" + getIndicadorExigibilidade() + ", indicadorFiscalISSQN="
        + getIndicadorFiscalISSQN() + ", aliquotaIPISaida=" + getAliquotaIPISaida() + ", aliquotaIPIEntrada="
        + getAliquotaIPIEntrada() + ", aliquotaCOFINS=" + getAliquotaCOFINS() + ", aliquotaPIS="
        + getAliquotaPIS() + ", comboIPISaida=" + getComboIPISaida() + ", comboIPIEntrada="
        + getComboIPIEntrada() + ", comboCofins=" + getComboCofins() + ", comboPis=" + getComboPis()
        + ", estado=" + getEstado() + ", produtoCstTable=" + getProdutoCstTable() + ", tableColumnEstado="
        + getTableColumnEstado() + ", tableColumnCstEstado=" + getTableColumnCstEstado()
        + ", tableColumnCstEstadoNaoContrib=" + getTableColumnCstEstadoNaoContrib() + ", btnFecharProduto="
        + getBtnFecharProduto() + ", btnSalvarProduto=" + getBtnSalvarProduto() + ", btnIdemProduto="
        + getBtnIdemProduto() + ", btnDeleteCstEstado=" + getBtnDeleteCstEstado() + ", btnInsertCstEstado="
        + getBtnInsertCstEstado() + ", cstEstado=" + getCstEstado() + ", cstEstadoNaoContrib="
        + getCstEstadoNaoContrib() + ", dataInicialMovto=" + getDataInicialMovto() + ", dataFinalMovto="
        + getDataFinalMovto() + ", tableProdutoMovto=" + getTableProdutoMovto() + ", dataMovtoMovtoColumn="
        + getDataMovtoMovtoColumn() + ", controleMovtoColumn=" + getControleMovtoColumn()
        + ", naturezaMovtoColumn=" + getNaturezaMovtoColumn() + ", numeroDoctoMovtoColumn="
        + getNumeroDoctoMovtoColumn() + ", codCadastroMovtoColumn=" + getCodCadastroMovtoColumn()
        + ", nomeCadastroMovtoColumn=" + getNomeCadastroMovtoColumn() + ", filialMovtoColumn="
        + getFilialMovtoColumn() + ", transacaoCodigoMovtoColumn=" + getTransacaoCodigoMovtoColumn()
        + ", transacaoDescMovtoColumn=" + getTransacaoDescMovtoColumn() + ", qtdeMovtoColumn="
        + getQtdeMovtoColumn() + ", valorUnitarioMovtoColumn=" + getValorUnitarioMovtoColumn()
        + ", valorTotalMovtoColumn=" + getValorTotalMovtoColumn() + ", saldoMovtoColumn="
        + getSaldoMovtoColumn() + ", devolucaoMovtoColumn=" + getDevolucaoMovtoColumn()
        + ", atualizaEstoqueMovtoColumn=" + getAtualizaEstoqueMovtoColumn() + ", atualizaCustoMedioMovtoColumn="
        + getAtualizaCustoMedioMovtoColumn() + ", atualizaCustoUltCompraMovtoColumn="
        + getAtualizaCustoUltCompraMovtoColumn() + ", custoInventarioMovtoColumn="
        + getCustoInventarioMovtoColumn() + ", custoInventarioTotalMovtoColumn="
        + getCustoInventarioTotalMovtoColumn() + ", custoNfMovtoColumn=" + getCustoNfMovtoColumn()
        + ", custoDigitadoMovtoColumn=" + getCustoDigitadoMovtoColumn() + ", custoRealMovtoColumn="
        + getCustoRealMovtoColumn() + ", custoMedioMovtoColumn=" + getCustoMedioMovtoColumn()
        + ", custoMedioTotalMovtoColumn=" + getCustoMedioTotalMovtoColumn() + ", saldo2MovtoColumn="
        + getSaldo2MovtoColumn() + ", saldoInventarioMovtoColumn=" + getSaldoInventarioMovtoColumn()
        + ", movtoPagination=" + getMovtoPagination() + ", tableProdutoAnexo=" + getTableProdutoAnexo()
        + ", anexoIndexColumn=" + getAnexoIndexColumn() + ", anexoIdColumn=" + getAnexoIdColumn()
        + ", anexoNomeColumn=" + getAnexoNomeColumn() + ", anexoFotoProdutoColumn="
        + getAnexoFotoProdutoColumn() + ", anexoObsColumn=" + getAnexoObsColumn() + ", btnInsertAnexo="
        + getBtnInsertAnexo() + ", btnDeleteAnexo=" + getBtnDeleteAnexo() + ", btnOpenAnexo="
        + getBtnOpenAnexo() + ", tabPaneEditar=" + getTabPaneEditar() + ", cliente=" + getCliente()
        + ", btnClienteLookup=" + getBtnClienteLookup() + ", nomeCliente=" + getNomeCliente()
        + ", btnClearLookupCadastro=" + getBtnClearLookupCadastro() + ", fatProdutoPrecoQueryService="
        + getFatProdutoPrecoQueryService() + ", fatProdutoAnexoQueryService=" + getFatProdutoAnexoQueryService()
        + ", fatProdutoAnexoCommandService=" + getFatProdutoAnexoCommandService()
        + ", financClassGerencialLookupController=" + getFinancClassGerencialLookupController()
        + ", financClassificacaoGerencialSelected=" + getFinancClassificacaoGerencialSelected()
        + ", tabelaMedidasLookupController=" + getTabelaMedidasLookupController() + ", fatTabelaMedidaSelected="
        + getFatTabelaMedidaSelected() + ", marcaLookupController=" + getMarcaLookupController()
        + ", fatMarcaSelected=" + getFatMarcaSelected() + ", grupoProdutoLookupController="
        + getGrupoProdutoLookupController() + ", fatGrupoProdutoSelected=" + getFatGrupoProdutoSelected()
        + ", fatClassTipiNcmLookupController=" + getFatClassTipiNcmLookupController()
        + ", fatClassTipiSelected=" + getFatClassTipiSelected() + ", cadastroLookupControllerToMovto="
        + getCadastroLookupControllerToMovto() + ", lookupCadastro=" + getLookupCadastro()
        + ", cadastroClienteSelected=" + getCadastroClienteSelected() + ", fatProdutoLookupController="
        + getFatProdutoLookupController() + ", fatClassFiscalQueryService=" + getFatClassFiscalQueryService()
        + ", fatAliquotasRepository=" + getFatAliquotasRepository() + ", fatAliqinssRepository="
        + getFatAliqinssRepository() + ", fatAliqirrfRepository=" + getFatAliqirrfRepository()
        + ", fatAliqissqnRepository=" + getFatAliqissqnRepository() + ", fatProdutoClassTribQueryService="
        + getFatProdutoClassTribQueryService() + ", fatProdutoClassTribRepository="
        + getFatProdutoClassTribRepository() + ", fatProdutoMovtoQueryService="
        + getFatProdutoMovtoQueryService() + ", fatProdutoPrecoRepository=" + getFatProdutoPrecoRepository()
        + ", fatListaPrecoRepository=" + getFatListaPrecoRepository() + ", fatListaPrecoTabelaRepository="
        + getFatListaPrecoTabelaRepository() + ", produtoLookupControllerCopyPreco="
        + getProdutoLookupControllerCopyPreco() + ", fatParameterRepository=" + getFatParameterRepository()
        + ", manutencaoPrecoController=" + getManutencaoPrecoController()
        + ", marketPlaceSpecificationQueryService=" + getMarketPlaceSpecificationQueryService()
        + ", marketPlaceProdutoSpecQueryService=" + getMarketPlaceProdutoSpecQueryService()
        + ", produtoSelected=" + getProdutoSelected() + ", produtoBean=" + getProdutoBean() + ", produtoPA="
        + getProdutoPA() + ", classFiscals=" + getClassFiscals() + ", pageSizeMovto=" + getPageSizeMovto()
        + ", movtoSelectionChanged=" + getMovtoSelectionChanged() + ", tableCSTEstadoSelectionChanged="
        + getTableCSTEstadoSelectionChanged() + ")";
  }

  /**
   * Source product for copying prices, set by the copy-price lookup callback.
   */
  public void setProdutoSelected(FatProduto produtoSelected) {
    this.produtoSelected = produtoSelected;
  }

  /**
   * Reloads the given product into the form and refreshes its price table.
   */
  private void onManutencaoPrecoWindowClosed(FatProduto selectedItem, WindowEvent e) {
    System.out.println("FECHANDO A TELA DE MAN. PRE\u00c7O");
    selectTableRow(selectedItem);
    this.reloadProdutoPrecos();
  }

  /**
   * Shows the file name, or ANEXO when the attachment has no file or the name is blank.
   */
  private static ObservableValue anexoNomeCellValue(
      TableColumn.CellDataFeatures<FatProdutoAnexo, String> val) {
    return new SimpleStringProperty(
        StringUtils.defaultIfBlank(
            ObjectUtils.defaultIfNull(val.getValue().getCadArquivo(), new CadArquivo()).getNome(),
            "ANEXO"));
  }

  /**
   * Sets the edited remark on the row's attachment object.
   */
  private static void updateAnexoObservacao(TableColumn.CellEditEvent<FatProdutoAnexo, String> edit) {
    edit.getRowValue().setObservacao(edit.getNewValue());
  }

  private static void printAnexoEdit(TableColumn.CellEditEvent<FatProdutoAnexo, String> event){
    System.out.println(event.getNewValue());
  }

  /**
   * Returns the attachment's own image property, so the cell follows later changes to it.
   */
  private static ObservableValue anexoImageCellValue(
      TableColumn.CellDataFeatures<FatProdutoAnexo, Image> param) {
    return param.getValue().getImageProperty();
  }

  /**
   * Same as the image cell value: the row's own image property is returned.
   */
  private static ObservableValue anexoFotoCellValue(
      TableColumn.CellDataFeatures<FatProdutoAnexo, Image> cellData) {
    return cellData.getValue().getImageProperty();
  }

  /**
   * Numpad plus inserts an item when the launch table has focus or its list tab is selected. The
   * down arrow inserts through the down-key action. Both need the launch to be unblocked, and
   * errors on the plus path are ignored.
   */
  private static void handleLancamentoKey(LancamentoController lancamentoController, KeyEvent event){
    if (event.getCode() == KeyCode.ADD) {
      try{
        if(lancamentoController.getTable().isFocused() || lancamentoController.getTabItemList().isSelected())
        if(lancamentoController.getLctoBloked().not().get())
          lancamentoController.actionInsertItem();
      }catch (Exception e){}
    }else if (event.getCode() == KeyCode.DOWN) {
      if(lancamentoController.getLctoBloked().not().get())
       lancamentoController.actionInsertItemDownKey();
    }
  }

  private static void ignoreWindowClose(WindowEvent event){}
  private static void ignoreAnexoEdit(TableColumn.CellEditEvent<FatProdutoAnexo, String> edit){}

  /**
   * Loads the launch by the control number of the movement's document.
   */
  private static void loadLancamentoMovto(LancamentoController lancamentoController, FatProdutoMovto fatProdutoMovto, WindowEvent windowEvent){
    lancamentoController.loadLcto(fatProdutoMovto.getFatDoctoC().getControle());
    System.out.println("CARREGANDO CONTROLE:"+fatProdutoMovto.getFatDoctoC().getControle());
  }

  /**
   * Puts back the previous state whenever the selection is cleared, so once a state is chosen the
   * combo never stays empty. The reselection fires the listener again with a non-null value, and
   * it stops there.
   */
  private void syncEstadoSelection(
      ObservableValue<? extends DFUnidadeFederativa> observable,
      DFUnidadeFederativa oldValue,
      DFUnidadeFederativa newValue) {
    if (newValue == null)
      estado.getSelectionModel().select(oldValue);
  }

  /**
   * F1 in the NCM field opens the lookup; errors while opening it are ignored.
   */
  private void onClassificacaoF1(KeyEvent event) {
    if (event.getCode() == KeyCode.F1) {

      try {
        actionLookupClassificacaoTIPI();

      } catch (Exception e) {}
    }
  }

  /**
   * Resolves the typed NCM in this order: an exact NCM code first, then all-digit text taken as a
   * row id, then any other non-blank text opens the lookup searching for it and leaves the
   * selection unchanged. Blank text, or the word null in any case, clears the selection. Digits
   * beyond the int range make Integer.valueOf throw.
   */
  private void onClassificacaoTIPIAction(ActionEvent event) {
    String value = classificacaoTIPI.getText();
    Optional<FatClassTipi> byCodigoNcm =
        fatClassTipiNcmLookupController.getQueryService().getByCodigoNcm(value);
    FatClassTipi val = null;
    if (byCodigoNcm.isPresent()) {

      val = byCodigoNcm.get();
    } else if (StringUtils.isNumeric(value)) {
      val = fatClassTipiNcmLookupController.getQueryService().getOne(Integer.valueOf(value));
    } else if (StringUtils.isNotBlank(value) && !StringUtils.equalsIgnoreCase("null", value)) {
      try {
        // BUSCA AMIGAVEL NA TELA
        fatClassTipiNcmLookupController.getTextFieldPesquisa().setText(value);
        fatClassTipiNcmLookupController.getTextFieldPesquisa().requestFocus();
        actionLookupClassificacaoTIPI();
        return; // AGUARDA LOOKUP
      } catch (Exception e) {}
    }

    setFatClassTipiSelected(val);

    reloadClassificacaoTIPIDetails();
  }

  /**
   * Reacts to double clicks only when the event target is a table cell itself, so clicks on
   * headers or empty space are ignored.
   */
  private void onClassificacaoTIPIClick(MouseEvent event) {
    if (event.getClickCount() >= 2) {
      if (((Node) event.getTarget()) instanceof Cell) {
        fatClassTipiNcmLookupController.actionLookupSelect();
        reloadClassificacaoTIPIDetails(fatClassTipiNcmLookupController.getLookupSelected());
      }
    }
  }

  /**
   * Enter in the NCM lookup table selects the highlighted row.
   */
  private void onClassificacaoTIPIEnter(KeyEvent event) {
    if (event.getCode() == KeyCode.ENTER) {

      fatClassTipiNcmLookupController.actionLookupSelect();
      reloadClassificacaoTIPIDetails(fatClassTipiNcmLookupController.getLookupSelected());
    }
  }

  /**
   * Select button of the NCM lookup.
   */
  private void onLookupSelectAction(ActionEvent value) {
    fatClassTipiNcmLookupController.actionLookupSelect();
    reloadClassificacaoTIPIDetails(fatClassTipiNcmLookupController.getLookupSelected());
  }

  private void onCstRowSelected(
      ObservableValue<? extends FatProdutoClassTrib> param,
      FatProdutoClassTrib old,
      FatProdutoClassTrib cstRow) {
    selectCstRow(cstRow);
  }

  /**
   * Duplicates the shown product after confirmation. The command service copies it by branch id
   * (null when the branch cannot be read) and product code. The copy is loaded, an information
   * alert is built with getAlert, and the first tab opens with focus on the description.
   */
  private void onIdemProduto(ActionEvent event) {
    Alert alert =
        this.getAlert(
            Alert.AlertType.CONFIRMATION,
            "IDEM PRODUTO!",
            "DESEJA DUPLICAR PRODUTO ?",
            this.produtoPA.getBean().getDescricao());
    alert.initOwner(getParent());
    Optional<ButtonType> buttonType2 = alert.showAndWait();

    if (buttonType2.isPresent() && buttonType2.get().equals(ButtonType.YES)) {
      FatProduto idem =
          commandService.idem(
              com.zalralia.monads.Try.ofFailable(() -> this.produtoPA.getBean().getFilial().getId()).orElse(null),
              this.produtoPA.getBean().getCodigo());
      loadProduto(idem);
      getAlert(
          Alert.AlertType.INFORMATION,
          "IDEM PRODUTO",
          "Produto Duplicado com Sucesso !",
          "Por Favor, Fazer os Devidos Ajustes !",
          getParent());
      tabPaneEditar.getSelectionModel().select(0);
      descricao.requestFocus();
    }
  }

  /**
   * A double click in the copy-price lookup table selects that product.
   */
  private void onLookupProdutoClick(MouseEvent event) {
    if (event.getClickCount() >= 2) selectLookupProduto();
  }

  /**
   * Enter in the copy-price lookup table selects that product.
   */
  private void onLookupProdutoEnter(KeyEvent event) {

    if (event.getCode() == KeyCode.ENTER) {
      selectLookupProduto();
    }
  }


  /**
   * A cleared end date is ignored; any other change reloads the first page.
   */
  private void onMovtoEndDateChanged(ObservableValue observable, LocalDate oldValue, LocalDate newValue) {
    if (newValue != null) {
      selectMovto(PageRequest.of(0, pageSizeMovto));
    }
  }

  /**
   * Same rule for the start date: a null value is ignored, any other change reloads page zero.
   */
  private void onMovtoStartDateChanged(ObservableValue observable, LocalDate oldValue, LocalDate newValue) {
    if (newValue != null) {
      selectMovto(PageRequest.of(0, pageSizeMovto));
    }
  }


  /**
   * Cost cells show zero for a null cost, so a missing real cost reads 0.
   */
  private static ObservableValue cellValueCustoReal(TableColumn.CellDataFeatures param) {
    return new SimpleStringProperty(ObjectUtils.defaultIfNull(((FatProdutoMovto)param.getValue()).getCustoReal(), BigDecimal.ZERO) + "");
  }

  private static ObservableValue cellValueCustoNf(TableColumn.CellDataFeatures param) {
    return new SimpleStringProperty(ObjectUtils.defaultIfNull(((FatProdutoMovto)param.getValue()).getCustoNf(), BigDecimal.ZERO) + "");
  }

  private static ObservableValue cellValueCustoMedioTotal(TableColumn.CellDataFeatures param) {
    return new SimpleStringProperty(ObjectUtils.defaultIfNull(((FatProdutoMovto)param.getValue()).getCustoMedioTotal(), BigDecimal.ZERO) + "");
  }

  private static ObservableValue cellValueCustoMedio(TableColumn.CellDataFeatures param) {
    return new SimpleStringProperty(ObjectUtils.defaultIfNull(((FatProdutoMovto)param.getValue()).getCustoMedio(), BigDecimal.ZERO) + "");
  }

  private static ObservableValue cellValueCustoInventarioTotal(TableColumn.CellDataFeatures param) {
    return new SimpleStringProperty(ObjectUtils.defaultIfNull(((FatProdutoMovto)param.getValue()).getCustoInventarioTotal(), BigDecimal.ZERO) + "");
  }

  private static ObservableValue cellValueCustoInventario(TableColumn.CellDataFeatures param) {
    return new SimpleStringProperty(ObjectUtils.defaultIfNull(((FatProdutoMovto)param.getValue()).getCustoInventario(), BigDecimal.ZERO) + "");
  }

  private static ObservableValue cellValueCustoDigitado(TableColumn.CellDataFeatures param) {
    return new SimpleStringProperty(ObjectUtils.defaultIfNull(((FatProdutoMovto)param.getValue()).getCustoDigitado(), BigDecimal.ZERO) + "");
  }

  private static ObservableValue cellValueAtualizaEstoque(TableColumn.CellDataFeatures param) {
    // A null flag counts as false. True shows "Sim"; false or null shows "Não".
    return new SimpleStringProperty(ObjectUtils.defaultIfNull(((FatProdutoMovto)param.getValue()).getAtualizaEstoque(), Boolean.valueOf(false)).booleanValue() ? "Sim" : "Não");
  }

  private static ObservableValue cellValueAlteraCustoUltimaCompra(TableColumn.CellDataFeatures param) {
    return new SimpleStringProperty(ObjectUtils.defaultIfNull(((FatProdutoMovto)param.getValue()).getAlteraCustoUltimaCompra(), Boolean.valueOf(false)).booleanValue() ? "Sim" : "Não");
  }

  private static ObservableValue cellValueAlteraCustoMedio(TableColumn.CellDataFeatures param) {
    return new SimpleStringProperty(ObjectUtils.defaultIfNull(((FatProdutoMovto)param.getValue()).getAlteraCustoMedio(), Boolean.valueOf(false)).booleanValue() ? "Sim" : "Não");
  }

  private static ObservableValue cellValueDevolucao(TableColumn.CellDataFeatures param) {
    return new SimpleStringProperty(ObjectUtils.defaultIfNull(((FatProdutoMovto)param.getValue()).getDevolucao(), Boolean.valueOf(false)).booleanValue() ? "Sim" : "Não");
  }

  /**
   * Balance, value and quantity cells are not defaulted, so a null value shows as the text null.
   */
  private static ObservableValue cellValueSaldo2(TableColumn.CellDataFeatures param) {
    return new SimpleStringProperty(((FatProdutoMovto)param.getValue()).getSaldo2() + "");
  }

  private static ObservableValue cellValueSaldo(TableColumn.CellDataFeatures param) {
    return new SimpleStringProperty(((FatProdutoMovto)param.getValue()).getSaldo() + "");
  }

  private static ObservableValue cellValueValorTotal(TableColumn.CellDataFeatures param) {
    return new SimpleStringProperty(((FatProdutoMovto)param.getValue()).getValorTotal() + "");
  }

  private static ObservableValue cellValueValorUnitario(TableColumn.CellDataFeatures param) {
    return new SimpleStringProperty(((FatProdutoMovto)param.getValue()).getValorUnitario() + "");
  }

  private static ObservableValue cellValueQtde(TableColumn.CellDataFeatures param) {
    return new SimpleStringProperty(((FatProdutoMovto)param.getValue()).getQtde() + "");
  }

  /**
   * Transaction, branch and client cells read straight through the linked entity.
   */
  private static ObservableValue cellValueTransacaoDescricao(TableColumn.CellDataFeatures param) {
    return new SimpleStringProperty(((FatProdutoMovto)param.getValue()).getFatTransacao().getDescricao());
  }

  private static ObservableValue cellValueTransacaoId(TableColumn.CellDataFeatures param) {
    return new SimpleStringProperty(((FatProdutoMovto)param.getValue()).getFatTransacao().getId() + "");
  }

  private static ObservableValue cellValueFilialId(TableColumn.CellDataFeatures param) {
    return new SimpleStringProperty(((FatProdutoMovto)param.getValue()).getCadFilial().getId() + "");
  }

  private static ObservableValue cellValueCadastroRazaoSocial(TableColumn.CellDataFeatures param) {
    return new SimpleStringProperty(((FatProdutoMovto)param.getValue()).getCadCadastro().getRazaoSocial());
  }

  private static ObservableValue cellValueCadastroId(TableColumn.CellDataFeatures param) {
    return new SimpleStringProperty(((FatProdutoMovto)param.getValue()).getCadCadastro().getId() + "");
  }

  private static ObservableValue cellValueNumeroDocto(TableColumn.CellDataFeatures param) {
    return new SimpleStringProperty(((FatProdutoMovto)param.getValue()).getNumeroDocto() + "");
  }

  private static ObservableValue cellValueNatureza(TableColumn.CellDataFeatures param) {
    return new SimpleStringProperty(((FatProdutoMovto)param.getValue()).getNatureza());
  }

  /**
   * Dates show as dd/MM/yyyy; a missing date shows as a blank cell.
   */
  private static ObservableValue cellValueDataMovto(TableColumn.CellDataFeatures param) {
    return new SimpleStringProperty((((FatProdutoMovto)param.getValue()).getDataMovto() != null) ? (new SimpleDateFormat("dd/MM/yyyy"))
        .format(((FatProdutoMovto)param.getValue()).getDataMovto()) : "");
  }

  /**
   * Shows the control number of the movement's document, the value used to load its launch.
   */
  private static ObservableValue cellValueDoctoControle(TableColumn.CellDataFeatures param) {
    return new SimpleStringProperty(((FatProdutoMovto)param.getValue()).getFatDoctoC().getControle() + "");
  }

  /**
   * Stores the chosen non-contributor CST on the edited row as its getJkaw3Cod value and saves the
   * row at once. A save error is only printed, and the table is refreshed.
   */
  private void onClassTribNaoContribuinteEdited(TableColumn.CellEditEvent event) {
    TablePosition pos = event.getTablePosition();
    CST_ICMS newFinancTipoCobranca = (CST_ICMS) event.getNewValue();
    int row = pos.getRow();
    FatProdutoClassTrib produtoClassTrib = (FatProdutoClassTrib) event.getTableView().getItems().get(row);
    String id = newFinancTipoCobranca.getJkaw3Cod();
    produtoClassTrib.setClasstributariaNaoContribuinteId(id);
    try {
      fatProdutoClassTribRepository.saveAndFlush(produtoClassTrib);
    } catch (Exception e) {
      e.printStackTrace();
    }
    produtoCstTable.refresh();
  }

  /**
   * Shows the row's non-contributor CST as "valor - descricao". Any failure is reported with the
   * product id and gives an empty cell.
   */
  private ObservableValue cellValueClassTribNaoContribuinte(TableColumn.CellDataFeatures param) {
    try {
      // rows without a classification are removed from the repository
      if (param.getValue() != null && ((FatProdutoClassTrib)param.getValue()).getClassTributariaNaoContribuinte() == null) {
        this.fatProdutoClassTribRepository.delete((FatProdutoClassTrib) param.getValue());
        return new SimpleObjectProperty("");
      }
      return new SimpleObjectProperty(
          Try.ofFailable(() -> ((FatProdutoClassTrib)param.getValue()).getClassTributariaNaoContribuinte().getValor() + " - " + ((FatProdutoClassTrib)param.getValue()).getClassTributariaNaoContribuinte().getDescricao()).orElse(""));
    } catch (Exception e) {
      e.printStackTrace();
      getAlertError(e, "ERRO NA CLASS TRIB NAO CONTRIBUINTE PRODUTO<<" + ((param != null && param.getValue() != null && ((FatProdutoClassTrib)param.getValue()).getFatProduto() != null) ?
          ((FatProdutoClassTrib)param.getValue()).getFatProduto().getId() : "") + ">>", this.btnSave
          .getScene().getWindow());
      return new SimpleObjectProperty();
    }
  }

  /**
   * Stores the chosen CST on the edited row and saves it at once. On a save error the user sees
   * it, and a stored product's rows are reloaded from the repository, dropping the unsaved change.
   */
  private void onClassTribEdited(TableColumn.CellEditEvent event) {
    TablePosition pos = event.getTablePosition();
    CST_ICMS newFinancTipoCobranca = (CST_ICMS) event.getNewValue();
    int row = pos.getRow();
    FatProdutoClassTrib produtoClassTrib = (FatProdutoClassTrib) event.getTableView().getItems().get(row);
    String id = newFinancTipoCobranca.getJkaw3Cod();
    produtoClassTrib.setClasstributariaId(id);
    try {
      fatProdutoClassTribRepository.saveAndFlush(produtoClassTrib);
    } catch (Exception e) {
      e.printStackTrace();
      getAlertError(e, "ERRO AO ALTERAR CLASS - TRIBUTARIA", produtoCstTable.getScene().getWindow());
      if (ObjectUtils.defaultIfNull(produtoBean.getId(), 0) > 0)
        produtoCstTable.setItems(FXCollections.observableArrayList(fatProdutoClassTribQueryService.lista(produtoBean.getId())));
    }
    produtoCstTable.refresh();
  }

  /**
   * Shows the row's CST as "valor - descricao"; a failure is reported with the product id.
   */
  private ObservableValue cellValueClassTrib(TableColumn.CellDataFeatures param) {
    try {
      // rows without a classification are removed from the repository
      if (param.getValue() != null && ((FatProdutoClassTrib)param.getValue()).getClassTributaria() == null) {
        this.fatProdutoClassTribRepository.delete((FatProdutoClassTrib) param.getValue());
        return new SimpleObjectProperty("");
      }
      return new SimpleObjectProperty(
          Try.ofFailable(() -> ((FatProdutoClassTrib)param.getValue()).getClassTributaria().getValor() + " - " + ((FatProdutoClassTrib)param.getValue()).getClassTributaria().getDescricao()).orElse(""));
    } catch (Exception e) {
      e.printStackTrace();
      getAlertError(e, "ERRO NA CLASS TRIB PRODUTO<<" + ((param != null && param.getValue() != null && ((FatProdutoClassTrib)param.getValue()).getFatProduto() != null) ?
          ((FatProdutoClassTrib)param.getValue()).getFatProduto().getId() : "") + ">>", this.btnSave
          .getScene().getWindow());
      return new SimpleObjectProperty("");
    }
  }

  /**
   * Shows the row's state as "codigo - descricao". A failure is reported with the product code, or
   * -1 when the code cannot be read.
   */
  private ObservableValue cellValueUf(TableColumn.CellDataFeatures param) {
    try {
      // rows without a state are removed from the repository
      if (param.getValue() != null && ((FatProdutoClassTrib)param.getValue()).getUf() == null) {
        this.fatProdutoClassTribRepository.delete((FatProdutoClassTrib) param.getValue());
        return (ObservableValue)new SimpleStringProperty("");
      }
      return (ObservableValue)new SimpleStringProperty(
          Try.ofFailable(() -> ((FatProdutoClassTrib)param.getValue()).getUf().getCodigo() + " - " + ((FatProdutoClassTrib)param.getValue()).getUf().getDescricao()).orElse(""));
    } catch (Exception e) {
      e.printStackTrace();
      getAlertError(e, "ERRO NO PRODUTO<<" +
          Try.ofFailable(() -> ((FatProdutoClassTrib)param.getValue()).getFatProduto().getCodigo()).orElse(Integer.valueOf(-1)) + ">>", this.btnSave
          .getScene().getWindow());
      return (ObservableValue)new SimpleStringProperty("");
    }
  }

  /**
   * Index 1 starts price editing; a null index is read as -1 and ignored.
   */
  private void onPrecoTabChanged(ObservableValue observable, Number oldValue, Number newValue) {
    if (ObjectUtils.defaultIfNull(newValue, Integer.valueOf(-1)).intValue() == 1) {
      editFirstPreco();
    }
  }

  /**
   * The clear button shows only while text is present and the lookup button only while it is
   * blank, so exactly one is visible.
   */
  private void onLookupTextChanged(ObservableValue observable, String oldValue, String newValue) {
    btnClearLookupCadastro.setVisible(StringUtils.isNotBlank(newValue));
    btnClienteLookup.setVisible(StringUtils.isBlank(newValue));
  }

  /**
   * Copies the text into the bean when the field gains focus; losing focus does nothing here.
   */
  private void onDescricaoToggled(ObservableValue observable, Boolean oldValue, Boolean newValue) {
    Optional.ofNullable(newValue)
        .filter(value -> value).ifPresent(ignored -> produtoBean.setDescricao(this.descricao.getText()));
  }

	// Selection handlers named by the estado combo listener and by tableCSTEstadoSelectionChanged.

	private void estadoSelectionChanged(ObservableValue<? extends DFUnidadeFederativa> observable, DFUnidadeFederativa oldValue, DFUnidadeFederativa newValue) {
		syncEstadoSelection(observable, oldValue, newValue);
	}

	private void onCstEstadoSelectionChanged(ObservableValue<? extends FatProdutoClassTrib> observable, FatProdutoClassTrib oldValue, FatProdutoClassTrib newValue) {
		onCstRowSelected(observable, oldValue, newValue);
	}

}
