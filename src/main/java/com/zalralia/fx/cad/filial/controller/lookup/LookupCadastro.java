/*
 * Connects the cadastro lookup dialog to the filial edit screen's XML-authorization list. The
 * constructor loads the lookup and makes its select button, the Enter key on its table and a
 * double-click all call reloadLookupCadastro. It also gives the lookup button its
 * ActionLookupCadastro handler and binds a BeanPathAdapter to the code and name fields. A chosen
 * cadastro goes into that adapter, and the adapter's change listener saves a new CadFilialAutXml
 * if the cadastro's uuid is not already in the table. It then reloads the table and clears the
 * selection. Deactivated cadastros are rejected before reaching the adapter.
 */
package com.zalralia.fx.cad.filial.controller.lookup;

import com.zalralia.domain.empresa.CadCadastro;
import com.zalralia.domain.empresa.CadFilialAutXml;
import com.zalralia.fx.cad.filial.controller.FilialEditController;
import com.zalralia.fx.cad.filial.controller.action.ActionLookupCadastro;

import java.util.Optional;

import javafx.application.Platform;
import javafx.event.ActionEvent;
import javafx.scene.control.Alert;
import javafx.scene.input.KeyCode;
import javafx.scene.input.KeyEvent;

import jfxtras.labs.scene.control.BeanPathAdapter;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@EqualsAndHashCode
@ToString
@Getter
@Setter
public class LookupCadastro {

    private FilialEditController controller;
    /**
     * Current selection; set to null when cleared, while the adapter then holds a fresh empty
     * CadCadastro instead.
     */
    CadCadastro cadastroBean = new CadCadastro();
    /**
     * Created only in setUpTextFieldBindings, which the constructor calls last, so
     * reloadCadastroDetails needs construction to have finished.
     */
    BeanPathAdapter<CadCadastro> cadastroBeanPathAdapter;

    public LookupCadastro(FilialEditController controller) {
        this.controller = controller;

        // load() is called before the lookup's button and table are used below.
        this.controller.getCadastroLookupControllerFilial().load();

        // An event filter runs before the button's own action handlers, so the selection is read
        // on that same click.
        this.controller.getCadastroLookupControllerFilial().getBtnLookupSelect().addEventFilter(ActionEvent.ACTION, value ->
                reloadLookupCadastro());

        this.controller.getCadastroLookupControllerFilial().getTable().addEventFilter(KeyEvent.KEY_RELEASED, event -> {
            if (event.getCode() == KeyCode.ENTER) {
                reloadLookupCadastro();
            }
        });

        this.controller.getCadastroLookupControllerFilial().getTable().setOnMouseClicked(event -> {
            // Any count of two or more triggers a reload, so a triple click reloads again.
            if (event.getClickCount() >= 2) {

                reloadLookupCadastro();
            }
        });

        this.controller.getAutXmlLookupBtn().setOnAction(new ActionLookupCadastro(controller));

        setUpTextFieldBindings();
    }

    public void reloadLookupCadastro() {
        // actionLookupSelect runs first so that getLookupSelected returns the row just chosen.
        controller.getCadastroLookupControllerFilial().actionLookupSelect();
        reloadCadastroDetails(controller.getCadastroLookupControllerFilial().getLookupSelected());
    }

    public void reloadCadastroDetails(Object lookupSelected) {
        setCadastroBean(lookupSelected == null ? null : (CadCadastro) lookupSelected);
        // A deactivated cadastro cannot be selected
        if (cadastroBean != null && Optional.ofNullable(cadastroBean.getDesativado()).orElse(false)){

            // show() does not block, so the recursive call with null clears the fields right away;
            // with null the check is skipped, so recursion stops after one level.
            Alert alert = controller.getAlert(Alert.AlertType.ERROR,
                    "A T E N Ç Ã O!",
                    "NÃO FOI POSSÍVEL SELECIONAR!", "CADASTRO: ".concat(cadastroBean.getRazaoSocial().toUpperCase())
                            .concat("\n DESATIVADO!"));
            alert.initOwner(controller.getAutXmlLookupBtn().getScene().getWindow());
            alert.show();

            reloadCadastroDetails(null);
            return;
        }

        // When the selection is cleared, an empty bean is set, so the bound text fields are
        // cleared.
        cadastroBeanPathAdapter.setBean(cadastroBean == null ? new CadCadastro() : cadastroBean);

    }

    private void setUpTextFieldBindings()  {
        setCadastroBeanPathAdapter(new BeanPathAdapter<CadCadastro>(cadastroBean));
        // Two-way bindings: text typed in these fields is written back into whatever bean the
        // adapter holds.
        cadastroBeanPathAdapter.bindBidirectional("id", controller.getAutXmlCodigo().textProperty());
        cadastroBeanPathAdapter.bindBidirectional("razaoSocial", controller.getAutXmlCadastro().textProperty());

        // Adds the chosen cadastro to the filial's XML authorization list, unless it is already there
        cadastroBeanPathAdapter.fieldPathValueProperty().addListener((observable, oldValue, newValue) -> {
            // The id > 0 guard keeps empty beans, such as the one set when clearing, from creating
            // a record.
            if (newValue != null && ((CadCadastro) newValue.getBean()).getId() > 0) {

                try {

                    CadCadastro selectedItem = (CadCadastro) newValue.getBean();
                    // Duplicates are checked against the rows currently in the table, comparing
                    // cadastro uuids while ignoring case.
                    Optional<CadFilialAutXml> filialAutXml = controller.getAutXmlTable().getItems().parallelStream()
                            .filter(cadFilialAutXml -> cadFilialAutXml.getCadastro().getUuid().equalsIgnoreCase(selectedItem.getUuid())).findAny();

                    if (!filialAutXml.isPresent()){

                        // The record is saved and the table reloaded from the filial's id before
                        // the selection is cleared; the clearing sets an empty bean, which the id
                        // guard ignores.
                        CadFilialAutXml cadFilialAutXml = new CadFilialAutXml(controller.getFilialBean(), selectedItem);
                        controller.getCadFilialAutXmlRepository().saveAndFlush(cadFilialAutXml);
                        controller.reloadAutXmlList(controller.getFilialBean().getId());
                        reloadCadastroDetails(null);
                        // The success message is deferred until this listener and the reload have
                        // finished.
                        Platform.runLater(() -> {
                            controller.showSavedSucessMessage(controller.getAutXmlLookupBtn().getScene().getWindow());
                        });
                    }else{

                        Alert alert = controller.getAlert(Alert.AlertType.ERROR,
                                "A T E N Ç Ã O!",
                                "NÃO FOI POSSÍVEL INCLUIR!", "CADASTRO: ".concat(selectedItem.getRazaoSocial().toUpperCase())
                                        .concat("\n JÁ INCLUSO!"));
                        alert.initOwner(controller.getAutXmlLookupBtn().getScene().getWindow());
                        alert.show();
                        // Selecting the existing row shows the user which entry already holds this
                        // cadastro.
                        controller.getAutXmlTable().getSelectionModel().select(filialAutXml.get());
                    }

                }catch (Exception e){
                    // Repository or reload failures are reported as a save error; the selection is
                    // left as it was.
                    e.printStackTrace();
                    controller.getSaveAlertError(e, controller.getAutXmlLookupBtn().getScene().getWindow());
                }

            }
        });

    }
}
