/*
 * Backs a paged lookup table of FinancClassificacaoGerencial rows, built from the shared
 * lookupDefault.fxml with this instance as its controller. init() fills the code column with the
 * classification and the description column with a zero-padded id joined to the description. It
 * also hooks up the inherited selection listener and sets 25 rows per page. selectPage and
 * selectSearchPage pass the caller's PageRequest to the query service and hand the result to
 * refreshPageDetails. Each prototype instance is told apart by its own random uuid.
 */
package com.zalralia.fx.fat.lookup.controller;

import static org.springframework.beans.factory.config.ConfigurableBeanFactory.SCOPE_PROTOTYPE;

import com.zalralia.domain.empresa.FinancClassificacaoGerencial;
import com.zalralia.fx.AbstractLookupController;
import com.zalralia.service.FinancClassificacaoGerencialQueryService;

import java.io.IOException;
import java.util.UUID;

import javafx.beans.property.SimpleObjectProperty;
import javafx.beans.property.SimpleStringProperty;
import javafx.fxml.FXML;
import javafx.fxml.FXMLLoader;
import javafx.scene.Parent;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableView;

import javax.inject.Inject;

import lombok.Data;
import lombok.EqualsAndHashCode;

import org.apache.commons.lang3.StringUtils;
import org.springframework.context.annotation.Lazy;
import org.springframework.context.annotation.Scope;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageRequest;
import org.springframework.stereotype.Component;

@Data
@EqualsAndHashCode(callSuper = true, of = "uuid")
@Component
@Lazy @Scope(SCOPE_PROTOTYPE)
public class FinancClassGerencialLookupController extends AbstractLookupController  {
	
	/**
	 * equals/hashCode use only this uuid plus the superclass's result, so separate instances never
	 * compare equal even when their state matches.
	 */
	public String uuid = UUID.randomUUID().toString();
	@Lazy
	@Inject
	private FinancClassificacaoGerencialQueryService queryService;

	@FXML
	private TableView<FinancClassificacaoGerencial> dataTable;
	@FXML
	private TableColumn<FinancClassificacaoGerencial, String> descricaoColumn;

	@FXML
	private TableColumn<FinancClassificacaoGerencial, String> codigoColumn;
	
	private SimpleObjectProperty<FinancClassificacaoGerencial> selected = new SimpleObjectProperty<FinancClassificacaoGerencial>();

	
	@Override
	public Parent load() {
	    // setController has to come before load() so the table and the columns in the FXML are
	    // injected into this instance; load() then returns the root node.
	    fxmlLoader =new FXMLLoader(getClass().getResource("/fat/fxml/lookupDefault.fxml"));
        fxmlLoader.setController(this);
        try {
            return fxmlLoader.load();
        } catch(IOException exception) {
        	exception.printStackTrace();
            // The IOException is printed and rethrown unchecked, so a missing FXML resource
            // surfaces as a RuntimeException.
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
             // The column named codigo shows the classification string and not the numeric id.
             return new SimpleStringProperty(param.getValue().getClassificacao());
         });

		 this.getDescricaoColumn().setCellValueFactory( param -> {
             // The id is left-padded with zeros to five characters, so id 42 with description
             // Vendas shows as 00042 - Vendas. An id longer than five digits is kept as it is. The
             // description must be non-null, because String.concat throws on null.
             return new SimpleStringProperty(StringUtils
            		 .leftPad(param.getValue().getId()+"", 5, "0")
            		 .concat(" - ")
            		 .concat(param.getValue().getDescricao()));
         });
		 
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
		// The search text and PageRequest go through unchanged, so sorting and page size follow
		// the caller.
		Page<FinancClassificacaoGerencial> returnment = this.queryService.pesquisa(search, pageRequest);
		refreshPageDetails(returnment);
	}

	@Override
	public void selectPage(PageRequest pageRequest) {
		Page<FinancClassificacaoGerencial> returnment = this.queryService.lista(pageRequest);
		refreshPageDetails(returnment);
	}

	@Override
	public TableView<FinancClassificacaoGerencial> getTable() {
		return this.dataTable;
	}

}
