/*
 * Runs a JavaFX edit form for one current-account movement (FinancCcMovto), built from an FXML
 * file with this instance as its controller. init wires the date pickers, the branch combo, the
 * management-classification table with its editable value column, the reactions to a chosen
 * transaction, validation, the settlement (baixa) table columns and the Enter-key focus chain.
 * selectTableRow, or loadFinancCcMovto by key, swaps in a movement bean, fills the pickers, locks
 * dates before the period closing date for saved movements, and reloads both tables from the
 * movement's controle. One BeanPathAdapter is created in init and afterwards only pointed at
 * whichever bean financCcMovtoBean holds, so init must run before selectTableRow gets a non-null
 * item.
 */
package com.zalralia.fx.financ.cc.movto.controller;

import com.zalralia.controls.ComboBoxAutoComplete;
import com.zalralia.def.TipoTransacao;
import com.zalralia.domain.empresa.CadFilial;
import com.zalralia.domain.empresa.FatTransacao;
import com.zalralia.domain.empresa.FinancCc;
import com.zalralia.domain.empresa.FinancCcMovcl;
import com.zalralia.domain.empresa.FinancCcMovto;
import com.zalralia.domain.empresa.FinancClassificacaoGerencial;
import com.zalralia.domain.empresa.FinancRpLctoBaixa;
import com.zalralia.fx.AbstractController;
import com.zalralia.fx.fat.lcto.controller.ConsultaBaixaListController;
import com.zalralia.fx.fat.lookup.controller.FatTransacaoLookupController;
import com.zalralia.fx.fat.lookup.controller.FinancCCLookupController;
import com.zalralia.fx.fat.lookup.controller.FinancClassGerencialLookupController;
import com.zalralia.fx.financ.cc.movto.action.ActionDeleteClasseGerencial;
import com.zalralia.fx.financ.cc.movto.action.ActionEstornoConciliacaoFinancCcMovto;
import com.zalralia.fx.financ.cc.movto.action.ActionSalvarFinancCcMovto;
import com.zalralia.fx.financ.cc.movto.action.ActionVerLctoBaixas;
import com.zalralia.main.mainwindow.MainWindow;
import com.zalralia.monads.Try;
import com.zalralia.service.CadFilialQueryService;
import com.zalralia.service.FinancCCMovclQueryService;
import com.zalralia.service.FinancCCMovtoQueryService;
import com.zalralia.service.FinancCcMovclCommandService;
import com.zalralia.service.FinancCcMovtoCommandService;
import com.zalralia.service.FinancRpLctoBaixaQueryService;
import com.zalralia.utils.MaskFieldUtil;

import java.io.IOException;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.Comparator;
import java.util.Date;
import java.util.Optional;
import java.util.stream.Collectors;

import javafx.beans.property.ObjectProperty;
import javafx.beans.property.SimpleObjectProperty;
import javafx.beans.property.SimpleStringProperty;
import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.event.ActionEvent;
import javafx.fxml.FXML;
import javafx.fxml.FXMLLoader;
import javafx.scene.Parent;
import javafx.scene.control.Alert;
import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.control.Pagination;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableView;
import javafx.scene.control.TextArea;
import javafx.scene.control.TextField;
import javafx.scene.control.cell.TextFieldTableCell;
import javafx.stage.Modality;
import javafx.util.StringConverter;

import javax.inject.Inject;

import jfxtras.labs.scene.control.BeanPathAdapter;
import jfxtras.labs.scene.control.BigDecimalField;
import jfxtras.scene.control.LocalDateTextField;

import lombok.Data;
import lombok.EqualsAndHashCode;

import org.apache.commons.lang3.StringUtils;
import org.controlsfx.validation.ValidationSupport;
import org.controlsfx.validation.Validator;
import org.springframework.beans.factory.config.ConfigurableBeanFactory;
import org.springframework.context.annotation.Lazy;
import org.springframework.context.annotation.Scope;
import org.springframework.data.domain.PageRequest;
import org.springframework.stereotype.Component;

@Component
@Lazy
@Scope(ConfigurableBeanFactory.SCOPE_PROTOTYPE)
@Data
@EqualsAndHashCode(callSuper = true, onlyExplicitlyIncluded = true)
public class FinancCcMovtoEditController  extends AbstractController {

	@FXML
	private Button btnDeleteClasse;



	@FXML
	private Button btnDeleteContato;

	@FXML
	private Button btnInsertClasse;

	@FXML
	private Button btnInsertContato;

	
	@FXML
	private Button btnEstConcilia;
	
	/**
	 * Rows splitting the movement's value across management classifications. Edits and value
	 * changes replace the whole item list with what the query or command service returns.
	 */
	@FXML
	private TableView<FinancCcMovcl> classGerencialTable;

	@FXML
	private TableColumn<FinancCcMovcl, String> classGerencialCodigo;

	@FXML
	private TableColumn<FinancCcMovcl, String> classGerencialDesc;

	@FXML
	private TableColumn<FinancCcMovcl, String> classGerencialValor;

	/**
	 * Its only uses here are as the node whose scene window owns the lookup dialogs and as the
	 * table returned by getTable.
	 */
	@FXML
	private TableView<?> tableChpd;

	@FXML
	private TableColumn<?, ?> chpdAgenciaColumn;

	@FXML
	private TableColumn<?, ?> chpdBancoColumn;

	@FXML
	private TableColumn<?, ?> chpdCNPJColumn;

	@FXML
	private TableColumn<?, ?> chpdCPFColumn;

	@FXML
	private TableColumn<?, ?> chpdClienteColumn;

	@FXML
	private TableColumn<?, ?> chpdEmissaoColumn;

	@FXML
	private TableColumn<?, ?> chpdFilialColumn;

	@FXML
	private TableColumn<?, ?> chpdNominalColumn;

	@FXML
	private TableColumn<?, ?> chpdNumeroContaColumn;

	@FXML
	private TableColumn<?, ?> chpdTransacaoColumn;

	@FXML
	private TableColumn<?, ?> chpdValorColumn;

	@FXML
	private TableColumn<?, ?> chpdVencimentoColumn;

	@FXML
	private TextField nominal;

	@FXML
	private LocalDateTextField conciliacao;

	@FXML
	private TextField conta;

	@FXML
	private TextField contaTransferencia;

	@FXML
	private TableColumn<?, ?> contatoIndexColumn;

	@FXML
	private Pagination contatoPagination;

	@FXML
	private TextField controle;

	@FXML
	private Label cpfOrCnpjLabel2;

	@FXML
	private BigDecimalField valor;

	@FXML
	private TextField documento;

	@FXML
	private LocalDateTextField emissao;

	@FXML
	private ComboBoxAutoComplete<CadFilial> filial;

	@FXML
	private TextArea historico;
 
	@FXML
	private Label lblLookupConta;

	@FXML
	private Label lblLookupContaTransferencia;

	@FXML
	private Label lblLookupTransacao;

	@FXML
	private Button lookupBtnConta;

	@FXML
	private Button lookupBtnContaTransferencia;

	@FXML
	private Button lookupBtnTransacao;

	@FXML
	private LocalDateTextField referencia;

	@FXML
	private TextField transacao;

	@FXML
	private LocalDateTextField vencimento;
	
	/**
	 * Settlement rows linked to the movement, filled by initializeLctoBaixas using the bean's
	 * controle.
	 */
	@FXML
    private TableView<FinancRpLctoBaixa> lctoBaixa;

    @FXML
    private TableColumn<FinancRpLctoBaixa, String> emissaoColumn;

    @FXML
    private TableColumn<FinancRpLctoBaixa, String> vctoColumn;

    @FXML
    private TableColumn<FinancRpLctoBaixa, String> lctoColumn;

    @FXML
    private TableColumn<FinancRpLctoBaixa, String> cadastroColumn;

    @FXML
    private TableColumn<FinancRpLctoBaixa, String> fatTransacaoColumn;

    @FXML
    private TableColumn<FinancRpLctoBaixa, String> ccPadraoColumn;

    @FXML
    private TableColumn<FinancRpLctoBaixa, String> valorbrutoColumn;

    @FXML
    private TableColumn<FinancRpLctoBaixa, String> valorPagoColumn;

    @FXML
    private TableColumn<FinancRpLctoBaixa, String> naturezaColumn;

    @FXML
    private TableColumn<FinancRpLctoBaixa, String> cnpjColumn;

    @FXML
    private TableColumn<FinancRpLctoBaixa, String> cpfColumn;

    @FXML
    private TableColumn<FinancRpLctoBaixa, String> tiporpColumn;

    @FXML
    private TableColumn<FinancRpLctoBaixa, String> doctoColumn;

    @FXML
    private TableColumn<FinancRpLctoBaixa, String> dvcartaocreditoColumn;

    @FXML
    private TableColumn<FinancRpLctoBaixa, String> emitenteColumn;

    @FXML
    private TableColumn<FinancRpLctoBaixa, String> nominalColumn;

    @FXML
    private TableColumn<FinancRpLctoBaixa, String> numerocartaocreditoColumn;

    @FXML
    private TableColumn<FinancRpLctoBaixa, String> numeroccColumn;

    @FXML
    private TableColumn<FinancRpLctoBaixa, String> obsColumn;

    @FXML
    private TableColumn<FinancRpLctoBaixa, String> valordescontoColumn;

    @FXML
    private TableColumn<FinancRpLctoBaixa, String> valordespesaColumn;

    @FXML
    private TableColumn<FinancRpLctoBaixa, String> valordevolucaoColumn;

    @FXML
    private TableColumn<FinancRpLctoBaixa, String> valorjurosColumn;

    @FXML
    private TableColumn<FinancRpLctoBaixa, String> valorliquidoColumn;

    @FXML
    private TableColumn<FinancRpLctoBaixa, String> valortrocoColumn;

    @FXML
    private TableColumn<FinancRpLctoBaixa, String> vctocartaocreditoColumn;

    @FXML
    private TableColumn<FinancRpLctoBaixa, String> financCcMovtoColumn;
    
    @FXML
    private Button verBaixas;

    @Lazy
	@Inject
	private FinancCCMovtoQueryService financCCMovtoQueryService;
    
    @Lazy
	@Inject
    private FinancCcMovtoCommandService financCcMovtoCommandService;

	/**
	 * Drives the main account field. financCCLookupController2 below drives the transfer account
	 * field.
	 */
	@Inject
	private FinancCCLookupController financCCContaLookupController;

	@Inject
	private FinancCCLookupController financCCLookupController2;

	@Inject
	private FatTransacaoLookupController fatTransacaoLookupController;

	@Lazy
	@Inject
	private CadFilialQueryService cadFilialQueryService;

	@Lazy
	@Inject
	private FinancCCMovclQueryService financCCMovclQueryService;

	@Lazy
	@Inject
	private FinancCcMovclCommandService financCcMovclCommandService;

	@Inject
	private FinancClassGerencialLookupController financClassGerencialLookupController;


	@Inject
    private FinancRpLctoBaixaQueryService financRpLctoBaixaQueryService;
    
    @Inject
    private ConsultaBaixaListController consultaBaixaListController;
    
	/**
	 * A window from yesterday to tomorrow, computed when the controller instance is created.
	 */
	private ObjectProperty<LocalDate> startProperty = new SimpleObjectProperty<>(LocalDate.now().minusDays(1));

	private ObjectProperty<LocalDate> endProperty = new SimpleObjectProperty<>(LocalDate.now().plusDays(1));
	
 	private ObjectProperty<FinancCcMovto> selected = new SimpleObjectProperty<>();

	/**
	 * This is the bean being edited. selectTableRow replaces it, and setUpTextFieldBindings
	 * points the adapter at whatever instance this field holds at that moment.
	 */
	FinancCcMovto financCcMovtoBean = new FinancCcMovto();

	/**
	 * Null until setUpTextFieldBindings first runs. selectTableRow calls setBean on it, which
	 * fails if init has not run yet.
	 */
	BeanPathAdapter<FinancCcMovto> financCcMovtoPA;

	/**
	 * setUpValidation replaces this instance, so the validators live on the one created there.
	 */
	ValidationSupport validationSupport = new ValidationSupport();

	@Override
	public Parent load() {
		// setController(this) makes FXMLLoader inject the @FXML fields into this instance. An
		// IOException is printed and rethrown unchecked, so a missing or broken FXML aborts the
		// caller.
		fxmlLoader = new FXMLLoader(getClass().getResource("/financ/fxml/ccMovtoEdit.fxml"));
		fxmlLoader.setController(this);
		try {
			return fxmlLoader.load();
		} catch (IOException exception) {
			exception.printStackTrace();
			throw new RuntimeException(exception);
		}
	}

	@Override
	protected void init() {
		// These views are loaded up front so that their FXML roots exist when
		// actionLookupFinancClass later shows the classification lookup's root.
		consultaBaixaListController.load();
		financClassGerencialLookupController.load();
		// The transaction lookup is told which transaction type to work with before setUpLookups
		// attaches it to the transacao field.
		this.fatTransacaoLookupController.setTipoTransacao(TipoTransacao.FINANCEIRO);
		// Here the adapter is created around the initial empty FinancCcMovto. Every later call
		// only points it at the current bean.
		this.setUpTextFieldBindings();

		this.btnSave.setDisable(false);
		// The handler keeps a reference to this controller. The valor listener fires this button
		// to save a new movement automatically.
		this.btnSave.setOnAction(new ActionSalvarFinancCcMovto(this));

	
		// Each date listener writes into whatever bean financCcMovtoBean holds at that moment. A
		// picked day becomes 00:00 of that day in the system zone. Clearing a picker (null) leaves
		// the bean's previous date untouched.
		this.vencimento.localDateProperty().addListener((observable, oldValue, newValue) -> {
			if (newValue != null) {
				getFinancCcMovtoBean().setDataVencimento(Date.from(newValue.atStartOfDay().atZone(ZoneId.systemDefault()).toInstant()));
			}

		});
		// Each picker gets its own observable copy of the shared formatter list from
		// MaskFieldUtil.
		this.vencimento.setDateTimeFormatters(FXCollections.observableArrayList(MaskFieldUtil.DATE_TIME_FORMATTERS.getTimeFormatters()));

		this.emissao.localDateProperty().addListener((observable, oldValue, newValue) -> {
			if (newValue != null) {
				getFinancCcMovtoBean().setDataEmissao(Date.from(newValue.atStartOfDay().atZone(ZoneId.systemDefault()).toInstant()));
			}
		});
		this.emissao.setDateTimeFormatters(FXCollections.observableArrayList(MaskFieldUtil.DATE_TIME_FORMATTERS.getTimeFormatters()));

		
		this.conciliacao.localDateProperty().addListener((observable, oldValue, newValue) -> {
		    if (newValue != null) {
		    	getFinancCcMovtoBean().setDataConciliacao(Date.from(newValue.atStartOfDay().atZone(ZoneId.systemDefault()).toInstant()));
			}
		});
		this.conciliacao.setDateTimeFormatters(FXCollections.observableArrayList(MaskFieldUtil.DATE_TIME_FORMATTERS.getTimeFormatters()));

		
		this.referencia.localDateProperty().addListener((observable, oldValue, newValue) -> {
			if (newValue != null) {
				getFinancCcMovtoBean().setDataReferencia(Date.from(newValue.atStartOfDay().atZone(ZoneId.systemDefault()).toInstant()));
			}

		});
		this.referencia.setDateTimeFormatters(FXCollections.observableArrayList(MaskFieldUtil.DATE_TIME_FORMATTERS.getTimeFormatters()));

		// All branches are loaded once and sorted by ascending id. The combo's items are set
		// before initialize is called on it.
		filial.setItems(FXCollections.observableArrayList(this.cadFilialQueryService.findAll().stream().sorted(Comparator.comparing(CadFilial::getId)).collect(Collectors.toList())));
		filial.initialize();

		 

		// toString pads the id to three digits, so id 7 with names "A" and "B" shows "007 - A -
		// B". fromString takes the text before the first " - " and matches it against padded ids.
		// Typing just "007" therefore also finds id 7, and text matching no item gives null. Ids
		// of four or more digits are not padded.
		filial.setConverter(new StringConverter<CadFilial>() {

			@Override
			public String toString(CadFilial object) {
				if (object == null)
					return "";
				return StringUtils.leftPad(StringUtils.defaultIfBlank(object.getId() + "", ""), 3, "0")
						+ " - " + StringUtils.defaultIfBlank(object.getRazaoSocial(), "") + " - "
						+ StringUtils.defaultIfBlank(object.getNomeFantasia(), "");
			}

			@Override
			public CadFilial fromString(String string) {
				return filial.getItems().stream()
						.filter(val -> StringUtils.leftPad(val.getId() + "", 3, "0").equals(StringUtils.substringBefore(string, " - "))).findFirst()
						.orElse(null);
			}
		});

		// Try turns a missing classification into an empty cell instead of an exception during
		// rendering.
		classGerencialCodigo.setCellValueFactory(cellData -> new SimpleStringProperty(Try
				.ofFailable(() -> cellData.getValue().getFinancClassificacaoG().getId() + "").orElse("")));

		classGerencialDesc
				.setCellValueFactory(cellData -> new SimpleStringProperty(Try
						.ofFailable(() -> cellData.getValue().getFinancClassificacaoG().getDescricao() + "").orElse("")));

		// The value column is edited as plain text. The commit handler below parses it.
		classGerencialValor.setCellFactory(TextFieldTableCell.forTableColumn());
		classGerencialValor
				.setCellValueFactory(cellData -> new SimpleStringProperty(Try.ofFailable(() -> cellData.getValue().getValor() + "").orElse("")));

		classGerencialValor.setOnEditCommit(event -> {

			// Unparsable text counts as zero. Only a strictly positive value is stored, and zero
			// or negative input is ignored. The refresh at the end then redraws the cell from the
			// unchanged row, so the rejected text disappears.
			BigDecimal nv = Try.ofFailable(() -> new BigDecimal(event.getNewValue())).orElse(BigDecimal.ZERO);

			if (nv.compareTo(BigDecimal.ZERO) > 0) {
				event.getRowValue().setValor(nv);
				
				try {
					// The service recomputes the split with the edited row as input, and its
					// result replaces the table items. On failure an error alert is shown over the
					// insert button's window and the old items stay.
					reloadClassGerencial(FXCollections.observableArrayList(financCCMovclQueryService.recalcParcelasValor(getFinancCcMovtoBean(), getClassGerencialTable().getItems(), event.getRowValue())));
				} catch (Exception e) {
					getAlertError(e, getBtnInsertClasse().getScene().getWindow());
					e.printStackTrace();
				}
			}
			getClassGerencialTable().refresh();
		
		});

		// Both callbacks are found by reflection. getMethod only finds public methods, so the
		// one-argument incluirClasseGerencial and actionLookupFinancClass must stay public with
		// these names and parameters. If they are renamed, only a stack trace is printed and the
		// insert button is never registered.
		try {
			this.financClassGerencialLookupController.registerLookup(
					this,
					this.getClass().getMethod("incluirClasseGerencial", FinancClassificacaoGerencial.class), 
					getClass().getMethod("actionLookupFinancClass"), 
					null,
					btnInsertClasse);
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		}

		// Delete and reconciliation reversal are action objects that work on this controller's
		// state.
		btnDeleteClasse.setOnAction(new ActionDeleteClasseGerencial(this));
		
		this.btnEstConcilia.setOnAction(new ActionEstornoConciliacaoFinancCcMovto(this));
		
		// Runs whenever the transaction lookup's selection changes to a non-null transaction. It
		// refreshes the lookup's directive first, because every later step reads that directive.
		this.fatTransacaoLookupController.getSelected().addListener((observable, oldValue, newValue) -> {
			if (newValue != null) {

				this.fatTransacaoLookupController.reloadDiretiva(newValue);
				
				// The history text is replaced only when it is blank or still equals the old
				// transaction's description, compared trimmed and ignoring case. For example,
				// history "pagto " with old description "PAGTO" is replaced by the new
				// description, while user-typed "Aluguel" is kept.
				if (oldValue != null && StringUtils.equalsIgnoreCase(StringUtils.trim(oldValue.getDescricao()),
						StringUtils.trim(historico.getText()))) {
					historico.setText("");
				}
				if (StringUtils.isBlank(historico.getText())) {
					historico.setText(StringUtils.trim(newValue.getDescricao()));
				}
				
				// Automatic reconciliation copies the emission date into the reconciliation date.
				// An empty emission date clears it.
				if (this.fatTransacaoLookupController.getDiretiva().isD414ConciliarAutomatico()) {
					this.conciliacao.setLocalDate(this.emissao.getLocalDate());
				}
				
				// The transaction's default branch is applied only when no branch is chosen yet,
				// so a branch the user picked is never overwritten.
				CadFilial cadFilial = this.fatTransacaoLookupController.getQueryService().getFilialPadrao(newValue.getCodigo());

				if (this.filial.getSelectionModel().getSelectedItem()==null) {
					this.filial.getSelectionModel().select(cadFilial);
				}

				
				// A null type is treated as "0". A value starting with "0" disables the transfer
				// account field and its button, and any other first character enables them. An
				// empty string gives "" here, not "0", so it enables them.
				if (StringUtils.left(StringUtils.defaultString(this.fatTransacaoLookupController.getDiretiva().getD411TipoLancamento(), "0"), 1).equals("0")) {
					this.contaTransferencia.setDisable(true);
					this.lookupBtnContaTransferencia.setDisable(true);
				}else {
					this.contaTransferencia.setDisable(false);
					this.lookupBtnContaTransferencia.setDisable(false);
				}				
				
				// This check repeats the test above inside Try. A failure counts as not "0", which
				// sends focus to the transfer account. A failing priority flag defaults to true,
				// which focuses valor before emissao.
				if (Try.ofFailable(() -> StringUtils.left(StringUtils.defaultString(this.fatTransacaoLookupController.getDiretiva().getD411TipoLancamento(), "0"), 1).equals("0")).orElse(false)) {
					if (Try.ofFailable(() -> this.fatTransacaoLookupController.getDiretiva().isD428PriorizaValorLto()).orElse(true)) {
						this.valor.requestFocus();
					}else {
						this.emissao.requestFocus();
					}
				}else {
					this.contaTransferencia.requestFocus();
				}
			}
		});

		
		// Both transacao and conta get an empty-text validator with a Portuguese message.
		setUpValidation();

		this.valor.numberProperty().addListener((observable, oldValue, newValue) -> {
			if (newValue != null) {
				System.out.println("VALOR P/:" + newValue);
				this.financCcMovtoBean.setValor(newValue);

				// movimento ainda não gravado é salvo assim que recebe um valor positivo
				if (newValue.compareTo(BigDecimal.ZERO) > 0 && financCcMovtoBean.getControle().longValue() == 0) {
					this.btnSave.fireEvent(new ActionEvent());
				} else {
					// This branch is reached for movements that are already saved, and for zero or
					// negative values. It recomputes the classification split from the new total,
					// with no edited row, and replaces the table items.
					reloadClassGerencial(FXCollections.observableArrayList(financCCMovclQueryService.recalcParcelasValor(this.financCcMovtoBean, getClassGerencialTable().getItems())));
				}
				
			}
		});

		// Null dates make the format call fail inside Try, so the cell shows empty text. A new
		// SimpleDateFormat is created for each cell value.
		this.emissaoColumn.setCellValueFactory(cellData -> new SimpleStringProperty(Try.ofFailable(() -> new SimpleDateFormat("dd/MM/yyyy").format(cellData.getValue().getEmissao())).orElse("")));
		this.vctoColumn.setCellValueFactory(cellData -> new SimpleStringProperty(Try.ofFailable(() -> new SimpleDateFormat("dd/MM/yyyy").format(cellData.getValue().getVcto())).orElse("")));

		// A missing launch number shows as "0", not empty.
		this.lctoColumn.setCellValueFactory(cellData -> new SimpleStringProperty( Try.ofFailable(() -> cellData.getValue().getLcto()).orElse(0) + ""));
		this.cadastroColumn.setCellValueFactory(cellData -> new SimpleStringProperty( Try.ofFailable(() -> cellData.getValue().getCadastro().toString()).orElse("")));
		this.fatTransacaoColumn.setCellValueFactory(cellData -> new SimpleStringProperty( Try.ofFailable(() -> cellData.getValue().getFatTransacao().toString()).orElse("")));
		this.ccPadraoColumn.setCellValueFactory(cellData -> new SimpleStringProperty( Try.ofFailable(() -> cellData.getValue().getCcPadrao().toString()).orElse("")));
		
		// Null amounts show as "0" and null text fields show as empty strings.
		this.valorbrutoColumn.setCellValueFactory(cellData -> new SimpleStringProperty( Optional.ofNullable(cellData.getValue().getValorbruto()).orElse(BigDecimal.ZERO)+""));
		this.valorPagoColumn.setCellValueFactory(cellData -> new SimpleStringProperty( Optional.ofNullable(cellData.getValue().getValorPago()).orElse(BigDecimal.ZERO)+""));
		this.naturezaColumn.setCellValueFactory(cellData -> new SimpleStringProperty( Optional.ofNullable(cellData.getValue().getNatureza()).orElse("")));
		this.cnpjColumn.setCellValueFactory(cellData -> new SimpleStringProperty( Optional.ofNullable(cellData.getValue().getCnpj()).orElse("")));
		this.cpfColumn.setCellValueFactory(cellData -> new SimpleStringProperty( Optional.ofNullable(cellData.getValue().getCpf()).orElse("")));
		this.tiporpColumn.setCellValueFactory(cellData -> new SimpleStringProperty( Optional.ofNullable(cellData.getValue().getTiporp()).orElse("")));
		this.doctoColumn.setCellValueFactory(cellData -> new SimpleStringProperty( Optional.ofNullable(cellData.getValue().getDocto()).orElse("")));
		this.dvcartaocreditoColumn.setCellValueFactory(cellData -> new SimpleStringProperty( Optional.ofNullable(cellData.getValue().getDvcartaocredito()).orElse("")));
		this.emitenteColumn.setCellValueFactory(cellData -> new SimpleStringProperty( Optional.ofNullable(cellData.getValue().getEmitente()).orElse("")));
		this.nominalColumn.setCellValueFactory(cellData -> new SimpleStringProperty( Optional.ofNullable(cellData.getValue().getNominal()).orElse("")));
		this.numerocartaocreditoColumn.setCellValueFactory(cellData -> new SimpleStringProperty( Optional.ofNullable(cellData.getValue().getNumerocartaocredito()).orElse("")));
		this.numeroccColumn.setCellValueFactory(cellData -> new SimpleStringProperty( Optional.ofNullable(cellData.getValue().getNumerocc()).orElse("")));
		this.obsColumn.setCellValueFactory(cellData -> new SimpleStringProperty( Optional.ofNullable(cellData.getValue().getObs()).orElse("")));
		this.valordescontoColumn.setCellValueFactory(cellData -> new SimpleStringProperty( Optional.ofNullable(cellData.getValue().getValordesconto()).orElse(BigDecimal.ZERO)+""));
		this.valordespesaColumn.setCellValueFactory(cellData -> new SimpleStringProperty( Optional.ofNullable(cellData.getValue().getValordespesa()).orElse(BigDecimal.ZERO)+""));
		this.valordevolucaoColumn.setCellValueFactory(cellData -> new SimpleStringProperty( Optional.ofNullable(cellData.getValue().getValordevolucao()).orElse(BigDecimal.ZERO)+""));
		this.valorjurosColumn.setCellValueFactory(cellData -> new SimpleStringProperty( Optional.ofNullable(cellData.getValue().getValorjuros()).orElse(BigDecimal.ZERO)+""));
		this.valorliquidoColumn.setCellValueFactory(cellData -> new SimpleStringProperty( Optional.ofNullable(cellData.getValue().getValorliquido()).orElse(BigDecimal.ZERO)+""));
		this.valortrocoColumn.setCellValueFactory(cellData -> new SimpleStringProperty( Optional.ofNullable(cellData.getValue().getValortroco()).orElse(BigDecimal.ZERO)+""));
		this.vctocartaocreditoColumn.setCellValueFactory(cellData -> new SimpleStringProperty( Try.ofFailable(() -> cellData.getValue().getVctocartaocredito()).orElse("")));
		this.financCcMovtoColumn.setCellValueFactory(cellData -> new SimpleStringProperty( Try.ofFailable(() -> cellData.getValue().getFinancCcMovto().toString()).orElse("")));
		
		this.verBaixas.setOnAction(new ActionVerLctoBaixas(this));
		
		// Pressing Enter moves focus along the form: conta to transacao, then by directive to
		// valor, emissao or contaTransferencia. From contaTransferencia the chain runs through the
		// dates, documento and nominal to valor, and finally historico. Taking the valor branch
		// from transacao skips the dates entirely.
		conta.addEventFilter(ActionEvent.ACTION, e -> transacao.requestFocus());
		transacao.addEventFilter(ActionEvent.ACTION, e -> {
			if (Try.ofFailable(() -> StringUtils.left(StringUtils.defaultString(this.fatTransacaoLookupController.getDiretiva().getD411TipoLancamento(), "0"), 1).equals("0")).orElse(false)) {
				if (Try.ofFailable(() -> this.fatTransacaoLookupController.getDiretiva().isD428PriorizaValorLto()).orElse(true)) {
					valor.requestFocus();
				}else {
					emissao.requestFocus();
				}
			}else {
				contaTransferencia.requestFocus();
			}
		});
		
		contaTransferencia.addEventFilter(ActionEvent.ACTION, e -> emissao.requestFocus());
		emissao.addEventFilter(ActionEvent.ACTION, e -> referencia.requestFocus());
		referencia.addEventFilter(ActionEvent.ACTION, e -> vencimento.requestFocus());
		vencimento.addEventFilter(ActionEvent.ACTION, e -> conciliacao.requestFocus());
		conciliacao.addEventFilter(ActionEvent.ACTION, e -> documento.requestFocus());
		documento.addEventFilter(ActionEvent.ACTION, e -> nominal.requestFocus());
		nominal.addEventFilter(ActionEvent.ACTION, e -> valor.requestFocus());
		valor.addEventFilter(ActionEvent.ACTION, e -> historico.requestFocus());


	}
	

	
	/**
	 * Attaches each lookup controller to its text field, label and button, with tableChpd's window
	 * as the dialog owner. The form must already be in a scene, since getScene() is dereferenced.
	 * That is why this runs from selectTableRow rather than init.
	 */
	public void setUpLookups() {
		
		this.financCCContaLookupController.initializeLookup(
				this.conta,
				this.lblLookupConta,
				this.lookupBtnConta,
				this.tableChpd.getScene().getWindow());
		this.financCCLookupController2.initializeLookup(
				this.contaTransferencia,
				this.lblLookupContaTransferencia,
				this.lookupBtnContaTransferencia,
				this.tableChpd.getScene().getWindow());
		
		this.fatTransacaoLookupController.initializeLookup(
				this.transacao,
				this.lblLookupTransacao,
				this.lookupBtnTransacao,
				this.tableChpd.getScene().getWindow());
		
				
	}

	private void setUpValidation() {
		this.validationSupport = new ValidationSupport();
		this.validationSupport.registerValidator(this.transacao, Validator.createEmptyValidator("Transação é requerido"));
		this.validationSupport.registerValidator(this.conta, Validator.createEmptyValidator("Conta é requerida"));

	}

	private void incluirClasseGerencial() {
	}
	
	
	/**
	 * A non-null selection is added through the command service, and the returned list replaces
	 * the table items. A null selection shows an application-modal warning, opened with show so
	 * the call does not wait for it to close.
	 */
	public void incluirClasseGerencial(FinancClassificacaoGerencial lookupSelected) {
		if (lookupSelected !=null) {
		reloadClassGerencial(
				FXCollections.observableArrayList(
						financCcMovclCommandService.incluirClasse(getFinancCcMovtoBean(), lookupSelected)));
		}else {
			Alert alert = new Alert(Alert.AlertType.WARNING);
			alert.setContentText("Por favor, selecione uma classe Gerencial!");
			alert.initModality(Modality.APPLICATION_MODAL);
			alert.initOwner(getClassGerencialTable().getScene().getWindow());
			alert.show();
		}
	}

	/**
	 * Registered in init as the lookup's open callback. It shows the classification lookup's
	 * preloaded root as a modal over the insert button's window.
	 */
	@FXML
	public void actionLookupFinancClass() {

		showModal(
			(Parent) financClassGerencialLookupController.getFxmlLoader().getRoot(),
			"Escolha a  Classificação Gerencial",
			getBtnInsertClasse().getScene().getWindow());
	}




	/**
	 * The paging, insert, delete, tab and save hooks of AbstractController do nothing in this
	 * form. Saving goes through the action set on btnSave.
	 */
	@Override
	public void selectPage(PageRequest pageRequest) {

	}

	@Override
	public void selectSearchPage(PageRequest pageRequest,
			String text) {

	}

	@Override
	public void actionInsert() {

	}

	@Override
	public void deleteSelectedItem(Object selectedItem) {

	}

	/**
	 * Fills the form from a FinancCcMovto. A null item keeps the current bean and points the
	 * adapter at it again.
	 */
	@Override
	public void selectTableRow(Object item) {
		
		// The lookups are attached again on every selection, before the form is filled.
		this.setUpLookups();
		
		if (item != null) {

			// A non-null item must be a FinancCcMovto, otherwise this cast throws
			// ClassCastException.
			FinancCcMovto newValue = (FinancCcMovto) item;

			// The bean must be replaced before the date pickers and setUpTextFieldBindings below,
			// because the pickers' listeners write into this field and that method reads it.
			this.setFinancCcMovtoBean(newValue);
			this.getFinancCcMovtoPA().setBean(newValue);
			
			// Each stored date is converted through epoch milliseconds in the system zone, and a
			// null date clears the picker. Setting a non-null date fires the picker listener,
			// which writes the day back to the bean at midnight, so any stored time of day is
			// dropped.
			vencimento.setLocalDate(
					Try.ofFailable(
					() -> Instant.ofEpochMilli(newValue.getDataVencimento().getTime()).atZone(ZoneId.systemDefault()).toLocalDate())
						.orElse(null));
			
			emissao.setLocalDate(
					Try.ofFailable(
					() -> Instant.ofEpochMilli(newValue.getDataEmissao().getTime()).atZone(ZoneId.systemDefault()).toLocalDate())
						.orElse(null));
			
			conciliacao.setLocalDate(
					Try.ofFailable(
							() -> Instant.ofEpochMilli(newValue.getDataConciliacao().getTime()).atZone(ZoneId.systemDefault()).toLocalDate())
						.orElse(null));
			
			referencia.setLocalDate(
					Try.ofFailable(
							() -> Instant.ofEpochMilli(newValue.getDataReferencia().getTime()).atZone(ZoneId.systemDefault()).toLocalDate())
						.orElse(null));
			
			try {
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			
			if (newValue.getControle()>0) {
				if (MainWindow.PARAMETERS.getDataFechamentoPeriodo()!=null) {
					// The locks apply only to saved movements (controle above zero). isBefore is
					// strict, so a date equal to the closing day stays editable and one a day
					// earlier is disabled. An empty picker is judged as today.
					LocalDate fec = Instant
								.ofEpochMilli(MainWindow.PARAMETERS.getDataFechamentoPeriodo().getTime())
								.atZone(ZoneId.systemDefault())
								.toLocalDate();
					
					// datas anteriores ao fechamento do período não podem ser alteradas
					vencimento.setDisable(Optional.ofNullable(vencimento.getLocalDate()).orElse(LocalDate.now()).isBefore(fec));
					emissao.setDisable(Optional.ofNullable(emissao.getLocalDate()).orElse(LocalDate.now()).isBefore(fec));
					conciliacao.setDisable(Optional.ofNullable(conciliacao.getLocalDate()).orElse(LocalDate.now()).isBefore(fec));
					referencia.setDisable(Optional.ofNullable(referencia.getLocalDate()).orElse(LocalDate.now()).isBefore(fec));
					
				}
			}
			
			
			System.out.println("SLECIONADO:"+newValue);
			// Both tables are reloaded by the new bean's controle.
			initializeClassGerencial();
			this.initializeLctoBaixas();
						
		}
		// This runs for a null item too, pointing the adapter back at the current bean.
		this.setUpTextFieldBindings();
	}

	/**
	 * Returns true when there is no closing date or no date to check. It returns false only for a
	 * date strictly before the closing day, after showing a warning with both dates in dd/MM/yyyy.
	 */
	public boolean verificaDataFechamento(LocalDate data) {
		if (MainWindow.PARAMETERS.getDataFechamentoPeriodo()!=null && data!=null) {
			LocalDate fec = Instant
						.ofEpochMilli(MainWindow.PARAMETERS.getDataFechamentoPeriodo().getTime())
						.atZone(ZoneId.systemDefault())
						.toLocalDate();
			
			
			if (data.isBefore(fec)) {
				final DateTimeFormatter dateTimeFormatter = DateTimeFormatter.ofPattern("dd/MM/yyyy");
				getAlertWithMessages(Alert.AlertType.WARNING, "VERIFIQUE A DATA", "VERIFIQUE A DATA DE FECHAMENTO",
						getClassGerencialTable().getScene().getWindow(), "",
						"Data selecionada [" + dateTimeFormatter.format(data)
								+ "]\n anterior a data de fechamento[" + dateTimeFormatter.format(fec)
								+ "]\n entra nas configurações[PARAMETERS] e abra o período de fechamento!");
				return false;
			}
			return true;			
		}
		return true;		
	}
	
	public void initializeClassGerencial() {
		// Replaces the classification rows with those stored for the current bean's controle.
		reloadClassGerencial(FXCollections.observableArrayList(financCCMovclQueryService.lista(getFinancCcMovtoBean().getControle())));
	}

	public void initializeLctoBaixas() {
		// Replaces the settlement rows with those stored for the current bean's controle.
		reloadLctoBaixa(FXCollections.observableArrayList(financRpLctoBaixaQueryService.lista(getFinancCcMovtoBean().getControle())));
	}

	private void reloadClassGerencial(ObservableList abstractEntities) {
		// Uses a raw ObservableList so either table's element type can be passed. setItems swaps
		// the whole list, and refresh forces the cells to redraw.
		this.classGerencialTable.setItems(abstractEntities);
		this.classGerencialTable.refresh();
	}
	
	private void reloadLctoBaixa(ObservableList abstractEntities) {
		this.lctoBaixa.setItems(abstractEntities);
		this.lctoBaixa.refresh();
	}

	
	
	@Override
	public void actionSelectedTabEdit() {

	}

	@Override
	public void actionSelectedTabList() {

	}

	@Override
	public void actionSave() {

	}

	@Override
	public TableView getTable() {
		// Returns tableChpd as the table this form exposes to AbstractController.
		return this.tableChpd;
	}

	public void loadFinancCcMovto(Long controle) {
		// Fetches the movement by its controle key and fills the form through selectTableRow.
		this.selectTableRow(financCCMovtoQueryService.getOne(controle));
	}

	/**
	 * The first call makes the adapter and later calls point it at the current bean, which is why it
	 * is called again after every bean swap. The account and transaction are bound to the lookup selections, so choosing
	 * in a lookup writes straight into the bean.
	 */
	private void setUpTextFieldBindings() {
		if (this.financCcMovtoPA != null) {
			// Later calls only point the existing bindings at the current bean, so a bean swap
			// never adds a second set of bindings.
			this.financCcMovtoPA.setBean(this.financCcMovtoBean);
			return;
		}
		// Account, transaction and branch are bound to the lookup selections and the combo value.
		// Choosing in those controls therefore writes straight into the bean, and valor binds as a
		// BigDecimal number property.
		this.setFinancCcMovtoPA(new BeanPathAdapter<>(this.financCcMovtoBean));
		this.financCcMovtoPA.bindBidirectional("controle", this.controle.textProperty());
		this.financCcMovtoPA.bindBidirectional("valor", valor.numberProperty(), BigDecimal.class);
		this.financCcMovtoPA.bindBidirectional("documento", this.documento.textProperty());
		this.financCcMovtoPA.bindBidirectional("nominal", this.nominal.textProperty());
		this.financCcMovtoPA.bindBidirectional("historico", this.historico.textProperty());
		this.financCcMovtoPA.bindBidirectional("financCc", financCCContaLookupController.getContaSelected(), FinancCc.class);
		this.financCcMovtoPA.bindBidirectional("fatTransacao", fatTransacaoLookupController.getSelected(), FatTransacao.class);
		this.financCcMovtoPA.bindBidirectional("cadFilial", this.filial.valueProperty(), CadFilial.class);

		// Word wrap on the history area is turned on the first time the bindings are set up.
		this.historico.setWrapText(true);

		
	}


}
