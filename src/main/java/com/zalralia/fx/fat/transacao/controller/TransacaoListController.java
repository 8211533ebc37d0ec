/*
 * Shows a paged JavaFX table of FatTransacao records. load() builds the view from
 * transacaoList.fxml with this object as its controller, and init() then sets up the columns,
 * listeners and buttons. Both selectPage and selectSearchPage read the "desativados" check box to
 * choose whether deactivated records are included, and pass the resulting page to the inherited
 * refreshPageDetails. Committing an edit in the description column writes it straight to the
 * command service.
 */
package com.zalralia.fx.fat.transacao.controller;

import com.zalralia.domain.empresa.FatTransacao;
import com.zalralia.fx.AbstractController;
import com.zalralia.fx.fat.transacao.controller.action.ActionEditarTransacao;
import com.zalralia.fx.fat.transacao.controller.action.ActionTransacaoIdemFromList;
import com.zalralia.service.FatTransacaoCommandService;
import com.zalralia.service.FatTransacaoQueryService;

import java.io.IOException;

import javafx.beans.property.SimpleStringProperty;
import javafx.fxml.FXML;
import javafx.fxml.FXMLLoader;
import javafx.scene.Parent;
import javafx.scene.control.Button;
import javafx.scene.control.CheckBox;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableView;
import javafx.scene.control.cell.PropertyValueFactory;
import javafx.scene.control.cell.TextFieldTableCell;
import javafx.util.converter.DefaultStringConverter;

import javax.inject.Inject;

import lombok.Data;

import org.apache.commons.lang3.StringUtils;
import org.springframework.context.annotation.Lazy;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Sort;
import org.springframework.stereotype.Component;

@Component
@Lazy
@Data
public class TransacaoListController extends AbstractController {
	
	@Lazy
	@Inject
	private FatTransacaoQueryService queryService;
	
	@Lazy
	@Inject
	private FatTransacaoCommandService fatTransacaoCommandService;	
	
	@Lazy
	@Inject
	private TransacaoEditController fatTransacaoEditController;	

	@FXML
	TableView<FatTransacao> transacaoTable;

	@FXML
	TableColumn<FatTransacao, String> idColumn;
	@FXML
	TableColumn<FatTransacao, String> codigoColumn;
	@FXML
	TableColumn<FatTransacao, String> descricaoColumn;
	@FXML
	TableColumn<FatTransacao, String> classColumn;

	@FXML
	private CheckBox desativados;

	@FXML
	private Button btnInserir;
	
	@FXML
	private Button btnEditar;
	
	@FXML
	private Button btnIdem;

	@FXML
	private Button btnDeletar;

	@FXML
	private Button btnFechar;

	@Override
	public Parent load() {
		// Setting this object as controller lets the loader fill in the @FXML fields below. The
		// fxmlLoader field is inherited from AbstractController.
		fxmlLoader = new FXMLLoader(getClass().getResource("/fat/fxml/transacaoList.fxml"));
		fxmlLoader.setController(this);

		Parent load;
		try {
			load = fxmlLoader.load();
		} catch (IOException exception) {
			exception.printStackTrace();
			// The IOException is printed and then rethrown unchecked, so callers of load() don't
			// have to handle it.
			throw new RuntimeException(exception);
		}

		return load;
	}

	@Override
	protected void init() {
	        // String concatenation turns a null id into the text "null" instead of throwing.
	        idColumn
	        .setCellValueFactory(
	                cellData -> new SimpleStringProperty(cellData.getValue().getId()+""));

	        // Codes are zero-padded on the left to five characters, so 42 shows as "00042". Values
	        // already five or more characters long are left unchanged.
	        codigoColumn
	        .setCellValueFactory(
	                cellData -> new SimpleStringProperty(StringUtils.leftPad(cellData.getValue().getCodigo()+""
	                		, 5, "0")));

	        descricaoColumn
	        .setCellValueFactory(new PropertyValueFactory<>("descricao"));
	        descricaoColumn.setCellFactory(TextFieldTableCell.forTableColumn());
			// an edited description is saved immediately
			descricaoColumn.setOnEditCommit(edit->{
				edit.getRowValue().setDescricao( edit.getNewValue());
				// The saved entity's id is copied back to the row, so a row saved for the first
				// time keeps its new id for later edits.
				edit.getRowValue().setId( fatTransacaoCommandService.saveOrUpdate(edit.getRowValue()).getId() );
			});


	        classColumn
	        .setCellValueFactory(new PropertyValueFactory<>("financClassificacaoG"));
	        classColumn.setCellFactory(TextFieldTableCell.forTableColumn(new DefaultStringConverter()));


	        
			// Both queries depend on the check box, so changing it reloads the list with the new
			// filter.
			desativados.selectedProperty().addListener((observable, oldValue, newValue) -> {
				actionRefreshList();
			});		

			// The listener tableRowSelectionChanged comes from AbstractController.
			this.getTable().getSelectionModel().selectedItemProperty().addListener(tableRowSelectionChanged);
			
			// Each action gets this controller so it can reach the table and services.
			btnEditar.setOnAction(new ActionEditarTransacao(this));
			btnIdem.setOnAction(new ActionTransacaoIdemFromList(this));
	      
	}

	@Override
	public void actionSave() {
	}

	@Override
	public void selectSearchPage(PageRequest pageRequest, String search) {

		// Only the requested page number is kept. The size is fixed at 25 and the order at
		// descricao ascending, so page 2 shows rows 50–74.
		PageRequest pageRequest_ = PageRequest.of(pageRequest.getPageNumber(), 25, Sort.Direction.ASC, "descricao");
		Page<FatTransacao> returnment = queryService.pesquisa(search, desativados.isSelected(), pageRequest_);

		refreshPageDetails(returnment);

	}

	@Override
	public void actionInsert() {
	}

	@Override
	public void selectPage(PageRequest pageRequest) {
		// Uses the same page size and order as the search, but with no search text.
		PageRequest pageRequest_ = PageRequest.of(pageRequest.getPageNumber(), 25, Sort.Direction.ASC, "descricao");
		Page<FatTransacao> returnment = queryService.lista( desativados.isSelected(), pageRequest_);

		refreshPageDetails(returnment);
		
	}

	@Override
	public TableView<FatTransacao> getTable() {
		return transacaoTable;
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

}
