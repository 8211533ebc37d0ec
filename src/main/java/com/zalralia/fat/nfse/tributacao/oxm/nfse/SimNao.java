/*
 * Maps yes/no codes to constants and back; fromValue searches the constants in order, and getValue
 * returns the stored code.
 */
package com.zalralia.fat.nfse.tributacao.oxm.nfse;

import com.zalralia.fat.nfse.tributacao.castor.CastorEnumDef;

/**
 * Sim ou não (tsSimNao): 1 sim, 2 não.
 */
public enum SimNao implements CastorEnumDef<SimNao> {
  SIM("1"),
  NAO("2"),
  ;

  private SimNao(final String valor) {
    this.valor = valor;
  }

  private final String valor;

  public static SimNao fromValue(final String v) {
    for (SimNao c : SimNao.values()) {
      if (c.valor.equals(v)) {
        return c;
      }
    }
    throw new IllegalArgumentException(v);
  }

  /**
   * Reads the code of the argument, not of this constant: NAO.getValueStr(SIM) gives "1".
   */
  public String getValueStr(final SimNao object) {
    return object.valor;
  }

  public String getValue() {
    return valor;
  }
}
