/*
 * Concrete nfse203 type over AbstractConsultarNfseRpsResposta; it adds no state and keeps the
 * parent's text form.
 */
package com.zalralia.fat.nfse.tributacao.oxm.nfse203;

import com.zalralia.fat.nfse.tributacao.oxm.abstractenvioresposta.AbstractConsultarNfseRpsResposta;

public class ConsultarNfseRpsResposta extends AbstractConsultarNfseRpsResposta {

	@Override
	public String toString() {
		return super.toString();
	}

}
