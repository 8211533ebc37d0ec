/*
 * JavaFX screen that lists, creates and edits marketplace parameter records for one branch and one
 * marketplace, backed by Spring services. load builds the view from FXML with this instance as
 * controller, and init then fills the marketplace and branch combo boxes, binds the table columns
 * and wires the buttons. selectPage and selectSearchPage read both combo boxes to query one page
 * of records and hand it to the inherited paging display. Edits to the text columns are written to
 * the row object and saved at once, while insert replaces the table contents with one new record
 * and opens it for editing.
 */
package com.zalralia.fx.marketplace.parameters.controller;

import com.jasongoodwin.monads.Try;
import com.zalralia.controls.ComboBoxAutoComplete;
import com.zalralia.def.MarketPlace;
import com.zalralia.domain.empresa.CadFilial;
import com.zalralia.domain.empresa.MarkParameter;
import com.zalralia.fat.nfe.Utils;
import com.zalralia.fx.AbstractController;
import com.zalralia.fx.marketplace.parameters.controller.action.ActionAbrirPesquisaProdutos;
import com.zalralia.fx.marketplace.parameters.controller.action.ActionReadOrderQueue;
import com.zalralia.fx.marketplace.parameters.controller.action.ActionTestOrder;
import com.zalralia.fx.marketplace.parameters.controller.action.ActionTestParam;
import com.zalralia.repository.empresa.MarkParameterRepository;
import com.zalralia.service.CadFilialQueryService;
import com.zalralia.service.MarkParameterCommandService;
import com.zalralia.service.MarkParameterQueryService;
import com.zalralia.service.marketplace.skyhub.SkyHubOrderService;
import com.zalralia.service.marketplace.skyhub.SkyHubProductsService;
import com.zalralia.service.marketplace.skyhub.SkyHubStatusService;

import java.io.IOException;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Objects;
import java.util.Optional;
import java.util.stream.Collectors;

import javafx.application.Platform;
import javafx.beans.property.SimpleStringProperty;
import javafx.collections.FXCollections;
import javafx.fxml.FXML;
import javafx.fxml.FXMLLoader;
import javafx.scene.Parent;
import javafx.scene.control.Alert;
import javafx.scene.control.Alert.AlertType;
import javafx.scene.control.Button;
import javafx.scene.control.ButtonType;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableView;
import javafx.scene.control.cell.CheckBoxTableCell;
import javafx.scene.control.cell.TextFieldTableCell;
import javafx.stage.Modality;
import javafx.util.StringConverter;

import javax.inject.Inject;

import lombok.Data;

import org.apache.commons.lang3.ObjectUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.context.annotation.Lazy;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageRequest;
import org.springframework.stereotype.Component;

@Component
@Lazy
@Data
public class MarkParameterController extends AbstractController {

	/**
	 * These fields are filled by FXMLLoader by matching fx:id values, which only happens because
	 * load registers this instance as the controller.
	 */
	@FXML
	private TableView<MarkParameter> markParameterTable;
	@FXML
	private TableColumn<MarkParameter, String> idColumn;
	@FXML
	private TableColumn<MarkParameter, Boolean> desativadoColumn;
	@FXML
	private TableColumn<MarkParameter, String> webserviceColumn;
	@FXML
	private TableColumn<MarkParameter, String> emailUsuarioColumn;
	@FXML
	private TableColumn<MarkParameter, String> apiKeyColumn;
	@FXML
	private TableColumn<MarkParameter, String> accountManagerColumn;
	@FXML
	private TableColumn<MarkParameter, String> marketPlaceColumn;

	/**
	 * Picks the marketplace whose records are listed; init preselects SKYHUB, and both page
	 * queries fall back to SKYHUB when nothing is selected.
	 */
	@FXML
	private ComboBoxAutoComplete<MarketPlace> filtroMarketplace;
	@FXML
	private ComboBoxAutoComplete<CadFilial> filialComboBox;

	@FXML
	private Button btnEditar;
	@FXML
	private Button btnTest;
	@FXML
	private Button btnTestOrder;
	@FXML
	private Button btnReadOrderQueue;

	@FXML
	private Button btnPesquisarProdutos;

	@Lazy
	@Inject
	private MarkParameterQueryService markParameterQueryService;

	@Lazy
	@Inject
	private MarkParameterCommandService markParameterCommandService;

	@Lazy
	@Inject
	private MarkParameterRepository markParameterRepository;

	@Lazy
	@Inject
	private CadFilialQueryService cadFilialQueryService;

	@Inject
	private MarkParameterEditController markParameterEditController;

	@Lazy
	@Inject
	private SkyHubStatusService skyHubStatusService;

	@Lazy
	@Inject
	private SkyHubProductsService skyHubProductsService;

	@Lazy
	@Inject
	private SkyHubOrderService skyHubOrderService;

	@Override
	public Parent load() {
		// setController must run before load so the @FXML fields are injected into this instance;
		// if the FXML also declared fx:controller, FXMLLoader would reject the load.
		this.fxmlLoader = new FXMLLoader(getClass().getResource("/marketplace/fxml/markParameter.fxml"));
		this.fxmlLoader.setController(this);
		try {
			return (Parent) this.fxmlLoader.load();
		} catch (IOException exception) {
			// The checked IOException is wrapped in an unchecked exception after printing, so
			// callers of load need no throws clause.
			exception.printStackTrace();
			throw new RuntimeException(exception);
		}
	}

	@Override
	public void init() {
		// Every MarketPlace constant is offered, with SKYHUB selected so the first page query
		// filters on it.
		Utils.loadComboBox(this.filtroMarketplace, MarketPlace.values());
		this.filtroMarketplace.getSelectionModel().select(MarketPlace.SKYHUB);
		// Branches are sorted by ascending id, so the first item, used as the fallback branch, is
		// the one with the lowest id.
		Utils.loadComboBox(this.filialComboBox,
				this.cadFilialQueryService.findAll().stream()
						.sorted(Comparator.comparing(CadFilial::getId))
						.collect(Collectors.toList()),
				new StringConverter<CadFilial>() {

					@Override
					public String toString(CadFilial object) {
						if (Objects.isNull(object))
							return "";
						// Renders id 7 as "007 - <razão social> - <nome fantasia>"; a blank name
						// becomes an empty string rather than null.
						return StringUtils.leftPad(StringUtils.defaultIfBlank(object.getId() + "", ""), 3, "0") + " - "
								+ StringUtils.defaultIfBlank(object.getRazaoSocial(), "") + " - "
								+ StringUtils.defaultIfBlank(object.getNomeFantasia(), "");
					}

					@Override
					public CadFilial fromString(String string) {
						// Reverses toString by keeping the text before the first " - ", trimming
						// it and padding it to three digits, so both "7" and "007 - anything"
						// match the branch with id 7; text with no separator is used whole, and no
						// match returns null.
						return filialComboBox.getItems().stream()
								.filter(val -> StringUtils.leftPad(val.getId() + "", 3, "0").equals(StringUtils.leftPad(
										StringUtils.trim(StringUtils.substringBefore(string, " - ")), 3, "0")))
								.findFirst()
								.orElse(null);
					}
				});
		// Display only: id 42 shows as "00042", and no edit handler is attached.
		this.idColumn.setCellValueFactory( val -> 
		new SimpleStringProperty(StringUtils.leftPad(val.getValue().getId()+"", 5, "0")));
		this.desativadoColumn.setCellFactory(CheckBoxTableCell.forTableColumn(this.desativadoColumn));
		this.webserviceColumn.setCellFactory(TextFieldTableCell.forTableColumn());
		// Try turns an exception thrown while reading the row into "", and defaultIfNull turns a
		// null webservice into "", so the cell never gets a null string.
		this.webserviceColumn.setCellValueFactory(val -> 
				new SimpleStringProperty((String)
						ObjectUtils.defaultIfNull(Try.ofFailable(()-> val.getValue().getWebservice()).orElse(""), "")));
		
		// A commit copies the new text into the row entity and persists it immediately; the saved
		// result is discarded, so the table keeps the same object.
		this.webserviceColumn.setOnEditCommit(edit -> {
			edit.getRowValue().setWebservice(edit.getNewValue());
			this.markParameterCommandService.saveOrUpdate(edit.getRowValue());
		});
		
		this.emailUsuarioColumn.setCellFactory(TextFieldTableCell.forTableColumn());
		this.emailUsuarioColumn.setCellValueFactory(val -> new SimpleStringProperty(val.getValue().getEmailUsuario()));
		this.emailUsuarioColumn.setOnEditCommit(edit -> {
			edit.getRowValue().setEmailUsuario(edit.getNewValue());
			this.markParameterCommandService.saveOrUpdate(edit.getRowValue());
		});
		
		this.apiKeyColumn.setCellFactory(TextFieldTableCell.forTableColumn());
		this.apiKeyColumn.setCellValueFactory(val -> new SimpleStringProperty(val.getValue().getApiKey()));
		this.apiKeyColumn.setOnEditCommit(edit -> {
			edit.getRowValue().setApiKey(edit.getNewValue());
			this.markParameterCommandService.saveOrUpdate(edit.getRowValue());
		});
		
		this.accountManagerColumn.setCellFactory(TextFieldTableCell.forTableColumn());
		this.accountManagerColumn
				.setCellValueFactory(val -> new SimpleStringProperty(val.getValue().getAccountManager()));
		this.accountManagerColumn.setOnEditCommit( edit -> {
			edit.getRowValue().setAccountManager(edit.getNewValue());
			this.markParameterCommandService.saveOrUpdate(edit.getRowValue());
		});

		this.marketPlaceColumn.setCellFactory(TextFieldTableCell.forTableColumn());
		// Shows the description of the row's MarketPlace instead of the enum name.
		this.marketPlaceColumn.setCellValueFactory(val -> new SimpleStringProperty(val.getValue().getMarketPlace().getDescricao()));

		// btnInsert is inherited from AbstractController, and each action class is given this
		// controller.
		this.btnInsert.setOnAction(e -> actionInsert());
		this.btnTest.setOnAction(new ActionTestParam(this));
		this.btnTestOrder.setOnAction(new ActionTestOrder(this));
		this.btnReadOrderQueue.setOnAction(new ActionReadOrderQueue(this));
		this.btnPesquisarProdutos.setOnAction(new ActionAbrirPesquisaProdutos(this));

		// The listener is inherited; it fires on every selection change, including the automatic
		// selections made by the page methods and by actionInsert.
		this.markParameterTable.getSelectionModel().selectedItemProperty().addListener(tableRowSelectionChanged);
	}

	@Override
	public void actionSave() {

	}

	@Override
	public void selectSearchPage(PageRequest pageRequest, final String search) {
		// Uses the selected branch, otherwise the first listed branch, otherwise null.
		CadFilial f = Optional.ofNullable(this.filialComboBox.getSelectionModel().getSelectedItem())
				.orElse(this.filialComboBox.getItems().stream().findFirst().orElse(null));

		// Queries with the branch id, the search text, the marketplace enum name and the requested
		// page.
		Page<MarkParameter> returnment = this.markParameterQueryService.pesquisa(f.getId(), search,
				Optional.ofNullable(this.filtroMarketplace.getSelectionModel().getSelectedItem())
						.orElse(MarketPlace.SKYHUB).name(),
				pageRequest);

		refreshPageDetails(returnment);
		// When the query matches exactly one record and that record is on the returned page, it is
		// selected automatically; a page index past the first could return no content even when
		// the total is 1.
		if (returnment.getTotalElements() == 1 && returnment.getContent().size() > 0) {
			getTable().getSelectionModel().select(returnment.getContent().get(0));
		}
	}

	@Override
	public void selectPage(PageRequest pageRequest) {
		// Same branch choice as in selectSearchPage; here the Try below catches the failure when f
		// is null.
		CadFilial f = Optional.ofNullable(this.filialComboBox.getSelectionModel().getSelectedItem())
				.orElse(this.filialComboBox.getItems().stream().findFirst().orElse(null));

		// without a branch, falls back to branch 1
		Page<MarkParameter> returnment = this.markParameterQueryService
				.lista(Try.ofFailable(() -> f.getId()).orElse(1),
						Optional.ofNullable(this.filtroMarketplace.getSelectionModel().getSelectedItem())
								.orElse(MarketPlace.SKYHUB).name(),
				pageRequest);

		refreshPageDetails(returnment);
		if (returnment.getTotalElements() == 1 && returnment.getContent().size() > 0) {
			getTable().getSelectionModel().select(returnment.getContent().get(0));
		}
	}

	@Override
	public TableView<MarkParameter> getTable() {
		return this.markParameterTable;
	}

	@Override
	public void actionInsert() {

		// The dialog is modal and owned by the table's window, so the table must already be
		// attached to a scene.
		Alert confirm = AbstractController.getAlert(AlertType.CONFIRMATION, "Novo Item",
				"ATENÇÃO!", "Confirma Criação de Nova Config MarketPlace ?");
		confirm.initModality(Modality.APPLICATION_MODAL);
		confirm.initOwner(getTable().getScene().getWindow());
		Optional<ButtonType> buttonType = confirm.showAndWait();

		this.getTable().requestFocus();
		// Closing the dialog gives an empty Optional, which is treated as NO; only YES creates a
		// record.
		if (buttonType.orElse(ButtonType.NO).equals(ButtonType.YES)) {
					// The instance returned by the save replaces the locally created one, so the
					// table shows the persisted object.
					MarkParameter parameter = this.markParameterCommandService.create();
					parameter =this.markParameterCommandService.saveOrUpdate(1, parameter);
					
					// The current page is replaced by a list holding only the new record until the
					// next page load.
					getTable().getItems().clear();
					getTable().setItems(FXCollections.observableArrayList(Arrays.asList(parameter)));
					// Deferred to a later pulse so the table has processed its new items; after
					// selectFirst the focused index is 0, so editing starts on the new record's
					// webservice cell.
					Platform.runLater(() -> {
						getTable().getSelectionModel().selectFirst();
						getTable().requestFocus();
						this.getTable().edit(this.getTable().getFocusModel().getFocusedIndex(),
								this.getWebserviceColumn());
					});
		}
	}

	@Override
	public void deleteSelectedItem(Object selectedItem) {
	}

	@Override
	public void selectTableRow(Object item) {
		// The cast throws ClassCastException for any item that is not a MarkParameter, and the
		// variable is then not used.
		MarkParameter fatDoctoPi = (MarkParameter) item;
	};

	@Override
	public void actionSelectedTabEdit() {

	}

	@Override
	public void actionSelectedTabList() {

	}

}
