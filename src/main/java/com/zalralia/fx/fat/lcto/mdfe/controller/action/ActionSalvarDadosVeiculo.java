/*
 * Saves the MDF-e document from the vehicle screen. It passes the bean held by the adapter to the
 * command service, puts the returned instance back into the adapter, and confirms with a
 * window-modal information alert.
 */
package com.zalralia.fx.fat.lcto.mdfe.controller.action;

import com.zalralia.domain.empresa.FatDoctoC;
import com.zalralia.fx.fat.lcto.mdfe.controller.MdfeVeiculoController;

import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.scene.control.Alert;
import javafx.scene.control.Alert.AlertType;
import javafx.stage.Modality;

import lombok.AllArgsConstructor;
import lombok.Data;

@Data
@AllArgsConstructor
public class ActionSalvarDadosVeiculo implements EventHandler<ActionEvent> {
	private MdfeVeiculoController controller;

	@Override
	public void handle(ActionEvent event) {
		try {
			FatDoctoC fatDoctoC = controller.getFatDoctoCCommandService()
					.saveOrUpdate(controller.getFatDoctoCBeanPathAdapter().getBean());
			// The adapter now holds the returned instance, so later edits and saves work on what
			// the service returned.
			controller.getFatDoctoCBeanPathAdapter().setBean(fatDoctoC);
			Alert alert = MdfeVeiculoController.getAlert(AlertType.INFORMATION, "OK!", "OK!",
					"DADOS DO PERCURSO SALVO COM SUCESSO!!!");
			// Modality and owner must be set before show, or JavaFX rejects them.
			alert.initModality(Modality.WINDOW_MODAL);
			alert.initOwner(controller.getBtnSalvar().getScene().getWindow());
			alert.show();

		} catch (Exception e) {
			e.printStackTrace();
			// On any failure the adapter keeps its old bean, and the error alert is anchored to
			// the save button's window.
			controller.getSaveAlertError(e, controller.getBtnSalvar().getScene().getWindow());
		}
	}

}
