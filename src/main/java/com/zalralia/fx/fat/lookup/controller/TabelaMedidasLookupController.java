/*
 * Shows FatTabelaMedida records in a paged lookup table built from the shared lookupDefault.fxml
 * layout. load creates the view and injects the table and columns into this instance, and init
 * must run after it so the columns, the selection listener, lookup mode and page size are set up.
 * Each page comes from the query service, either by search text or as a plain listing, and is
 * handed to the inherited refreshPageDetails. A chosen row is passed to the base class through
 * setSelectedTableItem.
 */
package com.zalralia.fx.fat.lookup.controller;

import com.zalralia.domain.empresa.FatTabelaMedida;
import com.zalralia.fx.AbstractLookupController;
import com.zalralia.service.FatTabelaMedidaQueryService;

import java.io.IOException;

import javafx.beans.property.SimpleStringProperty;
import javafx.fxml.FXML;
import javafx.fxml.FXMLLoader;
import javafx.scene.Parent;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableView;

import javax.inject.Inject;

import lombok.Data;
import lombok.EqualsAndHashCode;

import org.springframework.context.annotation.Lazy;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageRequest;
import org.springframework.stereotype.Component;

@SuppressWarnings("ALL")
@Component
@Lazy
@Data
@EqualsAndHashCode(callSuper=false)
public class TabelaMedidasLookupController extends AbstractLookupController {

	@Inject
	@Lazy
	private FatTabelaMedidaQueryService queryService;

	@FXML
	private TableView<FatTabelaMedida> dataTable;

	@FXML
	private TableColumn<FatTabelaMedida, String>  descricaoColumn;

	@FXML
	private TableColumn<FatTabelaMedida, String>  codigoColumn;



	@Override
	public Parent load() {
		// A new loader is stored in the inherited fxmlLoader field on every call, and the FXML
		// path is resolved from the classpath root.
		super.fxmlLoader = new FXMLLoader(getClass().getResource("/fat/fxml/lookupDefault.fxml"));
		// The controller is set before load so the loader fills dataTable and both columns in this
		// instance instead of building a controller of its own.
		super.fxmlLoader.setController(this);
		try {
			return fxmlLoader.load();
		} catch (IOException exception) {
			exception.printStackTrace();
			// The failure is printed and then rethrown unchecked, so a caller never gets a null
			// view back.
			throw new RuntimeException(exception);
		}
	}

	public void  actionInsert(){  }

	public void  actionSave(){ }

	public void  actionDelete(){  }

	@Override
	public void deleteSelectedItem(Object selectedItem) {

	}

	public void  actionSelectedTabList(){ }

	public void  actionSelectedTabEdit(){  }


	/**
	 * This must run after load, because the columns and the table are only set once FXML injection
	 * has happened. The code column turns the id into a string by adding "", so id 7 shows as "7"
	 * and a null id shows as "null".
	 */
	public void init(){

		// DATA TABLE PROPERTIES
		getCodigoColumn().setCellValueFactory(
				param -> new SimpleStringProperty(param.getValue().getId()+""));
		getDescricaoColumn().setCellValueFactory(
				param -> new SimpleStringProperty(param.getValue().getDescricao()));

		// Row selection changes go to the listener held by the base class.
		getTable().getSelectionModel().selectedItemProperty().addListener(super.tableRowSelectionChanged);
		setLookupController(true);
		// Twenty-five rows per page are asked for in the PageRequest the base class builds.
		setPageSize(25);
	}

	@Override
	public void selectTableRow(Object obj) {
		super.setSelectedTableItem(obj);
	}

	public void selectSearchPage(PageRequest pageRequest, String search) {
		// The search text and page request pass straight through to the query service, and the
		// result goes to refreshPageDetails just as it does for a plain listing.
		Page<FatTabelaMedida> returnment = queryService.pesquisa(search, pageRequest);
		refreshPageDetails(returnment);
	}


	public void selectPage(PageRequest pageRequest)
	{
		Page<FatTabelaMedida> returnment = queryService.lista(pageRequest);
		refreshPageDetails(returnment);
	}

	public TableView<FatTabelaMedida> getTable()
	{
		return dataTable;
	}

	public FatTabelaMedidaQueryService getQueryService()
	{
		return this.queryService;
	}
}
