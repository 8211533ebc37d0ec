/*
 * Castor handler that turns XML strings into TipoRps values through fromValue.
 */
package com.zalralia.fat.nfse.tributacao.castor;

import com.zalralia.fat.nfse.tributacao.oxm.nfse.TipoRps;

public class CastorEnumHandlerTipoRps extends CastorEnumHandler {
  public Object convertUponSet(Object value) {
    return TipoRps.fromValue((String) value);
  }

  public Class getFieldType() {
    return TipoRps.class;
  }
}
