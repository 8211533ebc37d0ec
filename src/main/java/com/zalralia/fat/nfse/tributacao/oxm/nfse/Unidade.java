/*
 * Holds the only unit code, "UN", for service items; fromValue turns "UN" into UNIDADE and throws
 * IllegalArgumentException for anything else, including "un" or null.
 */
package com.zalralia.fat.nfse.tributacao.oxm.nfse;

import com.zalralia.fat.nfse.tributacao.castor.CastorEnumDef;

/**
 * Unidade de medida de um item de serviço.
 */
public enum Unidade implements CastorEnumDef<Unidade> {
  UNIDADE("UN"),
  ;

  private Unidade(final String valor) {
    this.valor = valor;
  }

  private final String valor;

  public static Unidade fromValue(final String v) {
    for (Unidade c : Unidade.values()) {
      if (c.valor.equals(v)) {
        return c;
      }
    }
    throw new IllegalArgumentException(v);
  }

  public String getValueStr(final Unidade object) {
    return object.valor;
  }

  /**
   * Returns the code that fromValue accepts.
   */
  public String getValue() {
    return valor;
  }
}
