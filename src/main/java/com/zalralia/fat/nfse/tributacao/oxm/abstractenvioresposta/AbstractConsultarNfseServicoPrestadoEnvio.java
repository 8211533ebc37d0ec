/*
 * Abstract request base that adds an emission period, a taker and a page number to
 * AbstractEnvioMsg, and reports the fixed type ConsultarNfseServicoPrestado.
 */
package com.zalralia.fat.nfse.tributacao.oxm.abstractenvioresposta;

import com.zalralia.fat.nfse.tributacao.oxm.nfse.IdentificacaoTomador;
import com.zalralia.fat.nfse.tributacao.oxm.nfse.PeriodoData;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/**
 * Pedido ConsultarNfseServicoPrestado (IdentificacaoRequerente vem de AbstractEnvioMsg).
 */
@Getter
@Setter
@ToString(callSuper = true)
public abstract class AbstractConsultarNfseServicoPrestadoEnvio extends AbstractEnvioMsg {

  private PeriodoData periodoEmissao;

  private IdentificacaoTomador identificacaoTomador;

  /**
   * Boxed, so an unset page stays null rather than 0.
   */
  private Integer pagina;

  @Override
  public String getTipoSolicitacao() {
    return "ConsultarNfseServicoPrestado";
  }

}
