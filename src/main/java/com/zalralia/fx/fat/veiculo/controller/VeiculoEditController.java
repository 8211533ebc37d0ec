/*
 * JavaFX editor for a single vehicle record, with this Spring bean set as the controller of its
 * FXML. init fills the enum combo boxes, binds each form control to a CadVeiculo through a
 * BeanPathAdapter, adds required-field validation, wires the save, idem and close buttons, and
 * registers five lookup dialogs: brand, city, owner, driver and product. Each lookup calls back by
 * reflection into a public reload method, which stores the selection in a field, shows its id and
 * description on the form, and copies the id into the current bean (for the product, the object
 * itself). loadVeiculo swaps a fetched vehicle into the adapter and re-resolves each referenced
 * entity through the lookups' query services, so init must run before it.
 */
package com.zalralia.fx.fat.veiculo.controller;

import com.fincatto.documentofiscal.nfe400.classes.NFNotaInfoCombustivelTipo;
import com.fincatto.documentofiscal.nfe400.classes.NFNotaInfoEspecieVeiculo;
import com.fincatto.documentofiscal.nfe400.classes.NFNotaInfoItemProdutoVeiculoCondicao;
import com.fincatto.documentofiscal.nfe400.classes.NFNotaInfoItemProdutoVeiculoCondicaoChassi;
import com.fincatto.documentofiscal.nfe400.classes.NFNotaInfoItemProdutoVeiculoRestricao;
import com.fincatto.documentofiscal.nfe400.classes.NFNotaInfoItemProdutoVeiculoTipoOperacao;
import com.fincatto.documentofiscal.nfe400.classes.NFNotaInfoTipoVeiculo;
import com.fincatto.documentofiscal.nfe400.classes.NFNotaInfoVeiculoCor;
import com.zalralia.controls.ComboBoxAutoComplete;
import com.zalralia.domain.empresa.CadCadastro;
import com.zalralia.domain.empresa.CadVeiculo;
import com.zalralia.domain.empresa.FatProduto;
import com.zalralia.domain.padrao.CadMun;
import com.zalralia.domain.padrao.FatMarca;
import com.zalralia.fx.AbstractController;
import com.zalralia.fx.fat.lookup.controller.CadastroLookupController;
import com.zalralia.fx.fat.lookup.controller.CidadeLookupController;
import com.zalralia.fx.fat.lookup.controller.FatProdutoLookupController;
import com.zalralia.fx.fat.lookup.marca.controller.MarcaLookupController;
import com.zalralia.fx.fat.veiculo.controller.action.ActionFechar;
import com.zalralia.fx.fat.veiculo.controller.action.ActionIdemVeiculo;
import com.zalralia.fx.fat.veiculo.controller.action.ActionSalvarVeiculo;
import com.zalralia.main.mainwindow.MainWindow;
import com.zalralia.service.CadVeiculoCommandService;
import com.zalralia.service.CadVeiculoQueryService;

import java.io.IOException;
import java.util.Optional;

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
import lombok.Data;

import org.controlsfx.validation.ValidationSupport;
import org.controlsfx.validation.Validator;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.context.annotation.Lazy;
import org.springframework.data.domain.PageRequest;
import org.springframework.stereotype.Component;

/**
 * Lombok generates the getters and setters used throughout, such as getCodigo() and
 * setFatMarcaSelected(), for every field declared here.
 */
@Data
@Component
@Lazy
public class VeiculoEditController extends AbstractController {

	/**
	 * Each combo box is filled in init with all constants of its enum and bound to the matching
	 * enum property of the bean, so a selection is written straight into the CadVeiculo.
	 */
	@FXML private ComboBoxAutoComplete<NFNotaInfoCombustivelTipo> tipoCombustivel;
	@FXML private ComboBoxAutoComplete<NFNotaInfoVeiculoCor> corDenatran;
	@FXML private ComboBoxAutoComplete<NFNotaInfoItemProdutoVeiculoRestricao> restricao;
	@FXML private ComboBoxAutoComplete<NFNotaInfoItemProdutoVeiculoTipoOperacao> tipoOperacao;
	@FXML private ComboBoxAutoComplete<NFNotaInfoTipoVeiculo> tipoVeiculo;
	@FXML private ComboBoxAutoComplete<NFNotaInfoEspecieVeiculo> especieVeiculo;
	@FXML private ComboBoxAutoComplete<NFNotaInfoItemProdutoVeiculoCondicaoChassi> chassisRemarcado;
	@FXML private ComboBoxAutoComplete<NFNotaInfoItemProdutoVeiculoCondicao> condicaoVeiculo;
	
	@FXML private CheckBox veiculoNovo;

	@FXML private TextField chassi;
	@FXML private TextField descricaoCor;
	@FXML private TextField numeroSerie;
	@FXML private TextField numeroMotor;
	@FXML private TextField anoModeloFabricacao;
	@FXML private TextField anoFabricacao;
	@FXML private TextField tipoPintura;
	@FXML private TextField codigoMarcaModelo;
	@FXML private TextField codigoCor;

	@FXML private TextField codigo;
	@FXML private TextField descricao;
	@FXML private TextField placa1;

	@FXML private TextField placa2;
	@FXML private TextField rntrc;
	@FXML private TextField placa3;

	@FXML private TextField potencia;
	@FXML private TextField cilindrada;

	@FXML private TextField tracao;
	@FXML private TextField distanciaEixo;
	@FXML private TextField qtdeMaxPassageiro;

	@FXML private TextField produto;
	
	@FXML private TextField proprietario;
	
	@FXML private TextField motorista;
	@FXML private TextField marca;
	@FXML private TextField cidade;
	
	/**
	 * Each label shows the description of the entity picked in its lookup, or "NÃO SELECIONADO"
	 * when the selection is null.
	 */
	@FXML private Label lookupMotorista;
	@FXML private Label lookupProprietario;
	@FXML private Label lookupProduto;
	@FXML private Label lookupMarca;
	@FXML private Label lookupCidade;

	@FXML private Button btnFechar;

	@Lazy @Inject private CadVeiculoQueryService cadVeiculoQueryService;
	@Lazy @Inject private CadVeiculoCommandService cadVeiculoCommandService;
	
	@Inject
	private MarcaLookupController marcaLookupController;
	/**
	 * Current brand choice. The reload methods read it, and it is replaced whenever the brand
	 * lookup calls back or loadVeiculo runs.
	 */
	private FatMarca fatMarcaSelected;

	@Inject
	private CidadeLookupController cidadeLookupController;
	private CadMun cadMunSelected;
	
	@Inject
	private CadastroLookupController cadastroLookupController;
	private CadCadastro cadCadastroPropSelected;

	/**
	 * A second CadastroLookupController, distinct from the owner one above, so the driver lookup
	 * keeps its own dialog, callback and selection.
	 */
	@Inject @Qualifier("cadastroLookupControllerMotorista")
	private CadastroLookupController cadastroLookupControllerMotorista;
	private CadCadastro cadCadastroMotoristaSelected;
	
	@Inject @Qualifier("produtoLookupControllerToVeiculo")
	private FatProdutoLookupController produtoLookupControllerToVeiculo;
	private FatProduto fatProdutoSelected;
	
	/**
	 * The bean the form edits. loadVeiculo replaces it, and the reload methods write ids into
	 * whichever instance is current at that moment.
	 */
	CadVeiculo cadVeiculoBean = new CadVeiculo();
	/**
	 * Created in setUpTextFieldBindings, so it stays null until init has run; loadVeiculo
	 * dereferences it without a check.
	 */
	BeanPathAdapter<CadVeiculo> cadVeiculoBeanPA;

	/**
	 * Replaced by a new instance in setUpValidation, so this initial instance never holds any
	 * validators.
	 */
	ValidationSupport validationSupport = new ValidationSupport();
	
	@Override
	public Parent load() {
		// setController(this) makes the loader inject the @FXML fields and handlers into this
		// Spring-managed instance rather than create a new controller.
		fxmlLoader = new FXMLLoader(getClass().getResource("/fat/fxml/veiculoEdit.fxml"));
		fxmlLoader.setController(this);
		try {
			return fxmlLoader.load();
		} catch (IOException exception) {
			exception.printStackTrace();
			// The IOException is printed and then rethrown unchecked, so a missing or broken FXML
			// stops the caller instead of returning a null root.
			throw new RuntimeException(exception);
		}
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

	/**
	 * This editor has no table, so it returns null, and callers reaching it through
	 * AbstractController must allow for that.
	 */
	@Override
	public <T> TableView<T> getTable() {
		return null;
	}

	private void setUpTextFieldsMasks() {

		// Only disables buttons: a user who is not a superuser cannot delete, insert, duplicate or
		// save, although the form stays editable.
		if (!MainWindow.USUARIO.isSuperUsuario()) {
			getBtnDelete().setDisable(true);
			getBtnInserir().setDisable(true);
			getBtnIdem().setDisable(true);
			getBtnSave().setDisable(true);
		}
	}

	@Override
	protected void init() {

		// The lookup controllers are loaded first because their FXML roots are what the
		// actionLookup methods later show as modal dialogs.
		marcaLookupController.load();
		cidadeLookupController.load();
		cadastroLookupController.load();
		cadastroLookupControllerMotorista.load();
		produtoLookupControllerToVeiculo.load();
		
		tipoCombustivel.setItems(FXCollections.observableArrayList(NFNotaInfoCombustivelTipo.values()));
		tipoCombustivel.initialize();
		
		corDenatran.setItems(FXCollections.observableArrayList(NFNotaInfoVeiculoCor.values()));
		corDenatran.initialize();
		
		restricao.setItems(FXCollections.observableArrayList(NFNotaInfoItemProdutoVeiculoRestricao.values()));
		restricao.initialize();
		
		tipoOperacao.setItems(FXCollections.observableArrayList(NFNotaInfoItemProdutoVeiculoTipoOperacao.values()));
		tipoOperacao.initialize();

		tipoVeiculo.setItems(FXCollections.observableArrayList(NFNotaInfoTipoVeiculo.values()));
		tipoVeiculo.initialize();

		especieVeiculo.setItems(FXCollections.observableArrayList(NFNotaInfoEspecieVeiculo.values()));
		especieVeiculo.initialize();

		chassisRemarcado.setItems(FXCollections.observableArrayList(NFNotaInfoItemProdutoVeiculoCondicaoChassi.values()));
		chassisRemarcado.initialize();

		condicaoVeiculo.setItems(FXCollections.observableArrayList(NFNotaInfoItemProdutoVeiculoCondicao.values()));
		condicaoVeiculo.initialize();
		
		// Bindings come before validation and lookups, because the adapter must exist before
		// loadVeiculo or any lookup callback writes into the bean.
		setUpTextFieldBindings();
		setUpTextFieldsMasks();
		setUpValidation();

		// Save is handled by ActionSalvarVeiculo, which receives this controller; the actionSave
		// override further down has an empty body.
		btnSave.setOnAction(new ActionSalvarVeiculo(this));
		btnIdem.setOnAction(new ActionIdemVeiculo(this));
		btnFechar.setOnAction(new ActionFechar(this));
		
		setUpLookups();
	}

	private void setUpLookups() {
		// REGISRO DO LOOKUP
		try {

			// getClass().getMethod only finds public methods, so it resolves the public overload
			// taking Object, not the private no-argument one; renaming either method or changing
			// its signature makes the lookup fail with NoSuchMethodException.
			marcaLookupController.registerLookup(this,
					getClass().getMethod("reloadFatMarcaDetails", Object.class),
					getClass().getMethod("actionLookupMarca"),
					marca);

		} catch (NoSuchMethodException e) {
			// A failed registration is printed and skipped, so the other lookups are still
			// registered and only this field loses its dialog and callback.
			e.printStackTrace();
		}

		try {

			cidadeLookupController.registerLookup(this,
					getClass().getMethod("reloadCadMunDetails", Object.class),
					getClass().getMethod("actionLookupCidade"),
					cidade);

		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		}

		try {

			cadastroLookupController.registerLookup(this,
					getClass().getMethod("reloadCadastroPropDetails", Object.class),
					getClass().getMethod("actionLookupProprietario"),
					proprietario);

		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		}
		
		try {

			// The callback name must match the method as it is spelled below,
			// "relaodCadastroMotoristaDetails", or reflection will not find it.
			cadastroLookupControllerMotorista.registerLookup(this,
					getClass().getMethod("relaodCadastroMotoristaDetails", Object.class),
					getClass().getMethod("actionLookupMotorista"),
					motorista);

		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		}
		
		try {

			produtoLookupControllerToVeiculo.registerLookup(this,
					getClass().getMethod("reloadProdutoDetails", Object.class),
					getClass().getMethod("actionLookupProduto"),
					produto);

		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		}
	}

	// MARCA
	
	private void reloadFatMarcaDetails() {
		if (fatMarcaSelected != null) {
			// The field gets the brand id as text, and the bean's fatMarcaId is set as well. When
			// the selection is null the field is cleared, which makes the required validator flag
			// it, but the bean keeps its previous id.
			marca.setText(fatMarcaSelected.getId() + "");
			lookupMarca.setText((fatMarcaSelected.getDescricao()));
			getCadVeiculoBean().setFatMarcaId(getFatMarcaSelected().getId());
		} else {
			marca.setText("");
			lookupMarca.setText("NÃO SELECIONADO");
		}
	}

	public void reloadFatMarcaDetails(Object lookupSelected) {
		// The conditional yields the same value either way; a null selection reaches the setter as
		// null, and an object of another type throws ClassCastException at the cast.
		setFatMarcaSelected((FatMarca) (lookupSelected != null ? lookupSelected : null));
		this.reloadFatMarcaDetails();
	}

	// CIDADE
	private void reloadCadMunDetails() {
		if (cadMunSelected != null) {
			cidade.setText(cadMunSelected.getId() + "");
			lookupCidade.setText((cadMunSelected.getMunicipio()));
			// Same pattern as the brand: the city id goes to both the text field and the bean, and
			// a null choice clears only the display.
			getCadVeiculoBean().setCadMunId(getCadMunSelected().getId());
		} else {
			cidade.setText("");
			lookupCidade.setText("NÃO SELECIONADO");
		}
	}

	public void reloadCadMunDetails(Object lookupSelected) {
		setCadMunSelected((CadMun) (lookupSelected != null ? lookupSelected : null));
		this.reloadCadMunDetails();
	}
	
	// PROPRIETARIO
	private void reloadCadastroPropDetails() {
		if (cadCadastroPropSelected != null) {
			proprietario.setText(cadCadastroPropSelected.getId() + "");
			lookupProprietario.setText((cadCadastroPropSelected.getRazaoSocial()));
			// The owner's id is written to cadCadastroIdProprietario; the label shows the
			// razaoSocial, not a short name.
			getCadVeiculoBean().setCadCadastroIdProprietario(getCadCadastroPropSelected().getId());
		} else {
			proprietario.setText("");
			lookupProprietario.setText("NÃO SELECIONADO");
		}
	}

	public void reloadCadastroPropDetails(Object lookupSelected) {
		setCadCadastroPropSelected((CadCadastro) (lookupSelected != null ? lookupSelected : null));
		this.reloadCadastroPropDetails();
	}
	

	// MotoristA
	private void relaodCadastroMotoristaDetails() {
		if (cadCadastroMotoristaSelected != null) {
			motorista.setText(cadCadastroMotoristaSelected.getId() + "");
			lookupMotorista.setText((cadCadastroMotoristaSelected.getRazaoSocial()));
			// Mirrors the owner logic but writes to cadCadastroIdMotorista, using the separate
			// driver selection field.
			getCadVeiculoBean().setCadCadastroIdMotorista(getCadCadastroMotoristaSelected().getId());
		} else {
			motorista.setText("");
			lookupMotorista.setText("NÃO SELECIONADO");
		}
	}

	public void relaodCadastroMotoristaDetails(Object lookupSelected) {
		setCadCadastroMotoristaSelected((CadCadastro) (lookupSelected != null ? lookupSelected : null));
		this.relaodCadastroMotoristaDetails();
	}
	
	// PRODUTO
	private void reloadProdutoDetails() {
		if (fatProdutoSelected != null) {
			produto.setText(fatProdutoSelected.getId() + "");
			lookupProduto.setText((fatProdutoSelected.getDescricao()));
		} else {
			produto.setText("");
			lookupProduto.setText("NÃO SELECIONADO");
		}
		// Unlike the other reload methods, this runs outside the if, so the bean's fatProduto is
		// set even when the selection is null; clearing the product lookup clears the product in
		// the bean.
		getCadVeiculoBean().setFatProduto(getFatProdutoSelected());
	}

	public void reloadProdutoDetails(Object lookupSelected) {
		setFatProdutoSelected((FatProduto) (lookupSelected != null ? lookupSelected : null));
		this.reloadProdutoDetails();
	}
	
	private void setUpTextFieldBindings() {
		// The adapter wraps whatever bean is current; after loadVeiculo calls setBean, the same
		// bindings serve the new vehicle.
		setCadVeiculoBeanPA(new BeanPathAdapter<CadVeiculo>(getCadVeiculoBean()));
		// The id is bound but the field is disabled, so it only shows the key of a loaded vehicle
		// and cannot be edited.
		getCadVeiculoBeanPA().bindBidirectional("id", getCodigo().textProperty());
		getCodigo().setDisable(true);
		getCadVeiculoBeanPA().bindBidirectional("descricaoVeiculo", getDescricao().textProperty());
		getCadVeiculoBeanPA().bindBidirectional("rntrc", getRntrc().textProperty());
		// The five lookup fields are bound to id properties, so text the reload methods put in
		// them also travels through the adapter into the bean.
		getCadVeiculoBeanPA().bindBidirectional("fatMarcaId", getMarca().textProperty());
		getCadVeiculoBeanPA().bindBidirectional("cadMunId", getCidade().textProperty());
		
		getCadVeiculoBeanPA().bindBidirectional("cadCadastroIdProprietario", getProprietario().textProperty());
		getCadVeiculoBeanPA().bindBidirectional("cadCadastroIdMotorista", getMotorista().textProperty());
		
		getCadVeiculoBeanPA().bindBidirectional("fatProduto", getProduto().textProperty());
		
		getCadVeiculoBeanPA().bindBidirectional("placa1", getPlaca1().textProperty());
		getCadVeiculoBeanPA().bindBidirectional("placa2", getPlaca2().textProperty());
		getCadVeiculoBeanPA().bindBidirectional("placa3", getPlaca3().textProperty());
		
		getCadVeiculoBeanPA().bindBidirectional("descricaoCor", getDescricaoCor().textProperty());
		
		// The overload with an enum class binds a combo box's value property to an enum-typed bean
		// property rather than to text.
		getCadVeiculoBeanPA().bindBidirectional("tipoCombustivel", getTipoCombustivel().valueProperty(), NFNotaInfoCombustivelTipo.class);
		getCadVeiculoBeanPA().bindBidirectional("corDENATRAN", getCorDenatran().valueProperty(), NFNotaInfoVeiculoCor.class);
		getCadVeiculoBeanPA().bindBidirectional("restricao", getRestricao().valueProperty(), NFNotaInfoItemProdutoVeiculoRestricao.class);
		getCadVeiculoBeanPA().bindBidirectional("tipoOperacao", getTipoOperacao().valueProperty(), NFNotaInfoItemProdutoVeiculoTipoOperacao.class);
		getCadVeiculoBeanPA().bindBidirectional("tipoVeiculo", getTipoVeiculo().valueProperty(), NFNotaInfoTipoVeiculo.class);
		
		getCadVeiculoBeanPA().bindBidirectional("especieVeiculo", getEspecieVeiculo().valueProperty(), NFNotaInfoEspecieVeiculo.class);
		getCadVeiculoBeanPA().bindBidirectional("condicaoChassi", getChassisRemarcado().valueProperty(), NFNotaInfoItemProdutoVeiculoCondicaoChassi.class);
		getCadVeiculoBeanPA().bindBidirectional("condicao", getCondicaoVeiculo().valueProperty(), NFNotaInfoItemProdutoVeiculoCondicao.class);
		
		getCadVeiculoBeanPA().bindBidirectional("chassi", getChassi().textProperty());
		getCadVeiculoBeanPA().bindBidirectional("descricaoCor", getDescricaoCor().textProperty());
		getCadVeiculoBeanPA().bindBidirectional("numeroSerie", getNumeroSerie().textProperty());
		getCadVeiculoBeanPA().bindBidirectional("numeroMotor", getNumeroMotor().textProperty());
		// "ano" comes from the manufacture-year field and "modelo" from the model-year field.
		getCadVeiculoBeanPA().bindBidirectional("ano", getAnoFabricacao().textProperty());
		getCadVeiculoBeanPA().bindBidirectional("modelo", getAnoModeloFabricacao().textProperty());
		getCadVeiculoBeanPA().bindBidirectional("tipoPintura", getTipoPintura().textProperty());
		getCadVeiculoBeanPA().bindBidirectional("codigoMarcaModelo", getCodigoMarcaModelo().textProperty());
		getCadVeiculoBeanPA().bindBidirectional("codigoCor", getCodigoCor().textProperty());
		getCadVeiculoBeanPA().bindBidirectional("tipoPintura", getTipoPintura().textProperty());
		
		getCadVeiculoBeanPA().bindBidirectional("potencia", getPotencia().textProperty());
		getCadVeiculoBeanPA().bindBidirectional("cilindrada", getCilindrada().textProperty());
		getCadVeiculoBeanPA().bindBidirectional("capacidadeMaximaTracao", getTracao().textProperty());
		getCadVeiculoBeanPA().bindBidirectional("distanciaEntreEixos", getDistanciaEixo().textProperty());
		getCadVeiculoBeanPA().bindBidirectional("lotacao", getQtdeMaxPassageiro().textProperty());
	}
	
	@FXML
	public void actionLookupCidade() {
		// Opens the root loaded from the lookup's FXML as a modal over this editor's parent; the
		// choice comes back through the reload callback registered in setUpLookups.
		showModal((Parent) cidadeLookupController.getFxmlLoader().getRoot(), "Pesquisar Cidade",
				this.getParent());
	}
	
	@FXML
	public void actionLookupMarca() {
		showModal((Parent) marcaLookupController.getFxmlLoader().getRoot(), "Pesquisar Marca",
				this.getParent());
	}	

	@FXML
	public void actionLookupMotorista() {
		showModal((Parent) cadastroLookupControllerMotorista.getFxmlLoader().getRoot(), "Pesquisar Motorista",
				this.getParent());
	}

	@FXML
	public void actionLookupProduto() {
		showModal((Parent) produtoLookupControllerToVeiculo.getFxmlLoader().getRoot(), "Pesquisar Produto",
				this.getParent());
	}

	@FXML
	public void actionLookupProprietario() {
		showModal((Parent) cadastroLookupController.getFxmlLoader().getRoot(), "Pesquisar Proprietário",
				this.getParent());
	}
	
	
	private void setUpValidation() {
		// Builds a fresh ValidationSupport on every call, so validators are not stacked on the
		// same controls if init runs again.
		validationSupport = new ValidationSupport();

		// Each registered control is required and counts as invalid while its text is empty; for
		// the lookup fields that happens whenever a reload method clears them after a null
		// selection.
		validationSupport.registerValidator(descricao, true, Validator.createEmptyValidator("Descrição do veículo é requerido"));
		validationSupport.registerValidator(marca,     true, Validator.createEmptyValidator("Marca é requerida"));
		validationSupport.registerValidator(cidade,    true, Validator.createEmptyValidator("Cidade é requerida"));
		validationSupport.registerValidator(proprietario,    true, Validator.createEmptyValidator("Proprietário é requerido"));
		validationSupport.registerValidator(motorista,    true, Validator.createEmptyValidator("Motorista é requerido"));
		validationSupport.registerValidator(placa1,    true, Validator.createEmptyValidator("Primeira placa é requerida"));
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

	public void loadVeiculo(int veiculoId) {
		// Optional.ofNullable turns a null result from the query service into an empty Optional,
		// which takes the else branch below.
		loadVeiculo(Optional.ofNullable(getCadVeiculoQueryService().get(veiculoId)));
	}

	public void loadVeiculo(Optional<CadVeiculo> veiculo) {
		if (veiculo.isPresent()) {
			// The adapter gets the new bean before the field is reassigned; the reload calls after
			// this line rely on getCadVeiculoBean() already returning the loaded vehicle.
			cadVeiculoBeanPA.setBean(veiculo.get());
			cadVeiculoBean = veiculo.get();
			// Each referenced entity is fetched by the id stored in the loaded vehicle and passed
			// to the public reload overload, which refreshes field, label and selection and writes
			// the same id back into the bean.
			reloadFatMarcaDetails(marcaLookupController.getQueryService().get(getCadVeiculoBean().getFatMarcaId()));
			reloadCadMunDetails(cidadeLookupController.getQueryService().getOne(getCadVeiculoBean().getCadMunId()));
			reloadCadastroPropDetails(cadastroLookupController.getQueryService().getOne(getCadVeiculoBean().getCadCadastroIdProprietario()));
			relaodCadastroMotoristaDetails(cadastroLookupControllerMotorista.getQueryService().getOne(getCadVeiculoBean().getCadCadastroIdMotorista()));
			// The product is held on the bean as an object, so it is passed straight to the reload
			// method with no query.
			reloadProdutoDetails(getCadVeiculoBean().getFatProduto());
		} else {
			// With no vehicle, only the adapter's bean is reset; cadVeiculoBean, the stored
			// selections and the lookup labels keep their previous values.
			cadVeiculoBeanPA.setBean(null);
		}		
	}

}
