/*
 * Controller for a JavaFX screen that queries the service invoices (CompNfse) a chosen branch
 * issued over a date range, optionally for one registered party. load() builds the view from FXML
 * with this bean as its controller, and init() then sets up the party lookup, restores the saved
 * party, fills the branch box, binds the date fields to two shared properties and sets up the
 * table columns. actionPesquisarNFSe reads the bound dates, the selected branch and
 * cadastroSelected, asks the consult service for page 1, and either fills the table or clears it
 * and shows an alert. selectTableRow copies the XML of a selected invoice into the text area.
 */
package com.zalralia.fx.fat.romaneio.controller;

import com.zalralia.controls.ComboBoxAutoComplete;
import com.zalralia.domain.empresa.CadCadastro;
import com.zalralia.domain.empresa.CadFilial;
import com.zalralia.fat.nfse.service.ConsultaNFSeService;
import com.zalralia.fat.nfse.tributacao.oxm.nfse.CompNfse;
import com.zalralia.fat.nfse.tributacao.oxm.nfse.DadosTomador;
import com.zalralia.fat.nfse.tributacao.oxm.nfse.InfNfse;
import com.zalralia.fat.nfse.tributacao.oxm.nfse.PeriodoData;
import com.zalralia.fat.nfse.tributacao.oxm.nfse203.ConsultarNfseServicoPrestadoResposta;
import com.zalralia.fx.AbstractController;
import com.zalralia.fx.fat.lookup.controller.CadastroLookupController;
import com.zalralia.service.CadFilialQueryService;
import com.zalralia.utils.MaskFieldUtil;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.Comparator;
import java.util.Date;
import java.util.Map;
import java.util.Properties;
import java.util.stream.Collectors;

import javafx.beans.property.ObjectProperty;
import javafx.beans.property.SimpleObjectProperty;
import javafx.beans.property.SimpleStringProperty;
import javafx.collections.FXCollections;
import javafx.event.ActionEvent;
import javafx.fxml.FXML;
import javafx.fxml.FXMLLoader;
import javafx.scene.Parent;
import javafx.scene.control.Alert;
import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.control.Pagination;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableView;
import javafx.scene.control.TextArea;
import javafx.scene.control.TextField;
import javafx.stage.Modality;
import javafx.util.StringConverter;

import javax.inject.Inject;

import jfxtras.scene.control.LocalDateTextField;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

import org.apache.commons.lang3.StringUtils;
import org.springframework.context.annotation.Lazy;
import org.springframework.data.domain.PageRequest;
import org.springframework.stereotype.Component;

/**
 * Lombok generates the getters used below, such as getStartProperty, getEndProperty and getFilial,
 * and Spring creates the bean lazily on first use.
 */
@Getter @Setter @NoArgsConstructor @ToString @EqualsAndHashCode(callSuper=false)
@Lazy
@Component
public class NfseConsultasController extends AbstractController {
	
	@FXML
	private TableView<Object> nfseConsultaTable;
    @FXML
    private TableColumn<Object, String> codigoColumn;
    @FXML
    private TableColumn<Object, String> descricaoColumn;
    @FXML
    private Pagination pagination;
    @FXML
    private Button btnRefresh;
    @FXML
    private ComboBoxAutoComplete<CadFilial> filial;
    @FXML
    private TextField cadastro;
    @FXML
    private Label lookupCadastro;
    @FXML
    private LocalDateTextField dataInicial;
    @FXML
    private LocalDateTextField dataFinal;
    @FXML
    private TableView<Map<String, String>> tableNFSeDetalhes;
    @FXML
    private TableColumn<Map<String, String>, String> nfseCampoColumn;
    @FXML
    private TableColumn<Map<String, String>, String> nfseValorColumn;
    @FXML
    private TextArea xmlTextArea;
    /**
     * Defaults to one year before today, while endProperty defaults to today; init binds both to
     * the date fields, so the search reads whatever the user typed.
     */
    private ObjectProperty<LocalDate> startProperty = new SimpleObjectProperty<>(LocalDate.now().minusYears(1));
	private ObjectProperty<LocalDate> endProperty = new SimpleObjectProperty<>(LocalDate.now());
	/**
	 * Set only through reloadCadastroDetails(Object) and passed to the service as is, including
	 * null.
	 */
	private CadCadastro cadastroSelected;
	@Inject
	private CadastroLookupController cadastroLookupController;  
	@Inject
	private CadFilialQueryService cadFilialQueryService;  

	/**
	 * Built with new rather than injected, so each controller instance holds its own service
	 * object.
	 */
	ConsultaNFSeService consultaNFSeService = new ConsultaNFSeService();

	@FXML
	public void actionLookupCadastro() throws IOException {
		// The dialog is owned by the table's window, so the view must already be loaded and shown
		// in a scene.
		showModal((Parent) cadastroLookupController.getFxmlLoader().getRoot(), "Pesquisar Cadastro",
				getTable().getScene().getWindow());

	}
	
	@Override
	public Parent load() {
		 // The controller is set before load() so the @FXML fields are filled on this bean.
		 fxmlLoader = new FXMLLoader(getClass().getResource("/fat/fxml/nfseConsultas.fxml"));
		 fxmlLoader.setController(this);
		try {
			return fxmlLoader.load();


		} catch (IOException exception) {
			exception.printStackTrace();
			// The IOException is wrapped because load() declares no checked exceptions.
			throw new RuntimeException(exception);
		}
	}
	@Override
    protected void init() {
		// The lookup view is loaded first so its FXML root exists when actionLookupCadastro opens
		// it.
		cadastroLookupController.load();
		setLookupDetails();
		
		Properties properties = loadDefaults();
		String cadastroDefault = properties.getProperty("nfseConsultas.cadastroSelected", "");
		// Reads back the id that reloadCadastroDetails saved; the action event is fired only after
		// setLookupDetails has bound the lookup to this field.
		if(StringUtils.isNotBlank(cadastroDefault)){
			cadastro.setText(cadastroDefault);
			cadastro.fireEvent(new ActionEvent());
		}

		// Branches are listed in ascending id order.
		filial.setItems(FXCollections.observableArrayList(cadFilialQueryService.findAll().stream().sorted(Comparator.comparing(CadFilial::getId))
				.collect(Collectors.toList())));
		filial.initialize();
		filial.setConverter(new StringConverter<CadFilial>() {
			@Override
			public String toString(CadFilial object) {
				if(object == null)
					return "";
				// Gives the id left-padded to six digits plus both names, e.g. id 12 becomes
				// "000012 - razao - fantasia"; a blank name becomes an empty string.
				return StringUtils.leftPad(StringUtils.defaultIfBlank( object.getId()+"","") , 6, "0")  + " - " +
				       StringUtils.defaultIfBlank(object.getRazaoSocial(), "")           + " - "  +
				       StringUtils.defaultIfBlank(object.getNomeFantasia(), "");
			}

			@Override
			public CadFilial fromString(String string) {
				// StringUtils.split with a separator string splits on any of its characters, so
				// the first token is the text before the first space or hyphen; for "000012 -
				// razao" that is "000012", which matches id 12, and no match yields null.
				return filial.getItems().stream().filter(val -> StringUtils.leftPad(val.getId() + "", 6, "0")
						.equals(StringUtils.split(string, " - ", 2)[0]))
						.findFirst()
						.orElse(null);
			}
		});
		// Preselects the branch with id 1, otherwise the first in the list.
		filial.getSelectionModel().select(filial.getItems().parallelStream().filter(val -> val.getId().intValue()==1).findFirst().orElse(filial.getItems().get(0)));
		
		dataInicial.setText(DateTimeFormatter.ofPattern("dd/MM/yyyy")
				.format(getStartProperty().getValue()));
		dataFinal.setText(DateTimeFormatter.ofPattern("dd/MM/yyyy")
				.format(getEndProperty().getValue()));
        
		// Binding after the text is set gives each field the value of its property.
		dataInicial.localDateProperty().bindBidirectional(getStartProperty());
        dataFinal.localDateProperty().bindBidirectional(getEndProperty());
		
        dataInicial.setDateTimeFormatter(MaskFieldUtil.DATE_TIME_FORMATTERS.DIA_MES_ANO.getFormat());
        dataFinal.setDateTimeFormatter(MaskFieldUtil.DATE_TIME_FORMATTERS.DIA_MES_ANO.getFormat());
        dataInicial.setDateTimeFormatters(FXCollections.observableArrayList(MaskFieldUtil.DATE_TIME_FORMATTERS
        		.getTimeFormatters()));

        dataFinal.setDateTimeFormatters(FXCollections.observableArrayList(MaskFieldUtil.DATE_TIME_FORMATTERS
        		.getTimeFormatters()));
        // reject a start date after the end date, and an end date before the start date
        dataInicial.localDateProperty().addListener((observable
				, ov, nv) -> {
			// Reverts to the previous value; with the end on the 10th, typing the 11th as the
			// start puts the old start back.
			if (nv != null && getEndProperty().getValue() != null && nv.isAfter(getEndProperty().getValue()) ) {
				getStartProperty().setValue(ov);
			}
		});
        dataFinal.localDateProperty().addListener((observable, ov
				, nv) -> {
			// Mirror rule: an end before the start falls back to the previous end.
			if (nv != null && getStartProperty().getValue() != null && nv.isBefore(getStartProperty().getValue())) {
				getEndProperty().setValue(ov);
			}
		});
        
		// Shows the invoice number for CompNfse rows and an empty string for any other row type.
		codigoColumn.setCellValueFactory ( cellData -> {
			SimpleStringProperty property = new SimpleStringProperty("");
			if (cellData.getValue() instanceof CompNfse){
				CompNfse nfse = (CompNfse)cellData.getValue();
				return new SimpleStringProperty(nfse.getNfse().getInfNfse().getNumero() + "");
			}
			return property;
		});		
		
		descricaoColumn.setCellValueFactory ( cellData -> {
			SimpleStringProperty property = new SimpleStringProperty("");
			if (cellData.getValue() instanceof CompNfse){
				CompNfse nfse = (CompNfse)cellData.getValue();
				InfNfse infNfse = nfse.getNfse().getInfNfse();
				DadosTomador tomador = infNfse.getDeclaracaoPrestacaoServico()
					.getInfDeclaracaoPrestacaoServico()
					.getTomador();				
				// Builds one line: description of the service, issue date as dd/MM/yyyy, the
				// services amount, then the taker's CPF/CNPJ (blank becomes empty) and company
				// name.
				return new SimpleStringProperty(infNfse.getDeclaracaoPrestacaoServico()
						.getInfDeclaracaoPrestacaoServico().getServico().getDiscriminacao()
						+ ", "+ "Data:"+(new SimpleDateFormat("dd/MM/yyyy")).format(infNfse.getDataEmissao())
				        + ", "+ "Vl líquido:"+infNfse.getDeclaracaoPrestacaoServico()
				        		.getInfDeclaracaoPrestacaoServico()
				        		.getServico()
				        		.getValoresDeclaracaoServico()
				        		.getValorServicos()
				        + ", "+ " Tomador:"+StringUtils.defaultIfBlank(tomador.getIdentificacaoTomador().getCpfCnpj().getValue(), "")
				        		+" - "+tomador.getRazaoSocial());
			}
			return property;
		});
		
        // Hooks the inherited tableRowSelectionChanged listener to row selection.
        getTable().getSelectionModel().selectedItemProperty().addListener(tableRowSelectionChanged);
		
		
    }

	private void setLookupDetails() {
		try {
			// Registered by reflection, so the callback reloadCadastroDetails(Object) and the
			// opener actionLookupCadastro must stay public with these exact signatures; otherwise
			// the stack trace is printed and no lookup is registered.
			cadastroLookupController.registerLookup(this
					, getClass().getMethod("reloadCadastroDetails", Object.class)
					, getClass().getMethod("actionLookupCadastro")
					, cadastro);
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		}
	}	

	/**
	 * A null selection clears both fields; otherwise it shows the id and company name and saves
	 * the id under the key that init reads back on the next start.
	 */
	public void reloadCadastroDetails() {
		if (cadastroSelected == null) {
			cadastro.setText("");
			lookupCadastro.setText("");
		} else {
			cadastro.setText(cadastroSelected.getId()+"");
			lookupCadastro.setText(cadastroSelected.getRazaoSocial());
			Properties properties = loadDefaults();
			properties.setProperty("nfseConsultas.cadastroSelected", cadastroSelected.getId()+"");
			saveDefaults(properties);
		}
	}	
	public void reloadCadastroDetails(Object lookupSelected) {
		// Any non-null selection is cast to CadCadastro, so the lookup must hand back that type.
		this.setCadastroSelected(lookupSelected !=null ? (CadCadastro)lookupSelected:null);
		reloadCadastroDetails();
	}	
	
	@FXML
	public void actionPesquisarNFSe() {
		// Both dates are required; a missing one shows a modal warning and nothing is queried.
		if (getStartProperty().getValue() == null || getEndProperty().getValue() == null) {
			Alert alert = getAlert(Alert.AlertType.WARNING
					, "PESQUISA NFS-e!", "DATA NÃO INFORMADA!!!"
					, "Informe a data inicial e a data final!");
			alert.initOwner(getTable().getScene().getWindow());
			alert.initModality(Modality.APPLICATION_MODAL);
			alert.showAndWait();
			return;
		}
		PeriodoData periodoData = new PeriodoData();
		// Both bounds become midnight in the system zone, so the end date is sent as the start of
		// that day.
		periodoData.setDataInicial(Date.from(getStartProperty().getValue().atStartOfDay(ZoneId.systemDefault()).toInstant()));
		periodoData.setDataFinal(Date.from(getEndProperty().getValue().atStartOfDay(ZoneId.systemDefault()).toInstant()));
		ConsultarNfseServicoPrestadoResposta resp = 
			consultaNFSeService.consultarNfseServicoPrestado(getFilial().getSelectionModel().getSelectedItem(), cadastroSelected, periodoData, 1);
		
		// A null response, a missing list or an empty list all clear the table and show the
		// no-results alert.
		if(resp != null && resp.getListaNfse() != null &&
				!resp.getListaNfse().getListCompNfse().isEmpty() ){
			nfseConsultaTable.setItems(FXCollections.observableArrayList(resp.getListaNfse().getListCompNfse()));
		}else{
			nfseConsultaTable.getItems().clear();
			retornoVazio();
		}
		nfseConsultaTable.refresh();
	}
	
	/**
	 * Shows a modal information alert owned by the table's window and blocks until it is closed.
	 */
	public void retornoVazio() {
		Alert alert = getAlert(Alert.AlertType.INFORMATION
				, "PESQUISA NFS-e!", "NENHUM RESULTADO ENCONTRADO!!!"
				, "Mude os parâmetros de pesquisa!");
		alert.initOwner(getTable().getScene().getWindow());
		alert.initModality(Modality.APPLICATION_MODAL);
		alert.showAndWait();
	}	

	/**
	 * AbstractController requires these actions; this screen gives save, paging, insert, delete
	 * and tab changes no behaviour.
	 */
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
	public void selectTableRow(Object item){
		// Only CompNfse rows change the text area; a null or other item leaves the previous XML in
		// place.
		if (item!=null && item instanceof CompNfse){
			CompNfse nfse = (CompNfse)item;
			xmlTextArea.setText(nfse.getXml());
		}
	}	

	@Override
	public void actionSelectedTabEdit() {

	}

	@Override
	public void actionSelectedTabList() {

	}

	@Override
	public TableView getTable() {
		// The results table also serves as the owner window for every dialog on this screen.
		return nfseConsultaTable;
	}
	

	
}
