/*
 * Date handler whose pattern reads and writes values as year-month-day, a literal T, then
 * hour:minute:second, with no zone.
 */
package com.zalralia.fat.nfse.tributacao.castor;

public class CastorDateTimeHandler extends CastorDateHandler {
	public CastorDateTimeHandler() {
		setFormat("yyyy-MM-dd'T'HH:mm:ss");
	}
}
