/*
 * Castor handler that converts XML strings to ResponsavelRetencao through fromValue when
 * unmarshalling.
 */
package com.zalralia.fat.nfse.tributacao.castor;

import com.zalralia.fat.nfse.tributacao.oxm.nfse.ResponsavelRetencao;

public class CastorEnumHandlerResponsavelRetencao extends CastorEnumHandler {
  public Object convertUponSet(Object value) {
    return ResponsavelRetencao.fromValue((String) value);
  }

  public Class getFieldType() {
    return ResponsavelRetencao.class;
  }
}
