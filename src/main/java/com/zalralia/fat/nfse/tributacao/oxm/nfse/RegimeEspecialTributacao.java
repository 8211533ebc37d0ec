/*
 * Maps each special tax regime to its text code from 1 to 6 and back; fromValue scans values() in
 * declaration order and getValue returns the stored code.
 */
package com.zalralia.fat.nfse.tributacao.oxm.nfse;

import com.zalralia.fat.nfse.tributacao.castor.CastorEnumDef;

/**
 * Regime especial de tributação (tsRegimeEspecialTributacao).
 */
public enum RegimeEspecialTributacao implements CastorEnumDef<RegimeEspecialTributacao> {
  MICROEMPRESA_MUNICIPAL("1"),
  ESTIMATIVA("2"),
  SOCIEDADE_PROFISSIONAIS("3"),
  COOPERATIVA("4"),
  MICROEMPRESARIO_INDIVIDUAL("5"),
  MICROEMPRESA_EMPRESA_PEQUENO_PORTE("6"),
  ;

  private RegimeEspecialTributacao(final String valor) {
    this.valor = valor;
  }

  private final String valor;

  /**
   * Exact match on the code. A null or unknown code throws IllegalArgumentException.
   */
  public static RegimeEspecialTributacao fromValue(final String v) {
    for (RegimeEspecialTributacao c : RegimeEspecialTributacao.values()) {
      // Exact match only: "6" gives MICROEMPRESA_EMPRESA_PEQUENO_PORTE, while "7" matches nothing
      // and throws IllegalArgumentException with "7" as its message.
      if (c.valor.equals(v)) {
        return c;
      }
    }
    throw new IllegalArgumentException(v);
  }

  /**
   * Reads the argument's code, so any constant can answer for any other.
   */
  public String getValueStr(final RegimeEspecialTributacao object) {
    return object.valor;
  }

  public String getValue() {
    return valor;
  }
}
