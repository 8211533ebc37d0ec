/*
 * Checks MaskFieldUtil's number, document and date helpers against fixed inputs and the exact text
 * they should give.
 */
package com.zalralia.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.List;

import org.junit.jupiter.api.Test;

class MaskFieldUtilTest {

	/** The value mask of the parameters (text before ';') formats with Brazilian separators. */
	@Test
	void formataComAMascaraDeValor() {
		// split keeps the part before ';', which is "###,##0.000000".
		String mascara = "###,##0.000000;###,###.######".split(";")[0];
		// Six fixed decimals and Brazilian separators: 1234.5 becomes "1.234,500000".
		assertEquals("1.234,500000", MaskFieldUtil.getBigDecimalFormated(mascara, new BigDecimal("1234.5")));
		// null formats as zero.
		assertEquals("0,00", MaskFieldUtil.getBigDecimalFormated("#,##0.00", null));
	}

	@Test
	void documentosEInteiros() {
		assertEquals("123.456.789-09", MaskFieldUtil.cpfCnpjMask("12345678909"));
		assertEquals("12.345.678/0001-00", MaskFieldUtil.cpfCnpjMask("12.345.678/0001-00"));
		// Too few digits for a CPF or CNPJ come back unchanged, and an already masked CNPJ stays
		// as given.
		assertEquals("123", MaskFieldUtil.cpfCnpjMask("123"));
		assertEquals("1234", MaskFieldUtil.onlyDigitsValue("1a2-3.4"));
		// Scale does not count: 5.000 is whole, 2.50 is not, and neither is null.
		assertTrue(MaskFieldUtil.isIntegerValue(new BigDecimal("5.000")));
		assertFalse(MaskFieldUtil.isIntegerValue(new BigDecimal("2.50")));
		assertFalse(MaskFieldUtil.isIntegerValue(null));
	}

	/** Typed dates are parsed by the formatter list, the display format first. */
	@Test
	void formatosDeData() {
		List<java.time.format.DateTimeFormatter> formatos = MaskFieldUtil.DATE_TIME_FORMATTERS.getTimeFormatters();
		assertEquals(MaskFieldUtil.DATE_TIME_FORMATTERS.DIA_MES_ANO.getFormat(), formatos.get(0));
		// The fourth formatter reads six digits as day, month and year: "120120" is 12 January
		// 2020.
		assertEquals(LocalDate.of(2020, 1, 12), LocalDate.parse("120120", formatos.get(3)));
		assertEquals("12/01/2020", LocalDate.of(2020, 1, 12).format(MaskFieldUtil.DATE_TIME_FORMATTERS.DIA_MES_ANO.getFormat()));
	}

}
