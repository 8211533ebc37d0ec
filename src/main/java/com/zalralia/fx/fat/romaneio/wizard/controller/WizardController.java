package com.zalralia.fx.fat.romaneio.wizard.controller;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.List;

import javafx.fxml.FXML;
import javafx.scene.control.Button;
import javafx.scene.control.TabPane;
import javafx.stage.Stage;

/**
 * Controller of romaneioWizard.fxml: shows one step at a time. Next calls the current step's
 * {@link Validate} method and moves on when it does not answer false; Finish calls the steps'
 * {@link Submit} methods in order and shows the last step; Cancel closes the window.
 */
public class WizardController {

	@FXML
	private TabPane passos;
	@FXML
	private Button btnBack;
	@FXML
	private Button btnNext;
	@FXML
	private Button btnFinish;

	@FXML
	private Step1Controller step1Controller;
	@FXML
	private Step2Controller step2Controller;
	@FXML
	private Step3Controller step3Controller;
	@FXML
	private ConfirmController confirmController;
	@FXML
	private CompletedController completedController;

	private List<Object> controllers;

	private int atual;

	@FXML
	public void initialize() {
		controllers = Arrays.asList(step1Controller, step2Controller, step3Controller, confirmController, completedController);
		mostra(0);
	}

	private void mostra(int passo) {
		atual = passo;
		passos.getTabs().get(passo).setDisable(false);
		passos.getSelectionModel().select(passo);
		for (int i = 0; i < controllers.size(); i++) {
			passos.getTabs().get(i).setDisable(i != passo);
		}
		int confirmar = controllers.indexOf(confirmController);
		btnBack.setDisable(passo == 0 || passo > confirmar);
		btnNext.setDisable(passo >= confirmar);
		btnFinish.setDisable(passo != confirmar);
	}

	@FXML
	public void back() {
		mostra(atual - 1);
	}

	@FXML
	public void next() throws Exception {
		if (chama(controllers.get(atual), Validate.class)) {
			mostra(atual + 1);
		}
	}

	@FXML
	public void finish() throws Exception {
		for (Object controller : controllers) {
			chama(controller, Submit.class);
		}
		mostra(atual + 1);
	}

	@FXML
	public void cancel() {
		((Stage) passos.getScene().getWindow()).close();
	}

	/** Calls the controller's methods marked with the annotation; false when one answers false. */
	private boolean chama(Object controller, Class<? extends Annotation> anotacao) throws Exception {
		for (Method metodo : controller.getClass().getMethods()) {
			if (metodo.isAnnotationPresent(anotacao) && Boolean.FALSE.equals(metodo.invoke(controller))) {
				return false;
			}
		}
		return true;
	}
}
