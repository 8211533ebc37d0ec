package com.zalralia.fx.fat.lcto.controller;
import com.zalralia.controls.ComboBoxAutoComplete;
import com.zalralia.domain.empresa.CadCadastro;
import com.zalralia.domain.empresa.CadFilial;
import com.zalralia.domain.empresa.Diretiva;
import com.zalralia.domain.empresa.FatDoctoI;
import com.zalralia.domain.empresa.FatProduto;
import com.zalralia.domain.empresa.FatTransacao;
import com.zalralia.domain.empresa.FinancRp;
import com.zalralia.domain.padrao.FatSerie;
import com.zalralia.domain.padrao.FinancPortador;
import com.zalralia.domain.padrao.FinancTipoCobranca;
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
import javafx.scene.control.Alert;
import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.control.Tab;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableView;
import javafx.scene.control.TextField;

import javax.inject.Inject;
import jfxtras.scene.control.LocalDateTextField;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.context.annotation.Lazy;
import org.springframework.core.env.Environment;
import org.springframework.stereotype.Component;

@Lazy
@Component
public class LancamentoController extends AbstractController{

	@Inject
	private CadFilialQueryService cadFilialQueryService;

	@Inject
	private CadMunQueryService cadMunQueryService;
	

	/**
	 * Lookup controllers are injected as beans rather than created here. Each one is the shared
	 * instance that other screens injecting the same bean will also see.
	 */
	@Inject
	private FatTransacaoLookupController fatTransacaoLookupController;
	/**
	 * The only selection kept as a JavaFX property, so listeners and bindings fire when the
	 * transaction changes. Assigning the other selected fields notifies no one.
	 */
	private ObjectProperty<FatTransacao> fatTransacaoSelected = new SimpleObjectProperty<FatTransacao>();
	
	/**
	 * The qualifier names the exact bean. Keep it if another SerieLookupController bean is ever
	 * registered, or injection becomes ambiguous.
	 */
	@Inject
	@Qualifier("serieLookupController")
	private SerieLookupController serieLookupController;
	private FatSerie serieSelected = null;
	
	/**
	 * CadastroLookupController is injected here under four qualifiers. This field's name does not
	 * match its bean name, so the qualifier alone decides which instance arrives. Dropping it or
	 * swapping names would wire in the wrong lookup or make injection fail.
	 */
	@Inject
	@Qualifier("cadastroLookupControllerVendedor")
	private CadastroLookupController cadastroVendedorLookupController;
	
	/**
	 * Null until a seller is chosen. The getter passes that null through.
	 */
	private CadCadastro cadastroVendedorSelected = null;
	
	/**
	 * Same type as the seller, driver and carrier lookups. Only the qualifier separates this
	 * instance.
	 */
	@Inject
	@Qualifier("cadastroLookupControllerDest")
	private CadastroLookupController cadastroLookupController;

	/**
	 * Null until a cadastro is chosen.
	 */
	private CadCadastro cadastroSelected = null;
	/**
	 * Held apart from cadastroSelected. Assigning one field does not change the other, so any
	 * comparison between them depends on both being updated separately.
	 */
	private CadCadastro cadastroSelectedOld = null;
	
	@Inject
	@Qualifier("produtoLctoLookupController")
	private FatProdutoLookupController fatProdutoLookupController;
	private FatProduto produtoSelected = null;
	
		
	/**
	 * Lazy proxy: the service bean is only resolved on its first call. A missing or failing bean
	 * therefore surfaces then, not at startup.
	 */
	@Lazy
	@Inject
	private FatDoctoCQueryService fatDoctoCQueryService;

	@Lazy
	@Inject
	private FatDoctoCCommandService fatDoctoCCommandService;

	@Lazy
	@Inject
	private FatDoctoIQueryService fatDoctoIQueryService;
	
	@Lazy
	@Inject
	private FatListaPrecoRepository fatListaPrecoRepository;
	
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
	
	@Lazy
	@Inject
	private RelatoriosServices relatoriosServices;

	@Inject
	private EmailEditController emailEditController;

	/**
	 * Also a lazy proxy. Reading properties through it resolves the real Environment on first use.
	 */
	@Lazy
	@Inject
	private Environment environment;
	
	@Inject
	private TextoAdicionalLookupController textoAdicionalLookupController;
	
	@Inject
	private ConsultaBaixaListController consultaBaixaListController;

	@Inject
	private ProdutoListController produtoListController;

	@Inject
	private ProdutoEditController produtoEditController;
	
	@Lazy
	@Inject
	private FatDoctoRefRepository fatDoctoRefRepository;

	@Lazy
	@Inject
	private FatDoctoCCceRepository fatDoctoCCceRepository;

	@Inject
	private CadVeiculoLookupController cadVeiculoLookupController;

	/**
	 * Distinct bean from the destination and seller lookups. The qualifier must stay in step with
	 * the registered bean name.
	 */
	@Inject
	@Qualifier("cadastroLookupControllerMotorista2")
	private CadastroLookupController cadastroLookupControllerMotorista2;
	/**
	 * Null until a driver is chosen.
	 */
	private CadCadastro cadastroMotoristaSelected = null;
	
	
	/**
	 * The carrier lookup is another CadastroLookupController, told apart only by this qualifier.
	 */
	@Inject
	@Qualifier("cadastroLookupControllerTransportador")
	private CadastroLookupController cadastroLookupControllerTransportador;

	@Inject
	private ManutencaoPrecoController manutencaoPrecoController;
	
	/**
	 * Null until a carrier is chosen.
	 */
	private CadCadastro cadastroTransportadorSelected = null;
	
	@Lazy
	@Inject
	private FinancPortadorQueryService financPortadorQueryService;

	@Lazy
	@Inject
	private FinancTipoCobrancaQueryService financTipoCobrancaQueryService;

	@Lazy
	@Inject
	private FatClassTributariaQueryService fatClassTributariaQueryService;

	@Lazy
	@Inject
	private FatProdutoMovtoQueryService fatProdutoMovtoQueryService;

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
	 * Created along with the controller, so getFatDoctoIBean returns an instance even before any
	 * item has been loaded.
	 */
	FatDoctoI fatDoctoIBean = new FatDoctoI();

	/**
	 * Starts at 0L, not null. Callers that unbox it never hit a NullPointerException from this
	 * initial value.
	 */
	private Long controle = 0L;

	/**
	 * Null until assigned. getProduto returns null before then.
	 */
	private TextField produto;

	/**
	 * Mutable HashMap with no synchronization. It should only be touched from one thread, normally
	 * the JavaFX application thread.
	 */
	Map<Integer, TextField> textFieldsFatProduto = new HashMap<>();
	
	/**
	 * SimpleIntegerProperty starts at 0, never null. A value of 0 means no table has been set,
	 * unless 0 is also a real id.
	 */
	private SimpleIntegerProperty tabelaPrecoId = new SimpleIntegerProperty();
	/**
	 * These BigDecimal properties start with a null value. Arithmetic on get() needs a null check,
	 * for example treating null as BigDecimal.ZERO before multiplying quantity by value.
	 */
	private ObjectProperty<BigDecimal> qtdeItem = new SimpleObjectProperty<>();
	private ObjectProperty<BigDecimal> valorItem = new SimpleObjectProperty<>();
	private ObjectProperty<BigDecimal> descPerItem = new SimpleObjectProperty<>();
	private ObjectProperty<BigDecimal> descValorItem = new SimpleObjectProperty<>();

	/**
	 * Starts false. Bindings that read it see an unblocked state until someone sets it.
	 */
	private BooleanProperty lctoBloked = new SimpleBooleanProperty(false); 

	/**
	 * Null until assigned. getParameters returns null before then.
	 */
	private com.zalralia.entity.fat.domain.Parameters parameters;

	/**
	 * Null until assigned. getDiretiva returns null before then.
	 */
	private Diretiva diretiva;

	/**
	 * Null until an Alert is created. getAlertCkecProdutoExiste can return null.
	 */
	Alert alertCkecProdutoExiste = null;
	
	/**
	 * Public and starts true, so code outside this class can read or change it directly as well as
	 * through the getter.
	 */
	public SimpleBooleanProperty autorizadoClicked = new SimpleBooleanProperty(true);

	/**
	 * AtomicBoolean starts true. compareAndSet lets a caller test and flip it in one step, so two
	 * callers cannot both see the same prior value.
	 */
	AtomicBoolean blockedAlert =new AtomicBoolean(true);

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
		// Returns the live bean, not a copy. Changes a caller makes are seen by everyone using
		// this controller.
		return fatDoctoIBean;
	}

	/**
	 * @return the controle
	 */
	public Long getControle() {
		// May be 0L before a document is set, since that is the initial value.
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
		// Returns the map itself. Entries a caller adds or removes change this controller's state.
		return textFieldsFatProduto;
	}

	/**
	 * @return the tabelaPrecoId
	 */
	public SimpleIntegerProperty getTabelaPrecoId() {
		// Returns the property object so callers can bind or listen. Listeners run on whichever
		// thread calls set.
		return tabelaPrecoId;
	}

	/**
	 * @return the qtdeItem
	 */
	public ObjectProperty<BigDecimal> getQtdeItem() {
		// Returns the property, not its value. The value inside may be null, and setting it from a
		// background thread fires listeners on that thread.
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
		// Returns the property itself, so bindings made through it follow later set calls.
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
		// Same object as the public field. Changes made through either path are the same change.
		return autorizadoClicked;
	}

	/**
	 * @return the blockedAlert
	 */
	public AtomicBoolean getBlockedAlert() {
		// Returns the shared AtomicBoolean. Every holder sees and changes the same flag.
		return blockedAlert;
	}

	/**
	 * Stores the given controller as is, with no null check, and replaces any earlier one.
	 */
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
		// The table reference is only stored. Columns, items and cell factories are not configured
		// here.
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
}
