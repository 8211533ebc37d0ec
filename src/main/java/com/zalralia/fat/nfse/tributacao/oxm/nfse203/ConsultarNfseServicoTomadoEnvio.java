/*
 * Concrete nfse203 type over AbstractConsultarNfseServicoTomadoEnvio; it adds no state and keeps
 * the parent's text form.
 */
package com.zalralia.fat.nfse.tributacao.oxm.nfse203;

import com.zalralia.fat.nfse.tributacao.oxm.abstractenvioresposta.AbstractConsultarNfseServicoTomadoEnvio;

public class ConsultarNfseServicoTomadoEnvio extends AbstractConsultarNfseServicoTomadoEnvio {

	@Override
	public String toString() {
		return super.toString();
	}

}
