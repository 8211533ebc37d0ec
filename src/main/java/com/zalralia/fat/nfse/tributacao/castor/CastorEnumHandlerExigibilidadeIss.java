/*
 * Castor handler that converts XML strings to ExigibilidadeIss through fromValue when
 * unmarshalling.
 */
package com.zalralia.fat.nfse.tributacao.castor;

import com.zalralia.fat.nfse.tributacao.oxm.nfse.ExigibilidadeIss;

public class CastorEnumHandlerExigibilidadeIss extends CastorEnumHandler {
  public Object convertUponSet(Object value) {
    return ExigibilidadeIss.fromValue((String) value);
  }

  public Class getFieldType() {
    return ExigibilidadeIss.class;
  }
}
