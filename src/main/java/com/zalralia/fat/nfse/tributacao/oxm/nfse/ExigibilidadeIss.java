/*
 * Maps each ISS liability case to its text code from 1 to 7 and back, through a linear search in
 * fromValue and direct reads in getValue and getValueStr.
 */
package com.zalralia.fat.nfse.tributacao.oxm.nfse;

import com.zalralia.fat.nfse.tributacao.castor.CastorEnumDef;

/**
 * Exigibilidade do ISS (tsExigibilidadeISS).
 */
public enum ExigibilidadeIss implements CastorEnumDef<ExigibilidadeIss> {
  EXIGIVEL("1"),
  NAO_INCIDENCIA("2"),
  ISENCAO("3"),
  EXPORTACAO("4"),
  IMUNIDADE("5"),
  SUSPENSA_DECISAO_JUDICIAL("6"),
  SUSPENSA_PROCESSO_ADMINISTRATIVO("7"),
  ;

  private ExigibilidadeIss(final String valor) {
    this.valor = valor;
  }

  private final String valor;

  /**
   * Exact match on the code. A null or unknown code throws IllegalArgumentException.
   */
  public static ExigibilidadeIss fromValue(final String v) {
    for (ExigibilidadeIss c : ExigibilidadeIss.values()) {
      // Exact text match: "3" gives ISENCAO, while "03" or " 3" throws.
      if (c.valor.equals(v)) {
        return c;
      }
    }
    throw new IllegalArgumentException(v);
  }

  /**
   * Uses the argument's code and ignores the receiver.
   */
  public String getValueStr(final ExigibilidadeIss object) {
    return object.valor;
  }

  public String getValue() {
    return valor;
  }
}
