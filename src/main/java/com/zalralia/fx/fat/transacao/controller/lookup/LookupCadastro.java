/*
 * Connects a customer (CadCadastro) lookup to the user edit form. The constructor loads the lookup
 * controller and hooks three ways of choosing a row (select button, Enter on the table,
 * double-click), plus a numeric code field that loads a record by its typed code. Each path ends
 * in reloadCadastroDetails, which sets the chosen record on the edit controller and the user bean,
 * then shows its code and company name. Because every handler reads the controller, it must be
 * non-null and its lookup components ready before construction.
 */
package com.zalralia.fx.fat.transacao.controller.lookup;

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
import lombok.Getter;
import lombok.Setter;

@Data
public class LookupCadastro {


	 @Setter private UsuarioEditController controller;

	 /**
	  * Bean bound to the code field in setUpTextFieldBindings. It is separate from the selected
	  * record stored on the edit controller.
	  */
	 CadCadastro cadastroBean = new CadCadastro();
	 BeanPathAdapter<CadCadastro> clienteBeanPathAdapter;
	 @Getter 
	 @Setter
	 private CadCadastro cadastroSelectedOld = null;
	
	public LookupCadastro(UsuarioEditController controller) {
		this.controller = controller;
		// Loaded first because the handlers below attach to the lookup's button and table.
		this.controller.getCadastroLookupControllerToUsuario().load();

		this.controller.getCadastroLookupControllerToUsuario().getBtnLookupSelect().addEventFilter(
								ActionEvent.ACTION, event -> { 
																	
							reloadCadastroDetails();
				});
		
		this.controller.getCadastroLookupControllerToUsuario().getTable().addEventFilter(KeyEvent.KEY_RELEASED, event -> {
			if (event.getCode() == KeyCode.ENTER) {
				reloadCadastroDetails();
			}	
		});
		this.controller.getCadastroLookupControllerToUsuario().getTable().setOnMouseClicked(event ->
		{
			if(event.getClickCount() >=2){
				reloadCadastroDetails();					
			}				
		});
		
		new MaskFieldUtil(this.controller.getCadastro()).numericField();
		this.controller.getLookupBtnCadastro().setOnAction(new ActionLookupCadastro(controller));
		// Integer.valueOf fails on empty or non-digit text such as "" or "12a". The
		// NumberFormatException is caught and shown as an alert, so the selection is left
		// unchanged.
		this.controller.getCadastro().setOnAction(event -> {
			try {
					
					reloadCadastroDetails(controller.getCadastroLookupControllerToUsuario()
							.getQueryService()
							.getOne(Integer.valueOf(controller.getCadastro().getText()
													)
							)
					);
					
			} catch (NumberFormatException e) {
				e.printStackTrace();
				controller.getAlertError(e, "CÓDIGO DO CLIENTE", controller.getLookupBtnCadastro().getScene().getWindow());
			}
							
			
		});
		
		// TABULAR OU LOOKUP COM F1
		this.controller.getCadastro().setOnKeyPressed(keyEvent -> {
			if(keyEvent.getCode() == KeyCode.TAB ){
				// Firing an ActionEvent on the field runs its onAction handler above, so Tab loads
				// the record for the typed code.
				controller.getCadastro().fireEvent(new ActionEvent());
			}
			if(keyEvent.getCode() == KeyCode.ENTER ){
				// Deferred until the current key event has been handled, so focus and full-text
				// selection stay on the code field.
				Platform.runLater(() -> {
					controller.getCadastro().requestFocus();
					controller.getCadastro().selectAll();
				});
			}
			if(keyEvent.getCode() == KeyCode.F1){
				controller.getLookupBtnCadastro().fireEvent(new ActionEvent());
			}
		});
		setUpTextFieldBindings();
	}
	
	/**
	 * Asks the lookup controller to commit its current choice, then reads that choice back.
	 */
	private void reloadCadastroDetails() {
		controller.getCadastroLookupControllerToUsuario().actionLookupSelect();
		reloadCadastroDetails(controller.getCadastroLookupControllerToUsuario().getLookupSelected());
		
	}

	
	/**
	 * Both fields are cleared and the selection is written before the null check. A null argument
	 * therefore leaves the form empty and sets the user's cadastro to null. A non-null argument
	 * must be a CadCadastro, or the cast fails.
	 */
	public void reloadCadastroDetails(Object lookupSelected) {
		controller.getCadastro().setText("");
		controller.getCadastroLookup().setText("");
		controller.setCadastroSelected( lookupSelected != null ? (CadCadastro) lookupSelected: null );
		controller.getUsuarioBean().setCadastro(controller.getCadastroSelected());
		if (lookupSelected != null) {
			try{
				controller.getCadastro().setText(controller.getCadastroSelected().getCodigo() + "");
				controller.getCadastroLookup().setText(controller.getCadastroSelected().getRazaoSocial());
			}catch(Exception e){
				
			}
		}
		
	}
	
	private void setUpTextFieldBindings() {

		setClienteBeanPathAdapter(new BeanPathAdapter<CadCadastro>(cadastroBean));
		// Links the bean's "id" path to the code field text in both directions.
		clienteBeanPathAdapter.bindBidirectional("id", controller.getCadastro().textProperty());
		
	}

}
