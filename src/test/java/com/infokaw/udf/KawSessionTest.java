/*
 * Logs in with the SessaoDeTeste settings and checks KawSession's company list, password check and
 * schema switch.
 */
package com.infokaw.udf;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.sql.ResultSet;

import org.junit.jupiter.api.Test;

class KawSessionTest {

  @Test
  void loginRecusaSenhaErradaEAceitaACertaNoEsquemaDaEmpresa() throws Exception {
    SessaoDeTeste.abre();
    KawSession sessao = KawSession.getInstance();
    assertEquals("1-", sessao.getEmpresas()[0].substring(0, 2));
    // A wrong password returns false, yet the user name stays recorded.
    assertFalse(sessao.validaLogin("zalralia", "senha-errada", "1-EMPRESA 1"));
    assertEquals("zalralia", KawSession.getUsuario());

    assertTrue(sessao.validaLogin("zalralia", "zalralia", "1-EMPRESA 1"));
    // Company "1-EMPRESA 1" maps to schema empresa1, and the open connection's current_schema
    // agrees.
    assertEquals("empresa1", KawSession.getSelectedEsquema());
    try (ResultSet rs = KawSession.getSelectedConnection().createStatement().executeQuery("SELECT current_schema()")) {
      rs.next();
      assertEquals("empresa1", rs.getString(1));
    }
  }
}
