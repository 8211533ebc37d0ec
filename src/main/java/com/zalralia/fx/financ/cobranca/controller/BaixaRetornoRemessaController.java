/*
 * Reads a bank collection return file for the bank picked in the combo box, matches each entry to
 * a FinancRp receivable and lists the matches in a table, then settles the ticked rows that are
 * not yet settled in a background task. Four banks have readers in lerRetorno (Sicoob as BANCOOB,
 * Sicredi, Itaú, Banco do Brasil); each builds LerRetorno rows that carry the raw bank record, the
 * matched receivable and the blocked, zerado and selected flags that the row factory and
 * actionSave read. A read stores the file and the bank in fields, and actionSave uses that bank to
 * pick the task class, passing it the chosen FatTransacao, FinancCc and repositories. The chosen
 * bank, transaction, account and last folder are written through loadDefaults and saveDefaults,
 * and init restores the bank, transaction and account from them. After the task ends, in success
 * or failure, the same file is read again so settled rows show as blocked.
 */
package com.zalralia.fx.financ.cobranca.controller;

import com.jasongoodwin.monads.Try;
import com.zalralia.controls.ComboBoxAutoComplete;
import com.zalralia.def.TipoTransacao;
import com.zalralia.defaults.Diretiva;
import com.zalralia.domain.empresa.FatParameter;
import com.zalralia.domain.empresa.FatTransacao;
import com.zalralia.domain.empresa.FinancCc;
import com.zalralia.domain.empresa.FinancRp;
import com.zalralia.domain.empresa.FinancRpBaixa;
import com.zalralia.fat.lcto.view.controller.AbstractBaixarTitulo;
import com.zalralia.fat.lcto.view.controller.BaixarTituloRetornoBBTask;
import com.zalralia.fat.lcto.view.controller.BaixarTituloRetornoItauTask;
import com.zalralia.fat.lcto.view.controller.BaixarTituloRetornoSicoobTask;
import com.zalralia.fat.lcto.view.controller.BaixarTituloRetornoSicrediTask;
import com.zalralia.fat.lcto.view.controller.ProgressAndTaskDemo;
import com.zalralia.financ.boleto.LerRetorno;
import com.zalralia.financ.boleto.retorno.bb.cnab400.NaturezaRecebimento;
import com.zalralia.financ.boleto.retorno.sicoob.LeArquivoRetornoSicoob;
import com.zalralia.financ.boleto.retorno.sicredi.ArquivoRetorno;
import com.zalralia.financ.boleto.retorno.sicredi.TipoOcorrencia;
import com.zalralia.fx.AbstractController;
import com.zalralia.fx.fat.lookup.controller.FatTransacaoLookupController;
import com.zalralia.fx.fat.lookup.controller.FinancCCLookupController;
import com.zalralia.main.mainwindow.StartMainWindow;
import com.zalralia.repository.empresa.CadFilialRepository;
import com.zalralia.repository.empresa.FatParameterRepository;
import com.zalralia.repository.empresa.FinancCcMovtoRepository;
import com.zalralia.repository.empresa.FinancRpBaixaRepository;
import com.zalralia.repository.empresa.FinancRpLctoBaixaRepository;
import com.zalralia.repository.empresa.FinancRpRepository;
import com.zalralia.service.BlackListCommandService;
import com.zalralia.service.FatTransacaoQueryService;
import com.zalralia.service.FinancCcMovclCommandService;
import com.zalralia.service.FinancRpQueryService;

import java.io.File;
import java.io.IOException;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;
import java.util.Objects;
import java.util.Properties;
import java.util.stream.Collectors;

import javafx.application.Platform;
import javafx.beans.property.SimpleStringProperty;
import javafx.beans.value.ObservableValue;
import javafx.collections.FXCollections;
import javafx.concurrent.Task;
import javafx.concurrent.WorkerStateEvent;
import javafx.event.ActionEvent;
import javafx.event.Event;
import javafx.event.EventHandler;
import javafx.fxml.FXML;
import javafx.fxml.FXMLLoader;
import javafx.scene.Parent;
import javafx.scene.control.Alert;
import javafx.scene.control.Alert.AlertType;
import javafx.scene.control.Button;
import javafx.scene.control.Cell;
import javafx.scene.control.Hyperlink;
import javafx.scene.control.Label;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableRow;
import javafx.scene.control.TableView;
import javafx.scene.control.TextField;
import javafx.scene.control.Tooltip;
import javafx.scene.control.cell.CheckBoxTableCell;
import javafx.scene.input.KeyCode;
import javafx.scene.input.KeyEvent;
import javafx.stage.FileChooser;
import javafx.stage.Modality;
import javafx.stage.Stage;
import javafx.util.StringConverter;

import javax.inject.Inject;

import org.apache.commons.io.FileUtils;
import org.apache.commons.lang3.StringUtils;
import org.jrimum.bopepo.BancosSuportados;
import org.springframework.context.annotation.Lazy;
import org.springframework.data.domain.PageRequest;
import org.springframework.stereotype.Component;

/**
 * Spring creates this bean only when it is first requested, and injects the lookup controllers,
 * repositories and services below into it.
 */
@Component
@Lazy
public class BaixaRetornoRemessaController extends AbstractController {

	/**
	 * Holds the FatTransacao codigo; Enter runs reloadTransacao and F1 opens the transaction
	 * lookup, both wired in setLookupDetails.
	 */
	@FXML
	private TextField transacao;

	@FXML
	private Button lookupBtnTransacao;

	@FXML
	private Label lookupTransacao;

	/**
	 * Holds the FinancCc id; Enter runs reloadFinancCC and F1 opens the account lookup.
	 */
	@FXML
	private TextField contaCorrente;

	@FXML
    private Button lookupBtnContaCorrente;
    
	@FXML
	private Label lookupContaCorrente;

    /**
     * One row per return entry matched to a FinancRp; the items are replaced on each successful
     * read and cleared by invalidaFile.
     */
    @FXML
    private TableView<LerRetorno> tableRemessa;

    /**
     * Bound to each row's selected property, which actionSave reads to decide what to settle.
     */
    @FXML
    private TableColumn<LerRetorno, Boolean> okColumn;

    @FXML
    private TableColumn<LerRetorno, String> clienteColumn;

    @FXML
    private TableColumn<LerRetorno, String> valTitulo;

    @FXML
    private TableColumn<LerRetorno, String> valPago;

    @FXML
    private TableColumn<LerRetorno, String> valDesconto;

    @FXML
    private TableColumn<LerRetorno, String> valJuros;

    @FXML
    private TableColumn<LerRetorno, String> valOutros;

    @FXML
    private TableColumn<LerRetorno, String> dataPgto;

    @FXML
    private TableColumn<LerRetorno, String> dataVcto;

    @FXML
    private TableColumn<LerRetorno, String> dataCredito;

    @FXML
    private Button btnFile;

    @FXML
    private Hyperlink fileName;

    /**
     * Holds BancosSuportados items; the selection listener added in init reacts to every change.
     */
    @FXML
    private ComboBoxAutoComplete<BancosSuportados> bancoComboBox;

    
    
	/**
	 * Set only through reloadTransacaoDetails(Object) or the setter; actionSave stops with a
	 * warning while it is null.
	 */
	private FatTransacao fatTransacaoSelected;


	/**
	 * Its select button, table and menu item are hooked in setLookupDetails, so a choice made
	 * there fills the transacao field.
	 */
	@Inject
	private FatTransacaoLookupController baixaRetornoTransacaoLookupController;
	
	@FXML
	public void actionLookupTransacaoFat() {
		// The owner window comes from the table's scene, so the table must already be shown.
		showModal((Parent) baixaRetornoTransacaoLookupController
				.getFxmlLoader().getRoot(), "Pesquisar Transação", tableRemessa
				.getScene().getWindow());
	}

	/**
	 * Its select button and the Enter key on its table are hooked in setLookupDetails to fill the
	 * contaCorrente field.
	 */
	@Inject
	private FinancCCLookupController financCCLookupController;

	@FXML
	void actionLookupContaCorrente() {
		showModal((Parent) financCCLookupController
				.getFxmlLoader().getRoot(), "Pesquisar Conta Corrente", tableRemessa
				.getScene().getWindow());
	}

    
	@Lazy
	@Inject
	private FinancRpQueryService financRpQueryService;
    
	/**
	 * Used in lerRetorno to match entries by id (Sicoob) or by fatura and parcela (the other
	 * banks), and handed to the settlement task.
	 */
	@Lazy
	@Inject
	private FinancRpRepository financRpRepository;

	
	
	/**
	 * Queried in lerRetorno, where any existing FinancRpBaixa for a receivable marks its row
	 * blocked; like the lcto-baixa, movto, filial and movcl members below, it is also passed to
	 * the settlement task.
	 */
	@Lazy
	@Inject
	private FinancRpBaixaRepository financRpBaixaRepository;

	@Lazy
	@Inject
	private FinancRpLctoBaixaRepository financRpLctoBaixaRepository;
	
	@Lazy
	@Inject
	private FinancCcMovtoRepository financCcMovtoRepository;

	/**
	 * Read once in init to fill fatParameter.
	 */
	@Lazy
	@Inject
	private FatParameterRepository fatParameterRepository;

	/**
	 * Gives actionSave the Diretiva for the selected transaction codigo.
	 */
	@Lazy
	@Inject
	private FatTransacaoQueryService fatTransacaoQueryService;

	@Lazy
	@Inject
	private CadFilialRepository cadFilialRepository;
	
	@Lazy
	@Inject
	private FinancCcMovclCommandService financCcMovclCommandService;
	
	
	
	/**
	 * Order matters here: the combo listener is attached and setLookupDetails runs before the
	 * saved defaults are applied. Because of that order, restoring the transaction and account
	 * fires their action handlers. Restoring the bank fires the listener, which clears the table
	 * and saves the bank name again.
	 */
	@Override
	protected void init() {
		
		// Takes the first stored FatParameter; when none is stored, a new empty FatParameter is
		// used, so the field is never null.
		this.fatParameter = this.fatParameterRepository.findAll().stream().findFirst().orElse(new FatParameter());

		this.financCCLookupController.load();

		
		this.baixaRetornoTransacaoLookupController.setTipoTransacao(TipoTransacao.FINANCEIRO);
		this.baixaRetornoTransacaoLookupController.load();
		
		
        // Row colours come from the item's flags: silver with an already-settled tooltip when
        // blocked, plain otherwise, and yellow when zerado.
        tableRemessa.setRowFactory(table -> new TableRow<LerRetorno>() {
            @Override
            protected void updateItem(LerRetorno item, boolean empty) {
                super.updateItem(item, empty);
                if (!empty) {
                	// A binding, unlike a one-off set, keeps the row disabled if the item's
                	// blocked flag changes later; a disabled row cannot be ticked.
                	disableProperty().bind(item.getBlocked());
                	if (item.getBlocked().get()) {
                		this.styleProperty().setValue("-fx-background-color:silver"); 
                		this.setTooltip(new Tooltip("Título já baixado"));
                	} else {
                		this.styleProperty().setValue("");
                		this.setTooltip(new Tooltip("Título a ser baixado"));
                	}
                	
                	// Checked after blocked, so a zerado row's yellow style and tooltip replace
                	// the silver ones when both flags are set.
                	if (item.getZerado().get()) {
                		this.styleProperty().setValue("-fx-background-color:yellow"); 
                		this.setTooltip(new Tooltip("Título Zerado, não será baixado"));
                	}
                }
            }
        });
		
        okColumn.setEditable(true);
        // CheckBoxTableCell binds to the returned property when it is a writable BooleanProperty,
        // so ticking a box writes straight into LerRetorno.getSelected.
        okColumn.setCellValueFactory(cellData-> (ObservableValue<Boolean>) cellData.getValue().getSelected());
        okColumn.setCellFactory(CheckBoxTableCell.<LerRetorno> forTableColumn(okColumn));

        // StringUtils.trim returns null for a null name instead of throwing.
        clienteColumn.setCellValueFactory(cellData -> new SimpleStringProperty(StringUtils.trim(cellData.getValue().getNomeSacadorAvalista())));
        // Amounts are shown exactly as the strings LerRetorno returns; no formatting is applied
        // here.
        valTitulo.setCellValueFactory(cellData -> new SimpleStringProperty(cellData.getValue().getValTitulo()));
        valPago.setCellValueFactory(cellData -> new SimpleStringProperty(cellData.getValue().getValPago()));
        valDesconto.setCellValueFactory(cellData -> new SimpleStringProperty(cellData.getValue().getValDesconto()));
        
        valJuros.setCellValueFactory(cellData -> new SimpleStringProperty(cellData.getValue().getValJuros()) );
        valOutros.setCellValueFactory(cellData -> new SimpleStringProperty(cellData.getValue().getValOutros()) );
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/YY");
        // Dates, like amounts, already come from LerRetorno as text.
        dataPgto.setCellValueFactory(cellData -> new SimpleStringProperty( cellData.getValue().getDataPgto()) ) ;
        dataVcto.setCellValueFactory(cellData -> new SimpleStringProperty( cellData.getValue().getDataVcto())) ;
        dataCredito.setCellValueFactory(cellData -> new SimpleStringProperty(cellData.getValue().getDataCredito()));
        
		// Six banks are offered, sorted by institution name, but lerRetorno has readers only for
		// BANCOOB, Sicredi, Itaú and Banco do Brasil; Bradesco and Caixa end in the Banco não
		// suportado alert.
		List<BancosSuportados> bancosSuportados = Arrays.asList(BancosSuportados.BANCOOB
		,BancosSuportados.BANCO_SICREDI
		,BancosSuportados.BANCO_ITAU
		,BancosSuportados.BANCO_DO_BRASIL
		,BancosSuportados.BANCO_BRADESCO 
		,BancosSuportados.CAIXA_ECONOMICA_FEDERAL ).stream().sorted(Comparator.comparing(BancosSuportados::getInstituicao)).collect(Collectors.toList());
  
		
		bancoComboBox.setItems(FXCollections.observableArrayList(bancosSuportados));
        
		bancoComboBox.initialize();
		// Shows "code - institution" and adds "(SICOOB)" only for BANCOOB; fromString returns
		// null, so this converter never turns typed text back into a bank.
		bancoComboBox.setConverter(new StringConverter<BancosSuportados>() {
			@Override public String toString(BancosSuportados object) {
				if (object.equals(BancosSuportados.BANCOOB))
					return object.getCodigoDeCompensacao() + " - " + object.getInstituicao() + "(SICOOB)";
				else
					return object.getCodigoDeCompensacao() + " - " + object.getInstituicao();
			}

			@Override public BancosSuportados fromString(String string) {
				return null;
			}
		});

		// Runs on every selection change, including the one made when init restores the saved
		// bank.
		bancoComboBox.getSelectionModel().selectedItemProperty().addListener((observable, oldValue, newValue) -> {
			// Drops the current file and rows, so after a bank change the file has to be picked
			// again.
			invalidaFile();
			try {
				// A null selection throws at newValue.name(); like any failure while saving, it is
				// printed and the change still goes through.
				Properties properties = loadDefaults();
				properties.setProperty("baixaRetorno.bancoSelected",  newValue.name());
				saveDefaults(properties);
			} catch (Exception e) {
				e.printStackTrace();
			}
			if(newValue != null && this.file != null && this.file.isFile()) {
				if (!lerRetorno(this.file, newValue)) {
					Platform.runLater(() -> bancoComboBox.getSelectionModel().select(oldValue) );
				}
			}
		});
        
		
		// Must run before the fireEvent calls below, which rely on the setOnAction handlers it
		// installs.
		this.setLookupDetails();		
		
		// The keys read here are the ones written by the listener above and by
		// reloadTransacaoDetails and reloadFinancCCDetails.
		Properties properties = loadDefaults();

		String bancoDefault = properties.getProperty("baixaRetorno.bancoSelected", "");

		String transacaoFatDefault =  properties.getProperty("baixaRetorno.fatTransacaoSelected", "");
		String contaCorrenteDefault =  properties.getProperty("baixaRetorno.contaCorrenteSelected", "");
		// Both saved values (transaction code, account id) must be present; if either is blank,
		// neither field is filled.
		if (StringUtils.isNotBlank(transacaoFatDefault) && StringUtils.isNotBlank(contaCorrenteDefault)){
			transacao.setText(transacaoFatDefault);
			contaCorrente.setText(contaCorrenteDefault);
			// Firing an ActionEvent runs reloadTransacao and reloadFinancCC, which look the saved
			// numbers up again and fill the selected objects and description labels.
			transacao.fireEvent(new ActionEvent());
			contaCorrente.fireEvent(new ActionEvent());
		}

		// valueOf throws for a saved name that is not a BancosSuportados constant; a valid name
		// fires the selection listener.
		if (StringUtils.isNotBlank(bancoDefault))
			bancoComboBox.getSelectionModel().select(BancosSuportados.valueOf(bancoDefault));
        
	}


	/**
	 * Treats the value as hundredths: 12345 gives "123.45" and null gives "0.00". String.format
	 * uses the default locale, so the separator can be a comma, as in "123,45".
	 */
	public String getFormatedInteger(Long value) { return String.format("%.2f", ( ( (double) (value==null?0:value) / 100.00 )) ) ; }
	/**
	 * Same conversion for Integer values.
	 */
	public String getFormatedInteger(Integer value) { return String.format("%.2f", ( ( (double) (value==null?0:value) / 100.00 )) ) ; }
	/**
	 * Replaces a locale comma with a dot so BigDecimal can parse the text: 12345L becomes 123.45
	 * with scale 2.
	 */
	public BigDecimal getBigDecimal(Long value) { return new BigDecimal(getFormatedInteger(value).replace(",", "."))
		.setScale(2);
	}

	/**
	 * For each lookup, every way of confirming a choice calls actionLookupSelect first and then
	 * reloads the details from getLookupSelected. That keeps the selected object, the field, the
	 * label and the saved default in step.
	 */
	private void setLookupDetails() {

		// An event filter runs in the capture phase, before any handler on the button itself.
		baixaRetornoTransacaoLookupController.getBtnLookupSelect().addEventFilter(ActionEvent.ACTION, value -> {
			baixaRetornoTransacaoLookupController.actionLookupSelect();
			reloadTransacaoDetails(baixaRetornoTransacaoLookupController.getLookupSelected());
		});
		baixaRetornoTransacaoLookupController.getTable().addEventFilter(KeyEvent.KEY_RELEASED,
				(KeyEvent event) -> { if (event.getCode() == KeyCode.ENTER) {
					baixaRetornoTransacaoLookupController.actionLookupSelect();
					reloadTransacaoDetails(baixaRetornoTransacaoLookupController.getLookupSelected());
				}
				});
		
		baixaRetornoTransacaoLookupController.getTable().setOnMouseClicked(event -> {
			// Needs a double click on a table cell, so double clicks on the header or on the empty
			// area select nothing.
			if ((event.getClickCount() >= 2) && (event.getTarget() instanceof Cell)) {
				baixaRetornoTransacaoLookupController.actionLookupSelect();
				reloadTransacaoDetails(baixaRetornoTransacaoLookupController
						.getLookupSelected());
			}
		});

		baixaRetornoTransacaoLookupController.getLookupMenuItem()
				.setOnAction(event -> {
					baixaRetornoTransacaoLookupController.actionLookupSelect();
					reloadTransacaoDetails(baixaRetornoTransacaoLookupController
							.getLookupSelected());
				});

		// Enter in the field resolves the typed text; F1 on key release opens the modal lookup
		// instead.
		this.transacao.setOnAction(event -> {
			this.reloadTransacao();
		});
		transacao.addEventFilter(KeyEvent.KEY_RELEASED, (KeyEvent event) -> {
			if( event.getCode() == KeyCode.F1  ){
				actionLookupTransacaoFat();
				
			}
		});	

		financCCLookupController.getBtnLookupSelect().addEventFilter(ActionEvent.ACTION, value -> {
			financCCLookupController.actionLookupSelect();
			reloadFinancCCDetails(financCCLookupController.getLookupSelected());
		});
		financCCLookupController.getTable().addEventFilter(KeyEvent.KEY_RELEASED,
				(KeyEvent event) -> { if (event.getCode() == KeyCode.ENTER) {
					financCCLookupController.actionLookupSelect();
					reloadFinancCCDetails(financCCLookupController.getLookupSelected());
				}
				});		
		this.contaCorrente.setOnAction(event -> {
			this.reloadFinancCC();
		});
		contaCorrente.addEventFilter(KeyEvent.KEY_RELEASED, (KeyEvent event) -> {
			if( event.getCode() == KeyCode.F1  ){
				actionLookupContaCorrente();
				
			}
		});	
	
	}

	/**
	 * A numeric id is fetched directly. Any other text, an empty field included, becomes the
	 * lookup's search term and opens the modal. A number too large for int makes Integer.valueOf
	 * throw.
	 */
	private void reloadFinancCC() {
		String value = this.contaCorrente.getText();
		if ( StringUtils.isNumeric(value)) {
			this.setFinancCcSelected(this.financCCLookupController.getQueryService().getOne( Integer.valueOf(value)) );
			reloadFinancCCDetails();
		}else {
			this.financCCLookupController.getTextFieldPesquisa().setText(value);
			this.financCCLookupController.getTextFieldPesquisa().requestFocus();
			this.actionLookupContaCorrente();
		}
	}

	private void reloadTransacao() {
		String value = transacao.getText();
		// The typed number is looked up by codigo, and the field is then rewritten with that codigo
		// by reloadTransacaoDetails.
		if ( StringUtils.isNumeric(value))
			this.reloadTransacaoDetails(baixaRetornoTransacaoLookupController.getQueryService().getByCodigo( Integer.valueOf(value)) );
		else {
			// Non-numeric text, empty included, is copied into the lookup's search field before
			// the modal opens.
			baixaRetornoTransacaoLookupController.getTextFieldPesquisa().setText(value);
			baixaRetornoTransacaoLookupController.getTextFieldPesquisa().requestFocus();
			this.actionLookupTransacaoFat();
		}
	}

	/**
	 * Clearing the selection empties the field and label but leaves the saved default as it was; a
	 * selection rewrites the field with its codigo and saves that codigo.
	 */
	private void reloadTransacaoDetails() {
		if (fatTransacaoSelected == null) {
			transacao.setText("");
			lookupTransacao.setText("");
		} else {
			transacao.setText(fatTransacaoSelected.getCodigo() + "");
			lookupTransacao.setText(fatTransacaoSelected.getDescricao());
			
			Properties properties = loadDefaults();
			properties.setProperty("baixaRetorno.fatTransacaoSelected", fatTransacaoSelected.getCodigo() + "");
			saveDefaults(properties);
		}
	}

	/**
	 * The lookup returns Object, which is cast to FatTransacao, so the lookup must hold
	 * transactions.
	 */
	private void reloadTransacaoDetails(Object lookupSelected) {
		setFatTransacaoSelected(lookupSelected != null ? (FatTransacao) lookupSelected : null);
		reloadTransacaoDetails();
	}


	/**
	 * Works like reloadTransacaoDetails but for the account, saving its id under
	 * baixaRetorno.contaCorrenteSelected.
	 */
	private void reloadFinancCCDetails() {
		if (financCcSelected == null) {
			contaCorrente.setText("");
			lookupContaCorrente.setText("");
		} else {
			contaCorrente.setText(financCcSelected.getId() + "");
			lookupContaCorrente.setText(financCcSelected.getDescricao());
			
			Properties properties = loadDefaults();
			properties.setProperty("baixaRetorno.contaCorrenteSelected", financCcSelected.getId() + "");
			saveDefaults(properties);
		}
	}

	/**
	 * Casts the lookup's choice to FinancCc; null clears the selection.
	 */
	private void reloadFinancCCDetails(Object lookupSelected) {
		setFinancCcSelected(lookupSelected != null ? (FinancCc) lookupSelected : null);
		reloadFinancCCDetails();
	}


	@Override
	public Parent load() {
		fxmlLoader = new FXMLLoader(getClass().getResource("/fat/fxml/BaixaRetornoRemessa.fxml"));
		fxmlLoader.setController(this);
		try {
			return fxmlLoader.load();
		} catch (IOException e) {
			e.printStackTrace();
			throw new RuntimeException(e);
		}
	}

	

	/**
	 * Starts in the user's home directory and moves to the folder of each file read.
	 */
	File selectedDirectory = new File(System.getProperty("user.home"));
	/**
	 * The last file read successfully; it is set only at the end of a successful lerRetorno,
	 * cleared by invalidaFile and read again by actionRefresh.
	 */
	private File file;
	/**
	 * Assigned from the combo box before each read in actionSelectFile and actionRefresh, even
	 * when that read then fails.
	 */
	private BancosSuportados bancosSuportados = BancosSuportados.BANCOOB;
	/**
	 * Required by actionSave; set through reloadFinancCCDetails(Object), reloadFinancCC or the
	 * setter.
	 */
	private FinancCc financCcSelected;
	/**
	 * Replaced on each actionSave by the query for the selected transaction.
	 */
	Diretiva diretiva;
	/**
	 * Filled in init from the first stored FatParameter.
	 */
	FatParameter fatParameter;
	private boolean editaLcto;
	
	/**
	 * A cancelled dialog yields null, which lerRetorno rejects with the Nenhum arquivo alert, and
	 * then the file is cleared. On success the path is shown, and its folder becomes the next
	 * start folder and is saved.
	 */
	@FXML
	void actionSelectFile() {
		FileChooser chooser = new FileChooser();
		chooser.setTitle("Arquivo de Remessa");
		chooser.setInitialDirectory(selectedDirectory);
		File fileChoosed = chooser.showOpenDialog(this.anchorPane.getScene().getWindow());
		bancosSuportados = bancoComboBox.getSelectionModel().getSelectedItem();		
		if(lerRetorno(fileChoosed, bancosSuportados)) {
			fileName.setText(fileChoosed.getAbsolutePath());
			selectedDirectory = fileChoosed.getParentFile();
			Properties properties = loadDefaults();
			properties.setProperty("financCcSelected.selectedFileRemessa", selectedDirectory.getAbsolutePath());
			saveDefaults(properties);
			
		}else {
			invalidaFile();	
		}
		
	}

	/**
	 * Resets to the no-file state: file null, prompt text on the hyperlink, empty table.
	 */
	private void invalidaFile() {
		file = null;
		fileName.setText("Selecionar Arquivo de retorno");
		this.getTable().getItems().clear();
		this .getTable().refresh();
	}


	/**
	 * Reads the current file again with the bank now in the combo box; with no file it only shows
	 * the Nenhum arquivo alert. Called after the settlement task ends so settled rows come back
	 * blocked.
	 */
	@FXML
	public void actionRefresh() {
		bancosSuportados = bancoComboBox.getSelectionModel().getSelectedItem();		
		lerRetorno(file, bancosSuportados);
	}


	/**
	 * Returns true only when the bank is supported, the file is a regular file and the whole parse
	 * succeeds; then the table holds the new rows and this.file is set. Every false path shows an
	 * alert or prints an exception, and a failed parse leaves the table as it was. Each branch
	 * turns bank records into LerRetorno rows, drops records with no matching FinancRp and sorts
	 * by display name.
	 */
	private boolean lerRetorno(File file, BancosSuportados bancosSuportados) {
		if(bancosSuportados==null){
			Alert alert = getAlert(AlertType.ERROR, "ERRO!", "Atenção Banco não selecionado!!",
					"Selecione um banco válido");
			alert.initModality(Modality.WINDOW_MODAL);
			alert.initOwner(this.anchorPane.getScene().getWindow());
			alert.showAndWait();
			
			return false;
		}
		
		// Null, a directory or a missing path all fall through to the alert at the end.
		if (file != null && file.isFile()){
			
			// Sicoob records are matched by FinancRp id, taken from the identificador up to the
			// first "/". For example, "1234/01" looks up id 1234, while "ABC/01" fails to parse,
			// counts as 0 and is dropped.
			if (bancosSuportados.equals(BancosSuportados.BANCOOB)) {
				LeArquivoRetornoSicoob retornoSicoob = new LeArquivoRetornoSicoob();
				try{
					Collection<LerRetorno> detalheLoteSegmentoTS = retornoSicoob.leArquivoRetorno(file)
					.parallelStream()
					.filter(detalheLoteSegmentoT->Try.ofFailable(()->  Integer.valueOf(
							  detalheLoteSegmentoT
							.getIdentificadorTituloEmpresa().split("/")[0])
					).orElse(0) > 0)
			  .map(detalheLoteSegmentoT -> {
					LerRetorno lerRetorno = new LerRetorno();
					lerRetorno.setBancoSelecionado(BancosSuportados.BANCOOB);
					// A row is zerado when the credited net value is not above zero; such rows are
					// shown yellow and filtered out again in actionSave.
					lerRetorno.getZerado().setValue(!(detalheLoteSegmentoT.getSegmentoU().getValorLiquidoCreditado() > 0L ));
						// Parsing again cannot fail here because the filter kept only parsable
						// values; the repository calls run on the parallel stream's worker
						// threads.
						FinancRp financRp = financRpRepository.findById(Integer.valueOf((detalheLoteSegmentoT.getIdentificadorTituloEmpresa().split("/")[0]))).orElse(null);
						lerRetorno.setFinancRp(financRp);
						if (financRp!=null){
						List<FinancRpBaixa> byFinancRp = this.financRpBaixaRepository.findByFinancRp(financRp);
						// Any existing FinancRpBaixa marks the row blocked: it is disabled in the
						// table and skipped by actionSave.
						if(byFinancRp.size()>0){
							System.out.println("Já foi encontrado uma baixa para o recebimento ID:"+financRp.getId()+" - DOCTO:"+financRp.getDocto()+" - FATURA: "+ financRp.getFatura() +" TOTAL: "+financRp.getValorTotal());
							lerRetorno.getBlocked().setValue(true);
						}
							// The display name is the cadastro id, left-padded to five digits,
							// plus the name from the file: id 42 gives "00042 - NAME", and with no
							// cadastro the id part is "00000".
							lerRetorno.setNomeSacadorAvalista(StringUtils.leftPad( Try.ofFailable(()->financRp.getCadastro().getId()).orElse(0)+"",5,"0") 
									+" - "+ detalheLoteSegmentoT.getNomeSacadorAvalista().trim());
						lerRetorno.setDetalheLoteSegmentoT(detalheLoteSegmentoT);
						return lerRetorno;
						} else {
							return null;
						}
				}).filter(Objects::nonNull).collect(Collectors.toList());
				// Because names start with the padded id, sorting by name orders rows by cadastro
				// id for ids up to five digits.
				tableRemessa.setItems(FXCollections.observableArrayList(detalheLoteSegmentoTS.stream()
						.sorted(Comparator.comparing(LerRetorno::getNomeSacadorAvalista))
						.collect(Collectors.toList())
						));
				// The refresh is queued so rows restyle from the new flags after the current event
				// finishes.
				Platform.runLater(()->tableRemessa.refresh()) ;
				}catch (Exception e){
					e.printStackTrace();
					return false;
				}
				
			}else if (bancosSuportados.equals(BancosSuportados.BANCO_SICREDI)) {
				
				try{
					// Reads the file as UTF-8 lines and keeps only entries with occurrence type 06
					// whose seuNumero, up to the first "/", parses to a positive number.
					Collection<LerRetorno> lerRetornos = ArquivoRetorno.newInstance(FileUtils.readLines(file,"UTF8"))
									.getTransacoes()
									.parallelStream()
									.filter(titulo-> titulo.getTipoOcorrencia().equals(TipoOcorrencia.TIPO_OCORRENCIA_06)) 
									.filter(titulo -> 
					Try.ofFailable(() -> Integer.valueOf(titulo.getSeuNumero().split("/")[0])).orElse(0) > 0)
									.map(detalheLoteSegmentoT -> {
										LerRetorno lerRetorno = new LerRetorno();
										lerRetorno.setBancoSelecionado(BancosSuportados.BANCO_SICREDI);
										lerRetorno.getZerado().setValue(!(detalheLoteSegmentoT.getValorPago()
												.compareTo(BigDecimal.ZERO) > 0 ));
										// número do título: fatura (8 dígitos) seguida da parcela (2 dígitos)
										FinancRp financRp = financRpRepository.findByFaturaAndParcela(
												Long.valueOf(detalheLoteSegmentoT.getSeuNumero().substring(0,8))
												,Integer.valueOf(detalheLoteSegmentoT.getSeuNumero().substring(8,10)));
										// With seuNumero "0001234503" the lookup above uses fatura
										// 12345 and parcela 3. A seuNumero shorter than ten
										// characters throws in substring, and the catch below then
										// fails the whole read.
										lerRetorno.setFinancRp(financRp);
										if (financRp != null) {
											List<FinancRpBaixa> byFinancRp = this.financRpBaixaRepository
													.findByFinancRp(financRp);
											if (byFinancRp.size() > 0) {
												System.out.println(
														"Já foi encontrado uma baixa para o recebimento ID:"
																+ financRp.getId() + " - DOCTO:" + financRp.getDocto()
																+ " - FATURA: " + financRp.getFatura() + " TOTAL: "
																+ financRp.getValorTotal());
												lerRetorno.getBlocked().setValue(true);
											}
											// Unlike the Sicoob branch, the name after the padded
											// id comes from the customer's nomeFantasia, not from
											// the file.
											lerRetorno
													.setNomeSacadorAvalista(StringUtils.leftPad(Try.ofFailable(() -> financRp.getCadastro().getId()).orElse(0) + "",
															5, "0")
															+ " - " + financRp.getCadastro().getNomeFantasia().trim());
											// Keeps the Sicredi record for actionSave, which reads
											// its valor pago.
											lerRetorno.setTransacaoDeTitulo(detalheLoteSegmentoT);
											return lerRetorno;
										} else {
											return null;
										}
									})
									.filter(Objects::nonNull)
									.collect(Collectors.toList())
									;
					
					tableRemessa.setItems(FXCollections.observableArrayList(lerRetornos.stream()
							.sorted(Comparator.comparing(LerRetorno::getNomeSacadorAvalista))
							.collect(Collectors.toList())
							));
							Platform.runLater(()->tableRemessa.refresh()) ;
				}catch (Exception e){
					e.printStackTrace();
					return false;
				}
			
			}else if (bancosSuportados.equals(BancosSuportados.BANCO_DO_BRASIL)) {
				
				try{
					// Only Banco do Brasil entries with natureza LIQUIDACAO_01 are kept. There is
					// no pre-filter on the number, so a title number that is too short throws and
					// fails the whole read.
					Collection<LerRetorno> lerRetornos = com.zalralia.financ.boleto.retorno.bb.cnab400.ArquivoRetorno.newInstance(FileUtils.readLines(file,"UTF8"))
							.getTransacoes().parallelStream()
									.filter(titulo -> titulo.getNaturezaRecebimentoAsEnum()
										.equals(NaturezaRecebimento.LIQUIDACAO_01)) 
									.map(transacaoDeTituloBB -> {
										LerRetorno lerRetorno = new LerRetorno();
										lerRetorno.setBancoSelecionado(BancosSuportados.BANCO_DO_BRASIL);
										lerRetorno.getZerado().setValue(!(transacaoDeTituloBB.getValorRecebido()
												.compareTo(BigDecimal.ZERO) > 0 ));
										// Same ten-character layout as Sicredi: the first eight
										// characters are the fatura and the next two the parcela.
										FinancRp financRp = financRpRepository.findByFaturaAndParcela(
												Long.valueOf(transacaoDeTituloBB.getNumeroTituloDadoPeloCedente().substring(0,8))
												,Integer.valueOf(transacaoDeTituloBB.getNumeroTituloDadoPeloCedente().substring(8,10)));
										lerRetorno.setFinancRp(financRp);
										if (financRp != null) {
											List<FinancRpBaixa> byFinancRp = this.financRpBaixaRepository
													.findByFinancRp(financRp);
											if (byFinancRp.size() > 0) {
												System.out.println(
														"Já foi encontrado uma baixa para o recebimento ID:"
																+ financRp.getId() + " - DOCTO:" + financRp.getDocto()
																+ " - FATURA: " + financRp.getFatura() + " TOTAL: "
																+ financRp.getValorTotal());
												lerRetorno.getBlocked().setValue(true);
											}
											lerRetorno
													.setNomeSacadorAvalista(StringUtils.leftPad(Try.ofFailable(() -> financRp.getCadastro().getId()).orElse(0) + "",
															5, "0")
															+ " - " + financRp.getCadastro().getNomeFantasia().trim());
											lerRetorno.setTransacaoDeTituloBB(transacaoDeTituloBB);
											return lerRetorno;
										} else {
											return null;
										}
									})
									.filter(Objects::nonNull)
									.collect(Collectors.toList())
									;
					
					tableRemessa.setItems(FXCollections.observableArrayList(lerRetornos.stream()
							.sorted(Comparator.comparing(LerRetorno::getNomeSacadorAvalista))
							.collect(Collectors.toList())
							));
							Platform.runLater(()->tableRemessa.refresh()) ;
				}catch (Exception e){
					e.printStackTrace();
					return false;
				}
			} else if (bancosSuportados.equals(BancosSuportados.BANCO_ITAU)) {
				
				try{
					// Itaú keeps every record type. The filter runs the fatura/parcela lookup
					// inside Try, so records with a short or non-numeric number, or with no
					// matching FinancRp, are dropped instead of failing the read.
					Collection<LerRetorno> lerRetornos = com.zalralia.financ.boleto.retorno.itau.ArquivoRetorno.newInstance(FileUtils.readLines(file,"UTF8"))
									.getTransacoes()
									.parallelStream()
									.filter(t->Try.ofFailable(()-> financRpRepository.findByFaturaAndParcela(
											Long.valueOf(t.getNumeroDocto().substring(0,8))
											,Integer.valueOf(t.getNumeroDocto().substring(8,10)))).orElse(null)!=null)
									.map(detalheLoteSegmentoT -> {
										LerRetorno lerRetorno = new LerRetorno();
										lerRetorno.setBancoSelecionado(BancosSuportados.BANCO_ITAU);
										lerRetorno.getZerado().setValue(!(detalheLoteSegmentoT.getValorPago()
												.compareTo(BigDecimal.ZERO) > 0 ));
										// Repeats the filter's lookup to get the receivable
										// itself.
										FinancRp financRp = financRpRepository.findByFaturaAndParcela(
												Long.valueOf(detalheLoteSegmentoT.getNumeroDocto().substring(0,8))
												,Integer.valueOf(detalheLoteSegmentoT.getNumeroDocto().substring(8,10)));
										lerRetorno.setFinancRp(financRp);
										if (financRp != null) {
											List<FinancRpBaixa> byFinancRp = this.financRpBaixaRepository
													.findByFinancRp(financRp);
											if (byFinancRp.size() > 0) {
												System.out.println(
														"Já foi encontrado uma baixa para o recebimento ID:"
																+ financRp.getId() + " - DOCTO:" + financRp.getDocto()
																+ " - FATURA: " + financRp.getFatura() + " TOTAL: "
																+ financRp.getValorTotal());
												lerRetorno.getBlocked().setValue(true);
											}
											lerRetorno
													.setNomeSacadorAvalista(StringUtils.leftPad(Try.ofFailable(() -> financRp.getCadastro().getId()).orElse(0) + "",
															5, "0")
															+ " - " + financRp.getCadastro().getNomeFantasia().trim());
											lerRetorno.setTransacaoDeTituloItau(detalheLoteSegmentoT);
											return lerRetorno;
										} else {
											return null;
										}
									})
									.filter(Objects::nonNull)
									.collect(Collectors.toList())
									;
					
					tableRemessa.setItems(FXCollections.observableArrayList(lerRetornos.stream()
							.sorted(Comparator.comparing(LerRetorno::getNomeSacadorAvalista))
							.collect(Collectors.toList())
							));
							Platform.runLater(()->tableRemessa.refresh()) ;
				}catch (Exception e){
					e.printStackTrace();
					return false;
				}
				
			}else {
				
				// Reached for Bradesco and Caixa, the banks in the combo box without a reader.
				Alert alert = getAlert(AlertType.ERROR, "ERRO!", "Atenção Banco não suportado!!",
						"Selecione um banco válido");
				alert.initModality(Modality.WINDOW_MODAL);
				alert.initOwner(this.anchorPane.getScene().getWindow());
				alert.showAndWait();
				
				return false;
			}
			
			// Only reached after a successful parse, so a failed read never replaces the stored
			// file.
			this.file = file;
			return true;
		}else{
			// Covers a cancelled file chooser as well as a path that is not a regular file.
			Alert alert = getAlert(AlertType.ERROR, "ERRO!", "Atenção Nenhum arquivo selecionado!!",
					"Selecione um arquivo de remessa válido");
			alert.initModality(Modality.WINDOW_MODAL);
			alert.initOwner(this.anchorPane.getScene().getWindow());
			alert.showAndWait();
			
			return false;
		}
		
	}


	/**
	 * Checks the transaction and account, fetches the Diretiva and collects the rows to settle. It
	 * then builds the task for the bank of the last read and hands it to ProgressAndTaskDemo, with
	 * handlers for success and failure.
	 */
	@Override
	public void actionSave() {
		
		if (this.fatTransacaoSelected==null){
			Alert alert = getAlert(AlertType.WARNING, "ATENÇÃO!", "ATENÇÃO!",
					"Transação não selecionada");
			alert.initModality(Modality.WINDOW_MODAL);
			alert.initOwner(this.getTable().getScene().getWindow());
			alert.showAndWait();
			return;
		}		
		
		if (this.financCcSelected==null){
			Alert alert = getAlert(AlertType.WARNING, "ATENÇÃO!", "ATENÇÃO!",
					"Conta não selecionada");
			alert.initModality(Modality.WINDOW_MODAL);
			alert.initOwner(this.getTable().getScene().getWindow());
			alert.showAndWait();
			return;
		}		
		
		// Looked up again on every save, so a changed transaction is picked up.
		this.diretiva = this.fatTransacaoQueryService
				.getByTransacaoCodigo(1, this.fatTransacaoSelected.getCodigo());
		
		// Prints how many rows are ticked, blocked ones included.
		System.out.println(this.tableRemessa.getItems().stream().filter(y->y.getSelected().get()).count());
		
		// Only ticked rows are settled, and rows that already have a baixa are left out; each bank
		// branch below also drops rows whose paid amount is not above zero, matching the zerado flag.
		List<LerRetorno> aBaixar = this.tableRemessa.getItems().stream()
				.filter(e->!e.getBlocked()
				.get() && e.getSelected().get())
				.collect(Collectors.toList())
				;
		AbstractBaixarTitulo task = null;
		// Uses the bank from the last file read through actionSelectFile or actionRefresh, not the
		// combo box directly; it starts as BANCOOB. Any other bank, or none, shows the "Banco não
		// suportado" alert and nothing is settled.
		if (BancosSuportados.BANCOOB.equals(bancosSuportados)) {
		// The Sicoob task receives the raw segment records instead of LerRetorno rows, and rows
		// with no credited net value are dropped. A bank change clears the table, so the rows on
		// screen were read with this same bank, and each branch can rely on its own record
		// accessor.
		task =  new BaixarTituloRetornoSicoobTask(aBaixar.parallelStream()
				.map(val-> val.getDetalheLoteSegmentoT())
				.filter(val -> val.getSegmentoU().getValorLiquidoCreditado() > 0L)
				.collect(Collectors.toList())
				, this.fatTransacaoSelected, this.financCcSelected
				, this.financRpRepository
				, this.financRpBaixaRepository
				, this.financRpLctoBaixaRepository
				, this.financCcMovtoRepository
				, this.cadFilialRepository
				, this.financCcMovclCommandService
				, this.diretiva
				,new ArrayList<>()
				);
		
		}else  if (BancosSuportados.BANCO_SICREDI.equals(bancosSuportados)) {
			// The Sicredi, Itaú and Banco do Brasil tasks receive LerRetorno rows, each filtered
			// on its own paid amount being above zero.
			task =  new BaixarTituloRetornoSicrediTask(aBaixar.parallelStream()
					.filter(val -> val.getTransacaoDeTitulo().getValorPago().compareTo(BigDecimal.ZERO)  > 0)
					.collect(Collectors.toList())
					, this.fatTransacaoSelected, this.financCcSelected
					, this.financRpRepository
					, this.financRpBaixaRepository
					, this.financRpLctoBaixaRepository
					, this.financCcMovtoRepository
					, this.cadFilialRepository
					, this.financCcMovclCommandService
					, this.diretiva
					,new ArrayList<>()
					);
			
		}else  if (BancosSuportados.BANCO_ITAU.equals(bancosSuportados)) {
			task =  new BaixarTituloRetornoItauTask(aBaixar.parallelStream()
					.filter(val -> val.getTransacaoDeTituloItau().getValorPago().compareTo(BigDecimal.ZERO)  > 0)
					.collect(Collectors.toList())
					, this.fatTransacaoSelected, this.financCcSelected
					, this.financRpRepository
					, this.financRpBaixaRepository
					, this.financRpLctoBaixaRepository
					, this.financCcMovtoRepository
					, this.cadFilialRepository
					, this.financCcMovclCommandService
					, this.diretiva
					,new ArrayList<>()
					);
		}else  if (BancosSuportados.BANCO_DO_BRASIL.equals(bancosSuportados)) {
			task =  new BaixarTituloRetornoBBTask(aBaixar.parallelStream()
					.filter(val -> val.getTransacaoDeTituloBB().getValorRecebido().compareTo(BigDecimal.ZERO)  > 0)
					.collect(Collectors.toList())
					, this.fatTransacaoSelected, this.financCcSelected
					, this.financRpRepository
					, this.financRpBaixaRepository
					, this.financRpLctoBaixaRepository
					, this.financCcMovtoRepository
					, this.cadFilialRepository
					, this.financCcMovclCommandService
					, this.diretiva
					,new ArrayList<>()
					);
		}else {
			// Reached for Bradesco, Caixa or a null bank.
			Alert alert = getAlert(AlertType.ERROR, "ERRO!", "Atenção Banco não suportado!!",
					"Selecione um banco válido");
			alert.initModality(Modality.WINDOW_MODAL);
			alert.initOwner(this.getTable().getScene().getWindow());
			alert.showAndWait();
			return;
		}
		
		// The owner window falls back to null when the pane has no scene.
		ProgressAndTaskDemo progressAndTaskDemo = new ProgressAndTaskDemo("BAIXA AUTOMÁTICA DE TÍTULOS", 
				Try.ofFailable(() -> this.getAnchorPane().getScene()
						.getWindow()).orElse(null), task, "Baixando Títulos:");
		
		AbstractBaixarTitulo finalTask1 = task;
		// On success the file is read again so settled rows turn blocked, the progress window is
		// hidden and the task's baixas are passed to changeVcto; only then is the alert shown.
		task.addEventHandler(WorkerStateEvent.WORKER_STATE_SUCCEEDED, (WorkerStateEvent t) -> {
			this.actionRefresh();
			progressAndTaskDemo.getProgressBar().getScene().getWindow()
				.hide();
			Alert alert = getAlert(
					AlertType.INFORMATION, "FINALIZADO!"
					, "BAIXA AUTOMÁTICA!",
					"Baixa Automática Finalizada com sucesso!");
			alert.initModality(Modality.WINDOW_MODAL);
			alert.initOwner(this.getTable().getScene().getWindow());
			// The service is fetched by bean name from the application context, not injected like
			// the members above.
			BlackListCommandService service = StartMainWindow.SPRING_CONTEXT
					.getBean("blackListCommandService", BlackListCommandService.class);
			service.changeVcto(finalTask1.getBaixas() );
			alert.showAndWait();
		});
		
			Task finalTask = task;
			// On failure the error label is set, the progress stage is closed, the task's
			// exception is shown and the file is read again.
			task.addEventFilter(WorkerStateEvent.WORKER_STATE_FAILED, new EventHandler <Event> () {
				@Override
				public void handle(Event t) {
					System.out.println("Failed");
					progressAndTaskDemo.getErrorLabel().setText("ERRO!");
					progressAndTaskDemo.getErrorLabel().setVisible(true);
					

					Stage stage = (Stage)progressAndTaskDemo.getProgressBar().getBar().getScene().getWindow();
					stage.close();
					getSaveAlertError(finalTask.getException(), 
							getAnchorPane().getScene().getWindow());
					actionRefresh();
	            	
				}});
				
			
	}


	/**
	 * The paging, insert, delete, row-selection and tab methods that AbstractController requires
	 * do nothing on this screen.
	 */
	@Override
	public void selectPage(PageRequest pageRequest) {
		
	}


	@Override
	public void selectSearchPage(PageRequest pageRequest, String parameterToSearch) {
		
	}


	@Override
	public void actionInsert() {
		
	}


	@Override
	public void deleteSelectedItem(Object object2delete) {
		
	}


	@Override
	public void selectTableRow(Object object) {
		
	}


	@Override
	public void actionSelectedTabEdit() {
		
	}


	@Override
	public void actionSelectedTabList() {
		
	}


	/**
	 * Alert owners and invalidaFile reach the table through this method.
	 */
	@Override
	public TableView getTable() {
		return this.tableRemessa;
	}

	/**
	 * Only stores the value; the field and label update when reloadTransacaoDetails runs.
	 */
	public void setFatTransacaoSelected(FatTransacao fatTransacaoSelected) {
		this.fatTransacaoSelected = fatTransacaoSelected;
	}

	/**
	 * Sets the folder the next file chooser opens in.
	 */
	public void setSelectedDirectory(File selectedDirectory) {
		this.selectedDirectory = selectedDirectory;
	}

	/**
	 * Only stores the value; reloadFinancCCDetails updates the field and label.
	 */
	public void setFinancCcSelected(FinancCc financCcSelected) {
		this.financCcSelected = financCcSelected;
	}

	/**
	 * Any value set here is replaced by the query in actionSave.
	 */
	public void setDiretiva(Diretiva diretiva) {
		this.diretiva = diretiva;
	}

	public void setFatParameter(FatParameter fatParameter) {
		this.fatParameter = fatParameter;
	}

	
	
}
