/*
 * First wizard page, collecting the issue date and the entry/exit date. initialize defaults both
 * model dates to today and binds each date field both ways to its model property, so edits reach
 * WizardData for later pages. validate shows an error alert and returns false when either field's
 * text is empty, and returns true otherwise. submit only logs.
 */
package com.zalralia.fx.fat.romaneio.wizard.controller;

import com.google.inject.Inject;

import java.time.LocalDate;
import java.time.ZoneId;

import javafx.fxml.FXML;
import javafx.scene.control.Alert;
import javafx.util.Callback;

import jfxtras.scene.control.LocalDatePicker;
import jfxtras.scene.control.LocalDateTextField;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Step1Controller {

	private Logger log = LoggerFactory.getLogger(Step1Controller.class);

	@FXML
	private LocalDateTextField emissao;
	@FXML
	private LocalDateTextField entradaSaida;

	@Inject
	WizardData model;

	@FXML
	public void initialize() {
		// Set before the bindings at the end of initialize. bindBidirectional first copies the
		// model value into the field, so both fields open showing today.
		this.model.setEmissao(LocalDate.now());
		this.model.setEntradasaida(LocalDate.now());

		this.emissao.withLocalDateRangeCallback(new Callback<LocalDatePicker.LocalDateRange, Void>() {
			@Override
			public Void call(LocalDatePicker.LocalDateRange param) {

				if (param.getStartLocalDate().atStartOfDay().atZone(ZoneId.systemDefault()).isAfter(LocalDate.now().atStartOfDay().atZone(ZoneId.systemDefault()))) {
				}
				// The range callback's type is Void, so it must return null.
				return null;
			}
		});
		
		this.entradaSaida.withLocalDateRangeCallback(new Callback<LocalDatePicker.LocalDateRange, Void>() {
			@Override
			public Void call(LocalDatePicker.LocalDateRange param) {

				if (param.getStartLocalDate().atStartOfDay().atZone(ZoneId.systemDefault()).isAfter(LocalDate.now().atStartOfDay().atZone(ZoneId.systemDefault()))) {
				}
				return null;
			}
		});

		// From here on, a date picked in either field is written straight into WizardData.
		emissao.localDateProperty().bindBidirectional(model.emissaoProperty());
		entradaSaida.localDateProperty().bindBidirectional(model.entradasaidaProperty());

	}

	@Validate
	public boolean validate() throws Exception {
		// The displayed text is checked rather than the LocalDate, so null and "" both count as
		// missing. emissao is checked first, so at most one alert appears per call. showAndWait
		// blocks until the alert is closed, and returning false reports the step as invalid.
		if (emissao.getText() == null || emissao.getText().isEmpty()) {
			Alert alert = new Alert(Alert.AlertType.ERROR);
			alert.setTitle("Data de Emissão");
			alert.setHeaderText("Data não Informada");
			alert.setContentText("Data de Emissão obrigatória");
			alert.showAndWait();
			return false;
		}
		if (entradaSaida.getText() == null || entradaSaida.getText().isEmpty()) {
			Alert alert = new Alert(Alert.AlertType.ERROR);
			alert.setTitle("Data de Entrada/Saida");
			alert.setHeaderText("Data não Informada");
			alert.setContentText("Data de Entreda/Saida obrigatória");
			alert.showAndWait();
			return false;
		}

		return true;
	}

	/**
	 * Nothing needs saving here because the bidirectional bindings have already put both dates in
	 * the model.
	 */
	@Submit
	public void submit() throws Exception {
		if (log.isDebugEnabled()) {
			log.debug("[SUBMIT] the user has completed step 1");
		}

	}

}
