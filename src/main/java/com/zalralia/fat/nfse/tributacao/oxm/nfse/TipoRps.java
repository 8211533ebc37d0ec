/*
 * Enumerates the four RPS type codes, "1" through "4", and resolves code text back to its
 * constant. getValue and getValueStr return the stored code.
 */
package com.zalralia.fat.nfse.tributacao.oxm.nfse;

import com.zalralia.fat.nfse.tributacao.castor.CastorEnumDef;

public enum TipoRps implements CastorEnumDef<TipoRps> {
  RPS("1"),
  NOTA_FISCAL_CONJUGADA("2"),
  CUPOM("3"),
  NOTA_FISCAL_SERIE_UNICA("4"),
  ;

  private TipoRps(final String valor) {
    this.valor = valor;
  }

  private final String valor;

  public String getValueStr(final TipoRps object) {
    return object.valor;
  }

  public static TipoRps fromValue(
      final String v) {
    // Scans the constants in declaration order; for example "3" returns CUPOM, while "5" or null
    // finds no match and reaches the throw below.
    for (TipoRps c : TipoRps.values()) {
      if (c.valor.equals(v)) {
        return c;
      }
    }
    throw new IllegalArgumentException(v);
  }

  public String getValue() {
    return valor;
  }
}
