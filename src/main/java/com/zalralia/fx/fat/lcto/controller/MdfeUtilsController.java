/*
 * JavaFX screen controller for MDF-e records kept as MdfeUtils rows. It asks the tax service for
 * the branch's MDF-e that are not yet closed, stores each one, and lists them in a table whose
 * selected row is bound to the key and protocol fields. The selected bean is shared state:
 * selectTableRow swaps it in, and the cancel, close and view actions read it. Cancel and close
 * send an event through one shared FaturaMDFeService, and only a reply with status 135 updates the
 * row's status and log and saves it. load must run before init so the FXML fields exist when init
 * binds them.
 */
package com.zalralia.fx.fat.lcto.controller;

import com.fincatto.documentofiscal.DFUnidadeFederativa;
import com.fincatto.documentofiscal.mdfe3.classes.consultanaoencerrados.MDFeConsultaNaoEncerradosRetorno;
import com.fincatto.documentofiscal.mdfe3.classes.consultanaoencerrados.MDFeConsultaNaoEncerradosRetornoInfMDFe;
import com.fincatto.documentofiscal.mdfe3.classes.nota.evento.MDFeRetorno;
import com.infokaw.udf.infokaw;
import com.infokaw.udf.tags.KawDbTable;
import com.zalralia.domain.empresa.MdfeUtils;
import com.zalralia.domain.padrao.CadMun;
import com.zalralia.entity.cad.Filial;
import com.zalralia.entity.fat.domain.Parameters;
import com.zalralia.fat.lcto.view.LancamentoMDFeView;
import com.zalralia.fat.lcto.view.controller.dfe.FaturaMDFeService;
import com.zalralia.fat.nfe.ConfigJkawImp;
import com.zalralia.fat.nfe.DFeUtils;
import com.zalralia.fx.AbstractController;
import com.zalralia.service.CadMunQueryService;
import com.zalralia.service.FatDoctoCQueryService;
import com.zalralia.service.MdfeUtilsCommandService;
import com.zalralia.service.MdfeUtilsQueryService;

import java.awt.Dimension;
import java.awt.DisplayMode;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.IOException;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

import javafx.application.Platform;
import javafx.beans.property.SimpleStringProperty;
import javafx.fxml.FXML;
import javafx.fxml.FXMLLoader;
import javafx.scene.Parent;
import javafx.scene.control.Alert;
import javafx.scene.control.Alert.AlertType;
import javafx.scene.control.Button;
import javafx.scene.control.ButtonType;
import javafx.scene.control.CheckBox;
import javafx.scene.control.ChoiceDialog;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableRow;
import javafx.scene.control.TableView;
import javafx.scene.control.TextField;
import javafx.scene.control.TextInputDialog;
import javafx.scene.control.cell.PropertyValueFactory;
import javafx.scene.control.cell.TextFieldTableCell;
import javafx.stage.Modality;
import javafx.stage.Stage;

import javax.inject.Inject;
import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JTabbedPane;
import javax.swing.KeyStroke;

import jfxtras.labs.scene.control.BeanPathAdapter;

import lombok.Data;

import org.apache.commons.lang3.ObjectUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.context.annotation.Lazy;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageImpl;
import org.springframework.data.domain.PageRequest;
import org.springframework.stereotype.Component;

@Lazy
@Component
@Data
public class MdfeUtilsController extends AbstractController {


	@Inject
	private MdfeUtilsQueryService queryService;
	@Inject
	private MdfeUtilsCommandService commandService;
	@Inject
	private FatDoctoCQueryService fatDoctoCQueryService;
	@Inject
	private CadMunQueryService cadMunQueryService;

	/**
	 * Holds the selected record. It starts as an empty MdfeUtils, is replaced by selectTableRow,
	 * and is the object that the cancel, close and view actions act on and save.
	 */
	MdfeUtils mdfeUtilsBean = new MdfeUtils();
	/**
	 * Created in setUpTextFieldBindings, this adapter binds the bean's chaveAcesso and protocolo
	 * both ways to the chave and protocolo text fields. selectTableRow repoints it with setBean so
	 * the fields follow the selection.
	 */
	BeanPathAdapter<MdfeUtils> mdfeUtilsPA;

	@FXML
	private TableView<MdfeUtils> mdfeTable;
	@FXML
	private TableColumn<MdfeUtils, String> chaveColumn;
	@FXML
	private TableColumn<MdfeUtils, String> protocoloColumn;
	@FXML
	private TextField textFieldPesquisa;
	@FXML
	private TextField protocolo;
	@FXML
	private TextField chave;
	@FXML
	private CheckBox mdfeCadastrado;
	@FXML
	private Button btnPesquisaReceita;
	@FXML
	private Button btnEncerrar;
	@FXML
	private Button btnCancelar;
	@FXML
	private Button btnVerMdfe;

	/**
	 * Every action here uses this one instance, so the owner stage and federative unit set on its
	 * configuration during a search stay in place for later calls.
	 */
	FaturaMDFeService faturaMDFeService = new FaturaMDFeService(null, null, null, 1);

	@FXML
	public void actionCancelar() throws Exception {

		MdfeUtils mdfeUtils = getMdfeUtilsBean();

		Alert alert = getAlert(AlertType.CONFIRMATION, "Cancelamento ", "Atenção!", "Deseja realmente Cancelar o MDFe:\n " + mdfeUtils.getChaveAcesso());
		alert.initModality(Modality.WINDOW_MODAL);
		alert.initOwner(getAnchorPane().getScene().getWindow());

		// Only a YES answer goes on; any other button leaves the record untouched.
		if (alert.showAndWait().get() == ButtonType.YES) {

			TextInputDialog dialog = new TextInputDialog();
			dialog.setTitle("Cancelamento MDFe");
			dialog.setHeaderText("Cancelamento MDFe");
			dialog.setContentText("Justificativa para cancelamento (Minimo 15 digitos):");

			dialog.initModality(Modality.WINDOW_MODAL);
			dialog.initOwner(getAnchorPane().getScene().getWindow());
			Optional<String> result = dialog.showAndWait();

			// Any failure in this block, including a dismissed justification dialog or a rejected
			// event, ends in the error alert, and nothing is saved.
			try {
				MDFeRetorno retornoCancelamento =
						faturaMDFeService.cancelaMDF(getMdfeUtilsBean().getChaveAcesso().trim(), getMdfeUtilsBean().getProtocolo(), result.get().trim());
				// A reply status other than 135 becomes an exception that carries the service's
				// reason, so it reaches the same alert as other failures.
				if (retornoCancelamento.getEventoRetorno().getCodigoStatus() != 135) {
					throw new Exception(retornoCancelamento.getEventoRetorno().getMotivo());
				} else {
					System.out.println(retornoCancelamento);
					mdfeUtils.setStatus(retornoCancelamento.getEventoRetorno().getCodigoStatus() + "");
					// The log grows by appending a timestamp and the full reply text to the
					// previous log, so earlier events stay in the record.
					mdfeUtils.setLog(mdfeUtils.getLog() + "\n " + LocalDateTime.now() + "\n" + retornoCancelamento.toString());
					getCommandService().saveOrUpdate(mdfeUtils);
				}
			} catch (Exception e) {
				getSaveAlertError(e, anchorPane.getScene().getWindow());
				e.printStackTrace();
			}

		}

	}


	@FXML
	public void actionEncerrar() throws Exception {
		MdfeUtils mdfeUtils = getMdfeUtilsBean();
		LocalDate dataProcesso = LocalDate.now();

		// The processing date is today combined with the current time in the system zone, stored
		// as epoch milliseconds. It is set on the bean before any dialog appears, so it changes
		// even if the user backs out later.
		mdfeUtils
			.setDataProcesso(new Date(ZonedDateTime.of(dataProcesso, LocalTime.now(), ZoneId.systemDefault()).toInstant().toEpochMilli()));
		// The dialog preselects the federative unit from the service configuration and offers
		// every DFUnidadeFederativa value.
		ChoiceDialog<DFUnidadeFederativa> dialog = new ChoiceDialog<>(faturaMDFeService.getConfig().getCUF(),
				Arrays.asList(DFUnidadeFederativa.values()));
		dialog.setTitle("Estado de encerramento.");
		dialog.setHeaderText("Escolha o Estado de encerramento:");
		dialog.setContentText("");

		dialog.initModality(Modality.WINDOW_MODAL);
		dialog.initOwner(getAnchorPane().getScene().getWindow());
		Optional<DFUnidadeFederativa> result = dialog.showAndWait();

		// Dismissing the state dialog throws out of the method here, before any municipality is
		// loaded. Otherwise the municipalities are looked up by the chosen unit's code.
		List<CadMun> munList =
				cadMunQueryService.findByUf(result.orElseThrow(() -> new Exception("Estado nao escolhido")).getCodigo());

		// The default city is the first municipality whose trimmed name equals the certificate's
		// city, ignoring case; with no match the dialog opens with nothing selected. For example,
		// a certificate city of "CURITIBA" matches a row stored as "Curitiba  ".
		ChoiceDialog<CadMun> dialog2 = new ChoiceDialog<>(
				munList.parallelStream()
					.filter(cadMun -> StringUtils.equalsIgnoreCase(cadMun.getMunicipio().trim(),
							faturaMDFeService.getConfig().getConfigJkaw().getCidadeCertificado()))
					.findFirst().orElse(null),
				munList);
		dialog2.setTitle("Cidade de encerramento.");
		dialog2.setHeaderText("Escolha a cidade de encerramento:");
		dialog2.setContentText("");

		dialog2.initModality(Modality.WINDOW_MODAL);
		dialog2.initOwner(getAnchorPane().getScene().getWindow());
		Optional<CadMun> result2 = dialog2.showAndWait();

		// Dismissing the city dialog also throws, so nothing is sent unless both a state and a
		// city have been chosen.
		CadMun cadMun = result2.orElseThrow(() -> new Exception("Cidade não Escolhida"));
		Alert alert = getAlert(AlertType.CONFIRMATION, "Encerramento ", "Atenção!",
				"Deseja realmente Encerrar o MDFe:\n " + mdfeUtils.getChaveAcesso() + "\n Municipio:" + cadMun.getMunicipio().trim() + "(" + result.get().getCodigo() + ")?");
		alert.initModality(Modality.WINDOW_MODAL);
		alert.initOwner(getAnchorPane().getScene().getWindow());
		if (alert.showAndWait().get() == ButtonType.YES) {
			// The municipality code is formatted with %7d, which pads it on the left with spaces
			// to at least seven characters, so a seven-digit IBGE code passes through unchanged.
			MDFeRetorno retornoEncerramento = faturaMDFeService.encerraMDF(mdfeUtils.getChaveAcesso().trim(),
					mdfeUtils.getProtocolo().trim(), String.format("%7d", cadMun.getCodigoibge()),
					dataProcesso, result.get());

			// A rejected close is only shown as an alert here, without throwing, while exceptions
			// raised by encerraMDF itself leave the method.
			if(retornoEncerramento.getEventoRetorno().getCodigoStatus()!=135)
				getSaveAlertError(new Exception(retornoEncerramento.getEventoRetorno().getMotivo()), anchorPane.getScene().getWindow());
			else {
				System.out.println(retornoEncerramento);
				mdfeUtils.setStatus(retornoEncerramento.getEventoRetorno().getCodigoStatus()+"");
				mdfeUtils.setLog(mdfeUtils.getLog()+"\n "+ LocalDateTime.now()+"\n"+retornoEncerramento.toString());
				getCommandService().saveOrUpdate(mdfeUtils);
			}
		}

	}

	@Override
	public Parent load() {

		// The loader uses this instance as its controller, which is what fills the @FXML fields.
		// An IOException is rethrown unchecked, so callers get an exception rather than a view.
		fxmlLoader = new FXMLLoader(getClass().getResource("/fat/fxml/mdfeUtils.fxml"));
		System.out.println("Load mdfeUtils.fxml");
		fxmlLoader.setController(this);
		try {
			return fxmlLoader.load();
		} catch (IOException exception) {
			exception.printStackTrace();
			throw new RuntimeException(exception);
		}
	}

	@Override
	public void deleteSelectedItem(Object selectedItem) {

	}

	@FXML
	public void actionPesquisarReceita() {

		// The branch comes from the default-branch parameter, and its municipality supplies the
		// city and federative unit used in the status message and for the query.
		Filial filial = new Filial();
		filial.setInstance(Parameters.getInstance().getFatFilialPadrao());
		CadMun cadMun = cadMunQueryService.getOne(filial.getCadMunId());

		String status = "Configurando Certificado Digital para Filial:" + filial.getId() + " - " + filial.getNomeFantasia() + " | Cidade:" + cadMun.getMunicipio().trim()
			+ "/" + cadMun.getUf().trim();



		System.out.println(status);
		// The same text is printed and set on the shared ConfigJkawImp.STATUS_MSG property.
		ConfigJkawImp.STATUS_MSG.setValue(status);

		MDFeConsultaNaoEncerradosRetorno mdFeConsultaNaoEncerradosRetorno = new MDFeConsultaNaoEncerradosRetorno();
		// Before the query is sent, the certificate configuration gets the current window as its
		// primary stage and the unit parsed from the municipality's trimmed UF text.
		faturaMDFeService.getConfig().getConfigJkaw().setPrimaryStage((Stage) getAnchorPane().getScene().getWindow());
		faturaMDFeService.getConfig().getConfigJkaw().setUnidadeFederativa(DFUnidadeFederativa.valueOfCodigo(cadMun.getUf().trim()));
		try {
			// On failure the error is shown and the search stops here.
			mdFeConsultaNaoEncerradosRetorno = faturaMDFeService.consultaNaoEncerrados(DFeUtils.trataCpfCnpj(filial.getInscricaoFederal()));
		} catch (Exception e) {
			getAlertError(e, anchorPane.getScene().getWindow());
			e.printStackTrace();
			return;
		}

		// Each returned entry becomes a new MdfeUtils with its key and protocol. It is saved
		// through the command service and reloaded by its saved id from the query service, so the
		// table shows stored rows rather than the raw reply. All rows go into a single PageImpl.
		if(mdFeConsultaNaoEncerradosRetorno!=null && ObjectUtils.defaultIfNull(mdFeConsultaNaoEncerradosRetorno.getInfMDFe(), new ArrayList<MDFeConsultaNaoEncerradosRetornoInfMDFe>()).size()>0) {
			refreshPageDetails(new PageImpl<>(mdFeConsultaNaoEncerradosRetorno.getInfMDFe()
					.stream()
					.map(val->{
						MdfeUtils mdfeUtils = new MdfeUtils();
						mdfeUtils.setChaveAcesso(val.getChave());
						mdfeUtils.setProtocolo(val.getNumeroProtocolo());
						mdfeUtils = getCommandService().saveOrUpdate(mdfeUtils);
						return getQueryService().get(mdfeUtils.getId());
					})
					.collect(Collectors.toList())));

		}

		// This alert appears whenever the list returned by a successful query is null or empty.
		if (ObjectUtils.defaultIfNull(mdFeConsultaNaoEncerradosRetorno.getInfMDFe(), new ArrayList<MDFeConsultaNaoEncerradosRetornoInfMDFe>()).size()==0) {
			// The branch's federal registration is formatted with the CNPJ mask. The
			// application-modal alert blocks until it is dismissed.
			Alert alert = getAlert(AlertType.ERROR, "Retorno pesquisa MDFe", "Nada Encontrado!!",
					"Nenhum MDF-e não encerrado encontrado\n para o CNPJ :  " + infokaw.formatar(filial.getInscricaoFederal(), "##.###.###/####-##"));
			alert.initOwner(getAnchorPane()
					.getScene()
					.getWindow());
			alert.initModality(Modality.APPLICATION_MODAL);
			alert.showAndWait();
		}
	}


	@FXML
	public void actionVerMdfe() {

		// While the Swing dialog is open, the JavaFX window is taken off always-on-top and
		// minimized. The window listener and Escape action below restore it.
		Stage stage = (Stage) getAnchorPane().getScene().getWindow();
		stage.setAlwaysOnTop(false);
		stage.setIconified(true);


		// The three datasets are opened first. Then the header query's pcontrole parameter is set
		// to the selected row's controleLcto and only fat_docto_c is refreshed, so the dialog
		// loads the linked document.
		LancamentoMDFeView mdfe = new LancamentoMDFeView("LctoDialogMDFe.xml");
		((KawDbTable) mdfe.getFormSwix().getSwix().find("fat_docto_c")).getCurrentQDS().open();
		((KawDbTable) mdfe.getFormSwix().getSwix().find("fat_docto_i")).getCurrentQDS().open();
		((KawDbTable) mdfe.getFormSwix().getSwix().find("fat_docto_ref")).getCurrentQDS().open();
		((KawDbTable) mdfe.getFormSwix().getSwix().find("fat_docto_c")).getCurrentParameterQuery().setLong("pcontrole", getMdfeUtilsBean().getControleLcto());
		((KawDbTable) mdfe.getFormSwix().getSwix().find("fat_docto_c")).getCurrentQDS().refresh();


		JDialog frameMDFe = ((JDialog) mdfe.getFormSwix().getSwix().getRootComponent());

		ImageIcon icon = new ImageIcon(infokaw.class.getResource("image/mdfe.png"));
		frameMDFe.setIconImage(icon.getImage());

		GraphicsEnvironment env = GraphicsEnvironment.getLocalGraphicsEnvironment();
		GraphicsDevice[] devices = env.getScreenDevices();
		// The size comes from the first screen's display mode, with 128 pixels taken off the
		// height. Centering then always gives x = 0 and y = 64: on a 1920x1080 screen the dialog
		// is 1920x952 at (0, 64).
		DisplayMode originalDM = devices[0].getDisplayMode();
		frameMDFe.setSize(new Dimension(originalDM.getWidth(),originalDM.getHeight()-128));

		int w = frameMDFe.getSize().width;
		int h = frameMDFe.getSize().height;
		int x = (originalDM.getWidth()-w)/2;
		int y = (originalDM.getHeight()-h)/2;

		frameMDFe.setLocation(x,y);

		// Closing the window asks for confirmation. On Yes the dialog is disposed and the JavaFX
		// stage is restored through Platform.runLater, because this listener runs on the Swing
		// event thread and JavaFX windows must be changed on the FX thread.
		frameMDFe.addWindowListener(
				new WindowAdapter(){
					@Override
					public void windowClosing(WindowEvent evt){
						int intOpcao = JOptionPane.showOptionDialog(frameMDFe, "Fechar Conhecimento (MDF-e)? ", "Fechar Conhecimento (MDF-e)", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE, null, null, null);
						if (intOpcao == JOptionPane.YES_OPTION) {
							frameMDFe.dispose();
							Platform.runLater(() -> {
								stage.setAlwaysOnTop(true);
								stage.setIconified(false);
							});
						} else {

							// On No, the close operation becomes DO_NOTHING_ON_CLOSE, which
							// JDialog checks after its listeners run, so the dialog stays open.
							frameMDFe.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
						}
					}
				});


		// Escape is bound for the whole focused window through the root pane's input and action
		// maps. It runs the same confirm, dispose and restore steps as closing the window.
		KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);

		Action escapeAction = new AbstractAction() {

			@Override
			public void actionPerformed(ActionEvent e) {
				int intOpcao = JOptionPane.showOptionDialog(frameMDFe, "Fechar Conhecimento (MDF-e) ", "Fechar Conhecimento (MDF-e)", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE, null, null, null);
				if (intOpcao == JOptionPane.YES_OPTION) {
					frameMDFe.dispose();
					Platform.runLater(() -> {
						stage.setAlwaysOnTop(true);
						stage.setIconified(false);
					});
				} else {
					frameMDFe.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);

				}

			}
		};

		frameMDFe.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
		frameMDFe.getRootPane().getActionMap().put("ESCAPE", escapeAction);

		((JTabbedPane) mdfe.getFormSwix().getSwix().find("tabbedPane_fat_docto_c")).requestFocusInWindow();

		// Because the dialog is modal, setVisible blocks this call until the dialog is disposed,
		// so the stage restore queued with runLater runs after this method returns.
		frameMDFe.setModal(true);
		frameMDFe.setVisible(true);
	}

	@Override
	public void init() {


		// PropertyValueFactory reads chaveAcesso and protocolo from each MdfeUtils row through its
		// getters, and TextFieldTableCell shows them in text-field cells.
		chaveColumn.setCellValueFactory(new PropertyValueFactory<>("chaveAcesso"));
		chaveColumn.setCellFactory(TextFieldTableCell.forTableColumn());
		protocoloColumn.setCellValueFactory(new PropertyValueFactory<>("protocolo"));
		protocoloColumn.setCellFactory(TextFieldTableCell.forTableColumn());

		// Selection changes go to the inherited listener. The text bindings are set up last, after
		// load has injected the FXML fields they use.
		getTable().getSelectionModel().selectedItemProperty().addListener(tableRowSelectionChanged);

		setUpTextFieldBindings();
	}

	@Override
	public void actionSave() {

	}



	private static SimpleStringProperty getStyle(TableRow<MdfeUtils> row) {
		return new SimpleStringProperty(row.getItem() != null && row.getItem().getControleLcto() > 0
			? "-fx-background-color:lightgreen"
			: "-fx-background-color:beige");
	}


	private void setUpTextFieldBindings() {
		// The adapter wraps the bean that is current at init. Later selections reuse it through
		// setBean instead of binding again.
		setMdfeUtilsPA(new BeanPathAdapter<>(getMdfeUtilsBean()));
		getMdfeUtilsPA().bindBidirectional("chaveAcesso", getChave().textProperty());
		getMdfeUtilsPA().bindBidirectional("protocolo", getProtocolo().textProperty());


	}

	@Override
	public void selectTableRow(Object object) {

		// A null selection keeps the previous bean, but the button rules below still run again.
		if (object != null) {
			setMdfeUtilsBean((MdfeUtils) object);
			getMdfeUtilsPA().setBean(getMdfeUtilsBean());
		}

		// A row with controleLcto above zero is already linked to a document, so close and cancel
		// are disabled, viewing is enabled and the checkbox is ticked. A row with controleLcto 0
		// gets the reverse.
		getBtnEncerrar().setDisable(mdfeUtilsBean.getControleLcto()>0);
		getBtnCancelar().setDisable(mdfeUtilsBean.getControleLcto()>0);
		getBtnVerMdfe().setDisable(mdfeUtilsBean.getControleLcto()==0);
		getMdfeCadastrado().setSelected(mdfeUtilsBean.getControleLcto()>0);
	}

	@Override
	public void actionSelectedTabEdit() {

	}

	@Override
	public void actionSelectedTabList() {

	}

	@Override
	public void selectSearchPage(PageRequest pageRequest, String search) {

		// The query service filters stored records by the search text, and the resulting page goes
		// to refreshPageDetails for display.
		Page<MdfeUtils> returnment = getQueryService().pesquisa(search, pageRequest);
		refreshPageDetails(returnment);


	}

	@Override
	public void actionInsert() {

	}

	@Override
	public void selectPage(PageRequest pageRequest) {

		// This is the unfiltered listing of stored records, handed to refreshPageDetails in the
		// same way as a search page.
		Page<MdfeUtils> returnment = getQueryService().lista(pageRequest);
		refreshPageDetails(returnment);

	}

	@Override
	public TableView<MdfeUtils> getTable() {

		return mdfeTable;
	}


}
