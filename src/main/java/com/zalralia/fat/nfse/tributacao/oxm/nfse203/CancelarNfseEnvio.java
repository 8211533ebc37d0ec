/*
 * Concrete nfse203 type over AbstractCancelarNfseEnvio; it adds no state and only restates
 * toString.
 */
package com.zalralia.fat.nfse.tributacao.oxm.nfse203;

import com.zalralia.fat.nfse.tributacao.oxm.abstractenvioresposta.AbstractCancelarNfseEnvio;

public class CancelarNfseEnvio extends AbstractCancelarNfseEnvio {
	
	@Override
	public String toString() {
		return super.toString();
	}

}
