/*
 * Maps each cancellation reason to its one-digit text code and back: fromValue finds the constant
 * whose code equals the given text, while getValue and getValueStr return the code set at
 * construction.
 */
package com.zalralia.fat.nfse.tributacao.oxm.nfse;

import com.zalralia.fat.nfse.tributacao.castor.CastorEnumDef;

/**
 * Motivo do cancelamento da NFS-e (tsCodigoCancelamentoNfse).
 */
public enum CodigoCancelamentoNfse implements CastorEnumDef<CodigoCancelamentoNfse> {
  ERRO_EMISSAO("1"),
  SERVICO_NAO_PRESTADO("2"),
  ERRO_ASSINATURA("3"),
  DUPLICIDADE("4"),
  ERRO_PROCESSAMENTO("5"),
  ;

  private CodigoCancelamentoNfse(final String valor) {
    this.valor = valor;
  }

  private final String valor;

  /**
   * Exact match on the code. A null or unknown code throws IllegalArgumentException.
   */
  public static CodigoCancelamentoNfse fromValue(final String v) {
    for (CodigoCancelamentoNfse c : CodigoCancelamentoNfse.values()) {
      // valor is never null, so a null v fails equals and ends at the exception.
      if (c.valor.equals(v)) {
        return c;
      }
    }
    throw new IllegalArgumentException(v);
  }

  /**
   * Reads the argument's code, not the receiver's; a null argument throws NullPointerException.
   */
  public String getValueStr(final CodigoCancelamentoNfse object) {
    return object.valor;
  }

  public String getValue() {
    return valor;
  }
}
