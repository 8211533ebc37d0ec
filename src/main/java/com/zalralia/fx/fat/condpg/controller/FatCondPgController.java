/*
 * Drives a JavaFX screen for payment conditions (FatCondPg) and their installments (FatCondPgP). A
 * master table lists conditions 100 per page. Selecting a row swaps the bean behind a
 * BeanPathAdapter that is bound to the form fields, and loads that condition's installments,
 * sorted by number, into a second table. Edits to days, percentage, carrier, collection type or
 * management class in the installment table also change the installments after the edited one.
 * Saving writes the condition, writes the installments only when an existing condition keeps its
 * installment count, and then reloads the installments. init must run after load, because it wires
 * the injected @FXML controls.
 */
package com.zalralia.fx.fat.condpg.controller;

import com.infokaw.udf.infokaw;
import com.jasongoodwin.monads.Try;
import com.zalralia.controls.ComboBoxAutoComplete;
import com.zalralia.domain.empresa.FatCondPg;
import com.zalralia.domain.empresa.FatCondPgP;
import com.zalralia.domain.empresa.FinancClassificacaoGerencial;
import com.zalralia.domain.padrao.FinancBanco;
import com.zalralia.domain.padrao.FinancPortador;
import com.zalralia.domain.padrao.FinancTipoCobranca;
import com.zalralia.fx.AbstractController;
import com.zalralia.fx.fat.lookup.controller.FinancClassGerencialLookupController;
import com.zalralia.main.mainwindow.MainWindow;
import com.zalralia.repository.empresa.FatCondPgRepository;
import com.zalralia.service.FatCondPgCommandService;
import com.zalralia.service.FatCondPgPCommandService;
import com.zalralia.service.FatCondPgPQueryService;
import com.zalralia.service.FatCondPgQueryService;
import com.zalralia.service.padrao.FinancPortadorQueryService;
import com.zalralia.service.padrao.FinancTipoCobrancaQueryService;
import com.zalralia.utils.MaskFieldUtil;
import com.zalralia.utils.TextFieldTableCellMask;

import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javafx.application.Platform;
import javafx.beans.property.SimpleObjectProperty;
import javafx.beans.property.SimpleStringProperty;
import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.fxml.FXML;
import javafx.fxml.FXMLLoader;
import javafx.scene.Parent;
import javafx.scene.control.Alert;
import javafx.scene.control.Button;
import javafx.scene.control.CheckBox;
import javafx.scene.control.ContextMenu;
import javafx.scene.control.Label;
import javafx.scene.control.MenuItem;
import javafx.scene.control.Spinner;
import javafx.scene.control.SpinnerValueFactory;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TablePosition;
import javafx.scene.control.TableView;
import javafx.scene.control.TextField;
import javafx.scene.control.cell.ComboBoxTableCell;
import javafx.scene.control.cell.PropertyValueFactory;
import javafx.scene.control.cell.TextFieldTableCell;
import javafx.stage.Modality;
import javafx.util.converter.IntegerStringConverter;
import javafx.util.converter.NumberStringConverter;

import javax.inject.Inject;

import jfxtras.labs.scene.control.BeanPathAdapter;
import jfxtras.labs.scene.control.BigDecimalField;

import lombok.Data;

import org.apache.commons.lang3.StringUtils;
import org.controlsfx.validation.ValidationSupport;
import org.springframework.context.annotation.Lazy;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Sort;
import org.springframework.stereotype.Component;

@Component
@Lazy
@Data
public class FatCondPgController extends AbstractController {
	@FXML
	Button btnInserir, btnDelete;


	@FXML
	TableView<FatCondPg> fatCondPgTable;

	@FXML
	TableColumn<FatCondPg, Integer> codigoColumn;
	@FXML
	TableColumn<FatCondPg, String> descricaoColumn;
	@FXML
	TableColumn<FatCondPg, Integer> parcelaColumn;
		@FXML
		TableColumn<FatCondPg, String> prazoColumn;
		@FXML
		TableColumn<FatCondPg, String> vctoColumn;


		@FXML
		private TextField codigo, id, descricao, banco;

		@FXML
		private Label lookupBanco;

		@FXML
		private CheckBox desativado;

		@FXML
		private Spinner<Integer> parcelas;

		@FXML
		private ComboBoxAutoComplete<String> vctoAPartir;

		@FXML
		private ComboBoxAutoComplete<String> prazoParcelas;

		@FXML
		private BigDecimalField percDescontoMin, percDescontoMax, percDescontoPadrao;

		@FXML
		private CheckBox alteraParcela,  arredParcela,  ecommerce;

		@FXML
		private TableView<FatCondPgP> parcelaTable;


		@FXML
		private TableColumn<FatCondPgP, Number> diasColumn;
			@FXML
			private TableColumn<FatCondPgP, Integer> parcela2Column;
			@FXML
			private TableColumn<FatCondPgP, String> percColumn;
			@FXML
			private TableColumn<FatCondPgP, String> classeGerencialColumn;
			@FXML
			private TableColumn<FatCondPgP, FinancPortador> portadorColumn;
			@FXML
			private TableColumn<FatCondPgP, FinancTipoCobranca> tipoCobrancaColumn;


		/**
		 * Condition being edited. It starts empty so the adapter has a bean to bind before any row
		 * is selected, and selectTableRow replaces it.
		 */
		FatCondPg fatCondPgBean = new FatCondPg();
		/**
		 * Created once in setUpTextFieldBindings. Later selections swap its bean instead of
		 * rebinding the fields.
		 */
		BeanPathAdapter<FatCondPg> fatCondPgPA;

    /**
     * Checked at the start of actionSave. Its messages, joined by newlines, fill the error alert.
     */
    ValidationSupport validationSupport = new ValidationSupport();

    /**
     * Shown by reloadFinancBancoDetails. When it is null, the bank field is cleared and the label
     * reads "NÃO SELECIONADO".
     */
    FinancBanco financBancoSelected = null;

		@Lazy
	  @Inject
	  private FinancPortadorQueryService financPortadorQueryService;

		@Lazy
	  @Inject
	  private FinancTipoCobrancaQueryService financTipoCobrancaQueryService;

		@Lazy
	  @Inject
	  private FatCondPgQueryService queryService;

	  @Lazy
	  @Inject
	  private FatCondPgCommandService commandService;


		@Lazy
	  @Inject
	  private FatCondPgPQueryService fatCondPgPQueryService;

	  @Lazy
	  @Inject
	  private FatCondPgPCommandService fatCondPgPCommandService;

		@Lazy
		@Inject
	  private FatCondPgRepository fatCondPgRepository;

		@Inject
	  private FinancClassGerencialLookupController financClassGerencialLookupController;


	/**
	 * Opens the management class lookup, whose FXML init loads, as a modal owned by this screen's
	 * window. init finds this method by reflection, so it must stay public with no parameters.
	 */
	public void actionLookupClassG() {
			showModal((Parent)financClassGerencialLookupController.getFxmlLoader().getRoot(),"Pesquisar Classe Gerencial", anchorPane.getScene().getWindow());
	}

	public void actioninserirParcela() {

	}

	public void actionDeletarParcela() {

	}

	private void reloadFinancBancoDetails() {
			if (financBancoSelected!=null) {
				banco.setText(financBancoSelected.getId()+"");
				lookupBanco.setText(financBancoSelected.getDescricao());
			} else {
				banco.setText("");
				lookupBanco.setText("NÃO SELECIONADO");
			}
	}

	/**
	 * Casts the lookup result to FinancBanco, so any other non-null type throws
	 * ClassCastException. Null clears the selection.
	 */
	private void reloadFinancBancoDetails(Object lookupSelected) {
			setFinancBancoSelected((lookupSelected!=null?((FinancBanco)lookupSelected):null));
			reloadFinancBancoDetails();
	};

	@Override
	public Parent load() {
		// Making this object the controller before load lets FXMLLoader inject the @FXML fields.
		// An IOException is rethrown unchecked.
		fxmlLoader = new FXMLLoader(this.getClass().getResource("/fat/fxml/fatCondPg.fxml"));
		fxmlLoader.setController(this);
		try {
			return fxmlLoader.load();
		} catch (IOException exception) {
			exception.printStackTrace();
			throw new RuntimeException(exception);
		}
	}

	/**
	 * The null id makes saveOrUpdate treat the row as new. Selecting the appended row fires the
	 * selection listener that init registers on the master table.
	 */
	@Override
	public void actionInsert() {
		FatCondPg val = getCommandService().create();
		val.setId(null);
		val.setCodigo(nextCodigo());
		getBtnSave().setDisable(false);
		this.getTable().getItems().add(val);
		this.getTable().getSelectionModel().selectLast();
	}

	/**
	 * Adds one to the current value of the sequence, so a current value of 41 yields code 42.
	 */
	private Integer nextCodigo() {
		 return Integer.valueOf(infokaw.currVal("fat_condpg_id_seq")+1);
	}

	@Override
	public void actionIdem() {
		// Copies the selected condition into a fresh object. Clearing id and uuid makes the copy
		// save as a new record, and its description gets the suffix "(COPIA)".
		FatCondPg idem = new FatCondPg().merge(getTable().getSelectionModel().getSelectedItem());
		idem.setId(null);
		idem.setCodigo(nextCodigo());
		idem.setUuid(null);
		idem.setDescricao(idem.getDescricao()+"(COPIA)");
		this.getTable().getItems().add(idem);
		getTable().getSelectionModel().selectLast();
	}

	@Override
	public void actionSave () {
		// When validation fails, a modal alert lists every message and nothing is saved.
		if (validationSupport.isInvalid()) {
			Alert alert = getAlert(Alert.AlertType.ERROR, "ERRO!", "Atenção Verifique os erros em Vermelho!!",
					validationSupport.getValidationResult().getMessages().stream()
							.map(validationMessage -> validationMessage.getText())
							.collect(Collectors.joining("\n")));

			alert.initModality(Modality.WINDOW_MODAL);
			alert.initOwner(this.getBtnSave().getScene().getWindow());
			alert.showAndWait();
		} else {

			// Stays null if saveOrUpdate throws, so the finally block can tell whether anything
			// was persisted.
			FatCondPg saved = null;

			// Inserindo ou atualizando parcelas
			 this.getFatCondPgBean().setParcelaList(this.getParcelaTable().getItems());

			try {
				// Installments are saved here only for an already stored condition (id > 0) whose
				// stored installment count equals the form's count. For example, stored 3 and form
				// 3 saves both; stored 3 and form 4 saves only the condition, and the table is
				// then reloaded from the query service.
				boolean saveParcelas = false;
				//ATUALIZANDO SEM MUDAR O NUMERO DE PARCELAS: SALVAR AS PARCELAS APOS O COMMAND
				if (this.getFatCondPgBean().getId()!=null && this.getFatCondPgBean().getId()>0
					&& queryService.get(this.getFatCondPgBean().getId()).getParcelas()==this.getFatCondPgBean().getParcelas()) {
					saveParcelas=true;
				}
				// The adapter's bean is fatCondPgBean, already carrying the values typed into the
				// bound fields.
				saved = getCommandService().saveOrUpdate(getFatCondPgPA().getBean());

				if (saveParcelas) {
					// Effectively final copy for the lambda. Each installment is pointed at the
					// returned condition before the list is saved, so they reference the persisted
					// parent.
					FatCondPg finalSaved = saved;
					this.getParcelaTable().getItems().forEach(fatCondPgP -> {
						fatCondPgP.setFatCondPg(finalSaved);
					});
					fatCondPgPCommandService.saveOrUpdate(this.getParcelaTable().getItems());
				}

			} catch (Exception e) {
				e.printStackTrace();
				getSaveAlertError(e, anchorPane.getScene().getWindow());
				// Skips the success alert. The finally block still runs first, so the merge and
				// the reload happen after a failure too.
				return;
			} finally {
					// Merges the returned entity back into the edited bean and copies its id, so a
					// second save updates instead of inserting.
					if (saved!=null) {
						getFatCondPgPA().getBean().merge(saved);
						getFatCondPgPA().getBean().setId(saved.getId());
					}

					// Queued on the FX thread. Installments are fetched for the current bean
					// ordered by "parcela" and sorted again in memory by getParcela before they
					// replace the table items.
					Platform.runLater( () ->{
							this.getParcelaTable().setItems(
									FXCollections.observableArrayList(fatCondPgPQueryService.findByFatCondPg(
											this.getFatCondPgBean(), Sort.by("parcela")).stream()
											.sorted(Comparator.comparing(FatCondPgP::getParcela))
											.collect(Collectors.toList())));
							this.getParcelaTable().refresh();
					});
			}

			 // Success alert owned by the master table's window, followed by a refresh so edited
			 // cells show the saved values.
			 Alert alert = getAlert(Alert.AlertType.INFORMATION, "OK!", "OK!","SALVO COM SUCESSO!!!");
			 alert.initModality(Modality.WINDOW_MODAL);
			 alert.initOwner(this.getTable().getScene().getWindow());
			 alert.showAndWait();
			 getTable().refresh();
		}
	}

	@Override
	public void deleteSelectedItem(Object selectedItem) {
		// Deletes by id only. A failure shows the save error alert, and this method does not
		// remove the row from the table.
		FatCondPg val = (FatCondPg)selectedItem;
		try {
			commandService.delete(val.getId());
		} catch (Exception e) {
			e.printStackTrace();
			getSaveAlertError(e, anchorPane.getScene().getWindow());
		}
	};


	@Override
	public void actionSelectedTabEdit() {
		// Sets the inherited edited flag whenever the edit tab is chosen.
		edited=true;
	}

	@Override
	public void actionSelectedTabList() {
	}



	@Override
	public void init() {
			// Loaded first because actionLookupClassG and registerLookup both use this lookup's
			// loaded root.
			financClassGerencialLookupController.load();

			codigoColumn.setCellValueFactory(new PropertyValueFactory("codigo"));
			codigoColumn.setCellFactory(TextFieldTableCell.<FatCondPg,Integer>forTableColumn(new IntegerStringConverter()));

			descricaoColumn.setCellValueFactory(new PropertyValueFactory("descricao"));
			descricaoColumn.setCellFactory(TextFieldTableCell.<FatCondPg>forTableColumn());

			// Falls back to 0 when reading the installment count throws.
			parcelaColumn.setCellValueFactory((param) -> {
				FatCondPg val = param.getValue();
				return new SimpleObjectProperty(Try
						.ofFailable(() -> val.getParcelas())
						.orElse(0));
			});

			// Writes the new description straight into the row's condition, which is the object
			// that is later saved.
			descricaoColumn.setOnEditCommit((edit) -> {
				edit.getRowValue().setDescricao(edit.getNewValue());
			});

			prazoColumn.setCellValueFactory((param) -> {
				FatCondPg val = param.getValue();
				return new SimpleStringProperty(val.getPrazoParcelas());
			});

			vctoColumn.setCellValueFactory((param) -> {
				FatCondPg val = param.getValue();
				return new SimpleStringProperty(val.getVctoAPartir());
			});

			// Row changes on the master table go to the inherited tableRowSelectionChanged
			// listener.
			this.getTable().getSelectionModel().selectedItemProperty()
					.addListener(tableRowSelectionChanged);


			//Parcela Table TableColumns
			parcela2Column.setCellValueFactory((param) -> {
				FatCondPgP val = param.getValue();
				return new SimpleObjectProperty(Try
						.ofFailable(() -> val.getParcela())
						.orElse(0));
			});

			// Shows 30 days when reading the days throws.
			diasColumn.setCellValueFactory((param) -> {
				FatCondPgP val = param.getValue();
				return new SimpleObjectProperty(Try
						.ofFailable(() -> val.getDiasEmissao())
						.orElse(Integer.valueOf(30)));
			});

			diasColumn.setCellFactory(TextFieldTableCell
					.<FatCondPgP,Number>forTableColumn(new NumberStringConverter()));

			// Finds the previous installment (number minus one), or uses the edited row itself
			// when there is none. Days below the previous installment's days are rejected, except
			// when that previous installment is number 1. Example: if installment 2 has 60 days,
			// typing 45 on installment 3 restores the old value, while typing 90 is kept. Accepted
			// values replace the list with the result of recalcParcelasVcto.
			diasColumn.setOnEditCommit((edit) -> {

					 FatCondPgP anterior = getParcelaTable().getItems().stream()
							 .filter(fatCondPgP ->
						 		fatCondPgP.getParcela().intValue() == edit.getRowValue().getParcela().intValue()-1).findFirst().orElse(edit.getRowValue());
					 if (anterior.getParcela().intValue()!=1 && anterior.getDiasEmissao().intValue()>edit.getNewValue().intValue()) {
						 edit.getRowValue().setDiasEmissao(edit.getOldValue().intValue());
					 } else {
						 edit.getRowValue().setDiasEmissao(edit.getNewValue().intValue());
						 parcelaTable.setItems(
								 FXCollections.observableArrayList(fatCondPgPQueryService.recalcParcelasVcto(getParcelaTable().getItems(), edit.getRowValue())));
					 }
					 parcelaTable.refresh();
			});

			// Formats the percentage at scale 2 (HALF_DOWN) with the first ';'-separated part of
			// the value mask parameter. Shows zero when the value cannot be read.
			percColumn.setCellValueFactory((val) -> {
				return new SimpleStringProperty(
						MaskFieldUtil.getBigDecimalFormated(
								MainWindow.PARAMETERS.getFatMaskValor().split(";")[0],
								 Try.ofFailable(() -> val.getValue().getPercentual().setScale(2, RoundingMode.HALF_DOWN))
								 .orElse(BigDecimal.ZERO)));
			});
			percColumn.setCellFactory(TextFieldTableCell.<FatCondPgP>forTableColumn());
			// The old text is parsed with the comma turned into a dot, and becomes zero if that
			// fails. An unparsable new value falls back to the old one.
			percColumn.setOnEditCommit((edit) -> {
					BigDecimal old = Try.ofFailable(() ->
										new BigDecimal(edit.getOldValue().replace(",", ".")))
										.orElse(BigDecimal.ZERO);
					// Sums the percentages of installments numbered before the edited one.
					Stream<FatCondPgP> antes = this.getParcelaTable().getItems().parallelStream()
						.filter(val -> val.getParcela() < edit.getRowValue().getParcela());

					BigDecimal antesSoma =
						antes.map(val -> val.getPercentual()).reduce(BigDecimal.ZERO, BigDecimal::add);

					BigDecimal newV = Try.ofFailable(()-> new BigDecimal(StringUtils.replace(edit.getNewValue(),",",".")))
							.orElse(old);
					BigDecimal add = antesSoma.add(newV);
					System.out.println(add);

					// Installments numbered after the edited one, which receive the remainder.
					List<FatCondPgP> depois = this.getParcelaTable().getItems().parallelStream()
						.filter(val -> val.getParcela() > edit.getRowValue().getParcela())
						.collect(Collectors.toList());


					// A total above 99.99 with more than one later installment is refused. The row
					// stays untouched, and the refresh restores the cell text.
					if (add.compareTo(new BigDecimal("99.99"))>0 && depois.size()>1) {

						parcelaTable.refresh();


						Alert alert = getAlert(Alert.AlertType.ERROR, "ERRO!", "Atenção Valores de percentuais maiores que 100%!!","");
						alert.initModality(Modality.WINDOW_MODAL);
						alert.initOwner(this.getBtnSave().getScene().getWindow());
						alert.showAndWait();
						return;
					}

					// Spreads |earlier + new − 100| evenly over the later installments. Example
					// with four installments of 25: setting installment 2 to 35 gives 60, so
					// installments 3 and 4 each get 40/2 = 20. Division keeps the scale of the
					// remainder, rounding HALF_DOWN.
					edit.getRowValue().setPercentual(newV);
					BigDecimal restante = add.subtract(new BigDecimal(100));
					if (depois.size()>0) {
						BigDecimal val =
								restante.divide(new BigDecimal(depois.size()), RoundingMode.HALF_DOWN)
								.abs();
						depois.forEach(item -> { item.setPercentual(val); });

					}
					// Sums every installment after the spread so the last row can absorb rounding.
					BigDecimal total = parcelaTable.getItems().parallelStream()
						.map(val -> val.getPercentual()).reduce(BigDecimal.ZERO, BigDecimal::add);

					// The last row in table order takes 100 minus the total. When the last
					// installment itself is edited, the entered value is replaced by that
					// remainder: earlier 70 plus 50 entered gives a total of 120, so the last row
					// becomes 30.
					FatCondPgP last = parcelaTable.getItems().get(this.getParcelaTable().getItems().size()-1);
					last.setPercentual(last.getPercentual().add(new BigDecimal(100).subtract(total)));

					parcelaTable.refresh();
			});


			// Builds the carrier combo cells from the current carrier list.
			financPortador();
			// Sets the chosen carrier on the edited row and on every installment with a higher
			// number. Earlier installments keep theirs.
			portadorColumn.setOnEditCommit(event -> {
					TablePosition pos = event.getTablePosition();
					FinancPortador newVal = event.getNewValue();
					int row = pos.getRow();
					FatCondPgP fatCondPgP = event.getTableView().getItems().get(row);
					fatCondPgP.setFinancPortador(newVal);

					this.getParcelaTable().getItems().parallelStream()
						.filter(val -> val.getParcela() > fatCondPgP.getParcela())
					.forEach(item -> {
						item.setFinancPortador(newVal);
					});
					parcelaTable.refresh();
			});
			portadorColumn.setEditable(true);


			tipoCobrancas();
			// Same cascade as the carrier column, for the collection type.
			tipoCobrancaColumn.setOnEditCommit(event -> {
					TablePosition pos = event.getTablePosition();
					FinancTipoCobranca newFinancTipoCobranca = event.getNewValue();
					int row = pos.getRow();
					FatCondPgP fatCondPgP = event.getTableView().getItems().get(row);
					fatCondPgP.setFinancTipoCobranca(newFinancTipoCobranca);

					this.getParcelaTable().getItems().parallelStream()
						.filter(val -> val.getParcela() > fatCondPgP.getParcela())
					.forEach(item -> {
						item.setFinancTipoCobranca(newFinancTipoCobranca);
					});
					parcelaTable.refresh();
			});
			tipoCobrancaColumn.setEditable(true);


			//MASCARA NUMERICA DA COLUNA CLASSE GERENCIAL
			TextField textField = (new MaskFieldUtil(new TextField())).numericField().getTextField();
			classeGerencialColumn.setCellFactory((TextFieldTableCellMask.<FatCondPgP, String>forTableColumn(textField)));
			// Shows "id - descricao" of the management class, or an empty string when reading it
			// throws.
			classeGerencialColumn.setCellValueFactory(
					param -> new SimpleStringProperty(
						(String)
							Try.ofFailable( ()-> param.getValue().getFinancClassificacaoG().getId()+" - "+param.getValue().getFinancClassificacaoG().getDescricao())
								.orElse("")
					)
			);
			// Only numeric text is looked up by id and applied through
			// reloadClasseGerencialDetails. Other text is ignored, and lookup failures are only
			// printed.
			classeGerencialColumn.setOnEditCommit((edit ->{
				String value = edit.getNewValue();
					System.out.println(value);
				if (StringUtils.isNumeric(value)) {
					try {
						reloadClasseGerencialDetails(
								getFinancClassGerencialLookupController().getQueryService()
								.getOne(Integer.valueOf(value)));
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}));

			try {
				// Both handlers are resolved by name and signature. Renaming them or changing
				// their parameters causes a NoSuchMethodException, which is only printed.
				financClassGerencialLookupController.registerLookup(this,
								this.getClass().getMethod("reloadClasseGerencialDetails",
							Object.class), this.getClass().getMethod("actionLookupClassG"), textField);
			} catch (NoSuchMethodException e) {
				e.printStackTrace();
			}

			// Spinner from 1 to 1000, starting at 1 with step 1. It must exist before
			// setUpTextFieldBindings, which casts this factory to bind "parcelas".
			parcelas.setValueFactory(
					new SpinnerValueFactory.IntegerSpinnerValueFactory(1,1000,1,1));
			// MASCARAR CAMPOS
			setUpTextFieldBindings();
			setUpTextFieldsMasks();
			parcelas.setEditable(true);

			// Fixed options. initialize is called after setItems on each combo.
			prazoParcelas.setItems(FXCollections.observableArrayList(
					new String[] {"Diario", "Mensal", "Periodo"}));
			prazoParcelas.initialize();

			vctoAPartir.setItems(FXCollections.observableArrayList(
					new String[] {"Data de Emissao", "Data de Entrada/Saida"}));
			vctoAPartir.initialize();



			// Context menu entry that reloads the carrier and collection type lists into the
			// installment columns.
			ContextMenu cm = new ContextMenu();
			MenuItem refresh = new MenuItem("Recarregar portador e tipo de cobrança");
			cm.getItems().addAll(refresh);

			refresh.setOnAction(e -> actionRefreshTable() );

			parcelaTable.setContextMenu(cm);

	}

	/**
	 * Fetches the carriers and rebuilds both factories on every call. Each cell shows the loaded
	 * entry whose id matches the row's carrier, or null when none matches.
	 */
	public void financPortador() {
			ObservableList<FinancPortador> financPortadors = FXCollections
					.observableArrayList(financPortadorQueryService.lista());

			portadorColumn.setCellValueFactory((val)-> new SimpleObjectProperty(
					financPortadors
							.parallelStream()
							.filter(val3 ->
									 val3.getId() ==
									val.getValue().getFinancPortador().getId())
							.findFirst().orElse(null)));

			portadorColumn.setCellFactory(ComboBoxTableCell.forTableColumn(financPortadors));
	}


	/**
	 * Same approach as financPortador, for collection types.
	 */
	public void tipoCobrancas() {
		ObservableList<FinancTipoCobranca> tipoCobrancas = FXCollections
				.observableArrayList(financTipoCobrancaQueryService.lista());

		tipoCobrancaColumn.setCellValueFactory((val)-> new SimpleObjectProperty(
				tipoCobrancas
						.parallelStream()
						.filter(val3 ->
								 val3.getId() ==
								val.getValue().getFinancTipoCobranca().getId())
						.findFirst().orElse(null)));

		tipoCobrancaColumn.setCellFactory(ComboBoxTableCell.forTableColumn(tipoCobrancas));
	}

	/**
	 * Applies the class to the selected installment and to every installment numbered after it.
	 * With no selection, only the refresh happens. Must stay public for the reflective
	 * registration in init.
	 */
	public void reloadClasseGerencialDetails(Object lookupSelected) {
			FatCondPgP selectedItem = getParcelaTable().getSelectionModel().getSelectedItem();
			if (selectedItem!=null) {
				 selectedItem.setFinancClassificacaoG((FinancClassificacaoGerencial)lookupSelected);
					this.getParcelaTable().getItems().parallelStream()
						.filter(val -> val.getParcela() > selectedItem.getParcela())
						.forEach(item -> { item.setFinancClassificacaoG(selectedItem.getFinancClassificacaoG()); });
			}
			getParcelaTable().refresh();
	}

	private void setUpTextFieldsMasks() {
    }

	private void setUpTextFieldBindings() {

		// Binds each form control to the bean property of the same path. The spinner, combo and
		// BigDecimal bindings name their value type explicitly.
		this.setFatCondPgPA(new BeanPathAdapter<FatCondPg>(getFatCondPgBean()));

		// binding bidirecional com os textField`s
		getFatCondPgPA().bindBidirectional("id", getId().textProperty());
		getFatCondPgPA().bindBidirectional("codigo", getCodigo().textProperty());
		getFatCondPgPA().bindBidirectional("descricao", descricao.textProperty());
		getFatCondPgPA().bindBidirectional("parcelas", ((SpinnerValueFactory.IntegerSpinnerValueFactory)parcelas.valueFactoryProperty().getValue()).valueProperty(), Integer.class);
		getFatCondPgPA().bindBidirectional("alteraParcela", alteraParcela.selectedProperty());
		getFatCondPgPA().bindBidirectional("arredParcela", arredParcela.selectedProperty());
		getFatCondPgPA().bindBidirectional("ecommerce", ecommerce.selectedProperty());

		getFatCondPgPA().bindBidirectional("desativado", desativado.selectedProperty());


		getFatCondPgPA().bindBidirectional("prazoParcelas", prazoParcelas.valueProperty(), String.class);
		getFatCondPgPA().bindBidirectional("vctoAPartir", vctoAPartir.valueProperty(), String.class);

		getFatCondPgPA().bindBidirectional("percDescontoMin", percDescontoMin.numberProperty(), BigDecimal.class);
		getFatCondPgPA().bindBidirectional("percDescontoMax", percDescontoMax.numberProperty(), BigDecimal.class);
		getFatCondPgPA().bindBidirectional("percDescontoPadrao", percDescontoPadrao.numberProperty(), BigDecimal.class);

	}

  @Override
  public void selectTableRow(Object object) {
    if (object != null) {

      // Swapping the adapter's bean pushes the selected condition's values into the bound fields.
      this.setFatCondPgBean((FatCondPg) object);

      getFatCondPgPA().setBean(this.getFatCondPgBean());

			// Copy and save stay disabled while the condition has no code.
			getBtnIdem().setDisable((getFatCondPgBean().getCodigo()==null));
			getBtnSave().setDisable((getFatCondPgBean().getCodigo()==null));

			// Installments are loaded only for a positive code. Otherwise the installment table
			// keeps its current items.
			if (getFatCondPgBean().getCodigo() != null && getFatCondPgBean().getCodigo() > 0 ) {
				this.getParcelaTable().setItems(
						FXCollections.observableArrayList(fatCondPgPQueryService.findByFatCondPg(
								this.getFatCondPgBean(), Sort.by("parcela")).stream()
								.sorted(Comparator.comparing(FatCondPgP::getParcela))
								.collect(Collectors.toList())));
			}
    }
  }

  @Override
  public void selectSearchPage(PageRequest pageRequest, String search) {
    // Only the page number is taken from the request. The size is fixed at 100, sorted by id
    // ascending.
    PageRequest pageRequest1 = PageRequest.of(pageRequest.getPageNumber(), 100, Sort.Direction.ASC, "id");
    Page<FatCondPg> returnment = queryService.pesquisa(search, pageRequest1);
    refreshPageDetails((Page) returnment);
  }

  @Override
  public void selectPage(PageRequest pageRequest) {
    // Same fixed paging as the search, without a search term.
    PageRequest pageRequest1 = PageRequest.of(pageRequest.getPageNumber(), 100, Sort.Direction.ASC, "id");
    Page<FatCondPg> returnment = queryService.lista(pageRequest1);
    refreshPageDetails((Page) returnment);
  }

  @Override
  public TableView<FatCondPg> getTable() {
    return this.fatCondPgTable;
  }


	/**
	 * Reloads both lists from their services, replacing the column factories so new entries appear
	 * in the combos.
	 */
	public void actionRefreshTable() {
		tipoCobrancas();
		financPortador();
	};

}
