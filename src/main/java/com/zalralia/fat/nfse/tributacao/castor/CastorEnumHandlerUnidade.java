/*
 * Castor handler that converts XML strings to Unidade values through fromValue.
 */
package com.zalralia.fat.nfse.tributacao.castor;

import com.zalralia.fat.nfse.tributacao.oxm.nfse.Unidade;

public class CastorEnumHandlerUnidade extends CastorEnumHandler {
  public Object convertUponSet(Object value) {
    return Unidade.fromValue((String) value);
  }

  public Class getFieldType() {
    return Unidade.class;
  }
}
