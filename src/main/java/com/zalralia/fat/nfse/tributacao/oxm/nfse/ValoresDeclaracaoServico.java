/*
 * Holds the declared service amounts; only the services value is kept.
 */
package com.zalralia.fat.nfse.tributacao.oxm.nfse;

import java.math.BigDecimal;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/**
 * Valores do serviço declarado (tcValoresDeclaracaoServico).
 */
@Getter
@Setter
@ToString
public class ValoresDeclaracaoServico {

  /**
   * BigDecimal, so amounts keep exact decimal places.
   */
  private BigDecimal valorServicos;

}
