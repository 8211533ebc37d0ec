/*
 * Fills the address sub-form (CadastroEnderecoEditController) from the ViaCEP web service, using
 * the CEP typed in that form. The code is stripped of spaces and hyphens and skipped unless it is
 * all digits. The JSON response is mapped to ViaCepRetorno, and the IBGE code is resolved to a
 * municipality. On YES in the confirmation dialog, street, district, complement and city are
 * overwritten with the result. Unlike the main form's lookup, blank results replace the typed
 * values, and the city is reloaded with null when no municipality matched.
 */
package com.zalralia.fx.fat.cadastro.controller.action;

import com.infokaw.udf.infokaw;
import com.jasongoodwin.monads.Try;
import com.zalralia.cad.cadastro.view.MultiHttpSecurityConfig;
import com.zalralia.cad.cadastro.view.controller.ViaCepRetorno;
import com.zalralia.domain.padrao.CadMun;
import com.zalralia.fx.fat.cadastro.controller.CadastroEnderecoEditController;

import java.util.Optional;

import javafx.application.Platform;
import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.scene.control.Alert;
import javafx.scene.control.Alert.AlertType;
import javafx.scene.control.ButtonType;
import javafx.stage.Modality;

import lombok.AllArgsConstructor;
import lombok.Data;

import org.apache.commons.lang3.StringUtils;
import org.springframework.web.client.RestTemplate;

@Data
@AllArgsConstructor
public class ActionBuscarCepCadastroEndereco implements EventHandler<ActionEvent> {
	private CadastroEnderecoEditController controller;

	@Override
	public void handle(ActionEvent event) {

		try {
			// For example, "01310 -100" becomes "01310100"; a null field text stays null and fails
			// the numeric check.
			String cep =
					StringUtils.replaceChars(
							StringUtils.replaceChars(controller.getCepEndereco().getText(), " ", ""), "-", "");

			if (StringUtils.isNumeric(cep)) {
				System.out.println("ActionBuscarCep.handle:" + cep);
				// The CEP is placed directly in the path, which is safe to do only because it has
				// just been checked to be digits.
				final String url = "https://viacep.com.br/ws/" + cep + "/json/";

				final MultiHttpSecurityConfig multiHttpSecurityConfig =
						new MultiHttpSecurityConfig();

				final RestTemplate restTemplate = multiHttpSecurityConfig.restTemplate();
				// Connection or HTTP errors throw and are handled by the catch at the bottom.
				final ViaCepRetorno retorno = restTemplate.getForObject(url, ViaCepRetorno.class);

				// An unknown CEP comes back with the erro flag set, not as an HTTP error.
				if (!retorno.isErro()) {
					System.out.println("ActionBuscarCep.handle -> retorno:" + retorno);
					// Any failure while parsing the trimmed IBGE code or querying it yields
					// Optional.empty instead of an exception.
					Optional<CadMun> cadMun =
							Try.ofFailable(
											() ->
													controller
															.getCadMunQueryService()
															.findByCodIbge(Integer.valueOf(retorno.getIbge().trim())))
									.orElse(Optional.empty());

					// The preview abbreviates each unaccented part to 90 characters. The city is
					// shown as "MUNICIPIO / UF", or left empty.
					Alert alert =
							CadastroEnderecoEditController.getAlert(
									AlertType.CONFIRMATION,
									"BUSCA DE CEP!",
									"DESEJA COMPLETAR O ENDERECO COM OS DADOS DA BUSCA DE CEP ?",
									"ENDEREÇO: "
											+ StringUtils.abbreviate(
											infokaw.removeAcentosNormalizer(retorno.getLogradouroUpperCase()), 90)
											+ "\nBAIRRO: "
											+ StringUtils.abbreviate(
											infokaw.removeAcentosNormalizer(retorno.getBairroUpperCase()), 90)
											+ "\nCOMPLEMENTO: "
											+ StringUtils.abbreviate(
											infokaw.removeAcentosNormalizer(retorno.getComplementoUpperCase()), 90)
											+ "\nCIDADE: "
											+ cadMun
											.map(
													c ->
															c.getMunicipio().trim().toUpperCase()
																	+ " / "
																	+ c.getUf())
											.orElse(""));

					alert.initOwner(controller.getParent());
					alert.initModality(Modality.WINDOW_MODAL);
					// The dialog is window-modal over the controller's parent and blocks until
					// answered. Only YES changes the fields.
					Optional<ButtonType> buttonType = alert.showAndWait();
					if (buttonType.isPresent()) {
						if (buttonType.get().equals(ButtonType.YES)) {
							// The updates run later on the JavaFX application thread, after the
							// handler returns.
							Platform.runLater(
									() -> {
										// Each value is capped at 120 characters and written as
										// returned, so a blank street from the service clears the
										// field.
										controller
												.getEndereco()
												.setText(
														StringUtils.abbreviate(
																infokaw.removeAcentosNormalizer(retorno.getLogradouroUpperCase()),
																120));

										controller
												.getBairroEndereco()
												.setText(
														StringUtils.abbreviate(
																infokaw.removeAcentosNormalizer(retorno.getBairroUpperCase()),
																120));

										controller
												.getComplementoEndereco()
												.setText(
														StringUtils.abbreviate(
																infokaw.removeAcentosNormalizer(
																		retorno.getComplementoUpperCase()),
																120));

										// When no municipality matched, null is passed and the
										// city lookup is reloaded with it.
										controller
												.getLookupCidadeEndereco()
												.reloadCidadeEnderecoLookupControllerDetails(cadMun.orElse(null));
									});
						}
					}

				} else {
					// Shown without blocking, owned by the window of the CEP button.
					Alert alert =
							CadastroEnderecoEditController.getAlert(
									AlertType.WARNING,
									"A T E N Ç Ã O !",
									"CEP: " + cep + ", NÃO ENCONTRADO!",
									"Por Favor, Informe outro CEP para Busca !");

					alert.initModality(Modality.WINDOW_MODAL);
					alert.initOwner(controller.getBtnConsultaCep().getScene().getWindow());
					alert.show();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			// The error alert is owned by the window of the city lookup button.
			controller.getSaveAlertError(
					e, controller.getLookupBtnCidadeEndereco().getScene().getWindow());
		}
	}
}
