/*
 * Concrete nfse203 type over AbstractSubstituirNfseResposta, adding no fields, methods or
 * overrides.
 */
package com.zalralia.fat.nfse.tributacao.oxm.nfse203;

import com.zalralia.fat.nfse.tributacao.oxm.abstractenvioresposta.AbstractSubstituirNfseResposta;

public class SubstituirNfseResposta extends AbstractSubstituirNfseResposta {
    
}
