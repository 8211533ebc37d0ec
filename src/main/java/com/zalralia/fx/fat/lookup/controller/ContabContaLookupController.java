/*
 * Drives a JavaFX lookup for ContabConta records, scoped so each injection gets its own instance.
 * initializeLookup binds a caller's code field and label, loads the FXML with this instance as
 * controller, and registers reflective callbacks with the inherited lookup support. Choosing a
 * record sets contaSelected, whose listener writes the record into the bound controls and
 * refreshes the list. Paging and search go through queryService with a fixed page size of 25,
 * sorted ascending by classificacao, and the results reach the table through refreshPageDetails.
 * load must run before actionLookup, because the modal shows the loader's root.
 */
package com.zalralia.fx.fat.lookup.controller;

import static org.springframework.beans.factory.config.ConfigurableBeanFactory.SCOPE_PROTOTYPE;

import com.jasongoodwin.monads.Try;
import com.zalralia.domain.empresa.ContabConta;
import com.zalralia.fx.AbstractLookupController;
import com.zalralia.service.ContabContaQueryService;

import java.io.IOException;
import java.util.UUID;

import javafx.beans.property.SimpleObjectProperty;
import javafx.beans.property.SimpleStringProperty;
import javafx.beans.value.ChangeListener;
import javafx.fxml.FXML;
import javafx.fxml.FXMLLoader;
import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableView;
import javafx.scene.control.TextField;
import javafx.stage.Window;

import javax.inject.Inject;
import javax.validation.constraints.NotNull;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

import org.apache.commons.lang3.StringUtils;
import org.springframework.context.annotation.Lazy;
import org.springframework.context.annotation.Scope;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Pageable;
import org.springframework.data.domain.Sort;
import org.springframework.stereotype.Component;

/**
 * Prototype scope gives each injection point its own controller, so every lookup widget keeps a
 * separate selection, separate bound controls and a separately loaded view.
 */
@Component
@Lazy
@Scope(SCOPE_PROTOTYPE)
@ToString
@Data

@EqualsAndHashCode(callSuper=false)
public class ContabContaLookupController extends AbstractLookupController {
	
	/**
	 * Random for each instance, and Lombok's equals and hashCode cover all fields here, so two
	 * instances practically never compare equal.
	 */
	private String uuid = UUID.randomUUID().toString();
	
	@Lazy
	@Inject
	private ContabContaQueryService queryService;
	
    @FXML
    private TableView<ContabConta> dataTable;

    @FXML
    private TableColumn<ContabConta, String> descricaoColumn;

    @FXML
    TableColumn<ContabConta, String> idColumn;

    @FXML
    private TableColumn<ContabConta, String> codigoColumn;

    @FXML
    private TableColumn<ContabConta, String> classificacaoColumn;
	
	/**
	 * Holds the current selection; the listener added in initializeLookup pushes each change to
	 * the bound text field and label.
	 */
	private SimpleObjectProperty<ContabConta> contaSelected = new SimpleObjectProperty<>();
	private TextField code;
	private Label label;
	private Label button;
	private Window parent;
	
	@FXML
	public void actionLookup() {
		System.out.println("actionLookup");
		// Shows the root built by load() as a modal over parent, and that root is null if load()
		// has not run. initializeLookup finds this method by name through reflection, so it must
		// stay public and keep this signature.
		showModal(getFxmlLoader().getRoot(), "Pesquisar Conta Contábil", parent);
	}
	
	@Override
	public javafx.scene.Parent load() {
		// Sets this instance as controller so the FXML's fx:id elements fill the @FXML fields; a
		// missing resource or bad markup surfaces as a RuntimeException that wraps the
		// IOException.
		this.fxmlLoader = new FXMLLoader(
				this.getClass().getResource("/contab/fxml/lookupContabConta.fxml"));
		this.fxmlLoader.setController(this);
		try {
			return this.fxmlLoader.load();
		} catch (IOException e) {
			e.printStackTrace();
			throw new RuntimeException(e);
		}
	}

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

	@Override
	public void init() {
		// Ids are zero-padded to seven characters, so 42 shows as 0000042. If reading the id
		// throws, Try yields an empty string, shown as 0000000, and values longer than seven
		// characters are left whole.
		this.idColumn
        .setCellValueFactory(
                (TableColumn.CellDataFeatures<ContabConta, String> param) -> new SimpleStringProperty(
                			StringUtils.leftPad(
                					Try.ofFailable(()->param.getValue().getId()+"").orElse(""), 7, "0")
                			)
                		
        );

		this.codigoColumn
        .setCellValueFactory(
                (TableColumn.CellDataFeatures<ContabConta, String> param) -> new SimpleStringProperty(
                		StringUtils.leftPad(
    					Try.ofFailable(()->param.getValue().getCodigo()+"").orElse(""), 7, "0")
        					));

		this.classificacaoColumn
        .setCellValueFactory(
                (TableColumn.CellDataFeatures<ContabConta, String> param) -> new SimpleStringProperty(
                		param.getValue().getClassificacao()));
		
		this.descricaoColumn
		.setCellValueFactory(
				(TableColumn.CellDataFeatures<ContabConta, String> param) -> new SimpleStringProperty(
						param.getValue().getDescricaoIndentado()));
		
		this.getTable().getSelectionModel().selectedItemProperty().addListener(tableRowSelectionChanged);
		
		setLookupController(true);
		setPageSize(25);
	}
	
	/**
	 * inicializa o lookup
	 * na implementação deverá ser feito:
	 * this.fxmlLoader controller  = this
	 * @param code
	 * @param label
	 * @param button
	 * @param parent
	 */
	public void initializeLookup(@NotNull TextField code,
			@NotNull Label label, Button button,
			Window parent) {
		this.code = code;
		this.label = label;
		this.parent = parent;
		// Loading first fills the FXML fields and the loader root, so both exist before the lookup
		// is registered and before actionLookup can show the root.
		load();
		try {
			// getMethod finds only public methods, so renaming or hiding
			// reloadDetails(ContabConta) or actionLookup throws NoSuchMethodException. That
			// exception is only printed, and the lookup stays unregistered.
			super.registerLookup(this, 
					this.getClass().getMethod("reloadDetails", ContabConta.class), 
					this.getClass().getMethod("actionLookup"), 
					code, button);
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		}
		
		// The listener fires only when the new value differs from the old one by equals, so
		// setting the same record again does not reload.
		contaSelected
		.addListener((ChangeListener<Object>) (observable, oldValue, newValue) -> reloadDetails());
	}
	
	/**
	 * With no selection the field is cleared and the label shows a placeholder. For a record with
	 * codigo 15, classificacao 1.1 and descricao Caixa, the field gets 15 and the label gets 1.1 -
	 * Caixa.
	 */
	private void reloadDetails() {
		if (contaSelected.get()!=null) {
			code.setText(contaSelected.get().getCodigo()+"");
			label.setText(contaSelected.get().getClassificacao() + " - " + contaSelected.get().getDescricao());
		} else {
			code.setText("");
			label.setText("GRUPO CONTAS NÃO SELECIONADO");
		}
		actionRefreshList();
	}
	
	/**
	 * função que será aplicada pela aplicação
	 * @param lookupSelected
	 */
	@SuppressWarnings("unchecked")
	public void reloadDetails(ContabConta lookupSelected) {
		// Entry point invoked through reflection; setting the property triggers the listener and
		// so reloadDetails().
		getContaSelected().setValue(lookupSelected);
	}

	@Override
	public void selectTableRow(Object obj) {
		setSelectedTableItem(obj);
	}

	@Override
	public void selectSearchPage(PageRequest pageRequest, String search) {
		// Only the page number of the incoming request is kept, while the size is forced to 25 and
		// the order to classificacao ascending, so page 2 always covers records 50 to 74.
		PageRequest pageRequest1 = PageRequest.of(pageRequest.getPageNumber(), 25, Sort.Direction.ASC,
                "classificacao");
		Page<ContabConta> returnment = getQueryService().pesquisa(search, pageRequest1);
		refreshPageDetails(returnment);
		
	}

	@Override
	public void selectPage(PageRequest pageRequest) {
		PageRequest pageRequest1 = PageRequest.of(pageRequest.getPageNumber(), 25, Sort.Direction.ASC,
                "classificacao");
		// Pages the same way as selectSearchPage but without a search text.
		Page<ContabConta> returnment = getQueryService().lista((Pageable) pageRequest1);
		refreshPageDetails(returnment);
	}

	@Override
	public TableView<ContabConta> getTable() {
		return this.dataTable;
	}

}
