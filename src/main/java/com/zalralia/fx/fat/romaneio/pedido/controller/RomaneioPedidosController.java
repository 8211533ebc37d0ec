/*
 * Shows the orders linked to one romaneio in a table and hooks its buttons to separate action
 * handlers. load() reads the FXML with this bean as its controller, so the @FXML table, columns
 * and buttons are filled in. init() gives each column a cell value factory that formats fields of
 * the row's FatRomaneioPedido, and some of these query the generated document. loadPedidos() fills
 * the table for a given romaneio and keeps that romaneio in a field. The action handlers get this
 * controller and can reach that state through the Lombok getters.
 */
package com.zalralia.fx.fat.romaneio.pedido.controller;

import com.zalralia.domain.empresa.FatRomaneio;
import com.zalralia.domain.empresa.FatRomaneioPedido;
import com.zalralia.fx.AbstractController;
import com.zalralia.fx.fat.romaneio.pedido.controller.action.ActionAutorizarNotas;
import com.zalralia.fx.fat.romaneio.pedido.controller.action.ActionDeletarPedido;
import com.zalralia.fx.fat.romaneio.pedido.controller.action.ActionEditarPedido;
import com.zalralia.fx.fat.romaneio.pedido.controller.action.ActionEnviarEmail;
import com.zalralia.fx.fat.romaneio.pedido.controller.action.ActionFecharPedido;
import com.zalralia.fx.fat.romaneio.pedido.controller.action.ActionGerarNotas;
import com.zalralia.fx.fat.romaneio.pedido.controller.action.ActionImprimirNotas;
import com.zalralia.fx.fat.romaneio.pedido.controller.action.ActionNovoPedido;
import com.zalralia.fx.fat.romaneio.pedido.edit.controller.RomaneioPedidoEditController;
import com.zalralia.monads.Try;
import com.zalralia.service.FatDoctoCQueryService;
import com.zalralia.service.FatRomaneioQueryService;

import java.io.IOException;
import java.math.BigDecimal;
import java.text.NumberFormat;

import javafx.beans.property.SimpleBooleanProperty;
import javafx.beans.property.SimpleStringProperty;
import javafx.collections.FXCollections;
import javafx.fxml.FXML;
import javafx.fxml.FXMLLoader;
import javafx.scene.Parent;
import javafx.scene.control.Button;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableView;
import javafx.scene.control.cell.CheckBoxTableCell;

import javax.inject.Inject;

import lombok.Data;
import lombok.EqualsAndHashCode;

import org.apache.commons.lang3.ObjectUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.context.annotation.Lazy;
import org.springframework.data.domain.PageRequest;
import org.springframework.stereotype.Component;

/**
 * Lazy makes Spring create this bean on first request instead of at startup. Data generates
 * getters and setters for every field, which is how the action handlers reach the table, the
 * services and the current romaneio. Equality ignores the superclass fields.
 */
@Component
@Lazy
@Data()
@EqualsAndHashCode(callSuper = false)
public class RomaneioPedidosController extends AbstractController {

	@Inject
	private FatRomaneioQueryService fatRomaneioQueryService;

	@Inject
	private FatDoctoCQueryService fatDoctoCQueryService;

	@Inject
	private RomaneioPedidoEditController romaneioPedidoEditController;

	@FXML
	private TableView<FatRomaneioPedido> romaneioPedidoTableView;

	@FXML
	private TableColumn<FatRomaneioPedido, String> ctrlPedidoColumn;

	@FXML
	private TableColumn<FatRomaneioPedido, String> clienteColumn;

	@FXML
	private TableColumn<FatRomaneioPedido, String> ctrlGeradoColumn;

	@FXML
	private TableColumn<FatRomaneioPedido, String> numeroDoctoGeradoColumn;

	@FXML
	private TableColumn<FatRomaneioPedido, Boolean> checkAutorizadoColumn;

	@FXML
	private TableColumn<FatRomaneioPedido, Boolean> checkEmailEncviadoColumn;

	@FXML
	private TableColumn<FatRomaneioPedido, String> valorTotal;

	@FXML
	private TableColumn<FatRomaneioPedido, String> sequenciaCarregamentoColumn;

	@FXML
	private TableColumn<FatRomaneioPedido, String> transacaoColumn;

	@FXML
	private Button btnNovoPedido;

	@FXML
	private Button btnEditarPedido;
	
	@FXML
	private Button btnDeletarPedido;

	@FXML
	private Button btnGerarDoctos;
	
	@FXML
	private Button btnAutorizarNotas;
	
	@FXML
	private Button btnEnviarEmail;
	
	@FXML
	private Button btnImprimirNotas;

	@FXML
	private Button btnFechar;
	
	/**
	 * Set only by loadPedidos, so it stays null until a romaneio has been loaded.
	 */
	private FatRomaneio fatRomaneio;

	@Override
	protected void init() {

		// Pads the control number to 10 digits, so 42 becomes "0000000042". There is no Try here,
		// so a row whose FatDoctoC or control number is null throws inside the factory.
		ctrlPedidoColumn
				.setCellValueFactory(cellData -> new SimpleStringProperty(
						(StringUtils.leftPad(cellData.getValue().getFatDoctoC().getControle().toString(), 10, "0"))));

		// The cadastro id is padded to 5 digits and joined with the company name, then padded and
		// cut to exactly 40 characters. For example, id 7 with name "Loja" gives "00007-Loja"
		// followed by 30 spaces. Any exception on the way, such as a missing cadastro, shows the
		// fixed placeholder text.
		clienteColumn.setCellValueFactory(
				cellData -> new SimpleStringProperty(Try
						.<String> ofFailable(
								() -> StringUtils
										.abbreviate(
												StringUtils.rightPad(
														StringUtils.leftPad(cellData.getValue().getFatDoctoC()
																.getCadCadastro().getId().toString(), 5, "0") + "-"
																+ cellData.getValue().getFatDoctoC().getCadCadastro()
																		.getRazaoSocial(),
														40, " "),
												40))
								.orElse("00000-CLIENTR NÃO SELECIONADO")));

		// Formats with the default locale's currency format and shows a null total as zero. The
		// right pad adds spaces only when the formatted text is shorter than 9 characters.
		valorTotal.setCellValueFactory(cellData -> new SimpleStringProperty(StringUtils.rightPad(
				NumberFormat.getCurrencyInstance()
						.format(ObjectUtils.defaultIfNull(cellData.getValue().getFatDoctoC().getValortotalDocto(),
								BigDecimal.ZERO))
						+ "",
				9, " ")));

		// A null generated control number throws inside the Try, so the cell shows an empty
		// string.
		ctrlGeradoColumn.setCellValueFactory(
				cellData -> new SimpleStringProperty(Try
						.<String> ofFailable(() -> StringUtils
								.leftPad(cellData.getValue().getFatDoctoCControleGerado().toString(), 10, "0"))
						.orElse("")));

		// Each time a cell is rendered, this loads the generated document through the service to
		// read its number, padded to 9 digits. It shows empty when there is no generated document
		// or the lookup fails.
		numeroDoctoGeradoColumn.setCellValueFactory(
				cellData -> cellData.getValue().getFatDoctoCControleGerado() != null ? (new SimpleStringProperty(Try
				.<String> ofFailable(() -> StringUtils.leftPad(fatDoctoCQueryService.getOne(cellData.getValue().getFatDoctoCControleGerado())
						.getNumeroDocto().toString(), 9, "0"))
				.orElse(""))) : new SimpleStringProperty(""));

		checkEmailEncviadoColumn.setCellFactory(CheckBoxTableCell.forTableColumn(checkEmailEncviadoColumn));
		// A new property is built on every call and is not bound to the entity, so the checkbox
		// only displays the stored flag.
		checkEmailEncviadoColumn.setCellValueFactory(cellData -> new SimpleBooleanProperty(cellData.getValue().getEmailEnviado()));

		// the generated document counts as authorized when its status is 100
		checkAutorizadoColumn
				.setCellValueFactory(cellData -> cellData.getValue().getFatDoctoCControleGerado() != null ? (new SimpleBooleanProperty(Try
						.ofFailable(() -> fatDoctoCQueryService
								.getOne(cellData.getValue().getFatDoctoCControleGerado()).getStatuslcto().intValue() == 100)
						.orElse(false))) : (new SimpleBooleanProperty(false)));

		checkAutorizadoColumn.setCellFactory(CheckBoxTableCell.forTableColumn(checkAutorizadoColumn));

		// Pads the loading sequence to 6 digits, so 3 becomes "000003".
		sequenciaCarregamentoColumn.setCellValueFactory(cellData -> new SimpleStringProperty(
				StringUtils.leftPad(cellData.getValue().getSequenciaCarregamento().toString(), 6, "0")));

		// Formats as a 4-digit code, a hyphen and the trimmed description, such as "0012-Venda".
		// It shows empty when the row has no transaction.
		transacaoColumn.setCellValueFactory(cellData -> new SimpleStringProperty(
				Try.<String> ofFailable(() -> StringUtils
						.leftPad(cellData.getValue().getTransacao().getCodigo().toString(), 4, "0") + "-"
						+ cellData.getValue().getTransacao().getDescricao().trim())
						.orElse("")));

		// Each handler is given this controller so it can read the table selection and the loaded
		// romaneio.
		btnNovoPedido.setOnAction(new ActionNovoPedido(this));
		btnEditarPedido.setOnAction(new ActionEditarPedido(this));
		btnDeletarPedido.setOnAction(new ActionDeletarPedido(this));
		btnFechar.setOnAction(new ActionFecharPedido(this));
		
		btnGerarDoctos.setOnAction(new ActionGerarNotas(this));
		btnAutorizarNotas.setOnAction(new ActionAutorizarNotas(this));
		btnEnviarEmail.setOnAction(new ActionEnviarEmail(this));
		btnImprimirNotas.setOnAction(new ActionImprimirNotas(this));

	}

	@Override
	public void actionSave() {

	}

	@Override
	public void selectPage(PageRequest pageRequest) {

	}

	@Override
	public void selectSearchPage(PageRequest pageRequest, String search) {

	}

	@Override
	public void actionInsert() {

	}

	@Override
	public Parent load() {
		// setController must be called before load() so that the FXML's @FXML fields are injected
		// into this bean. A failed load is printed and then rethrown as an unchecked exception.
		fxmlLoader = new FXMLLoader(getClass().getResource("/fat/fxml/romaneioPedidos.fxml"));
		fxmlLoader.setController(this);
		try {
			return fxmlLoader.load();
		} catch (IOException exception) {
			exception.printStackTrace();
			throw new RuntimeException(exception);
		}
	}

	@Override
	public void deleteSelectedItem(Object item) {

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

	@Override
	@SuppressWarnings("unchecked")
	public TableView<FatRomaneioPedido> getTable() {
		return romaneioPedidoTableView;
	}
	
	/**
	 * fatRomaneio must not be null, because its id is read right away. The table's items are
	 * replaced with a new list, and refresh() runs the cell factories again, which re-queries the
	 * generated documents shown in the columns.
	 */
	public void loadPedidos(FatRomaneio fatRomaneio) {
		this.fatRomaneio = fatRomaneio; 
		romaneioPedidoTableView
		.setItems(FXCollections.<FatRomaneioPedido>observableArrayList(fatRomaneioQueryService.getRomaneioPedidos(fatRomaneio.getId())));
		romaneioPedidoTableView.refresh();
	}


}
