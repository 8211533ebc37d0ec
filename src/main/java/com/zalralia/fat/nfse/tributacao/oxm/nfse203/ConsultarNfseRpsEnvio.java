/*
 * Concrete nfse203 type over AbstractConsultarNfseRpsEnvio; it adds no state and keeps the
 * parent's text form.
 */
package com.zalralia.fat.nfse.tributacao.oxm.nfse203;

import com.zalralia.fat.nfse.tributacao.oxm.abstractenvioresposta.AbstractConsultarNfseRpsEnvio;

public class ConsultarNfseRpsEnvio extends AbstractConsultarNfseRpsEnvio {

	@Override
	public String toString() {
		return super.toString();
	}

}
