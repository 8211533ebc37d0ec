/*
 * Drives a JavaFX screen that takes a transaction and a cadastro, lists that cadastro's pending
 * order items on the left, and moves them to a checked list on the right as codes are scanned or
 * buttons pressed. On save it builds one new document header with one item per product, checks and
 * creates the products through skyHubProductsService, and records which order rows were served.
 * init wires the fields and lookups and restores the last saved transaction and cadastro from the
 * defaults. selectPage loads the items only when both selections are set, and through getTipoMovto
 * it resets the diretiva and editaLcto fields that actionSave later reads. Both tables hold the
 * same FatDoctoPi objects: the quantity fields are changed in place, and the objects are moved
 * between the two lists.
 */
package com.zalralia.fx.fat.lcto.controller;

import com.jasongoodwin.monads.Try;
import com.zalralia.defaults.Diretiva;
import com.zalralia.domain.empresa.CadCadastro;
import com.zalralia.domain.empresa.CadFilial;
import com.zalralia.domain.empresa.FatCondPg;
import com.zalralia.domain.empresa.FatDoctoC;
import com.zalralia.domain.empresa.FatDoctoI;
import com.zalralia.domain.empresa.FatDoctoIPK;
import com.zalralia.domain.empresa.FatDoctoPa;
import com.zalralia.domain.empresa.FatDoctoPi;
import com.zalralia.domain.empresa.FatListaPreco;
import com.zalralia.domain.empresa.FatProduto;
import com.zalralia.domain.empresa.FatTransacao;
import com.zalralia.entity.fat.domain.Parameters;
import com.zalralia.fat.lcto.view.controller.EditarLcto;
import com.zalralia.fx.AbstractController;
import com.zalralia.fx.fat.lookup.controller.CadastroLookupController;
import com.zalralia.fx.fat.lookup.controller.FatTransacaoLookupController;
import com.zalralia.main.mainwindow.MainWindow;
import com.zalralia.repository.empresa.CadCadastroRepository;
import com.zalralia.repository.empresa.CadFilialRepository;
import com.zalralia.repository.empresa.FatDoctoCRepository;
import com.zalralia.repository.empresa.FatDoctoIRepository;
import com.zalralia.repository.empresa.FatDoctoPaRepository;
import com.zalralia.repository.padrao.FatSerieRepository;
import com.zalralia.service.FatCondPgQueryService;
import com.zalralia.service.FatDoctoPiQueryService;
import com.zalralia.service.FatListaPrecoQueryService;
import com.zalralia.service.FatListaPrecoTabelaQueryService;
import com.zalralia.service.marketplace.skyhub.SkyHubProductsService;
import com.zalralia.service.marketplace.skyhub.utils.ProductValidaService;
import com.zalralia.skyhub.client.ApiException;
import com.zalralia.skyhub.client.ApiResponse;
import com.zalralia.utils.Infokaw;
import com.zalralia.utils.MaskFieldUtil;
import com.zalralia.utils.TextFieldTableCellMask;

import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.sql.Time;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Properties;
import java.util.stream.Collectors;

import javafx.application.Platform;
import javafx.beans.property.SimpleStringProperty;
import javafx.beans.value.ChangeListener;
import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.fxml.FXML;
import javafx.fxml.FXMLLoader;
import javafx.scene.Parent;
import javafx.scene.control.Alert;
import javafx.scene.control.Button;
import javafx.scene.control.Cell;
import javafx.scene.control.Label;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableView;
import javafx.scene.control.TextField;
import javafx.scene.control.cell.CheckBoxTableCell;
import javafx.scene.control.cell.TextFieldTableCell;
import javafx.scene.input.KeyCode;
import javafx.scene.input.KeyEvent;
import javafx.stage.Modality;

import javax.inject.Inject;

import org.apache.commons.lang3.ObjectUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.context.annotation.Lazy;
import org.springframework.data.domain.PageImpl;
import org.springframework.data.domain.PageRequest;
import org.springframework.stereotype.Component;

/**
 * Spring bean created lazily, on first request; its FXML fields are filled only after load() runs.
 */
@Component
@Lazy
public class MarketPlacePublicaController extends AbstractController {
	
	/**
	 * Left table of order items that still have pending quantity; getTable() returns it, so the
	 * inherited page methods work on it.
	 */
	@FXML
	private TableView<FatDoctoPi> itemTable;
	@FXML
	private TableColumn<FatDoctoPi, String> produtoColumn;
	
	@FXML
	private TableColumn<FatDoctoPi, String> qtdeAtendidaColumn;
	@FXML
	private TableColumn<FatDoctoPi, String> qtdeColumn;
	
	@FXML
	private TableColumn<FatDoctoPi, String> nomeColumn;
	@FXML
	private TableColumn<FatDoctoPi, String> qtdeNaoatendidaColumn;
	@FXML
	private TableColumn<FatDoctoPi, String> qtdePendenteColumn;
	@FXML
	private TableColumn<FatDoctoPi, String> controleColumn;
	@FXML
	private TableColumn<FatDoctoPi, String> dataColumn;
	@FXML
	private TableColumn<FatDoctoPi, String> precoColumn;
	/**
	 * The only editable column: the typed value becomes the row's atender quantity through the
	 * edit-commit handler in init.
	 */
	@FXML
	private TableColumn<FatDoctoPi, String> qtdeEfetivadaColumn;

	/**
	 * Right table of checked items; actionSave always includes every row here.
	 */
	@FXML
	private TableView<FatDoctoPi> conferidoTable;
	@FXML
	private TableColumn<FatDoctoPi, String> produtoConferidoColumn;
	@FXML
	private TableColumn<FatDoctoPi, String> qtdeConferidoColumn;

	/**
	 * The selection listeners keep rightBtn enabled only while a left row is selected, and leftBtn
	 * only while a right row is selected.
	 */
	@FXML
	Button rightBtn, leftBtn;

	/**
	 * Scan field: takes a product id, a barcode, or "qtde*codigo", read by actionProduto.
	 */
	@FXML
	TextField produto;
	
	@FXML
	private TextField transacao;

	@FXML
	private Label labelLookupTransacao;
	
	@FXML
	TextField cadastro;

	@FXML
	Label labelLookupCadastro;

	@Inject
	private CadCadastroRepository cadastroRepository;

	@Inject
	private FatDoctoPiQueryService fatDoctoPiQueryService;
	
	@Inject
	private FatDoctoPaRepository fatDoctoPaRepository;

	@Inject
	private FatSerieRepository fatSerieRepository;
	
	@Inject
	private FatDoctoCRepository fatDoctoCRepository;
	
	@Inject
	private FatDoctoIRepository fatDoctoIRepository;

	@Inject
	private CadFilialRepository cadFilialRepository;
	
	@Inject
	private FatCondPgQueryService fatCondPgQueryService;
		
	@Inject
	private FatListaPrecoQueryService fatListaPrecoQueryService;

	@Inject
	private FatListaPrecoTabelaQueryService fatListaPrecoTabelaQueryService;
	
	/**
	 * Set through the lookup or the typed code; together with cadastroSelected it decides whether
	 * selectPage loads anything.
	 */
	private FatTransacao fatTransacaoSelected;
	@Inject
	private CadastroLookupController cadastroLookupController;
	@Inject
	private FatTransacaoLookupController fatTransacaoLookupController;
	
	/**
	 * Opens the transaction lookup as a modal owned by itemTable's window, so the table must
	 * already be in a scene.
	 */
	@FXML
	public void actionLookupTransacaoFat() throws IOException {
		showModal((Parent)fatTransacaoLookupController.getFxmlLoader().getRoot(), "Pesquisar Transação", itemTable.getScene().getWindow());
	}
	@FXML
	public void actionLookupCadastro() throws IOException {
		showModal((Parent)cadastroLookupController.getFxmlLoader().getRoot(), "Pesquisar Cadastro", itemTable.getScene().getWindow());
	}
	
	
	@Inject
	private SkyHubProductsService skyHubProductsService;
	
	@Inject
	private ProductValidaService productValidaService;
	
	private CadCadastro cadastroSelected;

	/**
	 * Replaced on every getTipoMovto call, that is on every selectPage with both selections set;
	 * actionSave reads the filial, serie, payment, price and seller defaults from it.
	 */
	private Diretiva diretiva;

	/**
	 * Filled by setInstance in init; actionSave uses its default filial only when the diretiva has
	 * none above zero.
	 */
	private Parameters parameters = new Parameters();
	
	/**
	 * True only when the diretiva movement type is "C"; it makes actionSave open the document
	 * editor after a save that leaves nothing pending.
	 */
	private boolean editaLcto;
	
	
	/**
	 * The row is passed to selectTableRow, then rightBtn is enabled or disabled from the current
	 * left selection.
	 */
	public ChangeListener<Object> tableRowSelectionChanged = (observable, oldValue, newValue) -> {
		selectTableRow(newValue);
		fieldsVisibility();
		
		rightBtn.setDisable(itemTable.getSelectionModel().getSelectedItem()==null);
	};

	public ChangeListener<Object> tableRowSelectionChanged2 = (observable, oldValue, newValue) -> {
		selectTableRow(newValue);
		fieldsVisibility();

		leftBtn.setDisable(conferidoTable.getSelectionModel().getSelectedItem()==null);
	};

	@Override
	public Parent load() {
		fxmlLoader = new FXMLLoader(this.getClass().getResource("/fat/fxml/marketplacePublica.fxml"));
		fxmlLoader.setController(this);
		try {
			return fxmlLoader.load();
		} catch (IOException exception) {
			exception.printStackTrace();
			throw new RuntimeException(exception);
		}

	}

	
	/**
	 * The order matters: the lookups are loaded before setLookupDetails reaches their buttons and
	 * tables, and the saved defaults are fired last, after every handler is registered.
	 */
	@Override
	public void init() {
		parameters.setInstance();
	    // Enter in transacao moves the focus to cadastro; runLater defers the move until the
	    // current action event, including the onAction reload, has finished.
	    transacao.addEventFilter(ActionEvent.ACTION, event -> {
	    	Platform.runLater(() -> cadastro.requestFocus()); });	
	    
	    cadastro.addEventFilter(ActionEvent.ACTION, event -> {
	    	Platform.runLater(() -> {produto.requestFocus(); produto.selectAll();}); 
	    });
	    
	    produto.addEventFilter(ActionEvent.ACTION, event -> {
	    	actionProduto(); 
	    });

		// The F7 filter can only be added once the field is in a scene; each scene it enters gets
		// a filter that moves the focus back to produto.
		produto.sceneProperty().addListener((o, o2, scene) -> {
			if (scene != null) {
				scene.addEventFilter(KeyEvent.KEY_PRESSED, keyEvent -> { 
					if (keyEvent.getCode() == KeyCode.F7) {
						keyEvent.consume();
						Platform.runLater(() -> produto.requestFocus());	
					}
				});
			}
		});
	
	fatTransacaoLookupController.load();
	cadastroLookupController.load();
			
		// Pads the product id to six digits, for example id 42 with description "CAMISA" gives
		// "000042 - CAMISA".
		produtoColumn.setCellValueFactory(
				cellData -> new SimpleStringProperty(
						String.format("%06d", cellData.getValue().getId().getFatProduto().getId())
						+
						" - " +cellData.getValue().getId().getFatProduto().getDescricao()));

		// When reading the document name throws, the column falls back to the order's cadastro id
		// padded to five digits plus the nome fantasia, and when that also throws, to a fixed
		// text.
		nomeColumn
		.setCellValueFactory(cellData -> new SimpleStringProperty(
				Try
						.ofFailable(() -> cellData.getValue().getId().getFatDoctoPc().getFatDoctoC().getNome())
						.orElse(Try.ofFailable(() -> org.apache.commons.lang3.StringUtils.leftPad(
								cellData.getValue().getId().getFatDoctoPc().getFatDoctoC().getCadCadastro().getId()
										.toString(),
								5, "0") + "-"
								+ cellData.getValue().getId().getFatDoctoPc().getFatDoctoC().getCadCadastro()
										.getNomeFantasia())
								.orElse("CLIENTE/FORNECEDOR NÃO INFORMADO"))));

	this.qtdeAtendidaColumn.setCellValueFactory(
			cellData -> new SimpleStringProperty(getMaskFromBigDecimal(cellData.getValue().getQtdeAtendida())+""));
	
	this.qtdePendenteColumn.setCellValueFactory(
			cellData -> new SimpleStringProperty(getMaskFromBigDecimal(cellData.getValue().getQtdePendente())));

	this.qtdeColumn.setCellValueFactory(
			cellData -> new SimpleStringProperty(getMaskFromBigDecimal(cellData.getValue().getQtde())));
	
	// Order control number padded to ten digits, for example 123 shows as "0000000123".
	this.controleColumn.setCellValueFactory(
			cellData -> new SimpleStringProperty(
					String.format("%010d", cellData.getValue().getId().getFatDoctoPc().getFatDoctoCControle())));
	this.dataColumn.setCellValueFactory(
			cellData -> new SimpleStringProperty(
					cellData.getValue().getId().getFatDoctoPc().getFatDoctoC().getEmissao().toString()));

	
	// Shows atender, or zero when reading it throws or it is null.
	this.qtdeEfetivadaColumn.setCellValueFactory(cellData -> new SimpleStringProperty(
			getMaskFromBigDecimal(ObjectUtils.defaultIfNull(Try.ofFailable(() -> cellData.getValue().getAtender()).orElse(BigDecimal.ZERO), BigDecimal.ZERO))));

	this.qtdeEfetivadaColumn.setCellFactory(TextFieldTableCell.forTableColumn());
	// This call replaces the factory set just above, so the masked text field is the one the
	// column uses; it accepts only digits and a single decimal separator.
	this.qtdeEfetivadaColumn.setCellFactory(
			TextFieldTableCellMask.forTableColumn(new MaskFieldUtil(new TextField()).onlyDigitsValueWithOneDecimalSeparator().getTextField()));
	
	
	// Formats the price with the first ';'-separated part of the fatMaskValor parameter, and uses
	// zero when reading the price throws.
	this.precoColumn.setCellValueFactory(cellData -> new SimpleStringProperty(
			MaskFieldUtil.getBigDecimalFormated(MainWindow.PARAMETERS.getFatMaskValor().split(";")[0]
			,Try.ofFailable(()->cellData.getValue().getPreco()).orElse(BigDecimal.ZERO))));
	
	// recalcValues runs before setAtender, so when the value is too large the row keeps its old
	// atender. A non-numeric value fails inside new BigDecimal and is also shown as an alert. Both
	// tables are refreshed afterwards because a row whose pending quantity reaches zero has been
	// moved to the right.
	this.qtdeEfetivadaColumn.setOnEditCommit(edit -> {
		try {
			BigDecimal atender = new BigDecimal(edit.getNewValue());
			recalcValues(edit.getRowValue(), atender);
			edit.getRowValue().setAtender(atender);
		} catch (Exception e) {
			Alert alert = getAlert(Alert.AlertType.ERROR, "ATENÇÃO!", "", e.getMessage());
			alert.initModality(Modality.WINDOW_MODAL); alert.initOwner(getTable().getScene().getWindow());
			alert.showAndWait();
		}
		itemTable.refresh();
		conferidoTable.refresh();
	});
	
	new CheckBoxTableCell();
	
	
	//TELA DIREITA (CONFERIDOS)
	produtoConferidoColumn.setCellValueFactory(
			cellData -> new SimpleStringProperty(
					cellData.getValue().getId().getFatProduto().getId()
					+
					" - " +cellData.getValue().getId().getFatProduto().getDescricao()));

	
	// Shows the checked quantity, which is the row's atender, with zero when it is null or cannot
	// be read.
	qtdeConferidoColumn.setCellValueFactory(cellData -> new SimpleStringProperty(
				getMaskFromBigDecimal(ObjectUtils.defaultIfNull(Try.ofFailable(() -> cellData.getValue().getAtender()).orElse(BigDecimal.ZERO), BigDecimal.ZERO))));
	

	setLookupDetails();

	// Only the left table's listener depends on getTable(); the right table gets its own listener,
	// which drives leftBtn.
	getTable().getSelectionModel().selectedItemProperty().addListener(tableRowSelectionChanged);
	conferidoTable.getSelectionModel().selectedItemProperty().addListener(tableRowSelectionChanged2);

	// The last transaction and cadastro are restored only when both were saved. Firing ActionEvent
	// runs the same action handlers as pressing Enter, so the fields load their selections, and
	// the page loads once both are set.
	Properties properties = loadDefaults();
	String transacaoFatDefault = properties.getProperty("MarketPlacePublicaController.fatTransacaoSelected", "");
	String cadastroDefault = properties.getProperty("MarketPlacePublicaController.cadastroSelected", "");
	
	if (org.apache.commons.lang3.StringUtils.isNotBlank(transacaoFatDefault) &&
			org.apache.commons.lang3.StringUtils.isNotBlank(cadastroDefault)) {
		transacao.setText(transacaoFatDefault);
		cadastro.setText(cadastroDefault);
		transacao.fireEvent(new ActionEvent());
		cadastro.fireEvent(new ActionEvent());
	}

}
	
	
	/**
	 * A value such as "3*7891234567890" splits into quantity 3 and the code after the star. When
	 * either part cannot be read, the code becomes "" or the quantity becomes 1. A purely numeric
	 * value skips the split and counts as one unit.
	 */
	public void actionProduto() {
		Integer qtde = 1; 
		String codigo = produto.getText();
		   if (!StringUtils.isNumeric(codigo) && StringUtils.contains(codigo, "*")) {
			   String[] values = StringUtils.split(codigo,"*"); // [0]-qtde.[1]-codigo.
			   codigo = Infokaw.resolveAnyException(()-> values[1]).orElse("");
			   qtde = Infokaw.resolveAnyException(()-> Integer.valueOf(values[0])).orElse(1);
		   }
		    // A pending row for the code gets the quantity added. When none is found, the checked
		    // table is searched only to pick the warning text: "already selected" when the code is
		    // there, "not pending" when it is not.
		    FatDoctoPi doctoI = getItemByCodigo(codigo);
		    if (doctoI != null) {
		    	reloadProdutoDetailsEdit(doctoI, qtde);
		    } else {
		    	//verifica se aquele item existe, e foi ja atendido
		    	FatDoctoPi exists = getItemByCodigoAtendido(codigo);
		    	String msg = exists==null? " não está Pendente !": " Já selecionado. Verifique lista de Atendidos!";
				// The description for the message is taken from the checked row, shortened to 25
				// characters, and falls back to an empty string when there is no such row.
				Alert alert = getAlert(Alert.AlertType.WARNING, "Atenção", 
						"Produto " + 
				        Infokaw.resolveAnyException(()->org.apache.commons.lang3.StringUtils.abbreviate(exists.getId().getFatProduto().getDescricao(), 25)).orElse(""), 
				        " código:"+produto.getText()+msg);
		    	alert.initModality(Modality.WINDOW_MODAL); alert.initOwner(getTable().getScene().getWindow());
				alert.showAndWait();
		    }
		    // The field keeps the focus with its text selected, so the next scan replaces the last
		    // one.
		    produto.selectAll();
			produto.requestFocus();
		    
	}
	
	/**
	 * Adds qtde units to the row through recalcValuesRigth; a quantity above the pending one shows
	 * the exception message and leaves the row as it was.
	 */
	private void reloadProdutoDetailsEdit(FatDoctoPi doctoI, Integer qtde) {
		BigDecimal conferido = new BigDecimal(qtde);
		try {
			recalcValuesRigth(doctoI, conferido);
		} catch (Exception e) {
			Alert alert = getAlert(Alert.AlertType.ERROR, "ATENÇÃO!", "", e.getMessage());
	    	alert.initModality(Modality.WINDOW_MODAL); alert.initOwner(getTable().getScene().getWindow());
			alert.showAndWait();
		}
		produto.selectAll();
		itemTable.refresh();
	}

	/**
	 * Codes longer than 8 characters are matched first as barcode 1, ignoring case, and then as a
	 * product id, where an unparsable code becomes 0. Shorter codes must parse as an id; otherwise
	 * an error alert is shown and null returned, so an empty code gives this alert followed by the
	 * caller's warning. findAny on a parallel stream means that when several rows share the
	 * product, which one is returned is not fixed.
	 */
	private FatDoctoPi getItemByCodigo(String value) {
	    if (value.length()>8) {
	    	System.out.println(value);
	        Optional<FatDoctoPi> pi= itemTable.getItems().parallelStream()
	        .filter(doctoI -> org.apache.commons.lang3.StringUtils.equalsIgnoreCase(doctoI.getId().getFatProduto().getCodigobarra1(), value))
	        .findAny();
	        if (pi.isPresent()) {
	        	return pi.get();
	        } else {
	        	return itemTable.getItems().parallelStream()
		        .filter(doctoI -> doctoI.getId().getFatProduto().getId().equals(Try.ofFailable(()->Integer.valueOf(value)).orElse(0)))
		        .findAny().orElse(null);
	        }
	    } else {
	        try {
	            Integer cod = Integer.valueOf(value);
	            return itemTable.getItems().parallelStream()
	            .filter(doctoI -> doctoI.getId().getFatProduto().getId().equals(cod))
	            .findAny()
	            .orElse(null);
	        }catch(NumberFormatException e){
				Alert alert = getAlert(Alert.AlertType.ERROR, "ATENÇÃO!", "", "CÓDIGO '"+value+"' INVÁLIDO");
		    	alert.initModality(Modality.WINDOW_MODAL); alert.initOwner(getTable().getScene().getWindow());
				alert.showAndWait();
	            return null;
	        }
	    }
	}
	
	/**
	 * Same matching as getItemByCodigo, but on the checked table and with no alert: an unparsable
	 * short code is looked up as id 0.
	 */
	private FatDoctoPi getItemByCodigoAtendido(String value) {
	    if (value.length()>8) {
	        Optional<FatDoctoPi> pi= conferidoTable.getItems().parallelStream()
	        .filter(doctoI -> org.apache.commons.lang3.StringUtils.equalsIgnoreCase(doctoI.getId().getFatProduto().getCodigobarra1(), value))
	        .findAny();
	        if (pi.isPresent()) {
	        	return pi.get();
	        } else {
	        	return conferidoTable.getItems().parallelStream()
		        .filter(doctoI -> doctoI.getId().getFatProduto().getId().equals(Try.ofFailable(()->Integer.valueOf(value)).orElse(0)))
		        .findAny().orElse(null);
	        }
	    } else {
            Integer cod = Try.ofFailable(()->Integer.valueOf(value)).orElse(0);
            return conferidoTable.getItems().parallelStream()
            .filter(doctoI -> doctoI.getId().getFatProduto().getId().equals(cod))
            .findAny()
            .orElse(null);
	    }
	}
	
	
	
	
	/**
	 * Whole values drop their decimals, for example 5.000 shows as "5", while 2.5 keeps its
	 * BigDecimal text "2.5".
	 */
	private String getMaskFromBigDecimal(BigDecimal bigDecimal) {
		return (MaskFieldUtil.isIntegerValue(bigDecimal) ? bigDecimal.intValue() : ObjectUtils.defaultIfNull(bigDecimal, BigDecimal.ZERO))+"";
	}
	
	/**
	 * Works from the Aux quantities, so each edit replaces the previous one instead of adding to
	 * it. Example: pendenteAux 10 and atender 4 give pendente 6 and atendida atendidaAux + 4;
	 * editing to 10 gives pendente 0 and moves the row to the right. Values above pendenteAux
	 * throw with both numbers in the message.
	 */
	private void recalcValues(FatDoctoPi rowValue, BigDecimal atender) throws Exception{
		if (atender.compareTo(rowValue.getQtdePendenteAux())>0) throw new Exception("Valor digitado: '"+atender+"' maior que o valor pendente: '"+rowValue.getQtdePendenteAux()+"'");
		
		rowValue.setQtdePendente(rowValue.getQtdePendenteAux().subtract(atender));
		rowValue.setQtdeAtendida(rowValue.getQtdeAtendidaAux().add(atender));
		if (rowValue.getQtdePendente().compareTo(BigDecimal.ZERO)==0) efetivaRigth(rowValue);
	}

	/**
	 * Works from the current quantities, so repeated scans add up. Example: pendente 3 and one
	 * scan give pendente 2, atendida + 1 and atender + 1; the third scan brings pendente to 0 and
	 * moves the row right. A scan above the current pending quantity throws.
	 */
	private void recalcValuesRigth(FatDoctoPi rowValue, BigDecimal conferir) throws Exception{
		if (conferir.compareTo(rowValue.getQtdePendente())>0) throw new Exception("Valor digitado: '"+conferir+"' maior que o valor da quantidade pendente: '"+rowValue.getQtdePendente()+"'");
		
		rowValue.setQtdePendente(rowValue.getQtdePendente().subtract(conferir));
		rowValue.setQtdeAtendida(rowValue.getQtdeAtendida().add(conferir));
		rowValue.setAtender(rowValue.getAtender().add(conferir));
		
		if (rowValue.getQtdePendente().compareTo(BigDecimal.ZERO)==0) efetivaRigth(rowValue);
	}

	private void recalcValuesLeft(FatDoctoPi rowValue, BigDecimal conferir) throws Exception{
		if (conferir.compareTo(rowValue.getQtde())>0) throw new Exception("Valor digitado: '"+conferir+"' maior que o valor da quantidade: '"+rowValue.getQtde()+"'");
		if (conferir.compareTo(rowValue.getQtdePendente())<0) efetivaLeft(rowValue);

		rowValue.setQtdePendente(rowValue.getQtdePendente().subtract(conferir));
		rowValue.setQtdeAtendida(rowValue.getQtdeAtendida().add(conferir));
	}

	/**
	 * Moves the whole pending amount, counted from the Aux values, so earlier partial edits are
	 * replaced. Example: pendenteAux 5 and atendidaAux 2 give atender 5, atendida 7 and pendente
	 * 0. Needs a selected row, which the listener ensures by disabling the button otherwise.
	 */
	@FXML
	public void actionSendRigth() {
		FatDoctoPi doctoI = itemTable.getSelectionModel().getSelectedItem();
		doctoI.setQtdePendente(BigDecimal.ZERO);
		doctoI.setAtender(doctoI.getQtdePendenteAux());
		doctoI.setQtdeAtendida(doctoI.getQtdeAtendidaAux().add(doctoI.getQtdePendenteAux()));
		efetivaRigth(doctoI);
	}

	/**
	 * The object is added to the right and removed from the left, and the first remaining left row
	 * is selected so scanning can go on.
	 */
	private void efetivaRigth(FatDoctoPi doctoI) {
		conferidoTable.getItems().add(doctoI);
		itemTable.getItems().remove(doctoI);
		itemTable.getSelectionModel().selectFirst();
	}

	/**
	 * Puts the selected checked row back at its Aux quantities with atender zero, and returns it
	 * to the left table.
	 */
	@FXML
	public void actionSendLeft() {
		FatDoctoPi doctoI = conferidoTable.getSelectionModel().getSelectedItem();
		doctoI.setQtdeAtendida(doctoI.getQtdeAtendidaAux());
		doctoI.setAtender(BigDecimal.ZERO);
		doctoI.setQtdePendente(doctoI.getQtdePendenteAux());
		efetivaLeft(doctoI);
	}

	private void efetivaLeft(FatDoctoPi doctoI) {
		itemTable.getItems().add(doctoI);
		conferidoTable.getItems().remove(doctoI);
		conferidoTable.getSelectionModel().selectFirst();
	}

	/**
	 * Each way of confirming the transaction lookup (select button, Enter in its table, a
	 * double-click on a cell, and the menu item) runs actionLookupSelect and then
	 * reloadTransacaoDetails with the lookup's selection.
	 */
	private void setLookupDetails() {
		fatTransacaoLookupController.getBtnLookupSelect().addEventFilter(ActionEvent.ACTION, event -> {
			fatTransacaoLookupController.actionLookupSelect();
			reloadTransacaoDetails(fatTransacaoLookupController.getLookupSelected());
			});

		fatTransacaoLookupController.getTable().addEventFilter(KeyEvent.KEY_RELEASED, event -> {
			if (event.getCode() == KeyCode.ENTER){
			fatTransacaoLookupController.actionLookupSelect();
			reloadTransacaoDetails(fatTransacaoLookupController.getLookupSelected());
			}
		});

		fatTransacaoLookupController.getTable().setOnMouseClicked(event -> {
			if (event.getClickCount() >= 2) {
				// Only clicks whose target is a Cell count, so double-clicks on the header or on
				// empty space do nothing.
				if (event.getTarget() instanceof Cell) {
					fatTransacaoLookupController.actionLookupSelect();
					reloadTransacaoDetails(fatTransacaoLookupController.getLookupSelected());
				}
			}
		});
		
		fatTransacaoLookupController.getLookupMenuItem().setOnAction(event-> {
			fatTransacaoLookupController.actionLookupSelect();
			reloadTransacaoDetails(fatTransacaoLookupController.getLookupSelected());
		});
		
		  // Enter in transacao reloads from the typed code, and F1 opens the lookup; an
		  // IOException from the lookup is ignored.
		  transacao.setOnAction(event -> reloadTransacao());
		  transacao.addEventFilter(KeyEvent.KEY_RELEASED, new EventHandler<KeyEvent>() {
		  @Override public void handle(KeyEvent t) { if (t.getCode() == KeyCode.F1) {
		  try { actionLookupTransacaoFat(); } catch (IOException e) { } } } });
		 		  
		// The cadastro lookup calls back through reflection, so reloadCadastroDetails(Object) and
		// actionLookupCadastro must stay public with these exact names; if they are renamed,
		// getMethod fails and the exception is only printed.
		try {
			cadastroLookupController.registerLookup(this,
					getClass().getMethod("reloadCadastroDetails", Object.class),
					getClass().getMethod("actionLookupCadastro"), cadastro);
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		}
	}

	
	private void reloadCadastro() {
		String value = cadastro.getText();
		if (StringUtils.isNumeric(value)) {
			setCadastroSelected(cadastroLookupController.getQueryService().getByCodigo(Integer.valueOf(value)));
			reloadCadastroDetails();
		} else {
			try {
				cadastroLookupController.getTextFieldPesquisa().setText(value);
				cadastroLookupController.getTextFieldPesquisa().requestFocus();
				actionLookupCadastro();
			} catch (IOException ex) {
			}
		}
		this.selectPage(null);
	}

	
	/**
	 * A numeric code is fetched directly. Anything else, including empty text, is put into the
	 * lookup's search field and the lookup is opened. selectPage always runs afterwards, clearing
	 * the left table and reloading it when both selections are set.
	 */
	private void reloadTransacao() {
		String value = transacao.getText();
		if (StringUtils.isNumeric(value)) {
			reloadTransacaoDetails(fatTransacaoLookupController.getQueryService().getByCodigo(Integer.valueOf(value)));
		} else {
			try {
				fatTransacaoLookupController.getTextFieldPesquisa().setText(value);
				fatTransacaoLookupController.getTextFieldPesquisa().requestFocus();
				actionLookupTransacaoFat();
			} catch (IOException ex) {
			}
		}
		this.selectPage(null);
	}
	
	/**
	 * The selection code is stored in the defaults so the next init restores it. The page reloads
	 * only once a cadastro is also chosen.
	 */
	private void reloadTransacaoDetails() {
		// A null transaction clears the field and the label and leaves the saved default
		// unchanged.
		if (fatTransacaoSelected == null) {
			transacao.setText("");
			labelLookupTransacao.setText("");
			
		} else {
			transacao.setText(fatTransacaoSelected.getCodigo() + "");
			labelLookupTransacao.setText(fatTransacaoSelected.getDescricao());
			if (cadastroSelected!=null) this.selectPage(null);
			
			Properties properties = loadDefaults();
			properties.setProperty("MarketPlacePublicaController.fatTransacaoSelected", fatTransacaoSelected.getCodigo()+"");
			saveDefaults(properties);
		}
	}

	/**
	 * A null selection clears the transaction; any other object must be a FatTransacao or the cast
	 * throws.
	 */
	private void reloadTransacaoDetails(Object lookupSelected) {
		setFatTransacaoSelected(lookupSelected != null ? (FatTransacao) lookupSelected : null);
		reloadTransacaoDetails();
	}
	/**
	 * Shows the cadastro's id and razão social, reloads the page when a transaction is also
	 * chosen, and saves the id as the default for the next init; a null cadastro only clears the
	 * field and the label.
	 */
	public void reloadCadastroDetails() {
		if (cadastroSelected == null) {
			cadastro.setText("");
			labelLookupCadastro.setText("");
		} else {
			cadastro.setText(cadastroSelected.getId() + "");
			labelLookupCadastro.setText(cadastroSelected.getRazaoSocial());
			if (fatTransacaoSelected!=null) this.selectPage(null);
			
			Properties properties = loadDefaults();
			properties.setProperty("MarketPlacePublicaController.cadastroSelected", cadastroSelected.getId()+"");
			saveDefaults(properties);
		}
	}

	/**
	 * Target of the reflective call from the cadastro lookup; the selected object must be a
	 * CadCadastro.
	 */
	public void reloadCadastroDetails(Object lookupSelected) {
		setCadastroSelected(lookupSelected != null ? (CadCadastro) lookupSelected : null);
		reloadCadastroDetails();
	}

	  public void createAndShowProgressForm() {
	  }

	
	/**
	 * Validates the selections and the checked rows, then saves the header, computes the items per
	 * product, creates the products through skyHubProductsService, saves the items, totals the
	 * header and saves it again, and finally saves one served row per order line. Relies on
	 * diretiva having been set by an earlier selectPage.
	 */
	@Override
	public void actionSave() {
		

		if (fatTransacaoSelected == null) {
			Alert alert = getAlert(Alert.AlertType.WARNING, "ATENÇÃO!", "ATENÇÃO!", "Transação não selecionada");
			alert.initModality(Modality.WINDOW_MODAL); alert.initOwner(getTable().getScene().getWindow());
			alert.showAndWait();
			return;
		}
		
		if (cadastroSelected == null) {
			Alert alert = getAlert(Alert.AlertType.WARNING, "ATENÇÃO!", "ATENÇÃO!", "Cadastro não selecionada");
			alert.initModality(Modality.WINDOW_MODAL); alert.initOwner(getTable().getScene().getWindow());
			alert.showAndWait();
			return;
		}
		
		
		// Rows to save are the left rows with atender above zero, which are partly checked, plus
		// every row of the right table.
		List<FatDoctoPi> list = getTable().getItems().parallelStream()
		.filter(val->ObjectUtils.defaultIfNull(val.getAtender(), BigDecimal.ZERO).compareTo(BigDecimal.ZERO)>0).collect(Collectors.toList());
		
		List<FatDoctoPi> conferido = conferidoTable.getItems().stream().collect(Collectors.toList());
		list.addAll(conferido);
		
		if (list.size()==0){
			Alert alert = getAlert(Alert.AlertType.ERROR, "ATENÇÃO!", "", "Nenhum produto baixado");
			alert.initModality(Modality.WINDOW_MODAL); alert.initOwner(getTable().getScene().getWindow());
			alert.showAndWait();
			return;
		}

		
		try {

			// Uses the diretiva's default filial when it is above zero, otherwise the parameters'
			// default; when neither is found the header gets no filial.
			Optional<CadFilial> cadFilial = cadFilialRepository.findById((diretiva.getD132FilialPadrao()>0 ?
																				diretiva.getD132FilialPadrao() : 
																					parameters.getFatFilialPadrao()));
			FatDoctoC fatDoctoC = new FatDoctoC();
			fatDoctoC.setEmissao(new Date());
			fatDoctoC.setDataentradasaida(new Date());
			// The customer is read from the order of any one of the rows, not from
			// cadastroSelected.
			CadCadastro cadastro = list.parallelStream().findAny().get().getId().getFatDoctoPc().getCadCadastro();
			fatDoctoC.setCadCadastro(cadastro);

			fatDoctoC.setFatTransacao(fatTransacaoSelected);
			
			// The serie comes from the diretiva and is read several times below, so when it is not
			// found the save ends in the outer catch's error alert.
			fatDoctoC.setSerie(
								fatSerieRepository.findById(diretiva.getD123SerieDoctoId()).orElse(null)
								);
			CadFilial filial = cadFilial.isPresent() ? cadFilial.get(): null;
			fatDoctoC.setFilial(filial);
			
			// The next number is one past the highest number saved in this serie's range for the
			// filial, using filial 1 when there is none; for example, a highest number of 120
			// gives 121.
			fatDoctoC.setNumeroDocto(
					(1L+fatDoctoCRepository.maxNumeroDocto(fatDoctoC.getSerie().getCodigo(),
					                                     fatDoctoC.getSerie().getNumeracaoInicial(),
					                                     fatDoctoC.getSerie().getNumeracaoFinal(), 
					                                     Optional.ofNullable(filial)
					                                         .orElse(new CadFilial(1)).getId()))); 
			
			fatDoctoC.setSeriedoctoCodigo(fatDoctoC.getSerie().getCodigo());
			fatDoctoC.setSerieId(fatDoctoC.getSerie().getId()+"");
			fatDoctoC.setSerieNatureza(fatDoctoC.getSerie().getNatureza());
			fatDoctoC.setStatuslcto(93); // status fixo do lcto
			fatDoctoC.setTipolcto(diretiva.getD121TipoDoLancamento());
			
			fatDoctoC.setNome(fatDoctoC.getCadCadastro().getRazaoSocial());
			
			//Verifica Cond. Pg padrão do Cadastro, 
			//            depois se está definida na Diretiva
			FatCondPg fatCondPg =  Try.ofFailable(()-> fatCondPgQueryService.get(cadastro.getFatCondpgId())).orElse(null);
			fatDoctoC.setFatCondPg(
			     fatCondPg != null ? fatCondPg
						 : fatCondPgQueryService.get(Integer.valueOf(diretiva.getD114CondPg())));
			//Verifica Lista de Preco padrão do Cadastro, 
			//depois se definida na Diretiva
			FatListaPreco listaPreco = Try.ofFailable(()->fatListaPrecoQueryService.get(cadastro.getFatListapreId())).orElse(null);
			    fatDoctoC.setFatListaPreco(listaPreco != null ? listaPreco
					  : fatListaPrecoQueryService.get(Integer.valueOf(diretiva.getD112ListaPreco())));
			//Verifica Tabela lista de Preco padrão do Cadastro, 
			//depois a definida na Diretiva 
			fatDoctoC.setFatListaPrecoTabelaId(
					Try.ofFailable(()->cadastro.getFatListapreTabelaTabela().intValue()>0).orElse(false)?cadastro.getFatListapreTabelaTabela().intValue(): diretiva.getD113TabelaPreco());	
			//localiza o(s) vendedore(s) do(s) pedido(s), 
			// se houver mais que 1, usa do diretiva
			
			// CPF/CNPJ Cliente
			try {
			    // Uses the CPF when its digits form a value above zero, and otherwise the
			    // inscrição federal; a null or empty CPF counts as "0". Any failure here is rethrown with a
			    // single message for the user.
			    fatDoctoC.setCnpjCpf(org.apache.commons.lang3.StringUtils
									       .defaultString(new BigDecimal(StringUtils.defaultIfEmpty(StringUtils
											                               .getDigits(fatDoctoC
																					                                 .getCadCadastro()
																					                                 .getCpf()),"0"))
											                              				 .compareTo(BigDecimal.ZERO) 
							 														     >0 ? fatDoctoC.getCadCadastro().getCpf()
											                         					        : fatDoctoC.getCadCadastro().getInscricaoFederal()));
			}catch(Exception nfe) {
				// Any failure while choosing the CPF or CNPJ is replaced by one message for the
				// user.
				throw new Exception("CPF/CNPJ do cliente inválido, VERIFIQUE!");
			}
						
			System.out.println(fatDoctoC);			
		
			// Groups the rows by product, so each product becomes one document item even when it
			// comes from several orders.
			Map<FatProduto, List<FatDoctoPi>> items = list.parallelStream()
															  .collect(Collectors.groupingBy(item -> item.getId().getFatProduto()));
			
			// Every product gets its id as sku and is checked before anything is saved; the first
			// failure shows an alert and ends the save with nothing written.
			for (FatProduto fatProduto : items.keySet()) {
				fatProduto.setSku(fatProduto.getId()+"");
				try {
					productValidaService.verificaProduto(skyHubProductsService.getMarkParameter(), fatProduto);
				} catch (Exception e) {
					e.printStackTrace();
					getSaveAlertError(e, getParent());
					return;
				}
			}
			
			// One distinct seller across all orders is copied to the header; otherwise the
			// diretiva's seller is used. For example, sellers 5 and 5 give 5, while 5 and 8 give
			// the diretiva's seller.
			List<Integer> vendedores = items.values()
					.parallelStream()
					.flatMap(List::stream)
					.map(fatDoctoPi -> fatDoctoPi.getId().getFatDoctoPc().getFatDoctoC().getCadastroVendedorId())
					.distinct()
					.collect(Collectors.toList());
			
			if (vendedores.size() == 1) {
				  fatDoctoC.setCadastroVendedorId(vendedores.get(0));				  
			} else {
				  fatDoctoC.setCadastroVendedorId(diretiva.getD111Vendedor());
			}
			
			// The header is saved first so the items below can reference it. It is saved again
			// further on, once the totals are known. A failure before the PA rows are saved deletes
			// it again (its items go with it) and is rethrown.
			fatDoctoC = fatDoctoCRepository.saveAndFlush(fatDoctoC);
			try {
			
			// preenchidas em paralelo pelo stream abaixo
			List<String> nome = Collections.synchronizedList(new ArrayList<String>());
			// Gets one document discount per product from the parallel stream below, which is why
			// it is synchronized.
			List<BigDecimal> totalDescDocto = Collections.synchronizedList(new ArrayList<BigDecimal>());
			
			// A final copy is needed because fatDoctoC is reassigned and the lambda below captures
			// it.
			FatDoctoC finalFatDoctoC = fatDoctoC;
			List<FatDoctoI> fatDoctoIList = 
			items.entrySet()
			 .parallelStream().map(entry -> {
				FatDoctoI fatDoctoI = new FatDoctoI(finalFatDoctoC, entry.getKey());
				
				Date inclusaoData = new Date();
				fatDoctoI.setDatainclusao(inclusaoData);
				fatDoctoI.setHorainclusao(new Time(inclusaoData.getTime()));
				fatDoctoI.setSeqInclusao(inclusaoData.getTime());
				
				fatDoctoI.setSeriedoctoCodigo(finalFatDoctoC.getSerie().getCodigo());
				fatDoctoI.setSerieId(finalFatDoctoC.getSerie().getId()+"");
				fatDoctoI.setSeriedoctoId(finalFatDoctoC.getSerie().getId());
				// The item quantity is the sum of atender over the product's rows, for example 2 +
				// 1 = 3.
				fatDoctoI.setQtde(entry.getValue().parallelStream()
				   .map(FatDoctoPi::getAtender)
				   .reduce(BigDecimal.ZERO, BigDecimal::add));
	
				// The values are computed only for a positive quantity, which keeps the divisions
				// below from dividing by zero.
				if (fatDoctoI.getQtde().compareTo(BigDecimal.ZERO)>0) {
				
					// These lists belong to one product and are filled by a sequential stream, so
					// plain ArrayLists are enough.
					List<BigDecimal> totalAtendidoUnitario = new ArrayList<>(); 
					List<BigDecimal> totalAtendidoUnitarioLiquido = new ArrayList<>(); 
					
					List<BigDecimal> totalDescItem = new ArrayList<>(); 
					List<BigDecimal> totalDescItemDocto = new ArrayList<>(); 
					
					List<FatDoctoI> fatDoctoIS = entry.getValue().stream().map(fatDoctoPi -> {
						
						// Looks up the item of the original order for this product. Rows without
						// one add nothing to the sums, while their atender still counts in the
						// quantity above.
						FatDoctoI doctoI1 = fatDoctoIRepository.findById(new FatDoctoIPK(
		    																fatDoctoPi.getId().getFatDoctoPc().getFatDoctoC()
									    														, entry.getKey())).orElse(null);
						if (doctoI1!=null) {
							totalAtendidoUnitario.add(ObjectUtils.defaultIfNull(doctoI1.getValorUnitario(), BigDecimal.ZERO)
																					.multiply(fatDoctoPi.getAtender()));
							totalAtendidoUnitarioLiquido.add(ObjectUtils.defaultIfNull(doctoI1.getValorUnitarioLiquido(), BigDecimal.ZERO)
									.multiply(fatDoctoPi.getAtender()));
							
							totalDescItemDocto.add(ObjectUtils.defaultIfNull(doctoI1.getDescValorNf(), BigDecimal.ZERO)
									.multiply(fatDoctoPi.getAtender()));
							totalDescItem.add(ObjectUtils.defaultIfNull(doctoI1.getDescValorUnitario(), BigDecimal.ZERO)
									.multiply(fatDoctoPi.getAtender()));
							
							// The order's document name is gathered for the header, and "T" is
							// used when it cannot be read.
							String nomes = Try.ofFailable(()->fatDoctoPi.getId().getFatDoctoPc().getFatDoctoC().getNome()).orElse("T");
							nome.add(nomes);
							System.out.println("NOME:"+nomes);
						}
		
						return doctoI1;
		 
					}).filter(nf->nf!=null).collect(Collectors.toList());	
				
					    // Weighted average over the order lines. Example: 2 units at 10.00 and 1
					    // unit at 13.00 give 33.00 / 3 = 11.00. HALF_UP is a rounding mode,
					    // not a scale, so the result keeps the scale of the sum.
					    fatDoctoI.setValorUnitario(totalAtendidoUnitario.stream()
												    							  .reduce(BigDecimal.ZERO, BigDecimal::add)
												    							  .divide(fatDoctoI.getQtde(), RoundingMode.HALF_UP));
					    
				        fatDoctoI.setValorUnitarioLiquido(totalAtendidoUnitarioLiquido.stream()
									                                  .reduce(BigDecimal.ZERO, BigDecimal::add)
									                                  .divide(fatDoctoI.getQtde(), RoundingMode.HALF_UP));
					    
					   // The document discount for this product is the sum of descValorNf times
					   // atender, and is not divided by the quantity.
					   totalDescDocto.add(totalDescItemDocto.stream()
							  				.reduce(BigDecimal.ZERO, BigDecimal::add));
						
					   // Average unit discount weighted by atender, for example discounts 1.00 on
					   // 2 units and 0.40 on 1 unit give 2.40 / 3 = 0.80.
					   fatDoctoI.setDescValorUnitario(totalDescItem.stream()
							  			.reduce(BigDecimal.ZERO, BigDecimal::add)
							  			.divide(fatDoctoI.getQtde(), RoundingMode.HALF_UP));
					   
					    // The total is the quantity times the rounded unit value, for example 3 ×
					    // 11.00 = 33.00.
					    fatDoctoI.setValorTotal(fatDoctoI.getQtde()
																				.multiply(fatDoctoI.getValorUnitario()));

				        fatDoctoI.setValorTotalLiquido(fatDoctoI.getQtde()
								. multiply(fatDoctoI.getValorUnitarioLiquido()));
				        
						
				}
				
				return fatDoctoI;
				}).collect(Collectors.toList());

			   // Joins the distinct non-blank order names, for example "A, B". With no names this
			   // gives an empty string, replacing the razão social set earlier.
			   fatDoctoC.setNome(nome.stream()
					   .filter(org.apache.commons.lang3.StringUtils::isNotBlank)
					   .distinct().collect(Collectors.joining(", ")));
			   
			   // Each item's product is checked once more with its id as sku; an IOException
			   // deletes the saved header and is rethrown.
			   for (FatDoctoI fatDoctoI : fatDoctoIList) {
					fatDoctoI.getId().getFatProduto().setSku(fatDoctoI.getId().getFatProduto().getId()+"");
					try {
						productValidaService.verificaProduto(skyHubProductsService.getMarkParameter(), fatDoctoI.getProduto());
					} catch (IOException e) {
						e.printStackTrace();
						fatDoctoCRepository.delete(fatDoctoC);
						throw e;
					}
			   }
			   
			   // The returned map is printed as a main product with its variations, and each entry
			   // is sent through createProduto.
			   Map<FatDoctoI, List<FatDoctoI>> map= skyHubProductsService.createProduts(fatDoctoIList);
			   // An ApiException for a product is printed and rethrown, so the save stops before the
			   // local items are saved.
			   map.entrySet().forEach(fatDoctoIListEntry-> {
				   System.out.println("Produto Principal:"+fatDoctoIListEntry.getKey().getProduto().getCodigo()+" - "+fatDoctoIListEntry.getKey().getProduto().getDescricao());
				   if (fatDoctoIListEntry.getValue()!=null && fatDoctoIListEntry.getValue().size()>0)
			      System.out.println("   Variações do Produto:["+
					           fatDoctoIListEntry.getValue()
					                  .stream()
					                  .map(doctoI -> doctoI.getProduto().getCodigo()+"")
					                  .collect(Collectors.joining(", "))
					                +"]");
			    
				   try {
					ApiResponse<Void> retorno = skyHubProductsService.createProduto(fatDoctoIListEntry.getKey(),
							   																fatDoctoIListEntry.getValue());
					String msg =						
							"PRODUTO:"+fatDoctoIListEntry.getKey().getId().getFatProduto().getId()
							+
							" - CRIADO COM SUCESSO! STATUS["+retorno.getStatusCode()+"]";
				      System.out.println(msg);
				      
				   } catch (ApiException e1) {
						e1.printStackTrace();
						System.out.println(e1.getResponseBody());
						throw new IllegalStateException(e1);
					}
			   });
			   
			   
			   
			   // The local items are saved only after every product has been created.
			   fatDoctoIRepository.saveAll(fatDoctoIList);
			   fatDoctoC.setDescontodoctoValor(totalDescDocto.stream()
					                                         .reduce(BigDecimal.ZERO, BigDecimal::add));
				
				// The net total of the items serves as both the net products total and the
				// document total.
				BigDecimal totalDocto = fatDoctoIList.parallelStream()
						.map(FatDoctoI::getValorTotalLiquido)
						.reduce(BigDecimal.ZERO, BigDecimal::add);
				
				fatDoctoC.setTotalprodutos(fatDoctoIList.parallelStream()
												 .map(FatDoctoI::getValorTotal)
												 .reduce(BigDecimal.ZERO, BigDecimal::add));
				
				fatDoctoC.setTotalliquidoprodutos(totalDocto);
				fatDoctoC.setValortotalDocto(totalDocto);
				
				// The second save stores the name, discount and totals computed above.
				System.out.println("LCTO ["+fatDoctoCRepository.saveAndFlush(fatDoctoC).getControle()+"] SALVO!");
				
				FatDoctoC finalFatDoctoC1 = fatDoctoC;
				// One served row per checked order line, not per product, linking the new header,
				// the order, the product and the atender quantity.
				List<FatDoctoPa> fatDoctoPas 
				   = list.parallelStream()
						 .map(fatDoctoPi -> {
							 
							 FatDoctoPa fatDoctoPa = new FatDoctoPa();
							 fatDoctoPa.setFatDoctoC(finalFatDoctoC1);
							 fatDoctoPa.setFatDoctoPc(fatDoctoPi.getId().getFatDoctoPc());
							 fatDoctoPa.setFatProduto(fatDoctoPi.getId().getFatProduto());
							 fatDoctoPa.setQtdeCancelada(BigDecimal.ZERO);
							 fatDoctoPa.setQtdeNaoatendida(BigDecimal.ZERO);
							 fatDoctoPa.setQtde(fatDoctoPi.getAtender());
							 return fatDoctoPa;
							 
						 })
						 .collect(Collectors.toList());
				
				fatDoctoPaRepository.saveAll(fatDoctoPas)
					.forEach(pa ->
				      System.out.println("PA ID:"+pa.getId()+
				    		              " - PRODUTO COD:"+pa.getFatProduto().getId()+
				    		              " - CONTROLE :"+pa.getFatDoctoC().getControle())
				);
			} catch (Exception e) {
				// Any failure after the first header save deletes that header and rethrows, so the
				// outer catch shows the error.
				fatDoctoCRepository.delete(fatDoctoC);
				throw e;
			}
				
				// ABRE A EDIÇÃO DO LCTO QNAO SEJA PEDIDO DEFINIDO NA Parametrização
				List<FatDoctoPi> naoPendentes = getTable().getItems().parallelStream()
						.filter(val->ObjectUtils.defaultIfNull(val.getQtdePendente(), BigDecimal.ZERO)
						.compareTo(BigDecimal.ZERO)==0).collect(Collectors.toList());
				
				// Left rows with zero pending count as done. When all of them are done (an empty
				// left table also counts) and editaLcto is set, the window is hidden and the
				// editor for the new document is opened on a separate thread.
				if (naoPendentes.size() == getTable().getItems().size() && editaLcto){
					Platform.runLater(() -> itemTable.getScene().getWindow().hide());
					this.selectPage(null);
					FatDoctoC finalFatDoctoCEdit = fatDoctoC;
					new Thread(()-> {
					  new EditarLcto(finalFatDoctoCEdit.getControle().longValue());
					}).start();	
					
				} else {
					this.selectPage(null);
				}
				// The success alert shows on both paths, after the page has been reloaded.
				Alert alert = getAlert(Alert.AlertType.INFORMATION, "OK!", "OK!", "SALVO COM SUCESSO!!!");
				alert.initModality(Modality.WINDOW_MODAL); alert.initOwner(getTable().getScene().getWindow());
				alert.showAndWait();
				
			
		} catch (Exception e) {
			e.printStackTrace();
			getSaveAlertError(e, getTable().getScene().getWindow());
		}
			
		
	}

	/**
	 * The page request and search text are ignored. The list is reloaded without being cleared
	 * first, and only when both selections are set.
	 */
	@Override
	public void selectSearchPage(PageRequest pageRequest, String search) {
		if (cadastroSelected != null && fatTransacaoSelected!=null) {
			refreshPageDetails(new PageImpl(fatDoctoPiQueryService
					.findList(cadastroSelected, getTipoMovto(), BigDecimal.ZERO)));
		}
		
	}

	/**
	 * The left table is always cleared; the list is reloaded and the right table cleared only when
	 * both selections are set. getTipoMovto, called here, also resets diretiva and editaLcto.
	 */
	@Override
	public void selectPage(PageRequest pageRequest) {
		getTable().getItems().clear();
		//limpa o itemTable (esquerda) e conferidoTable (direita)
		
		if (cadastroSelected != null && fatTransacaoSelected!=null) {
			refreshPageDetails(new PageImpl(fatDoctoPiQueryService
					.findList(cadastroSelected, getTipoMovto(), BigDecimal.ZERO)));
			
			conferidoTable.getItems().clear();
		}
	}

	@Override
	public TableView<FatDoctoPi> getTable() {
		return itemTable;
	}

	@Override
	public void actionInsert() {
	}

	@Override
	public void deleteSelectedItem(Object selectedItem) {
	}

	@Override
	public void selectTableRow(Object item) {
		FatDoctoPi fatDoctoPi = (FatDoctoPi) item;
	}

	@Override
	public void actionSelectedTabEdit() {
	}

	@Override
	public void actionSelectedTabList() {
	}
	
	/**
	 * Builds a two-character movement code from the diretiva's movement type and the first letter
	 * of its nature. Examples: type "2" with nature "Saida" gives "1E", "4" with "Saida" gives
	 * "3E", and "6" with "Entrada" gives "5S". Types not listed leave the code null.
	 */
	private String getTipoMovto() {
		if (fatTransacaoSelected==null) return null;
		
		diretiva = new Diretiva();
		diretiva.setInstance(fatTransacaoSelected.getCodigo());
		String tipoMovto = null;
		editaLcto = false;
		switch (diretiva.getD27TipoMovimentacao()) {
		case "0":
			// The D211 value is used as the prefix only when it is one letter of "NOP". For example,
			// "P" with nature "Saida" gives "PS". When it is not found, tipoMovto stays null.
			if (StringUtils.length(diretiva.getD211BaixaPedOrc()) == 1 && "NOP".contains(diretiva.getD211BaixaPedOrc())) {
			tipoMovto = diretiva.getD211BaixaPedOrc()+ (
					 diretiva.getD12Natureza().substring(0, 1).equalsIgnoreCase("S")
				    ? "S"
				    : "E");
			}
			break;

		case "2":
			tipoMovto = "1"+ (
					 diretiva.getD12Natureza().substring(0, 1).equalsIgnoreCase("S")
				    ? "E"
				    : "S");
			break;
			
		case "C":
			// The nature letter is kept as read, not normalized, and only this case turns
			// editaLcto on.
			tipoMovto = "1"+ diretiva.getD12Natureza().substring(0, 1);	
			editaLcto = true;
			break;	

		case "4":
			tipoMovto = "3"+ (
					 diretiva.getD12Natureza().substring(0, 1).equalsIgnoreCase("S")
					? "E"
					: "S");
		      break;
		      
		case "6":
			tipoMovto = "5"+ (
					 diretiva.getD12Natureza().substring(0, 1).equalsIgnoreCase("S")
					? "E"
					: "S");
		    break;
		    
		case "8":
			// As in case "C", the nature letter is appended as read.
			tipoMovto = "7"+ diretiva.getD12Natureza().substring(0, 1);
			break;
		    
		case "M":
			// The prefix here is the letter L, not a digit; the nature letter is again kept as
			// read.
			tipoMovto = "L"+ diretiva.getD12Natureza().substring(0, 1);
			break;

		
		}
		return tipoMovto;
	}

	/**
	 * Only stores the value; callers run reloadTransacaoDetails afterwards to update the field and
	 * the page.
	 */
	public void setFatTransacaoSelected(FatTransacao fatTransacaoSelected) {
		this.fatTransacaoSelected = fatTransacaoSelected;
	}

	public void setCadastroSelected(CadCadastro cadastroSelected) {
		this.cadastroSelected = cadastroSelected;
	}

}
