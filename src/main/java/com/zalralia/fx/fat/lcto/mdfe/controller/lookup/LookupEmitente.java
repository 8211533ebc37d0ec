/*
 * Wires the emitente lookup of the MDF-e screen and copies the chosen emitente into the document
 * being edited. A choice arrives from the lookup dialog or from a code typed in the emitente
 * field, and each path ends in reloadCadastroEmitenteDetails. That method stores the CadCadastro
 * on the controller and puts it into a bean path adapter. The adapter mirrors the id into codigo
 * (and so into the field) and the razaoSocial into the label. Its change listener sets the
 * emitente on the document bean and calls reloadCadastroDetails.
 */
package com.zalralia.fx.fat.lcto.mdfe.controller.lookup;

import com.zalralia.domain.empresa.CadCadastro;
import com.zalralia.fx.fat.lcto.mdfe.controller.MdfeController;
import com.zalralia.fx.fat.lcto.mdfe.controller.action.ActionLookupEmitente;

import javafx.application.Platform;
import javafx.beans.property.SimpleStringProperty;
import javafx.beans.property.StringProperty;
import javafx.beans.value.ObservableValue;
import javafx.event.ActionEvent;
import javafx.scene.input.KeyCode;
import javafx.scene.input.KeyEvent;
import javafx.scene.input.MouseEvent;

import jfxtras.labs.scene.control.BeanPathAdapter;
import jfxtras.labs.scene.control.BeanPathAdapter.FieldPathValue;

import lombok.Data;

@Data
public class LookupEmitente {

	/**
	 * Controllers
	 */
	private MdfeController controller;
	/**
	 * DTOs
	 */
	CadCadastro emitenteBean = new CadCadastro();

	/**
	 * BPA
	 */
	BeanPathAdapter<CadCadastro> emitenteBeanPathAdapter;
	/** The chosen emitente's code, shown in the field; typed text does not write into the emitente. */
	private final StringProperty codigo = new SimpleStringProperty();

	/**
	 * Startup Call
	 */
	public LookupEmitente(MdfeController controller) {
		this.controller = controller;

		this.controller.getCadastroLookupControllerEmitenteMdfe().load();

		this.controller.getCadastroLookupControllerEmitenteMdfe().getBtnLookupSelect()
				.addEventFilter(ActionEvent.ACTION, (ActionEvent event) -> {
					reloadLookupEmitente();
				});

		this.controller.getCadastroLookupControllerEmitenteMdfe().getTable()
				.addEventFilter(KeyEvent.KEY_RELEASED, (KeyEvent event) -> {
					if (event.getCode() == KeyCode.ENTER) {
						reloadLookupEmitente();
					}
				});

		this.controller.getCadastroLookupControllerEmitenteMdfe().getTable().setOnMouseClicked((MouseEvent event) -> {
			if (event.getClickCount() >= 2) {
				reloadLookupEmitente();
			}
		});

		// Both the button and F1 in the field go through a single ActionLookupEmitente instance
		// created here.
		this.controller.getBtnEmitenteLookup().setOnAction(new ActionLookupEmitente(controller));
		
		// The typed text is parsed as an Integer and loaded with getOne; non-numeric or empty text
		// raises NumberFormatException and shows the code alert, while other exceptions from
		// getOne are not caught here.
		this.controller.getEmitente().setOnAction((ActionEvent event) -> {
			try {
				reloadCadastroEmitenteDetails(this.controller.getCadastroLookupControllerEmitenteMdfe()
						.getQueryService()
							.getOne(Integer.valueOf(this.controller.getEmitente().getText())));
			} catch (NumberFormatException e) {
				e.printStackTrace();
				this.controller.getAlertError(e, "CÓDIGO DO CLIENTE", this.controller.getBtnEmitenteLookup().getScene().getWindow());
			}
		});

		this.controller.getEmitente().setOnKeyPressed((KeyEvent keyEvent) -> {
			// Tab fires the field's action, so leaving with Tab loads the typed code just as Enter
			// does.
			if (keyEvent.getCode() == KeyCode.TAB) {
				this.controller.getEmitente().fireEvent(new ActionEvent());
			}
			if (keyEvent.getCode() == KeyCode.ENTER) {
				// runLater defers the focus move until the current key event is done, after a
				// TextField's Enter has already fired its action.
				Platform.runLater(() -> {
					this.controller.getFilialComboBox().requestFocus();
				});
			}

			if (keyEvent.getCode() == KeyCode.F1) {
				this.controller.getBtnEmitenteLookup().fireEvent(new ActionEvent());
			}

		});

		setUpTextFieldBindings();

	}

	public void reloadLookupEmitente() {
		controller.getCadastroLookupControllerEmitenteMdfe().actionLookupSelect();
		reloadCadastroEmitenteDetails(controller.getCadastroLookupControllerEmitenteMdfe().getLookupSelected());
	}

	public void reloadCadastroEmitenteDetails(Object lookupSelected) {
		controller.setCadastroEmitenteSelected(lookupSelected != null ? (CadCadastro) lookupSelected : null);
		setEmitenteBean(controller.getCadastroEmitenteSelected());
		// A null selection gives an empty CadCadastro, so codigo and the label are cleared through
		// their bindings.
		emitenteBeanPathAdapter.setBean(emitenteBean != null ? emitenteBean : new CadCadastro());
		// a typed code that was refused emptied the field; the chosen one shows again
		controller.getEmitente().setText(codigo.get());

	}

	private void setUpTextFieldBindings() {
		emitenteBeanPathAdapter = new BeanPathAdapter<CadCadastro>(emitenteBean);
		// Binding to codigo rather than the field's text makes the listener below the only route
		// from the bean's id to the field.
		emitenteBeanPathAdapter.bindBidirectional("id", codigo);
		codigo.addListener((observable, oldValue, newValue) -> controller.getEmitente().setText(newValue));
		emitenteBeanPathAdapter.bindBidirectional("razaoSocial", this.controller.getLabelEmitenteLookup().textProperty());

		// Each non-null change reassigns the document's emitente and reloads its details; the
		// label is set again here even though it is also bound to razaoSocial.
		emitenteBeanPathAdapter.fieldPathValueProperty()
			.addListener((ObservableValue<? extends FieldPathValue> observable, FieldPathValue oldValue, FieldPathValue newValue) -> {
				if (newValue != null) {
					try {
						CadCadastro emitenteSelected = (CadCadastro) newValue.getBean();
						this.controller.getFatDoctoCBeanPathAdapter().getBean()
							.setCadCadastro(emitenteSelected);
						
						this.controller.getFatDoctoCBeanPathAdapter().getBean()
						.reloadCadastroDetails();
						
						this.controller.getLabelEmitenteLookup().setText(emitenteSelected.getRazaoSocial());
					}catch(Exception e) {
						e.printStackTrace();
						controller.getSaveAlertError(e, controller.getBtnEmitenteLookup().getScene().getWindow());
					}				
				}
			});
	}

}
