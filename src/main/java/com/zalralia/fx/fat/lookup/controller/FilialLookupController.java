/*
 * Backs a paged lookup table of CadFilial rows. load() builds the view from the shared
 * lookupDefault.fxml with this instance as its controller, and init() then wires the two columns,
 * the row-selection listener and the page size. selectPage and selectSearchPage fetch a page from
 * FilialQueryService, either all rows or rows filtered by the search text, and hand it to
 * refreshPageDetails. The @FXML fields are filled only when load() runs, so init() needs load() to
 * have been called first.
 */
package com.zalralia.fx.fat.lookup.controller;

import com.zalralia.domain.empresa.CadFilial;
import com.zalralia.fx.AbstractController;
import com.zalralia.service.padrao.FilialQueryService;

import java.io.IOException;

import javafx.beans.property.SimpleStringProperty;
import javafx.fxml.FXML;
import javafx.fxml.FXMLLoader;
import javafx.scene.Parent;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableView;
import javafx.scene.control.cell.PropertyValueFactory;

import javax.inject.Inject;

import lombok.Data;

import org.springframework.context.annotation.Lazy;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageRequest;
import org.springframework.stereotype.Component;

@Data
@Component
@Lazy
public class FilialLookupController extends AbstractController  {

	@Lazy
	@Inject
	private FilialQueryService queryService;

	@FXML
	private TableView<CadFilial> dataTable;
	@FXML
	private TableColumn<CadFilial, String> descricaoColumn;

	@FXML
	private TableColumn<CadFilial, String> codigoColumn;

	
	@Override
	public Parent load() {
	    // A new FXMLLoader is created on each call and replaces the inherited fxmlLoader field.
	    // setController must come before load() so that the fx:id elements are injected into the
	    // @FXML fields of this instance.
	    fxmlLoader =new FXMLLoader(getClass().getResource("/fat/fxml/lookupDefault.fxml"));
        fxmlLoader.setController(this);
        try {
            return fxmlLoader.load();
        } catch(IOException exception) {
        	exception.printStackTrace();
            // The IOException is printed and rethrown as an unchecked exception, so a missing or
            // broken FXML resource fails the caller instead of yielding a null root.
            throw new RuntimeException(exception);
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
      ///ATUALIZACAO AO SELECIONAR LINHA DA TABELA
		 this.getCodigoColumn().setCellValueFactory( param -> {
             return new SimpleStringProperty(param.getValue().getId()+"");
         });

		// PropertyValueFactory finds the value by reflection on the name razaosocial, so renaming
		// that CadFilial accessor breaks this column without any compile error.
		getDescricaoColumn().setCellValueFactory(
                 new PropertyValueFactory<>("razaosocial"));
		   getTable().getSelectionModel().
			selectedItemProperty().addListener(tableRowSelectionChanged);
			
           setLookupController(true);
           //Render number of results per page
           setPageSize(25);
           
	}

	@Override
	public void selectTableRow(Object obj) {
		this.setSelectedTableItem(obj);
	}


	@Override
	public void selectSearchPage(PageRequest pageRequest, String search) {
		// The PageRequest is passed through unchanged, so the page number, size and sort all come
		// from the caller.
		Page<CadFilial> returnment = this.queryService.pesquisa(search, pageRequest);
		refreshPageDetails(returnment);
	}

	@Override
	public void selectPage(PageRequest pageRequest) {
    Page<CadFilial> returnment = this.queryService.lista(pageRequest);
    refreshPageDetails(returnment);
	}

	@Override
	public TableView<CadFilial> getTable() {
		return this.dataTable;
	}

}
