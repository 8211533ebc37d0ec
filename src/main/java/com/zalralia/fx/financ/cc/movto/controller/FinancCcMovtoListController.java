/*
 * Shows a paged table of current-account movements for one account and one date range, with a
 * detail label giving yesterday's and today's balance and a page total. `load` must run first,
 * because the FXML loader injects the fields that `init` then wires. `init` sets up the column
 * formatting, the date fields, the page-size combo and the account field, and changes to any of
 * them call `actionRefreshList`. `selectPage` and `selectSearchPage` query the services with the
 * typed account and dates, hand the page to `refreshPageDetails` and reload the balances. The
 * account and page size are saved to properties so the next `init` restores them.
 */
package com.zalralia.fx.financ.cc.movto.controller;

import com.infokaw.udf.infokaw;
import com.jasongoodwin.monads.Try;
import com.zalralia.domain.empresa.FinancCcMovto;
import com.zalralia.fx.AbstractController;
import com.zalralia.fx.fat.lookup.controller.FinancCCLookupController;
import com.zalralia.fx.financ.cc.movto.action.ActionDeletarFinancCCMovto;
import com.zalralia.fx.financ.cc.movto.action.ActionEditarFinancCcMovto;
import com.zalralia.fx.financ.cc.movto.action.ActionImprimirCheque;
import com.zalralia.fx.financ.cc.movto.action.ActionImprimirComprovante;
import com.zalralia.fx.financ.cc.movto.action.ActionNovoFinancCcMovto;
import com.zalralia.main.mainwindow.MainWindow;
import com.zalralia.service.FinancCCMovtoQueryService;
import com.zalralia.service.FinancCcMovtoCommandService;
import com.zalralia.service.FinancCcQueryService;
import com.zalralia.utils.LocalDateTextFieldTableCell;
import com.zalralia.utils.MaskFieldUtil;

import java.io.FileOutputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZoneId;
import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.Properties;
import java.util.stream.Collectors;

import javafx.application.Platform;
import javafx.beans.property.ObjectProperty;
import javafx.beans.property.SimpleObjectProperty;
import javafx.beans.property.SimpleStringProperty;
import javafx.collections.FXCollections;
import javafx.event.ActionEvent;
import javafx.fxml.FXML;
import javafx.fxml.FXMLLoader;
import javafx.scene.Parent;
import javafx.scene.control.Button;
import javafx.scene.control.ComboBox;
import javafx.scene.control.Label;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableView;
import javafx.scene.control.TextField;

import javax.inject.Inject;

import jfxtras.scene.control.LocalDateTextField;
import lombok.Data;

import org.apache.commons.lang3.ObjectUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.context.annotation.Lazy;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageRequest;
import org.springframework.stereotype.Component;

/**
 * Spring creates this controller lazily, and Lombok generates the accessors, including
 * `getStartProperty` and `getEndProperty` used by the date bindings in `init`.
 */
@Component
@Lazy
@Data
public class FinancCcMovtoListController extends AbstractController {


	@FXML
	private Button btnDeletar;

	@FXML
	private Button btnEditar;

	@FXML
	private Button btnImprimirCheque;

	@FXML
	private Button btnImprimirComprovante;

	@FXML
	private Button lookupBtnContaSelected;

	@FXML
	private Label labelCCMovtoDetails;

	@FXML
	private LocalDateTextField dataInicialMovto;

	@FXML
	private LocalDateTextField dataFinalMovto;

	@FXML
	private TextField contaSelected;

	@FXML
	private TableView<FinancCcMovto> ccMovtoTable;

	@FXML
	private TableColumn<FinancCcMovto, Boolean> checkColumn;

	@FXML
	private TableColumn<FinancCcMovto, String> controleColumn;

	@FXML
	private TableColumn<FinancCcMovto, String> ccColumn;

	@FXML
	private TableColumn<FinancCcMovto, String> conciliacaoColumn;

	@FXML
	private TableColumn<FinancCcMovto, String> doctoColumn;

	@FXML
	private TableColumn<FinancCcMovto, String> emissaoColumn;

	@FXML
	private TableColumn<FinancCcMovto, String> filialColumn;

	@FXML
	private TableColumn<FinancCcMovto, String> referenciaColumn;

	@FXML
	private TableColumn<FinancCcMovto, String> naturezaColumn;

	@FXML
	private TableColumn<FinancCcMovto, String> transacaoColumn;

	@FXML
	private TableColumn<FinancCcMovto, String> valorColumn;

	@FXML
	private TableColumn<FinancCcMovto, String> vctoColumn;

	@FXML
	private TableColumn<FinancCcMovto, String> historicoColumn;

	/**
	 * Page-size choices; the selected value becomes `pageSize` and is saved.
	 */
	@FXML
	private ComboBox<Integer> itens;

	@Lazy
	@Inject
	private FinancCCMovtoQueryService queryService;

	@Lazy
	@Inject
	private FinancCcQueryService financCcQueryService;

	@Lazy
    @Inject
    private FinancCcMovtoCommandService commandService;

	@Inject
	private FinancCCLookupController financCCLookupController;

	@Inject
	private FinancCcMovtoEditController financCcMovtoEditController;
	
	/**
	 * Start and end default to yesterday and tomorrow, e.g. on the 10th the range is the 9th to
	 * the 11th; `init` binds both to the date fields, so the queries read whatever the user picks.
	 */
	private ObjectProperty<LocalDate> startProperty = new SimpleObjectProperty(LocalDate.now().minusDays(1));

	private ObjectProperty<LocalDate> endProperty = new SimpleObjectProperty(LocalDate.now().plusDays(1));

	/**
	 * Balances cached by `reloadSaldo` and printed by `reloadTotalLbl`; they stay zero until the
	 * first reload.
	 */
	BigDecimal saldoOntem = BigDecimal.ZERO;
	BigDecimal saldoHoje = BigDecimal.ZERO;

	@Override
	public Parent load() {
		// The loader is given this object as controller, so the `@FXML` fields above are filled
		// from the layout; a read failure is rethrown unchecked.
		fxmlLoader =new FXMLLoader(getClass().getResource("/financ/fxml/ccMovtoList.fxml"));
		fxmlLoader.setController(this);
		try {
			return (Parent) fxmlLoader.load();
		} catch (IOException exception) {
			exception.printStackTrace();
			throw new RuntimeException(exception);
		}
	}

	@Override
	protected void init() {

		// One `Properties` object is captured by both listeners below, so saving the page size
		// also writes the stored account and vice versa.
		Properties properties = loadDefaults();

		// Reads the key `FinancCcMovtoListController.pageSize`; a missing key yields "25" and a
		// non-numeric value falls back to 25 through `Try`.
		pageSize =
				Try
				.ofFailable(()->Integer.valueOf(properties.getProperty(FinancCcMovtoListController.class.getSimpleName()+".pageSize", "25")))
				.orElse(25);

		itens.setItems(
				FXCollections.observableArrayList(
				10,25,50,100,250,500,1000));

		itens.getSelectionModel().select(Integer.valueOf(pageSize));

		// A null selection becomes 25; the size is stored and saved before the list is re-queried,
		// so the new size persists even if the query fails.
		itens.getSelectionModel().selectedItemProperty().addListener((value,old,n)->{
			pageSize = ObjectUtils.defaultIfNull(n, 25);
			properties.setProperty(FinancCcMovtoListController.class.getSimpleName()+".pageSize", StringUtils.defaultString(pageSize+"", "25"));
			saveDefaults(properties);
			this.actionRefreshList();
		});

		//Action Conta Selected
		contaSelected.addEventFilter(ActionEvent.ACTION, (e)->{
			// On Enter in the account field, the account is stored under `CCMovto.ccConsulta`, the
			// whole properties set is written to the user-path file, and the balances are
			// reloaded; if writing fails, the balances are not reloaded and the error is only
			// printed.
			try {
				properties.setProperty("CCMovto.ccConsulta", contaSelected.getText());
				try (FileOutputStream out = new FileOutputStream(infokaw.getUserPath()+".JKawDefaulValue.properties")) {
					properties.store(out, null);
				}
				this.reloadSaldo();
			} catch (IOException e1) {
				e1.printStackTrace();
			}
		});

		//EDIT Component
		financCcMovtoEditController.load();

		//table column
		controleColumn.setCellValueFactory(param->{
			// The control number is zero-padded to ten digits, e.g. 123 becomes "0000000123".
			return new SimpleStringProperty(StringUtils.leftPad(param.getValue().getControle().toString(), 10, "0"));
		});

		ccColumn.setCellValueFactory(param->{
			// `Try` turns a movement with no account into an empty cell instead of an exception.
			return new SimpleStringProperty(Try.ofFailable(()->param.getValue().getFinancCc().getId()+"").orElse(""));
		});

		filialColumn.setCellValueFactory(param->{
			// A movement with no branch shows "-".
			return new SimpleStringProperty(Try.ofFailable(()->param.getValue().getCadFilial().getId().toString()).orElse("-"));
		});

		doctoColumn.setCellValueFactory(param->{
			return new SimpleStringProperty(StringUtils.defaultString(param.getValue().getDocumento()));
		});

		transacaoColumn.setCellValueFactory(param->{
			// The transaction shows as a six-digit code, a dash and the description, e.g. code 42
			// gives "000042-" followed by the description; no transaction gives an empty cell.
			return new SimpleStringProperty(param.getValue().getFatTransacao() != null ?
					(StringUtils.leftPad(param.getValue().getFatTransacao().getCodigo().toString(), 6, "0")+"-"+param.getValue().getFatTransacao().getDescricao()):"");
		});

		emissaoColumn.setCellValueFactory(param->{
			// Each date column formats with a new `dd/MM/yyyy` formatter per cell, and null dates
			// show empty.
			return new SimpleStringProperty(param.getValue().getDataEmissao() != null? new SimpleDateFormat("dd/MM/yyyy").format(param.getValue().getDataEmissao()):"");
		});

		vctoColumn.setCellValueFactory(param->{
			return new SimpleStringProperty(param.getValue().getDataVencimento() != null? new SimpleDateFormat("dd/MM/yyyy").format(param.getValue().getDataVencimento()):"");
		});

		conciliacaoColumn.setCellValueFactory(param->{
			return new SimpleStringProperty(param.getValue().getDataConciliacao() != null? new SimpleDateFormat("dd/MM/yyyy").format(param.getValue().getDataConciliacao()):"");
		});

		// Only the reconciliation column is editable, through a date text-field cell.
		conciliacaoColumn.setCellFactory(LocalDateTextFieldTableCell.forTableColumn());
		
		conciliacaoColumn.setOnEditCommit(edit->{

			// Every formatter that parses the typed text sets the reconciliation date and saves
			// the row. A parse failure is ignored, so text that no formatter accepts leaves the
			// row unchanged; a failed save is shown.
			MaskFieldUtil.DATE_TIME_FORMATTERS.getTimeFormatters().forEach(formatter->{
				LocalDateTime time;
				try{
					// The parsed date is combined with the current time of day.
					time = LocalDateTime.of(LocalDate.parse(((String) edit.getNewValue()), formatter), LocalTime.now());
				}catch(Exception ex){
					// formatter does not match the typed date; try the next one
					return;
				}
				// The conversion to `Date` uses the system time zone.
				edit.getRowValue().setDataConciliacao(Date.from(time.atZone(ZoneId.systemDefault()).toInstant()));
				try{
					commandService.saveOrUpdate(edit.getRowValue());
				}catch(Exception ex){
					ex.printStackTrace();
					getSaveAlertError(ex, getTable().getScene().getWindow());
				}
			});

			// The refresh runs whether or not any formatter parsed the text, so the cell always
			// redraws from the row's value.
			getTable().refresh();
		});

		referenciaColumn.setCellValueFactory(param->{
			return new SimpleStringProperty(param.getValue().getDataReferencia() != null? new SimpleDateFormat("dd/MM/yyyy").format(param.getValue().getDataReferencia()):"");
		});

		naturezaColumn.setCellValueFactory(param->{
			return new SimpleStringProperty(Try.ofFailable(()->param.getValue().getNatureza()).orElse("-"));
		});

		valorColumn.setCellValueFactory(param->{
			// Values are formatted with the first ';'-separated part of the value mask in
			// `MainWindow.PARAMETERS`; a null value is shown as zero.
			return new SimpleStringProperty(MaskFieldUtil.getBigDecimalFormated(MainWindow.PARAMETERS.getFatMaskValor().split(";")[0],
					Try.ofFailable(()->param.getValue().getValor()).orElse(BigDecimal.ZERO)));
		});

		historicoColumn.setCellValueFactory(param->{
			return new SimpleStringProperty(StringUtils.defaultString(param.getValue().getHistorico()));
		});

		// Bidirectional bindings keep `startProperty` and `endProperty`, which the queries read,
		// in step with the fields.
		dataInicialMovto.localDateProperty().bindBidirectional(getStartProperty());
		dataFinalMovto.localDateProperty().bindBidirectional(getEndProperty());

		dataInicialMovto.setDateTimeFormatter(MaskFieldUtil.DATE_TIME_FORMATTERS.DIA_MES_ANO.getFormat());
		dataFinalMovto.setDateTimeFormatter(MaskFieldUtil.DATE_TIME_FORMATTERS.DIA_MES_ANO.getFormat());

		dataInicialMovto.setDateTimeFormatters(FXCollections.observableArrayList(MaskFieldUtil.DATE_TIME_FORMATTERS.getTimeFormatters()));
		dataFinalMovto.setDateTimeFormatters(FXCollections.observableArrayList(MaskFieldUtil.DATE_TIME_FORMATTERS.getTimeFormatters()));

		// If the end moves before the start, the start snaps to the first of the end's month; e.g.
		// start 20 March with end set to 15 March gives start 1 March. That change fires the start
		// listener too, so the list is refreshed twice.
		dataFinalMovto.localDateProperty().addListener((observable, oldValue, newValue)->{
			LocalDate ini = ObjectUtils.defaultIfNull(dataInicialMovto.getLocalDate(), LocalDate.now());
			if(newValue.isBefore(ini)){
				dataInicialMovto.setLocalDate(LocalDate.of(newValue.getYear(), newValue.getMonth(), 1));
			}
			this.actionRefreshList();
		});


		// If the start moves after the end, the end snaps to the last day of the start's month;
		// e.g. start 10 Feb 2024 with end 5 Feb gives end 29 Feb 2024.
		dataInicialMovto.localDateProperty().addListener((observable, oldValue, newValue)->{
			LocalDate date = ObjectUtils.defaultIfNull(dataFinalMovto.getLocalDate(), LocalDate.now());
			if (newValue.isAfter(date)){
				dataFinalMovto.setLocalDate(LocalDate.of(newValue.getYear(), newValue.getMonth(), newValue.lengthOfMonth()));
			}
			this.actionRefreshList();
		});

		// The lookup is attached to the account field and its button, and any account it selects
		// re-queries the list.
		financCCLookupController.initializeLookup(contaSelected, null, lookupBtnContaSelected, getParent());
		financCCLookupController.getContaSelected().addListener((observable, oldValue, newValue)->{
			this.actionRefreshList();
		});

		/*** AÇÕES DA VIEW */

		btnEditar.setOnAction(new ActionEditarFinancCcMovto(this));
		btnInserir.setOnAction(new ActionNovoFinancCcMovto(this));
		// The row-selection listener comes from the base controller.
		getTable().getSelectionModel().selectedItemProperty().addListener(tableRowSelectionChanged);

		try {
			// A saved account is put back into the field, and an `ActionEvent` is fired so the
			// filter above reloads the balances and rewrites the file; a read failure leaves the
			// field empty.
			String contaSelectedSaved = infokaw.getDefaultValue().getProperty("CCMovto.ccConsulta", "");
			System.out.println("contaSelected:"+contaSelectedSaved);
			if(!contaSelectedSaved.isEmpty()){
				contaSelected.setText(contaSelectedSaved);
				contaSelected.fireEvent(new ActionEvent());
			}
		} catch (IOException exception) {
			exception.printStackTrace();
		}

		btnDeletar.setOnAction(new ActionDeletarFinancCCMovto(this));
		btnImprimirComprovante.setOnAction(new ActionImprimirComprovante(this));
		btnImprimirCheque.setOnAction(new ActionImprimirCheque(this));


	}

	private void reloadSaldo(){
		// A blank or non-numeric account is sent to the service as -1.
		Integer conta = Try.ofFailable(()->Integer.valueOf(this.contaSelected.getText())).orElse(-1);

		// Today's balance is taken at the start of today, and yesterday's at the start of
		// yesterday, both in the system zone.
		saldoHoje = financCcQueryService.getSaldoByFinancCCIdAndDate(conta,
				Date.from(LocalDate.now().atStartOfDay(ZoneId.systemDefault()).toInstant()));

		Date ontem = Date.from(LocalDate.now().minusDays(1).atStartOfDay(ZoneId.systemDefault()).toInstant());
		saldoOntem = financCcQueryService.getSaldoByFinancCCIdAndDate(conta,
				ontem);

		this.reloadTotalLbl();

	}

	@Override
	public void selectPage(PageRequest pageRequest) {
		// Both dates are passed as the start of their day; e.g. an end of the 11th becomes the
		// 11th at 00:00. The balances are reloaded on every page change.
		Page<FinancCcMovto> returnment = queryService.findByDataEmissao(
				Try.ofFailable(()->Integer.valueOf(contaSelected.getText())).orElse(-1),
				startProperty.getValue().atStartOfDay(ZoneId.systemDefault()).toLocalDateTime(),
				endProperty.getValue().atStartOfDay(ZoneId.systemDefault()).toLocalDateTime(),
				pageRequest);
		this.refreshPageDetails(returnment);
		this.reloadSaldo();
	}

	@Override
	public void selectSearchPage(PageRequest pageRequest, String text) {
		// Same as `selectPage`, but the search text goes to `pesquisa`.
		Page<FinancCcMovto> returnment = queryService.pesquisa(
				Try.ofFailable(()->Integer.valueOf(contaSelected.getText())).orElse(-1),
				startProperty.getValue().atStartOfDay(ZoneId.systemDefault()).toLocalDateTime(),
				endProperty.getValue().atStartOfDay(ZoneId.systemDefault()).toLocalDateTime(),
				text,
				pageRequest);
		this.refreshPageDetails(returnment);
		this.reloadSaldo();
	}

	/**
	 * These base hooks do nothing here; insert, edit, delete and the two print actions are wired
	 * as button handlers in `init`.
	 */
	@Override
	public void actionInsert() {

	}

	@Override
	public void deleteSelectedItem(Object selectedItem) {

	}

	@Override
	public void selectTableRow(Object item) {
		// Selecting a row only redraws the label, so the transaction filter and the total follow
		// the selection.
		this.reloadTotalLbl();
	}

	@Override
	public void actionSelectedTabEdit() {

	}

	@Override
	public void actionSelectedTabList() {

	}

	@Override
	public void actionSave() {

	}

	@Override
	public TableView<FinancCcMovto> getTable() {
		return ccMovtoTable;
	}

	public void reloadTotalLbl(){
		// `runLater` keeps the label update on the JavaFX thread, and the selection is read when
		// that task runs.
		Platform.runLater(()->{
			FinancCcMovto selectedItem = getTable().getSelectionModel().getSelectedItem();
			// Keeps only the rows on the current page whose transaction equals the selected row's;
			// rows with no transaction match a selected row with none. With no selection, the
			// transaction of an empty movement (none) is used instead.
			List<FinancCcMovto> list = getTable().getItems().parallelStream()
					.filter(fatDoctoC->
					Objects.equals(fatDoctoC.getFatTransacao(), Optional.ofNullable((getTable().getSelectionModel().getSelectedItem())).orElse(new FinancCcMovto()).getFatTransacao()))
					.collect(Collectors.toList());

			// The transaction text is empty when no row is selected or the row has no transaction.
			String tran = Try.ofFailable(
					()->StringUtils.leftPad(selectedItem.getFatTransacao().getCodigo().toString(), 6, "0")+"-"+selectedItem.getFatTransacao().getDescricao()
					).orElse("");

            // With no selection the control number shows 0. The balances print through
            // `BigDecimal.toString`, and the page total sums the filtered rows' values, treating
            // null as zero, in the default locale's currency format; e.g. 10.00 and 5.50 give
            // 15.50 in that format.
            labelCCMovtoDetails.setText("CONTROLE:"+
                Optional.ofNullable(selectedItem).map(FinancCcMovto::getControle).orElse(0L)+
                " [ SALDO ONTEM:"+saldoOntem+"   SALDO HOJE:"+saldoHoje+" ]" +
                "    TRANSAÇÃO:"+tran+"               TOTAL DA PAGINA:" + NumberFormat.getCurrencyInstance()
            .format(list.parallelStream().map(val-> ObjectUtils.defaultIfNull(val.getValor(), BigDecimal.ZERO)).reduce(BigDecimal.ZERO, BigDecimal::add))
        );
        });
    }

}
