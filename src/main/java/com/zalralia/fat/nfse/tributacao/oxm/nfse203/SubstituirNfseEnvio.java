/*
 * Concrete nfse203 type over AbstractSubstituirNfseEnvio, adding no fields or behaviour.
 */
package com.zalralia.fat.nfse.tributacao.oxm.nfse203;

import com.zalralia.fat.nfse.tributacao.oxm.abstractenvioresposta.AbstractSubstituirNfseEnvio;

public class SubstituirNfseEnvio extends AbstractSubstituirNfseEnvio {

}
