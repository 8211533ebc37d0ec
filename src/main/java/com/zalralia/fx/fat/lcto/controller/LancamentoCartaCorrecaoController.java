/*
 * Lets the user list, edit, print, email and process correction-letter events (FatDoctoCCce) for
 * the invoice held by the parent LancamentoController. Selecting a table row copies that row into
 * fatDoctoCCceBean and swaps it into the BeanPathAdapter, so the edit fields bound in
 * setUpTextFieldBindings follow the selected row. Printing and emailing both fill a Jasper report
 * from the row's distribution XML, which is first written to a temporary file. Processing opens a
 * form view, loads it with the invoice's control number and runs CceBuilderFX2 as a background
 * task. init needs the FXML controls already injected, and all three actions need
 * lancamentoController set first.
 */
package com.zalralia.fx.fat.lcto.controller;

import static org.apache.commons.lang3.ObjectUtils.defaultIfNull;

import com.fincatto.documentofiscal.DFModelo;
import com.infokaw.udf.infokaw;
import com.infokaw.udf.tags.KawDbTable;
import com.jasongoodwin.monads.Try;
import com.zalralia.domain.empresa.CadEmail;
import com.zalralia.domain.empresa.FatDoctoCCce;
import com.zalralia.fat.lcto.view.LancamentoView;
import com.zalralia.fat.lcto.view.controller.cce.CceBuilderFX2;
import com.zalralia.fx.AbstractController;
import com.zalralia.fx.JRViewerFx;
import com.zalralia.fx.JRViewerFxMode;
import com.zalralia.main.mainwindow.MainWindow;
import com.zalralia.repository.empresa.FatDoctoRefRepository;
import com.zalralia.utils.LocalDateTextFieldTableCell;
import com.zalralia.utils.MaskFieldUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZoneId;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.Properties;

import javafx.beans.property.SimpleStringProperty;
import javafx.collections.FXCollections;
import javafx.concurrent.WorkerStateEvent;
import javafx.fxml.FXML;
import javafx.scene.Parent;
import javafx.scene.control.Alert;
import javafx.scene.control.Button;
import javafx.scene.control.ButtonType;
import javafx.scene.control.Label;
import javafx.scene.control.Pagination;
import javafx.scene.control.Spinner;
import javafx.scene.control.SpinnerValueFactory;
import javafx.scene.control.Tab;
import javafx.scene.control.TabPane;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableView;
import javafx.scene.control.TextArea;
import javafx.scene.control.TextField;
import javafx.scene.control.cell.PropertyValueFactory;
import javafx.scene.layout.AnchorPane;
import javafx.scene.layout.BorderPane;
import javafx.stage.Modality;
import javafx.stage.Stage;
import javafx.stage.WindowEvent;

import javax.inject.Inject;

import jfxtras.labs.scene.control.BeanPathAdapter;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperExportManager;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.data.JRXmlDataSource;

import org.apache.commons.lang3.StringUtils;
import org.controlsfx.validation.ValidationSupport;
import org.springframework.context.annotation.Lazy;
import org.springframework.data.domain.PageRequest;
import org.springframework.stereotype.Component;

/**
 * Spring creates this bean only when it is first requested, and Lombok generates accessors,
 * equals/hashCode and toString over all instance fields, including the controls and the injected
 * repository.
 */
@Lazy
@Component
@Getter
@Setter
@EqualsAndHashCode
@ToString
public class LancamentoCartaCorrecaoController extends AbstractController {

	@Getter
	@Setter
	@FXML
	private AnchorPane anchorPane;
	@Setter
	@Getter
	@FXML
	private BorderPane bordePaneMain;
	@Setter
	@Getter
	@FXML
	private BorderPane borderPaneTable;
	@Getter
	@Setter
	@FXML
	private TabPane tabPane;

	@Getter
	@Setter
	@FXML
	private Tab tabLista;
	@Setter
	@Getter
	@FXML
	private TableView<FatDoctoCCce> fatDoctoccTable;
	@Getter
	@Setter
	@FXML
	private TableColumn<FatDoctoCCce, Integer> numeroColumn;
	@Getter
	@Setter
	@FXML
	private TableColumn<FatDoctoCCce, String> emissaoColumn;
	@Getter
	@Setter
	@FXML
	private TableColumn<FatDoctoCCce, String> statusColumn;
	@FXML
	@Getter
	@Setter
	private TableColumn<FatDoctoCCce, String> situacaoColumn;
	@Getter
	@Setter
	@FXML
	private TextField textFieldPesquisa;
	@FXML
	@Getter
	@Setter
	private Button btnClear;
	@Getter
	@Setter
	@FXML
	private Pagination pagination;
	@Getter
	@Setter
	@FXML
	private Button btnRefresh;
	@Getter
	@Setter
	@FXML
	private Tab tabEditar;

	@FXML
	@Setter
	@Getter
	private Spinner<Integer> nrSeq;
	@FXML
	@Setter
	@Getter
	private TextField numeroProtocolo;
	@Setter
	@Getter
	@FXML
	private TextField status;
	@FXML
	@Getter
	@Setter
	private Label emissao;

	@FXML
	@Getter
	@Setter
	private Button btnImprimirCC;

	@FXML
	@Getter
	@Setter
	private Button btnEnviarEmailCC;

	@FXML
	@Getter
	@Setter
	private Button btnProcessarCC;

	@Getter
	@Setter
	@FXML
	private Label idLabel;
	@Getter
	@Setter
	@FXML
	private Label controleLabel;

	@FXML
	@Setter
	@Getter
	private TextArea correcao;

	@FXML
	@Setter
	@Getter
	private TextArea xmlAssinado;

	@FXML
	@Setter
	@Getter
	private TextArea xmlRetorno;

	@FXML
	@Setter
	@Getter
	private TextArea xmlDist;

	@Getter
	@Setter
	@FXML
	private Button btnInsert;
	@Getter
	@Setter
	@FXML
	private Button btnDelete;
	@Getter
	@Setter
	@FXML
	private Button btnSave;
	@Getter
	@Setter
	@FXML
	private Button btnIdem;

	@Inject
	@Setter
	@Getter
	private FatDoctoRefRepository fatDoctoRefRepository;

	/**
	 * The row shown in the edit tab. It starts as an empty instance so the adapter has a bean
	 * before any selection, and selectTableRow replaces it. Print, email and process all read it.
	 */
	FatDoctoCCce fatDoctoCCceBean = new FatDoctoCCce();
	/**
	 * Created on first use by getFatDoctoCCceBeanPA. It is kept afterwards, and only its bean is
	 * swapped, so the bindings made in init stay attached.
	 */
	BeanPathAdapter<FatDoctoCCce> fatDoctoCCceBeanPA;
	ValidationSupport validationSupport = new ValidationSupport();

	/**
	 * Supplies the invoice bean, the email editor and the Spring environment. Print, email and
	 * process dereference it without a null check.
	 */
	@Setter
	@Getter
	LancamentoController lancamentoController;

	/**
	 * Requires a non-blank distribution XML on the current row, otherwise it only warns. It opens
	 * the email editor in a modal window and fills the message in a WINDOW_SHOWN filter.
	 * showAndWait blocks until the modal closes.
	 */
	@FXML
	void actionEnviarEmail() {

		if (StringUtils.isBlank(getFatDoctoCCceBean().getXmlDistribuicao())) {

			Alert alert = getAlert(Alert.AlertType.WARNING, "Atenção", "XML de Autorização não encontrado! ", "Carta de Correção da nota não emitida/ XML não encontrado!");
			alert.initOwner(getTable().getScene().getWindow());
			alert.showAndWait();

		} else {

			Stage modal = getModal((Parent) lancamentoController.getEmailEditController().getFxmlLoader().getRoot(), "Enviar E-mail", getAnchorPane().getScene().getWindow());
			modal.getScene().getWindow().addEventFilter(WindowEvent.WINDOW_SHOWN, event -> {

				CadEmail cadEmail = new CadEmail();
				// The sender comes from the email.default property. If that is blank, it falls
				// back to spring.mail.username and then to a fixed address.
				Properties properties = loadDefaults();

				cadEmail.setDe(StringUtils.defaultIfBlank(properties.getProperty("email.default"),
						getLancamentoController().getEnvironment().getProperty("spring.mail.username", "suporte@empresa.example")));

				// The document number is padded to five digits and the control number to six, so
				// 123 and 4567 give "No.:00123 - <filial> - Controle Nr:004567".
				cadEmail.setAssunto("Carta de Correção XML/PDF No.:" + String.format("%05d", getLancamentoController().getFatDoctoCBeanPA().getBean().getNumeroDocto())
						+ " - " + getLancamentoController().getFatDoctoCBeanPA().getBean().getFilial().getNomeFantasia() + " - Controle Nr:"
						+ String.format("%06d", getLancamentoController().getFatDoctoCBeanPA().getBean().getControle()));

				cadEmail.setTexto(
						"A Carta de Correcao e disciplinada pelo paragrafo 1o-A do art. 7o do Convenio S/N, de 15 de dezembro de 1970 e pode ser utilizada para regularizacao de erro ocorrido na emissao de documento fiscal, desde que o erro nao esteja relacionado com: "
								+ "I - as variaveis que determinam o valor do imposto tais como: base de calculo, aliquota, diferenca de preco, quantidade, valor da operacao ou da prestacao; "
								+ "II - a correcao de dados cadastrais que implique mudanca do remetente ou do destinatario; III - a data de emissao ou de saida.");

				// The record is saved before the recipient is set, so the recipient is assigned
				// only on the instance that saveAndFlush returns.
				cadEmail = getLancamentoController().getEmailEditController().getCadEmailRepository().saveAndFlush(cadEmail);

				// Try.ofFailable turns any exception, such as a missing cadastro, into an empty
				// recipient.
				cadEmail.setPara(Try.ofFailable(() -> getLancamentoController().getFatDoctoCBeanPA().getBean().getCadCadastro().getEmail()).orElse(""));

				try {
					// The base name is the trimmed access key, the event number and "-cce". For
					// key K and event 2 this gives K-2-cce.xml and K-2-cce.pdf. "%1d" does not
					// pad, and a null event number prints as "null".
					String filename = infokaw.getTmpPath() + getLancamentoController().getFatDoctoCBeanPA().getBean().getNfechaveacesso().trim() + "-"
							+ String.format("%1d", getFatDoctoCCceBean().getSeqEvento()) + "-cce";
					File xmlFileName = new File(filename + ".xml");
					try (OutputStreamWriter writer = new OutputStreamWriter(new FileOutputStream(xmlFileName), StandardCharsets.UTF_8)) {
						// OutputStreamWriter Es utilizado agregado para que no
						// tenga problemas con el encoding
						writer.write(getFatDoctoCCceBean().getXmlDistribuicao());
						writer.flush();
					}

					// getImpressaoJasperCC writes its own XML copy under a different name, which
					// has no event number.
					JasperPrint impressao = getImpressaoJasperCC();

					try (FileOutputStream pdfOut = new FileOutputStream(new File(filename + ".pdf"))) {
						JasperExportManager.exportReportToPdfStream(impressao, pdfOut);
					}

					File pdfFileName = new File(filename + ".pdf");

					getLancamentoController().getEmailEditController().initEmail(cadEmail, xmlFileName, pdfFileName);

				} catch (Exception ee) {
					ee.printStackTrace();
				}

				// Switches the editor to its second tab, shows only the new record, selects it and
				// enables that tab.
				getLancamentoController().getEmailEditController().getTabPane().getSelectionModel().select(1);
				getLancamentoController().getEmailEditController().getTable().requestFocus();
				getLancamentoController().getEmailEditController().getTable().setItems(FXCollections.observableArrayList(cadEmail));
				getLancamentoController().getEmailEditController().getTable().refresh();
				getLancamentoController().getEmailEditController().getEmailTable().getSelectionModel().selectFirst();
				getLancamentoController().getEmailEditController().getTabPane().getTabs().get(1).setDisable(false);
				System.out.println("ENABLE VIEW LCTO" + !getLancamentoController().getEmailEditController().getTabPane().getTabs().get(1).isDisable() + new Date());
			});

			modal.showAndWait();
		}
	}

	/**
	 * Fills the report and opens it in the viewer. Errors are printed and then shown through
	 * mensException.
	 */
	@FXML
	void actionImprimirCC() {

		try {
			JasperPrint impressao = getImpressaoJasperCC();

			new JRViewerFx(impressao, JRViewerFxMode.REPORT_VIEW, getTable().getScene().getWindow(), "Impressão da Carta de Correção");

		} catch (Exception ee) {
			ee.printStackTrace();
			infokaw.mensException(ee, ee.getMessage());
		}
	}

	/**
	 * Loads the compiled report from the classpath and writes the distribution XML to a temporary
	 * file named after the untrimmed access key. It then fills the report with one record per node
	 * at recordPath.
	 */
	private JasperPrint getImpressaoJasperCC() throws IOException, JRException {
		try (InputStream cce = getClass().getResourceAsStream("/relatorios/jasper/ReportCCe.jasper")) {
			File xmlFileName = new File(infokaw.getTmpPath() + getLancamentoController().getFatDoctoCBeanPA().getBean().getNfechaveacesso() + "-cce.xml");
			try (OutputStreamWriter xmlPrint = new OutputStreamWriter(new FileOutputStream(xmlFileName), StandardCharsets.UTF_8)) {
				xmlPrint.write(getFatDoctoCCceBean().getXmlDistribuicao());
				xmlPrint.flush();
			}
			String recordPath = "/procEventoNFe/retEvento";
			Map parametros = new HashMap();
			// If the configured logo file does not exist, a fixed image under the user path is
			// used instead.
			File file = new File(MainWindow.PARAMETERS.getNfeLogotipo());
			if (!file.exists()) {
				file = new File(infokaw.getUserPath() + ".jkaw-upgrade/images/jkx-256px.png");
			}
			Properties properties = infokaw.getPropertiesZalraLia();
			String MOSTRAR_LOGO = properties.getProperty("MOSTRAR_LOGO", "true");
			// new Boolean accepts "true" in any case, and any other value hides the logo. When the
			// property is missing, the default is "true".
			parametros.put("MOSTRAR_LOGO", new Boolean(MOSTRAR_LOGO));
			parametros.put("LOGOTIPO", file.getAbsolutePath());
			JRXmlDataSource jRXmlDataSource = new JRXmlDataSource(xmlFileName, recordPath);
			return JasperFillManager.fillReport(cce, parametros, jRXmlDataSource);
		}
	}

	/**
	 * Opens the fat_docto_c dataset of a new form view. It sets pcontrole to the invoice's control
	 * number and refreshes the dataset, so the builder sees that invoice row.
	 */
	@FXML
	public void actionProcessarCC() {

		System.out.println("************AUTORIZANDO CARTA CORREÇÃO**************");
		LancamentoView nfe = new LancamentoView("LctoDialog.xml");
		((KawDbTable) nfe.getFormSwix().getSwix().find("fat_docto_c")).getCurrentQDS().open();
		((KawDbTable) nfe.getFormSwix().getSwix().find("fat_docto_c")).getCurrentParameterQuery().setLong("pcontrole",
				getLancamentoController().getFatDoctoCBeanPA().getBean().getControle());
		((KawDbTable) nfe.getFormSwix().getSwix().find("fat_docto_c")).getCurrentQDS().refresh();
		// The builder receives the form, the invoice bean and the current correction-letter bean,
		// and startTask runs it with a progress window owned by this scene.
		CceBuilderFX2 nfeBuilderFX = new CceBuilderFX2(nfe.getFormSwix(), lancamentoController.getFatDoctoCBeanPA().getBean(), getFatDoctoCCceBean());
		nfeBuilderFX.startTask(getAnchorPane().getScene().getWindow(), nfeBuilderFX, "Processando Carta de correção da NF-e");

		// On success the handler only logs. On failure an error alert is shown.
		nfeBuilderFX.getService().addEventHandler(WorkerStateEvent.WORKER_STATE_SUCCEEDED, event -> {
			getLancamentoController();
			System.out.println("************FINALIZADO AUTORIZANDO Carta de correção**************");
		});

		nfeBuilderFX.getService().addEventHandler(WorkerStateEvent.WORKER_STATE_FAILED, event -> {
			getAlertError(event.getSource().getException(), "Erro ao Autorizar Carta de correção!", getTable().getScene().getWindow());
		});

	}

	/**
	 * The spinner runs from 1 to 1000, starts at 1 and steps by 1. It must get its value factory
	 * before setUpTextFieldBindings, which binds to that factory's value property.
	 */
	@Override
	protected void init() {
		nrSeq.setValueFactory(new SpinnerValueFactory.IntegerSpinnerValueFactory(1, 1000, 1, 1));
		setUpTextFieldBindings();
		setUpValidation();

		getNumeroColumn().setCellValueFactory(new PropertyValueFactory<>("seqEvento"));

		// The emission date is shown as dd/MM/yyyy text.
		getEmissaoColumn().setCellValueFactory((TableColumn.CellDataFeatures<FatDoctoCCce, String> param) -> {
			return new SimpleStringProperty(new SimpleDateFormat("dd/MM/yyyy").format(param.getValue().getDataEmissao()));
		});

		getEmissaoColumn().setCellFactory(LocalDateTextFieldTableCell.<FatDoctoCCce>forTableColumn());

		// Each formatter is tried in turn. Every one that parses sets the date, joined with the
		// current time of day, so a later match overwrites an earlier one. When no formatter
		// parses, the date stays unchanged.
		getEmissaoColumn().setOnEditCommit(edit -> {

			MaskFieldUtil.DATE_TIME_FORMATTERS.getTimeFormatters().forEach(formatter -> {
				try {
					LocalDateTime time = LocalDateTime.of(LocalDate.parse((CharSequence) edit.getNewValue(), formatter), LocalTime.now());
					edit.getRowValue().setDataEmissao(Date.from(time.atZone(ZoneId.systemDefault()).toInstant()));
				} catch (Exception e) {
					// value does not match this formatter; try the next one
				}
			});
		});

		getSituacaoColumn().setCellValueFactory(new PropertyValueFactory<>("status"));

		// Registers the inherited selection listener on the table.
		getTable().getSelectionModel().selectedItemProperty().addListener(tableRowSelectionChanged);

	}

	@Override
	public void selectPage(PageRequest pageRequest) {

	}

	@Override
	public void selectSearchPage(PageRequest pageRequest, String text) {

	}

	/**
	 * The new row gets today's date and a UUID. An empty list gives event number 1, and rows
	 * without a number count as 0. selectLast selects the new row, so the edit fields show it.
	 */
	@Override
	public void actionInsert() {
		FatDoctoCCce fatDoctoCCce = new FatDoctoCCce();
		fatDoctoCCce.setDataEmissao(new Date());
		fatDoctoCCce.initializeUUID();
		// The new event number is the highest existing number plus one. With events 1 and 3 the new event gets 4.
		fatDoctoCCce.setSeqEvento(fatDoctoccTable.getItems().stream().mapToInt(c -> defaultIfNull(c.getSeqEvento(), 0)).max().orElse(0) + 1);
		fatDoctoccTable.getItems().add(fatDoctoCCce);
		fatDoctoccTable.getSelectionModel().selectLast();

	}

	@Override
	public void actionDelete() {
		// Excluir referencia da carta de correção
		FatDoctoCCce fatDoctoCCce = getFatDoctoccTable().getSelectionModel().getSelectedItem();

		// Rows with cstatus 128, 135 or 136 cannot be deleted. A null cstatus counts as 0, so such
		// a row can be deleted.
		if (fatDoctoCCce != null && (defaultIfNull(fatDoctoCCce.getCstatus(), 0).equals(128) ||
				defaultIfNull(fatDoctoCCce.getCstatus(), 0).equals(135) ||
				defaultIfNull(fatDoctoCCce.getCstatus(), 0).equals(136))) {
			String s = " CARTA CORREÇÃO COM STATUS:" + fatDoctoCCce.getCstatus() + " \nNão é possível excluir!";
			Alert alert = getAlert(Alert.AlertType.ERROR, "ERRO!", "ERRO AO EXCLUIR CC-e!!", s);
			alert.initModality(Modality.WINDOW_MODAL);
			alert.initOwner(getTable().getScene().getWindow());
			alert.showAndWait();
		} else {
			if (fatDoctoCCce != null) {
				Alert alert = getAlert(Alert.AlertType.CONFIRMATION, "EXCLUIR CC-e!", "DESEJA REALMENTE EXCLUIR \n" + fatDoctoCCce.getSeqEvento() + "?", "");
				alert.initOwner(getTable().getScene().getWindow());
				Optional<ButtonType> buttonType2 = alert.showAndWait();
				getTable().requestFocus();
				// The row is removed from the table items only when the YES button is chosen.
				if (buttonType2.isPresent() && buttonType2.get().equals(ButtonType.YES)) {
					fatDoctoccTable.getItems().remove(fatDoctoCCce);
					fatDoctoccTable.refresh();
				}
			} else {
				Alert alert = getAlert(Alert.AlertType.INFORMATION, "EXCLUIR REFERENCIA!", "NENHUM ITEM SELECIONADO", "");
				alert.initOwner(getTable().getScene().getWindow());
				alert.showAndWait();
			}
		}

	}

	@Override
	public Parent load() {
		return null;
	}

	@Override
	public void deleteSelectedItem(Object selectedItem) {
	}

	/**
	 * A null item is ignored, so clearing the selection keeps the last row in the edit fields. The
	 * bean is set before the adapter so that the two stay the same object. A row without an id
	 * shows "null" in the label.
	 */
	@Override
	public void selectTableRow(Object item) {
		if (item != null) {
			setFatDoctoCCceBean((FatDoctoCCce) item);
			getFatDoctoCCceBeanPA().setBean(fatDoctoCCceBean);
			getIdLabel().setText(fatDoctoCCceBean.getId() + "");
			getEmissao().setText(fatDoctoCCceBean.getDataEmissao() == null ? "" : new SimpleDateFormat("dd/MM/yyyy").format(fatDoctoCCceBean.getDataEmissao()));
		}
	}

	@Override
	public void actionSelectedTabEdit() {
	}

	@Override
	public void actionSelectedTabList() {
	}

	/**
	 * Writes each row's correction text to standard output and refreshes the table.
	 */
	@Override
	public void actionSave() {
		getFatDoctoccTable().getItems().forEach(val -> {
			System.out.println(val.getCorrecao());
		});
		getTable().refresh();

	}

	private void setUpValidation() {
	}

	/**
	 * Binds the row's properties by path name to the spinner and text controls in both directions,
	 * so edits change the selected row directly. cstatus is bound to text, and the adapter handles
	 * the conversion.
	 */
	private void setUpTextFieldBindings() {

		getFatDoctoCCceBeanPA().bindBidirectional("seqEvento", nrSeq.valueFactoryProperty().getValue().valueProperty(), Integer.class);
		getFatDoctoCCceBeanPA().bindBidirectional("protocolo", numeroProtocolo.textProperty());
		getFatDoctoCCceBeanPA().bindBidirectional("cstatus", status.textProperty());
		getFatDoctoCCceBeanPA().bindBidirectional("correcao", correcao.textProperty());
		getFatDoctoCCceBeanPA().bindBidirectional("xmlAssinado", xmlAssinado.textProperty());
		getFatDoctoCCceBeanPA().bindBidirectional("xmlRetorno", xmlRetorno.textProperty());
		getFatDoctoCCceBeanPA().bindBidirectional("xmlDistribuicao", xmlDist.textProperty());
		getCorrecao().setWrapText(true);
		getXmlAssinado().setWrapText(true);
		getXmlRetorno().setWrapText(true);
		getXmlDist().setWrapText(true);
	}

	/**
	 * Takes the two characters at indexes 20 and 21 of the key, so a key with "55" there gives
	 * valueOfCodigo("55"). A null key falls back to "55", but a key shorter than 21 characters
	 * yields "" and the default does not apply.
	 */
	public DFModelo getModelo(final String chave) {
		return DFModelo.valueOfCodigo(StringUtils.defaultString(StringUtils.substring(chave, 20, 22), "55"));
	}

	@Override
	public void actionRefreshList() {
		getTable().refresh();
	}

	@Override
	public TableView<FatDoctoCCce> getTable() {
		return this.fatDoctoccTable;
	}

	public FatDoctoCCce getFatDoctoCCceBean() {
		return fatDoctoCCceBean;
	}

	/**
	 * On the first call, the adapter wraps whatever bean is current, which is the initial empty
	 * instance if no row has been selected yet.
	 */
	public BeanPathAdapter<FatDoctoCCce> getFatDoctoCCceBeanPA() {
		if (this.fatDoctoCCceBeanPA == null)
			this.setFatDoctoCCceBeanPA(new BeanPathAdapter<>(getFatDoctoCCceBean()));
		return this.fatDoctoCCceBeanPA;
	}

}
