/*
 * Connects the transaction lookup dialog to the order-edit screen. The constructor loads the
 * lookup, then routes three events to reloadLookupTransacao: a select-button action, an Enter key
 * release on the table, and a double click on the table. That method has the lookup controller
 * record its selection, stores it on the edit controller and swaps it into a BeanPathAdapter whose
 * "id" path is bound both ways to the transaction text field. A listener on the adapter then
 * copies the bean onto the order bean and shows its description in the label.
 */
package com.zalralia.fx.fat.romaneio.pedido.edit.controller.lookup;

import com.zalralia.domain.empresa.FatTransacao;
import com.zalralia.fx.fat.romaneio.pedido.edit.controller.RomaneioPedidoEditController;
import com.zalralia.fx.fat.romaneio.pedido.edit.controller.action.ActionLookupTransacao;

import javafx.beans.value.ObservableValue;
import javafx.event.ActionEvent;
import javafx.scene.input.KeyCode;
import javafx.scene.input.KeyEvent;

import jfxtras.labs.scene.control.BeanPathAdapter;
import lombok.Data;

@Data
public class LookupTransacao {

	private RomaneioPedidoEditController controller;

	/**
	 * Starts as an empty FatTransacao so the adapter built in setUpTextFieldBindings has a bean.
	 * Later reloads replace it through the setter that Lombok generates.
	 */
	FatTransacao fatTransacaoBean = new FatTransacao();
	BeanPathAdapter<FatTransacao> fatTransacaoBeanPathAdapter;
	
	public LookupTransacao(RomaneioPedidoEditController controller) {
		this.controller = controller;

		this.controller.getFatTransacaoLookupController().load();

		// A filter runs in the capture phase, before the button's own handlers, so the reload is
		// triggered ahead of any action those handlers take.
		this.controller.getFatTransacaoLookupController().getBtnLookupSelect().addEventFilter(ActionEvent.ACTION,
				(event) -> {
					reloadLookupTransacao();
				});

		this.controller.getFatTransacaoLookupController().getTable().addEventFilter(KeyEvent.KEY_RELEASED, (event) -> {
			if (event.getCode() == KeyCode.ENTER) {
				reloadLookupTransacao();
			}
		});

		this.controller.getFatTransacaoLookupController().getTable().setOnMouseClicked((event) -> {
			// Counts of two or more all trigger the reload. A triple click is therefore handled
			// the same way as a double click.
			if (event.getClickCount() >= 2) {
				reloadLookupTransacao();
			}
		});
				
		this.controller.getBtnTransacaoLookup().setOnAction(new ActionLookupTransacao(controller));
		setUpTextFieldBindings();
		
	}
	
	

	public void reloadLookupTransacao() {
		// The lookup controller must record its selection first; getLookupSelected is read only
		// after actionLookupSelect has run.
		this.controller.getFatTransacaoLookupController().actionLookupSelect();
		reloadTransacaoLookupControllerDetails(this.controller.getFatTransacaoLookupController().getLookupSelected());

	}

	public void reloadTransacaoLookupControllerDetails(Object lookupSelected) {

		// A non-null selection is assumed to be a FatTransacao, and the cast fails otherwise. A
		// null selection clears the controller's transaction.
		this.controller.setTransacaoSelected(lookupSelected != null ? (FatTransacao) lookupSelected : null);
		
		setFatTransacaoBean(this.controller.getTransacaoSelected());

		// With no selection, a fresh empty FatTransacao is given to the adapter so the bound text
		// field always has a bean behind it.
		fatTransacaoBeanPathAdapter.setBean(fatTransacaoBean != null ? fatTransacaoBean : new FatTransacao());
		
	}
	
	private void setUpTextFieldBindings() {
		setFatTransacaoBeanPathAdapter(new BeanPathAdapter<FatTransacao>(fatTransacaoBean));
		// Typing in the text field writes the id into the current bean, and setBean pushes a new
		// bean's id into the field.
		fatTransacaoBeanPathAdapter.bindBidirectional("id", this.controller.getTransacao().textProperty());
		fatTransacaoBeanPathAdapter.fieldPathValueProperty().addListener(
				(ObservableValue<? extends BeanPathAdapter.FieldPathValue> observable, 
						BeanPathAdapter.FieldPathValue oldValue,
						BeanPathAdapter.FieldPathValue newValue) -> {
					if (newValue != null) {
						try {
							// The listener takes the whole bean from the change event, not just
							// the changed field. Any exception is printed and then shown in the
							// controller's error alert, anchored to the lookup button's window.
							FatTransacao transacaoSelected = (FatTransacao) newValue.getBean();
							this.controller.getFatRomaneioPedidoBean().setTransacao(transacaoSelected);
							this.controller.getLabelTransacaoLookup().setText(transacaoSelected.getDescricao());
						} catch (Exception e) {
							e.printStackTrace();
							this.controller.getSaveAlertError(e, this.controller.getBtnTransacaoLookup().getScene().getWindow());
						}
					}
				});
		
	}

}
