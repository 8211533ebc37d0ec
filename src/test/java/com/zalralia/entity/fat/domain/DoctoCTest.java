/*
 * Writes a sale document straight into the database: two products, one fat_docto_c header and two
 * fat_docto_i items under controle 910001. It then loads the document with DoctoC.setInstance and
 * checks the key, the net weight, the transport columns and the item count. The finally block
 * removes every row it inserted.
 */
package com.zalralia.entity.fat.domain;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.infokaw.udf.KawSession;
import com.infokaw.udf.SessaoDeTeste;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.Statement;

import org.junit.jupiter.api.Test;

class DoctoCTest {

  /**
   * setInstance copies the header column by column, stopping at the first failure, and loads the
   * items last: the last column and the items show that the whole document was read.
   */
  @Test
  void setInstanceCarregaCabecalhoTransporteEItens() throws Exception {
    SessaoDeTeste.abre();
    Connection c = KawSession.getSelectedConnection();
    try (Statement st = c.createStatement()) {
      st.execute("INSERT INTO fat_produto (id, descricao, cad_unidade1) VALUES (9101, 'PRODUTO DOCTOC', 'UN'),"
          + " (9102, 'PRODUTO DOCTOC 2', 'UN')");
      st.execute("INSERT INTO fat_docto_c (controle, cad_filial_id, fat_transacao_id, emissao, tipolcto, statuslcto,"
          + " numero_docto, pesoliquido, frete, transp_rntrc) VALUES (910001, 1, 1, DATE '2026-01-05', 1, 6, 910001,"
          + " 12.5, 'CIF', '12345678')");
      st.execute("INSERT INTO fat_docto_i (fat_docto_c_controle, fat_produto_id, qtde, valor_unitario, valor_total, ordemdigitacao)"
          + " VALUES (910001, 9101, 1, 2.00, 2.00, 1), (910001, 9102, 3, 1.00, 3.00, 2)");
    }
    try {
      DoctoC docto = new DoctoC();
      docto.setInstance(910001);

      assertEquals(910001, docto.getControle());
      assertEquals(0, new BigDecimal("12.5").compareTo(docto.getPesoLiquido()));
      // The header was stored with frete 'CIF', and the getter is expected to give back only "C".
      assertEquals("C", docto.getFrete());
      assertEquals("12345678", docto.getTranspRntrc());
      // Two items were inserted for 910001, so a size of 2 means both were read.
      assertEquals(2, docto.getItems().size());
    } finally {
      try (Statement st = c.createStatement()) {
        // The items go first, then the header and the products that the items point to.
        st.execute("DELETE FROM fat_docto_i WHERE fat_docto_c_controle = 910001");
        st.execute("DELETE FROM fat_docto_c WHERE controle = 910001");
        st.execute("DELETE FROM fat_produto WHERE id IN (9101, 9102)");
      }
    }
  }
}
