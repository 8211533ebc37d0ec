/*
 * Runs a JavaFX lookup table for FatClassTipi records, showing codigoNcm and descricao, loaded
 * from lookupDefault.fxml with this instance as controller. Pages and searches are fetched from
 * queryService and passed to refreshPageDetails. init wires the columns, the row-selection
 * listener, lookup mode and a page size of 25.
 */
package com.zalralia.fx.fat.lookup.controller;

import com.zalralia.domain.padrao.FatClassTipi;
import com.zalralia.fx.AbstractLookupController;
import com.zalralia.service.padrao.FatClassTipiQueryService;

import java.io.IOException;

import javafx.beans.property.SimpleStringProperty;
import javafx.fxml.FXML;
import javafx.fxml.FXMLLoader;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableView;

import javax.inject.Inject;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

import org.springframework.context.annotation.Lazy;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageRequest;
import org.springframework.stereotype.Component;

/**
 * With no prototype scope Spring keeps a single instance, so every user of this lookup shares its
 * table, loader and selection.
 */
@Component
@Lazy
@ToString
@Data
@EqualsAndHashCode(callSuper=false)
public class FatClassTipiNcmLookupController extends AbstractLookupController {
	
	@Inject
	@Lazy
	private FatClassTipiQueryService queryService;
	
	@FXML
	private TableView<FatClassTipi> dataTable;

	@FXML
	private TableColumn<FatClassTipi, String> descricaoColumn;
	
	
	@FXML
	private TableColumn<FatClassTipi, String> codigoColumn;

	@Override
	public javafx.scene.Parent load() {
		
		// The FXML's fx:ids must match dataTable, codigoColumn and descricaoColumn, because this
		// instance is set as controller before loading; an IOException is rethrown unchecked.
		this.fxmlLoader = new FXMLLoader(
				this.getClass().getResource("/fat/fxml/lookupDefault.fxml"));
		this.fxmlLoader.setController(this);
		try {
			return this.fxmlLoader.load();
		} catch (IOException exception) {
			exception.printStackTrace();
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

		// Reads the injected columns through their Lombok getters, so init must run after load()
		// has filled them.
		this.getCodigoColumn()
				.setCellValueFactory((TableColumn.CellDataFeatures<FatClassTipi, String> param) -> new SimpleStringProperty(
						param.getValue().getCodigoNcm()));

		this.getDescricaoColumn()
				.setCellValueFactory((TableColumn.CellDataFeatures<FatClassTipi, String> param) -> new SimpleStringProperty(
						param.getValue().getDescricao()));
		
		// Row changes go to the inherited tableRowSelectionChanged listener.
		this.getTable().getSelectionModel().selectedItemProperty().addListener(tableRowSelectionChanged);
		
		setLookupController(true);
		setPageSize(25);
	}
	
	

	@Override
	public void selectTableRow(Object obj) {
		setSelectedTableItem(obj);
	}

	@Override
	public void selectSearchPage(PageRequest pageRequest, String search) {
		// The caller's request is passed unchanged, so page size and sort come from the caller
		// rather than from a fixed value.
		Page<FatClassTipi> returnment = getQueryService().pesquisa(search, pageRequest);
		refreshPageDetails(returnment);
		
	}

	@Override
	public void selectPage(PageRequest pageRequest) {
		// Lists without a filter and passes the request on unchanged, as selectSearchPage does.
		Page<FatClassTipi> returnment = getQueryService().lista(pageRequest);
		refreshPageDetails(returnment);
	}

	@Override
	public TableView<FatClassTipi> getTable() {
		return this.dataTable;
	}
}
