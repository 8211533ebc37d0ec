/*
 * Inserts a row into padrao.fat_classtipi over the session's connection, loads it with
 * ClassTipi.setInstance, changes only the description and saves. It then reads the row back with
 * plain SQL to check that the new description was written and the NCM code kept. The finally block
 * deletes the row whether or not the checks pass.
 */
package com.zalralia.entity.fat.domain;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.infokaw.udf.KawSession;
import com.infokaw.udf.SessaoDeTeste;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import org.junit.jupiter.api.Test;

class ClassTipiTest {

  @Test
  void setInstanceCarregaALinhaESaveGravaAAlteracao() throws Exception {
    SessaoDeTeste.abre();
    Connection c = KawSession.getSelectedConnection();
    int id;
    // RETURNING id gives the key the database chose, so the read-back and the delete act on
    // exactly this row.
    try (ResultSet rs = c.createStatement().executeQuery(
        "INSERT INTO padrao.fat_classtipi (codigoncm, descricao, aliquota, preimpresso) "
            + "VALUES ('99999999', 'TESTE B', 1.5, false) RETURNING id")) {
      rs.next();
      id = rs.getInt(1);
    }
    try {
      ClassTipi classTipi = new ClassTipi();
      classTipi.setInstance(id);
      assertEquals("TESTE B", classTipi.getDescricao());
      // compareTo and not equals, because BigDecimal equals also compares scale: 1.5 and 1.50
      // differ for equals but compare as 0.
      assertEquals(0, new BigDecimal("1.5").compareTo(classTipi.getAliquota()));

      classTipi.setDescricao("TESTE B ALTERADO");
      classTipi.save();

      try (PreparedStatement ps = c.prepareStatement("SELECT descricao, codigoncm FROM padrao.fat_classtipi WHERE id = ?")) {
        ps.setInt(1, id);
        try (ResultSet rs = ps.executeQuery()) {
          rs.next();
          assertEquals("TESTE B ALTERADO", rs.getString(1));
          assertEquals("99999999", rs.getString(2));
        }
      }
    } finally {
      try (PreparedStatement ps = c.prepareStatement("DELETE FROM padrao.fat_classtipi WHERE id = ?")) {
        ps.setInt(1, id);
        ps.executeUpdate();
      }
    }
  }
}
