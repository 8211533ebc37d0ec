/*
 * Connects the vehicle lookup on the romaneio screen to the rest of the form. The chosen
 * CadVeiculo is stored on the controller and pushed into a BeanPathAdapter bound to the vehicle id
 * field and description label. A listener on that adapter copies the description, plate, driver
 * name, vehicle UF and RNTRC into the romaneio bean and its controls. The driver and municipality
 * are fetched through the controller's query services. The constructor must run before either
 * reload method, because it creates the adapter.
 */
package com.zalralia.fx.fat.romaneio.controller.lookup;

import com.jasongoodwin.monads.Try;
import com.zalralia.domain.empresa.CadCadastro;
import com.zalralia.domain.empresa.CadVeiculo;
import com.zalralia.domain.padrao.CadMun;
import com.zalralia.fx.fat.romaneio.controller.RomaneioController;
import com.zalralia.fx.fat.romaneio.controller.action.ActionLookupVeiculo;

import javafx.application.Platform;
import javafx.event.ActionEvent;
import javafx.event.Event;
import javafx.scene.input.KeyCode;
import javafx.scene.input.KeyEvent;
import javafx.scene.input.MouseEvent;

import jfxtras.labs.scene.control.BeanPathAdapter;

import lombok.Data;

import org.apache.commons.lang3.StringUtils;

@Data
public class LookupVeiculo {
    private RomaneioController controller;

    /**
     * Starts empty so the adapter has a bean to wrap; it becomes the selection later, or null when
     * nothing is selected.
     */
    CadVeiculo veiculoBean = new CadVeiculo();
    /**
     * Assigned only in setUpTextFieldBindings, so it stays null until the constructor reaches that
     * call.
     */
    BeanPathAdapter<CadVeiculo> veiculoBeanPathAdapter;

    public LookupVeiculo(RomaneioController controller) {

        this.controller = controller;

        this.controller.getCadVeiculoLookupControllerRomaneio().load();

        // As an event filter, this runs in the capturing phase, ahead of handlers on the button
        // itself.
        this.controller.getCadVeiculoLookupControllerRomaneio().getBtnLookupSelect().addEventFilter(ActionEvent.ACTION, (Event event) -> {
            reloadLookupMotorista();
        });

        this.controller.getCadVeiculoLookupControllerRomaneio().getTable().addEventFilter(KeyEvent.KEY_RELEASED, (Event event) -> {
            if (((KeyEvent) event).getCode() == KeyCode.ENTER) {
                reloadLookupMotorista();
            }
        });

        this.controller.getCadVeiculoLookupControllerRomaneio().getTable().setOnMouseClicked((Event event) -> {
            // A click count of 2 or more is a double-click; a single click only moves the table
            // selection.
            if (((MouseEvent) event).getClickCount() >= 2) {
                reloadLookupMotorista();
            }
        });

        this.controller.getBtnLookupVeiculo().setOnAction(new ActionLookupVeiculo(controller));

        setUpTextFieldBindings();

    }

    /**
     * Despite its name, this commits the vehicle lookup's selection and reloads the vehicle
     * details from it.
     */
    public void reloadLookupMotorista() {
        this.controller.getCadVeiculoLookupControllerRomaneio().actionLookupSelect();
        this.reloadCadVeiculoLookupControllerDetails(this.controller.getCadVeiculoLookupControllerRomaneio().getLookupSelected());
    }

    public void reloadCadVeiculoLookupControllerDetails(Object lookupSelected) {
        // A null selection clears the controller's vehicle; any other value must be a CadVeiculo,
        // or the cast throws ClassCastException.
        this.controller.setVeiculoSelected(lookupSelected != null ? (CadVeiculo) lookupSelected : null);
        this.setVeiculoBean(this.controller.getVeiculoSelected());
        // For a null selection, the bound id field and label are refreshed from a fresh empty
        // CadVeiculo instead of keeping the previous vehicle.
        this.veiculoBeanPathAdapter.setBean(this.veiculoBean != null ? this.veiculoBean : new CadVeiculo());
    }

    private void setUpTextFieldBindings() {
        this.veiculoBeanPathAdapter = new BeanPathAdapter(this.veiculoBean);

        this.veiculoBeanPathAdapter.bindBidirectional("id", controller.getVeiculo().textProperty());

        this.veiculoBeanPathAdapter.bindBidirectional("descricaoVeiculo", controller.getLabelLookupVeiculo().textProperty());

        // Copies the selected vehicle's data into the romaneio unless it is filled in manually
        this.veiculoBeanPathAdapter.fieldPathValueProperty().addListener((observable, oldValue, newValue) -> {
            // Runs on every bound field change. The romaneio's vehicle link is updated even for a
            // null selection; copying needs a non-null value and selection, with manual vehicle
            // data off.
            CadVeiculo veiculoSelected = this.controller.getVeiculoSelected();
            this.controller.getFatRomaneioBean().setVeiculo(veiculoSelected);

            if (newValue!=null && veiculoSelected!=null && !this.controller.getFatRomaneioBean().isDadosVeiculoManual()) {
                // Deferred to a later run on the FX thread, so the driver and municipality queries
                // below also run on that thread.
                Platform.runLater(() -> {

                    // Try turns a null description into an empty string; otherwise the description
                    // is stored trimmed.
                    this.controller.getFatRomaneioBean().setTranspDescricaoVeiculo(Try.ofFailable(() -> veiculoSelected.getDescricaoVeiculo().trim()).orElse(""));
                    this.controller.getDescVeiculo().setText(this.controller.getFatRomaneioBean().getTranspDescricaoVeiculo());

                    this.controller.getFatRomaneioBean().setTranspPlacaVeiculo(StringUtils.defaultString(veiculoSelected.getPlaca1()));
                    this.controller.getPlacaVeiculo().setText(this.controller.getFatRomaneioBean().getTranspPlacaVeiculo());

                    // A driver id of 0 or less means no driver. In that case, or when getOne
                    // returns null, the driver name field keeps its previous text.
                    if (veiculoSelected.getCadCadastroIdMotorista()>0){
                        CadCadastro cadMotorista = this.controller.getCadCadastroQueryService().getOne(veiculoSelected.getCadCadastroIdMotorista());
                        if(cadMotorista!=null) {
                            // The bean gets the trimmed name, or an empty string if it is null,
                            // while the text field below gets the raw razaoSocial.
                            this.controller.getFatRomaneioBean().setTranspNomeMotorista(StringUtils.defaultString(StringUtils.trim(cadMotorista.getRazaoSocial())));
                            this.controller.getNomeMotorista().setText(cadMotorista.getRazaoSocial());
                        }
                    }

                    // Same rule for the vehicle's municipality: without a positive id, the vehicle
                    // UF is left unchanged.
                    if (veiculoSelected.getCadMunId()>0){
                        CadMun cadMun = this.controller.getCadMunQueryService().get(veiculoSelected.getCadMunId());
                        // A null CadMun from the service, or a null UF, gives an empty string.
                        this.controller.getFatRomaneioBean().setTranspUfVeiculo(Try.ofFailable(() -> cadMun.getUf().trim()).orElse(""));
                        this.controller.getUfVeiculo().getSelectionModel().select(this.controller.getFatRomaneioBean().getTranspUfVeiculo());
                    }

                    this.controller.getFatRomaneioBean().setTranspRntrc(StringUtils.defaultString(veiculoSelected.getRntrc()));
                    // Reads RNTRC back through getVeiculo, which was set to this same vehicle
                    // before the runLater task was queued.
                    this.controller.getRntrc().setText(this.controller.getFatRomaneioBean().getVeiculo().getRntrc());

                });
            }
        });

    }

}
