/*
 * Ties a customer-record (CadCadastro) lookup to the user edit screen. A record can be chosen from
 * the lookup table with the select button, Enter or a double-click, or by typing a numeric code
 * into the code field. Every path ends in reloadCadastroDetails(Object), which stores the record
 * as the controller's selection, assigns it to the user bean and fills the code and name fields.
 * All wiring happens in the constructor, so the controller and its lookup sub-controller must
 * already be built when it runs.
 */
package com.zalralia.fx.fat.usuario.controller.lookup;

import com.zalralia.domain.empresa.CadCadastro;
import com.zalralia.fx.fat.usuario.controller.UsuarioEditController;
import com.zalralia.fx.fat.usuario.controller.action.ActionLookupCadastro;
import com.zalralia.utils.MaskFieldUtil;

import javafx.application.Platform;
import javafx.event.ActionEvent;
import javafx.scene.input.KeyCode;
import javafx.scene.input.KeyEvent;

import jfxtras.labs.scene.control.BeanPathAdapter;

import lombok.Data;

@Data
public class LookupCadastro {

    private UsuarioEditController controller;
    /**
     * Backing bean for the adapter made in setUpTextFieldBindings; its id path follows the code
     * field text both ways.
     */
    CadCadastro cadastroBean = new CadCadastro();
    BeanPathAdapter<CadCadastro> clienteBeanPathAdapter;
    private CadCadastro cadastroSelectedOld = null;


    public LookupCadastro(UsuarioEditController controller
                          ) {
        this.controller = controller;

        // The lookup sub-controller is loaded before its select button and table are fetched below
        // and given handlers.
        this.controller.getCadastroLookupControllerToUsuario().load();
        // An event filter runs in the capture phase, so the selection is applied before any ACTION
        // handler on the button itself.
        this.controller.getCadastroLookupControllerToUsuario().getBtnLookupSelect()
                                              .addEventFilter(ActionEvent.ACTION,
                                                              event -> this.reloadCadastroDetails());
        // A filter on key release lets Enter on a highlighted row commit the choice without
        // pressing the select button.
        this.controller.getCadastroLookupControllerToUsuario().getTable()
                .addEventFilter(KeyEvent.KEY_RELEASED,
                                event -> {
                                    if (event.getCode() == KeyCode.ENTER) {
                                        this.reloadCadastroDetails();
                                    }
                                });
        // setOnMouseClicked replaces any earlier click handler on the table; a click count of 2 or
        // more covers both double and triple clicks.
        this.controller.getCadastroLookupControllerToUsuario().getTable()
                .setOnMouseClicked(event -> {
                    if (event.getClickCount() >= 2) {
                        reloadCadastroDetails();
                    }
                });

        new MaskFieldUtil(this.controller.getCadastro()).numericField();
        this.controller.getLookupBtnCadastro()
                .setOnAction(new ActionLookupCadastro(this.controller));
        //TextFields ACTIONS
        this.controller.getCadastro().setOnAction(event -> {
            try {
                this.reloadCadastroDetails(this.controller.getCadastroLookupControllerToUsuario().getQueryService()
                        .getOne(Integer.valueOf(this.controller.getCadastro().getText())));
            } catch (NumberFormatException e) {
                e.printStackTrace();
                this.controller.getAlertError(e,"CÓDIGO DO CLIENTE",this.controller.getLookupBtnCadastro().getScene().getWindow());
            }
        });
        //TextFields ONKEYPRESS
        this.controller.getCadastro().setOnKeyPressed(event -> {
            //TAB key
            if (event.getCode() == KeyCode.TAB) {
                //Dispara o evento de ação do campo
                this.controller.getCadastro().fireEvent(new ActionEvent());
            }

            if (event.getCode() == KeyCode.ENTER) {
                // runLater defers the refocus until the current key event is done, so the field
                // keeps focus with its text selected, ready for the next code.
                Platform.runLater(() -> {
                    this.controller.getCadastro().requestFocus();
                    this.controller.getCadastro().selectAll();
                });
            }

            if (event.getCode() == KeyCode.F1) {
                // F1 opens the lookup through the button's ActionLookupCadastro handler.
                this.controller.getLookupBtnCadastro().fireEvent(new ActionEvent());
            }

        });
        setUpTextFieldBindings();

    }
    private void reloadCadastroDetails() {
        // The lookup first commits its current table selection, and the result is then read back
        // through getLookupSelected.
        this.controller.getCadastroLookupControllerToUsuario().actionLookupSelect();
        this.reloadCadastroDetails(this.controller.getCadastroLookupControllerToUsuario().getLookupSelected());
    }

    /**
     * Both fields are cleared first, so a null argument leaves them empty and unlinks the record
     * from the user bean. A non-null argument that is not a CadCadastro throws ClassCastException.
     * setText fires no ActionEvent, so filling the code field does not start another lookup. For a
     * record with codigo 42 the code field shows "42".
     */
    public void reloadCadastroDetails(Object lookupSelected) {
        this.controller.getCadastro().setText("");
        this.controller.getCadastroLookup().setText("");
        this.controller.setCadastroSelected((lookupSelected!=null?(CadCadastro) lookupSelected:null));
        this.controller.getUsuarioBean().setCadastro(this.controller.getCadastroSelected());
        if (lookupSelected != null) {
            try {
                this.controller.getCadastro().setText(this.controller.getCadastroSelected().getCodigo() + "");
                this.controller.getCadastroLookup().setText(this.controller.getCadastroSelected().getRazaoSocial());
            } catch (Exception e) {
            }
        }
    }

    private void setUpTextFieldBindings() {
        // The adapter wraps cadastroBean, and the bidirectional binding means text written into
        // the code field by reloadCadastroDetails also reaches cadastroBean's id.
        this.setClienteBeanPathAdapter( new BeanPathAdapter<CadCadastro>(cadastroBean));
        clienteBeanPathAdapter.bindBidirectional("id", this.controller.getCadastro().textProperty());
    }

}
