/*
 * Saves the edited referenced document. If the validation support reports errors, a window-modal
 * error alert lists each validation message on its own line and nothing is saved. Otherwise the
 * combo box's selected document type is copied into the bean, the bean is saved or updated through
 * the command service, and a success alert is shown. Any exception is printed and shown in the
 * controller's error alert.
 */
package com.zalralia.fx.fat.lcto.dfe.doctoref.edit.controller.action;

import com.zalralia.fx.fat.lcto.dfe.doctoref.edit.controller.DoctoRefEditController;

import java.util.stream.Collectors;

import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.scene.control.Alert;
import javafx.scene.control.Alert.AlertType;
import javafx.stage.Modality;

import lombok.AllArgsConstructor;
import lombok.Data;

@Data
@AllArgsConstructor
public class ActionSalvarDoctoRefEdit implements EventHandler<ActionEvent> {

	private DoctoRefEditController controller;
	
	@Override
	public void handle(ActionEvent event) {
		try {
			if (this.controller.getValidationSupport().isInvalid()) {
				Alert alertError = DoctoRefEditController.getAlert(AlertType.ERROR, 
						"ERRO!",
						"Atenção Verifique os erros em Vermelho!!", 
						this.controller.getValidationSupport().getValidationResult().getMessages()
						.stream().map(s -> s.getText()).collect(Collectors.joining("\n"))
						);
				
				alertError.initModality(Modality.WINDOW_MODAL);
				alertError.initOwner(this.controller.getBtnSalvar().getScene().getWindow());
				alertError.show();
				
			}else{
				// The selected item is stored as its toString() text. With no selection,
				// getSelectedItem() returns null, so the call throws and control goes to the catch
				// block before anything is saved.
				controller
						.getFatDoctoRefBeanPathAdapter()
						.getBean()
						.setNfeRefDocumento(controller
								.getNfeRefDocumentoComboBox()
								.getSelectionModel()
								.getSelectedItem().toString());
				this.controller.getFatDoctoRefCommandService().saveOrUpdate(this.controller
						.getFatDoctoRefBeanPathAdapter().getBean());
				Alert alert = DoctoRefEditController.getAlert(AlertType.INFORMATION, "OK!", "OK!",
						"SALVO COM SUCESSO!!!");
				alert.initModality(Modality.WINDOW_MODAL);
				alert.initOwner(this.controller.getBtnSalvar().getScene().getWindow());
				// showAndWait blocks this handler until the user closes the success alert. The
				// error alert above uses the non-blocking show().
				alert.showAndWait();
				
			}
		} catch (Exception e) {
			e.printStackTrace();
			controller.getSaveAlertError(e, controller.getBtnSalvar().getScene().getWindow());
		}
		
		
	}

}
