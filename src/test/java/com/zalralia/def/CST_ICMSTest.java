package com.zalralia.def;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.zalralia.fat.lcto.ResTable;

import org.junit.jupiter.api.Test;

class CST_ICMSTest {

	/** The one-character codes that CalcValorTotal tests resolve to the matching NF-e situations. */
	@Test
	void codigoJkaw3ResolveASituacaoDoCalculo() {
		assertEquals("00", CST_ICMS.getByJkaw3Cod("1").getValor());
		assertEquals("10", CST_ICMS.getByJkaw3Cod("2").getValor());   // only code 2 computes ST
		assertEquals("20", CST_ICMS.getByJkaw3Cod("3").getValor());   // reduced base
		assertEquals("51", CST_ICMS.getByJkaw3Cod("8").getValor());   // deferral
		assertEquals("60", CST_ICMS.getByJkaw3Cod("9").getValor());   // charged before by ST
		assertEquals("201", CST_ICMS.getByJkaw3Cod("f").getValor());  // Simples with ST, any case
		assertEquals("203", CST_ICMS.getByJkaw3Cod("H").getValor());
		assertNull(CST_ICMS.getByJkaw3Cod("Z"));
	}

	/** getByValor takes the NF-e code that InfoImpostoServices switches on; an unknown code gives null. */
	@Test
	void valorDaNotaResolveAConstante() {
		assertEquals(CST_ICMS.ICMS_041, CST_ICMS.getByValor("41"));
		assertEquals(CST_ICMS.CSOSN_500, CST_ICMS.getByValor("500"));
		assertNull(CST_ICMS.getByValor("041"));
		for (CST_ICMS cst : CST_ICMS.values()) {
			assertEquals(cst, CST_ICMS.getByJkaw3Cod(cst.getJkaw3Cod()));
			assertEquals(cst, CST_ICMS.getByValor(cst.getValor()));
		}
	}

	/** ResTable shows a StatusJkaw description before its own array, and the array otherwise. */
	@Test
	void resTableUsaADescricaoDoStatus() {
		ResTable res = new ResTable();
		assertEquals("AGUARDANDO LIBERACAO", res.getString(StatusJkaw.STATUS_17.getStatus()));
		assertEquals("PEDIDO", res.getString(4));
	}

}
