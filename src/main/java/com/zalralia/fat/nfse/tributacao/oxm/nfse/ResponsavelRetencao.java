/*
 * Maps the withholding-responsible codes "1" and "2" to enum constants. fromValue rejects unknown
 * codes, while fromValueMap always returns a constant.
 */
package com.zalralia.fat.nfse.tributacao.oxm.nfse;

import com.zalralia.fat.nfse.tributacao.castor.CastorEnumDef;

public enum ResponsavelRetencao implements CastorEnumDef<ResponsavelRetencao> {
  TOMADOR("1"),
  INTERMEDIARIO("2"),
  ;

  private ResponsavelRetencao(final String valor) {
    this.valor = valor;
  }

  private final String valor;

  public static ResponsavelRetencao fromValue(
      final String v) {
    // Matches on the stored code, so "2" yields INTERMEDIARIO; a null v never matches because
    // String.equals(null) is false.
    for (ResponsavelRetencao c : ResponsavelRetencao.values()) {
      if (c.valor.equals(v)) {
        return c;
      }
    }
    // Any unmatched input, including null, ends here, and the exception message carries the
    // rejected value.
    throw new IllegalArgumentException(v);
  }

  /**
   * Returns the code of the argument rather than of this constant, so
   * TOMADOR.getValueStr(INTERMEDIARIO) gives "2".
   */
  public String getValueStr(final ResponsavelRetencao object) {
    return object.valor;
  }

  public String getValue() {
    return valor;
  }

  /**
   * Lenient lookup: null or "1" give TOMADOR, and any other text, even "9", gives INTERMEDIARIO,
   * so it never throws.
   */
  public static ResponsavelRetencao fromValueMap(final String v) {
    if (v == null) return TOMADOR;
    if (v.equals("1")) return TOMADOR;
    return INTERMEDIARIO;
  }
}
