/*
 * Wires the group lookup of the cadastro edit form, so that a code typed into the group field or a
 * row chosen in the lookup table becomes the selected CadCadastroGrupo. Both paths end in
 * reloadGrupoLookupControllerDetails, which stores the selection on the controller and swaps it
 * into a BeanPathAdapter. The adapter binds the group's id to codigo, which is mirrored into the
 * text field. A field value change on the adapter pushes the group's description into the label
 * and the group into the cadastro bean being edited.
 */
package com.zalralia.fx.fat.cadastro.controller.lookup;

import com.zalralia.domain.empresa.CadCadastro;
import com.zalralia.domain.empresa.CadCadastroGrupo;
import com.zalralia.fx.fat.cadastro.controller.CadastroEditController;
import com.zalralia.fx.fat.cadastro.controller.action.ActionLookupGrupo;

import java.util.UUID;

import javafx.beans.property.SimpleStringProperty;
import javafx.beans.property.StringProperty;
import javafx.event.ActionEvent;
import javafx.scene.input.KeyCode;
import javafx.scene.input.KeyEvent;

import jfxtras.labs.scene.control.BeanPathAdapter;

import lombok.Data;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;

@Data
public class LookupGrupo {
	/**
	 * Random per instance; equals and hashCode both use it.
	 */
	private String uuid = UUID.randomUUID().toString();
	
	private CadastroEditController controller;
	/**
	 * Starts as an empty group so the adapter built in setUpTextFieldBindings has a bean. It is
	 * later replaced by the controller's selection, which may be null.
	 */
	CadCadastroGrupo grupoBean = new CadCadastroGrupo();
	BeanPathAdapter<CadCadastroGrupo> grupoBeanPathAdapter;
	/** The chosen group's code, shown in the field; typed text does not write into the group. */
	private final StringProperty codigo = new SimpleStringProperty();
	
	/**
	 * ****************************** GRUPO ***************************************** INÍCIO
	 */
	public LookupGrupo(CadastroEditController controller){
		this.controller = controller;
		
		//CARREGA LOOKUP
		this.controller.getCadGrupoLookupController().load();
		
		// As a filter, this runs in the capturing phase, ahead of any handler set on the button
		// itself.
		this.controller.getCadGrupoLookupController().getBtnLookupSelect()
		.addEventFilter(ActionEvent.ACTION, event->{
			  this.reloadLookupGrupo(); 		  
		});

		// Pressing Enter on the lookup table chooses the row the same way the select button does.
		this.controller.getCadGrupoLookupController().getTable().addEventFilter(KeyEvent.KEY_RELEASED, event->{
			  if (event.getCode() == KeyCode.ENTER){
				  reloadLookupGrupo(); 		  
			  };
		});
		
		// A single click only moves the table selection; two or more clicks choose the row.
		this.controller.getCadGrupoLookupController().getTable().setOnMouseClicked(event ->{
			  if ( event.getClickCount() >= 2 ){
				  this.reloadLookupGrupo(); 		  
			  }
		});
		
		this.controller.getLookupBtnGrupo().setOnAction(new ActionLookupGrupo(controller));
		
		//BUSCA O GRUPO PELO CÓDIGO DIGITADO
		this.controller.getGrupo().setOnAction(evt->{
			// Integer.valueOf throws NumberFormatException for empty or non-numeric text, which is
			// caught below and shown in the same alert as an unknown code.
			try{
				CadCadastroGrupo selected = 
						this.controller.getCadGrupoLookupController().getQueryService()
						.getOne(Integer.valueOf(this.controller.getGrupo().getText()));
				
				// For example, typing 42 when no enabled group 42 exists clears the field and
				// sends a message naming 42 to the alert.
				if (selected ==null){
				    String codigoDigitado = this.controller.getGrupo().getText(); 
					this.controller.getGrupo().setText("");
					throw new IllegalArgumentException("GRUPO["+codigoDigitado+"] NÃO ENCONTRADO/DESABILITADO ");
				}else{
					this.reloadGrupoLookupControllerDetails(selected);
				}
		
			}catch(Exception e){
				e.printStackTrace();;
				this.controller.getAlertError(e,"GRUPO", this.controller.getGrupo().getScene().getWindow());;
			}
		});
		
		// Tab and Enter both run the field's action, which is the code search. F1 opens the lookup
		// through its button.
		this.controller.getGrupo().setOnKeyPressed(event ->{
			  if (event.getCode()== KeyCode.TAB){
				  this.controller.getGrupo().fireEvent(new ActionEvent());
			  }
			  if (event.getCode()== KeyCode.ENTER){
				  this.controller.getGrupo().fireEvent(new ActionEvent());
			  }
			  if (event.getCode()== KeyCode.F1){
				  this.controller.getLookupBtnGrupo().fireEvent(new ActionEvent());
					  
			  }			
		});

		// Leaving the field also runs the search, so the code is checked however focus moves away.
		this.controller.getGrupo().focusedProperty().addListener((observable,  oldValue,  newValue)->{
				if(!newValue){ //perdeu o focus
					this.controller.getGrupo().fireEvent(new ActionEvent());
				}
		});
		
		this.setUpTextFieldBindings();
	}
	
	/**
	 * actionLookupSelect runs first so that getLookupSelected returns the row just chosen.
	 */
	public void reloadLookupGrupo() {
		this.controller.getCadGrupoLookupController().actionLookupSelect();
		this.reloadGrupoLookupControllerDetails(this.controller.getCadGrupoLookupController().getLookupSelected());
	}
	
	/**
	 * Accepts null. The controller's selection then becomes null and the adapter gets a fresh
	 * empty group instead, so the adapter never holds null.
	 */
	public void reloadGrupoLookupControllerDetails(Object lookupSelected) {
		CadCadastroGrupo grupoSelected = (CadCadastroGrupo) lookupSelected;
		this.controller.setGrupoSelected( lookupSelected!=null?(CadCadastroGrupo)lookupSelected:null);
		setGrupoBean(this.controller.getGrupoSelected());

		grupoBeanPathAdapter.setBean(
				getGrupoBean()!=null?getGrupoBean():new CadCadastroGrupo()
				);
		// a typed code that was refused emptied the field; the chosen one shows again
		this.controller.getGrupo().setText(codigo.get());
	}

	/**
	 * grupoBeanPathAdapter is null until this runs, and reloadGrupoLookupControllerDetails
	 * dereferences it.
	 */
	private void setUpTextFieldBindings() {
		this.setGrupoBeanPathAdapter(new BeanPathAdapter(getGrupoBean()));
		grupoBeanPathAdapter.bindBidirectional("id", codigo);
		// This is one way only, from codigo to the field. Setting a new bean on the adapter
		// updates codigo through the id binding, and this listener copies the new code into the
		// field.
		codigo.addListener((observable, oldValue, newValue) -> this.controller.getGrupo().setText(newValue));
		  
		// newValue carries the bean whose field changed.
		grupoBeanPathAdapter.fieldPathValueProperty().addListener((observable, oldValue, newValue) -> {
             if(newValue != null){
            	 CadCadastroGrupo grupoSelect = (CadCadastroGrupo)newValue.getBean();
            	 try {
					this.controller.getLblLookupGrupo().setText(grupoSelect.getDescricao());
					this.controller.getCadCadastroBeanPA().getBean().setCadCadastroGrupo(grupoSelect);
				}catch(Exception e){
					e.printStackTrace();;
					this.controller.getSaveAlertError(e, this.controller.getLookupBtnGrupo().getScene().getWindow());
				}
             }
        });
	}
	
	/**
	 * ****************************** GRUPO ***************************************** FIM
	 */


	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (!(o instanceof LookupGrupo)) return false;
		LookupGrupo that = (LookupGrupo) o;
		// The superclass is Object, so appendSuper(super.equals(o)) is true only for the same
		// instance. Distinct lookups are therefore never equal, even with the same uuid.
		return new EqualsBuilder()
				.appendSuper(super.equals(o))
				.append(uuid, that.uuid)
				.isEquals();
	}

	@Override
	public int hashCode() {
		// Mixes in Object's identity hash, which stays consistent with the identity-based equals.
		return new HashCodeBuilder(17, 37)
				.appendSuper(super.hashCode())
				.append(uuid)
				.toHashCode();
	}
}
