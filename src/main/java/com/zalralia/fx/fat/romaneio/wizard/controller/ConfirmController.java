/*
 * Read-only confirmation page of the romaneio wizard. initialize one-way binds every date and text
 * field to the shared WizardData properties and locks the two date fields, so the page shows what
 * earlier steps entered. submit converts both dates to java.util.Date, derives the freight
 * modality from the first character of tipoFrete, and passes these with the model's orders,
 * carrier and vehicle data to generateRomaneio. The returned romaneio's id is then written into
 * romaneioGerado for the completed page.
 */
package com.zalralia.fx.fat.romaneio.wizard.controller;

import com.fincatto.documentofiscal.nfe400.classes.NFModalidadeFrete;
import com.google.inject.Inject;
import com.zalralia.domain.empresa.FatRomaneio;
import com.zalralia.main.mainwindow.StartMainWindow;
import com.zalralia.service.FatRomaneioCommandService;

import java.time.ZoneId;
import java.util.Date;

import javafx.fxml.FXML;
import javafx.scene.control.TextField;

import jfxtras.scene.control.LocalDateTextField;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;

public class ConfirmController {


	private Logger log = LoggerFactory.getLogger(ConfirmController.class);

	@Lazy
    @Autowired
    private FatRomaneioCommandService fatRomaneioCommandService;
	
	@FXML
	private TextField transp;
	@FXML
	private TextField enderecoTransp;
	@FXML
	private TextField cidadeTransp;
	@FXML
	private TextField cpfCnpjTransp;
	@FXML
	private TextField ieRgTransp;
	@FXML
	private TextField veiculo;
	@FXML
	private TextField transpNome;
	@FXML
	private TextField lookupDescVeiculo;
	@FXML
	private TextField nomeMotorista;
	@FXML
	private TextField placaVeiculo;
	@FXML
	private TextField rntrc;
	
	@FXML
	private LocalDateTextField emissao;
	@FXML
	private LocalDateTextField entradaSaida;
	@FXML
	private TextField tipoFrete;

	
	@Inject
	WizardData model;

	@FXML
	public void initialize() {
		
		// The binding is one-way, with the model driving the field. setEditable(false) keeps the
		// user from typing a value that the bound property could not accept.
		this.emissao.localDateProperty().bind(model.emissaoProperty());
		this.emissao.setEditable(false);		

		this.entradaSaida.localDateProperty().bind(model.entradasaidaProperty());
		this.entradaSaida.setEditable(false);		
		
		// The text bindings below are one-way as well. These fields only mirror the model and
		// never write back to it.
		this.transp.textProperty().bind(model.transpProperty());
		this.transpNome.textProperty().bind(model.transpNomeProperty());
		this.enderecoTransp.textProperty().bind(model.enderecoTranspProperty());
		this.cidadeTransp.textProperty().bind(model.cidadeTranspProperty());
		this.cpfCnpjTransp.textProperty().bind(model.cpfCnpjTranspProperty());
		this.ieRgTransp.textProperty().bind(model.ieRgTranspProperty());

		this.tipoFrete.textProperty().bind(model.tipoFreteProperty());

		this.veiculo.textProperty().bind(model.veiculoProperty());
		this.lookupDescVeiculo.textProperty().bind(model.descVeiculoProperty());
		
		this.nomeMotorista.textProperty().bind(model.motoristaNomeProperty());
		this.placaVeiculo.textProperty().bind(model.placaVeiculoProperty());
		
		this.rntrc.textProperty().bind(model.rntrcProperty());

	}

	@Submit
	public void submit() throws Exception {
		if (log.isDebugEnabled()) {
			log.debug("[SUBMIT] saving fields 1-7 to the database via a web service call (not really)");
		}
		// The service bean is looked up in the static Spring context at call time. Each LocalDate
		// becomes the instant of its midnight in the system zone. emissao, entradasaida and a
		// non-empty tipoFrete are required here: a null value throws, and an empty tipoFrete makes
		// substring(0, 1) throw.
		FatRomaneio romaneio = StartMainWindow.SPRING_CONTEXT.getBean(FatRomaneioCommandService.class)
		.generateRomaneio(this.model.getFilial(), 
				Date.from(this.model.getEmissao().atStartOfDay().atZone(ZoneId.systemDefault()).toInstant()),
				Date.from(this.model.getEntradasaida().atStartOfDay().atZone(ZoneId.systemDefault()).toInstant()),
				this.model.getTipoFrete(),
				NFModalidadeFrete.valueOfCodigo(this.model.getTipoFrete().substring(0, 1)),
				this.model.getPedidos(), 
				this.model.getTranspCod(),
				this.model.getCidadeTransp(),
				this.model.getUfTransp(),
				this.model.getCpfCnpjTransp(), 
				this.model.getEnderecoTransp(),
				this.model.getIeRgTransp(),
				this.model.getTranspNome(),
				this.model.getVeiculoCod(),
				this.model.getDescVeiculo(),
				this.model.getPlacaVeiculo(),
				this.model.getUfVeiculo(),
				this.model.getRntrc()
				);
		
		// leftPad pads the id to five digits without truncating longer ids. For example, id 42
		// gives "Romaneio Gerado: 00042".
		this.model.getRomaneioGerado().setValue("Romaneio Gerado: " + StringUtils.leftPad(romaneio.getId()+"", 5, "0"));
	}

}
