/*
 * Looks up the postal code (CEP) typed in the main registration form and fills the form's address
 * from the ViaCEP web service. The code is normalised to digits, fetched as JSON into
 * ViaCepRetorno, and its IBGE code is resolved to a municipality through the controller's query
 * service. A confirmation dialog previews the result. Only a YES answer writes street, district,
 * complement and city into the controller's fields, and blank results keep the values already
 * typed. An unknown CEP produces a warning. Any exception goes to the controller's error alert.
 */
package com.zalralia.fx.fat.cadastro.controller.action;

import com.infokaw.udf.infokaw;
import com.jasongoodwin.monads.Try;
import com.zalralia.cad.cadastro.view.MultiHttpSecurityConfig;
import com.zalralia.cad.cadastro.view.controller.ViaCepRetorno;
import com.zalralia.domain.padrao.CadMun;
import com.zalralia.fx.fat.cadastro.controller.CadastroEditController;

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
public class ActionBuscarCep implements EventHandler<ActionEvent> {
	private CadastroEditController controller;

	@Override
	public void handle(ActionEvent event) {

		try {
			// Removes spaces first, then hyphens; for example " 01310-100" becomes "01310100".
			String cep =
					StringUtils.replaceChars(
							StringUtils.replaceChars(controller.getCep().getText(), " ", ""), "-", "");

			// isNumeric is false for null, empty or any non-digit text, so such input makes the
			// handler do nothing at all.
			if (StringUtils.isNumeric(cep)) {
				System.out.println("ActionBuscarCep.handle:" + cep);
				final String url = "https://viacep.com.br/ws/" + cep + "/json/";

				final MultiHttpSecurityConfig multiHttpSecurityConfig =
						new MultiHttpSecurityConfig();

				// A fresh RestTemplate is built from a new MultiHttpSecurityConfig on every click.
				final RestTemplate restTemplate = multiHttpSecurityConfig.restTemplate();
				// HTTP or network failures throw here and end in the catch at the bottom.
				final ViaCepRetorno retorno = restTemplate.getForObject(url, ViaCepRetorno.class);

				// The service reports an unknown CEP through the erro flag in the response body
				// rather than an HTTP error.
				if (!retorno.isErro()) {
					System.out.println("ActionBuscarCep.handle -> retorno:" + retorno);
					// Try.ofFailable turns a missing or non-numeric IBGE code, or a failing query,
					// into Optional.empty so the rest of the flow still runs. For example, "
					// 3550308 " is trimmed and parsed to 3550308 before the lookup.
					Optional<CadMun> cadMun =
							Try.ofFailable(
											() ->
													controller
															.getCadMunQueryService()
															.findByCodIbge(Integer.valueOf(retorno.getIbge().trim())))
									.orElse(Optional.empty());

					// Each preview part is unaccented and abbreviated to at most 90 characters.
					// The city reads "MUNICIPIO / UF", or is left empty when no municipality was
					// found.
					Alert alert =
							CadastroEditController.getAlert(
									AlertType.CONFIRMATION,
									"BUSCA DE CEP!",
									"DESEJA COMPLETAR O ENDERECO DO CADASTRO COM OS DADOS DA BUSCA DE CEP ?",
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
					// showAndWait blocks until the dialog closes. Any answer other than YES,
					// including closing it, leaves the form untouched.
					Optional<ButtonType> buttonType = alert.showAndWait();
					if (buttonType.isPresent()) {
						if (buttonType.get().equals(ButtonType.YES)) {
							// The field updates are queued on the JavaFX application thread and
							// run after this handler returns.
							Platform.runLater(
									() -> {
										// Text is capped at 120 characters. defaultIfBlank keeps
										// the current field text when the service returns a blank
										// street, as it can for a CEP that covers a whole city.
										controller
												.getEndereco()
												.setText(
														StringUtils.defaultIfBlank(
																StringUtils.abbreviate(
																		infokaw.removeAcentosNormalizer(
																				retorno.getLogradouroUpperCase()),
																		120),
																controller.getEndereco().getText()));

										controller
												.getBairro()
												.setText(
														StringUtils.defaultIfBlank(
																StringUtils.abbreviate(
																		infokaw.removeAcentosNormalizer(
																				retorno.getBairroUpperCase()),
																		120),
																controller.getBairro().getText()));

										controller
												.getComplemento()
												.setText(
														StringUtils.defaultIfBlank(
																StringUtils.abbreviate(
																		infokaw.removeAcentosNormalizer(
																				retorno.getComplementoUpperCase()),
																		120),
																controller.getComplemento().getText()));

										// When the IBGE lookup found nothing, the bean's current
										// municipality is reloaded, so the city is kept.
										controller
												.getLookupCidade()
												.reloadCidadeLookupControllerDetails(
														cadMun.orElse(
																controller.getCadCadastroBean().getCadMun()));
									});
						}
					}

				} else {
					// Shown with a non-blocking show(), owned by the window of the CEP button.
					Alert alert =
							CadastroEditController.getAlert(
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
			controller.getSaveAlertError(e, controller.getLookupBtnCidade().getScene().getWindow());
		}
	}
}
