/*
 * Edits one FatTransacao record in a JavaFX form. load() builds the view from an FXML file with
 * this object as controller, and init() wires the fields, table columns, buttons and tab
 * listeners. The text fields, combo box and check box are bound both ways to the current
 * FatTransacao through a BeanPathAdapter, so loadFatTransacao changes the record on screen by
 * swapping that adapter's bean. The directive table is filled by loadDiretivas from the query
 * service. The property table shows the FatTransacaoDr rows passed to reloadPropItens, which
 * builds a filtered, sorted view driven by filterField, and each edited property value is saved at
 * once through the command service.
 */
package com.zalralia.fx.fat.transacao.controller;

import com.jasongoodwin.monads.Try;
import com.zalralia.controls.ComboBoxAutoComplete;
import com.zalralia.def.TipoTransacao;
import com.zalralia.domain.empresa.FatTransacao;
import com.zalralia.domain.empresa.FatTransacaoD;
import com.zalralia.domain.empresa.FatTransacaoDr;
import com.zalralia.fat.nfe.Utils;
import com.zalralia.fx.AbstractController;
import com.zalralia.fx.fat.transacao.controller.action.ActionAbrirPropriedadesDiretiva;
import com.zalralia.fx.fat.transacao.controller.action.ActionDeleteDiretiva;
import com.zalralia.fx.fat.transacao.controller.action.ActionDeleteDiretivaRegra;
import com.zalralia.fx.fat.transacao.controller.action.ActionFechar;
import com.zalralia.fx.fat.transacao.controller.action.ActionInserirDiretiva;
import com.zalralia.fx.fat.transacao.controller.action.ActionInserirPropriedadesDiretiva;
import com.zalralia.fx.fat.transacao.controller.action.ActionSalvarTransacao;
import com.zalralia.fx.fat.transacao.controller.action.ActionTransacaoIdemFromEdit;
import com.zalralia.main.mainwindow.MainWindow;
import com.zalralia.service.FatTransacaoCommandService;
import com.zalralia.service.FatTransacaoQueryService;
import com.zalralia.service.padrao.DiretivaQueryService;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

import javafx.beans.property.ReadOnlyObjectWrapper;
import javafx.beans.value.ChangeListener;
import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.collections.transformation.FilteredList;
import javafx.collections.transformation.SortedList;
import javafx.fxml.FXML;
import javafx.fxml.FXMLLoader;
import javafx.scene.Parent;
import javafx.scene.control.Button;
import javafx.scene.control.CheckBox;
import javafx.scene.control.Tab;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableView;
import javafx.scene.control.TextField;

import javax.inject.Inject;

import jfxtras.labs.scene.control.BeanPathAdapter;

import lombok.Data;

import org.apache.commons.lang3.StringUtils;
import org.controlsfx.validation.ValidationSupport;
import org.reactfx.inhibeans.property.SimpleStringProperty;
import org.springframework.context.annotation.Lazy;
import org.springframework.data.domain.PageRequest;
import org.springframework.stereotype.Component;

@Data
@Lazy
@Component
public class TransacaoEditController extends AbstractController {

  @FXML private Button btnFechar;
  @FXML private TextField id;
  @FXML private TextField codigo;
  @FXML private TextField descricao;
  @FXML private ComboBoxAutoComplete<String> financClassificacaoG;
  @FXML private CheckBox desativado;
  
	@FXML
  private TableView<FatTransacaoD> tableDiretivas;
  @FXML
  private TableColumn<FatTransacaoD, Integer> diretivaIndexColumn;
  @FXML
  private TableColumn<FatTransacaoD, String> diretivaIdColumn;
  @FXML
  private TableColumn<FatTransacaoD, String> diretivaColumn;
  @FXML
  private TableColumn<FatTransacaoD, String> anexoObsColumn;
	@FXML
  private TableView<FatTransacaoDr> propTable;
  @FXML
  private TableColumn<FatTransacaoDr, String> propColumnCodigo;
  @FXML
  private TableColumn<FatTransacaoDr, String> propColumnDesc;
  @FXML
  private TableColumn<FatTransacaoDr, String> propColumnValor;
  @FXML
  private Tab propTab;
  @FXML
  private Tab propTabList;
  /**
   * The unfiltered rows behind propTable; reloadPropItens replaces this list on every call instead
   * of changing its contents.
   */
  private ObservableList<FatTransacaoDr> masterData = FXCollections.observableArrayList();
  /**
   * The listener currently attached to filterField, kept so the next reload can detach it before
   * attaching one tied to the new FilteredList.
   */
  private ChangeListener<String> filterListener;

	@FXML
  private Button btnInsertDiretiva;
	@FXML
  private Button btnDeleteDiretiva;
	@FXML
  private Button btnInsertProp;
	@FXML
  private Button btnDeleteProp;
	@FXML
  private Button btnAbrirProp;

  @FXML
  private TextField filterField;
	
	
	@Lazy @Inject private FatTransacaoQueryService queryService;
  @Lazy @Inject private FatTransacaoCommandService commandService;
  @Lazy @Inject private DiretivaQueryService diretivaQueryService;
	
	/**
	 * The transaction being edited; loadFatTransacao replaces it, and the property edit-commit
	 * handler passes it to saveDiretivaRegra.
	 */
	FatTransacao fatTransacaoBean = new FatTransacao();
  BeanPathAdapter<FatTransacao> fatTransacaoBeanPathAdapterPA;
  ValidationSupport validationSupport = new ValidationSupport();
    
  @Override
	public Parent load() {
		fxmlLoader = new FXMLLoader(
				getClass().getResource("/fat/fxml/transacaoEdit.fxml"));
		// The controller must be set before load() so the FXML loader injects the @FXML fields
		// into this instance.
		fxmlLoader.setController(this);
		try {
			Parent parent = fxmlLoader.load();
			return parent;
		} catch (IOException exception) {
			exception.printStackTrace();
			// The IOException is printed and then rethrown unchecked, so a caller of load() sees
			// the failure without declaring it.
			throw new RuntimeException(exception);
		}
	}

	@Override
	public void deleteSelectedItem(Object selectedItem) {
		
	}

	@Override
	public void selectTableRow(Object item) {
		
	}

	@Override
	public void actionSelectedTabEdit() {
		
	}

	@Override
	public void actionSelectedTabList() {
		
	}

	@Override
	public TableView getTable() {
		// Any caller of getTable receives the property table with FatTransacaoDr rows, not the
		// directive table.
		return getPropTable();
	}
	
	private void setUpTextFieldsMasks() {
	    boolean disable = !MainWindow.USUARIO.isSuperUsuario();
	}

  
	@Override
	protected void init() {
	    // The combo box gets the description of every TipoTransacao constant in declaration order,
	    // so the financClassificacaoG value bound below is one of these strings.
	    Utils.loadComboBox(financClassificacaoG, 
                         Arrays.asList(TipoTransacao.values())
                         .stream()
                         .map(TipoTransacao::getDescricao)
                         .collect(Collectors.toList()), null);
	    // Bindings come first so the adapter exists before listeners or loadFatTransacao call
	    // setBean or getBean on it.
	    setUpTextFieldBindings();
	    setUpTextFieldsMasks();
  	    btnSave.setOnAction(new ActionSalvarTransacao(this));
  	    btnIdem.setOnAction(new ActionTransacaoIdemFromEdit(this));
  	    btnFechar.setOnAction(new ActionFechar(this));
			
  	    btnInsertDiretiva.setOnAction(new ActionInserirDiretiva(this));
	    btnDeleteDiretiva.setOnAction(new ActionDeleteDiretiva(this));

        // The number comes from the row's position in the items list, so the third row shows 3;
        // sorting by this column would have no meaning.
        diretivaIndexColumn.setSortable(false);
        // 1-based row number of the directive in the table
        diretivaIndexColumn.setCellValueFactory(column ->
            new ReadOnlyObjectWrapper(tableDiretivas.getItems().indexOf(column.getValue())+1));
        diretivaColumn.setCellValueFactory(c -> new SimpleStringProperty(c.getValue().getFatDiretiva().getDescricao()));
        // Concatenating with "" turns the id into text; a null id would show as "null".
        diretivaIdColumn.setCellValueFactory(c -> new SimpleStringProperty(c.getValue().getFatDiretiva().getId()+""));

		// The code cell reads the id nested inside the id of the row's FatDiretivaRegra.
		propColumnCodigo.setCellValueFactory(c -> new SimpleStringProperty(c.getValue().getFatDiretivaRegra().getId().getId()+""));
		propColumnDesc.setCellValueFactory(c -> new SimpleStringProperty(c.getValue().getFatDiretivaRegra().getDescricao()));
		propColumnValor.setCellValueFactory(c -> new SimpleStringProperty(c.getValue().getDiretivaRegraPropriedade()));

		//Set cell factory to use EditingCellTransacaoDr
        propColumnValor.setCellFactory(param -> new EditingCellTransacaoDr());
        
        //Commit the new cell value, after user changes it
        propColumnValor.setOnEditCommit(edit -> {
        	// The new text is written into the row object and saved at once with the current
        	// fatTransacaoBean, so property values need no separate save step.
        	edit.getRowValue().setDiretivaRegraPropriedade(edit.getNewValue()); 
        	commandService.saveDiretivaRegra(fatTransacaoBean, edit.getRowValue());
        });
        
	    btnAbrirProp.setOnAction(new ActionAbrirPropriedadesDiretiva(this));
	    btnInsertProp.setOnAction(new ActionInserirPropriedadesDiretiva(this));
	    btnDeleteProp.setOnAction(new ActionDeleteDiretivaRegra(this));
	    deleteMenuItem.setOnAction(new ActionDeleteDiretivaRegra(this));
	    
	    // Optional.ofNullable treats a null selection flag as false. Selecting the list tab resets
	    // the properties tab title and empties the property table.
	    propTabList.selectedProperty().addListener((observable, oldValue, newValue) -> {
			propTab.setText("Propriedades");
			if (Optional.ofNullable(newValue).orElse(false)) {
				this.reloadPropItens(Arrays.asList(new FatTransacaoDr[]{}));
			}
	    });

	    // Selecting the properties tab fires btnAbrirProp, so ActionAbrirPropriedadesDiretiva runs
	    // as if the button were clicked.
	    propTab.selectedProperty().addListener((observable, oldValue, newValue) -> {
			propTab.setText("Propriedades");
			if (Optional.ofNullable(newValue).orElse(false)) {
				btnAbrirProp.fire();
			}
	    });
	    
	    // Besides the two-way binding, every description change is written straight to the
	    // adapter's current bean.
	    descricao.textProperty()
	    .addListener((observable, oldValue, newValue) -> getFatTransacaoBeanPathAdapterPA().getBean().setDescricao(newValue));

	    btnSave.setDisable(false);

  }

  public void reloadPropItens(List<FatTransacaoDr> list) {
	  // Each reload gets a fresh backing list and filter chain; earlier FilteredList instances
	  // keep their old lists.
	  this.masterData = FXCollections.observableArrayList(list);

	  // Wrap the ObservableList in a FilteredList (initially display all data)
      FilteredList<FatTransacaoDr> filteredData = new FilteredList<>(this.masterData, p -> true);
      
      // Set the filter Predicate whenever the filter changes.
      if (filterListener != null) {
          // Without this removal each reload would add another listener, and typing would keep
          // filtering views that the table no longer shows.
          filterField.textProperty().removeListener(filterListener);
      }
      filterListener = (observable, oldValue, newValue) -> {
          filteredData.setPredicate(item -> {
              // If filter text is empty, display all items.
              if (newValue == null || newValue.isEmpty()) {
                  return true;
              }
              
              // Compare the rule description and the rule id with the filter text.
              String lowerCaseFilter = newValue.toLowerCase();
              // Reading the description is wrapped in Try, so a row whose rule lookup throws is
              // matched against an empty string.
              String relevant = Try.ofFailable(() -> item.getFatDiretivaRegra().getDescricao()).orElse("");

              if (relevant.toLowerCase().contains(lowerCaseFilter)) {
                  return true; // Filter matches description.
              } else if (StringUtils.isNumeric(lowerCaseFilter) && 
            		  Try.ofFailable(() -> Integer.valueOf(lowerCaseFilter)).orElse(-1).equals(Try.ofFailable(() -> item.getId().getDiretivaRegraId()).orElse(-1))) {
            	  return true;
              }
              return false; // Does not match.
          });
      };
      filterField.textProperty().addListener(filterListener);
            
      // Wrap the FilteredList in a SortedList. 
      SortedList<FatTransacaoDr> sortedData = new SortedList<>(filteredData);
      
      // Bind the SortedList comparator to the TableView comparator.
      // 	Otherwise, sorting the TableView would have no effect
      sortedData.comparatorProperty().bind(propTable.comparatorProperty());
      
      // Add sorted (and filtered) data to the table.
      propTable.setItems(sortedData);
  }

	@Override
	public void actionSave() {
		

	}

	@Override
	public void selectPage(PageRequest pageRequest) {
		
	}

	@Override
	public void selectSearchPage(PageRequest pageRequest, String text) {
		
	}

	@Override
	public void actionInsert() {
		
	}

	private void setUpTextFieldBindings() {

        // The adapter first wraps the empty initial bean; later loads swap the bean with setBean
        // while these bindings stay in place.
        setFatTransacaoBeanPathAdapterPA(new BeanPathAdapter<FatTransacao>(getFatTransacaoBean()));

        getFatTransacaoBeanPathAdapterPA().bindBidirectional("id", id.textProperty());
        getFatTransacaoBeanPathAdapterPA().bindBidirectional("codigo", codigo.textProperty());
        getFatTransacaoBeanPathAdapterPA().bindBidirectional("descricao", descricao.textProperty());
        // The combo box value is bound with an explicit String type.
        getFatTransacaoBeanPathAdapterPA().bindBidirectional("financClassificacaoG", financClassificacaoG.valueProperty(), String.class);
        
        getFatTransacaoBeanPathAdapterPA().bindBidirectional("desativado", this.getDesativado().selectedProperty());
        
  }

    public void loadFatTransacao(Integer codigo) {
        // findByCodigo returns an Optional; an absent result clears the form through the other
        // overload.
        loadFatTransacao(queryService.findByCodigo(codigo));
    }
    
    
    public void loadFatTransacao(Optional<FatTransacao> fatTransacao) {
    
        if(fatTransacao.isPresent()) {
            // The adapter and fatTransacaoBean point to the same loaded object, so form edits and
            // property saves both act on it.
            fatTransacaoBeanPathAdapterPA.setBean(fatTransacao.get());
            fatTransacaoBean = fatTransacao.get();
            this.loadDiretivas(fatTransacao);
            // Properties are emptied and the first tab of the tab pane holding propTab is
            // selected, so properties must be reopened for the new record.
            this.reloadPropItens(Arrays.asList(new FatTransacaoDr[]{}));
            this.propTab.getTabPane().getSelectionModel().select(0);
        } else {
            // With no record the adapter gets a null bean and the property table is emptied; the
            // directive table is not reloaded here.
            fatTransacaoBeanPathAdapterPA.setBean(null);
            this.reloadPropItens(Arrays.asList(new FatTransacaoDr[]{}));
            
        }        
    }

    public void loadDiretivas(Optional<FatTransacao> fatTransacao) {
    	// The branch id falls back to 1 when reading it throws, but fatTransacao.get() for the
    	// code is outside Try, so the Optional must be present or NoSuchElementException is
    	// thrown.
    	this.tableDiretivas.setItems(FXCollections.observableArrayList(queryService.getDiretivas(
    			Try.ofFailable(()-> fatTransacao.get().getFilial().getId()).orElse(1),
    			fatTransacao.get().getCodigo())));
    }

}
