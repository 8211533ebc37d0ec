/*
 * Backs a dialog that asks for quantities in a product's second and third units, keeping a lazily
 * created Spring bean as the JavaFX controller. load() builds the view from conversao.fxml and
 * injects the @FXML fields into this instance, so it must run before init-time wiring or
 * loadProduto touches those fields. loadProduto then stores the product and shows each quantity
 * field, with its two labels, only when the product defines that unit. init attaches a listener to
 * the number property of each quantity field.
 */
package com.zalralia.fx.fat.lcto.venda.controller;

import com.zalralia.domain.empresa.FatProduto;
import com.zalralia.fx.AbstractController;

import java.io.IOException;
import java.math.BigDecimal;

import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.fxml.FXML;
import javafx.fxml.FXMLLoader;
import javafx.scene.Parent;
import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.control.TableView;

import jfxtras.labs.scene.control.BigDecimalField;

import lombok.Data;

import org.apache.commons.lang3.ObjectUtils;
import org.springframework.context.annotation.Lazy;
import org.springframework.data.domain.PageRequest;
import org.springframework.stereotype.Component;

@Component
@Lazy
@Data

public class ConversaoController extends AbstractController{

	@FXML
	private BigDecimalField qtde2;
	
	@FXML
	private BigDecimalField qtde3;
	
	@FXML
	private Label labelUnidade2;
	
	@FXML
	private Label labelUnidade3;
	
	@FXML
	private Label labelQtde2;
	
	@FXML
	private Label labelQtde3;
	
	@FXML
	private Button btnOk;
	
	private FatProduto produto;
	
	
	@Override
	public Parent load() {
		fxmlLoader = new FXMLLoader(getClass().getResource("/fat/fxml/conversao.fxml"));
		// Setting the controller before loading makes FXMLLoader inject the @FXML fields into this
		// bean rather than create a separate controller instance.
		fxmlLoader.setController(this);
		try{
			Parent load = fxmlLoader.load();
			System.out.println("Conversao controller init>>"+getQtde2());
			return load;
		} catch (IOException exception){
			exception.printStackTrace();
			// The checked IOException is rethrown unchecked, so callers of load() see a
			// RuntimeException wrapping the loader failure.
			throw new RuntimeException(exception);
		}
	}
	
	@Override
	protected void init() {
		System.out.println("Conversao controller init>>"+getQtde2());
		
		qtde2.numberProperty().addListener((ChangeListener)  
				(observable, oldValue, newValue) -> {
					
					// A cleared field yields a null number, which defaultIfNull turns into zero
					// before the test; compareTo is used because it ignores scale, so 0.00 also
					// counts as zero.
					if (((BigDecimal)ObjectUtils.defaultIfNull(newValue, BigDecimal.ZERO)).compareTo(BigDecimal.ZERO)==0)
							{
					}
				});
		qtde3.numberProperty().addListener((ChangeListener)  
				(observable, oldValue, newValue) -> {
					
					if (((BigDecimal)ObjectUtils.defaultIfNull(newValue, BigDecimal.ZERO)).compareTo(BigDecimal.ZERO)==0)
							{
					}
				});
		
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

	public void setProduto(FatProduto produto) {
		this.produto = produto;
		
	}

	public FatProduto getProduto() {
		return produto;
	}

	/**
	 * Needs load() to have run first, since the fields used here are injected then; a null
	 * fatProduto fails on the next line.
	 */
	public void loadProduto(FatProduto fatProduto) {
		this.produto = fatProduto;
		boolean unidade2Exists = produto.getCadUnidade2() != null;
		boolean unidade3Exists = produto.getCadUnidade3() != null;
		// Each unit's field and labels switch together, so a product with a second unit and no
		// third one shows only the qtde2 row.
		qtde2.setVisible(unidade2Exists);
		labelQtde2.setVisible(unidade2Exists);
		labelUnidade2.setVisible( unidade2Exists);
		qtde3.setVisible(unidade3Exists);
		labelQtde3.setVisible(unidade3Exists);
		labelUnidade3.setVisible(unidade3Exists);
		qtde2.requestFocus();
		// Label text is set only for units that exist; an absent unit's label keeps its earlier
		// text but stays hidden.
		if (unidade2Exists)
			labelUnidade2.setText(produto.getCadUnidade2().getId());
		if (unidade3Exists)
			labelUnidade3.setText(produto.getCadUnidade3().getId());
	}

}
