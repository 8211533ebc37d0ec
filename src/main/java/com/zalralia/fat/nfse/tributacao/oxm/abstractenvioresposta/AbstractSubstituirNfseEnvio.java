/*
 * Abstract request base that adds no fields to AbstractEnvioMsg and fixes the request type to
 * SubstituirNfse.
 */
package com.zalralia.fat.nfse.tributacao.oxm.abstractenvioresposta;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/**
 * Pedido SubstituirNfse (IdentificacaoRequerente vem de AbstractEnvioMsg).
 */
@Getter
@Setter
@ToString(callSuper = true)
public abstract class AbstractSubstituirNfseEnvio extends AbstractEnvioMsg {

  @Override
  public String getTipoSolicitacao() {
    return "SubstituirNfse";
  }

}
