/*
 * Shows FatTextoAdic records in a paged lookup table loaded from textoAdicionalLookup.fxml. It
 * follows the same steps as the measure-table lookup: load builds the view with this instance as
 * controller, then init wires the three columns and the selection listener, passes true to
 * setLookupController and sets a page size of 10. Pages come from the query service by search text
 * or as a plain listing and go to the inherited refreshPageDetails. It extends AbstractController
 * and overrides that class's action and delete methods with empty bodies.
 */
package com.zalralia.fx.fat.lookup.controller;

import com.zalralia.domain.padrao.FatTextoAdic;
import com.zalralia.fx.AbstractController;
import com.zalralia.service.FatTextoAdicQueryService;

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
import lombok.EqualsAndHashCode;

import org.springframework.context.annotation.Lazy;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageRequest;
import org.springframework.stereotype.Component;

/**
 *  Lookup controller for additional texts.
 */
@Component
@Lazy
@Data
@EqualsAndHashCode(callSuper=false)
public class TextoAdicionalLookupController extends AbstractController {

	@Lazy @Inject
	private FatTextoAdicQueryService queryService;

	
	/**
	 * These package-private fields are filled by the FXML loader from elements whose fx:id matches
	 * the field name, and they stay null until load runs.
	 */
	@FXML
	TableView<FatTextoAdic> textoAdicionalTable;
	@FXML
	TableColumn<FatTextoAdic, String> textoAdicionalCodigoColumn;
	@FXML
	TableColumn<FatTextoAdic, String> textoAdicionalDescricaoColumn;
	@FXML
	TableColumn<FatTextoAdic, String> textoAdicionalTextoColumn;




	@Override
	public Parent load() {
		// Each call builds a fresh loader and stores it in the base class field, so only the
		// latest view is tied to that field.
		super.fxmlLoader = new FXMLLoader(getClass().getResource("/fat/fxml/textoAdicionalLookup.fxml"));
		super.fxmlLoader.setController(this);
		try {
			return fxmlLoader.load();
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
	public void actionSelectedTabList() {

	}

	@Override
	public void actionSelectedTabEdit() {

	}

	@Override
	public void selectTableRow(Object obj) {
		super.setSelectedTableItem(obj);
	}

	public void  init(){

		// The id is made into a string by adding "", so a null id shows as "null".
		getTextoAdicionalCodigoColumn()
		.setCellValueFactory(param -> new SimpleStringProperty(param.getValue().getId()+""));

		// PropertyValueFactory finds the value by reflection, first trying a descricaoProperty()
		// method and then the getDescricao getter, and it leaves the cell empty if neither exists.
		getTextoAdicionalDescricaoColumn()
		.setCellValueFactory((new PropertyValueFactory<FatTextoAdic, String>("descricao")));

		getTextoAdicionalTextoColumn()
		.setCellValueFactory((new PropertyValueFactory<FatTextoAdic, String>("texto")));

		// The base class listener is added here, and getTable supplies it with the injected table.
		getTable().getSelectionModel().selectedItemProperty().addListener(super.tableRowSelectionChanged);
		setLookupController(true);
		// Ten rows per page are asked for, fewer than the 25 used by the measure-table lookup.
		setPageSize(10);
	}

	@Override
	public void selectSearchPage(PageRequest pageRequest, String search) {
		Page<FatTextoAdic> returnment = queryService.pesquisa(search, pageRequest);
		refreshPageDetails(returnment);
	}


	@Override
	public void selectPage(PageRequest pageRequest)
	{
		Page<FatTextoAdic> returnment = queryService.lista(pageRequest);
		refreshPageDetails(returnment);
	}

	@Override
	public TableView<FatTextoAdic> getTable() {
		// This returns the table through the getter that Lombok generates, so the base class works
		// on this table.
		return getTextoAdicionalTable();
	}

	@Override
	public void deleteSelectedItem(Object selectedItem) {

	}

}
