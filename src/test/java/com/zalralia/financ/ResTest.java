package com.zalralia.financ;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

/** The bank slip instructions that the boleto generators take from the financ resource table. */
class ResTest {

  @Test
  void instrucoesDoBoleto() {
    assertEquals("MULTA SOBRE ATRASO DO PAGAMENTO = 2%: R$ 1,50", Res.bundle.format(8, "2", "1,50"));
    assertEquals("PROTESTAR NO 5º DIA CORRIDO APOS O VENCIMENTO", Res.bundle.format(10, "5"));
    assertEquals("DEBITO", Res.getString(12));
  }
}
