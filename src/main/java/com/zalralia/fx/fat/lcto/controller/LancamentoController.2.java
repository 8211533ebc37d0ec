package com.zalralia.fx.fat.lcto.controller;
import com.zalralia.controls.ComboBoxAutoComplete;
import com.zalralia.domain.empresa.CadFilial;
import com.zalralia.domain.empresa.FatCondPg;
import com.zalralia.domain.empresa.FatDoctoC;
import com.zalralia.domain.empresa.FatDoctoI;
import com.zalralia.domain.empresa.FatListaPreco;
import com.zalralia.domain.empresa.FatListaPrecoTabela;
import com.zalralia.domain.empresa.FatProduto;
import com.zalralia.domain.empresa.FatTransacao;
import com.zalralia.domain.empresa.MarketplaceOrderMovto;
import com.zalralia.entity.fat.domain.Parameters;
import com.zalralia.fx.AbstractController;
import com.zalralia.fx.KeyCombinationDefinition;
import com.zalralia.fx.cad.email.controller.EmailEditController;
import com.zalralia.fx.fat.lcto.action.ActionDeleteFatDoctoIDI;
import com.zalralia.fx.fat.lcto.action.ActionEditarFatDoctoIDI;
import com.zalralia.fx.fat.lcto.action.ActionNovoFatDoctoIDI;
import com.zalralia.fx.fat.lcto.action.ActionReferenciarDocumentosLancamento;
import com.zalralia.fx.fat.produto.edit.controller.ProdutoEditController;
import com.zalralia.fx.marketplace.parameters.controller.action.ActionUpdateOrderStatus;
import com.zalralia.fx.marketplace.parameters.controller.action.ActionUpdateOrderStatusCancel;
import com.zalralia.fx.marketplace.parameters.controller.action.ActionUpdateOrderStatusShipmentException;
import com.zalralia.fx.marketplace.parameters.controller.action.ActionUpdateOrderStatusShipped;
import com.zalralia.main.mainwindow.MainWindow;
import com.zalralia.repository.empresa.FatCondPgRepository;
import com.zalralia.repository.empresa.FatListaPrecoRepository;
import com.zalralia.service.CadFilialQueryService;
import com.zalralia.service.MarketplaceOrderMovtoQueryService;
import com.zalralia.service.ValidationService;
import com.zalralia.utils.MaskFieldUtil;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.Comparator;
import java.util.stream.Collectors;
import javafx.beans.property.ObjectProperty;
import javafx.beans.property.SimpleBooleanProperty;
import javafx.beans.property.SimpleIntegerProperty;
import javafx.beans.property.SimpleObjectProperty;
import javafx.beans.value.ChangeListener;
import javafx.collections.FXCollections;
import javafx.event.ActionEvent;
import javafx.fxml.FXML;
import javafx.scene.Parent;
import javafx.scene.Scene;
import javafx.scene.control.Alert;
import javafx.scene.control.Button;
import javafx.scene.control.Tab;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableView;
import javafx.scene.control.TextField;
import javafx.scene.control.TextFormatter;
import javafx.scene.image.Image;
import javafx.scene.input.KeyEvent;
import javafx.stage.Stage;
import javafx.stage.WindowEvent;
import javafx.util.Callback;
import javafx.util.StringConverter;

import javax.inject.Inject;
import jfxtras.scene.control.LocalDatePicker;
import jfxtras.scene.control.LocalDateTextField;
import org.apache.commons.lang3.StringUtils;
import org.springframework.context.annotation.Lazy;
import org.springframework.data.domain.Sort;
import org.springframework.stereotype.Component;

/**
 * Spring creates this screen controller only on first use. It wires the document header fields,
 * branch, price list and payment selectors, item and account sub-controllers, and the marketplace
 * order actions.
 */
@Lazy
@Component
public class LancamentoController extends AbstractController {
	
	@FXML
	private LancamentoItemEditController itemEditController;

	@FXML
	private LancamentoItemListController itemListController;
	
	@FXML
	private LancamentoContaLctoController lancamentoContaLctoController;

  /**
   * Injected lazily by Spring rather than bound from FXML, unlike the sub-controllers above.
   */
  @Lazy
	@Inject
	private LancamentoItemEditarImportacaoController lancamentoItemEditarImportacaoController;
	
  	@FXML
	private LancamentoCartaCorrecaoController lancamentoCartaCorrecaoController;
  	
  	@FXML	private Button btnAutoriza;
	@FXML	private LocalDateTextField emissao;
	@FXML	private LocalDateTextField entradaSaida;
	@FXML	private ComboBoxAutoComplete<CadFilial> filialComboBox;
	@FXML	private TextField dest;
	@FXML	private TextField lookupDest;
	@FXML	private TextField cpfCnpj;
	@FXML	private TextField vendedor;
	@FXML	private Tab marketPlaceTab;
	@FXML	private TableView<MarketplaceOrderMovto> marketPlaceTable;
	@FXML	private TableColumn<MarketplaceOrderMovto, String> statusMarketPlaceColumn;
	@FXML	private TableColumn<MarketplaceOrderMovto, String> dataMarketPlaceColumn;	
	@FXML	private Button btnEnviarXml;	
	@FXML	private Button btnShipmentException;
	@FXML	private Button btnShipped;
	@FXML	private Button btnCancelOrder;
	@FXML private ComboBoxAutoComplete<FatListaPrecoTabela> tabelaPrecoComboBox;
	@FXML private ComboBoxAutoComplete<FatListaPreco> listaPrecoComboBox;
	@FXML	private ComboBoxAutoComplete<FatCondPg> condicaoPgtoComboBox;
	@FXML  private Button btnDoctoRef;
	
	
	@Inject
	private CadFilialQueryService cadFilialQueryService;

  /**
   * Changes are handled by the listener registered in createFatTransacaoListener.
   */
  private ObjectProperty<FatTransacao> fatTransacaoSelected = new SimpleObjectProperty<FatTransacao>();
  private FatProduto produtoSelected = null;

	@Lazy
	@Inject
	private FatListaPrecoRepository fatListaPrecoRepository;
	
	@Lazy
	@Inject
	private FatCondPgRepository fatCondPgRepository;
	
	@Inject
	private EmailEditController emailEditController;
	
	@Inject
	private ConsultaBaixaListController consultaBaixaListController;
	
	@Inject
	private ProdutoEditController produtoEditController;
	
	@Lazy
	@Inject
	private MarketplaceOrderMovtoQueryService marketplaceOrderMovtoQueryService;

	/**
	 * Holds the selected table id. The listener added during init reacts to its changes.
	 */
	private SimpleIntegerProperty tabelaPrecoId = new SimpleIntegerProperty();

	private Parameters parameters;
	
	@Override
	protected void init() {

	  this.parameters = new Parameters();
	  // The marketplace tab starts disabled.
	  marketPlaceTab.setDisable(true);
      this.parameters.setInstance();
      
		emailEditController.load();
		consultaBaixaListController.load();
		produtoEditController.load();
		
		btnDoctoRef.setOnAction(new ActionReferenciarDocumentosLancamento(this));
		
		// Each action receives the bean that is current during init, not the one current when the
		// button is clicked.
		btnEnviarXml.setOnAction( new ActionUpdateOrderStatus(this,this.getFatDoctoCBeanPA().getBean()));	
		btnShipmentException.setOnAction( new ActionUpdateOrderStatusShipmentException(this,this.getFatDoctoCBeanPA().getBean()));		
		btnCancelOrder.setOnAction( new ActionUpdateOrderStatusCancel(this,this.getFatDoctoCBeanPA().getBean(), new SimpleBooleanProperty(true)));							
		btnShipped.setOnAction( new ActionUpdateOrderStatusShipped(this,this.getFatDoctoCBeanPA().getBean()));										

		// The ACTION filter added further down goes on whatever field this returns, so this
		// reassignment must stay before it.
		cpfCnpj = new MaskFieldUtil(cpfCnpj).cpfCnpjField().getTextField();
		
		//CAIXA ALTA PESQUISA
 	     lookupDest.setTextFormatter(new TextFormatter<>(change -> {
 	         change.setText(change.getText().toUpperCase());
 	         return change;
 	     }));		
		
		marketPlaceTab.selectedProperty().addListener((observable, oldValue, newValue) -> _lambda$init$1(observable, oldValue, newValue));

		dataMarketPlaceColumn.setCellValueFactory(cellData -> _lambda$init$2(cellData));

		statusMarketPlaceColumn.setCellValueFactory(cellData -> _lambda$init$3(cellData));			
		
		
		// ACTION fires on Enter, and the filter sees it before the field's own handlers.
		lookupDest.addEventFilter(ActionEvent.ACTION, event -> _lambda$init$4(event));		
		
		cpfCnpj.addEventFilter(ActionEvent.ACTION, event -> _lambda$init$5(event));		

		setUpTextFieldBindingsItem();
		setUpLookups();
		setUpTextFieldBindings();
		setUpAcceletators();

		this.lancamentoCartaCorrecaoController.setLancamentoController(this);

		// Branches are listed in ascending id order.
		filialComboBox.setItems(FXCollections.observableArrayList(cadFilialQueryService.findAll().stream().sorted(Comparator.comparing(CadFilial::getId)).collect(Collectors.toList())));
		filialComboBox.initialize();
		filialComboBox.setConverter(new StringConverter<CadFilial>() {

			@Override
			public String toString(CadFilial object) {
			  // A null item shows as empty text.
			  if (object == null) return "";
				StringBuilder b = new StringBuilder();
				// The id is zero-padded to three digits, so id 7 with both names set reads "007 -
				// razao - fantasia".
				return b.append(StringUtils.leftPad(StringUtils.defaultIfBlank(object.getId() + "", ""), 3, "0"))
						.append(" - ").append(StringUtils.defaultIfBlank(object.getRazaoSocial(), ""))
						.append(" - ").append(StringUtils.defaultIfBlank(object.getNomeFantasia(), ""))
						.toString();
			}

			@Override
			public CadFilial fromString(String string) {
				return filialComboBox.getItems().stream()
						.filter(val -> val.getId().equals(StringUtils.split(string, " - ", 1)[0])).findFirst().orElse(null);
			}
		});

		this.itemListController.setLancamentoController(this);
		this.itemListController.setUpItemColumns();
		
		this.lancamentoContaLctoController.setLancamentoController(this);
		this.lancamentoContaLctoController.setUpItemColumns();


		this.itemEditController.setLancamentoController(this);
		this.lancamentoItemEditarImportacaoController.setLancamentoController(this);	
		
		this.itemEditController.getNovoFatDoctoIDI().setOnAction(new ActionNovoFatDoctoIDI(this));		
		this.itemEditController.getEditarFatDoctoIDI().setOnAction(new ActionEditarFatDoctoIDI(this));		
		this.itemEditController.getExcluirFatDoctoIDI().setOnAction(new ActionDeleteFatDoctoIDI(this));		
		
		setUpParcelaColumns();

		
		reloadListaPreco();
		listaPrecoComboBox.initialize();
		listaPrecoComboBox.setConverter(new StringConverter<FatListaPreco>() {
			@Override
			public String toString(FatListaPreco object) {
				// A null item or a null description is printed and rendered as "", so the combo
				// still draws.
				try{
					StringBuilder b = new StringBuilder();
					return b.append(object.getId()).append( " - ").append(object.getDescricao().trim()).toString();
				}catch (Exception e) {
					e.printStackTrace();
					return "";
				}
			}

			@Override
			public FatListaPreco fromString(String string) {
				// Typed text never converts back to an item. A value comes only from picking one
				// in the list.
				return null;
			}
		});
		
		listaPrecoComboBox.getSelectionModel().selectedItemProperty().addListener((observable, oldValue, newValue) -> _lambda$init$6(observable, oldValue, newValue));

		tabelaPrecoComboBox.setConverter(new StringConverter<FatListaPrecoTabela>() {
			@Override
			public String toString(FatListaPrecoTabela object) {
				try{
					StringBuilder b = new StringBuilder();
					return b.append(object.getId().getTabelaId()).append( " - ").append(object.getDescricao().trim()).toString();
				}catch (Exception e) {
					e.printStackTrace();
					return "";
				}
			}

			@Override
			public FatListaPrecoTabela fromString(String string) {
				
				return null;
			}			
		});
		
		
		tabelaPrecoComboBox.getSelectionModel().selectedItemProperty().addListener((observable, oldValue, newValue) -> _lambda$init$7(observable, oldValue, newValue));		
		
	    tabelaPrecoId.addListener((observable, oldValue, newValue) -> _lambda$init$9(observable, oldValue, newValue));		
		
		
		
		
		reloadCondPgto();
		condicaoPgtoComboBox.initialize();
		condicaoPgtoComboBox.setConverter(new StringConverter<FatCondPg>() {
			@Override
			public String toString(FatCondPg object) {
				StringBuilder b = new StringBuilder();
				// Unlike the price list converters, this has no catch. The item and its
				// description must be non-null.
				return b.append(object.getId()).append( " - ").append(object.getDescricao().trim()).toString();
			}

			@Override
			public FatCondPg fromString(String string) {
				return null;
			}
		});
		
		
		condicaoPgtoComboBox.valueProperty().addListener((ChangeListener<FatCondPg>)(observable, oldValue, newValue) -> _lambda$init$10(observable, oldValue, newValue));
		
		
		emissao.withLocalDateRangeCallback(new Callback<LocalDatePicker.LocalDateRange, Void>() {

			@Override
			public Void call(LocalDatePicker.LocalDateRange param) {

				if (param.getStartLocalDate().atStartOfDay().atZone(ZoneId.systemDefault()).isAfter(
						LocalDate.now().atStartOfDay().atZone(ZoneId.systemDefault()))) {
				}
				return null;
			}
		});
		
		// The issue date can only be edited by users who are allowed to change it.
		emissao.disableProperty().setValue(!MainWindow.USUARIO.isAlterarDataEmissaoDocto());		
		
		emissao.localDateProperty().addListener((ChangeListener<LocalDate>) (observable, oldValue, newValue) -> _lambda$init$11(observable, oldValue, newValue));		
		emissao.setDateTimeFormatters(FXCollections.observableArrayList(MaskFieldUtil.DATE_TIME_FORMATTERS.getTimeFormatters()));
		entradaSaida.localDateProperty().addListener((ChangeListener<LocalDate>) (observable, oldValue, newValue) -> _lambda$init$12(observable, oldValue, newValue));		
		entradaSaida.setDateTimeFormatters(FXCollections.observableArrayList(MaskFieldUtil.DATE_TIME_FORMATTERS.getTimeFormatters()));
		
	  this.createFatTransacaoListener();	
	  
    // CTRL+P is checked on key release on the item table.
    this.getItemListController().getItemTable().addEventHandler(KeyEvent.KEY_RELEASED,
    		verify(KeyCombinationDefinition.CTRL_P, keyCombination -> event -> _lambda$null$13(keyCombination, (KeyEvent) event)));	    
    
    getTable().getSelectionModel().selectedItemProperty().addListener(this.tableRowSelectionChanged);        
    
	}


	private void reloadMarketPlaceStatus(FatDoctoC bean) {
		// Status rows are ordered newest first by issueDate. The bean must not be null.
		marketPlaceTable.setItems(FXCollections.observableArrayList( marketplaceOrderMovtoQueryService.findByOrderCode(bean.getMarketPlaceOrderCode(), Sort.by(Sort.Direction.DESC, "issueDate"))));
		marketPlaceTable.refresh();
	}


  private void createFatTransacaoListener() {
    this.fatTransacaoSelected.addListener(this.getFatTransacaoChangeListener());
  }

  /**
   * Kept in a field so that the same instance can be removed later. A new lambda would not match
   * in removeListener.
   */
  ChangeListener<FatTransacao> fatTransacaoChangeListener = (observable, oldValue, newValue) -> _lambda$new$15(observable, oldValue, newValue);

  private ChangeListener<FatTransacao> getFatTransacaoChangeListener() {
    return this.fatTransacaoChangeListener;
  }

  private void removeFatTransacaoListener() {
    this.fatTransacaoSelected.removeListener(this.getFatTransacaoChangeListener());
  }	

	/**
	 * Fills a blank CPF/CNPJ from the registration: the CPF for a natural person, otherwise the
	 * federal registration. When the number is invalid, it shows an error and returns without
	 * moving focus. With no registration, focus goes back to the recipient field.
	 */
	private void verificaCpfCnpj() {
		
		if (this.getFatDoctoCBeanPA().getBean().getCadCadastro() != null) {
			
			if (this.getFatDoctoCBeanPA().getBean().getCadCadastro().isPessoaFisica()) {
			  if (StringUtils.isBlank(this.getFatDoctoCBeanPA().getBean().getCnpjCpf())) {
			    this.getFatDoctoCBeanPA().getBean().setCnpjCpf(this.getFatDoctoCBeanPA().getBean().getCadCadastro().getCpf());
			  }
				// defaultString turns a null into "" before validation.
				if (!ValidationService.isValidCPF(StringUtils.defaultString(this.getFatDoctoCBeanPA().getBean().getCnpjCpf()))) {
				  if(!ValidationService.isValidCNPJ(StringUtils.defaultString(this.getFatDoctoCBeanPA().getBean().getCnpjCpf()))) {
  					Alert alert = getAlert(Alert.AlertType.ERROR, "DIGITAÇÃO DO CPF", "ERRO NA DIGITAÇÃO DO CPF!",
  							"V E R I F I Q U E:\n" + this.getFatDoctoCBeanPA().getBean().getCnpjCpf() + " Inválido!");
  					alert.initOwner(getTable().getScene().getWindow());
  					alert.showAndWait();	
  					return;					
				  }else {
  					Alert alert = getAlert(Alert.AlertType.ERROR, "DIGITAÇÃO DO CPF", "ERRO NA DIGITAÇÃO DO CPF!",
  							"DIGITADO UM CNPJ, MAS O DESTINATÁRIO É FÍSICA!");
  					alert.initOwner(getTable().getScene().getWindow());
  					alert.showAndWait();						    
				  }
				}
			}else {
			  if (StringUtils.isBlank(this.getFatDoctoCBeanPA().getBean().getCnpjCpf())) {
			    this.getFatDoctoCBeanPA().getBean().setCnpjCpf(this.getFatDoctoCBeanPA().getBean().getCadCadastro().getInscricaoFederal());
			  }			  
			  if(!ValidationService.isValidCNPJ(this.getFatDoctoCBeanPA().getBean().getCnpjCpf())) {
				if(ValidationService.isValidCPF(this.getFatDoctoCBeanPA().getBean().getCnpjCpf())) {
					Alert alert = getAlert(Alert.AlertType.ERROR, "DIGITAÇÃO DO CNPJ", "ERRO NA DIGITAÇÃO DO CNPJ!",
							"DIGITADO UM CPF, MAS O DESTINATÁRIO É JURIDICO!");
					alert.initOwner(getTable().getScene().getWindow());
					alert.showAndWait();					
				}else {
					Alert alert = getAlert(Alert.AlertType.ERROR, "DIGITAÇÃO DO CNPJ", "ERRO NA DIGITAÇÃO DO CNPJ!",
							"V E R I F I Q U E:\n" + this.getFatDoctoCBeanPA().getBean().getCnpjCpf() + " Inválido!");
					alert.initOwner(getTable().getScene().getWindow());
					alert.showAndWait();						
				}
				// For a legal entity, any invalid CNPJ stops here, whether or not it was a valid
				// CPF.
				return;
			  }
			}
			
			vendedor.requestFocus();
			
		}else {
			dest.requestFocus();
		}
		
		
	}

	private void reloadListaPreco() {
		listaPrecoComboBox.setItems(FXCollections.observableArrayList(fatListaPrecoRepository.findAll()) );
		listaPrecoComboBox.initialize();
	}
	
	private void reloadCondPgto() {
		condicaoPgtoComboBox.setItems(FXCollections.observableArrayList(fatCondPgRepository.findAll()) );
		condicaoPgtoComboBox.initialize();
	}	

	public void editarProduto() {
    
		try {
			
			// If no item row is selected, this throws inside the try, and the catch below shows it
			// as an error alert. This local shadows the field, which is left unchanged.
			final FatProduto produtoSelected =  this.getItemListController().getItemTable().getSelectionModel().getSelectedItem().getId().getFatProduto();
			
			// Id and code are left-padded to six digits, so id 42 shows as "000042".
			Stage stage = getModal(this.produtoEditController.getFxmlLoader().getRoot(),
					"CADASTRO PRODUTO #ID:"+StringUtils.leftPad(produtoSelected.getId().toString(),6,"0")
					+ " CÓDIGO:"+StringUtils.leftPad(produtoSelected.getCodigo().toString(),6,"0"),
					this.getTable().getScene().getWindow());
			// The handler is registered before show(), so it is in place when WINDOW_SHOWN fires.
			stage.addEventHandler(WindowEvent.WINDOW_SHOWN, (WindowEvent windowEvent) -> _lambda$editarProduto$16(produtoSelected, windowEvent));
			
			
			stage.addEventHandler(WindowEvent.WINDOW_CLOSE_REQUEST, (WindowEvent windowEvent) -> _lambda$editarProduto$18(windowEvent));		
			
			Scene scene = MainWindow.loadFXScene(this.produtoEditController, true);
			stage.getIcons().add(new Image("images/jkx-48.png"));
		  // The product window stays above this screen and is owned by the same window as the
		  // authorize button.
		  stage.setAlwaysOnTop(true);			
			stage.initOwner(this.btnAutoriza.getScene().getWindow());
			stage.setScene(scene);
			stage.centerOnScreen();
			stage.show();
			
		}catch (Exception e) {
			e.printStackTrace();
			getAlertError(e, "ERRO EDITANDO PRODUTO", this.btnAutoriza.getScene().getWindow());
		}

	}
	
	private void setUpAcceletators() {

	}

	
}
