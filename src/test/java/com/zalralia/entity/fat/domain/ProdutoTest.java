/*
 * Inserts product 990001 into empresa1.fat_produto over the session's connection, loads it with
 * Produto.setInstance, checks its id, description and reference, and deletes it in finally.
 */
package com.zalralia.entity.fat.domain;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.infokaw.udf.KawSession;
import com.infokaw.udf.SessaoDeTeste;

import java.sql.Statement;

import org.junit.jupiter.api.Test;

class ProdutoTest {

  /** The query joins fat_parameters, which has an id of its own: the product's id must win. */
  @Test
  void setInstanceCarregaOProdutoDoId() throws Exception {
    SessaoDeTeste.abre();
    try (Statement st = KawSession.getSelectedConnection().createStatement()) {
      // The delete that runs first in the same batch clears any row left by an earlier run, so the
      // insert does not meet an existing id.
      st.execute("DELETE FROM empresa1.fat_produto WHERE id = 990001;"
          + "INSERT INTO empresa1.fat_produto (id, descricao, referencia) VALUES (990001, 'PRODUTO TESTE B', 'REF-B')");
      try {
        Produto produto = new Produto();
        produto.setInstance(990001);
        assertEquals(990001, produto.getId());
        assertEquals("PRODUTO TESTE B", produto.getDescricao());
        assertEquals("REF-B", produto.getReferencia());
      } finally {
        st.execute("DELETE FROM empresa1.fat_produto WHERE id = 990001");
      }
    }
  }
}
