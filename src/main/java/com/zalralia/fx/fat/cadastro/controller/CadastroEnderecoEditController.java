/*
 * Drives a JavaFX form for editing a CadCadastroEndereco, created lazily as a Spring component.
 * load() parses the FXML with this object as its controller, which injects the @FXML fields, and
 * init() then binds those fields to a bean through a BeanPathAdapter, registers required-field
 * validators, adds input masks, creates the city lookup helper and wires the close, save and
 * CEP-search buttons. loadCadastroEndereco replaces the bound bean so every control shows the
 * loaded record and, outside INSERT mode, refreshes the city lookup from the record's CadMun.
 * Equality combines the superclass's equality with a per-instance random uuid.
 */
package com.zalralia.fx.fat.cadastro.controller;

import com.zalralia.def.Opcao;
import com.zalralia.domain.empresa.CadCadastro;
import com.zalralia.domain.empresa.CadCadastroEndereco;
import com.zalralia.domain.padrao.CadMun;
import com.zalralia.fx.AbstractController;
import com.zalralia.fx.fat.cadastro.controller.action.ActionBuscarCepCadastroEndereco;
import com.zalralia.fx.fat.cadastro.controller.action.ActionFechar;
import com.zalralia.fx.fat.cadastro.controller.action.ActionSalvarCadastroEndereco;
import com.zalralia.fx.fat.cadastro.controller.lookup.LookupCidadeEndereco;
import com.zalralia.fx.fat.lookup.controller.CidadeLookupController;
import com.zalralia.monads.Try;
import com.zalralia.service.CadCadastroEnderecoCommandService;
import com.zalralia.service.CadCadastroEnderecoQueryService;
import com.zalralia.service.CadMunQueryService;
import com.zalralia.utils.MaskFieldUtil;

import java.io.IOException;
import java.util.Optional;
import java.util.UUID;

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

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;
import org.controlsfx.validation.ValidationSupport;
import org.controlsfx.validation.Validator;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.context.annotation.Lazy;
import org.springframework.data.domain.PageRequest;
import org.springframework.stereotype.Component;

@Lazy
@Component
@ToString
public class CadastroEnderecoEditController extends AbstractController {

    /**
     * Random per instance, so two controllers are equal only if they share this value, whether by
     * being the same object or through setUuid, and the superclass also reports them equal.
     */
    private @Getter @Setter String uuid = UUID.randomUUID().toString();

    private @Getter @Setter CadMun cidadeSelected =null;
    private @Getter @Setter LookupCidadeEndereco lookupCidadeEndereco;

    private @Getter @Setter CadCadastro cadCadastro;

    private @Getter @Setter CadCadastroEndereco cadCadastroEnderecoSelected;

    /**
     * Bean currently shown in the form; loadCadastroEndereco replaces it together with the
     * adapter's bean so both refer to the same object.
     */
    @Getter @Setter CadCadastroEndereco cadCadastroEnderecoBean = new CadCadastroEndereco();

    /**
     * Null until setUpTextFieldBindings runs, so loadCadastroEndereco must not be called before
     * init().
     */
    @Getter @Setter BeanPathAdapter<CadCadastroEndereco> cadCadastroEnderecoBeanPA;

    @Getter
    @Setter
    ValidationSupport validationSupport = new ValidationSupport();

    @Lazy
    @Inject
    @Getter
    @Setter CadMunQueryService cadMunQueryService;

    @Lazy
    @Inject
    @Getter @Setter CadCadastroEnderecoQueryService cadCadastroEnderecoQueryService;

    @Lazy
    @Inject
    @Getter @Setter CadCadastroEnderecoCommandService cadCadastroEnderecoCommandService;

    /**
     * The qualifier selects one named CidadeLookupController bean; init() calls its load() before
     * anything else in the form is set up.
     */
    @Inject
    @Qualifier("cidadeLookupControllerCadCadastroEndereco")
    @Getter
    private @Setter CidadeLookupController cidadeLookupEnderecoController;

    @FXML
    private @Getter @Setter TextField bairroEndereco;

    @FXML
    private @Getter @Setter Button btnFechar;

    @FXML
    private @Getter @Setter Button btnSave;

    @FXML
    private @Getter @Setter TextField cepEndereco;

    @FXML
    private @Getter @Setter TextField cidadeEndereco;

    @FXML
    private @Getter @Setter TextField complementoEndereco;

    @FXML
    private @Getter @Setter TextField endereco;

    @FXML
    private @Getter @Setter Label labelLookupCidadeEndereco;

    @FXML
    private @Getter @Setter Label labelLookupCidadeIBGEEndereco;

    @FXML
    private @Getter @Setter Button lookupBtnCidadeEndereco;

    @FXML
    private @Getter @Setter TextField nrEndereco;

    @FXML
    private @Getter @Setter TextField obsTelefoneEndereco;

    @FXML
    private @Getter @Setter TextField telefone1Endereco;

    @FXML
    private @Getter @Setter CheckBox chkEntrega;

    @FXML
    private @Getter @Setter CheckBox chkCobranca;

    @FXML
    private @Getter @Setter CheckBox chkPadrao;

    @FXML
    private @Getter @Setter Button btnConsultaCep;



    @Override
    protected void init() {
        this.getCidadeLookupEnderecoController().load();
        // Bindings come before the lookup helper is built, so the adapter already exists when
        // loadCadastroEndereco reaches for it.
        setUpTextFieldBindings();
        setUpValidation();

        // Phone and CEP fields get format masks; the four free-text fields below are forced to
        // upper case.
        MaskFieldUtil foneMaskField = new MaskFieldUtil(this.telefone1Endereco);
        foneMaskField.foneField();
        MaskFieldUtil cepMaskField = new MaskFieldUtil(this.cepEndereco);
        cepMaskField.cepField();

        MaskFieldUtil maskFieldEndereco = new MaskFieldUtil(this.endereco);
        maskFieldEndereco.upperCase();
        MaskFieldUtil maskFieldBairro = new MaskFieldUtil(this.bairroEndereco);
        maskFieldBairro.upperCase();
        MaskFieldUtil maskFieldComplemento = new MaskFieldUtil(this.complementoEndereco);
        maskFieldComplemento.upperCase();
        MaskFieldUtil maskFieldObsTelefone = new MaskFieldUtil(this.obsTelefoneEndereco);
        maskFieldObsTelefone.upperCase();

        // The helper gets this controller and is later used by loadCadastroEndereco, so that
        // method also needs init() to have run first.
        lookupCidadeEndereco = new LookupCidadeEndereco(this);

        this.btnFechar.setOnAction(new ActionFechar(this));

        this.btnSave.setOnAction(new ActionSalvarCadastroEndereco(this));

        this.btnConsultaCep.setOnAction(new ActionBuscarCepCadastroEndereco(this));
    }

    public void loadCadastroEndereco(Integer id){
        // getOne returns an Optional; an empty result leaves the form showing whatever bean it
        // had.
        loadCadastroEndereco(this.getCadCadastroEnderecoQueryService().getOne(id));
    }
    /**
     * For a present value, setBean pushes the record's values into every bound control, and the
     * field is updated to the same object. In INSERT mode the city lookup is skipped; otherwise
     * the CadMun is fetched again by the id held on the bean, wrapped in Try.ofFailable with
     * orElse(null) as the fallback before being handed to the lookup helper.
     */
    public void loadCadastroEndereco(Optional<CadCadastroEndereco> cadCadastroEndereco){
        if (cadCadastroEndereco.isPresent()) {
            this.cadCadastroEnderecoBeanPA.setBean(cadCadastroEndereco.get());
            this.cadCadastroEnderecoBean  = cadCadastroEndereco.get();
            if (super.opcao != Opcao.INSERT){
                this.lookupCidadeEndereco.reloadCidadeEnderecoLookupControllerDetails(
                        Try.ofFailable(()->
                                this.cadMunQueryService.get(this.cadCadastroEnderecoBeanPA.getBean().getCadMun().getId())).orElse(null));
            }
        }
    }

    /**
     * Each string is a property path on CadCadastroEndereco; binding is two-way, so typing writes
     * into the bean and a later setBean rewrites the controls. The city has no binding here and
     * goes through the lookup helper instead.
     */
    private void setUpTextFieldBindings() {
        this.setCadCadastroEnderecoBeanPA(new BeanPathAdapter<CadCadastroEndereco>(this.cadCadastroEnderecoBean));
        this.cadCadastroEnderecoBeanPA.bindBidirectional("entrega", this.chkEntrega.selectedProperty());
        this.cadCadastroEnderecoBeanPA.bindBidirectional("cobranca", this.chkCobranca.selectedProperty());
        this.cadCadastroEnderecoBeanPA.bindBidirectional("padrao", this.chkPadrao.selectedProperty());
        this.cadCadastroEnderecoBeanPA.bindBidirectional("bairro", this.bairroEndereco.textProperty());
        this.cadCadastroEnderecoBeanPA.bindBidirectional("telefone1", this.telefone1Endereco.textProperty());
        this.cadCadastroEnderecoBeanPA.bindBidirectional("obsTelefone1", this.obsTelefoneEndereco.textProperty());
        this.cadCadastroEnderecoBeanPA.bindBidirectional("endereco", this.endereco.textProperty());
        this.cadCadastroEnderecoBeanPA.bindBidirectional("complemento", this.complementoEndereco.textProperty());
        this.cadCadastroEnderecoBeanPA.bindBidirectional("numero", this.nrEndereco.textProperty());
        this.cadCadastroEnderecoBeanPA.bindBidirectional("cep", this.cepEndereco.textProperty());
    }

    private void setUpValidation() {

        // The true flag marks the field as required, and the empty validator reports the given
        // message while the field is empty; only these four fields are checked.
        validationSupport.registerValidator(endereco, true, Validator.createEmptyValidator("Endereço é Obrigatório") );
        validationSupport.registerValidator(bairroEndereco, true, Validator.createEmptyValidator("Bairro é Obrigatório") );
        validationSupport.registerValidator(nrEndereco, true, Validator.createEmptyValidator("Numero é Obrigatório") );
        validationSupport.registerValidator(cepEndereco, true, Validator.createEmptyValidator("CEP é Obrigatório") );

    }

    @Override
    public void actionSave() {

    }



    @Override
    public void selectPage(PageRequest pageRequest) {

    }



    @Override
    public void selectSearchPage(PageRequest pageRequest, String searchText) {

    }

    @Override
    public void actionInsert() {

    }



    @Override
    public Parent load() {

        // Setting this object as the controller makes FXMLLoader inject the @FXML fields into it
        // during load().
        fxmlLoader = new FXMLLoader(getClass().getResource("/cad/fxml/cadastroEnderecoEdit.fxml"));
        fxmlLoader.setController(this);

        try {
            return fxmlLoader.load();
        } catch (IOException exception) {
            exception.printStackTrace();
            // The IOException is printed and rethrown unchecked, so a missing or unreadable FXML
            // file stops the caller instead of returning null.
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
    public <T> TableView<T> getTable() {
        return null;
    }


	@Override
	public void actionSelectedTabEdit() {
		
	}



	@Override
	public void actionSelectedTabList() {
		
	}



    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Exact class comparison keeps a subclass instance from ever equalling this one.
        if (o == null || getClass() != o.getClass()) return false;
        CadastroEnderecoEditController that = (CadastroEnderecoEditController) o;
        return new EqualsBuilder().appendSuper(super.equals(o)).append(uuid, that.uuid).isEquals();
    }

    @Override
    public int hashCode() {
        // Uses the same inputs as equals, the superclass value plus uuid, so equal controllers
        // produce equal hash codes.
        return new HashCodeBuilder(17, 37).appendSuper(super.hashCode()).append(uuid).toHashCode();
    }
}
