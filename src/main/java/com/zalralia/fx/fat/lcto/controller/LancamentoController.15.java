package com.zalralia.fx.fat.lcto.controller;
import com.zalralia.controls.ComboBoxAutoComplete;
import com.zalralia.domain.empresa.Diretiva;
import com.zalralia.domain.empresa.FatCondPg;
import com.zalralia.domain.empresa.FatDoctoC;
import com.zalralia.domain.empresa.FatDoctoI;
import com.zalralia.domain.empresa.FatListaPreco;
import com.zalralia.domain.empresa.FatListaPrecoTabela;
import com.zalralia.domain.empresa.FatTransacao;
import com.zalralia.domain.empresa.MarketplaceOrderMovto;
import com.zalralia.entity.fat.domain.Parameters;
import com.zalralia.fx.AbstractController;
import com.zalralia.fx.cad.email.controller.EmailEditController;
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
import com.zalralia.service.CadFilialQueryService;
import com.zalralia.service.CadMunQueryService;
import com.zalralia.service.ContabLctoQueryService;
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
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;
import javafx.beans.property.BooleanProperty;
import javafx.beans.property.ObjectProperty;
import javafx.beans.property.SimpleBooleanProperty;
import javafx.beans.property.SimpleIntegerProperty;
import javafx.beans.property.SimpleObjectProperty;
import javafx.beans.value.ChangeListener;
import javafx.fxml.FXML;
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
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.context.annotation.Lazy;
import org.springframework.core.env.Environment;
import org.springframework.stereotype.Component;
import org.w3c.dom.Node;

/**
 * FXML Controller class
 */
@Lazy
@Component
public class LancamentoController extends AbstractController {

	@FXML
	private Tab marketPlaceTab;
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
	 * Node here is org.w3c.dom.Node from the imports, not the JavaFX scene node, so each row of
	 * this tree holds a node of a parsed XML document.
	 */
	@FXML
	private TreeTableView<Node> treeTableXmlDist;
	@FXML
	private TextArea textAreaXmlDist;
	@FXML
	private Label label;
	@FXML
	private AnchorPane anchorPaneDist;

	/**
	 * Same DOM typing as the tree above. This tree, text area, label and pane form a second,
	 * separate set of controls from the Dist ones.
	 */
	@FXML
	private TreeTableView<Node> treeTableXml;
	@FXML
	private TextArea textAreaXml;
	@FXML
	private Label labelXml;
	@FXML
	private AnchorPane anchorPaneXml;

	@FXML
	private ComboBoxAutoComplete<FatListaPrecoTabela> tabelaPrecoComboBox;
	@FXML
	private ComboBoxAutoComplete<FatListaPreco> listaPrecoComboBox;
	@FXML
	private ComboBoxAutoComplete<FatCondPg> condicaoPgtoComboBox;

	@FXML
	private Label totalDoctoLbl;
	/**
	 * Protected, unlike the other controls, so subclasses can reach the tab pane directly.
	 */
	@FXML
	protected TabPane geralTabPane;
	@FXML
	private Label parcelaTotal;
	@FXML
	private Label parcelaSaldo;
	@FXML
	private Button btnDoctoRef;

	@Inject
	private CadFilialQueryService cadFilialQueryService;

	@Inject
	private CadMunQueryService cadMunQueryService;

	@Inject
	private FatTransacaoLookupController fatTransacaoLookupController;

	/**
	 * Starts as an empty property, not null, so listeners can be attached before any transaction
	 * is picked. Its value stays null until one is set.
	 */
	private ObjectProperty<FatTransacao> fatTransacaoSelected = new SimpleObjectProperty<>();

	@Inject
	@Qualifier("serieLookupController")
	private SerieLookupController serieLookupController;

	/**
	 * Four fields share the CadastroLookupController type: Vendedor, Dest, Motorista2 and
	 * Transportador. Each qualifier names a different bean, so each lookup keeps its own instance.
	 * Without a qualifier, Spring has several beans of one type to choose from.
	 */
	@Inject
	@Qualifier("cadastroLookupControllerVendedor")
	private CadastroLookupController cadastroVendedorLookupController;

	@Inject
	@Qualifier("cadastroLookupControllerDest")
	private CadastroLookupController cadastroLookupController;

	@Inject
	@Qualifier("produtoLctoLookupController")
	private FatProdutoLookupController fatProdutoLookupController;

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
	@Inject
	@Qualifier("cadastroLookupControllerMotorista2")
	private CadastroLookupController cadastroLookupControllerMotorista2;
	@Inject
	@Qualifier("cadastroLookupControllerTransportador")
	private CadastroLookupController cadastroLookupControllerTransportador;

	@Inject
	private ManutencaoPrecoController manutencaoPrecoController;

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

	/**
	 * This replaces the property object itself. Listeners and bindings on the previous property
	 * stay attached to it and no longer see changes made through this field, so re-attach them
	 * after calling.
	 */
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

	/**
	 * A service passed here replaces the injected lazy proxy and is called directly from then on.
	 */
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

	/**
	 * Like the other property setters, this swaps the whole property, and bindings made to the old
	 * one are not carried over.
	 */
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

	/**
	 * Anything bound to or listening on the previous lctoBloked property keeps following that old
	 * instance, not this one.
	 */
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

	/**
	 * Replacing the field does not detach a listener instance already added to an observable.
	 * removeListener matches by instance, so remove the old listener while this field still holds
	 * it.
	 */
	public void setFatTransacaoChangeListener(ChangeListener<FatTransacao> fatTransacaoChangeListener) {
		this.fatTransacaoChangeListener = fatTransacaoChangeListener;
	}

	/**
	 * Same rule as the other property setters: listeners on the old autorizadoClicked property are
	 * not moved to the new one.
	 */
	public void setAutorizadoClicked(SimpleBooleanProperty autorizadoClicked) {
		this.autorizadoClicked = autorizadoClicked;
	}

	/**
	 * Code holding the previous AtomicBoolean keeps reading that instance. Both sides must use the
	 * same object for the flag to be shared.
	 */
	public void setBlockedAlert(AtomicBoolean blockedAlert) {
		this.blockedAlert = blockedAlert;
	}

}
