/*
 * Maps RPS status codes, "1" normal and "2" cancelled, to constants and back through fromValue and
 * getValue.
 */
package com.zalralia.fat.nfse.tributacao.oxm.nfse;

import com.zalralia.fat.nfse.tributacao.castor.CastorEnumDef;

/**
 * Situação do RPS (tsStatusRps).
 */
public enum StatusRps implements CastorEnumDef<StatusRps> {
  NORMAL("1"),
  CANCELADO("2"),
  ;

  private StatusRps(final String valor) {
    this.valor = valor;
  }

  private final String valor;

  /**
   * Exact string match; an unmatched or null code throws IllegalArgumentException carrying that
   * code.
   */
  public static StatusRps fromValue(final String v) {
    for (StatusRps c : StatusRps.values()) {
      if (c.valor.equals(v)) {
        return c;
      }
    }
    throw new IllegalArgumentException(v);
  }

  public String getValueStr(final StatusRps object) {
    return object.valor;
  }

  public String getValue() {
    return valor;
  }
}
