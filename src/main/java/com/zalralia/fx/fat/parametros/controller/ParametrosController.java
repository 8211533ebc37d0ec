package com.zalralia.fx.fat.parametros.controller;

import com.zalralia.domain.empresa.FatParameter;
import com.zalralia.fx.AbstractController;
import com.zalralia.fx.fat.lookup.controller.ContabContaLookupController;
import com.zalralia.repository.empresa.FatParameterRepository;

import java.io.IOException;

import javafx.fxml.FXML;
import javafx.fxml.FXMLLoader;
import javafx.scene.Parent;
import javafx.scene.control.Button;
import javafx.scene.control.CheckBox;
import javafx.scene.control.Label;
import javafx.scene.control.TableView;
import javafx.scene.control.TextField;
import javafx.scene.layout.VBox;

import javax.inject.Inject;

import jfxtras.labs.scene.control.BeanPathAdapter;

import org.springframework.context.annotation.Lazy;
import org.springframework.context.annotation.Scope;
import org.springframework.data.domain.PageRequest;
import org.springframework.stereotype.Component;

/**
 * Prototype scope gives every request for this bean its own controller, so the injected controls
 * and the loaded parameter record are never shared between open windows. Lazy keeps it from being
 * built when the context starts.
 */
@Component
@Lazy
@Scope("prototype")
public class ParametrosController extends AbstractController {

	// *******************************************************************************************************
	// INJECTED BUTTONS
	@FXML
	private Button btnFechar;

	@FXML
	private Button btnSave;

	@FXML
	private CheckBox desativado;

	// *******************************************************************************************************
	// INJECTED CAMPOS DE TEXTO
	@FXML
	private TextField contabMaskClassificacao;
	@FXML
	private TextField grBcoAdiantamentosAtivo;
	@FXML
	private TextField grBcoChCompensarPassivo;
	@FXML
	private TextField grBcoCobrancaSimplesAtivo;
	@FXML
	private TextField grBcoContaMovtoAtivo;
	@FXML
	private TextField grBcoContaMovtoPassivo;
	@FXML
	private TextField grBcoDepBloqueadosAtivo;
	@FXML
	private TextField grBcoDescontosAtivo;
	@FXML
	private TextField grBcoDuplicidadesAtivo;
	@FXML
	private TextField grBcoFinanciamentosPassivo;
	@FXML
	private TextField grBcoSalariosOrdenadosPassivo;
	@FXML
	private TextField grCliAdiantamentosPassivo;
	/**
	 * init pairs this field with lblLookupGrCliClientesAtivo and lookupBtnGrCliClientesAtivo.
	 * Their names differ from the field's name, so a search by field name will not find them.
	 */
	@FXML
	private TextField grCliAtivo;
	@FXML
	private TextField grCliConsertosAtivo;
	@FXML
	private TextField grCliConsertosPassivo;
	@FXML
	private TextField grCliConsignacaoAtivo;
	@FXML
	private TextField grCliConsignacaoPassivo;
	@FXML
	private TextField grCliDemonstracaoAtivo;
	@FXML
	private TextField grCliDemonstracaoPassivo;
	@FXML
	private TextField grCliDuplicidadesPassivo;
	@FXML
	private TextField grCliEntregaFuturaPassivo;
	@FXML
	private TextField grFornAdiantamentosAtivo;
	@FXML
	private TextField grFornConsertosAtivo;
	/**
	 * The fx:id ends in 1, but its label and lookup button do not. init pairs them by hand, and so
	 * does grFornConsignacaoPassivo1 and grFornDemonstracaoPassivo1. A rename has to keep all
	 * three names lined up.
	 */
	@FXML
	private TextField grFornConsertosPassivo1;
	@FXML
	private TextField grFornConsignacaoAtivo;
	@FXML
	private TextField grFornConsignacaoPassivo1;
	@FXML
	private TextField grFornDemonstracaoAtivo;
	@FXML
	private TextField grFornDemonstracaoPassivo1;
	@FXML
	private TextField grFornDuplicidadesAtivo;
	@FXML
	private TextField grFornEntregaFuturaAtivo;
	@FXML
	private TextField grFornPassivo;

	// *******************************************************************************************************
	// INJECTED LABELS LOOKUP
	@FXML
	private Label lblLookupGrBcoAdiantamentosAtivo;
	@FXML
	private Label lblLookupGrBcoChCompensarPassivo;
	@FXML
	private Label lblLookupGrBcoCobrancaSimplesAtivo;
	@FXML
	private Label lblLookupGrBcoContaMovtoAtivo;
	@FXML
	private Label lblLookupGrBcoContaMovtoPassivo;
	@FXML
	private Label lblLookupGrBcoDepBloqueadosAtivo;
	@FXML
	private Label lblLookupGrBcoDescontosAtivo;
	@FXML
	private Label lblLookupGrBcoDuplicidadesAtivo;
	@FXML
	private Label lblLookupGrBcoEntregaFuturaAtivo;
	@FXML
	private Label lblLookupGrBcoFinanciamentosPassivo;
	@FXML
	private Label lblLookupGrBcoSalariosOrdenadosPassivo;
	@FXML
	private Label lblLookupGrCliAdiantamentosPassivo;
	@FXML
	private Label lblLookupGrCliClientesAtivo;
	@FXML
	private Label lblLookupGrCliConsertosAtivo;
	@FXML
	private Label lblLookupGrCliConsertosPassivo;
	@FXML
	private Label lblLookupGrCliConsignacaoAtivo;
	@FXML
	private Label lblLookupGrCliConsignacaoPassivo;
	@FXML
	private Label lblLookupGrCliDemonstracaoAtivo;
	@FXML
	private Label lblLookupGrCliDemonstracaoPassivo;
	@FXML
	private Label lblLookupGrCliDuplicidadesPassivo;
	@FXML
	private Label lblLookupGrCliEntregaFuturaPassivo;
	@FXML
	private Label lblLookupGrFornAdiantamentosAtivo;
	@FXML
	private Label lblLookupGrFornConsertosAtivo;
	@FXML
	private Label lblLookupGrFornConsertosPassivo;
	@FXML
	private Label lblLookupGrFornConsignacaoAtivo;
	@FXML
	private Label lblLookupGrFornConsignacaoPassivo;
	@FXML
	private Label lblLookupGrFornDemonstracaoAtivo;
	@FXML
	private Label lblLookupGrFornDemonstracaoPassivo;
	@FXML
	private Label lblLookupGrFornDuplicidadesAtivo;
	@FXML
	private Label lblLookupGrFornEntregaFuturaAtivo;
	@FXML
	private Label lblLookupGrFornPassivo;

	// *******************************************************************************************************
	// INJECTED BUTTONS LOOKUP
	@FXML
	private Button lookupBtnGrBcoAdiantamentosAtivo;
	@FXML
	private Button lookupBtnGrBcoChCompensarPassivo;
	@FXML
	private Button lookupBtnGrBcoCobrancaSimplesAtivo;
	@FXML
	private Button lookupBtnGrBcoContaMovtoAtivo;
	@FXML
	private Button lookupBtnGrBcoContaMovtoPassivo;
	@FXML
	private Button lookupBtnGrBcoDepBloqueadosAtivo;
	@FXML
	private Button lookupBtnGrBcoDescontosAtivo;
	@FXML
	private Button lookupBtnGrBcoDuplicidadesAtivo;
	@FXML
	private Button lookupBtnGrBcoFinanciamentosPassivo;
	@FXML
	private Button lookupBtnGrBcoSalariosOrdenadosPassivo;
	@FXML
	private Button lookupBtnGrCliAdiantamentosPassivo;
	@FXML
	private Button lookupBtnGrCliClientesAtivo;
	@FXML
	private Button lookupBtnGrCliConsertosAtivo;
	@FXML
	private Button lookupBtnGrCliConsertosPassivo;
	@FXML
	private Button lookupBtnGrCliConsignacaoAtivo;
	@FXML
	private Button lookupBtnGrCliConsignacaoPassivo;
	@FXML
	private Button lookupBtnGrCliDemonstracaoAtivo;
	@FXML
	private Button lookupBtnGrCliDemonstracaoPassivo;
	@FXML
	private Button lookupBtnGrCliDuplicidadesPassivo;
	@FXML
	private Button lookupBtnGrCliEntregaFuturaPassivo;
	@FXML
	private Button lookupBtnGrFornAdiantamentosAtivo;
	@FXML
	private Button lookupBtnGrFornConsertosAtivo;
	@FXML
	private Button lookupBtnGrFornConsertosPassivo;
	@FXML
	private Button lookupBtnGrFornConsignacaoAtivo;
	@FXML
	private Button lookupBtnGrFornConsignacaoPassivo;
	@FXML
	private Button lookupBtnGrFornDemonstracaoAtivo;
	@FXML
	private Button lookupBtnGrFornDemonstracaoPassivo;
	@FXML
	private Button lookupBtnGrFornDuplicidadesAtivo;
	@FXML
	private Button lookupBtnGrFornEntregaFuturaAtivo;
	@FXML
	private Button lookupBtnGrFornPassivo;

	// *******************************************************************************************************
	// INJECTED FORMULARIO DETALHE
	@FXML
	private VBox vBox;

	// LOOKUP CONTROLLERS
	// LOOKUP CONTROLLERS
	// LOOKUP CONTROLLERS
	@Inject
	private ContabContaLookupController grBcoAdiantamentosAtivoLkpController;

	/**
	 * Each lookup controller is tied in init to exactly one text field, one label and one button.
	 * Adding an account field means adding all four members and one more initializeLookup call.
	 */
	@Inject
	private ContabContaLookupController grBcoChCompensarPassivoLkpController;

	@Inject
	private ContabContaLookupController grBcoCobrancaSimplesAtivoLkpController;

	@Inject
	private ContabContaLookupController grBcoContaMovtoAtivoLkpController;

	@Inject
	private ContabContaLookupController grBcoContaMovtoPassivoLkpController;

	@Inject
	private ContabContaLookupController grBcoDepBloqueadosAtivoLkpController;

	@Inject
	private ContabContaLookupController grBcoDescontosAtivoLkpController;

	@Inject
	private ContabContaLookupController grBcoDuplicidadesAtivoLkpController;

	@Inject
	private ContabContaLookupController grBcoFinanciamentosPassivoLkpController;

	@Inject
	private ContabContaLookupController grBcoSalariosOrdenadosPassivoLkpController;

	@Inject
	private ContabContaLookupController grCliAdiantamentosPassivoLkpController;

	@Inject
	private ContabContaLookupController grCliAtivoLkpController;

	@Inject
	private ContabContaLookupController grCliConsertosAtivoLkpController;

	@Inject
	private ContabContaLookupController grCliConsertosPassivoLkpController;

	@Inject
	private ContabContaLookupController grCliConsignacaoAtivoLkpController;

	@Inject
	private ContabContaLookupController grCliConsignacaoPassivoLkpController;

	@Inject
	private ContabContaLookupController grCliDemonstracaoAtivoLkpController;

	@Inject
	private ContabContaLookupController grCliDemonstracaoPassivoLkpController;

	@Inject
	private ContabContaLookupController grCliDuplicidadesPassivoLkpController;

	@Inject
	private ContabContaLookupController grCliEntregaFuturaPassivoLkpController;

	@Inject
	private ContabContaLookupController grFornAdiantamentosAtivoLkpController;

	@Inject
	private ContabContaLookupController grFornConsertosAtivoLkpController;

	@Inject
	private ContabContaLookupController grFornConsertosPassivo1LkpController;

	@Inject
	private ContabContaLookupController grFornConsignacaoAtivoLkpController;

	@Inject
	private ContabContaLookupController grFornConsignacaoPassivo1LkpController;

	@Inject
	private ContabContaLookupController grFornDemonstracaoAtivoLkpController;

	@Inject
	private ContabContaLookupController grFornDemonstracaoPassivo1LkpController;

	@Inject
	private ContabContaLookupController grFornDuplicidadesAtivoLkpController;

	@Inject
	private ContabContaLookupController grFornEntregaFuturaAtivoLkpController;

	@Inject
	private ContabContaLookupController grFornPassivoLkpController;

	// OTHERS
	// OTHERS
	// OTHERS
	FatParameter fatParameter = new FatParameter();
	BeanPathAdapter<FatParameter> fatParameterBeanPathAdapter;


	/**
	 * Lazy on the injection point makes Spring inject a proxy. The real repository is only looked
	 * up on the first call, which here is loadParam during init.
	 */
	@Lazy
	@Inject
	private FatParameterRepository fatParameterRepository;

	@Override
	public Parent load() {
			// FXMLLoader fills each @FXML field whose name matches an fx:id in parametros.fxml. A
			// field that is renamed on only one side stays null, and the initializeLookup call
			// that uses it in init gets null.
			this.fxmlLoader =
							new FXMLLoader(getClass().getResource("/fat/fxml/parametros.fxml"));
			// The controller is set here in code, so parametros.fxml must not also declare
			// fx:controller. JavaFX refuses to load when both are given.
			this.fxmlLoader.setController(this);
			Parent load;
			try {
				// Field injection happens inside this call. No @FXML field can be used before
				// load() has returned.
				load = fxmlLoader.load();
				return load;
			} catch (IOException e) {
				// A missing or malformed FXML file becomes an unchecked exception after the stack
				// trace is printed. Callers of load() never get null back.
				e.printStackTrace();
				throw new RuntimeException(e);
			}
	}

	@Override
	protected void init() {
		System.out.println("PARAM INIT");
		// ******************************************************************
		grBcoAdiantamentosAtivoLkpController.initializeLookup(
						grBcoAdiantamentosAtivo,
						lblLookupGrBcoAdiantamentosAtivo,
						lookupBtnGrBcoAdiantamentosAtivo,
						getParent());
		// ******************************************************************
		grBcoChCompensarPassivoLkpController.initializeLookup(
						grBcoChCompensarPassivo,
						lblLookupGrBcoChCompensarPassivo,
						lookupBtnGrBcoChCompensarPassivo,
						getParent());
		// ******************************************************************
		grBcoCobrancaSimplesAtivoLkpController.initializeLookup(
						grBcoCobrancaSimplesAtivo,
						lblLookupGrBcoCobrancaSimplesAtivo,
						lookupBtnGrBcoCobrancaSimplesAtivo,
						getParent());
		// ******************************************************************
		grBcoContaMovtoAtivoLkpController.initializeLookup(
						grBcoContaMovtoAtivo,
						lblLookupGrBcoContaMovtoAtivo,
						lookupBtnGrBcoContaMovtoAtivo,
						getParent());
		// ******************************************************************
		grBcoContaMovtoPassivoLkpController.initializeLookup(
						grBcoContaMovtoPassivo,
						lblLookupGrBcoContaMovtoPassivo,
						lookupBtnGrBcoContaMovtoPassivo,
						getParent());
		// ******************************************************************
		grBcoDepBloqueadosAtivoLkpController.initializeLookup(
						grBcoDepBloqueadosAtivo,
						lblLookupGrBcoDepBloqueadosAtivo,
						lookupBtnGrBcoDepBloqueadosAtivo,
						getParent());
		// ******************************************************************
		grBcoDescontosAtivoLkpController.initializeLookup(
						grBcoDescontosAtivo,
						lblLookupGrBcoDescontosAtivo,
						lookupBtnGrBcoDescontosAtivo,
						getParent());
		// ******************************************************************
		grBcoDuplicidadesAtivoLkpController.initializeLookup(
						grBcoDuplicidadesAtivo,
						lblLookupGrBcoDuplicidadesAtivo,
						lookupBtnGrBcoDuplicidadesAtivo,
						getParent());
		// ******************************************************************
		grBcoFinanciamentosPassivoLkpController.initializeLookup(
						grBcoFinanciamentosPassivo,
						lblLookupGrBcoFinanciamentosPassivo,
						lookupBtnGrBcoFinanciamentosPassivo,
						getParent());
		// ******************************************************************
		grBcoSalariosOrdenadosPassivoLkpController.initializeLookup(
						grBcoSalariosOrdenadosPassivo,
						lblLookupGrBcoSalariosOrdenadosPassivo,
						lookupBtnGrBcoSalariosOrdenadosPassivo,
						getParent());
		// ******************************************************************
		grCliAdiantamentosPassivoLkpController.initializeLookup(
						grCliAdiantamentosPassivo,
						lblLookupGrCliAdiantamentosPassivo,
						lookupBtnGrCliAdiantamentosPassivo,
						getParent());
		// ******************************************************************
		grCliAtivoLkpController.initializeLookup(
						grCliAtivo,
						lblLookupGrCliClientesAtivo,
						lookupBtnGrCliClientesAtivo,
						getParent());
		// ******************************************************************
		grCliConsertosAtivoLkpController.initializeLookup(
						grCliConsertosAtivo,
						lblLookupGrCliConsertosAtivo,
						lookupBtnGrCliConsertosAtivo,
						getParent());
		// ******************************************************************
		grCliConsertosPassivoLkpController.initializeLookup(
						grCliConsertosPassivo,
						lblLookupGrCliConsertosPassivo,
						lookupBtnGrCliConsertosPassivo,
						getParent());
		// ******************************************************************
		grCliConsignacaoAtivoLkpController.initializeLookup(
						grCliConsignacaoAtivo,
						lblLookupGrCliConsignacaoAtivo,
						lookupBtnGrCliConsignacaoAtivo,
						getParent());
		// ******************************************************************
		grCliConsignacaoPassivoLkpController.initializeLookup(
						grCliConsignacaoPassivo,
						lblLookupGrCliConsignacaoPassivo,
						lookupBtnGrCliConsignacaoPassivo,
						getParent());
		// ******************************************************************
		grCliDemonstracaoAtivoLkpController.initializeLookup(
						grCliDemonstracaoAtivo,
						lblLookupGrCliDemonstracaoAtivo,
						lookupBtnGrCliDemonstracaoAtivo,
						getParent());
		// ******************************************************************
		grCliDemonstracaoPassivoLkpController.initializeLookup(
						grCliDemonstracaoPassivo,
						lblLookupGrCliDemonstracaoPassivo,
						lookupBtnGrCliDemonstracaoPassivo,
						getParent());
		// ******************************************************************
		grCliDuplicidadesPassivoLkpController.initializeLookup(
						grCliDuplicidadesPassivo,
						lblLookupGrCliDuplicidadesPassivo,
						lookupBtnGrCliDuplicidadesPassivo,
						getParent());
		// ******************************************************************
		grCliEntregaFuturaPassivoLkpController.initializeLookup(
						grCliEntregaFuturaPassivo,
						lblLookupGrCliEntregaFuturaPassivo,
						lookupBtnGrCliEntregaFuturaPassivo,
						getParent());
		// ******************************************************************
		grFornAdiantamentosAtivoLkpController.initializeLookup(
						grFornAdiantamentosAtivo,
						lblLookupGrFornAdiantamentosAtivo,
						lookupBtnGrFornAdiantamentosAtivo,
						getParent());
		// ******************************************************************
		grFornConsertosAtivoLkpController.initializeLookup(
						grFornConsertosAtivo,
						lblLookupGrFornConsertosAtivo,
						lookupBtnGrFornConsertosAtivo,
						getParent());
		// ******************************************************************
		grFornConsertosPassivo1LkpController.initializeLookup(
						grFornConsertosPassivo1,
						lblLookupGrFornConsertosPassivo,
						lookupBtnGrFornConsertosPassivo,
						getParent());
		// ******************************************************************
		grFornConsignacaoAtivoLkpController.initializeLookup(
						grFornConsignacaoAtivo,
						lblLookupGrFornConsignacaoAtivo,
						lookupBtnGrFornConsignacaoAtivo,
						getParent());
		// ******************************************************************
		grFornConsignacaoPassivo1LkpController.initializeLookup(
						grFornConsignacaoPassivo1,
						lblLookupGrFornConsignacaoPassivo,
						lookupBtnGrFornConsignacaoPassivo,
						getParent());
		// ******************************************************************
		grFornDemonstracaoAtivoLkpController.initializeLookup(
						grFornDemonstracaoAtivo,
						lblLookupGrFornDemonstracaoAtivo,
						lookupBtnGrFornDemonstracaoAtivo,
						getParent());
		// ******************************************************************
		grFornDemonstracaoPassivo1LkpController.initializeLookup(
						grFornDemonstracaoPassivo1,
						lblLookupGrFornDemonstracaoPassivo,
						lookupBtnGrFornDemonstracaoPassivo,
						getParent());
		// ******************************************************************
		grFornDuplicidadesAtivoLkpController.initializeLookup(
						grFornDuplicidadesAtivo,
						lblLookupGrFornDuplicidadesAtivo,
						lookupBtnGrFornDuplicidadesAtivo,
						getParent());
		// ******************************************************************
		grFornEntregaFuturaAtivoLkpController.initializeLookup(
						grFornEntregaFuturaAtivo,
						lblLookupGrFornEntregaFuturaAtivo,
						lookupBtnGrFornEntregaFuturaAtivo,
						getParent());
		// ******************************************************************
		grFornPassivoLkpController.initializeLookup(
						grFornPassivo,
						lblLookupGrFornPassivo,
						lookupBtnGrFornPassivo,
						getParent());
		// ******************************************************************

		loadParam();
		// This runs after loadParam, so anything it reads through getFatParameter() is the record
		// from the repository, not the empty FatParameter the field starts with.
		this.setUpTextFieldBindings();
	}

	private void loadParam(){
		// The repository returns an Optional. When no record matches key 1, null is passed to
		// setFatParameter and the initial empty FatParameter is not kept.
		setFatParameter(fatParameterRepository.findByFatFilialPadrao(1).orElse(null));
	}

	/**
	 * This writes back whatever object getFatParameter() holds at the time. Edits reach the
	 * database only if they were written into that object first.
	 */
	@Override public void actionSave() {
		System.out.println(getFatParameter().getGrCliAtivo());
		fatParameterRepository.save(getFatParameter());
	}

	/**
	 * This screen edits one parameter record, so paging, search, insert, delete and tab switching
	 * are all left empty.
	 */
	@Override public void selectSearchPage(PageRequest pageRequest, String search) {

	}

	@Override public void actionInsert() {
	}

	@Override public void selectPage(PageRequest pageRequest) {

	}

	@Override public void deleteSelectedItem(Object selectedItem) {

	}

	@Override public void selectTableRow(Object item) {

	}

	@Override public void actionSelectedTabEdit() {

	}

	@Override public void actionSelectedTabList() {

	}

	/**
	 * This screen has no table view. Callers of getTable always get null.
	 */
	@Override public <T> TableView<T> getTable() {
		return null;
	}

}
