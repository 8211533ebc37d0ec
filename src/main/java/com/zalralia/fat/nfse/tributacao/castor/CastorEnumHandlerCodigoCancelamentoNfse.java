/*
 * Castor handler that turns XML strings into CodigoCancelamentoNfse through fromValue on
 * unmarshalling.
 */
package com.zalralia.fat.nfse.tributacao.castor;

import com.zalralia.fat.nfse.tributacao.oxm.nfse.CodigoCancelamentoNfse;

public class CastorEnumHandlerCodigoCancelamentoNfse extends CastorEnumHandler {
  /**
   * A non-String value fails the cast.
   */
  public Object convertUponSet(Object value) {
    return CodigoCancelamentoNfse.fromValue((String) value);
  }

  public Class getFieldType() {
    return CodigoCancelamentoNfse.class;
  }
}
