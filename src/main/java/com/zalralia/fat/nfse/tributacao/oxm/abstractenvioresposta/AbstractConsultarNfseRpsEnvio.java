/*
 * Abstract request base that adds no fields to AbstractEnvioMsg and fixes the request type to
 * ConsultarNfseRps.
 */
package com.zalralia.fat.nfse.tributacao.oxm.abstractenvioresposta;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/**
 * Pedido ConsultarNfseRps (IdentificacaoRequerente vem de AbstractEnvioMsg).
 */
@Getter
@Setter
@ToString(callSuper = true)
public abstract class AbstractConsultarNfseRpsEnvio extends AbstractEnvioMsg {

  @Override
  public String getTipoSolicitacao() {
    return "ConsultarNfseRps";
  }

}
