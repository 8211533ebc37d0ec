/*
 * Concrete nfse203 type over AbstractConsultarNfseServicoPrestadoResposta; it adds no state, and
 * its toString returns the parent's text unchanged.
 */
package com.zalralia.fat.nfse.tributacao.oxm.nfse203;

import com.zalralia.fat.nfse.tributacao.oxm.abstractenvioresposta.AbstractConsultarNfseServicoPrestadoResposta;

public class ConsultarNfseServicoPrestadoResposta extends AbstractConsultarNfseServicoPrestadoResposta {

	@Override
	public String toString() {
		return super.toString();
	}

}
