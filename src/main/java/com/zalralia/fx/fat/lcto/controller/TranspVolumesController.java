/*
 * JavaFX controller for a form that captures transport and cargo data: carrier, driver, vehicle
 * and trailers, state codes, freight mode, volume count and weights. initialize fills the two
 * state combos and the freight-mode combo and registers validation on the carrier's CPF/CNPJ
 * field. It also chains Enter presses through the volume and weight fields, ticking each field's
 * matching fix checkbox. Validation flows from the field text through getCpfCnpj, which keeps
 * digits only, into cpfCnpjValida, which picks the CPF or CNPJ check by digit count.
 */
package com.zalralia.fx.fat.lcto.controller;

import com.fincatto.documentofiscal.DFUnidadeFederativa;
import com.fincatto.documentofiscal.nfe400.classes.NFModalidadeFrete;
import com.zalralia.controls.ComboBoxAutoComplete;
import com.zalralia.fx.AbstractController;
import com.zalralia.service.ValidationService;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import javafx.collections.FXCollections;
import javafx.event.ActionEvent;
import javafx.fxml.FXML;
import javafx.scene.Parent;
import javafx.scene.control.Button;
import javafx.scene.control.CheckBox;
import javafx.scene.control.Label;
import javafx.scene.control.TableView;
import javafx.scene.control.TextField;

import jfxtras.labs.scene.control.BigDecimalField;

import lombok.Data;

import org.apache.commons.lang3.StringUtils;
import org.controlsfx.validation.Severity;
import org.controlsfx.validation.ValidationSupport;
import org.controlsfx.validation.Validator;
import org.springframework.context.annotation.Lazy;
import org.springframework.data.domain.PageRequest;
import org.springframework.stereotype.Component;

@Lazy
@Component
@Data
public class TranspVolumesController extends AbstractController {


	@FXML
    private Button btnLookupTransp;

    @FXML
    private Label lookupTransp;

    @FXML
    private TextField transp;

    @FXML
    private TextField transpNome;

    @FXML
    private TextField enderecoTransp;

    @FXML
    private TextField cpfCnpjTransp;

    @FXML
    private TextField cidadeTransp;

    @FXML
    private TextField ieRgTransp;

    
    @FXML
    private ComboBoxAutoComplete<NFModalidadeFrete> tipoFrete;


    @FXML
    private ComboBoxAutoComplete<?> tipoDescarga;

    @FXML
    private Button btnLookupMotorista;

    @FXML
    private Label lookupMotorista;

    @FXML
    private TextField motorista;

    @FXML
    private TextField descVeiculo;

    @FXML
    private TextField placaVeiculo;

    @FXML
    private TextField rntrc;

    
    @FXML
    private ComboBoxAutoComplete<String> ufTransp;

    @FXML
    private ComboBoxAutoComplete<String> ufVeiculo;

    @FXML
    private TextField reboque1;

    @FXML
    private TextField reboque2;

    @FXML
    private TextField reboque3;

    @FXML
    private BigDecimalField volumes;

    @FXML
    private BigDecimalField pesoBruto;

    @FXML
    private BigDecimalField pesoLiquido;

    @FXML
    private TextField especie;

    @FXML
    private TextField marca;

    @FXML
    private BigDecimalField totalCarga;

    @FXML
    private Button btnLookupProduto;

    @FXML
    private Label lookupProdutoPredom;

    @FXML
    private TextField produto;

    @FXML
    private CheckBox fixaVolumes;

    @FXML
    private CheckBox fixaPesoBruto;

    @FXML
    private CheckBox fixaPesoLiquido;
    
    /**
     * Holds the validator registered in setUpValidation, which decorates the carrier CPF/CNPJ
     * field when its check fails.
     */
    ValidationSupport validationSupport = new ValidationSupport();


	@Override
	@FXML
	public void initialize() {
		
		// only real state codes, without RFB, EX and NACIONAL
		List<String>ufs = Arrays.asList(DFUnidadeFederativa.values())
				.stream()
				.filter(val -> !val.equals(DFUnidadeFederativa.RFB)
				&& !val.equals(DFUnidadeFederativa.EX)
				&& !val.equals(DFUnidadeFederativa.NACIONAL))
				.map(val -> val.getCodigo())
				.collect(Collectors.toList());

		
		// FXCollections.observableArrayList copies the codes, so each state combo gets its own
		// list and editing one leaves the other unchanged.
		this.ufTransp.setItems(FXCollections.observableArrayList(ufs));
		this.ufTransp.initialize();

		this.ufVeiculo.setItems(FXCollections.observableArrayList(ufs));
		this.ufVeiculo.initialize();

		
		
		// The freight combo lists every NFModalidadeFrete constant in declaration order, with
		// nothing filtered out.
		this.tipoFrete.setItems(FXCollections.observableArrayList(Arrays.asList(NFModalidadeFrete.values())));
		
		this.tipoFrete.getSelectionModel();

		// Runs inside initialize, once the FXML fields have been injected, because registering the
		// validator needs cpfCnpjTransp to be non-null.
		setUpValidation();

        // confirming a value marks it as fixed and moves to the next field
        this.volumes.addEventHandler(ActionEvent.ACTION, event ->{
        	// Enter on volumes marks that value as fixed, then moves focus down the chain volumes
        	// → pesoBruto → pesoLiquido → especie.
        	this.fixaVolumes.setSelected(true);
        	this.pesoBruto.requestFocus();
        });
        this.pesoBruto.addEventHandler(ActionEvent.ACTION, event ->{
        	this.fixaPesoBruto.setSelected(true);
        	this.pesoLiquido.requestFocus();
        });

        this.pesoLiquido.addEventHandler(ActionEvent.ACTION, event ->{
        	this.fixaPesoLiquido.setSelected(true);
        	this.especie.requestFocus();
        });

        // Enter moves focus from especie to marca, and the next line sends it back, so the two
        // fields alternate. As event filters, these run before any handlers on the fields.
        this.especie.addEventFilter(ActionEvent.ACTION, e -> this.marca.requestFocus());
        this.marca.addEventFilter(ActionEvent.ACTION, e -> this.especie.requestFocus());

	}

	public void setUpLookups() {

		
	}
	
    @FXML
    public void actionLookupProdutoPredominante() {
    	
    }

    @FXML
    public void actionLookupTransp() {

    }



	private void setUpValidation() {
		
		// The second argument marks the field as required. The predicate ignores the value it
		// receives and rereads the field text through isCpfCnpjValid.
		this.validationSupport.registerValidator(this.cpfCnpjTransp, true, Validator.combine(
				Validator.createPredicateValidator(o -> isCpfCnpjValid(this.cpfCnpjTransp),
						"CPF/CNPJ Do Tranportador inválido", Severity.ERROR)));

	}


	private boolean isCpfCnpjValid(TextField textField) {
		// For example, "123.456.789-09" becomes "12345678909", which has 11 digits and goes to the
		// CPF check.
		String text = getCpfCnpj(textField.getText());
		return cpfCnpjValida(text);
	}


	public static String getCpfCnpj(String code) {
		System.out.println(code);
		// defaultString turns null into "", so the result is never null. For example,
		// "12.345.678/0001-90" becomes "12345678000190", 14 digits.
		return StringUtils.defaultString(code).replaceAll("[^0-9]", "");
	}

	
	// empty is accepted; 11 digits is a CPF, 14 digits a CNPJ
	public static boolean cpfCnpjValida(String text) {
		// Counting on defaultString makes null behave like "", so both return true. Any length
		// other than 0, 11 or 14 fails; for example, "1234" gives length 4 and returns false.
		int length = StringUtils.defaultString(text).length();
		if (length == 0) {
			return true;
		} else if (length == 11) {
			return ValidationService.isValidCPF(text);
		} else if (length == 14) {
			return ValidationService.isValidCNPJ(text);
		} else {
			return false;
		}
	}	

	
	@Override
	protected void init() {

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
		return null;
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
	
}
