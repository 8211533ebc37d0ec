/*
 * Saves the MDF-e document from the main screen, swaps the returned instance into the bean
 * adapter, and confirms with a window-modal alert. It then enables the route, vehicle and
 * referenced-document buttons.
 */
package com.zalralia.fx.fat.lcto.mdfe.controller.action;

import com.zalralia.domain.empresa.FatDoctoC;
import com.zalralia.fx.fat.lcto.mdfe.controller.MdfeController;

import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.scene.control.Alert;
import javafx.scene.control.Alert.AlertType;
import javafx.stage.Modality;

import lombok.AllArgsConstructor;
import lombok.Data;

@Data
@AllArgsConstructor
public class ActionSalvarMdfe implements EventHandler<ActionEvent> {
	private MdfeController controller;

	@Override
	public void handle(ActionEvent event) {
		try {
			FatDoctoC fatDoctoC = controller.getFatDoctoCCommandService()
					.saveOrUpdate(controller.getFatDoctoCBeanPathAdapter().getBean());
			// Binding the returned instance keeps the form on the saved state for the next save.
			controller.getFatDoctoCBeanPathAdapter().setBean(fatDoctoC);
			Alert alert = MdfeController.getAlert(AlertType.INFORMATION, "OK!", "OK!", "SALVO COM SUCESSO!!!");
			alert.initModality(Modality.WINDOW_MODAL);
			alert.initOwner(controller.getBtnSalvar().getScene().getWindow());
			alert.show();
			// These buttons are enabled only after saveOrUpdate returns. If it throws, control
			// jumps to the catch and they keep their previous state.
			controller.getBtnDadosPercurso().setDisable(false);
			controller.getBtnDadosVeiculo().setDisable(false);
			controller.getBtnDoctoRef().setDisable(false);
		} catch (Exception e) {
			e.printStackTrace();
			controller.getSaveAlertError(e, controller.getBtnSalvar().getScene().getWindow());
		}
	}

}
