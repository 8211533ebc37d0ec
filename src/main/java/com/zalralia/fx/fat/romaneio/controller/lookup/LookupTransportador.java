/*
 * Connects the carrier lookup on the romaneio screen to the rest of the form. When a row is
 * chosen, it becomes the controller's selected CadCadastro and is pushed into a BeanPathAdapter
 * bound to the carrier id field and name label. A listener on that adapter then copies the city,
 * document numbers, address, name and UF into the romaneio bean and its text fields. The
 * constructor must run before either reload method, because it creates the adapter those methods
 * use.
 */
package com.zalralia.fx.fat.romaneio.controller.lookup;

import com.jasongoodwin.monads.Try;
import com.zalralia.domain.empresa.CadCadastro;
import com.zalralia.fx.fat.romaneio.controller.RomaneioController;
import com.zalralia.fx.fat.romaneio.controller.action.ActionLookupTransportador;

import javafx.application.Platform;
import javafx.event.ActionEvent;
import javafx.event.Event;
import javafx.scene.input.KeyCode;
import javafx.scene.input.KeyEvent;
import javafx.scene.input.MouseEvent;

import jfxtras.labs.scene.control.BeanPathAdapter;

import lombok.Data;

import org.apache.commons.lang3.StringUtils;

/**
 * Lombok generates getters and setters for all three fields; reloadCadastroTransportadorDetails
 * depends on the generated setTranspBean.
 */
@Data
public class LookupTransportador {
    private RomaneioController controller;

    /**
     * Starts as an empty bean so the adapter has something to wrap; later it is replaced by the
     * selection and becomes null when nothing is selected.
     */
    CadCadastro transpBean = new CadCadastro();
    /**
     * Assigned only in setUpTextFieldBindings, so it stays null until the constructor reaches that
     * call.
     */
    BeanPathAdapter<CadCadastro> transpBeanPathAdapter;

    public LookupTransportador(RomaneioController controller) {
        this.controller = controller;

        // The lookup is loaded before handlers are attached to its button and table.
        this.controller.getCadastroLookupControllerTransportadorRomaneio().load();

        // As an event filter, this runs in the capturing phase, ahead of any handler registered on
        // the button itself.
        this.controller.getCadastroLookupControllerTransportadorRomaneio().getBtnLookupSelect().addEventFilter(ActionEvent.ACTION, (Event event) -> {
            reloadLookupTransportador();
        });

        // Releasing Enter on the table confirms the highlighted row, the same as pressing the
        // select button.
        this.controller.getCadastroLookupControllerTransportadorRomaneio().getTable().addEventFilter(KeyEvent.KEY_RELEASED, (Event event) -> {
            if (((KeyEvent) event).getCode() == KeyCode.ENTER) {
                reloadLookupTransportador();
            }
        });

        this.controller.getCadastroLookupControllerTransportadorRomaneio().getTable().setOnMouseClicked((Event event) -> {
            // A click count of 2 or more is a double-click; single clicks only move the table
            // selection. setOnMouseClicked replaces any earlier handler on that property, unlike
            // the filters above.
            if (((MouseEvent) event).getClickCount() >= 2) {
                reloadLookupTransportador();
            }
        });

        this.controller.getBtnLookupTransp().setOnAction(new ActionLookupTransportador(controller));

        setUpTextFieldBindings();

    }


    /**
     * Tells the lookup controller to commit its selection, then reads the chosen row back with
     * getLookupSelected.
     */
    public void reloadLookupTransportador() {
        this.controller.getCadastroLookupControllerTransportadorRomaneio().actionLookupSelect();
        this.reloadCadastroTransportadorDetails(this.controller.getCadastroLookupControllerTransportadorRomaneio().getLookupSelected());
    }

    public void reloadCadastroTransportadorDetails(Object lookupSelected) {
        // A null selection clears the controller's carrier; any other value must be a CadCadastro,
        // or the cast throws ClassCastException.
        this.controller.setCadastroTransportadorSelected(lookupSelected != null ? (CadCadastro) lookupSelected : null);
        this.setTranspBean(this.controller.getCadastroTransportadorSelected());
        // Swapping the bean refreshes both bound controls; for a null selection they are filled
        // from a fresh empty CadCadastro instead of keeping the previous carrier's values.
        this.transpBeanPathAdapter.setBean(this.transpBean != null ? this.transpBean : new CadCadastro());
    }

    private void setUpTextFieldBindings() {
        this.transpBeanPathAdapter = new BeanPathAdapter(this.transpBean);

        // Two-way binding: typing in the carrier id field writes the bean's id, and a new bean
        // writes the field.
        this.transpBeanPathAdapter.bindBidirectional("id", controller.getTransp().textProperty());

        this.transpBeanPathAdapter.bindBidirectional("razaoSocial", controller.getLabelLookupTransp().textProperty());

        // Copies the selected carrier's data into the romaneio unless it is filled in manually
        this.transpBeanPathAdapter.fieldPathValueProperty().addListener((observable, oldValue, newValue) -> {
            // Runs on every bound field change. The romaneio's carrier link is updated even when
            // the selection is null, but fields are copied only when the new value and the
            // selection are non-null and manual entry is off.
            CadCadastro transpSelected = this.controller.getCadastroTransportadorSelected();
            this.controller.getFatRomaneioBean().setCadCadastroTransp(transpSelected);

            if (newValue!=null && transpSelected != null && !this.controller.getFatRomaneioBean().isDadosTranspManual()) {
                // Deferred to a later run on the FX thread, so the text updates happen outside the
                // property-change notification.
                Platform.runLater(() -> {

                    // Try turns a null getCadMun, or a null municipality name, into an empty
                    // string.
                    this.controller.getFatRomaneioBean().setTranspCidade(Try.ofFailable(() -> transpSelected.getCadMun().getMunicipio().trim()).orElse(""));
                    this.controller.getCidadeTransp().setText(this.controller.getFatRomaneioBean().getTranspCidade());

                    // A null pessoa counts as Fisica, so CPF and RG are used. For example, pessoa
                    // "Juridica" takes inscricaoFederal and inscricaoEstadual instead. The
                    // comparison is case-sensitive.
                    boolean fisica = StringUtils.defaultString(transpSelected.getPessoa(), "Fisica").equals("Fisica");
                    this.controller.getFatRomaneioBean().setTranspCnpjCpf(StringUtils.defaultString(fisica ? transpSelected.getCpf() : transpSelected.getInscricaoFederal()));
                    this.controller.getCpfCnpjTransp().setText(this.controller.getFatRomaneioBean().getTranspCnpjCpf());

                    this.controller.getFatRomaneioBean().setTranspEndereco(StringUtils.defaultString(transpSelected.getEndereco()));
                    this.controller.getEnderecoTransp().setText(this.controller.getFatRomaneioBean().getTranspEndereco());

                    this.controller.getFatRomaneioBean().setTranspNome(StringUtils.defaultString(transpSelected.getRazaoSocial()));
                    this.controller.getTranspNome().setText(this.controller.getFatRomaneioBean().getTranspNome());

                    this.controller.getFatRomaneioBean().setTranspIeRg(StringUtils.defaultString(fisica ? transpSelected.getRg() : transpSelected.getInscricaoEstadual()));
                    this.controller.getIeRgTransp().setText(this.controller.getFatRomaneioBean().getTranspIeRg());

                    this.controller.getFatRomaneioBean().setTranspUf(Try.ofFailable(() -> transpSelected.getCadMun().getUf().trim()).orElse(""));

                    // Selects the UF by value; the empty string produced for a missing
                    // municipality goes through the same call.
                    this.controller.getUfTransp().getSelectionModel().select(this.controller.getFatRomaneioBean().getTranspUf());

                });
            }
        });

    }


}
