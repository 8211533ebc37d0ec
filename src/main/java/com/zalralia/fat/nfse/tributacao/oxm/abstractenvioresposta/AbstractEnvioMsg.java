/*
 * Base for outgoing request messages. It holds the requester identification that every subclass
 * inherits through a plain getter and setter. Each subclass must also report its request type
 * through an abstract method.
 */
package com.zalralia.fat.nfse.tributacao.oxm.abstractenvioresposta;

import com.zalralia.fat.nfse.tributacao.oxm.nfse.IdentificacaoRequerente;

public abstract class AbstractEnvioMsg {

  private IdentificacaoRequerente identificacaoRequerente;

  public IdentificacaoRequerente getIdentificacaoRequerente() {
    return identificacaoRequerente;
  }

  public void setIdentificacaoRequerente(final IdentificacaoRequerente identificacaoRequerente) {
    this.identificacaoRequerente = identificacaoRequerente;
  }

  @Override
  public String toString() {
    // A null requester is appended as the text null, so toString never fails before the setter has
    // been called.
    StringBuilder builder = new StringBuilder();
    builder.append("EnvioMsg [identificacaoRequerente=");
    builder.append(identificacaoRequerente);
    builder.append("]");
    return builder.toString();
  }

  /**
   * Each concrete request supplies its own request type here, because the base class has no
   * default.
   */
  public abstract String getTipoSolicitacao();
}
