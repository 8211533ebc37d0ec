/*
 * Castor handler that turns XML strings into RegimeEspecialTributacao through fromValue during
 * unmarshalling.
 */
package com.zalralia.fat.nfse.tributacao.castor;

import com.zalralia.fat.nfse.tributacao.oxm.nfse.RegimeEspecialTributacao;

public class CastorEnumHandlerRegimeEspecialTributacao extends CastorEnumHandler {
  /**
   * A non-String value fails the cast.
   */
  public Object convertUponSet(Object value) {
    return RegimeEspecialTributacao.fromValue((String) value);
  }

  public Class getFieldType() {
    return RegimeEspecialTributacao.class;
  }
}
