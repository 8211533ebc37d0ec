/*
 * Holds the controls of a JavaFX item-editing form and prepares them once the layout is loaded.
 * The form covers numeric entry fields and read-only totals, tax blocks, vehicle text fields and
 * combo boxes, a set of import fields, and a table of FatDoctoIDI rows. initialize() runs in a
 * fixed order: it loads each combo with every constant of its enum, then zeroes the numeric
 * controls, floors the editable ones at zero, and applies decimal masks read from
 * MainWindow.PARAMETERS. It then gives each table column a text factory with a blank fallback, and
 * finally passes this instance to the nested LancamentoItemEditarLoteController. The remaining
 * members are plain accessors that expose the live controls and the two controller references, so
 * other code reads and fills the form through them.
 */
package com.zalralia.fx.fat.lcto.controller;

import com.fincatto.documentofiscal.nfe400.classes.NFNotaInfoCombustivelTipo;
import com.fincatto.documentofiscal.nfe400.classes.NFNotaInfoItemProdutoVeiculoRestricao;
import com.fincatto.documentofiscal.nfe400.classes.NFNotaInfoItemProdutoVeiculoTipoOperacao;
import com.fincatto.documentofiscal.nfe400.classes.NFNotaInfoVeiculoCor;
import com.fincatto.documentofiscal.nfe400.classes.NFNotaMotivoDesoneracaoICMS;
import com.jasongoodwin.monads.Try;
import com.zalralia.controls.ComboBoxAutoComplete;
import com.zalralia.def.TipoBeneficioFiscal;
import com.zalralia.domain.empresa.FatDoctoIDI;
import com.zalralia.main.mainwindow.MainWindow;

import java.math.BigDecimal;
import java.text.DecimalFormat;

import javafx.beans.property.SimpleStringProperty;
import javafx.collections.FXCollections;
import javafx.fxml.FXML;
import javafx.scene.control.Button;
import javafx.scene.control.CheckBox;
import javafx.scene.control.Label;
import javafx.scene.control.Tab;
import javafx.scene.control.TabPane;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableView;
import javafx.scene.control.TextArea;
import javafx.scene.control.TextField;
import javafx.scene.control.Tooltip;
import javafx.scene.layout.AnchorPane;
import javafx.scene.layout.BorderPane;

import jfxtras.labs.scene.control.BigDecimalField;
import jfxtras.labs.scene.control.BigDecimalLabel;

import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Component;

/**
 * Spring creates this bean only when it is first requested. With no scope annotation it is a
 * single instance in the context, so every control reference and controller link below is shared
 * by all code that obtains the bean.
 */
@Lazy
@Component
public class LancamentoItemEditController {

	@FXML
	private AnchorPane anchorPane;

	@FXML
	private BorderPane bordePaneMain;

	@FXML
	private BorderPane borderPaneTable;

	@FXML
	private TabPane tabPane;

	/**
	 * Label and text field next to btnLookupProduto. initialize() does not configure either of
	 * them, and actionLookupProduto has no body, so any content they show is set from outside this
	 * class.
	 */
	@FXML
	private Label lookupProduto;

	@FXML
	private TextField produto;

	@FXML
	private Button btnLookupProduto;

	/**
	 * The only control formatted with the quantity mask (getFatMaskQtde); every other numeric
	 * control uses the value mask. It starts at zero and has a minimum of zero.
	 */
	@FXML
	private BigDecimalField qtde;

	@FXML
	private BigDecimalField valorUnitario;

	/**
	 * Despite being a percentage, it gets the same value mask as the monetary fields, so it shows
	 * the same number of decimal places as they do.
	 */
	@FXML
	private BigDecimalField descontoPerc;

	@FXML
	private BigDecimalField descontoVal;

	/**
	 * The three BigDecimalLabel totals get a zero value and the value mask, but no setMinValue
	 * call; the minimum is applied only to the editable BigDecimalField controls.
	 */
	@FXML
	private BigDecimalLabel valorUnitarioLiqLbl;

	@FXML
	private BigDecimalLabel valorTotalBrutoLbl;

	@FXML
	private BigDecimalLabel valorTotalLiqLbl;

	@FXML
	private Tab tabEditar;

	/**
	 * None of the CheckBox controls is configured in initialize(), so each starts in whatever
	 * state the layout declares.
	 */
	@FXML
	private CheckBox fixarICMS;

	/**
	 * The ICMS base, rate and value fields, like the other tax groups, each start at zero, have a
	 * floor of zero, and use the value mask. The rate fields therefore show the same decimals as
	 * amounts, for example 18.00 with a two-decimal mask.
	 */
	@FXML
	private BigDecimalField baseCalculoICMS;

	@FXML
	private BigDecimalField aliquotaICMS;

	@FXML
	private BigDecimalField valorICMS;

	@FXML
	private BigDecimalField baseCalculoICMSST;

	@FXML
	private BigDecimalField aliquotaICMSST;

	@FXML
	private BigDecimalField valorICMSST;

	@FXML
	private CheckBox fixarIPI;

	/**
	 * valorIPI is the only IPI numeric field in this form; it has no separate base or rate
	 * control.
	 */
	@FXML
	private BigDecimalField valorIPI;

	/**
	 * FUNRURAL base, rate and value fields. Each gets a zero start, a zero floor and the value
	 * mask, in the same three passes as the other tax fields.
	 */
	@FXML
	private BigDecimalField baseCalculoFUNRURAL;

	@FXML
	private BigDecimalField aliquotaFUNRURAL;

	@FXML
	private BigDecimalField valorFUNRURAL;

	@FXML
	private CheckBox fixarFUNFURAL;

	@FXML
	private CheckBox fixarISS;

	@FXML
	private BigDecimalField baseCalculoISS;

	@FXML
	private BigDecimalField aliquotaISS;

	@FXML
	private BigDecimalField valorISS;

	/**
	 * outrosISS and isentosISS are set up in the same three passes as the other ISS fields: a zero
	 * start, a zero floor and the value mask.
	 */
	@FXML
	private BigDecimalField outrosISS;

	@FXML
	private BigDecimalField isentosISS;

	@FXML
	private BigDecimalField baseCalculoPIS;

	@FXML
	private BigDecimalField aliquotaPIS;

	@FXML
	private BigDecimalField valorPIS;

	@FXML
	private BigDecimalField baseCalculoCOFINS;

	@FXML
	private BigDecimalField aliquotaCOFINS;

	@FXML
	private BigDecimalField valorCOFINS;

	/**
	 * A free-text field that initialize() does not touch, separate from the tipoBeneficioFiscal
	 * combo below.
	 */
	@FXML
	private TextField codigoBeneficioFiscal;

	@FXML
	private Tab tabEditar1;

	@FXML
	private Tab tabEditar11;

	/**
	 * These vehicle fields are plain TextFields with no mask or validation here; year fields such
	 * as anoFabricacao accept any text the user types.
	 */
	@FXML
	private TextField chassi;

	@FXML
	private TextField descricaoCor;

	@FXML
	private TextField numeroSerie;

	@FXML
	private TextField numeroMotor;

	@FXML
	private TextField anoModeloFabricacao;

	@FXML
	private TextField anoFabricacao;

	@FXML
	private TextField tipoPintura;

	@FXML
	private TextField codigoMarcaModelo;

	/**
	 * Each ComboBoxAutoComplete below holds every constant of its enum, in the enum's declaration
	 * order, loaded in initialize().
	 */
	@FXML
	private ComboBoxAutoComplete<NFNotaInfoCombustivelTipo> tipoCombustivel;

	@FXML
	private ComboBoxAutoComplete<NFNotaInfoVeiculoCor> corDenatran;

	@FXML
	private ComboBoxAutoComplete<NFNotaInfoItemProdutoVeiculoRestricao> restricao;

	@FXML
	private ComboBoxAutoComplete<NFNotaInfoItemProdutoVeiculoTipoOperacao> tipoOperacao;

	/**
	 * Filled from the project enum TipoBeneficioFiscal rather than from a library class, but
	 * initialized the same way as the other combos.
	 */
	@FXML
	private ComboBoxAutoComplete<TipoBeneficioFiscal> tipoBeneficioFiscal;

	@FXML
	private TextField codigoCor;

	@FXML
	private Button btnClose;

	@FXML
	private Button btnOk;

	@FXML
	private TextField textFieldLookupVeiculo;

	@FXML
	private Button btnLookUpVeiculo;

	@FXML
	private Label lookupVeiculo;

	/**
	 * Tooltips for the two discount fields. They are injected only; this class never changes their
	 * text.
	 */
	@FXML
	private Tooltip descontoValorTooltip;

	@FXML
	private Tooltip descontoPercentualTooltip;

	@FXML
	private TextArea infAdProd;

	/**
	 * Public, but apart from that it is treated like the tax fields above: a zero start, a zero
	 * floor and the value mask.
	 */
	@FXML
	public BigDecimalField valorICMSDesonItem;

	/**
	 * The import checkbox and the four importacaoValor fields below get no starting number,
	 * minimum or mask in initialize(). They keep the control defaults, and nothing here ties their
	 * state to the checkbox.
	 */
	@FXML
	public CheckBox informaImpostoImportacao;

	@FXML
	public BigDecimalField importacaoValorBaseCalculo;

	@FXML
	public BigDecimalField importacaoValorDespesaAduaneira;

	@FXML
	public BigDecimalField importacaoValorImpostoImportacao;

	@FXML
	public BigDecimalField importacaoValorIOF;

	/**
	 * The three buttons for the FatDoctoIDI table are injected, but initialize() binds no handler
	 * to them.
	 */
	@FXML
	public Button novoFatDoctoIDI;

	@FXML
	public Button editarFatDoctoIDI;

	@FXML
	public Button excluirFatDoctoIDI;

	/**
	 * initialize() sets up the cell value factories of this table's columns but never sets its
	 * items, so rows appear only when other code fills the table through
	 * getFatDoctoIDITableView().
	 */
	@FXML
	public TableView<FatDoctoIDI> fatDoctoIDITableView;

	/**
	 * Every column shows its data as a String. Values come only from the cell value factories
	 * built in initialize(); none of these columns is editable through this class.
	 */
	@FXML
	public TableColumn<FatDoctoIDI, String> numeroRegistroColumn;

	@FXML
	public TableColumn<FatDoctoIDI, String> localDesembaracoColumn;

	@FXML
	public TableColumn<FatDoctoIDI, String> ufDesembaracoColumn;

	@FXML
	public TableColumn<FatDoctoIDI, String> dataDesembaracoColumn;

	@FXML
	public TableColumn<FatDoctoIDI, String> transporteInternacionalColumn;

	@FXML
	public TableColumn<FatDoctoIDI, String> valorAFRMMColumn;

	@FXML
	public TableColumn<FatDoctoIDI, String> formaImportacaoIntermediacaoColumn;

	@FXML
	public TableColumn<FatDoctoIDI, String> cnpjColumn;

	@FXML
	public TableColumn<FatDoctoIDI, String> ufTerceiroColumn;

	@FXML
	public TableColumn<FatDoctoIDI, String> codigoExportadorColumn;

	@FXML
	public TableColumn<FatDoctoIDI, String> numeroColumn;

	@FXML
	public TableColumn<FatDoctoIDI, String> sequencialColumn;

	@FXML
	public TableColumn<FatDoctoIDI, String> codigoFabricanteColumn;

	@FXML
	public TableColumn<FatDoctoIDI, String> descontoColumn;

	@FXML
	public TableColumn<FatDoctoIDI, String> numeroAtoConcessorioDrawbackColumn;

	/**
	 * Loaded with every NFNotaMotivoDesoneracaoICMS constant. It is initialized last among the
	 * combos, but nothing in the code depends on that position.
	 */
	@FXML
	public ComboBoxAutoComplete<NFNotaMotivoDesoneracaoICMS> motivoDeson;

	@FXML
	void actionConfirma() {

	}

	@FXML
	void actionFechar() {

	}

	@FXML
	void actionLookupProduto() {

	}

	@FXML
	public void initialize() {
		// Each combo gets its full item list before its own initialize() call. Keep that pairing
		// and order when adding another combo, so the call sees the complete list.
		tipoCombustivel.setItems(FXCollections.observableArrayList(NFNotaInfoCombustivelTipo.values()));
		tipoCombustivel.initialize();
		corDenatran.setItems(FXCollections.observableArrayList(NFNotaInfoVeiculoCor.values()));
		corDenatran.initialize();
		restricao.setItems(FXCollections.observableArrayList(NFNotaInfoItemProdutoVeiculoRestricao.values()));
		restricao.initialize();
		tipoOperacao.setItems(FXCollections.observableArrayList(NFNotaInfoItemProdutoVeiculoTipoOperacao.values()));
		tipoOperacao.initialize();
		tipoBeneficioFiscal.setItems(FXCollections.observableArrayList(TipoBeneficioFiscal.values()));
		tipoBeneficioFiscal.initialize();
		motivoDeson.setItems(FXCollections.observableArrayList(NFNotaMotivoDesoneracaoICMS.values()));
		motivoDeson.initialize();

		// The first pass gives every numeric control a zero value. The importacaoValor fields are
		// left out of this pass and of the two passes that follow.
		qtde.setNumber(BigDecimal.ZERO);
		valorUnitario.setNumber(BigDecimal.ZERO);
		descontoPerc.setNumber(BigDecimal.ZERO);
		descontoVal.setNumber(BigDecimal.ZERO);
		valorUnitarioLiqLbl.setNumber(BigDecimal.ZERO);
		valorTotalBrutoLbl.setNumber(BigDecimal.ZERO);
		valorTotalLiqLbl.setNumber(BigDecimal.ZERO);
		baseCalculoICMS.setNumber(BigDecimal.ZERO);
		aliquotaICMS.setNumber(BigDecimal.ZERO);
		valorICMS.setNumber(BigDecimal.ZERO);
		baseCalculoICMSST.setNumber(BigDecimal.ZERO);
		aliquotaICMSST.setNumber(BigDecimal.ZERO);
		valorICMSST.setNumber(BigDecimal.ZERO);
		valorICMSDesonItem.setNumber(BigDecimal.ZERO);
		valorIPI.setNumber(BigDecimal.ZERO);
		baseCalculoFUNRURAL.setNumber(BigDecimal.ZERO);
		aliquotaFUNRURAL.setNumber(BigDecimal.ZERO);
		valorFUNRURAL.setNumber(BigDecimal.ZERO);
		baseCalculoISS.setNumber(BigDecimal.ZERO);
		aliquotaISS.setNumber(BigDecimal.ZERO);
		valorISS.setNumber(BigDecimal.ZERO);
		outrosISS.setNumber(BigDecimal.ZERO);
		isentosISS.setNumber(BigDecimal.ZERO);
		baseCalculoPIS.setNumber(BigDecimal.ZERO);
		aliquotaPIS.setNumber(BigDecimal.ZERO);
		valorPIS.setNumber(BigDecimal.ZERO);
		baseCalculoCOFINS.setNumber(BigDecimal.ZERO);
		aliquotaCOFINS.setNumber(BigDecimal.ZERO);
		valorCOFINS.setNumber(BigDecimal.ZERO);

		// The second pass sets a zero floor on the editable fields only; the BigDecimalLabel
		// totals are skipped. Because the starting value set just above is zero, it already sits
		// at the floor.
		qtde.setMinValue(BigDecimal.ZERO);
		valorUnitario.setMinValue(BigDecimal.ZERO);
		descontoPerc.setMinValue(BigDecimal.ZERO);
		descontoVal.setMinValue(BigDecimal.ZERO);
		baseCalculoICMS.setMinValue(BigDecimal.ZERO);
		aliquotaICMS.setMinValue(BigDecimal.ZERO);
		valorICMS.setMinValue(BigDecimal.ZERO);
		baseCalculoICMSST.setMinValue(BigDecimal.ZERO);
		aliquotaICMSST.setMinValue(BigDecimal.ZERO);
		valorICMSST.setMinValue(BigDecimal.ZERO);
		valorICMSDesonItem.setMinValue(BigDecimal.ZERO);
		valorIPI.setMinValue(BigDecimal.ZERO);
		baseCalculoFUNRURAL.setMinValue(BigDecimal.ZERO);
		aliquotaFUNRURAL.setMinValue(BigDecimal.ZERO);
		valorFUNRURAL.setMinValue(BigDecimal.ZERO);
		baseCalculoISS.setMinValue(BigDecimal.ZERO);
		aliquotaISS.setMinValue(BigDecimal.ZERO);
		valorISS.setMinValue(BigDecimal.ZERO);
		outrosISS.setMinValue(BigDecimal.ZERO);
		isentosISS.setMinValue(BigDecimal.ZERO);
		baseCalculoPIS.setMinValue(BigDecimal.ZERO);
		aliquotaPIS.setMinValue(BigDecimal.ZERO);
		valorPIS.setMinValue(BigDecimal.ZERO);
		baseCalculoCOFINS.setMinValue(BigDecimal.ZERO);
		aliquotaCOFINS.setMinValue(BigDecimal.ZERO);
		valorCOFINS.setMinValue(BigDecimal.ZERO);

		// mask
		qtde.setFormat(new DecimalFormat(MainWindow.PARAMETERS.getFatMaskQtde().split(";")[0]));
		// Only the text before the first ';' of the mask is used, which is the positive subpattern
		// of a DecimalFormat pattern. For example, "#,##0.00;(#,##0.00)" becomes "#,##0.00", and a
		// negative value is then written with a minus sign instead of parentheses. A mask with no
		// ';' is used whole.
		valorUnitario.setFormat(new DecimalFormat(MainWindow.PARAMETERS.getFatMaskValor().split(";")[0]));
		// Each control gets its own new DecimalFormat rather than a shared one. DecimalFormat is
		// mutable, so a change made through one control's format cannot alter how another control
		// displays.
		descontoPerc.setFormat(new DecimalFormat(MainWindow.PARAMETERS.getFatMaskValor().split(";")[0]));
		descontoVal.setFormat(new DecimalFormat(MainWindow.PARAMETERS.getFatMaskValor().split(";")[0]));
		valorUnitarioLiqLbl.setFormat(new DecimalFormat(MainWindow.PARAMETERS.getFatMaskValor().split(";")[0]));
		valorTotalBrutoLbl.setFormat(new DecimalFormat(MainWindow.PARAMETERS.getFatMaskValor().split(";")[0]));
		valorTotalLiqLbl.setFormat(new DecimalFormat(MainWindow.PARAMETERS.getFatMaskValor().split(";")[0]));
		baseCalculoICMS.setFormat(new DecimalFormat(MainWindow.PARAMETERS.getFatMaskValor().split(";")[0]));
		aliquotaICMS.setFormat(new DecimalFormat(MainWindow.PARAMETERS.getFatMaskValor().split(";")[0]));
		valorICMS.setFormat(new DecimalFormat(MainWindow.PARAMETERS.getFatMaskValor().split(";")[0]));
		// valorICMSDesonItem gets its mask between the ICMS and ICMS-ST fields, matching its place
		// in the zero and floor passes above.
		valorICMSDesonItem.setFormat(new DecimalFormat(MainWindow.PARAMETERS.getFatMaskValor().split(";")[0]));
		baseCalculoICMSST.setFormat(new DecimalFormat(MainWindow.PARAMETERS.getFatMaskValor().split(";")[0]));
		aliquotaICMSST.setFormat(new DecimalFormat(MainWindow.PARAMETERS.getFatMaskValor().split(";")[0]));
		valorICMSST.setFormat(new DecimalFormat(MainWindow.PARAMETERS.getFatMaskValor().split(";")[0]));
		valorIPI.setFormat(new DecimalFormat(MainWindow.PARAMETERS.getFatMaskValor().split(";")[0]));
		baseCalculoFUNRURAL.setFormat(new DecimalFormat(MainWindow.PARAMETERS.getFatMaskValor().split(";")[0]));
		aliquotaFUNRURAL.setFormat(new DecimalFormat(MainWindow.PARAMETERS.getFatMaskValor().split(";")[0]));
		valorFUNRURAL.setFormat(new DecimalFormat(MainWindow.PARAMETERS.getFatMaskValor().split(";")[0]));
		baseCalculoISS.setFormat(new DecimalFormat(MainWindow.PARAMETERS.getFatMaskValor().split(";")[0]));
		aliquotaISS.setFormat(new DecimalFormat(MainWindow.PARAMETERS.getFatMaskValor().split(";")[0]));
		valorISS.setFormat(new DecimalFormat(MainWindow.PARAMETERS.getFatMaskValor().split(";")[0]));
		outrosISS.setFormat(new DecimalFormat(MainWindow.PARAMETERS.getFatMaskValor().split(";")[0]));
		isentosISS.setFormat(new DecimalFormat(MainWindow.PARAMETERS.getFatMaskValor().split(";")[0]));
		baseCalculoPIS.setFormat(new DecimalFormat(MainWindow.PARAMETERS.getFatMaskValor().split(";")[0]));
		aliquotaPIS.setFormat(new DecimalFormat(MainWindow.PARAMETERS.getFatMaskValor().split(";")[0]));
		valorPIS.setFormat(new DecimalFormat(MainWindow.PARAMETERS.getFatMaskValor().split(";")[0]));
		baseCalculoCOFINS.setFormat(new DecimalFormat(MainWindow.PARAMETERS.getFatMaskValor().split(";")[0]));
		aliquotaCOFINS.setFormat(new DecimalFormat(MainWindow.PARAMETERS.getFatMaskValor().split(";")[0]));
		// The parameters getter is called and split again for each control, so a change to the
		// mask between these calls would leave the fields formatted inconsistently.
		valorCOFINS.setFormat(new DecimalFormat(MainWindow.PARAMETERS.getFatMaskValor().split(";")[0]));

		// fatDoctoIDITableView
		numeroRegistroColumn.setCellValueFactory(cellData -> new SimpleStringProperty(cellData.getValue().getNumeroRegistro()));
		localDesembaracoColumn.setCellValueFactory(cellData -> new SimpleStringProperty(cellData.getValue().getLocalDesembaraco()));
		// Try.ofFailable catches any exception in the lambda, including a NullPointerException
		// from a null row or a null nested value, and orElse("") turns it into an empty cell. This
		// column shows getDescricao() rather than toString().
		ufDesembaracoColumn.setCellValueFactory(cellData -> new SimpleStringProperty(Try.ofFailable(() -> cellData.getValue().getUfDesembaraco().getDescricao()).orElse("")));
		// A new SimpleStringProperty is created each time the table asks for a cell value. It is a
		// snapshot, not bound to the FatDoctoIDI object, so later edits to a row show only when
		// the table refreshes.
		dataDesembaracoColumn.setCellValueFactory(cellData -> new SimpleStringProperty(
				Try.ofFailable(() -> cellData.getValue().getDataDesembaraco().toString()).orElse("")));
		transporteInternacionalColumn.setCellValueFactory(cellData -> new SimpleStringProperty(Try.ofFailable(() -> cellData.getValue().getTransporteInternacional().toString()).orElse("")));
		// Numeric row values are shown through their own toString(), not through the value mask
		// the form fields use, so their decimals and separators can differ from the rest of the
		// form.
		valorAFRMMColumn.setCellValueFactory(cellData -> new SimpleStringProperty(Try.ofFailable(() -> cellData.getValue().getValorAFRMM().toString()).orElse("")));
		formaImportacaoIntermediacaoColumn.setCellValueFactory(cellData -> new SimpleStringProperty(
				Try.ofFailable(() -> cellData.getValue().getFormaImportacaoIntermediacao().toString()).orElse("")));
		// The CNPJ is shown in the raw form its toString() gives; this column applies no mask or
		// formatting.
		cnpjColumn.setCellValueFactory(cellData -> new SimpleStringProperty(Try.ofFailable(() -> cellData.getValue().getCnpj().toString()).orElse("")));
		ufTerceiroColumn.setCellValueFactory(cellData -> new SimpleStringProperty(Try.ofFailable(() -> cellData.getValue().getUfTerceiro().toString()).orElse("")));
		// The remaining columns follow the same pattern: getter, then toString(), with an empty
		// string for any failure. A column whose value is missing therefore looks blank rather
		// than showing "null".
		codigoExportadorColumn
				.setCellValueFactory(cellData -> new SimpleStringProperty(Try.ofFailable(() -> cellData.getValue().getCodigoExportador().toString()).orElse("")));
		numeroColumn.setCellValueFactory(cellData -> new SimpleStringProperty(Try.ofFailable(() -> cellData.getValue().getNumero().toString()).orElse("")));
		sequencialColumn.setCellValueFactory(cellData -> new SimpleStringProperty(Try.ofFailable(() -> cellData.getValue().getSequencial().toString()).orElse("")));
		codigoFabricanteColumn
				.setCellValueFactory(cellData -> new SimpleStringProperty(Try.ofFailable(() -> cellData.getValue().getCodigoFabricante().toString()).orElse("")));
		// The discount in this table is shown as raw text, unlike the descontoVal field, which
		// uses the value mask.
		descontoColumn.setCellValueFactory(cellData -> new SimpleStringProperty(Try.ofFailable(() -> cellData.getValue().getDesconto().toString()).orElse("")));
		numeroAtoConcessorioDrawbackColumn.setCellValueFactory(cellData -> new SimpleStringProperty(
				Try.ofFailable(() -> cellData.getValue().getNumeroAtoConcessorioDrawback().toString()).orElse("")));

		// This runs last, after all local setup, and gives the nested controller a back-reference
		// to this form. If the field is still null at this point, the exception is thrown after
		// every control above has already been configured.
		itemEditarLoteController.setLancamentoItemEditController(this);

	}

	public void refreshScreen() {

	}

	private LancamentoController lancamentoController;

	/**
	 * Each setter only swaps the field reference: it does not place the new node in the scene
	 * graph. A control set after initialize() has run gets none of the items, zero value, minimum,
	 * mask or cell factory that initialize() applied to the one it replaces.
	 */
	public void setAnchorPane(AnchorPane anchorPane) {
		this.anchorPane = anchorPane;
	}

	public void setBordePaneMain(BorderPane bordePaneMain) {
		this.bordePaneMain = bordePaneMain;
	}

	public void setBorderPaneTable(BorderPane borderPaneTable) {
		this.borderPaneTable = borderPaneTable;
	}

	public void setTabPane(TabPane tabPane) {
		this.tabPane = tabPane;
	}

	public void setLookupProduto(Label lookupProduto) {
		this.lookupProduto = lookupProduto;
	}

	public void setProduto(TextField produto) {
		this.produto = produto;
	}

	public void setBtnLookupProduto(Button btnLookupProduto) {
		this.btnLookupProduto = btnLookupProduto;
	}

	/**
	 * Replacing qtde after initialize() also drops the quantity mask, because the new control gets
	 * no DecimalFormat from this class.
	 */
	public void setQtde(BigDecimalField qtde) {
		this.qtde = qtde;
	}

	public void setValorUnitario(BigDecimalField valorUnitario) {
		this.valorUnitario = valorUnitario;
	}

	public void setDescontoPerc(BigDecimalField descontoPerc) {
		this.descontoPerc = descontoPerc;
	}

	public void setDescontoVal(BigDecimalField descontoVal) {
		this.descontoVal = descontoVal;
	}

	public void setValorUnitarioLiqLbl(BigDecimalLabel valorUnitarioLiqLbl) {
		this.valorUnitarioLiqLbl = valorUnitarioLiqLbl;
	}

	public void setValorTotalBrutoLbl(BigDecimalLabel valorTotalBrutoLbl) {
		this.valorTotalBrutoLbl = valorTotalBrutoLbl;
	}

	public void setValorTotalLiqLbl(BigDecimalLabel valorTotalLiqLbl) {
		this.valorTotalLiqLbl = valorTotalLiqLbl;
	}

	public void setTabEditar(Tab tabEditar) {
		this.tabEditar = tabEditar;
	}

	public void setFixarICMS(CheckBox fixarICMS) {
		this.fixarICMS = fixarICMS;
	}

	public void setBaseCalculoICMS(BigDecimalField baseCalculoICMS) {
		this.baseCalculoICMS = baseCalculoICMS;
	}

	public void setAliquotaICMS(BigDecimalField aliquotaICMS) {
		this.aliquotaICMS = aliquotaICMS;
	}

	public void setValorICMS(BigDecimalField valorICMS) {
		this.valorICMS = valorICMS;
	}

	public void setBaseCalculoICMSST(BigDecimalField baseCalculoICMSST) {
		this.baseCalculoICMSST = baseCalculoICMSST;
	}

	public void setAliquotaICMSST(BigDecimalField aliquotaICMSST) {
		this.aliquotaICMSST = aliquotaICMSST;
	}

	public void setValorICMSST(BigDecimalField valorICMSST) {
		this.valorICMSST = valorICMSST;
	}

	public void setFixarIPI(CheckBox fixarIPI) {
		this.fixarIPI = fixarIPI;
	}

	public void setValorIPI(BigDecimalField valorIPI) {
		this.valorIPI = valorIPI;
	}

	public void setBaseCalculoFUNRURAL(BigDecimalField baseCalculoFUNRURAL) {
		this.baseCalculoFUNRURAL = baseCalculoFUNRURAL;
	}

	public void setAliquotaFUNRURAL(BigDecimalField aliquotaFUNRURAL) {
		this.aliquotaFUNRURAL = aliquotaFUNRURAL;
	}

	public void setValorFUNRURAL(BigDecimalField valorFUNRURAL) {
		this.valorFUNRURAL = valorFUNRURAL;
	}

	public void setFixarFUNFURAL(CheckBox fixarFUNFURAL) {
		this.fixarFUNFURAL = fixarFUNFURAL;
	}

	public void setFixarISS(CheckBox fixarISS) {
		this.fixarISS = fixarISS;
	}

	public void setBaseCalculoISS(BigDecimalField baseCalculoISS) {
		this.baseCalculoISS = baseCalculoISS;
	}

	public void setAliquotaISS(BigDecimalField aliquotaISS) {
		this.aliquotaISS = aliquotaISS;
	}

	public void setValorISS(BigDecimalField valorISS) {
		this.valorISS = valorISS;
	}

	public void setOutrosISS(BigDecimalField outrosISS) {
		this.outrosISS = outrosISS;
	}

	public void setIsentosISS(BigDecimalField isentosISS) {
		this.isentosISS = isentosISS;
	}

	public void setBaseCalculoPIS(BigDecimalField baseCalculoPIS) {
		this.baseCalculoPIS = baseCalculoPIS;
	}

	public void setAliquotaPIS(BigDecimalField aliquotaPIS) {
		this.aliquotaPIS = aliquotaPIS;
	}

	public void setValorPIS(BigDecimalField valorPIS) {
		this.valorPIS = valorPIS;
	}

	public void setBaseCalculoCOFINS(BigDecimalField baseCalculoCOFINS) {
		this.baseCalculoCOFINS = baseCalculoCOFINS;
	}

	public void setAliquotaCOFINS(BigDecimalField aliquotaCOFINS) {
		this.aliquotaCOFINS = aliquotaCOFINS;
	}

	public void setValorCOFINS(BigDecimalField valorCOFINS) {
		this.valorCOFINS = valorCOFINS;
	}

	public void setCodigoBeneficioFiscal(TextField codigoBeneficioFiscal) {
		this.codigoBeneficioFiscal = codigoBeneficioFiscal;
	}

	public void setTabEditar1(Tab tabEditar1) {
		this.tabEditar1 = tabEditar1;
	}

	public void setTabEditar11(Tab tabEditar11) {
		this.tabEditar11 = tabEditar11;
	}

	public void setChassi(TextField chassi) {
		this.chassi = chassi;
	}

	public void setDescricaoCor(TextField descricaoCor) {
		this.descricaoCor = descricaoCor;
	}

	public void setNumeroSerie(TextField numeroSerie) {
		this.numeroSerie = numeroSerie;
	}

	public void setNumeroMotor(TextField numeroMotor) {
		this.numeroMotor = numeroMotor;
	}

	public void setAnoModeloFabricacao(TextField anoModeloFabricacao) {
		this.anoModeloFabricacao = anoModeloFabricacao;
	}

	public void setAnoFabricacao(TextField anoFabricacao) {
		this.anoFabricacao = anoFabricacao;
	}

	public void setTipoPintura(TextField tipoPintura) {
		this.tipoPintura = tipoPintura;
	}

	public void setCodigoMarcaModelo(TextField codigoMarcaModelo) {
		this.codigoMarcaModelo = codigoMarcaModelo;
	}

	/**
	 * Swapping a combo after initialize() leaves the new one without the enum items and without
	 * the initialize() call that the injected combo received.
	 */
	public void setTipoCombustivel(ComboBoxAutoComplete<NFNotaInfoCombustivelTipo> tipoCombustivel) {
		this.tipoCombustivel = tipoCombustivel;
	}

	public void setCorDenatran(ComboBoxAutoComplete<NFNotaInfoVeiculoCor> corDenatran) {
		this.corDenatran = corDenatran;
	}

	public void setRestricao(ComboBoxAutoComplete<NFNotaInfoItemProdutoVeiculoRestricao> restricao) {
		this.restricao = restricao;
	}

	public void setTipoOperacao(ComboBoxAutoComplete<NFNotaInfoItemProdutoVeiculoTipoOperacao> tipoOperacao) {
		this.tipoOperacao = tipoOperacao;
	}

	public void setTipoBeneficioFiscal(ComboBoxAutoComplete<TipoBeneficioFiscal> tipoBeneficioFiscal) {
		this.tipoBeneficioFiscal = tipoBeneficioFiscal;
	}

	public void setCodigoCor(TextField codigoCor) {
		this.codigoCor = codigoCor;
	}

	public void setBtnClose(Button btnClose) {
		this.btnClose = btnClose;
	}

	public void setBtnOk(Button btnOk) {
		this.btnOk = btnOk;
	}

	public void setTextFieldLookupVeiculo(TextField textFieldLookupVeiculo) {
		this.textFieldLookupVeiculo = textFieldLookupVeiculo;
	}

	public void setBtnLookUpVeiculo(Button btnLookUpVeiculo) {
		this.btnLookUpVeiculo = btnLookUpVeiculo;
	}

	public void setLookupVeiculo(Label lookupVeiculo) {
		this.lookupVeiculo = lookupVeiculo;
	}

	public void setDescontoValorTooltip(Tooltip descontoValorTooltip) {
		this.descontoValorTooltip = descontoValorTooltip;
	}

	public void setDescontoPercentualTooltip(Tooltip descontoPercentualTooltip) {
		this.descontoPercentualTooltip = descontoPercentualTooltip;
	}

	public void setInfAdProd(TextArea infAdProd) {
		this.infAdProd = infAdProd;
	}

	public void setValorICMSDesonItem(BigDecimalField valorICMSDesonItem) {
		this.valorICMSDesonItem = valorICMSDesonItem;
	}

	public void setInformaImpostoImportacao(CheckBox informaImpostoImportacao) {
		this.informaImpostoImportacao = informaImpostoImportacao;
	}

	public void setImportacaoValorBaseCalculo(BigDecimalField importacaoValorBaseCalculo) {
		this.importacaoValorBaseCalculo = importacaoValorBaseCalculo;
	}

	public void setImportacaoValorDespesaAduaneira(BigDecimalField importacaoValorDespesaAduaneira) {
		this.importacaoValorDespesaAduaneira = importacaoValorDespesaAduaneira;
	}

	public void setImportacaoValorImpostoImportacao(BigDecimalField importacaoValorImpostoImportacao) {
		this.importacaoValorImpostoImportacao = importacaoValorImpostoImportacao;
	}

	public void setImportacaoValorIOF(BigDecimalField importacaoValorIOF) {
		this.importacaoValorIOF = importacaoValorIOF;
	}

	public void setNovoFatDoctoIDI(Button novoFatDoctoIDI) {
		this.novoFatDoctoIDI = novoFatDoctoIDI;
	}

	public void setEditarFatDoctoIDI(Button editarFatDoctoIDI) {
		this.editarFatDoctoIDI = editarFatDoctoIDI;
	}

	public void setExcluirFatDoctoIDI(Button excluirFatDoctoIDI) {
		this.excluirFatDoctoIDI = excluirFatDoctoIDI;
	}

	/**
	 * A replacement table brings its own columns. The column fields below keep pointing at the old
	 * table's columns unless they are set as well.
	 */
	public void setFatDoctoIDITableView(TableView<FatDoctoIDI> fatDoctoIDITableView) {
		this.fatDoctoIDITableView = fatDoctoIDITableView;
	}

	public void setNumeroRegistroColumn(TableColumn<FatDoctoIDI, String> numeroRegistroColumn) {
		this.numeroRegistroColumn = numeroRegistroColumn;
	}

	public void setLocalDesembaracoColumn(TableColumn<FatDoctoIDI, String> localDesembaracoColumn) {
		this.localDesembaracoColumn = localDesembaracoColumn;
	}

	public void setUfDesembaracoColumn(TableColumn<FatDoctoIDI, String> ufDesembaracoColumn) {
		this.ufDesembaracoColumn = ufDesembaracoColumn;
	}

	public void setDataDesembaracoColumn(TableColumn<FatDoctoIDI, String> dataDesembaracoColumn) {
		this.dataDesembaracoColumn = dataDesembaracoColumn;
	}

	public void setTransporteInternacionalColumn(TableColumn<FatDoctoIDI, String> transporteInternacionalColumn) {
		this.transporteInternacionalColumn = transporteInternacionalColumn;
	}

	public void setValorAFRMMColumn(TableColumn<FatDoctoIDI, String> valorAFRMMColumn) {
		this.valorAFRMMColumn = valorAFRMMColumn;
	}

	public void setFormaImportacaoIntermediacaoColumn(TableColumn<FatDoctoIDI, String> formaImportacaoIntermediacaoColumn) {
		this.formaImportacaoIntermediacaoColumn = formaImportacaoIntermediacaoColumn;
	}

	public void setCnpjColumn(TableColumn<FatDoctoIDI, String> cnpjColumn) {
		this.cnpjColumn = cnpjColumn;
	}

	public void setUfTerceiroColumn(TableColumn<FatDoctoIDI, String> ufTerceiroColumn) {
		this.ufTerceiroColumn = ufTerceiroColumn;
	}

	public void setCodigoExportadorColumn(TableColumn<FatDoctoIDI, String> codigoExportadorColumn) {
		this.codigoExportadorColumn = codigoExportadorColumn;
	}

	public void setNumeroColumn(TableColumn<FatDoctoIDI, String> numeroColumn) {
		this.numeroColumn = numeroColumn;
	}

	public void setSequencialColumn(TableColumn<FatDoctoIDI, String> sequencialColumn) {
		this.sequencialColumn = sequencialColumn;
	}

	public void setCodigoFabricanteColumn(TableColumn<FatDoctoIDI, String> codigoFabricanteColumn) {
		this.codigoFabricanteColumn = codigoFabricanteColumn;
	}

	public void setDescontoColumn(TableColumn<FatDoctoIDI, String> descontoColumn) {
		this.descontoColumn = descontoColumn;
	}

	public void setNumeroAtoConcessorioDrawbackColumn(TableColumn<FatDoctoIDI, String> numeroAtoConcessorioDrawbackColumn) {
		this.numeroAtoConcessorioDrawbackColumn = numeroAtoConcessorioDrawbackColumn;
	}

	/**
	 * Replacing motivoDeson after initialize() leaves it empty, because items are loaded only
	 * once, in initialize().
	 */
	public void setMotivoDeson(ComboBoxAutoComplete<NFNotaMotivoDesoneracaoICMS> motivoDeson) {
		this.motivoDeson = motivoDeson;
	}

	/**
	 * This must be called before initialize() if the nested controller is not injected from the
	 * layout. initialize() ends by calling setLancamentoItemEditController on it, and a null here
	 * throws at that point.
	 */
	public void setItemEditarLoteController(LancamentoItemEditarLoteController itemEditarLoteController) {
		this.itemEditarLoteController = itemEditarLoteController;
	}

	/**
	 * The getters return the live control objects, not copies of their values. A caller that sets
	 * a number, text or selection through them changes what the form shows.
	 */
	public AnchorPane getAnchorPane() {
		return anchorPane;
	}

	public BorderPane getBordePaneMain() {
		return bordePaneMain;
	}

	public BorderPane getBorderPaneTable() {
		return borderPaneTable;
	}

	public TabPane getTabPane() {
		return tabPane;
	}

	public Label getLookupProduto() {
		return lookupProduto;
	}

	public TextField getProduto() {
		return produto;
	}

	public Button getBtnLookupProduto() {
		return btnLookupProduto;
	}

	/**
	 * Callers read the entered quantity through getQtde().getNumber(); the control keeps it at or
	 * above the zero minimum set in initialize().
	 */
	public BigDecimalField getQtde() {
		return qtde;
	}

	public BigDecimalField getValorUnitario() {
		return valorUnitario;
	}

	public BigDecimalField getDescontoPerc() {
		return descontoPerc;
	}

	public BigDecimalField getDescontoVal() {
		return descontoVal;
	}

	public BigDecimalLabel getValorUnitarioLiqLbl() {
		return valorUnitarioLiqLbl;
	}

	/**
	 * These labels display values but are never computed in this class. A caller has to push the
	 * totals into them, and they then appear with the value mask.
	 */
	public BigDecimalLabel getValorTotalBrutoLbl() {
		return valorTotalBrutoLbl;
	}

	public BigDecimalLabel getValorTotalLiqLbl() {
		return valorTotalLiqLbl;
	}

	public Tab getTabEditar() {
		return tabEditar;
	}

	public CheckBox getFixarICMS() {
		return fixarICMS;
	}

	public BigDecimalField getBaseCalculoICMS() {
		return baseCalculoICMS;
	}

	public BigDecimalField getAliquotaICMS() {
		return aliquotaICMS;
	}

	public BigDecimalField getValorICMS() {
		return valorICMS;
	}

	public BigDecimalField getBaseCalculoICMSST() {
		return baseCalculoICMSST;
	}

	public BigDecimalField getAliquotaICMSST() {
		return aliquotaICMSST;
	}

	public BigDecimalField getValorICMSST() {
		return valorICMSST;
	}

	public CheckBox getFixarIPI() {
		return fixarIPI;
	}

	public BigDecimalField getValorIPI() {
		return valorIPI;
	}

	public BigDecimalField getBaseCalculoFUNRURAL() {
		return baseCalculoFUNRURAL;
	}

	public BigDecimalField getAliquotaFUNRURAL() {
		return aliquotaFUNRURAL;
	}

	public BigDecimalField getValorFUNRURAL() {
		return valorFUNRURAL;
	}

	public CheckBox getFixarFUNFURAL() {
		return fixarFUNFURAL;
	}

	public CheckBox getFixarISS() {
		return fixarISS;
	}

	public BigDecimalField getBaseCalculoISS() {
		return baseCalculoISS;
	}

	public BigDecimalField getAliquotaISS() {
		return aliquotaISS;
	}

	public BigDecimalField getValorISS() {
		return valorISS;
	}

	public BigDecimalField getOutrosISS() {
		return outrosISS;
	}

	public BigDecimalField getIsentosISS() {
		return isentosISS;
	}

	public BigDecimalField getBaseCalculoPIS() {
		return baseCalculoPIS;
	}

	public BigDecimalField getAliquotaPIS() {
		return aliquotaPIS;
	}

	public BigDecimalField getValorPIS() {
		return valorPIS;
	}

	public BigDecimalField getBaseCalculoCOFINS() {
		return baseCalculoCOFINS;
	}

	public BigDecimalField getAliquotaCOFINS() {
		return aliquotaCOFINS;
	}

	public BigDecimalField getValorCOFINS() {
		return valorCOFINS;
	}

	public TextField getCodigoBeneficioFiscal() {
		return codigoBeneficioFiscal;
	}

	public Tab getTabEditar1() {
		return tabEditar1;
	}

	public Tab getTabEditar11() {
		return tabEditar11;
	}

	public TextField getChassi() {
		return chassi;
	}

	public TextField getDescricaoCor() {
		return descricaoCor;
	}

	public TextField getNumeroSerie() {
		return numeroSerie;
	}

	public TextField getNumeroMotor() {
		return numeroMotor;
	}

	public TextField getAnoModeloFabricacao() {
		return anoModeloFabricacao;
	}

	public TextField getAnoFabricacao() {
		return anoFabricacao;
	}

	public TextField getTipoPintura() {
		return tipoPintura;
	}

	public TextField getCodigoMarcaModelo() {
		return codigoMarcaModelo;
	}

	public ComboBoxAutoComplete<NFNotaInfoCombustivelTipo> getTipoCombustivel() {
		return tipoCombustivel;
	}

	public ComboBoxAutoComplete<NFNotaInfoVeiculoCor> getCorDenatran() {
		return corDenatran;
	}

	public ComboBoxAutoComplete<NFNotaInfoItemProdutoVeiculoRestricao> getRestricao() {
		return restricao;
	}

	public ComboBoxAutoComplete<NFNotaInfoItemProdutoVeiculoTipoOperacao> getTipoOperacao() {
		return tipoOperacao;
	}

	public ComboBoxAutoComplete<TipoBeneficioFiscal> getTipoBeneficioFiscal() {
		return tipoBeneficioFiscal;
	}

	public TextField getCodigoCor() {
		return codigoCor;
	}

	public Button getBtnClose() {
		return btnClose;
	}

	public Button getBtnOk() {
		return btnOk;
	}

	public TextField getTextFieldLookupVeiculo() {
		return textFieldLookupVeiculo;
	}

	public Button getBtnLookUpVeiculo() {
		return btnLookUpVeiculo;
	}

	public Label getLookupVeiculo() {
		return lookupVeiculo;
	}

	public Tooltip getDescontoValorTooltip() {
		return descontoValorTooltip;
	}

	public Tooltip getDescontoPercentualTooltip() {
		return descontoPercentualTooltip;
	}

	public TextArea getInfAdProd() {
		return infAdProd;
	}

	public BigDecimalField getValorICMSDesonItem() {
		return valorICMSDesonItem;
	}

	public CheckBox getInformaImpostoImportacao() {
		return informaImpostoImportacao;
	}

	public BigDecimalField getImportacaoValorBaseCalculo() {
		return importacaoValorBaseCalculo;
	}

	public BigDecimalField getImportacaoValorDespesaAduaneira() {
		return importacaoValorDespesaAduaneira;
	}

	public BigDecimalField getImportacaoValorImpostoImportacao() {
		return importacaoValorImpostoImportacao;
	}

	public BigDecimalField getImportacaoValorIOF() {
		return importacaoValorIOF;
	}

	public Button getNovoFatDoctoIDI() {
		return novoFatDoctoIDI;
	}

	public Button getEditarFatDoctoIDI() {
		return editarFatDoctoIDI;
	}

	public Button getExcluirFatDoctoIDI() {
		return excluirFatDoctoIDI;
	}

	/**
	 * Callers fill the table through this getter, because initialize() only defines how columns
	 * render and never sets the items.
	 */
	public TableView<FatDoctoIDI> getFatDoctoIDITableView() {
		return fatDoctoIDITableView;
	}

	public TableColumn<FatDoctoIDI, String> getNumeroRegistroColumn() {
		return numeroRegistroColumn;
	}

	public TableColumn<FatDoctoIDI, String> getLocalDesembaracoColumn() {
		return localDesembaracoColumn;
	}

	public TableColumn<FatDoctoIDI, String> getUfDesembaracoColumn() {
		return ufDesembaracoColumn;
	}

	public TableColumn<FatDoctoIDI, String> getDataDesembaracoColumn() {
		return dataDesembaracoColumn;
	}

	public TableColumn<FatDoctoIDI, String> getTransporteInternacionalColumn() {
		return transporteInternacionalColumn;
	}

	public TableColumn<FatDoctoIDI, String> getValorAFRMMColumn() {
		return valorAFRMMColumn;
	}

	public TableColumn<FatDoctoIDI, String> getFormaImportacaoIntermediacaoColumn() {
		return formaImportacaoIntermediacaoColumn;
	}

	public TableColumn<FatDoctoIDI, String> getCnpjColumn() {
		return cnpjColumn;
	}

	public TableColumn<FatDoctoIDI, String> getUfTerceiroColumn() {
		return ufTerceiroColumn;
	}

	public TableColumn<FatDoctoIDI, String> getCodigoExportadorColumn() {
		return codigoExportadorColumn;
	}

	public TableColumn<FatDoctoIDI, String> getNumeroColumn() {
		return numeroColumn;
	}

	public TableColumn<FatDoctoIDI, String> getSequencialColumn() {
		return sequencialColumn;
	}

	public TableColumn<FatDoctoIDI, String> getCodigoFabricanteColumn() {
		return codigoFabricanteColumn;
	}

	public TableColumn<FatDoctoIDI, String> getDescontoColumn() {
		return descontoColumn;
	}

	public TableColumn<FatDoctoIDI, String> getNumeroAtoConcessorioDrawbackColumn() {
		return numeroAtoConcessorioDrawbackColumn;
	}

	public ComboBoxAutoComplete<NFNotaMotivoDesoneracaoICMS> getMotivoDeson() {
		return motivoDeson;
	}

	/**
	 * Returns the nested controller that received this form as a back-reference at the end of
	 * initialize().
	 */
	public LancamentoItemEditarLoteController getItemEditarLoteController() {
		return itemEditarLoteController;
	}

	@FXML
	public LancamentoItemEditarLoteController itemEditarLoteController;

	/**
	 * Stores the outer controller link. This class calls no methods on it; the link is only kept
	 * for code that reads it back through getLancamentoController().
	 */
	public void setLancamentoController(LancamentoController lancamentoController) {
		this.lancamentoController = lancamentoController;
	}

	public LancamentoController getLancamentoController() {
		return lancamentoController;
	}
}
