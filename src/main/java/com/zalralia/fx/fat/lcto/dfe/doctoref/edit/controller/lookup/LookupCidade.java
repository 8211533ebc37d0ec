/*
 * Wires the city lookup dialog into the edit form and keeps the chosen city in a bean bound to the
 * form. The constructor loads the lookup controller and sends the select button, Enter on the
 * table and a double-click to reloadLookupCidade. It then binds the city button to
 * ActionLookupCidade and builds the bindings. A selected city without an IBGE code is rejected
 * with an alert. Otherwise the city is stored as the controller's selected city and set as the
 * adapter's bean. The adapter's listener shows municipality/UF in the label and copies the city id
 * into the document bean.
 */
package com.zalralia.fx.fat.lcto.dfe.doctoref.edit.controller.lookup;

import com.zalralia.domain.empresa.FatDoctoRef;
import com.zalralia.domain.padrao.CadMun;
import com.zalralia.fx.fat.lcto.dfe.doctoref.controller.action.ActionLookupCidade;
import com.zalralia.fx.fat.lcto.dfe.doctoref.edit.controller.DoctoRefEditController;

import javafx.event.ActionEvent;
import javafx.scene.control.Alert;
import javafx.scene.control.Alert.AlertType;
import javafx.scene.input.KeyCode;
import javafx.scene.input.KeyEvent;

import jfxtras.labs.scene.control.BeanPathAdapter;

import lombok.Data;

@Data
public class LookupCidade {

	private DoctoRefEditController controller;
	
	/**
	 * Starts as an empty CadMun so the adapter built in setUpTextFieldBindings has a bean from the
	 * start.
	 */
	CadMun cadMunBean = new CadMun();
	/**
	 * Stays null until setUpTextFieldBindings runs at the end of the constructor.
	 */
	BeanPathAdapter<CadMun> cadMunBeanPathAdapter;

	
	public LookupCidade(DoctoRefEditController controller) {
		this.controller = controller;
		
		this.controller.getCidadeLookupController().load();
		
		this.controller.getCidadeLookupController().getBtnLookupSelect().addEventFilter(ActionEvent.ACTION, event -> {
			reloadLookupCidade();
		});

		this.controller.getCidadeLookupController().getTable().addEventFilter(KeyEvent.KEY_RELEASED, event -> {
			if(event.getCode()==KeyCode.ENTER){
				reloadLookupCidade();
			}
		});
		
		this.controller.getCidadeLookupController().getTable().setOnMouseClicked(event -> {
			if(event.getClickCount() >= 2 ){
				reloadLookupCidade();
			}
		});
		
		this.controller.getBtnLookupCidade().setOnAction(new ActionLookupCidade(controller));
		
		setUpTextFieldBindings();
	}

	public void reloadLookupCidade() {
		controller.getCidadeLookupController().actionLookupSelect();
		reloadCidadeLookupControllerDetails(controller.getCidadeLookupController().getLookupSelected());
		
	}

	public void reloadCidadeLookupControllerDetails(Object lookupSelected) {
		CadMun cidadeSelected = ((CadMun)lookupSelected);
		// The IBGE check applies only to a non-null selection. A null selection falls through and
		// clears the selected city.
		if (cidadeSelected!=null)
			if (((CadMun)lookupSelected).getCodigoibge()==null){
				
				Alert alert = DoctoRefEditController.getAlert(AlertType.ERROR,
						"A T E N Ç Ã O!",
						"Código IBGE Não Informado !",
						"Não é Possível Selecinar esta Cidade. Verifique !"
						);
				alert.initOwner(controller.getBtnLookupCidade().getScene().getWindow());
				alert.show();
				// Returning here keeps the previous selected city and bean unchanged.
				return;
			}
		
		controller.setCidadeSelected(lookupSelected!=null ? (CadMun) lookupSelected : null);
		setCadMunBean(controller.getCidadeSelected());
		// When the selection was null, the adapter gets a fresh empty CadMun instead of null.
		cadMunBeanPathAdapter.setBean(cadMunBean!=null ? cadMunBean : new CadMun());

	}
	

	private void setUpTextFieldBindings() {
		
		setCadMunBeanPathAdapter( new BeanPathAdapter<CadMun>(cadMunBean));
		// Binds the bean's id path both ways to the city text field. Setting a bean shows its id,
		// and editing the field writes back into the bean.
		cadMunBeanPathAdapter.bindBidirectional("id", controller.getCidade().textProperty());

		cadMunBeanPathAdapter.fieldPathValueProperty().addListener((observable, oldValue, newValue) -> {
			if (newValue!=null){
				CadMun cadMunSelect = (CadMun) newValue.getBean();
				try {
					// The label is the trimmed municipality, a slash, then the UF, so " Recife "
					// with PE gives Recife/PE. A null municipality throws and is reported in the
					// catch block.
					controller.getLabelLookupCidade().setText(cadMunSelect.getMunicipio().trim()+"/"+cadMunSelect.getUf());
					
					// Copies the city id into the document bean that ActionSalvarDoctoRefEdit
					// saves.
					controller.getFatDoctoRefBeanPathAdapter().getBean().setCadMunId(cadMunSelect.getId());
					
				} catch (Exception e) {
					e.printStackTrace();
					controller.getSaveAlertError(e, controller.getBtnLookupCidade().getScene().getWindow());
				}
			}
		});
		
	}
	
}
