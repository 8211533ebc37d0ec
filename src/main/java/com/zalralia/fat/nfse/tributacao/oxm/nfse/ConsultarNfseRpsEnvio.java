/*
 * Concrete ConsultarNfseRps request type whose toString returns the parent's text unchanged and
 * adds no state.
 */
package com.zalralia.fat.nfse.tributacao.oxm.nfse;

import com.zalralia.fat.nfse.tributacao.oxm.abstractenvioresposta.AbstractConsultarNfseRpsEnvio;

public class ConsultarNfseRpsEnvio extends AbstractConsultarNfseRpsEnvio {

  @Override
  public String toString() {
    return super.toString();
  }
}
