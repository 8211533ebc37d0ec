/*
 * Drives a popup lookup for FinancCc accounts that is tied to an external code field, an optional
 * label and an owner window. initializeLookup stores those targets, loads financCCLookup.fxml and
 * registers two methods reflectively with the superclass: reloadDetails(FinancCc) to receive a
 * pick and actionLookup to open the modal. A pick is stored in contaSelected, whose listener
 * writes the id into the code field and the description into the label, then refreshes the list.
 * Paging queries override the caller's size and always sort ascending by codigo then descricao.
 */
package com.zalralia.fx.fat.lookup.controller;

import static org.springframework.beans.factory.config.ConfigurableBeanFactory.SCOPE_PROTOTYPE;

import com.zalralia.domain.empresa.CadCadastro;
import com.zalralia.domain.empresa.FinancCc;
import com.zalralia.fx.AbstractLookupController;
import com.zalralia.service.FinancCcCommandService;
import com.zalralia.service.FinancCcQueryService;

import java.io.IOException;
import java.util.UUID;

import javafx.beans.property.SimpleObjectProperty;
import javafx.fxml.FXML;
import javafx.fxml.FXMLLoader;
import javafx.scene.Parent;
import javafx.scene.control.Button;
import javafx.scene.control.CheckBox;
import javafx.scene.control.Label;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableView;
import javafx.scene.control.TextField;
import javafx.scene.control.cell.PropertyValueFactory;
import javafx.scene.control.cell.TextFieldTableCell;
import javafx.stage.Window;
import javafx.util.converter.IntegerStringConverter;

import javax.validation.constraints.NotNull;

import jfxtras.labs.scene.control.BeanPathAdapter;

import lombok.Data;
import lombok.EqualsAndHashCode;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.context.annotation.Scope;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Sort;
import org.springframework.stereotype.Component;

@Data
@EqualsAndHashCode(callSuper = true, of = "uuid")
@Component
@Lazy
@Scope(SCOPE_PROTOTYPE)
public class FinancCCLookupController extends AbstractLookupController
{
	
	/**
	 * Each prototype instance gets its own random uuid, and equals/hashCode use only it plus the
	 * superclass's result. Two lookups with identical state therefore still compare unequal.
	 */
	public String uuid = UUID.randomUUID().toString();

	

	@Lazy
	@Autowired
	private FinancCcQueryService queryService;

	@Lazy
	@Autowired
	private FinancCcCommandService commandService;

	@FXML
	Button btnInserir;
	@FXML
	Button btnDelete;

	@FXML
	TableView<FinancCc> financCCTable;
	@FXML
	TableColumn<FinancCc, Integer> codigoColumn;
	@FXML
	TableColumn<FinancCc, String> descricaoColumn;

	@FXML
	TextField codigo;
	@FXML
	TextField descricao;
	@FXML
	CheckBox desativados;

	CadCadastro cadCadastroBean = new CadCadastro();
	BeanPathAdapter<CadCadastro> cadastroBeanPathAdapterPA;

	/**
	 * This holds the account currently chosen for the bound field, and changes to it are what
	 * update the field and the label.
	 */
	private SimpleObjectProperty<FinancCc> contaSelected = new SimpleObjectProperty<FinancCc>();

	private TextField code;
	private Label label;
	private Label button;
	private Window parent;
	
	 @FXML
	   public void actionLookup() {
		   System.out.println("FinancCCLookupController:actionLookup");
	      // The root shown is the node built by the most recent load(), so initializeLookup must
	      // have run first; the stored parent window is passed along with the title.
	      showModal(this.getFxmlLoader().getRoot(), "Pesquisar Conta", parent);
	   }
	

	@Override
	public Parent load() {
		fxmlLoader = new FXMLLoader(getClass().getResource("/fat/fxml/financCCLookup.fxml"));
		fxmlLoader.setController(this);
		try {
			return fxmlLoader.load();
		} catch (IOException exception) {
			exception.printStackTrace();
			throw new RuntimeException(exception);
		}
	}


	@Override
	public void deleteSelectedItem(Object selectedItem) {
		
	}
	  @Override
	   public void actionSelectedTabEdit() {
	   	// Selecting the edit tab only raises the inherited edited flag.
	   	this.edited=true;
	   }


	@Override
	public void actionSelectedTabList() {
		
	}


	@Override
	public void init() {

	this.codigoColumn.setCellValueFactory(new PropertyValueFactory<FinancCc, Integer>("id"));
	// The id is shown through an IntegerStringConverter text cell, so the column keeps its Integer
	// type while it displays text.
	this.codigoColumn.setCellFactory(TextFieldTableCell.<FinancCc, Integer>forTableColumn(new IntegerStringConverter()));
	
	this.descricaoColumn.setCellValueFactory(new PropertyValueFactory<FinancCc, String>("descricao"));
	this.descricaoColumn.setCellFactory(TextFieldTableCell.<FinancCc>forTableColumn());

	getTable().getSelectionModel().selectedItemProperty().addListener(tableRowSelectionChanged);

	setLookupController(true);

	}

	@Override
	public void actionSave() {
		
	}
		
	

	private void setUpTextFieldsMasks() {

	}

	private void setUpTextFieldBindings() {
		this.cadastroBeanPathAdapterPA = new BeanPathAdapter<CadCadastro>(this.getCadCadastroBean());
	}


	@Override
	public void selectTableRow(Object obj) {
		this.setSelectedTableItem(obj);
	}

	@Override
	public void selectSearchPage(PageRequest pageRequest, String search) {
		// Only the page number is kept from the request. For example, page 3 with size 10 becomes
		// page 3 with size 25, sorted ascending by codigo and then descricao.
		PageRequest sortedPageRequest = PageRequest.of(
				  pageRequest.getPageNumber(),
				  25,
				  Sort.Direction.ASC,
				  "codigo", "descricao");
		Page<FinancCc> returnment = this.queryService.pesquisa(search, sortedPageRequest);
		refreshPageDetails(returnment);
	}


	@Override
	public void actionInsert() {
		
	}
	


	@Override
	public void selectPage(PageRequest pageRequest) {
		// This mirrors selectSearchPage, but unfiltered listing uses 50 rows per page instead of
		// 25.
		PageRequest sortedPageRequest = PageRequest.of(
				  pageRequest.getPageNumber(),
				  50,
				  Sort.Direction.ASC,
				  "codigo", "descricao");
    Page<FinancCc> returnment = this.queryService.lista(sortedPageRequest);
    refreshPageDetails(returnment);
	}

	@Override
	public TableView<FinancCc> getTable() {
		return this.financCCTable;
	}

	/**
	 * The code field is required because reloadDetails always writes to it. The label may be null,
	 * because every write to it is guarded.
	 */
	public void initializeLookup(@NotNull TextField code, Label label, Button button, Window parent) {
	    this.code = code;
	    this.label = label;
	    this.parent = parent;
	    // load() runs before registration so that the FXML nodes and the loader root exist when
	    // the lookup is wired to the field and the button.
	    load();
	    
	    try {
			// getMethod finds public methods only; the FinancCc.class argument selects the public
			// one-argument reloadDetails and not the private no-argument one. If a lookup fails,
			// the stack trace is printed and setup goes on without registering.
			super.registerLookup(
					this,
					this.getClass().getMethod("reloadDetails", FinancCc.class),
			        this.getClass().getMethod("actionLookup"),
			        code, button);
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		}

	  contaSelected.addListener((observable, oldValue, newValue) -> reloadDetails());

	}

	private void reloadDetails() {
	    // A null selection clears the code field and shows a fixed placeholder in the label.
	    if (contaSelected.get() != null) {
	      this.code.setText(contaSelected.get().getId()+"");
	      if (label != null) label.setText(contaSelected.get().getDescricao());
	    } else {
	      this.code.setText("");
	      if (label != null) label.setText("CONTA NÃO SELECIONADA");
	    }
	    // This runs in both branches, so clearing the selection also refreshes the list.
	    actionRefreshList();
	  }

	  public void reloadDetails(FinancCc lookupSelected) {
		  // Setting the same instance again fires no change, so reloadDetails does not run a
		  // second time.
		  this.getContaSelected().setValue(lookupSelected);
		  }
	  

}
