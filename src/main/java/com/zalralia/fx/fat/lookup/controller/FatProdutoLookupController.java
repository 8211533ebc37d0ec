/*
 * Backs a product lookup screen. It loads its FXML layout and formats each table column from the
 * product: padded id and code, NCM, unit, brand, stock, location, and three prices picked from the
 * product's price entries. Group and brand combo boxes and a content-search checkbox rerun the
 * listing whenever they change. The inherited paging calls selectPage or selectSearchPage, which
 * pass the combo selections to the query service and hand the page to refreshPageDetails. Defaults
 * and masks come from MainWindow.PARAMETERS, and init uses FXML-injected controls, so it depends
 * on load having run.
 */
package com.zalralia.fx.fat.lookup.controller;

import com.jasongoodwin.monads.Try;
import com.zalralia.controls.ComboBoxAutoComplete;
import com.zalralia.domain.adapter.FatProdutoPrecoAdapter;
import com.zalralia.domain.empresa.FatGrupoProduto;
import com.zalralia.domain.empresa.FatListaPreco;
import com.zalralia.domain.empresa.FatListaPrecoTabela;
import com.zalralia.domain.empresa.FatProduto;
import com.zalralia.domain.padrao.FatMarca;
import com.zalralia.entity.fat.domain.Parameters;
import com.zalralia.fx.AbstractLookupController;
import com.zalralia.main.mainwindow.MainWindow;
import com.zalralia.repository.empresa.FatGrupoProdutoRepository;
import com.zalralia.repository.empresa.FatProdutoSaldoRepository;
import com.zalralia.repository.padrao.FatMarcaRepository;
import com.zalralia.service.FatListaPrecoQueryService;
import com.zalralia.service.FatListaPrecoTabelaQueryService;
import com.zalralia.service.FatProdutoQueryService;
import com.zalralia.utils.MaskFieldUtil;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.Optional;
import java.util.UUID;

import javafx.application.Platform;
import javafx.beans.property.SimpleStringProperty;
import javafx.collections.FXCollections;
import javafx.event.ActionEvent;
import javafx.fxml.FXML;
import javafx.fxml.FXMLLoader;
import javafx.scene.Parent;
import javafx.scene.control.Alert;
import javafx.scene.control.Button;
import javafx.scene.control.CheckBox;
import javafx.scene.control.Label;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableView;
import javafx.scene.control.TextField;
import javafx.scene.control.cell.PropertyValueFactory;

import javax.inject.Inject;

import lombok.Data;
import lombok.Getter;
import lombok.Setter;

import org.apache.commons.lang3.ObjectUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.context.annotation.Lazy;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageRequest;
import org.springframework.stereotype.Component;

@Component
@Data
@Lazy
public class FatProdutoLookupController extends AbstractLookupController
{

	/**
	 * Supplies the paged product queries used by selectPage and selectSearchPage.
	 */
	@Inject @Lazy private FatProdutoQueryService queryService;
	@Inject @Lazy private FatProdutoSaldoRepository fatProdutoSaldoRepository;
	@Inject @Lazy private FatListaPrecoQueryService fatListaPrecoQueryService;
	/**
	 * Looks up list/table pairs to get the header text of the two extra price columns.
	 */
	@Inject @Lazy private FatListaPrecoTabelaQueryService fatListaPrecoTabelaQueryService;
	
	/**
	 * The product grid, handed to the base class through getTable.
	 */
	@FXML private TableView<FatProduto> produtoTable;
	@FXML private TableColumn<FatProduto, String> descricaoColumn;
	@FXML private TableColumn<FatProduto, String> codigoColumn;
	@FXML private TableColumn<FatProduto, String> idColumn;
	@FXML private TableColumn<FatProduto, String> referenciaColumn;
	@FXML private TableColumn<FatProduto, String> unColumn;
	@FXML private TableColumn<FatProduto, String> marcaColumn;
	@FXML private TableColumn<FatProduto, String> precoVendaColumn;
	@FXML private TableColumn<FatProduto, String> tabela1Column;
	@FXML private TableColumn<FatProduto, String> tabela2Column;
	@FXML private TableColumn<FatProduto, String> estoqueColumn;
	@FXML private TableColumn<FatProduto, String> localizacaoColumn; 
	@FXML private TableColumn<FatProduto, String> ncmColumn;
	@FXML private TextField grupo;
	@FXML private Label grupoLookup;
	@FXML private TextField marca;
	@FXML private Label marcaLookup;
	@FXML private Button btnLookupEdit;
	/**
	 * Its selected group filters both the plain listing and the text search; a null selection is
	 * passed on as is.
	 */
	@FXML private ComboBoxAutoComplete<FatGrupoProduto> fatGrupoProdutoComboBoxAutoComplete;
	@FXML private ComboBoxAutoComplete<FatMarca> fatMarcaComboBoxAutoComplete;
	/**
	 * When ticked, the text search runs with the query service's content option; the plain listing
	 * ignores it.
	 */
	@FXML private CheckBox chkPesquisaConteudo;
	


	@Lazy @Inject private FatMarcaRepository fatMarcaRepository;
	@Lazy @Inject private FatGrupoProdutoRepository fatGrupoProdutoRepository;
	
    /**
     * Chosen by the caller; when null, the sale-price column falls back to the default price list
     * id from MainWindow.PARAMETERS.
     */
    @Getter @Setter private FatListaPreco listaPreco;
    /**
     * Used only if both it and its id are non-null; otherwise the sale-price column uses the
     * default sales table.
     */
    @Getter @Setter private FatListaPrecoTabela tabela;
    /**
     * Exposed through accessors; the column code below reads MainWindow.PARAMETERS directly, not
     * this field.
     */
    @Getter @Setter private Parameters parameters = Parameters.getInstance();
    /**
     * A new random id per instance, printed by load so each instance's console line can be told
     * apart.
     */
    @Getter @Setter private String uuid = UUID.randomUUID().toString(); 
    
	 
	
	
	@Override
	public Parent load() {
		System.out.println("ProdutoLookupController UUID:"+this.uuid);
		// The controller is set before load() so the @FXML fields are injected into this same
		// instance.
		fxmlLoader = new FXMLLoader(getClass().getResource("/fat/fxml/produtoLookup.fxml"));
		fxmlLoader.setController(this);
		try {
			Parent p = fxmlLoader.load();
			addCSSIfAvailable(p);
			
			return p;
		} catch (IOException exception) {
			exception.printStackTrace();
			throw new RuntimeException(exception);
		}
	}
	


	/**
	 * These base-class actions do nothing here, since the screen only picks existing products.
	 */
	@Override
	public void actionInsert() {

	}

	@Override
	public void actionSave() {

	}

	@Override
	public void actionDelete() {

	}

	@Override
	public void deleteSelectedItem(Object selectedItem) {

	}

	@Override
	public void actionSelectedTabList() {

	}

	@Override
	public void actionSelectedTabEdit() {
		
	}

	
	@FXML
	public void actionLookupEdit(){
		  
	      // Editing is not offered; the alert is owned by the table's window so it opens over it,
	      // which needs the table to be in a shown scene.
	      Alert alert = AbstractLookupController.getAlert(Alert.AlertType.INFORMATION, "EDITAR PRODUTO!", "OPÇÃO NÃO DISPONÍVEL!", "");
	      alert.initOwner(getTable().getScene().getWindow());
	      alert.showAndWait();
	}
	
	


	
	@Override
	public void actionLimpar() {
		super.actionLimpar();
	}
	
    public void actionLimparCombos() {
        // Deferred to the FX thread; each clearSelection fires that combo's selection listener, so
        // clearing two chosen combos can refresh the list twice.
        Platform.runLater(() -> {
        	fatGrupoProdutoComboBoxAutoComplete.getSelectionModel().clearSelection();
        	fatMarcaComboBoxAutoComplete.getSelectionModel().clearSelection();
        });
    }


	
	
	@Override
	public void init() {
		// Passes 550 to the base class as the delay it applies to searches.
		setTimeoutOnSearch(550);
		
		// Zero-padded to five characters, e.g. id 42 shows "00042"; longer values such as 123456
		// are left as is.
		idColumn.setCellValueFactory(param -> {
			return new SimpleStringProperty(
				StringUtils.leftPad(
						Try.ofFailable(()->(param.getValue().getId()+"")).orElse(""), 5,"0"));
		});
		
		codigoColumn.setCellValueFactory(param -> {
			return new SimpleStringProperty(
				StringUtils.leftPad(
						Try.ofFailable(()->(param.getValue().getCodigo()+"")).orElse(""), 5,"0"));
		});

		descricaoColumn.setCellValueFactory(new PropertyValueFactory<>("descricao"));
		// Removes any literal "null" text from the NCM code; a missing product or code shows an
		// empty cell.
		ncmColumn.setCellValueFactory(param -> {
			return new SimpleStringProperty(
					StringUtils.defaultIfBlank(                      
						Try.ofFailable(()->param.getValue().getClasstipiCodigonbm().replace("null", "")).orElse(""),""));
		});
		
		referenciaColumn.setCellValueFactory(new PropertyValueFactory<>("referencia"));
		
		// Any failure, such as a missing unit, is caught by Try and shows an empty cell.
		unColumn.setCellValueFactory(param -> {
			return new SimpleStringProperty(                      
					Try.ofFailable(()->(param.getValue().getCadUnidade1().getId())).orElse(""));
		});
		
		marcaColumn.setCellValueFactory(param -> {
			return new SimpleStringProperty(                      
					Try.ofFailable(()->(param.getValue().getFatMarca().getDescricao())).orElse(""));
		});
		
		// Only the mask part before the first ';' is used; a null or failing balance is shown as
		// zero with that mask.
		estoqueColumn.setCellValueFactory(param -> {
			return new SimpleStringProperty(
					MaskFieldUtil.getBigDecimalFormated(MainWindow.PARAMETERS.getFatMaskQtde().split(";")[0],
							Try.ofFailable(()->(param.getValue().getSaldo())).orElse(BigDecimal.ZERO)));
		});

		localizacaoColumn.setCellValueFactory(param -> {
			return new SimpleStringProperty(                      
					Try.ofFailable(()->(param.getValue().getLocalizacao())).orElse(""));
		});

		
		// Both ids are resolved on every cell render, so changing listaPreco or tabela affects
		// rows drawn afterwards. The first price entry matching both ids wins; no match gives an
		// empty adapter, a null price becomes zero, and any exception inside Try, such as a null
		// price list, also yields zero.
		getPrecoVendaColumn().setCellValueFactory(param -> {
			
			int listaId =
					listaPreco != null ? listaPreco.getId() :  MainWindow.PARAMETERS.getFatListaPrecoPadrao();
					int tabelaId = 
							tabela != null && tabela.getId() != null ? 
									tabela.getId().getTabelaId() : MainWindow.PARAMETERS.getFatTabelaVendaPadrao();
							
							SimpleStringProperty simpleStringProperty = new SimpleStringProperty(
									MaskFieldUtil.getBigDecimalFormated(
											MainWindow.PARAMETERS.getFatMaskValor().split(";")[0],
											Try.ofFailable(()->(BigDecimal) 
													ObjectUtils.defaultIfNull(                      
															param.getValue().getPrecos().stream()
															.filter(fatProdutoPrecoAdapter -> (
																	fatProdutoPrecoAdapter.getListaId().equals(listaId) &&
																	fatProdutoPrecoAdapter.getTabelaId().equals(tabelaId)
																	))
															.findFirst().orElse(new FatProdutoPrecoAdapter())
															.getPreco(),BigDecimal.ZERO))
															.orElse(BigDecimal.ZERO)));

					return simpleStringProperty;
		});
		
		// Looked up once at init; if the pair is not found, the header keeps the text from the
		// FXML.
		Optional<FatListaPrecoTabela> preco1 = fatListaPrecoTabelaQueryService.findById(MainWindow.PARAMETERS.getFatListaPrecoPadrao(), MainWindow.PARAMETERS.getFatTabelaVendaPadrao());
		if (preco1.isPresent()) {
			tabela1Column.setText(preco1.get().getDescricao());
		}
		// Always uses the default list and default sales table and ignores listaPreco and tabela.
		// The list is fetched again on every render; if it is absent, lista1.get() throws inside
		// Try and the cell shows zero.
		tabela1Column.setCellValueFactory(param -> {
			Optional<com.zalralia.domain.empresa.FatListaPreco> lista1 = fatListaPrecoQueryService.findById(MainWindow.PARAMETERS.getFatListaPrecoPadrao());
			int tabela1Id =   MainWindow.PARAMETERS.getFatTabelaVendaPadrao(); 
			if (lista1.isPresent()) {
                PropertyValueFactory<FatProduto, BigDecimal> tabela1Cell = new PropertyValueFactory<>(StringUtils.abbreviate(lista1.get().getDescricao(), 5));
			}

			SimpleStringProperty simpleStringProperty = new SimpleStringProperty(
					MaskFieldUtil.getBigDecimalFormated(
							MainWindow.PARAMETERS.getFatMaskValor().split(";")[0],
							Try.ofFailable(()->(BigDecimal) 
									ObjectUtils.defaultIfNull(                      
											param.getValue().getPrecos().stream()
											.filter(fatProdutoPrecoAdapter ->
											(fatProdutoPrecoAdapter.getListaId().equals(lista1.get().getId()) &&
											fatProdutoPrecoAdapter.getTabelaId().equals(tabela1Id)))
											.findFirst().orElse(new FatProdutoPrecoAdapter())
											.getPreco(),BigDecimal.ZERO))
											.orElse(BigDecimal.ZERO)));
			// Formatted like the sale-price column, using the first part of the value mask.
			return simpleStringProperty;			
			
		});
		
		
		// PRECO 2
		Optional<FatListaPrecoTabela> preco2 = fatListaPrecoTabelaQueryService.findById(MainWindow.PARAMETERS.getFatListaPrecoPadrao2(), MainWindow.PARAMETERS.getFatTabelaVendaPadraol2_1());
		if (preco2.isPresent()) {
			tabela2Column.setText(preco2.get().getDescricao());
		}
		
		// The list lookup runs per cell, so which branch a cell takes depends on whether the
		// second list exists when it is drawn.
		tabela2Column.setCellValueFactory(param -> {
		 Optional<com.zalralia.domain.empresa.FatListaPreco> lista2 = fatListaPrecoQueryService.findById(MainWindow.PARAMETERS.getFatListaPrecoPadrao2());
			if (lista2.isPresent()) {
				// Pairs the second list with its own table parameter, the same one used above for
				// this column's header.
				int tabela2Id = MainWindow.PARAMETERS.getFatTabelaVendaPadraol2_1(); 

				SimpleStringProperty simpleStringProperty = new SimpleStringProperty(
						MaskFieldUtil.getBigDecimalFormated(
								MainWindow.PARAMETERS.getFatMaskValor().split(";")[0],
								Try.ofFailable(()->(BigDecimal) 
										ObjectUtils.defaultIfNull(                      
												param.getValue().getPrecos().stream()
												.filter(fatProdutoPrecoAdapter ->
												(fatProdutoPrecoAdapter.getListaId().equals(lista2.get().getId()) &&
												fatProdutoPrecoAdapter.getTabelaId().equals(tabela2Id)))
												.findFirst().orElse(new FatProdutoPrecoAdapter())
												.getPreco(),BigDecimal.ZERO))
												.orElse(BigDecimal.ZERO)));
                return simpleStringProperty;
                
			} else {
				
				// no second price list: fall back to the default list's second table
				Optional<com.zalralia.domain.empresa.FatListaPreco> lista1 = fatListaPrecoQueryService.findById(MainWindow.PARAMETERS.getFatListaPrecoPadrao());
				// If the default list is also absent, get() throws inside Try and the cell shows
				// zero.
				int tabela2Id = MainWindow.PARAMETERS.getFatTabelaVendaPadrao2(); 

				SimpleStringProperty simpleStringProperty = new SimpleStringProperty(
						MaskFieldUtil.getBigDecimalFormated(
								MainWindow.PARAMETERS.getFatMaskValor().split(";")[0],
								Try.ofFailable(()->(BigDecimal) 
										ObjectUtils.defaultIfNull(                      
												param.getValue().getPrecos().stream()
												.filter(fatProdutoPrecoAdapter ->
												(fatProdutoPrecoAdapter.getListaId().equals(lista1.get().getId()) &&
												fatProdutoPrecoAdapter.getTabelaId().equals(tabela2Id)))
												.findFirst().orElse(new FatProdutoPrecoAdapter())
												.getPreco(),BigDecimal.ZERO))
												.orElse(BigDecimal.ZERO)));
                return simpleStringProperty;
			}
			
			
		});
		
		
		// Row selection goes to the base class's shared listener.
		getTable().getSelectionModel().selectedItemProperty().addListener(tableRowSelectionChanged);
		// Lookup mode with 25 rows per page.
		setLookupController(true);
		setPageSize(25);

        
        // Every group and brand is loaded once at init; initialize() runs after setItems so it
        // works on the loaded list.
        fatGrupoProdutoComboBoxAutoComplete.setItems(FXCollections.observableArrayList(fatGrupoProdutoRepository.findAll()));
        fatGrupoProdutoComboBoxAutoComplete.initialize();
        fatMarcaComboBoxAutoComplete.setItems(FXCollections.observableArrayList(fatMarcaRepository.findAll()));
        fatMarcaComboBoxAutoComplete.initialize();

        // COMBO SELECTION		
        fatGrupoProdutoComboBoxAutoComplete.getSelectionModel().selectedItemProperty().addListener((observable, oldValue, newValue) -> {
            // Any change, clearing included, reloads the list with the current filters.
            this.actionRefreshList();
        });
        
        fatMarcaComboBoxAutoComplete.getSelectionModel().selectedItemProperty().addListener((observable, oldValue, newValue) -> {
            this.actionRefreshList();
        });

  
        // CLEAR BUTTON (CLEAR COMBOS)
        this.btnClear.addEventFilter(ActionEvent.ACTION, event -> {
        	// A filter runs before the button's own handlers, so the combos are queued for
        	// clearing before the base clear action runs.
        	this.actionLimparCombos();
        });
        
        
        this.chkPesquisaConteudo.selectedProperty().addListener((observable, oldValue, newValue) -> {
        	// Toggling the content option reruns the listing at once.
        	this.actionRefreshList();
        });
        
	}
	
	@Override
	public void selectTableRow(Object obj) {
		// Only records the chosen object; nothing here closes the lookup.
		setSelectedTableItem(obj);
	}
	
	@Override
	public void selectSearchPage(PageRequest pageRequest, String newValue) {
		 // Arguments go in this order: text, brand, group, a fixed FALSE flag, content option,
		 // page. Brand precedes group here, unlike in lista below.
		 Page<FatProduto> returnment = this.queryService.pesquisa(newValue,
				 this.fatMarcaComboBoxAutoComplete.getSelectionModel().getSelectedItem(),
				 this.fatGrupoProdutoComboBoxAutoComplete.getSelectionModel().getSelectedItem(), 
				  Boolean.FALSE,
				  this.chkPesquisaConteudo.isSelected(),
                pageRequest);
         refreshPageDetails(returnment);
	}
	
	@Override
	public void selectPage(PageRequest pageRequest) {
       // Used when there is no search text; takes group before brand and does not read the content
       // checkbox.
       Page<FatProduto> returnment = this.queryService.lista(Boolean.FALSE,
       		this.fatGrupoProdutoComboBoxAutoComplete.getSelectionModel().getSelectedItem(),
			this.fatMarcaComboBoxAutoComplete.getSelectionModel().getSelectedItem(),
            pageRequest);
		refreshPageDetails(returnment);
	}

	@Override
	public TableView<FatProduto> getTable() {
		// The base class uses this grid for selection and paging.
		return this.produtoTable;
	}

}
