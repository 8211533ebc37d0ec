/*
 * Lets an enum type supply the string written for one of its values.
 */
package com.zalralia.fat.nfse.tributacao.castor;

public interface CastorEnumDef<T> {
	String getValueStr(T value);
}
