/*
 * Concrete nfse203 type over AbstractCancelarNfseResposta; it adds no state and hands toString
 * straight to the parent.
 */
package com.zalralia.fat.nfse.tributacao.oxm.nfse203;

import com.zalralia.fat.nfse.tributacao.oxm.abstractenvioresposta.AbstractCancelarNfseResposta;

public class CancelarNfseResposta extends AbstractCancelarNfseResposta {
	
	@Override
	public String toString() {
		return super.toString();
	}

}
