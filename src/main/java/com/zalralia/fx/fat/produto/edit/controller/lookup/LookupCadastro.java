/*
 * Ties the product edit screen's client code field, its lookup button and a client lookup table to
 * one selected client record. Picks from the table (select button, Enter, double click) and codes
 * typed into the field end in reloadCadastroClienteDetails. That method stores the client on the
 * controller, fills or clears the name, reloads movement rows from the first page and moves
 * clienteBean to the new client. The field shows the code through codigo, which a BeanPathAdapter
 * ties to the bean's "id". setUpTextFieldBindings must run before any reload, because the reload
 * uses that adapter.
 */
package com.zalralia.fx.fat.produto.edit.controller.lookup;

import com.zalralia.domain.empresa.CadCadastro;
import com.zalralia.fx.fat.produto.edit.controller.ProdutoEditController;
import com.zalralia.fx.fat.produto.edit.controller.action.ActionLookupCadastro;
import com.zalralia.utils.MaskFieldUtil;

import java.util.UUID;

import javafx.application.Platform;
import javafx.beans.property.SimpleStringProperty;
import javafx.beans.property.StringProperty;
import javafx.event.ActionEvent;
import javafx.scene.input.KeyCode;
import javafx.scene.input.KeyEvent;

import jfxtras.labs.scene.control.BeanPathAdapter;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;
import org.springframework.data.domain.PageRequest;

public class LookupCadastro {
    /**
     * Random for each instance, and the only value equals and hashCode compare, so two instances
     * are equal only when they share it, for example after setUuid.
     */
    private String uuid = UUID.randomUUID().toString();
    private ProdutoEditController controller;

    /**
     * Starts empty and is replaced on each reload by the controller's selected client, which may
     * be null; the adapter then gets a fresh CadCadastro instead.
     */
    CadCadastro clienteBean = new CadCadastro();

    BeanPathAdapter<CadCadastro> clienteBeanPathAdapter;
    /** The chosen client's code, shown in the field; typed text does not write into the client. */
    private final StringProperty codigo = new SimpleStringProperty();

    private CadCadastro cadastroSelectedOld= null;

    public LookupCadastro(ProdutoEditController controller) {
        this.controller = controller;

        // The lookup is loaded before its select button and table are fetched for the handlers
        // below.
        this.controller.getCadastroLookupControllerToMovto().load();

        // A filter on ACTION runs in the capture phase, before the button's own action handlers,
        // so the reload reads the selection ahead of them.
        this.controller.getCadastroLookupControllerToMovto().getBtnLookupSelect().addEventFilter(ActionEvent.ACTION, event ->
                reloadLookupCliente()
        );

        this.controller.getCadastroLookupControllerToMovto().getTable().addEventFilter(KeyEvent.KEY_RELEASED, event -> {
            if(event.getCode() == KeyCode.ENTER){
                reloadLookupCliente();
            }
        });
        // Any click count of two or more qualifies, so a triple click also reloads.
        this.controller.getCadastroLookupControllerToMovto().getTable().setOnMouseClicked(event -> {
            if (event.getClickCount() >= 2) {
                reloadLookupCliente();
            }
        });
        new MaskFieldUtil(this.controller.getCliente()).numericField();
        this.controller.getBtnClienteLookup().setOnAction(new ActionLookupCadastro(controller));
        this.controller.getCliente().setOnAction(event -> {
            try {
                // Example: text "12" queries getOne(12). Empty text makes Integer.valueOf throw,
                // and the catch below shows an error dialog without changing the selected client;
                // only NumberFormatException is caught.
                reloadCadastroClienteDetails(controller.getCadastroLookupControllerToMovto().getQueryService().getOne(Integer.valueOf(controller.getCliente().getText())));
            }catch (NumberFormatException e){
                e.printStackTrace();
                controller.getAlertError(e, "CÓDIGO DO CLIENTE", controller.getBtnClienteLookup().getScene().getWindow());
            }
        });
        this.controller.getCliente().setOnKeyPressed((keyEvent) -> {
            if (keyEvent.getCode() == KeyCode.TAB) {
                // Tab reuses the field's action, so leaving the field looks up the typed code the
                // same way pressing Enter in it does.
                controller.getCliente().fireEvent(new ActionEvent());
            }
            if (keyEvent.getCode() == KeyCode.ENTER) {
                Platform.runLater(() -> {

                });
            }
            if (keyEvent.getCode() == KeyCode.F1) {
                // F1 opens the lookup by firing the lookup button's action.
                controller.getBtnClienteLookup().fireEvent(new ActionEvent());

            }
        });

        setUpTextFieldBindings();
    }

    public void reloadLookupCliente(){
        // actionLookupSelect runs first so that getLookupSelected returns the row just chosen, not
        // the one from the previous pick.
        controller.getCadastroLookupControllerToMovto().actionLookupSelect();
        reloadCadastroClienteDetails(controller.getCadastroLookupControllerToMovto().getLookupSelected());

    }
    public void reloadCadastroClienteDetails(Object lookupSelected) {
        // A null argument clears the controller's selected client as well.
        controller.setCadastroClienteSelected(lookupSelected!=null?(CadCadastro) lookupSelected:null);
        if (lookupSelected != null) {
            try {
                CadCadastro clienteSelected = (CadCadastro) lookupSelected;
                controller.getNomeCliente().setText(clienteSelected.getRazaoSocial());

            } catch (Exception e) {
                e.printStackTrace();
                controller.getAlertError(e, "CADASTRO DE CLIENTE", controller.getCliente().getScene().getWindow());
            }
        } else {
            // With no client, both the code and name fields are emptied before the rebinding
            // below.
            controller.getCliente().setText("");
            controller.getNomeCliente().setText("");
        }

        //criar uma PageRequest
        //enviar a PageRequest para um método para pesquisar as linhas na controller chamada MOVIMENTO
        //esse método que enviar a Pagerequest para a MOVIMENTO precisa ser chamado aqui
        controller.selectMovto(PageRequest.of(0, controller.getPageSizeMovto()));

        setClienteBean(controller.getCadastroClienteSelected());
        // Pointing the adapter at the new bean updates codigo from its "id", and codigo's listener
        // writes that into the client field.
        clienteBeanPathAdapter.setBean(clienteBean!=null ? clienteBean : new CadCadastro());
        // a typed code that was refused emptied the field; the chosen one shows again
        controller.getCliente().setText(codigo.get());
    }
    private void setUpTextFieldBindings() {
        // The adapter starts on the empty clienteBean; "id" is shown in the client code text one
        // way.
        setClienteBeanPathAdapter(new BeanPathAdapter<CadCadastro>(clienteBean));
        clienteBeanPathAdapter.bindBidirectional("id", codigo);
        // This listener is the only link from codigo to the field, so text typed into the field
        // never reaches codigo or the bean.
        codigo.addListener((observable, oldValue, newValue) -> controller.getCliente().setText(newValue));
    }


    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;
        LookupCadastro that = (LookupCadastro) o;
        // Compares the uuid alone; controller, bean and adapter play no part.
        return new EqualsBuilder().append(uuid, that.uuid).isEquals();
    }

    @Override
    public int hashCode() {
        // Hashes the same single field equals compares, so equal instances hash alike.
        return new HashCodeBuilder(17, 37).append(uuid).toHashCode();
    }

    public String getUuid() {
        return uuid;
    }

    public ProdutoEditController getController() {
        return controller;
    }

    public CadCadastro getClienteBean() {
        return clienteBean;
    }

    public BeanPathAdapter<CadCadastro> getClienteBeanPathAdapter() {
        return clienteBeanPathAdapter;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public void setController(ProdutoEditController controller) {
        this.controller = controller;
    }

    /**
     * Does not rebind the adapter by itself; reloadCadastroClienteDetails calls setBean right
     * after it.
     */
    public void setClienteBean(CadCadastro clienteBean) {
        this.clienteBean = clienteBean;
    }

    public void setClienteBeanPathAdapter(BeanPathAdapter<CadCadastro> clienteBeanPathAdapter) {
        this.clienteBeanPathAdapter = clienteBeanPathAdapter;
    }

    @Override
    public String toString() {
        // Lists every field except codigo.
        return "LookupCadastro(uuid=" + this.getUuid() + ", controller=" + this.getController() + ", clienteBean=" + this.getClienteBean() + ", clienteBeanPathAdapter=" + this.getClienteBeanPathAdapter() + ", cadastroSelectedOld=" + this.getCadastroSelectedOld() + ")";
    }

    public CadCadastro getCadastroSelectedOld() {
        return cadastroSelectedOld;
    }

    public void setCadastroSelectedOld(CadCadastro cadastroSelectedOld) {
        this.cadastroSelectedOld = cadastroSelectedOld;
    }
}
