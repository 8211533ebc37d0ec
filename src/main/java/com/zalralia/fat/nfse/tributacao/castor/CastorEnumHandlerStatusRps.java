/*
 * Castor handler that maps XML strings to StatusRps through fromValue on unmarshalling.
 */
package com.zalralia.fat.nfse.tributacao.castor;

import com.zalralia.fat.nfse.tributacao.oxm.nfse.StatusRps;

public class CastorEnumHandlerStatusRps extends CastorEnumHandler {
  public Object convertUponSet(Object value) {
    return StatusRps.fromValue((String) value);
  }

  public Class getFieldType() {
    return StatusRps.class;
  }
}
