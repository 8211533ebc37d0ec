/*
 * Final wizard page: initialize binds the dados label both ways to the model's romaneioGerado
 * text, which ConfirmController.submit fills in.
 */
package com.zalralia.fx.fat.romaneio.wizard.controller;

import com.google.inject.Inject;

import javafx.fxml.FXML;
import javafx.scene.control.Label;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CompletedController {

	private Logger log = LoggerFactory.getLogger(CompletedController.class);
	
	@FXML
	private Label dados;
	
	@Inject
	WizardData model;

	@FXML
	public void initialize() {
		this.dados.textProperty().bindBidirectional(model.getRomaneioGerado());
	}

	public CompletedController() {
	}
}
