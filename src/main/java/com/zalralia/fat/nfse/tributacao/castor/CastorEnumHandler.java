/*
 * Castor field handler base: on marshalling it turns an enum into its string, and subclasses
 * supply the reverse conversion and the field type.
 */
package com.zalralia.fat.nfse.tributacao.castor;

import org.exolab.castor.mapping.GeneralizedFieldHandler;

abstract public class CastorEnumHandler extends GeneralizedFieldHandler {
  public Object convertUponGet(Object value) {
  	if (value==null)
  		return null;
  	// The value itself must implement CastorEnumDef, or this cast throws ClassCastException.
  	CastorEnumDef<Object> castorEnumDef = (CastorEnumDef<Object>) value;
    return castorEnumDef.getValueStr(value);
  }
}
