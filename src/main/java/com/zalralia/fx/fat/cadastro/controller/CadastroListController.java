/*
 * Shows a paged, sortable JavaFX table of cadastro records, several of whose cells can be edited
 * in place and are saved at once through the command service. load() builds the view from FXML
 * with this instance as its controller, and init() then binds every column, the desativados filter
 * and the buttons. selectPage and selectSearchPage fill the table from the query service, always
 * sorted ascending by razaoSocial and filtered by the desativados checkbox. The table and that
 * checkbox are the state shared by the cell handlers, the mouse handler and the page methods.
 */
package com.zalralia.fx.fat.cadastro.controller;

import com.jasongoodwin.monads.Try;
import com.zalralia.cad.cadastro.view.controller.ActionImprimirFichaButton;
import com.zalralia.def.TipoCadastro;
import com.zalralia.def.TipoPessoa;
import com.zalralia.domain.empresa.CadCadastro;
import com.zalralia.fx.AbstractController;
import com.zalralia.fx.fat.cadastro.controller.action.ActionDeleteCadastro;
import com.zalralia.fx.fat.cadastro.controller.action.ActionEditarCadastro;
import com.zalralia.fx.fat.cadastro.controller.action.ActionNovoCadastro;
import com.zalralia.main.mainwindow.MainWindow;
import com.zalralia.service.CadCadastroCommandService;
import com.zalralia.service.CadCadastroQueryService;
import com.zalralia.service.CadFilialQueryService;
import com.zalralia.service.FinancAnaliseCreditoService;
import com.zalralia.utils.MaskFieldUtil;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.Optional;

import javafx.beans.property.SimpleBooleanProperty;
import javafx.beans.property.SimpleStringProperty;
import javafx.fxml.FXML;
import javafx.fxml.FXMLLoader;
import javafx.scene.Parent;
import javafx.scene.control.Alert;
import javafx.scene.control.Button;
import javafx.scene.control.CheckBox;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableView;
import javafx.scene.control.cell.CheckBoxTableCell;
import javafx.scene.control.cell.PropertyValueFactory;
import javafx.scene.control.cell.TextFieldTableCell;
import javafx.stage.Modality;
import javafx.util.converter.IntegerStringConverter;

import javax.inject.Inject;

import lombok.Data;
import lombok.Getter;
import lombok.Setter;

import org.apache.commons.lang3.BooleanUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.context.annotation.Lazy;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Sort;
import org.springframework.stereotype.Component;

@Data
@Lazy
@Component
public class CadastroListController extends AbstractController {
	@Inject
	CadastroEditController cadastroEditController;

	@Lazy
	@Inject
	CadCadastroQueryService cadCadastroQueryService;

	@Lazy
	@Inject
	CadCadastroCommandService cadCadastroCommandService;

	@Lazy
	@Inject
	FinancAnaliseCreditoService financAnaliseCreditoService;

	@Lazy
	@Inject
	private CadFilialQueryService cadFilialQueryService;

	@FXML
	private TableView<CadCadastro> cadastroTable;

	/**
	 * Its selected state is passed as the inactive-records flag to both list queries, and toggling
	 * it reloads the list.
	 */
	@FXML
	private CheckBox desativados;

	@FXML
	private TableColumn<CadCadastro, Boolean> checkColumn;
	@FXML
	private TableColumn<CadCadastro, Boolean> desativadoColumn;
	@FXML
	private TableColumn<CadCadastro, Integer> idColumn;
	@FXML
	private TableColumn<CadCadastro, Integer> codigoColumn;
	@FXML
	private TableColumn<CadCadastro, TipoPessoa> pessoaColumn;
	@FXML
	private TableColumn<CadCadastro, String> razaoColumn;
	@FXML
	private TableColumn<CadCadastro, String> fantasiaColumn;
	@FXML
	private TableColumn<CadCadastro, String> cpfCnpjColumn;
	@FXML
	private TableColumn<CadCadastro, String> inscColumn;

	@FXML
	private TableColumn<CadCadastro, String> enderecoColumn;

	@FXML
	private TableColumn<CadCadastro, String> emailColumn;

	@FXML
	private TableColumn<CadCadastro, String> limiteColumn;
	@FXML
	private TableColumn<CadCadastro, String> limiteDisponivelColumn;

	@FXML
	private TableColumn<CadCadastro, String> cidadeColumn;

	@FXML
	private TableColumn<CadCadastro, String> telefoneColumn;

	@FXML
	private TableColumn<CadCadastro, String> celularColumn;

	@FXML
	@Getter
	@Setter
	private Button btnInserir;

	@FXML
	@Getter
	@Setter
	private Button btnEditar;

	@FXML
	@Getter
	@Setter
	private Button btnDeletar;

	@FXML
	@Getter
	@Setter
	private Button btnImprimirFicha;

	/**
	 * Binds each column to its value source; the editable columns also get a text or checkbox cell
	 * and a commit handler that saves the row.
	 */
	@Override
	protected void init() {
		this.idColumn.setCellValueFactory(new PropertyValueFactory<>("id"));

		this.checkColumn.setEditable(true);
		// Returns the row's own property rather than a copy, so the CheckBoxTableCell writes the
		// toggle straight into the row object.
		this.checkColumn.setCellValueFactory(cellData -> {
			return cellData.getValue().getChecked();
		});
		this.checkColumn.setCellValueFactory(cellData -> {
			return cellData.getValue().getChecked();
		});
		this.checkColumn
				.setCellFactory(CheckBoxTableCell.forTableColumn(checkColumn));
		this.checkColumn.setOnEditCommit(edit -> {
			System.out.println(edit.getNewValue());
		});
		// Toggling the checkbox writes the new value back to the row and saves it. Each cell gets
		// its own property, and a failed save restores the old value and shows an error.
		this.desativadoColumn.setCellValueFactory(cellData -> {
			// Boolean.TRUE.equals turns a null desativado value into an unchecked box instead of
			// failing.
			SimpleBooleanProperty desativado = new SimpleBooleanProperty(
					Boolean.TRUE.equals(cellData.getValue().getDesativadoProperty().getValue()));
			desativado.addListener((observable, oldValue, newValue) -> {
						try {
							cellData.getValue().setDesativado(newValue);
							cadCadastroCommandService.saveOrUpdate(cellData.getValue());
						} catch (Exception ex) {
							ex.printStackTrace();
							cellData.getValue().setDesativado(oldValue);
							this.getAlert(Alert.AlertType.ERROR, "Salvar Cadastro",
									"Erro ao salvar o Cadastro !", ex.getMessage()).show();
							// Refresh rebuilds the cells from the restored row value, so the box
							// no longer shows the change that failed to save.
							this.cadastroTable.refresh();
						}
					});

			return desativado;
		});
		this.desativadoColumn
				.setCellFactory(CheckBoxTableCell.forTableColumn(desativadoColumn));

		this.codigoColumn.setCellValueFactory(new PropertyValueFactory<>("codigo"));

		// IntegerStringConverter turns the typed text into an Integer, so the cell holds a number
		// rather than a string.
		this.codigoColumn.setCellFactory(TextFieldTableCell
				.forTableColumn(new IntegerStringConverter()));

		this.razaoColumn.setCellValueFactory(new PropertyValueFactory<>("razaoSocial"));
		this.razaoColumn.setCellFactory(TextFieldTableCell.forTableColumn());
		// Sets the field, saves the whole row, then copies the id of the saved entity back onto
		// the row so later saves of the same row carry it. The fantasia, email, telefone and
		// celular columns follow the same pattern.
		this.razaoColumn.setOnEditCommit(edit -> {
			edit.getRowValue().setRazaoSocial(edit.getNewValue());
			edit.getRowValue().setId(cadCadastroCommandService.saveOrUpdate(edit.getRowValue()).getId());
		});

		this.fantasiaColumn
				.setCellValueFactory(new PropertyValueFactory<>("nomeFantasia"));
		this.fantasiaColumn.setCellFactory(TextFieldTableCell.forTableColumn());
		this.fantasiaColumn.setOnEditCommit(edit -> {
			edit.getRowValue().setNomeFantasia(edit.getNewValue());
			edit.getRowValue().setId(cadCadastroCommandService.saveOrUpdate(edit.getRowValue()).getId());
		});

		// Wrapped in a new property on each request, so this column has no edit path back to the
		// row.
		this.cpfCnpjColumn.setCellValueFactory(cellData -> {
			return new SimpleStringProperty(cellData.getValue().getCnpjCpf());
		});

		this.inscColumn.setCellValueFactory(cellData -> {
			// Producers show inscricaoCadPro and everyone else shows ieRg; a null produtor flag
			// counts as false.
			return new SimpleStringProperty(
					BooleanUtils.toBooleanDefaultIfNull(
							cellData.getValue().getProdutor(), false)
							? cellData.getValue().getInscricaoCadPro() : cellData
									.getValue().getIeRg());
		});

		this.emailColumn.setCellValueFactory(new PropertyValueFactory<>("email"));
		this.emailColumn.setCellFactory(TextFieldTableCell.forTableColumn());
		this.emailColumn.setOnEditCommit(edit -> {
			edit.getRowValue().setEmail(edit.getNewValue());
			edit.getRowValue().setId(cadCadastroCommandService.saveOrUpdate(edit.getRowValue()).getId());
		});

		this.cidadeColumn.setCellValueFactory(cellData -> {
			// Shows "municipio - UF" with both parts trimmed, e.g. " Curitiba " and "PR" become
			// "Curitiba - PR"; any exception, such as a row with no cadMun, yields an empty cell.
			return new SimpleStringProperty(
					Try.ofFailable(
							() -> cellData.getValue().getCadMun().getMunicipio().trim()
									+ " - "
									+ cellData.getValue().getCadMun().getUf()
											.trim()).orElse(""));
		});

		this.enderecoColumn.setCellValueFactory(cellData -> {
			// Joins the trimmed street with ", Nr:" plus the number and ", " plus the district,
			// skipping each blank part: "Rua A", "10" and a blank bairro give "Rua A, Nr:10".
			return new SimpleStringProperty(Try
					.ofFailable(
							() -> StringUtils.trim(cellData.getValue().getEndereco())
							+ Optional.ofNullable(
									StringUtils.trimToNull(cellData.getValue().getNumero()))
									.map(s -> ", Nr:" + s).orElse("")
									+ Optional.ofNullable(
											StringUtils.trimToNull(cellData.getValue()
													.getBairro())).map(s -> ", " + s)
													.orElse("")).orElse(""));
		});

		this.telefoneColumn
				.setCellValueFactory(new PropertyValueFactory<>("telefone1"));
		this.telefoneColumn.setCellFactory(TextFieldTableCell.forTableColumn());
		this.telefoneColumn.setOnEditCommit(edit -> {
			edit.getRowValue().setTelefone1(edit.getNewValue());
			edit.getRowValue().setId(cadCadastroCommandService.saveOrUpdate(edit.getRowValue()).getId());
		});

		this.celularColumn.setCellValueFactory(new PropertyValueFactory<>("celular"));
		this.celularColumn.setCellFactory(TextFieldTableCell.forTableColumn());
		this.celularColumn.setOnEditCommit(edit -> {
			edit.getRowValue().setCelular(edit.getNewValue());
			edit.getRowValue().setId(cadCadastroCommandService.saveOrUpdate(edit.getRowValue()).getId());
		});

		this.limiteColumn.setCellValueFactory(cellData -> {
			// The mask is the text before the first ';' of the fatMaskValor parameter, so "A;B"
			// formats with "A"; a failed read of the limit falls back to zero.
			return new SimpleStringProperty(MaskFieldUtil.getBigDecimalFormated(
					MainWindow.PARAMETERS.getFatMaskValor().split(";")[0],
					Try.ofFailable(() -> cellData.getValue().getLimiteCredito())
							.orElse(BigDecimal.ZERO)));
		});

		this.limiteDisponivelColumn.setCellValueFactory(cellData -> {
			// Asks the credit analysis service each time the cell value is requested; if the
			// lookup or its get() throws, the cell shows zero.
			return new SimpleStringProperty(
					MaskFieldUtil.getBigDecimalFormated(
							MainWindow.PARAMETERS.getFatMaskValor().split(";")[0],
							Try.ofFailable(() -> financAnaliseCreditoService
									.getByCadastro(cellData.getValue().getId()).get()
									.getLimiteCreditoSaldo())
									.orElse(BigDecimal.ZERO)));
		});

		// ---desativados------
		desativados.selectedProperty().addListener(
				(observable, oldValue, newValue) -> actionRefreshList());
		// -----tableMouseClick----
		this.getTable().setOnMouseClicked(event -> {
			System.out.printf("getClickCount:" + event.getClickCount());
			// Two or more clicks fire the edit button, reusing its action, so a double click edits
			// the selected row.
			if (event.getClickCount() >= 2) {
				this.btnEditar.fire();
			}
		});

		// ------ActionButtons------
		this.btnInserir.setOnAction(new ActionNovoCadastro(this));
		this.btnEditar.setOnAction(new ActionEditarCadastro(this));
		this.btnDeletar.setOnAction(new ActionDeleteCadastro(this));

	}

	/**
	 * Prints the form of the selected record; with no selection it shows a warning and returns
	 * without printing.
	 */
	@FXML
	public void actionImprimirFicha() {
		CadCadastro cadCadastro =
				this.cadastroTable.getSelectionModel().getSelectedItem();

		if (cadCadastro == null) {
			Alert alert =
					this.getAlert(Alert.AlertType.WARNING, "Editar Cadastro",
							"Nenhum Cadastro Selecionado !",
							"Por Favor, Selecione um Cadastro na Lista !");
			// Modality and owner must be set before show(), because JavaFX rejects these calls
			// once the alert is showing.
			alert.initModality(Modality.WINDOW_MODAL);
			alert.initOwner(this.btnImprimirFicha.getScene().getWindow());
			alert.show();

			return;

		}
		ActionImprimirFichaButton action =
				new ActionImprimirFichaButton(
						cadCadastro.getId().intValue());
		// The print action is a Swing-style ActionListener, so it is triggered directly with a
		// null event.
		action.actionPerformed(null);
	}

	@Override
	public void actionSave() {

	}

	@Override
	public void selectPage(PageRequest pageRequest) {
		// Keeps the requested page number and size but replaces any incoming sort with ascending
		// razaoSocial.
		Page<CadCadastro> page =
				this.cadCadastroQueryService.lista(
						org.springframework.data.domain.PageRequest.of(
								pageRequest.getPageNumber(),
								pageRequest.getPageSize(), Sort.Direction.ASC,
								new String[] {"razaoSocial"}),
						this.desativados.isSelected());
		this.refreshPageDetails(page);
		// A single match overall is selected automatically; the size check skips this when the
		// page asked for lies past that one row, e.g. page 2 of a one-row result.
		if (page.getTotalElements() == 1 && page.getContent().size() > 0) {
			this.getTable().getSelectionModel().select(page.getContent().get(0));
		}

	}

	@Override
	public void selectSearchPage(PageRequest pageRequest, String text) {
		// Same paging and sort as selectPage, but filtered by the search text across all cadastro
		// types.
		Page<CadCadastro> page =
				this.cadCadastroQueryService.pesquisa(text, this.desativados
						.isSelected(), org.springframework.data.domain.PageRequest
						.of(pageRequest.getPageNumber(), pageRequest.getPageSize(),
								Sort.Direction.ASC, "razaoSocial"), TipoCadastro.TODOS);
		this.refreshPageDetails(page);
		if (page.getTotalElements() == 1 && page.getContent().size() > 0) {
			this.getTable().getSelectionModel().select(page.getContent().get(0));
		}

	}

	@Override
	public void actionInsert() {

	}

	@Override
	public Parent load() {
		this.fxmlLoader =
				new FXMLLoader(getClass().getResource("/cad/fxml/cadastroList.fxml"));
		// The controller must be set before load(), because the loader injects the @FXML fields
		// and fx:id handlers into this instance.
		this.fxmlLoader.setController(this);
		try {
			final Parent p = this.fxmlLoader.load();
			this.addCSSIfAvailable(p);
			return p;
		} catch (final IOException exception) {
			exception.printStackTrace();
			// The IOException is rethrown unchecked, so a missing or broken FXML file stops the
			// screen from opening.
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

	@Override
	public TableView<CadCadastro> getTable() {
		// Returns the table that the mouse handler and both page methods select rows in.
		return this.cadastroTable;
	}

}
