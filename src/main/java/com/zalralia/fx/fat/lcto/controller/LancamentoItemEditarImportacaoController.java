/*
 * Lets the user edit one FatDoctoIDI import-declaration record in a JavaFX form. load() builds the
 * view from FXML with this object as its controller. init() fills the four combo boxes from enum
 * constants, binds every form control to a bean property through one BeanPathAdapter, and
 * registers required-field and CNPJ validators. Both loadFatDoctoIDI overloads end in
 * selectTableRow, which swaps the record behind the adapter and attaches it to the parent
 * controller's FatDoctoI bean. actionSave refuses to save while any validator fails; otherwise it
 * saves through the command service and merges the result back into the bound bean.
 */
package com.zalralia.fx.fat.lcto.controller;

import com.fincatto.documentofiscal.DFUnidadeFederativa;
import com.fincatto.documentofiscal.nfe400.classes.nota.NFFormaImportacaoIntermediacao;
import com.fincatto.documentofiscal.nfe400.classes.nota.NFViaTransporteInternacional;
import com.zalralia.controls.ComboBoxAutoComplete;
import com.zalralia.domain.empresa.FatDoctoIDI;
import com.zalralia.fat.lcto.view.controller.dfe.FatOperationUtils;
import com.zalralia.fat.nfe.Utils;
import com.zalralia.fx.AbstractController;
import com.zalralia.service.FatDoctoIDICommandService;
import com.zalralia.service.FatDoctoIDIQueryService;

import java.io.IOException;
import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.stream.Collectors;

import javafx.fxml.FXML;
import javafx.fxml.FXMLLoader;
import javafx.scene.Parent;
import javafx.scene.control.Alert;
import javafx.scene.control.Button;
import javafx.scene.control.TableView;
import javafx.scene.control.TextField;
import javafx.stage.Modality;

import javax.inject.Inject;

import jfxtras.labs.scene.control.BeanPathAdapter;
import jfxtras.labs.scene.control.BigDecimalField;
import jfxtras.scene.control.LocalDateTextField;

import lombok.AccessLevel;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

import org.controlsfx.validation.Severity;
import org.controlsfx.validation.ValidationMessage;
import org.controlsfx.validation.ValidationSupport;
import org.controlsfx.validation.Validator;
import org.springframework.context.annotation.Lazy;
import org.springframework.data.domain.PageRequest;
import org.springframework.stereotype.Component;

@Getter
@Setter
@EqualsAndHashCode(callSuper = false)
@Lazy
@Component
@ToString
public class LancamentoItemEditarImportacaoController extends AbstractController {

	@FXML
	private Button btnSalvar;
	@FXML
	private TextField cnpj;
	@FXML
	private TextField codigoExportador;
	@FXML
	private TextField codigoFabricante;
	@FXML
	private LocalDateTextField dataDesembaraco;
	@FXML
	private LocalDateTextField dataRegistro;
	@FXML
	private BigDecimalField desconto;
	@FXML
	private TextField localDesembaraco;
	@FXML
	private TextField numero;
	@FXML
	private TextField numeroAtoConcessorioDrawback;
	@FXML
	private TextField numeroRegistro;
	@FXML
	private TextField sequencial;

	@FXML
	private ComboBoxAutoComplete<NFFormaImportacaoIntermediacao> formaImportacaoIntermediacao;

	@FXML
	private ComboBoxAutoComplete<NFViaTransporteInternacional> transporteInternacional;
	@FXML
	private ComboBoxAutoComplete<DFUnidadeFederativa> ufDesembaraco;
	@FXML
	private ComboBoxAutoComplete<DFUnidadeFederativa> ufTerceiro;

	@FXML
	private BigDecimalField valorAFRMM;
	
	/**
	 * The record the form edits. selectTableRow replaces it with the selected row object, so this
	 * initial empty instance is only shown until the first selection.
	 */
	FatDoctoIDI fatDoctoIDIBean = new FatDoctoIDI();
	/**
	 * Starts null and is created once in setUpTextFieldBindings, whose guard depends on that null
	 * start.
	 */
	BeanPathAdapter<FatDoctoIDI> fatDoctoIDIPA;
	
	@Inject
	@Lazy
	private FatDoctoIDICommandService commandService;
	
	@Inject
	@Lazy
	private FatDoctoIDIQueryService queryService;
	
	/**
	 * Parent controller whose current FatDoctoI bean becomes the owner of each selected record.
	 * selectTableRow dereferences it, so it must be set before a row is loaded.
	 */
	@Setter(value = AccessLevel.PUBLIC)
	@Getter(value = AccessLevel.PUBLIC)
	private LancamentoController lancamentoController;
	
	/**
	 * Holds the validators registered in setUpValidation. actionSave reads its invalid flag and
	 * its messages.
	 */
	private ValidationSupport validationSupport = new ValidationSupport();
  
	@Override
	public Parent load() {
	    // setController must be called before load so that the @FXML fields are injected into this
	    // instance. A failed load is printed and rethrown unchecked.
	    fxmlLoader =
	        new FXMLLoader(this.getClass().getResource("/fat/fxml/lancamentoItemImportacao.fxml"));
	    fxmlLoader.setController(this);

	    try {

	      return fxmlLoader.load();
	    } catch (IOException exception) {
	      exception.printStackTrace();
	      throw new RuntimeException(exception);
	    }
	}

	@Override
	protected void init() {
	    // Each combo box offers every constant of its enum, and both UF boxes get the same list of
	    // federative units.
	    Utils.loadComboBox(formaImportacaoIntermediacao, NFFormaImportacaoIntermediacao.values() );
	    Utils.loadComboBox(transporteInternacional, NFViaTransporteInternacional.values() );
	    Utils.loadComboBox(ufDesembaraco, DFUnidadeFederativa.values() );
	    Utils.loadComboBox(ufTerceiro, DFUnidadeFederativa.values() );
	    setUpTextFieldBindings();
	    setUpValidation();
	}

	@Override
	public void actionSave() {
		// While any validator fails, nothing is saved. The alert lists each failed message on its
		// own line, for example "CNPJ Inválido" followed by "Data Registro é Obrigatório".
		if (validationSupport.isInvalid() ){
			Alert alert = getAlert(Alert.AlertType.ERROR, "ERRO!",
        "Atenção Verifique os erros em Vermelho!!", validationSupport.getValidationResult()
            .getMessages().stream().map(ValidationMessage::getText).collect((Collectors.joining("\n"))));
			// The alert is window-modal and owned by the form's window, which is reached through
			// the cnpj field's scene.
			alert.initModality(Modality.WINDOW_MODAL);
			alert.initOwner(getCnpj().getScene().getWindow());
			alert.show();
		}
		else {
			FatDoctoIDI saved = null;
			try {
				
				// Saves the bean currently behind the adapter. After a selection this is the same
				// object as fatDoctoIDIBean.
				saved = getCommandService().saveOrUpdate(fatDoctoIDIPA.getBean());
				
			} catch (Exception e) {
				e.printStackTrace();
				// On failure an error alert is shown and the method returns. The finally block
				// still runs, but saved is null, so nothing is merged.
				getSaveAlertError(e, getCnpj().getScene().getWindow());
				return;
			}
			finally {
				// The saved state is merged into the bound bean instead of replacing it, so the
				// form stays bound to the same object and its id now matches the saved one.
				if(saved!=null) {
					fatDoctoIDIPA.getBean().merge(saved);
					fatDoctoIDIPA.getBean().setId(saved.getId());
					
					showSavedSucessMessage(
					        getParent());
				}
				
				
			}
		}
	}

	/**
	 * Paging, searching, inserting and deleting are not handled by this form, so these overrides
	 * do nothing.
	 */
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
	public void deleteSelectedItem(Object selected) {


	}
      

	private void setUpTextFieldBindings() {

		// This guard makes the binding run only once. The first call creates the adapter and binds
		// the controls; later calls from selectTableRow return at once and leave the bindings in
		// place.
		if (getFatDoctoIDIPA() != null) {
			return;
		}
		// Built with the raw type, wrapping the initial empty bean.
		setFatDoctoIDIPA(new BeanPathAdapter(fatDoctoIDIBean));
		
	    // Each call ties a bean property path to a control property in both directions. The
	    // overloads that take a class pass the value type for date, enum and BigDecimal fields.
	    getFatDoctoIDIPA().bindBidirectional("numeroRegistro", getNumeroRegistro().textProperty() );
	    getFatDoctoIDIPA().bindBidirectional("dataRegistro", getDataRegistro().localDateProperty(), LocalDate.class );
	    getFatDoctoIDIPA().bindBidirectional("localDesembaraco", getLocalDesembaraco().textProperty() );
	    getFatDoctoIDIPA().bindBidirectional("formaImportacaoIntermediacao", getFormaImportacaoIntermediacao().valueProperty(), NFFormaImportacaoIntermediacao.class );
	    getFatDoctoIDIPA().bindBidirectional("transporteInternacional", getTransporteInternacional().valueProperty(), NFViaTransporteInternacional.class );
	    getFatDoctoIDIPA().bindBidirectional("ufDesembaraco", getUfDesembaraco().valueProperty(), DFUnidadeFederativa.class );
	    getFatDoctoIDIPA().bindBidirectional("ufTerceiro", getUfTerceiro().valueProperty(), DFUnidadeFederativa.class );
	    getFatDoctoIDIPA().bindBidirectional("dataDesembaraco", getDataDesembaraco().localDateProperty(), LocalDate.class );
	    getFatDoctoIDIPA().bindBidirectional("valorAFRMM", getValorAFRMM().numberProperty(), BigDecimal.class );
	    getFatDoctoIDIPA().bindBidirectional("cnpj", getCnpj().textProperty() );
	    getFatDoctoIDIPA().bindBidirectional("codigoExportador", getCodigoExportador().textProperty() );
	    getFatDoctoIDIPA().bindBidirectional("numero", getNumero().textProperty() );
	    getFatDoctoIDIPA().bindBidirectional("sequencial", getSequencial().textProperty() );
	    getFatDoctoIDIPA().bindBidirectional("codigoFabricante", getCodigoFabricante().textProperty() );
	    getFatDoctoIDIPA().bindBidirectional("desconto", getDesconto().numberProperty(), BigDecimal.class );
	    getFatDoctoIDIPA().bindBidirectional("numeroAtoConcessorioDrawback", getNumeroAtoConcessorioDrawback().textProperty() );

	  }
	
	  private void setUpValidation() {

		    // Passing true marks each registered control as required. The CNPJ predicate ignores
		    // its argument and checks the cnpj field itself through FatOperationUtils.
		    validationSupport
		        .registerValidator(cnpj, true, Validator.createPredicateValidator(o -> FatOperationUtils.isCNPJValido(cnpj), "CNPJ Inválido", Severity.ERROR));

		    // The remaining validators only reject empty values. codigoExportador, numero,
		    // sequencial, codigoFabricante, desconto and numeroAtoConcessorioDrawback have no
		    // validator, so leaving them blank does not block a save.
		    validationSupport
		        .registerValidator(numeroRegistro, true, Validator.createEmptyValidator("Numero Registro é Obrigatório"));

		    validationSupport
		        .registerValidator(dataRegistro, true, Validator.createEmptyValidator("Data Registro é Obrigatório"));

		    validationSupport
		        .registerValidator(localDesembaraco, true, Validator.createEmptyValidator("Local Desembaraco é Obrigatório"));

		    validationSupport
		        .registerValidator(formaImportacaoIntermediacao, true, Validator.createEmptyValidator("Forma Importacao Intermediacao é Obrigatório"));

		    validationSupport
		        .registerValidator(transporteInternacional, true, Validator.createEmptyValidator("Transporte Internacional é Obrigatório"));

		    validationSupport
		        .registerValidator(ufDesembaraco, true, Validator.createEmptyValidator("Uf Desembaraco é Obrigatório"));

		    validationSupport
		        .registerValidator(ufTerceiro, true, Validator.createEmptyValidator("Uf Terceiro é Obrigatório"));

		    validationSupport
		        .registerValidator(dataDesembaraco, true, Validator.createEmptyValidator("Data Desembaraco é Obrigatório"));

		    validationSupport
		        .registerValidator(valorAFRMM, true, Validator.createEmptyValidator("Valor AFRMM é Obrigatório"));

	 }

		@Override
		public void selectTableRow(Object row) {
			// A null row is ignored and the form keeps showing its current record.
			if (row!=null) {
				// The row must be a FatDoctoIDI; any other type fails the cast with
				// ClassCastException.
				setFatDoctoIDIBean((FatDoctoIDI) row);
				// Attaches the record to the parent lancamento's current FatDoctoI, replacing any
				// owner it had before.
				fatDoctoIDIBean.setFatDoctoI(getLancamentoController().getFatDoctoIBean());
				getFatDoctoIDIPA().setBean(fatDoctoIDIBean);
				// The existing BeanPathAdapter now points at the new bean and keeps its field
				// bindings, so the form shows the values of the selected row.
				setUpTextFieldBindings();
	
			}
		}

		@Override
		public void actionSelectedTabEdit() {
			
	
		}

		@Override
		public void actionSelectedTabList() {
			
		}

		@Override
		public <T> TableView<T> getTable() {
			// The form has no table of its own, so callers get null.
			return null;
		}



		public void loadFatDoctoIDI(Integer id) {
			// Fetches the record by id through the query service, then follows the same path as a
			// row selection.
			FatDoctoIDI fatDoctoIDI  = queryService.getOne(id);
			this.loadFatDoctoIDI(fatDoctoIDI);
			
		}
		
		/**
		 * A null record falls through to selectTableRow and changes nothing.
		 */
		public void loadFatDoctoIDI(FatDoctoIDI fatDoctoIDI) {
			this.selectTableRow(fatDoctoIDI);
			
		}


}
