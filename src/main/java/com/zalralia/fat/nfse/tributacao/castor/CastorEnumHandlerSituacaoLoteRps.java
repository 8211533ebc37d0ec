/*
 * Castor handler that converts XML strings to SituacaoLoteRps through fromValue when
 * unmarshalling.
 */
package com.zalralia.fat.nfse.tributacao.castor;

import com.zalralia.fat.nfse.tributacao.oxm.nfse.SituacaoLoteRps;

public class CastorEnumHandlerSituacaoLoteRps extends CastorEnumHandler {
  public Object convertUponSet(Object value) {
    return SituacaoLoteRps.fromValue((String) value);
  }

  public Class getFieldType() {
    return SituacaoLoteRps.class;
  }
}
