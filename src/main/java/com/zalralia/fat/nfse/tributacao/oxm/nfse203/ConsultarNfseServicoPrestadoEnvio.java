/*
 * Concrete nfse203 type over AbstractConsultarNfseServicoPrestadoEnvio; it adds no state and keeps
 * the parent's text form.
 */
package com.zalralia.fat.nfse.tributacao.oxm.nfse203;

import com.zalralia.fat.nfse.tributacao.oxm.abstractenvioresposta.AbstractConsultarNfseServicoPrestadoEnvio;

public class ConsultarNfseServicoPrestadoEnvio extends AbstractConsultarNfseServicoPrestadoEnvio {

	@Override
	public String toString() {
		return super.toString();
	}

}
