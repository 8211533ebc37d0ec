package com.zalralia.fx.fat.produto.edit.controller;
import com.jasongoodwin.monads.Try;
import com.zalralia.controls.ComboBoxAutoComplete;
import com.zalralia.def.CST_ICMS;
import com.zalralia.domain.empresa.CadCadastro;
import com.zalralia.domain.empresa.FatProduto;
import com.zalralia.domain.empresa.FatProdutoClassTrib;
import com.zalralia.domain.empresa.FatProdutoMovto;
import com.zalralia.domain.padrao.FatClassFiscal;
import com.zalralia.fx.AbstractController;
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
import com.zalralia.fx.fat.produto.controller.lookup.LookupProduto;
import com.zalralia.fx.fat.produto.edit.controller.action.ActionFecharProdutoEdit;
import com.zalralia.fx.fat.produto.edit.controller.lookup.LookupCadastro;
import com.zalralia.service.FatClassFiscalQueryService;
import com.zalralia.service.FatProdutoCommandService;
import com.zalralia.utils.MaskFieldUtil;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.Date;
import java.util.List;
import java.util.Optional;

import javafx.application.Platform;
import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.fxml.FXML;
import javafx.scene.control.Alert;
import javafx.scene.control.Button;
import javafx.scene.control.ButtonType;
import javafx.scene.control.TabPane;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableView;
import javafx.scene.control.TextField;
import javafx.scene.control.cell.ComboBoxTableCell;
import javafx.scene.input.KeyEvent;

import javax.inject.Inject;
import jfxtras.scene.control.LocalDateTextField;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.context.annotation.Lazy;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageRequest;
import org.springframework.stereotype.Component;

/**
 * Lazy Spring component that backs the product edit screen. It also wires the price, lot and
 * marketplace tab controllers to this controller.
 */
@Lazy
@Component
public class ProdutoEditController extends AbstractController {

	@FXML private ProdutoPrecoController produtoPrecoController;
	@FXML private ProdutoLoteController produtoLoteController;
	@FXML private ProdutoMarketPlaceController produtoMarketPlaceController;

	@Lazy
	@Inject
	private FatProdutoCommandService commandService;

	@FXML private TextField descricao;
	@FXML private TextField complemento;
	@FXML private TextField localizacao;

	@FXML private TableColumn<FatProdutoClassTrib, String> tableColumnEstado;
	@FXML private TableColumn<FatProdutoClassTrib, CST_ICMS> tableColumnCstEstado;
	@FXML private TableColumn<FatProdutoClassTrib, CST_ICMS> tableColumnCstEstadoNaoContrib;

	@FXML private Button btnFecharProduto;
    @FXML Button btnIdemProduto;

    @FXML private ComboBoxAutoComplete<CST_ICMS> cstEstado;
    @FXML private ComboBoxAutoComplete<CST_ICMS> cstEstadoNaoContrib;

	@FXML private LocalDateTextField dataInicialMovto;
    @FXML private LocalDateTextField dataFinalMovto;

    @FXML
    private TableView<FatProdutoMovto> tableProdutoMovto;

	@FXML private TableColumn<FatProdutoMovto, String> dataMovtoMovtoColumn;
	@FXML private TableColumn<FatProdutoMovto, String> controleMovtoColumn;
	@FXML private TableColumn<FatProdutoMovto, String> naturezaMovtoColumn;
	@FXML private TableColumn<FatProdutoMovto, String> numeroDoctoMovtoColumn;
	@FXML private TableColumn<FatProdutoMovto, String> codCadastroMovtoColumn;
	@FXML private TableColumn<FatProdutoMovto, String> nomeCadastroMovtoColumn;
	@FXML private TableColumn<FatProdutoMovto, String> filialMovtoColumn;

	@FXML private TableColumn<FatProdutoMovto, String> transacaoCodigoMovtoColumn;
	@FXML private TableColumn<FatProdutoMovto, String> transacaoDescMovtoColumn;

	@FXML private TableColumn<FatProdutoMovto, String> qtdeMovtoColumn;
	@FXML private TableColumn<FatProdutoMovto, String> valorUnitarioMovtoColumn;
	@FXML private TableColumn<FatProdutoMovto, String> valorTotalMovtoColumn;
	@FXML private TableColumn<FatProdutoMovto, String> saldoMovtoColumn;
	@FXML private TableColumn<FatProdutoMovto, String> devolucaoMovtoColumn;

	@FXML private TableColumn<FatProdutoMovto, String> atualizaCustoMedioMovtoColumn;
	@FXML private TableColumn<FatProdutoMovto, String> atualizaCustoUltCompraMovtoColumn;
	@FXML private TableColumn<FatProdutoMovto, String> atualizaEstoqueMovtoColumn;

	@FXML private TableColumn<FatProdutoMovto, String> custoDigitadoMovtoColumn;
	@FXML private TableColumn<FatProdutoMovto, String> custoInventarioMovtoColumn;
	@FXML private TableColumn<FatProdutoMovto, String> custoInventarioTotalMovtoColumn;
	@FXML private TableColumn<FatProdutoMovto, String> custoMedioMovtoColumn;
	@FXML private TableColumn<FatProdutoMovto, String> custoMedioTotalMovtoColumn;
	@FXML private TableColumn<FatProdutoMovto, String> custoNfMovtoColumn;
	@FXML private TableColumn<FatProdutoMovto, String> custoRealMovtoColumn;

	@FXML private TableColumn<FatProdutoMovto, String> saldo2MovtoColumn;
    @FXML private TabPane tabPaneEditar;
    @FXML private TextField cliente;



    @Inject private FinancClassGerencialLookupController financClassGerencialLookupController;
	@Inject private TabelaMedidasLookupController tabelaMedidasLookupController;
	@Inject private MarcaLookupController marcaLookupController;
	@Inject private GrupoProdutoLookupController grupoProdutoLookupController;
	@Inject private FatClassTipiNcmLookupController fatClassTipiNcmLookupController;

	private LookupCadastro lookupCadastro;
	/**
	 * Null means movements are not filtered by client.
	 */
	private CadCadastro cadastroClienteSelected=null;

    @Lazy
   	@Inject
   	private FatClassFiscalQueryService fatClassFiscalQueryService;
	private List<FatClassFiscal> classFiscals;


	  @Inject
	  @Qualifier("produtoLookupControllerCopyPreco")
	  private FatProdutoLookupController produtoLookupControllerCopyPreco;
	  @Inject
	  private ManutencaoPrecoController manutencaoPrecoController;
	  /**
	   * Product chosen in the copy-price lookup, used as the source of the copied prices.
	   */
	  private FatProduto produtoSelected = null;
	  /**
	   * Product being edited. It is the target of the price copy and the product whose movements
	   * are listed.
	   */
	  FatProduto produtoBean = new FatProduto();
	  /**
	   * Page size used when movements are reloaded from the first page.
	   */
	  private int pageSizeMovto = 20;

	@Override
	public void init() {

		descricao.focusedProperty().addListener((observable, oldValue, newValue) -> _lambda$init$21(observable, oldValue, newValue));

		cliente.textProperty().addListener((observable, oldValue, newValue) -> _lambda$init$22(observable, oldValue, newValue));

		lookupCadastro = new LookupCadastro(this);

		classFiscals=fatClassFiscalQueryService.all();
		// The price controller gets this controller before setting up its combo box.
		produtoPrecoController.setProdutoEditController(this);
		produtoPrecoController.setUpComboBox();


		tabPaneEditar.getSelectionModel().selectedIndexProperty().addListener((observable, oldValue, newValue) -> _lambda$init$23(observable, oldValue, newValue));

		new MaskFieldUtil(descricao).upperCase();
		new MaskFieldUtil(complemento).upperCase();
		new MaskFieldUtil(localizacao).upperCase();

		setPageSize(20);

		financClassGerencialLookupController.load();
		tabelaMedidasLookupController.load();
		marcaLookupController.load();
		grupoProdutoLookupController.load();
		fatClassTipiNcmLookupController.load();
		manutencaoPrecoController.load();


		setUpTextFieldBindings();
		setUpTextFieldsMasks();
		configureAnexoTable();
		setUpComboBox();
		setUpLookups();

		tableColumnEstado.setCellValueFactory(cellData -> _lambda$init$26(cellData));

		tableColumnCstEstado.setCellValueFactory(cellData -> _lambda$init$28(cellData));

		// This list feeds the combo cells of the CST column. The two combo boxes each get their
		// own list of the same values.
		ObservableList<CST_ICMS> cst=FXCollections.observableArrayList(CST_ICMS.values());

		cstEstado.setItems(FXCollections.observableArrayList(CST_ICMS.values()));
		cstEstadoNaoContrib.setItems(FXCollections.observableArrayList(CST_ICMS.values()));

		tableColumnCstEstado.setCellFactory(ComboBoxTableCell.forTableColumn(cst));

		tableColumnCstEstado.setOnEditCommit(event -> _lambda$init$29(event));

		tableColumnCstEstadoNaoContrib.setCellValueFactory(cellData -> _lambda$init$31(cellData));

		tableColumnCstEstadoNaoContrib.setCellFactory(ComboBoxTableCell.forTableColumn(FXCollections.observableArrayList(CST_ICMS.values())));


		tableColumnCstEstadoNaoContrib.setOnEditCommit(event -> _lambda$init$32(event));


		// Changing the movement page triggers the handler returned by getMovtoSelectionChanged.
		this.getMovtoPagination().currentPageIndexProperty().addListener(this.getMovtoSelectionChanged());

		this.controleMovtoColumn.setCellValueFactory(cellData -> _lambda$init$33(cellData));

		this.dataMovtoMovtoColumn.setCellValueFactory(cellData -> _lambda$init$34(cellData));

		this.naturezaMovtoColumn.setCellValueFactory(cellData -> _lambda$init$35(cellData));
		this.numeroDoctoMovtoColumn.setCellValueFactory(cellData -> _lambda$init$36(cellData));
		this.codCadastroMovtoColumn.setCellValueFactory(cellData -> _lambda$init$37(cellData));
		this.nomeCadastroMovtoColumn.setCellValueFactory(cellData -> _lambda$init$38(cellData));
		this.filialMovtoColumn.setCellValueFactory(cellData -> _lambda$init$39(cellData));

		this.transacaoCodigoMovtoColumn.setCellValueFactory(cellData -> _lambda$init$40(cellData));
		this.transacaoDescMovtoColumn.setCellValueFactory(cellData -> _lambda$init$41(cellData));
		this.qtdeMovtoColumn.setCellValueFactory(cellData -> _lambda$init$42(cellData));
		this.valorUnitarioMovtoColumn.setCellValueFactory(cellData -> _lambda$init$43(cellData));
		this.valorTotalMovtoColumn.setCellValueFactory(cellData -> _lambda$init$44(cellData));
		this.saldoMovtoColumn.setCellValueFactory(cellData -> _lambda$init$45(cellData));

		this.saldo2MovtoColumn.setCellValueFactory(cellData -> _lambda$init$46(cellData));

		this.devolucaoMovtoColumn.setCellValueFactory(cellData -> _lambda$init$47(cellData));
		this.atualizaCustoMedioMovtoColumn.setCellValueFactory(cellData -> _lambda$init$48(cellData));

		this.atualizaCustoUltCompraMovtoColumn.setCellValueFactory(cellData -> _lambda$init$49(cellData));

		this.atualizaEstoqueMovtoColumn.setCellValueFactory(cellData -> _lambda$init$50(cellData));

		this.custoDigitadoMovtoColumn.setCellValueFactory(cellData -> _lambda$init$51(cellData));
		this.custoInventarioMovtoColumn.setCellValueFactory(cellData -> _lambda$init$52(cellData));
		this.custoInventarioTotalMovtoColumn.setCellValueFactory(cellData -> _lambda$init$53(cellData));
		this.custoMedioMovtoColumn.setCellValueFactory(cellData -> _lambda$init$54(cellData));
		this.custoMedioTotalMovtoColumn.setCellValueFactory(cellData -> _lambda$init$55(cellData));
		this.custoNfMovtoColumn.setCellValueFactory(cellData -> _lambda$init$56(cellData));
		this.custoRealMovtoColumn.setCellValueFactory(cellData -> _lambda$init$57(cellData));

		// The default movement window is the last year up to today. The dates are set before the
		// listeners below are added, so setting them does not trigger those handlers.
		LocalDate now=LocalDate.now();

		dataInicialMovto.setLocalDate(now.minusYears(1));
		dataFinalMovto.setLocalDate(now);


		dataInicialMovto.localDateProperty().addListener((observable, oldValue, newValue) -> _lambda$init$58(observable, oldValue, newValue));
		dataFinalMovto.localDateProperty().addListener((observable, oldValue, newValue) -> _lambda$init$59(observable, oldValue, newValue));

		// The lookup is loaded before registering. The method names given to getMethod must match
		// public methods of this class.
		produtoLookupControllerCopyPreco.load();
		try {
			produtoLookupControllerCopyPreco.registerLookup(this, getClass().getMethod("reloadProdutoDetails", Object.class),
					getClass().getMethod("actionCopyProdutoPreco"), null);
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		}

		// Key release and mouse click on the lookup table are handled here in addition to the
		// registered callbacks.
		produtoLookupControllerCopyPreco.getTable().addEventFilter(KeyEvent.KEY_RELEASED, event -> _lambda$init$60(event));


		produtoLookupControllerCopyPreco.getTable().setOnMouseClicked(event -> _lambda$init$61(event));


		/*
		 *  INICIA CONTROLLERS DAS ABAS
		 */

		try {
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

		btnIdemProduto.setOnAction(event -> _lambda$init$63(event));
	}

	/**
	 * Clearing the client filter reloads movements from the first page.
	 */
	public void actionClearLookupCadastro(){
		lookupCadastro.reloadCadastroClienteDetails(null);
		selectMovto(PageRequest.of(0, this.pageSizeMovto));

	}
	/**
	 * Deferred with runLater so selection, focus and edit happen after the current event is
	 * handled. selectFirst makes the focused index the first row, which is then edited in the
	 * price column.
	 */
	public void editFirstPreco(){
		Platform.runLater(()->{
			this.produtoPrecoController.getTableProdutoPreco1().getSelectionModel().selectFirst();
			this.produtoPrecoController.getTableProdutoPreco1().requestFocus();
			this.produtoPrecoController.getTableProdutoPreco1().edit(this.produtoPrecoController.getTableProdutoPreco1().getFocusModel().getFocusedIndex() ,this.produtoPrecoController.getTableColumnPreco());

		});
	}
	/**
	 * actionLookupSelect must run first so that getLookupSelected returns the row just chosen.
	 */
	private void selectLookupProduto(){
		produtoLookupControllerCopyPreco.actionLookupSelect();
		reloadProdutoDetails(produtoLookupControllerCopyPreco.getLookupSelected());
	}
	/**
	 * Called by name through reflection from the copy-price lookup registered in init. It must
	 * stay public, keep this name and take a single Object, or getMethod fails.
	 */
	public void reloadProdutoDetails(Object lookupSelected) {
		setProdutoSelected(lookupSelected != null ? (FatProduto) lookupSelected : null);
		reloadProdutoDetails();
	}


	/**
	 * Asks for confirmation before copying prices. The copy runs only when the answer is YES;
	 * closing the dialog or any other button leaves the product unchanged. With no product
	 * selected nothing happens.
	 */
	private void reloadProdutoDetails() {
		Platform.runLater(()->{
			if (produtoSelected != null) {
				Alert alert = getAlert(Alert.AlertType.CONFIRMATION, "Alterar Preços Produto!",
						"Deseja Realmente copiar os preços do produto selecionado?",
						" PRODUTO :".concat("\n").concat(Try.ofFailable(() -> this.produtoSelected.getId() + " - " + this.produtoSelected.getDescricao()).orElse("")));
				// The dialog is owned by the window of btnSave, so it opens over this edit screen.
				alert.initOwner(btnSave.getScene().getWindow());
				Optional<ButtonType> buttonType2 = alert.showAndWait();
				if (buttonType2.isPresent() && buttonType2.get().equals(ButtonType.YES)) {
					// Prices go from the product picked in the lookup into produtoBean, the
					// product being edited. The price table is reloaded afterwards so the copied
					// values show.
					commandService.copyPrecoFromProduto(produtoBean,getProdutoSelected(),true);
					reloadProdutoPrecos();
				}
			}
		});

	}


	/**
	 * Loads one page of stock movements for produtoBean. It runs on the FX thread so the table and
	 * pager can be updated directly.
	 */
	public void selectMovto(PageRequest pageRequest){
		Platform.runLater(()->{
			Page<FatProdutoMovto> returnment = Page.empty();
			// With a client chosen, only that client's movements are listed. With none, the list
			// covers all clients.
			if (cadastroClienteSelected != null) {
				// Both bounds are converted to midnight in the system default zone. For example, a
				// final date D becomes D at 00:00, not the end of D.
				returnment = fatProdutoMovtoQueryService.findByProdutoIdAndCadCadastro(this.produtoBean.getId(),
						cadastroClienteSelected, Date.from(dataInicialMovto.getLocalDate().atStartOfDay(ZoneId.systemDefault()).toInstant()),
						Date.from(dataFinalMovto.getLocalDate().atStartOfDay(ZoneId.systemDefault()).toInstant()), pageRequest);
			} else {
				returnment = fatProdutoMovtoQueryService.findByProdutoId(this.produtoBean.getId(),
						Date.from(dataInicialMovto.getLocalDate().atStartOfDay(ZoneId.systemDefault()).toInstant()),
						Date.from(dataFinalMovto.getLocalDate().atStartOfDay(ZoneId.systemDefault()).toInstant()), pageRequest);
			}

			// Spring Data page numbers are zero-based, like Pagination indexes, so the returned
			// number is used as it is.
			getMovtoPagination().setCurrentPageIndex(returnment.getNumber());
			// An empty result reports 0 total pages. The pager is kept at one page so it always
			// has a page to show.
			getMovtoPagination().setPageCount(returnment.getTotalPages() == 0 ? 1 : returnment.getTotalPages());
			// When content is null the previous rows are left in the table.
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
	 * Each lookup is registered in its own try, so one missing callback does not skip the rest.
	 * Callbacks are found by name: reloadXDetails taking an Object, and actionLookupX taking no
	 * arguments.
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

		// The NCM lookup is not registered through registerLookup. Its select button, table keys,
		// table clicks and the classificacaoTIPI field are wired directly here.
		fatClassTipiNcmLookupController.getBtnLookupSelect().setOnAction(action -> _lambda$setUpLookups$70(action));

		fatClassTipiNcmLookupController.getTable().addEventFilter(KeyEvent.KEY_RELEASED, event -> _lambda$setUpLookups$71(event));

		fatClassTipiNcmLookupController.getTable().setOnMouseClicked(event -> _lambda$setUpLookups$72(event));

		classificacaoTIPI.setOnAction(action -> _lambda$setUpLookups$73(action));
		classificacaoTIPI.addEventFilter(KeyEvent.KEY_RELEASED, event -> _lambda$setUpLookups$74(event));

	}
}
