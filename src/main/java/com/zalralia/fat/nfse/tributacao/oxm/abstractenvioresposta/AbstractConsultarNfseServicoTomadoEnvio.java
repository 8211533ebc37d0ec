/*
 * Abstract request base that adds a page number to AbstractEnvioMsg and reports the fixed type
 * ConsultarNfseServicoTomado.
 */
package com.zalralia.fat.nfse.tributacao.oxm.abstractenvioresposta;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/**
 * Pedido ConsultarNfseServicoTomado (IdentificacaoRequerente vem de AbstractEnvioMsg).
 */
@Getter
@Setter
@ToString(callSuper = true)
public abstract class AbstractConsultarNfseServicoTomadoEnvio extends AbstractEnvioMsg {

  /**
   * Boxed, so an unset page stays null rather than 0.
   */
  private Integer pagina;

  @Override
  public String getTipoSolicitacao() {
    return "ConsultarNfseServicoTomado";
  }

}
