/*
 * Wires the vehicle-owner lookup of the vehicle controller. A pick in the shared cadastro lookup
 * can be confirmed three ways: the select button, Enter in its table, or a double-click. From the
 * owner field, F1 opens the lookup. Each pick is stored on the controller and swapped into a
 * BeanPathAdapter that is bound two-way to the owner id field and label. The adapter's change
 * listener copies the owner onto the FatDoctoC document bean. Unless transport data is marked
 * manual, it also fills the transport city, CPF/CNPJ, address, name, IE/RG and UF controls.
 */
package com.zalralia.fx.fat.lcto.mdfe.controller.lookup;

import com.jasongoodwin.monads.Try;
import com.zalralia.domain.empresa.CadCadastro;
import com.zalralia.domain.empresa.FatDoctoC;
import com.zalralia.fx.fat.lcto.mdfe.controller.MdfeVeiculoController;
import com.zalralia.fx.fat.lcto.mdfe.controller.action.ActionLookupProprietario;

import javafx.application.Platform;
import javafx.event.ActionEvent;
import javafx.scene.input.KeyCode;
import javafx.scene.input.KeyEvent;

import jfxtras.labs.scene.control.BeanPathAdapter;

import lombok.Data;

import org.apache.commons.lang3.StringUtils;

/**
 * Lombok generates the getters and setters used below, such as setProprietarioBean and
 * setProprietarioBeanPathAdapter.
 */
@Data
public class LookupProprietario {

    private MdfeVeiculoController controller;
    /**
     * Starts as an empty record so the adapter has a bean when first bound; each pick replaces it,
     * and it becomes null when nothing is selected.
     */
    CadCadastro proprietarioBean = new CadCadastro();
    BeanPathAdapter<CadCadastro> proprietarioBeanPathAdapter;

    public LookupProprietario(MdfeVeiculoController controller) {
        this.controller = controller;
        // The lookup controller is loaded before its select button and table are read to attach
        // listeners.
        this.controller.getCadastroLookupController().load();
        // An event filter runs before the button's own action handlers, so
        // reloadLookupProprietario runs ahead of them.
        this.controller.getCadastroLookupController().getBtnLookupSelect()
                .addEventFilter(ActionEvent.ACTION, value -> this.reloadLookupProprietario());
        this.controller.getCadastroLookupController().getTable().addEventFilter(KeyEvent.KEY_RELEASED,
                (KeyEvent event) -> {
                    if (event.getCode() == KeyCode.ENTER) {
                        this.reloadLookupProprietario();
                    }
                });
        // setOnMouseClicked replaces any click handler already set on the table; two or more
        // clicks count as a pick.
        this.controller.getCadastroLookupController().getTable().setOnMouseClicked(event -> {
            if (event.getClickCount() >= 2) {
                this.reloadLookupProprietario();
            }
        });

        this.controller.getBtnProprietarioLookup().setOnAction(new ActionLookupProprietario(this.controller));

        // TAB fires an action on the field itself, handing off to whatever onAction handler it
        // carries; F1 fires the lookup button, which runs ActionLookupProprietario.
        this.controller.getProprietario().setOnKeyPressed(keyEvent -> {
            if (keyEvent.getCode() == KeyCode.TAB) {
                controller.getProprietario().fireEvent(new ActionEvent());

            }

            if (keyEvent.getCode() == KeyCode.F1) {
                controller.getBtnProprietarioLookup().fireEvent(new ActionEvent());
            }

        });

        // Creates proprietarioBeanPathAdapter, which reloadCadastroProprietarioDetails
        // dereferences.
        this.setUpTextFieldBindings();
    }

    /**
     * Runs the lookup's select action first, then reads its selected item, so the value passed on
     * reflects that action.
     */
    public void reloadLookupProprietario() {
        this.controller.getCadastroLookupController().actionLookupSelect();
        this.reloadCadastroProprietarioDetails(this.controller.getCadastroLookupController().getLookupSelected());
    }

    public void reloadCadastroProprietarioDetails(Object lookupSelected) {

        // A non-null selection must be a CadCadastro or the cast throws ClassCastException; null
        // clears the controller's selected owner.
        this.controller.setCadastroProprietarioSelected(lookupSelected != null ? (CadCadastro) lookupSelected : null);
        this.setProprietarioBean(controller.getCadastroProprietarioSelected());
        // The adapter never receives null: with no owner it gets a fresh empty CadCadastro.
        this.proprietarioBeanPathAdapter.setBean(proprietarioBean != null ? this.proprietarioBean : new CadCadastro());

    }

    private void setUpTextFieldBindings() {

        // The binding is two-way, so typing in the owner field writes into the current bean's id.
        this.setProprietarioBeanPathAdapter(new BeanPathAdapter<CadCadastro>(proprietarioBean));
        this.proprietarioBeanPathAdapter.bindBidirectional("id", controller.getProprietario().textProperty());
        this.proprietarioBeanPathAdapter.bindBidirectional("razaoSocial",
                controller.getLabelProprietarioLookup().textProperty());

        // The listener treats newValue.getBean() as the current owner and sets it as the
        // document's transport cadastro, even when transport data is manual.
        this.proprietarioBeanPathAdapter.fieldPathValueProperty().addListener((observable, oldValue,
                newValue) -> {

                    if (newValue!=null){
                        CadCadastro proprietarioSelected = (CadCadastro) newValue.getBean();
                        this.controller.getFatDoctoCBeanPathAdapter().getBean().setCadCadastroTransp(proprietarioSelected);

                        // transport data is only filled from the owner when it was not entered manually
                        if (!controller.getFatDoctoCBeanPathAdapter().getBean().isDadosTranspManual()) {
                            // Platform.runLater defers these writes until after the listener
                            // returns. Each value is written to the FatDoctoC bean first and then
                            // read back into its control, so the screen shows what was stored.
                            Platform.runLater(() -> {

                                this.controller.getFatDoctoCBeanPathAdapter().getBean()
                                        .setTranspCidade(Try.ofFailable(() -> proprietarioSelected.getCadMun().getMunicipio().trim()).orElse(""));
                                this.controller.getProprietarioCidade().setText( this.controller.getFatDoctoCBeanPathAdapter().getBean()
                                        .getTranspCidade());

                                // A null pessoa defaults to Fisica. For example, pessoa "Juridica"
                                // gives isFisica false, so inscricaoFederal and inscricaoEstadual
                                // are used instead of cpf and rg.
                                boolean isFisica = StringUtils.defaultString(proprietarioSelected.getPessoa(), "Fisica").equals("Fisica")?true:false;
                                this.controller.getFatDoctoCBeanPathAdapter().getBean()
                                        .setTranspCnpjCpf(StringUtils.defaultString(isFisica ? proprietarioSelected.getCpf(): proprietarioSelected.getInscricaoFederal()));
                                this.controller.getProprietariocpfCnpj().setText( this.controller.getFatDoctoCBeanPathAdapter().getBean()
                                        .getTranspCnpjCpf());

                                this.controller.getFatDoctoCBeanPathAdapter().getBean()
                                        .setTranspEndereco(StringUtils.defaultString(proprietarioSelected.getEndereco()));
                                this.controller.getProprietarioEndereco().setText( this.controller.getFatDoctoCBeanPathAdapter().getBean()
                                        .getTranspEndereco());

                                this.controller.getFatDoctoCBeanPathAdapter().getBean()
                                        .setTranspNome(StringUtils.defaultString(proprietarioSelected.getRazaoSocial()));
                                this.controller.getProprietarioNome().setText( this.controller.getFatDoctoCBeanPathAdapter().getBean()
                                        .getTranspNome());

                                this.controller.getFatDoctoCBeanPathAdapter().getBean()
                                        .setTranspIeRg(StringUtils.defaultString(isFisica ? proprietarioSelected.getRg(): proprietarioSelected.getInscricaoEstadual()));
                                this.controller.getProprietarioIeRg().setText( this.controller.getFatDoctoCBeanPathAdapter().getBean()
                                        .getTranspIeRg());

                                this.controller.getFatDoctoCBeanPathAdapter().getBean()
                                        .setTranspUf(Try.ofFailable(() -> proprietarioSelected.getCadMun().getUf().trim()).orElse(""));
                                // Selects the UF in the combo box by value; a missing municipality
                                // yields an empty string.
                                this.controller.getUfVeiculoComboBox().getSelectionModel().select(this.controller.getFatDoctoCBeanPathAdapter().getBean()
                                        .getTranspUf());

                                        }

                            );

                        }
                    }
                });

    }

}
