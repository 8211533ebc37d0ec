/*
 * Checks that the Castor handler for the RPS type turns the XML code "3" into TipoRps.CUPOM and
 * back, returns null for a null enum, and rejects the unknown code "5" with
 * IllegalArgumentException.
 */
package com.zalralia.fat.nfse.tributacao.castor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.zalralia.fat.nfse.tributacao.oxm.nfse.TipoRps;
import org.junit.jupiter.api.Test;

class CastorEnumHandlerTipoRpsTest {

	private final CastorEnumHandlerTipoRps handler = new CastorEnumHandlerTipoRps();

	@Test
	void convertsTheRpsTypeBetweenItsXmlCodeAndTheEnum() {
		assertEquals(TipoRps.CUPOM, handler.convertUponSet("3"));
		assertEquals("3", handler.convertUponGet(TipoRps.CUPOM));
		assertNull(handler.convertUponGet(null));
		assertThrows(IllegalArgumentException.class, () -> handler.convertUponSet("5"));
	}
}
