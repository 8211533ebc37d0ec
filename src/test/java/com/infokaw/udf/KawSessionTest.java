package com.infokaw.udf;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.sql.ResultSet;

import org.junit.jupiter.api.Test;

class KawSessionTest {

  @Test
  void loginRecusaSenhaErradaEAceitaACertaNoEsquemaDaEmpresa() throws Exception {
    SessaoDeTeste.abre();
    KawSession sessao = KawSession.getInstance();
    assertArrayEquals(new String[] {"1-EMPRESA 1"}, sessao.getEmpresas());
    assertFalse(sessao.validaLogin("zalralia", "senha-errada", "1-EMPRESA 1"));
    assertEquals("zalralia", KawSession.getUsuario());

    assertEquals(true, sessao.validaLogin("zalralia", "zalralia", "1-EMPRESA 1"));
    assertEquals("empresa1", KawSession.getSelectedEsquema());
    try (ResultSet rs = KawSession.getSelectedConnection().createStatement().executeQuery("SELECT current_schema()")) {
      rs.next();
      assertEquals("empresa1", rs.getString(1));
    }
  }
}
