/*
 * Controls a small window for editing an item's additional product text, held as a lazily created
 * Spring bean. load() builds the view from vendaItemOutrosDados.fxml and injects the text area,
 * which has to happen before setVendaController uses it. setVendaController binds the text area in
 * both directions to the "infAdProd" property of the sale controller's item bean adapter. Because
 * of that binding, actionSave has nothing to copy and only closes the window.
 */
package com.zalralia.fx.fat.lcto.venda.controller;

import com.zalralia.fx.AbstractController;

import java.io.IOException;

import javafx.fxml.FXML;
import javafx.fxml.FXMLLoader;
import javafx.scene.Parent;
import javafx.scene.control.TableView;
import javafx.scene.control.TextArea;
import javafx.stage.Stage;

import lombok.Data;

import org.springframework.context.annotation.Lazy;
import org.springframework.data.domain.PageRequest;
import org.springframework.stereotype.Component;

@Component
@Lazy
@Data
public class VendaItemOutrosDadosController extends AbstractController {

	@FXML
	private TextArea infAdProd;

	private VendaController vendaController;

	@Override
	protected void init() {
	}

	/**
	 * @param vendaController the vendaController to set
	 */
	public void setVendaController(VendaController vendaController) {
		this.vendaController = vendaController;
		// With a bidirectional binding, each keystroke updates the item's property and a change on
		// the adapter side updates the text area.
		vendaController.getFatDoctoIBeanPathAdapter().bindBidirectional("infAdProd", infAdProd.textProperty());
		infAdProd.setWrapText(true);
		infAdProd.requestFocus();
		// Selecting all the text lets the user's first keystroke replace any existing value.
		infAdProd.selectAll();
	}

	@Override
	public void actionSave() {
		// The result of getParent() is cast to Stage, so any other type there raises
		// ClassCastException.
		Stage stage = (Stage) getParent();
		stage.close();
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

	@Override
	public Parent load() {
		fxmlLoader = new FXMLLoader(getClass().getResource("/fat/fxml/vendaItemOutrosDados.fxml"));
		fxmlLoader.setController(this);
		try{
			Parent load = fxmlLoader.load();

			return load;
		} catch (IOException exception){
			exception.printStackTrace();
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

	@SuppressWarnings("unchecked")
	@Override
	public <T> TableView<T> getTable() {
		return null;
	}	
}
