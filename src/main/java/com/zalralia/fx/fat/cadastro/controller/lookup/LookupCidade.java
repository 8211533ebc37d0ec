/*
 * Wires the controller's Cidade text field to a city lookup dialog and to the CadMun query
 * service, so that a typed code or a dialog pick becomes the selected city. Both routes end in
 * reloadCidadeLookupControllerDetails, which refuses a city with no IBGE code, stores the pick on
 * the controller and swaps it into a BeanPathAdapter. The adapter's id path feeds codigo, which is
 * mirrored into the field. Its value notifications refresh the two labels and set the city on the
 * controller's bean. All handlers are registered in the constructor.
 */
package com.zalralia.fx.fat.cadastro.controller.lookup;

import com.jasongoodwin.monads.Try;
import com.zalralia.domain.empresa.CadCadastroGrupo;
import com.zalralia.domain.padrao.CadMun;
import com.zalralia.fx.fat.cadastro.controller.CadastroEditController;
import com.zalralia.fx.fat.cadastro.controller.action.ActionLookupCidade;

import java.util.UUID;

import javafx.beans.property.SimpleStringProperty;
import javafx.beans.property.StringProperty;
import javafx.event.ActionEvent;
import javafx.scene.control.Alert;
import javafx.scene.input.KeyCode;
import javafx.scene.input.KeyEvent;

import jfxtras.labs.scene.control.BeanPathAdapter;

import lombok.Data;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;

@Data
public class LookupCidade {

    /**
     * Random per-instance id, the one field equals and hashCode add on top of Object's identity
     * methods.
     */
    private String uuid = UUID.randomUUID().toString();
    private CadastroEditController controller;
    /**
     * Bean currently behind cadMunBeanPathAdapter, replaced on each accepted pick. It may become
     * null when the pick is null, and then the adapter gets a fresh empty CadMun instead.
     */
    CadMun cadMunBean = new CadMun();
    BeanPathAdapter<CadMun> cadMunBeanPathAdapter;
    /** The chosen city's code, shown in the field; typed text does not write into the city. */
    private final StringProperty codigo = new SimpleStringProperty();

    CadCadastroGrupo grupoBean = new CadCadastroGrupo();
    BeanPathAdapter<CadCadastroGrupo> grupoBeanPathAdapter;
    /**
     * setUpTextFieldBindings runs last, so cadMunBeanPathAdapter stays null until construction has
     * finished.
     */
    public LookupCidade(CadastroEditController controller) {
        this.controller = controller;
        this.controller.getCidadeLookupController().load();
        // This is a filter, not a handler, so it runs in the capturing phase ahead of the button's
        // own handlers. The select button, Enter released in the table and a double click all go
        // through reloadLookupCidade.
        this.controller.getCidadeLookupController().getBtnLookupSelect().addEventFilter(ActionEvent.ACTION, event ->{
            reloadLookupCidade();
        });
        this.controller.getCidadeLookupController().getTable().addEventFilter(KeyEvent.KEY_RELEASED, event ->{
            if(event.getCode() == KeyCode.ENTER)
                reloadLookupCidade();
        });
        // setOnMouseClicked replaces any click handler the table already had, and getClickCount()
        // >= 2 also accepts a triple click.
        this.controller.getCidadeLookupController().getTable().setOnMouseClicked( event ->{
            if(event.getClickCount() >= 2)
                reloadLookupCidade();
        });
        this.controller.getLookupBtnCidade().setOnAction(new ActionLookupCidade(controller));
        this.controller.getCidade().setOnAction(event ->{
            try {
                CadMun selected = null;
                // Integer.valueOf throws NumberFormatException for blank or non-numeric text such
                // as "12a". That goes to the catch below, which alerts but leaves the text as
                // typed. Only a code that parses but is not found empties the field.
                if((selected = this.controller.getCadMunQueryService().getOne(Integer.valueOf(this.controller.getCidade().getText()))) == null){
                    String codigoDigitado = this.controller.getCidade().getText();
                    // The typed code is saved before the field is cleared, so the message can
                    // still quote it, e.g. CIDADE[9999].
                    this.controller.getCidade().setText("");
                    throw new IllegalArgumentException("CIDADE["+codigoDigitado+"] NÃO ENCONTRADA/DESABILITADA ");
                }
                reloadCidadeLookupControllerDetails(selected);
            } catch (Exception e){
                e.printStackTrace();
                this.controller.getAlertError(e, "CIDADE", this.controller.getCidade().getScene().getWindow());
            }
        });
        // TAB and ENTER both commit the typed code through the field's action handler above, and
        // F1 opens the lookup as if its button were pressed.
        this.controller.getCidade().setOnKeyPressed(keyEvent ->{
            if(keyEvent.getCode() == KeyCode.TAB)
                this.controller.getCidade().fireEvent(new ActionEvent());
            if(keyEvent.getCode() == KeyCode.ENTER)
                this.controller.getCidade().fireEvent(new ActionEvent());
            if(keyEvent.getCode() == KeyCode.F1)
                this.controller.getLookupBtnCidade().fireEvent(new ActionEvent());
        });
        // Losing focus commits as well, so a code typed and then clicked away from is still
        // validated.
        this.controller.getCidade().focusedProperty().addListener((observable, oldValue, newValue) -> {
            if (!newValue){
                this.controller.getCidade().fireEvent(new ActionEvent());
            }
        });

        setUpTextFieldBindings();
    }
    /**
     * Lets the dialog controller take its current selection first, then applies whatever
     * getLookupSelected returns, which may be null.
     */
    public void reloadLookupCidade(){
        this.controller.getCidadeLookupController().actionLookupSelect();
        reloadCidadeLookupControllerDetails(this.controller.getCidadeLookupController().getLookupSelected());
    }
    /**
     * A null argument is accepted and clears the choice. The controller's city becomes null, and
     * the adapter receives a new empty CadMun, so codigo follows that bean's id.
     */
    public void reloadCidadeLookupControllerDetails(Object lookupSelected){
        CadMun cidadeSelected = (CadMun) lookupSelected;
        //VERIFICAR CIDADE SE TEM CODIGO IBGE
        if(cidadeSelected != null && ((CadMun) lookupSelected).getCodigoibge() == null){
            // A city that exists but lacks an IBGE code only raises this alert. The controller and
            // adapter are left untouched, so the previous city stays selected.
            Alert alert = controller.getAlert(Alert.AlertType.ERROR, "A T E N Ç Ã O!",
                    "Código IBGE Não Informado !",
                    "Não é Possível Selecinar esta Cidade. Verifique !");
            alert.initOwner(this.controller.getLookupBtnCidade().getScene().getWindow());
            alert.show();
        }else{
            this.controller.setCidadeSelected(lookupSelected != null ? (CadMun) lookupSelected : null);
            setCadMunBean(this.controller.getCidadeSelected());
            // setBean re-points every bound path, so codigo and the fieldPathValue listener follow
            // the new city.
            cadMunBeanPathAdapter.setBean(cadMunBean != null ? cadMunBean : new CadMun());
            // a typed code that was refused emptied the field; the chosen one shows again
            controller.getCidade().setText(codigo.get());
        }
    }

    private void setUpTextFieldBindings() {
            this.setCadMunBeanPathAdapter(new BeanPathAdapter<>(this.cadMunBean));
            this.cadMunBeanPathAdapter
                    .bindBidirectional("id", codigo);
            codigo.addListener((observable, oldValue, newValue) -> controller.getCidade().setText(newValue));
        this.cadMunBeanPathAdapter
                .fieldPathValueProperty().addListener((observable, oldValue, newValue) -> {
               if(newValue!=null) {
                   CadMun cadMunSelect = (CadMun) newValue.getBean();
                   try{
                       // Try turns any exception into an empty label, e.g. a null municipality
                       // throws on trim(). Otherwise " Lages " with uf SC shows as "Lages/SC".
                       this.controller.getLblLookupCidade().setText(Try.ofFailable(() -> cadMunSelect.getMunicipio().trim() + "/" + cadMunSelect.getUf())
                               .orElse(""));
                       this.controller.getLblLookupCidadeIBGE().setText(Try.ofFailable(() -> cadMunSelect.getCodigoibge().toString())
                               .orElse(""));
                       // Copies the chosen city onto the bean behind getCadCadastroBeanPA. A
                       // failure here, such as from a null bean, is reported through
                       // getSaveAlertError.
                       this.controller.getCadCadastroBeanPA().getBean().setCadMun(cadMunSelect);
                   }catch (Exception e){
                       e.printStackTrace();
                       this.controller.getSaveAlertError(e, controller.getLookupBtnCidade().getScene().getWindow());
                   }

               }
            });
    }
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // instanceof is false for null, so null is never equal.
        if (!(o instanceof LookupCidade)) return false;
        LookupCidade that = (LookupCidade) o;
        // super is Object, so appendSuper(super.equals(o)) is false for any other instance.
        // Distinct objects therefore never compare equal, even with matching uuid values.
        return new EqualsBuilder()
                .appendSuper(super.equals(o))
                .append(uuid, that.uuid)
                .isEquals();
    }
    @Override
    public int hashCode() {
        // Mixes Object's identity hash with uuid, in line with equals being identity-based in
        // effect.
        return new HashCodeBuilder(17, 37)
                .appendSuper(super.hashCode())
                .append(uuid)
                .toHashCode();
    }
}
