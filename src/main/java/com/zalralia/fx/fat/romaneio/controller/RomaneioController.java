/*
 * Drives a JavaFX form for editing one romaneio, with the shared fatRomaneioBean as the record
 * being edited. load() runs the FXMLLoader with this instance as controller, which fills the @FXML
 * fields that init and loadRomaneio depend on. init fills the state, freight-mode and branch
 * combos, binds form controls to the bean through a BeanPathAdapter, builds the transporter and
 * vehicle lookups, and hands this controller to the save, orders and close actions.
 * loadRomaneio(Integer) fetches a record, makes it the bean, pushes its dates into the date fields
 * by hand and everything else through the adapter, then has both lookups refresh their details.
 * Two checkboxes enable or disable the manually entered transporter and vehicle fields.
 */
package com.zalralia.fx.fat.romaneio.controller;

import com.fincatto.documentofiscal.DFUnidadeFederativa;
import com.fincatto.documentofiscal.nfe400.classes.NFModalidadeFrete;
import com.jasongoodwin.monads.Try;
import com.zalralia.controls.ComboBoxAutoComplete;
import com.zalralia.domain.empresa.CadCadastro;
import com.zalralia.domain.empresa.CadFilial;
import com.zalralia.domain.empresa.CadVeiculo;
import com.zalralia.domain.empresa.FatRomaneio;
import com.zalralia.fx.AbstractController;
import com.zalralia.fx.fat.lookup.controller.CadVeiculoLookupController;
import com.zalralia.fx.fat.lookup.controller.CadastroLookupController;
import com.zalralia.fx.fat.romaneio.controller.action.ActionFecharRomaneio;
import com.zalralia.fx.fat.romaneio.controller.action.ActionRomaneioPedidos;
import com.zalralia.fx.fat.romaneio.controller.action.ActionSalvarRomaneio;
import com.zalralia.fx.fat.romaneio.controller.lookup.LookupTransportador;
import com.zalralia.fx.fat.romaneio.controller.lookup.LookupVeiculo;
import com.zalralia.fx.fat.romaneio.pedido.controller.RomaneioPedidosController;
import com.zalralia.service.CadCadastroQueryService;
import com.zalralia.service.CadFilialQueryService;
import com.zalralia.service.CadMunQueryService;
import com.zalralia.service.FatRomaneioCommandService;
import com.zalralia.service.FatRomaneioQueryService;
import com.zalralia.utils.MaskFieldUtil;

import java.io.IOException;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

import javafx.beans.value.ChangeListener;
import javafx.collections.FXCollections;
import javafx.fxml.FXML;
import javafx.fxml.FXMLLoader;
import javafx.scene.Parent;
import javafx.scene.control.Button;
import javafx.scene.control.CheckBox;
import javafx.scene.control.Label;
import javafx.scene.control.TableView;
import javafx.scene.control.TextField;
import javafx.util.StringConverter;

import javax.inject.Inject;

import jfxtras.labs.scene.control.BeanPathAdapter;
import jfxtras.scene.control.LocalDateTextField;

import lombok.Data;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.context.annotation.Lazy;
import org.springframework.data.domain.PageRequest;
import org.springframework.stereotype.Component;

@Component
@Lazy
@Data
public class RomaneioController extends AbstractController{

	@Lazy
	@Inject
	private RomaneioPedidosController romaneioPedidosController;
	
	@Lazy
	@Inject
	private FatRomaneioQueryService fatRomaneioQueryService;
	
	@Lazy
	@Inject
	private FatRomaneioCommandService fatRomaneioCommandService;

	@Lazy
	@Inject
	private CadFilialQueryService cadFilialQueryService; 

	@Lazy
	@Inject
	private CadMunQueryService cadMunQueryService;
	@Lazy
	@Inject
	private CadCadastroQueryService cadCadastroQueryService;
	/**
	 * The qualifier picks the CadastroLookupController bean registered under this name.
	 */
	@Inject
	@Qualifier("cadastroLookupControllerTransportadorRomaneio")
	private CadastroLookupController cadastroLookupControllerTransportadorRomaneio;
	/**
	 * The qualifier picks the CadVeiculoLookupController bean registered under this name.
	 */
	@Inject
	@Qualifier("cadVeiculoLookupControllerRomaneio")
	private CadVeiculoLookupController cadVeiculoLookupControllerRomaneio;

	private CadCadastro cadastroTransportadorSelected = null;
	private CadVeiculo veiculoSelected = null;
	
	@FXML
	private CheckBox checkDadosTranspManual;
	@FXML
	private CheckBox checkDadosVeiculoManual;
	@FXML
	private Button btnLookupTransp;
	@FXML
	private Label labelLookupTransp;
	@FXML
	private TextField transpNome;
	@FXML
	private TextField cidadeTransp;
	@FXML
	private TextField enderecoTransp;
	@FXML
	private ComboBoxAutoComplete<String> ufTransp;
	@FXML
	private TextField cpfCnpjTransp;
	@FXML
	private TextField ieRgTransp;
	@FXML
	private ComboBoxAutoComplete<NFModalidadeFrete> tipoFrete;
	@FXML
	private TextField transp;
	@FXML
	private LocalDateTextField emissao;
	@FXML
	private LocalDateTextField saida;
	@FXML
	private ComboBoxAutoComplete<CadFilial> filialComboBox;
	@FXML
	private Label romaneioId;
	@FXML
	private Button btnLookupVeiculo;
	@FXML
	private TextField veiculo;
	@FXML
	private Label labelLookupVeiculo;
	@FXML
	private TextField nomeMotorista;
	@FXML
	private TextField descVeiculo;
	@FXML
	private ComboBoxAutoComplete<String> ufVeiculo;
	@FXML
	private TextField placaVeiculo;
	@FXML
	private TextField rntrc;
	@FXML
	private TextField reboque1;
	@FXML
	private TextField reboque2;
	@FXML
	private TextField reboque3;
	@FXML
	private Button btnSalvar;
	@FXML
	private Button btnPedidos;
	@FXML
	private Button btnFechar;
	
	@FXML
	void actionFechar() {

	}

	@FXML
	void actionPedidos() {

	}

	/**
	 * The record being edited. The date listeners read this field each time they fire, so they
	 * always write into whichever object it holds at that moment, and loadRomaneio replaces it.
	 */
	FatRomaneio fatRomaneioBean = new FatRomaneio();

	/**
	 * Created in setUpTextFieldBindings around the initial bean; loadRomaneio later swaps the
	 * loaded record in with setBean.
	 */
	BeanPathAdapter<FatRomaneio> fatRomaneioBeanPathAdapter;
	private LookupTransportador lookupTransportador;
	private LookupVeiculo lookupVeiculo;


	@Override
	protected void init() {
		
		// Keeps every DFUnidadeFederativa code except RFB, EX and NACIONAL, in enum order; both UF
		// combos share this list.
		List<String> ufs = Arrays.asList(DFUnidadeFederativa.values()).stream()
				.filter(val -> (!val.equals(DFUnidadeFederativa.RFB)
							&& !val.equals(DFUnidadeFederativa.EX)
							&& !val.equals(DFUnidadeFederativa.NACIONAL)))
				.map(val -> val.getCodigo()).collect(Collectors.toList());

		ufTransp.setItems(FXCollections.observableArrayList(ufs));
		ufTransp.initialize();
		
		ufVeiculo.setItems(FXCollections.observableArrayList(ufs));
		ufVeiculo.initialize();
		
		tipoFrete.setItems(FXCollections.observableArrayList(Arrays.asList(NFModalidadeFrete.values())));
		tipoFrete.getSelectionModel();
		
		// Converts the picked day to a Date at 00:00 of that day in the system default zone;
		// clearing the field stores null. The raw ChangeListener cast is why newValue needs the
		// LocalDate cast.
		emissao.localDateProperty().addListener((ChangeListener) (observable, oldValue, newValue) -> fatRomaneioBean
				.setDataEmissao(newValue == null ? null : Date.from(((LocalDate) newValue).atStartOfDay().atZone(ZoneId.systemDefault()).toInstant())));

		// Both date fields get the same formatter list from MaskFieldUtil.
		emissao.setDateTimeFormatters(FXCollections.observableArrayList(MaskFieldUtil.DATE_TIME_FORMATTERS.getTimeFormatters()));

		saida.localDateProperty().addListener((ChangeListener) (observable, oldValue, newValue) -> fatRomaneioBean
				.setDataSaida(newValue == null ? null : Date.from(((LocalDate) newValue).atStartOfDay().atZone(ZoneId.systemDefault()).toInstant())));

		saida.setDateTimeFormatters(FXCollections.observableArrayList(MaskFieldUtil.DATE_TIME_FORMATTERS.getTimeFormatters()));

		// Branches are read once per init and sorted by ascending id, so the combo lists them in
		// the order of their padded ids.
		filialComboBox.setItems(FXCollections.observableArrayList(cadFilialQueryService
				.findAll()
				.stream()
				.sorted(Comparator.comparing(val -> val.getId()))
				.collect(Collectors.toList())));

		filialComboBox.initialize();

		// Text form is the id padded to 3 digits plus both names: id 7, razão social "A", nome
		// fantasia "B" gives "007 - A - B". Blank names become empty, and leftPad never truncates,
		// so id 1234 stays "1234".
		filialComboBox.setConverter(new StringConverter<CadFilial>() {

			@Override
			public String toString(CadFilial object) {

				if (object == null) {
					return "";
				}
				return StringUtils
						.leftPad(StringUtils
								.defaultIfBlank(object.getId() + "", ""), 3, "0")
												+ " - "
												+ StringUtils
														.defaultIfBlank(object.getRazaoSocial(), "")
												+ " - "
												+ StringUtils
														.defaultIfBlank(object.getNomeFantasia(), "");
			}

			@Override
			public CadFilial fromString(String string) {
				// Takes the text before the first " - " (the whole string if there is none), pads
				// it to 3 digits and returns the first item whose padded id matches, so both "7"
				// and "007 - A - B" find id 7. No match gives null.
				return RomaneioController.this.filialComboBox
						.getItems()
						.stream()
						.filter(val -> StringUtils.leftPad(val.getId() + "", 3, "0")
										.equals(StringUtils.leftPad(StringUtils.substringBefore(string, " - "), 3, "0")))
										.findFirst()
										.orElse(null);
			}
		});

		// Runs after every combo has its items, and before the lookups and actions, which are
		// built last and each receive this controller.
		setUpTextFieldBindings();

		lookupTransportador = new LookupTransportador(this);
		lookupVeiculo = new LookupVeiculo(this);
		
		btnSalvar.setOnAction(
				new ActionSalvarRomaneio(this));

		btnPedidos.setOnAction(
				new ActionRomaneioPedidos(this));
		
		btnFechar.setOnAction(
				new ActionFecharRomaneio(this));		
		
	}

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
	public Parent load() {
		// Because setController(this) is used, romaneio.fxml must not also declare an
		// fx:controller, or FXMLLoader refuses to load it.
		this.fxmlLoader = new FXMLLoader(getClass()
				.getResource("/fat/fxml/romaneio.fxml"));

		this.fxmlLoader
						.setController(this);

		Parent parent;
		try {
			parent = this.fxmlLoader.load();
		} catch (IOException exception) {
			exception.printStackTrace();
			// The IOException is printed and then rethrown unchecked, so load() declares no
			// checked exception and callers get no Parent on failure.
			throw new RuntimeException(exception);
		}
		return parent;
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
	public <T> TableView<T> getTable() {
		return null;
	}
	
	/**
	 * getOne yields an Optional; when it is empty the form keeps whatever it was showing.
	 */
	public void loadRomaneio(Integer id) {
		loadRomaneio(fatRomaneioQueryService.getOne(id));
	}

	private void loadRomaneio(Optional<FatRomaneio> fatRomaneio) {
		
		if (fatRomaneio.isPresent()) {
			// The bean is replaced before the dates are set, so the listeners fired by
			// setLocalDate write into the loaded record. If the day differs from what the field
			// showed, the listener overwrites that date with local midnight of the day; an
			// unchanged day fires no listener and leaves the loaded Date as it was.
			fatRomaneioBean = fatRomaneio.get();
			try {
			System.out.println("RomaneioController.loadRomaneio:"+fatRomaneio.get().getDataEmissao());
			// Each date is read in its own try. A missing date empties its field; any other failure
			// is only printed, that field keeps its previous value, and the rest of the load still
			// runs. Going through getTime() also works for java.sql.Date, whose toInstant throws.
			emissao.setLocalDate(fatRomaneio.get().getDataEmissao() == null ? null :
							Instant.ofEpochMilli(
										fatRomaneio
												.get()
												.getDataEmissao()
													.getTime())
												.atZone(ZoneId.systemDefault())
														.toLocalDate());
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
			saida.setLocalDate(fatRomaneio.get().getDataSaida() == null ? null :
							Instant.ofEpochMilli(
										fatRomaneio
												.get()
												.getDataSaida()
													.getTime())
												.atZone(ZoneId.systemDefault())
														.toLocalDate());

			} catch (Exception e) {
				e.printStackTrace();
			}
			
			// Moves every adapter-bound control, from branch to manual-data checkboxes, onto the
			// loaded record's values.
			fatRomaneioBeanPathAdapter.setBean(fatRomaneio.get());
			tipoFrete.getSelectionModel()
						.select(fatRomaneio
									.get()
									.getFrete());

			
			// Both lookups refresh their detail displays from the record's linked transporter
			// cadastro and vehicle.
			lookupTransportador.reloadCadastroTransportadorDetails(fatRomaneio.get().getCadCadastroTransp());
			lookupVeiculo.reloadCadVeiculoLookupControllerDetails(fatRomaneio.get().getVeiculo());
			
			System.out.println(fatRomaneio.get().getTranspUfVeiculo()+" - "+fatRomaneio.get().getTranspUf());
			// Focus lands on the emission date with its text selected, so typing replaces it.
			emissao.requestFocus();
			emissao.selectAll();
		}
	}


	
	private void setUpTextFieldBindings() {

		// The raw BeanPathAdapter wraps the bean that exists when init runs, before any record is
		// loaded.
		setFatRomaneioBeanPathAdapter(new BeanPathAdapter(fatRomaneioBean));
		// keeps the id label in sync with the bound bean, zero-padded to 9 digits
		fatRomaneioBeanPathAdapter
					.fieldPathValueProperty()
						.addListener((observable, oldValue, newValue) -> {
							// The null guard skips updates with no value. Try turns a failure,
							// such as a record without an id, into "000000000"; id 42 shows as
							// "000000042", and ids longer than 9 digits are shown unpadded.
							if (newValue != null) {
								FatRomaneio bean = (FatRomaneio) newValue
										.getBean();
								romaneioId.setText(Try.ofFailable(() -> StringUtils
										.leftPad(bean
												.getId()
												.toString(), 9, "0"))
												.orElse("000000000"));
						}
		});
		
		// Each string names a FatRomaneio property path; for combo values the class argument gives
		// the type of object the property holds.
		fatRomaneioBeanPathAdapter
									.bindBidirectional("cadFilial", 
															filialComboBox
																	.valueProperty(), 
																		CadFilial.class);

		fatRomaneioBeanPathAdapter
									.bindBidirectional("transpNome", 
															transpNome.textProperty());

		fatRomaneioBeanPathAdapter
									.bindBidirectional("transpEndereco", 
															enderecoTransp.textProperty());

		fatRomaneioBeanPathAdapter
									.bindBidirectional("transpCidade", 
															cidadeTransp.textProperty());

		fatRomaneioBeanPathAdapter
									.bindBidirectional("transpUf", 
															ufTransp.valueProperty(), String.class);

		fatRomaneioBeanPathAdapter
									.bindBidirectional("transpCnpjCpf", 
															cpfCnpjTransp.textProperty());

		fatRomaneioBeanPathAdapter
									.bindBidirectional("transpIeRg", 
															ieRgTransp.textProperty());

		fatRomaneioBeanPathAdapter
									.bindBidirectional("transpPlacaVeiculo", 
															placaVeiculo.textProperty());
		
		fatRomaneioBeanPathAdapter
									.bindBidirectional("transpUfVeiculo", 
															ufVeiculo.valueProperty(), String.class);


		fatRomaneioBeanPathAdapter
									.bindBidirectional("transpPlacaVeiculoReboque1", 
															reboque1.textProperty());
		
		fatRomaneioBeanPathAdapter
									.bindBidirectional("transpPlacaVeiculoReboque2", 
															reboque2.textProperty());
		
		fatRomaneioBeanPathAdapter
									.bindBidirectional("transpPlacaVeiculoReboque3", 
															reboque3.textProperty());
		
		fatRomaneioBeanPathAdapter
									.bindBidirectional("transpDescricaoVeiculo", 
															descVeiculo.textProperty());
		
		fatRomaneioBeanPathAdapter
									.bindBidirectional("transpNomeMotorista", 
															nomeMotorista.textProperty());
		
		fatRomaneioBeanPathAdapter
									.bindBidirectional("transpRntrc", 
															rntrc.textProperty());
	
	
		fatRomaneioBeanPathAdapter.bindBidirectional("frete", 
																tipoFrete
																			.valueProperty(),
																				NFModalidadeFrete.class);

		// The manual-data flags are stored on the record itself, so loading a record also restores
		// which field groups are editable.
		fatRomaneioBeanPathAdapter.bindBidirectional("dadosTranspManual", 
																checkDadosTranspManual
																				.selectedProperty());

		fatRomaneioBeanPathAdapter.bindBidirectional("dadosVeiculoManual", 
																checkDadosVeiculoManual
																				.selectedProperty());
		
		// Each transporter field is editable only while "manual transporter data" is checked;
		// unchecking disables them again without clearing their values.
		transpNome.disableProperty().bind(checkDadosTranspManual.selectedProperty().not());
		enderecoTransp.disableProperty().bind(checkDadosTranspManual.selectedProperty().not());
		cidadeTransp.disableProperty().bind(checkDadosTranspManual.selectedProperty().not());
		ufTransp.disableProperty().bind(checkDadosTranspManual.selectedProperty().not());
		cpfCnpjTransp.disableProperty().bind(checkDadosTranspManual.selectedProperty().not());
		ieRgTransp.disableProperty().bind(checkDadosTranspManual.selectedProperty().not());

		// The same rule applies to the vehicle group, tied to the manual vehicle checkbox.
		placaVeiculo.disableProperty().bind(checkDadosVeiculoManual.selectedProperty().not());
		ufVeiculo.disableProperty().bind(checkDadosVeiculoManual.selectedProperty().not());
		reboque1.disableProperty().bind(checkDadosVeiculoManual.selectedProperty().not());
		reboque2.disableProperty().bind(checkDadosVeiculoManual.selectedProperty().not());
		reboque3.disableProperty().bind(checkDadosVeiculoManual.selectedProperty().not());
		descVeiculo.disableProperty().bind(checkDadosVeiculoManual.selectedProperty().not());
		nomeMotorista.disableProperty().bind(checkDadosVeiculoManual.selectedProperty().not());
		rntrc.disableProperty().bind(checkDadosVeiculoManual.selectedProperty().not());
		
	}

}
