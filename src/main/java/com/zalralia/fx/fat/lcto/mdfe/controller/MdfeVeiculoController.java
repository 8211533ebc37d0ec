/*
 * Backs the JavaFX form where an MDF-e document's transporter owner, vehicle, driver and freight
 * mode are entered, with each control bound two-way to a FatDoctoC bean. load() builds the view
 * from FXML with this object as controller, which injects the @FXML fields. init() fills the combo
 * boxes, attaches the save and close handlers and applies input masks.
 * setFatDoctoCBeanPathAdapter() must come after load(), because it binds the injected controls and
 * then reloads the owner and vehicle already referenced by the bean. Two checkboxes decide whether
 * owner and vehicle fields can be typed by hand.
 */
package com.zalralia.fx.fat.lcto.mdfe.controller;

import com.fincatto.documentofiscal.DFUnidadeFederativa;
import com.fincatto.documentofiscal.mdfe3.classes.def.MDFTipoCarroceria;
import com.fincatto.documentofiscal.mdfe3.classes.def.MDFTipoProprietario;
import com.fincatto.documentofiscal.mdfe3.classes.def.MDFTipoRodado;
import com.fincatto.documentofiscal.mdfe3.classes.def.MDFTipoTranportador;
import com.fincatto.documentofiscal.nfe400.classes.NFModalidadeFrete;
import com.zalralia.controls.ComboBoxAutoComplete;
import com.zalralia.domain.empresa.CadCadastro;
import com.zalralia.domain.empresa.CadVeiculo;
import com.zalralia.domain.empresa.FatDoctoC;
import com.zalralia.fx.AbstractController;
import com.zalralia.fx.fat.lcto.mdfe.controller.action.ActionFecharDadosVeiculo;
import com.zalralia.fx.fat.lcto.mdfe.controller.action.ActionSalvarDadosVeiculo;
import com.zalralia.fx.fat.lcto.mdfe.controller.lookup.LookupProprietario;
import com.zalralia.fx.fat.lcto.mdfe.controller.lookup.LookupVeiculo;
import com.zalralia.fx.fat.lookup.controller.CadVeiculoLookupController;
import com.zalralia.fx.fat.lookup.controller.CadastroLookupController;
import com.zalralia.monads.Try;
import com.zalralia.service.CadCadastroQueryService;
import com.zalralia.service.CadMunQueryService;
import com.zalralia.service.CadVeiculoQueryService;
import com.zalralia.service.FatDoctoCCommandService;
import com.zalralia.utils.MaskFieldUtil;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import javafx.collections.FXCollections;
import javafx.fxml.FXML;
import javafx.fxml.FXMLLoader;
import javafx.scene.Parent;
import javafx.scene.control.Button;
import javafx.scene.control.CheckBox;
import javafx.scene.control.Label;
import javafx.scene.control.TableView;
import javafx.scene.control.TextField;

import javax.inject.Inject;

import jfxtras.labs.scene.control.BeanPathAdapter;
import jfxtras.labs.scene.control.BigDecimalField;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.context.annotation.Lazy;
import org.springframework.data.domain.PageRequest;
import org.springframework.stereotype.Component;

/**
 * Lombok generates accessors, toString and equals/hashCode from the fields; Spring creates this
 * component only when it is first requested, and with no scope given it is a single shared
 * instance.
 */
@Getter
@Setter
@ToString
@EqualsAndHashCode
@Component
@Lazy
public class MdfeVeiculoController extends AbstractController{
  
	@Getter @Setter FatDoctoC fatDoctoCBean = new FatDoctoC();
	/**
	 * There is no Lombok setter for this field; the explicit setter below stores the adapter and
	 * also wires all bindings and lookups.
	 */
	@Getter private BeanPathAdapter<FatDoctoC> fatDoctoCBeanPathAdapter;
	@Getter @Setter private LookupProprietario lookupProprietario;
	/**
	 * Starts as null and stays null until a value is set through the generated setter.
	 */
	@Getter @Setter private CadCadastro cadastroProprietarioSelected = null;
	@Getter @Setter private LookupVeiculo lookupVeiculo;
	@Getter @Setter private CadVeiculo veiculoSelected = null;
	@Getter @Setter private MdfeController mdfeController;
	
	/**
	 * Each lookup controller is chosen by bean name through its qualifier, so it is a specific
	 * instance meant for this MDF-e screen.
	 */
	@Getter @Setter @Inject @Qualifier("cadastroLookupControllerProprietarioMdfe") private CadastroLookupController CadastroLookupController;
	@Getter @Setter @Inject @Qualifier("cadVeiculoLookupControllerMdfe") private CadVeiculoLookupController cadVeiculoLookupController;
	@Getter @Setter  @Lazy @Inject private CadCadastroQueryService cadCadastroQueryService;
	@Getter @Setter @Lazy @Inject private CadVeiculoQueryService cadVeiculoQueryService;
	@Getter @Setter  @Lazy @Inject private CadMunQueryService cadMunQueryService;
	@Getter @Setter @Lazy @Inject private FatDoctoCCommandService fatDoctoCCommandService;

	
  @FXML @Getter @Setter private Button btnProprietarioLookup;
  @FXML @Getter @Setter private Label labelProprietarioLookup;
	@FXML @Getter @Setter private TextField proprietarioNome;
	@FXML @Getter @Setter private TextField proprietarioCidade;
	@FXML @Getter @Setter private TextField proprietarioEndereco;
	@FXML @Getter @Setter private ComboBoxAutoComplete<String> proprietarioUfComboBox;
	@FXML @Getter @Setter private TextField proprietariocpfCnpj;
	@FXML @Getter @Setter private TextField proprietarioIeRg;

	@FXML @Getter @Setter private ComboBoxAutoComplete<NFModalidadeFrete> tipoFreteComboBox;
	@FXML @Getter @Setter private TextField proprietario;

	@FXML @Getter @Setter private Button btnLookupVeiculo;
	@FXML @Getter @Setter private TextField veiculo;
	@FXML @Getter @Setter private Label labelLookupVeiculo;
	@FXML private TextField descVeiculo;
	@FXML private ComboBoxAutoComplete<String> ufVeiculoComboBox;
	@FXML private TextField placaVeiculo;
	@FXML private TextField rntrc;
	@FXML private BigDecimalField taraVeiculo;
	@FXML @Getter @Setter private CheckBox checkDadosProprietarioManual;
	@FXML @Getter @Setter private CheckBox checkDadosVeiculoManual;
	@FXML private TextField nomeMotorista;
	@FXML private TextField cpfMotorista;
	@FXML private ComboBoxAutoComplete<MDFTipoCarroceria> tipoCarroceriaCombobox;
	@FXML private ComboBoxAutoComplete<MDFTipoRodado> tipoRodadoCombobox;
	@FXML @Getter @Setter private ComboBoxAutoComplete<MDFTipoProprietario> tipoProprietarioComboBox;
	@FXML @Getter @Setter private ComboBoxAutoComplete<MDFTipoTranportador> tipoTransportadorCombobox;



	@FXML private Button btnSalvar;
	@FXML private Button btnFechar;
		
 	@Override
	protected void init () {

		// Keeps every federative unit except RFB, EX and NACIONAL and maps each to its getCodigo()
		// string. Both UF combos get this same list, so transpUf and transpUfVeiculo hold these
		// code strings.
		List<String> ufs = Arrays.asList(DFUnidadeFederativa.values()).stream()
				.filter(val -> !val.equals(DFUnidadeFederativa.RFB) 
							&& !val.equals(DFUnidadeFederativa.EX)
							&& !val.equals(DFUnidadeFederativa.NACIONAL))
		                  	.map(val -> val.getCodigo())
		                  	.collect(Collectors.toList());
		
				// Items are set before initialize() on each combo. The value returned by
				// getSelectionModel() is not kept.
				tipoProprietarioComboBox.setItems(FXCollections.observableArrayList(MDFTipoProprietario.values()));
				tipoProprietarioComboBox.initialize();
				tipoProprietarioComboBox.getSelectionModel();
		
				
				tipoTransportadorCombobox.setItems(FXCollections.observableArrayList(MDFTipoTranportador.values()));
				tipoTransportadorCombobox.initialize();
				tipoTransportadorCombobox.getSelectionModel();
				
				tipoCarroceriaCombobox.setItems(FXCollections.observableArrayList(MDFTipoCarroceria.values()));
				tipoCarroceriaCombobox.initialize();
				tipoCarroceriaCombobox.getSelectionModel();
				
				tipoRodadoCombobox.setItems(FXCollections.observableArrayList(MDFTipoRodado.values()));
				tipoRodadoCombobox.initialize();
				tipoRodadoCombobox.getSelectionModel();
				
				// Freight modes come from the NF-e enum and are bound to the bean's frete field.
				tipoFreteComboBox.setItems(FXCollections.observableArrayList(Arrays.asList(NFModalidadeFrete.values())));
				tipoFreteComboBox.initialize();
				tipoFreteComboBox.getSelectionModel();

				proprietarioUfComboBox.setItems(FXCollections.observableArrayList(ufs));
				proprietarioUfComboBox.initialize();
				proprietarioUfComboBox.getSelectionModel();
				
				
				ufVeiculoComboBox.setItems(FXCollections.observableArrayList(ufs));
				ufVeiculoComboBox.initialize();
				ufVeiculoComboBox.getSelectionModel();
		
				
				// Each handler receives this controller so it can read the form's state when its
				// button is pressed.
				btnSalvar.setOnAction(new ActionSalvarDadosVeiculo(this));
				btnFechar.setOnAction(new ActionFecharDadosVeiculo(this));
				// The driver CPF field gets the CPF mask. The name, address, city and description
				// fields are forced to upper case as they are typed.
				new MaskFieldUtil(cpfMotorista).cpfField();
				new MaskFieldUtil(proprietarioNome).upperCase();
				new MaskFieldUtil(proprietarioEndereco).upperCase();
				new MaskFieldUtil(proprietarioCidade).upperCase();
				new MaskFieldUtil(nomeMotorista).upperCase();
				new MaskFieldUtil(descVeiculo).upperCase();
				
	}
	
    /**
     * Binds each control to a bean path on the adapter, so editing either side updates the other.
     * Typed bindings pass the value class for enum, String and BigDecimal properties. The method
     * needs the adapter and the FXML-injected controls to exist already, or the first call fails
     * with a NullPointerException.
     */
    private void setUpTextFieldBindings() {

  	  	 
    	// Dados de transportador e veiculos
    	// DADOS DO PROPRIETARIO
    	fatDoctoCBeanPathAdapter.bindBidirectional("transpNome", proprietarioNome.textProperty());
    	fatDoctoCBeanPathAdapter.bindBidirectional("transpTipoProprietario", tipoProprietarioComboBox.valueProperty(), MDFTipoProprietario.class);
    	fatDoctoCBeanPathAdapter.bindBidirectional("transpTipoTransportador", tipoTransportadorCombobox.valueProperty(), MDFTipoTranportador.class);
    	fatDoctoCBeanPathAdapter.bindBidirectional("transpEndereco", proprietarioEndereco.textProperty());
    	fatDoctoCBeanPathAdapter.bindBidirectional("transpCidade", proprietarioCidade.textProperty());
    	fatDoctoCBeanPathAdapter.bindBidirectional("transpUf", proprietarioUfComboBox.valueProperty(), String.class);
    	fatDoctoCBeanPathAdapter.bindBidirectional("transpCnpjCpf", proprietariocpfCnpj.textProperty());
    	fatDoctoCBeanPathAdapter.bindBidirectional("transpIeRg", proprietarioIeRg.textProperty());

   	   	// DADOS DO VEICULO
    	fatDoctoCBeanPathAdapter.bindBidirectional("transpPlacaVeiculo", placaVeiculo.textProperty());
    	fatDoctoCBeanPathAdapter.bindBidirectional("transpUfVeiculo", ufVeiculoComboBox.valueProperty(), String.class);
    	// Tare weight binds to the field's number property, not its text, so the bean receives a
    	// BigDecimal.
    	fatDoctoCBeanPathAdapter.bindBidirectional("transpTaraVeiculo", taraVeiculo.numberProperty(), BigDecimal.class);
    	fatDoctoCBeanPathAdapter.bindBidirectional("transpDescricaoVeiculo", descVeiculo.textProperty());

    	fatDoctoCBeanPathAdapter.bindBidirectional("transpMotoristaNome", nomeMotorista.textProperty());
    	fatDoctoCBeanPathAdapter.bindBidirectional("transpMotoristaCpf", cpfMotorista.textProperty());
    	fatDoctoCBeanPathAdapter.bindBidirectional("transpRntrc", rntrc.textProperty());
    	fatDoctoCBeanPathAdapter.bindBidirectional("transpTipoCarroceria", tipoCarroceriaCombobox.valueProperty(), MDFTipoCarroceria.class);
    	fatDoctoCBeanPathAdapter.bindBidirectional("transpTipoRodado", tipoRodadoCombobox.valueProperty(), MDFTipoRodado.class);

    	fatDoctoCBeanPathAdapter.bindBidirectional("frete", tipoFreteComboBox.valueProperty(), NFModalidadeFrete.class);
    	    	    	

    	//BEANS manuais
    	fatDoctoCBeanPathAdapter.bindBidirectional("dadosTranspManual", checkDadosProprietarioManual.selectedProperty());
     	fatDoctoCBeanPathAdapter.bindBidirectional("dadosVeiculoManual", checkDadosVeiculoManual.selectedProperty());
     	
      	// While "owner manual" is unchecked these six owner fields are disabled. Because
      	// disableProperty is bound, calling setDisable on them would throw. The owner-type and
      	// transporter-type combos are not tied to this checkbox.
      	proprietarioNome.disableProperty().bind(checkDadosProprietarioManual.selectedProperty().not());
      	proprietarioEndereco.disableProperty().bind(checkDadosProprietarioManual.selectedProperty().not());
      	proprietarioCidade.disableProperty().bind(checkDadosProprietarioManual.selectedProperty().not());
      	proprietarioUfComboBox.disableProperty().bind(checkDadosProprietarioManual.selectedProperty().not());
      	proprietariocpfCnpj.disableProperty().bind(checkDadosProprietarioManual.selectedProperty().not());
      	proprietarioIeRg.disableProperty().bind(checkDadosProprietarioManual.selectedProperty().not());


    	// The vehicle checkbox also governs driver name, driver CPF and RNTRC. Tare, body type,
    	// wheel type and freight stay editable either way.
    	placaVeiculo.disableProperty().bind(checkDadosVeiculoManual.selectedProperty().not());
    	ufVeiculoComboBox.disableProperty().bind(checkDadosVeiculoManual.selectedProperty().not());
    	descVeiculo.disableProperty().bind(checkDadosVeiculoManual.selectedProperty().not());
    	nomeMotorista.disableProperty().bind(checkDadosVeiculoManual.selectedProperty().not());
    	cpfMotorista.disableProperty().bind(checkDadosVeiculoManual.selectedProperty().not());
    	rntrc.disableProperty().bind(checkDadosVeiculoManual.selectedProperty().not());


    	
  	  
    }

	/**
	 * The order matters: the adapter is stored and the bindings are made before the lookups exist
	 * and before any reload. As a result, whatever the lookups write to the bean appears in the
	 * controls already bound to it.
	 */
	public void setFatDoctoCBeanPathAdapter(BeanPathAdapter<FatDoctoC> fatDoctoCBeanPathAdapter) {
		this.fatDoctoCBeanPathAdapter = fatDoctoCBeanPathAdapter;
		setUpTextFieldBindings();
		lookupProprietario = new LookupProprietario(this);
		lookupVeiculo = new LookupVeiculo(this);
		// The owner is reloaded from the entity held on the bean. No query is made here.
		if (getFatDoctoCBeanPathAdapter().getBean().getCadCadastroTransp()!=null){
			this.lookupProprietario.reloadCadastroProprietarioDetails(getFatDoctoCBeanPathAdapter().getBean().getCadCadastroTransp());
		}

		// Only a vehicle id is stored, so the entity is fetched by id. Try turns any failure from
		// getOne into null, which is then passed to the reload.
		if (getFatDoctoCBeanPathAdapter().getBean().getCadVeiculoId()!=null){
			this.lookupVeiculo.reloadCadVeiculoLookupControllerDetails(
					Try.ofFailable(()-> cadVeiculoQueryService.getOne(fatDoctoCBeanPathAdapter.getBean().getCadVeiculoId())).orElse(null));
		}
		
		
		
	}
	
	/**
	 * Left empty: saving is handled by the btnSalvar handler attached in init().
	 */
	@Override
	public void actionSave() {
		
	}

	@Override
	public void selectPage(PageRequest pageRequest) {
		
	}

	@Override
	public void selectSearchPage(PageRequest pageRequest, String searchValue) {
		
	}

	@Override
	public void actionInsert() {
		
	}

	@Override
	public Parent load() {
		// fxmlLoader is inherited. Setting this instance as controller before load() lets the
		// loader inject the @FXML fields declared here.
		fxmlLoader = new FXMLLoader(getClass().getResource("/fat/fxml/mdfeVeiculo.fxml"));
		fxmlLoader.setController(this);
		try {
			return  fxmlLoader.load();
		} catch (IOException e) {
			// The stack trace is printed, then the IOException is rethrown unchecked so callers of
			// load() do not have to handle it.
			e.printStackTrace();
			throw new RuntimeException(e);
		}
		
	}

	@Override
	public void deleteSelectedItem(Object item) {
		
	}

	@Override
	public void selectTableRow(Object row) {
		
	}

	@Override
	public void actionSelectedTabEdit() {
		
	}

	@Override
	public void actionSelectedTabList() {
		
	}

	@Override
	public <T> TableView<T> getTable() {
		// This form has no table, so null is returned.
		return null;
	}

}
