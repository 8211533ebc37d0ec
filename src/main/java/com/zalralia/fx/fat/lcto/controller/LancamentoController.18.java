package com.zalralia.fx.fat.lcto.controller;
import com.jasongoodwin.monads.Try;
import com.zalralia.domain.empresa.CadEmail;
import com.zalralia.domain.empresa.FatDoctoC;
import com.zalralia.domain.empresa.FinancRp;
import com.zalralia.domain.padrao.FatTextoAdic;
import com.zalralia.domain.padrao.FinancPortador;
import com.zalralia.domain.padrao.FinancTipoCobranca;
import com.zalralia.fat.lcto.view.controller.dfe.NfeConsultarFX;
import com.zalralia.fat.lcto.view.controller.dfe.NfePreviaBuilderFX2;
import com.zalralia.fx.AbstractController;
import com.zalralia.fx.cad.email.controller.EmailEditController;
import com.zalralia.fx.fat.lookup.controller.TextoAdicionalLookupController;
import com.zalralia.main.mainwindow.MainWindow;
import com.zalralia.service.FatDoctoCQueryService;
import com.zalralia.service.FinancRpQueryService;
import com.zalralia.utils.MaskFieldUtil;
import java.io.File;
import java.math.BigDecimal;
import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Properties;

import javafx.application.Platform;
import javafx.beans.property.BooleanProperty;
import javafx.beans.property.SimpleBooleanProperty;
import javafx.beans.property.SimpleObjectProperty;
import javafx.beans.property.SimpleStringProperty;
import javafx.beans.value.ObservableValue;
import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.concurrent.WorkerStateEvent;
import javafx.event.ActionEvent;
import javafx.fxml.FXML;
import javafx.scene.control.Alert;
import javafx.scene.control.ContextMenu;
import javafx.scene.control.Tab;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TablePosition;
import javafx.scene.control.TableView;
import javafx.scene.input.KeyCode;
import javafx.scene.input.KeyEvent;
import javafx.scene.input.MouseButton;
import javafx.scene.input.MouseEvent;
import javafx.stage.WindowEvent;

import javax.inject.Inject;
import org.apache.commons.lang3.StringUtils;
import org.springframework.context.annotation.Lazy;
import org.springframework.core.env.Environment;
import org.springframework.stereotype.Component;

/**
 * Spring creates this controller lazily. It drives the lancamento screen: the parcel table, ICMS
 * value fixing, the NF-e e-mail, the preview and the cancel/consult results.
 */
@Lazy
@Component
public class LancamentoController extends AbstractController {

	@FXML
	private LancamentoItemEditController itemEditController;

	@FXML
	private TableView<FinancRp> parcelaTable;

	@Lazy
	@Inject
	private FatDoctoCQueryService fatDoctoCQueryService;

	@Lazy
	@Inject
	private FinancRpQueryService financRpQueryService;

	@Lazy
	@Inject
    private RelatoriosServices relatoriosServices;
	
	@Inject
	private EmailEditController emailEditController;

	@Lazy
	@Inject
	private Environment environment;

	@Inject
	private TextoAdicionalLookupController textoAdicionalLookupController;

	/**
	 * Starts unlocked. Listeners react only when it changes.
	 */
	private BooleanProperty lctoBloked = new SimpleBooleanProperty(false);
	
	private void onLookupMotoristaAction(ActionEvent value) {
		actionLookupMotorista();
	}

	private void onLookupVeiculoDoubleClick(MouseEvent event) {
		// Two or more clicks count, so a triple click also reloads.
		if (event.getClickCount() >= 2) {
			reloadLookupCadVeiculo();
		}
	}

	private void onLookupVeiculoEnterKey(KeyEvent event) {
		if (event.getCode() == KeyCode.ENTER) {
			reloadLookupCadVeiculo();
		}
	}

	private void onLookupVeiculoAction(ActionEvent value) {
		reloadLookupCadVeiculo();
	}

	/**
	 * F1 opens the vehicle lookup. ENTER and the action event only reload the current selection.
	 */
	private void onLookupVeiculoF1Key(KeyEvent event) {
		try {
			if (event.getCode() == KeyCode.F1) {
				actionLookupVeiculo();
			}

		} catch (Exception e) {
		}
	}

	private void onLookupVeiculoButtonAction(ActionEvent value) {
		actionLookupVeiculo();
	}

	private void onTextoAdicF1Key(KeyEvent event) {
		try {
			if (event.getCode() == KeyCode.F1) {
				actionLookupTextoAdic();
			}

		} catch (Exception e) {
		}
	}

	/**
	 * The lookup selection must be taken before changeDadosAdicionais copies the text into the
	 * document.
	 */
	private void onTextoAdicEnterKey(KeyEvent event) {
		if (event.getCode() == KeyCode.ENTER) {
			textoAdicionalLookupController.actionLookupSelect();
			changeDadosAdicionais();
			System.out.println("textoAdicionalLookupController.actionLookupSelect()2;");
		}

	}

	private void onTextoAdicAction(ActionEvent value) {
			textoAdicionalLookupController.actionLookupSelect();
			changeDadosAdicionais();
			System.out.println("textoAdicionalLookupController.actionLookupSelect();");
			System.out.println(getFatDoctoCBeanPA().getBean().getDadosadicionaiscontribuinte());
			System.out.println(getFatDoctoCBeanPA().getBean().getDadosadicionais());
			System.out.println(((FatTextoAdic) textoAdicionalLookupController.getLookupSelected()).getTexto());
	}

	private void onProdutoDoubleClick(MouseEvent event) {
		if (event.getClickCount() >= 2) {
			selectLookupProduto();
		}

	}

	private void onProdutoEnterKey(KeyEvent event) {
		if (event.getCode() == KeyCode.ENTER) {
			selectLookupProduto();
		}
	}
	
	private void onProdutoAction(ActionEvent value) {
		// Deferring the selection lets the current action event finish before the lookup changes
		// the fields.
		Platform.runLater(()->selectLookupProduto());
	}

	private void onLctoBlockedChanged(ObservableValue observable, Boolean oldValue, Boolean newValue) {
		System.out.println("LCTO BLOCKED"+lctoBloked);
	}
	
	// The new portador is also applied to all following parcels
	private void onPortadorEdit(TableColumn.CellEditEvent event) {
		TablePosition pos = (TablePosition) event.getTablePosition();
		FinancPortador newPortador = (FinancPortador) event.getNewValue();
		int row = pos.getRow();
		FinancRp financRp = (FinancRp) event.getTableView().getItems().get(row);
		Integer id = newPortador.getId();
		financRp.setPortadorId(id);
		getParcelaTable().getItems().parallelStream().filter(val -> val.getParcela() > financRp.getParcela())
				.forEach(item -> item.setPortadorId(id));
		// The value factories build a fresh property on every call, so changed rows only show up
		// after a refresh.
		parcelaTable.refresh();
	}
	
	/**
	 * If no portador matches the row's id, the cell gets a property holding null and shows empty.
	 */
	private static ObservableValue<FinancPortador> portadorValueFactory(ObservableList<FinancPortador> financPortadors,
			TableColumn.CellDataFeatures<FinancRp, FinancPortador> param) {
		FinancRp value = param.getValue();
		Integer portadorId = value.getPortadorId();
		return new SimpleObjectProperty<FinancPortador>(financPortadors.parallelStream()
				.filter(val -> val.getId() == portadorId).findFirst().orElse(null));
	}

	// The new tipo de cobranca is also applied to all following parcels
	private void onTipoCobrancaEdit(TableColumn.CellEditEvent event) {
		TablePosition pos = (TablePosition) event.getTablePosition();
		FinancTipoCobranca newFinancTipoCobranca = (FinancTipoCobranca) event.getNewValue();
		int row = pos.getRow();
		FinancRp financRp = (FinancRp) event.getTableView().getItems().get(row);
		Integer id = newFinancTipoCobranca.getId();
		financRp.setTipocobrancaId(id);
		getParcelaTable().getItems().parallelStream().filter(val -> val.getParcela() > financRp.getParcela())
				.forEach(item -> item.setTipocobrancaId(id));
		parcelaTable.refresh();
	}

	private static ObservableValue<FinancTipoCobranca> tipoCobrancaValueFactory(ObservableList<FinancTipoCobranca> tipoCobrancas,
			TableColumn.CellDataFeatures<FinancRp, FinancTipoCobranca> param) {
		FinancRp value = param.getValue();
		Integer tipoCobrancaId = value.getTipocobrancaId();
		return new SimpleObjectProperty<FinancTipoCobranca>(tipoCobrancas.parallelStream()
				.filter(val -> val.getId() == tipoCobrancaId).findFirst().orElse(null));
	}

	private void onIcmsStFixarAction(ActionEvent event) {
		if(itemEditController.getFixarICMS().isSelected()) {
			// ICMS ST value = base × (aliquota / 100). setScale(4) without a rounding mode throws
			// ArithmeticException if a field holds more than four decimals. divide(…, 5) keeps the
			// dividend's scale 4 and rounds half-down, so 12.3456 / 100 = 0.1235, and a base of
			// 1000.0000 gives 123.50000000.
			BigDecimal val = itemEditController.getBaseCalculoICMSST().getNumber().setScale(4).multiply(itemEditController.getAliquotaICMSST().getNumber().setScale(4).divide(new BigDecimal(100).setScale(4),5));
			// The computed value is written later on the FX thread, so the field does not hold it
			// yet when the next line runs.
			Platform.runLater(()-> itemEditController.getValorICMSST().setNumber(val));
			System.out.println("VALOR ICMS ST:"+this.getFatDoctoIBean().getIcmsSubstValor());
		}
	}

	private void onIcmsFixarAction(ActionEvent event) {
		if(itemEditController.getFixarICMS().isSelected()) {
			// Same formula as ICMS ST: base 500.0000 at 18.0000 gives 0.1800 × 500.0000 =
			// 90.00000000.
			BigDecimal val = itemEditController.getBaseCalculoICMS().getNumber().setScale(4).multiply(itemEditController.getAliquotaICMS().getNumber().setScale(4).divide(new BigDecimal(100).setScale(4),5));
			Platform.runLater(()-> itemEditController.getValorICMS().setNumber(val));
			System.out.println("VALOR ICMS:"+this.getFatDoctoIBean().getIcmsValor());
		}
	}

	private void onFixarIcmsChanged(ObservableValue observable, BigDecimal oldValue, BigDecimal newValue) {
		if(itemEditController.getFixarICMS().isSelected()) {}
	}
	
	private void onParcelaTableContextMenu(ContextMenu cm, MouseEvent e) {
		if (e.getButton() == MouseButton.SECONDARY) {
			cm.show(parcelaTable, e.getScreenX(), e.getScreenY());
		}
	}

	private void onDeleteParcelaAction(ActionEvent e) {
		this.actionDeleteParcela();
	}

	private static ObservableValue<String> doctoValueFactory(TableColumn.CellDataFeatures<FinancRp, String> val) {
		// A null docto is shown as an empty cell.
		return new SimpleStringProperty(StringUtils.defaultString((val.getValue().getDocto())));
	}

	private static ObservableValue<String> valorSaldoValueFactory(TableColumn.CellDataFeatures<FinancRp, String> val) {

		// Only the part of the mask before the first ';' is used as the pattern. A missing saldo
		// makes setScale fail inside Try and shows as zero. Half-down rounding to 2 places turns
		// 10.125 into 10.12 and 10.126 into 10.13.
		return new SimpleStringProperty(MaskFieldUtil.getBigDecimalFormated(
				MainWindow.PARAMETERS
				.getFatMaskValor().split(";")[0],
				Try
						.ofFailable(() -> val.getValue().getValorSaldo().setScale(2, BigDecimal.ROUND_HALF_DOWN))
						.orElse(BigDecimal.ZERO)));
	}

	/**
	 * The last parcel is never edited directly, because the service uses it to absorb the
	 * difference. Any other edit sets the row's total and asks the service to rebalance the list.
	 * A null result means the value was rejected and the row gets its old value back. If the old
	 * cell text does not parse, zero is used as the old value.
	 */
	private void onValorParcelaEdit(TableColumn.CellEditEvent<FinancRp, String> edit) {
		BigDecimal old = Try
				.ofFailable(() -> new BigDecimal(((String) edit.getOldValue()).replace(",", ".")))
				.orElse(BigDecimal.ZERO);

		/* Se tentar alterar parcela bloqueada */
		if (edit.getRowValue().getParcela().intValue() == parcelaTable.getItems().size()) {
			Alert alert = getAlert(Alert.AlertType.WARNING, "Atenção", "PARCELA BLOQUEADA ", " Não é possível mudar o valor da última parcela!");
			alert.initOwner(getTable().getScene().getWindow());
			alert.showAndWait();

		} else {
			edit.getRowValue().setValorTotal(
					Try.ofFailable(() -> new BigDecimal(StringUtils.replace((String) edit.getNewValue(), ",", ".")))
							.orElse(old));

			List<FinancRp> list = financRpQueryService.recalcParcelasValor(getFatDoctoCBeanPA().getBean(),
					parcelaTable.getItems(), (FinancRp) edit.getRowValue());
			if (list == null) {
				Alert alert = getAlert(Alert.AlertType.WARNING, "Atenção", "ERRO NO VALOR DA PARCELA ",
						" Parcela com o valor  : " + (edit.getNewValue()) + " é muito alto, \n"
								+ " digite um valor menor!");
				alert.initOwner(getTable().getScene().getWindow());
				alert.showAndWait();
				edit.getRowValue().setValorTotal(old);
			} else {
				reloadParcelaList(list);
			}

		}
		parcelaTable.refresh();
	}

	/**
	 * Same rules as onValorParcelaEdit: the last parcel is locked, and a null recalculation
	 * restores the previous value.
	 */
	private void onValorParcelaEditAgain(TableColumn.CellEditEvent<FinancRp, String> edit) {
		BigDecimal old = Try
				.ofFailable(() -> new BigDecimal(((String) edit.getOldValue()).replace(",", ".")))
				.orElse(BigDecimal.ZERO);
		if (edit.getRowValue().getParcela().intValue() == parcelaTable.getItems().size()) {

			Alert alert = getAlert(Alert.AlertType.WARNING, "Atenção", "PARCELA BLOQUEADA ", " Não é possível mudar o valor da última parcela!");

			alert.initOwner(getTable().getScene().getWindow());
			alert.showAndWait();

		} else {
			edit.getRowValue().setValorTotal(
					Try.ofFailable(() -> new BigDecimal(StringUtils.replace((String) edit.getNewValue(), ",", ".")))
							.orElse(old));

			List<FinancRp> list = financRpQueryService.recalcParcelasValor(getFatDoctoCBeanPA().getBean(),
					parcelaTable.getItems(), (FinancRp) edit.getRowValue());
			if (list == null) {
				Alert alert = getAlert(Alert.AlertType.WARNING, "Atenção", "ERRO NO VALOR DA PARCELA ",
						" Parcela com o valor  : " + (edit.getNewValue()) + " é muito alto, \n"
								+ " digite um valor menor!");
				alert.initOwner(getTable().getScene().getWindow());
				alert.showAndWait();
				edit.getRowValue().setValorTotal(old);
			} else {
				reloadParcelaList(list);
			}
		}
		parcelaTable.refresh();
	}

	private static ObservableValue<String> valorTotalValueFactory(TableColumn.CellDataFeatures<FinancRp, String> val) {

		// Same formatting as the saldo column: first mask part, 2 decimals half-down, zero when
		// the total is missing.
		return new SimpleStringProperty(MaskFieldUtil.getBigDecimalFormated(
				MainWindow.PARAMETERS
				.getFatMaskValor().split(";")[0],
				Try
						.ofFailable(() -> val.getValue().getValorTotal().setScale(2, BigDecimal.ROUND_HALF_DOWN))
						.orElse(BigDecimal.ZERO)));
	}

	// Tries each known date format; the first one that parses recalculates the due date
	private void onVencimentoEdit(TableColumn.CellEditEvent edit) {

		MaskFieldUtil.DATE_TIME_FORMATTERS.getTimeFormatters().forEach(formatter -> {
			try {
				LocalDateTime time = LocalDateTime.of(LocalDate.parse((CharSequence) edit.getNewValue(), formatter),
						LocalTime.now());
				// The day count is measured from the parcel's emission date to the typed date. The
				// current dias and the new count are passed on to recalculate the due date.
				int diasAtual = (int) Duration
						.between(
								LocalDateTime.of(((FinancRp) edit.getRowValue()).getEmissaoLocalDate(), LocalTime.now()),
								time)
						.toDays();
				recalcVencParcela((int) ((FinancRp) edit.getRowValue()).getDias(), diasAtual, (FinancRp) edit.getRowValue());
				parcelaTable.refresh();
				return;
			} catch (Exception e) {
				return;
			}
		});
		parcelaTable.refresh();

	}

	private static ObservableValue<String> vencimentoValueFactory(TableColumn.CellDataFeatures<FinancRp, String> val) {

		// A missing due date shows as an empty cell instead of failing the format call.
		return new SimpleStringProperty(
				(val.getValue().getVctoLocalDate() != null ? val.getValue().getVctoLocalDate()
						.format(MaskFieldUtil.DATE_TIME_FORMATTERS.DIA_MES_ANO.getFormat()) : ""));

	}

	private static ObservableValue<String> emissaoValueFactory(TableColumn.CellDataFeatures<FinancRp, String> val) {

		return new SimpleStringProperty(
				(val.getValue().getEmissaoLocalDate() != null ? val.getValue().getEmissaoLocalDate()
						.format(MaskFieldUtil.DATE_TIME_FORMATTERS.DIA_MES_ANO.getFormat()) : ""));

	}

	private void onDiasEdit(TableColumn.CellEditEvent edit) {
		// The new text must be a plain integer. Otherwise Integer.valueOf throws before the parcel
		// is changed.
		recalcVencParcela((int) ((FinancRp) edit.getRowValue()).getDias(), Integer.valueOf((String) edit.getNewValue()),
				(FinancRp) edit.getRowValue());
		parcelaTable.refresh();

	}

	private static ObservableValue<String> diasValueFactory(TableColumn.CellDataFeatures<FinancRp, String> val) {
		return new SimpleStringProperty(val.getValue().getDias() + "");
	}

	private static ObservableValue<String> parcelaValueFactory(TableColumn.CellDataFeatures<FinancRp, String> param) {
		return new SimpleStringProperty(Try.ofFailable(() -> (param.getValue().getParcela() + "")).orElse(""));
	}

	/**
	 * Prepares the NF-e e-mail when the send window opens. The sender is taken from email.default,
	 * then spring.mail.username, then the literal address. Numbers are zero-padded: document 123
	 * becomes 00123, and controle 4567 becomes 004567.
	 */
	private void onEnviarDFShown(WindowEvent event) {

		CadEmail cadEmail = new CadEmail();
		Properties properties = loadDefaults();

		cadEmail.setDe(StringUtils.defaultIfBlank(properties.getProperty("email.default"), environment.getProperty("spring.mail.username", "suporte@mail.example")));
		cadEmail.setAssunto("NF-e XML/PDF No.:" + String.format("%05d", getFatDoctoCBeanPA().getBean().getNumeroDocto()) + " - "
				+ getFatDoctoCBeanPA().getBean().getFilial().getNomeFantasia() + " - Controle Nr:"
				+ String.format("%06d", getFatDoctoCBeanPA().getBean().getControle()));
		cadEmail.setTexto(
				"Conforme definido no ajuste SINEF 11/08, clausula segunda inciso da legislacao da NF-e, segue em anexo arquivo XML referente NF-e");

		// The record is saved before the recipient is set. Later changes apply only to the
		// returned instance, so the stored row carries no recipient unless it is saved again.
		cadEmail = emailEditController.getCadEmailRepository().saveAndFlush(cadEmail);

		cadEmail.setPara(
				Try.ofFailable(() -> getFatDoctoCBeanPA().getBean().getCadCadastro().getEmail()).orElse(""));

		List<File> eventos = new ArrayList<>();

		try {
			// Any failure while looking up the event files leaves an empty list, so the e-mail
			// still goes out with the two report files.
			eventos = Try.ofFailable(() -> fatDoctoCQueryService.getFilesFromEventos(
					fatDoctoCQueryService.getNFNotaConsultaRetorno(getFatDoctoCBeanPA().getBean()).getProtocoloEvento()))
					.orElse(Arrays.asList());
		} catch (Exception e1) {
			e1.printStackTrace();
		}

		try {
			ArrayList<File> anexos = new ArrayList<>();
			// The two attachments differ only in the first boolean flag passed to getFile. Event
			// files are appended after them.
			anexos.add(relatoriosServices.getFile(getFatDoctoCBeanPA().getBean(), false,false));
			anexos.add(relatoriosServices.getFile(getFatDoctoCBeanPA().getBean(), true,false));

			if (eventos != null && eventos.size() > 0) {
				eventos.forEach(e -> {
					anexos.add(e);
				});
			}
			emailEditController.initEmail(cadEmail, anexos);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Tab 1 is selected and enabled so the prepared e-mail can be viewed and edited right
		// away.
		emailEditController.getTabPane().getSelectionModel().select(1);
		emailEditController.getTable().requestFocus();
		emailEditController.getTable().setItems(FXCollections.observableArrayList(cadEmail));
		emailEditController.getTable().refresh();
		emailEditController.getEmailTable().getSelectionModel().selectFirst();
		((Tab) emailEditController.getTabPane().getTabs().get(1)).setDisable(false);
		System.out.println("ENABLE VIEW LCTO" + !((Tab) emailEditController.getTabPane().getTabs().get(1)).isDisable()+new Date());
	}

	private void onPreviaDFFailed(WorkerStateEvent event) {
				// Errors from the preview task are shown with the main table's window as owner.
				getAlertError(event.getSource().getException(), "Erro ao vizualizar Prévia", this.getTable().getScene().getWindow());
	}

	private void onPreviaDFSucceeded(NfePreviaBuilderFX2 nfePreviaBuilderFX2, WorkerStateEvent event) {
		try {
			System.out.println("PREVIA TERMINADO COM SUCESSO");
			System.out.println("val.getSource().getValue():"+event.getSource().getValue());
			relatoriosServices.visualizaDanfePrevia(
					nfePreviaBuilderFX2.getValue(),
					this.anchorPane.getScene().getWindow());
			
		} catch (Exception e) {
			getAlertError(e, "Erro ao vizualizar Prévia", this.getTable().getScene().getWindow());
			e.printStackTrace();
		}
	}

	/**
	 * The document is reloaded after every cancel outcome so the screen reflects the stored state.
	 * On failure the error is shown first.
	 */
	private void onCancelaFailed(WorkerStateEvent event) {
		getAlertError(event.getSource().getException(), "Erro ao Cancelar nota!", this.getTable().getScene().getWindow());
		loadLcto((getFatDoctoCBeanPA().getBean().getControle()));
	}

	private void onCancelaSucceeded(WorkerStateEvent event) {
		loadLcto(getFatDoctoCBeanPA().getBean().getControle());
	}

	private void onCancelaDone(WorkerStateEvent val) {
		loadLcto(getFatDoctoCBeanPA().getBean().getControle());
	}

	private void onCancelaFinished(WorkerStateEvent val) {
		loadLcto(getFatDoctoCBeanPA().getBean().getControle());
	}

	/**
	 * The alert is owned by the progress window, so it appears in front of it. The document is
	 * then reloaded.
	 */
	private void onConsultarFailed(NfeConsultarFX nfeConsultarFX, WorkerStateEvent event) {
	
		getAlertError(event.getSource().getException(), "Erro ao Consultar nota!", nfeConsultarFX.getProgressController().getProgress().getScene().getWindow());
		loadLcto((getFatDoctoCBeanPA().getBean().getControle()));
	}

}
