/*
 * Abstract request base that adds a lot number to AbstractEnvioMsg and reports the fixed type
 * ConsultarLoteRps.
 */
package com.zalralia.fat.nfse.tributacao.oxm.abstractenvioresposta;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/**
 * Pedido ConsultarLoteRps (IdentificacaoRequerente vem de AbstractEnvioMsg).
 */
@Getter
@Setter
@ToString(callSuper = true)
public abstract class AbstractConsultarLoteRpsEnvio extends AbstractEnvioMsg {

  /**
   * Boxed, so it stays null until set.
   */
  private Integer numeroLote;

  @Override
  public String getTipoSolicitacao() {
    return "ConsultarLoteRps";
  }

}
