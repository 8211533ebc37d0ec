/*
 * Maps lot-status codes "1" to "4" to constants and back; fromValue compares the code exactly, so
 * "04" or " 4" match nothing.
 */
package com.zalralia.fat.nfse.tributacao.oxm.nfse;

import com.zalralia.fat.nfse.tributacao.castor.CastorEnumDef;

/**
 * Situação do lote de RPS (tsSituacaoLoteRps).
 */
public enum SituacaoLoteRps implements CastorEnumDef<SituacaoLoteRps> {
  NAO_RECEBIDO("1"),
  NAO_PROCESSADO("2"),
  PROCESSADO_COM_ERRO("3"),
  PROCESSADO_COM_SUCESSO("4"),
  ;

  private SituacaoLoteRps(final String valor) {
    this.valor = valor;
  }

  private final String valor;

  public static SituacaoLoteRps fromValue(final String v) {
    for (SituacaoLoteRps c : SituacaoLoteRps.values()) {
      if (c.valor.equals(v)) {
        return c;
      }
    }
    // A null or unknown code falls through to here and becomes the exception message.
    throw new IllegalArgumentException(v);
  }

  public String getValueStr(final SituacaoLoteRps object) {
    return object.valor;
  }

  public String getValue() {
    return valor;
  }
}
