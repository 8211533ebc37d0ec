/*
 * A JavaFX lookup screen that lists FatDoctoC records inside a start/end date window and records
 * the row the user picks. The view comes from an FXML file with this object as its controller, and
 * init then wires the table columns and the two date fields. The date fields are bound both ways
 * to startProperty and endProperty, and any change to either date reloads the list. The paging
 * methods take a PageRequest, query FatDoctoCQueryService with the window and give the resulting
 * Page to refreshPageDetails. The insert, save, delete and tab actions do nothing.
 */
package com.zalralia.fx.fat.lookup.controller;

import com.zalralia.domain.empresa.FatDoctoC;
import com.zalralia.fx.AbstractLookupController;
import com.zalralia.service.FatDoctoCQueryService;
import com.zalralia.utils.MaskFieldUtil;

import java.io.IOException;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;

import javafx.beans.property.ObjectProperty;
import javafx.beans.property.SimpleObjectProperty;
import javafx.beans.property.SimpleStringProperty;
import javafx.collections.FXCollections;
import javafx.fxml.FXML;
import javafx.fxml.FXMLLoader;
import javafx.scene.Parent;
import javafx.scene.control.ProgressIndicator;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableView;
import javafx.scene.control.cell.PropertyValueFactory;
import javafx.scene.control.cell.TextFieldTableCell;

import javax.inject.Inject;

import jfxtras.scene.control.LocalDateTextField;

import lombok.Data;
import lombok.EqualsAndHashCode;

import org.apache.commons.lang3.StringUtils;
import org.springframework.context.annotation.Lazy;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageRequest;
import org.springframework.stereotype.Component;

@Component
@Lazy
@Data
@EqualsAndHashCode(callSuper = false)
public class LancamentoChaveAcessoLookupController extends AbstractLookupController{

	
	@Lazy
	@Inject
	private FatDoctoCQueryService queryService;

	@FXML
	private TableView<FatDoctoC> lancamentoTable;
	@FXML
	private TableColumn<FatDoctoC, String> descricaoColumn;

	@FXML
	private TableColumn<FatDoctoC, String> chaveColumn;
	
	@FXML
	private TableColumn<FatDoctoC, Long> codigoColumn;

	@FXML
	private TableColumn<FatDoctoC, Long> numeroColumn;

	@FXML
	private TableColumn<FatDoctoC, BigDecimal> totalColumn;
	
	@FXML
	private LocalDateTextField dataInicial;
	@FXML
	private LocalDateTextField dataFinal;

	
	@FXML
	private ProgressIndicator progressIndicator;

	
	/**
	 * The default window runs from one month before today to tomorrow. Because both bounds become
	 * midnight LocalDateTimes when querying, an end of tomorrow puts the upper bound after every
	 * moment of today.
	 */
	private ObjectProperty<LocalDate> startProperty = new SimpleObjectProperty<>(LocalDate.now().minusMonths(1));
	private ObjectProperty<LocalDate> endProperty = new SimpleObjectProperty<>(LocalDate.now().plusDays(1));

	

	

	@Override
	public void actionInsert() {
	}

	@Override	
	public Parent load() {
		// The controller must be set before load() so the @FXML fields are injected into this
		// instance and not into a new one. A failed load is rethrown unchecked, so the caller gets
		// no Parent.
		fxmlLoader = new FXMLLoader(getClass().getResource("/fat/fxml/lancamentoChaveLookup.fxml"));
		fxmlLoader.setController(this);

		try {
			return fxmlLoader.load();
		} catch (IOException exception) {
			exception.printStackTrace();
			throw new RuntimeException(exception);
		}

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
		// PropertyValueFactory finds the value by the given property name on FatDoctoC, so
		// renaming that property breaks the column.
		getCodigoColumn().setCellValueFactory(new PropertyValueFactory<FatDoctoC, Long>("controle"));
		getNumeroColumn().setCellValueFactory(new PropertyValueFactory<FatDoctoC, Long>("numeroDocto"));
		
		
		
		// Builds one text line from four parts. First comes status and type padded to 8
		// characters, so "A" and "V" give "A - V" plus three spaces. Then the emission date as
		// dd/MM/yyyy and series/number padded to 8. Last, the id and name of the linked cadastro
		// are padded to 35 and cut to 35. A null emission date or cadastro throws while the cell
		// renders.
		getDescricaoColumn().setCellValueFactory(cellData -> new SimpleStringProperty(	StringUtils.rightPad(cellData.getValue().getStatuslcto() + " - " +cellData.getValue().getTipolcto(),8," ")
																						+" - "
																						+ new SimpleDateFormat("dd/MM/yyyy").format(cellData.getValue().getEmissao())
																						+" - "
																						+ StringUtils.rightPad(cellData.getValue().getSeriedoctoCodigo() + "/" +  cellData.getValue().getNumeroDocto() + "",8," ")																						
	    																				+" - "
	    																				+ StringUtils.abbreviate(StringUtils.rightPad(cellData.getValue().getCadCadastro().getId() + "-" +cellData.getValue().getCadCadastro().getRazaoSocial(),35," "),35)
		                                                                                 ));
		getTotalColumn().setCellValueFactory(new PropertyValueFactory<FatDoctoC, BigDecimal>("valortotalDocto"));

		getChaveColumn().setCellValueFactory(new PropertyValueFactory<FatDoctoC, String>("nfechaveacesso"));
		// A text-field cell shows the access key, and it becomes editable only if the table is
		// editable.
		getChaveColumn().setCellFactory(TextFieldTableCell.forTableColumn());
		
		// Fills both fields with the default window in dd/MM/yyyy before the bindings and
		// formatters below are attached.
		dataInicial.setText(DateTimeFormatter.ofPattern("dd/MM/yyyy").format(getStartProperty().getValue()));
		dataFinal.setText(DateTimeFormatter.ofPattern("dd/MM/yyyy").format(getEndProperty().getValue()));
		
		// Typing a date now updates the window property, and setting a property updates the field.
		dataInicial.localDateProperty().bindBidirectional(getStartProperty());
		dataFinal.localDateProperty().bindBidirectional(getEndProperty());

		dataInicial.setDateTimeFormatter(MaskFieldUtil.DATE_TIME_FORMATTERS.DIA_MES_ANO.getFormat());
		dataFinal.setDateTimeFormatter(MaskFieldUtil.DATE_TIME_FORMATTERS.DIA_MES_ANO.getFormat());
		
		dataInicial.setDateTimeFormatters(FXCollections.observableArrayList(MaskFieldUtil.DATE_TIME_FORMATTERS.getTimeFormatters()));
		dataFinal.setDateTimeFormatters(FXCollections.observableArrayList(MaskFieldUtil.DATE_TIME_FORMATTERS.getTimeFormatters()));

			
		// a cleared start date, or one after the end date, is rejected and the previous value restored
		dataInicial.localDateProperty().addListener((observable, oldValue, newValue) -> {
			if (newValue == null || newValue.isAfter(getEndProperty().getValue())) {
				// Setting the bound property pushes the old value back into the field. This fires
				// the listener again with a valid value, so a rejected edit triggers a second
				// refresh.
				getStartProperty().setValue(oldValue);
			}
			actionRefreshList();
		});

		// a cleared end date, or one before the start date, is rejected and the previous value restored
		dataFinal.localDateProperty().addListener((observable, oldValue, newValue) -> {
			if (newValue == null || newValue.isBefore(getStartProperty().getValue())) {
				getEndProperty().setValue(oldValue);
			}
			actionRefreshList();
		});
		

		
		
		// tableRowSelectionChanged is an inherited listener that reacts whenever the selected row
		// changes.
		getTable().getSelectionModel()
			.selectedItemProperty()
			.addListener(tableRowSelectionChanged);
		
		// Marks the controller as a lookup and asks for 10 rows per page.
		setLookupController(true);
		setPageSize(10);


	}

	@Override
	public void selectTableRow(Object obj){
		setSelectedTableItem(obj);
	}
	

	@Override
	public void selectSearchPage(PageRequest pageRequest, String search) {
		// Both dates are turned into midnight of that day in the system zone, for example a start
		// of the 1st becomes 00:00 on the 1st. The search text narrows the result.
		Page<FatDoctoC> returnment = queryService.pesquisaChave(getStartProperty().getValue().atStartOfDay(ZoneId.systemDefault()).toLocalDateTime(), 
																		getEndProperty().getValue().atStartOfDay(ZoneId.systemDefault()).toLocalDateTime(), 
																		search,
																		pageRequest);
		refreshPageDetails(returnment);
	}


	@Override
	public void selectPage(PageRequest pageRequest) {
		// Same window as the search, but without a search text.
		Page<FatDoctoC> returnment = queryService.lista(getStartProperty().getValue().atStartOfDay(ZoneId.systemDefault()).toLocalDateTime(), 
																		getEndProperty().getValue().atStartOfDay(ZoneId.systemDefault()).toLocalDateTime(), 
																		pageRequest);
	
		refreshPageDetails(returnment);
		
		
	}


	@Override
	public TableView<FatDoctoC> getTable() {
		// Gives the inherited code the FXML-injected table.
		return getLancamentoTable();
	}

}
