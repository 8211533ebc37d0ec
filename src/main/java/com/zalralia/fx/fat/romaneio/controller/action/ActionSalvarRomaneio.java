/*
 * Saves the romaneio bean held by the editor's bean path adapter through the command service,
 * either inserting or updating it, then confirms with an information alert. Failures go to the
 * controller's save error alert.
 */
package com.zalralia.fx.fat.romaneio.controller.action;

import com.zalralia.fx.fat.romaneio.controller.RomaneioController;

import java.beans.ConstructorProperties;

import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.scene.control.Alert;
import javafx.stage.Modality;

import lombok.AllArgsConstructor;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@EqualsAndHashCode
@ToString
@AllArgsConstructor(onConstructor = @__(@ConstructorProperties(value = {"controller"})))
public class ActionSalvarRomaneio implements EventHandler<ActionEvent> {

    @Getter
    @Setter
	private RomaneioController controller;
	
	public void handle(ActionEvent event) {
		try {
            controller.getFatRomaneioCommandService().saveOrUpdate(controller.getFatRomaneioBeanPathAdapter().getBean());
			Alert alert = controller.getAlert(Alert.AlertType.INFORMATION, "OK!", "OK!", "SALVO COM SUCESSO!!!");
			// Modality and owner must be set before the alert is shown. WINDOW_MODAL blocks only
			// the save button's window, and showAndWait returns once the alert is closed.
			alert.initModality(Modality.WINDOW_MODAL);
			alert.initOwner(controller.getBtnSalvar().getScene().getWindow());
			alert.showAndWait();
		}
		catch (Exception e){
			e.printStackTrace();
			controller.getSaveAlertError(e, controller.getBtnSalvar().getScene().getWindow());
		}
	}

}
