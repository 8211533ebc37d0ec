/*
 * Checks Extenso's Portuguese wording of amounts, with singular or plural real and centavo chosen
 * by count, and its formatted figure.
 */
package com.infokaw.udf;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.math.BigDecimal;

import org.junit.jupiter.api.Test;

/** The amount in words and in figures that the cheque printers put on the cheque. */
class ExtensoTest {

  private static String extenso(String valor) {
    return new Extenso(new BigDecimal(valor)).toString();
  }

  @Test
  void valorDoChequePorExtensoEFormatado() {
    assertEquals("um real", extenso("1"));
    assertEquals("noventa e nove centavos", extenso("0.99"));
    assertEquals("cento e um reais e um centavo", extenso("101.01"));
    assertEquals("mil e quinhentos reais e cinquenta centavos", extenso("1500.50"));
    assertEquals("mil duzentos e trinta e quatro reais e cinquenta e seis centavos", extenso("1234.56"));
    assertEquals("um milhão duzentos mil e trezentos reais", extenso("1200300"));
    // An exact number of millions takes "de reais", unlike 1200300 above.
    assertEquals("dois milhões de reais", extenso("2000000"));
    // DecimalFormat gives the Brazilian form: dot for thousands, comma before the cents.
    assertEquals("1.234,56", new Extenso(new BigDecimal("1234.56")).DecimalFormat());
  }
}
