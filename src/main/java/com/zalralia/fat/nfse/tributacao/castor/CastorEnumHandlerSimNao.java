/*
 * Castor handler that turns XML strings into SimNao values through fromValue.
 */
package com.zalralia.fat.nfse.tributacao.castor;

import com.zalralia.fat.nfse.tributacao.oxm.nfse.SimNao;

public class CastorEnumHandlerSimNao extends CastorEnumHandler {
  public Object convertUponSet(Object value) {
    return SimNao.fromValue((String) value);
  }

  public Class getFieldType() {
    return SimNao.class;
  }
}
